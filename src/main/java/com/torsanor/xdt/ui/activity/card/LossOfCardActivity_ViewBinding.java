// Generated code from Butter Knife. Do not modify!
package com.torsanor.xdt.ui.activity.card;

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

public class LossOfCardActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Bound activity; unbind nulls it, so a second call throws.
   */
  private LossOfCardActivity target;

  /**
   * Holds the tv_right view so unbind can remove its listener.
   */
  private View view2131231099;

  /**
   * Holds the submit button's view for the same reason.
   */
  private View view2131231064;

  @UiThread
  public LossOfCardActivity_ViewBinding(LossOfCardActivity target) {
    // Uses the decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LossOfCardActivity_ViewBinding(final LossOfCardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The lookup throws if tv_right is missing; the message names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131231099 = view;
    // Both tvRight and submitBtn call onViewClicked with the clicked view, so the handler has to
    // tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etIdNum has no click handler; it is only bound.
    target.etIdNum = Utils.findRequiredViewAsType(source, R.id.et_id_num, "field 'etIdNum'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view2131231064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LossOfCardActivity target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.etIdNum = null;
    target.submitBtn = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view2131231099.setOnClickListener(null);
    view2131231099 = null;
    view2131231064.setOnClickListener(null);
    view2131231064 = null;

    // Base bindings are released last.
    super.unbind();
  }
}
