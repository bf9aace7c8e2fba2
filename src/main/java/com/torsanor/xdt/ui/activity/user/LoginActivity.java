/*
 * Runs a login screen where the user signs in with a phone number plus either a password or an SMS
 * captcha, chosen by a radio group that sets loginType and swaps which input row is shown. A
 * shared TextWatcher and the two view setters keep the login button enabled only while the phone
 * field and the active mode's field are both non-empty. A login click checks the phone format,
 * then LoginEvent or CaptchaLoginEvent fills the mode-specific fields and hands the bean to
 * login(), which adds device data, signs it as JSON and posts it. A successful reply stores the
 * token and user fields in AppSaveConfig, and requestLoginType, read from the launching intent,
 * decides whether the screen returns to its caller or opens MainActivity.
 */
package com.torsanor.xdt.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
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
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import com.torsanor.xdt.utils.EventCount;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.TimerTaskUtil;
import com.torsanor.xdt.utils.ToastUtil;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.StringUtil;
import szt.uniriho.com.isztlibrary.utils.SwapCode;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_pwd)
    ClearEditText etPwd;
    @BindView(R.id.et_auth)
    ClearEditText etAuth;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.btn_get_auth)
    Button btnGetAuth;
    @BindView(R.id.is_show)
    CheckBox isShow;
    @BindView(R.id.line_pwd)
    View linePwd;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.line_auth)
    View lineAuth;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tab_left_label)
    ImageView tabLeftLabel;
    @BindView(R.id.tab_right_label)
    ImageView tabRightLabel;
    @BindView(R.id.ll_auth)
    LinearLayout llAuth;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    /**
     * Created in init, started only after a captcha send succeeds, and cancelled in onDestroy.
     */
    private TimerTaskUtil timerTaskUtil;
    /**
     * 1 means password mode and 2 means captcha mode; it starts at 1, so password mode is the
     * default. The click handler, the TextWatcher and login() all branch on it, and login() uses
     * it to pick the endpoint.
     */
    private int loginType = 1;
    public static final String captchaType = "4";//验证码登陆，验证码类型
    /**
     * Starts at 0 and becomes 1 when the countdown finishes; nothing in this class sets it back,
     * so every captcha request after the first finished countdown sends "1".
     */
    private int captchaSendFlag = 0;//倒计时结束后置为1，0/1

    @BindView(R.id.tab_rg_menu)
    RadioGroup tabRgMenu;

    @BindView(R.id.login_btn)
    Button loginBtn;

    /**
     * Read from the LOGIN_TYPE extra, defaulting to 1. On success, 2 broadcasts and returns
     * RESULT_OK to the caller, 1 opens MainActivity, and any other value does neither.
     */
    private int requestLoginType = 1; //标记回跳传参

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_my);
        init();
    }

    @Override
    protected void onDestroy() {
        // Stops the captcha countdown so it does not keep running against btnGetAuth once the
        // screen is gone.
        if (timerTaskUtil != null) {
            timerTaskUtil.cancel();
        }
        super.onDestroy();
    }

    private void init() {
        requestLoginType = getIntent().getIntExtra("LOGIN_TYPE", 1);
        // One watcher serves all three fields; it re-checks the whole state on every edit, so it
        // does not matter which field changed.
        TextChange textChange = new TextChange();
        etPhone.addTextChangedListener(textChange);
        etAuth.addTextChangedListener(textChange);
        etPwd.addTextChangedListener(textChange);
        tabRgMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // loginType is set before the view refresh so that the button check in the setter
                // and later edits are judged by the newly chosen mode.
                if (checkedId == R.id.tab_rb_1) {
                    loginType = 1;
                    setPwdView();
                } else if (checkedId == R.id.tab_rb_2) {
                    loginType = 2;
                    setAutoView();
                }
            }
        });

        isShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                }
                // Swapping the transformation method can move the caret, so it is put back at the
                // end of the password text after each toggle.
                CharSequence charSequence = etPwd.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
            }
        });

        // A countdown of Constant.SHOW_GET_AUTH_CODE_TIME ticks, one per 1000 ms, driving
        // btnGetAuth; when it finishes the button gets back the blue background and the get-code
        // text, and onFinish sets captchaSendFlag to 1.
        timerTaskUtil = new TimerTaskUtil(Constant.SHOW_GET_AUTH_CODE_TIME, 1000L, btnGetAuth);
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

        /**
         * 自动填充手机号码
         */
        if (StringUtil.isNotEmpty(AppSaveConfig.getPhoneNo())) {
            // The saved number is written by onSucess after each successful login, so the field is
            // prefilled with the last phone number that logged in, and only when one exists.
            etPhone.setText(AppSaveConfig.getPhoneNo());
        }
    }

    private void setAutoView() {
        llAuth.setVisibility(View.VISIBLE);
        lineAuth.setVisibility(View.VISIBLE);
        llPwd.setVisibility(View.GONE);
        linePwd.setVisibility(View.GONE);
        tabLeftLabel.setVisibility(View.INVISIBLE);
        tabRightLabel.setVisibility(View.VISIBLE);
        // Enables the button only when both phone and captcha have text; otherwise it restyles to
        // disabled only if the button is currently enabled, e.g. phone "138…" with an empty
        // captcha leaves an already disabled button untouched.
        if (etPhone.length() > 0 && etAuth.length() > 0) {
            setLoginBtn(true);
        } else if (loginBtn.isEnabled()) {
            setLoginBtn(false);
        }
    }


    private void setPwdView() {
        llAuth.setVisibility(View.GONE);
        lineAuth.setVisibility(View.GONE);
        llPwd.setVisibility(View.VISIBLE);
        linePwd.setVisibility(View.VISIBLE);
        tabLeftLabel.setVisibility(View.VISIBLE);
        tabRightLabel.setVisibility(View.INVISIBLE);
        // Same rule as setAutoView, but the phone field is paired with the password field.
        if (etPhone.length() > 0 && etPwd.length() > 0) {
            setLoginBtn(true);
        } else if (loginBtn.isEnabled()) {
            setLoginBtn(false);
        }
    }

    @OnClick({R.id.btn_get_auth, R.id.tv_register, R.id.login_btn, R.id.tv_forget_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_auth:
                GetAuthEvent();
                break;
            //点击注册
            case R.id.tv_register:
                toRegister();
                break;
            case R.id.login_btn:
                // The phone format is checked for both modes before dispatch; the password and
                // captcha contents are checked only for non-emptiness, through the button state.
                if (!StringUtil.isMobileNumber(etPhone.getText().toString())) {
                    ToastUtil.showShort(mContext, R.string.toast_phone_is_error);//手机号无效
                    return;
                }
                if (loginType == 1) {
                    LoginEvent();
                } else if (loginType == 2) {
                    CaptchaLoginEvent();
                }
                break;
            case R.id.tv_forget_pwd:
                toForgetPwd();
                break;
        }
    }

    /**
     * Background, text colour and enabled state change together, so the button looks disabled
     * exactly when it is not clickable.
     */
    private void setLoginBtn(boolean enable) {
        if (enable) {
            loginBtn.setBackgroundResource(R.drawable.selector_base_blue_btn);
            loginBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            loginBtn.setBackgroundResource(R.drawable.corner_round_base_btn_disabled);
            loginBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_btn_text_gray));
        }
        loginBtn.setEnabled(enable);
    }

    /**
     * 获取验证码
     */
    private void GetAuthEvent() {
        // The blank check comes before the format check so an empty field gets its own toast; trim
        // makes a whitespace-only entry count as empty.
        if (StringUtil.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtil.showShort(mContext, R.string.toast_phone_is_null);
            return;
        }
        if (!StringUtil.isMobileNumber(etPhone.getText().toString())) {
            ToastUtil.showShort(mContext, R.string.toast_phone_is_error);
            return;
        }
        RequestBeanUser loginB = new RequestBeanUser();
        loginB.setCaptchaType(captchaType);//登录短信
        loginB.setMobile(etPhone.getText().toString());
        // Sent as the string "0" or "1", depending on whether a countdown has finished yet.
        loginB.setCaptchaSendFlag(captchaSendFlag + "");
        loginB.setVersion("" + AppConfig.getVersionCode(mContext));
        // The bean is turned into a signed JSON string by GsonUitl.getSignString and posted as a
        // UTF-8 JSON body.
        String json = GsonUitl.getSignString(loginB);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().getAuth(body);
        // bindToLifecycle ties the request to this activity's lifecycle before the shared
        // RxSchedulers transformer is applied.
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        ToastUtil.showShort(mContext, R.string.toast_get_auth_succeed);
                        // The button stays unclickable and grey while the countdown runs; the
                        // finish settings from init restore its background and text.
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

    /**
     * 登陆事件
     */
    private void LoginEvent() {
        RequestBeanUser loginB = new RequestBeanUser();
        //密码登录
        loginB.setLoginPwd(SwapCode.MD5_XOR(etPwd.getText().toString()));
        login(loginB);
    }

    /**
     * 验证码登陆
     */
    private void CaptchaLoginEvent() {
        RequestBeanUser loginB = new RequestBeanUser();
        //验证码登录
        loginB.setCaptcha(etAuth.getText().toString());
        // Uses the same captchaType that GetAuthEvent sent, so the server checks this captcha
        // against the one it issued for that request type.
        loginB.setCaptchaType(captchaType);
        login(loginB);
    }

    private void login(RequestBeanUser loginB) {
        // These fields are shared by both modes and are added to whichever bean LoginEvent or
        // CaptchaLoginEvent built; the mobile number is read from the field at send time.
        loginB.setSysType("android");
        loginB.setAppVersion(AppConfig.getVersionCode(this) + "");
        loginB.setSysVersion(AppConfig.getOsVersion() + ";" + AppConfig.getPhoneModel());
        // Carries "1" or "0" from hasNfc.
        loginB.setIntention(hasNfc(mContext));//是否支持NFC
        loginB.setMobile(etPhone.getText().toString());//手机号
        loginB.setVersion(AppConfig.getVersionCode(mContext) + "");
        String json = GsonUitl.getSignString(loginB);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<ResponseUser>> observable = null;
        // Password mode posts through getUserApi().login, while captcha mode posts through
        // getUserApiHttps().loginByCaptcha.
        if (loginType == 1) {
            observable = ApiFactory.getUserApi().login(body);
        } else if (loginType == 2) {
            observable = ApiFactory.getUserApiHttps().loginByCaptcha(body);
        }
        observable.compose(this.<BaseCallModel<ResponseUser>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<ResponseUser>>compose())
                .subscribe(new BaseObserver<ResponseUser>(mContext) {
                    //保存token
                    @Override
                    public void onNext(BaseCallModel<ResponseUser> responseUserBaseCallModel) {
                        // After the base handling in super.onNext, the token from the response
                        // envelope is stored and persisted for every response this observer
                        // receives.
                        super.onNext(responseUserBaseCallModel);
                        AppSaveConfig.userToken = responseUserBaseCallModel.token;
                        AppSaveConfig.saveAppConfig();
                    }

                    @Override
                    public void onSucess(ResponseUser data) {
                        ToastUtil.showShort(mContext, R.string.toast_login_succeed);
                        //保存字段
                        AppSaveConfig.savePhoneNo(etPhone.getText().toString());
                        AppSaveConfig.phoneNum = etPhone.getText().toString();
                        AppSaveConfig.userID = data.getMemberId();
                        AppSaveConfig.openId = data.getOpenId();

                        AppSaveConfig.saveAppConfig();

                        /**
                         * 登录成功:
                         * 1. 由其他界面调起时，发送登录广播并返回调用界面
                         * 2. 否则进入主界面
                         */
                        if (requestLoginType == 2) {
                            Intent intentBroad = new Intent("com.uniriho.szt.login");
                            sendBroadcast(intentBroad);
                            setResult(RESULT_OK);
                            finish();
                        } else if ((requestLoginType == 1)) {
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and
                            // removes the activities above it, instead of stacking a second copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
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

    //判断设备是否支持NFC
    public String hasNfc(Context context) {
        // Returns a string flag for the request bean: "1" when the device reports a default NFC
        // adapter and "0" when it does not.
        String bRet = "0";
        NfcManager manager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        NfcAdapter adapter = manager.getDefaultAdapter();
        if (adapter != null) {
            bRet = "1";
        }
        return bRet;
    }

    /**
     * 跳转注册
     */
    public void toRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        // Passes skipType 1, which differs from the 2 used by toForgetPwd, and records a click
        // event through EventCount.
        intent.putExtra("skipType", 1);
        startActivity(intent);
        EventCount.onEvent(this, "register_click_event");
    }

    /**
     * 忘记密码
     */
    public void toForgetPwd() {
        Intent intent = new Intent(this, ForgetPwdActivity.class);
        // Passes skipType 2 to the reset screen and records a separate click event.
        intent.putExtra("skipType", 2);
        startActivity(intent);
        EventCount.onEvent(this, "forget_password_click_event");
    }

    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only the fields of the current mode are checked, so typing in the hidden field still
            // triggers a re-check, but it is judged by the visible mode's fields.
            if (loginType == 1) {
                if (etPhone.length() > 0 && etPwd.length() > 0) {
                    setLoginBtn(true);
                } else if (loginBtn.isEnabled()) {
                    setLoginBtn(false);
                }
            } else if (loginType == 2) {
                if (etPhone.length() > 0 && etAuth.length() > 0) {
                    setLoginBtn(true);
                } else if (loginBtn.isEnabled()) {
                    setLoginBtn(false);
                }
            }
        }
    }
}
