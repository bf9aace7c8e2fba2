// Generated code from Butter Knife. Do not modify!
package com.torsanor.xdt.ui.activity.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import com.torsanor.xdt.ui.view.ClearEditText;
import java.lang.IllegalStateException;
import java.lang.Override;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterActivity target;

  /**
   * Each saved view backs exactly one listener, so unbind can detach it even for tos and privacy,
   * which have no activity field.
   */
  private View view2131230799;

  private View view2131231030;

  private View view2131231304;

  private View view2131230994;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the decor view, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // imgBack is stored without a click listener here, so back navigation is not wired by this
    // binding.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_auth, "field 'btnGetAuth' and method 'onViewClicked'");
    target.btnGetAuth = Utils.castView(view, R.id.btn_get_auth, "field 'btnGetAuth'", Button.class);
    view2131230799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAuth = Utils.findRequiredViewAsType(source, R.id.et_auth, "field 'etAuth'", ClearEditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", Button.class);
    view2131231030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name differs from the layout id. Renaming either requires keeping the id in this
    // lookup.
    target.isAgree = Utils.findRequiredViewAsType(source, R.id.agree_checkBox, "field 'isAgree'", CheckBox.class);
    target.isShow = Utils.findRequiredViewAsType(source, R.id.is_show, "field 'isShow'", CheckBox.class);
    // The description mentions only the method, so a missing tos view is reported as needed for
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tos, "method 'onViewClicked'");
    view2131231304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Terms and privacy clicks share the handler with the buttons, so the activity must
        // compare view ids.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "method 'onViewClicked'");
    view2131230994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.etPhone = null;
    target.btnGetAuth = null;
    target.etAuth = null;
    target.etPwd = null;
    target.registerBtn = null;
    target.isAgree = null;
    target.isShow = null;

    view2131230799.setOnClickListener(null);
    view2131230799 = null;
    view2131231030.setOnClickListener(null);
    view2131231030 = null;
    // tos and privacy are detached here even though no activity field was cleared for them.
    view2131231304.setOnClickListener(null);
    view2131231304 = null;
    view2131230994.setOnClickListener(null);
    view2131230994 = null;

    super.unbind();
  }
}
