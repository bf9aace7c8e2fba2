/*
 * Settings screen that sends taps on its rows to other screens, runs a version check and handles
 * logout. The phone, password and recharge-channel rows only act when checkIsLogin returns true.
 * Changing the phone first asks the server through canChangePhoneNum, and ChangePhoneNumActivity
 * opens only when that call succeeds. Logout goes through a confirmation dialog and then a logout
 * request. When that request succeeds, the screen clears stored config and preferences,
 * disconnects a connected Bluetooth device, broadcasts "com.uniriho.logout" and hides the logout
 * button. The version row passes updateCallBack to VersionUpdateControl, whose result flows into
 * checkUpdate and then into one of two update dialogs.
 */
package com.torsanor.xdt.ui.activity.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.base.MyApplication;
import com.torsanor.xdt.model.RequestBeanBase;
import com.torsanor.xdt.model.RequestBeanUser;
import com.torsanor.xdt.ui.activity.user.ChangePhoneNumActivity;
import com.torsanor.xdt.ui.activity.user.ForgetPwdActivity;
import com.torsanor.xdt.ui.dialog.TwoButtonTipsDialog;
import com.torsanor.xdt.update.Version;
import com.torsanor.xdt.update.VersionUpdateControl;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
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

public class SetActivity extends BaseActivity {

    @BindView(R.id.mdf_pwd_rl)
    RelativeLayout mdfPwdRl;

    @BindView(R.id.way_rl)
    RelativeLayout wayRl;


