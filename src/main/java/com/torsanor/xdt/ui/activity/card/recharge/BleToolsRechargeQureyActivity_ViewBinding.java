/*
 * Wires the recharge-query screen's views into the activity's fields and releases them on unbind.
 * It binds the same eight views as the move-money binding, plus the recharge process layout. Each
 * lookup goes by id under the given root, which defaults to the window's decor view, and must find
 * a view of the stated type. Unbind may run only once, because the cleared target makes a second
 * call throw.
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

public class BleToolsRechargeQureyActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  private BleToolsRechargeQureyActivity target;

  @UiThread
  public BleToolsRechargeQureyActivity_ViewBinding(BleToolsRechargeQureyActivity target) {
    // Delegates with the decor view, which holds these views only once setContentView has run on
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BleToolsRechargeQureyActivity_ViewBinding(BleToolsRechargeQureyActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.wait_Content = Utils.findRequiredViewAsType(source, R.id.wait_Content, "field 'wait_Content'", TextView.class);
    // tip is looked up under the hint_tv id.
    target.tip = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'tip'", TextView.class);
    target.read_card_layout = Utils.findRequiredViewAsType(source, R.id.read_card_layout, "field 'read_card_layout'", RelativeLayout.class);
    target.wait_layout = Utils.findRequiredViewAsType(source, R.id.wait_layout, "field 'wait_layout'", LinearLayout.class);
    target.wait_gif = Utils.findRequiredViewAsType(source, R.id.wait_gif, "field 'wait_gif'", ImageView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.progressbar_check_c = Utils.findRequiredViewAsType(source, R.id.progressbar_check_c, "field 'progressbar_check_c'", ProgressBar.class);
    target.nfc_image = Utils.findRequiredViewAsType(source, R.id.nfc_image, "field 'nfc_image'", ImageView.class);
    // This is the one binding here with no counterpart in the move-money binding, and unbind below
    // nulls it as well.
    target.cardRechargeProcessLayout = Utils.findRequiredViewAsType(source, R.id.card_recharge_process_layout, "field 'cardRechargeProcessLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BleToolsRechargeQureyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a second unbind throws instead of clearing twice.
    this.target = null;

    target.wait_Content = null;
    target.tip = null;
    target.read_card_layout = null;
    target.wait_layout = null;
    target.wait_gif = null;
    target.progressbar = null;
    target.progressbar_check_c = null;
    target.nfc_image = null;
    target.cardRechargeProcessLayout = null;

    // Base class bindings are released after this class's own fields.
    super.unbind();
  }
}
