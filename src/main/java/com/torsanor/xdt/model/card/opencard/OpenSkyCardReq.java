/*
 * Carries the inputs of one order request as a mutable bean that extends RequestBeanBase. A caller
 * fills it through the setters, and other code reads the values back through the getters. Every
 * field is a String with exactly one getter and one setter, which store and return it unchanged,
 * so nothing here parses, trims or checks a value. Fields left unset stay null, so whoever builds
 * the request must set each value it needs before passing the object on.
 */
package com.torsanor.xdt.model.card.opencard;

import com.torsanor.xdt.model.RequestBeanBase;

public class OpenSkyCardReq extends RequestBeanBase {
    private String goodsNo;
    /**
     * Money is kept as text, so "10.00" and "10" stay distinct strings. Any numeric check, or any
     * comparison with payMoney, has to happen where the value is produced or used.
     */
    private String orderMoney;// 订单金额
    /**
     * This is a String rather than a boolean, so it holds whatever text the caller sets and
     * defaults to null, not false.
     */
    private String isPay;
    private String payMoney;// 支付金额
    private String orderType;// 订单类型
    private String imei;
    private String cardType;
    private String userName;
    /**
     * The setter stores this as given and enforces no format or length.
     */
    private String userCardNo;// 身份证号
    private String recommendMobile;// 推荐人手机号
    private String sysBrand;// 系统品牌
    private String userCardType;
    private String openMobile;//星卡手机号

    private String seType;
    private String spid;//卡商
    /**
     * These system and app fields, like imei and sysBrand above, are plain text copied in by the
     * caller; nothing in this class reads them from the device.
     */
    private String openSystem;
    private String openSystemVersion;// 系统版本
    private String appSign;// 应用标志
    private String appletVersion;// 应用版本信息


    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }


    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSysBrand() {
        return sysBrand;
    }

    public void setSysBrand(String sysBrand) {
        this.sysBrand = sysBrand;
    }

    public String getUserCardNo() {
        return userCardNo;
    }

    public void setUserCardNo(String userCardNo) {
        this.userCardNo = userCardNo;
    }

    public String getRecommendMobile() {
        return recommendMobile;
    }

    public void setRecommendMobile(String recommendMobile) {
        this.recommendMobile = recommendMobile;
    }

    public String getOpenSystem() {
        return openSystem;
    }

    public void setOpenSystem(String openSystem) {
        this.openSystem = openSystem;
    }

    public String getOpenSystemVersion() {
        return openSystemVersion;
    }

    public void setOpenSystemVersion(String openSystemVersion) {
        this.openSystemVersion = openSystemVersion;
    }

    public String getAppSign() {
        return appSign;
    }

    public void setAppSign(String appSign) {
        this.appSign = appSign;
    }

    public String getAppletVersion() {
        return appletVersion;
    }

    public void setAppletVersion(String appletVersion) {
        this.appletVersion = appletVersion;
    }

    public String getUserCardType() {
        return userCardType;
    }

    public void setUserCardType(String userCardType) {
        this.userCardType = userCardType;
    }

    public String getOpenMobile() {
        return openMobile;
    }

    public void setOpenMobile(String openMobile) {
        this.openMobile = openMobile;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getSeType() {
        return seType;
    }

    public void setSeType(String seType) {
        this.seType = seType;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }
}
