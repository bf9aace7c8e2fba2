/*
 * Request object for fetching recharge records, carrying one maId string in addition to what
 * RequestBeanBase supplies.
 */
package com.torsanor.xdt.model.account;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.torsanor.xdt.model.RequestBeanBase;

/**
 * 充值记录的request 数据对象
 */
@SuppressLint("ParcelCreator")
public class RequestBeanAccout extends RequestBeanBase implements Parcelable {
    //成功判断码
    public static final int RESPONSE_OK = 1;
    private String maId;
    public String getMaId() {
        return maId;
    }

    public void setMaId(String maId) {
        this.maId = maId;
    }

    @Override
    public int describeContents() {
        // Zero means the parceled form holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
