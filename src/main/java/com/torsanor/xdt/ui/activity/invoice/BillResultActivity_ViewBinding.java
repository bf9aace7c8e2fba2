// Generated code from Butter Knife. Do not modify!
package com.torsanor.xdt.ui.activity.invoice;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class BillResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Bound activity; unbind nulls it, so a second call throws.
   */
  private BillResultActivity target;

  /**
   * The submit button's view, held only to remove its listener; the activity gets no field for it.
   */
  private View view2131231064;

  @UiThread
  public BillResultActivity_ViewBinding(BillResultActivity target) {
    // The decor view is the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillResultActivity_ViewBinding(final BillResultActivity target, View source) {
    // Base bindings are made first.
    super(target, source);

    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another class.
    target.stateImg = Utils.findRequiredViewAsType(source, R.id.state_img, "field 'stateImg'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    // The message names only the method because submit_btn is bound for clicks without a field.
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
    view2131231064 = view;
    // Debounced; calls onViewClicked with no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BillResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateImg = null;
    target.tvState = null;

    // Drops the listener's reference to the activity.
    view2131231064.setOnClickListener(null);
    view2131231064 = null;

    super.unbind();
  }
}
