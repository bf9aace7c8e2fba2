// Generated code from Butter Knife. Do not modify!
package com.torsanor.xdt.ui.activity.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import com.torsanor.xdt.ui.view.ClearEditText;
import java.lang.IllegalStateException;
import java.lang.Override;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  /**
   * Saved clickable views, one per listener, used only by unbind to detach them.
   */
  private View view2131230799;

  private View view2131231093;

  private View view2131231097;

  private View view2131230926;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no source view, lookups run in the decor view; the content view must be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // The base class binds its own views first. This class then fills LoginActivity's fields.
    super(target, source);

    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", ClearEditText.class);
    target.etAuth = Utils.findRequiredViewAsType(source, R.id.et_auth, "field 'etAuth'", ClearEditText.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_get_auth, "field 'btnGetAuth' and method 'onViewClicked'");
    target.btnGetAuth = Utils.castView(view, R.id.btn_get_auth, "field 'btnGetAuth'", Button.class);
    view2131230799 = view;
    // Debounced: a tap that arrives before the previous tap's reset has run is ignored, so a
    // double tap on login or get-code triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.isShow = Utils.findRequiredViewAsType(source, R.id.is_show, "field 'isShow'", CheckBox.class);
    // No type is given, so any view type is accepted and stored as a plain View.
    target.linePwd = Utils.findRequiredView(source, R.id.line_pwd, "field 'linePwd'");
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    view2131231093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Also bound untyped, like linePwd.
    target.lineAuth = Utils.findRequiredView(source, R.id.line_auth, "field 'lineAuth'");
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    view2131231097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLeftLabel = Utils.findRequiredViewAsType(source, R.id.tab_left_label, "field 'tabLeftLabel'", ImageView.class);
    target.tabRightLabel = Utils.findRequiredViewAsType(source, R.id.tab_right_label, "field 'tabRightLabel'", ImageView.class);
    target.llAuth = Utils.findRequiredViewAsType(source, R.id.ll_auth, "field 'llAuth'", LinearLayout.class);
    target.llPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
    // Only the radio group is stored here, with no check-change listener. Switching between the
    // auth and password layouts is not wired in this binding.
    target.tabRgMenu = Utils.findRequiredViewAsType(source, R.id.tab_rg_menu, "field 'tabRgMenu'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    view2131230926 = view;
    // loginBtn uses the same shared handler as the other three clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPwd = null;
    target.etAuth = null;
    target.imageView = null;
    target.btnGetAuth = null;
    target.isShow = null;
    target.linePwd = null;
    target.tvForgetPwd = null;
    target.lineAuth = null;
    target.tvRegister = null;
    target.tabLeftLabel = null;
    target.tabRightLabel = null;
    target.llAuth = null;
    target.llPwd = null;
    target.tabRgMenu = null;
    target.loginBtn = null;

    // Listeners are removed through the saved views because the activity's fields were nulled
    // above.
    view2131230799.setOnClickListener(null);
    view2131230799 = null;
    view2131231093.setOnClickListener(null);
    view2131231093 = null;
    view2131231097.setOnClickListener(null);
    view2131231097 = null;
    view2131230926.setOnClickListener(null);
    view2131230926 = null;

    // Called last, so the base class releases its bindings after this class.
    super.unbind();
  }
}
