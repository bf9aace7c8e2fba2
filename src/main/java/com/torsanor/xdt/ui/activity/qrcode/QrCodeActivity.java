/*
 * Shows the user's payment QR code, or a failure panel with the matching action button when the
 * code cannot be shown, and keeps the code fresh by polling the server. The launching intent
 * supplies an initial status that picks the panel in onCreate. onStart starts a handler loop that
 * calls getQrCode at once and then every TIME milliseconds. Each reply overwrites openStatus,
 * redraws the panels and rebuilds the overflow menu, and any status other than a successful code
 * or 10010 cancels the loop. openStatus, buttonType and the single main-thread Handler are shared
 * by the lifecycle callbacks, the network callbacks and the click handlers.
 */
package com.torsanor.xdt.ui.activity.qrcode;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.global.ConstantURL;
import com.torsanor.xdt.model.qrcode.PayWayModel;
import com.torsanor.xdt.model.qrcode.RequestBeanQRBase;
import com.torsanor.xdt.model.qrcode.RequestBeanQRCode;
import com.torsanor.xdt.model.qrcode.RequestBeanQRCodeApply;
import com.torsanor.xdt.model.qrcode.RequestBeanQRCodeBack;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;
import com.torsanor.xdt.ui.dialog.OneButtonTipsDialog;
import com.torsanor.xdt.ui.dialog.QrPayWayDialog;
import com.torsanor.xdt.ui.dialog.TwoButtonTipsDialog;
import com.torsanor.xdt.ui.view.pop.MyPopAdapter;
import com.torsanor.xdt.ui.view.pop.MyPopWindow;
import com.torsanor.xdt.ui.view.pop.PopModel;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ScreenshotContentObserver;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.ToolsUtil;
import com.torsanor.xdt.zxing.encoding.EncodingUtils;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.NetUtil;
import szt.uniriho.com.isztlibrary.utils.PreferenceUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * The panels qrNormal, qrFail and hintLayout are switched so that one of them is meant to be
 * visible at a time. buttonType records which screen submitClick should open for the failure panel
 * that is showing.
 */
