// Generated code from Butter Knife. Do not modify!
package com.torsanor.xdt.ui.activity.qrcode;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds ten views of BackAccountActivity: two amount TextViews, four RadioButtons with their
 * RadioGroup, and three clickable views, back_btn, back_layout and tv_right, whose clicks all go
 * to onClick(p0).
 */
public class BackAccountActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BackAccountActivity target;

  /**
   * Each of these three fields keeps one clickable view so unbind can detach its listener later.
   */
  private View view2131230775;

  private View view2131230776;

  private View view2131231099;

  @UiThread
  public BackAccountActivity_ViewBinding(BackAccountActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackAccountActivity_ViewBinding(final BackAccountActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not the
    // requested class.
    target.accountMoneyTv = Utils.findRequiredViewAsType(source, R.id.account_money_tv, "field 'accountMoneyTv'", TextView.class);
    target.backMoneyTv = Utils.findRequiredViewAsType(source, R.id.back_money_tv, "field 'backMoneyTv'", TextView.class);
    // For a clickable field, the view is found once, cast into the field, kept for unbind, and
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", Button.class);
    view2131230775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick receives the tapped view, so one method handles backBtn, backLayout and tvRight.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", RelativeLayout.class);
    view2131230776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four radio buttons and the group are only stored. No listener is set on them in this
    // class.
    target.buttonZfb = Utils.findRequiredViewAsType(source, R.id.button_zfb, "field 'buttonZfb'", RadioButton.class);
    target.buttonWx = Utils.findRequiredViewAsType(source, R.id.button_wx, "field 'buttonWx'", RadioButton.class);
    target.buttonYzf = Utils.findRequiredViewAsType(source, R.id.button_yzf, "field 'buttonYzf'", RadioButton.class);
    target.buttonQq = Utils.findRequiredViewAsType(source, R.id.button_qq, "field 'buttonQq'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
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
    BackAccountActivity target = this.target;
    // Throws on a second call, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountMoneyTv = null;
    target.backMoneyTv = null;
    target.backBtn = null;
    target.backLayout = null;
    target.buttonZfb = null;
    target.buttonWx = null;
    target.buttonYzf = null;
    target.buttonQq = null;
    target.radioGroup = null;
    target.tvRight = null;

    // Each anonymous listener holds the activity, so detaching them drops that reference from the
    // views.
    view2131230775.setOnClickListener(null);
    view2131230775 = null;
    view2131230776.setOnClickListener(null);
    view2131230776 = null;
    view2131231099.setOnClickListener(null);
    view2131231099 = null;

    // Runs last, so the base class unbinds its own views after this class has finished.
    super.unbind();
  }
}
