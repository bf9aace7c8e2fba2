/*
 * Runs the payment screen for one order passed in under RECHARGE_ORDER. It shows the amount, lets
 * the user cover part of it with account balance and a coupon, and charges the rest through a
 * chosen third-party method. onCreate reads the order, registers two broadcast receivers and asks
 * the server for balance, coupons and pay types. The two check boxes then recompute the split held
 * in payAccountMoney, voicherMoney and recharge through onCheck, refreshViewVoicherBack and
 * refreshView. Paying submits that split in orderPay, and a success signal from mPayHandler, a
 * broadcast or onActivityResult starts a timer that asks the server up to five times whether the
 * order is paid; a confirmed payment hands off to ToReadCard, which opens the next screen and
 * finishes this one.
 */
package com.torsanor.xdt.ui.activity.recharge;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alberio.order.client.emuns.BusiTypeEnum;
import cn.alberio.order.client.emuns.CardTypeEnum;

import com.bestpay.plugin.Plugin;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.RequestOrderAndPayType;
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.model.order.MyVoichersInfo;
import com.torsanor.xdt.model.order.OrderPayWayModel;
import com.torsanor.xdt.model.order.RequestBeanRecharge;
import com.torsanor.xdt.model.order.RequestBeanRechargeSave;
import com.torsanor.xdt.model.order.ResponseInitSztRecharge;
import com.torsanor.xdt.model.whitenote.RequestBeanWhiteNoteBase;
import com.torsanor.xdt.ui.activity.card.open.OpenEseCardActivity;
import com.torsanor.xdt.ui.activity.card.recharge.BleToolsRechargeQureyActivity;
import com.torsanor.xdt.ui.activity.card.recharge.RechargeCommonCardActivity;
import com.torsanor.xdt.ui.activity.card.recharge.RechargeEseCardActivity;
import com.torsanor.xdt.ui.activity.card.recharge.RechargeOTAActivity;
import com.torsanor.xdt.ui.activity.card.recharge.RechargeSwpCardActivity;
import com.torsanor.xdt.ui.activity.order.RechargeReplenishOrderDetailsActivity;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;
import com.torsanor.xdt.ui.adapter.PayWayAdapter;
import com.torsanor.xdt.ui.dialog.OneButtonTipsDialog;
import com.torsanor.xdt.ui.dialog.SingleChoiceVouchersDialog;
import com.torsanor.xdt.ui.view.recyclerview.RecycleViewDivider;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.EventCount;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ListUtils;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.pay.PayResult;
import com.torsanor.xdt.utils.pay.ThirdPayUtils;

import io.reactivex.Observable;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.StringUtil;
import szt.uniriho.com.isztlibrary.view.ProgressHUD;

/**
 * 订单支付页面
 */

public class OrderPayActivity extends BaseActivity {


    /**
     * Views below are bound by ButterKnife annotations; each money label shows an amount converted
     * with AmountUtils.changeF2Y and followed by 元.
     */
    @BindView(R.id.icon_card)
    ImageView icon_card;
    @BindView(R.id.recharge_money_tv)
    TextView recharge_money_tv;
    @BindView(R.id.recharge_card_type)
    TextView recharge_card_type;
    @BindView(R.id.balance_tv)
    TextView balance_tv;
    @BindView(R.id.recharge_tv)
    TextView recharge_tv;
    @BindView(R.id.pay_type_line)
    RecyclerView pay_type_line;
    @BindView(R.id.card_recharge_process_layout)
    LinearLayout cardRechargeProcessLayout;
    @BindView(R.id.lable_pay_type)
    TextView lable_pay_type;
    @BindView(R.id.pay_line)
    LinearLayout pay_line;
    /**
     * Checking or unchecking agree_balance or agree_vouchers runs onCheck, whether the user taps
     * the box or code calls setChecked. So a setChecked call anywhere in this class also
     * recomputes the amounts.
     */
    @BindView(R.id.agree_balance)
    CheckBox agree_balance;
    @BindView(R.id.balance_rl)
    RelativeLayout balance_rl;
    @BindView(R.id.pay_btn)
    Button pay_btn;
    @BindView(R.id.recharge_voicher_tv)
    TextView recharge_voicher_tv;
    @BindView(R.id.agree_vouchers)
    CheckBox agree_vouchers;
    @BindView(R.id.recharge_voicher_rl)
    RelativeLayout recharge_voicher_rl;
    /**
     * Made visible by initPayInfo only when the server returns more than three pay types; tapping
     * it toggles the adapter's open state and hides the row again.
     */
    @BindView(R.id.unfold_line)
    RelativeLayout unfold_line;

