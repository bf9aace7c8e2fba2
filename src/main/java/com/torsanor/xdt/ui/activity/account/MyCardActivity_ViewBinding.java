/*
 * Fills MyCardActivity's card list, no-data container, right-hand image and no-data text from the
 * views lv_cards, no_data, img_right and no_content, defaulting to the window's decor view; unbind
 * nulls the four fields and then lets the base binding release its own.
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

public class MyCardActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyCardActivity target;

  @UiThread
  public MyCardActivity_ViewBinding(MyCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCardActivity_ViewBinding(MyCardActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each field is required, so a layout lacking any of these ids fails at bind time.
    target.lvCards = Utils.findRequiredViewAsType(source, R.id.lv_cards, "field 'lvCards'", ListView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'noContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCardActivity target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCards = null;
    target.noData = null;
    target.imgRight = null;
    target.noContent = null;

    super.unbind();
  }
}
