/*
 * Requests a popup ad for a given entry type and shows it in a dialog on the Activity passed in.
 * getActivityAd builds the request from values kept in AppSaveConfig, signs it into JSON with
 * GsonUitl and posts it. A non-null answer goes to AdManager. The failure, error and auto-login
 * handlers do nothing, so the caller is never told whether an ad appeared.
 */
package com.torsanor.xdt.utils;

import android.app.Activity;

import com.torsanor.xdt.model.RequestBeanActivityAd;
import com.torsanor.xdt.ui.view.ad.AdManager;
import com.torsanor.xdt.ui.view.ad.DialogAdInfo;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;

/**
 * 弹框广告业务
 */

public class TipsAdUtil {
    private Activity mContext;

    public TipsAdUtil(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * 获取弹框广告
     *
     * @param busiType 广告获取入口
     */
    public void getActivityAd(String busiType) {
        RequestBeanActivityAd reqBean = new RequestBeanActivityAd();
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        // Concatenation turns userID into text; a null reference would become "null".
        reqBean.setMemberId(AppSaveConfig.userID + "");
        reqBean.setType(busiType);

        String json = GsonUitl.getSignString(reqBean);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        // The phone number is sent as its own argument as well as inside the signed body.
        Observable<BaseCallModel<DialogAdInfo>> call = ApiFactory.getUserApi().getActivityAd(AppSaveConfig.phoneNum,
                body);
        call.compose(RxSchedulers.<DialogAdInfo>compose()).subscribe(new BaseObserver<DialogAdInfo>(mContext) {
            @Override
            public void onSucess(DialogAdInfo data) {
                if (data != null) {
                    showAdlog(data);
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

    private void showAdlog(DialogAdInfo info) {
        new AdManager(mContext, info)
                .setBounciness(10) //弹力
                .setSpeed(2)       //速度
                .showAdDialog(-11); //弹框ID
    }
}
