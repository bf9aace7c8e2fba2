/*
 * Connects WebViewFragment's five view fields to views found by id in a layout, and clears them
 * again. The constructor looks up and casts each view and fails if one is missing or of the wrong
 * type. unbind sets the same fields to null and works once per binding.
 */
package com.torsanor.xdt.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.ui.view.PtWebView;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  @UiThread
  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    target.mLJWebView = Utils.findRequiredViewAsType(source, R.id.web, "field 'mLJWebView'", PtWebView.class);
    target.baseTopText = Utils.findRequiredViewAsType(source, R.id.baseTopText, "field 'baseTopText'", TextView.class);
    target.baseTopButtRight = Utils.findRequiredViewAsType(source, R.id.baseTopButtRight, "field 'baseTopButtRight'", Button.class);
    target.numText = Utils.findRequiredViewAsType(source, R.id.num_text, "field 'numText'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFragment target = this.target;
    // target also records whether bindings are live: a second unbind finds it null and throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLJWebView = null;
    target.baseTopText = null;
    target.baseTopButtRight = null;
    target.numText = null;
    target.topLayout = null;
  }
}
