/*
 * Shows the result screen for a failed card recharge or card opening and lets the user retry or
 * request a refund. init reads the MyOrderInfo passed under RECHARGE_ORDER. It uses the order's
 * result state (there are branches for 0 to 4) and its card type to pick the tip texts, the error
 * code, the action button text and whether the refund button shows. The result button forwards the
 * same order object to a card-reading screen chosen by card type. The refund button asks for
 * confirmation and then posts a refund request for the order number.
 */
package com.torsanor.xdt.ui.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.alberio.order.client.emuns.CardTypeEnum;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.model.order.RequestBeanOrder;
import com.torsanor.xdt.ui.activity.card.recharge.BleToolsRechargeQureyActivity;
import com.torsanor.xdt.ui.activity.card.recharge.RechargeCommonCardActivity;
import com.torsanor.xdt.ui.activity.card.recharge.RechargeEseCardActivity;
import com.torsanor.xdt.ui.activity.card.recharge.RechargeSwpCardActivity;
import com.torsanor.xdt.ui.dialog.TwoButtonTipsDialog;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;

public class RechargeResultFailureActivity extends BaseActivity {

    public static final String RESULT_STATE = "RESULT_STATE";


    @BindView(R.id.retry_money)
    Button retry_money;
    @BindView(R.id.line_failure)
    LinearLayout line_failure;
    @BindView(R.id.result_btn)
    Button result_btn;
    @BindView(R.id.result_text_tips)
    TextView result_text_tips;
    @BindView(R.id.result_text_tips_base)
    TextView result_text_tips_base;
    @BindView(R.id.result_error_code)
    TextView result_error_code;
    @BindView(R.id.kefu_phone)
    TextView kefuPhone;
    /**
     * Set only in init. Every click handler and BackClick read it. States 1 and 4 change its retry
     * type before it can be forwarded.
     */
    private MyOrderInfo rechargeOrder;
    private int skyOperateType;//内置SE卡是否为开卡单，如果不是，按充值单做处理  01为开卡单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_result_failure);
        ButterKnife.bind(this);
        setTitleRes(R.string.card_recharge);


