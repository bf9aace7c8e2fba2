/*
 * Shows the user's stored payment QR code and keeps it current. onCreate loads the cached
 * OffLineQrCodeInfoModel from Realm, and refreshView reads its status flag to either encode a
 * fresh code or show a blocked-state panel with an action button. While the activity is started
 * and the flag is "10002", a Runnable on mHandler runs at once and then every 60 seconds: it
 * either fetches new data from the server (when the model's online flag is 1) or rebuilds the code
 * locally through SignUtils. makeQr draws the bitmap on a worker thread and hands it back through
 * the same handler, which also receives screenshot notices from ScreenshotContentObserver. A Realm
 * change listener, the overflow menu, the deregistration check and the pay-way dialog each end in
 * refreshView, refreshClick or finish().
 */
package com.torsanor.xdt.ui.activity.qrcode;

import android.annotation.SuppressLint;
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
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.global.ConstantURL;
import com.torsanor.xdt.model.qrcode.OffLineQrCodeInfoModel;
import com.torsanor.xdt.model.qrcode.PayWayModel;
import com.torsanor.xdt.model.qrcode.RequestBeanQRBase;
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
import com.torsanor.xdt.utils.GetAppConfigUtils;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.RealmHelper;
import com.torsanor.xdt.utils.ScreenshotContentObserver;
import com.torsanor.xdt.utils.SignUtils;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.zxing.encoding.EncodingUtils;

import io.reactivex.Observable;
import io.realm.Realm;
import io.realm.RealmChangeListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.DateTimeUtil;
import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.NetUtil;
import szt.uniriho.com.isztlibrary.utils.PreferenceUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * 二维码界面
 */

