/*
 * Connects RechargeSztActivity's three bound fields (the amount grid, the remark input and the
 * recharge-process layout) to their views and clears them on unbind. The one-argument constructor
 * searches the window's decor view. The two-argument constructor searches a given view. Each
 * lookup throws if a view is missing or has the wrong type, so the layout must contain all three
 * ids.
 */
package com.torsanor.xdt.ui.activity.recharge;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import com.torsanor.xdt.ui.view.HomeGrid;

public class RechargeSztActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RechargeSztActivity target;

    @UiThread
    public RechargeSztActivity_ViewBinding(RechargeSztActivity target) {
        // The window's decor view is the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeSztActivity_ViewBinding(RechargeSztActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails immediately if the id is absent or the view is not of the expected
        // class.
        target.tagGrid = Utils.findRequiredViewAsType(source, R.id.tagGrid, "field 'tagGrid'", HomeGrid.class);
        target.remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'remark'", EditText.class);
        target.cardRechargeProcessLayout = Utils.findRequiredViewAsType(source, R.id.card_recharge_process_layout, "field 'cardRechargeProcessLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RechargeSztActivity target = this.target;
        // A second unbind throws, because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to its views.
        target.tagGrid = null;
        target.remark = null;
        target.cardRechargeProcessLayout = null;

        super.unbind();
    }
}
