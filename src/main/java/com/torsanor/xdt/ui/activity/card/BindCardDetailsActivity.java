/*
 * Shows a card read on the previous screen and lets the user register it to their account.
 * onCreate binds the views, init takes the CardInfoBase from the "CARD" intent extra, and
 * refreshView chooses the prepaid or the normal layout through isAdvanceCard, which also fills the
 * two amount fields and sets bindCardType. The bind button calls bindCard, which reads
 * bindCardType and mCardInfo, so refreshView must have run before any click. A successful bind
 * returns BindCardHomeActivity.resultCode, which makes BindCardHomeActivity close as well.
 */
package com.torsanor.xdt.ui.activity.card;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.alberio.order.client.emuns.CardTypeEnum;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.card.CardInfoAdvance;
import com.torsanor.xdt.model.card.CardInfoBase;
import com.torsanor.xdt.model.invoice.RequestBeanBindCard;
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
import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;
import szt.uniriho.com.isztlibrary.view.ProgressHUD;

/**
 * 绑定已验卡片
 */
public class BindCardDetailsActivity extends BaseActivity {

    @BindView(R.id.icon_card)
    ImageView          iconCard;
    @BindView(R.id.card_type)
    TextView           cardType;
    @BindView(R.id.card_num)
    TextView           cardNum;
    @BindView(R.id.card_money)
    TextView           cardMoney;
    @BindView(R.id.card_min_amount)
    TextView           cardMinAmount;
    @BindView(R.id.card_auto_recharge_consume)
    TextView           cardAutoRechargeConsume;
    @BindView(R.id.advance_card_info)
    LinearLayout       advanceCardInfo;
    @BindView(R.id.bind_btn)
    Button             bindBtn;
    /**
     * Card passed in by the launching activity; every displayed value and every request field
     * below is read from it.
     */
    private CardInfoBase mCardInfo;
    private ProgressHUD progressDialog = null;
    /**
     * Both amount strings are set only as a side effect of isAdvanceCard, and they stay null when
     * the card carries no advance info.
     */
    private String     rechargeMinAmount;
    private String     autoRechargeConsume;

