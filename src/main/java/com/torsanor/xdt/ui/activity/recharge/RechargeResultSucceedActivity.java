/*
 * Shows the result screen after a recharge or card-opening order succeeds. init takes the order
 * passed in the launching intent and picks one of two detail requests by its skyOperateType. Both
 * requests feed refreshView, which fills the bound views and stores the order amount and card
 * number in fields. The complete button later reads that stored card number: for normal cards,
 * when the saved setting asks for it, isBindCard checks binding on the server and then either
 * shows BindCardDialog or closes the screen. Views must be bound in onCreate before init runs,
 * since refreshView writes into them.
 */
package com.torsanor.xdt.ui.activity.recharge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.alberio.order.client.emuns.CardTypeEnum;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.card.RequestBeanBindCard;
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.model.order.RechargeOrderDetails;
import com.torsanor.xdt.model.order.RequestBeanOrder;
import com.torsanor.xdt.ui.activity.card.BindCardHomeActivity;
import com.torsanor.xdt.ui.dialog.ShareDialog;
import com.torsanor.xdt.ui.dialog.TwoButtonCheckboxDialog;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.DateTimeUtil;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.TipsAdUtil;
import com.torsanor.xdt.utils.ToastUtil;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;
import szt.uniriho.com.isztlibrary.view.ProgressHUD;

public class RechargeResultSucceedActivity extends BaseActivity {

    @BindView(R.id.complete_btn)
    Button complete_btn;
    @BindView(R.id.recharge_tv)
    TextView recharge_tv;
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
    @BindView(R.id.amount_title)
    TextView amount_title;
    @BindView(R.id.detail_time)
    TextView detail_time;

    @BindView(R.id.order_pay_type)
    TextView order_pay_type;

    @BindView(R.id.third_pay_line_view)
    View third_pay_line_view;
    @BindView(R.id.third_pay_line)
    RelativeLayout third_pay_line;
    @BindView(R.id.order_third_pay_money)
    TextView order_third_pay_money;
    @BindView(R.id.order_account_pay_money)
    TextView order_account_pay_money;
    @BindView(R.id.order_voucher_pay_money)
    TextView order_voucher_pay_money;
    @BindView(R.id.balance_tv)
    TextView balance_tv;

    @BindView(R.id.balance_splitline)
    View balance_splitline;
    @BindView(R.id.balance_line)
    RelativeLayout balance_line;
    @BindView(R.id.card_no_layout)
    RelativeLayout card_no_layout;

    /**
     * Order number taken from the intent order; the detail requests are sent only when it is
     * non-empty.
     */
    private String mOrderNo;

    /**
     * Order amount copied from the detail response in refreshView; it stays 0 until a response
     * arrives, and the share title formats it with AmountUtils.changeF2Y.
     */
    private long OrderMoney = 0;
    /**
     * Card number from the detail response; isBindCard sends it, so it is null until refreshView
     * has run.
     */
    private String orderSztCardNo;

    private ProgressHUD progressDialog = null;

