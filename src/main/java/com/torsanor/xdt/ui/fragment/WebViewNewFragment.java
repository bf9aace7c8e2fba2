/*
 * Hosts a shop web page in a fragment and bridges it to native screens. onActivityCreated sets up
 * the PtWebView, installs the WebViewClient and a JsApi object, and loads the base URL with the
 * stored phone number, token, user id and version code as query parameters. It then registers a
 * receiver that reloads the page when a login or logout broadcast arrives. JsApi methods, called
 * from page script, read or write AppSaveConfig statics and start payment, login, browser or
 * WebViewActivity screens. The right-button method instead stores its settings and posts to the
 * handler, which updates the top bar views in handleMessage.
 */
package com.torsanor.xdt.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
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
import butterknife.Unbinder;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseFragment;
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.ui.activity.recharge.OrderPayActivity;
import com.torsanor.xdt.ui.activity.user.LoginActivity;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;
import com.torsanor.xdt.ui.view.PtWebView;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.SignUtils;

import org.json.JSONException;
import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.base.BaseURL;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class WebViewNewFragment extends BaseFragment {

    @BindView(R.id.web)
    PtWebView mLJWebView;
    /**
     * Right top button settings written by setRightButtonBtTypeTextGoUrl, then read by the
     * handler's case 2 and by onViewClicked.
     */
    public String mGoUrl;
    public String mBtType;
    public String mBtnText;
    @BindView(R.id.baseTopText)
    TextView baseTopText;
    @BindView(R.id.baseTopButtRight)
    Button baseTopButtRight;
    @BindView(R.id.num_text)
    TextView numText;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    private Activity mContext;
    private View mErrorView;
    public String title = "";
    /**
     * While false, a page-finish message copies the web view's title into the top bar text.
     */
    private boolean titleFlag = false;
    private boolean init = false;

    /**
     * Base page address; initWebView and reload both append the same query string to it.
     */
    private String url = BaseURL.SHOP_DEFAULT_URL +"xdt-shopweb/html/index.html";
    private static final int PAGE_FINISH = 0x01;
    private static final int SET_RIGHT_BUTTON = 0x02;
    private static final int HIDDE_RIGHT_BUTTON = 0x03;
    private LoginBroadcastReceiver mLoginBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A saved view is reused when present, so a re-created view keeps the same WebView and
        // page; mContext is assigned only on the first inflate.
        View view = getSavedView();
        if (view == null) {
            view = inflater.inflate(R.layout.activity_fragment_webview, container, false);
            mContext = getActivity();
            setSavedView(view);
        }
        unbinder = ButterKnife.bind(this, view);
        // Hidden again on every bind, so the top bar stays gone even when a saved view is reused.
        topLayout.setVisibility(View.GONE);

        return view;
    }

    /**
     * Registers with the hosting activity; onDestroyView unregisters through mContext, the same
     * activity. This runs in every onActivityCreated, and each registration is paired with one
     * unregister.
     */
    private void initParams() {
        mLoginBroadcastReceiver = new LoginBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.uniriho.szt.login");
        intentFilter.addAction("com.uniriho.logout");
        intentFilter.addAction("com.uniriho.szt.baitiao.active.action");
        getActivity().registerReceiver(mLoginBroadcastReceiver, intentFilter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!init) {
            init = true;
        }

        // The page is loaded before the receiver is registered, so a login broadcast can only
        // reload a page that is already set up.
        initWebView();
        initParams();
    }

    /**
     * 初始化控件
     */
    private void initWebView() {

        mLJWebView.setProgressStyle(PtWebView.Horizontal);
        mLJWebView.setClickable(false);
        // Clearing the cache and using LOAD_NO_CACHE makes each load fetch the page afresh.
        mLJWebView.clearCache(false);
        mLJWebView.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mLJWebView.setUseWideViewPort(true);//设置自适应屏幕
        mLJWebView.setSupportZoom(true);//是否支持Zoom，false则该WebView不可缩放
        mLJWebView.setBuiltInZoomControls(false);//隐藏原生的缩放控件
        mLJWebView.setDomStorageEnabled(true);//是否使用Dom Storage
        mLJWebView.setJavaScriptEnabled(true);
        mLJWebView.setJavaScriptCanOpenWindowsAutomatically(true);
        mLJWebView.setAllowFileAccess(true);

        mLJWebView.setWebViewClient(webViewClient);
        mLJWebView.setJavascriptInterface(new JsApi());
        // Produces url + "?mobile=<phone>&token=<token>&userId=<id>&system=3&version=<code>",
        // using the AppSaveConfig values as they are at this moment.
        String webUrl = url + "?mobile=" + AppSaveConfig.phoneNum + "&token=" + AppSaveConfig.userToken + "&userId=" + AppSaveConfig.userID + "&system=3&version=" + AppConfig.getVersionCode(mContext);

        mLJWebView.loadUrl(webUrl);
    }

    public class JsApi {

        @JavascriptInterface
        public void toPayDetailUrl(JSONObject jsonObject) throws JSONException {
            // optInt gives 0 and optString gives "" for missing keys, so a sparse object still
            // yields an order with zero amounts.
            int orderBusiType = jsonObject.optInt("orderBusiType");
            int orderMoney = jsonObject.optInt("orderMoney");
            int payMoney = jsonObject.optInt("payMoney");
            String orderNumber = jsonObject.optString("orderNumber");
            String detailUrl = jsonObject.optString("detailUrl");

            MyOrderInfo mOrder = new MyOrderInfo();
            mOrder.setOrderBusiType(orderBusiType);
            mOrder.setOrderMoney(orderMoney);
            mOrder.setPayMoney(payMoney);
            mOrder.setOrderNumber(orderNumber);
            // detailUrl is copied only when non-empty, leaving the order's default otherwise.
            if (StringUtil.isNotEmpty(detailUrl)) {
                mOrder.setDetailUrl(detailUrl);
            }
            Intent toPay = new Intent(mContext, OrderPayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("RECHARGE_ORDER", mOrder);
            toPay.putExtras(bundle);
            mContext.startActivity(toPay);
        }

        @JavascriptInterface
        public String getAppInfo(JSONObject json) throws JSONException {
            String rechargeSystem = "android";// 系统
            String rechargeSystemVersion = AppConfig.getOsVersion();// 系统版本号
            String appVersion = "" + AppConfig.getVersionCode(mContext);// 应用版本号
            String sysBrand = AppConfig.getPhoneModel();// 手机型号
            // Returns "android,<os version>,<phone model>,<version code>"; the phone model comes
            // before the app version in this string.
            String response = rechargeSystem + "," + rechargeSystemVersion + "," + sysBrand + "," + appVersion;
            return response;
        }

        @JavascriptInterface
        public String getUserInfo(JSONObject jsonObject) throws JSONException {
            String flag = "0";
            if (StringUtil.isNotEmpty(AppSaveConfig.phoneNum)) {
                flag = "1";
            }
            String sinAppUserTokenId = AppSaveConfig.userToken;
            String sinAppUserId = AppSaveConfig.userID + "";
            String sinAppPhoneNum = AppSaveConfig.phoneNum;
            // Returns "phone,token,userId,flag", with flag "1" when a phone number is stored and
            // "0" otherwise.
            String response = sinAppPhoneNum + "," + sinAppUserTokenId + "," + sinAppUserId + "," + flag;
            return response;
        }

        @JavascriptInterface
        public void setUnionId(JSONObject jsonObject) {
            // A missing key stores "", and saveAppConfig persists the value.
            AppSaveConfig.unionId = jsonObject.optString("unionId");
            AppSaveConfig.saveAppConfig();
        }

        @JavascriptInterface
        public String signString(JSONObject jsonObject) {
            String params = jsonObject.optString("params");
            // The page's params string is passed with a fixed channel string to SignUtils, and its
            // result goes back to the page unchanged.
            String response = SignUtils.getInstance().getParentSendJson(params, "andirodV2");
            return response;
        }

        @JavascriptInterface
        public void setRightButtonBtTypeTextGoUrl(JSONObject jsonObject) {

            mBtType = jsonObject.optString("btType");
            mBtnText = jsonObject.optString("text");
            mGoUrl = jsonObject.optString("goUrl");
            // The fields are set before the message is posted so that handleMessage reads the new
            // values; the view changes happen in the handler.
            handler.sendEmptyMessage(SET_RIGHT_BUTTON);
        }

        @JavascriptInterface
        public void goToLogin(JSONObject jsonObject) {
            Intent serverIntent = new Intent(mContext, LoginActivity.class);
            serverIntent.putExtra("LOGIN_TYPE", 2);
            mContext.startActivity(serverIntent);
            // The page is reloaded when the login broadcast arrives, not here.
            init = false;
        }

        @JavascriptInterface
        public void openBrowser(JSONObject jsonObject) {
            String mLoginUrl = jsonObject.optString("url");
            if (!mLoginUrl.startsWith("http:") && !mLoginUrl.startsWith("https:")) {
                mLoginUrl = BaseURL.DEFAULT_URL + mLoginUrl;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(mLoginUrl);
            intent.setData(content_url);
            startActivity(intent);
        }

        @JavascriptInterface
        public void openWindow(JSONObject jsonObject) {
            String mLoginUrl = jsonObject.optString("href");
            String titleFlagLocal = jsonObject.optString("titleFlag");

            // Passes the page's href and titleFlag through as extras; titleFlag is "" when absent.
            Intent mIntent = new Intent(mContext, WebViewActivity.class);
            mIntent.putExtra("title_flag", titleFlagLocal);
            mIntent.putExtra("web_url", mLoginUrl);
            startActivity(mIntent);
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {

        // True while the current load has failed. It is reset in onPageStarted and set in
        // showErrorPage, and onPageFinished checks it so that the finish callback after an error
        // does not remove the error view.
        boolean mIsErrorPage;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from navigating, so each link the page follows
            // opens in a new WebViewActivity. The initial loadUrl does not pass through here.
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("web_url", url);
            startActivity(intent);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler sslhandler, SslError error) {
            // Aborts the load on any certificate error.
            sslhandler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mIsErrorPage = false;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // PAGE_FINISH (1) makes the handler copy the page title into the top bar.
            handler.sendEmptyMessage(PAGE_FINISH);
            if(!mIsErrorPage){
                hideErrorPage();
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            showErrorPage();
        }

        /**
         * 显示加载失败时的页面。
         */
        @SuppressWarnings("deprecation")
        protected void showErrorPage() {
            // The WebView's parent must be a LinearLayout. Children past the first two are removed
            // so that at most one error view is ever appended.
            LinearLayout webParentView = (LinearLayout) mLJWebView.getParent();

            initErrorPage();
            while (webParentView.getChildCount() > 2) {
                webParentView.removeViewAt(2);
            }
            mLJWebView.setVisibility(View.GONE);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The index MATCH_PARENT is -1, which addView treats as "append at the end".
            webParentView.addView(mErrorView, ViewGroup.LayoutParams.MATCH_PARENT, lp);
            mIsErrorPage = true;
        }


        /**
         * 隐藏加载失败时的页面。
         */
        protected void hideErrorPage() {
            if (mLJWebView != null) {
                LinearLayout webParentView = (LinearLayout) mLJWebView.getParent();
                mLJWebView.setVisibility(View.VISIBLE);
                // Removes the error view appended by showErrorPage; the first two children are
                // left untouched.
                while (webParentView.getChildCount() > 2) {
                    webParentView.removeViewAt(2);
                }
            }
        }

        /**
         * 初始化加载失败的页面。
         */
        protected void initErrorPage() {
            // The error view is inflated once and then reused on later failures.
            if (mErrorView == null) {
                mErrorView = View.inflate(mContext, R.layout.webview_error, null);
                RelativeLayout layout = (RelativeLayout) mErrorView.findViewById(R.id.online_error_btn_retry);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        mLJWebView.getWeb().reload();
                        // The flag is cleared so that the reload's onPageFinished hides the error
                        // view.
                        mIsErrorPage = false;
                    }
                });
                // setOnClickListener marks the view clickable even with a null listener, so
                // touches on the error view are consumed instead of passing through to views
                // beneath it.
                mErrorView.setOnClickListener(null);
            }
        }
    };


    /**
     * 在新页面中打开网址
     *
     * @param url 要打开的网址
     */
    public void openOutNetActivity(String url) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("web_url", url);
        startActivityForResult(intent, 100);
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the fragment. The cases
     * match PAGE_FINISH (1), SET_RIGHT_BUTTON (2) and HIDDE_RIGHT_BUTTON (3).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 1:
                        if (!titleFlag) {
                            if (mLJWebView != null && mLJWebView.title != null) {
                                baseTopText.setText(mLJWebView.title);
                            }
                        }
                        break;
                    case 2:

                        baseTopButtRight.setVisibility(View.VISIBLE);
                        // btType "1" sets the button text, "2" treats the text as a count for the
                        // badge, and "-1" hides both views. Any other value leaves the button
                        // visible and unchanged.
                        if (mBtType.equals("1")) {
                            baseTopButtRight.setText(mBtnText);
                        } else if (mBtType.equals("2")) {
                            // mBtnText must be a decimal integer here, or parseInt throws. For "3"
                            // the badge shows "3"; for "0" the badge keeps its previous
                            // visibility.
                            int waitCount = Integer.parseInt(mBtnText);
                            if (waitCount > 0) {
                                numText.setVisibility(View.VISIBLE);
                                numText.setText(mBtnText);
                            }
                            baseTopButtRight.setBackgroundResource(R.drawable.btn_shop_selector);
                        } else if (mBtType.equals("-1")) {
                            numText.setVisibility(View.GONE);
                            baseTopButtRight.setVisibility(View.GONE);
                        }
                        break;

                    case 3:
                        numText.setVisibility(View.GONE);
                        baseTopButtRight.setVisibility(View.GONE);
                        break;

                    case 5:
                        // Shows the title field as it stands.
                        baseTopText.setText(title);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void onResume() {

        try{
            // Asks the page to refresh its cart count each time the fragment resumes. Any
            // exception is swallowed so that super.onResume still runs.
            mLJWebView.callHandler("setIndexShopCartNum", null);
        }catch (Exception e){

        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Reinstalls JsApi and rebuilds the URL from the current AppSaveConfig values, so the page
     * sees the new credentials after a login or logout. Does nothing while the view is unbound.
     */
    public void reload() {
        if (mLJWebView != null) {
            mLJWebView.setJavascriptInterface(new JsApi());
            String webUrl = url + "?mobile=" + AppSaveConfig.phoneNum + "&token=" + AppSaveConfig.userToken + "&userId=" + AppSaveConfig.userID + "&system=3&version=" + AppConfig.getVersionCode(mContext);
            mLJWebView.loadUrl(webUrl);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; a later onCreateView binds them again.
        unbinder.unbind();
        if (mLoginBroadcastReceiver != null) {
            mContext.unregisterReceiver(mLoginBroadcastReceiver);
        }
    }

    @OnClick(R.id.baseTopButtRight)
    public void onViewClicked() {

        if (mGoUrl.startsWith("javascript:")) {
            // Uses the text after the last colon as the page handler name, so "javascript:goCart"
            // calls "goCart". Any other value opens in WebViewActivity.
            String handlerName = mGoUrl.substring(mGoUrl.lastIndexOf(":") + 1, mGoUrl.length());
            mLJWebView.callHandler(handlerName, null);
        } else {
            openOutNetActivity(mGoUrl);
        }
    }

    private class LoginBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The third registered action also arrives here but triggers nothing.
            if (action.equals("com.uniriho.szt.login")
                    || action.equals("com.uniriho.logout")) {
                reload();
            }
        }
    }
}
