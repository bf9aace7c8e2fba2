/*
 * Shows one recharge order fetched from the order API by the order number in the launching intent,
 * and offers actions that depend on the order's status and card type. refreshView turns the
 * response into the orderInfo and OrderStatus fields, sets labels and icons and decides which
 * buttons show. onViewClicked branches on those same two fields, so the clicks rely on a
 * successful load. Non-OTA orders go through server calls (cancel, refund, check order) and then
 * to the payment or card-reading screens. OTA orders first go through
 * CardOperator.sendOtaRecharge, whose answers arrive on one of four Handlers chosen by request
 * type. Several paths broadcast a "RECHARGE_TAG" intent before finishing.
 */
package com.torsanor.xdt.ui.activity.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.alberio.eps.biz.EPSPackage;
import cn.alberio.order.client.emuns.CardTypeEnum;
import cn.alberio.order.client.emuns.OrderStatusEnum;
import cn.alberio.protocol.common.util.ByteUtil;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.base.MyApplication;
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.model.order.RechargeOrderDetails;
import com.torsanor.xdt.model.order.RequestBeanOrder;
import com.torsanor.xdt.model.order.RequestBeanRechargeSave;
import com.torsanor.xdt.ui.activity.card.bluetooth.ScanBluetoothActivity;
import com.torsanor.xdt.ui.activity.card.recharge.BleToolsRechargeQureyActivity;
import com.torsanor.xdt.ui.activity.card.recharge.RechargeCommonCardActivity;
import com.torsanor.xdt.ui.activity.card.recharge.RechargeEseCardActivity;
import com.torsanor.xdt.ui.activity.card.recharge.RechargeOTAActivity;
import com.torsanor.xdt.ui.activity.card.recharge.RechargeSwpCardActivity;
import com.torsanor.xdt.ui.activity.recharge.OrderPayActivity;
import com.torsanor.xdt.ui.dialog.OneButtonTipsDialog;
import com.torsanor.xdt.ui.dialog.TwoButtonTipsDialog;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.DateTimeUtil;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.card.CardOperator;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.StringUtil;
import szt.uniriho.com.isztlibrary.view.ProgressHUD;

/**
 * 我的订单详情
 */
