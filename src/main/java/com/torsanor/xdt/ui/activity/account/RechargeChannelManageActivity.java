/*
 * Lets the user choose one of two recharge channels with a radio group and saves the choice to the
 * server. init checks the button matching the channel stored in AppSaveConfig, and because the
 * listener is attached first, that check runs the listener while isFirstSetChannle is still true.
 * SaveChannel ignores calls while that flag is set, so only later user choices send a signed
 * request, and the local setting is updated only after the server reports success.
 */
package com.torsanor.xdt.ui.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.account.RequestBeanBaseInfo;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.bledevice.BleDeviceCallbackImpl;
import com.torsanor.xdt.utils.bledevice.face.BleDeviceCallback;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;

public class RechargeChannelManageActivity extends BaseActivity {


    @BindView(R.id.button_nfc)
    RadioButton buttonNfc;
    @BindView(R.id.button_xt)
    RadioButton buttonXt;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    /**
     * The listener writes 1 for the NFC button and 2 for the xt button.
     */
    private int channelType = 1;

    /**
     * Stays true during init so the initial programmatic check does not send a save request to the
     * server.
     */
    private boolean isFirstSetChannle = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_channel_manage);
        ButterKnife.bind(this);
        init();
    }


    private void init() {
        setTitleRes(R.string.account_recharge_channel_manage);
        // The listener must be attached before the check below, so the radio group reports the
        // initial selection through it.
        radioGroup.setOnCheckedChangeListener(listener);
        int  saveChannel=AppSaveConfig.getUserChannel();
        // A stored value of 1 selects NFC, 2 selects xt, and any other value falls back to NFC
        // without saving anything.
        if(saveChannel==1){
            radioGroup.check(R.id.button_nfc);
        }else if(saveChannel==2){
            radioGroup.check(R.id.button_xt);
        }else{
            radioGroup.check(R.id.button_nfc);
        }
        // From here on, every change of the checked button sends a save request.
        isFirstSetChannle=false;

    }

    /**
     * Maps the checked button to a channel number and saves it; ids other than the two buttons are
     * ignored.
     */
    RadioGroup.OnCheckedChangeListener listener= new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.button_nfc:
                    channelType=1;
                    SaveChannel(channelType);
                    break;
                case R.id.button_xt:
                    channelType=2;
                    SaveChannel(channelType);//系统通道
                    break;
            }
        }
    };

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

    public void BackClick(View v) {
        finish();
    }

    /**
     *保存通道信息
     */
    private void SaveChannel(final int channelType) {
        // Returns without doing anything while init is still setting the initial selection.
        if(!isFirstSetChannle) {
            RequestBeanBaseInfo phoneInfo = new RequestBeanBaseInfo();
            // Reloads the stored config so the token and phone number sent are the current ones.
            AppSaveConfig.readAppConfig();
            phoneInfo.setToken(AppSaveConfig.userToken);
            phoneInfo.setMobile(AppSaveConfig.phoneNum);
            phoneInfo.setChannelType(channelType + "");
            String tempData = GsonUitl.getSignString(phoneInfo);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    tempData);
            Observable<BaseCallModel<String>> observable = ApiFactory.getAppApi().setChannelInfo(body);
            // Ties the request to the activity lifecycle, so a reply arriving after the activity
            // ends runs none of the callbacks.
            observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                    .compose(RxSchedulers.<BaseCallModel<String>>compose())
                    .subscribe(new BaseObserver<String>(mContext) {
                        @Override
                        public void onSucess(String data) {
                            ToastUtil.showShort("保存成功", mContext);
                            // The choice is stored locally only on success, so after a failure the
                            // next init still shows the previously saved channel.
                            AppSaveConfig.setUserChannel(channelType);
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
     * Its disconnect handler only forwards to the superclass implementation.
     */
    BleDeviceCallback callback = new BleDeviceCallbackImpl() {
        @Override
        public void onReceiveDisConnectDevice(boolean flag) {
            super.onReceiveDisConnectDevice(flag);
        }
    };


}
