/*
 * Ring progress view: setProgress clamps the value and schedules a redraw, and onDraw paints a
 * grey full circle with a blue arc over it for the stored progress.
 */
package com.torsanor.xdt.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条（启动页倒计时），进度0-100，超出范围按边界处理
 */
public class RoundProgressBar extends View {
    private static final int MAX = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
    }

    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        // postInvalidate, unlike invalidate, may be called off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = 3 * getResources().getDisplayMetrics().density;
        // Subtracting the stroke width keeps the half-width stroke inside the view: 100 by 100 px
        // at density 2 gives a stroke of 6 and a radius of 44.
        float r = Math.min(getWidth(), getHeight()) / 2f - width;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(width);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        oval.set(cx - r, cy - r, cx + r, cy + r);
        // The arc starts at the top and sweeps clockwise; progress 25 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);
    }
}
