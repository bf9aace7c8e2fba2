// Generated code from Butter Knife. Do not modify!
package com.torsanor.xdt.ui.activity.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds kefuBtn in RechargeHelpActivity and sends its clicks to onViewClicked(), which takes no
 * argument.
 */
public class RechargeHelpActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RechargeHelpActivity target;

  /**
   * Holds the clickable view so unbind can remove the listener from that same view.
   */
  private View view2131230905;

  @UiThread
  public RechargeHelpActivity_ViewBinding(RechargeHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeHelpActivity_ViewBinding(final RechargeHelpActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The view is found once and used both for the typed field and for the listener. A missing id
    // stops binding with an exception.
    view = Utils.findRequiredView(source, R.id.kefu_btn, "field 'kefuBtn' and method 'onViewClicked'");
    target.kefuBtn = Utils.castView(view, R.id.kefu_btn, "field 'kefuBtn'", Button.class);
    view2131230905 = view;
    // The anonymous listener holds the final target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RechargeHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kefuBtn = null;

    // The listener is removed after the field is cleared, and the base class then unbinds its own
    // views.
    view2131230905.setOnClickListener(null);
    view2131230905 = null;

    super.unbind();
  }
}
