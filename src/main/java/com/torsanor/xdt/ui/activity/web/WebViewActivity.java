/*
 * Hosts a web page in a PtWebView under a title bar and bridges the page's script to native
 * screens. onCreate reads the "web_url" extra, fills @...@ tokens from AppSaveConfig, appends a
 * version parameter, sets up the title bar and lets initWebView start the load. Page script
 * reaches JsApi; the methods that change the title bar store values in fields (title, mBtType,
 * mBtnText, mGoUrl) and queue a message for handler, which was created in onCreate on the main
 * thread and applies the change there. Navigation passes through webViewClient, which routes
 * special URLs, swaps in an error view on failure and refreshes the title when a page finishes.
 * File picks, login and scan results come back through onActivityResult, which hands them to the
 * stored upload callbacks or into the page.
 */
package com.torsanor.xdt.ui.activity.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseWebViewActivity;
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.ui.activity.account.SuggestionListActivity;
import com.torsanor.xdt.ui.activity.recharge.OrderPayActivity;
import com.torsanor.xdt.ui.activity.user.LoginActivity;
import com.torsanor.xdt.ui.dialog.ShareDialog;
import com.torsanor.xdt.ui.view.LJWebView;
import com.torsanor.xdt.ui.view.PtWebView;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.SignUtils;

