/*
 * Looks up AccountRefundDetailActivity's list, swipe layout, refresh and load-more indicator views
 * and no-data views by resource id, and stores them in the activity's fields. No click listeners
 * are attached here. Every lookup is required, so a missing id fails while binding. unbind nulls
 * each field and may run only once.
 */
package com.torsanor.xdt.ui.activity.qrcode;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class AccountRefundDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AccountRefundDetailActivity target;

  @UiThread
  public AccountRefundDetailActivity_ViewBinding(AccountRefundDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountRefundDetailActivity_ViewBinding(AccountRefundDetailActivity target, View source
      ) {
    super(target, source);

    this.target = target;

    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tvRefresh, "field 'tvRefresh'", TextView.class);
    // The list is found through swipe_target, the id the swipe layout library uses to locate its
    // scrolling content.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.ivSuccess, "field 'ivSuccess'", ImageView.class);
    target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.tvLoadMore, "field 'tvLoadMore'", TextView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.imgNoData = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'imgNoData'", ImageView.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'noContent'", TextView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AccountRefundDetailActivity target = this.target;
    // Calling unbind again throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRefresh = null;
    target.recyclerView = null;
    target.progressbar = null;
    target.ivSuccess = null;
    target.tvLoadMore = null;
    target.swipeToLoadLayout = null;
    target.imgNoData = null;
    target.noContent = null;
    target.noData = null;

    // The base binding is cleared after this class's fields.
    super.unbind();
  }
}
