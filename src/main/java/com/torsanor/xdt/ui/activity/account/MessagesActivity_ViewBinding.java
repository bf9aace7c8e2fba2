/*
 * Attaches MessagesActivity's pull list, no-data image, no-data text and no-data container to the
 * views lvmssage, img_no_data, no_content and no_data, searching the window's decor view when no
 * source is given; unbind nulls them so the activity no longer holds the views.
 */
package com.torsanor.xdt.ui.activity.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import com.torsanor.xdt.ui.view.pulllistview.PullListView;

public class MessagesActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MessagesActivity target;

    @UiThread
    public MessagesActivity_ViewBinding(MessagesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessagesActivity_ViewBinding(MessagesActivity target, View source) {
        super(target, source);

        this.target = target;

        // Every lookup is required: a missing id or a view of another class throws with the field
        // name in the message.
        target.ordersListView = Utils.findRequiredViewAsType(source, R.id.lvmssage, "field 'ordersListView'", PullListView.class);
        target.imgNoData = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'imgNoData'", ImageView.class);
        target.noContent = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'noContent'", TextView.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MessagesActivity target = this.target;
        // Guards against a second unbind after target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ordersListView = null;
        target.imgNoData = null;
        target.noContent = null;
        target.noData = null;

        super.unbind();
    }
}
