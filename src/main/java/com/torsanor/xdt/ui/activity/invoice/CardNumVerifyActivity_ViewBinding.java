/*
 * Binds the card-number verification screen's views to fields on the activity and sends taps on
 * the submit button, the date-pick image and the auth image to the activity's single onViewClicked
 * handler. The two-argument constructor looks up each required view by id and assigns it to the
 * activity's field. The one-argument constructor does the same, using the window's decor view as
 * the source. unbind undoes this work in reverse: it clears the activity's fields, detaches the
 * three click listeners and then lets the superclass clear its own bindings.
 */
package com.torsanor.xdt.ui.activity.invoice;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import com.torsanor.xdt.ui.view.ClearEditText;

public class CardNumVerifyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CardNumVerifyActivity target;

  /**
   * The three clickable views are kept here only so unbind can remove their listeners after the
   * target is gone.
   */
  private View submitBtnView;
  private View dataPickView;
  private View authImgView;

  @UiThread
  public CardNumVerifyActivity_ViewBinding(CardNumVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardNumVerifyActivity_ViewBinding(final CardNumVerifyActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if submit_btn is not in the source hierarchy. The description string
    // names both the field and the click method, so the error message can point to either.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    // All three listeners forward to the same onViewClicked, so the activity must tell the taps
    // apart by the view passed in. The debouncing base class ignores a second tap that arrives
    // before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'etCardNum'", ClearEditText.class);
    target.rechargeDate = Utils.findRequiredViewAsType(source, R.id.recharge_date, "field 'rechargeDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.data_pick, "field 'dataPick' and method 'onViewClicked'");
    target.dataPick = Utils.castView(view, R.id.data_pick, "field 'dataPick'", ImageView.class);
    dataPickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dateFrom = Utils.findRequiredViewAsType(source, R.id.date_from, "field 'dateFrom'", RelativeLayout.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.auth_img, "field 'authImg' and method 'onViewClicked'");
    target.authImg = Utils.castView(view, R.id.auth_img, "field 'authImg'", ImageView.class);
    authImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CardNumVerifyActivity target = this.target;
    // A second call to unbind finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitBtn = null;
    target.etCardNum = null;
    target.rechargeDate = null;
    target.dataPick = null;
    target.dateFrom = null;
    target.etAuthCode = null;
    target.authImg = null;

    // Removing the listeners drops the anonymous classes that hold the final target reference, so
    // the views no longer keep the activity reachable.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    dataPickView.setOnClickListener(null);
    dataPickView = null;
    authImgView.setOnClickListener(null);
    authImgView = null;

    // The superclass unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
