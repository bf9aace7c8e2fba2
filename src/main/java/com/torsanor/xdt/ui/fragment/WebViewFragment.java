/*
 * Shows a web page in a fragment under a title bar. The page URL carries the user's phone, token
 * and id, a system code of 3 and the app version code as query parameters. onCreateView reuses or
 * inflates the layout and binds the fields. onActivityCreated sets up and loads the web view once,
 * then registers a receiver whose login and logout broadcasts make reload rebuild the URL. The
 * WebViewClient sends followed links to WebViewActivity and swaps an error view in and out. It
 * also posts PAGE_FINISH to a Handler that copies the page title into the bar, while JsApi gives
 * page script access to app data and app screens.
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

/**
 * 惠生活Fragment
 */
public class WebViewFragment extends BaseFragment {

    /**
     * Fields marked BindView are set by WebViewFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView, and they are set back to null by unbind in onDestroyView.
     */
    @BindView(R.id.web)
    PtWebView mLJWebView;
    @BindView(R.id.baseTopText)
    TextView baseTopText;
    @BindView(R.id.baseTopButtRight)
    Button baseTopButtRight;
    @BindView(R.id.num_text)
    TextView numText;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    /**
     * The Handler writes this text into the bar on message 5; this class never assigns it beyond
     * the empty default.
     */
    public String title = "";
    /**
     * Never changed in this class, so it stays false and every PAGE_FINISH replaces the bar title
     * with the page title.
     */
    private boolean titleFlag = false;
    /**
     * Set only when the layout is first inflated; a reused saved view keeps the activity captured
     * at that time.
     */
    private Activity mContext;
    private static final int PAGE_FINISH = 0x01;
    Unbinder unbinder;

    /**
     * Makes initWebView run only once per fragment instance; goToLogin clears it, so the next
     * onActivityCreated sets up and loads the page again.
     */
    private boolean init = false;

