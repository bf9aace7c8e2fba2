/*
 * Shows one recharge order's details, fetched from the order API's getMoveOrderDetails call by the
 * order number in the launching intent, and offers a retry for orders in the exception status.
 * init reads the order number and history flag, and getRechargeOrderDetails posts them with the
 * saved phone number and token. refreshView then fills the bound views and keeps the numeric
 * status and a MyOrderInfo built from the reply. The order button uses that kept state to open
 * either a Bluetooth screen or an online card screen for a result. When one returns with the
 * expected result code, the details are fetched again and a "RECHARGE_TAG" broadcast is sent.
 */
package com.torsanor.xdt.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alberio.order.client.emuns.CardTypeEnum;
import cn.alberio.order.client.emuns.OrderStatusEnum;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.base.MyApplication;
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.model.order.RechargeOrderDetails;
import com.torsanor.xdt.model.order.RequestBeanOrder;
import com.torsanor.xdt.ui.activity.card.bluetooth.ScanBluetoothActivity;
import com.torsanor.xdt.ui.activity.card.recharge.BleToolsMoveMoneyActivity;
import com.torsanor.xdt.ui.activity.card.recharge.VerifyCardOnline;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.DateTimeUtil;
import com.torsanor.xdt.utils.GsonUitl;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class OrderDetailsMoveMoneyActivity extends BaseActivity {

    /**
     * Request code used for both retry screens; onActivityResult acts only when a result returns
     * with this code together with resultCode.
     */
    public static final int requestCode = 25;
    public static final int resultCode = 26;

    /**
     * Built in refreshView from the fetched details and sent to the retry screen; it stays null
     * until a successful fetch.
     */
    private MyOrderInfo orderInfo;
    private String mOrderNo;
    /**
     * Numeric status of the last fetched order; it stays 0 until refreshView receives details, and
     * onViewClicked reads it.
     */
    private int OrderStatus;
    /**
     * Sent as a string in the request; it defaults to 0 when the intent has no "is_history" extra.
     */
    private int isHistory = 0;

    @BindView(R.id.order_state)
    TextView order_state;
    @BindView(R.id.order_money)
    TextView orderMoney;
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.order_card_number)
    TextView order_card_number;
    @BindView(R.id.order_szt_type)
    TextView order_szt_type;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.order_state_img)
    ImageView order_state_img;
    @BindView(R.id.order_btn)
    Button order_btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_details_move);
        setTitleRes(R.string.my_orders_details);
        init();
    }

    private void init() {
        mOrderNo = getIntent().getStringExtra("order_no");
        isHistory = getIntent().getIntExtra("is_history", 0);
        // Without an order number no request is made, and the views keep their layout contents.
        if (StringUtil.isNotEmpty(mOrderNo)) {
            getRechargeOrderDetails();
        }
    }

    /**
     * 获取充值订单详情
     */
    private void getRechargeOrderDetails() {
        RequestBeanOrder reqBean = new RequestBeanOrder();
        // Reloads the saved config so the phone number and token read next are current.
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setOrderNo(mOrderNo);
        reqBean.setIsHistory(isHistory + "");
        // GsonUitl.getSignString turns the request bean into the JSON string posted as the body.
        String json = GsonUitl.getSignString(reqBean);
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<RechargeOrderDetails>> observable = ApiFactory.getOrderApi().getMoveOrderDetails(body);
        // bindToLifecycle ends the subscription with the activity, so no callback reaches views
        // after it is gone. Failure callbacks show the loading-failure text, and a null payload is
        // ignored.
        observable.compose(this.<BaseCallModel<RechargeOrderDetails>>bindToLifecycle()).compose(RxSchedulers.<RechargeOrderDetails>compose()).subscribe(new BaseObserver<RechargeOrderDetails>(mContext) {
            @Override
            public void onSucess(RechargeOrderDetails data) {
                if (data != null) {
                    refreshView(data);
                }
            }

            @Override
            public void onFail(String message) {
                // Passing null changes only the status text, so orderInfo, OrderStatus, the icon
                // and the button keep whatever an earlier successful fetch set.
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

    private void refreshView(RechargeOrderDetails info) {
        if (info != null) {
            orderInfo = new MyOrderInfo();
            // The order handed to a retry screen always gets the normal card type, whatever card
            // type the details report below.
            orderInfo.setOrderSztType(CardTypeEnum.NORMAL_CARD.getCardType());
            orderInfo.setOrderNumber(info.getOrderNo());
            orderInfo.setOrderCardNumber(info.getSztCardNo());
            orderInfo.setOrderMoney(info.getOrderMoney());

            String OrderStatusName = info.getOrderStatusName();
            // A null or empty status name shows "未知" instead.
            if (StringUtil.isNotEmpty(OrderStatusName)) {
                order_state.setText(OrderStatusName);
            } else {
                order_state.setText("未知");
            }
            OrderStatus = info.getOrderStatus();
            // Each enum constant's toString must be a number string, or Integer.parseInt throws
            // NumberFormatException. Example: an ORDER_EXCEPTION status matches none of the first
            // three groups and gets the exception icon.
            if (Integer.parseInt(OrderStatusEnum.CREATE.toString()) == OrderStatus ||
                    Integer.parseInt(OrderStatusEnum.RECHAREING.toString()) == OrderStatus ||
                    Integer.parseInt(OrderStatusEnum.ORDER_REFUNDING.toString()) == OrderStatus) {
                order_state_img.setBackgroundResource(R.mipmap.icon_order_wait);
            } else if (Integer.parseInt(OrderStatusEnum.PAYED.toString()) == OrderStatus ||
                    Integer.parseInt(OrderStatusEnum.SUCCUEE.toString()) == OrderStatus
                    || Integer.parseInt(OrderStatusEnum.ORDER_REFUNDED.toString()) == OrderStatus) {
                order_state_img.setBackgroundResource(R.mipmap.icon_order_succeed);
            } else if (Integer.parseInt(OrderStatusEnum.RECHARGE_FAIL.toString()) == OrderStatus ||
                    Integer.parseInt(OrderStatusEnum.ORDER_CANCEL.toString()) == OrderStatus) {
                order_state_img.setBackgroundResource(R.mipmap.icon_order_fail);
            } else if (Integer.parseInt(OrderStatusEnum.ORDER_EXCEPTION.toString()) == OrderStatus) {
                order_state_img.setBackgroundResource(R.mipmap.icon_order_exception);
            } else if (Integer.parseInt(OrderStatusEnum.ORDER_WAIT.toString()) == OrderStatus) {
                order_state_img.setBackgroundResource(R.mipmap.icon_order_progress);
            } else {
                // Any status not listed in the branches above gets the fail icon.
                order_state_img.setBackgroundResource(R.mipmap.icon_order_fail);
            }

            // 仅异常订单显示重试按钮
            if (OrderStatus == Integer.parseInt(OrderStatusEnum.SUCCUEE.toString())) {
                order_btn.setVisibility(View.GONE);
            }
            // Statuses not handled in these checks, such as PAYED, also hide the button through
            // the else branch below.
            if (OrderStatus == Integer.parseInt(OrderStatusEnum.RECHAREING.toString())) {
                order_btn.setVisibility(View.GONE);
            }
            if (OrderStatus == Integer.parseInt(OrderStatusEnum.RECHARGE_FAIL.toString())) {
                order_btn.setVisibility(View.GONE);
            }
            if (OrderStatus == Integer.parseInt(OrderStatusEnum.CREATE.toString())) {
                order_btn.setVisibility(View.GONE);
            }
            // Because this if/else runs last, it overrides whatever the four checks above set.
            if (OrderStatus == Integer.parseInt(OrderStatusEnum.ORDER_EXCEPTION.toString())) {
                order_btn.setVisibility(View.VISIBLE);
            } else {
                order_btn.setVisibility(View.GONE);
            }

            orderId.setText(info.getOrderNo());
            // The order money goes through Long.valueOf and AmountUtils.changeF2Y, and the result
            // fills the money string resource.
            orderMoney.setText(getString(R.string.hint_text_order_details_money, AmountUtils.changeF2Y(Long.valueOf(info.getOrderMoney()))));
            orderTime.setText(DateTimeUtil.getShowFormat(info.getOrderTime(), "yyyy-MM-dd HH:mm:ss"));
            order_card_number.setText(info.getSztCardNo());

            // The enum's getCardType returns an Integer that is unboxed here; a card type matching
            // none of the three keeps the text the view already had.
            if (info.getCardType() == CardTypeEnum.NORMAL_CARD.getCardType().intValue()) {
                order_szt_type.setText("夏都通普通卡");
            } else if (info.getCardType() == CardTypeEnum.TELECOM_MOBILE_CARD.getCardType().intValue()) {
                order_szt_type.setText("电信夏都通");
            } else if (info.getCardType() == CardTypeEnum.UNICOM_MOBILE_CARD.getCardType().intValue()) {
                order_szt_type.setText("联通夏都通");
            }
        } else {
            order_state.setText(getString(R.string.hint_order_loading_failure));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameters hide the static fields of the same names, so the class name is needed to
        // reach the constants. Example: a return with request 25 and result 26 reloads the
        // details, and every other pair is ignored.
        if (OrderDetailsMoveMoneyActivity.requestCode == requestCode &&
                OrderDetailsMoveMoneyActivity.resultCode == resultCode) {
            getRechargeOrderDetails();
            // The broadcast has action "RECHARGE_TAG" and no extras, so receivers learn only that
            // a retry screen returned with the expected result.
            Intent intent = new Intent("RECHARGE_TAG");
            sendBroadcast(intent);
        }
    }


    //异常订单 flag 为“03”
    @OnClick(R.id.order_btn)
    public void onViewClicked() {
        // The button does nothing unless the last fetched status is ORDER_EXCEPTION.
        if (OrderStatus == Integer.parseInt(OrderStatusEnum.ORDER_EXCEPTION.toString())) {
            orderInfo.setRetryType("03");
            // User channel 2 takes the Bluetooth path, and any other channel goes to the online
            // card check.
            if (AppSaveConfig.getUserChannel() == 2) {
                Intent intentBind = new Intent();
                // With Bluetooth connected, the order goes straight to BleToolsMoveMoneyActivity
                // under "RECHARGE_ORDER"; otherwise ScanBluetoothActivity opens without the order.
                if (MyApplication.baseApp.bluetoothConnect) {
                    intentBind.setClass(mContext, BleToolsMoveMoneyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("RECHARGE_ORDER", orderInfo);
                    intentBind.putExtras(bundle);
                } else {
                    intentBind.setClass(mContext, ScanBluetoothActivity.class);
                }
                startActivityForResult(intentBind, OrderDetailsMoveMoneyActivity.requestCode);
            } else {
                Intent intentCard = new Intent(this, VerifyCardOnline.class);
                Bundle bundle = new Bundle();
                // The online path passes the order under the key "MOVE_ORDER", not
                // "RECHARGE_ORDER" as the Bluetooth path does.
                bundle.putSerializable("MOVE_ORDER", orderInfo);
                intentCard.putExtras(bundle);
                // requestCode here is the static field, the same 25 the Bluetooth path uses.
                startActivityForResult(intentCard, requestCode);
            }
        }
    }
}
