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

/**
 * Butter Knife binding for SetActivity. It binds eight fields and seven click targets, all sent to
 * one onViewClicked(View) handler. Some views are field-only and one is listener-only, so the list
 * of fields and the list of stored views do not match one for one.
 */
public class SetActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind. A null value means the binding has already been
   * released.
   */
  private SetActivity target;

  /**
   * Seven View fields follow, one per clickable view, kept only so unbind can detach the
   * listeners. This one holds mdf_pwd_rl.
   */
  private View view2131230936;

  private View view2131231116;

  private View view2131230756;

  private View view2131230839;

  private View view2131230801;

  private View view2131230944;

  private View view2131230935;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Binds against the activity window's decor view, which covers every view in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    // The superclass binding runs first, then these lookups.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if mdf_pwd_rl is missing, and castView throws if the view is not a
    // RelativeLayout, so layout and field type must stay in step.
    view = Utils.findRequiredView(source, R.id.mdf_pwd_rl, "field 'mdfPwdRl' and method 'onViewClicked'");
    target.mdfPwdRl = Utils.castView(view, R.id.mdf_pwd_rl, "field 'mdfPwdRl'", RelativeLayout.class);
    view2131230936 = view;
    // Debounced: a second tap before the first click is released is ignored, so the handler runs
    // only once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Receives the clicked view, so onViewClicked branches on its id to choose the action for
        // each row.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.way_rl, "field 'wayRl' and method 'onViewClicked'");
    target.wayRl = Utils.castView(view, R.id.way_rl, "field 'wayRl'", RelativeLayout.class);
    view2131231116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_rl, "field 'aboutRl' and method 'onViewClicked'");
    target.aboutRl = Utils.castView(view, R.id.about_rl, "field 'aboutRl'", RelativeLayout.class);
    view2131230756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_version_rl, "field 'checkVersionRl' and method 'onViewClicked'");
    target.checkVersionRl = Utils.castView(view, R.id.check_version_rl, "field 'checkVersionRl'", RelativeLayout.class);
    view2131230839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnLogout is cast to TextView, not RelativeLayout, so the layout must declare btn_logout as
    // a TextView or a subclass of it.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", TextView.class);
    view2131230801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // redIcon and tvVserion are bound as fields only, with no listener; the activity can show or
    // hide the icon and write the version text.
    target.redIcon = Utils.findRequiredViewAsType(source, R.id.red_icon, "field 'redIcon'", ImageView.class);
    target.tvVserion = Utils.findRequiredViewAsType(source, R.id.tv_vserion, "field 'tvVserion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.net_select_rl, "field 'netSelectRl' and method 'onViewClicked'");
    target.netSelectRl = Utils.castView(view, R.id.net_select_rl, "field 'netSelectRl'", RelativeLayout.class);
    view2131230944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mdf_phone_rl gets a listener but no activity field. Its View is still stored so unbind can
    // clear the listener.
    view = Utils.findRequiredView(source, R.id.mdf_phone_rl, "method 'onViewClicked'");
    view2131230935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must run once on the UI thread. Running it again throws, because the first call clears target.
   */
  @Override
  public void unbind() {
    SetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the null check catches any repeat call.
    this.target = null;

    // Only the eight bound fields are nulled here. mdf_phone_rl has no field to clear.
    target.mdfPwdRl = null;
    target.wayRl = null;
    target.aboutRl = null;
    target.checkVersionRl = null;
    target.btnLogout = null;
    target.redIcon = null;
    target.tvVserion = null;
    target.netSelectRl = null;

    // All seven stored views lose their listeners, which hold target, so the views no longer
    // reference the activity.
    view2131230936.setOnClickListener(null);
    view2131230936 = null;
    view2131231116.setOnClickListener(null);
    view2131231116 = null;
    view2131230756.setOnClickListener(null);
    view2131230756 = null;
    view2131230839.setOnClickListener(null);
    view2131230839 = null;
    view2131230801.setOnClickListener(null);
    view2131230801 = null;
    view2131230944.setOnClickListener(null);
    view2131230944 = null;
    view2131230935.setOnClickListener(null);
    view2131230935 = null;

    // Base unbinding runs after this class's own cleanup.
    super.unbind();
  }
}
