/*
 * Runs payment for a single order that it receives as a serializable extra, for either an account
 * top-up (pay_type "1") or an arrears back-payment (pay_type "2"). On start it fetches the
 * available payment methods into PayWayAdapter. The pay button posts the order to the matching
 * endpoint and hands the returned third-party order string to ThirdPayUtils. Results come back
 * through mPayHandler, onActivityResult and two broadcast receivers, and each success path calls
 * startHeartBeatThread. That method polls the paid-status endpoint every 2 seconds, finishes with
 * RESULT_OK once the server confirms, and reports an error after three unconfirmed polls.
 */
package com.torsanor.xdt.ui.activity.qrcode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bestpay.plugin.Plugin;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.model.order.OrderPayWayModel;
import com.torsanor.xdt.model.order.RequestBeanRecharge;
import com.torsanor.xdt.model.order.RequestBeanRechargeSave;
import com.torsanor.xdt.model.qrcode.RequestBeanQRBase;
import com.torsanor.xdt.model.whitenote.RequestBeanWhiteNoteBase;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;
import com.torsanor.xdt.ui.adapter.PayWayAdapter;
import com.torsanor.xdt.ui.view.recyclerview.RecycleViewDivider;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.ToolsUtil;
import com.torsanor.xdt.utils.pay.PayResult;
import com.torsanor.xdt.utils.pay.ThirdPayUtils;

import io.reactivex.Observable;

import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.StringUtil;
import szt.uniriho.com.isztlibrary.view.ProgressHUD;

/**
 * 二维码订单支付
 */
public class QrOrderPayActivity extends BaseActivity {

    @BindView(R.id.icon_card)
    ImageView iconCard;
    @BindView(R.id.recharge_money_tv)
    TextView rechargeMoneyTv;
    @BindView(R.id.recharge_card_type)
    TextView rechargeCardType;
    @BindView(R.id.pay_type_line)
    RecyclerView payTypeLine;
    @BindView(R.id.unfold_line)
    RelativeLayout unfoldLine;
    @BindView(R.id.pay_line)
    LinearLayout payLine;
    @BindView(R.id.pay_btn)
    Button payBtn;


    /**
     * Number of status polls sent by the heartbeat timer. It is read and incremented on the timer
     * thread and is reset to 0 only when mSWPhandler handles message 0, so a later heartbeat after
     * a confirmed payment starts from the old count.
     */
    protected int timerNub = 0;
    TimerTask heartBeatTask;
    Timer heartBeatTimer;
    IWXAPI msgApi;
    private ProgressHUD progressDialog = null;
    /**
     * Pay type code of the adapter's selected item, or -1 before anything is selected. The code
     * picks the client flow in orderPay: 1, 2, 7 and 8 each call a different ThirdPayUtils method.
     */
    private int thirdparty = -1;
    private boolean isShowMorePay = false;
    private boolean timerTag = true;
    private String payType = "";//1.为钱包充值 2.缴纳欠费
    private ThirdPayUtils payUtils;
    private MyOrderInfo orderInfo;
    private PayWayAdapter adapter = new PayWayAdapter();
    private long lastClick;//上次点击的时间

