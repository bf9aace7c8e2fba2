/*
 * Connects MessageDetailsActivity's title, date and content text views to the views msg_title,
 * msg_date and msg_content, looking them up in the window's decor view by default, and unbinds by
 * nulling all three fields.
 */
package com.torsanor.xdt.ui.activity.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class MessageDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MessageDetailsActivity target;

    @UiThread
    public MessageDetailsActivity_ViewBinding(MessageDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageDetailsActivity_ViewBinding(MessageDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, naming the quoted
        // field in the message.
        target.msgTitle = Utils.findRequiredViewAsType(source, R.id.msg_title, "field 'msgTitle'", TextView.class);
        target.msgDate = Utils.findRequiredViewAsType(source, R.id.msg_date, "field 'msgDate'", TextView.class);
        target.msgContent = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'msgContent'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageDetailsActivity target = this.target;
        // Unbinding twice throws because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msgTitle = null;
        target.msgDate = null;
        target.msgContent = null;

        super.unbind();
    }
}
