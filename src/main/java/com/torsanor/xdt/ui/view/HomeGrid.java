/*
 * GridView that measures tall enough for all its rows, so it can sit inside a scrolling parent,
 * and draws a line along the right and bottom edge of each visible cell after the cells
 * themselves.
 */
package com.torsanor.xdt.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.torsanor.xdt.R;

/**
 * 不滚动的GridView：高度随内容全部展开，放在ScrollView里使用；格子右边和下边画分隔线
 */
public class HomeGrid extends GridView {
    private int lineColor = R.color.base_line_color;
    private final Paint linePaint = new Paint();

    public HomeGrid(Context context) {
        super(context);
    }

    public HomeGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so the size is shifted down two bits to
        // stay a valid, very large AT_MOST limit.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /** 分隔线颜色（颜色资源id） */
    public void setLineColor(int colorRes) {
        lineColor = colorRes;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // lineColor is a resource id, resolved to a color on every draw.
        linePaint.setColor(getResources().getColor(lineColor));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            canvas.drawLine(child.getRight(), child.getTop(), child.getRight(), child.getBottom(), linePaint);
            canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), linePaint);
        }
    }
}
