/*
 * Plain input box with the same ClearIcon behaviour: the icon is built in each constructor,
 * refreshed on text and focus changes, and gets touches first.
 */
package com.torsanor.xdt.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带清除按钮的输入框
 */
public class ClearEditText extends AppCompatEditText {
    private ClearIcon clearIcon;

    public ClearEditText(Context context) {
        super(context);
        clearIcon = new ClearIcon(this);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = new ClearIcon(this);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = new ClearIcon(this);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 父类构造时也会调用，此时clearIcon还未创建
        if (clearIcon != null) {
            clearIcon.update();
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Focus is part of the show rule, so leaving the box hides the icon and entering it shows
        // the icon again if text is present.
        clearIcon.update();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A lift on the visible icon clears the text and returns true, so the superclass skips
        // that event.
        return clearIcon.onTouch(event) || super.onTouchEvent(event);
    }
}
