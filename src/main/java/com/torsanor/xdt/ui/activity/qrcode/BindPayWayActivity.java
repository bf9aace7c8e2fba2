/*
 * Lets a logged-in user pick a payment channel for a QR code application, submit the application,
 * and then move to the offline QR code screen or the result screen. onCreate reads the stored fee,
 * sets up the hint rows and the list, and calls getData to fill the adapter from the server. A
 * list tap sets the shared payType field and calls apply, after a confirmation dialog when type
 * "1" carries a fee. apply's response opens an external URL, sends a WeChat web-view request, or
 * calls getApplyResult directly. getApplyResult also runs from onResume after WeChat, from
 * onNewIntent, and from the delayHandler polling runnable.
 */
package com.torsanor.xdt.ui.activity.qrcode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.global.Constant;
import com.torsanor.xdt.model.qrcode.OffLineQrCodeInfoModel;
import com.torsanor.xdt.model.qrcode.PayWayModel;
import com.torsanor.xdt.model.qrcode.RequestBeanQRBase;
import com.torsanor.xdt.model.qrcode.RequestBeanQRCodeApply;
import com.torsanor.xdt.ui.adapter.QrcodeOpenPayWayAdapter;
import com.torsanor.xdt.ui.dialog.TwoButtonTipsDialog;
import com.torsanor.xdt.ui.view.recyclerview.RecycleViewDivider;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.CRequest;
import com.torsanor.xdt.utils.GetAppConfigUtils;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.RealmHelper;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.ToolsUtil;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.PreferenceUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * @Current 绑定支付方式界面
 */
public class BindPayWayActivity extends BaseActivity {
    /**
     * Minimum gap in milliseconds between two accepted list taps; taps closer than this to the
     * last accepted one are dropped.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    public static final int RESULT_BIND = 2;

    @BindView(R.id.hint_one)
    TextView hintOne;
    @BindView(R.id.hint_two)
    TextView hintTwo;
    @BindView(R.id.activity_bind_pay_way)
    LinearLayout activityBindPayWay;
    @BindView(R.id.pay_way_list)
    RecyclerView payWayList;

    private QrcodeOpenPayWayAdapter adapter;
    /**
     * Order number taken from the type "1" response in apply; confirmApplyResult sends it back to
     * the server.
     */
    private String applyNo;
    /**
     * Counts runs of the polling runnable, which stops rescheduling itself once this reaches 4.
     */
    protected int timerNub = 0;
    private long lastClickTime = 0;
    /**
     * Pay way from the last accepted tap, always set to one of the literals "1", "2" or "3"; apply
     * reads it when building the request.
     */
    private String payType = "1";
    /**
     * While false, list taps, the title back button and the system back key are all ignored.
     */
    private boolean canClose = true;
    /**
     * Application fee read from preferences; 0 means no fee, which hides the hints and skips the
     * confirmation dialog.
     */
    private long applyMoney = 0;
    /**
     * Set after a WeChat web-view request is sent, so that the next onResume queries the result
     * once.
     */
    private boolean isSingWx = false;


