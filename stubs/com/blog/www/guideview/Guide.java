// Stand-in for the GuideView library's guide (com.blog.www.guideview.Guide), which no registry
// serves: a dim layer over the activity that marks the target and shows the components beside it;
// a tap dismisses it.
package com.blog.www.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {

    private final GuideBuilder config;
    private boolean checkLocInWindow;
    private Mask mask;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    /** true: the target's place is taken from its position in the window, not on the screen. */
    public void setShouldCheckLocInWindow(boolean check) {
        checkLocInWindow = check;
    }

    public void show(Activity activity) {
        if (mask != null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        Rect target = new Rect();
        if (config.target != null) {
            int[] loc = new int[2];
            int[] origin = new int[2];
            if (checkLocInWindow) {
                config.target.getLocationInWindow(loc);
                content.getLocationInWindow(origin);
            } else {
                config.target.getLocationOnScreen(loc);
                content.getLocationOnScreen(origin);
            }
            target.set(loc[0] - origin[0] - config.paddingLeft, loc[1] - origin[1],
                    loc[0] - origin[0] + config.target.getWidth() + config.paddingRight,
                    loc[1] - origin[1] + config.target.getHeight());
        }
        mask = new Mask(activity, target);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component c : config.components) {
            View v = c.getView(inflater);
            v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            place(lp, c, target, v.getMeasuredWidth(), v.getMeasuredHeight());
            mask.addView(v, lp);
        }
        content.addView(mask, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.listener != null) {
            config.listener.onShown();
        }
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mask.getParent();
        if (parent != null) {
            parent.removeView(mask);
        }
        mask = null;
        if (config.listener != null) {
            config.listener.onDismiss();
        }
    }

    private static void place(FrameLayout.LayoutParams lp, Component c, Rect t, int w, int h) {
        int x;
        int y;
        switch (c.getAnchor()) {
            case 1:
                x = t.left - w;
                y = along(c.getFitPosition(), t.top, t.bottom, h);
                break;
            case 2:
                x = t.right;
                y = along(c.getFitPosition(), t.top, t.bottom, h);
                break;
            case 3:
                x = along(c.getFitPosition(), t.left, t.right, w);
                y = t.top - h;
                break;
            default:
                x = along(c.getFitPosition(), t.left, t.right, w);
                y = t.bottom;
                break;
        }
        lp.leftMargin = Math.max(0, x + c.getXOffset());
        lp.topMargin = Math.max(0, y + c.getYOffset());
    }

    private static int along(int fit, int start, int end, int size) {
        if (fit == 16) {
            return start;
        }
        if (fit == 48) {
            return end - size;
        }
        return (start + end - size) / 2;
    }

    private class Mask extends FrameLayout {
        private final Rect target;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        Mask(Context context, Rect target) {
            super(context);
            this.target = target;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.argb(config.alpha, 0, 0, 0));
            if (!config.overlayTarget && !target.isEmpty()) {
                canvas.drawRoundRect(new RectF(target), config.corner, config.corner, clear);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            // With outside touches allowed, a touch off the target goes through to the screen.
            return !config.outsideTouchable || target.contains((int) event.getX(), (int) event.getY());
        }
    }
}
