/*
 * Wires the six view fields of QrcodePayWayAdapter.ItemViewHolder to the views found in a row's
 * item view, and clears them again in unbind. The constructor fills the fields. unbind can run
 * once per binding, because it nulls the stored target and rejects a second call.
 */
package com.torsanor.xdt.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanor.xdt.R;

public class QrcodePayWayAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private QrcodePayWayAdapter.ItemViewHolder target;

    @UiThread
    public QrcodePayWayAdapter$ItemViewHolder_ViewBinding(QrcodePayWayAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has another
        // type, and the quoted field name appears in that error message.
        target.tvPayName = Utils.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'tvPayName'", TextView.class);
        target.payIcon = Utils.findRequiredViewAsType(source, R.id.pay_icon, "field 'payIcon'", ImageView.class);
        target.tvPayDefault = Utils.findRequiredViewAsType(source, R.id.tv_pay_default, "field 'tvPayDefault'", TextView.class);
        target.tvPaySign = Utils.findRequiredViewAsType(source, R.id.tv_pay_sign, "field 'tvPaySign'", TextView.class);
        target.rightArrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'rightArrow'", ImageView.class);
        target.paywayLayout = Utils.findRequiredViewAsType(source, R.id.payway_layout, "field 'paywayLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QrcodePayWayAdapter.ItemViewHolder target = this.target;
        // A second unbind finds the target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPayName = null;
        target.payIcon = null;
        target.tvPayDefault = null;
        target.tvPaySign = null;
        target.rightArrow = null;
        target.paywayLayout = null;
    }
}
