/*
 * Shows the details of one phone-bill or data recharge order and offers the actions its status
 * allows. init reads the order number and history flag from the launching intent. Each onResume
 * with a non-empty order number posts a signed JSON request built from the saved phone number and
 * token. refreshView then fills the views, caches the status in OrderStatus and builds the
 * MyOrderInfo handed to the payment screen. onViewClicked branches on that cached status to pay,
 * cancel, ask for a refund or dial customer service; a successful cancel or refund broadcasts
 * RECHARGE_TAG, sets result code 22 and closes the screen.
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

import cn.alberio.order.client.emuns.BusiTypeEnum;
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

/**
 * Detail screen for a recharge order; views are injected by ButterKnife in onCreate, so no view
 * field may be touched before bind runs.
 */
public class OrderDetailsRechargePhoneBillActivity extends BaseActivity {


    @BindView(R.id.order_money)
    TextView orderMoney;
    @BindView(R.id.pay_money)
    TextView payMoney;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.retry_btn)
    Button retry_btn;
    @BindView(R.id.order_card_number)
    TextView order_card_number;
    @BindView(R.id.order_third_pay_money)
    TextView order_third_pay_money;
    @BindView(R.id.order_voucher_pay_money)
    TextView order_voucher_pay_money;
    @BindView(R.id.order_pay_type)
    TextView order_pay_type;
    @BindView(R.id.order_state)
    TextView order_state;
    @BindView(R.id.order_state_img)
    ImageView order_state_img;
    @BindView(R.id.order_btn)
    Button order_btn;
    @BindView(R.id.cancle_btn)
    Button cancle_btn;
    @BindView(R.id.third_pay_line)
    RelativeLayout third_pay_line;
    @BindView(R.id.third_pay_line_view)
    View third_pay_line_view;
    @BindView(R.id.order_phone_type)
    TextView order_phone_type;
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.img_right)
    ImageView TitleBtnRight;
    @BindView(R.id.order_ramark)
    TextView orderRamark;
    @BindView(R.id.remarkLayout)
    RelativeLayout  remarkLayout;
    @BindView(R.id.batchLine)
    View batchLine;
    @BindView(R.id.order_batch)
    TextView orderBatch;
    @BindView(R.id.batchLayout)
    RelativeLayout batchLayout;
    @BindView(R.id.urge_tips)
    TextView urgeTips;
    /**
     * Status code of the last loaded order; every action in onViewClicked is gated on it, so it
     * must match what the screen shows.
     */
    private int OrderStatus;
    /**
     * Payment payload rebuilt by refreshView on each successful load and passed to
     * OrderPayActivity.
     */
    private MyOrderInfo orderInfo;
    public static final int requestCode = 21;
    /**
     * Result code set by both a successful cancel and a successful refund, so the caller can tell
     * the order changed and reload its list.
     */
    public static final int resultCode = 22;
    RechargeOrderDetails orders;
    private  String mOrderNo;
    /**
     * Sent to the server as text, so the default 0 becomes "0".
     */
    private int isHistory=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_details_recharge_phone_bill);
        // Must run before init and setTitleRes, because both use the bound views.
        ButterKnife.bind(this);
        setTitleRes(R.string.my_orders_details);
        init();
    }

    /**
     * Reads the "order_no" and "is_history" extras; without "order_no", onResume never requests
     * details and the screen stays unfilled.
     */
    private void init() {
        TitleBtnRight.setBackgroundResource(R.drawable.title_btn_help_selector);
        TitleBtnRight.setVisibility(View.VISIBLE);
        mOrderNo = getIntent().getStringExtra("order_no");
        isHistory=getIntent().getIntExtra("is_history",0);
    }


    /**
     * Loads the order from the server; the request body carries mobile, token, order number and
     * history flag, signed by GsonUitl.getSignString and sent as UTF-8 JSON.
     */
    private void getRechargeOrderDetails() {
        RequestBeanOrder reqBean = new RequestBeanOrder();
        // Reloads the saved config so phoneNum and userToken hold current values before they are
        // copied into the request.
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setOrderNo(mOrderNo);
        reqBean.setIsHistory(isHistory+"");
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<BaseCallModel<RechargeOrderDetails>> observable = ApiFactory.getOrderApi().getRechargeOrderDetails(body);
        // bindToLifecycle ties the subscription to this activity, so a response that arrives after
        // the screen closes does not update its views.
        observable.compose(bindToLifecycle()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<RechargeOrderDetails>(mContext) {
            @Override
            public void onSucess(RechargeOrderDetails data) {
                // A successful call with no data leaves the previous content on screen.
                if (data!=null){
                    refreshView(data);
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
                // Passing null makes refreshView show the loading-failure text in the status
                // field.
                refreshView(null);
            }
        });
    }


    /**
     * Cancels the order on the server. It is reached only from the cancel button while the status
     * is CREATE.
     */
    private  void  CancleOrder(){
        RequestBeanOrder reqBean = new RequestBeanOrder();
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setOrderNo(mOrderNo);
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().cancelOrder(body);
        observable.compose(bindToLifecycle()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>(mContext) {
            @Override
            public void onSucess(String data) {
                    ToastUtil.showShort("订单取消成功");
                    // Other screens listening for RECHARGE_TAG learn the order changed; the result
                    // code does the same for the caller before finish closes this one.
                    sendBroadcast(new Intent("RECHARGE_TAG"));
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

            // A transport error is ignored here, so the screen stays open with no message.
            @Override
            public void onError() {

            }
        });
    }

    /**
     * Opens the payment screen with the cached orderInfo under the "RECHARGE_ORDER" key and
     * finishes this screen, so details are not reloaded when payment returns.
     */
    private void getThirdPayOrder() {
        Intent toPay = new Intent(mContext, OrderPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("RECHARGE_ORDER", orderInfo);
        toPay.putExtras(bundle);
        startActivity(toPay);
        finish();
    }

    /**
     * Opens the dialer prefilled with the customer-service number; ACTION_DIAL does not place the
     * call itself. Any exception, such as no app handling the intent, is swallowed.
     */
    private  void  Totel(){

        try{
            Uri uri = Uri.parse("tel:"+AppSaveConfig.getKeFuPhone());
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        }catch (Exception e){

        }



    }


    /**
     * Sends the refund request. showEnsureDialog disables the three buttons first, and only the
     * failure paths turn them back on, so the user can try again.
     */
    private void OrderDrawback() {
        RequestBeanOrder reqBean = new RequestBeanOrder();
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setOrderNo(mOrderNo);
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().OrderDrawback(body);
        observable.compose(bindToLifecycle()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>(mContext) {
            @Override
            public void onSucess(String data) {
                // On success the buttons stay disabled, because the screen broadcasts, sets the
                // result and closes right after.
                ToastUtil.showShort("退款申请成功", mContext);
                sendBroadcast(new Intent("RECHARGE_TAG"));
                setResult(resultCode, getIntent());
                finish();
            }

            @Override
            public void onFail(String message) {
                ToastUtil.showShort(message);
                order_btn.setEnabled(true);
                cancle_btn.setEnabled(true);
                retry_btn.setEnabled(true);
            }

            @Override
            public void onAutoLogin() {
            }

            @Override
            public void onError() {
                order_btn.setEnabled(true);
                cancle_btn.setEnabled(true);
                retry_btn.setEnabled(true);
            }
        });
    }

    /**
     * Fills every view from the loaded details, or with null shows only the failure text; it also
     * caches OrderStatus and rebuilds orderInfo.
     */
    private void refreshView(RechargeOrderDetails info) {

        if (info!= null) {
            //初始化为空的支付订单信息
            orderInfo = new MyOrderInfo();
            orderInfo.setOrderSztType(info.getCardType());
            orderInfo.setOrderNumber(info.getOrderNo());
            orderInfo.setOrderCardNumber(info.getSztCardNo());
            orderInfo.setOrderMoney(info.getOrderMoney());
            orderInfo.setPayMoney(info.getPayMoney());
            orderInfo.setOrderBusiType(info.getOrderType());
            orderInfo.setOrderThirdPayType(info.getThirdparty());
            OrderStatus = info.getOrderStatus();
            String OrderStatusName=info.getOrderStatusName();
            if (StringUtil.isNotEmpty(OrderStatusName)){
                order_state.setText(OrderStatusName);
            }else {
                order_state.setText("未知");
            }

            // Status enum values are held as text and parsed to int for comparison. Waiting, done
            // and failed groups each get their own icon, and any status not listed falls back to
            // the fail icon.
            if (Integer.parseInt(OrderStatusEnum.CREATE.toString()) == OrderStatus || Integer.parseInt(OrderStatusEnum.RECHAREING.toString()) == OrderStatus || Integer.parseInt(OrderStatusEnum.ORDER_REFUNDING.toString()) == OrderStatus) {
                order_state_img.setBackgroundResource(R.mipmap.icon_order_wait);
            } else if (Integer.parseInt(OrderStatusEnum.PAYED.toString()) == OrderStatus || Integer.parseInt(OrderStatusEnum.SUCCUEE.toString()) == OrderStatus || Integer.parseInt(OrderStatusEnum.ORDER_REFUNDED.toString()) == OrderStatus) {
                order_state_img.setBackgroundResource(R.mipmap.icon_order_succeed);
            } else if (Integer.parseInt(OrderStatusEnum.RECHARGE_FAIL.toString()) == OrderStatus || Integer.parseInt(OrderStatusEnum.ORDER_CANCEL.toString()) == OrderStatus ) {
                order_state_img.setBackgroundResource(R.mipmap.icon_order_fail);
            }else if (Integer.parseInt(OrderStatusEnum.ORDER_EXCEPTION.toString()) == OrderStatus ) {
                order_state_img.setBackgroundResource(R.mipmap.icon_order_exception);
            }else if (Integer.parseInt(OrderStatusEnum.ORDER_WAIT.toString()) == OrderStatus ) {
                order_state_img.setBackgroundResource(R.mipmap.icon_order_progress);
            } else {
                order_state_img.setBackgroundResource(R.mipmap.icon_order_fail);
            }

            // Picks the action buttons for the status. On RECHARGE_FAIL, retry_btn shows for a
            // refund and order_btn shows the service number for dialing; on ORDER_REFUNDING only
            // the dial button and the arrival tip show. Other statuses keep their layout
            // visibility for retry_btn.
            if (OrderStatus == Integer.parseInt(OrderStatusEnum.SUCCUEE.toString())) {
                order_btn.setVisibility(View.GONE);
                cancle_btn.setVisibility(View.GONE);
            } else if (OrderStatus == Integer.parseInt(OrderStatusEnum.CREATE.toString())) {
                cancle_btn.setVisibility(View.GONE);
                order_btn.setVisibility(View.VISIBLE);
            } else if (OrderStatus == Integer.parseInt(OrderStatusEnum.RECHARGE_FAIL.toString())){
                retry_btn.setVisibility(View.VISIBLE);

                order_btn.setVisibility(View.VISIBLE);
                order_btn.setText(AppSaveConfig.getKeFuPhone());
            }else if (Integer.parseInt(OrderStatusEnum.ORDER_REFUNDING.toString()) == OrderStatus){
                retry_btn.setVisibility(View.GONE);
                urgeTips.setVisibility(View.VISIBLE);
                urgeTips.setText("退款金额预计三个工作日到账");
                order_btn.setVisibility(View.VISIBLE);
                order_btn.setText(AppSaveConfig.getKeFuPhone());
            } else {
                order_btn.setVisibility(View.GONE);
                cancle_btn.setVisibility(View.GONE);
            }
            orderId.setText(info.getOrderNo());
            // Both amounts are converted by AmountUtils.changeF2Y and formatted with a string
            // resource before display.
            payMoney.setText(getString(R.string.hint_text_order_details_money, AmountUtils.changeF2Y(Long.valueOf(info.getPayMoney()))));
            // Only the two recharge types set the order amount; for data recharge the label and
            // format change. Any other type leaves the order amount view unchanged.
            if (BusiTypeEnum.UNICOM_MOBILE_RECHARGE_ORDER.getBusiType() == info.getOrderType()) {
                 orderMoney.setText(getString(R.string.hint_text_order_details_money, AmountUtils.changeF2Y(Long.valueOf(info.getOrderMoney()))));
            } else if (BusiTypeEnum.FLOW_RECHARGE_ORDER.getBusiType() == info.getOrderType()) {
                ((TextView)findViewById(R.id.order_money_title)).setText("充值流量");
                orderMoney.setText(getString(R.string.hint_text_order_details_Flow, AmountUtils.changeF2Y(Long.valueOf(info.getOrderMoney()))));
            }

            // The order time is shown with the pattern yyyy-MM-dd HH:mm:ss.
            orderTime.setText(DateTimeUtil.getShowFormat(info.getOrderTime(), "yyyy-MM-dd HH:mm:ss"));
            order_card_number.setText(info.getRechargeMobile());
            // The card type is parsed to an int to look up its label in CardTypeEnum.
            order_phone_type.setText(CardTypeEnum.getLable(Integer.valueOf(info.getCardType())));
            order_third_pay_money.setText(getString(R.string.hint_text_order_details_money_normal, AmountUtils.changeF2Y(Long.valueOf(info.getThirdpartyMoney()))));
            order_voucher_pay_money.setText(getString(R.string.hint_text_order_details_money_normal, AmountUtils.changeF2Y(info.getVoucherMoney())));
            // Each recognized third-party code selects its payment-name resource. Any other code
            // hides the third-party row and its divider, though the amount view above was already
            // set.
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
            // The remark row shows only when the server sent a non-empty remark.
            if (StringUtil.isNotEmpty(info.getRemark())){
               orderRamark .setText(info.getRemark());
               remarkLayout.setVisibility(View.VISIBLE);
            }else {
                remarkLayout.setVisibility(View.GONE);
            }
            // The batch row and its divider line show only when a transaction number is present.
            if (StringUtil.isNotEmpty(info.getTransNo())) {
                batchLine.setVisibility(View.VISIBLE);
                batchLayout.setVisibility(View.VISIBLE);
                orderBatch.setText(info.getTransNo());
            }else {
                batchLine.setVisibility(View.GONE);
                batchLayout.setVisibility(View.GONE);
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
        // Refreshing on every resume picks up status changes made while the dialer or another
        // screen was in front.
        if (StringUtil.isNotEmpty(mOrderNo)) {
            getRechargeOrderDetails();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }



    /**
     * Asks the user to confirm the refund before sending it; nothing is sent if the dialog is
     * dismissed.
     */
    private void showEnsureDialog() {
        TwoButtonTipsDialog dialog = new TwoButtonTipsDialog(this, R.style.guideDialog, "提示", " 是否确定退款？", getString(R.string.ensure), new TwoButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {
                // The buttons are disabled before the refund request, so a second tap cannot send
                // a second request while the first is in flight.
                order_btn.setEnabled(false);
                cancle_btn.setEnabled(false);
                retry_btn.setEnabled(false);
                OrderDrawback();

            }

        });
        dialog.show();
    }

    /**
     * Every action checks the cached status again, so a tap on a visible button does nothing
     * unless the status allows that action.
     */
    @OnClick({R.id.img_right, R.id.retry_btn, R.id.cancle_btn, R.id.order_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.retry_btn:
                // A refund can be requested for a paid order or a failed recharge.
                if (OrderStatus == Integer.parseInt(OrderStatusEnum.PAYED.toString())||OrderStatus == Integer.parseInt(OrderStatusEnum.RECHARGE_FAIL.toString())) {
                    showEnsureDialog();
                }

                break;
            case R.id.cancle_btn:
                if (OrderStatus == Integer.parseInt(OrderStatusEnum.CREATE.toString())) {
                    CancleOrder();
                }
                break;
            case R.id.order_btn:
                // The two checks cover separate statuses, so at most one runs. CREATE opens
                // payment, while ORDER_REFUNDING or RECHARGE_FAIL dial the number that refreshView
                // put on this button.
                if (OrderStatus == Integer.parseInt(OrderStatusEnum.CREATE.toString())) {
                    getThirdPayOrder();
                } 
                if (Integer.parseInt(OrderStatusEnum.ORDER_REFUNDING.toString()) == OrderStatus || Integer.parseInt(OrderStatusEnum.RECHARGE_FAIL.toString()) == OrderStatus){
                        Totel();
                }
                break;
            case R.id.img_right:
                // The title-bar help icon opens the recharge help screen without closing this one.
                Intent intent = new Intent(mContext, RechargePhoneBillHelpActivity.class);
                startActivity(intent);
                break;
        }
    }
}
