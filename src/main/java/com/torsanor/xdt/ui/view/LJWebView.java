/*
 * Wraps an Android WebView in a RelativeLayout that it fills, adds a thin progress bar on top
 * while pages load, and passes common WebSettings and WebView calls through to the inner view.
 * init runs from every constructor. It builds the WebView, swallows drag moves, and installs a
 * WebChromeClient. That client shows JavaScript alerts as native dialogs, stores page titles in
 * the public title field, drives the progress bar, and hands file-chooser requests to an
 * OpenFileListener. Progress style and bar height are read only when the bar is first created, so
 * they should be set before the first load.
 */
package com.torsanor.xdt.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.torsanor.xdt.R;

/**
 * 这是使用WebView以及进行相关操作的封装类
 *
 */

public class LJWebView extends RelativeLayout {
    /**
     * Created in init and sized to fill this layout; every setter below delegates to it.
     */
    private WebView mWebView = null;
    private ProgressBar progressBar = null;
    private RelativeLayout progressBar_circle = null;
    /**
     * Height in pixels given to the horizontal bar when it is added; default 8.
     */
    private int barHeight = 8;
    /**
     * Set on the first progress update below 100, so the bar is inflated and added at most once
     * per instance.
     */
    private boolean isAdd = false;
    /**
     * Compared against Horizontal in onProgressChanged to pick between the inflated bar and
     * progressBar_circle.
     */
    private int progressStyle = Horizontal;

    //显示网页为Circle或者Horizontal
    public static int Circle = 1, Horizontal = 2;

    private Context context;
    private OpenFileListener fileListener;
    public final static int FILECHOOSER_RESULTCODE = 1;

    /**
     * Last title reported by the page through onReceivedTitle; null until one arrives.
     */
    public String title;
    public ValueCallback<Uri> mUploadMessage;


    //网页选择文件时的监听器
    public interface OpenFileListener {
        void onOpenFile(ValueCallback<Uri> uploadMsg);
    }

