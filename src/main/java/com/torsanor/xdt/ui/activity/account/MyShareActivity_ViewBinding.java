/*
 * Connects MyShareActivity to its layout: it looks up each required view under source, stores it
 * in the matching activity field, and attaches debounced click listeners to the two share views
 * that forward to onViewClicked. The two views with listeners are kept here so unbind can detach
 * them later. unbind clears every field it set, removes both listeners and then hands over to the
 * superclass, so it may run only once per binding.
 */
package com.torsanor.xdt.ui.activity.account;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class MyShareActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyShareActivity target;

  /**
   * Holds the share_wxchat view so unbind can remove its click listener; the field below holds
   * share_wxcircle.
   */
  private View view2131231386;

  private View view2131231387;

  @UiThread
  public MyShareActivity_ViewBinding(MyShareActivity target) {
    // Uses the window's decor view as the search root, so every view id in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShareActivity_ViewBinding(final MyShareActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tvRefresh, "field 'tvRefresh'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.friend_rv, "field 'recyclerView'", RecyclerView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.ivSuccess, "field 'ivSuccess'", ImageView.class);
    target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.tvLoadMore, "field 'tvLoadMore'", TextView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    view = Utils.findRequiredView(source, R.id.share_wxcircle, "field 'shareWxcircle' and method 'onViewClicked'");
    target.shareWxcircle = Utils.castView(view, R.id.share_wxcircle, "field 'shareWxcircle'", LinearLayout.class);
    view2131231387 = view;
    // The debouncing listener drops clicks that come right after one already being handled, so a
    // quick double tap starts only one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wxchat, "field 'shareWxchat' and method 'onViewClicked'");
    target.shareWxchat = Utils.castView(view, R.id.share_wxchat, "field 'shareWxchat'", LinearLayout.class);
    view2131231386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inviteDetailText = Utils.findRequiredViewAsType(source, R.id.invite_detail_text, "field 'inviteDetailText'", TextView.class);
    target.activityImg = Utils.findRequiredViewAsType(source, R.id.activity_img, "field 'activityImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyShareActivity target = this.target;
    // A second unbind fails fast here because target was cleared to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRefresh = null;
    target.recyclerView = null;
    target.progressbar = null;
    target.ivSuccess = null;
    target.tvLoadMore = null;
    target.swipeToLoadLayout = null;
    target.shareWxcircle = null;
    target.shareWxchat = null;
    target.inviteDetailText = null;
    target.activityImg = null;

    // Removing the listeners lets the views no longer refer back to the activity through these
    // anonymous classes.
    view2131231387.setOnClickListener(null);
    view2131231387 = null;
    view2131231386.setOnClickListener(null);
    view2131231386 = null;

    super.unbind();
  }
}
