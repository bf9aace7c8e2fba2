/*
 * Binds the coupon-category list and no-data panel of the card-bag screen from a root view, and
 * clears both on unbind. A second unbind throws because target is cleared first.
 */
package com.torsanor.xdt.ui.activity.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class CardBagActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CardBagActivity target;

    @UiThread
    public CardBagActivity_ViewBinding(CardBagActivity target) {
        // Uses the decor view as the root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CardBagActivity_ViewBinding(CardBagActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view has another type.
        target.cardBagType = Utils.findRequiredViewAsType(source, R.id.card_bag_type, "field 'cardBagType'", ListView.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
    }

    @Override
    public void unbind() {

        CardBagActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call fail fast.
        this.target = null;

        target.cardBagType = null;
        target.noData = null;

        super.unbind();
    }
}
