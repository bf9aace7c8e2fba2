/*
 * Binds the five profession radio buttons and the radio group of SetProfessionActivity to their
 * fields by view id, and clears them again on unbind. The one-argument constructor searches the
 * activity's window decor view. findRequiredViewAsType throws an exception naming the field if an
 * id is missing or has a different type. The superclass binds the base activity's own views first.
 */
package com.torsanor.xdt.ui.activity.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class SetProfessionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SetProfessionActivity target;

  @UiThread
  public SetProfessionActivity_ViewBinding(SetProfessionActivity target) {
    // Uses the whole window as the search root, so the content view must already be set when
    // binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetProfessionActivity_ViewBinding(SetProfessionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.buttonIt = Utils.findRequiredViewAsType(source, R.id.button_it, "field 'buttonIt'", RadioButton.class);
    target.buttonFinancial = Utils.findRequiredViewAsType(source, R.id.button_financial, "field 'buttonFinancial'", RadioButton.class);
    target.buttonCivilServant = Utils.findRequiredViewAsType(source, R.id.button_civil_servant, "field 'buttonCivilServant'", RadioButton.class);
    target.buttonStudent = Utils.findRequiredViewAsType(source, R.id.button_student, "field 'buttonStudent'", RadioButton.class);
    target.buttonOther = Utils.findRequiredViewAsType(source, R.id.button_other, "field 'buttonOther'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    SetProfessionActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonIt = null;
    target.buttonFinancial = null;
    target.buttonCivilServant = null;
    target.buttonStudent = null;
    target.buttonOther = null;
    target.radioGroup = null;

    // This class nulls its own fields before the superclass unbinds its views.
    super.unbind();
  }
}
