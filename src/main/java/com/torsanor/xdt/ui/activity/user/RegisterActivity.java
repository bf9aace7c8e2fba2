/*
 * Drives the account sign-up screen: the user enters a phone number, requests a verification code,
 * enters that code and a password, accepts the terms, and submits. The two agreement links open
 * WebViewActivity pages, and the code button starts a countdown once the server accepts a code
 * request. A successful registration is followed at once by a login request in the same Rx chain.
 * The login result is stored in AppSaveConfig's static fields, a login broadcast is sent, and
 * MainActivity is opened before this screen finishes. Every request is a signed JSON body built
 * from a RequestBeanUser.
 */
package com.torsanor.xdt.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.xdt.MainActivity;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.base.MyApplication;
import com.torsanor.xdt.global.Constant;
import com.torsanor.xdt.global.ConstantURL;
import com.torsanor.xdt.model.RequestBeanUser;
import com.torsanor.xdt.model.ResponseUser;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;
import com.torsanor.xdt.ui.dialog.TwoButtonTipsActivityDialog;
import com.torsanor.xdt.ui.view.ClearEditText;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.TimerTaskUtil;
import com.torsanor.xdt.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.StringUtil;
import szt.uniriho.com.isztlibrary.utils.SwapCode;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.btn_get_auth)
    Button btnGetAuth;
    @BindView(R.id.et_auth)
    ClearEditText etAuth;
    @BindView(R.id.et_pwd)
    ClearEditText etPwd;
    @BindView(R.id.register_btn)
    Button registerBtn;
    @BindView(R.id.agree_checkBox)
    CheckBox isAgree;
    @BindView(R.id.is_show)
    CheckBox isShow;

    /**
     * Sent as the captcha type both when requesting the code and when creating the member, so the
     * two calls refer to the same kind of code.
     */
    public static final String captchaType = "0";//0代表注册
    /**
     * Built once in init() and bound to btnGetAuth; started only after a code request succeeds,
     * and cancelled in onDestroy.
     */
    private TimerTaskUtil timerTaskUtil;
    /**
     * Starts at 0 and becomes 1 once the countdown first finishes, so the first code request sends
     * "0" and any request after a completed countdown sends "1". It is never reset to 0.
     */
    private int captchaSendFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        tvTitle.setText("注册");
        init();
    }

    @Override
    protected void onDestroy() {
        // init() always assigns timerTaskUtil, but the null check still covers the case where
        // onDestroy runs without init() having completed.
        if (timerTaskUtil != null) {
            timerTaskUtil.cancel();
        }
        super.onDestroy();
    }

    private void init() {
        // One watcher instance serves all three fields, because its check reads every field again
        // instead of using the Editable passed in.
        TextChange textChange = new TextChange();
        etPhone.addTextChangedListener(textChange);
        etAuth.addTextChangedListener(textChange);
        etPwd.addTextChangedListener(textChange);
        isShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Checked shows the password as plain text; unchecked masks it again.
                if (b) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //密码框光标在文字末尾
                CharSequence text = etPwd.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
            }
        });
        // The countdown is configured here but not started; setOnFinishBg and setOnFinishText set
        // what the button shows when the countdown ends.
        timerTaskUtil = new TimerTaskUtil(Constant.SHOW_GET_AUTH_CODE_TIME, 1000, btnGetAuth);
        timerTaskUtil.setOnFinishBg(R.drawable.corner_round_get_auth_bg);
        timerTaskUtil.setOnFinishText(getString(R.string.btn_text_get_auth_r));
        timerTaskUtil.setCallBack(new TimerTaskUtil.TimerCallBack() {
            @Override
            public void onTick() {

            }

            @Override
            public void onFinish() {
                // Marks every later code request as a resend.
                captchaSendFlag = 1;
            }
        });
        isAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Same rule as TextChange.afterTextChanged: phone, code and password must all be
                // non-empty and the agreement box checked. Here the new checked value b stands in
                // for isAgree.isChecked().
                if (etPhone.length() > 0 && etAuth.length() > 0 && etPwd.length() > 0 && b) {
                    registerBtn.setBackgroundResource(R.drawable.selector_base_blue_btn);
                    registerBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    registerBtn.setEnabled(true);
                } else if (registerBtn.isEnabled()) {
                    registerBtn.setBackgroundResource(R.drawable.corner_round_base_btn_disabled);
                    registerBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_btn_text_gray));
                    registerBtn.setEnabled(false);
                }
            }
        });
    }

    /**
     * R.id.tos and R.id.privacy have no bound fields; they are only click targets that open the
     * two agreement pages.
     */
    @OnClick({R.id.btn_get_auth, R.id.register_btn,R.id.tos,R.id.privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_auth:
                GetAuthEvent();
                break;
            case R.id.register_btn:
                SubmitClick();
                break;
            case R.id.tos:
                tosClick();
                break;
            case R.id.privacy:
                privacyClick();
                break;
            default:
                break;
        }
    }

    public void privacyClick() {
        Intent intentPrivacy = new Intent(this, WebViewActivity.class);
        // WebViewActivity reads the page address from the "web_url" extra; tosClick uses the same
        // key with a different address.
        intentPrivacy.putExtra("web_url", ConstantURL.PRIVACY_POLICY_URL);
        startActivity(intentPrivacy);
    }

    public void tosClick() {
        Intent intentPrivacy = new Intent(this, WebViewActivity.class);
        intentPrivacy.putExtra("web_url", ConstantURL.TOS_URL);
        startActivity(intentPrivacy);
    }

    /**
     * 验证码点击事件
     * 开始请求验证码
     */
    private void GetAuthEvent() {
        // The empty check trims the input but the format check below does not. For example, "   "
        // gets the empty-phone toast, while " 13" with a leading space reaches isMobileNumber as
        // typed.
        if (StringUtil.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtil.showShort(mContext, R.string.toast_phone_is_null);
            return;
        }
        if (!StringUtil.isMobileNumber(etPhone.getText().toString())) {
            ToastUtil.showShort(mContext, R.string.toast_phone_is_error);
            return;
        }
        RequestBeanUser loginB = new RequestBeanUser();
        loginB.setCaptchaType(captchaType);
        // The phone number is sent untrimmed, exactly as it passed the format check.
        loginB.setMobile(etPhone.getText().toString());
        loginB.setCaptchaSendFlag("" + captchaSendFlag);
        loginB.setVersion("" + AppConfig.getVersionCode(mContext));
        String json = GsonUitl.getSignString(loginB);
        //建立请求json的body
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"),
                        json);
        Observable<BaseCallModel<String>> observable = ApiFactory
                .getUserApi().getAuth(body);
        observable.compose(bindToLifecycle())//bindToLifecycle()是RxlifeCycle中rxActivity提供的方法,可绑定声明周期,防止在界面销毁.请求还继续执行的问题
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        ToastUtil.showShort(mContext, R.string.toast_get_auth_succeed);
                        // Clicks are turned off while the countdown runs, which keeps a second
                        // request from being sent before the countdown ends.
                        btnGetAuth.setClickable(false);
                        btnGetAuth.setBackgroundResource(R.drawable.corner_round_base_btn_disabled);
                        timerTaskUtil.start();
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

    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after any edit in any of the three fields and re-evaluates the whole form.
            // Clearing one field while the button is enabled turns it off again.
            if (etPhone.length() > 0 && etAuth.length() > 0 && etPwd.length() > 0 && isAgree.isChecked()) {
                registerBtn.setBackgroundResource(R.drawable.selector_base_blue_btn);
                registerBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                registerBtn.setEnabled(true);
            } else if (registerBtn.isEnabled()) {
                registerBtn.setBackgroundResource(R.drawable.corner_round_base_btn_disabled);
                registerBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_btn_text_gray));
                registerBtn.setEnabled(false);
            }
        }
    }

    /**
     * 校验手机号和密码的合法性
     * 组装参数发送请求
     */
    public void SubmitClick() {
        // Checks run in a fixed order and stop at the first failure. For example, the password
        // "abc12" is rejected by the length check before verifyPass is called, and the agreement
        // box is checked last.
        if (!StringUtil.isMobileNumber(etPhone.getText().toString())) {
            ToastUtil.showShort(mContext, R.string.toast_phone_is_error);
            return;
        } else if (etPwd.getText().toString().length() < 6) {
            ToastUtil.showShort(mContext, R.string.toast_pwd_is_short);
            return;
        } else if (!StringUtil.verifyPass(etPwd.getText().toString())) {
            ToastUtil.showShort(mContext, R.string.toast_pwd_is_error);
            return;
        } else if (!isAgree.isChecked()) {
            ToastUtil.showShort(mContext, R.string.toast_agreement_no_check);
            return;
        }
        RequestBeanUser pams = new RequestBeanUser();
        // Reloads the stored config so AppSaveConfig.userToken holds its saved value before it is
        // copied into the request.
        AppSaveConfig.readAppConfig();
        pams.setMobile(etPhone.getText().toString());
        // The password is never sent as typed: both this call and the login call below send the
        // SwapCode.MD5_XOR result of the same field.
        pams.setLoginPwd(SwapCode.MD5_XOR(etPwd.getText().toString()));
        pams.setCaptcha(etAuth.getText().toString());
        pams.setToken(AppSaveConfig.userToken);
        pams.setCaptchaType(captchaType);
        pams.setVersion("" + AppConfig.getVersionCode(mContext));
        String json = GsonUitl.getSignString(pams);
        //建立请求json的body
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory
                .getUserApi().createMemeber(body);
        // Binding to the lifecycle drops the result if the activity is destroyed while the
        // registration request is in flight.
        observable.compose(bindToLifecycle())
                .compose(RxSchedulers.compose())
                .doOnNext(new Consumer<BaseCallModel<String>>() {
                    @Override
                    public void accept(BaseCallModel<String> jsonObjectBaseCallModel) throws Exception {
                    }
                }).observeOn(Schedulers.io())
                .flatMap(new Function<BaseCallModel<String>, ObservableSource<BaseCallModel<ResponseUser>>>() {
                    @Override
                    public Observable<BaseCallModel<ResponseUser>> apply(BaseCallModel<String> jsonObjectBaseCallModel) throws Exception {
                        // Status 1 means the member was created, so a login request is built from
                        // the same phone and password and its Observable replaces the registration
                        // result.
                        if (jsonObjectBaseCallModel.status == 1) {
                            ToastUtil.showShort(mContext, R.string.toast_register_succeed);
                            RequestBeanUser loginB = new RequestBeanUser();
                            loginB.setLoginPwd(SwapCode.MD5_XOR(etPwd.getText().toString()));
                            loginB.setSysType("android");
                            loginB.setAppVersion("" + AppConfig.getVersionCode(mContext));
                            // Sends the OS version and phone model joined with ";" as one string.
                            loginB.setSysVersion(AppConfig.getOsVersion() + ";" + AppConfig.getPhoneModel());
                            // The intention value is "1" when AppConfig reports NFC on the device
                            // and "0" otherwise.
                            loginB.setIntention(AppConfig.hasNfc(mContext) ? "1" : "0");
                            loginB.setMobile(etPhone.getText().toString());
                            loginB.setVersion("" + AppConfig.getVersionCode(mContext));
                            String json = GsonUitl.getSignString(loginB);
                            //建立请求json的body
                            RequestBody body = RequestBody
                                    .create(MediaType.parse("application/json; charset=utf-8"),
                                            json);
                            return ApiFactory
                                    .getUserApi().login(body);
                        } else if (jsonObjectBaseCallModel.status == 0) {
                            ToastUtil.showShort(jsonObjectBaseCallModel.message);
                        }
                        return Observable.empty();

                    }
                })
                .subscribe(new BaseObserver<ResponseUser>(mContext) {

                               @Override
                               public void onNext(BaseCallModel<ResponseUser> responseUserBaseCallModel) {
                                   // Saves the token from the raw model before handing it to
                                   // BaseObserver's own onNext handling, so the new token is
                                   // persisted ahead of onSucess.
                                   AppSaveConfig.userToken = responseUserBaseCallModel.token;
                                   AppSaveConfig.saveAppConfig();
                                   super.onNext(responseUserBaseCallModel);
                               }

                               @Override
                               public void onSucess(ResponseUser data) {
                                   // The phone, member id and open id are written to the static
                                   // config and saved together with the token stored in onNext.
                                   AppSaveConfig.phoneNum = etPhone.getText().toString();
                                   AppSaveConfig.userID = data.getMemberId();
                                   AppSaveConfig.openId = data.getOpenId();
                                   AppSaveConfig.saveAppConfig();
                                   // Other registered receivers learn of the login through this
                                   // broadcast before the main screen opens.
                                   sendBroadcast(new Intent("com.uniriho.szt.login"));
                                   Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                                   // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in
                                   // the task back to the top and removes the screens above it.
                                   // finish() then closes this screen in either case.
                                   intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                   startActivity(intent);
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
                           }
                );
    }

    /**
     * Queries coupon counts for the member stored in AppSaveConfig, so the phone, token and user
     * id must already be saved, as onSucess does after login.
     */
    private void getVouchers() {
        RequestBeanUser reqBean = new RequestBeanUser();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setMemberId("" + AppSaveConfig.userID);
        reqBean.setVersion("" + AppConfig.getVersionCode(mContext));
        String json = GsonUitl.getSignString(reqBean);
        //建立请求json的body
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"),
                        json);
        Observable<BaseCallModel<String>> observable = ApiFactory
                .getUserApi().queryCouponsTypeNumber(body);
        observable.compose(bindToLifecycle())//bindToLifecycle()是RxlifeCycle中rxActivity提供的方法,可绑定声明周期,防止在界面销毁.请求还继续执行的问题
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        // Empty data is skipped, and a body that is not valid JSON is caught and
                        // printed.
                        if (!StringUtil.isEmpty(data)) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                String cashCouponNum = jsonObject.optString("cashCouponNum");

                                String lotteryCount = jsonObject.optString("lotteryCount");
                                // optString gives "" for a missing key, so the isNotEmpty check
                                // comes first. For example, "3" parses to 3 and opens the dialog
                                // with "3", while "0" shows nothing.
                                if (StringUtil.isNotEmpty(cashCouponNum)&& Integer.parseInt(cashCouponNum)>0) {
                                    showEnsureDialog(cashCouponNum);
                                }
                                if(StringUtil.isNotEmpty(lotteryCount)){

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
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
     * Shows the coupon count through TwoButtonTipsActivityDialog, which reads the contentText,
     * titleText and btnText extras.
     */
    private void showEnsureDialog(final String num) {
        Intent intent = new Intent(mContext, TwoButtonTipsActivityDialog.class);
        // The count is filled into the tips_text_vouchers_num format string as num.
        intent.putExtra("contentText", getApplication().getResources().getString(R.string.tips_text_vouchers_num, num));
        intent.putExtra("titleText", "提示");
        intent.putExtra("btnText", getString(R.string.btn_text_check_detail));
        // The dialog is started from the application context, not from this activity. Android
        // requires FLAG_ACTIVITY_NEW_TASK for a start from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.baseApp.startActivity(intent);
    }
}