    /**
     * Chooses the detail request in init: 1 sends the card-opening request, 0 sends the recharge
     * request, and any other value sends neither. refreshView also checks it for 1.
     */
    private int skyOperateType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_result_succeed);
        // Binding must come before init, because refreshView writes into the bound views.
        ButterKnife.bind(this);
        // Default title; refreshView replaces it for card-opening orders on the two matching card
        // types.
        setTitleRes(R.string.card_recharge);
        init();
    }

    /**
     * Order passed by the launching screen; refreshView reads its retry type and balance, and the
     * complete button reads its card type.
     */
    private MyOrderInfo rechargeOrder;

    private void init() {
        // Reads the serializable extra under the key RECHARGE_ORDER; without it the screen closes
        // before any request or view update.
        rechargeOrder = (MyOrderInfo)getIntent().getExtras().getSerializable("RECHARGE_ORDER");
        if(rechargeOrder==null){
            finish();
            return;
        }
        mOrderNo = rechargeOrder.getOrderNumber();
        skyOperateType = rechargeOrder.getSkyOperateType();
        // With an empty order number neither detail is fetched, so the views keep their layout
        // defaults, but the ad below is still requested.
        if (StringUtil.isNotEmpty(mOrderNo)) {
            if(skyOperateType == 1){
                getOpenCardOrderDetails();
            }else if(skyOperateType == 0){
                getRechargeOrderDetails();
            }
        }
        //获取广告信息
        new TipsAdUtil(this).getActivityAd(""+rechargeOrder.getOrderBusiType());

    }

    /**
     * 获取开卡订单详情
     */
    private void getOpenCardOrderDetails() {
        RequestBeanOrder reqBean = new RequestBeanOrder();
        // Reloads the saved config so the phone number and token read next are current.
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setOrderNo(mOrderNo);
        // The request bean is turned into a signed JSON string and sent as a UTF-8 JSON body.
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<RechargeOrderDetails>> observable = ApiFactory.getOrderApi().getOpenCardDetails(body);
        observable.compose(bindToLifecycle()) //生命周期管理
                .compose(RxSchedulers.<BaseCallModel<RechargeOrderDetails>>compose()) //线程调度
                .subscribe(new BaseObserver<RechargeOrderDetails>(mContext) {
                    @Override
                    public void onSucess(RechargeOrderDetails data) {
                        // A null payload leaves the screen unchanged.
                        if (data != null) {
                            refreshView(data);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // Both detail requests show the server's failure message.
                        ToastUtil.showShort(message);
                    }

                    // Auto-login and error callbacks do nothing, so the screen keeps its layout
                    // defaults in those cases.
                    @Override
                    public void onAutoLogin() {
                    }

                    @Override
                    public void onError() {

                    }

                });
    }

    /**
     * 获取充值订单详情
     */
    private void getRechargeOrderDetails() {

        // Same request shape as getOpenCardOrderDetails, sent to the recharge-details endpoint;
        // the result goes through the same refreshView.
        RequestBeanOrder reqBean = new RequestBeanOrder();
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setOrderNo(mOrderNo);
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<RechargeOrderDetails>> observable = ApiFactory.getOrderApi().getRechargeOrderDetails(body);
        observable.compose(bindToLifecycle()) //生命周期管理
                .compose(RxSchedulers.<BaseCallModel<RechargeOrderDetails>>compose()) //线程调度
                .subscribe(new BaseObserver<RechargeOrderDetails>(mContext) {
                    @Override
                    public void onSucess(RechargeOrderDetails data) {
                        if (data != null) {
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

                    }

                });

    }

    /**
     * 刷新订单详情界面
     *
     * @param info
     */
    private void refreshView(RechargeOrderDetails info) {
        if(info != null) {
            // Stores the amount and card number for the share title and for isBindCard.
            OrderMoney = info.getOrderMoney();
            orderSztCardNo = info.getSztCardNo();
            // The balance row is made visible first so the retry-type check below can hide it
            // again.
            balance_splitline.setVisibility(View.VISIBLE);
            balance_line.setVisibility(View.VISIBLE);

            recharge_tv.setText("" + AmountUtils.changeF2Y(info.getOrderMoney()));
            //补单类型为03时不显示余额
            if("03".equals(rechargeOrder.getRetryType())){
                balance_line.setVisibility(View.GONE);
            }else{
                // The shown balance is the order's prior balance plus this order's amount; for
                // example, a balance of 1000 and an order of 500 pass 1500 to changeF2Y.
                balance_tv.setText("" + AmountUtils.changeF2Y(rechargeOrder.getBalanceMoney() + info.getOrderMoney()));
            }

            order_number.setText(info.getOrderNo());
            order_card_number.setText(info.getSztCardNo());   //卡号
            order_szt_type.setText(CardTypeEnum.getLable(info.getCardType()));  //卡类型
            // Card-opening orders on the INSIDE_SKY_CARD or JIEDE_CARD types replace the title,
            // result text and amount label. They also force the balance text to 0.00 over the
            // value set above and hide the card number row.
            if( (info.getCardType() == CardTypeEnum.INSIDE_SKY_CARD.getCardType() ||
                    info.getCardType() == CardTypeEnum.JIEDE_CARD.getCardType()) && skyOperateType == 1){
                detail_time.setText(R.string.opening_sky_card_time);
                setTitleRes(R.string.opening_sky_card_title);
                result_tx.setText(R.string.open_success);
                amount_title.setText(R.string.pay_money_amount);
                balance_tv.setText("0.00");
                card_no_layout.setVisibility(View.GONE);
            }

            //第三方
            order_third_pay_money.setText(getString(R.string.hint_text_order_details_money_normal, AmountUtils.changeF2Y(info.getThirdpartyMoney())));
            // Like the third-party amount above, the account and voucher amounts go through
            // changeF2Y and the same format string.
            order_account_pay_money.setText(getString(R.string.hint_text_order_details_money_normal, AmountUtils.changeF2Y(info.getAccountPayMoney())));
            order_voucher_pay_money.setText(getString(R.string.hint_text_order_details_money_normal, AmountUtils.changeF2Y(info.getVoucherMoney())));

            // Pay channel codes 1, 2, 5, 7 and 8 each pick a label; any other code hides the
            // third-party row and its divider line.
            if (info.getThirdparty() == 1) {
                order_pay_type.setText(getString(R.string.hint_text_order_pay_zfb));
            } else if (info.getThirdparty() == 2) {
                order_pay_type.setText(getString(R.string.hint_text_order_pay_wx));
            } else if(info.getThirdparty() == 5) {
                order_pay_type.setText(getString(R.string.hint_text_order_pay_yzf));
            } else if(info.getThirdparty() == 7) {
                order_pay_type.setText(getString(R.string.hint_text_order_pay_qq));
            } else if(info.getThirdparty() == 8) {
                order_pay_type.setText(getString(R.string.hint_text_order_pay_bt));
            } else {
                third_pay_line.setVisibility(View.GONE);
                third_pay_line_view.setVisibility(View.GONE);
            }

            // The order time is formatted with the pattern yyyy-MM-dd HH:mm:ss via DateTimeUtil.
            order_date.setText(DateTimeUtil.getShowFormat(info.getOrderTime(),"yyyy-MM-dd HH:mm:ss"));

        }
    }


    /**
     * These lifecycle overrides only call through to the superclass.
     */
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
     * Prompt offering to bind the card; either button closes this screen, and the confirm button
     * first starts BindCardHomeActivity.
     */
    private void BindCardDialog(){
        TwoButtonCheckboxDialog dialog = new TwoButtonCheckboxDialog(RechargeResultSucceedActivity.this,
                R.style.guideDialog, "提示", "绑定卡片后可使用更多功能哦。", getString(R.string.bind_card), new TwoButtonCheckboxDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {
                Intent intent = new Intent(mContext,BindCardHomeActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void buttonCancleEvent() {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Asks the server whether orderSztCardNo is bound to the user. The response is a JSON string:
     * buildFlag 0 shows the bind prompt, and any other value closes the screen.
     */
    private void isBindCard(){
        RequestBeanBindCard reqBean = new RequestBeanBindCard();
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setCardNo(orderSztCardNo);
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().isBindMySzt(body);
        observable.compose(bindToLifecycle()) //生命周期管理
                .compose(RxSchedulers.<BaseCallModel<String>>compose()) //线程调度
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        // An empty payload or a JSON parse failure leaves the screen open with no
                        // prompt.
                        if (StringUtil.isNotEmpty(data)) {
                            try {
                                JSONObject response = new JSONObject(data);
                                // optInt gives 0 when the key is missing or not numeric, so such a
                                // response also shows the bind prompt.
                                int buildFlag = response.optInt("buildFlag");
                                if(buildFlag == 0){
                                    BindCardDialog();
                                }else{
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // On failure only a toast is shown and the screen stays open.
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
     * Uses share type 2 with a title built from OrderMoney, so the amount reads as zero if this
     * runs before a detail response.
     */
    private void showShareDialog(){

        ShareDialog dialog = new ShareDialog(RechargeResultSucceedActivity.this,R.style.shareDialogTheme);
        dialog.setShareType(2);
        dialog.setTitle("天啊噜！我用夏都通给夏都通卡充了"+ AmountUtils.changeF2Y(OrderMoney)+"元，太好用了。");
        dialog.setDescription("游走于指尖的生活神器，一部手机即可搞定。嘘~一般人我不告诉Ta。");
        dialog.setUrl("http://www.app-download.example/m/download2.html#");
        dialog.show();
    }

    /**
     * Complete button: a normal card with the saved bind-card prompt setting on triggers the
     * binding check, which then decides whether to close; every other case closes at once.
     */
    @OnClick({R.id.complete_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.complete_btn:
                //普通卡且需提示绑卡时先查询绑卡状态

                if(rechargeOrder.getOrderSztType()==CardTypeEnum.NORMAL_CARD.getCardType()
                        && AppSaveConfig.getIsShowBindCard()){
                    isBindCard();
                }else {
                    finish();
                }

                break;
            default:
                break;
        }
    }
}
