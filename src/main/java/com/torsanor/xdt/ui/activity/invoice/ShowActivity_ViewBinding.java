// Generated code from Butter Knife. Do not modify!
package com.torsanor.xdt.ui.activity.invoice;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;
import uk.co.senab.photoview.PhotoView;

public class ShowActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Bound activity; unbind clears it, so a repeat call throws.
   */
  private ShowActivity target;

  /**
   * Saved views for btn_save, tv_right, img_ad and invoice_detail, kept so unbind can detach their
   * listeners.
   */
  private View view2131230804;

  private View view2131231099;

  private View view2131230892;

  private View view2131230898;

  @UiThread
  public ShowActivity_ViewBinding(ShowActivity target) {
    // The decor view is the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowActivity_ViewBinding(final ShowActivity target, View source) {
    // Base bindings are made first.
    super(target, source);

    this.target = target;

    View view;
    // Throws if photo_view is missing or is not a PhotoView.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view2131230804 = view;
    // All four handlers pass the clicked view to onViewClicked, so it must branch on that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131231099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvSaveAddress is bound without a click handler.
    target.tvSaveAddress = Utils.findRequiredViewAsType(source, R.id.tv_save_address, "field 'tvSaveAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_ad, "field 'imgAd' and method 'onViewClicked'");
    target.imgAd = Utils.castView(view, R.id.img_ad, "field 'imgAd'", ImageView.class);
    view2131230892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // invoice_detail gets a handler but no field, so the message names only the method.
    view = Utils.findRequiredView(source, R.id.invoice_detail, "method 'onViewClicked'");
    view2131230898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShowActivity target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // invoice_detail has no field, so only five fields are cleared.
    target.photoView = null;
    target.btnSave = null;
    target.tvRight = null;
    target.tvSaveAddress = null;
    target.imgAd = null;

    // Listeners are detached so the four views no longer reference the activity.
    view2131230804.setOnClickListener(null);
    view2131230804 = null;
    view2131231099.setOnClickListener(null);
    view2131231099 = null;
    view2131230892.setOnClickListener(null);
    view2131230892 = null;
    view2131230898.setOnClickListener(null);
    view2131230898 = null;

    // Base bindings are released last.
    super.unbind();
  }
}
