// Generated code from Butter Knife. Do not modify!
package com.torsanor.xdt.ui.activity.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class SuggestionListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Bound activity; unbind clears it and checks it to reject a repeated unbind.
   */
  private SuggestionListActivity target;

  /**
   * The right-hand image view, kept so unbind can remove its click listener.
   */
  private View view2131230895;

  @UiThread
  public SuggestionListActivity_ViewBinding(SuggestionListActivity target) {
    // Binds against the window's decor view, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuggestionListActivity_ViewBinding(final SuggestionListActivity target, View source) {
    // The base class binds its shared views first.
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent or the view is not of the given
    // class.
    target.imgNoData = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'imgNoData'", ImageView.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'noContent'", TextView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
    // This view is both stored in imgRight and given a click handler, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onViewClicked'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    view2131230895 = view;
    // Clicks go to onViewClicked with no argument, and rapid repeats are filtered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  public void unbind() {
    SuggestionListActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgNoData = null;
    target.noContent = null;
    target.noData = null;
    target.imgRight = null;
    target.list = null;

    // The listener is removed before the field is nulled, so the view no longer holds the
    // activity.
    view2131230895.setOnClickListener(null);
    view2131230895 = null;

    // Base bindings are released last.
    super.unbind();
  }
}