public class QrCodeOffLineActivity extends BaseActivity implements RealmChangeListener<Realm> {
    /**
     * resetPayType writes the payment-method label here; it hides the surrounding pay_way_line row
     * when the model has no pay type.
     */
    @BindView(R.id.pay_way)
    TextView payWay;
    @BindView(R.id.pay_way_manager)
    TextView payWayManager;
    @BindView(R.id.open_line)
    TextView openLine;
    /**
     * Shown on the failure panel when a code cannot be built or fetched; tapping it asks
     * GetAppConfigUtils to create the QR info offline.
     */
    @BindView(R.id.fail_refresh_tv)
    TextView fail_refresh;
    /**
     * Holds either the model's msg (set in refreshView) or a local error text from getQrCode or
     * getOnLineQrCode.
     */
    @BindView(R.id.reason_tv)
    TextView reason;
    @BindView(R.id.refresh_tv)
    TextView refresh;
    @BindView(R.id.jp_hint)
    TextView jpHint;
    @BindView(R.id.qr_img)
    ImageView qrImg;
    /**
     * Title of the failure panel: the model's title when it is non-empty, or a fixed "generation
     * failed" text on local errors.
     */
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.iknown_btn)
    Button iKnown;
    /**
     * Its target screen depends on buttonType, which refreshView sets from the status flag and
     * submitClick reads.
     */
    @BindView(R.id.submit_btn)
    Button btnSubmit;
    /**
     * Hidden at the start of every online fetch; of all the status branches in refreshView, only
     * the "10012" branch shows it.
     */
    @BindView(R.id.pay_way_btn)
    Button pay_way_btn;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Opens the overflow menu and also serves as the anchor that showSpinWindow uses to position
     * the popup.
     */
    @BindView(R.id.img_right)
    ImageView baseTopButtRight;
    @BindView(R.id.tel_btn)
    Button telBtn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.activity_qr_code)
    LinearLayout activityQrCode;
    @BindView(R.id.pay_way_line)
    LinearLayout pay_way_line;
    /**
     * The code switches among qrNormal (the code), qrFail (status or error) and hintLayout
     * (screenshot warning); most states show one of them, while "10012" leaves both qrNormal and
     * qrFail visible.
     */
    @BindView(R.id.qr_normal)
    LinearLayout qrNormal;
    @BindView(R.id.qr_fail)
    LinearLayout qrFail;
    @BindView(R.id.hint_layout)
    LinearLayout hintLayout;
    /**
     * Created in onCreate with mHandler and started and stopped in onStart/onStop; it reports
     * screenshots as message 1.
     */
    ScreenshotContentObserver observer = null;
    /**
     * Main-thread handler. Message 1 is a screenshot notice, message 2 carries a finished bitmap,
     * and the refresh runnable is also posted on it.
     */
    private Handler mHandler;
    /**
     * Latest flow number from SignUtils.GetFlowNo; getQrCode also saves it through AppSaveConfig.
     */
    private int flowNo;
    private MyPopWindow mPopWindow;

    /**
     * Stays true until makeQr has produced its first bitmap; only after that does a screenshot
     * notice swap the code for the hint panel.
     */
    private boolean canShort = true;
    /**
     * Together with MIN_CLICK_DELAY_TIME this debounces refreshClick: any call within 1000 ms of
     * the last accepted one is ignored.
     */
    private long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Delay between runs of the refresh runnable, in milliseconds: 60 * 1000 = 60,000 ms, that is
     * one minute.
     */
    private int TIME = 60 * 1000;
    /**
     * Local copy of the model's flag. onCreate and refreshView set it; onStart uses it to decide
     * whether to start the refresh chain, and initData uses it to decide whether deregistering is
     * enabled.
     */
    private String openStatus;
    /**
     * Last refundType returned by checkBack: "-1", "1" or "2" select different dialogs.
     */
    private String refundType;
    /**
     * Set by refreshView and read by submitClick: 1 opens the arrears list, 2 opens payment
     * management, 3 opens the account screen, and -1 does nothing.
     */
    private int buttonType = -1;
    /**
     * Copied from the model at every runnable run; the value 1 sends that run to the server
     * instead of building the code locally.
     */
    private int isOnLine = 0;


    /**
     * Owns the Realm instance on which this activity is registered as a change listener; onDestroy
     * closes it.
     */
    private RealmHelper helper;
    private OffLineQrCodeInfoModel qrCodeInfoModel;
    /**
     * Shared GetAppConfigUtils singleton, bound to this activity, that checks or recreates the
     * stored QR info.
     */
    private GetAppConfigUtils mppConfigUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        ButterKnife.bind(this);
        //禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        mustLogin = true;
        //在需要跳转登陆的界面 设置该属性为true!!!!!!!!
        setTitleText("夏都通二维码");
        // Loads qrCodeInfoModel and registers the Realm listener; this must run before the
        // getFlag() call below, which reads the model.
        initQrCodeData();

        mTvTitle.setTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.btn_back_white_selector);
        toolbar.setBackgroundResource(R.color.qr_bg);
        //设置更多按钮可用
        baseTopButtRight.setBackgroundResource(R.drawable.qr_more_selector);
        baseTopButtRight.setVisibility(View.VISIBLE);
        // Created on the UI thread, so both message 1 from the screenshot observer and message 2
        // from makeQr's worker thread update views on the UI thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Screenshot notice: once a code has been drawn (canShort false), both code
                    // panels are hidden and the warning is shown; knownClick brings the code back.
                    case 1:
                        //设置截屏提醒
                        if (!canShort) {
                            qrNormal.setVisibility(View.GONE);
                            qrFail.setVisibility(View.GONE);
                            hintLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        // The bitmap built off the UI thread by makeQr; setting it here keeps
                        // ImageView access on the main thread.
                        Bitmap mBitmap = (Bitmap) msg.obj;
                        qrImg.setImageBitmap(mBitmap);
                        break;
                    default:
                        break;
                }
            }
        };

        // Reads the flag from the freshly loaded model; "10019" closes the screen here, and
        // refreshView also closes it later on the same value.
        openStatus = qrCodeInfoModel.getFlag();
        if (openStatus.equals("10019")) {
            finish();
        }
        // Popup menu; its item clicks go to onItemSelectListener, which looks up menuList by
        // position.
        mPopWindow = new MyPopWindow(mContext);
        mPopWindow.setItemListener(onItemSelectListener);
        // The observer is given mHandler, so the handler must exist before this line.
        observer = new ScreenshotContentObserver(mHandler, mContext);
        // initData needs openStatus to enable or disable deregistering; onDestroy unregisters the
        // receiver that initBroadCast registers.
        initData();
        initBroadCast();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground asks the shared utility to check the stored QR info again.
        mppConfigUtils.checkQrcodeInfo(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Lets onChange react to Realm updates; only onDestroy clears it, onStop does not.
        isStart = true;
        observer.startObserve();
        if (openStatus.equals("10002")) {
            // Each run of the runnable reposts itself, so removing the pending copy first keeps a
            // single refresh chain instead of two running side by side.
            mHandler.removeCallbacks(runnable);
            mHandler.post(runnable);
        } else {
            // Any status other than "10002" is drawn once, without the periodic refresh.
            refreshView();
        }

    }

    /**
     * Self-rescheduling refresh: each run either fetches from the server or redraws from the
     * stored model, then posts itself again after TIME. The chain ends when callbacks are removed
     * in onStop, onDestroy or refreshView's blocked branches. An exception thrown before the
     * repost is printed and ends the chain until onStart or refreshClick posts it again.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                isOnLine = qrCodeInfoModel.getOnlyPengtao();
                // The value 1 asks the server for data; the success path reloads the model and
                // calls refreshView. Any other value redraws from the stored model.
                if (isOnLine == 1) {
                    getOnLineQrCode();
                } else {
                    refreshView();
                }
                if (mHandler != null) {
                    mHandler.postDelayed(this, TIME);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void initQrCodeData() {
        // Binds the shared utility to this activity as its context before onResume and the click
        // handlers use it.
        mppConfigUtils = GetAppConfigUtils.getInstance();
        mppConfigUtils.setmContext((RxAppCompatActivity) mContext);

        helper = new RealmHelper();
        // Listens to every change on this Realm, not only QR changes; onChange then reloads the
        // model.
        helper.getRealm().addChangeListener(this);
        // Can yield null when nothing is stored; onChange finishes the screen in that case.
        qrCodeInfoModel = helper.queryQrCode();

    }

    /**
     * For the push action, opens the URL from the QRCODE_PAYED_NOTIFY_URL extra in
     * WebViewActivity; a missing or empty URL is ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.uniriho.szt.push.action")) {
                String url = intent.getStringExtra("QRCODE_PAYED_NOTIFY_URL");
                if (StringUtil.isNotEmpty(url)) {
                    Intent myIntent = new Intent(mContext, WebViewActivity.class);
                    myIntent.putExtra("web_url", url);
                    startActivity(myIntent);
                }
            }
        }
    };

    private void initBroadCast() {
        IntentFilter filter = new IntentFilter("com.uniriho.szt.push.action");
        // Because a broadcast permission is passed, only senders holding that permission reach
        // this receiver.
        registerReceiver(receiver, filter, "com.torsanor.xdt.permission.PUSH", null);
    }

    /**
     * 设置屏幕亮度 lp = 0 全暗 ，lp= -1,根据系统设置， lp = 1; 最亮
     */
    private void setWindowBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Maps a 0–255 level onto the window's 0.0–1.0 scale for this window only; getQrCode
        // passes 200, giving 200 / 255 ≈ 0.78.
        lp.screenBrightness = brightness / 255.0F;
        window.setAttributes(lp);
    }

    /**
     * Rebuilt by initData on every refreshView. The popup shows entries in list order and the
     * listener indexes them by position.
     */
    private List<PopModel> menuList;

    private void initData() {
        // Builds five entries. The key, not the position, selects the action in
        // onItemSelectListener.
        menuList = new ArrayList<>();
        PopModel model = new PopModel();
        model.setKey("1");
        model.setValue("交易记录");
        model.setDisable(false);
        menuList.add(model);

        PopModel model1 = new PopModel();
        model1.setKey("4");
        model1.setValue("欠费补缴");
        model1.setDisable(false);
        menuList.add(model1);

        PopModel model2 = new PopModel();
        model2.setKey("5");
        model2.setValue("支付管理");
        model2.setDisable(false);
        menuList.add(model2);

        PopModel model3 = new PopModel();
        model3.setKey("7");
        model3.setValue("刷码表情");
        model3.setDisable(false);
        menuList.add(model3);

        PopModel model4 = new PopModel();
        model4.setKey("3");
        model4.setValue("申请注销");
        model4.setDisable(false);
        // Deregistering stays enabled only for "10002", "10011" and "10012"; for example "10004"
        // or "10008" disables it, and tapping it then only shows a toast.
        if (!openStatus.equals("10002") && !openStatus.equals("10011") && !openStatus.equals("10012")) {
            model4.setDisable(true);
        }
        menuList.add(model4);
    }

    private MyPopAdapter.IOnItemSelectListener onItemSelectListener = new MyPopAdapter.IOnItemSelectListener() {
        @Override
        public void onItemClick(int pos) {
            // Screens opened for request code 3000 do not affect this screen on return, because
            // onActivityResult only reacts to 1000 with RESULT_OK.
            PopModel model = menuList.get(pos);
            String key = model.getKey();
            if (key.equals("1")) {
                Intent intent = new Intent(mContext, TradeRecordActivity.class);
                startActivityForResult(intent, 3000);
            } else if (key.equals("3")) {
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
            } else if (key.equals("7")) {
                Intent intent = new Intent(mContext, QrCodeEmojiActivity.class);
                startActivity(intent);
            }
        }
    };


    private void showSpinWindow() {
        // Hands the current menuList to the popup at each opening, so changes made by refreshView
        // since the last opening are shown.
        mPopWindow.refreshData(menuList, 0);
        mPopWindow.setWidth(AppConfig.phoneWidth / 3);
        Toolbar parent = (Toolbar) baseTopButtRight.getParent();
        // Distance from the button's bottom down to the toolbar's bottom, so the popup hangs from
        // the toolbar's lower edge; for example a toolbar bottom of 168 px and a button bottom of
        // 140 px give y = 28, with a 2 px x offset.
        int y = parent.getBottom() - baseTopButtRight.getBottom();

        mPopWindow.showAsDropDown(baseTopButtRight, 2, y);

    }

    private void getQrCode() {
        // Builds the payload entirely from stored keys with no network call, and updates the
        // payment-method row first.
        String payType = qrCodeInfoModel.getPayType();
        resetPayType(payType);
        String position = "1234567812345678";
        // If either coordinate is 0 there is no usable fix, and the default 16-character position
        // is kept.
        if (!(AppConfig.Longitude == 0 || AppConfig.Latitude == 0)) {
            String mLongitude = String.valueOf(AppConfig.Longitude).replace(".", "");
            String mLatitude = String.valueOf(AppConfig.Latitude).replace(".", "");
            // Takes 8 digits of longitude followed by 8 of latitude, with decimal points removed;
            // for example latitude 36.6171234 becomes "366171234" and is cut to "36617123". The
            // timestamp argument is (now − timeDifference) / 1000 in whole seconds, for example
            // (90,000 − 2,000) / 1000 = 88.
            position = getPositionStr(mLongitude) + getPositionStr(mLatitude);
        }
        //二维码需要的信息
        String codeInfo = SignUtils.getInstance().getQRCode(
                qrCodeInfoModel.getKeycode(),
                qrCodeInfoModel.getQrcode(),
                (int) (((DateTimeUtil.getNowTimeLong()) - qrCodeInfoModel.getTimeDifference()) / 1000),
                position,
                1,
                qrCodeInfoModel.getEmojiCode(),
                qrCodeInfoModel.getPrikey());
        LogUtil.i("二维码信息：" + codeInfo);
        // A new flow number is fetched and saved after every build, whether or not the payload is
        // empty.
        flowNo = SignUtils.GetFlowNo(this);
        AppSaveConfig.saveQrCodeFlowNo(flowNo);
        // A non-empty payload raises brightness, shows the code panel and encodes it
        // asynchronously; an empty one shows the failure panel with the offline refresh link.
        if (StringUtil.isNotEmpty(codeInfo)) {
            setWindowBrightness(200);
            qrNormal.setVisibility(View.VISIBLE);
            qrFail.setVisibility(View.GONE);
            hintLayout.setVisibility(View.GONE);
            makeQr(codeInfo);
        } else {
            qrNormal.setVisibility(View.GONE);
            qrFail.setVisibility(View.VISIBLE);
            tvTitle.setText("二维码生成失败");
            tvTitle.setVisibility(View.VISIBLE);
            reason.setVisibility(View.VISIBLE);
            reason.setText("二维码过期，请连接网络后刷新");
            fail_refresh.setVisibility(View.VISIBLE);
        }
    }


    private void getOnLineQrCode() {
        // Clears the refresh link and the pay-way button before each fetch; refreshView shows the
        // pay-way button again for "10002"… only in its "10012" branch.
        fail_refresh.setVisibility(View.GONE);
        pay_way_btn.setVisibility(View.GONE);

        // Without a network connection the failure panel and refresh link are shown at once, and
        // no request is made.
        if (!NetUtil.isNetworkAvailable()) {
            qrNormal.setVisibility(View.GONE);
            qrFail.setVisibility(View.VISIBLE);
            tvTitle.setText("二维码生成失败");
            tvTitle.setVisibility(View.VISIBLE);
            reason.setVisibility(View.VISIBLE);
            reason.setText("网络不可用,请检查网络是否连接");
            fail_refresh.setVisibility(View.VISIBLE);
        } else {
            RequestBeanQRCodeApply requestBean = new RequestBeanQRCodeApply();
            requestBean.setOpenId(AppSaveConfig.openId);
            requestBean.setToken(AppSaveConfig.userToken);
            requestBean.setMobile(AppSaveConfig.phoneNum);
            // The string from GsonUitl.getSignString is sent as a UTF-8 JSON body; the phone
            // number also goes to the API as a separate argument.
            final String json = GsonUitl.getSignString(requestBean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().qrcodeApplyResult(AppSaveConfig.phoneNum, body);
            // bindToLifecycle ends the subscription with this activity's lifecycle, so the
            // callbacks do not touch views after it; RxSchedulers.compose sets the threads.
            observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                    .compose(RxSchedulers.<String>compose())
                    .subscribe(new BaseObserver<String>(mContext, true) {
                        @SuppressLint("NewApi")
                        @Override
                        public void onSucess(String data) {
                            // Empty data leaves the screen as it was; non-empty data is stored
                            // through GetAppConfigUtils, read back from Realm and drawn.
                            if (StringUtil.isNotEmpty(data)) {
                                GetAppConfigUtils.updataQrCode(data, false);
                                qrCodeInfoModel = helper.queryQrCode();
                                refreshView();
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


    private String getPositionStr(String str) {
        // Forces exactly 8 characters: shorter input is padded by StringUtil.autoGenericCode,
        // longer input keeps its first 8 characters, and input of exactly 8 is returned unchanged.
        if (str.length() < 8) {
            str = StringUtil.autoGenericCode(str, 8);
        } else if (str.length() > 8) {
            str = str.substring(0, 8);
        }
        return str;
    }

    /**
     * 检查是否能够注销
     */
    private void checkBack() {
        // Asks the server whether deregistering is allowed. refundType "-1" shows the server
        // message in a one-button dialog. "2" checks a stored apply amount: 0 leads to a confirm
        // dialog with fixed text, any other value opens BackTaxActivity for request 1000. "1"
        // leads to a confirm dialog with the server message. Other values and unparsable JSON do
        // nothing.
        RequestBeanQRCodeApply requestBean = new RequestBeanQRCodeApply();
        requestBean.setOpenId(AppSaveConfig.openId);
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        final String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().checkQrcodeBack(AppSaveConfig.phoneNum, body);
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        try {
                            JSONObject dataObj = new JSONObject(data);
                            refundType = dataObj.optString("refundType");
                            String message = dataObj.optString("message");
                            //不可注销
                            if (refundType.equals("-1")) {
                                showNoBackDialog(message);
                            } else if (refundType.equals("2")) {

                                // Read as a long from preferences under "apply_amount", defaulting
                                // to 0 when absent.
                                long applyMoney = PreferenceUtils.getPrefLong(mContext, "apply_amount", 0);
                                if (applyMoney == 0) {
                                    showEnsureBackDialog("注销二维码业务需要后台审核，是否确认注销？");
                                } else {
                                    Intent i = new Intent(mContext, BackTaxActivity.class);
                                    // A RESULT_OK from this screen reaches onActivityResult and
                                    // closes the QR screen.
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
     * 注销二维码
     */
    private void reBack() {
        // Sends the deregister request with refund type "1" and a fixed channel number, signed in
        // the same way as the other requests.
        RequestBeanQRCodeBack requestBean = new RequestBeanQRCodeBack();
        requestBean.setOpenId(AppSaveConfig.openId);
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        requestBean.setChannelNo("PENGTAO");
        requestBean.setRefundType("1");
        final String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().qrcodeBack(AppSaveConfig.phoneNum, body);
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        // On success a separate RealmHelper clears the stored code and is closed
                        // at once; the activity's own helper stays open until onDestroy. The
                        // result screen then replaces this one.
                        RealmHelper helper = new RealmHelper();
                        helper.clearQrCode();
                        helper.close();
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


    @OnClick({R.id.submit_btn, R.id.iknown_btn, R.id.pay_way_btn, R.id.fail_refresh_tv, R.id.open_line, R.id.refresh_tv, R.id.img_right, R.id.tel_btn, R.id.pay_way_manager})
    public void onViewClicked(View view) {
        // Dispatches all nine bound click targets by view id; most branches delegate to the
        // methods below.
        switch (view.getId()) {
            case R.id.pay_way_btn:
                Intent intent0 = new Intent(mContext, PayWayManageActivity.class);
                startActivityForResult(intent0, 3000);
                break;
            case R.id.fail_refresh_tv:
                // The failure-panel link does not redraw this screen directly; it asks the shared
                // utility to create the QR info offline.
                mppConfigUtils.createQrcodeInfoOffline(true);
                break;
            case R.id.refresh_tv:
                refreshClick();
                break;
            case R.id.open_line:
                goToOpenLineClick();
                break;
            case R.id.submit_btn:
                submitClick();
                break;
            case R.id.iknown_btn:
                knownClick();
                break;
            case R.id.tel_btn:
                telClick();
                break;
            case R.id.img_right:
                rightClick();
                break;
            case R.id.pay_way_manager:
                getPayWayData();
                break;
        }
    }


    private void getPayWayData() {
        RequestBeanQRBase requestBean = new RequestBeanQRBase();
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setOpenId(AppSaveConfig.openId);
        requestBean.setMobileNo(AppSaveConfig.phoneNum);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        final String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Fetches the available payment methods; the response string is parsed as a JSON array of
        // PayWayModel.
        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().queryPayWay(AppSaveConfig.phoneNum, body);
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>(mContext) {

                    @Override
                    public void onSucess(String array) {
                        Gson gson = new Gson();
                        List<PayWayModel> list = gson.fromJson(array, new TypeToken<List<PayWayModel>>() {
                        }.getType());
                        // A null or empty list does nothing; otherwise the selection dialog opens.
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
     * 返回按钮
     */
    @Override
    public void onBackPressed() {
        // Only finishes the activity, without calling the base class's back handling.
        finish();
    }

    /**
     * 查看开通线路
     */
    public void goToOpenLineClick() {
        Intent intent = new Intent(this, WebViewActivity.class);
        // Opens the line-list page from ConstantURL in the shared WebViewActivity.
        intent.putExtra("web_url", ConstantURL.LINE_LIST_URL);
        startActivity(intent);
    }

    /**
     * 提交按钮事件
     */
    public void submitClick() {
        // The target depends on buttonType from refreshView: 1 ("10004") opens the arrears list, 2
        // ("10011") payment management, 3 ("10012") the account screen, and -1 ("10008" or the
        // initial value) does nothing.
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
     * 使用电话功能
     */
    public void telClick() {
        // ACTION_DIAL only opens the dialer with the support number filled in; it does not place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + AppSaveConfig.getKeFuPhone());
        intent.setData(data);
        startActivity(intent);
    }


    public void rightClick() {
        showSpinWindow();
    }

    /**
     * 刷新二维码，两次点击间隔需大于1s
     */
    public void refreshClick() {
        // Restarts the refresh chain at once, whatever the status. For example, taps at 10,000 ms
        // and 10,600 ms: the second is ignored (600 ≤ 1000); a tap at 11,200 ms runs (1,200 >
        // 1,000). onChange also goes through here, so a Realm update arriving within 1 s of a
        // refresh is dropped.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            mHandler.removeCallbacks(runnable);
            mHandler.post(runnable);
        }

    }

    /**
     * 生成二维码
     *
     * @param content 二维码内容
     */
    public void makeQr(final String content) {
        // Each call starts its own thread, which decodes the logo, encodes a 400×400 code with it,
        // sends the bitmap as message 2 and then clears canShort. If calls overlap, whichever
        // message arrives last sets the image.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                Bitmap mBitmap = EncodingUtils.createQRCode(content, 400, 400, logo);
                Message msg = new Message();
                msg.obj = mBitmap;
                msg.what = 2;
                mHandler.sendMessage(msg);
                canShort = false;
            }
        }).start();
    }


    /**
     * 二次确认注销对话框
     */
    private void showEnsureBackDialog(String msg) {
        // Confirming calls reBack; the text comes from checkBack, either from the server or a
        // fixed prompt.
        TwoButtonTipsDialog dialog = new TwoButtonTipsDialog(this, R.style.guideDialog
                , "提示"
                , msg
                , getString(R.string.ensure)
                , new TwoButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {
                reBack();
            }
        });
        dialog.show();
    }


    /**
     * 不可注销对话框
     */
    private void showNoBackDialog(String msg) {
        // Shows the server's reason with a single button whose callback does nothing.
        OneButtonTipsDialog dialog = new OneButtonTipsDialog(this, R.style.guideDialog
                , msg
                , "提示"
                , getString(R.string.ensure)
                , new OneButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {

            }
        });
        dialog.show();
    }

    /**
     * 关闭截屏提示，恢复二维码显示
     */
    public void knownClick() {
        // Reverses the screenshot hint from message 1 without rebuilding the code, so the bitmap
        // already in qrImg shows again.
        qrNormal.setVisibility(View.VISIBLE);
        qrFail.setVisibility(View.GONE);
        hintLayout.setVisibility(View.GONE);

    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stops screenshot watching and the pending refresh while the screen is hidden; onStart
        // restarts both.
        observer.stopObserve();
        if (runnable != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared first so onChange ignores any later update. The helper is closed after its
        // listener's refresh is removed, and the receiver from initBroadCast is unregistered.
        isStart = false;
        if (runnable != null) {
            mHandler.removeCallbacks(runnable);
        }
        helper.close();
        unregisterReceiver(receiver);
    }

    /**
     * True from the first onStart until onDestroy, so onChange keeps reacting even while the
     * activity is stopped.
     */
    private boolean isStart = false;

    @Override
    public void onChange(Realm element) {
        // Reloads the model on every change to the helper's Realm, finishes when nothing is
        // stored, and refreshes through the debounced refreshClick.
        if (isStart)
        {
            //实时监听二维码状态
            qrCodeInfoModel = helper.queryQrCode();

            if (qrCodeInfoModel == null) {
                finish();
            }
            refreshClick();
        }

    }

    private void resetPayType(String payType) {
        // Codes "1", "2" and "3" set the matching label. Any other non-empty code keeps the row
        // visible with its previous text, and an empty code hides the row.
        if (StringUtil.isNotEmpty(payType)) {
            pay_way_line.setVisibility(View.VISIBLE);
            if (payType.equals("1")) {
                payWay.setText("支付方式：支付宝");
            } else if (payType.equals("2")) {
                payWay.setText("支付方式：微信");
            } else if (payType.equals("3")) {
                payWay.setText("支付方式：夏都通账户");
            }
        } else {
            pay_way_line.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only BackTaxActivity's request 1000 returning RESULT_OK closes this screen; all results
        // for 3000 are ignored.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            finish();
        }
    }


    //显示支付方式选择对话框
    private void showShareDialog(List<PayWayModel> list) {
        QrPayWayDialog dialog = new QrPayWayDialog(mContext, R.style.shareDialogTheme);
        dialog.setList(list);
        // A selection updates the label at once and asks the shared utility to check the QR info
        // again; dismissing with a null model changes nothing.
        dialog.setDismissListener(new QrPayWayDialog.OnDismissListener() {
            @Override
            public void onDismiss(PayWayModel model) {
                if (model != null) {
                    resetPayType(model.getPayType());
                    mppConfigUtils.checkQrcodeInfo(true);
                }
            }
        });
        dialog.show();
    }

    public void refreshView() {
        // Central state switch. It copies the flag and shows the title and msg only when they are
        // non-empty. Then "10002" builds the code, "10004", "10008", "10011" and "10012" stop the
        // pending refresh and show the status panel with their buttons, "10019" finishes, and any
        // other flag leaves the panels unchanged.
        openStatus = qrCodeInfoModel.getFlag();
        String msg = qrCodeInfoModel.getMsg();
        String title = qrCodeInfoModel.getTitle();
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
        if (openStatus.equals("10002")) {
            getQrCode();
        } else if (openStatus.equals("10004")) {
            // "10004" shows both the submit and phone buttons; buttonType 1 sends submit to the
            // arrears list.
            mHandler.removeCallbacks(runnable);
            qrNormal.setVisibility(View.GONE);
            hintLayout.setVisibility(View.GONE);
            qrFail.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.VISIBLE);

            telBtn.setVisibility(View.VISIBLE);
            buttonType = 1;

        } else if (openStatus.equals("10008")) {
            // "10008" shows only the phone button; buttonType -1 makes submit a no-op.
            mHandler.removeCallbacks(runnable);
            qrNormal.setVisibility(View.GONE);
            hintLayout.setVisibility(View.GONE);
            qrFail.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.GONE);
            telBtn.setVisibility(View.VISIBLE);
            buttonType = -1;
        } else if (openStatus.equals("10011")) {
            // "10011" relabels submit as a bind action; buttonType 2 opens payment management.
            mHandler.removeCallbacks(runnable);
            qrNormal.setVisibility(View.GONE);
            hintLayout.setVisibility(View.GONE);
            qrFail.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.VISIBLE);
            telBtn.setVisibility(View.VISIBLE);
            btnSubmit.setText("立即绑定");
            buttonType = 2;
        } else if (openStatus.equals("10012")) {
            // "10012" first hides the code panel and then shows it again below, so the code and
            // the status panel appear together, along with the pay-way and submit buttons;
            // buttonType 3 opens the account screen.
            mHandler.removeCallbacks(runnable);
            qrNormal.setVisibility(View.GONE);
            hintLayout.setVisibility(View.GONE);
            qrFail.setVisibility(View.VISIBLE);

            btnSubmit.setVisibility(View.VISIBLE);
            pay_way_btn.setVisibility(View.VISIBLE);
            qrNormal.setVisibility(View.VISIBLE);
            telBtn.setVisibility(View.GONE);
            btnSubmit.setText("账户充值");
            buttonType = 3;
        } else if (openStatus.equals("10019")) {
            finish();
        }
        // Rebuilds the menu so the enabled state of deregistering follows the flag just read;
        // showSpinWindow hands the new list to the popup the next time it opens.
        initData();
    }

}
