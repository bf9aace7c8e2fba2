/*
 * Connects OpenCardActivity's fields to the views in its layout and routes their clicks to
 * onViewClicked. The constructor looks up each id under the source view, casts the view to the
 * field's type and stores it. The submit button, the terms text and the line text also get a
 * debouncing click listener that forwards to onViewClicked, and those three views are kept here so
 * unbind can remove the listeners. unbind may run only once: it clears the target's fields,
 * detaches the listeners and then calls the superclass.
 */
package com.torsanor.xdt.ui.activity.qrcode;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class OpenCardActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OpenCardActivity target;

  private View btnSubmit;
  private View tos;
  private View openLine;

  @UiThread
  public OpenCardActivity_ViewBinding(OpenCardActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenCardActivity_ViewBinding(final OpenCardActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // string names the field in that error.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.adImg = Utils.findRequiredViewAsType(source, R.id.ad_img, "field 'adImg'", ImageView.class);
    // Clickable views are first found as plain Views, so the same object can be cast for the
    // field, kept for unbind and given a listener.
    View view = Utils.findRequiredView(source, R.id.submit_btn, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.submit_btn, "field 'btnSubmit'", Button.class);
    btnSubmit = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.isAgree = Utils.findRequiredViewAsType(source, R.id.agree_checkBox, "field 'isAgree'", CheckBox.class);
    target.conditionTextView = Utils.findRequiredViewAsType(source, R.id.condition_textView, "field 'conditionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tos, "field 'tos' and method 'onViewClicked'");
    target.tos = Utils.castView(view, R.id.tos, "field 'tos'", TextView.class);
    tos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.agreeLine = Utils.findRequiredViewAsType(source, R.id.agree_line, "field 'agreeLine'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.open_line, "field 'openLine' and method 'onViewClicked'");
    target.openLine = Utils.castView(view, R.id.open_line, "field 'openLine'", TextView.class);
    openLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityOpenCard = Utils.findRequiredViewAsType(source, R.id.activity_open_card, "field 'activityOpenCard'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OpenCardActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.imgRight = null;
    target.adImg = null;
    target.btnSubmit = null;
    target.isAgree = null;
    target.conditionTextView = null;
    target.tos = null;
    target.agreeLine = null;
    target.openLine = null;
    target.activityOpenCard = null;

    // Listeners are removed through the views kept here, because the target's references were set
    // to null above.
    btnSubmit.setOnClickListener(null);
    btnSubmit = null;
    tos.setOnClickListener(null);
    tos = null;
    openLine.setOnClickListener(null);
    openLine = null;

    super.unbind();
  }
}
