// Generated code from Butter Knife. Do not modify!
package com.torsanor.xdt.ui.activity.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import com.torsanor.xdt.ui.view.ClearEditText;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ChangePhoneNumActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChangePhoneNumActivity target;

  private View view2131230799;

  private View view2131231030;

  @UiThread
  public ChangePhoneNumActivity_ViewBinding(ChangePhoneNumActivity target) {
    // Lookups use the window's decor view, so the activity's layout must be inflated first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneNumActivity_ViewBinding(final ChangePhoneNumActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // These three are only stored, with no listener, so unbind only has to null them.
    target.oldMobile = Utils.findRequiredViewAsType(source, R.id.old_mobile, "field 'oldMobile'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etAuth = Utils.findRequiredViewAsType(source, R.id.et_auth, "field 'etAuth'", ClearEditText.class);
    // The description names both the field and the method, and it appears in the exception thrown
    // when the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_get_auth, "field 'btnGetAuth' and method 'onViewClicked'");
    target.btnGetAuth = Utils.castView(view, R.id.btn_get_auth, "field 'btnGetAuth'", Button.class);
    view2131230799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share this handler, and debouncing drops a second tap made before the first
        // is dispatched.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", Button.class);
    view2131231030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneNumActivity target = this.target;
    // A repeated unbind throws instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldMobile = null;
    target.etPhone = null;
    target.etAuth = null;
    target.btnGetAuth = null;
    target.registerBtn = null;

    // The saved views are used here because the matching activity fields were already nulled
    // above.
    view2131230799.setOnClickListener(null);
    view2131230799 = null;
    view2131231030.setOnClickListener(null);
    view2131231030 = null;

    super.unbind();
  }
}
