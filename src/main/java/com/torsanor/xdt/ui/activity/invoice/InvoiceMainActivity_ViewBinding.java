/*
 * Connects InvoiceMainActivity's two view fields to the views with matching ids under a root view,
 * on top of the base class binding. The one-argument constructor uses the window's decor view as
 * that root. unbind nulls the fields, and calling it a second time throws.
 */
package com.torsanor.xdt.ui.activity.invoice;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import com.torsanor.xdt.ui.view.pulllistview.PullListView;

/**
 * 我的发票
 **/

public class InvoiceMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private InvoiceMainActivity target;

    @UiThread
    public InvoiceMainActivity_ViewBinding(InvoiceMainActivity target) {
        // Delegates to the two-argument form, searching the whole window for the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvoiceMainActivity_ViewBinding(InvoiceMainActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType fails if a view with that id is missing or has the wrong type;
        // the quoted text names the field in that error.
        target.invoiceList = Utils.findRequiredViewAsType(source, R.id.invoice_list, "field 'invoiceList'", PullListView.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes any later unbind call fail with IllegalStateException
        // instead of silently running twice.
        InvoiceMainActivity t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        t.invoiceList = null;
        t.noData = null;
        super.unbind();
    }
}
