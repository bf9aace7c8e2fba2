/*
 * Lets a logged-in user apply to refund their account balance. onCreate shows the balance passed
 * in through the "be_money" extra and calls getData, which asks the QR code API for the refundable
 * sum. It displays that sum and hides back_btn when the sum is empty or zero. Tapping back_btn
 * calls backAccountMoney; on success this returns RESULT_OK with a goto_type extra to the caller
 * and closes the screen. back_layout opens the refund detail list, and tv_right opens a web page
 * with the refund explanation.
 */
package com.torsanor.xdt.ui.activity.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.global.ConstantURL;
import com.torsanor.xdt.model.qrcode.RequestBeanQRBase;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;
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

/**
 * 账户退款
 */
public class BackAccountActivity extends BaseActivity {
    @BindView(R.id.account_money_tv)
    TextView accountMoneyTv;
    @BindView(R.id.back_money_tv)
    TextView backMoneyTv;
    @BindView(R.id.back_btn)
    Button backBtn;
    @BindView(R.id.back_layout)
    RelativeLayout backLayout;
    @BindView(R.id.button_zfb)
    RadioButton buttonZfb;
    @BindView(R.id.button_wx)
    RadioButton buttonWx;
    @BindView(R.id.button_yzf)
    RadioButton buttonYzf;
    @BindView(R.id.button_qq)
    RadioButton buttonQq;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private int thirdparty=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_account);
        ButterKnife.bind(this);
        mustLogin = true;
        setTitleText("申请余额退款");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("退款说明");
        radioGroup.check(R.id.button_zfb);
        // Defaults to 0 when the caller passes no "be_money" extra; the value is formatted with
        // AmountUtils.changeF2Y before display.
        long accountMoney = getIntent().getLongExtra("be_money",0);
        accountMoneyTv.setText("￥" + AmountUtils.changeF2Y(accountMoney));
        getData();
    }

    /**
     * Posts the stored token, phone number and member id to getRefundMoneySum; the reply is the
     * refundable sum as a string.
     */
    private void getData() {
        RequestBeanQRBase requestBeanQRBase = new RequestBeanQRBase();
        requestBeanQRBase.setMobile(AppSaveConfig.phoneNum);
        requestBeanQRBase.setToken(AppSaveConfig.userToken);
        requestBeanQRBase.setMemberId(AppSaveConfig.userID + "");
        requestBeanQRBase.setMobile(AppSaveConfig.phoneNum);
        String json = GsonUitl.getSignString(requestBeanQRBase);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().getRefundMoneySum(AppSaveConfig.phoneNum, body);
        observable
                .compose(bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        // A non-empty reply must be an integer string, because Long.valueOf throws
                        // on anything else, such as a decimal.
                        if (StringUtil.isNotEmpty(data)) {
                            long money = Long.valueOf(data);
                            backMoneyTv.setText("￥" + AmountUtils.changeF2Y(money));
                            // Only a zero sum hides the refund button; any other value leaves it
                            // as the layout declares it.
                            if (money == 0) {
                                backBtn.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty reply is shown as zero, and the button is hidden so no
                            // refund can be requested.
                            backMoneyTv.setText("￥0");
                            backBtn.setVisibility(View.GONE);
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
     * Posts the user's stored credentials to refundAccountMoney; the screen closes only on
     * success, while failures show a message or do nothing.
     */
    private void backAccountMoney() {
        RequestBeanQRBase requestBeanQRBase = new RequestBeanQRBase();
        requestBeanQRBase.setMobile(AppSaveConfig.phoneNum);
        requestBeanQRBase.setToken(AppSaveConfig.userToken);
        requestBeanQRBase.setMemberId(AppSaveConfig.userID + "");
        String json = GsonUitl.getSignString(requestBeanQRBase);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().refundAccountMoney(AppSaveConfig.phoneNum, body);
        observable
                .compose(bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        ToastUtil.showShort("退款请求成功发出");
                        // Reuses the launching intent, so the caller gets its own extras back plus
                        // goto_type, which identifies this screen as the one that finished.
                        Intent intent = getIntent();
                        intent.putExtra("goto_type", "BackAccountActivity");
                        setResult(RESULT_OK, intent);
                        finish();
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
     * One handler serves all three ids and picks the action from the clicked view's id.
     */
    @OnClick({R.id.back_btn, R.id.back_layout, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                backAccountMoney();
                break;
            case R.id.back_layout:
                //账户退款详情
                Intent intent = new Intent(mContext, AccountRefundDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_right://退款说明
                Intent it = new Intent(mContext, WebViewActivity.class);
                it.putExtra("web_url", ConstantURL.ACCOUNT_BACK_MONEY_URL);
                startActivity(it);
                break;
        }
    }
}
