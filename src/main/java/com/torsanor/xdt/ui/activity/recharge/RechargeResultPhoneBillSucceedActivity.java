/*
 * Shows the success screen for a phone-bill or flow recharge. It reads the order passed under
 * "RECHARGE_ORDER" and closes at once if there is none. Otherwise it requests the order details by
 * order number and fills the labels in refreshView when the reply arrives. The request carries the
 * saved mobile and token, is sent as a JSON body and is tied to the activity lifecycle; its
 * failure callbacks write a message into result_tx instead. The back action and the complete
 * button both broadcast "RECHARGE_TAG" with the order's card type, and only the button also closes
 * the screen.
 */
package com.torsanor.xdt.ui.activity.recharge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.alberio.order.client.emuns.BusiTypeEnum;
import cn.alberio.order.client.emuns.CardTypeEnum;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.model.order.RechargeOrderDetails;
import com.torsanor.xdt.model.order.RequestBeanOrder;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.DateTimeUtil;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.TipsAdUtil;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;
import szt.uniriho.com.isztlibrary.view.ProgressHUD;

/**
 * 手机充值缴费成功界面
 */
public class RechargeResultPhoneBillSucceedActivity extends BaseActivity {

    @BindView(R.id.dialogTitleImg)
    ImageView dialogTitleImg;
    @BindView(R.id.complete_btn)
    Button complete_btn;
    @BindView(R.id.order_money)
    TextView orderMoney;
    @BindView(R.id.pay_money)
    TextView payMoney;
    @BindView(R.id.order_number)
    TextView order_number;
    @BindView(R.id.order_card_number)
    TextView order_card_number;
    @BindView(R.id.order_szt_type)
    TextView order_szt_type;
    @BindView(R.id.order_date)
    TextView order_date;
    @BindView(R.id.result_tx)
    TextView result_tx;
    @BindView(R.id.order_pay_type)
    TextView order_pay_type;
    @BindView(R.id.third_pay_line_view)
    View third_pay_line_view;
    @BindView(R.id.third_pay_line)
    RelativeLayout third_pay_line;
    @BindView(R.id.order_third_pay_money)
    TextView order_third_pay_money;
    @BindView(R.id.order_voucher_pay_money)
    TextView order_voucher_pay_money;