    /**
     * Reads the order and pay_type extras before init() because init() uses both. The receivers
     * registered here stay registered until onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_pay);
        ButterKnife.bind(this);
        mustLogin = true;
        // Both extras must be present, since init() dereferences orderInfo and payType without a
        // null check.
        orderInfo = (MyOrderInfo) getIntent().getSerializableExtra("RECHARGE_ORDER");
        payType = getIntent().getStringExtra("pay_type");
        init();
        // Receives "TO_READ_CARD" broadcasts that carry an errCode from a payment client.
        IntentFilter filter = new IntentFilter("TO_READ_CARD");
        registerReceiver(receiver, filter);

        // Receives credit activation and credit payment-result broadcasts, which are handled by
        // receiverBT.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.uniriho.szt.baitiao.active.action");
        mIntentFilter.addAction("com.uniriho.szt.baitiao.payreuslt.action");
        registerReceiver(receiverBT, mIntentFilter);
    }

    /**
     * 初始化控件
     */
    private void init() {
        // A pay_type other than "1" or "2" leaves the title and icon unset, but the amount, the
        // payment client setup and the pay-method request still run.
        if (payType.equals("1")) {
            setTitleText("账户充值");
            rechargeCardType.setText("账户充值");
            iconCard.setBackgroundResource(R.mipmap.ic_pengtao);
        } else if (payType.equals("2")) {
            setTitleText("补缴订单");
            rechargeCardType.setText("欠费补缴");
            iconCard.setBackgroundResource(R.mipmap.icon_qrcode);
        }
        // orderMoney is parsed as a long and converted by AmountUtils.changeF2Y for display after
        // the ￥ sign.
        rechargeMoneyTv.setText("￥" + AmountUtils.changeF2Y(Long.valueOf(orderInfo.getOrderMoney())));
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // mPayHandler is passed in so that results from ThirdPayUtils come back as messages on the
        // main thread.
        payUtils = new ThirdPayUtils(this, mPayHandler);
        initRecycler();
        initPayInfo();
    }

