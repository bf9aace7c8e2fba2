// Generated code from Butter Knife. Do not modify!
package com.torsanor.xdt.ui.activity.transport.transfer;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class TransferActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TransferActivity target;

  /**
   * There is one saved view per clickable view. These are the only references left once the
   * activity's fields are nulled, which lets unbind remove the listeners.
   */
  private View view2131231062;

  private View view2131231085;

  private View view2131230857;

  private View view2131231049;

  @UiThread
  public TransferActivity_ViewBinding(TransferActivity target) {
    // Looks up views in the decor view, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferActivity_ViewBinding(final TransferActivity target, View source) {
    // The superclass binds its own views before this class looks up the transfer screen's views.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.startAddress, "field 'startAddress' and method 'onViewClicked'");
    target.startAddress = Utils.castView(view, R.id.startAddress, "field 'startAddress'", TextView.class);
    view2131231062 = view;
    // DebouncingOnClickListener ignores a click that arrives before the reset posted by the
    // previous click has run. A quick double tap therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.transferImg, "field 'transferImg' and method 'onViewClicked'");
    target.transferImg = Utils.castView(view, R.id.transferImg, "field 'transferImg'", ImageView.class);
    view2131231085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endAddress, "field 'endAddress' and method 'onViewClicked'");
    target.endAddress = Utils.castView(view, R.id.endAddress, "field 'endAddress'", TextView.class);
    view2131230857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchBtn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = Utils.castView(view, R.id.searchBtn, "field 'searchBtn'", Button.class);
    view2131231049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TransferActivity target = this.target;
    // Guards against unbinding twice: target is nulled just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startAddress = null;
    target.transferImg = null;
    target.endAddress = null;
    target.searchBtn = null;

    // Each listener is removed and its reference dropped, so the views no longer hold the
    // anonymous listeners that capture the activity.
    view2131231062.setOnClickListener(null);
    view2131231062 = null;
    view2131231085.setOnClickListener(null);
    view2131231085 = null;
    view2131230857.setOnClickListener(null);
    view2131230857 = null;
    view2131231049.setOnClickListener(null);
    view2131231049 = null;

    // Runs last so the base class clears its bindings after this class's.
    super.unbind();
  }
}
