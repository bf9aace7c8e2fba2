// Generated code from Butter Knife. Do not modify!
package com.torsanor.xdt.ui.activity.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import com.torsanor.xdt.ui.view.ClearEditText;
import java.lang.IllegalStateException;
import java.lang.Override;

public class SetNickNameActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity whose fields this binding fills; unbind sets it to null, and that is how a second
   * unbind is detected.
   */
  private SetNickNameActivity target;

  /**
   * Save button view, kept so unbind can detach its click listener.
   */
  private View view2131231047;

  @UiThread
  public SetNickNameActivity_ViewBinding(SetNickNameActivity target) {
    // Uses the window's decor view as the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNickNameActivity_ViewBinding(final SetNickNameActivity target, View source) {
    // The base binding runs first, so its views are bound before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    // Throws if the save button id is missing from the layout; the message names both the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", Button.class);
    view2131231047 = view;
    // The debounced listener filters rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SetNickNameActivity target = this.target;
    // A second unbind fails here instead of working on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.saveBtn = null;

    // Detaching the listener drops its reference to the activity.
    view2131231047.setOnClickListener(null);
    view2131231047 = null;

    super.unbind();
  }
}