    /**
     * Starts as the normal-card type and is overwritten in refreshView, so bindCard acts on the
     * type that is actually displayed.
     */
    private int        bindCardType    = CardTypeEnum.NORMAL_CARD.getCardType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card_details);
        ButterKnife.bind(this);
        init();
        refreshView();
    }

    private void init() {
        setTitleRes(R.string.card_detail);
        // The "CARD" key must match the one BindCardHomeActivity uses when it launches this
        // screen.
        mCardInfo = (CardInfoBase) getIntent().getSerializableExtra("CARD");

    }


    private void refreshView() {
        cardNum.setText(getString(R.string.hint_text_card_num, mCardInfo.getCardNo()));
        // isAdvanceCard has to run before the two amount lines below, because it is the call that
        // loads rechargeMinAmount and autoRechargeConsume.
        if (isAdvanceCard()) {//预付费卡
            cardType.setText(CardTypeEnum.getLable(CardTypeEnum.PREPAID_CARD.getCardType()));
            bindCardType = CardTypeEnum.PREPAID_CARD.getCardType();
            cardMoney.setVisibility(View.GONE);
            advanceCardInfo.setVisibility(View.VISIBLE);

            // Each amount is passed through AmountUtils.changeF2Y, suffixed with 元 and rendered
            // through Html.fromHtml, so markup in the formatted string resource takes effect.
            cardAutoRechargeConsume.setText(Html
                    .fromHtml(getString(R.string.hint_text_card_auto_recharge_consume, AmountUtils.changeF2Y(autoRechargeConsume) + "元")));
            cardMinAmount.setText(Html
                    .fromHtml(getString(R.string.hint_text_card_recharge_min_amount, AmountUtils.changeF2Y(rechargeMinAmount) + "元")));
        } else {//普通卡
            bindCardType = CardTypeEnum.NORMAL_CARD.getCardType();
            cardMoney.setVisibility(View.VISIBLE);
            advanceCardInfo.setVisibility(View.GONE);
            // The label comes from the card's own type value, which BindCardHomeActivity sets to
            // the normal-card type before it launches this screen.
            cardType.setText(CardTypeEnum.getLable(Integer.valueOf(mCardInfo.getCardType())));
            cardMoney.setText(Html.fromHtml(
                    getString(R.string.hint_text_card_money,
                            AmountUtils.changeF2Y(mCardInfo.getOverMoney()) + "元")));
        }
    }

    /**
     * 登记绑卡
     */
    private void bindCard() {
        // Prepaid cards are not bound here; the user only gets a toast that points to another
        // page.
        if (bindCardType == CardTypeEnum.PREPAID_CARD.getCardType()) {
            ToastUtil.showShort("请到夏都通后付卡页面校验身份绑定。",mContext);
        } else {
            RequestBeanBindCard reqBean = new RequestBeanBindCard();
            reqBean.setMobile(AppSaveConfig.phoneNum);
            reqBean.setToken(AppSaveConfig.userToken);
            reqBean.setCardNo(mCardInfo.getCardNo());
            reqBean.setCardMoney(mCardInfo.getOverMoney());
            reqBean.setCardCode(mCardInfo.getCardCode());
            // The type is sent as text, built by concatenating the CardTypeEnum int with an empty
            // string.
            reqBean.setCardType("" + bindCardType);
            reqBean.setCardStatus("1");
            // The bean is turned into a string by GsonUitl.getSignString and posted as the
            // application/json request body.
            String json = GsonUitl.getSignString(reqBean);
            RequestBody body = RequestBody
                    .create(MediaType.parse("application/json; charset=utf-8"), json);

            Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().bindMySzt(body);
            // bindToLifecycle ties the subscription to this activity's lifecycle, and
            // RxSchedulers.compose() is applied after it.
            observable
                    .compose(bindToLifecycle())
                    .compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver<String>(mContext) {
                        @Override
                        public void onSucess(String data) {
                            ToastUtil.showShort("绑卡成功", BindCardDetailsActivity.this);
                            // The broadcast carries only an action string, so any receiver
                            // registered for that action learns that a card was bound.
                            Intent intentBroad = new Intent("com.uniriho.szt.activity.account.MyCardActivity");
                            sendBroadcast(intentBroad);
                            // Result code 10 under request code 9 is exactly the pair
                            // BindCardHomeActivity.onActivityResult checks before it finishes, so
                            // both screens close after a bind.
                            setResult(BindCardHomeActivity.resultCode, getIntent());
                            finish();
                        }

                        @Override
                        public void onFail(String message) {
                            // The server's failure message is shown as it is, and the screen stays
                            // open so the user can try again.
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
    }

    /**
     * Returns true only when advance info exists, both amount strings are non-empty, and at least
     * one parses to a non-zero integer. Example: "0" and "500" give true, "0" and "0" give false,
     * and a missing string gives false without parsing. A non-numeric value makes Integer.parseInt
     * throw NumberFormatException. The two fields are assigned whenever advance info exists, even
     * when the result is false.
     */
    private boolean isAdvanceCard() {
        boolean isAdvance = false;
        CardInfoAdvance advance = mCardInfo.getCardInfoAdvance();

        if (advance != null) {
            rechargeMinAmount = advance.getRechargeMinAmount();
            autoRechargeConsume = advance.getAutoRechargeConsume();
            if (StringUtil.isNotEmpty(rechargeMinAmount) && StringUtil
                    .isNotEmpty(autoRechargeConsume)){
                if(Integer.parseInt(rechargeMinAmount) != 0 || Integer
                        .parseInt(autoRechargeConsume) != 0) {
                    isAdvance = true;
                }
            }
        }

        return isAdvance;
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


    /**
     * Clicks arrive through the debouncing listener that the ViewBinding attaches to bind_btn.
     */
    @OnClick(R.id.bind_btn)
    public void onViewClicked() {
        bindCard();
    }
}
