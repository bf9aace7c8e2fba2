// Generated code from Butter Knife. Do not modify!
package com.torsanor.xdt.ui.activity.invoice;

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
import com.torsanor.xdt.ui.view.AdaptScrollListview;
import java.lang.IllegalStateException;
import java.lang.Override;

public class InvoiceIndexActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Bound activity; unbind nulls it, after which a second unbind throws.
   */
  private InvoiceIndexActivity target;

  /**
   * btn_make's view, held so its listener can be removed.
   */
  private View view2131230802;

  /**
   * tv_right's view, held so its listener can be removed.
   */
  private View view2131231099;

  /**
   * card_layout's view; it is held only here, since the activity has no field for it.
   */
  private View view2131231330;

  @UiThread
  public InvoiceIndexActivity_ViewBinding(InvoiceIndexActivity target) {
    // Lookups run under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceIndexActivity_ViewBinding(final InvoiceIndexActivity target, View source) {
    // The base class binds first.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is missing or the view is of
    // another class.
    target.imageOperate = Utils.findRequiredViewAsType(source, R.id.image_operate, "field 'imageOperate'", ImageView.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'noContent'", TextView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
    target.imgNoData = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'imgNoData'", ImageView.class);
    target.buttonAllSelect = Utils.findRequiredViewAsType(source, R.id.button_all_select, "field 'buttonAllSelect'", ImageView.class);
    // list is typed as AdaptScrollListview, so the layout must use that class at R.id.list.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", AdaptScrollListview.class);
    target.billMoney = Utils.findRequiredViewAsType(source, R.id.bill_money, "field 'billMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_make, "field 'btnMake' and method 'onClick'");
    target.btnMake = Utils.castView(view, R.id.btn_make, "field 'btnMake'", Button.class);
    view2131230802 = view;
    // btnMake, tvRight and the card layout all call onClick with the clicked view, so onClick has
    // to branch on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131231099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // middleLine is bound as a plain View, with no cast.
    target.middleLine = Utils.findRequiredView(source, R.id.middle_line, "field 'middleLine'");
    target.checkboxLayout = Utils.findRequiredViewAsType(source, R.id.checkbox_layout, "field 'checkboxLayout'", LinearLayout.class);
    target.sztCardNo = Utils.findRequiredViewAsType(source, R.id.szt_card_no, "field 'sztCardNo'", TextView.class);
    // Bound for clicks only, so the message names just the method.
    view = Utils.findRequiredView(source, R.id.card_layout, "method 'onClick'");
    view2131231330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceIndexActivity target = this.target;
    // Rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in bind order; the card layout is not among them because it has no field.
    target.imageOperate = null;
    target.noContent = null;
    target.noData = null;
    target.imgNoData = null;
    target.buttonAllSelect = null;
    target.list = null;
    target.billMoney = null;
    target.btnMake = null;
    target.tvRight = null;
    target.middleLine = null;
    target.checkboxLayout = null;
    target.sztCardNo = null;

    // Each listener is removed so the views stop referencing the activity.
    view2131230802.setOnClickListener(null);
    view2131230802 = null;
    view2131231099.setOnClickListener(null);
    view2131231099 = null;
    view2131231330.setOnClickListener(null);
    view2131231330 = null;

    // Base bindings are released last.
    super.unbind();
  }
}