    @BindView(R.id.about_rl)
    RelativeLayout aboutRl;
    @BindView(R.id.check_version_rl)
    RelativeLayout checkVersionRl;
    @BindView(R.id.btn_logout)
    TextView btnLogout;
    @BindView(R.id.red_icon)
    ImageView redIcon;
    /**
     * Shows the installed version name, filled once in onCreate.
     */
    @BindView(R.id.tv_vserion)
    TextView tvVserion;
    @BindView(R.id.net_select_rl)
    RelativeLayout netSelectRl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        setTitleText("设置");
        // The version label is set only at creation, from AppConfig.getVersionName.
        tvVserion.setText(AppConfig.getVersionName(mContext));
    }

    /**
     * One handler serves every listed row id; mdf_phone_rl has no bound field and is wired only
     * through this annotation.
     */
    @OnClick({R.id.way_rl, R.id.btn_logout, R.id.check_version_rl, R.id.mdf_phone_rl, R.id.mdf_pwd_rl, R.id.net_select_rl,
            R.id.about_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mdf_phone_rl:
                if (checkIsLogin()) {
                    checkChangePhone();
                }
                break;
            case R.id.mdf_pwd_rl:
                if (checkIsLogin()) {
                    Intent intent = new Intent(mContext, ForgetPwdActivity.class);
                    // ForgetPwdActivity receives skipType with value 3 for this entry point.
                    intent.putExtra("skipType", 3);
                    startActivity(intent);
                }
                break;
            case R.id.way_rl:
                if (checkIsLogin()) {
                    Intent intent = new Intent(mContext, RechargeChannelManageActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.check_version_rl:
                // A new VersionUpdateControl is built on each tap, and its result is delivered to
                // updateCallBack.
                VersionUpdateControl updateontrol = new VersionUpdateControl(mContext, updateCallBack, false);
                updateontrol.getUpdate();
                break;

            case R.id.btn_logout:
                showEnsureDialog();
                break;

            // The network-selection and about rows open without any login check.
            case R.id.net_select_rl:
                Intent intent = new Intent(mContext, LocationOverlayListActivity.class);
                startActivity(intent);
                break;

            case R.id.about_rl:
                Intent intent1 = new Intent(mContext, AboutMeActivity.class);
                startActivity(intent1);
                break;
        }
    }

    //检查是否可以修改手机号，可以则跳转修改页面
    private void checkChangePhone() {
        RequestBeanBase changePhone = new RequestBeanBase();
        // AppSaveConfig is reloaded before its static phone and token are read, so the request
        // carries the latest stored session values.
        AppSaveConfig.readAppConfig();
        changePhone.setMobile(AppSaveConfig.phoneNum);
        changePhone.setToken(AppSaveConfig.userToken);
        String json = GsonUitl.getSignString(changePhone);
        // The serialised bean is sent as a UTF-8 JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().canChangePhoneNum(body);
        // bindToLifecycle ties the request to this activity's lifecycle, so the callbacks below
        // stop once the activity ends.
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle()).compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        // Success alone grants the change; the returned data string is not used.
                        Intent intent = new Intent(mContext, ChangePhoneNumActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onFail(String message) {
                        // A refusal or other failure shows the server's message as a toast and
                        // stays on this screen.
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


    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume rather than once in onCreate, so the button follows login
        // state after the user returns from other screens.
        if (AppSaveConfig.isLogined()) {
            btnLogout.setVisibility(View.VISIBLE);
        } else {
            btnLogout.setVisibility(View.GONE);
        }
    }


    //确认框
    private void showEnsureDialog() {
        // Only a confirm callback is given; confirming runs logout(), and there is no cancel
        // action.
        TwoButtonTipsDialog dialog = new TwoButtonTipsDialog(this, R.style.guideDialog, "提示", "是否确定注销登录！",
                getString(R.string.ensure), new TwoButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {
                logout();
            }
        });
        dialog.show();
    }

    /**
     * Sends the logout request with the stored phone and token; all local cleanup happens only
     * after the server reports success.
     */
    private void logout() {
        RequestBeanUser logoutB = new RequestBeanUser();
        AppSaveConfig.readAppConfig();
        logoutB.setMobile(AppSaveConfig.phoneNum);
        logoutB.setToken(AppSaveConfig.userToken);
        String json = GsonUitl.getSignString(logoutB);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().logout(body);
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle()).compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        AppSaveConfig.clearLocation();
                        // readAppConfig runs right after clearLocation so that the static
                        // AppSaveConfig fields are reloaded from the cleared store.
                        AppSaveConfig.readAppConfig();
                        //蓝牙设备断开，自己改变状态
                        if (MyApplication.baseApp.bluetoothConnect) {
                            // A device type of 2 selects the XD manager and 4 selects the MH
                            // manager; any other value leaves the manager null, which skips the
                            // disconnect and leaves bluetoothConnect true.
                            BleDeviceManager deviceManager = null;
                            if (MyApplication.baseApp.selectDeviceType == 2) {
                                deviceManager = BleDeviceManagerXD.getDeviceManager(mContext);
                            } else if (MyApplication.baseApp.selectDeviceType == 4) {
                                deviceManager = BleDeviceManagerMH.getDeviceManager(mContext);
                            }
                            if (deviceManager != null) {
                                // The callback is replaced before the disconnect is requested, and
                                // the connected flag is cleared at once rather than through a
                                // callback.
                                deviceManager.setCallBack(new BleDeviceCallbackImpl());
                                deviceManager.requestDisConnectDevice();
                                MyApplication.baseApp.bluetoothConnect = false;
                            }
                        }
                        // This wipes the app's default shared preferences, including any stored
                        // ignore_version value read by checkUpdate.
                        PreferenceUtils.clearPreference(mContext, PreferenceManager.getDefaultSharedPreferences(mContext));
                        ToastUtil.showShort("注销成功！", mContext);
                        // Other components can react to the logout by listening for this broadcast
                        // action.
                        sendBroadcast(new Intent("com.uniriho.logout"));
                        // The button is hidden directly, because onResume will not run again while
                        // this screen stays in front.
                        btnLogout.setVisibility(View.GONE);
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
     * Receives the check result: a null Version means no update, which shows the no_update toast;
     * otherwise checkUpdate runs with tips on.
     */
    VersionUpdateControl.UpdateCallBack updateCallBack = new VersionUpdateControl.UpdateCallBack() {

        @Override
        public void setVersionUpdateModel(Version mVersion) {
            if (mVersion != null) {
                checkUpdate(mVersion, true);
            } else {
                ToastUtil.showShort(mContext.getString(R.string.no_update), mContext);
            }
        }
    };

    /**
     * A forced version always gets the forced dialog. Otherwise, isTips true shows the normal
     * dialog. With isTips false, the saved ignore_version (default 0) is compared with
     * getVersionId: for example, ignored 5 against new 6 shows the dialog, while ignored 6 against
     * 6 shows nothing.
     */
    private void checkUpdate(final Version mVersion, boolean isTips) {
        if (mVersion.isForce()) {
            showForceUpdateDialog(mVersion);
        } else {
            if (isTips) {
                showUpdateDialog(mVersion);
            } else {
                int ignoreVersion = PreferenceUtils.getPrefInt(mContext, "ignore_version", 0);
                if (ignoreVersion < mVersion.getVersionId()) {
                    showUpdateDialog(mVersion);
                }
            }
        }
    }

    private void showUpdateDialog(final Version model) {
        // Empty update text is replaced on the model itself with a default message before it is
        // shown.
        if (StringUtil.isEmpty(model.getUpdateContent())) {
            model.setUpdateContent("您有新的版本");
        }

        String showText = model.getUpdateContent();
        TwoButtonTipsDialog dialog = new TwoButtonTipsDialog(mContext, R.style.guideDialog, "提示", showText, "更新",
                "取消", new TwoButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {
                // Parsing the app URL or starting the view intent can throw, for example when no
                // app can open the link; the exception becomes a toast instead of a crash.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(model.getAppUrl());
                    intent.setData(content_url);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showShort("下载地址出错啦");
                }

            }
        }, new TwoButtonTipsDialog.BtnCancle() {
            @Override
            public void buttonEvent() {
            }
        });
        // Touching outside does not close this dialog, but the back key does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Same layout as the normal update dialog, except that cancelling exits the whole app through
     * baseApp.exit.
     */
    private void showForceUpdateDialog(final Version model) {
        if (StringUtil.isEmpty(model.getUpdateContent())) {
            model.setUpdateContent("您有新的版本");
        }

        String showText = model.getUpdateContent();
        TwoButtonTipsDialog dialog = new TwoButtonTipsDialog(mContext, R.style.guideDialog, "提示", showText, "更新",
                "取消", new TwoButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(model.getAppUrl());
                    intent.setData(content_url);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showShort("下载地址出错啦", mContext);
                }
            }
        }, new TwoButtonTipsDialog.BtnCancle() {
            @Override
            public void buttonEvent() {
                MyApplication.baseApp.exit(mContext);
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        // Not cancelable, so only its two buttons can close it: update or exit.
        dialog.setCancelable(false);
        dialog.show();
    }
}
