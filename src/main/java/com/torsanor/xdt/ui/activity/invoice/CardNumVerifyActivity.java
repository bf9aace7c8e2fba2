/*
 * Verifies a card against a charge date and an image captcha, then returns the card number to the
 * caller. init attaches the same watcher logic to all three inputs, and loads a captcha image
 * through getVerify, which the captcha image also calls again when tapped. The date picker fills
 * rechargeDate, and the submit button is enabled only while all three inputs are non-empty. submit
 * posts the values; on success it hands the card number back under Verify_card_num with RESULT_OK.
 * Server failures from either request are shown in a one-button dialog.
 */
package com.torsanor.xdt.ui.activity.invoice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.RequestBeanBase;
import com.torsanor.xdt.model.invoice.RequestBeanInvoiceBindCard;
import com.torsanor.xdt.ui.activity.card.LossOfCardDetailsActivity;
import com.torsanor.xdt.ui.dialog.MyDatePickerDialog;
import com.torsanor.xdt.ui.dialog.OneButtonTipsDialog;
import com.torsanor.xdt.ui.view.ClearEditText;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.DateTimeUtil;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ImageLoadingUtils;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.ToolsUtil;

import io.reactivex.Observable;

import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * 卡号校验
 */
public class CardNumVerifyActivity extends BaseActivity {


    @BindView(R.id.et_card_num)
    ClearEditText etCardNum;
    @BindView(R.id.data_pick)
    ImageView dataPick;
    @BindView(R.id.et_auth_code)
    ClearEditText etAuthCode;
    @BindView(R.id.auth_img)
    ImageView authImg;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.date_from)
    RelativeLayout dateFrom;
    @BindView(R.id.recharge_date)
    TextView rechargeDate;

    /**
     * Captured once in init, so the picker always opens on that day rather than the last date
     * picked.
     */
    private Calendar calendar;//日历对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_num_verify);
        ButterKnife.bind(this);
        setTitleText("卡号校验");

        init();
    }

    private void init(){
        // Each field gets its own TextChange, but every instance rechecks all three fields, so
        // editing any one updates the button.
        etCardNum.addTextChangedListener(new TextChange());
        rechargeDate.addTextChangedListener(new TextChange());
        etAuthCode.addTextChangedListener(new TextChange());

        calendar = Calendar.getInstance();

        // A captcha is fetched as soon as the screen opens, since submit needs its code.
        getVerify();
    }

    @OnClick({R.id.auth_img, R.id.data_pick, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.auth_img:
                getVerify();
                break;
            case R.id.data_pick:
                selectDate();
                break;
            case R.id.submit_btn:
                submit();
                break;
        }
    }

    /**
     * The reply is a JSON string whose picfilePath holds the captcha image URL. The image is
     * replaced only when both the reply and the URL are non-empty.
     */
    public void getVerify() {
        RequestBeanBase requestBean = new RequestBeanBase();
        requestBean.setMobile(AppSaveConfig.phoneNum);
        requestBean.setToken(AppSaveConfig.userToken);
        String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getInvoiceApi().getXdtCardNoVerifyCode(body);
        observable.compose(this.bindToLifecycle()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>(mContext) {
            @Override
            public void onSucess(String data) {
                if (StringUtil.isNotEmpty(data)) {
                    String imgUrl = ToolsUtil.stringToJSONObject(data).optString("picfilePath");
                    if (StringUtil.isNotEmpty(imgUrl)) {
                        ImageLoadingUtils.loadImage(mContext, imgUrl, authImg);
                    }
                }
            }

            @Override
            public void onFail(String message) {
                showErrorDialog(message);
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
     * The locals are final so the success callback can return the exact card number that was
     * submitted.
     */
    public void submit() {
        final RequestBeanInvoiceBindCard requestBean = new RequestBeanInvoiceBindCard();
        final String editText = etCardNum.getText().toString().trim();
        final String editData = rechargeDate.getText().toString().trim();
        final String editVerify = etAuthCode.getText().toString().trim();

        requestBean.setMobile(AppSaveConfig.phoneNum);
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setCardNo(editText);
        requestBean.setChargeDate(editData);
        requestBean.setVerifyCode(editVerify);

        String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getInvoiceApi().xdtCardNoVerify(body);
        observable.compose(this.bindToLifecycle()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>(mContext) {
            @Override
            public void onSucess(String data) {
                ToastUtil.showShort("校验成功");
                // The launching intent is reused, so its original extras go back along with
                // Verify_card_num.
                Intent intent = getIntent();
                intent.putExtra("Verify_card_num",editText);
                setResult(RESULT_OK, intent);

                finish();
            }

            @Override
            public void onFail(String message) {
                showErrorDialog(message);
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
     * Shows msg with a single acknowledgment button whose callback does nothing further.
     */
    private void showErrorDialog(String msg) {
        OneButtonTipsDialog dialog = new OneButtonTipsDialog(this, R.style
                .guideDialog, msg, "提示", "我知道了", new OneButtonTipsDialog
                .BtnCallBack() {
            @Override
            public void buttonEvent() {

            }
        });
        dialog.show();
    }
    private void toDetails(String recordId) {
        Intent intent = new Intent(mContext, LossOfCardDetailsActivity.class);
        intent.putExtra("recordId", recordId);
        startActivity(intent);
    }
    //提交按钮状态更新
    private void setLoginBtn(boolean enable) {
        if (enable) { // 可点击
            submitBtn.setBackgroundResource(R.drawable.selector_base_blue_btn);
            submitBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            submitBtn.setBackgroundResource(R.drawable.corner_round_base_btn_disabled);
            submitBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_btn_text_gray));
        }
        // Background, text colour and enabled state change together, so the button's look always
        // matches whether it accepts clicks.
        submitBtn.setEnabled(enable);
    }
    public void selectDate() {
        MyDatePickerDialog dialog;

        // The listener is null because the positive button is set separately below, and the picker
        // opens on the date held by calendar.
        dialog = new MyDatePickerDialog(mContext,
                AlertDialog.THEME_HOLO_LIGHT, null, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        final DatePicker datePicker = dialog.getDatePicker();
        datePicker.setCalendarViewShown(false);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setTitle("请选择开票日期");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // DatePicker months are zero-based, so one is added, and %02d pads single digits:
                // month index 0 becomes 01 and day 7 becomes 07, giving a yyyyMMdd string.
                StringBuffer sb = new StringBuffer();
                sb.append(String.format("%d%02d%02d", datePicker.getYear(),
                        (datePicker.getMonth() + 1), datePicker.getDayOfMonth()));

                String startDate = sb.toString();
                String nowTime = DateTimeUtil.getNowTime("yyyyMMdd");
                // When compareDate returns -1 for today and the picked date, the choice is
                // rejected with a toast and rechargeDate keeps its old value. Otherwise the date
                // is shown as formatted by strToDateFormat.
                if (DateTimeUtil.compareDate(nowTime, startDate) == -1) {
                    ToastUtil.showShort("请选择正确的开票日期");
                } else {
                    rechargeDate.setText(DateTimeUtil.strToDateFormat(startDate));
                }
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Enables submit once all three fields have text. The disable branch runs only while
            // the button is enabled, so an already disabled button is not reset on every
            // keystroke.
            if (etCardNum.length() > 0 && rechargeDate.length() > 0 && etAuthCode.length() > 0) {
                setLoginBtn(true);
            } else if (submitBtn.isEnabled()) {
                setLoginBtn(false);
            }
        }
    }

}