public class OrderDetailsActivity extends BaseActivity {
    /**
     * Title-bar right icon, hidden in init and made visible by refreshView only for OTA orders in
     * the recharging state; clicking it opens RechargeHelpActivity.
     */
    @BindView(R.id.img_right)
    ImageView TitleBtnRight;
    /**
     * Numeric order status from the last successful detail load. It stays 0 until then. Every
     * comparison parses the matching OrderStatusEnum value from its string form.
     */
    private int OrderStatus;
    public static final int requestCode = 21;
    /**
     * Passed to setResult after a successful cancel or refund, just before the activity finishes.
     */
    public static final int resultCode = 22;
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.order_money)
    TextView orderMoney;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.order_card_number)
    TextView order_card_number;
    @BindView(R.id.order_btn)
    Button order_btn;
    @BindView(R.id.cancle_btn)
    Button cancle_btn;
    @BindView(R.id.retry_btn)
    Button retry_btn;
    @BindView(R.id.order_state)
    TextView order_state;
    @BindView(R.id.order_szt_type)
    TextView order_szt_type;
    @BindView(R.id.order_third_pay_money)
    TextView order_third_pay_money;
    @BindView(R.id.order_voucher_pay_money)
    TextView order_voucher_pay_money;
    @BindView(R.id.coupon_layout)
    RelativeLayout coupon_layout;
    @BindView(R.id.remarkLayout)
    RelativeLayout remarkLayout;
    @BindView(R.id.order_ramark)
    TextView orderRamark;

    @BindView(R.id.order_state_img)
    ImageView order_state_img;
    @BindView(R.id.order_pay_type)
    TextView order_pay_type;
    @BindView(R.id.third_pay_line)
    RelativeLayout third_pay_line;

    @BindView(R.id.third_pay_line_view)
    View third_pay_line_view;

    @BindView(R.id.recharge_card_no)
    RelativeLayout recharge_card_no;

    @BindView(R.id.recharge_card_no_line)
    View recharge_card_no_line;

    @BindView(R.id.order_batch)
    TextView orderBatch;

    @BindView(R.id.batchLayout)
    RelativeLayout batchLayout;
    @BindView(R.id.batchLine)
    View batchLine;
    @BindView(R.id.urge_tips)
    TextView urge_tips;
    @BindView(R.id.order_hint_type)
    TextView order_hint_type;
    @BindView(R.id.cardNo)
    TextView cardNo;
    @BindView(R.id.order_money_title)
    TextView order_money_title;
    @BindView(R.id.exceptions_tips)
    TextView exceptionsTips;

    /**
     * Order number from the "order_no" intent extra; sent with the detail, cancel, refund and
     * check-order requests.
     */
    private String mOrderNo;
    /**
     * Rebuilt on every successful refresh. It is serialized under "RECHARGE_ORDER" for the pay and
     * card screens, and the OTA requests read its order number, mobile and money.
     */
    private MyOrderInfo orderInfo;
    /**
     * Shared by the OTA requests that show progress; the handlers for request types 1, 4 and 6
     * dismiss it.
     */
    private ProgressHUD progressDialog = null;
    /**
     * Third-party pay-type code from the last response; only a nonzero code is copied into
     * orderInfo.
     */
    private int Thirdparty = 0;
    private int handlerTag = 1;
    /**
     * Set by checkSztMobileThread and read by otaHandler when the phone check returns status 0, to
     * pick the next step.
     */
    private int checkSztMobileType = 1;//1校验后进入读卡页，2校验后重新发起支付

    private String orderSource;
    /**
     * Set when an OTA urge is sent; onDestroy then broadcasts "RECHARGE_TAG".
     */
    private boolean reLoadList = false;//是否更新订单列表

    /**
     * Sent to the server as its string form ("0" or "1") in the detail request.
     */
    private int isHistory = 0;//是否为历史订单 。1历史订单，0非历史订单


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_details);
        // Views must be bound before init, because init and the later callbacks touch the bound
        // fields.
        ButterKnife.bind(this);
        setTitleRes(R.string.my_orders_details);
        init();
    }

    private void init() {
        mOrderNo = getIntent().getStringExtra("order_no");
        isHistory = getIntent().getIntExtra("is_history", 0);
        orderSource = getIntent().getStringExtra("order_source");
        // The help icon stays hidden unless refreshView later finds an OTA order that is
        // recharging.
        TitleBtnRight.setVisibility(View.GONE);
        TitleBtnRight.setBackgroundResource(R.drawable.title_btn_help_selector);
        // With no order number, nothing is requested and the page keeps its layout defaults, with
        // orderInfo still null.
        if (StringUtil.isNotEmpty(mOrderNo)) {
            getRechargeOrderDetails();
        }
    }

    /**
     * Routes the four buttons by OrderStatus and card type. Each status check is a separate if,
     * and each status appears in only one block per button. Every branch except the help icon
     * reads OrderStatus or orderInfo, which are set only by a successful refreshView.
     */
    @OnClick({R.id.cancle_btn, R.id.img_right, R.id.order_btn, R.id.retry_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancle_btn:
                // Cancelling is only sent for an order that is still in the create state.
                if (OrderStatus == Integer.parseInt(OrderStatusEnum.CREATE.toString())) {//订单创建
                    CancleOrder();
                }
                // For OTA cards that are recharging or whose recharge failed, the cancel button
                // sends request type 6. otaRefundhandler shows the refund confirmation only if the
                // answer is status 0.
                if (OrderStatus == Integer.parseInt(OrderStatusEnum.RECHAREING.toString()) || OrderStatus == Integer.parseInt(OrderStatusEnum.RECHARGE_FAIL.toString())) {//充值中   充值失败
                    if (orderInfo.getOrderSztType() == CardTypeEnum.TELECOM_OTA_CARD.getCardType() || orderInfo.getOrderSztType() == CardTypeEnum.UNICOM_OTA_CARD.getCardType()) {//ota需要发送退款
                        sendOtaUrge(6, otaRefundhandler);
                    }
                }
                break;
            case R.id.img_right:
                Intent intent = new Intent(this, RechargeHelpActivity.class);
                startActivity(intent);
                break;
            case R.id.order_btn:
                if (OrderStatus == Integer.parseInt(OrderStatusEnum.CREATE.toString())) {//订单创建
                    // The broadcast is sent before paying is started, whichever card type follows.
                    Intent intentBroad = new Intent("RECHARGE_TAG");
                    sendBroadcast(intentBroad);
                    // OTA orders check the phone first with follow-up 2, so a passing check leads
                    // to getThirdPayOrder. Other cards go straight to the pay screen.
                    if (orderInfo.getOrderSztType() == CardTypeEnum.TELECOM_OTA_CARD.getCardType() || orderInfo.getOrderSztType() == CardTypeEnum.UNICOM_OTA_CARD.getCardType()) {//ota需要校验手机号
                        checkSztMobileThread(2);
                    } else {
                        getThirdPayOrder();//重新发起支付
                    }
                }
                if (OrderStatus == Integer.parseInt(OrderStatusEnum.PAYED.toString()) || OrderStatus == Integer.parseInt(OrderStatusEnum.RECHARGE_FAIL.toString())
                        || Integer.parseInt(OrderStatusEnum.ORDER_EXCEPTION.toString()) == OrderStatus) {//支付成功   充值失败   订单异常
                    if (orderInfo.getOrderSztType() == CardTypeEnum.TELECOM_OTA_CARD.getCardType() || orderInfo.getOrderSztType() == CardTypeEnum.UNICOM_OTA_CARD.getCardType()) {//ota需要校验手机号
                        // Among OTA orders, a paid order gets a phone check with follow-up 1 (card
                        // reading) and a failed recharge gets request type 6. An OTA order in the
                        // exception state takes neither branch.
                        if (OrderStatus == Integer.parseInt(OrderStatusEnum.PAYED.toString())) {
                            checkSztMobileThread(1);//是否可充值
                        } else if (OrderStatus == Integer.parseInt(OrderStatusEnum.RECHARGE_FAIL.toString())) {
                            sendOtaUrge(6, otaRefundhandler);//退款
                        }

                    } else if (orderInfo.getOrderSztType() == CardTypeEnum.INSIDE_SKY_CARD.getCardType()) {
                        ToCheckOrder();
                    } else {
                        ToCheckOrder();
                    }
                }
                // In these two states refreshView labels order_btn with the service phone, so a
                // click opens the dialer with it.
                if (Integer.parseInt(OrderStatusEnum.ORDER_REFUNDING.toString()) == OrderStatus || Integer.parseInt(OrderStatusEnum.ORDER_WAIT.toString()) == OrderStatus) {//订单退款中   订单核对中状态
                    Totel();
                }
                if (OrderStatus == Integer.parseInt(OrderStatusEnum.RECHAREING.toString())) {
                    // Sends urge request type 4 to otaUrgehandler and marks the list for a reload
                    // broadcast when this screen is destroyed.
                    if (orderInfo.getOrderSztType() == CardTypeEnum.TELECOM_OTA_CARD.getCardType() || orderInfo.getOrderSztType() == CardTypeEnum.UNICOM_OTA_CARD.getCardType() || OrderStatus == Integer.parseInt(OrderStatusEnum.PAYED.toString())) {//ota充值中需发送催单
                        sendOtaUrge(4, otaUrgehandler);
                        reLoadList = true;
                    }
                }
                break;
            case R.id.retry_btn:
                // The retry button only asks for refund confirmation; the refund request itself is
                // sent from the dialog.
                if (OrderStatus == Integer.parseInt(OrderStatusEnum.PAYED.toString()) || OrderStatus == Integer.parseInt(OrderStatusEnum.RECHARGE_FAIL.toString())) {//支付成功   充值失败
                    showEnsureDialog();
                }
                break;
        }
    }

    /**
     * 获取订单详情
     */
    private void getRechargeOrderDetails() {
        // Loads the order by number and feeds the result to refreshView. The OTA handlers also
        // call this again when a request returns status 2, so the page can be rebuilt in place.
        RequestBeanOrder reqBean = new RequestBeanOrder();
        // Reloads the saved config so phoneNum and userToken below are current.
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setOrderNo(mOrderNo);
        reqBean.setIsHistory(isHistory + "");

        // The request bean is turned into the JSON body by GsonUitl.getSignString, the same way
        // for every request in this class.
        String json = GsonUitl.getSignString(reqBean);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<RechargeOrderDetails>> observable = ApiFactory.getOrderApi().getRechargeOrderDetails(body);
        // bindToLifecycle ties the subscription to this activity's lifecycle.
        observable.compose(this.bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<RechargeOrderDetails>(mContext) {
                    @Override
                    public void onSucess(RechargeOrderDetails data) {
                        // Null data is ignored, so the page keeps the layout defaults. Failures
                        // show the loading-failure text.
                        if (data != null) {
                            refreshView(data);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        refreshView(null);
                    }

                    @Override
                    public void onAutoLogin() {

                    }

                    @Override
                    public void onError() {
                        refreshView(null);
                    }
                });

    }


    /**
     * 取消订单
     */
    private void CancleOrder() {
        // Cancels the order on the server. On success it shows a toast, broadcasts "RECHARGE_TAG",
        // returns the launching intent with resultCode and finishes. A failure only shows the
        // server message, and onError does nothing.
        RequestBeanOrder reqBean = new RequestBeanOrder();
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setOrderNo(mOrderNo);
        String json = GsonUitl.getSignString(reqBean);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().cancelOrder(body);
        observable.compose(this.bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {


                        ToastUtil.showShort("订单取消成功", mContext);

                        Intent intentBroad2 = new Intent("RECHARGE_TAG");
                        sendBroadcast(intentBroad2);


                        // getIntent() is handed back as the result data, so the caller receives
                        // its own extras along with resultCode.
                        setResult(resultCode, getIntent());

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


    /**
     * 申请退款
     */
    private void OrderDrawback() {
        // Submits the refund request. It is only reached through showEnsureDialog, which disables
        // both buttons before calling it. Failure and error enable them again so the user can
        // retry, and success finishes the activity like CancleOrder.
        RequestBeanOrder reqBean = new RequestBeanOrder();
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setOrderNo(mOrderNo);
        String json = GsonUitl.getSignString(reqBean);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().OrderDrawback(body);
        observable.compose(this.bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {

                        ToastUtil.showShort("退款申请成功", mContext);

                        Intent intentBroad3 = new Intent("RECHARGE_TAG");
                        sendBroadcast(intentBroad3);

                        setResult(resultCode, getIntent());
                        finish();

                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtil.showShort(message);
                        order_btn.setEnabled(true);
                        cancle_btn.setEnabled(true);
                    }

                    @Override
                    public void onAutoLogin() {

                    }

                    @Override
                    public void onError() {
                        order_btn.setEnabled(true);
                        cancle_btn.setEnabled(true);
                    }
                });

    }

    /**
     * 获取支付需要的订单数据
     */
    private void getThirdPayOrder() {
        // Opens OrderPayActivity with the current orderInfo and finishes, so this page is not left
        // behind the payment screen.
        Intent toPay = new Intent(mContext, OrderPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("RECHARGE_ORDER", orderInfo);
        toPay.putExtras(bundle);
        startActivity(toPay);
        finish();
    }

    /**
     * 赋值
     *
     * @param info
     */
    private void refreshView(RechargeOrderDetails info) {
        // A null info only replaces the status text with the loading-failure string, and leaves
        // orderInfo, OrderStatus and the other views as they were. Otherwise it rebuilds
        // orderInfo, fills every row and sets the buttons. The card-type-specific button rules
        // come first, and the paid, refunding and checking rules after them apply to every card
        // type.
        if (info != null) {
            orderInfo = new MyOrderInfo();

            Thirdparty = info.getThirdparty();
            // With code 0, orderInfo keeps its default third-party type and money.
            if (Thirdparty != 0) {
                orderInfo.setOrderThirdPayType(Thirdparty);
                orderInfo.setOrderThirdPayMoney(info.getThirdpartyMoney());
            }
            orderInfo.setAccountPayMoney(info.getAccountPayMoney());
            // The voucher amount goes through StringUtil.paseDouble before it is stored.
            orderInfo.setVoucherMoney(StringUtil.paseDouble(info.getVoucherMoney()));
            orderInfo.setOrderSztType(info.getCardType());//卡类型
            orderInfo.setOrderMoney(info.getOrderMoney());
            // The pay money is set to the full order money, not to the third-party or account
            // part.
            orderInfo.setPayMoney(info.getOrderMoney());
            orderInfo.setOrderNumber(info.getOrderNo());//订单号
            orderInfo.setOrderBusiType(info.getOrderType());//订单类型
            // Stored before the checks below, which all read this field, and kept for later
            // clicks.
            OrderStatus = info.getOrderStatus();

            // Prefers the server's status name and falls back to the enum label looked up by the
            // numeric code as a string.
            String OrderStatusName = info.getOrderStatusName();
            if (StringUtil.isNotEmpty(OrderStatusName)) {
                order_state.setText(OrderStatusName);
            } else {
                order_state.setText(OrderStatusEnum.getLable(OrderStatus + ""));
            }
            // Any status not named in these branches falls through to the failure icon.
            if (Integer.parseInt(OrderStatusEnum.CREATE.toString()) == OrderStatus || Integer.parseInt(OrderStatusEnum.RECHAREING.toString()) == OrderStatus
                    || Integer.parseInt(OrderStatusEnum.ORDER_REFUNDING.toString()) == OrderStatus) {//充值中   待支付   订单退款中
                order_state_img.setBackgroundResource(R.mipmap.icon_order_wait);
            } else if (Integer.parseInt(OrderStatusEnum.PAYED.toString()) == OrderStatus
                    || Integer.parseInt(OrderStatusEnum.SUCCUEE.toString()) == OrderStatus || Integer.parseInt(OrderStatusEnum.ORDER_REFUNDED.toString()) == OrderStatus) {//交易成功   充值成功 退款成功
                order_state_img.setBackgroundResource(R.mipmap.icon_order_succeed);
            } else if (Integer.parseInt(OrderStatusEnum.RECHARGE_FAIL.toString()) == OrderStatus || Integer.parseInt(OrderStatusEnum.ORDER_CANCEL.toString()) == OrderStatus) {//充值失败    已取消
                order_state_img.setBackgroundResource(R.mipmap.icon_order_fail);
            } else if (Integer.parseInt(OrderStatusEnum.ORDER_EXCEPTION.toString()) == OrderStatus) {//订单异常
                order_state_img.setBackgroundResource(R.mipmap.icon_order_exception);
            } else if (Integer.parseInt(OrderStatusEnum.ORDER_WAIT.toString()) == OrderStatus) {//核对中
                order_state_img.setBackgroundResource(R.mipmap.icon_order_progress);
            } else {
                order_state_img.setBackgroundResource(R.mipmap.icon_order_fail);
            }

            // The batch row and its divider are shown only when the server sent a non-empty
            // transaction number.
            if (StringUtil.isNotEmpty(info.getTransNo())) {
                batchLine.setVisibility(View.VISIBLE);
                batchLayout.setVisibility(View.VISIBLE);
                orderBatch.setText(info.getTransNo());
            } else {
                batchLine.setVisibility(View.GONE);
                batchLayout.setVisibility(View.GONE);
            }

            orderId.setText(info.getOrderNo());
            orderMoney.setText(getString(R.string.hint_text_order_details_money, AmountUtils.changeF2Y(Long.valueOf(info.getOrderMoney()))));
            orderTime.setText(DateTimeUtil.getShowFormat(info.getOrderTime(), "yyyy-MM-dd HH:mm:ss"));

            // The card-number row is hidden only when the status is checking or create and the
            // card number is empty. For example, a paid order with an empty number keeps the row,
            // showing empty text.
            if ((Integer.parseInt(OrderStatusEnum.ORDER_WAIT.toString()) == OrderStatus || Integer.parseInt(OrderStatusEnum.CREATE.toString()) == OrderStatus)
                    && StringUtil.isEmpty(info.getSztCardNo())) {
                recharge_card_no.setVisibility(View.GONE);
            } else {
                order_card_number.setText(info.getSztCardNo());
            }

            order_szt_type.setText(CardTypeEnum.getLable(info.getCardType()));
            // Formatted from the third-party money even when code 0 left it out of orderInfo.
            order_third_pay_money.setText(getString(R.string.hint_text_order_details_money_normal, AmountUtils.changeF2Y(Long.valueOf(info.getThirdpartyMoney()))));


            order_voucher_pay_money.setText(getString(R.string.hint_text_order_details_money_normal, AmountUtils.changeF2Y(info.getVoucherMoney())));

            // Codes 1, 2, 5, 7 and 8 each get their own label. Any other code, 0 included, hides
            // the pay-type row and its divider.
            if (info.getThirdparty() == 1) {//支付宝
                order_pay_type.setText(getString(R.string.hint_text_order_pay_zfb));
            } else if (info.getThirdparty() == 2) {
                order_pay_type.setText(getString(R.string.hint_text_order_pay_wx));
            } else if (info.getThirdparty() == 5) {
                order_pay_type.setText(getString(R.string.hint_text_order_pay_yzf));
            } else if (info.getThirdparty() == 7) {
                order_pay_type.setText(getString(R.string.hint_text_order_pay_qq));
            } else if (info.getThirdparty() == 8) {
                order_pay_type.setText(getString(R.string.hint_text_order_pay_bt));
            } else {
                third_pay_line.setVisibility(View.GONE);
                third_pay_line_view.setVisibility(View.GONE);
            }

            //订单备注
            if (StringUtil.isNotEmpty(info.getRemark())) {
                orderRamark.setText(info.getRemark());
                remarkLayout.setVisibility(View.VISIBLE);
            } else {
                remarkLayout.setVisibility(View.GONE);
            }
            //ota卡按订单状态设置按钮
            if (info.getCardType() == CardTypeEnum.TELECOM_OTA_CARD.getCardType() ||
                    info.getCardType() == CardTypeEnum.UNICOM_OTA_CARD.getCardType()) {//电信和联通ota
                // For OTA cards the card-number row shows the recharge mobile instead. The mobile
                // is also stored in orderInfo, because sendOtaUrge and checkSztMobileThread read
                // it from there.
                order_card_number.setText(info.getRechargeMobile());
                orderInfo.setRechargeMobile(info.getRechargeMobile());

                if (Integer.parseInt(OrderStatusEnum.CREATE.toString()) == OrderStatus) {
                    order_btn.setVisibility(View.VISIBLE);
                    cancle_btn.setVisibility(View.GONE);
                    order_btn.setText(getString(R.string.btn_text_order_details_pay));
                }

                // Both buttons start disabled here. The type 5 query sent below enables them only
                // if canUrgehandler receives status 0.
                if (Integer.parseInt(OrderStatusEnum.RECHAREING.toString()) == OrderStatus) {
                    TitleBtnRight.setVisibility(View.VISIBLE);
                    order_btn.setText(R.string.recharge_urge);
                    order_btn.setVisibility(View.VISIBLE);
                    cancle_btn.setText(R.string.hint_text_recharge_result_failure_btn);
                    cancle_btn.setVisibility(View.VISIBLE);
                    retry_btn.setVisibility(View.GONE);
                    urge_tips.setVisibility(View.VISIBLE);
                    order_btn.setEnabled(false);
                    cancle_btn.setEnabled(false);
                    // Type 5 shows no progress dialog, matching canUrgehandler, which never
                    // dismisses one.
                    sendOtaUrge(5, canUrgehandler);
                }
                if (Integer.parseInt(OrderStatusEnum.RECHARGE_FAIL.toString()) == OrderStatus) {
                    retry_btn.setVisibility(View.GONE);
                    order_btn.setVisibility(View.GONE);
                    cancle_btn.setText(R.string.hint_text_recharge_result_failure_btn);
                    cancle_btn.setVisibility(View.VISIBLE);
                }
                if (Integer.parseInt(OrderStatusEnum.SUCCUEE.toString()) == OrderStatus) {
                    retry_btn.setVisibility(View.GONE);
                    order_btn.setVisibility(View.GONE);
                    cancle_btn.setVisibility(View.GONE);
                }
            } else {
                // Non-OTA cards: creating shows pay, a failed recharge shows recharge plus retry,
                // and an exception shows the card-check button.
                if (Integer.parseInt(OrderStatusEnum.CREATE.toString()) == OrderStatus) {
                    order_btn.setVisibility(View.VISIBLE);
                    cancle_btn.setVisibility(View.GONE);
                    order_btn.setText(getString(R.string.btn_text_order_details_pay));
                }
                if (Integer.parseInt(OrderStatusEnum.RECHARGE_FAIL.toString()) == OrderStatus) {
                    order_btn.setText(getString(R.string.btn_text_order_details_recharge));
                    retry_btn.setVisibility(View.VISIBLE);
                    order_btn.setVisibility(View.VISIBLE);
                }
                if (Integer.parseInt(OrderStatusEnum.ORDER_EXCEPTION.toString()) == OrderStatus) {
                    exceptionsTips.setVisibility(View.VISIBLE);
                    // The retry type and card number are stored so the card screen gets them
                    // through the serialized orderInfo after ToCheckOrder succeeds.
                    orderInfo.setRetryType("03");
                    orderInfo.setOrderCardNumber(info.getSztCardNo());//订单卡号
                    retry_btn.setVisibility(View.GONE);
                    order_btn.setVisibility(View.VISIBLE);
                    order_btn.setText(getString(R.string.btn_text_order_details_check_card));
                }
            }

            // Runs after the card-specific blocks for every card type, so a paid order always
            // shows both retry and recharge.
            if (Integer.parseInt(OrderStatusEnum.PAYED.toString()) == OrderStatus) {//支付成功
                retry_btn.setVisibility(View.VISIBLE);
                order_btn.setVisibility(View.VISIBLE);
                order_btn.setText(getString(R.string.btn_text_order_details_recharge));
            }

            if (Integer.parseInt(OrderStatusEnum.ORDER_REFUNDING.toString()) == OrderStatus) {//订单退款中
                retry_btn.setVisibility(View.GONE);
                // Only the tip's text changes here; its visibility is left as the layout or the
                // earlier code set it.
                urge_tips.setText("退款金额预计三个工作日到账");
                order_btn.setVisibility(View.VISIBLE);
                // The button text is the service phone number, and the matching click opens the
                // dialer with it.
                order_btn.setText(AppSaveConfig.getKeFuPhone());
            }

            if (Integer.parseInt(OrderStatusEnum.ORDER_WAIT.toString()) == OrderStatus) {//核对中
                order_btn.setVisibility(View.VISIBLE);
                order_btn.setText(AppSaveConfig.getKeFuPhone());
            }

        } else {
            order_state.setText(getString(R.string.hint_order_loading_failure));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Only set by the urge path, so the broadcast is sent once, when this screen goes away
        // after an urge.
        if (reLoadList) {
            Intent intent = new Intent("RECHARGE_TAG");
            sendBroadcast(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 发送OTA充值请求（查询、催单、退款）
     *
     * @param urgeType
     */
    private void sendOtaUrge(int urgeType, Handler handler) {
        // Sends an OTA request of the given type for the current order. This class uses type 4 to
        // urge, 5 to ask whether urging is allowed and 6 to ask about a refund. The order money is
        // narrowed to int for the call.
        LogUtil.printLog("OTA订单号：", orderInfo.getOrderNumber());
        LogUtil.printLog("OTA手机号：", orderInfo.getRechargeMobile());
        LogUtil.printLog("OTA金额：", ((int) orderInfo.getOrderMoney()) + "");
        // Only types 4 and 6 show progress, because only their handlers (otaUrgehandler,
        // otaRefundhandler) dismiss it.
        if (urgeType == 4 || urgeType == 6)
            progressDialog = ProgressHUD.show(this, getString(R.string.progress_loading), true);
        // A new CardOperator is made per request, bound to the given handler, which is how each
        // request type gets its own result logic.
        CardOperator operator = new CardOperator(handler);
        operator.sendOtaRecharge(urgeType, orderInfo.getOrderNumber(), orderInfo.getRechargeMobile(), (int) orderInfo.getOrderMoney());
    }

    /**
     * 催单提示
     *
     * @param hintTextPhoneCheckErro
     */
    private void showUrgeTipDialog(int hintTextPhoneCheckErro) {
        // One-button dialog with an empty title and the given string resource as its message; the
        // button callback adds no action of its own.
        OneButtonTipsDialog dialog = new OneButtonTipsDialog(this, R.style.guideDialog,
                "", getString(hintTextPhoneCheckErro), getString(R.string.ensure), new OneButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {

            }
        });
        dialog.show();
    }


    /**
     * 校验手机号
     */
    private void checkSztMobileThread(int checkType) {
        // Starts the OTA phone check and records what should follow it. The progress dialog shown
        // here is dismissed by otaHandler, which also reads checkSztMobileType when the check
        // returns status 0.
        checkSztMobileType = checkType;//1校验后进入读卡页，2校验后重新发起支付

        LogUtil.printLog("OTA验证手机号：", orderInfo.getRechargeMobile());
        progressDialog = ProgressHUD.show(this, getString(R.string.hint_text_phone_check), true);
        CardOperator operator = new CardOperator(otaHandler);
        // Request type 1 uses the fixed order-number string and amount 0 given here, so only the
        // mobile number varies between checks.
        operator.sendOtaRecharge(1, "0000000000000000", orderInfo.getRechargeMobile(), 0);
    }

    /***
     * 手机号校验失败提示
     */
    private void showTipDialog(int hintTextPhoneCheckErro) {
        // The given resource becomes the dialog title, while the message is always the same
        // recharge-failure string.
        OneButtonTipsDialog dialog = new OneButtonTipsDialog(this, R.style.guideDialog,
                getString(hintTextPhoneCheckErro), getString(R.string.hint_text_phone_recharge_fail_), getString(R.string.ensure), new OneButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {

            }
        });
        dialog.show();
    }

    /**
     * 进入读卡页
     */
    private void ToReadCard() {
        // Picks the card-reading screen from the order's card type and hands it orderInfo. For
        // bluetooth cards it goes to the query screen when a connection is already up, otherwise
        // to scanning. An unknown card type returns without navigating, and this page stays open.
        int sztType = orderInfo.getOrderSztType();
        Intent intentCard;
        if (sztType == CardTypeEnum.NORMAL_CARD.getCardType()) {//普通卡
            intentCard = new Intent(mContext, RechargeCommonCardActivity.class);
        } else if (sztType == CardTypeEnum.TELECOM_MOBILE_CARD.getCardType() || sztType == CardTypeEnum.UNICOM_MOBILE_CARD.getCardType() || sztType == CardTypeEnum.CHINA_MOBILE_CARD.getCardType()) {//SWP
            intentCard = new Intent(mContext, RechargeSwpCardActivity.class);
        } else if (sztType == CardTypeEnum.TELECOM_OTA_CARD.getCardType() || sztType == CardTypeEnum.UNICOM_OTA_CARD.getCardType()) {//OTA
            intentCard = new Intent(mContext, RechargeOTAActivity.class);
            // Extra value 2 tells RechargeOTAActivity it was opened from order details, as its own
            // comment states.
            intentCard.putExtra("INTO_TYPE", 2);//2来自订单详情
        } else if (sztType == CardTypeEnum.TOOTH_CARD.getCardType()) {//蓝牙
            if (MyApplication.baseApp.bluetoothConnect) {
                intentCard = new Intent(mContext, BleToolsRechargeQureyActivity.class);
            } else {
                intentCard = new Intent(this, ScanBluetoothActivity.class);
            }
        } else if (sztType == CardTypeEnum.INSIDE_SKY_CARD.getCardType()) {//天线
            intentCard = new Intent(mContext, RechargeEseCardActivity.class);
        } else {
            return;
        }

        // The order date is set to the current time just before orderInfo is serialized for the
        // card screen.
        orderInfo.setOrderDate(DateTimeUtil.getNowTime());

        Bundle bundle = new Bundle();
        bundle.putSerializable("RECHARGE_ORDER", orderInfo);
        intentCard.putExtras(bundle);
        startActivity(intentCard);
        finish();
    }

    /**
     * Opens the dialer with the service phone. ACTION_DIAL only fills in the number and places no
     * call. Any exception, such as no app handling the intent, is swallowed and nothing is shown.
     */
    void Totel() {
        try {
            Uri uri = Uri.parse("tel:" + AppSaveConfig.getKeFuPhone());
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 充值继续检查订单状态
     */
    private void ToCheckOrder() {

        // Sends device details with the order number to the check-order API. Success opens the
        // card screen through ToReadCard. Failure toasts the server message, and a network error
        // toasts a fixed string.
        RequestBeanRechargeSave reqBeanSaveOrder = new RequestBeanRechargeSave();
        AppSaveConfig.readAppConfig();
        reqBeanSaveOrder.setRechargeSystem("android");
        reqBeanSaveOrder.setRechargeSystemVersion(AppConfig.getOsVersion());//操作系统版本
        reqBeanSaveOrder.setAppVersion(AppConfig.getVersionCode(this) + "");//App版本
        reqBeanSaveOrder.setSysBrand(AppConfig.getPhoneModel());//手机型号
        reqBeanSaveOrder.setMobile(AppSaveConfig.phoneNum);
        reqBeanSaveOrder.setOrderNo(mOrderNo);

        reqBeanSaveOrder.setToken(AppSaveConfig.userToken);

        String json = GsonUitl.getSignString(reqBeanSaveOrder);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().CheckOrder(body);
        observable.compose(this.bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        ToReadCard();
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
                        ToastUtil.showShort(getString(R.string.net_work_erro), mContext);
                    }
                });

    }


    /**
     * 退款二次确认
     */
    private void showEnsureDialog() {
        // Asks before refunding. It is reached from the retry button and from otaRefundhandler on
        // status 0. Confirming disables both buttons before the request, so a second tap cannot
        // send it again.
        TwoButtonTipsDialog dialog = new TwoButtonTipsDialog(this, R.style.guideDialog,
                "提示", " 是否确定退款？", getString(R.string.ensure), new TwoButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {
                order_btn.setEnabled(false);
                cancle_btn.setEnabled(false);
                OrderDrawback();
            }
        });
        dialog.show();
    }


    /**
     * Handles the type 5 answer sent while an OTA order is recharging. Only status 0 enables the
     * urge and cancel buttons. Every other status and message 2 keep them disabled, so cases 61
     * and 63 behave exactly like the default.
     */
    private Handler canUrgehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    EPSPackage recievePackage = (EPSPackage) msg.obj;
                    String sta = ByteUtil.getString(recievePackage.getStatus());
                    // Starts at -1 so an empty status string falls to the default branch. For
                    // example "0" parses to 0 and enables both buttons, while "" stays -1 and
                    // disables them.
                    int status = -1;

                    if (StringUtil.isNotEmpty(sta)) {
                        status = Integer.valueOf(sta);
                    }

                    switch (status) {
                        case 0://可催单
                            order_btn.setEnabled(true);
                            cancle_btn.setEnabled(true);
                            break;
                        case 61:
                            order_btn.setEnabled(false);
                            cancle_btn.setEnabled(false);
                            break;
                        case 63:
                            order_btn.setEnabled(false);
                            cancle_btn.setEnabled(false);
                            break;
                        default:
                            order_btn.setEnabled(false);
                            cancle_btn.setEnabled(false);
                            break;
                    }
                    break;
                case 2:
                    order_btn.setEnabled(false);
                    cancle_btn.setEnabled(false);
                    break;

            }
        }
    };


    /**
     * Handles the type 6 refund query and first dismisses the progress shown by sendOtaUrge.
     * Status 0 leads to the refund confirmation, 1 to a try-later tip and 2 to a fresh detail
     * load. Any other status only closes the progress. Message 2 shows the network tip.
     */
    private Handler otaRefundhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressDialog.dismiss();
            switch (msg.what) {
                case 1:
                    EPSPackage recievePackage = (EPSPackage) msg.obj;
                    int status = Integer.valueOf(ByteUtil.getString(recievePackage.getStatus()));
                    switch (status) {
                        case 0://可退款
                            showEnsureDialog();
                            break;
                        case 1://退款请稍后再试
                            showUrgeTipDialog(R.string.ota_refund_tip);
                            break;
                        case 2://重新获取订单信息
                            getRechargeOrderDetails();
                            break;
                    }
                    break;
                case 2:
                    showUrgeTipDialog(R.string.net_work_connect_erro);
                    break;

            }
        }
    };


    /**
     * Handles the type 4 urge answer. Status 0 shows success and leaves both buttons disabled.
     * Status 2 reloads the details. Any other status or a network failure shows a tip and enables
     * both buttons again, so the user can urge again.
     */
    private Handler otaUrgehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressDialog.dismiss();
            switch (msg.what) {
                case 1:
                    EPSPackage recievePackage = (EPSPackage) msg.obj;
                    int status = Integer.valueOf(ByteUtil.getString(recievePackage.getStatus()));
                    switch (status) {
                        case 0://成功
                            showUrgeTipDialog(R.string.recharge_urge_success);
                            order_btn.setEnabled(false);
                            cancle_btn.setEnabled(false);
                            break;
                        case 2://重新获取订单信息
                            getRechargeOrderDetails();
                            break;
                        case 61:
                            showUrgeTipDialog(R.string.recharge_urge_fail);
                            cancle_btn.setEnabled(true);
                            order_btn.setEnabled(true);
                            break;
                        default:
                            showUrgeTipDialog(R.string.recharge_urge_fail);
                            cancle_btn.setEnabled(true);
                            order_btn.setEnabled(true);
                            break;
                    }
                    break;
                case 2:
                    showUrgeTipDialog(R.string.net_work_connect_erro);
                    cancle_btn.setEnabled(true);
                    order_btn.setEnabled(true);
                    break;

            }
        }
    };

    /**
     * Handles the phone check from checkSztMobileThread. Status 0 continues with card reading when
     * checkSztMobileType is 1, or payment when it is 2. Each listed nonzero status shows its own
     * title in showTipDialog, any unlisted status shows the generic check error, and message 2
     * shows the network error.
     */
    private Handler otaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressDialog.dismiss();
            switch (msg.what) {
                case 1:
                    EPSPackage recievePackage = (EPSPackage) msg.obj;
                    int status = Integer.valueOf(ByteUtil.getString(recievePackage.getStatus()));
                    switch (status) {
                        case 0:
                            if (checkSztMobileType == 1) {
                                ToReadCard();//进入读卡页
                            } else if (checkSztMobileType == 2) {
                                getThirdPayOrder();//重新发起支付
                            }
                            break;
                        case 61:
                            showTipDialog(R.string.hint_text_phone_check_erro);
                            break;
                        case 62:
                            showTipDialog(R.string.hint_text_phone_no_open);
                            break;
                        case 94://报表异常
                            showTipDialog(R.string.report_erro);
                            break;
                        case 98://系统异常
                            showTipDialog(R.string.sys_erro);
                            break;
                        case 63:
                            showTipDialog(R.string.hint_text_phone_recharge_now_);
                            break;
                        default://校验失败
                            showTipDialog(R.string.hint_text_ota_check_erro);
                            break;
                    }
                    break;
                case 2:
                    showTipDialog(R.string.net_work_erro);
                    break;

            }
        }
    };
}
