// Generated code from Butter Knife. Do not modify!
package com.torsanor.xdt.ui.activity.qrcode;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds 22 views of QrCodeOffLineActivity: the same ids and fields as QrCodeActivity's binding
 * plus pay_way_line. The nine clickable ones all forward to onViewClicked(p0).
 */
public class QrCodeOffLineActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QrCodeOffLineActivity target;

  /**
   * Each of the nine view fields keeps one clickable view so unbind can remove its listener.
   */
  private View view2131230989;

  private View view2131230956;

  private View view2131230874;

  private View view2131231028;

  private View view2131230889;

  private View view2131231064;

  private View view2131230986;

  private View view2131230895;

  private View view2131231077;

  @UiThread
  public QrCodeOffLineActivity_ViewBinding(QrCodeOffLineActivity target) {
    // Uses the window's decor view as the root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrCodeOffLineActivity_ViewBinding(final QrCodeOffLineActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Lookups run in a different order than in QrCodeActivity's binding, but each id maps to the
    // same field name and type.
    target.payWay = Utils.findRequiredViewAsType(source, R.id.pay_way, "field 'payWay'", TextView.class);
    // The view is looked up once, cast into payWayManager, and kept for unbind before the listener
    // is attached.
    view = Utils.findRequiredView(source, R.id.pay_way_manager, "field 'payWayManager' and method 'onViewClicked'");
    target.payWayManager = Utils.castView(view, R.id.pay_way_manager, "field 'payWayManager'", TextView.class);
    view2131230989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view, so onViewClicked can tell this view apart from the other eight.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_line, "field 'openLine' and method 'onViewClicked'");
    target.openLine = Utils.castView(view, R.id.open_line, "field 'openLine'", TextView.class);
    view2131230956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fail_refresh_tv, "field 'fail_refresh' and method 'onViewClicked'");
    target.fail_refresh = Utils.castView(view, R.id.fail_refresh_tv, "field 'fail_refresh'", TextView.class);
    view2131230874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // reason is filled from the id reason_tv and gets no listener.
    target.reason = Utils.findRequiredViewAsType(source, R.id.reason_tv, "field 'reason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refresh_tv, "field 'refresh' and method 'onViewClicked'");
    target.refresh = Utils.castView(view, R.id.refresh_tv, "field 'refresh'", TextView.class);
    view2131231028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.jpHint = Utils.findRequiredViewAsType(source, R.id.jp_hint, "field 'jpHint'", TextView.class);
    target.qrImg = Utils.findRequiredViewAsType(source, R.id.qr_img, "field 'qrImg'", ImageView.class);
    // tvTitle comes from the id title, while mTvTitle below comes from tv_title.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iknown_btn, "field 'iKnown' and method 'onViewClicked'");
    target.iKnown = Utils.castView(view, R.id.iknown_btn, "field 'iKnown'", Button.class);
    view2131230889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.submit_btn, "field 'btnSubmit'", Button.class);
    view2131231064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_way_btn, "field 'pay_way_btn' and method 'onViewClicked'");
    target.pay_way_btn = Utils.castView(view, R.id.pay_way_btn, "field 'pay_way_btn'", Button.class);
    view2131230986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cast to the support-library Toolbar, so a layout view of any other class makes binding
    // throw.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.img_right, "field 'baseTopButtRight' and method 'onViewClicked'");
    target.baseTopButtRight = Utils.castView(view, R.id.img_right, "field 'baseTopButtRight'", ImageView.class);
    view2131230895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tel_btn, "field 'telBtn' and method 'onViewClicked'");
    target.telBtn = Utils.castView(view, R.id.tel_btn, "field 'telBtn'", Button.class);
    view2131231077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.activityQrCode = Utils.findRequiredViewAsType(source, R.id.activity_qr_code, "field 'activityQrCode'", LinearLayout.class);
    // pay_way_line is the one layout bound here beyond QrCodeActivity's set. Like the other
    // LinearLayouts, it gets no listener.
    target.pay_way_line = Utils.findRequiredViewAsType(source, R.id.pay_way_line, "field 'pay_way_line'", LinearLayout.class);
    target.qrNormal = Utils.findRequiredViewAsType(source, R.id.qr_normal, "field 'qrNormal'", LinearLayout.class);
    target.qrFail = Utils.findRequiredViewAsType(source, R.id.qr_fail, "field 'qrFail'", LinearLayout.class);
    // Last lookup. If any earlier id is missing, binding throws before reaching it.
    target.hintLayout = Utils.findRequiredViewAsType(source, R.id.hint_layout, "field 'hintLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QrCodeOffLineActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 22 fields, including pay_way_line, are cleared so the activity drops its view
    // references.
    target.payWay = null;
    target.payWayManager = null;
    target.openLine = null;
    target.fail_refresh = null;
    target.reason = null;
    target.refresh = null;
    target.jpHint = null;
    target.qrImg = null;
    target.tvTitle = null;
    target.iKnown = null;
    target.btnSubmit = null;
    target.pay_way_btn = null;
    target.toolbar = null;
    target.baseTopButtRight = null;
    target.telBtn = null;
    target.mTvTitle = null;
    target.tvRight = null;
    target.activityQrCode = null;
    target.pay_way_line = null;
    target.qrNormal = null;
    target.qrFail = null;
    target.hintLayout = null;

    // Listeners are detached because each one holds the activity through the captured target.
    view2131230989.setOnClickListener(null);
    view2131230989 = null;
    view2131230956.setOnClickListener(null);
    view2131230956 = null;
    view2131230874.setOnClickListener(null);
    view2131230874 = null;
    view2131231028.setOnClickListener(null);
    view2131231028 = null;
    view2131230889.setOnClickListener(null);
    view2131230889 = null;
    view2131231064.setOnClickListener(null);
    view2131231064 = null;
    view2131230986.setOnClickListener(null);
    view2131230986 = null;
    view2131230895.setOnClickListener(null);
    view2131230895 = null;
    view2131231077.setOnClickListener(null);
    view2131231077 = null;

    // Runs last, so the base class unbinds its own views after this class has finished.
    super.unbind();
  }
}
