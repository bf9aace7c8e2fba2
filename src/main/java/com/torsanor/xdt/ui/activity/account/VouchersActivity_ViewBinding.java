/*
 * Binds VouchersActivity's four view fields to views in its layout and releases them again. The
 * one-argument constructor uses the window's decor view as the search root. Each lookup is
 * required, so a missing or wrongly typed view fails at binding time with the field name in the
 * message. unbind may run once: it clears the target reference, nulls every bound field and then
 * lets the base binding unbind.
 */
package com.torsanor.xdt.ui.activity.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class VouchersActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VouchersActivity target;

    @UiThread
    public VouchersActivity_ViewBinding(VouchersActivity target) {
        // Delegates with the activity's decor view, so the lookups cover the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VouchersActivity_ViewBinding(VouchersActivity target, View source) {
        // The base binding runs first, with the same target and root view.
        super(target, source);

        this.target = target;

        target.lvvouchers = Utils.findRequiredViewAsType(source, R.id.lvvouchers, "field 'lvvouchers'", ListView.class);
        target.imgNoData = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'imgNoData'", ImageView.class);
        target.noContent = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'noContent'", TextView.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VouchersActivity target = this.target;
        // A second call finds target already null and throws, so unbind must be called at most
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvvouchers = null;
        target.imgNoData = null;
        target.noContent = null;
        target.noData = null;

        // Base unbinding runs last, after this class's own fields are cleared.
        super.unbind();
    }
}
