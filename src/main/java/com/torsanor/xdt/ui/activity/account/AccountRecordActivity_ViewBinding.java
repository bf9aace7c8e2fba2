/*
 * Binds the account-record screen's list, no-data image, text and panel from a root view into the
 * activity's fields, and routes back-button taps to target.onViewClicked. The base-class binding
 * is built first and released last. Unbind works only once: it clears target before anything else,
 * so a second call throws IllegalStateException.
 */
package com.torsanor.xdt.ui.activity.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import com.torsanor.xdt.ui.view.pulllistview.PullListView;

public class AccountRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AccountRecordActivity target;

    private View backBtnView;

    @UiThread
    public AccountRecordActivity_ViewBinding(AccountRecordActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountRecordActivity_ViewBinding(final AccountRecordActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type; the quoted
        // text names the field in that error.
        target.lvAccountRecord = Utils.findRequiredViewAsType(source, R.id.lv_account_record, "field 'lvAccountRecord'", PullListView.class);
        target.imgNoData = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'imgNoData'", ImageView.class);
        target.noContent = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'noContent'", TextView.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
        // The back button is the click target, kept in backBtnView so unbind can detach it.
        View view = Utils.findRequiredView(source, R.id.include_back_btn, "method 'onViewClicked'");
        backBtnView = view;
        // The debouncing listener filters out rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

    }

    @Override
    public void unbind() {

        AccountRecordActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvAccountRecord = null;
        target.imgNoData = null;
        target.noContent = null;
        target.noData = null;

        // The listener is removed before the view reference is dropped, so the view no longer
        // holds the activity through the anonymous listener.
        backBtnView.setOnClickListener(null);

        backBtnView = null;


        // The subclass fields are released before the base class releases its own bindings.
        super.unbind();
    }
}
