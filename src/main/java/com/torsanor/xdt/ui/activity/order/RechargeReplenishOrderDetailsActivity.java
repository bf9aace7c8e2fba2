/*
 * Shows the details of one recharge-replenish order and offers the action its status allows: pay,
 * cancel, request a refund, or dial customer service. The order number and history flag come from
 * the launching intent in onCreate, and each onResume reloads the details from the order API. A
 * successful load flows into refreshView, which fills the labels, records the status in
 * OrderStatus and rebuilds orderInfo for the pay screen. Button clicks then dispatch on
 * OrderStatus to the cancel, refund, pay or dial paths. Cancel and refund report success with a
 * RECHARGE_TAG broadcast and resultCode before finishing.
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
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.model.order.RechargeOrderDetails;
import com.torsanor.xdt.model.order.RequestBeanOrder;
import com.torsanor.xdt.ui.activity.recharge.OrderPayActivity;
import com.torsanor.xdt.ui.dialog.TwoButtonTipsDialog;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.DateTimeUtil;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class RechargeReplenishOrderDetailsActivity extends BaseActivity {

    public static final int requestCode = 21;
    /**
     * Result code set on the original intent when a cancel or refund succeeds, so a caller that
     * started this screen for a result can tell the order changed.
     */
    public static final int resultCode = 22;

    @BindView(R.id.cancle_btn)
    Button cancle_btn;

    @BindView(R.id.order_state)
    TextView order_state;

    @BindView(R.id.order_state_img)
    ImageView order_state_img;

    @BindView(R.id.urge_tips)
    TextView urge_tips;

    @BindView(R.id.batchLine)
    View batchLine;
    @BindView(R.id.batchLayout)
    RelativeLayout batchLayout;

    @BindView(R.id.order_batch)
    TextView orderBatch;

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

    @BindView(R.id.order_account_pay_money)
    TextView order_account_pay_money;

    @BindView(R.id.order_voucher_pay_money)
    TextView order_voucher_pay_money;

    @BindView(R.id.order_third_pay_money)
    TextView order_third_pay_money;

    @BindView(R.id.third_pay_line)
    RelativeLayout third_pay_line;

    @BindView(R.id.third_pay_line_view)
    View third_pay_line_view;

    @BindView(R.id.order_ramark)
    TextView orderRamark;

    @BindView(R.id.remarkLayout)
    RelativeLayout remarkLayout;

    @BindView(R.id.order_btn)
    Button order_btn;

    @BindView(R.id.retry_btn)
    Button retry_btn;

    /**
     * Built fresh on each successful load and handed to OrderPayActivity; it stays null while no
     * details have loaded.
     */
    private MyOrderInfo orderInfo;
    private String mOrderNo;
    /**
     * Sent to the server as a string through isHistory + "", and defaults to 0 when the extra is
     * missing.
     */
    private int isHistory = 0;//1是历史订单查询0不是
    /**
     * Payment channel code from the last loaded details; 0 leaves the third-party type and amount
     * unset in orderInfo.
     */
    private int Thirdparty = 0;//支付类型
    /**
     * Status of the last loaded order; onViewClicked picks every button action from it, so it
     * holds the int default until the first successful load.
     */
    private int OrderStatus;
    private int handlerTag = 1;
    private boolean reLoadList = false;//销毁时是否通知刷新列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replenish_order_details);
        ButterKnife.bind(this);
        setTitleRes(R.string.my_orders_details);
        // A missing or empty order number makes onResume skip the details request entirely.
        mOrderNo = getIntent().getStringExtra("order_no");
        isHistory = getIntent().getIntExtra("is_history", 0);

    }

    //网络请求获取订单详情
    private void getRechargeOrderDetails() {
        // Mobile and token are read from AppSaveConfig after readAppConfig reloads it, so the
        // request uses the currently saved login.
        RequestBeanOrder reqBean = new RequestBeanOrder();
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setOrderNo(mOrderNo);
        reqBean.setIsHistory(isHistory + "");
        // The body is the signed JSON produced by GsonUitl.getSignString, posted as UTF-8 JSON.
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<RechargeOrderDetails>> observable = ApiFactory.getOrderApi().getRechargeOrderDetails(body);
        // bindToLifecycle ties the subscription to this activity's lifecycle, and
        // RxSchedulers.compose applies the shared scheduler setup before the observer runs.
        observable.compose(bindToLifecycle()).
                compose(RxSchedulers.compose()).
                subscribe(new BaseObserver<RechargeOrderDetails>(mContext) {
                    @Override
                    public void onSucess(RechargeOrderDetails data) {
                        // A successful call that returns no data leaves the screen as it is.
                        if (data != null) {
                            refreshView(data);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // Failure and error both pass null, which puts the load-failure text in
                        // the status label.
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

    //网络请求取消订单
    private void CancleOrder() {
        // Same signed request as the details call, except that no history flag is sent.
        RequestBeanOrder reqBean = new RequestBeanOrder();
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setOrderNo(mOrderNo);
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().cancelOrder(body);
        observable.compose(bindToLifecycle()).
                compose(RxSchedulers.compose()).
                subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {

                        // On success the RECHARGE_TAG broadcast tells listeners to reload, and the
                        // caller gets resultCode with the original intent before this screen
                        // closes.
                        ToastUtil.showShort("订单取消成功", mContext);
                        Intent intentBroad2 = new Intent("RECHARGE_TAG");
                        sendBroadcast(intentBroad2);
                        setResult(resultCode, getIntent());
                        finish();

                    }

                    @Override
                    public void onFail(String message) {
                        // Only the server message is shown here; this path never disabled the
                        // buttons, so nothing needs restoring.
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

    //进行订单的退款申请
    private void OrderDrawback() {
        // Reached only from the refund confirmation dialog, after both buttons have been disabled.
        RequestBeanOrder reqBean = new RequestBeanOrder();
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setOrderNo(mOrderNo);
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().OrderDrawback(body);
        observable.compose(bindToLifecycle()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>(mContext) {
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
                // Each non-success outcome re-enables both buttons so the user can submit the
                // refund again.
                order_btn.setEnabled(true);
                cancle_btn.setEnabled(true);
                ToastUtil.showShort(message);
            }

            @Override
            public void onAutoLogin() {
                order_btn.setEnabled(true);
                cancle_btn.setEnabled(true);
            }

            @Override
            public void onError() {
                order_btn.setEnabled(true);
                cancle_btn.setEnabled(true);
            }
        });

    }

    //调起立即支付页面
    private void getThirdPayOrder() {

        // The pay screen receives orderInfo as a Serializable under RECHARGE_ORDER; this screen
        // finishes right away, so it is not returned to after payment.
        Intent toPay = new Intent(mContext, OrderPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("RECHARGE_ORDER", orderInfo);
        toPay.putExtras(bundle);
        startActivity(toPay);
        finish();
    }

    //更新页面内容信息
    private void refreshView(RechargeOrderDetails info) {
        if (info != null) {
            // A new MyOrderInfo per load means fields left unset, such as the third-party ones,
            // are not carried over from an earlier load.
            orderInfo = new MyOrderInfo();
            Thirdparty = info.getThirdparty();
            // Third-party type and amount are copied only for a nonzero channel; with Thirdparty 0
            // both stay at the MyOrderInfo defaults.
            if (Thirdparty != 0) {
                orderInfo.setOrderThirdPayType(Thirdparty);
                orderInfo.setOrderThirdPayMoney(info.getThirdpartyMoney());
            }
            orderInfo.setAccountPayMoney(info.getAccountPayMoney());
            orderInfo.setVoucherMoney(StringUtil.paseDouble(info.getVoucherMoney()));
            orderInfo.setOrderSztType(info.getCardType());
            orderInfo.setOrderMoney(info.getOrderMoney());
            // The pay amount is the full order amount, not the third-party share.
            orderInfo.setPayMoney(info.getOrderMoney());
            orderInfo.setOrderNumber(info.getOrderNo());
            orderInfo.setOrderBusiType(info.getOrderType());
            OrderStatus = info.getOrderStatus();
            String OrderStatusName = info.getOrderStatusName();
            if (StringUtil.isNotEmpty(OrderStatusName)) {
                order_state.setText(OrderStatusName);
            } else {
                order_state.setText("未知");
            }
            // Status codes are compared by parsing each OrderStatusEnum constant's toString as an
            // int, so each constant must print a decimal code. The icon groups are waiting,
            // success, failure, exception and in progress; any other code falls back to the
            // failure icon.
            if (Integer.parseInt(OrderStatusEnum.CREATE.toString()) == OrderStatus ||
                    Integer.parseInt(OrderStatusEnum.RECHAREING.toString()) == OrderStatus ||
                    Integer.parseInt(OrderStatusEnum.ORDER_REFUNDING.toString()) == OrderStatus) {

                order_state_img.setBackgroundResource(R.mipmap.icon_order_wait);
            } else if (Integer.parseInt(OrderStatusEnum.PAYED.toString()) == OrderStatus ||
                    Integer.parseInt(OrderStatusEnum.SUCCUEE.toString()) == OrderStatus ||
                    Integer.parseInt(OrderStatusEnum.ORDER_REFUNDED.toString()) == OrderStatus) {
                order_state_img.setBackgroundResource(R.mipmap.icon_order_succeed);
            } else if (Integer.parseInt(OrderStatusEnum.RECHARGE_FAIL.toString()) == OrderStatus ||
                    Integer.parseInt(OrderStatusEnum.ORDER_CANCEL.toString()) == OrderStatus) {
                order_state_img.setBackgroundResource(R.mipmap.icon_order_fail);
            } else if (Integer.parseInt(OrderStatusEnum.ORDER_EXCEPTION.toString()) == OrderStatus) {
                order_state_img.setBackgroundResource(R.mipmap.icon_order_exception);
            } else if (Integer.parseInt(OrderStatusEnum.ORDER_WAIT.toString()) == OrderStatus) {
                order_state_img.setBackgroundResource(R.mipmap.icon_order_progress);
            } else {
                order_state_img.setBackgroundResource(R.mipmap.icon_order_fail);
            }

            // The transaction number row and its divider appear only when a transaction number is
            // present.
            if (StringUtil.isNotEmpty(info.getTransNo())) {
                batchLine.setVisibility(View.VISIBLE);
                batchLayout.setVisibility(View.VISIBLE);
                orderBatch.setText(info.getTransNo());
            } else {
                batchLine.setVisibility(View.GONE);
                batchLayout.setVisibility(View.GONE);
            }
            orderId.setText(info.getOrderNo());
            // Amounts go through AmountUtils.changeF2Y before formatting; the order total and the
            // account and third-party parts are first turned into a Long with Long.valueOf, while
            // the voucher amount is passed as returned.
            orderMoney.setText(getString(R.string.hint_text_order_details_money, AmountUtils.changeF2Y
                    (Long.valueOf(info.getOrderMoney()))));
            orderTime.setText(DateTimeUtil.getShowFormat(info.getOrderTime(), "yyyy-MM-dd HH:mm:ss"));
            // 支付状态，未支付线付款时卡号为空
            if ((Integer.parseInt(OrderStatusEnum.ORDER_WAIT.toString()) == OrderStatus
                    || Integer.parseInt(OrderStatusEnum.CREATE.toString()) == OrderStatus)
                    && StringUtil.isEmpty(info.getSztCardNo())) {
                // This branch only hides the card row and nothing here shows it again, so once
                // hidden it stays hidden for this screen even if a later reload carries a card
                // number.
                recharge_card_no.setVisibility(View.GONE);
            } else {
                order_card_number.setText(info.getSztCardNo());
            }
            // The card-type label is looked up by CardTypeEnum.getLable from the card type
            // converted with Integer.valueOf.
            order_szt_type.setText(CardTypeEnum.getLable(Integer.valueOf(info.getCardType())));
            order_third_pay_money.setText(getString(R.string.hint_text_order_details_money_normal, AmountUtils
                    .changeF2Y(Long
                            .valueOf(info.getThirdpartyMoney()))));

            order_account_pay_money.setText(getString(R.string.hint_text_order_details_money_normal, AmountUtils
                    .changeF2Y(Long.valueOf(info.getAccountPayMoney())
                    )));

            order_voucher_pay_money.setText(getString(R.string.hint_text_order_details_money_normal, AmountUtils
                    .changeF2Y
                            (info.getVoucherMoney())));


            // Each listed channel code picks its own pay-type string; any other code, including 0,
            // hides the third-party row and its divider.
            if (info.getThirdparty() == 1) {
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


            if (StringUtil.isNotEmpty(info.getRemark())) {
                orderRamark.setText(info.getRemark());
                remarkLayout.setVisibility(View.VISIBLE);
            } else {
                remarkLayout.setVisibility(View.GONE);
            }

            // The following status checks are separate ifs, each adjusting the buttons for its own
            // status group; a status that matches none leaves the buttons unchanged.
            if (Integer.parseInt(OrderStatusEnum.CREATE.toString()) == OrderStatus) {
                order_btn.setVisibility(View.VISIBLE);
                cancle_btn.setVisibility(View.GONE);
                order_btn.setText(getString(R.string.btn_text_order_details_pay));
            }
            if (Integer.parseInt(OrderStatusEnum.PAYED.toString()) == OrderStatus
                    || Integer.parseInt(OrderStatusEnum.RECHARGE_FAIL.toString()) == OrderStatus) {
                // Paid or failed recharges show the order button with the recharge-failure label,
                // and clicking it opens the refund confirmation.
                order_btn.setText(getString(R.string.hint_text_recharge_result_failure_btn));
                order_btn.setVisibility(View.VISIBLE);
            }
            if (Integer.parseInt(OrderStatusEnum.ORDER_EXCEPTION.toString()) == OrderStatus) {
                // For this status the retry type and card number are stored on orderInfo, while
                // both action buttons are hidden.
                orderInfo.setRetryType("03");//变为普通充值订单
                orderInfo.setOrderCardNumber(info.getSztCardNo());
                retry_btn.setVisibility(View.GONE);
                order_btn.setVisibility(View.GONE);
            }
            if (Integer.parseInt(OrderStatusEnum.ORDER_REFUNDING.toString()) == OrderStatus) {
                urge_tips.setVisibility(View.VISIBLE);
                urge_tips.setText("退款金额预计三个工作日到账");
                order_btn.setVisibility(View.VISIBLE);
                // The order button's text becomes the customer-service phone, and a click dials
                // that same number through Totel.
                order_btn.setText(AppSaveConfig.getKeFuPhone());
            }
            if (Integer.parseInt(OrderStatusEnum.ORDER_WAIT.toString()) == OrderStatus) {
                order_btn.setVisibility(View.VISIBLE);
                order_btn.setText(AppSaveConfig.getKeFuPhone());
            }
        } else {
            // Only the status label changes on failure; the other fields keep whatever an earlier
            // load showed.
            order_state.setText(getString(R.string.hint_order_loading_failure));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (reLoadList) {
            Intent intent = new Intent("RECHARGE_TAG");
            sendBroadcast(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading here rather than in onCreate refreshes the details each time the screen comes
        // back to the foreground, for example after the dialer or a dialog.
        if (StringUtil.isNotEmpty(mOrderNo)) {
            getRechargeOrderDetails();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    void Totel() {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in, and the user still
            // places the call; any exception from starting it is printed and otherwise ignored.
            Uri uri = Uri.parse("tel:" + AppSaveConfig.getKeFuPhone());
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showEnsureDialog() {
        TwoButtonTipsDialog dialog = new TwoButtonTipsDialog(this, R.style.guideDialog, "提示", " 是否确定退款？", getString(R.string.ensure),
                new TwoButtonTipsDialog.BtnCallBack() {
                    @Override
                    public void buttonEvent() {
                        // Disabling both buttons before the request blocks a second refund
                        // submission while the first is pending.
                        order_btn.setEnabled(false);
                        cancle_btn.setEnabled(false);
                        OrderDrawback();
                    }
                });
        dialog.show();
    }

    @OnClick({R.id.order_btn, R.id.cancle_btn, R.id.retry_btn})
    public void onViewClicked(View view) {
        // Each action depends on OrderStatus and mirrors the labels set in refreshView; cancel
        // acts only for a newly created order.
        switch (view.getId()) {
            case R.id.cancle_btn:
                if (OrderStatus == Integer.parseInt(OrderStatusEnum.CREATE.toString())) {
                    CancleOrder();
                }

                break;
            case R.id.order_btn:
                // A created order goes to the pay screen, paid, failed or exception orders ask to
                // confirm a refund, and refunding or waiting orders dial customer service.
                if (OrderStatus == Integer.parseInt(OrderStatusEnum.CREATE.toString())) {
                    getThirdPayOrder();
                }
                if (OrderStatus == Integer.parseInt(OrderStatusEnum.PAYED.toString())
                        || OrderStatus == Integer.parseInt(OrderStatusEnum.RECHARGE_FAIL.toString())
                        || Integer.parseInt(OrderStatusEnum.ORDER_EXCEPTION.toString()) == OrderStatus) {
                    showEnsureDialog();
                }
                if (Integer.parseInt(OrderStatusEnum.ORDER_REFUNDING.toString()) == OrderStatus ||
                        Integer.parseInt(OrderStatusEnum.ORDER_WAIT.toString()) == OrderStatus) {
                    Totel();
                }
                break;
            case R.id.retry_btn:
                // The retry button also leads to the refund confirmation, but only for paid or
                // failed recharges.
                if (OrderStatus == Integer.parseInt(OrderStatusEnum.PAYED.toString())
                        || OrderStatus == Integer.parseInt(OrderStatusEnum.RECHARGE_FAIL.toString())) {
                    showEnsureDialog();
                }
                break;
        }
    }


}
