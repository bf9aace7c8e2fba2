/*
 * Binds RechargePhoneActivity's six view fields to the views with matching ids under a root view,
 * and clears them again in unbind. The one-argument constructor uses the window's decor view as
 * the root. Every lookup is required, so a missing or wrongly typed view fails during
 * construction. The base binding is created before the fields are bound and released after they
 * are cleared.
 */
package com.torsanor.xdt.ui.activity.recharge;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import com.torsanor.xdt.ui.view.AutoClearEditText;
import com.torsanor.xdt.ui.view.HomeGrid;

public class RechargePhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RechargePhoneActivity target;

    @UiThread
    public RechargePhoneActivity_ViewBinding(RechargePhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargePhoneActivity_ViewBinding(RechargePhoneActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each findRequiredViewAsType call throws if its id is absent or the view has another
        // type.
        target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", AutoClearEditText.class);
        target.phoneName = Utils.findRequiredViewAsType(source, R.id.phone_name, "field 'phoneName'", TextView.class);
        target.qcellcore = Utils.findRequiredViewAsType(source, R.id.qcellcore, "field 'qcellcore'", TextView.class);
        target.pickContact = Utils.findRequiredViewAsType(source, R.id.pick_contact, "field 'pickContact'", ImageView.class);
        target.callGrid = Utils.findRequiredViewAsType(source, R.id.call_grid, "field 'callGrid'", HomeGrid.class);
        target.flowGrid = Utils.findRequiredViewAsType(source, R.id.flow_grid, "field 'flowGrid'", HomeGrid.class);
    }

    @Override
    public void unbind() {
        RechargePhoneActivity target = this.target;
        // Calling unbind twice throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhoneNum = null;
        target.phoneName = null;
        target.qcellcore = null;
        target.pickContact = null;
        target.callGrid = null;
        target.flowGrid = null;

        super.unbind();
    }
}
