/*
 * Binds the list view with id loc_lv from a view tree into the target activity's loc_lv field and
 * clears it again on unbind; the one-argument constructor searches the activity window's decor
 * view.
 */
package com.torsanor.xdt.ui.activity.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class LocationOverlayListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LocationOverlayListActivity target;

  @UiThread
  public LocationOverlayListActivity_ViewBinding(LocationOverlayListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationOverlayListActivity_ViewBinding(LocationOverlayListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.loc_lv = Utils.findRequiredViewAsType(source, R.id.loc_lv, "field 'loc_lv'", ListView.class);
  }

  @Override
  public void unbind() {
    LocationOverlayListActivity target = this.target;
    // A second unbind call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loc_lv = null;

    super.unbind();
  }
}
