/*
 * Resets or changes the account password with a phone captcha, then logs straight back in. The
 * skipType passed in the intent picks the title, whether the phone field is locked to the saved
 * number, and the captcha type sent with both requests. A successful captcha request locks the
 * button behind a TimerTaskUtil countdown whose end sets captchaSendFlag to 1. Submitting posts
 * the new password; when the reply status is 1, a login request is chained into the same stream.
 * The token, member id and open id from that login are saved before MainActivity is brought to the
 * front.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.torsanor.xdt.MainActivity;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.global.Constant;
import com.torsanor.xdt.model.RequestBeanUser;
import com.torsanor.xdt.model.ResponseUser;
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

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.StringUtil;
import szt.uniriho.com.isztlibrary.utils.SwapCode;

/**
 * 忘记密码（skipType 为 2）与修改密码（skipType 为 3）页面，成功后自动登录
 */


public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.btn_get_auth)
    Button btnGetAuth;
    @BindView(R.id.et_phone)//用户手机号
            ClearEditText etPhone;
    @BindView(R.id.et_auth)//验证码
            ClearEditText etAuth;
    @BindView(R.id.et_pwd)//密码框
            ClearEditText etPwd;
    @BindView(R.id.is_show)//显示密码事件
            CheckBox isShow;
    @BindView(R.id.register_btn)//提交按钮
            Button registerBtn;

    private TimerTaskUtil timerTaskUtil;
    /**
     * Starts at 0 and is only set to 1 when a countdown finishes; each captcha request sends its
     * current value.
     */
    private int captchaSendFlag = 0;
    /**
     * Defaults to 1 when the intent has no skipType; only 2 and 3 change the title, the phone
     * field and the captcha type.
     */
    private int skipType =1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        init();
    }

    @Override
    protected void onDestroy() {
        if (timerTaskUtil != null) {
            timerTaskUtil.cancel();
        }
        super.onDestroy();
    }

    private void init() {
        // Read once here; every later branch on skipType uses this stored value.
        skipType = getIntent().getIntExtra("skipType", 1);
        if (skipType ==2){
            setTitleRes(R.string.forget);
        }else if (skipType ==3){
            setTitleText("修改密码");
            // In change mode the number comes from the saved config, and the field is made
            // unfocusable and disabled, so both requests use the current account's number.
            etPhone.setText(AppSaveConfig.phoneNum);
            etPhone.setFocusable(false);
            etPhone.setEnabled(false);
        }
        // One watcher shared by all three fields, since the submit rule needs text in each of
        // them.
        TextChange textChange = new TextChange();
        etPhone.addTextChangedListener(textChange);
        etAuth.addTextChangedListener(textChange);
        etPwd.addTextChangedListener(textChange);
        isShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                if (isChecked) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // After swapping the transformation, the cursor is put back at the end of the
                // password text.
                CharSequence charSequence = etPwd.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
            }
        });
        // Same countdown setup as the phone-change screen: tied to btnGetAuth, length from
        // Constant.SHOW_GET_AUTH_CODE_TIME, step 1000, with the look it restores when it ends.
        timerTaskUtil = new TimerTaskUtil(Constant.SHOW_GET_AUTH_CODE_TIME, 1000, btnGetAuth);
        timerTaskUtil.setOnFinishBg(R.drawable.selector_base_blue_btn);
        timerTaskUtil.setOnFinishText(getString(R.string.btn_text_get_auth_r));
        timerTaskUtil.setCallBack(new TimerTaskUtil.TimerCallBack() {
            @Override
            public void onTick() {
            }

            @Override
            public void onFinish() {
                captchaSendFlag = 1;
            }
        });
    }

    /**
     * 事件监听
     */
    @OnClick({R.id.btn_get_auth, R.id.register_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_auth://获取验证码
                GetAuthEvent();
                break;
            case R.id.register_btn://提交
                SubmitClick();
                break;
            default:
                break;
        }
    }


    /**
     * 获取验证码确认接口
     */
    private void GetAuthEvent() {
        if (StringUtil.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtil.showShort(mContext, R.string.toast_phone_is_null);
        } else if (!StringUtil.isMobileNumber(etPhone.getText().toString())) {
            ToastUtil.showShort(mContext, R.string.toast_phone_is_error);
        } else {
            RequestBeanUser loginB = new RequestBeanUser();
            // skipType 2 sends captcha type "1" and skipType 3 sends "5"; for any other skipType
            // no type is set. SubmitClick uses the same mapping, so both requests carry the same
            // type.
            if (skipType ==2) {
                loginB.setCaptchaType("1");
            }else if (skipType ==3){
                loginB.setCaptchaType("5");
            }
            loginB.setMobile(etPhone.getText().toString());
            // The first request sends "0"; after any countdown has finished, every request sends
            // "1".
            loginB.setCaptchaSendFlag(captchaSendFlag + "");
            loginB.setVersion(AppConfig.getVersionCode(mContext) + "");
            String json = GsonUitl.getSignString(loginB);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().getAuth(body);
            observable.compose(bindToLifecycle())
                    .compose(RxSchedulers.<BaseCallModel<String>>compose())
                    .subscribe(new BaseObserver<String>(mContext) {
                        @Override
                        public void onSucess(String data) {
                            ToastUtil.showShort(mContext, R.string.toast_get_auth_succeed);
                            // Only a successful reply locks the button and starts the countdown;
                            // on failure the server message is shown and the button stays usable.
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
    }

    public void SubmitClick() {
        // Checks run in order and stop at the first failure: phone format, then a length of at
        // least six characters, then StringUtil.verifyPass. For example "abc12" fails on length
        // before verifyPass is reached.
        if (!StringUtil.isMobileNumber(etPhone.getText().toString())) {
            ToastUtil.showShort(mContext, R.string.toast_phone_is_error);
        } else if (etPwd.getText().toString().length() < 6) {
            ToastUtil.showShort(mContext, R.string.toast_pwd_is_short);
        } else if (!StringUtil.verifyPass(etPwd.getText().toString())) {
            ToastUtil.showShort(mContext, R.string.toast_pwd_is_error);
        } else {
            RequestBeanUser pams = new RequestBeanUser();
            // Reload the saved config so the token sent below is the stored one.
            AppSaveConfig.readAppConfig();
            pams.setMobile(etPhone.getText().toString());
            // The password is not sent as typed; SwapCode.MD5_XOR of it goes into this request and
            // again into the follow-up login.
            pams.setLoginPwd(SwapCode.MD5_XOR(etPwd.getText().toString()));
            pams.setCaptcha(etAuth.getText().toString());
            pams.setToken(AppSaveConfig.userToken);
            pams.setVersion(AppConfig.getVersionCode(mContext) + "");
            if (skipType ==2) {
                pams.setCaptchaType("1");
            }else if (skipType ==3){
                pams.setCaptchaType("5");
            }
            String json = GsonUitl.getSignString(pams);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            // The reply of updateMemberPwd goes into flatMap on an io thread, which turns it into
            // either the login request or an empty stream. The subscriber below therefore only
            // receives login replies, typed as ResponseUser.
            Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().updateMemberPwd(body);
            observable.compose(bindToLifecycle())
                    .compose(RxSchedulers.<BaseCallModel<String>>compose())
                    .doOnNext(new Consumer<BaseCallModel<String>>() {
                        @Override
                        public void accept(BaseCallModel<String> jsonObjectBaseCallModel) throws Exception {
                        }
                    }).observeOn(Schedulers.io())
                    .flatMap(new Function<BaseCallModel<String>, ObservableSource<BaseCallModel<ResponseUser>>>() {
                        @Override
                        public Observable<BaseCallModel<ResponseUser>> apply(BaseCallModel<String> jsonObjectBaseCallModel) throws Exception {
                            // Starts empty, so any status other than 1 completes without an item
                            // and the subscriber's onNext and onSucess never run.
                            Observable<BaseCallModel<ResponseUser>> observable = Observable.empty();
                            int status = jsonObjectBaseCallModel.status;
                            // Status 1 builds a login from the same phone and hashed password,
                            // plus the system type, app version, OS version with phone model, and
                            // an NFC flag.
                            if (status == 1) {//重置密码成功，自动登录
                                ToastUtil.showShort(mContext, R.string.toast_reset_pwd_succeed);
                                //登录
                                RequestBeanUser loginB = new RequestBeanUser();
                                loginB.setLoginPwd(SwapCode.MD5_XOR(etPwd.getText().toString()));
                                loginB.setSysType("android");
                                loginB.setAppVersion(AppConfig.getVersionCode(mContext) + "");
                                loginB.setSysVersion(AppConfig.getOsVersion() + ";" + AppConfig.getPhoneModel());
                                // Intention is "1" when the device reports NFC and "0" otherwise.
                                loginB.setIntention(AppConfig.hasNfc(mContext) ? "1" : "0");
                                loginB.setMobile(etPhone.getText().toString());
                                loginB.setVersion(AppConfig.getVersionCode(mContext) + "");
                                String json = GsonUitl.getSignString(loginB);
                                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                                observable = ApiFactory.getUserApi().login(body);
                            } else {
                                // Status 0 shows the server message; any other status that is not
                                // 1 ends without a message.
                                if (status == 0) {
                                    ToastUtil.showShort(jsonObjectBaseCallModel.message);
                                }
                            }

                            return observable;
                        }
                    })
                    .subscribe(new BaseObserver<ResponseUser>(mContext) {
                        @Override
                        public void onNext(BaseCallModel<ResponseUser> responseUserBaseCallModel) {
                            // The login token sits on the wrapper, not on ResponseUser, so it is
                            // stored and saved here before the wrapper is handed to BaseObserver's
                            // own onNext.
                            AppSaveConfig.userToken = responseUserBaseCallModel.token;
                            AppSaveConfig.saveAppConfig();
                            super.onNext(responseUserBaseCallModel);
                        }

                        @Override
                        public void onSucess(ResponseUser data) {
                            // The phone, member id and open id from the login reply join the token
                            // saved in onNext, and the whole config is saved again.
                            AppSaveConfig.phoneNum = etPhone.getText().toString();
                            AppSaveConfig.userID = data.getMemberId();
                            AppSaveConfig.openId = data.getOpenId();
                            AppSaveConfig.saveAppConfig();
                            // Announces the login, then opens MainActivity with
                            // FLAG_ACTIVITY_CLEAR_TOP so screens stacked above an existing
                            // MainActivity are closed, and finishes this screen.
                            sendBroadcast(new Intent("com.uniriho.szt.login"));
                            Intent intent = new Intent(mContext, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  //关闭主界面之上的界面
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
                    });
        }
    }

    /**
     * Re-evaluates the submit button after every edit of any of the three fields. If all three are
     * non-empty, the button gets the blue background, white text and is enabled. Otherwise it is
     * greyed and disabled.
     */
    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (etPhone.length() > 0 && etAuth.length() > 0 && etPwd.length() > 0) {
                registerBtn.setBackgroundResource(R.drawable.selector_base_blue_btn);
                registerBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                registerBtn.setEnabled(true);
            } else {
                // The disabled look is applied only on the change from enabled to disabled, so
                // further edits while a field is empty change nothing.
                if (registerBtn.isEnabled()) {
                    registerBtn.setBackgroundResource(R.drawable.corner_round_base_btn_disabled);
                    registerBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_btn_text_gray));
                    registerBtn.setEnabled(false);
                }
            }
        }
    }
}
