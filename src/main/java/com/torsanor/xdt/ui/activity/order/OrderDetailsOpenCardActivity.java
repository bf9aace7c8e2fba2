/*
 * Shows the details of one card-opening order loaded from the server and offers the actions its
 * status allows. init reads the order number and flags from the launching intent and requests the
 * details. refreshView fills the views, stores the status in OrderStatus and builds orderInfo.
 * onViewClicked then acts on that stored status and isOpen, so each click follows the last
 * successful load. Successful cancel and refund calls broadcast "RECHARGE_TAG", set resultCode on
 * the original intent and finish; the pay and open-card paths hand orderInfo to the next screen
 * and finish.
 */
package com.torsanor.xdt.ui.activity.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.alberio.order.client.emuns.CardTypeEnum;
import cn.alberio.order.client.emuns.OrderStatusEnum;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.card.OpenSkyCardInfo;
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.model.order.RechargeOrderDetails;
import com.torsanor.xdt.model.order.RequestBeanOrder;
import com.torsanor.xdt.ui.activity.card.open.OpenEseCardActivity;
import com.torsanor.xdt.ui.activity.recharge.OrderPayActivity;
import com.torsanor.xdt.ui.dialog.TwoButtonTipsDialog;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.DateTimeUtil;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.card.config;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * <pre>
 * 
 * 开卡订单详情界面
 * </pre>
 */

