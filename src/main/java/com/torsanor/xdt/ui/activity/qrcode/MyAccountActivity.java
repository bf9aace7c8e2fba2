/*
 * Shows the user's account balance and lets them top it up or open the refund screen. On creation
 * the balance from the "be_money" extra is shown at once. getData then asks the server for the
 * current figure, and once it arrives canRefundAccountMoney decides whether the refund entry is
 * visible. The top-up amount comes from either three preset buttons or the text field: recharge
 * validates it, and createOrder posts a recharge order and opens QrOrderPayActivity with the order
 * details. The payment and refund screens are both started with request code 1000, and a
 * successful return from either reloads the balance and marks the screen so that leaving it
 * reports RESULT_OK.
 */
package com.torsanor.xdt.ui.activity.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.alberio.order.client.emuns.BusiTypeEnum;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.RequestBeanUser;
import com.torsanor.xdt.model.card.IsztProductIdByBusiness;
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.model.order.RequestBeanRechargeSave;
import com.torsanor.xdt.ui.activity.account.AccountRecordActivity;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.EventCount;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.TipsAdUtil;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.ToolsUtil;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 *  功    能： 我的账户界面
 */
public class MyAccountActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these views, so each id must exist in
     * activity_my_account.
     */
    @BindView(R.id.my_account_money)
    TextView myAccountMoney;
    /**
     * Editable amount field, read by recharge as whole units. Gaining focus clears it together
     * with the preset selection.
     */
    @BindView(R.id.tv_money)
    EditText tvMoney;
    /**
     * Three preset buttons. The selected one gets the checked background and white text, and the
     * other two are reset to the normal look.
     */
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    /**
     * Refund entry. canRefundAccountMoney shows or hides it, and tapping it opens
     * BackAccountActivity.
     */
    @BindView(R.id.tv_back_money)
    TextView tvBackMoney;
    @BindView(R.id.recharge_btn)
    Button rechargeBtn;
    /**
     * Right-hand title text, used here as the link to the transaction record.
     */
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Raw balance value. It comes first from the be_money extra, then from the balance field of
     * the server reply. It is shown through AmountUtils.changeF2Y and passed on to the refund
     * screen.
     */
    private long accountMoney; //账户余额
    /**
     * Order being paid. Each createOrder call rebuilds it, and it is handed to QrOrderPayActivity
     * once the server returns the order number.
     */
    private MyOrderInfo orderInfo;//记录支付订单信息

    /**
     * 充值金额（分），点击 20 / 50 / 100 元选项时分别设为 2000 / 5000 / 10000。
     */
    private int rechargeMoney = 0; //充值金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        ButterKnife.bind(this);
        mustLogin = true;
        setTitleText("夏都通账户");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("交易记录");

        // Defaults to 0 when the extra is missing, so the label shows a zero amount until getData
        // replaces it.
        accountMoney = getIntent().getLongExtra("be_money", 0); //上一个界面传递过来的账户余额
        myAccountMoney.setText("￥" + AmountUtils.changeF2Y(accountMoney));

        // When the field gains focus, its text and rechargeMoney are cleared and all presets are
        // deselected, so a typed amount never mixes with a preset. Losing focus changes nothing.
        tvMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    tvMoney.setText("");
                    rechargeMoney = 0;
                    tvOne.setBackgroundResource(R.drawable.flow_layout_normal_bg);
                    tvOne.setTextColor(getResources().getColor(R.color.flow_layout_text_color));
                    tvTwo.setBackgroundResource(R.drawable.flow_layout_normal_bg);
                    tvTwo.setTextColor(getResources().getColor(R.color.flow_layout_text_color));
                    tvThree.setBackgroundResource(R.drawable.flow_layout_normal_bg);
                    tvThree.setTextColor(getResources().getColor(R.color.flow_layout_text_color));
                }
            }
        });

        orderInfo = new MyOrderInfo();

        //获取账户余额
        getData();
    }

    /**
     * Reads the saved phone number and token, signs them into a JSON body and calls queryBalance.
     * On success it parses the balance, refreshes the label, starts the refund check and resets
     * the amount entry. An exception inside the handler ends it without further steps, and the
     * failure callbacks do nothing.
     */
    private void getData() {

        RequestBeanUser reqBean = new RequestBeanUser();
        // readAppConfig runs before the static phoneNum and userToken are read, so the request
        // carries the stored values.
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);

        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().queryBalance(body);
        // bindToLifecycle ties the subscription to this activity, so the callback is not delivered
        // after the activity ends.
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        try {
                            JSONObject jsonData = new JSONObject(data);
                            // optLong gives 0 when balance is missing, and canRefundAccountMoney
                            // then treats that as an empty account. The refund check is started
                            // only after this assignment because it reads accountMoney when its
                            // own reply arrives.
                            accountMoney = jsonData.optLong("balance");
                            myAccountMoney.setText("￥"+ AmountUtils.changeF2Y(accountMoney));
                            //检查是否可以退款账户余额（余额到了再查）
                            canRefundAccountMoney();
                            // Every refresh also clears the amount entry and the preset highlight,
                            // so the old selection is gone after a payment returns.
                            tvMoney.setText("");
                            rechargeMoney = 0;
                            tvTwo.setBackgroundResource(R.drawable.flow_layout_normal_bg);
                            tvTwo.setTextColor(getResources().getColor(R.color.flow_layout_text_color));
                            tvOne.setBackgroundResource(R.drawable.flow_layout_normal_bg);
                            tvOne.setTextColor(getResources().getColor(R.color.flow_layout_text_color));
                            tvThree.setBackgroundResource(R.drawable.flow_layout_normal_bg);
                            tvThree.setTextColor(getResources().getColor(R.color.flow_layout_text_color));
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onFail(String message) {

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
     * * 检查是否可以退款账户余额
     * 返回值说明
     * 0：否
     * 1：是
     */
    private void canRefundAccountMoney() {
        RequestBeanUser reqBean = new RequestBeanUser();
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().canRefundAccountMoney(body);
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        // An empty reply leaves visibility unchanged. A zero balance hides the
                        // entry whatever the reply, and replies other than "1" or "0" also leave
                        // it as it was. Example: balance 1500 with reply "1" shows it, while
                        // balance 0 with reply "1" hides it.
                        if(StringUtil.isNotEmpty(data)){
                            if(accountMoney==0) {
                                tvBackMoney.setVisibility(View.GONE);
                            }else {
                                if (data.equals("1")) {
                                    tvBackMoney.setVisibility(View.VISIBLE);
                                } else if (data.equals("0")){
                                    tvBackMoney.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {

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
     * One handler serves every clickable view. A preset sets both the visible text and
     * rechargeMoney in hundredths, e.g. tv_two shows 50 and stores 5000.
     */
    @OnClick({R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_back_money, R.id.recharge_btn,R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_one: {
                tvMoney.setText("20");
                rechargeMoney = 2000;
                tvOne.setBackgroundResource(R.drawable.flow_layout_checked_bg);
                tvOne.setTextColor(getResources().getColor(R.color.white));
                tvTwo.setBackgroundResource(R.drawable.flow_layout_normal_bg);
                tvTwo.setTextColor(getResources().getColor(R.color.flow_layout_text_color));
                tvThree.setBackgroundResource(R.drawable.flow_layout_normal_bg);
                tvThree.setTextColor(getResources().getColor(R.color.flow_layout_text_color));
                // setText runs before clearFocus, and the focus listener acts only on gaining
                // focus, so the preset text survives. Tapping the field later clears it.
                tvMoney.clearFocus();
            }
            break;
            case R.id.tv_two: {
                tvMoney.setText("50");
                rechargeMoney = 5000;
                tvTwo.setBackgroundResource(R.drawable.flow_layout_checked_bg);
                tvTwo.setTextColor(getResources().getColor(R.color.white));
                tvOne.setBackgroundResource(R.drawable.flow_layout_normal_bg);
                tvOne.setTextColor(getResources().getColor(R.color.flow_layout_text_color));
                tvThree.setBackgroundResource(R.drawable.flow_layout_normal_bg);
                tvThree.setTextColor(getResources().getColor(R.color.flow_layout_text_color));
                tvMoney.clearFocus();
            }
            break;
            case R.id.tv_three: {
                tvMoney.setText("100");
                rechargeMoney = 10000;
                tvThree.setBackgroundResource(R.drawable.flow_layout_checked_bg);
                tvThree.setTextColor(getResources().getColor(R.color.white));
                tvOne.setBackgroundResource(R.drawable.flow_layout_normal_bg);
                tvOne.setTextColor(getResources().getColor(R.color.flow_layout_text_color));
                tvTwo.setBackgroundResource(R.drawable.flow_layout_normal_bg);
                tvTwo.setTextColor(getResources().getColor(R.color.flow_layout_text_color));
                tvMoney.clearFocus();
            }
            break;
            case R.id.tv_back_money: {
                backMoney();
            }
            break;
            case R.id.recharge_btn: {
                recharge();
            }
            break;
            // Opens the transaction record and logs the statistics event trade_query_click_event.
            case R.id.tv_right:
                Intent intentAccountRecord = new Intent(mContext,AccountRecordActivity.class);
                startActivity(intentAccountRecord);

                EventCount.onEvent(mContext,"trade_query_click_event");
                break;
            default:
                break;
        }
    }

    /**
     * Turns the input into an amount and starts an order. An empty field with no preset selected
     * stops with a toast. Text in the field is taken as whole units times 100: typing 8 gives 800,
     * while typing 3 stops with a toast. A preset leaves its text in the field, so it follows the
     * same path, e.g. "100" becomes 10000.
     */
    private void recharge() {
        String money = tvMoney.getText().toString().trim();
        if (StringUtil.isEmpty(money)&&rechargeMoney==0) {
            ToastUtil.showShort("请输入或者选择充值金额");
            return;
        }
        if(StringUtil.isNotEmpty(money)){
            int temp = Integer.valueOf(money);
            if(temp<5){
                ToastUtil.showShort("充值金额不能低于5元");
                return ;
            }
            // Replaces any preset value, so when the field has text, the text decides the amount.
            rechargeMoney = temp*100;
        }
        //充值金额
        createOrder(rechargeMoney);
    }

    /**
     * 创建充值订单，并调起支付流程
     *
     * @param rechargeMoney 充值金额（分）
     */
    private void createOrder(long rechargeMoney) {
        // Each call builds a fresh MyOrderInfo so values from an earlier attempt never reach the
        // payment screen. The order amount and the pay amount are the same value.
        orderInfo = new MyOrderInfo();
        orderInfo.setOrderBusiType(BusiTypeEnum.ACCOUNT_RECHARGE.getBusiType());
        orderInfo.setOrderMoney(rechargeMoney);
        orderInfo.setPayMoney(rechargeMoney);

        RequestBeanRechargeSave reqBeanSaveOrder = new RequestBeanRechargeSave();
        reqBeanSaveOrder.setMobile(AppSaveConfig.phoneNum);
        reqBeanSaveOrder.setToken(AppSaveConfig.userToken);
        reqBeanSaveOrder.setGoodsNo(IsztProductIdByBusiness.getProductId(BusiTypeEnum.ACCOUNT_RECHARGE.getBusiType()));
        // The request carries the type and amounts as strings, while orderInfo holds them as
        // numbers.
        reqBeanSaveOrder.setOrderType(BusiTypeEnum.ACCOUNT_RECHARGE.getBusiType() + "");
        reqBeanSaveOrder.setOrderMoney(rechargeMoney + "");
        reqBeanSaveOrder.setPayMoney(rechargeMoney + "");
        reqBeanSaveOrder.setRechargeSystem("android");
        reqBeanSaveOrder.setRechargeSystemVersion(AppConfig.getOsVersion());
        reqBeanSaveOrder.setAppVersion(AppConfig.getVersionCode(this) + "");
        reqBeanSaveOrder.setSysBrand(AppConfig.getPhoneModel());
        reqBeanSaveOrder.setInvoiceFlag("0");

        String json = GsonUitl.getSignString(reqBeanSaveOrder);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().createOrder(body);
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        // orderNo is read from the reply and stored in orderInfo before orderInfo
                        // is put into the intent, so the payment screen receives the number.
                        String orderNum = ToolsUtil.stringToJSONObject(data).optString("orderNo");
                        orderInfo.setOrderNumber(orderNum);
                        Intent intent = new Intent(mContext, QrOrderPayActivity.class);
                        intent.putExtra("RECHARGE_ORDER", orderInfo);
                        intent.putExtra("pay_type", "1");
                        // Request code 1000 is shared with backMoney, so onActivityResult handles
                        // a payment return and a refund return the same way.
                        startActivityForResult(intent, 1000);
                    }

                    @Override
                    public void onFail(String message) {
                        // Only the order request shows the server's failure message; both balance
                        // queries stay silent on failure.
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
     * Passes the current balance to BackAccountActivity under the same be_money key this screen
     * reads in onCreate.
     */
    private void backMoney() {
        Intent intent = new Intent(mContext, BackAccountActivity.class);
        intent.putExtra("be_money", accountMoney);
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with RESULT_OK counts: the balance is reloaded and flag is set
        // for backEvent. A result with no data intent also triggers an ad lookup for the recharge
        // business type, and a result carrying data skips it.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            flag =true;
            getData();
            if (data == null){
                new TipsAdUtil(this).getActivityAd(""+ BusiTypeEnum.ACCOUNT_RECHARGE.getBusiType());
            }
        }
    }

    /**
     * Set only by a successful return in onActivityResult and never reset while this activity
     * lives.
     */
    private boolean flag = false;
    @Override
    public void backEvent() {
        // Reports RESULT_OK to the starting screen only after a successful payment or refund
        // return, then leaves the back handling to BaseActivity.
        if(flag){
            setResult(RESULT_OK);
        }
        super.backEvent();
    }
}
