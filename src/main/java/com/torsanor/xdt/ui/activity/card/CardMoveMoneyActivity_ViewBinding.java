/*
 * Connects CardMoveMoneyActivity's seven annotated view fields to their layout views and releases
 * them again. The one-argument constructor uses the window's decor view as the source. The other
 * looks up each id under the given view and casts it to the field's type. unbind nulls the fields
 * and the target, so a second call throws.
 */
package com.torsanor.xdt.ui.activity.card;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class CardMoveMoneyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CardMoveMoneyActivity target;

  @UiThread
  public CardMoveMoneyActivity_ViewBinding(CardMoveMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardMoveMoneyActivity_ViewBinding(CardMoveMoneyActivity target, View source) {
    // The base class binds its own views from the same source first.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong class, and it
    // names the quoted field in that error.
    target.progressbarCheckC = Utils.findRequiredViewAsType(source, R.id.progressbar_check_c, "field 'progressbarCheckC'", ProgressBar.class);
    target.nfcImage = Utils.findRequiredViewAsType(source, R.id.nfc_image, "field 'nfcImage'", ImageView.class);
    target.readCardLayout = Utils.findRequiredViewAsType(source, R.id.read_card_layout, "field 'readCardLayout'", LinearLayout.class);
    target.waitGif = Utils.findRequiredViewAsType(source, R.id.wait_gif, "field 'waitGif'", ImageView.class);
    target.waitContent = Utils.findRequiredViewAsType(source, R.id.wait_Content, "field 'waitContent'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.waitLayout = Utils.findRequiredViewAsType(source, R.id.wait_layout, "field 'waitLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CardMoveMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressbarCheckC = null;
    target.nfcImage = null;
    target.readCardLayout = null;
    target.waitGif = null;
    target.waitContent = null;
    target.progressbar = null;
    target.waitLayout = null;

    // The base binding is released after this class's fields.
    super.unbind();
  }
}
