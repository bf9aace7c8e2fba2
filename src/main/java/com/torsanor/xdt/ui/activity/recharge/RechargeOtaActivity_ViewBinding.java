/*
 * Connects RechargeOtaActivity to its layout through ButterKnife. The constructors look up tagGrid
 * and mobile_et under a root view and attach a click listener on systemContacts that calls
 * onViewClicked. unbind undoes all of this. The one-argument form uses the activity window's decor
 * view as the root. The base binding is set up first and released last.
 */
package com.torsanor.xdt.ui.activity.recharge;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import com.torsanor.xdt.ui.view.AutoClearEditText;
import com.torsanor.xdt.ui.view.HomeGrid;

public class RechargeOtaActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RechargeOtaActivity target;

    private View view2131231264;

    @UiThread
    public RechargeOtaActivity_ViewBinding(RechargeOtaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeOtaActivity_ViewBinding(final RechargeOtaActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a mismatched layout fails here, at bind time.
        target.tagGrid = Utils.findRequiredViewAsType(source, R.id.tagGrid, "field 'tagGrid'", HomeGrid.class);
        target.mobile_et = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobile_et'", AutoClearEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.systemContacts, "method 'onViewClicked'");
        // The view is kept so unbind can remove its listener.
        view2131231264 = view;
        // Debouncing drops a click that comes too soon after the last one, so quick double taps on
        // systemContacts reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        RechargeOtaActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tagGrid = null;
        target.mobile_et = null;

        view2131231264.setOnClickListener(null);
        view2131231264 = null;

        super.unbind();
    }
}