    private IWXAPI msgApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_pay_way);

        // WeChat API handle that apply uses to open the pay type "2" request page.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        mustLogin = true;
        setTitleText("绑定支付方式");
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("iszt.qrcode.apply.success.action");
        // The receiver closes this screen when the apply-success broadcast arrives; onDestroy
        // unregisters it.
        registerReceiver(receiver, mIntentFilter);

        applyMoney = PreferenceUtils.getPrefLong(mContext, "apply_amount", 0);

        // A missing preference yields the default 0, so both hint rows are hidden; otherwise the
        // first hint shows the amount as formatted by AmountUtils.changeF2Y.
        if (applyMoney == 0) {
            hintOne.setVisibility(View.GONE);
            hintTwo.setVisibility(View.GONE);
        } else {
            hintOne.setVisibility(View.VISIBLE);
            hintTwo.setVisibility(View.VISIBLE);
            hintOne.setText(getString(R.string.qrcode_bind_card_tip, AmountUtils.changeF2Y(applyMoney)));
        }
        initRecyclerView();
        getData();
    }


    /**
     * 初始化
     */
    private void initRecyclerView() {
        adapter = new QrcodeOpenPayWayAdapter();
        // Routes a tapped pay way to apply, normalising any type other than "1" or "2" to "3".
        adapter.setmClickListener(new QrcodeOpenPayWayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PayWayModel payWay) {
                if (canClose) {
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    //防重复点击
                    if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                        // Only accepted taps move the reference time: with an accepted tap at 5000
                        // ms, a tap at 5800 (gap 800) is dropped and a tap at 6100 (gap 1100) is
                        // accepted.
                        lastClickTime = currentTime;
                        payType = payWay.getPayType();
                        if ("1".equals(payType)) {
                            payType = "1";
                            //需要缴费
                            if (applyMoney > 0) {
                                // A fee must be confirmed first; the dialog calls apply only from
                                // its confirm button.
                                showEnsureDialog();
                            } else {
                                // Without a fee, apply runs only when the package Constant.ZFB_PCG
                                // is installed; otherwise a toast asks the user to install the
                                // Alipay client.
                                if (ToolsUtil.isAvilible(mContext, Constant.ZFB_PCG)) {
                                    apply();
                                } else {
                                    ToastUtil.showShort("请先安装支付宝客户端");
                                }
                            }
                        } else if ("2".equals(payType)) {
                            payType = "2";
                            apply();;
                        } else {
                            payType = "3";
                            apply();;
                        }
                    }
                }
            }
        });
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        payWayList.setLayoutManager(layoutManager);
        payWayList.setLayoutManager(layoutManager);
        // Separates list items with 20-unit white dividers.
        payWayList.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, 20, getResources().getColor(R.color.white)
        ));
        payWayList.setAdapter(adapter);
    }
    /**
     * Queries the application result with the user's openId, token and mobile, sent as the signed
     * JSON body from GsonUitl.getSignString. On success it first passes the data to
     * GetAppConfigUtils.updataQrCode and then branches on the "code" field of that data.
     */
    private void getApplyResult() {
        RequestBeanQRCodeApply requestBean = new RequestBeanQRCodeApply();
        requestBean.setOpenId(AppSaveConfig.openId);
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setMobile(AppSaveConfig.phoneNum);

        String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().qrcodeApplyResult(AppSaveConfig.phoneNum, body);
        observable.compose(bindToLifecycle()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>(mContext) {
            @Override
            public void onSucess(String data) {
                GetAppConfigUtils.updataQrCode(data, false);
                if (ToolsUtil.stringToJSONObject(data).optString("code").equals("10002")) {
                    //返回码10002时停止轮询并直接生成离线二维码
                    delayHandler.removeCallbacks(runnable);
                    createQrcodeInfoOffline();
                } else {
                    //否则进入绑定提交结果页
                    Intent intent = new Intent(mContext, QrCodeResultActivity.class);
                    startActivity(intent);
                    // RESULT_OK is set before finish so that the calling screen receives it.
                    setResult(RESULT_OK);
                    finish();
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
     * Requests offline QR code data for the stored flow number, saves it through RealmHelper and
     * opens QrCodeOffLineActivity, finishing this screen with RESULT_OK.
     */
    public void createQrcodeInfoOffline() {
        RequestBeanQRBase reqBean = new RequestBeanQRBase();
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setOpenId(AppSaveConfig.openId);
        reqBean.setFlowno("" + AppSaveConfig.getQrCodeFlowNo());

        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().createQrcodeInfoOffline(body);
        observable.compose(bindToLifecycle()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>(mContext, true) {
            @Override
            public void onSucess(String data) {
                // An empty response does nothing, leaving the user on this screen.
                if (StringUtil.isNotEmpty(data)) {
                    LogUtil.i("二维码信息：" + data);
                    OffLineQrCodeInfoModel model = new OffLineQrCodeInfoModel();
                    JSONObject dataObj = ToolsUtil.stringToJSONObject(data);
                    model.setFlag(dataObj.optString("flag"));
                    model.setMsg(dataObj.optString("msg"));
                    model.setTitle(dataObj.optString("title"));
                    // payType arrives as a nested object; when it is absent, the model's payType
                    // is left unset. The other fields fall back to "" or 0 when missing.
                    JSONObject payTypeObj = dataObj.optJSONObject("payType");

                    if (payTypeObj != null) {
                        String payType = payTypeObj.optString("payType");
                        model.setPayType(payType);
                    }

                    model.setQrcode(dataObj.optString("qrcode"));
                    model.setPrikey(dataObj.optString("prikey"));
                    model.setKeycode(dataObj.optInt("keycode"));
                    model.setOnlyPengtao(dataObj.optInt("onlyPengtao"));

                    RealmHelper realmHelper = new RealmHelper();
                    realmHelper.addQrCode(model);
                    // The helper is closed right after the write, so each call opens and releases
                    // its own instance.
                    realmHelper.close();

                    Intent intent = new Intent(mContext, QrCodeOffLineActivity.class);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    finish();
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
     * 展示二次弹窗
     */
    private void showEnsureDialog() {
        // The confirmation text includes the fee, formatted the same way as the first hint.
        String hint = getString(R.string.qrcode_bind_card_hint, AmountUtils.changeF2Y(applyMoney));
        TwoButtonTipsDialog dialog = new TwoButtonTipsDialog(this, R.style.guideDialog, "提示", hint, getString(R.string.ensure), new TwoButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {
                apply();
            }
        });
        dialog.show();
    }

    @Override
    public void backEvent() {
        if (canClose) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (canClose) {
            finish();
        }
    }

    /**
     * Submits the application with appType "1", the current payType and channel "PENGTAO", then
     * acts on the response according to the type that was sent.
     */
    private void apply() {
        RequestBeanQRCodeApply requestBean = new RequestBeanQRCodeApply();
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        requestBean.setOpenId(AppSaveConfig.openId);
        requestBean.setAppType("1");
        requestBean.setPayType(payType);
        // Held in a final local so the callback branches on the type this request was sent with,
        // even if a later tap changes payType.
        final String requestPayType = payType;
        requestBean.setChannelNo("PENGTAO");

        String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().qrcodeApply(AppSaveConfig.phoneNum, body);
        observable.compose(bindToLifecycle()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>(mContext) {
            @Override
            public void onSucess(String data) {
                //刷新二维码信息
                if(requestPayType=="3"){
                    getApplyResult();
                }else if(!StringUtil.isEmpty(data)){
                    JSONObject dataObj = ToolsUtil.stringToJSONObject(data);
                    if (requestPayType=="1") {
                        //支付宝付款
                        String payRequest = dataObj.optString("payRequest");

                        String appId = dataObj.optString("appId");
                        applyNo = dataObj.optString("orderNo");

                        // The URL is Constant.ZFB_URL followed by the appId, then "&url=" and the
                        // payRequest value, and it is opened with ACTION_VIEW. This screen stays
                        // open and sets RESULT_OK without finishing.
                        String url = Constant.ZFB_URL + appId + "&url=" + payRequest;
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        setResult(RESULT_OK);
                    } else if(requestPayType=="2") {
                        String payRequest = dataObj.optString("payRequest");

                        OpenWebview.Req req = new OpenWebview.Req();
                        req.url =payRequest;
                        msgApi.sendReq(req);
                        // The flag makes onResume query the result when the user comes back from
                        // WeChat.
                        isSingWx = true;
                    }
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
     * Reports the stored applyNo through confirmApplyFail; success is ignored and a failure shows
     * its message as a toast.
     */
    private void confirmApplyResult() {
        RequestBeanQRBase requestBean = new RequestBeanQRBase();
        requestBean.setOpenId(AppSaveConfig.openId);
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        requestBean.setApplyNo(applyNo);

        String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().confirmApplyFail(AppSaveConfig.phoneNum, body);
        observable.compose(bindToLifecycle()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>(mContext) {
            @Override
            public void onSucess(String data) {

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



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (runnable != null) {
            // Removing pending callbacks stops a queued poll from running after the screen is
            // destroyed.
            delayHandler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String uri = intent.getDataString();
            // The result is queried only when the incoming data string yields at least one query
            // parameter.
            Map<String, String> mapRequest = CRequest.URLRequest(uri);
            if (mapRequest.size() > 0) {
                getApplyResult();
            }
        }
    }

    /**
     * 申请结果广播接收者
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("iszt.qrcode.apply.success.action")) {
                finish();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Queries the result once after returning from WeChat; the flag is cleared so later
        // resumes do not repeat the query.
        if(isSingWx){
            getApplyResult();
        }
        isSingWx = false;
    }

    /**
     * Created on the main thread, so it handles messages there; what == 1 triggers a result query
     * and all other messages are ignored.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getApplyResult();
                    break;
            }
        }
    };

    /**
     * Each run sends a query message and reschedules itself 2000 ms later while timerNub is below
     * 4. Starting from 0, that gives four runs about 2 s apart (timerNub 1 to 4), and the run at 4
     * does not reschedule.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            try {
                timerNub++;
                delayHandler.sendEmptyMessage(1);
                if (timerNub < 4) {
                    delayHandler.postDelayed(this, 2000);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Fetches the available pay ways, sending the phone number as both mobileNo and mobile, and
     * parses the JSON array into PayWayModel items with a Gson TypeToken. A null or empty list
     * leaves the adapter unchanged.
     */
    private void getData() {
        RequestBeanQRBase requestBean = new RequestBeanQRBase();
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setOpenId(AppSaveConfig.openId);
        requestBean.setMobileNo(AppSaveConfig.phoneNum);
        requestBean.setMobile(AppSaveConfig.phoneNum);

        String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().queryPayWay(AppSaveConfig.phoneNum, body);
        observable.compose(bindToLifecycle()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>(mContext) {
            @Override
            public void onSucess(String array) {
                Gson gson = new Gson();
                List<PayWayModel> list = gson.fromJson(array, new TypeToken<List<PayWayModel>>() {
                }.getType());


                if (list != null && list.size() > 0) {
                    adapter.setData(list);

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
