/*
 * Binds the six views that RechargeEseCardActivity declares with BindView, using ButterKnife's
 * Utils lookups. Unlike the common-card binding, it registers no click listeners. The one-argument
 * constructor uses the decor view, so binding must follow setContentView. The two-argument
 * constructor lets the base binding fill its own fields first. The unbind method may run once: it
 * clears target, then nulls each field, then calls the base unbind.
 */
package com.torsanor.xdt.ui.activity.card.recharge;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class RechargeEseCardActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RechargeEseCardActivity target;

    @UiThread
    public RechargeEseCardActivity_ViewBinding(RechargeEseCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeEseCardActivity_ViewBinding(RechargeEseCardActivity target, View source) {
        super(target, source);

        this.target = target;

        // The lookup throws if an id is missing or has another view type, and the quoted text
        // names the field.
        target.wait_Content = Utils.findRequiredViewAsType(source, R.id.wait_Content, "field 'wait_Content'", TextView.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'tip'", TextView.class);
        target.read_card_layout = Utils.findRequiredViewAsType(source, R.id.read_card_layout, "field 'read_card_layout'", RelativeLayout.class);
        target.wait_layout = Utils.findRequiredViewAsType(source, R.id.wait_layout, "field 'wait_layout'", LinearLayout.class);
        target.wait_gif = Utils.findRequiredViewAsType(source, R.id.wait_gif, "field 'wait_gif'", ImageView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        RechargeEseCardActivity target = this.target;
        // A repeated unbind throws here instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call is caught by the guard above.
        this.target = null;

        target.wait_Content = null;
        target.tip = null;
        target.read_card_layout = null;
        target.wait_layout = null;
        target.wait_gif = null;
        target.progressbar = null;

        super.unbind();
    }
}