    public LJWebView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LJWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public LJWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }


    //接口set方法
    public void SetFileListener(OpenFileListener openfileListener) {
        // A listener can only be set while none is stored, so once a non-null listener is set,
        // later calls are ignored.
        if (fileListener == null)
            this.fileListener = openfileListener;
    }

    private void init() {
        // The context given to the constructor is also used to inflate the bar and build alert
        // dialogs.
        mWebView = new WebView(context);
        addView(mWebView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        // 拦截滑动事件
        mWebView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming ACTION_MOVE keeps drags from reaching the WebView, so the page cannot
                // be scrolled by dragging. DOWN and UP return false and still pass through, so
                // taps keep working.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsConfirm(WebView view, String url,
                                       String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            //网页调用alert时触发该方法
            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, JsResult result) {
                // Returning true tells the WebView the alert is handled here, so it does not show
                // its own dialog.
                alertDialog(message, result);
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitile(title);
                super.onReceivedTitle(view, title);
            }

            // 载入进度改变而触发
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden but kept for the next load; for example, updates of 30
                // then 100 show the bar at 30 and then hide it.
                if (newProgress == 100) {
                    if (progressStyle == Horizontal) {
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);
                    } else if (progressBar_circle != null)
                        progressBar_circle.setVisibility(View.GONE);
                } else {
                    // The bar is created lazily on the first update below 100. barHeight and
                    // progressStyle are read here, so changing them later does not resize or
                    // restyle an existing bar.
                    if (!isAdd) {

                        if (progressStyle == Horizontal) {//这里需要到layout下的progress_horizontal进行修改样式progressDrawable
                            progressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.progress_horizontal, null);
                            progressBar.setMax(100);
                            progressBar.setProgress(0);
                            // Added after the WebView, so it is drawn above it at the top of the
                            // layout and spans its full width.
                            addView(progressBar, LayoutParams.MATCH_PARENT, barHeight);
                        }

                        isAdd = true;
                    }

                    // Every update below 100 shows the bar again, in case an earlier load reaching
                    // 100 hid it.
                    if (progressStyle == Horizontal) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    } else if (progressBar_circle != null)
                        progressBar_circle.setVisibility(View.VISIBLE);
                }

            }

            // The openFileChooser overloads only forward the callback to the listener; with no
            // listener set, the callback is never answered here.
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType) {
                if (fileListener != null) {
                    fileListener.onOpenFile(uploadMsg);
                }
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                if (fileListener != null) {
                    fileListener.onOpenFile(uploadMsg);
                }
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {

                if (fileListener != null) {
                    fileListener.onOpenFile(uploadMsg);
                }
            }


        });
        //允许加载混合内容（兼容模式）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure subresources; the setting
            // exists only from Lollipop on, hence the version check.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }


    /**
     * Shows a JavaScript alert message in a native dialog with one button that closes it.
     */
    private void alertDialog(String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("\u63d0\u793a")
                .setMessage(message)
                .setPositiveButton("\u786e\u5b9a",null);
        // 屏蔽所有按键
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

            // Returning true consumes every key event, Back included, so keys cannot dismiss the
            // dialog.
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // 默认返回 false  返回true 禁止按键
                return true;
            }
        });
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        // Without an Activity context the dialog has no window token, so its window is given the
        // system-alert type in order to be shown.
        if (!(context instanceof Activity)) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
        // The result is confirmed right after showing, so the page's script resumes at once
        // instead of waiting for the button.
        result.confirm();
    }


    //进度条高度
    public void setBarHeight(int barHeight) {
        // Only affects a bar not yet created; see onProgressChanged.
        this.barHeight = barHeight;
    }

    //进度条样式
    public void setProgressStyle(int style) {
        this.progressStyle = style;
    }


    //Clickable的set方法
    @Override
    public void setClickable(boolean clickable) {
        // Applies to the inner WebView only; super is not called, so this layout's own clickable
        // state is unchanged.
        mWebView.setClickable(clickable);
    }

    //WidViewport的set方法
    public void setUseWideViewPort(boolean use) {
        mWebView.getSettings().setUseWideViewPort(use);
    }

    //supportZoom的set方法
    public void setSupportZoom(boolean support) {
        mWebView.getSettings().setSupportZoom(support);
    }

    //BuiltInZoomControls的set方法
    public void setBuiltInZoomControls(boolean built) {
        mWebView.getSettings().setBuiltInZoomControls(built);
    }

    //JavaScriptEnabled的set方法
    public void setJavaScriptEnabled(boolean enabled) {
        mWebView.getSettings().setJavaScriptEnabled(enabled);
    }

    //CacheMode的set方法
    public void setCacheMode(int mod) {
        mWebView.getSettings().setCacheMode(mod);
    }

    //setWebViewClient的set方法
    public void setWebViewClient(WebViewClient client) {
        // Replaces the WebViewClient of the inner view; the WebChromeClient set in init is
        // separate and stays.
        mWebView.setWebViewClient(client);
    }

    //javaScriptInterface的set方法
    @JavascriptInterface
    public void addJavascriptInterface(Object obj, String interfaceName) {
        // The object is exposed to page JavaScript under interfaceName on the inner view.
        mWebView.addJavascriptInterface(obj, interfaceName);
    }


    public void setJavaScriptCanOpenWindowsAutomatically(boolean open) {
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(open);
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void setTitile(String mTitle) {
        title = mTitle;
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        mWebView.evaluateJavascript(script, resultCallback);
    }

    public void setAllowFileAccess(boolean bool) {
        mWebView.getSettings().setAllowFileAccess(bool);
    }

    public void setDomStorageEnabled(boolean bool) {
        mWebView.getSettings().setDomStorageEnabled(bool);
    }


    //利用get方法可以调用一些handler方法
    public WebView getWeb() {
        // Gives callers the inner WebView for calls this class does not wrap.
        return mWebView;
    }


}
