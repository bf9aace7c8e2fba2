/*
 * Autocomplete input box whose trailing clear icon is run by a ClearIcon created in every
 * constructor; text and focus changes make the icon re-check whether to show, and touches reach
 * the icon before the autocomplete view.
 */
package com.torsanor.xdt.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带清除按钮、可下拉提示历史记录的输入框
 */
public class AutoClearEditText extends AppCompatAutoCompleteTextView {
    private ClearIcon clearIcon;

    public AutoClearEditText(Context context) {
        super(context);
        clearIcon = new ClearIcon(this);
    }

    public AutoClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = new ClearIcon(this);
    }

    public AutoClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = new ClearIcon(this);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The superclass constructor can already deliver text changes before clearIcon is
        // assigned, so the null check skips those early calls.
        if (clearIcon != null) {
            clearIcon.update();
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        clearIcon.update();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the icon consumes a lift over itself, the || short-circuits and the superclass
        // never sees that event.
        return clearIcon.onTouch(event) || super.onTouchEvent(event);
    }
}
