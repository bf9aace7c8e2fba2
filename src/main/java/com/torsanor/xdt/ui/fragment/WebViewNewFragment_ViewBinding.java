/*
 * Looks up WebViewNewFragment's view fields in the given root view by id and sends right top
 * button clicks to onViewClicked. unbind reverses both, clearing the fields and the click
 * listener.
 */
package com.torsanor.xdt.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.ui.view.PtWebView;

public class WebViewNewFragment_ViewBinding implements Unbinder {
  private WebViewNewFragment target;

  private View baseTopButtRightView;

  @UiThread
  public WebViewNewFragment_ViewBinding(final WebViewNewFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has a different type.
    target.mLJWebView = Utils.findRequiredViewAsType(source, R.id.web, "field 'mLJWebView'", PtWebView.class);
    target.baseTopText = Utils.findRequiredViewAsType(source, R.id.baseTopText, "field 'baseTopText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.baseTopButtRight, "field 'baseTopButtRight' and method 'onViewClicked'");
    target.baseTopButtRight = Utils.castView(view, R.id.baseTopButtRight, "field 'baseTopButtRight'", Button.class);
    baseTopButtRightView = view;
    // The debouncing listener filters rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.numText = Utils.findRequiredViewAsType(source, R.id.num_text, "field 'numText'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewNewFragment target = this.target;
    // A second unbind throws, so each binding must be unbound exactly once; the fragment pairs one
    // bind per onCreateView with one unbind per onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLJWebView = null;
    target.baseTopText = null;
    target.baseTopButtRight = null;
    target.numText = null;
    target.topLayout = null;

    // Removing the listener drops the button's reference to the fragment.
    baseTopButtRightView.setOnClickListener(null);
    baseTopButtRightView = null;
  }
}
