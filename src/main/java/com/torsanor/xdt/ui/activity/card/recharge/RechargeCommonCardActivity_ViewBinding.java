/*
 * Binds the top-up screen's views to RechargeCommonCardActivity with ButterKnife's Utils lookups.
 * The one-argument constructor uses the activity window's decor view as the lookup root, so the
 * content view must be set before binding. The two-argument constructor lets the base binding run
 * first and then fills this subclass's fields. The unbind method may run only once: it clears
 * target, nulls the fields, detaches the click listener and finally hands over to the base unbind.
 */
package com.torsanor.xdt.ui.activity.card.recharge;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

/**
 * Fills RechargeCommonCardActivity's view fields and wires the tv_cannot_top_up click to onViewClicked;
 * unbind reverses both.
 */
public class RechargeCommonCardActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; null is the marker the guard in unbind checks to
     * detect a second call.
     */
    private RechargeCommonCardActivity target;

    private View view7f0702fb;

    @UiThread
    public RechargeCommonCardActivity_ViewBinding(RechargeCommonCardActivity target) {
        // Binding before setContentView finds none of the ids, so the first required lookup
        // throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeCommonCardActivity_ViewBinding(final RechargeCommonCardActivity target, View source) {
        // The base binding fills the BaseActivity fields from the same root before this class
        // fills its own.
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.tip = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'tip'", TextView.class);
        target.read_card_layout = Utils.findRequiredViewAsType(source, R.id.read_card_layout, "field 'read_card_layout'", RelativeLayout.class);
        target.wait_layout = Utils.findRequiredViewAsType(source, R.id.wait_layout, "field 'wait_layout'", LinearLayout.class);
        target.wait_Content = Utils.findRequiredViewAsType(source, R.id.wait_Content, "field 'wait_Content'", TextView.class);
        target.tvNfc = Utils.findRequiredViewAsType(source, R.id.tv_nfc, "field 'tvNfc'", TextView.class);
        // tv_cannot_top_up is the click target; view7f0702fb keeps it so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.tv_cannot_top_up, "method 'onViewClicked'");
        view7f0702fb = view;
        // The debouncing listener ignores further clicks until the next main-thread frame, so a
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.wait_gif = Utils.findRequiredViewAsType(source, R.id.wait_gif, "field 'wait_gif'", ImageView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        target.progressbar_check_c = Utils.findRequiredViewAsType(source, R.id.progressbar_check_c, "field 'progressbar_check_c'", ProgressBar.class);
        target.nfc_image = Utils.findRequiredViewAsType(source, R.id.nfc_image, "field 'nfc_image'", ImageView.class);
        target.cardRechargeProcessLayout = Utils.findRequiredViewAsType(source, R.id.card_recharge_process_layout, "field 'cardRechargeProcessLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RechargeCommonCardActivity target = this.target;
        // A second unbind fails loudly instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tip = null;
        target.read_card_layout = null;
        target.wait_layout = null;
        target.wait_Content = null;
        target.tvNfc = null;
        target.wait_gif = null;
        target.progressbar = null;
        target.progressbar_check_c = null;
        target.nfc_image = null;
        target.cardRechargeProcessLayout = null;

        // Detaching matters because the anonymous listener holds target, and the view would
        // otherwise keep the activity reachable.
        view7f0702fb.setOnClickListener(null);
        view7f0702fb = null;

        // The base fields are cleared last, after this subclass's own fields.
        super.unbind();
    }
}