public class OrderDetailsOpenCardActivity extends BaseActivity {
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.order_money)
    TextView orderMoney;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.order_card_number)
    TextView order_card_number;
    @BindView(R.id.recharge_card_no)
    RelativeLayout recharge_card_no;
    @BindView(R.id.order_szt_type)
    TextView order_szt_type;
    @BindView(R.id.order_pay_type)
    TextView order_pay_type;
    @BindView(R.id.order_third_pay_money)
    TextView order_third_pay_money;
    @BindView(R.id.order_account_pay_money)
    TextView order_account_pay_money;
    @BindView(R.id.order_state)
    TextView order_state;
    @BindView(R.id.order_state_img)
    ImageView order_state_img;
    @BindView(R.id.order_money_title)
    TextView order_money_title;
    @BindView(R.id.remarkLayout)
    RelativeLayout remarkLayout;
    @BindView(R.id.order_ramark)
    TextView orderRamark;
    @BindView(R.id.coupon_layout)
    RelativeLayout coupon_layout;
    @BindView(R.id.order_voucher_pay_money)
    TextView order_voucher_pay_money;
    @BindView(R.id.third_pay_line_view)
    View third_pay_line_view;
    @BindView(R.id.third_pay_line)
    RelativeLayout third_pay_line;
    @BindView(R.id.acc_pay_layout)
    RelativeLayout acc_pay_layout;
    @BindView(R.id.order_batch)
    TextView orderBatch;
    @BindView(R.id.batchLayout)
    RelativeLayout batchLayout;
    @BindView(R.id.batchLine)
    View batchLine;
    @BindView(R.id.retry_btn)
    Button retry_btn;
    @BindView(R.id.order_btn)
    Button order_btn;
    @BindView(R.id.cancle_btn)
    Button cancle_btn;
    @BindView(R.id.urge_tips)
    TextView urgeTips;
    @BindView(R.id.cardNo)
    TextView cardNo;
    /**
     * Set only by refreshView after a successful load and stays 0 until then; both the button
     * setup and the click handling compare it with OrderStatusEnum values.
     */
    private int OrderStatus;     //订单状态
    private String orderSource;  //订单来源
    private String mOrderNo;     //订单号
    /**
     * Built fresh by each successful refreshView and passed as the "RECHARGE_ORDER" extra by
     * getThirdPayOrder and ToOpenCard.
     */
    private MyOrderInfo orderInfo;
    /**
     * Payment channel code copied from the details; when it is nonzero, the channel and its amount
     * are also copied into orderInfo.
     */
    private int Thirdparty = 0;
    private boolean reLoadList = false;                  //退出时是否通知刷新订单列表
    /**
     * Taken from the OPEN_CARD extra. It switches on the open-card labels, the config fields and
     * the pay and open-card actions.
     */
    private boolean isOpen = false;
    /**
     * Read from the "is_history" extra with default 0 and sent to the server as text, so 1 becomes
     * "1".
     */
    private int isHistory = 0;                   //是否是历史
    public static final int requestCode = 21;
    /**
     * Returned with the original intent after a successful cancel or refund.
     */
    public static final int resultCode = 22;
    /**
     * Intent extra key for isOpen.
     */
    public static final String OPEN_CARD = "OPEN_CARD";
    public static final String UPDATE_CARD = "UPDATE_CARD";
    /**
     * Created only when appletVersion, seType and spid are all non-empty. Otherwise orderInfo has
     * no open-card info, and paying or opening stops with a toast.
     */
    private OpenSkyCardInfo openSkyCardInfo;
    private String phoneType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, because bind looks up the @BindView ids
        // in the inflated layout.
        setContentView(R.layout.activity_my_order_details_open_card);
        ButterKnife.bind(this);
        setTitleRes(R.string.my_orders_details);
        init();
    }

    /**
     * Reads the launch extras. When there is no order number, no request is made and the screen
     * keeps its layout defaults with orderInfo null.
     */
    private void init() {
        mOrderNo = getIntent().getStringExtra("order_no");   //订单号
        isHistory = getIntent().getIntExtra("is_history", 0);
        isOpen = getIntent().getBooleanExtra(OPEN_CARD, false);
        orderSource = getIntent().getStringExtra("order_source");
        if (StringUtil.isNotEmpty(mOrderNo)) {
            getOpenCardOrderDetails();           //请求订单详情网络接口
        }

    }

    /*****
     * @name: 获取开Sky卡订单详情
     */
    private void getOpenCardOrderDetails() {
        // Builds the request from the stored phone number and token, the order number and the
        // history flag, then posts it as a UTF-8 JSON body.
        RequestBeanOrder reqBean = new RequestBeanOrder();
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setOrderNo(mOrderNo);
        // The flag is sent as a string, so a value of 1 goes out as "1".
        reqBean.setIsHistory(isHistory + "");
        String json = GsonUitl.getSignString(reqBean);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json);
        Observable<BaseCallModel<RechargeOrderDetails>> observable = ApiFactory.getOrderApi().getOpenCardDetails(body);
        // bindToLifecycle ties the subscription to the activity lifecycle, so callbacks are not
        // delivered to a destroyed screen. RxSchedulers.compose is applied for thread handling
        // before the observer subscribes.
        observable.compose(bindToLifecycle()).compose(RxSchedulers.<RechargeOrderDetails>compose())
                .subscribe(new BaseObserver<RechargeOrderDetails>(mContext) {
                    @Override
                    public void onSucess(RechargeOrderDetails data) {
                        // A null payload is ignored. A failed load shows the loading-failure text
                        // and leaves orderInfo null.
                        if (data != null) {
                            refreshView(data);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // Passing null makes refreshView show the loading-failure text instead of
                        // order fields.
                        refreshView(null);
                    }

                    @Override
                    public void onAutoLogin() {

                    }

                    @Override
                    public void onError() {
                        // A network or parse error is shown the same way as a server-side failure.
                        refreshView(null);
                    }
                });
    }

    /*****
     * @name: 订单取消
     */
    private void CancelOrder() {
        // Builds the same request as the details call but without the history flag and sends it to
        // the cancel endpoint.
        RequestBeanOrder reqBean = new RequestBeanOrder();
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setOrderNo(mOrderNo);
        String json = GsonUitl.getSignString(reqBean);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().cancelOrder(body);
        observable.compose(bindToLifecycle()).compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        ToastUtil.showShort("订单取消成功", OrderDetailsOpenCardActivity.this);
                        // The "RECHARGE_TAG" broadcast lets listeners outside this screen refresh
                        // before this activity finishes.
                        Intent intentBroad2 = new Intent("RECHARGE_TAG");
                        OrderDetailsOpenCardActivity.this.sendBroadcast(intentBroad2);
                        setResult(resultCode, getIntent());
                        finish();
                    }

                    @Override
                    public void onFail(String message) {
                        // The cancel button is never disabled before this request, so on failure
                        // only the server message needs showing.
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

    /*****
     * @name: 申请退款
     */
    private void OrderDrawback() {
        // Sends the refund request. showEnsureDialog disables the three buttons before calling
        // this, so both failure callbacks must enable them again.
        RequestBeanOrder reqBean = new RequestBeanOrder();
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setOrderNo(mOrderNo);
        String json = GsonUitl.getSignString(reqBean);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().OrderDrawback(body);
        observable.compose(bindToLifecycle()).compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        ToastUtil.showShort("退款申请成功", OrderDetailsOpenCardActivity.this);
                        Intent intentBroad3 = new Intent("RECHARGE_TAG");
                        OrderDetailsOpenCardActivity.this.sendBroadcast(intentBroad3);
                        setResult(resultCode, getIntent());
                        finish();
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtil.showShort(message);
                        // Enabling the buttons again lets the user retry the refund after the
                        // server rejects it.
                        order_btn.setEnabled(true);
                        cancle_btn.setEnabled(true);
                        retry_btn.setEnabled(true);
                    }

                    @Override
                    public void onAutoLogin() {

                    }

                    @Override
                    public void onError() {
                        // A transport error restores the buttons the same way, but shows no
                        // message.
                        order_btn.setEnabled(true);
                        cancle_btn.setEnabled(true);
                        retry_btn.setEnabled(true);
                    }
                });
    }

    /*****
     * @name: 去支付
     */
    private void getThirdPayOrder() {
        // Stamps orderInfo with the current time as its order date before handing it to the
        // payment screen. finish() removes this details screen, so going back does not return to
        // the pre-payment state.
        orderInfo.setOrderDate(DateTimeUtil.getNowTime());
        // Open-card info exists only when the details carried all three card fields; without it
        // the order cannot be paid for here.
        if (orderInfo.getOpenSkyCardInfo() == null) {
            ToastUtil.showShort("空发信息有误", mContext);
        } else {
            Intent toPay = new Intent(mContext, OrderPayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("RECHARGE_ORDER", orderInfo);
            toPay.putExtras(bundle);
            startActivity(toPay);
            finish();
        }
    }


    /***
     * 刷新订单状态
     *
     * @param info
     */
    private void refreshView(RechargeOrderDetails info) {
        // Every successful load replaces orderInfo and overwrites the status, texts and
        // visibilities from the new details.
        if (info != null) {
            orderInfo = new MyOrderInfo();
            Thirdparty = info.getThirdparty();
            if (Thirdparty != 0) {
                orderInfo.setOrderThirdPayType(Thirdparty);
                orderInfo.setOrderThirdPayMoney(info.getThirdpartyMoney());
            }
            if (StringUtil.isNotEmpty(info.getAppletVersion()) && StringUtil.isNotEmpty(info.getSeType()) && StringUtil.isNotEmpty(info.getSpid())) {
                openSkyCardInfo = new OpenSkyCardInfo();
                // appletVersion must be a decimal in the byte range -128 to 127. For example, "3"
                // gives 3, while "200" throws NumberFormatException.
                openSkyCardInfo.setAppVer(Byte.parseByte(info.getAppletVersion()));
                openSkyCardInfo.setVendorCode(info.getSeType());
                openSkyCardInfo.setSPID(info.getSpid());
                orderInfo.setOpenSkyCardInfo(openSkyCardInfo);
            }
            orderInfo.setAccountPayMoney(info.getAccountPayMoney());
            orderInfo.setVoucherMoney(StringUtil.paseDouble(info.getVoucherMoney()));
            orderInfo.setOrderSztType(info.getCardType());
            orderInfo.setOrderMoney(info.getOrderMoney());
            // The pay amount is the full order amount; the account and voucher parts are stored
            // separately and do not reduce it here.
            orderInfo.setPayMoney(info.getOrderMoney());
            orderInfo.setOrderNumber(info.getOrderNo());
            orderInfo.setOrderBusiType(info.getOrderType());
            OrderStatus = info.getOrderStatus();
            String OrderStatusName = info.getOrderStatusName();
            // A status name sent by the server takes priority. Otherwise the enum label is looked
            // up with the status number as text, for example 5 becomes "5".
            if (StringUtil.isNotEmpty(OrderStatusName)) {
                order_state.setText(OrderStatusName);
            } else {
                order_state.setText(OrderStatusEnum.getLable(OrderStatus + "")); //状态名称
            }
            // Each enum constant is compared through Integer.parseInt of its toString, so every
            // constant used here must print as a number. Waiting, success, failure, exception and
            // pending states each get their own icon.
            if (Integer.parseInt(OrderStatusEnum.CREATE.toString()) == OrderStatus || Integer.parseInt(OrderStatusEnum.RECHAREING.toString()) == OrderStatus || Integer.parseInt(OrderStatusEnum.ORDER_REFUNDING.toString()) == OrderStatus) {
                order_state_img.setBackgroundResource(R.mipmap.icon_order_wait);  //等待中
            } else if (Integer.parseInt(OrderStatusEnum.PAYED.toString()) == OrderStatus || Integer.parseInt(OrderStatusEnum.SUCCUEE.toString()) == OrderStatus || Integer.parseInt(OrderStatusEnum.ORDER_REFUNDED.toString()) == OrderStatus) {
                order_state_img.setBackgroundResource(R.mipmap.icon_order_succeed);//成功
            } else if (Integer.parseInt(OrderStatusEnum.RECHARGE_FAIL.toString()) == OrderStatus || Integer.parseInt(OrderStatusEnum.ORDER_CANCEL.toString()) == OrderStatus) {
                order_state_img.setBackgroundResource(R.mipmap.icon_order_fail);  //失败
            } else if (Integer.parseInt(OrderStatusEnum.ORDER_EXCEPTION.toString()) == OrderStatus) {
                order_state_img.setBackgroundResource(R.mipmap.icon_order_exception); //异常
            } else if (Integer.parseInt(OrderStatusEnum.ORDER_WAIT.toString()) == OrderStatus) {
                order_state_img.setBackgroundResource(R.mipmap.icon_order_progress); //等待
            } else {
                // Any status not matched above gets the failure icon.
                order_state_img.setBackgroundResource(R.mipmap.icon_order_fail);  //失败
            }
            // The batch row and its divider are shown only when a transaction number is present.
            if (StringUtil.isNotEmpty(info.getTransNo())) {
                batchLine.setVisibility(View.VISIBLE);
                batchLayout.setVisibility(View.VISIBLE);
                orderBatch.setText(info.getTransNo());
            } else {
                batchLine.setVisibility(View.GONE);
                batchLayout.setVisibility(View.GONE);
            }
            orderId.setText(info.getOrderNo());
            // Amounts arrive as numeric strings, are parsed with Long.valueOf and formatted
            // through AmountUtils.changeF2Y. A non-numeric string throws NumberFormatException.
            orderMoney.setText(getString(R.string.hint_text_order_details_money, AmountUtils.changeF2Y(Long.valueOf(info.getOrderMoney()))));
            orderTime.setText(DateTimeUtil.getShowFormat(info.getOrderTime(), "yyyy-MM-dd HH:mm:ss"));
            // The card number row is hidden only when the status is ORDER_WAIT or CREATE and no
            // card number exists. For example, CREATE with an empty card number hides it, while
            // PAYED always shows the row even when it is empty.
            if ((Integer.parseInt(OrderStatusEnum.ORDER_WAIT.toString()) != OrderStatus && Integer.parseInt(OrderStatusEnum.CREATE.toString()) != OrderStatus) || !StringUtil.isEmpty(info.getSztCardNo())) {
                order_card_number.setText(info.getSztCardNo());
            } else {
                recharge_card_no.setVisibility(View.GONE);
            }
            // The card type string must be an integer, because Integer.valueOf is used to look up
            // its label.
            order_szt_type.setText(CardTypeEnum.getLable(Integer.valueOf(info.getCardType())));
            order_third_pay_money.setText(getString(R.string.hint_text_order_details_money_normal, AmountUtils.changeF2Y(Long.valueOf(info.getThirdpartyMoney()))));
            order_account_pay_money.setText(getString(R.string.hint_text_order_details_money_normal, AmountUtils.changeF2Y(Long.valueOf(info.getAccountPayMoney()))));
            order_voucher_pay_money.setText(getString(R.string.hint_text_order_details_money_normal, AmountUtils.changeF2Y(info.getVoucherMoney())));
            // Channel codes 1, 2, 5, 7 and 8 each pick a payment label. Any other code, including
            // 0 for no third-party payment, hides the third-party row and its divider.
            if (info.getThirdparty() == 1) {
                //支付宝
                order_pay_type.setText(getString(R.string.hint_text_order_pay_zfb));
            } else if (info.getThirdparty() == 2) {
                //微信
                order_pay_type.setText(getString(R.string.hint_text_order_pay_wx));
            } else if (info.getThirdparty() == 5) {
                order_pay_type.setText(getString(R.string.hint_text_order_pay_yzf));
            } else if (info.getThirdparty() == 7) {
                //QQ
                order_pay_type.setText(getString(R.string.hint_text_order_pay_qq));
            } else if (info.getThirdparty() == 8) {
                order_pay_type.setText(getString(R.string.hint_text_order_pay_bt));
            } else {
                third_pay_line.setVisibility(View.GONE);
                third_pay_line_view.setVisibility(View.GONE);
            }

            if (StringUtil.isNotEmpty(info.getRemark())) {
                orderRamark.setText(info.getRemark());
                remarkLayout.setVisibility(View.VISIBLE);
            } else {
                remarkLayout.setVisibility(View.GONE);
            }
            // The status blocks below are separate ifs, but a status equals only one constant, so
            // one block at most runs. Each block sets only the buttons it names, and the rest keep
            // their layout visibility.
            if (Integer.parseInt(OrderStatusEnum.CREATE.toString()) == OrderStatus) {
                order_btn.setVisibility(View.VISIBLE);
                cancle_btn.setVisibility(View.VISIBLE);
                order_btn.setText(getString(R.string.btn_text_order_details_pay));
                if (isOpen) {
                    order_money_title.setText(getString(R.string.text_recharge_title));
                    recharge_card_no.setVisibility(View.GONE);
                    // Writes the user mobile and order number into config's static fields, which
                    // stay set process-wide after this screen closes.
                    config.MobileNo = info.getUserMobile();
                    config.Sequence_Id = info.getOrderNo();
                }
            }
            // For a failed order, retry_btn offers a refund and order_btn is labelled for opening
            // the card again when isOpen is set.
            if (Integer.parseInt(OrderStatusEnum.RECHARGE_FAIL.toString()) == OrderStatus) {
                if (isOpen) {
                    order_state.setText("开卡失败");
                    order_btn.setText(getString(R.string.btn_text_order_details_open));
                }
                retry_btn.setVisibility(View.VISIBLE);
                order_btn.setVisibility(View.VISIBLE);
            }
            if (Integer.parseInt(OrderStatusEnum.ORDER_EXCEPTION.toString()) == OrderStatus) {
                // For an exception order, retry type "03" and the card number are stored on
                // orderInfo so that ToOpenCard passes them on; the refund button is hidden.
                orderInfo.setRetryType("03");
                orderInfo.setOrderCardNumber(info.getSztCardNo());
                retry_btn.setVisibility(View.GONE);
                order_btn.setVisibility(View.VISIBLE);
                order_btn.setText(getString(R.string.btn_text_order_details_open));
            }
            // A paid order shows both refund and open-card buttons, and config is prepared the
            // same way as for CREATE.
            if (Integer.parseInt(OrderStatusEnum.PAYED.toString()) == OrderStatus) {
                retry_btn.setVisibility(View.VISIBLE);
                order_btn.setVisibility(View.VISIBLE);
                if (isOpen) {
                    order_btn.setText(getString(R.string.opening_sky_card_title));
                    order_money_title.setText(getString(R.string.text_recharge_title));
                    recharge_card_no.setVisibility(View.GONE);
                    config.MobileNo = info.getUserMobile();
                    config.Sequence_Id = info.getOrderNo();
                }
            }
            if (Integer.parseInt(OrderStatusEnum.ORDER_REFUNDING.toString()) == OrderStatus) {
                retry_btn.setVisibility(View.GONE);
                urgeTips.setVisibility(View.VISIBLE);
                urgeTips.setText("退款金额预计三个工作日到账");
                order_btn.setVisibility(View.VISIBLE);
                // Here the button text is the service phone number, and clicking it dials that
                // number through Totel.
                order_btn.setText(AppSaveConfig.getKeFuPhone());
            }
            if (Integer.parseInt(OrderStatusEnum.SUCCUEE.toString()) == OrderStatus) {
                if (isOpen) {
                    order_money_title.setText(getString(R.string.text_recharge_title));
                    recharge_card_no.setVisibility(View.GONE);
                }
            }
            if (Integer.parseInt(OrderStatusEnum.ORDER_WAIT.toString()) == OrderStatus) {
                order_btn.setVisibility(View.VISIBLE);
                order_btn.setText(AppSaveConfig.getKeFuPhone());
            }
        } else {
            // Reached when the load failed, leaving orderInfo null and OrderStatus unchanged.
            order_state.setText(getString(R.string.hint_order_loading_failure));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list refresh broadcast is sent on exit only when reLoadList is true.
        if (reLoadList) {
            Intent intent = new Intent("RECHARGE_TAG");
            sendBroadcast(intent);
        }

    }

    /*****
     * @name: 去开卡
     */
    private void ToOpenCard() {
        // Only cards of type INSIDE_SKY_CARD continue to OpenEseCardActivity; for any other card
        // type the click does nothing after setting the operate type.
        orderInfo.setSkyOperateType(1);
        int sztType = orderInfo.getOrderSztType();
        if (sztType == CardTypeEnum.INSIDE_SKY_CARD.getCardType()) {
            Intent intentOpen = new Intent(mContext, OpenEseCardActivity.class);
            orderInfo.setOrderDate(DateTimeUtil.getNowTime());
            // The open-card screen needs the open-card info built in refreshView; without it a
            // toast is shown and this screen stays open.
            if (orderInfo.getOpenSkyCardInfo() == null) {
                ToastUtil.showShort("空发信息有误", mContext);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("RECHARGE_ORDER", orderInfo);
                intentOpen.putExtras(bundle);
                startActivity(intentOpen);
                finish();
            }
        }
    }

    /*****
     * @name: 打电话
     */

    void Totel() {
        try {
            Uri uri = Uri.parse("tel:" + AppSaveConfig.getKeFuPhone());
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);

        } catch (Exception e) {
        }
    }

    /*****
     * @name: 退款确认
     */
    private void showEnsureDialog() {
        // The refund is sent only from the dialog's confirm button; closing the dialog leaves the
        // order unchanged.
        final TwoButtonTipsDialog dialog = new TwoButtonTipsDialog(this,
                R.style.guideDialog, "提示", " 是否确定退款？", getString(R.string.ensure),
                new TwoButtonTipsDialog.BtnCallBack() {

                    @Override
                    public void buttonEvent() {
                        // The buttons are disabled before the refund request so that a second tap
                        // cannot submit it twice.
                        order_btn.setEnabled(false);
                        cancle_btn.setEnabled(false);
                        retry_btn.setEnabled(false);
                        OrderDrawback();
                    }

                });
        dialog.show();
    }

    @OnClick({R.id.cancle_btn, R.id.order_btn, R.id.retry_btn})
    public void onViewClicked(View view) {
        // The same buttons serve several statuses, so each case checks OrderStatus again instead
        // of relying on visibility alone.
        switch (view.getId()) {
            case R.id.cancle_btn:      //取消订单
                // Only an order in CREATE status can be cancelled.
                if (OrderStatus == Integer.parseInt(OrderStatusEnum.CREATE.toString())) {
                    CancelOrder();
                }
                break;
            case R.id.order_btn:
                if (OrderStatus == Integer.parseInt(OrderStatusEnum.CREATE.toString())) {
                    // The refresh broadcast goes out for every CREATE click, even when isOpen is
                    // false and no payment starts.
                    Intent intentBroad = new Intent("RECHARGE_TAG");
                    sendBroadcast(intentBroad);
                    if (isOpen) {
                        orderInfo.setSkyOperateType(1);
                        getThirdPayOrder();
                    }
                }

                // Paid, failed or exception orders go to card opening, but only when the screen
                // was opened in card-opening mode.
                if ((OrderStatus == Integer.parseInt(OrderStatusEnum.PAYED.toString()) || OrderStatus == Integer.parseInt(OrderStatusEnum.RECHARGE_FAIL.toString()) || Integer.parseInt(OrderStatusEnum.ORDER_EXCEPTION.toString()) == OrderStatus) && isOpen) {
                    ToOpenCard();
                }
                // For refunding or waiting orders, order_btn shows the service phone number and
                // dials it.
                if (Integer.parseInt(OrderStatusEnum.ORDER_REFUNDING.toString()) == OrderStatus || Integer.parseInt(OrderStatusEnum.ORDER_WAIT.toString()) == OrderStatus) {
                    Totel();
                }

                break;
            case R.id.retry_btn:
                // A refund can be requested only for paid or failed orders. An exception order
                // hides retry_btn and is not accepted here.
                if (OrderStatus == Integer.parseInt(OrderStatusEnum.PAYED.toString()) || OrderStatus == Integer.parseInt(OrderStatusEnum.RECHARGE_FAIL.toString())) {
                    showEnsureDialog();
                }
                break;
        }
    }

}
