// Generated code from Butter Knife. Do not modify!
package com.torsanor.xdt.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.torsanor.xdt.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the toolbar and title of BaseActivity, searching from the window's decor view when no root
 * view is given.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // Optional lookups leave the field null when the layout has no such id, so code using mToolBar
    // or mTvTitle must allow for null.
    target.mToolBar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mTvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
  }
}
