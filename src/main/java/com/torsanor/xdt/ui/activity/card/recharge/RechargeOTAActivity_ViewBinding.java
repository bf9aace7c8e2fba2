/*
 * Finds every annotated view of RechargeOTAActivity inside a root view and writes it into the
 * matching field. It also routes clicks on the complete button to onViewClicked. The one-argument
 * constructor uses the window's decor view as the root, so it needs setContentView to have run
 * first. unbind nulls each field and the click listener, and it works only once because a second
 * call throws IllegalStateException.
 */
package com.torsanor.xdt.ui.activity.card.recharge;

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

public class RechargeOTAActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null between construction and unbind, and it also serves as the already-unbound marker.
     */
    private RechargeOTAActivity target;

    /**
     * Kept so unbind can take the listener off this exact view.
     */
    private View view2131230909;

    @UiThread
    public RechargeOTAActivity_ViewBinding(RechargeOTAActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeOTAActivity_ViewBinding(final RechargeOTAActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from the root or the view has
        // another type, so a layout without any of these ids fails here.
        target.dialogTitleImg = Utils.findRequiredViewAsType(source, R.id.dialogTitleImg, "field 'dialogTitleImg'",
                ImageView.class);
        // The button is fetched as a plain View first so the same instance can be cast for the
        // field and also get the listener.
        view = Utils.findRequiredView(source, R.id.complete_btn, "field 'complete_btn' and method 'onViewClicked'");
        target.complete_btn = Utils.castView(view, R.id.complete_btn, "field 'complete_btn'", Button.class);
        view2131230909 = view;
        // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recharge_tv = Utils.findRequiredViewAsType(source, R.id.recharge_tv, "field 'recharge_tv'",
                TextView.class);
        target.order_number = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'order_number'",
                TextView.class);
        target.order_card_number = Utils.findRequiredViewAsType(source, R.id.order_card_number, "field 'order_card_number'", TextView.class);
        target.order_szt_type = Utils.findRequiredViewAsType(source, R.id.order_szt_type, "field 'order_szt_type'", TextView.class);
        target.order_date = Utils.findRequiredViewAsType(source, R.id.order_date, "field 'order_date'", TextView.class);
        target.result_tx = Utils.findRequiredViewAsType(source, R.id.result_tx, "field 'result_tx'", TextView.class);
        target.order_pay_type = Utils.findRequiredViewAsType(source, R.id.order_pay_type, "field 'order_pay_type'", TextView.class);
        // The divider is bound as a plain View with no cast, matching its field type.
        target.third_pay_line_view = Utils.findRequiredView(source, R.id.third_pay_line_view, "field 'third_pay_line_view'");
        target.third_pay_line = Utils.findRequiredViewAsType(source, R.id.third_pay_line, "field 'third_pay_line'", RelativeLayout.class);
        target.order_third_pay_money = Utils.findRequiredViewAsType(source, R.id.order_third_pay_money, "field 'order_third_pay_money'", TextView.class);
        target.order_account_pay_money = Utils.findRequiredViewAsType(source, R.id.order_account_pay_money, "field 'order_account_pay_money'", TextView.class);
        target.order_voucher_pay_money = Utils.findRequiredViewAsType(source, R.id.order_voucher_pay_money, "field 'order_voucher_pay_money'", TextView.class);
    }

    @Override
    public void unbind() {
        RechargeOTAActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogTitleImg = null;
        target.complete_btn = null;
        target.recharge_tv = null;
        target.order_number = null;
        target.order_card_number = null;
        target.order_szt_type = null;
        target.order_date = null;
        target.result_tx = null;
        target.order_pay_type = null;
        target.third_pay_line_view = null;
        target.third_pay_line = null;
        target.order_third_pay_money = null;
        target.order_account_pay_money = null;
        target.order_voucher_pay_money = null;

        // Clearing the listener drops the view's reference to the listener, which holds the
        // activity.
        view2131230909.setOnClickListener(null);
        view2131230909 = null;

        // The base class releases its own bindings last.
        super.unbind();
    }
}
