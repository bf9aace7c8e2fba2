/*
 * Fills QrCodeResultActivity's view fields from the layout by id and routes clicks on the submit
 * and cancel buttons to onViewClicked; unbind reverses every step. The Utils lookups fail when an
 * id is missing from source or has another type, naming the field in the message.
 */
package com.torsanor.xdt.ui.activity.qrcode;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class QrCodeResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QrCodeResultActivity target;

  /**
   * The two button views are kept so unbind can detach their click listeners.
   */
  private View view2131231418;

  private View view2131230860;

  @UiThread
  public QrCodeResultActivity_ViewBinding(QrCodeResultActivity target) {
    // Binds against the window's decor view, which holds the layout only after setContentView, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrCodeResultActivity_ViewBinding(final QrCodeResultActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.resultImg = Utils.findRequiredViewAsType(source, R.id.result_img, "field 'resultImg'", ImageView.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);
    target.beMoney = Utils.findRequiredViewAsType(source, R.id.be_money, "field 'beMoney'", TextView.class);
    target.oweMoney = Utils.findRequiredViewAsType(source, R.id.owe_money, "field 'oweMoney'", TextView.class);
    target.backMoney = Utils.findRequiredViewAsType(source, R.id.back_money, "field 'backMoney'", TextView.class);
    target.backTime = Utils.findRequiredViewAsType(source, R.id.back_time, "field 'backTime'", TextView.class);
    target.detailLayout = Utils.findRequiredViewAsType(source, R.id.detail_layout, "field 'detailLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view2131231418 = view;
    // DebouncingOnClickListener filters repeated taps before passing the view on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
    view2131230860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityApplyResult = Utils.findRequiredViewAsType(source, R.id.activity_apply_result, "field 'activityApplyResult'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QrCodeResultActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultImg = null;
    target.result = null;
    target.reason = null;
    target.beMoney = null;
    target.oweMoney = null;
    target.backMoney = null;
    target.backTime = null;
    target.detailLayout = null;
    target.submitBtn = null;
    target.cancelBtn = null;
    target.activityApplyResult = null;

    // Removing the listeners drops the buttons' references to the activity through target.
    view2131231418.setOnClickListener(null);
    view2131231418 = null;
    view2131230860.setOnClickListener(null);
    view2131230860 = null;

    super.unbind();
  }
}
