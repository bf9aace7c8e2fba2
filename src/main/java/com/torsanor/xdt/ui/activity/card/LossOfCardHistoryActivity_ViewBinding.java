/*
 * Finds the history activity's RecyclerView by id, stores it in payList, and sets that field back
 * to null on unbind; no click handlers are bound.
 */
package com.torsanor.xdt.ui.activity.card;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class LossOfCardHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LossOfCardHistoryActivity target;

    @UiThread
    public LossOfCardHistoryActivity_ViewBinding(LossOfCardHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LossOfCardHistoryActivity_ViewBinding(LossOfCardHistoryActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if history_list is missing from the layout or is not a RecyclerView.
        target.payList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'payList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LossOfCardHistoryActivity target = this.target;
        // Calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.payList = null;

        super.unbind();
    }
}
