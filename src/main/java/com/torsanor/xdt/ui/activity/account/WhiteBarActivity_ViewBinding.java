// Generated code from Butter Knife. Do not modify!
package com.torsanor.xdt.ui.activity.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class WhiteBarActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Bound activity; it is null after unbind, which makes a second unbind throw.
   */
  private WhiteBarActivity target;

  /**
   * This field and the next three hold the four clickable views so unbind can detach their
   * listeners.
   */
  private View view2131231109;

  private View view2131231029;

  private View view2131230825;

  private View view2131231099;

  @UiThread
  public WhiteBarActivity_ViewBinding(WhiteBarActivity target) {
    // Resolves views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WhiteBarActivity_ViewBinding(final WhiteBarActivity target, View source) {
    // The base class binds its views before these.
    super(target, source);

    this.target = target;

    View view;
    // Required lookups throw IllegalStateException if the id is missing or the view has another
    // type.
    target.tvWhiteBar = Utils.findRequiredViewAsType(source, R.id.tv_white_bar, "field 'tvWhiteBar'", TextView.class);
    target.tvWhiteBarAll = Utils.findRequiredViewAsType(source, R.id.tv_white_bar_all, "field 'tvWhiteBarAll'", TextView.class);
    // The update-limit layout is both stored and wired to onClick.
    view = Utils.findRequiredView(source, R.id.update_limit_layout, "field 'updateLimitLayout' and method 'onClick'");
    target.updateLimitLayout = Utils.castView(view, R.id.update_limit_layout, "field 'updateLimitLayout'", RelativeLayout.class);
    view2131231109 = view;
    // All four handlers call the same onClick with the clicked view, so onClick must branch on the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The local view variable is reused for each clickable view; its value is saved in a field
    // before it is reassigned.
    view = Utils.findRequiredView(source, R.id.refund_layout, "field 'refundLayout' and method 'onClick'");
    target.refundLayout = Utils.castView(view, R.id.refund_layout, "field 'refundLayout'", RelativeLayout.class);
    view2131231029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_layout, "field 'cancelLayout' and method 'onClick'");
    target.cancelLayout = Utils.castView(view, R.id.cancel_layout, "field 'cancelLayout'", RelativeLayout.class);
    view2131230825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // imgRight is bound as a plain field with no click handler, unlike tvRight below.
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131231099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WhiteBarActivity target = this.target;
    // Throws on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected along with it.
    target.tvWhiteBar = null;
    target.tvWhiteBarAll = null;
    target.updateLimitLayout = null;
    target.refundLayout = null;
    target.cancelLayout = null;
    target.imgRight = null;
    target.tvRight = null;

    // Each stored view loses its listener, which held a reference to the activity.
    view2131231109.setOnClickListener(null);
    view2131231109 = null;
    view2131231029.setOnClickListener(null);
    view2131231029 = null;
    view2131230825.setOnClickListener(null);
    view2131230825 = null;
    view2131231099.setOnClickListener(null);
    view2131231099 = null;

    // Base bindings are released after this class's.
    super.unbind();
  }
}
