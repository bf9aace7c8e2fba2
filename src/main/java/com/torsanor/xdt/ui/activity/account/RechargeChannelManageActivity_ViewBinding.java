/*
 * Looks up the two radio buttons and the radio group of RechargeChannelManageActivity under the
 * given root and stores them in its fields. unbind clears those fields and may run only once.
 */
package com.torsanor.xdt.ui.activity.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class RechargeChannelManageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RechargeChannelManageActivity target;

  @UiThread
  public RechargeChannelManageActivity_ViewBinding(RechargeChannelManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeChannelManageActivity_ViewBinding(RechargeChannelManageActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.buttonNfc = Utils.findRequiredViewAsType(source, R.id.button_nfc, "field 'buttonNfc'", RadioButton.class);
    target.buttonXt = Utils.findRequiredViewAsType(source, R.id.button_xt, "field 'buttonXt'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    RechargeChannelManageActivity target = this.target;
    // Fails fast on a second unbind, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonNfc = null;
    target.buttonXt = null;
    target.radioGroup = null;

    super.unbind();
  }
}
