/*
 * Binds the seven view fields of VerifyCardOnline to views found by id under a source view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that source. Each lookup requires the view to exist with the stated type, so a layout missing
 * one of these ids fails while binding, not later when the field is used. unbind nulls every field
 * it set and then lets the base binding clear its own.
 */
package com.torsanor.xdt.ui.activity.card.recharge;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class VerifyCardOnline_ViewBinding extends BaseActivity_ViewBinding {
  private VerifyCardOnline target;

  @UiThread
  public VerifyCardOnline_ViewBinding(VerifyCardOnline target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyCardOnline_ViewBinding(VerifyCardOnline target, View source) {
    super(target, source);

    this.target = target;

    target.wait_Content = Utils.findRequiredViewAsType(source, R.id.wait_Content, "field 'wait_Content'", TextView.class);
    target.read_card_layout = Utils.findRequiredViewAsType(source, R.id.read_card_layout, "field 'read_card_layout'", LinearLayout.class);
    target.wait_layout = Utils.findRequiredViewAsType(source, R.id.wait_layout, "field 'wait_layout'", LinearLayout.class);
    target.wait_gif = Utils.findRequiredViewAsType(source, R.id.wait_gif, "field 'wait_gif'", ImageView.class);
    target.nfc_image = Utils.findRequiredViewAsType(source, R.id.nfc_image, "field 'nfc_image'", ImageView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.progressbar_check_c = Utils.findRequiredViewAsType(source, R.id.progressbar_check_c, "field 'progressbar_check_c'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    VerifyCardOnline target = this.target;
    // A binding can be cleared only once; a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wait_Content = null;
    target.read_card_layout = null;
    target.wait_layout = null;
    target.wait_gif = null;
    target.nfc_image = null;
    target.progressbar = null;
    target.progressbar_check_c = null;

    // Base bindings are released after this class's fields, the reverse of the constructor's
    // order.
    super.unbind();
  }
}
