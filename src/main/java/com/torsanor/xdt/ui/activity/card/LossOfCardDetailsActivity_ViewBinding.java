/*
 * Looks up the detail activity's views by id, stores them in its fields, and sends clicks on the
 * hotline button to onViewClicked; unbind clears these fields and removes the listener.
 */
package com.torsanor.xdt.ui.activity.card;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class LossOfCardDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LossOfCardDetailsActivity target;

    /**
     * Holds the button view itself so unbind can detach its listener after target's fields are set
     * to null.
     */
    private View view2131231082;

    @UiThread
    public LossOfCardDetailsActivity_ViewBinding(LossOfCardDetailsActivity target) {
        // With no root given, views are found under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LossOfCardDetailsActivity_ViewBinding(final LossOfCardDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        // A "required" lookup throws if the id is missing from the layout or the view has another
        // type; the quoted text names the field in that error.
        target.orderStateImg = Utils.findRequiredViewAsType(source, R.id.order_state_img, "field 'orderStateImg'", ImageView.class);
        target.orderState = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
        target.cardList = Utils.findRequiredViewAsType(source, R.id.card_list, "field 'cardList'", RecyclerView.class);
        target.cardListFail = Utils.findRequiredViewAsType(source, R.id.card_list_fail, "field 'cardListFail'", RecyclerView.class);
        target.tvResultInfo = Utils.findRequiredViewAsType(source, R.id.tv_result_info, "field 'tvResultInfo'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.kf_btn, "field 'kfBtn' and method 'onViewClicked'");
        target.kfBtn = Utils.castView(view, R.id.kf_btn, "field 'kfBtn'", Button.class);
        view2131231082 = view;
        // The debouncing listener ignores further clicks that come in close succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LossOfCardDetailsActivity target = this.target;
        // A second call to unbind fails here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderStateImg = null;
        target.orderState = null;
        target.cardList = null;
        target.cardListFail = null;
        target.tvResultInfo = null;
        target.kfBtn = null;

        view2131231082.setOnClickListener(null);
        view2131231082 = null;

        // The base binding clears its own fields after this class's fields are cleared.
        super.unbind();
    }
}
