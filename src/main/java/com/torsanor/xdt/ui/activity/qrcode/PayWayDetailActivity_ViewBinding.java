/*
 * Connects PayWayDetailActivity's view fields and its shared onClick(View) handler to the layout's
 * views, and releases them on unbind. After the base binding runs, each view is looked up by id
 * and cast to its field type. do_btn and tv_right both get a listener that passes the clicked view
 * on, which lets onClick switch on the view id. unbind may run only once and clears every field
 * and both listeners.
 */
package com.torsanor.xdt.ui.activity.qrcode;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class PayWayDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PayWayDetailActivity target;

  private View doBtnView;

  private View tvRightView;

  @UiThread
  public PayWayDetailActivity_ViewBinding(PayWayDetailActivity target) {
    // The decor view is the lookup root, so this form needs setContentView to have run first, as
    // it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayWayDetailActivity_ViewBinding(final PayWayDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.imgPayWay = Utils.findRequiredViewAsType(source, R.id.img_pay_way, "field 'imgPayWay'", ImageView.class);
    target.payWay = Utils.findRequiredViewAsType(source, R.id.pay_way, "field 'payWay'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.signStatus = Utils.findRequiredViewAsType(source, R.id.sign_status, "field 'signStatus'", TextView.class);
    // Each clickable view is also kept in its own field, separate from the typed target field, so
    // unbind can detach its listener.
    View view = Utils.findRequiredView(source, R.id.do_btn, "field 'doBtn' and method 'onClick'");
    target.doBtn = Utils.castView(view, R.id.do_btn, "field 'doBtn'", Button.class);
    doBtnView = view;
    // Debouncing drops extra clicks until the main thread has handled the current one, so a fast
    // double tap reaches onClick once and sends sign or setDefaultSign a single time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The local view variable is reused for the second clickable view, while tvRightView keeps its
    // own reference to it.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayWayDetailActivity target = this.target;
    // Calling unbind a second time fails here rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPayWay = null;
    target.payWay = null;
    target.hint = null;
    target.signStatus = null;
    target.doBtn = null;
    target.tvRight = null;

    doBtnView.setOnClickListener(null);
    doBtnView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    // The base binding is released after this class's own fields and listeners.
    super.unbind();
  }
}
