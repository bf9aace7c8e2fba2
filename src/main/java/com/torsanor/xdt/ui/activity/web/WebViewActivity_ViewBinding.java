// Generated code from Butter Knife. Do not modify!
package com.torsanor.xdt.ui.activity.web;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import com.torsanor.xdt.ui.view.PtWebView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class WebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebViewActivity target;

  /**
   * Saved clickable views, kept so unbind can remove their listeners after the activity fields are
   * nulled.
   */
  private View view2131230788;

  private View view2131230789;

  private View view2131230791;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Uses the decor view as the search root, so the activity must have set its content view
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    // Base bindings are made before this class's own, and they are released after them in unbind.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.baseTopButtLeft, "field 'baseTopButtLeft' and method 'onViewClicked'");
    target.baseTopButtLeft = Utils.castView(view, R.id.baseTopButtLeft, "field 'baseTopButtLeft'", Button.class);
    view2131230788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debounced: a second tap before the previous tap's reset runs is ignored, so the handler
        // runs once per quick double tap.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baseTopButtRight, "field 'baseTopButtRight' and method 'onViewClicked'");
    target.baseTopButtRight = Utils.castView(view, R.id.baseTopButtRight, "field 'baseTopButtRight'", Button.class);
    view2131230789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // baseTopText is display-only, so it is stored without a listener.
    target.baseTopText = Utils.findRequiredViewAsType(source, R.id.baseTopText, "field 'baseTopText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.baseTopTextRight, "field 'baseTopTextRight' and method 'onViewClicked'");
    target.baseTopTextRight = Utils.castView(view, R.id.baseTopTextRight, "field 'baseTopTextRight'", TextView.class);
    view2131230791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name differs from the layout id. The lookup must keep the web id and the PtWebView
    // type, or construction throws.
    target.mLJWebView = Utils.findRequiredViewAsType(source, R.id.web, "field 'mLJWebView'", PtWebView.class);
    target.numText = Utils.findRequiredViewAsType(source, R.id.num_text, "field 'numText'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // Throws on a repeated unbind because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTopButtLeft = null;
    target.baseTopButtRight = null;
    target.baseTopText = null;
    target.baseTopTextRight = null;
    target.mLJWebView = null;
    target.numText = null;
    target.topLayout = null;

    // Listeners are removed through the saved references. The activity's baseTop fields were
    // already cleared above.
    view2131230788.setOnClickListener(null);
    view2131230788 = null;
    view2131230789.setOnClickListener(null);
    view2131230789 = null;
    view2131230791.setOnClickListener(null);
    view2131230791 = null;

    super.unbind();
  }
}
