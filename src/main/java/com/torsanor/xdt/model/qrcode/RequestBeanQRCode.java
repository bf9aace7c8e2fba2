/*
 * Parameters for fetching an online ride code. All four fields are strings set by callers.
 * mobileSystemTime is neither formatted nor checked here, so the caller decides what it contains.
 */
package com.torsanor.xdt.model.qrcode;

import android.annotation.SuppressLint;

import com.torsanor.xdt.model.RequestBeanBase;

/**
 * 联机乘车码请求参数
 */
@SuppressLint("ParcelCreator")
public class RequestBeanQRCode extends RequestBeanBase {

    private String openId;
    private String channelCode;
    private String qrcodeType;
    private String mobileSystemTime;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setQrcodeType(String qrcodeType) {
        this.qrcodeType = qrcodeType;
    }

    public void setMobileSystemTime(String mobileSystemTime) {
        this.mobileSystemTime = mobileSystemTime;
    }
}
