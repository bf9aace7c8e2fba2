/*
 * Shows a popup advertisement built from a DialogAdInfo: showAdDialog inflates the ad layout,
 * loads the main image and an optional button image, hands the view to AnimDialogUtils and
 * animates it in one second later. The chained setters only store options in fields, and
 * showAdDialog reads them when it builds the AnimDialogUtils instance, so they must be called
 * before it. The button's click handler picks, by redirect type, between opening WebViewActivity
 * and dismissing into a share dialog. dismissAdDialog needs showAdDialog to have run first,
 * because it uses the AnimDialogUtils instance that showAdDialog assigns.
 */
package com.torsanor.xdt.ui.view.ad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;
import com.torsanor.xdt.ui.dialog.ShareDialog;
import com.torsanor.xdt.utils.ImageLoadingUtils;

import szt.uniriho.com.isztlibrary.utils.DisplayUtil;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * Describe：弹框广告管理类
 */
public class AdManager {


    /**
     * Inner container of the inflated layout whose height setRootContainerHeight sets from the
     * screen width.
     */
    private FrameLayout adRootContent; // 跟布局容器
    private ImageView imageView;
    private ImageButton imageButton;
    /**
     * Reused buffer that setRootContainerHeight fills with the default display's metrics on each
     * call.
     */
    private DisplayMetrics displayMetrics = new DisplayMetrics();

    private DialogAdInfo adInfo;
    private Activity context;
    private View contentView;
    /**
     * Assigned only in showAdDialog; dismissAdDialog dereferences it, so dismissing before any
     * show throws a NullPointerException.
     */
    private AnimDialogUtils animDialogUtils;

    public AdManager(Activity context, DialogAdInfo adInfo) {
        this.context = context;
        this.adInfo = adInfo;
    }

    /**
     * Each call inflates a fresh view and rebuilds the dialog, replacing the views and the
     * AnimDialogUtils reference held in the fields. animStyle goes unchanged to
     * AnimDialogUtils.show together with bounciness and speed.
     */
    public void showAdDialog(final int animStyle) {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_ad_pop_layout, null);
        adRootContent = (FrameLayout) contentView.findViewById(R.id.ad_root_content);
        imageView = (ImageView) contentView.findViewById(R.id.ad_img);
        imageButton = (ImageButton) contentView.findViewById(R.id.ad_btn);
        // 加载图片
        ImageLoadingUtils.loadImage(context, adInfo.getImgUrl(), imageView);
        // 隐藏按钮
        imageButton.setVisibility(View.GONE);
        // 加载按钮
        if (adInfo.getRedirectType() != 0 && StringUtil.isNotEmpty(adInfo.getBtnUrls())) {
            // The button stays GONE unless the ad has a nonzero redirect type and a non-empty
            // button image URL. For example, redirect type 0 keeps it hidden even when a URL is
            // present, so btnOnClickListener can never fire for that ad.
            imageButton.setVisibility(View.VISIBLE);
            ImageLoadingUtils.loadImageSimple(context, adInfo.getBtnUrls(), 500, 110, imageButton);
        }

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
        // The listener is attached even when the button stays hidden; it can only fire once the
        // button is visible.
        imageButton.setOnClickListener(btnOnClickListener);

