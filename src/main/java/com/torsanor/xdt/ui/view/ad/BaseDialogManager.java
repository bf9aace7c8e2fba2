/*
 * Shows a caller-supplied view as an animated dialog through AnimDialogUtils. It uses the same
 * height rule and chained options as AdManager, but it inflates no layout and does not delay the
 * show. setContentView must come before showAdDialog, which does nothing while the view is null.
 * dismissAdDialog needs an earlier show that built the AnimDialogUtils instance, and the chained
 * setters only store fields that showAdDialog reads.
 */
package com.torsanor.xdt.ui.view.ad;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import szt.uniriho.com.isztlibrary.utils.DisplayUtil;

/**
 * Describe：弹框管理类
 */
public class BaseDialogManager {

    private DisplayMetrics displayMetrics = new DisplayMetrics();

    private Activity context;
    private View contentView;
    private AnimDialogUtils animDialogUtils;

    public BaseDialogManager(Activity context) {
        this.context = context;
    }

    /**
     * 传递内容视图
     */
    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * Order matters: initView runs first, then the height is set on the content view's layout
     * params, then the dialog is shown at once.
     */
    public void showAdDialog(final int animStyle) {

        if (contentView != null) {
            // 实例化
            animDialogUtils = AnimDialogUtils.getInstance(context)
                    .setAnimBackViewTransparent(isAnimBackViewTransparent)
                    .setDialogCloseable(isDialogCloseable)
                    .setDialogBackViewColor(backViewColor)
                    .setOnCloseClickListener(onCloseClickListener)
                    .setOverScreen(isOverScreen)
                    .initView(contentView);

            // 设置跟布局的高度
            this.setRootContainerHeight();

            animDialogUtils.show(animStyle, bounciness, speed);
        }
    }

    /**
     * 关闭弹框
     */
    public void dismissAdDialog() {
        // Passes 1 unchanged to AnimDialogUtils.dismiss. This throws if showAdDialog never built
        // the instance, including when showAdDialog was called while the content view was still
        // null.
        animDialogUtils.dismiss(1);
    }

    /**
     * 设置根布局的高度
     */
    private void setRootContainerHeight() {
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels; // 屏幕宽度

        // Worked example with the default 44 dp per side: a 720 px screen and a dip2px result of
        // 176 px for 88 dp give 544 px of width, and 544 / 0.75 truncates to 725 px of height.
        int totalPadding = DisplayUtil.dip2px(context, padding * 2); // 总padding宽度 左padding + 右padding
        int validWidth = widthPixels - totalPadding; // 有效宽度

        int validHeight = (int) (validWidth / widthPerHeight); // 有效高度

        // The height goes on the content view itself rather than on an inner container.
        // getLayoutParams must be non-null here, and a view never added to a parent has none.
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.height = validHeight;
    }

    private int padding = 44; // 左右两个边
    private float widthPerHeight = (float) 3 / 4; // 宽度和高度之比
    // 下面的属性是animDiaLogUtils的属性
    private boolean isAnimBackViewTransparent = false;
    private boolean isDialogCloseable = true;
    private android.view.View.OnClickListener onCloseClickListener = null;
    private int backViewColor = Color.parseColor("#bf000000");
    private double bounciness = 8;
    private double speed = 2;
    private boolean isOverScreen = true;

    // Builder

    public BaseDialogManager setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public BaseDialogManager setWidthPerHeight(float widthPerHeight) {
        this.widthPerHeight = widthPerHeight;
        return this;
    }

    public BaseDialogManager setAnimBackViewTransparent(boolean animBackViewTransparent) {
        isAnimBackViewTransparent = animBackViewTransparent;
        return this;
    }

    public BaseDialogManager setDialogCloseable(boolean dialogCloseable) {
        isDialogCloseable = dialogCloseable;
        return this;
    }

    public BaseDialogManager setOnCloseClickListener(android.view.View.OnClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
        return this;
    }

    public BaseDialogManager setBackViewColor(int backViewColor) {
        this.backViewColor = backViewColor;
        return this;
    }

    public BaseDialogManager setBounciness(double bounciness) {
        this.bounciness = bounciness;
        return this;
    }

    public BaseDialogManager setSpeed(double speed) {
        this.speed = speed;
        return this;
    }

    public BaseDialogManager setOverScreen(boolean overScreen) {
        isOverScreen = overScreen;
        return this;
    }

}
