/*
 * Binds the card-return order details activity to its layout. The constructor looks up eight
 * required views by id, checks each against its expected widget type and stores it in the
 * activity's field, and unbind nulls those same fields. No click listeners are attached, so unbind
 * has nothing to detach. unbind throws if it is called a second time.
 */
package com.torsanor.xdt.ui.activity.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class OrderDetailsReturnCardActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderDetailsReturnCardActivity target;

  @UiThread
  public OrderDetailsReturnCardActivity_ViewBinding(OrderDetailsReturnCardActivity target) {
    // Searches the whole activity window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsReturnCardActivity_ViewBinding(OrderDetailsReturnCardActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // message names the field.
    target.szt_card_no = Utils.findRequiredViewAsType(source, R.id.szt_card_no, "field 'szt_card_no'", TextView.class);
    target.order_money = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'order_money'", TextView.class);
    target.return_name = Utils.findRequiredViewAsType(source, R.id.return_name, "field 'return_name'", TextView.class);
    target.return_acc = Utils.findRequiredViewAsType(source, R.id.return_acc, "field 'return_acc'", TextView.class);
    target.return_serial = Utils.findRequiredViewAsType(source, R.id.return_serial, "field 'return_serial'", TextView.class);
    target.creat_time = Utils.findRequiredViewAsType(source, R.id.creat_time, "field 'creat_time'", TextView.class);
    target.order_state = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'order_state'", TextView.class);
    target.order_state_img = Utils.findRequiredViewAsType(source, R.id.order_state_img, "field 'order_state_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrderDetailsReturnCardActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.szt_card_no = null;
    target.order_money = null;
    target.return_name = null;
    target.return_acc = null;
    target.return_serial = null;
    target.creat_time = null;
    target.order_state = null;
    target.order_state_img = null;

    // The base unbind runs after this class's fields are cleared.
    super.unbind();
  }
}
