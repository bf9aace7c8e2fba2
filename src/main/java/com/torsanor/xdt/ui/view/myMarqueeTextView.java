/*
 * Text view switched between a looping marquee in mode 1 and end ellipsis in any other mode;
 * scrollMode is also read by isFocused.
 */
package com.torsanor.xdt.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 跑马灯文字：setScrollMode(1)开始一直滚动，0停止
 */
public class myMarqueeTextView extends AppCompatTextView {
    private int scrollMode;

    public myMarqueeTextView(Context context) {
        super(context);
    }

    public myMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public myMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollMode(int mode) {
        scrollMode = mode;
        if (mode == 1) {
            // The marquee runs only on single-line text; -1 repeats without limit, and selecting
            // the view starts it.
            setSingleLine(true);
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            setMarqueeRepeatLimit(-1);
            setSelected(true);
        } else {
            // Single line stays on after leaving mode 1.
            setEllipsize(TextUtils.TruncateAt.END);
            setSelected(false);
        }
    }

    // 滚动时不需要焦点也一直走
    @Override
    public boolean isFocused() {
        return scrollMode == 1 || super.isFocused();
    }
}
