// Generated code from Butter Knife. Do not modify!
package com.torsanor.xdt.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torsanor.xdt.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds CommonCardFragment's two text views and a click handler on the recharge button, and undoes
 * all of them in unbind.
 */
public class CommonCardFragment_ViewBinding implements Unbinder {
  private CommonCardFragment target;

  /**
   * Kept so unbind can remove the click listener from the recharge button.
   */
  private View view2131231015;

  @UiThread
  public CommonCardFragment_ViewBinding(final CommonCardFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail here with an exception when the id is missing or has the wrong type,
    // rather than leaving a null field.
    target.busInfo = Utils.findRequiredViewAsType(source, R.id.bus_info, "field 'busInfo'", TextView.class);
    target.busName = Utils.findRequiredViewAsType(source, R.id.bus_name, "field 'busName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recharge_btn, "method 'onViewClicked'");
    view2131231015 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so quick repeated taps run onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonCardFragment target = this.target;
    // A second unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.busInfo = null;
    target.busName = null;

    view2131231015.setOnClickListener(null);
    view2131231015 = null;
  }
}