    //加载框
    private ProgressHUD progressDialog = null;
    // 优惠券选择弹窗位置
    private int VoicherDialogPosition = -1;
    //账户余额
    private long accountMoney = 0;
    //所有优惠卷
    private List<MyVoichersInfo> voichers;
    //当前选中的优惠卷
    private MyVoichersInfo voicher;
    /**
     * Amounts are in the smallest currency unit, since onItemOpen treats 20000 as 200元.
     * setRechargeInfo replaces this value with the order's pay money before the amounts are used.
     */
    private long rechargeMoney = 10000;// 订单金额
    /**
     * Amount still owed to the third party, kept as rechargeMoney minus payAccountMoney minus
     * voicherMoney by the check-box handlers. refreshView clamps it to 0 and hides the pay-type
     * list when nothing is left to pay.
     */
    private long recharge = rechargeMoney;// 还需支付第三方费用
    private long voicherMoney;// 优惠券优惠金额
    private long payAccountMoney;// 余额支付金额
    /**
     * Pay type code read from the adapter's selected item in orderPay. The value -1 means nothing
     * has been selected yet, which blocks submission whenever recharge is above 0.
     */
    private int Thirdparty = -1;// 第三方方式
    private MyOrderInfo orderInfo;//订单信息
    /**
     * Card type and business type copied from the order in setRechargeInfo; together they decide
     * the first-recharge tip in orderPay and the next screen in ToReadCard.
     */
    private int orderSztType ;
    private int orderBusiType;
    private boolean isShowMorePay=false;
    private PayWayAdapter adapter=new PayWayAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init runs before the receivers are registered, because receiver callbacks read
        // orderInfo, which init loads. Both receivers registered here are unregistered in
        // onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        init();
        // Listens for a broadcast carrying an errCode extra; receiver starts polling on code 0 and
        // re-enables the pay button for any code.
        IntentFilter filter = new IntentFilter("TO_READ_CARD");
        registerReceiver(receiver, filter);
        // receiverBT reacts to two actions: activating the credit note reloads pay info, and the
        // credit-note pay result starts polling.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.uniriho.szt.baitiao.active.action"); // 白条激活
        mIntentFilter.addAction("com.uniriho.szt.baitiao.payreuslt.action"); // 是否支付成功
        registerReceiver(receiverBT, mIntentFilter);
        initRecycler();
    }

    private void init() {
        setTitleRes(R.string.order_pay);
        // The WeChat API object is created and registered here because orderPay hands it to
        // payUtils.weixinPay for pay type 2.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // payUtils is constructed with this activity and mPayHandler, the handler whose case 1
        // turns a result string into a pay status.
        payUtils = new ThirdPayUtils(this, mPayHandler);
        // Precondition: the launching intent must carry extras with a MyOrderInfo under
        // RECHARGE_ORDER, since orderInfo is read by almost every method here.
        Bundle bundle = getIntent().getExtras();
        orderInfo = (MyOrderInfo) bundle.getSerializable("RECHARGE_ORDER");
        // setRechargeInfo must run before initPayInfo so rechargeMoney already holds the order
        // amount when initView copies it into recharge.
        setRechargeInfo(orderInfo);
        // Listeners are attached before initPayInfo so the setChecked(false) calls in its success
        // handler go through onCheck and clear any earlier split.
        agree_balance.setOnCheckedChangeListener(onCheck);
        agree_vouchers.setOnCheckedChangeListener(onCheck);
        initPayInfo();
    }
    private void initRecycler() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        pay_type_line.setLayoutManager(layoutManager);
        pay_type_line.setLayoutManager(layoutManager);
        pay_type_line.setAdapter(adapter);
        pay_type_line.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.base_line_color)));
        // The adapter's open action on an item starts credit-note activation.
        adapter.setOnItemClickListener(new PayWayAdapter.OnItemClickListener() {
            @Override
            public void onItemOpen() {
                // 20000 units is the 200元 the warning names; the warning only informs and does not
                // stop activation.
                if (recharge > 20000) {
                    ToastUtil.showShort("额度可能不足以支持200元以上订单", mContext);
                }
                activateBlankNote();
            }
        }); ;
    }

    /**
     * 激活信用白条
     */
    private void activateBlankNote() {
        // Sends token, phone number and app version, signed into JSON by GsonUitl, and expects
        // back a JSON string whose redirect field is the activation page.
        RequestBeanWhiteNoteBase reqBean = new RequestBeanWhiteNoteBase();
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setVersion("" + AppConfig.getVersionCode(mContext));
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().activateBlankNote(body);

        // 进行请求
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle()).compose(RxSchedulers.<BaseCallModel<String>>compose()).subscribe(new BaseObserver<String>(mContext) {
            @Override
            public void onSucess(String data) {
                // An empty response opens nothing. A response that is not valid JSON only prints
                // the parse error.
                if (StringUtil.isNotEmpty(data)) {
                    try {
                        JSONObject json = new JSONObject(data);
                        String redirect = json.optString("redirect");
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("web_url", redirect);
                        intent.putExtra("title", "信用白条");
                        // Request code 2 matches the branch in onActivityResult that shows the
                        // activation toast when the page returns result code 3.
                        startActivityForResult(intent, 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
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
     * 获取用户信息 和 支付信息
     */
    private void initPayInfo() {
        RequestOrderAndPayType reqBean = new RequestOrderAndPayType();
        // readAppConfig runs before the stored credentials are read, so phoneNum, userToken and
        // userID come from the saved config.
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setRechargeSystem("android");
        reqBean.setMemberId("" + AppSaveConfig.userID);
        reqBean.setOrderNo(orderInfo.getOrderNumber());
        // A coupon already bound to the order is sent with isUseCoupon set to 1; without one,
        // neither field is set.
        if(StringUtil.isNotEmpty(orderInfo.getCouponId())){
            reqBean.setCouponId(orderInfo.getCouponId());
            reqBean.setIsUseCoupon("1");
        }

        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<ResponseInitSztRecharge>> observable = ApiFactory.getOrderApi().initOrderAndPayType(body);

        // 进行请求
        observable.compose(this.<BaseCallModel<ResponseInitSztRecharge>>bindToLifecycle()).compose(RxSchedulers.<BaseCallModel<ResponseInitSztRecharge>>compose()).subscribe(new BaseObserver<ResponseInitSztRecharge>(mContext) {
            @Override
            public void onSucess(ResponseInitSztRecharge data) {
                if (data != null) {
                    // Order matters here. First the coupon fields are set and the boxes unchecked,
                    // so onCheck clears any earlier balance or coupon split. Then initView resets
                    // recharge to the full order amount. Only after that is the recommended coupon
                    // applied.
                    accountMoney = data.getAccountMoney();
                    voichers = data.getCouponList();
                    // ListUtils picks the recommended position and coupon; the position is later
                    // handed to the coupon dialog as its preselected row.
                    VoicherDialogPosition = ListUtils.getRecommendPos(voichers);//初始化选中位置
                    voicher=ListUtils.getRecommendVoicher(voichers);
                    voicherMoney = 0;
                    agree_balance.setChecked(false);
                    agree_vouchers.setChecked(false);
                    initView();
                    List<OrderPayWayModel> mPayList = data.getPayTypeList();
                    // A null pay-type list leaves the unfold row hidden and is passed to the
                    // adapter unchanged.
                    if(mPayList!=null&&mPayList.size()>3){
                        unfold_line.setVisibility(View.VISIBLE);
                    }
                    adapter.setData(mPayList);
                    // The recommended coupon is applied at once: refreshViewVoicherBack checks the
                    // coupon box and subtracts the coupon's amount. Example: order 10000, coupon
                    // 3000 and balance unchecked give recharge 7000.
                    if (voicher != null) {
                        refreshViewVoicherBack(voicher);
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
     * Third-party pay helper created in init; orderPay calls one of its methods after the server
     * returns a thirdOrder payload.
     */
    private ThirdPayUtils payUtils;
    IWXAPI msgApi;

    /**
     * 用户完成支付调用
     */
    private void PaySucceed(final String OrderNumber) {
        // Asks the server, with payFlag 1, whether OrderNumber has been paid; each timer tick from
        // startHeartBeatThread makes one such call.
        RequestBeanRecharge reqBean = new RequestBeanRecharge();
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setOrderNo(OrderNumber);
        reqBean.setPayFlag("1");
        reqBean.setVersion("" + AppConfig.getVersionCode(mContext));
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().OrderPaySucceed(body);

        // 进行请求
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle()).compose(RxSchedulers.<BaseCallModel<String>>compose()).subscribe(new BaseObserver<String>(mContext) {
            @Override
            public void onSucess(String data) {
                if (StringUtil.isNotEmpty(data)) {
                    // The response is a numeric status. Only 1 counts as paid; any other value
                    // leaves the timer to ask again on its next tick.
                    int sta = Integer.parseInt(data);
                    System.out.println("-----支付状态------------" + data);
                    if (sta == 1) {
                        // 支付完成
                        ToastUtil.showShort("支付成功");
                        // Polling stops before ToReadCard so no later tick can trigger a second
                        // hand-off after this activity finishes.
                        stopHeartBeatThread();
                        ToReadCard();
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
     * Time of the last accepted pay-button tap, used for the 2000 ms debounce in onViewClicked.
     */
    private long lastClick;
    /**
     * 下单操作以及第三方支付
     */
    private void orderPay(final MyOrderInfo orderInfo) {
		// The adapter's selection is read on every attempt; with nothing selected, Thirdparty
		// keeps its previous value, which is -1 until an item has been chosen.
		if (adapter.getSelectedItem()!=null){
            Thirdparty=adapter.getSelectedItem().getPayTypeCode();
        }

        // First-recharge gate: a normal-card recharge that still has a third-party part shows the
        // tip dialog instead of submitting. The dialog's button clears the first-recharge flag and
        // calls orderPay again.
        if (orderBusiType==BusiTypeEnum.RECHARGE.getBusiType()&&orderSztType==CardTypeEnum.NORMAL_CARD.getCardType()&&AppSaveConfig.getIsisFirstRecharge()&&recharge!=0){
            showMenu();
        }else {

            RequestBeanRechargeSave reqBeanSaveOrder = new RequestBeanRechargeSave();
            AppSaveConfig.readAppConfig();
            reqBeanSaveOrder.setMobile(AppSaveConfig.phoneNum);
            reqBeanSaveOrder.setToken(AppSaveConfig.userToken);
            reqBeanSaveOrder.setOrderNo(orderInfo.getOrderNumber());
            // Balance is sent only when its box is checked and the computed share is nonzero. The
            // order object gets the same amount, or 0, so the next screen sees what came from
            // balance.
            if (agree_balance.isChecked() && payAccountMoney != 0) {
                reqBeanSaveOrder.setIsAccountPay("1");
                reqBeanSaveOrder.setAccountPayMoney("" + payAccountMoney);
                orderInfo.setAccountPayMoney(payAccountMoney);
            } else {
                reqBeanSaveOrder.setIsAccountPay("0");
                orderInfo.setAccountPayMoney(0);
            }
            // The coupon is identified by its mcId and sent with its issue-amount string, while
            // the order object stores the parsed amount.
            if (agree_vouchers.isChecked() && voicher != null) {
                reqBeanSaveOrder.setIsVoucherPay("1");
                reqBeanSaveOrder.setVoucherId(voicher.getMcId());
                reqBeanSaveOrder.setVoucherMoney(voicher.getCouponIssueAmt());
                orderInfo.setVoucherMoney(StringUtil.paseDouble(voicher.getCouponIssueAmt()));
            } else {
                reqBeanSaveOrder.setIsVoucherPay("0");
                orderInfo.setVoucherMoney(0);
            }
            // The third-party block is skipped when balance and coupon cover the whole order, so a
            // missing pay type only blocks payment while recharge is above 0.
            if (recharge != 0) {
                if (Thirdparty == -1) {
                    ToastUtil.showShort("请选择支付方式", mContext);
                    return;
                }
                orderInfo.setOrderThirdPayType(Thirdparty);
                orderInfo.setOrderThirdPayMoney(recharge);
                reqBeanSaveOrder.setIsThirdparty("1");
                reqBeanSaveOrder.setThirdparty("" + Thirdparty);
                reqBeanSaveOrder.setThirdpartyMoney("" + recharge);
                reqBeanSaveOrder.setAppVersion("" + AppConfig.getVersionCode(mContext));
                reqBeanSaveOrder.setVersion("" + AppConfig.getVersionCode(mContext));
            }
            String json = GsonUitl.getSignString(reqBeanSaveOrder);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().orderPay(body);

            // 进行请求
            observable.compose(OrderPayActivity.this.<BaseCallModel<String>>bindToLifecycle()).compose(RxSchedulers.<BaseCallModel<String>>compose()).subscribe(new BaseObserver<String>(mContext) {
                @Override
                public void onSucess(String data) {
                    // The server answers with JSON; a non-empty thirdOrder field is the payload
                    // for the chosen third-party flow.
                    if (StringUtil.isNotEmpty(data)) {
                        LogUtil.printLog("createOrder", data.toString());
                        try {
                            JSONObject json = new JSONObject(data);
                            String payInfo = json.optString("thirdOrder");
                            if (StringUtil.isNotEmpty(payInfo)) {
                                // The pay button stays disabled until a result path re-enables it:
                                // receiver, the fallback branch of onActivityResult, or
                                // mPayHandler case 1.
                                setBtnClickable(false);
                                // The chosen pay type is saved to app config before the
                                // third-party flow is launched.
                                AppSaveConfig.setUserPayment(Thirdparty);
                                // Codes 1, 2, 7 and 8 pick the payUtils method, 5 hands the
                                // order's parameters to the Bestpay plugin. Any other code
                                // launches nothing and leaves the button disabled.
                                if (Thirdparty == 5) {
                                    // For code 5, thirdOrder is itself a JSON object. Each key is
                                    // copied as a string into a Hashtable and posted to
                                    // mPayHandler case 0, which calls Plugin.pay on the main
                                    // thread.
                                    Hashtable<String, String> hash = new Hashtable<String, String>();
                                    JSONObject params = new JSONObject(payInfo);
                                    for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                                        String key = keys.next();
                                        hash.put(key, params.optString(key));
                                    }
                                    mPayHandler.obtainMessage(0, hash).sendToTarget();
                                } else if (Thirdparty == 1) {
                                    payUtils.AliPay(payInfo);
                                } else if (Thirdparty == 2) {
                                    payUtils.weixinPay(payInfo, msgApi);
                                } else if (Thirdparty == 7) {
                                    payUtils.qqPay(payInfo);
                                } else if (Thirdparty == 8) {
                                    payUtils.baitiaoPay(payInfo);
                                }
                            } else {
                                // No thirdOrder with nothing left to pay means balance and coupon
                                // settled the order, so the flow goes straight to ToReadCard
                                // without polling; with an amount still due, nothing further
                                // happens.
                                if (recharge == 0) {
                                    ToReadCard();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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




    private void setRechargeInfo(MyOrderInfo orderInfo) {
        // Copies the order's amount and types into fields, then fills the header amount, business
        // label and icon.
        rechargeMoney = orderInfo.getPayMoney();
        orderSztType = orderInfo.getOrderSztType();
        orderBusiType = orderInfo.getOrderBusiType();
        recharge_money_tv.setText(AmountUtils.changeF2Y(rechargeMoney) + "元");
        recharge_card_type.setText(BusiTypeEnum.getLable(orderBusiType));
        // Only normal and tooth cards show the card recharge process layout.
        if (orderSztType == CardTypeEnum.NORMAL_CARD.getCardType()
                ||orderSztType == CardTypeEnum.TOOTH_CARD.getCardType()) {
            cardRechargeProcessLayout.setVisibility(View.VISIBLE);
        }
        // The icon follows the business type: phone and data top-ups, mall orders and bus tickets
        // each have their own, and any other type gets the card recharge icon.
        if (orderBusiType==BusiTypeEnum.UNICOM_MOBILE_RECHARGE_ORDER.getBusiType()
                ||orderBusiType==BusiTypeEnum.FLOW_RECHARGE_ORDER.getBusiType() ){
            icon_card.setImageResource(R.mipmap.icon_order_recharge_phone);
        }else if (orderBusiType==BusiTypeEnum.WMAILL_ORDER.getBusiType()){
            icon_card.setImageResource(R.mipmap.icon_order_wmaill);
        }
        else if (orderBusiType==BusiTypeEnum.BUS_TICKET.getBusiType()) {
            icon_card.setImageResource(R.mipmap.icon_order_bus);
        } else {
            icon_card.setImageResource(R.mipmap.icon_order_recharge_szt);
        }
    }

    private void initView() {
        // Runs after pay info loads. A zero balance greys out and locks the balance row and forces
        // payAccountMoney to 0; a null or empty coupon list does the same for the coupon row.
        if (accountMoney == 0) {
            balance_rl.setBackgroundColor(getResources().getColor(R.color.lightgray2));
            balance_rl.setEnabled(false);
            agree_balance.setChecked(false);
            agree_balance.setClickable(false);
            payAccountMoney=0;
        }
        if (voichers == null || voichers.size() == 0) {
            recharge_voicher_tv.setText(0 + "张");
            recharge_voicher_rl.setBackgroundColor(getResources().getColor(R.color.lightgray2));
            recharge_voicher_rl.setEnabled(false);
            agree_vouchers.setChecked(false);
            agree_vouchers.setClickable(false);
            voicherMoney=0;
        } else {
            recharge_voicher_tv.setText(voichers.size() + "张");
        }
        // recharge is reset to the full order amount here; any balance or coupon share is applied
        // afterwards by the check-box handlers.
        recharge = rechargeMoney;
        recharge_tv.setText(AmountUtils.changeF2Y(recharge) + "元");
        balance_tv.setText(AmountUtils.changeF2Y(accountMoney) + "元");
        pay_line.setVisibility(View.VISIBLE);


    }

    /***
     * 优惠券返回后刷新界面
     *
     * @param voicher2 选中的优惠券
     */
    private void refreshViewVoicherBack(MyVoichersInfo voicher2) {
        // Called with the chosen coupon by initPayInfo and by the coupon dialog.
        if (voicher2 != null) {
            // setChecked(true) runs onCheck first, which computes its own split. The lines below
            // then recompute the split from this coupon, so their values are the ones kept.
            if (!agree_vouchers.isChecked()) {
                agree_vouchers.setChecked(true);
            }
            voicherMoney = StringUtil.paseDouble(voicher2.getCouponIssueAmt());
            if (agree_vouchers.isChecked()) {

                recharge_voicher_tv.setText(AmountUtils.changeF2Y(voicher2.getCouponIssueAmt()) + "元");
                if (agree_balance.isChecked()) {
                    // The balance share starts as the smaller of the order amount and the balance.
                    if (rechargeMoney < accountMoney) {
                        payAccountMoney = rechargeMoney;
                    } else {
                        payAccountMoney = accountMoney;
                    }
                    // Example: order 10000, balance 3000, coupon 8000. The share is 3000, and 3000
                    // plus 8000 exceeds 10000, so the share drops to 2000 and recharge becomes 0.
                    // A coupon larger than the order turns the share negative, which refreshView
                    // handles.
                    if (voicherMoney + payAccountMoney > rechargeMoney) {
                        payAccountMoney=rechargeMoney-voicherMoney;
                    }
                    recharge = rechargeMoney - payAccountMoney - voicherMoney;
                    balance_tv.setText(AmountUtils.changeF2Y(payAccountMoney) + "元");
                }else {
                    recharge = rechargeMoney - voicherMoney;
                }
            } else {
                recharge_voicher_tv.setText(AmountUtils.changeF2Y(voicher2.getCouponIssueAmt()) + "元");
            }
        }
        refreshView();
    }

    /**
     * 刷新底部价格
     *
     */
    private void refreshView() {
        // A negative balance share means the coupon alone covers the order. Unchecking the box
        // runs onCheck, which sets the share to 0 and calls refreshView again before this call
        // continues. Example: order 10000, coupon 12000, balance checked gives share -2000;
        // unchecking sets recharge to -2000, and the nested call warns and clamps recharge to 0.
        if (payAccountMoney < 0 && agree_balance.isChecked()) {
            ToastUtil.showShort("钱已经够了", mContext);
            balance_tv.setText(AmountUtils.changeF2Y(accountMoney) + "元");
            agree_balance.setChecked(false);
        }
        // Shown when the coupon alone is worth more than the order; recharge is clamped to 0 just
        // below.
        if (recharge < 0 && agree_vouchers.isChecked()) {
            ToastUtil.showShort("您使用的抵扣券面值超过充值金额了哦。", mContext);
        }
        // With nothing left to pay, the pay-type list and its label are hidden, and orderPay will
        // skip the third-party block.
        if (recharge <= 0) {
            recharge = 0;
            lable_pay_type.setVisibility(View.GONE);
            pay_line.setVisibility(View.GONE);
        } else {
            lable_pay_type.setVisibility(View.VISIBLE);
            pay_line.setVisibility(View.VISIBLE);
        }
        recharge_tv.setText(AmountUtils.changeF2Y(recharge) + "元");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Receivers registered in onCreate are unregistered here.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (receiverBT != null) {
            unregisterReceiver(receiverBT);
        }
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
        // Stopping the timer prevents further PaySucceed calls and the exhausted-polling message
        // after the activity is gone.
        stopHeartBeatThread();
    }

    private void ToReadCard() {
        Intent intentCard = null;
        // Picks the screen that follows a paid order from orderBusiType and, for recharges, from
        // orderSztType.
        if (orderBusiType == BusiTypeEnum.RECHARGE.getBusiType()) {
            // Recharges go to a screen per card type: normal card, the three mobile card types,
            // tooth card, and the two OTA types. The inside-sky card and any other type use the
            // ESE screen.
            if (orderSztType == CardTypeEnum.NORMAL_CARD.getCardType()) {
                intentCard = new Intent(this, RechargeCommonCardActivity.class);
            } else if (orderSztType == CardTypeEnum.TELECOM_MOBILE_CARD.getCardType()
                    ||orderSztType == CardTypeEnum.UNICOM_MOBILE_CARD.getCardType()
                    ||orderSztType == CardTypeEnum.CHINA_MOBILE_CARD.getCardType()){
                intentCard = new Intent(mContext, RechargeSwpCardActivity.class);
            } else if (orderSztType == CardTypeEnum.TOOTH_CARD.getCardType()) {
                intentCard = new Intent(this, BleToolsRechargeQureyActivity.class);
            } else if (orderSztType == CardTypeEnum.TELECOM_OTA_CARD.getCardType()
                    ||orderSztType == CardTypeEnum.UNICOM_OTA_CARD.getCardType()) {
                intentCard = new Intent(this, RechargeOTAActivity.class);
            } else if (orderSztType == CardTypeEnum.INSIDE_SKY_CARD.getCardType()) {
                intentCard = new Intent(this, RechargeEseCardActivity.class);
            } else {
                intentCard = new Intent(this, RechargeEseCardActivity.class);
            }
        } else if (orderBusiType==BusiTypeEnum.UNICOM_MOBILE_RECHARGE_ORDER.getBusiType()
                ||orderBusiType==BusiTypeEnum.FLOW_RECHARGE_ORDER.getBusiType()) { //联通手机充值流量充值
            intentCard = new Intent(mContext, RechargeResultPhoneBillSucceedActivity.class);
        } else if (orderBusiType == BusiTypeEnum.OPEN_CARD.getBusiType()) {
            intentCard = new Intent(this, OpenEseCardActivity.class);
        } else if (orderBusiType==BusiTypeEnum.BOARD_ORDER.getBusiType()){
            // Board orders also pass the order number under order_no, besides the order object
            // added below.
            intentCard = new Intent(this, RechargeReplenishOrderDetailsActivity.class);
            intentCard.putExtra("order_no",orderInfo.getOrderNumber());
        }else {
            // 其他订单打开详情网页
            intentCard = new Intent(this, WebViewActivity.class);
            intentCard.putExtra("web_url", orderInfo.getDetailUrl());
            this.startActivity(intentCard);
            this.finish();
            return;
        }
        // The remaining branches pass the order, with the balance, coupon and third-party amounts
        // set in orderPay, then finish this screen.
        Bundle bundle = new Bundle();
        bundle.putSerializable("RECHARGE_ORDER", orderInfo);
        intentCard.putExtras(bundle);
        this.startActivity(intentCard);
        this.finish();

    }

    private void showSelectVoicherDialog(final List<MyVoichersInfo> list) {
        // The dialog opens on VoicherDialogPosition. The picked index is stored so reopening shows
        // the same coupon, and the picked coupon is applied through refreshViewVoicherBack.
        SingleChoiceVouchersDialog dialog = new SingleChoiceVouchersDialog(OrderPayActivity.this, VoicherDialogPosition, R.style.guideDialog, list, "选择优惠券", new SingleChoiceVouchersDialog.BtnCallBack() {
            @Override
            public void buttonEvent(int item) {
                VoicherDialogPosition = item;
                voicher = list.get(item);
                refreshViewVoicherBack(voicher);
            }
        });
        dialog.show();
    }

    private BroadcastReceiver receiverBT = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Activation reloads balance, coupons and pay types through initPayInfo, so the list
            // reflects the newly activated method.
            if (action.equals("com.uniriho.szt.baitiao.active.action")) {
                // 白条激活返回回调
                initPayInfo();
            } else if (action.equals("com.uniriho.szt.baitiao.payreuslt.action")) {
                // 支付结果返回
                if (heartBeatTimer == null) {
                    // The null check keeps a single timer running even when several success
                    // signals arrive.
                    startHeartBeatThread(orderInfo.getOrderNumber());
                }

            }
        }
    };
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // errCode defaults to -1 when the extra is missing; only 0 starts polling.
            int errCode = intent.getIntExtra("errCode", -1);
            if (errCode == 0) {
                if (heartBeatTimer == null) {
                    startHeartBeatThread(orderInfo.getOrderNumber());
                }
            }
            // The button is re-enabled for every errCode so the user can retry.
            setBtnClickable(true);

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 with result code 3 starts polling for the order.
        if (requestCode == 1 && resultCode == 3) {
            if (heartBeatTimer == null) {
                startHeartBeatThread(orderInfo.getOrderNumber());
            }
        } else if (requestCode == 2 && resultCode == 3) {
            ToastUtil.showShort("白条激活");
        } else {
            // Other results may carry a message in the result extra. Any text except the cancel
            // message starts polling, and the button is re-enabled whether or not the result extra
            // is present.
            if (data != null) {
                String resMsg = data.getStringExtra("result");
                if (resMsg != null) {
                    if (!resMsg.equalsIgnoreCase("取消支付")) {
                        if (heartBeatTimer == null) {
                            startHeartBeatThread(orderInfo.getOrderNumber());
                        }
                    }
                }
            }

            setBtnClickable(true);
        }
    }

    private void setBtnClickable(boolean isClickable) {
        // Clickability and background change together, so a disabled button also looks cancelled.
        if (isClickable) {
            pay_btn.setClickable(true);
            pay_btn.setBackgroundResource(R.drawable.selector_base_blue_btn);
        } else {
            pay_btn.setClickable(false);
            pay_btn.setBackgroundResource(R.drawable.selector_base_cancel_btn);
        }
    }

    public void showMenu() {
        // Tip for first-time normal-card recharges, shown from orderPay before the order is
        // submitted.
        OneButtonTipsDialog dialog = new OneButtonTipsDialog(mContext, R.style.guideDialog, "付款成功后还要回到夏都通贴卡才能完成充值哦", "提示", "知道了", new OneButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {
                // The flag is cleared before orderPay runs again, so the gate in orderPay does not
                // show this dialog a second time.
                AppSaveConfig.setisFirstRecharge(false);
                orderPay(orderInfo);
            }
        });
        dialog.show();
    }

    /**
     * Number of status requests made so far; only mSWPhandler resets it, when polling runs out.
     */
    protected int timerNub = 0;
    Timer heartBeatTimer;
    TimerTask heartBeatTask;
    /**
     * Checked on every tick; while true, each tick under the limit makes one request.
     */
    private boolean timerTag = true;

    /**
     * Schedules a task with no initial delay and a 2000 ms period on the Timer's own thread. Ticks
     * one to five call PaySucceed, and later ticks post message 0 to mSWPhandler. Example: started
     * at 0 ms, requests go out at 0, 2000, 4000, 6000 and 8000 ms, and the exhaustion message at
     * 10000 ms.
     */
    protected void startHeartBeatThread(final String OrderNumber) {
        heartBeatTimer = new Timer();
        heartBeatTask = new TimerTask() {
            @Override
            public void run() {// 将网络请求放到run()中
                if (timerNub < 5) { //每隔2秒请求，共5次
                    if (timerTag) {
                        PaySucceed(OrderNumber);
                        timerNub++;
                    }
                } else {
                    mSWPhandler.sendEmptyMessage(0);
                }
            }
        };
        // Callers check heartBeatTimer for null before calling, so at most one timer runs at a
        // time.
        heartBeatTimer.schedule(heartBeatTask, 0, 2 * 1000);
    }

    protected void stopHeartBeatThread() {
        // Cancels both timer and task and clears the fields, so the null checks elsewhere allow a
        // new polling run.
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
     * 支付结果轮询次数用尽后的处理
     */
    private Handler mSWPhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is the only case handled. It ends polling, disables pay and resets the
            // counter, so a later run gets five fresh requests. It runs on the main thread because
            // the handler was created there, which lets it show a toast.
            switch (msg.what) {
                case 0:
                    ToastUtil.showShort("支付异常，请到我的订单中查看订单状态");
                    stopHeartBeatThread();
                    setBtnClickable(false);
                    timerNub=0;
                    break;
            }
        }

    };
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            String uri = intent.getDataString();        //接受到的东西
            if (StringUtil.isNotEmpty(uri)) {
            }
        }
    }

    @OnClick({R.id.pay_btn,
              R.id.unfold_line,
            R.id.recharge_voicher_rl,
            R.id.balance_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the balance row toggles the box and leaves the arithmetic to onCheck.
            case R.id.balance_rl:
                if (agree_balance.isChecked()) {
                    agree_balance.setChecked(false);
                } else {
                    agree_balance.setChecked(true);
                }
                return;
            case R.id.recharge_voicher_rl:
                // The coupon row opens the picker only when coupons were loaded; otherwise it
                // shows a toast.
                if (voichers != null && voichers.size() > 0) {
                    showSelectVoicherDialog(voichers);
                }else {
                    ToastUtil.showShort("暂无抵用券");
                }
                return;
            case R.id.unfold_line:
                // Toggles between showing the pay types in full and folded; the unfold row hides
                // itself after the first tap.
                adapter.setOpen(adapter.isOpen()?false:true);
                unfold_line.setVisibility(View.GONE);
                break;
            case R.id.pay_btn:
                // A tap within 2000 ms of the last accepted tap is rejected and does not update
                // lastClick. Example: accepted at 1000, a tap at 2500 is rejected (gap 1500) and a
                // tap at 3001 is accepted (gap 2001).
                if (System.currentTimeMillis()-lastClick<=2000){
                    ToastUtil.showShort("点那么快干什么!");
                    return;
                }
                lastClick=System.currentTimeMillis();
                // orderPay runs before the event is counted, so a tap that orderPay rejects for a
                // missing pay type is still counted.
                orderPay(orderInfo);
				EventCount.onEvent(this, "card_pay_click_event");
                return;
        }
    }

    /***
     * 监听CheckBox改变
     */
    private CheckBox.OnCheckedChangeListener onCheck = new CheckBox.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.agree_vouchers:
                    if (isChecked) {
                        // Turning coupons on reads the current coupon's amount. With no coupon, or
                        // one worth 0, the picker opens, or a toast shows when the list is empty;
                        // the picker's callback then applies the coupon it returns.
                        if (voicher != null) {
                            voicherMoney = StringUtil.paseDouble(voicher.getCouponIssueAmt());
                        }
                        if (voicherMoney == 0) {
                            if (voichers != null && voichers.size() > 0) {
                                showSelectVoicherDialog(voichers);
                            } else {
                                ToastUtil.showShort("暂无抵用券");
                            }
                        }
                        // With balance on, the balance share is cut so balance and coupon together
                        // never exceed the order, and the rest becomes the third-party amount.
                        if (agree_balance.isChecked()) {
                            if (voicherMoney + payAccountMoney > rechargeMoney) {
                                payAccountMoney = rechargeMoney - voicherMoney;
                            }
                            recharge = rechargeMoney - payAccountMoney - voicherMoney;
                            balance_tv.setText(AmountUtils.changeF2Y(payAccountMoney) + "元");
                        } else {
                            recharge = rechargeMoney - voicherMoney;
                        }
                        refreshView();
                    } else {
                        // Turning coupons off recomputes the balance share from scratch, as the
                        // smaller of order and balance, because it may have been cut to make room
                        // for the coupon.
                        voicherMoney = 0;
                        if (agree_balance.isChecked()) {
                            if (rechargeMoney < accountMoney) {
                                payAccountMoney = rechargeMoney;
                            } else {
                                payAccountMoney = accountMoney;
                            }
                            recharge = rechargeMoney - payAccountMoney;
                            balance_tv.setText(AmountUtils.changeF2Y(payAccountMoney) + "元");
                        } else {
                            balance_tv.setText(AmountUtils.changeF2Y(accountMoney) + "元");
                            recharge = rechargeMoney;
                        }
                        refreshView();
                    }
                    break;
                case R.id.agree_balance:
                    if (isChecked) {
						// Example: order 5000, balance 8000 and a 2000 coupon checked give a share
						// of 5000, which is cut to 3000, so recharge becomes 0.
						if (rechargeMoney < accountMoney) {
							payAccountMoney = rechargeMoney;
						}else {
							payAccountMoney = accountMoney;
						}
						balance_tv.setText(AmountUtils.changeF2Y(payAccountMoney) + "元");
                        if (agree_vouchers.isChecked()) {
                            if (payAccountMoney + voicherMoney > rechargeMoney) {
                                payAccountMoney=rechargeMoney - voicherMoney;
                            }
                            recharge = rechargeMoney - payAccountMoney - voicherMoney;
                        } else {
                            recharge = rechargeMoney - payAccountMoney;
                        }
                        balance_tv.setText(AmountUtils.changeF2Y(payAccountMoney) + "元");
                        refreshView();
                    } else {
                        // Turning balance off shows the full balance again and leaves recharge
                        // reduced only by the coupon, if that box is checked.
                        payAccountMoney = 0;
                        balance_tv.setText(AmountUtils.changeF2Y(accountMoney) + "元");
                        if (agree_vouchers.isChecked()) {
                            recharge = rechargeMoney - voicherMoney;
                        } else {
                            recharge = rechargeMoney;
                        }
                        refreshView();
                    }
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Created on the main thread with the activity, so each case runs there; payUtils and orderPay
     * post to it.
     */
    private Handler mPayHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Case 0 receives the Hashtable built in orderPay for pay type 5 and starts the
                // Bestpay plugin with it.
                case 0:
                    @SuppressWarnings("unchecked")
                    Hashtable<String, String> hash = (Hashtable<String, String>) msg.obj;
                    Plugin.pay(OrderPayActivity.this, hash);
                    break;
                // Case 1 parses msg.obj as a result string. Status 9000 starts polling, 8000 and
                // 4000 get their own toasts, and any other status is reported as a failure; the
                // button is re-enabled in each case.
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);

                    // 支付宝返回此次支付结果及加签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        if (heartBeatTimer == null) {
                            startHeartBeatThread(orderInfo.getOrderNumber());
                        }
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showShort("支付结果确认中", OrderPayActivity.this);
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            ToastUtil.showShort("很抱歉，您的手机未安装支付宝，请安装后使用 ", OrderPayActivity.this);
                        } else {
                            ToastUtil.showShort("支付失败", OrderPayActivity.this);
                        }
                    }
                    setBtnClickable(true);
                    break;
                // Cases 2 and -1 only show a toast with the text carried in msg.obj.
                case 2:
                    ToastUtil.showShort("检查结果为：" + msg.obj, OrderPayActivity.this);
                    break;
                case -1:
                    ToastUtil.showShort("下单失败" + msg.obj, OrderPayActivity.this);
                    break;
                default:
                    break;
            }
        }

        ;
    };

}
