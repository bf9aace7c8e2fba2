/*
 * Request body for user account operations. On top of the base request fields it adds the
 * intention, login password, captcha text, captcha type and send flag, mobile number, new mobile
 * number and coupon type code, all as Strings. Each field is stored as given with no checks, and
 * unset fields stay null.
 */
package com.torsanor.xdt.model;

import android.annotation.SuppressLint;

/**
 * Suppresses Android lint's ParcelCreator check; this subclass declares no CREATOR field of its
 * own.
 */
@SuppressLint("ParcelCreator")
public class RequestBeanUser extends RequestBeanBase {
    private String intention;

    private String loginPwd;

    private String captcha;

    private String captchaType;

    private String captchaSendFlag;

    private String mobileNo;

    private String couponTypeCode;

    /**
     * This is kept apart from mobileNo, so one request can carry both the current number and a
     * replacement number.
     */
    private String newMobileNo;

    public String getIntention() {
        return intention;
    }

    public void setIntention(String intention) {
        this.intention = intention;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getCaptchaType() {
        return captchaType;
    }

    public void setCaptchaType(String captchaType) {
        this.captchaType = captchaType;
    }

    public String getCaptchaSendFlag() {
        return captchaSendFlag;
    }

    public void setCaptchaSendFlag(String captchaSendFlag) {
        this.captchaSendFlag = captchaSendFlag;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getCouponTypeCode() {
        return couponTypeCode;
    }

    public void setCouponTypeCode(String couponTypeCode) {
        this.couponTypeCode = couponTypeCode;
    }

    public String getNewMobileNo() {
        return newMobileNo;
    }

    public void setNewMobileNo(String newMobileNo) {
        this.newMobileNo = newMobileNo;
    }
}
