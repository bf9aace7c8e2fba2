// Generated code from Butter Knife. Do not modify!
package com.torsanor.xdt.ui.activity.qrcode;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds eight views of MyAccountActivity. Six of them, tv_one, tv_two, tv_three, tv_back_money,
 * recharge_btn and tv_right, send clicks to onClick(p0), while myAccountMoney and tvMoney are only
 * stored.
 */
public class MyAccountActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyAccountActivity target;

  /**
   * The six view fields each keep one clickable view, assigned in the lookup order below, so
   * unbind can remove every listener.
   */
  private View view2131231096;

  private View view2131231103;

  private View view2131231102;

  private View view2131231090;

  private View view2131231015;

  private View view2131231099;

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    // The decor view is the search root, so the activity's layout has to be in place before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.myAccountMoney = Utils.findRequiredViewAsType(source, R.id.my_account_money, "field 'myAccountMoney'", TextView.class);
    // Cast to EditText, so binding throws if the view with this id is of another class.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", EditText.class);
    // The description text names both the field and the method, so an error for a missing id shows
    // what depended on it.
    view = Utils.findRequiredView(source, R.id.tv_one, "field 'tvOne' and method 'onClick'");
    target.tvOne = Utils.castView(view, R.id.tv_one, "field 'tvOne'", TextView.class);
    view2131231096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the tapped view, which lets one onClick tell the six views
        // apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two, "field 'tvTwo' and method 'onClick'");
    target.tvTwo = Utils.castView(view, R.id.tv_two, "field 'tvTwo'", TextView.class);
    view2131231103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_three, "field 'tvThree' and method 'onClick'");
    target.tvThree = Utils.castView(view, R.id.tv_three, "field 'tvThree'", TextView.class);
    view2131231102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_money, "field 'tvBackMoney' and method 'onClick'");
    target.tvBackMoney = Utils.castView(view, R.id.tv_back_money, "field 'tvBackMoney'", TextView.class);
    view2131231090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_btn, "field 'rechargeBtn' and method 'onClick'");
    target.rechargeBtn = Utils.castView(view, R.id.recharge_btn, "field 'rechargeBtn'", Button.class);
    view2131231015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    MyAccountActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the eight fields drops the activity's references to views from the bound layout.
    target.myAccountMoney = null;
    target.tvMoney = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvBackMoney = null;
    target.rechargeBtn = null;
    target.tvRight = null;

    // Each listener is removed before its field is nulled, since that field is the only handle
    // this class keeps on that view.
    view2131231096.setOnClickListener(null);
    view2131231096 = null;
    view2131231103.setOnClickListener(null);
    view2131231103 = null;
    view2131231102.setOnClickListener(null);
    view2131231102 = null;
    view2131231090.setOnClickListener(null);
    view2131231090 = null;
    view2131231015.setOnClickListener(null);
    view2131231015 = null;
    view2131231099.setOnClickListener(null);
    view2131231099 = null;

    // The base class unbinds last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