    /**
     * 直接订单支付
     */
    private void orderPay() {
        // If no item is selected, thirdparty keeps its previous value, so a method chosen earlier
        // still counts.
        if (adapter.getSelectedItem() != null) {
            thirdparty = adapter.getSelectedItem().getPayTypeCode();
        }
        if (thirdparty == -1) {
            ToastUtil.showShort("请选择支付方式", mContext);
        } else {
            Observable<BaseCallModel<String>> observable = null;
            // The top-up request flags only a third-party payment, with the account and voucher
            // flags set to "0", and asks for the whole order amount from the chosen method.
            if (payType.equals("1")) {
                RequestBeanRechargeSave reqBeanSaveOrder = new RequestBeanRechargeSave();
                AppSaveConfig.readAppConfig();
                reqBeanSaveOrder.setMobile(AppSaveConfig.phoneNum);
                reqBeanSaveOrder.setToken(AppSaveConfig.userToken);
                reqBeanSaveOrder.setOrderNo(orderInfo.getOrderNumber());
                reqBeanSaveOrder.setIsAccountPay("0");
                reqBeanSaveOrder.setIsVoucherPay("0");
                // 第三方支付：1（0/1）
                reqBeanSaveOrder.setIsThirdparty("1");
                // 支付方式：1、支付宝，2、微信
                reqBeanSaveOrder.setThirdparty(thirdparty + "");
                reqBeanSaveOrder.setThirdpartyMoney(orderInfo.getOrderMoney() + "");

                String json = GsonUitl.getSignString(reqBeanSaveOrder);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                observable = ApiFactory.getOrderApi().orderPay(body);
            } else if (payType.equals("2")) {
                RequestBeanQRBase reqBean = new RequestBeanQRBase();
                reqBean.setOrderNoList(orderInfo.getOrderNoList());
                reqBean.setPayType(thirdparty + "");
                reqBean.setToken(AppSaveConfig.userToken);
                reqBean.setMobile(AppSaveConfig.phoneNum);
                String json = GsonUitl.getSignString(reqBean);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                observable = ApiFactory.getQrCodeApi().backPay(body);
            }

            // bindToLifecycle ends the subscription with the activity, and RxSchedulers.compose
            // applies the library's thread scheduling before BaseObserver gets the result.
            observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                    .compose(RxSchedulers.<BaseCallModel<String>>compose())
                    .subscribe(new BaseObserver<String>(mContext) {
                        @Override
                        public void onSucess(String data) {
                            // Expects a JSON object with thirdOrder, the string handed to the
                            // payment client, and orderNo. The returned orderNo replaces the local
                            // order number, so later status polls use the number the server gave.
                            if (StringUtil.isNotEmpty(data)) {
                                JSONObject objectData = ToolsUtil.stringToJSONObject(data);
                                String payInfo = objectData.optString("thirdOrder");
                                String orderNo = objectData.optString("orderNo");
                                orderInfo.setOrderNumber(orderNo);
                                if (StringUtil.isNotEmpty(payInfo)) {
                                    // Disables the pay button while the external payment runs. It
                                    // is enabled again by onActivityResult, the TO_READ_CARD
                                    // receiver or mPayHandler message 1.
                                    setBtnClickable(false);
                                    if (thirdparty == 1) {//支付宝
                                        payUtils.AliPay(payInfo);
                                    } else if (thirdparty == 2) {
                                        payUtils.weixinPay(payInfo, msgApi);
                                    } else if (thirdparty == 7) {//QQ支付
                                        payUtils.qqPay(payInfo);
                                    } else if (thirdparty == 8) {//白条支付
                                        payUtils.baitiaoPay(payInfo);
                                    }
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receivers are non-null field initialisers, so both are unregistered here to match
        // the registrations in onCreate.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (receiverBT != null) {
            unregisterReceiver(receiverBT);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        stopHeartBeatThread();
    }

    public void BackClick(View v) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with result 3 starts polling only if no timer is already running. Request
        // code 2 with result 3, which is what the credit web page opened by activateBlankNote
        // uses, does nothing.
        if (requestCode == 1 && resultCode == 3) {
            if (heartBeatTimer == null) {
                startHeartBeatThread(orderInfo.getOrderNumber());
            }
        } else if (requestCode == 2 && resultCode == 3) {
        } else {
            // Any other result counts as a payment client return. A "result" extra other than the
            // cancel text starts polling, and a missing extra does not.
            if (data != null) {
                String resMsg = data.getStringExtra("result");// 支付结果
                if (resMsg != null && !resMsg.equalsIgnoreCase("取消支付")) {
                    startHeartBeatThread(orderInfo.getOrderNumber());
                }
            }
            // Runs for every result outside the two request-code-3 cases, whether or not polling
            // started.
            setBtnClickable(true);
        }
    }

    private void setBtnClickable(boolean isClickable) {
        if (isClickable) {
            payBtn.setClickable(true);
            payBtn.setBackgroundResource(R.drawable.selector_base_blue_btn);
        } else {
            payBtn.setClickable(false);
            payBtn.setBackgroundResource(R.drawable.corner_round_base_btn_disabled);
        }
    }

    /**
     * Shows the success toast at once and then confirms with the server. It is called from every
     * success path, so the timer is rebuilt each time.
     */
    protected void startHeartBeatThread(final String OrderNumber) {
        ToastUtil.showShort("支付成功");
        // Any existing timer is cancelled before a new one is created. Only the request-1 path and
        // receiverBT check for null first.
        stopHeartBeatThread();
        // The TimerTask runs on the Timer's background thread, so the UI change after the final
        // poll goes through mSWPhandler.
        heartBeatTimer = new Timer();
        heartBeatTask = new TimerTask() {
            @Override
            public void run() {
                // With a 2000 ms period and no delay, polls go out at 0, 2000 and 4000 ms. The
                // tick at 6000 ms, and every tick after it until the timer is cancelled, sends
                // message 0.
                if (timerNub < 3) {
                    if (timerTag) {
                        PaySucceed(OrderNumber);
                        timerNub++;
                    }
                } else {
                    mSWPhandler.sendEmptyMessage(0);
                }
            }
        };
        heartBeatTimer.schedule(heartBeatTask, 0, 2000);
    }


    /**
     * errCode defaults to -1 when the extra is missing, so only an explicit 0 starts polling. The
     * button is enabled again in every case.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int errCode = intent.getIntExtra("errCode", -1);
            if (errCode == 0) {
                startHeartBeatThread(orderInfo.getOrderNumber());
            }
            setBtnClickable(true);
        }
    };

    /**
     * Created on the main thread when the activity is built, so handleMessage runs on the UI
     * thread even though its message comes from the timer thread.
     */
    private Handler mSWPhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtil.showShort("支付异常。");
                    stopHeartBeatThread();
                    // Leaves the pay button disabled after a failed confirmation. Resetting
                    // timerNub lets a later heartbeat send three new polls.
                    setBtnClickable(false);
                    timerNub = 0;
                    break;
            }
        }
    };


    /**
     * Messages from ThirdPayUtils: 0 holds a parameter table for the bestpay Plugin, 1 holds a raw
     * result string to parse, 2 holds a check result, and -1 holds an order failure message.
     */
    private Handler mPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // The cast assumes msg.obj is a Hashtable of String pairs whenever what is 0.
                    Plugin.pay(QrOrderPayActivity.this, (Hashtable<String, String>) msg.obj);
                }
                break;
                case 1: {
                    // resultStatus "9000" starts server confirmation. "8000" and "4000" only show
                    // a toast, and any other status counts as failure.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户以服务端异步通知为准，客户端支付返回给用户的信息，请以下面逻辑判断
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // 判断resultStatus 为9000则代表支付成功 8000支付结果确认中
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {//支付成功
                        startHeartBeatThread(orderInfo.getOrderNumber());
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        //判断支付结果，并显示
                        ToastUtil.showShort("支付结果确认中", QrOrderPayActivity.this);
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        ToastUtil.showShort("很抱歉，您的手机未安装支付宝，请安装后使用 ", QrOrderPayActivity.this);
                    } else {
                        ToastUtil.showShort("支付失败", QrOrderPayActivity.this);
                    }
                    // Enabled again after every status, including 9000, so the user can tap again
                    // while polling runs.
                    setBtnClickable(true);
                }
                break;
                case 2:
                    ToastUtil.showShort("检查结果为：" + msg.obj, QrOrderPayActivity.this);
                    break;
                case -1:
                    ToastUtil.showShort("下单失败" + msg.obj, QrOrderPayActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Asks the server whether OrderNumber has been paid, with payFlag "1" and the app version
     * code. It runs on every heartbeat tick.
     */
    private void PaySucceed(String OrderNumber) {
        RequestBeanRecharge reqBean = new RequestBeanRecharge();
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setOrderNo(OrderNumber);
        reqBean.setPayFlag("1");
        reqBean.setVersion(AppConfig.getVersionCode(mContext) + "");
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().OrderPaySucceed(body);
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        if (StringUtil.isNotEmpty(data)) {
                            // The response is a numeric status string. Only 1 ends polling and
                            // closes the screen, and any other value leaves the timer to count
                            // toward three polls.
                            int sta = Integer.parseInt(data);
                            System.out.println("-----支付状态------------" + data);
                            if (sta == 1) {
                                ToastUtil.showShort("支付成功");
                                stopHeartBeatThread();
                                paySuccess();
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
     * Returns the order amount to the caller under "be_money" with RESULT_OK.
     */
    private void paySuccess() {
        Intent intent = new Intent();
        intent.putExtra("be_money", orderInfo.getOrderMoney());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Cancels the timer and the task and sets both to null. The null timer is what the "timer ==
     * null" checks rely on to tell that no poll is running.
     */
    protected void stopHeartBeatThread() {
        if (heartBeatTimer != null) {
            heartBeatTimer.cancel();
            heartBeatTimer = null;
        }
        if (heartBeatTask != null) {
            heartBeatTask.cancel();
            heartBeatTask = null;
        }
    }

    /**
     * The list uses the shared PayWayAdapter, whose selected item orderPay reads later.
     */
    private void initRecycler() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        payTypeLine.setLayoutManager(layoutManager);
        payTypeLine.setLayoutManager(layoutManager);
        payTypeLine.setAdapter(adapter);
        // Adds a 1-pixel line in the base line color between rows.
        payTypeLine.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.base_line_color)));
        // The adapter's onItemOpen callback starts credit activation and does not change the
        // selection.
        adapter.setOnItemClickListener(new PayWayAdapter.OnItemClickListener() {
            @Override
            public void onItemOpen() {
                //激活白条
                activateBlankNote();
            }
        });
    }

    /**
     * 请求服务器获取信息
     */
    private void initPayInfo() {
        // Sends the order's business type and "android" as the system so the server can return the
        // pay methods that apply. It is called again by receiverBT after credit activation, so the
        // list is replaced.
        RequestBeanRechargeSave reqBeanSaveOrder = new RequestBeanRechargeSave();
        AppSaveConfig.readAppConfig();
        reqBeanSaveOrder.setMobile(AppSaveConfig.phoneNum);
        reqBeanSaveOrder.setToken(AppSaveConfig.userToken);
        reqBeanSaveOrder.setRechargeSystem("android");
        reqBeanSaveOrder.setOrderType(orderInfo.getOrderBusiType() + "");
        String json = GsonUitl.getSignString(reqBeanSaveOrder);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<List<OrderPayWayModel>>> observable = ApiFactory.getOrderApi().initlistPayType(body);
        observable.compose(this.<BaseCallModel<List<OrderPayWayModel>>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<List<OrderPayWayModel>>>compose())
                .subscribe(new BaseObserver<List<OrderPayWayModel>>(mContext) {
                    @Override
                    public void onSucess(List<OrderPayWayModel> list) {
                        if (list != null) {
                            // The expand row is shown only when more than three methods come back.
                            // It is never hidden again here, which is left to openListClick.
                            if (list != null && list.size() > 3) {
                                unfoldLine.setVisibility(View.VISIBLE);
                            }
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

    /**
     * 激活白条
     */
    private void activateBlankNote() {
        // Reads the cached token and phone number without calling readAppConfig first, so it
        // relies on an earlier read having loaded them.
        RequestBeanWhiteNoteBase requestBean = new RequestBeanWhiteNoteBase();
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getWhiteBarApi().activateBlankNote(body);
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        if (StringUtil.isNotEmpty(data)) {
                            String redirect = ToolsUtil.stringToJSONObject(data).optString("redirect");
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("web_url", redirect);
                            intent.putExtra("title", "信用白条");
                            // Request code 2 matches the branch in onActivityResult that ignores
                            // result 3 from this page. The activation outcome comes back through
                            // the receiverBT broadcast.
                            startActivityForResult(intent, 2);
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
     * Toggles the adapter's open state and hides the expand row, so the row can be used only once
     * per screen.
     */
    public void openListClick() {
        adapter.setOpen(!adapter.isOpen());
        unfoldLine.setVisibility(View.GONE);
    }

    @OnClick({R.id.unfold_line, R.id.pay_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_btn:
                // Taps within 2000 ms of the last accepted tap are rejected without updating
                // lastClick. For example, taps at 0, 1500 and 2100 ms give accepted, rejected and
                // accepted. Because lastClick starts at 0, the first tap always passes.
                if (System.currentTimeMillis() - lastClick <= 2000) {
                    ToastUtil.showShort("点那么快干什么!");
                    return;
                }
                lastClick = System.currentTimeMillis();
                orderPay();
                break;
            case R.id.unfold_line:
                openListClick();
                break;
        }
    }

    /**
     * 白条状态监测
     */
    private BroadcastReceiver receiverBT = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getAction() is non-null for these broadcasts because the filter matches only the two
            // named actions.
            String action = intent.getAction();
            if (action.equals("com.uniriho.szt.baitiao.active.action")) {
                //白条激活后 返回重新请求白条状态及信息
                initPayInfo();
            } else if (action.equals("com.uniriho.szt.baitiao.payreuslt.action")) {
                // Starts polling only when no timer is running, like request code 1 in
                // onActivityResult.
                if (heartBeatTimer == null) {
                    startHeartBeatThread(orderInfo.getOrderNumber());
                }
            }
        }
    };
}
