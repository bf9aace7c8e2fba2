/*
 * Binds RechargeSwpCardActivity's six annotated view fields to views found under a root view, and
 * nulls them again on unbind. Each lookup goes through ButterKnife's findRequiredViewAsType, which
 * throws if the id is missing or the view has a different type.
 */
package com.torsanor.xdt.ui.activity.card.recharge;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class RechargeSwpCardActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RechargeSwpCardActivity target;

  @UiThread
  public RechargeSwpCardActivity_ViewBinding(RechargeSwpCardActivity target) {
    // With no root given, the lookup runs from the activity window's decor view, so all views in
    // its layout are reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeSwpCardActivity_ViewBinding(RechargeSwpCardActivity target, View source) {
    super(target, source);

    this.target = target;

    target.wait_Content = Utils.findRequiredViewAsType(source, R.id.wait_Content, "field 'wait_Content'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'tip'", TextView.class);
    target.read_card_layout = Utils.findRequiredViewAsType(source, R.id.read_card_layout, "field 'read_card_layout'", RelativeLayout.class);
    target.wait_layout = Utils.findRequiredViewAsType(source, R.id.wait_layout, "field 'wait_layout'", LinearLayout.class);
    target.wait_gif = Utils.findRequiredViewAsType(source, R.id.wait_gif, "field 'wait_gif'", ImageView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RechargeSwpCardActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wait_Content = null;
    target.tip = null;
    target.read_card_layout = null;
    target.wait_layout = null;
    target.wait_gif = null;
    target.progressbar = null;

    // The base class unbinds after this class's own fields are cleared, so it can release the
    // fields it bound.
    super.unbind();
  }
}
