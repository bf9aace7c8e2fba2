/*
 * Builds a full-size overlay for one Activity: setters record options, initView wraps the content
 * view and an optional close mark in a centred container on a tinted backdrop, show attaches the
 * backdrop to the window or content area with an optional drop-in animation, and dismiss fades it
 * out and detaches it. Calls go setters, then initView, then show; isShowing guards against
 * showing or dismissing twice.
 */
package com.torsanor.xdt.ui.view.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 带动画的弹框：在页面上盖一层半透明背景，内容视图居中，从上方弹入；右上角的"×"关闭
 */
public class AnimDialogUtils {

    /** 从上方弹入 */
    public static final int ANIM_STYLE_TOP = -11;

    private final Activity activity;
    private boolean isAnimBackViewTransparent = false;
    private boolean isDialogCloseable = true;
    private int backViewColor = Color.parseColor("#bf000000");
    private View.OnClickListener onCloseClickListener;
    private boolean isOverScreen = true;
    private FrameLayout backView;
    private FrameLayout container;
    private boolean isShowing;

    private AnimDialogUtils(Activity activity) {
        this.activity = activity;
    }

    /** 每次得到一个新的弹框 */
    public static AnimDialogUtils getInstance(Activity activity) {
        return new AnimDialogUtils(activity);
    }

    public AnimDialogUtils setAnimBackViewTransparent(boolean animBackViewTransparent) {
        isAnimBackViewTransparent = animBackViewTransparent;
        return this;
    }

    public AnimDialogUtils setDialogCloseable(boolean dialogCloseable) {
        isDialogCloseable = dialogCloseable;
        return this;
    }

    public AnimDialogUtils setDialogBackViewColor(int color) {
        backViewColor = color;
        return this;
    }

    public AnimDialogUtils setOnCloseClickListener(View.OnClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
        return this;
    }

    /** true 盖住整个窗口（含状态栏），false 只盖内容区 */
    public AnimDialogUtils setOverScreen(boolean overScreen) {
        isOverScreen = overScreen;
        return this;
    }

    public AnimDialogUtils initView(View contentView) {
        // Transparency, color and the close mark are read here, so their setters take effect only
        // if called before initView.
        backView = new FrameLayout(activity);
        backView.setBackgroundColor(isAnimBackViewTransparent ? Color.TRANSPARENT : backViewColor);
        // A clickable backdrop consumes touches, so the page underneath cannot be tapped while the
        // overlay is up.
        backView.setClickable(true);
        container = new FrameLayout(activity);
        container.addView(contentView);
        if (isDialogCloseable) {
            TextView close = new TextView(activity);
            close.setText("×");
            close.setTextSize(28);
            close.setTextColor(Color.WHITE);
            close.setPadding(24, 0, 24, 0);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal starts before the caller's listener runs; the listener is read at
                    // click time, so it may be set after initView.
                    dismiss(1);
                    if (onCloseClickListener != null) {
                        onCloseClickListener.onClick(v);
                    }
                }
            });
            container.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        backView.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return this;
    }

    /**
     * 显示：animStyle 为 ANIM_STYLE_TOP 时从上方弹入，其他值直接出现；bounciness 越大回弹越明显，speed 越大越快
     */
    public void show(int animStyle, double bounciness, double speed) {
        // Does nothing before initView or while already showing.
        if (isShowing || backView == null) {
            return;
        }
        isShowing = true;
        // A dismiss fade may still be running; cancelling it also keeps its end action from
        // detaching the view, and alpha goes back to full.
        backView.animate().cancel();
        backView.setAlpha(1f);
        // After a cancelled fade the backdrop may still be attached, so it is detached before
        // being added to the current parent.
        ViewGroup oldParent = (ViewGroup) backView.getParent();
        if (oldParent != null) {
            oldParent.removeView(backView);
        }
        parent().addView(backView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (animStyle == ANIM_STYLE_TOP) {
            // Starts a full screen height above its place and animates down to it.
            container.setTranslationY(-activity.getResources().getDisplayMetrics().heightPixels);
            // Tension is bounciness/4, so 8 gives 2; duration is 800 ms divided by speed floored
            // at 0.1, so speed 2 gives 400 ms and speed 0 gives 8000 ms.
            container.animate().translationY(0)
                    .setInterpolator(new OvershootInterpolator((float) bounciness / 4))
                    .setDuration((long) (800 / Math.max(speed, 0.1)))
                    .start();
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * 关闭：淡出后移除（各 animStyle 都是淡出）
     */
    public void dismiss(int animStyle) {
        // Returns early before show or once already dismissed; isShowing drops at once, so show
        // can run again while the fade is still going.
        if (!isShowing) {
            return;
        }
        isShowing = false;
        backView.animate().alpha(0).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                ViewGroup p = (ViewGroup) backView.getParent();
                if (p != null) {
                    p.removeView(backView);
                }
            }
        }).start();
    }

    private ViewGroup parent() {
        // Read at each show, so changing isOverScreen between shows moves the overlay.
        return isOverScreen ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
    }
}
