/*
 * Connects RechargeStudentSztActivity's two bound fields to the views in its layout and clears
 * them again on unbind. The one-argument constructor looks them up in the window's decor view. The
 * two-argument constructor looks them up in a given view. Both lookups throw if a view is missing
 * or has the wrong type.
 */
package com.torsanor.xdt.ui.activity.recharge;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import com.torsanor.xdt.ui.view.HomeGrid;

public class RechargeStudentSztActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RechargeStudentSztActivity target;

    @UiThread
    public RechargeStudentSztActivity_ViewBinding(RechargeStudentSztActivity target) {
        // The window's decor view is used as the root for all view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeStudentSztActivity_ViewBinding(RechargeStudentSztActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails immediately if the layout has no view with this id or the view is not
        // of the expected class.
        target.tagGrid = Utils.findRequiredViewAsType(source, R.id.tagGrid, "field 'tagGrid'", HomeGrid.class);
        target.cardRechargeProcessLayout = Utils.findRequiredViewAsType(source, R.id.card_recharge_process_layout, "field 'cardRechargeProcessLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RechargeStudentSztActivity target = this.target;
        // A second unbind throws, because the target reference is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views once the binding is
        // released.
        target.tagGrid = null;
        target.cardRechargeProcessLayout = null;

        super.unbind();
    }
}
