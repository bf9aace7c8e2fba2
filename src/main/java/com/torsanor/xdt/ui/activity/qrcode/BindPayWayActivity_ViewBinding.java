/*
 * Links BindPayWayActivity's four annotated view fields to views found by resource id, on top of
 * the base activity bindings, and clears them again in unbind.
 */
package com.torsanor.xdt.ui.activity.qrcode;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class BindPayWayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BindPayWayActivity target;

  @UiThread
  public BindPayWayActivity_ViewBinding(BindPayWayActivity target) {
    // The one-argument form uses the activity window's decor view as the root for the view
    // lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPayWayActivity_ViewBinding(BindPayWayActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is missing or has
    // another view type.
    target.hintOne = Utils.findRequiredViewAsType(source, R.id.hint_one, "field 'hintOne'", TextView.class);
    target.hintTwo = Utils.findRequiredViewAsType(source, R.id.hint_two, "field 'hintTwo'", TextView.class);
    target.activityBindPayWay = Utils.findRequiredViewAsType(source, R.id.activity_bind_pay_way, "field 'activityBindPayWay'", LinearLayout.class);
    target.payWayList = Utils.findRequiredViewAsType(source, R.id.pay_way_list, "field 'payWayList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BindPayWayActivity target = this.target;
    // A second unbind throws, because the target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintOne = null;
    target.hintTwo = null;
    target.activityBindPayWay = null;
    target.payWayList = null;

    super.unbind();
  }
}
