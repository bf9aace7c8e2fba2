/*
 * Puts the five views the activity uses into its fields by resource id and clears them again on
 * unbind. The one-argument constructor searches the window's decor view; the two-argument one
 * searches the given root after passing it to the base binding.
 */
package com.torsanor.xdt.ui.activity.qrcode;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class QrSubsidyListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QrSubsidyListActivity target;

  @UiThread
  public QrSubsidyListActivity_ViewBinding(QrSubsidyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrSubsidyListActivity_ViewBinding(QrSubsidyListActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if a view with that id is missing or of another type, naming
    // the field in its message.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
    target.subsidy_money = Utils.findRequiredViewAsType(source, R.id.subsidy_account_money, "field 'subsidy_money'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a second unbind throws instead of running twice;
    // the base binding is released last.
    QrSubsidyListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvRight = null;
    target.recyclerView = null;
    target.swipeToLoadLayout = null;
    target.noData = null;
    target.subsidy_money = null;

    super.unbind();
  }
}
