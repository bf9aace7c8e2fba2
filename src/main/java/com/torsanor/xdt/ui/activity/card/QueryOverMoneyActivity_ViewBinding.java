// Generated code from Butter Knife. Do not modify!
package com.torsanor.xdt.ui.activity.card;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import butterknife.internal.Utils;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class QueryOverMoneyActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Bound activity; unbind nulls it and throws if it is already null.
   */
  private QueryOverMoneyActivity target;

  @UiThread
  public QueryOverMoneyActivity_ViewBinding(QueryOverMoneyActivity target) {
    // Looks views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryOverMoneyActivity_ViewBinding(QueryOverMoneyActivity target, View source) {
    // Base views are bound first.
    super(target, source);

    this.target = target;

    // No click handlers are bound here, so no view fields are kept besides the target.
    target.nfc_image = Utils.findRequiredViewAsType(source, R.id.nfc_image, "field 'nfc_image'", ImageView.class);
    // Throws if progressbar is missing or is not a ProgressBar.
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    QueryOverMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nfc_image = null;
    target.progressbar = null;

    // Base bindings are released after this class's fields.
    super.unbind();
  }
}
