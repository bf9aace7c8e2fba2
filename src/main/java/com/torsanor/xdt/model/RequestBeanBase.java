/*
 * Base bean for request parameters: subclasses add their own fields and inherit these shared ones.
 * Every shared value is a nullable string, so numbers such as page and rows are set as text, for
 * example "1".
 */
package com.torsanor.xdt.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 请求参数的基类：会话信息（手机号、token）和各接口共用的参数。
 * Gson按字段名写出，值为null的字段不写，所以只设了的参数才会发出。
 */
public class RequestBeanBase implements Parcelable {

    /**
     * mobile and token are the only shared fields with getters, so session values placed on a
     * request can be read back from it.
     */
    private String mobile;
    private String token;
    /**
     * memberId is text here, while ResponseUser carries it as a long, so it must be converted when
     * copied across.
     */
    private String memberId;
    private String version;
    private String appVersion;
    private String appType;
    private String channelNo;
    private String uiversion;
    private String sysType;
    private String sysVersion;
    private String pengtaoVersion;
    /** 分页：页码从1开始 */
    private String page;
    private String rows;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public void setUiversion(String uiversion) {
        this.uiversion = uiversion;
    }

    public void setSysType(String sysType) {
        this.sysType = sysType;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public void setPengtaoVersion(String pengtaoVersion) {
        this.pengtaoVersion = pengtaoVersion;
    }

    /**
     * There is no range check here, so a page below 1 is passed on unchanged.
     */
    public void setPage(String page) {
        this.page = page;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    /**
     * Returning 0 says the parcel contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
