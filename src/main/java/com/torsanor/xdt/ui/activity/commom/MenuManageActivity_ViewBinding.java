// Generated code from Butter Knife. Do not modify!
package com.torsanor.xdt.ui.activity.commom;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.internal.Utils;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class MenuManageActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Bound activity; unbind nulls it and throws if it is already null.
   */
  private MenuManageActivity target;

  @UiThread
  public MenuManageActivity_ViewBinding(MenuManageActivity target) {
    // Lookups use the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuManageActivity_ViewBinding(MenuManageActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if recyclerView is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // tvRight is bound as a field only; no click handler is attached here.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a repeated unbind fails at the null check above.
    this.target = null;

    target.mRecyclerView = null;
    target.tvRight = null;

    // The base class releases its bindings last.
    super.unbind();
  }
}
