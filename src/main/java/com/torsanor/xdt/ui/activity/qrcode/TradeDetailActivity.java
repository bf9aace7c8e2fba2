/*
 * Shows one order, whose number arrives in the "order_no" extra, by posting a signed detail
 * request and filling status, place, payment method, amounts, payment number and time from the
 * JSON reply. A successful reply also builds a MyOrderInfo for that order; the submit button,
 * shown only for status 21, passes it to QrOrderPayActivity under request code 1000. When that
 * screen returns RESULT_OK, this one hands RESULT_OK to its own caller and closes. The title
 * depends on the ACTIVITY_FROM extra.
 */
package com.torsanor.xdt.ui.activity.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.model.qrcode.RequestBeanQRBase;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.ToolsUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class TradeDetailActivity extends BaseActivity{

    /**
     * Extra key naming the opening screen; only "orderList" changes the title, and any other or
     * missing value gives the same title as "TradeRecordActivity".
     */
    public static final String ACTIVITY_FROM = "activity_from";
    @BindView(R.id.order_state_img)
    ImageView orderStateImg;
    @BindView(R.id.order_state)
    TextView orderState;
    @BindView(R.id.trade_address)
    TextView tradeAddress;
    @BindView(R.id.pay_no)
    TextView payNo;
    @BindView(R.id.consume_money)
    TextView consumeMoney;
    @BindView(R.id.pay_money)
    TextView payMoney;
    @BindView(R.id.return_money)
    TextView returnMoney;
    @BindView(R.id.trade_time)
    TextView tradeTime;
    @BindView(R.id.submit_btn)
    Button btnSubmit;
    @BindView(R.id.pay_no_line)
    View payNoLine;
    @BindView(R.id.pay_no_text)
    TextView payNoText;
    @BindView(R.id.pay_no_layout)
    RelativeLayout payNoLayout;
    @BindView(R.id.activity_trade_detail)
    LinearLayout activityTradeDetail;
    @BindView(R.id.coupon_money)
    TextView couponMoney;
    @BindView(R.id.layout_coupon_money)
    RelativeLayout layoutCouponMoney;
    @BindView(R.id.layout_return_money)
    RelativeLayout layoutReturnMoney;
    @BindView(R.id.benefit_money)
    TextView benefitMoney;
    @BindView(R.id.layout_benefit_money)
    RelativeLayout layoutBenefitMoney;
    @BindView(R.id.withholding_money)
    TextView withholdingMoney;
    @BindView(R.id.pay_type)
    TextView payTypeTv;
    @BindView(R.id.pay_type_line)
    View payTypeLine;
    @BindView(R.id.pay_type_text)
    TextView payTypeText;
    @BindView(R.id.pay_type_layout)
    RelativeLayout payTypeLayout;
    private String orderNo;
    /**
     * Null until a detail request succeeds; submitClick sends it to the pay screen as the
     * "RECHARGE_ORDER" extra.
     */
    private MyOrderInfo orderInfo;


    /**
     * Maps the codes "1", "2" and "3" to labels; any other value leaves the pay-type text
     * unchanged.
     */
    private void resetPayType(String payType) {
        if (payType.equals("1")) {
            payTypeTv.setText("支付宝");
        } else if(payType.equals("2")){
            payTypeTv.setText("微信");
        } else if(payType.equals("3")){
            payTypeTv.setText("夏都通账户");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_detail);
        ButterKnife.bind(this);
        String activityFrom = getIntent().getStringExtra(ACTIVITY_FROM);
        mustLogin = true;
       if("TradeRecordActivity".equals(activityFrom)){
            setTitleText("交易详情");

        }else if("orderList".equals(activityFrom)){
            setTitleText("订单详情");
        }else{
            setTitleText("交易详情");
        }

        ViewGroup.LayoutParams layoutParams = tradeAddress.getLayoutParams();
        // Integer arithmetic with the multiply first, so a width of 1000 gives 2000/3 = 666.
        layoutParams.width = AppConfig.phoneWidth*2/3;
        tradeAddress.setLayoutParams(layoutParams);
        getOrderDetail();
    }
    private void getOrderDetail() {
        orderNo = getIntent().getStringExtra("order_no");
        // With no order number no request is made, and every view keeps its layout defaults.
        if (StringUtil.isNotEmpty(orderNo)) {
            RequestBeanQRBase requestBean = new RequestBeanQRBase();
            requestBean.setOrderNo(orderNo);
            requestBean.setToken(AppSaveConfig.userToken);
            requestBean.setMobile(AppSaveConfig.phoneNum);
            String signString = GsonUitl.getSignString(requestBean);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), signString);
            Observable<BaseCallModel<String>> call = ApiFactory.getQrCodeApi().getQrcodeTradeDetail(requestBody);
            call.compose(bindToLifecycle()).compose(RxSchedulers.<BaseCallModel<String>>compose()).subscribe(new BaseObserver<String>(mContext) {
                @Override
                public void onSucess(String data) {
                    JSONObject jsonObject = ToolsUtil.stringToJSONObject(data);
                    String orderStatusName = jsonObject.optString("orderStatusName");
                    String lineName = jsonObject.optString("lineName");
                    String orderSourceName = jsonObject.optString("orderSourceName");
                    String transTime = jsonObject.optString("transTime");
                    String transNo = jsonObject.optString("transNo");
                    String payType = jsonObject.optString("payType");//1:支付宝,2:微信,3:夏都通账户
                    // optLong yields 0 for a missing key, so absent amounts count as zero; the
                    // coupon and benefit rows are only ever made visible here, when non-zero, and
                    // otherwise keep their layout visibility.
                    Long couponMoney = jsonObject.optLong("couponMoney");
                    Long benefitMoney = jsonObject.optLong("benefitMoney");
                    Long withholdingMoney = jsonObject.optLong("withholdingMoney");
                    if(couponMoney!= 0){
                        layoutCouponMoney.setVisibility(View.VISIBLE);
                        TradeDetailActivity.this.couponMoney.setText(AmountUtils.changeF2Y(couponMoney) +"元");
                    }
                    if(benefitMoney != 0){
                        layoutBenefitMoney.setVisibility(View.VISIBLE);
                        TradeDetailActivity.this.benefitMoney.setText(AmountUtils.changeF2Y(benefitMoney)+"元");
                    }
                    // The withholding amount is always written, even when it is zero.
                    TradeDetailActivity.this.withholdingMoney.setText(AmountUtils.changeF2Y(withholdingMoney)+"元");
                    // optString yields an empty string for a missing key, which hides the pay-type
                    // row instead of reaching resetPayType.
                    if (StringUtil.isNotEmpty(payType)) {
                        payTypeLine.setVisibility(View.VISIBLE);
                        payTypeLayout.setVisibility(View.VISIBLE);
                        resetPayType(payType);
                    } else {
                        payTypeLine.setVisibility(View.GONE);
                        payTypeLayout.setVisibility(View.GONE);
                    }
                    if(StringUtil.isEmpty(transNo)){
                        transNo = "";
                    }
                    //订单金额,支付金额,返还金额,订单状态
                    long money = jsonObject.optLong("orderMoney");
                    long pay = jsonObject.optLong("payMoney");
                    long backMoney = jsonObject.optLong("returnMoney");
                    int orderStatus = jsonObject.optInt("orderStatus");
                    // The submit button is shown only for an owing order (status 21), the status
                    // that the back-pay list asks for.
                    btnSubmit.setVisibility(orderStatus == 21 ? View.VISIBLE : View.GONE);
                    // Only statuses 21 and 2 change the image; any other status keeps the one from
                    // the layout.
                    if(orderStatus == 21 ){
                        orderStateImg.setBackgroundResource(R.mipmap.icon_order_fail);
                    }else if (orderStatus == 2 ){
                        orderStateImg.setBackgroundResource(R.mipmap.icon_order_wait);
                    }

                    orderState.setText(orderStatusName);
                    if (StringUtil.isNotEmpty(lineName)) {
                        // Source and line names are joined without a separator, e.g. "A" and "B"
                        // give "AB".
                        tradeAddress.setText(orderSourceName + lineName);
                    } else {
                        tradeAddress.setText(orderSourceName);
                    }

                    // The payment-number row and its divider appear only when the reply carries a
                    // payment number.
                    if(StringUtil.isEmpty(transNo)){
                        payNoLine.setVisibility(View.GONE);
                        payNoLayout.setVisibility(View.GONE);
                    }else{
                        payNoLine.setVisibility(View.VISIBLE);
                        payNoLayout.setVisibility(View.VISIBLE);
                        payNo.setText(transNo);
                    }
                    consumeMoney.setText(AmountUtils.changeF2Y(money)+"元");
                    payMoney.setText(AmountUtils.changeF2Y(pay)+"元");
                    // Like the coupon and benefit rows, the return row is shown only for a
                    // non-zero amount.
                    if(backMoney != 0){
                        layoutReturnMoney.setVisibility(View.VISIBLE);
                        returnMoney.setText(AmountUtils.changeF2Y(backMoney) + "元");
                    }
                    tradeTime.setText(transTime);
                    // The order info holds just this order's number and the paid amount, not the
                    // order amount shown above it.
                    orderInfo = new MyOrderInfo();
                    List<String> tempList = new ArrayList<String>();
                    tempList.add(orderNo);
                    orderInfo.setOrderNoList(tempList);
                    orderInfo.setOrderMoney(pay);

                }

                @Override
                public void onFail(String error) {
                    ToastUtil.showShort(error);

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

    /**
     * Opens the pay screen with pay_type "2" and request code 1000, which onActivityResult checks.
     */
    public void submitClick() {
        Intent intent = new Intent(mContext,QrOrderPayActivity.class);
        intent.putExtra("RECHARGE_ORDER",orderInfo);
        intent.putExtra("pay_type","2");
        startActivityForResult(intent,1000);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pay result is passed on; the screen then closes instead of reloading
        // its details.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Click handler bound to the submit button by id.
     */
    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        submitClick();
    }
}
