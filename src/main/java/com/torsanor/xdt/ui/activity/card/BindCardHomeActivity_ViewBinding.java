/*
 * Connects BindCardHomeActivity's progress bar, NFC image and Bluetooth entry fields to the views
 * in its layout and clears them in unbind. No click listener is set here; the Bluetooth entry's
 * listener is attached in BindCardHomeActivity.init.
 */
package com.torsanor.xdt.ui.activity.card;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class BindCardHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BindCardHomeActivity target;

  @UiThread
  public BindCardHomeActivity_ViewBinding(BindCardHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindCardHomeActivity_ViewBinding(BindCardHomeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar_check_c, "field 'progressbar'", ProgressBar.class);
    target.nfc_image = Utils.findRequiredViewAsType(source, R.id.nfc_image, "field 'nfc_image'", ImageView.class);
    target.ble_device = Utils.findRequiredViewAsType(source, R.id.ble_device_bind_card, "field 'ble_device'", TextView.class);
  }

  @Override
  public void unbind() {
    BindCardHomeActivity target = this.target;
    // A second unbind call throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressbar = null;
    target.nfc_image = null;
    target.ble_device = null;

    super.unbind();
  }
}
