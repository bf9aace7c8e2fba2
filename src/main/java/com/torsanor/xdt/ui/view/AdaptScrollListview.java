/*
 * ListView that measures its height with an AT_MOST bound large enough for every row. It therefore
 * reports its full content height and leaves scrolling to a surrounding scroll container.
 */
package com.torsanor.xdt.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的ListView：高度随内容全部展开，放在ScrollView里使用
 */
public class AdaptScrollListview extends ListView {

    public AdaptScrollListview(Context context) {
        super(context);
    }

    public AdaptScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdaptScrollListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in the remaining
        // 30. Integer.MAX_VALUE >> 2 is 536870911, which fits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