        // new Handler() binds to the calling thread's Looper, so showAdDialog must run on a thread
        // that has one, normally the UI thread. The dialog appears about 1000 ms after the call,
        // with the image loads already started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animDialogUtils.show(animStyle, bounciness, speed);
            }
        }, 1000);
    }

    /**
     * 关闭弹框
     */
    public void dismissAdDialog() {
        animDialogUtils.dismiss(1);
    }

    /**
     * 设置根布局的高度
     */
    private void setRootContainerHeight() {
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels; // 屏幕宽度

        // padding is in dp and counted once per side, so the default 44 becomes 88 before
        // conversion.
        int totalPadding = DisplayUtil.dip2px(context, padding * 2); // 总padding宽度 左padding + 右padding
        int validWidth = widthPixels - totalPadding; // 有效宽度

        // Worked example with the defaults: a 1080 px screen and a dip2px result of 264 px for 88
        // dp give validWidth 816; dividing by the 0.75 ratio gives validHeight 1088, so the ad is
        // taller than wide.
        int validHeight = (int) (validWidth / widthPerHeight); // 有效高度

        ViewGroup.LayoutParams params = adRootContent.getLayoutParams();
        // Only the height is changed; the width is left to the layout.
        params.height = validHeight;
    }

    private int padding = 44; // 左右两个边
    /**
     * Width divided by height, so values below 1 give a portrait box. A ratio of 0 makes the float
     * division infinite, which the int cast turns into Integer.MAX_VALUE.
     */
    private float widthPerHeight = (float) 3 / 4; // 宽度和高度之比
    /**
     * Read when the button is clicked, so unlike the dialog options it can still be set after
     * showAdDialog.
     */
    private OnImageClickListener onImageClickListener;
    // 下面的属性是animDiaLogUtils的属性
    private boolean isAnimBackViewTransparent = false;
    private boolean isDialogCloseable = true;
    private android.view.View.OnClickListener onCloseClickListener = null;
    /**
     * Black with alpha 0xbf, in the #AARRGGBB form that Color.parseColor accepts.
     */
    private int backViewColor = Color.parseColor("#bf000000");
    private double bounciness = 8;
    private double speed = 2;
    private boolean isOverScreen = true;

    // Builder

    public AdManager setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public AdManager setWidthPerHeight(float widthPerHeight) {
        this.widthPerHeight = widthPerHeight;
        return this;
    }

    public AdManager setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
        return this;
    }

    public AdManager setAnimBackViewTransparent(boolean animBackViewTransparent) {
        isAnimBackViewTransparent = animBackViewTransparent;
        return this;
    }

    public AdManager setDialogCloseable(boolean dialogCloseable) {
        isDialogCloseable = dialogCloseable;
        return this;
    }

    public AdManager setOnCloseClickListener(android.view.View.OnClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
        return this;
    }

    public AdManager setBackViewColor(int backViewColor) {
        this.backViewColor = backViewColor;
        return this;
    }

    public AdManager setBounciness(double bounciness) {
        this.bounciness = bounciness;
        return this;
    }

    public AdManager setSpeed(double speed) {
        this.speed = speed;
        return this;
    }

    public AdManager setOverScreen(boolean overScreen) {
        isOverScreen = overScreen;
        return this;
    }

    private View.OnClickListener imageOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onImageClickListener != null) {
                onImageClickListener.onImageClick(v);
            } else {
                if (StringUtil.isNotEmpty(adInfo.getRedirectUrl())) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("web_url", adInfo.getRedirectUrl());
                    context.startActivity(intent);
                    dismissAdDialog();
                } else {
                    dismissAdDialog();
                }
            }
        }
    };

    /**
     * An installed OnImageClickListener is notified first, and the redirect still runs afterwards.
     * Type 1 with a non-empty redirect URL opens WebViewActivity and then dismisses. Type 2
     * dismisses before opening the share dialog. Any other case, including type 1 with an empty
     * URL, does nothing more.
     */
    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onImageClickListener != null) {
                onImageClickListener.onImageClick(v);
            }
            // redirectType 0 不跳转，1 跳链接，2 分享
            if (adInfo.getRedirectType() == 1 && StringUtil.isNotEmpty(adInfo.getRedirectUrl())) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("web_url", adInfo.getRedirectUrl());
                context.startActivity(intent);
                dismissAdDialog();
            } else if (adInfo.getRedirectType() == 2) {
                dismissAdDialog();
                showShareDialog();
            }
        }
    };

    /**
     * Callback that receives the clicked view; installing one does not replace the button's own
     * redirect handling.
     */
    public interface OnImageClickListener {
        void onImageClick(View view);
    }


    /**
     * Builds a share dialog from the ad's share title, share content and redirect URL, with share
     * type 2 passed through unchanged.
     */
    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(context, R.style.shareDialogTheme);
        shareDialog.setShareType(2);
        shareDialog.setTitle(adInfo.getShareTitle());
        shareDialog.setDescription(adInfo.getShareContent());
        shareDialog.setUrl(adInfo.getRedirectUrl());
        shareDialog.show();
    }

}
