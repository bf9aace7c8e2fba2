/*
 * Binds SetGenderActivity's two radio buttons and radio group from a root view, after the base
 * class has done its own bindings. unbind clears those three fields, rejects a second call, and
 * then unbinds the base.
 */
package com.torsanor.xdt.ui.activity.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class SetGenderActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SetGenderActivity target;

  @UiThread
  public SetGenderActivity_ViewBinding(SetGenderActivity target) {
    // Without an explicit root, the window's decor view is used as the source for view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetGenderActivity_ViewBinding(SetGenderActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when a view id is missing or has the wrong type, rather than
    // leaving the field null.
    target.buttonMan = Utils.findRequiredViewAsType(source, R.id.button_man, "field 'buttonMan'", RadioButton.class);
    target.buttonWoman = Utils.findRequiredViewAsType(source, R.id.button_woman, "field 'buttonWoman'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    SetGenderActivity target = this.target;
    // Clearing target on the first unbind makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonMan = null;
    target.buttonWoman = null;
    target.radioGroup = null;

    // The base unbind runs only after this class has cleared its own fields.
    super.unbind();
  }
}
