/*
 * Lets a signed-in user move the account to a new mobile number with two server calls. The first
 * is a captcha request for the typed number. The second is a change request that pairs the saved
 * old number and token with the new number and the captcha. A shared TimerTaskUtil locks the
 * captcha button during a countdown after each successful captcha request, and its finish callback
 * sets captchaSendFlag, which later captcha requests carry. A TextWatcher keeps submit enabled
 * only while both fields hold text. On success the new number is saved, local data is cleared, any
 * connected Bluetooth device is disconnected, a logout broadcast goes out and a dialog closes the
 * screen.
 */
package com.torsanor.xdt.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.base.MyApplication;
import com.torsanor.xdt.global.Constant;
import com.torsanor.xdt.model.RequestBeanUser;
import com.torsanor.xdt.ui.dialog.OneButtonTipsDialog;
import com.torsanor.xdt.ui.view.ClearEditText;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.TimerTaskUtil;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.bledevice.BleDeviceCallbackImpl;
import com.torsanor.xdt.utils.bledevice.BleDeviceManagerMH;
import com.torsanor.xdt.utils.bledevice.BleDeviceManagerXD;
import com.torsanor.xdt.utils.bledevice.face.BleDeviceManager;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.PreferenceUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class ChangePhoneNumActivity extends BaseActivity {
    @BindView(R.id.old_mobile)
    TextView oldMobile;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_auth)
    ClearEditText etAuth;
    @BindView(R.id.btn_get_auth)
    Button btnGetAuth;
    @BindView(R.id.register_btn)
    Button registerBtn;
    /**
     * Starts at 0 and only ever becomes 1, in the countdown's onFinish. So every request sent
     * before any countdown has ended carries "0", and every request after one has ended carries
     * "1".
     */
    private int captchaSendFlag = 0;
    /**
     * Built in init, started by a successful captcha reply in GetAuthEvent, and cancelled in
     * onDestroy.
     */
    private TimerTaskUtil timerTaskUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_num);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Stop the countdown before the activity is torn down; the null check covers a destroy
        // that happens before init has built the timer.
        if (timerTaskUtil != null) {
            timerTaskUtil.cancel();
        }
        super.onDestroy();
    }

    private void init() {
        setTitleText("更换手机号");
        // One watcher instance serves both fields, because its rule reads both fields and ignores
        // which one changed.
        TextChange textChange = new TextChange();
        etPhone.addTextChangedListener(textChange);
        etAuth.addTextChangedListener(textChange);
        // Masks the middle four of eleven consecutive digits, e.g. 12345678901 is shown as
        // 123****8901; text with no run of eleven digits is shown unchanged.
        oldMobile.setText(AppSaveConfig.phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        // The countdown is tied to btnGetAuth itself, with its length from
        // Constant.SHOW_GET_AUTH_CODE_TIME and a step of 1000; the next two calls give the
        // background and label the button gets back when it finishes.
        timerTaskUtil = new TimerTaskUtil(Constant.SHOW_GET_AUTH_CODE_TIME, 1000, btnGetAuth);
        timerTaskUtil.setOnFinishBg(R.drawable.selector_base_blue_btn);
        timerTaskUtil.setOnFinishText(getString(R.string.btn_text_get_auth_r));
        timerTaskUtil.setCallBack(new TimerTaskUtil.TimerCallBack() {
            @Override
            public void onTick() {
            }

            @Override
            public void onFinish() {
                // Marks that a countdown has run out, so captcha requests from now on send
                // captchaSendFlag as 1.
                captchaSendFlag = 1;
            }
        });
    }
    /**
     * 事件监听
     */
    @OnClick({R.id.btn_get_auth,R.id.register_btn})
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
        // The empty check uses the trimmed text, while the format check and the request use the
        // raw text, so spaces around the number still reach isMobileNumber.
        if (StringUtil.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtil.showShort(mContext, R.string.toast_phone_is_null);
        } else if (!StringUtil.isMobileNumber(etPhone.getText().toString())) {
            ToastUtil.showShort(mContext, R.string.toast_phone_is_error);
        } else {
            // The body carries the typed number, the current send flag as a string and the app
            // version code, and GsonUitl.getSignString turns it into the signed JSON that is
            // posted.
            RequestBeanUser loginB = new RequestBeanUser();
            loginB.setCaptchaType("6");
            loginB.setMobile(etPhone.getText().toString());
            loginB.setCaptchaSendFlag(captchaSendFlag + "");
            loginB.setVersion(AppConfig.getVersionCode(mContext) + "");
            String json = GsonUitl.getSignString(loginB);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().getAuth(body);
            // bindToLifecycle ties the request to this activity's lifecycle before the shared
            // RxSchedulers transformer is applied.
            observable.compose(bindToLifecycle())
                    .compose(RxSchedulers.<BaseCallModel<String>>compose())
                    .subscribe(new BaseObserver<String>(mContext) {
                        @Override
                        public void onSucess(String data) {
                            // Only a successful reply locks the button and starts the countdown; a
                            // failed one just shows the server message and leaves the button
                            // usable.
                            ToastUtil.showShort(mContext, R.string.toast_get_auth_succeed);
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

    public void SubmitClick(){
        // Only the number format is checked here; the captcha field is not checked beyond the
        // watcher rule that enables this button only while both fields hold text.
        if (!StringUtil.isMobileNumber(etPhone.getText().toString())) {
            ToastUtil.showShort(mContext, R.string.toast_phone_is_error);
        } else {
            RequestBeanUser pams = new RequestBeanUser();
            // Re-read the saved config first, so the old number and the token sent below come from
            // storage.
            AppSaveConfig.readAppConfig();
            // mobile is the saved current number and newMobileNo is the typed one, the same number
            // the captcha was requested for.
            pams.setMobile(AppSaveConfig.phoneNum);
            pams.setNewMobileNo(etPhone.getText().toString());
            pams.setCaptcha(etAuth.getText().toString());
            pams.setToken(AppSaveConfig.userToken);
            pams.setCaptchaType("6");
            String json = GsonUitl.getSignString(pams);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().changePhoneNum(body);
            observable.compose(bindToLifecycle())
                    .compose(RxSchedulers.<BaseCallModel<String>>compose())
                    .subscribe(new BaseObserver<String>(mContext) {
                        @Override
                        public void onSucess(String data) {
                            // 修改手机号成功，清空退出系统

                            //用户手机号
                            AppSaveConfig.savePhoneNo(etPhone.getText().toString());
                            //清除记录的坐标
                           AppSaveConfig.clearLocation();
                            // Reload after saving the number and clearing the location, so the
                            // in-memory AppSaveConfig fields match what was just written.
                            AppSaveConfig.readAppConfig();
                            //断开蓝牙
                            if (MyApplication.baseApp.bluetoothConnect) {
                                // Only device type 2 and type 4 get a manager; for any other type
                                // nothing is disconnected and bluetoothConnect stays true.
                                BleDeviceManager deviceManager = null;
                                if (MyApplication.baseApp.selectDeviceType == 2) {
                                    deviceManager = BleDeviceManagerXD.getDeviceManager(mContext);
                                } else if (MyApplication.baseApp.selectDeviceType == 4) {
                                    deviceManager = BleDeviceManagerMH.getDeviceManager(mContext);
                                }
                                if (deviceManager != null){
                                    // A new BleDeviceCallbackImpl is set before the disconnect
                                    // request, and the connected flag is cleared right after
                                    // asking.
                                    deviceManager.setCallBack(new BleDeviceCallbackImpl());
                                    deviceManager.requestDisConnectDevice();
                                    MyApplication.baseApp.bluetoothConnect = false;
                                }

                            }
                            //清除默认设置的preference
                            PreferenceUtils.clearPreference(mContext, PreferenceManager.getDefaultSharedPreferences(mContext));
                            // The logout broadcast goes out only after the phone, location,
                            // Bluetooth state and default preferences have been dealt with.
                            sendBroadcast(new Intent("com.uniriho.logout"));
                            showTipsDialog();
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
     * Re-evaluates the submit button after every edit of either field. If both fields are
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
            if (etPhone.length() > 0 && etAuth.length() > 0) {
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

    /**
     * 提示对话框
     */
    public void showTipsDialog() {
        OneButtonTipsDialog dialog = new OneButtonTipsDialog(mContext, R.style.guideDialog, "更换手机号成功", "提示", "知道了", new OneButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {
               finish();
            }
        });
        // Not cancelable, so the dialog's single button, whose callback finishes the activity, is
        // the way out of this screen.
        dialog.setCancelable(false);
        dialog.show();
    }
}