    private ProgressHUD progressDialog = null;
    /**
     * Order number taken from the passed order; only a non-empty value triggers the detail
     * request.
     */
    private String mOrderNo;
    /**
     * Kept for the whole screen because both broadcasts read its card type.
     */
    private MyOrderInfo rechargeOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recharge_phone_bill_result_succeed);
        // Binding has to follow setContentView so the views exist before init writes to result_tx.
        ButterKnife.bind(this);

        setTitleRes(R.string.card_recharge);
        init();
    }

    private void init() {
        // Loading text stays until refreshView replaces it. A failed request replaces it with a
        // failure message, while a null payload leaves it showing.
        result_tx.setText(R.string.progress_loading);
        // The order arrives as a Serializable extra; without it there is nothing to show, so the
        // screen closes before any request is made.
        rechargeOrder = (MyOrderInfo) getIntent().getExtras()
                .getSerializable("RECHARGE_ORDER");
        if (rechargeOrder == null) {
            finish();
            return;
        }
        mOrderNo = rechargeOrder.getOrderNumber();
        // With an empty order number no request is sent, but the ad lookup below still runs.
        if (StringUtil.isNotEmpty(mOrderNo)) {
            getRechargeOrderDetails();
        }
        // The business type is turned into a string key by concatenation, so type 3 is looked up
        // as "3".
        new TipsAdUtil(this).getActivityAd("" + rechargeOrder.getOrderBusiType());
    }

    /**
     * 获取订单数据
     */
    private void getRechargeOrderDetails() {
        RequestBeanOrder reqBean = new RequestBeanOrder();
        // Reloading the saved config refreshes the static phoneNum and userToken before they are
        // copied, so the request carries the current login.
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setOrderNo(mOrderNo);

        // The bean is turned into a signed string, which becomes the JSON request body.
        String searchStr = GsonUitl.getSignString(reqBean);

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), searchStr);
        Observable<BaseCallModel<RechargeOrderDetails>> observable = ApiFactory
                .getOrderApi()
                .getRechargeOrderDetails(requestBody);
        // bindToLifecycle links the subscription to the activity's lifecycle before the scheduler
        // transform and the observer are attached.
        observable
                .compose(bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<RechargeOrderDetails>>compose())
                .subscribe(new BaseObserver<RechargeOrderDetails>(mContext) {
                    @Override
                    public void onSucess(RechargeOrderDetails data) {
                        // A null payload shows nothing. onFail, onError and onAutoLogin show a
                        // failure message instead of the loading text.
                        if (data != null) {
                            refreshView(data);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        showDetailsFailed(msg);
                    }

                    @Override
                    public void onError() {
                        showDetailsFailed(null);
                    }

                    @Override
                    public void onAutoLogin() {
                        showDetailsFailed(null);
                    }

                });

    }

    /**
     * Null or empty text falls back to a fixed message, so onError and onAutoLogin, which pass
     * null, always show that fallback.
     */
    private void showDetailsFailed(String msg) {
        result_tx.setText(StringUtil.isNotEmpty(msg) ? msg : "订单详情获取失败");
    }

    /**
     * 更新显示数据
     *
     * @param order
     */
    private void refreshView(RechargeOrderDetails order) {
        // Amounts and card type arrive as strings and are parsed with Long.valueOf and
        // Integer.valueOf below, so a non-numeric value throws NumberFormatException instead of
        // being shown.
        result_tx.setText(R.string.hint_text_ota_result);

        order_number.setText(order.getOrderNo());
        order_card_number.setText(order.getRechargeMobile());
        order_szt_type.setText(CardTypeEnum.getLable(Integer.valueOf(order.getCardType())));

        payMoney.setText(getString(R.string.hint_text_order_details_money,
                AmountUtils.changeF2Y(Long.valueOf(order.getPayMoney()))));
        // Only these two order types fill orderMoney. Flow orders also retitle the row and use the
        // flow format string, and any other type leaves the amount as laid out.
        if (BusiTypeEnum.UNICOM_MOBILE_RECHARGE_ORDER.getBusiType() == order.getOrderType()) {
            orderMoney.setText(getString(R.string.hint_text_order_details_money,
                    AmountUtils.changeF2Y(Long.valueOf(order.getOrderMoney()))));
        } else if (BusiTypeEnum.FLOW_RECHARGE_ORDER.getBusiType() == order.getOrderType()) {
            ((TextView) findViewById(R.id.order_money_title)).setText("充值流量");
            orderMoney.setText(getString(R.string.hint_text_order_details_Flow,
                    AmountUtils.changeF2Y(Long.valueOf(order.getOrderMoney()))));
        }

        order_third_pay_money.setText(getString(R.string.hint_text_order_details_money_normal,
                AmountUtils.changeF2Y(Long.valueOf(order.getThirdpartyMoney()))));
        // Codes 1, 2, 5, 7 and 8 each pick a payment-method label. Any other code, for example 3,
        // hides the third-party row and its divider, even though its amount was set just above.
        int thirdPayType = order.getThirdparty();
        if (thirdPayType == 1) {
            order_pay_type.setText(getString(R.string.hint_text_order_pay_zfb));
        } else if (thirdPayType == 2) {
            order_pay_type.setText(getString(R.string.hint_text_order_pay_wx));
        } else if (thirdPayType == 5) {
            order_pay_type.setText(getString(R.string.hint_text_order_pay_yzf));
        } else if (thirdPayType == 7) {
            order_pay_type.setText(getString(R.string.hint_text_order_pay_qq));
        } else if (thirdPayType == 8) {
            order_pay_type.setText(getString(R.string.hint_text_order_pay_bt));
        } else {
            third_pay_line.setVisibility(View.GONE);
            third_pay_line_view.setVisibility(View.GONE);
        }

        // Voucher money goes to the formatter without string parsing, unlike the other amounts.
        order_voucher_pay_money.setText(getString(R.string.hint_text_order_details_money_normal,
                AmountUtils.changeF2Y(order.getVoucherMoney())));

        // Order time is formatted for display with the given date-time pattern.
        order_date.setText(DateTimeUtil.getShowFormat(
                order.getOrderTime(), "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Runs the base back handling first, then sends the same broadcast as the button but does not
     * call finish here.
     */
    @Override
    public void backEvent() {
        super.backEvent();
        Intent intent = new Intent("RECHARGE_TAG");
        intent.putExtra("CARD_TYPE", rechargeOrder.getOrderSztType());
        sendBroadcast(intent);
    }

    /**
     * Sends the card type to any "RECHARGE_TAG" receiver before closing, so the receiver learns
     * which card was recharged.
     */
    @OnClick(R.id.complete_btn)
    public void onViewClicked() {
        Intent intent = new Intent("RECHARGE_TAG");
        intent.putExtra("CARD_TYPE", rechargeOrder.getOrderSztType());
        sendBroadcast(intent);
        finish();
    }
}