public class QrCodeActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tel_btn)
    Button telBtn;
    @BindView(R.id.hint_layout)
    LinearLayout hintLayout;
    @BindView(R.id.iknown_btn)
    Button iKnown;
    @BindView(R.id.submit_btn)
    Button btnSubmit;
    @BindView(R.id.qr_fail)
    LinearLayout qrFail;
    @BindView(R.id.qr_normal)
    LinearLayout qrNormal;
    @BindView(R.id.pay_way)
    TextView payWay;
    @BindView(R.id.jp_hint)
    TextView jpHint;
    @BindView(R.id.open_line)
    TextView openLine;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_right)
    ImageView baseTopButtRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pay_way_manager)
    TextView payWayManager;
    @BindView(R.id.fail_refresh_tv)
    TextView fail_refresh;
    @BindView(R.id.pay_way_btn)
    Button pay_way_btn;
    @BindView(R.id.refresh_tv)
    TextView refresh;
    @BindView(R.id.activity_qr_code)
    LinearLayout activityQrCode;
    @BindView(R.id.reason_tv)
    TextView reason;
    @BindView(R.id.qr_img)
    ImageView qrImg;
    /**
     * Created in onCreate with mHandler, started in onStart and stopped in onStop, so it only
     * watches while the activity is visible.
     */
    ScreenshotContentObserver observer = null;
    /**
     * Stays true until makeQr has posted its first bitmap. While it is true, a what=1 message to
     * the handler is ignored. After that, the same message replaces the code with the hint panel.
     */
    private boolean canShort = true;
    private long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 1000;//1秒之内不予刷新
    /**
     * Polling interval in milliseconds: 60000 means one fresh QR request per minute while the loop
     * runs.
     */
    private int TIME = 60000;
    private Handler mHandler;
    private String TAG = "QrCodeActivity";
    private String openStatus;
    /**
     * Set with each status: 1 opens the arrears list, 2 opens payment management, 3 opens the
     * account screen. -1 makes submitClick do nothing.
     */
    private int buttonType = -1;
    private String msg;
    private String title;
    /**
     * Filled by checkBack from the server's reply. The dialogs use it to decide which cancellation
     * path to offer.
     */
    private String refundType;
    /**
     * Opens the web page named by the QRCODE_PAYED_NOTIFY_URL extra of the push broadcast.
     * Broadcasts without that extra, or with an empty one, are dropped.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.uniriho.szt.push.action")) {
                String url = intent.getStringExtra("QRCODE_PAYED_NOTIFY_URL");
                if (StringUtil.isNotEmpty(url)) {
                    Intent myIntent = new Intent(mContext,
                            WebViewActivity.class);
                    myIntent.putExtra("web_url", url);
                    startActivity(myIntent);
                }
            }
        }
    };
    private MyPopWindow mPopWindow;
    private List<PopModel> menuList;
    /**
     * Menu rows are matched by key, not by position, because initData inserts them in the order 1,
     * 6, 4, 5, 3. For example, tapping position 4 gets the row with key "3" and runs the
     * cancellation check.
     */
    private MyPopAdapter.IOnItemSelectListener onItemSelectListener = new MyPopAdapter.IOnItemSelectListener() {
        @Override
        public void onItemClick(int pos) {
            PopModel model = menuList.get(pos);
            String key = model.getKey();
            if (key.equals("1")) {
                Intent intent = new Intent(mContext, TradeRecordActivity.class);
                startActivityForResult(intent, 3000);
            } else if (key.equals("3")) {
                // The cancellation row is disabled by initData unless the status is 10002, 10011
                // or 10012. A disabled row only shows the frozen-account toast.
                if (!model.isDisable()) {
                    checkBack();
                } else {
                    ToastUtil.showShort("账户已冻结， 暂不可申请注销。");
                }
            } else if (key.equals("4")) {
                Intent intent = new Intent(mContext, OweTradeListActivity.class);
                startActivity(intent);
            } else if (key.equals("5")) {
                Intent intent = new Intent(mContext, PayWayManageActivity.class);
                startActivityForResult(intent, 3000);
            } else if (key.equals("6")) {
                Intent intent = new Intent(mContext, QrSubsidyListActivity.class);
                startActivity(intent);
            }
        }
    };
    /**
     * Self-rescheduling refresh. Each run fires one QR request, then queues the next run TIME ms
     * later. Because the repost happens before the asynchronous reply arrives, the failure
     * branches in getQrCode cancel an already-queued run with removeCallbacks.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                getQrCode();

                if (mHandler != null) {
                    // The null check lets the loop end quietly if the handler is absent. Any
                    // exception is only printed, and it also skips the repost, which stops the
                    // loop.
                    mHandler.postDelayed(this, TIME);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        ButterKnife.bind(this);
        // FLAG_SECURE keeps the window contents out of screenshots and out of non-secure displays
        // while the code is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        mustLogin = true;
        setTitleText("夏都通二维码");
        mTvTitle.setTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.btn_back_white_selector);
        toolbar.setBackgroundResource(R.color.qr_bg);
        baseTopButtRight.setBackgroundResource(R.drawable.qr_more_selector);
        baseTopButtRight.setVisibility(View.VISIBLE);
        // Created on the main thread, so it runs on the main looper. This lets the worker thread
        // in makeQr hand its bitmap over to be shown on the UI.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        if (!canShort) {
                            qrNormal.setVisibility(View.GONE);
                            qrFail.setVisibility(View.GONE);
                            hintLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    // what=2 carries the bitmap built in makeQr in msg.obj.
                    case 2:
                        Bitmap qrCode = (Bitmap) msg.obj;
                        qrImg.setImageBitmap(qrCode);
                        break;
                }
            }
        };
        // The launching intent must carry qr_open_status. getStringExtra returns null when it is
        // absent, and the equals calls below would then throw.
        openStatus = getIntent().getStringExtra("qr_open_status");
        msg = getIntent().getStringExtra("message");
        title = getIntent().getStringExtra("title");
        // Failure panel with both the submit and the phone button shown. buttonType 1 makes submit
        // open the arrears list.
        if (openStatus.equals("10004")) {
            qrNormal.setVisibility(View.GONE);
            hintLayout.setVisibility(View.GONE);
            qrFail.setVisibility(View.VISIBLE);
            if (StringUtil.isNotEmpty(title)) {
                tvTitle.setText(title);
            }
            if (StringUtil.isNotEmpty(msg)) {
                reason.setText(msg);
            }
            tvTitle.setVisibility(View.VISIBLE);
            reason.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.VISIBLE);
            telBtn.setVisibility(View.VISIBLE);
            buttonType = 1;
        } else if (openStatus.equals("10002")) {//已开通
            qrNormal.setVisibility(View.VISIBLE);
            qrFail.setVisibility(View.GONE);
            hintLayout.setVisibility(View.GONE);
            String payType = getIntent().getStringExtra("pay_type");
            if (StringUtil.isNotEmpty(payType)) {
                if (payType.equals("1")) {
                    payWay.setText("支付方式：支付宝");
                } else if (payType.equals("2")) {
                    payWay.setText("支付方式：微信");
                } else if (payType.equals("3")) {
                    payWay.setText("支付方式：夏都通账户");
                }

            }
        } else if (openStatus.equals("10008")) {//禁用
            qrNormal.setVisibility(View.GONE);
            hintLayout.setVisibility(View.GONE);
            qrFail.setVisibility(View.VISIBLE);
            if (StringUtil.isNotEmpty(title)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }
            if (StringUtil.isNotEmpty(msg)) {
                reason.setVisibility(View.VISIBLE);
                reason.setText(msg);
            }
            // Only the phone button is offered. buttonType -1 keeps submitClick inert even if the
            // button were shown.
            btnSubmit.setVisibility(View.GONE);
            telBtn.setVisibility(View.VISIBLE);
            buttonType = -1;
        } else if (openStatus.equals("10011")) {//搁置
            qrNormal.setVisibility(View.GONE);
            hintLayout.setVisibility(View.GONE);
            qrFail.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.VISIBLE);
            telBtn.setVisibility(View.GONE);
            btnSubmit.setText("立即绑定");
            buttonType = 2;
        } else if ((openStatus.equals("10012"))) {//解绑银行卡
            qrNormal.setVisibility(View.GONE);
            hintLayout.setVisibility(View.GONE);
            qrFail.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.VISIBLE);
            pay_way_btn.setVisibility(View.VISIBLE);
            telBtn.setVisibility(View.GONE);
            btnSubmit.setText("账户充值");
            buttonType = 3;
        }
        mPopWindow = new MyPopWindow(mContext);
        mPopWindow.setItemListener(onItemSelectListener);
        // The observer is handed this activity's handler, so anything it posts arrives in
        // handleMessage above.
        observer = new ScreenshotContentObserver(mHandler,
                mContext);
        initData();
        initBroadCast();
    }

    private void initBroadCast() {
        IntentFilter filter = new IntentFilter("com.uniriho.szt.push.action");
        // The permission argument means only broadcasters holding that permission reach the
        // receiver. onDestroy unregisters it.
        registerReceiver(receiver, filter, "com.torsanor.xdt.permission.PUSH", null);
    }

    /**
     * Converts a 0–255 level to the window's 0.0–1.0 scale. For example, 200 / 255.0f ≈ 0.78 of
     * full brightness, applied to this window only.
     */
    private void setWindowBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness / 255.0f;
        window.setAttributes(lp);
    }

    /**
     * Rebuilds the overflow menu from scratch using the current openStatus. It runs in onCreate
     * and again after every QR reply, so the cancellation row's enabled state follows the latest
     * status.
     */
    private void initData() {
        menuList = new ArrayList<>();
        PopModel model1 = new PopModel();
        model1.setKey("1");
        model1.setValue("交易记录");
        model1.setDisable(false);
        menuList.add(model1);

        PopModel model3 = new PopModel();
        model3.setKey("6");
        model3.setValue("补贴账户");
        model3.setDisable(false);
        menuList.add(model3);

        PopModel model4 = new PopModel();
        model4.setKey("4");
        model4.setValue("欠费补缴");
        model4.setDisable(false);
        menuList.add(model4);

        PopModel model5 = new PopModel();
        model5.setKey("5");
        model5.setValue("支付管理");
        model5.setDisable(false);
        menuList.add(model5);

        PopModel model2 = new PopModel();
        model2.setKey("3");
        model2.setValue("申请注销");
        model2.setDisable(false);
        // Cancellation is allowed only in the 10002, 10011 and 10012 states. Every other status,
        // including "1" when the reply had no content, disables it.
        if (!(openStatus.equals("10002") || openStatus.equals("10011") || openStatus.equals("10012"))) {
            model2.setDisable(true);
        }
        menuList.add(model2);

    }

    /**
     * Loads the freshly built menuList into the popup at one third of the screen width. The cast
     * needs the menu icon to sit directly inside the Toolbar.
     */
    private void showSpinWindow() {
        mPopWindow.refreshData(menuList, 0);
        mPopWindow.setWidth(AppConfig.phoneWidth / 3);
        Toolbar layout = (Toolbar) baseTopButtRight.getParent();
        // getBottom values are relative to each view's parent. The difference is the gap from the
        // icon's bottom edge down to the toolbar's, so the popup opens just under the toolbar.
        int y = layout.getBottom() - baseTopButtRight.getBottom();
        mPopWindow.showAsDropDown(baseTopButtRight, 2, y);
    }

    private void getQrCode() {
        fail_refresh.setVisibility(View.GONE);
        pay_way_btn.setVisibility(View.GONE);
        // When offline, no request is made. The failure panel shows a network message and the
        // refresh link, and the runnable's next run will try again.
        if (!NetUtil.isNetworkAvailable()) {
            qrNormal.setVisibility(View.GONE);
            qrFail.setVisibility(View.VISIBLE);
            tvTitle.setText("二维码生成失败");
            tvTitle.setVisibility(View.VISIBLE);
            reason.setVisibility(View.VISIBLE);
            reason.setText("网络不可用,请检查网络是否连接");
            fail_refresh.setVisibility(View.VISIBLE);
        } else {
            // Identity fields come from AppSaveConfig. GsonUitl.getSignString turns the bean into
            // the JSON body sent with the phone number.
            RequestBeanQRCode requestBean = new RequestBeanQRCode();
            requestBean.setOpenId(AppSaveConfig.openId);
            requestBean.setToken(AppSaveConfig.userToken);
            requestBean.setMobile(AppSaveConfig.phoneNum);
            requestBean.setChannelCode("01");
            requestBean.setQrcodeType("00");
            // The device clock is sent as "yyyy-MM-dd HH:mm:ss" in the default locale and time
            // zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            requestBean.setMobileSystemTime(formatter.format(curDate));
            String json = GsonUitl.getSignString(requestBean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),  json);
            Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().getQrcode(AppSaveConfig.phoneNum, body);
            observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                    .compose(RxSchedulers.<BaseCallModel<String>>compose())
                    .subscribe(new BaseObserver<String>(mContext) {
                        String message = "";

                        @Override
                        public void onNext(BaseCallModel<String> stringBaseCallModel) {
                            super.onNext(stringBaseCallModel);
                            message = stringBaseCallModel.message;
                        }

                        @Override
                        public void onSucess(String data) {
                            try {
                                JSONObject dataObj = ToolsUtil.stringToJSONObject(data);
                                if (dataObj != null) {
                                    // The server flag replaces openStatus, so onStart's restart
                                    // test and initData both act on the latest reply.
                                    openStatus = dataObj.optString("flag");
                                    String msg = dataObj.optString("msg");
                                    String title = dataObj.optString("title");

                                    if (StringUtil.isNotEmpty(title)) {
                                        tvTitle.setText(title);
                                        tvTitle.setVisibility(View.VISIBLE);
                                    } else {
                                        tvTitle.setVisibility(View.GONE);
                                    }
                                    if (StringUtil.isNotEmpty(msg)) {
                                        reason.setVisibility(View.VISIBLE);
                                        reason.setText(msg);
                                    } else {
                                        reason.setVisibility(View.GONE);
                                    }

                                    // Raises the screen brightness for scanning, then draws the
                                    // first element of content. An empty or missing array leaves
                                    // the panels and openStatus ("1") as they were.
                                    if (openStatus.equals("1")) {//正常
                                        setWindowBrightness(200);
                                        JSONArray dataArray = dataObj.optJSONArray("content");
                                        if (dataArray != null && dataArray.length() > 0) {
                                            qrNormal.setVisibility(View.VISIBLE);
                                            qrFail.setVisibility(View.GONE);
                                            hintLayout.setVisibility(View.GONE);

                                            String qrcode = dataArray.get(0).toString();
                                            makeQr(qrcode);
                                            // Mapping "1" back to 10002 lets onStart restart the
                                            // polling after the activity returns to the
                                            // foreground.
                                            openStatus = "10002";
                                        }
                                    } else if (openStatus.equals("10004")) {
                                        // Failure states stop polling by cancelling the
                                        // already-queued run. Only a new click, onStart with
                                        // 10002, or an OK activity result starts it again.
                                        mHandler.removeCallbacks(runnable);
                                        qrNormal.setVisibility(View.GONE);
                                        hintLayout.setVisibility(View.GONE);
                                        qrFail.setVisibility(View.VISIBLE);
                                        btnSubmit.setVisibility(View.VISIBLE);
                                        telBtn.setVisibility(View.VISIBLE);
                                        buttonType = 1;
                                    } else if (openStatus.equals("10008")) {//禁用
                                        mHandler.removeCallbacks(runnable);
                                        qrNormal.setVisibility(View.GONE);
                                        hintLayout.setVisibility(View.GONE);
                                        qrFail.setVisibility(View.VISIBLE);
                                        btnSubmit.setVisibility(View.GONE);
                                        telBtn.setVisibility(View.VISIBLE);
                                        buttonType = -1;
                                    } else if (openStatus.equals("10010")) {//请求服务新报错
                                        // Polling is not cancelled here, so the next scheduled run
                                        // retries after showing the server message.
                                        ToastUtil.showShort(message);
                                    } else if (openStatus.equals("10011")) {//搁置
                                        mHandler.removeCallbacks(runnable);
                                        qrNormal.setVisibility(View.GONE);
                                        hintLayout.setVisibility(View.GONE);
                                        qrFail.setVisibility(View.VISIBLE);
                                        btnSubmit.setVisibility(View.VISIBLE);
                                        telBtn.setVisibility(View.VISIBLE);

                                        btnSubmit.setText("立即绑定");
                                        buttonType = 2;
                                    } else if (openStatus.equals("10012")) {//解绑银行卡
                                        mHandler.removeCallbacks(runnable);
                                        qrNormal.setVisibility(View.GONE);
                                        hintLayout.setVisibility(View.GONE);
                                        qrFail.setVisibility(View.VISIBLE);
                                        btnSubmit.setVisibility(View.VISIBLE);
                                        pay_way_btn.setVisibility(View.VISIBLE);
                                        telBtn.setVisibility(View.GONE);
                                        btnSubmit.setText("账户充值");
                                        buttonType = 3;
                                    } else if (openStatus.equals("10003")) {//未开通
                                        mHandler.removeCallbacks(runnable);
                                        qrNormal.setVisibility(View.GONE);
                                        hintLayout.setVisibility(View.GONE);
                                        qrFail.setVisibility(View.VISIBLE);
                                        btnSubmit.setVisibility(View.GONE);
                                        pay_way_btn.setVisibility(View.GONE);
                                        telBtn.setVisibility(View.GONE);
                                    }
                                    // Runs for every parsed reply, so the menu's cancellation row
                                    // reflects the new status before the user next opens it.
                                    initData();
                                }
                            } catch (JSONException e) {
                                Log.e(TAG, "mQrCodeHandler exception:" + e.getMessage());
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            ToastUtil.showShort(message);
                        }

                        @Override
                        public void onAutoLogin() {
                        }

                        @Override
                        public void onError() {
                        }
                    });
        }
    }

    /**
     * Asks the server which cancellation path applies. Path "1" asks for confirmation and leads to
     * reBack. Path "2" either confirms or sends the user to BackTaxActivity. "-1" only explains
     * why cancellation is refused.
     */
    private void checkBack() {
        RequestBeanQRCodeApply requestBean = new RequestBeanQRCodeApply();
        requestBean.setOpenId(AppSaveConfig.openId);
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().checkQrcodeBack(AppSaveConfig.phoneNum, body);
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        try {
                            JSONObject dataObj = new JSONObject(data);
                            refundType = dataObj.optString("refundType");
                            String message = dataObj.optString("message");
                            // Any other refundType shows nothing. Any exception while parsing is
                            // swallowed, so a malformed reply also ends with no dialog.
                            if (refundType.equals("-1")) {
                                showNoBackDialog(message);
                            } else if (refundType.equals("2")) {
                                // A stored apply_amount of 0 (the default when never saved) means
                                // confirmation alone. Any other amount opens BackTaxActivity, and
                                // an OK result (request 1000) finishes this screen.
                                long applyMoney = PreferenceUtils.getPrefLong(mContext, "apply_amount", 0);
                                if (applyMoney == 0) {
                                    showEnsureBackDialog("注销二维码业务需要后台审核，是否确认注销？");
                                } else {
                                    Intent i = new Intent(mContext, BackTaxActivity.class);
                                    startActivityForResult(i, 1000);
                                }
                            } else if (refundType.equals("1")) {
                                showEnsureBackDialog(message);
                            }

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtil.showShort(message);
                    }

                    @Override
                    public void onAutoLogin() {
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    /**
     * Submits the cancellation with refund type fixed to "1". On success it replaces this screen
     * with the result screen.
     */
    private void reBack() {
        RequestBeanQRCodeBack requestBean = new RequestBeanQRCodeBack();
        requestBean.setOpenId(AppSaveConfig.openId);
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        requestBean.setChannelNo("PENGTAO");
        requestBean.setRefundType("1");
        String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().qrcodeBack(AppSaveConfig.phoneNum, body);
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        // finish() after the start removes this activity, so Back from the result
                        // screen does not return to the cancelled code.
                        Intent intent = new Intent(mContext, QrCodeResultActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtil.showShort(message);
                    }

                    @Override
                    public void onAutoLogin() {
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    public void backClick(View v) {
        finish();
    }

    /**
     * Click debounce. For example, with the last accepted click at 4500 ms, a click at 5200 ms
     * (700 apart) is ignored, and one at 5600 ms (1100 apart) is accepted. lastClickTime only
     * moves on an accepted click.
     */
    public void refreshClick() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            // Removing before posting keeps a single copy of the runnable queued, so a refresh
            // never doubles the polling rate.
            mHandler.removeCallbacks(runnable);
            mHandler.post(runnable);
        }
    }

    public void rightClick() {
        showSpinWindow();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Opens the fixed line-list page from ConstantURL in the in-app browser.
     */
    public void goToOpenLineClick() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("web_url", ConstantURL.LINE_LIST_URL);
        startActivity(intent);
    }

    /**
     * buttonType was set by the last status shown. Each destination is started with request code
     * 3000, so an OK return refreshes the code in onActivityResult.
     */
    public void submitClick() {
        if (buttonType == 1) {
            Intent intent = new Intent(mContext, OweTradeListActivity.class);
            startActivityForResult(intent, 3000);
        } else if (buttonType == 2) {
            Intent intent = new Intent(mContext, PayWayManageActivity.class);
            startActivityForResult(intent, 3000);
        } else if (buttonType == 3) {
            Intent intent = new Intent(mContext, MyAccountActivity.class);
            startActivityForResult(intent, 3000);
        }
    }

    /**
     * ACTION_DIAL only pre-fills the support number in the dialer. The user still places the call.
     */
    public void telClick() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + AppSaveConfig.getKeFuPhone());
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Dismisses the hint panel and shows the code panel again. No new code is requested.
     */
    public void knownClick() {
        qrNormal.setVisibility(View.VISIBLE);
        qrFail.setVisibility(View.GONE);
        hintLayout.setVisibility(View.GONE);
    }

    /**
     * Encodes the content string into a 400×400 bitmap with the app logo, off the main thread. The
     * result goes back to the UI as a what=2 message.
     */
    public void makeQr(final String content) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                Bitmap qrCode = EncodingUtils.createQRCode(content, 400, 400, BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
                Message msg = new Message();
                msg.obj = qrCode;
                msg.what = 2;
                mHandler.sendMessage(msg);
                // Set after the message is sent, which from then on lets what=1 messages hide the
                // code.
                canShort = false;
            }

        }).start();
    }

    /**
     * The confirm button runs reBack, which sends the cancellation request.
     */
    private void showEnsureBackDialog(String msg) {
        TwoButtonTipsDialog dialog = new TwoButtonTipsDialog(this, R.style.guideDialog,
                "提示", msg, getString(R.string.ensure), new TwoButtonTipsDialog.BtnCallBack() {

            @Override
            public void buttonEvent() {
                reBack();
            }
        });
        dialog.show();
    }

    /**
     * The callback is empty, so the button does nothing beyond what the dialog itself does.
     */
    private void showNoBackDialog(String msg) {
        OneButtonTipsDialog dialog = new OneButtonTipsDialog(this, R.style.guideDialog,
                msg, "提示", getString(R.string.ensure), new OneButtonTipsDialog.BtnCallBack() {

            @Override
            public void buttonEvent() {

            }
        });
        dialog.show();
    }


    @Override
    protected void onStart() {
        super.onStart();
        //content观察者
        observer.startObserve();
        // Restarts polling only when a code is being shown (status 10002). Failure states stay
        // stopped after the activity returns to the foreground.
        if (runnable != null && openStatus.equals("10002")) {

            mHandler.removeCallbacks(runnable);
            mHandler.post(runnable);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //解除content观察者
        observer.stopObserve();
        // Polling stops while hidden, so no QR requests are sent in the background.
        if (runnable != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (runnable != null) {
            mHandler.removeCallbacks(runnable);
        }
        // Pairs with the registerReceiver call in initBroadCast, made during onCreate.
        unregisterReceiver(receiver);
    }

    /**
     * Maps pay type codes 1, 2 and 3 to their label text. Any other code leaves the label
     * unchanged.
     */
    private void resetPayType(String payType) {
        if (payType.equals("1")) {
            payWay.setText("支付方式：支付宝");
        } else if (payType.equals("2")) {
            payWay.setText("支付方式：微信");
        } else if (payType.equals("3")) {
            payWay.setText("支付方式：夏都通账户");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 comes from BackTaxActivity in checkBack. Its OK result closes this screen.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            finish();

        } else if (requestCode == 3000 && resultCode == Activity.RESULT_OK) {
            // 3000 returns from the arrears, payment management, account and trade record screens.
            // The pay_type extra, when a result intent is returned, updates the label before the
            // code is re-fetched.
            if (data != null) {
                String defaultPayType = data.getStringExtra("pay_type");
                resetPayType(defaultPayType);
            }
            // Re-fetches at once and resumes the 60 s loop, whatever the current status.
            if (runnable != null) {
                mHandler.removeCallbacks(runnable);
                mHandler.post(runnable);
            }
        }

    }

    /**
     * Single ButterKnife handler for every clickable view. The listed ids must match the cases
     * below, or the click is never delivered.
     */
    @OnClick({R.id.pay_way_manager, R.id.refresh_tv, R.id.img_right, R.id.submit_btn, R.id.tel_btn, R.id.open_line, R.id.iknown_btn, R.id.pay_way_btn, R.id.fail_refresh_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fail_refresh_tv:
                refreshClick();
                break;
            case R.id.iknown_btn:
                knownClick();
                break;
            case R.id.refresh_tv:
                refreshClick();
                break;
            case R.id.img_right:
                rightClick();
                break;
            case R.id.submit_btn:
                submitClick();
                break;
            case R.id.open_line:
                goToOpenLineClick();
                break;
            case R.id.tel_btn:
                telClick();
                break;
            // Opens payment management directly. The 3000 request code means an OK return
            // refreshes the label and the code.
            case R.id.pay_way_btn:
                Intent intent = new Intent(mContext, PayWayManageActivity.class);
                startActivityForResult(intent, 3000);
                break;
            // Fetches the payment options from the server before showing the chooser, instead of
            // opening a screen.
            case R.id.pay_way_manager:
                getPayWayData();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the phone number as both mobileNo and mobile, then parses the reply as a JSON array of
     * payment methods.
     */
    private void getPayWayData() {
        RequestBeanQRBase requestBean = new RequestBeanQRBase();
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setOpenId(AppSaveConfig.openId);
        requestBean.setMobileNo(AppSaveConfig.phoneNum);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().queryPayWay(AppSaveConfig.phoneNum, body);
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String array) {
                        Gson gson = new Gson();
                        List<PayWayModel> list = gson.fromJson(array, new TypeToken<List<PayWayModel>>() {
                        }.getType());
                        // A null or empty list shows no dialog and gives no feedback.
                        if (list != null && list.size() > 0) {
                            showShareDialog(list);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtil.showShort(message);
                    }

                    @Override
                    public void onAutoLogin() {

                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    /**
     * Shows the chooser. Its dismiss callback only relabels the pay type locally and does not
     * re-fetch the QR code.
     */
    private void showShareDialog(List<PayWayModel> list) {
        QrPayWayDialog dialog = new QrPayWayDialog(mContext, R.style.shareDialogTheme);
        dialog.setList(list);
        dialog.setDismissListener(new QrPayWayDialog.OnDismissListener() {
            @Override
            public void onDismiss(PayWayModel model) {
                // The dialog passes null when dismissed without a choice, which leaves the label
                // unchanged.
                if (model != null) {
                    resetPayType(model.getPayType());
                }
            }
        });
        dialog.show();
    }
}
