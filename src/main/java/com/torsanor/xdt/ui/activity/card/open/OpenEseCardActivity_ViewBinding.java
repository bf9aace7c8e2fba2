/*
 * Binds the six views that OpenEseCardActivity declares with BindView to its fields, and releases
 * them again. The two-argument constructor finds each view by id in the given root. unbind nulls
 * the same fields and then lets the base binding release its own.
 */
package com.torsanor.xdt.ui.activity.card.open;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class OpenEseCardActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OpenEseCardActivity target;

  @UiThread
  public OpenEseCardActivity_ViewBinding(OpenEseCardActivity target) {
    // Uses the window's decor view as the root, so it works only once the activity's content is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenEseCardActivity_ViewBinding(OpenEseCardActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, so the layout must
    // contain all six views.
    target.wait_Content = Utils.findRequiredViewAsType(source, R.id.wait_Content, "field 'wait_Content'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'tip'", TextView.class);
    target.read_card_layout = Utils.findRequiredViewAsType(source, R.id.read_card_layout, "field 'read_card_layout'", RelativeLayout.class);
    target.wait_layout = Utils.findRequiredViewAsType(source, R.id.wait_layout, "field 'wait_layout'", LinearLayout.class);
    target.wait_gif = Utils.findRequiredViewAsType(source, R.id.wait_gif, "field 'wait_gif'", ImageView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    OpenEseCardActivity target = this.target;
    // A second unbind call fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wait_Content = null;
    target.tip = null;
    target.read_card_layout = null;
    target.wait_layout = null;
    target.wait_gif = null;
    target.progressbar = null;

    super.unbind();
  }
}