        // Runs after ButterKnife.bind because it writes into the bound views, which are still null
        // before binding.
        init();
    }

    private void init() {
        kefuPhone.setText("联系客服 " + AppSaveConfig.getKeFuPhone());

        // Read under the same RECHARGE_ORDER key that ToReadCard uses when forwarding. Without an
        // order there is nothing to show, so the screen closes at once.
        rechargeOrder = (MyOrderInfo) getIntent().getExtras()
                .getSerializable("RECHARGE_ORDER");
        if (rechargeOrder == null) {
            finish();
            return;
        }

        // The refund button shows only when isDrawback is true. State 4 below hides it again
        // whatever this step chose.
        if (!rechargeOrder.isDrawback()) {
            retry_money.setVisibility(View.GONE);
        } else {
            retry_money.setVisibility(View.VISIBLE);
        }
        // These five card types get their own failure tip. Later state branches can overwrite it,
        // and states 2 and 3 always do, so it survives only in states 0, 1 and 4 when no card-type
        // branch there sets result_text_tips.
        if (rechargeOrder.getOrderSztType() == CardTypeEnum.SHARKEY_CARD.getCardType() || rechargeOrder.getOrderSztType() == CardTypeEnum.SHUASHUA_CARD.getCardType()||rechargeOrder.getOrderSztType() == CardTypeEnum.TIGER_FISH_CARD.getCardType()||
                rechargeOrder.getOrderSztType()==CardTypeEnum.JIEDE_CARD.getCardType()||rechargeOrder.getOrderSztType()==CardTypeEnum.STARWRIST_CARD.getCardType()){
            result_text_tips.setText(getString(R.string.toast_recharge_sharkey_fail_tx));
        }


        //重试
        if (rechargeOrder.getResultState() == 2) {

            // State 2 uses the same over-money tip and button text for every card type and leaves
            // the base tip visible.
            result_error_code.setText(rechargeOrder
                    .getResultErrorCode());
            result_text_tips_base
                    .setText(getText(R.string.hint_text_recharge_result_retry_base));
            result_text_tips
                    .setText(getText(R.string.hint_text_recharge_result_retry_tips_over_money));
            result_btn
                    .setText(getText(R.string.hint_text_recharge_result_retry_btn_over_money));

        }
        if (rechargeOrder.getResultState() == 1) {

            // 显示重试或退款布局
            result_error_code.setText(rechargeOrder
                    .getResultErrorCode());
            // The retry type is stored on the order itself, so it travels with the order when the
            // result button forwards it. State 4 stores 03 instead, and states 0, 2 and 3 leave it
            // untouched.
            rechargeOrder.setRetryType("00");
            // If no card-type branch matches, only the error code changes and the tip and button
            // keep whatever text they already hold.
            if (rechargeOrder.getOrderSztType() == CardTypeEnum.NORMAL_CARD
                    .getCardType()) {
                result_text_tips_base.setVisibility(View.GONE);
                result_text_tips
                        .setText(getText(R.string.hint_text_recharge_result_retry_tips));
                result_btn
                        .setText(getText(R.string.hint_text_recharge_result_retry_btn));


            } else if (rechargeOrder.getOrderSztType() == CardTypeEnum.TELECOM_MOBILE_CARD
                    .getCardType()
                    || rechargeOrder.getOrderSztType() == CardTypeEnum.UNICOM_MOBILE_CARD
                    .getCardType()||rechargeOrder.getOrderSztType()==CardTypeEnum.CHINA_MOBILE_CARD.getCardType()) {

                result_text_tips_base.setVisibility(View.GONE);
                result_text_tips
                        .setText(getText(R.string.hint_text_recharge_result_retry_phone_tips));

                result_btn
                        .setText(getText(R.string.hint_text_recharge_result_retry_btn));
            } else if (rechargeOrder.getOrderSztType() == CardTypeEnum.INSIDE_SKY_CARD
                    .getCardType()) {
                // A value of 1 gets the card-opening title and texts, with the base tip kept
                // visible. Any other value gets exactly the texts of the mobile-card branch above.
                skyOperateType = rechargeOrder.getSkyOperateType();
                if (skyOperateType == 1) {

                    setTitleRes(R.string.opening_sky_card_title);
                    result_text_tips_base.setText(getText(R.string.hint_text_open_result_retry_base));
                    result_text_tips
                            .setText(getText(R.string.hint_text_open_result_retry_phone_tips));
                    result_btn
                            .setText(getText(R.string.hint_text_recharge_result_retry_btn));
                } else {
                    result_text_tips_base.setVisibility(View.GONE);
                    result_text_tips
                            .setText(getText(R.string.hint_text_recharge_result_retry_phone_tips));
                    result_btn
                            .setText(getText(R.string.hint_text_recharge_result_retry_btn));
                }
            }
        }
        // State 3 hides the base tip and shows the over-time tip, but reuses the over-money button
        // text from state 2.
        if (rechargeOrder.getResultState() == 3) {
            result_text_tips_base.setVisibility(View.GONE);
            result_error_code.setText(rechargeOrder
                    .getResultErrorCode());
            result_text_tips
                    .setText(getText(R.string.hint_text_recharge_result_retry_tips_over_time));
            result_btn
                    .setText(getText(R.string.hint_text_recharge_result_retry_btn_over_money));

        }
        // State 4 always hides the refund button, even when isDrawback made it visible above. The
        // button offers a check instead of a retry.
        if (rechargeOrder.getResultState() == 4) {

            retry_money.setVisibility(View.GONE);
            result_error_code.setText(rechargeOrder
                    .getResultErrorCode());
            rechargeOrder.setRetryType("03");
            if (rechargeOrder.getOrderSztType() == CardTypeEnum.NORMAL_CARD
                    .getCardType()) {

                result_text_tips_base
                        .setText(getText(R.string.hint_text_recharge_result_error_base));
                result_text_tips
                        .setText(getText(R.string.hint_text_recharge_result_retry_tips));
                result_btn
                        .setText(getText(R.string.hint_text_recharge_result_retry_check));

            } else if (rechargeOrder.getOrderSztType() == CardTypeEnum.TELECOM_MOBILE_CARD
                    .getCardType()
                    || rechargeOrder.getOrderSztType() == CardTypeEnum.UNICOM_MOBILE_CARD
                    .getCardType()) {

                // In this state only the telecom and unicom types share the phone-card branch.
                result_text_tips_base
                        .setText(getText(R.string.hint_text_recharge_result_error_base));
                result_text_tips
                        .setText(getText(R.string.hint_text_recharge_result_retry_phone_tips));
                result_btn
                        .setText(getText(R.string.hint_text_recharge_result_retry_check));

            } else if (rechargeOrder.getOrderSztType() == CardTypeEnum.INSIDE_SKY_CARD
                    .getCardType()) {
                // As in state 1, a value of 1 switches to the card-opening texts, though the title
                // is left unchanged here.
                skyOperateType = rechargeOrder.getSkyOperateType();
                if (skyOperateType == 1) {

                    result_text_tips_base
                            .setText(getText(R.string.hint_text_open_result_error_base));
                    result_text_tips
                            .setText(getText(R.string.hint_text_open_result_retry_phone_tips));
                    result_btn
                            .setText(getText(R.string.hint_text_open_result_retry_check));
                } else {
                    result_text_tips_base
                            .setText(getText(R.string.hint_text_recharge_result_error_base));
                    result_text_tips
                            .setText(getText(R.string.hint_text_recharge_result_retry_phone_tips));
                    result_btn
                            .setText(getText(R.string.hint_text_recharge_result_retry_check));
                }

            }


        }

        // State 0 fills in the tips but hides the result button at the end, so onViewClicked never
        // receives a result-button click in this state.
        if (rechargeOrder.getResultState() == 0) {
            result_error_code.setText(rechargeOrder
                    .getResultErrorCode());
            if (rechargeOrder.getOrderSztType() == CardTypeEnum.NORMAL_CARD
                    .getCardType()) {

                result_text_tips_base
                        .setText(getText(R.string.hint_text_recharge_result_retry_base));
                result_text_tips
                        .setText(getText(R.string.hint_text_recharge_result_retry_tips));
            } else if (rechargeOrder.getOrderSztType() == CardTypeEnum.TELECOM_MOBILE_CARD
                    .getCardType()
                    || rechargeOrder.getOrderSztType() == CardTypeEnum.UNICOM_MOBILE_CARD
                    .getCardType()) {
                result_text_tips_base
                        .setText(getText(R.string.hint_text_recharge_result_retry_base));
                result_text_tips
                        .setText(getText(R.string.hint_text_recharge_result_retry_phone_tips));

            } else if (rechargeOrder.getOrderSztType() == CardTypeEnum.INSIDE_SKY_CARD
                    .getCardType()) {
                skyOperateType = rechargeOrder.getSkyOperateType();
                if (skyOperateType == 1) {

                    result_text_tips_base
                            .setText(getText(R.string.hint_text_open_result_retry_base));
                    result_text_tips
                            .setText(getText(R.string.hint_text_open_result_retry_phone_tips));

                } else {
                    result_text_tips_base
                            .setText(getText(R.string.hint_text_recharge_result_retry_base));
                    result_text_tips
                            .setText(getText(R.string.hint_text_recharge_result_retry_phone_tips));
                }

            }

            result_btn.setVisibility(View.GONE);

        }


    }

    /**
     * These lifecycle overrides only delegate to the base activity.
     */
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

    /**
     * Broadcasts RECHARGE_TAG with the order's card type so any receiver registered for that
     * action learns which card type failed, then closes this screen.
     */
    public void BackClick(View v) {
        Intent sendIntent = new Intent("RECHARGE_TAG");
        sendIntent.putExtra("CARD_TYPE", rechargeOrder.getOrderSztType());
        sendBroadcast(sendIntent);

        finish();
    }


    /**
     * 跳转到读卡界面
     */
    private void ToReadCard() {
        // Chooses the screen by card type. The three mobile-card types share the SWP screen,
        // TOOTH_CARD goes to BleToolsRechargeQureyActivity and INSIDE_SKY_CARD goes to the ESE
        // screen.
        int cardType = rechargeOrder.getOrderSztType();
        Intent it = null;
        if (cardType == CardTypeEnum.NORMAL_CARD.getCardType()) {
            it = new Intent(mContext, RechargeCommonCardActivity.class);
        } else if (cardType == CardTypeEnum.TELECOM_MOBILE_CARD.getCardType()
                || cardType == CardTypeEnum.UNICOM_MOBILE_CARD.getCardType()||cardType == CardTypeEnum.CHINA_MOBILE_CARD.getCardType()) {
            it = new Intent(mContext, RechargeSwpCardActivity.class);
        } else if (cardType == CardTypeEnum.TOOTH_CARD
                .getCardType()) {

            it = new Intent(mContext, BleToolsRechargeQureyActivity.class);
        } else if (cardType == CardTypeEnum.INSIDE_SKY_CARD.getCardType()) {
            it = new Intent(mContext, RechargeEseCardActivity.class);

        } else {
            // Any other card type returns without navigating, so the user stays on this screen.
            return;
        }

        Bundle bundle = new Bundle();
        // The order is passed on under the key init reads, including any retry type set there.
        bundle.putSerializable("RECHARGE_ORDER", rechargeOrder);
        it.putExtras(bundle);
        startActivity(it);
        // Finishing after the start means pressing back on the card screen does not return here.
        finish();
    }

    /**
     * Builds a refund request from the stored phone number, user token and this order's number,
     * then submits it through the order API.
     */
    private void OrderDrawback() {
        RequestBeanOrder reqBean = new RequestBeanOrder();
        // Called before the static phoneNum and userToken fields are copied into the request.
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setOrderNo(rechargeOrder.getOrderNumber());
        // The body is the string GsonUitl.getSignString returns for the bean, sent with a UTF-8
        // JSON media type.
        String json = GsonUitl.getSignString(reqBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> baseCallModelObservable = ApiFactory.getOrderApi().OrderDrawback(requestBody);
        // bindToLifecycle, from the base activity, ties the subscription to this activity's
        // lifecycle.
        baseCallModelObservable.compose(bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        // On success the user sees a confirmation toast and the screen closes.
                        ToastUtil.showShort("退款申请成功", RechargeResultFailureActivity.this);
                        RechargeResultFailureActivity.this.finish();
                    }

                    @Override
                    public void onFail(String message) {
                        // On failure the server message is shown and the screen stays open, so the
                        // refund can be tried again.
                        ToastUtil.showShort(message);
                    }

                    // The auto-login and error callbacks take no action here.
                    @Override
                    public void onAutoLogin() {

                    }

                    @Override
                    public void onError() {

                    }
                });


    }

    /**
     * The refund request is sent only when the user presses the dialog's confirm button.
     */
    private void showEnsureDialog() {

        TwoButtonTipsDialog twoButtonTipsDialog = new TwoButtonTipsDialog(this, R.style.guideDialog, "提示", " 是否确定退款？", getString(R.string.ensure), new TwoButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {
                OrderDrawback();
            }
        });
        twoButtonTipsDialog.show();
    }
    /**
     * Both buttons route here through the view binding. The view id decides which action runs.
     */
    @OnClick({R.id.retry_money, R.id.result_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.retry_money:

                showEnsureDialog();
                break;
            case R.id.result_btn:

                // States 1 to 4 all open the card-reading screen. State 0, where the button is
                // hidden, and any other value do nothing.
                switch (rechargeOrder.getResultState()) {
                    case 1:
                        ToReadCard();
                        break;

                    case 2:
                        ToReadCard();
                        break;
                    case 3:
                        ToReadCard();
                        break;
                    case 4:
                        ToReadCard();
                        break;

                }


                break;
        }
    }
}
