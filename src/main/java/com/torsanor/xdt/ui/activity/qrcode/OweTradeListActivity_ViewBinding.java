/*
 * Connects OweTradeListActivity's annotated view fields and its pay-button click to the views in
 * its layout, and undoes that on unbind. The constructor first lets the base binding run, then
 * looks up each view by id and casts it to the field's type. unbind clears the fields and the
 * button listener and may be called only once.
 */
package com.torsanor.xdt.ui.activity.qrcode;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import com.torsanor.xdt.ui.view.AdaptScrollListview;

public class OweTradeListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OweTradeListActivity target;

  private View btnMakeView;

  @UiThread
  public OweTradeListActivity_ViewBinding(OweTradeListActivity target) {
    // With no explicit root, lookups run against the window's decor view, so the content view must
    // already be set; onCreate sets it before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OweTradeListActivity_ViewBinding(final OweTradeListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", AdaptScrollListview.class);
    // The button is fetched once as a plain View so the same reference can be cast into btnMake
    // and also kept in btnMakeView for unbind to detach.
    View view = Utils.findRequiredView(source, R.id.btn_make, "field 'btnMake' and method 'onClick'");
    target.btnMake = Utils.castView(view, R.id.btn_make, "field 'btnMake'", TextView.class);
    btnMakeView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // current one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'dataLayout'", RelativeLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
    target.imgNoData = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'imgNoData'", ImageView.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'noContent'", TextView.class);
  }

  @Override
  public void unbind() {
    OweTradeListActivity target = this.target;
    // A second unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.btnMake = null;
    target.tvCount = null;
    target.dataLayout = null;
    target.noData = null;
    target.imgNoData = null;
    target.noContent = null;

    btnMakeView.setOnClickListener(null);
    btnMakeView = null;

    // The base binding is released last, the reverse of the constructor, where it was bound first.
    super.unbind();
  }
}
