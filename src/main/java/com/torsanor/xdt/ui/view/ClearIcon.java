/*
 * Shared helper that owns the clear drawable for one EditText: update puts it into or takes it out
 * of the right compound slot, and onTouch turns a lift over that slot into an empty text.
 */
package com.torsanor.xdt.ui.view;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.widget.EditText;

import com.torsanor.xdt.R;

/**
 * 输入框右侧的清除图标：有焦点且有内容时显示，点击图标清空内容。ClearEditText、AutoClearEditText共用
 */
class ClearIcon {
    private final EditText editText;
    private final Drawable icon;

    ClearIcon(EditText editText) {
        this.editText = editText;
        Drawable right = editText.getCompoundDrawables()[2];
        icon = right != null ? right : ContextCompat.getDrawable(editText.getContext(), R.mipmap.icon_edit_clear);
        // setCompoundDrawables draws with the drawable's own bounds, so intrinsic bounds are set
        // once here.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        update();
    }

    /** 焦点或内容变化后调用 */
    void update() {
        boolean show = editText.isFocused() && editText.length() > 0 && editText.isEnabled();
        Drawable[] d = editText.getCompoundDrawables();
        editText.setCompoundDrawables(d[0], d[1], show ? icon : null, d[3]);
    }

    /** 点在图标上抬起时清空，返回true表示已处理 */
    boolean onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && editText.getCompoundDrawables()[2] != null) {
            int right = editText.getWidth() - editText.getPaddingRight();
            // Only the horizontal span is tested: a width of 600, right padding of 20 and an icon
            // 48 wide give a hit range of 532 to 580 at any height.
            int left = right - icon.getBounds().width();
            if (event.getX() >= left && event.getX() <= right) {
                editText.setText("");
                return true;
            }
        }
        return false;
    }
}
