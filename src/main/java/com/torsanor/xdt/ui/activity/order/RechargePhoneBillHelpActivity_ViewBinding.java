// Generated code from Butter Knife. Do not modify!
package com.torsanor.xdt.ui.activity.order;

import android.support.annotation.UiThread;
import android.view.View;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Attaches click listeners to two views, kefu_btn and kefu_btn_2, without storing either of them
 * in a field of RechargePhoneBillHelpActivity.
 */
public class RechargePhoneBillHelpActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RechargePhoneBillHelpActivity target;

  /**
   * These two fields are this class's only handles on the clickable views, and unbind needs them
   * to detach the listeners.
   */
  private View view2131230905;

  private View view2131230906;

  @UiThread
  public RechargePhoneBillHelpActivity_ViewBinding(RechargePhoneBillHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargePhoneBillHelpActivity_ViewBinding(final RechargePhoneBillHelpActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Both views call onViewClicked(p0) with the tapped view, so one activity method serves
    // kefu_btn and kefu_btn_2.
    view = Utils.findRequiredView(source, R.id.kefu_btn, "method 'onViewClicked'");
    view2131230905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kefu_btn_2, "method 'onViewClicked'");
    view2131230906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // No activity fields are cleared here because the constructor set none. Only the two listeners
    // are detached before the base class unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131230905.setOnClickListener(null);
    view2131230905 = null;
    view2131230906.setOnClickListener(null);
    view2131230906 = null;

    super.unbind();
  }
}