import org.json.JSONException;
import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.base.BaseURL;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class WebViewActivity extends BaseWebViewActivity {

    private static final String WEIXIN_SCOPE = "snsapi_userinfo";
    private static final String WEIXIN_STATE = "login_state";
    private IWXAPI api;
    public static final int requestCode_pay = 1;
    public static final int requestCode_activate = 2;
    /**
     * Result code reported when the screen closes by back press, the left button or the page's
     * closePage call; the special-URL closes in webViewClient call finish without setting it.
     */
    public static final int resultCode = 3;

    /**
     * Request code for the Uri[] chooser started by onOpenFile5, while FILECHOOSER_RESULTCODE is
     * the request code of the single-Uri chooser in onOpenFile; onActivityResult tells the two
     * apart by these values.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    public static final int FILECHOOSER_RESULTCODE = 1;

    /**
     * Message codes for handler: PAGE_FINISH refreshes the title, SET_RIGHT_BUTTON applies mBtType
     * and mBtnText, HIDDE_RIGHT_BUTTON hides every right-side widget, and SET_TITLE shows the
     * title field.
     */
    private static final int PAGE_FINISH = 1;
    private static final int SET_RIGHT_BUTTON = 2;
    private static final int HIDDE_RIGHT_BUTTON = 3;
    public static final int SET_TITLE = 5;

    @BindView(R.id.baseTopButtLeft)
    Button baseTopButtLeft;
    @BindView(R.id.baseTopButtRight)
    Button baseTopButtRight;
    @BindView(R.id.baseTopText)
    TextView baseTopText;
    @BindView(R.id.baseTopTextRight)
    TextView baseTopTextRight;
    /**
     * Wrapper view; getWeb() gives the underlying WebView, which is used for history, reload and
     * destroy.
     */
    @BindView(R.id.web)
    PtWebView mLJWebView;

    /**
     * Badge for the cart button, shown only for button type "2" with a positive count.
     */
    @BindView(R.id.num_text)
    TextView numText;

    @BindView(R.id.top_layout)
    RelativeLayout topLayout;

    private String url;

    private Handler handler;

    private View mErrorView;

    /**
     * URLs with this prefix are handed to an external activity instead of being loaded here.
     */
    private String OUT_NET_PREFIX = "tshweb://";

    /**
     * Pending file-input callbacks; each is answered once in onActivityResult and then cleared.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessage5;
    /**
     * These three are null until the page calls setRightButtonBtTypeTextGoUrl; mGoUrl is read when
     * the right button or text is tapped.
     */
    public String mBtnText;
    public String mBtType;
    public String mGoUrl;

    public String mCardNo;

    private final String TAG = WebViewActivity.class.getSimpleName();
    /**
     * When true, back closes the screen instead of stepping back in history; set when a title
     * extra is given, cleared by any navigation routed through shouldOverrideUrlLoading.
     */
    private boolean closePage = false;

    /**
     * Written by the "title" extra and by JsApi.setTitle; shown by the SET_TITLE message.
     */
    public String title = "";

    /**
     * When true, PAGE_FINISH keeps the fixed title instead of the page's own; reset on each
     * intercepted navigation.
     */
    private boolean titleFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        // The API object is registered with the app id right after creation, before anything else
        // uses it.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.registerApp("WX_APP_ID_PLACEHOLDER");

        baseTopButtLeft.setBackgroundResource(R.drawable.btn_close_selector);
        baseTopButtRight.setVisibility(View.GONE);
        url = getIntent().getStringExtra("web_url");
        // With no URL the screen finishes and returns before the web view and handler are set up.
        if (StringUtil.isEmpty(url)) {
            this.finish();
            return;
        }
        // Reloads the saved values so the token substitutions below use the latest login data.
        AppSaveConfig.readAppConfig();
        if (url.contains("@openId@")) {
            url = url.replace("@openId@", AppSaveConfig.openId);
        }
        if (url.contains("@token@")) {
            url = url.replace("@token@", AppSaveConfig.userToken);
        }
        if (url.contains("@phoneNum@")) {
            url = url.replace("@phoneNum@", AppSaveConfig.phoneNum);
        }
        if (url.contains("@userId@")) {
            url = url.replace("@userId@", AppSaveConfig.userID + "");
        }
        if (url.contains("@unionId@")) {
            url = url.replace("@unionId@", AppSaveConfig.unionId + "");
        }
        if (url.contains("@appVersion@")) {
            int appVersionCode = AppConfig.getVersionCode(mContext);
            url = url.replace("@appVersion@", appVersionCode + "");
        }
        if (url.contains("?")) {
            url += "&version=" + AppConfig.getVersionCode(mContext);
        } else {
            url += "?version=" + AppConfig.getVersionCode(mContext);
        }
        title = getIntent().getStringExtra("title");
        // Only the exact value "0" hides the top bar; a missing or other value leaves it shown.
        String titleShow = getIntent().getStringExtra("title_flag");
        if (StringUtil.isNotEmpty(titleShow)) {
            if (titleShow.equals("0")) {
                topLayout.setVisibility(View.GONE);
            }
        }
        // A given title is fixed for the first page and makes back close the screen.
        if (StringUtil.isNotEmpty(title)) {
            baseTopText.setText(title);
            titleFlag = true;
            closePage = true;
        }
        initWebView();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // When the thread is interrupted every message is ignored.
                if (!Thread.currentThread().isInterrupted()) {
                    switch (msg.what) {
                        case PAGE_FINISH:
                            // The page's own title is shown only when no fixed title is in effect.
                            if (!titleFlag) {
                                baseTopText.setText(mLJWebView.title);
                            }
                            break;
                        case SET_RIGHT_BUTTON:
                            // Types: "1" text button, "2" cart with badge, "3" plus button, "-1"
                            // nothing; any other value, including the empty string from a missing
                            // field, leaves the bar as it was.
                            if (mBtType.equals("1")) { // 文字按钮
                                baseTopButtRight.setVisibility(View.GONE);
                                baseTopTextRight.setVisibility(View.VISIBLE);
                                baseTopTextRight.setText(mBtnText);
                            } else if (mBtType.equals("2")) { // 购物车按钮
                                // For type "2", mBtnText must hold an integer; with a count of 0
                                // the badge is not touched, so a badge set earlier keeps its old
                                // number.
                                int num = Integer.parseInt(mBtnText);
                                if (num > 0) {
                                    numText.setVisibility(View.VISIBLE);
                                    numText.setText(mBtnText);
                                }
                                baseTopTextRight.setVisibility(View.GONE);
                                baseTopButtRight.setVisibility(View.VISIBLE);
                                baseTopButtRight.setBackgroundResource(R.drawable.btn_shop_selector);
                            } else if (mBtType.equals("3")) { // 加号按钮
                                baseTopTextRight.setVisibility(View.GONE);
                                baseTopButtRight.setVisibility(View.VISIBLE);
                                baseTopButtRight.setBackgroundResource(R.drawable.btn_add_selector);
                            } else if (mBtType.equals("-1")) { // 无按钮
                                numText.setVisibility(View.GONE);
                                baseTopButtRight.setVisibility(View.GONE);
                                baseTopTextRight.setVisibility(View.GONE);
                            }
                            break;
                        // Sent by loadURL on each in-app navigation so the previous page's button
                        // does not carry over.
                        case HIDDE_RIGHT_BUTTON:
                            numText.setVisibility(View.GONE);
                            baseTopButtRight.setVisibility(View.GONE);
                            baseTopTextRight.setVisibility(View.GONE);
                            break;
                        // The page's title stays until the next intercepted navigation resets
                        // titleFlag.
                        case SET_TITLE:
                            baseTopText.setText(title);
                            titleFlag = true;
                            break;
                    }
                }
                super.handleMessage(msg);
            }
        };
    }


    /**
     * JavaScript and DOM storage are on and the cache is off, so each load goes to the network;
     * the file listener, client and JsApi bridge are attached before the first load starts.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mLJWebView.setProgressStyle(LJWebView.Horizontal);
        mLJWebView.setBarHeight(8);
        mLJWebView.setClickable(false);
        mLJWebView.setUseWideViewPort(true);
        mLJWebView.setSupportZoom(true);
        mLJWebView.setBuiltInZoomControls(false);
        mLJWebView.setJavaScriptEnabled(true);
        mLJWebView.setDomStorageEnabled(true);
        mLJWebView.setFileListener(new listener());
        mLJWebView.setAllowFileAccess(true);
        mLJWebView.setJavaScriptCanOpenWindowsAutomatically(true);
        mLJWebView.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mLJWebView.setWebViewClient(webViewClient);
        mLJWebView.setJavascriptInterface(new JsApi());
        mLJWebView.loadUrl(url);

    }

    /**
     * Turns the web view's file-input requests into a system chooser and keeps the page's callback
     * so onActivityResult can answer it.
     */
    class listener implements PtWebView.OpenFileListener {

        @Override
        public void onOpenFile(ValueCallback<Uri> uploadMsgs) {
            // Held until the FILECHOOSER_RESULTCODE result arrives; only images are offered.
            mUploadMessage = uploadMsgs;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            WebViewActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        /**
         * 这里负责处理Android5.0系统的WebView中的文件上传问题.
         */
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean onOpenFile5(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // A still-pending earlier request is answered with null before the new callback
            // replaces it, so the earlier request is ended.
            if (mUploadMessage5 != null) {
                mUploadMessage5.onReceiveValue(null);
                mUploadMessage5 = null;
            }
            mUploadMessage5 = filePathCallback;
            Intent intent = fileChooserParams.createIntent();
            boolean isExceptionOccur = false;
            try {
                // If no activity can handle the chooser intent, the callback is dropped and false
                // is returned to say no chooser was opened.
                startActivityForResult(intent, REQUEST_SELECT_FILE);
            } catch (ActivityNotFoundException e) {
                mUploadMessage5 = null;
                isExceptionOccur = true;
            }
            return !isExceptionOccur;
        }
    }

    public void BackClick(View v) {
        exit();
    }

    /**
     * 跳转到外部浏览器
     */
    public void openOutNetActivity(String url) {
        // The full URL, prefix included, goes to ACTION_VIEW, so an app that handles that scheme
        // must be installed; otherwise startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    /**
     * "tel:" URLs go to the dialer; other URLs are stored in url, which getUserInfo checks, and
     * loaded here only below Android O, because from O on shouldOverrideUrlLoading returns false
     * and the WebView loads them itself.
     */
    public void loadURL(String url) {
        if (url.startsWith("tel:")) {
            call(url);
        } else {
            this.url = url;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                mLJWebView.loadUrl(url);
            }
            handler.sendEmptyMessage(HIDDE_RIGHT_BUTTON);
        }
    }

    @Override
    public void onBackPressed() {
        // History back hides the badge and the right button but leaves a text button as it was.
        if (closePage) {
            setResult(resultCode);
            finish();
        } else {
            if (mLJWebView.getWeb().canGoBack()) {
                numText.setVisibility(View.GONE);
                baseTopButtRight.setVisibility(View.GONE);
                mLJWebView.getWeb().goBack();
            } else {
                setResult(resultCode);
                finish();
            }
        }
    }

    /**
     * Needs both a login and a non-empty openId; otherwise it opens LoginActivity with LOGIN_TYPE
     * 2 and returns false, and callers go on only on true. Started with startActivity, so no
     * completeLogin call follows, unlike goToLogin.
     */
    @Override
    public boolean checkIsLogin() {
        //是否登录
        AppSaveConfig.readAppConfig();
        if (!AppSaveConfig.isLogined()
                || StringUtil.isEmpty(AppSaveConfig.openId)) {
            Intent serverIntent = new Intent(mContext, LoginActivity.class);
            serverIntent.putExtra("LOGIN_TYPE", 2);
            startActivity(serverIntent);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same share dialog, type 2, as the JsApi variant, which reads these three values from JSON.
     */
    @JavascriptInterface
    public void showShareDialog(String title, String description, String url) {
        ShareDialog dialog = new ShareDialog(mContext, R.style.shareDialogTheme);
        dialog.setShareType(2);
        dialog.setTitle(title);
        dialog.setDescription(description);
        dialog.setUrl(url);
        dialog.show();
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Any load error replaces the web view with the error view.
            showErrorPage();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Cleared so the next page's own title shows unless the page calls setTitle.
            titleFlag = false;
            if (url.startsWith(OUT_NET_PREFIX)) {
                openOutNetActivity(url);
            } else if (url.toLowerCase().contains("baitiaoactive")) {//激活白条
                sendBroadcast(new Intent("com.uniriho.szt.baitiao.active.action"));
                finish();
            } else if (url.toLowerCase().contains("baitiaopayreuslt")) {//支付费用
                sendBroadcast(new Intent("com.uniriho.szt.baitiao.payreuslt.action"));
                finish();
            } else if (url.toLowerCase().contains("baitiaorepay")) {
                finish();
            } else {
                // After an in-app navigation, back steps through history instead of closing.
                closePage = false;
                loadURL(url);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !url.startsWith("tel:")) {
                    return false;
                }
            }
            return true;
        }

        // Set when the error view is shown and cleared by retry; while set, onPageFinished leaves
        // the error view in place, so the failed load's own finish does not hide it.
        boolean mIsErrorPage;

        @Override
        public void onPageFinished(WebView view, String url) {
            handler.sendEmptyMessage(PAGE_FINISH);
            if (!mIsErrorPage) {
                hideErrorPage();
            }
            super.onPageFinished(view, url);
        }

        // Assumes a LinearLayout parent whose first two children are fixed; every child from index
        // 2 on is removed, then the error view is appended. MATCH_PARENT is -1, which as an
        // addView index means the end, so the error view lands at index 2 and the next removal
        // loop takes it out.
        protected void showErrorPage() {
            LinearLayout webParentView = (LinearLayout) mLJWebView.getParent();
            initErrorPage();
            while (webParentView.getChildCount() > 2) {
                webParentView.removeViewAt(2);
            }
            mLJWebView.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            webParentView.addView(mErrorView, ViewGroup.LayoutParams.MATCH_PARENT, lp);
            mIsErrorPage = true;
        }

        // Dropping children past index 2 removes the error view and shows the web view again.
        protected void hideErrorPage() {
            LinearLayout webParentView = (LinearLayout) mLJWebView.getParent();
            mLJWebView.setVisibility(View.VISIBLE);
            while (webParentView.getChildCount() > 2) {
                webParentView.removeViewAt(2);
            }
        }

        // Inflated once and reused; retry reloads the page and clears mIsErrorPage so the next
        // finished load hides the error view.
        protected void initErrorPage() {
            if (mErrorView == null) {
                mErrorView = View.inflate(mContext, R.layout.webview_error, null);
                RelativeLayout layout = ((RelativeLayout) mErrorView.findViewById(R.id.online_error_btn_retry));
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLJWebView.getWeb().reload();
                        mIsErrorPage = false;
                    }
                });
                mErrorView.setOnClickListener(null);
            }
        }
    };

    /**
     * Left button closes with resultCode; the right button and right text both act on mGoUrl as
     * the page last set it.
     */
    @OnClick({R.id.baseTopButtLeft, R.id.baseTopButtRight, R.id.baseTopTextRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.baseTopButtLeft:
                setResult(resultCode);
                finish();
                break;
            case R.id.baseTopButtRight:
            case R.id.baseTopTextRight:
                if (mGoUrl.startsWith("javascript:")) {
                    // The handler name is what follows the last colon, e.g. "javascript:app:open"
                    // gives "open", which goes to the page's handler through callHandler.
                    mGoUrl = mGoUrl.substring(mGoUrl.lastIndexOf(":") + 1, mGoUrl.length());
                    mLJWebView.callHandler(mGoUrl, null);
                } else {
                    mLJWebView.loadUrl(mGoUrl);
                }
                break;
        }
    }

    /**
     * Methods called from page script with a JSON argument; those returning a String answer the
     * page.
     */
    public class JsApi {
        /**
         * 打开订单支付页
         */
        @JavascriptInterface
        public void toPayDetailUrl(JSONObject jsonObject) throws JSONException {
            // optInt gives 0 for missing fields; the order is passed as a Serializable under
            // "RECHARGE_ORDER".
            int orderBusiType = jsonObject.optInt("orderBusiType");
            int orderMoney = jsonObject.optInt("orderMoney");
            int payMoney = jsonObject.optInt("payMoney");
            String orderNumber = jsonObject.optString("orderNumber");
            String detailUrl = jsonObject.optString("detailUrl");
            MyOrderInfo order = new MyOrderInfo();
            order.setOrderBusiType(orderBusiType);
            order.setOrderMoney(orderMoney);
            order.setPayMoney(payMoney);
            order.setOrderNumber(orderNumber);
            if (StringUtil.isNotEmpty(detailUrl)) {
                order.setDetailUrl(detailUrl + "&orderNumber=" + orderNumber);
            }
            Intent toPay = new Intent(mContext, OrderPayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("RECHARGE_ORDER", order);
            toPay.putExtras(bundle);
            mContext.startActivity(toPay);
        }

        /**
         * 获取系统信息
         */
        @JavascriptInterface
        public String getAppInfo(JSONObject jsonObject) throws JSONException {
            String rechargeSystem = "android";
            String rechargeSystemVersion = AppConfig.getOsVersion();
            String appVersion = AppConfig.getVersionCode(WebViewActivity.this) + "";
            String sysBrand = AppConfig.getPhoneModel();
            // Answer is "android,<OS version>,<phone model>,<version code>", joined with commas.
            String response = rechargeSystem + "," + rechargeSystemVersion + "," + sysBrand + "," + appVersion;
            return response;
        }

        /**
         * 获取用户信息
         */
        @JavascriptInterface
        public String getUserInfo(JSONObject jsonObject) throws JSONException {
            // a page of another site is answered as if no one were logged in
            if (!Uri.parse(BaseURL.HTML5_DEFAULT_URL).getHost().equals(Uri.parse(url).getHost())) {
                return ",,0,0";
            }
            // Answer is phone, token, user id and a flag, comma-joined; the flag is "1" only when
            // a phone number is saved. The host is compared with the url field, which follows
            // loads made by onCreate and loadURL.
            String flag = "0";
            if (StringUtil.isNotEmpty(AppSaveConfig.phoneNum)) {
                flag = "1";
            }
            return AppSaveConfig.phoneNum + "," + AppSaveConfig.userToken + "," + AppSaveConfig.userID + "," + flag;
        }

        /**
         * 保存应用配置
         */
        @JavascriptInterface
        public void setUnionId(JSONObject jsonObject) {
            // Saved at once, so screens opened later fill @unionId@ with this value when onCreate
            // reloads the config.
            AppSaveConfig.unionId = jsonObject.optString("unionId");
            AppSaveConfig.saveAppConfig();
        }

        /**
         * 设置右按钮样式和点击链接
         */
        @JavascriptInterface
        public void setRightButtonBtTypeTextGoUrl(JSONObject jsonObject) {
            // optString gives "" for missing fields; the values are stored first and then applied
            // on the main thread by SET_RIGHT_BUTTON.
            mBtType = jsonObject.optString("btType");
            mBtnText = jsonObject.optString("text");
            mGoUrl = jsonObject.optString("goUrl");
            handler.sendEmptyMessage(SET_RIGHT_BUTTON);
        }

        /**
         * 到投诉建议界面
         */
        @JavascriptInterface
        public void toSuggestion(JSONObject jsonObject) {
            // Opens suggestions only after checkIsLogin passes; goToSuggestion opens the same
            // screen with no login check.
            if (checkIsLogin()) {
                Intent intent = new Intent(mContext, SuggestionListActivity.class);
                startActivity(intent);
            }
        }

        /**
         * 关闭页面
         */
        @JavascriptInterface
        public void closePage(JSONObject jsonObject) {
            setResult(resultCode);
            WebViewActivity.this.finish();
        }

        @JavascriptInterface
        public void setTitle(JSONObject jsonObject) {
            // Stored here and shown by SET_TITLE, which also sets titleFlag so later page finishes
            // keep it.
            title = jsonObject.optString("title");
            handler.sendEmptyMessage(SET_TITLE);
        }

        /**
         * 字符串签名
         */
        @JavascriptInterface
        public String signString(JSONObject jsonObject) {
            // Passes the "params" string and a fixed tag to SignUtils and returns its result
            // unchanged.
            String params = jsonObject.optString("params");
            String response = SignUtils.getInstance().getParentSendJson(params, "andirodV2");
            return response;
        }


        /**
         * 到登录界面
         */
        @JavascriptInterface
        public void goToLogin(JSONObject jsonObject) {
            Intent serverIntent = new Intent(mContext, LoginActivity.class);
            serverIntent.putExtra("LOGIN_TYPE", 2);
            // Request code 1000 matches the onActivityResult branch that calls the page's
            // completeLogin handler on success.
            mContext.startActivityForResult(serverIntent, 1000);
        }


        @JavascriptInterface
        public void openBrowser(JSONObject jsonObject) {
            String url = jsonObject.optString("url");
            // The check is case-sensitive; any other value is treated as relative, so "/news"
            // becomes BaseURL.DEFAULT_URL + "/news".
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                url = BaseURL.DEFAULT_URL + url;
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            WebViewActivity.this.startActivity(intent);
        }

        @JavascriptInterface
        public void openWindow(JSONObject jsonObject) {
            String url = jsonObject.optString("href");
            String titleFlag = jsonObject.optString("titleFlag");
            // Opens a new instance of this screen; href goes through the same token and version
            // handling in onCreate, "0" hides its top bar, and with no title extra its back steps
            // through history.
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("title_flag", titleFlag);
            intent.putExtra("web_url", url);
            WebViewActivity.this.startActivity(intent);
        }

        @JavascriptInterface
        public void goToSuggestion(JSONObject jsonObject) {
            Intent serverIntent = new Intent(mContext, SuggestionListActivity.class);
            mContext.startActivity(serverIntent);
        }

        @JavascriptInterface
        public void showVideo(JSONObject jsonObject) {
        }

        /**
         * 调用手机的分享窗口
         */
        @JavascriptInterface
        public void showShareDialog(JSONObject dataJson) {
            // Missing fields become empty strings.
            String title = dataJson.optString("title");
            String description = dataJson.optString("description");
            String url = dataJson.optString("url");
            ShareDialog dialog = new ShareDialog(mContext, R.style.shareDialogTheme);
            dialog.setShareType(2);
            dialog.setTitle(title);
            dialog.setDescription(description);
            dialog.setUrl(url);
            dialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or missing data gives the page a null result.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) return;
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null
                    : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
            super.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == REQUEST_SELECT_FILE) {
            // parseResult turns the chooser result into a Uri array, null when the pick was
            // cancelled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (null == mUploadMessage5) return;
                mUploadMessage5.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                mUploadMessage5 = null;
            }

        } else if (49 == requestCode && 50 == resultCode) {
            // Reached for request code 49 with result code 50; reads "result" from the
            // "CaptureResult" bundle, and a null or empty value does nothing.
            Bundle bundle = data.getBundleExtra("CaptureResult");
            final String qrCode = bundle.getString("result");
            if (qrCode != null && !qrCode.equals("")) {
                // The page's $.scan is called 1000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 扫码结果作为 JS 字符串字面量传入，避免拼接注入
                        mLJWebView.loadUrl("javascript:$.scan(" + JSONObject.quote(qrCode) + ")");
                    }
                }, 1000);
            }
        } else if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                // Hands the page the saved user id, token, phone and flag "1", in the same order
                // as getUserInfo.
                mLJWebView.callHandler("completeLogin", new Object[]{AppSaveConfig.userID, AppSaveConfig.userToken,AppSaveConfig.phoneNum,"1"});
            }
        }
    }

    /**
     * Collects every ClipData item, but a non-null data string then replaces them with a single
     * Uri, so three clip items plus a data string yield one element; a failed result or missing
     * intent gives null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_SELECT_FILE || mUploadMessage5 == null)
            return;

        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        mUploadMessage5.onReceiveValue(results);
        mUploadMessage5 = null;

    }

    public void call(String callText) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(callText));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the underlying WebView once the activity is torn down.
        if (null != mLJWebView) {
            mLJWebView.getWeb().destroy();
        }
    }
}