    // 惠生活页面地址
    private static String url = BaseURL.HUILIVE_DEFAULT_URL + "huiLive/hui_life_new.html";
    /**
     * Inflated lazily by initErrorPage and reused for every later load error.
     */
    private View mErrorView ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept by an earlier setSavedView call is reused, so the layout is inflated and
        // mContext is set only on the first call.
        View view = getSavedView();
        if (view == null) {
            //加载布局
            view = inflater.inflate(R.layout.activity_fragment_webview, container, false);
            mContext = getActivity();
            //保存View
            setSavedView(view);
        }
        // Binding runs for new and reused views alike, because onDestroyView unbinds on every view
        // teardown.
        unbinder = ButterKnife.bind(this, view);
        baseTopText.setText("惠生活");
        topLayout.setVisibility(View.VISIBLE);
        return view;
    }

    private LoginBroadcastReceiver mLoginBroadcastReceiver;
    /**
     * Registers the receiver on the hosting activity for three actions; only login and logout lead
     * to reload. onDestroyView unregisters whichever receiver was created last.
     */
    private void initParams(){
        mLoginBroadcastReceiver = new LoginBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.uniriho.szt.login");
        intentFilter.addAction("com.uniriho.logout");
        intentFilter.addAction("com.uniriho.szt.baitiao.active.action");
        getActivity().registerReceiver(mLoginBroadcastReceiver, intentFilter);
    }

    /**
     * The views are bound by this point, so the web view can be set up; the receiver is registered
     * on every call, unlike the one-time setup.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!init){
            initWebView();
            init = true;
        }
        initParams();
    }

    /**
     * Sets no cache, wide viewport, zoom without built-in controls, DOM storage, JavaScript and
     * file access. It then attaches webViewClient and a JsApi before loadUrl, so the first page
     * load already goes through both.
     */
    private void initWebView() {
        mLJWebView.setProgressStyle(PtWebView.Horizontal);
        mLJWebView.setClickable(false);
        mLJWebView.clearCache(false);
        mLJWebView.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mLJWebView.setUseWideViewPort(true);
        mLJWebView.setSupportZoom(true);
        mLJWebView.setBuiltInZoomControls(false);
        mLJWebView.setDomStorageEnabled(true);
        mLJWebView.setJavaScriptEnabled(true);
        mLJWebView.setJavaScriptCanOpenWindowsAutomatically(true);
        mLJWebView.setAllowFileAccess(true);
        mLJWebView.setWebViewClient(webViewClient);
        mLJWebView.setJavascriptInterface(new JsApi());
        // 加载页面
        String webUrl = url + "?mobile=" + AppSaveConfig.phoneNum + "&token=" + AppSaveConfig.userToken +
                "&userId="+AppSaveConfig.userID+"&system=3&version=" + AppConfig.getVersionCode(mContext);
        // The URL is built by plain string concatenation, giving
        // url?mobile=P&token=T&userId=U&system=3&version=V; reload builds the same string from the
        // current values.
        mLJWebView.loadUrl(webUrl);
    }

    /**
     * Uses the same web_url extra key as shouldOverrideUrlLoading and JsApi.openWindow, and adds
     * request code 100.
     */
    public void openOutNetActivity(String url) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("web_url", url);
        startActivityForResult(intent, 100);
    }

    /**
     * mIsErrorPage tracks the current load: onPageStarted clears it, showErrorPage sets it, and
     * onPageFinished reads it to decide whether to remove the error view.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        boolean mIsErrorPage;
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("web_url",url);
            startActivity(intent);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler sslhandler, SslError error) {
            // Cancelling stops the load of any resource whose certificate fails validation.
            sslhandler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Cleared on every start, so a successful load after an error lets onPageFinished
            // remove the error view.
            mIsErrorPage = false;
            super.onPageStarted(view, url, favicon);
        }

        public void onPageFinished(WebView view, String url) {
            // The title update goes through the Handler. The error view is removed only when no
            // error arrived since onPageStarted.
            handler.sendEmptyMessage(PAGE_FINISH);
            if(!mIsErrorPage){
                hideErrorPage();
            }
            super.onPageFinished(view, url);
        }

        /**
         * 网页跳转出错自定义处理页面
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The four-argument callback is the one WebView calls for main-frame load failures.
            showErrorPage();
        }

        protected void showErrorPage() {
            // The parent is cast to LinearLayout, and its first two children are kept. Anything
            // from index 2 on is an earlier error view and is removed first, so at most one error
            // view is shown.
            LinearLayout webParentView = (LinearLayout)mLJWebView.getParent();
            if(webParentView != null){
                initErrorPage();
                while(webParentView.getChildCount() > 2){
                    webParentView.removeViewAt(2);
                }
                mLJWebView.setVisibility(View.GONE);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // In addView(child, index, params), MATCH_PARENT is -1, and an index of -1 appends
                // at the end; after the trim that puts the error view at index 2.
                webParentView.addView(mErrorView, ViewGroup.LayoutParams.MATCH_PARENT, lp);
                mIsErrorPage = true;
            }
        }

        protected void hideErrorPage() {

            // Shows the web view again and drops every child from index 2 on, which is where
            // showErrorPage puts the error view.
            if (mLJWebView != null) {
                LinearLayout webParentView = (LinearLayout) mLJWebView.getParent();
                mLJWebView.setVisibility(View.VISIBLE);
                while (webParentView.getChildCount() > 2) {
                    webParentView.removeViewAt(2);
                }
            }

        }

        protected void initErrorPage() {
            // Inflated once. The retry area reloads the inner WebView returned by getWeb() and
            // clears the flag, so a successful load ends with the error view removed.
            if (mErrorView == null) {
                mErrorView = View.inflate(mContext, R.layout.webview_error, null);
                RelativeLayout layout = (RelativeLayout)mErrorView.findViewById(R.id.online_error_btn_retry);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLJWebView.getWeb().reload();
                        mIsErrorPage = false;
                    }
                });
                // Passing null still marks the view clickable, so touches on the error view are
                // consumed rather than reaching views behind it.
                mErrorView.setOnClickListener(null);
            }
        }
    };

    @Override
    public void onResume() {
        try{
            // On every resume, asks the page through PtWebView to run its setIndexShopCartNum
            // handler; any exception is swallowed so that resume still completes.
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
     * 重新加载
     */
    public void reload() {
        // Rebuilds the initWebView URL from the current AppSaveConfig values, so after a login or
        // logout broadcast the page gets the new phone, token and id. A fresh JsApi is attached
        // before the load.
        if(mLJWebView != null) {
            mLJWebView.setJavascriptInterface(new JsApi());
            // 加载页面
            String webUrl = url + "?mobile=" + AppSaveConfig.phoneNum + "&token=" + AppSaveConfig.userToken +
                    "&userId="+AppSaveConfig.userID+"&system=3&version=" + AppConfig.getVersionCode(mContext);
            mLJWebView.loadUrl(webUrl);
        }
    }

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment.
     * PAGE_FINISH shows the page title unless titleFlag is set; message 5 shows the title field
     * and is not sent anywhere in this class.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case PAGE_FINISH:
                        if (!titleFlag && mLJWebView != null){
                            // title here is a PtWebView field, read after the page finished
                            // loading.
                            baseTopText.setText(mLJWebView.title);
                        }
                        break;
                    case 5:
                        baseTopText.setText(title);
                        break;

                }
            }
        }
    };

    /**
     * Pairs with initParams: each onActivityCreated registers a new receiver, and each view
     * teardown unbinds the fields and unregisters the latest receiver through mContext.
     */
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if(mLoginBroadcastReceiver != null){
            mContext.unregisterReceiver(mLoginBroadcastReceiver);
        }
    }

    /**
     * Methods marked JavascriptInterface are what the page calls through PtWebView. Each one takes
     * a JSONObject, and values come back as plain comma-joined strings rather than JSON.
     */
    public class JsApi {

        public JsApi() {
        }

        /**
         * Copies the page's order fields into a MyOrderInfo and opens OrderPayActivity with it
         * under RECHARGE_ORDER. optInt gives 0 and optString gives an empty string for missing
         * keys, so an incomplete object still opens the payment screen; detailUrl is set only when
         * non-empty.
         */
        @JavascriptInterface
        public void toPayDetailUrl(JSONObject jsonObject) throws JSONException {
            // 订单类型
            int orderBusiType = jsonObject.optInt("orderBusiType");
            // 订单金额
            int orderMoney = jsonObject.optInt("orderMoney");
            // 抵现金额
            int payMoney = jsonObject.optInt("payMoney");
            // 订单号
            String orderNumber = jsonObject.optString("orderNumber");
            // 订单明细地址
            String detailUrl = jsonObject.optString("detailUrl");

            MyOrderInfo order = new MyOrderInfo();
            order.setOrderBusiType(orderBusiType);
            order.setOrderMoney(orderMoney);
            order.setPayMoney(payMoney);
            order.setOrderNumber(orderNumber);
            if (StringUtil.isNotEmpty(detailUrl)) {
                order.setDetailUrl(detailUrl);
            }
            Intent toPay = new Intent(mContext, OrderPayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("RECHARGE_ORDER", order);
            toPay.putExtras(bundle);
            mContext.startActivity(toPay);
        }

        /**
         * 获取APP信息
         */
        @JavascriptInterface
        public String getAppInfo(JSONObject jsonObject) throws JSONException {
            // Ignores its argument and returns system, OS version, model and version code, joined
            // as android,<os version>,<model>,<version code>.
            final String rechargeSystem = "android";
            final String rechargeSystemVersion = AppConfig.getOsVersion();
            final String appVersion = ""+AppConfig.getVersionCode(mContext);
            final String sysBrand = AppConfig.getPhoneModel();
            String response = rechargeSystem + "," + rechargeSystemVersion + "," + sysBrand + "," + appVersion;
            return response;
        }

        /**
         * 获取用户信息
         */
        @JavascriptInterface
        public String getUserInfo(JSONObject jsonObject) throws JSONException {
            // Returns phone,token,userId,isLogin. isLogin is 1 only when the phone number is
            // non-empty, so login state does not depend on the token.
            final String phoneNum = AppSaveConfig.phoneNum;
            final String userToken = AppSaveConfig.userToken;
            final String userID = AppSaveConfig.userID + "";
            String isLogin = "0";
            if(StringUtil.isNotEmpty(phoneNum))
                isLogin = "1";
            return phoneNum + "," + userToken + "," + userID + "," + isLogin;
        }

        /**
         * 保存app配置
         */
        @JavascriptInterface
        public void setUnionId(JSONObject jsonObject) {
            // A missing unionId key stores an empty string, and the whole app configuration is
            // then saved.
            AppSaveConfig.unionId = jsonObject.optString("unionId");
            AppSaveConfig.saveAppConfig();
        }

        /**
         * html 设置字符串签名
         */
        @JavascriptInterface
        public String signString(JSONObject jsonObject) {
            // Passes the page's params string and a fixed second argument to SignUtils and returns
            // its result unchanged.
            String params = jsonObject.optString("params");
            String response = SignUtils.getInstance().getParentSendJson(params,
                    "andirodV2");
            return response;
        }

        /**
         * html 跳转登录
         */
        @JavascriptInterface
        public void goToLogin(JSONObject jsonObject) {
            // Clearing init makes initWebView run again on the next onActivityCreated; the login
            // broadcast separately triggers reload.
            Intent serverIntent = new Intent(mContext, LoginActivity.class);
            serverIntent.putExtra("LOGIN_TYPE", 2);
            mContext.startActivity(serverIntent);
            init = false;
        }

        @JavascriptInterface
        public void openBrowser(JSONObject jsonObject) {

            String url = jsonObject.optString("url");
            if(!url.startsWith("http:") && !url.startsWith("https:")){
                url = BaseURL.DEFAULT_URL + url;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        }

        @JavascriptInterface
        public void openWindow(JSONObject jsonObject) {
            // Reads href rather than url, and opens it in WebViewActivity as given, without any
            // prefix.
            String url = jsonObject.optString("href");
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("web_url",url);
            startActivity(intent);
        }
    }
    /**
     * The third registered action reaches onReceive but is ignored. getAction is non-null here,
     * because the filter only lets through broadcasts with a matching action.
     */
    private class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("com.uniriho.szt.login")
                    || action.equals("com.uniriho.logout")){
               reload();
            }
        }
    }

}
