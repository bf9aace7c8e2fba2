/*
 * Looks up the list and no-data views in the activity's view tree and assigns them to the
 * activity's bound fields. unbind later clears those references. The one-argument constructor uses
 * the window's decor view as the search root.
 */
package com.torsanor.xdt.ui.activity.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import com.torsanor.xdt.ui.view.pulllistview.PullListView;

public class OrderHistoryListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderHistoryListActivity target;

  @UiThread
  public OrderHistoryListActivity_ViewBinding(OrderHistoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderHistoryListActivity_ViewBinding(OrderHistoryListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ordersListView = Utils.findRequiredViewAsType(source, R.id.lvorders, "field 'ordersListView'", PullListView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderHistoryListActivity target = this.target;
    // A second unbind call throws, because target has already been set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ordersListView = null;
    target.noData = null;

    super.unbind();
  }
}
