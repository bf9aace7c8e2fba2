/*
 * Runs the screen for cancelling the QR-code ride service and requesting a refund, either by the
 * default route or to a bank account entered by the user. The radio group sets refundType and
 * shows or hides the bank fields. Submitting checks the bank fields only for the bank route, then
 * asks for confirmation in a dialog. Only after the user confirms is a signed JSON request posted.
 * On success it opens the result screen and closes with RESULT_OK.
 */
package com.torsanor.xdt.ui.activity.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.qrcode.RequestBeanQRCodeBack;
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
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class BackTaxActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.id_card_no)
    EditText idCardNo;
    @BindView(R.id.bank)
    EditText bank;
    @BindView(R.id.bank_detail)
    EditText bankDetail;
    @BindView(R.id.bank_card_no)
    EditText bankCardNo;
    @BindView(R.id.bank_layout)
    LinearLayout bankLayout;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.activity_back_tax)
    LinearLayout activityBackTax;

    /**
     * Refund route code sent to the server. "3" needs no bank details and "2" needs all five bank
     * fields; it starts as "3", so nothing is checked until the bank option is picked.
     */
    private String refundType = "3";

    /**
     * Set by submitClick only on the bank route and read later by reBack, so the request holds the
     * values captured when submit was pressed, not any edits made while the dialog is open.
     */
    private String payeeName;
    private String payeeBank;
    private String payeeAccountNo;
    private String payeeAccountBank;
    private String idNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_tax);
        ButterKnife.bind(this);
        mustLogin = true;
        setTitleText("注销退款");
        // Any other checked id leaves refundType and the bank section as they are.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.button_pt:
                        refundType = "3";
                        bankLayout.setVisibility(View.GONE);
                        break;
                    case R.id.button_bank:
                        refundType = "2";
                        bankLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * On the bank route, the fields are trimmed, then checked in screen order: name, ID number,
     * bank, branch, card number. The first empty one shows a toast and stops the submit. On the
     * "3" route it goes straight to the confirmation dialog.
     */
    public void submitClick() {
        if (refundType.equals("2")) {
            payeeName = name.getText().toString().trim();
            payeeBank = bank.getText().toString().trim();
            payeeAccountNo = bankCardNo.getText().toString().trim();
            payeeAccountBank = bankDetail.getText().toString().trim();
            idNo = idCardNo.getText().toString().trim();
            if (StringUtil.isEmpty(payeeName)) {
                ToastUtil.showShort("请输入姓名");
                return;
            }
            if (StringUtil.isEmpty(idNo)) {
                ToastUtil.showShort("请输入身份证号码");
                return;
            }


            if (StringUtil.isEmpty(payeeBank)) {
                ToastUtil.showShort("请输入开户银行");
                return;
            }

            if (StringUtil.isEmpty(payeeAccountBank)) {
                ToastUtil.showShort("请输入支行名称");
                return;
            }

            if (StringUtil.isEmpty(payeeAccountNo)) {
                ToastUtil.showShort("请输入银行卡号");
                return;
            }

        }
        // Nothing is sent here; the request goes out only when the user confirms in the dialog.
        showEnsureBackDialog();

    }

    /**
     * The confirm button's callback is the only path to reBack, so every submit needs an explicit
     * confirmation.
     */
    private void showEnsureBackDialog() {
        TwoButtonTipsDialog dialog = new TwoButtonTipsDialog(BackTaxActivity.this, R.style.guideDialog, "提示", "是否确认注销二维码乘车业务？",
                getString(R.string.ensure), new TwoButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {
                reBack();
            }
        });
        dialog.show();
    }

    /**
     * Builds the request from the openId, phone and token saved at login, plus the fixed channel
     * code. The payee fields are added only when refundType is "2", so values left over from an
     * earlier bank choice are not sent after switching back to "3".
     */
    private void reBack() {
        RequestBeanQRCodeBack requestBean = new RequestBeanQRCodeBack();
        requestBean.setOpenId(AppSaveConfig.openId);
        requestBean.setRefundType(refundType);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setChannelNo("PENGTAO");
        if (refundType.equals("2")) {
            requestBean.setPayeeName(payeeName);
            requestBean.setPayeeBank(payeeBank);
            requestBean.setIdCardNo(idNo);
            requestBean.setPayeeAccountBank(payeeAccountBank);
            requestBean.setPayeeAccountNo(payeeAccountNo);
        }
        // The request is turned into signed JSON before it is wrapped as a UTF-8 JSON body. The
        // phone number is also passed as its own argument to the API call.
        String json = GsonUitl.getSignString(requestBean);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().qrcodeBack(AppSaveConfig.phoneNum, body);

        // bindToLifecycle ties the subscription to this activity's lifecycle, and
        // RxSchedulers.compose sets the threads before the observer runs its UI callbacks.
        observable.compose(this.bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        // The result screen is started first, then RESULT_OK is set for the caller
                        // before this screen closes.
                        Intent intent = new Intent(mContext, QrCodeResultActivity.class);
                        startActivity(intent);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFail(String message) {
                        // The user stays on the form, with inputs kept, so they can retry.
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


    public void backClick(View v) {
        finish();
    }

    /**
     * Closes the screen directly, without confirmation, even when fields are filled in.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Runs through the binding's debouncing listener, so quick repeated taps do not open several
     * dialogs.
     */
    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        submitClick();
    }
}
