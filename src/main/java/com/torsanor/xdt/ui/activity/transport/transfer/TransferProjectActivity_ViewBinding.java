/*
 * Connects TransferProjectActivity's view fields and tab click handler to the inflated layout. The
 * constructor looks up each view by id, stores it in the activity's field, and attaches a click
 * listener to each of the three tab layouts that forwards to onViewClicked. It keeps its own
 * references to those layouts so that unbind() can detach their listeners after clearing the
 * activity's fields. unbind() may run only once for each binding.
 */
package com.torsanor.xdt.ui.activity.transport.transfer;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class TransferProjectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TransferProjectActivity target;

  /**
   * These references exist only so that unbind() can remove the click listeners.
   */
  private View shortcutLayoutView;

  private View transferLayoutView;

  private View walkLayoutView;

  @UiThread
  public TransferProjectActivity_ViewBinding(TransferProjectActivity target) {
    // With this constructor, the window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferProjectActivity_ViewBinding(final TransferProjectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string names the field, so a view that is missing or has the wrong type
    // fails here with a message pointing at it.
    target.shortcutText = Utils.findRequiredViewAsType(source, R.id.shortcutText, "field 'shortcutText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shortcutLayout, "field 'shortcutLayout' and method 'onViewClicked'");
    target.shortcutLayout = Utils.castView(view, R.id.shortcutLayout, "field 'shortcutLayout'", LinearLayout.class);
    shortcutLayoutView = view;
    // The debouncing listener keeps a quick double tap from calling onViewClicked twice, which
    // would redo the tab switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.transferText = Utils.findRequiredViewAsType(source, R.id.transferText, "field 'transferText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.transferLayout, "field 'transferLayout' and method 'onViewClicked'");
    target.transferLayout = Utils.castView(view, R.id.transferLayout, "field 'transferLayout'", LinearLayout.class);
    transferLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.walkText = Utils.findRequiredViewAsType(source, R.id.walkText, "field 'walkText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.walkLayout, "field 'walkLayout' and method 'onViewClicked'");
    target.walkLayout = Utils.castView(view, R.id.walkLayout, "field 'walkLayout'", LinearLayout.class);
    walkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list view is bound without a click listener; its items are shown only.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.myList, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    TransferProjectActivity target = this.target;
    // A second call finds target null and throws, so bindings are cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shortcutText = null;
    target.shortcutLayout = null;
    target.transferText = null;
    target.transferLayout = null;
    target.walkText = null;
    target.walkLayout = null;
    target.mListView = null;

    // Listeners are removed before the references are dropped, so the layouts no longer point back
    // at the activity.
    shortcutLayoutView.setOnClickListener(null);
    shortcutLayoutView = null;
    transferLayoutView.setOnClickListener(null);
    transferLayoutView = null;
    walkLayoutView.setOnClickListener(null);
    walkLayoutView = null;

    // The base class clears its own bindings last, after this class has cleared its fields.
    super.unbind();
  }
}
