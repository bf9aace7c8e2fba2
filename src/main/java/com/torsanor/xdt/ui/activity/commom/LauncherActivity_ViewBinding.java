// Generated code from Butter Knife. Do not modify!
package com.torsanor.xdt.ui.activity.commom;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import com.torsanor.xdt.ui.view.RoundProgressBar;
import java.lang.IllegalStateException;
import java.lang.Override;

public class LauncherActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Bound activity; unbind nulls it, and a second unbind throws.
   */
  private LauncherActivity target;

  /**
   * The skip image's view; it is kept only for listener removal, since the activity has no field
   * for it.
   */
  private View view2131231060;

  @UiThread
  public LauncherActivity_ViewBinding(LauncherActivity target) {
    // Uses the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LauncherActivity_ViewBinding(final LauncherActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a RoundProgressBar.
    target.roundProgressBar = Utils.findRequiredViewAsType(source, R.id.roundProgressBar, "field 'roundProgressBar'", RoundProgressBar.class);
    target.splashImg = Utils.findRequiredViewAsType(source, R.id.splash_img, "field 'splashImg'", ImageView.class);
    // The lookup message names only the method because skip_img is bound to onViewClicked without
    // a field.
    view = Utils.findRequiredView(source, R.id.skip_img, "method 'onViewClicked'");
    view2131231060 = view;
    // The debounced click calls onViewClicked with no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LauncherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Rejects a second unbind.
    this.target = null;

    target.roundProgressBar = null;
    target.splashImg = null;

    // Clears the listener so the skip view no longer references the activity.
    view2131231060.setOnClickListener(null);
    view2131231060 = null;

    super.unbind();
  }
}
