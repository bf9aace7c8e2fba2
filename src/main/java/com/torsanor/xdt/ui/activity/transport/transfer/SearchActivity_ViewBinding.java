// Generated code from Butter Knife. Do not modify!
package com.torsanor.xdt.ui.activity.transport.transfer;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import com.torsanor.xdt.ui.view.ClearEditText;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects a SearchActivity to its layout: the constructor finds the search input, the search text
 * view and the list view and stores them in the activity's fields, and sends clicks on the search
 * view to the activity's no-argument onViewClicked. Each lookup throws IllegalStateException if
 * the id is missing or the view has the wrong type. unbind undoes all of this and works once per
 * binding object.
 */
public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchActivity target;

  private View view2131231048;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With no view given, lookups search the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'searchEdit'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    // Kept so unbind can detach the listener after the activity's field has been nulled.
    view2131231048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mList = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mList'", ListView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;
    target.search = null;
    target.mList = null;

    view2131231048.setOnClickListener(null);
    view2131231048 = null;

    super.unbind();
  }
}
