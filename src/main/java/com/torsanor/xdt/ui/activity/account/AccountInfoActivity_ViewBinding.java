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
 * Butter Knife binding for AccountInfoActivity. The constructor finds each view by id, stores it
 * in the activity's fields and attaches click listeners to the five row layouts, and unbind undoes
 * all of it. It must be built after the activity's content view exists, because findRequiredView
 * throws when an id is missing from the source tree.
 */
public class AccountInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null while bound. unbind sets it to null and relies on that to reject a second call.
   */
  private AccountInfoActivity target;

  /**
   * Each of these fields keeps one clickable row so unbind can remove its listener later. This one
   * holds headLayout.
   */
  private View view2131230880;

  private View view2131230949;

  private View view2131230878;

  private View view2131230770;

  private View view2131230996;

  @UiThread
  public AccountInfoActivity_ViewBinding(AccountInfoActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
    // Runs the superclass binding first, then binds this class's own fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws with a message naming field 'headImg' if the id is absent or
    // the view is not an ImageView.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", ImageView.class);
    // Each clickable row is looked up once as a plain View, then cast to its field type, kept for
    // unbind and given a listener. The description string names both the field and the method for
    // error messages.
    view = Utils.findRequiredView(source, R.id.headLayout, "field 'headLayout' and method 'onViewClicked'");
    target.headLayout = Utils.castView(view, R.id.headLayout, "field 'headLayout'", RelativeLayout.class);
    view2131230880 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released, so a rapid double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row passes the clicked view, so onViewClicked has to tell the rows apart by the
        // view's id.
        target.onViewClicked(p0);
      }
    });
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nicknameLayout, "field 'nicknameLayout' and method 'onViewClicked'");
    target.nicknameLayout = Utils.castView(view, R.id.nicknameLayout, "field 'nicknameLayout'", RelativeLayout.class);
    view2131230949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.genderLayout, "field 'genderLayout' and method 'onViewClicked'");
    target.genderLayout = Utils.castView(view, R.id.genderLayout, "field 'genderLayout'", RelativeLayout.class);
    view2131230878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ageLayout, "field 'ageLayout' and method 'onViewClicked'");
    target.ageLayout = Utils.castView(view, R.id.ageLayout, "field 'ageLayout'", RelativeLayout.class);
    view2131230770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.profession = Utils.findRequiredViewAsType(source, R.id.profession, "field 'profession'", TextView.class);
    view = Utils.findRequiredView(source, R.id.professionLayout, "field 'professionLayout' and method 'onViewClicked'");
    target.professionLayout = Utils.castView(view, R.id.professionLayout, "field 'professionLayout'", RelativeLayout.class);
    view2131230996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvusernum is only displayed, so it gets no listener and no stored view.
    target.tvusernum = Utils.findRequiredViewAsType(source, R.id.tvusernum, "field 'tvusernum'", TextView.class);
  }

  /**
   * Call once on the UI thread when the views are no longer needed. A second call throws because
   * target is already null.
   */
  @Override
  public void unbind() {
    AccountInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a repeated call fails at the check above.
    this.target = null;

    // Nulling the activity's fields drops its references into the view tree.
    target.headImg = null;
    target.headLayout = null;
    target.nickname = null;
    target.nicknameLayout = null;
    target.gender = null;
    target.genderLayout = null;
    target.age = null;
    target.ageLayout = null;
    target.profession = null;
    target.professionLayout = null;
    target.tvusernum = null;

    // The anonymous listeners hold target, so they are removed from the stored views. Otherwise
    // those views would keep the activity reachable.
    view2131230880.setOnClickListener(null);
    view2131230880 = null;
    view2131230949.setOnClickListener(null);
    view2131230949 = null;
    view2131230878.setOnClickListener(null);
    view2131230878 = null;
    view2131230770.setOnClickListener(null);
    view2131230770 = null;
    view2131230996.setOnClickListener(null);
    view2131230996 = null;

    // Base unbinding runs last, after this class has released its own fields and listeners.
    super.unbind();
  }
}
