/*
 * Looks up QrCodeEmojiActivity's five bound views by id in the given root and stores them in its
 * fields. unbind nulls all five and then lets the base binding release its own.
 */
package com.torsanor.xdt.ui.activity.qrcode;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class QrCodeEmojiActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QrCodeEmojiActivity target;

  @UiThread
  public QrCodeEmojiActivity_ViewBinding(QrCodeEmojiActivity target) {
    // Searches the window's decor view, so it must run after setContentView has put the layout in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrCodeEmojiActivity_ViewBinding(QrCodeEmojiActivity target, View source) {
    // The base binding runs first, so the fields BaseActivity binds are filled before this class's
    // own.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the quoted
    // field in the message.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.emoji = Utils.findRequiredViewAsType(source, R.id.emoji, "field 'emoji'", ImageView.class);
    target.noEmoji = Utils.findRequiredViewAsType(source, R.id.no_emoji, "field 'noEmoji'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QrCodeEmojiActivity target = this.target;
    // A second unbind throws because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.recyclerView = null;
    target.swipeToLoadLayout = null;
    target.emoji = null;
    target.noEmoji = null;

    // The base binding is released only after this class's fields have been nulled.
    super.unbind();
  }
}
