/*
 * Parameters for saving a recharge order: amounts and payment-source flags, voucher and
 * third-party choices, card data, device fields, invoice fields, a parent order number and
 * recharge-system details. Every value is a String set and read through a plain accessor, so
 * amounts and flags are passed as text and never parsed or checked against each other here. It
 * extends RequestBeanBase and provides the Parcelable methods describeContents and writeToParcel,
 * with lint's CREATOR warning suppressed.
 */
package com.torsanor.xdt.model.order;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.torsanor.xdt.model.RequestBeanBase;

@SuppressLint("ParcelCreator")
public class RequestBeanRechargeSave extends RequestBeanBase {
	
/**充值请求的参数实体**/
	public static final int RESPONSE_OK = 1; //response返回成功

	/**
	 * Amounts here are Strings, unlike the long amounts of the order models, so callers convert
	 * numbers to text before setting them.
	 */
	private String orderMoney;
	/**
	 * Flag and amount pairs for account, voucher and third-party payment are set independently;
	 * nothing keeps a flag consistent with its amount.
	 */
	private String isAccountPay;
	private String accountPayMoney;
	private String isVoucherPay;
	private String voucherId;
	private String voucherMoney;
	private String isThirdparty;
	private String thirdparty;
	private String thirdpartyMoney;
	private String orderNo;
	private String activeId;
	private String rechargeMobile;
	private String recommodMobile;
	private String goodsNo;
	
	private String sztCardNo;

	private String cardType;
	private String orderType;
	/**
	 * mac and macAddress are two separate fields with their own accessors; setting one leaves the
	 * other unchanged.
	 */
	private String mac;
	private String sysBrand;
    private String payMoney;
    private String invoiceFlag;
    private String invoiceHeadId;
    private String macAddress;

	/**圈存 父订单号*/
	private String parentOrderNo;
    /**
     * These recharge-system fields and the parent order number are plain values passed along with
     * the request; nothing here links them to orderNo.
     */
    private String rechargeSystem;//圈存系统
    private String rechargeCardSeq;//充值卡交易序列号
    private String rechargeSystemVersion;//充值系统版本号
    private String remark;//备注

	
	public String getParentOrderNo() {
		return parentOrderNo;
	}

	public void setParentOrderNo(String parentOrderNo) {
		this.parentOrderNo = parentOrderNo;
	}

	public String getActiveId() {
		return activeId;
	}

	public void setActiveId(String activeId) {
		this.activeId = activeId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getRecommodMobile() {
		return recommodMobile;
	}

	public void setRecommodMobile(String recommodMobile) {
		this.recommodMobile = recommodMobile;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getRechargeMobile() {
		return rechargeMobile;
	}

	public void setRechargeMobile(String rechargeMobile) {
		this.rechargeMobile = rechargeMobile;
	}

	public String getOrderMoney() {
		return orderMoney;
	}

	public void setOrderMoney(String orderMoney) {
		this.orderMoney = orderMoney;
	}

	public String getIsAccountPay() {
		return isAccountPay;
	}

	public void setIsAccountPay(String isAccountPay) {
		this.isAccountPay = isAccountPay;
	}

	public String getAccountPayMoney() {
		return accountPayMoney;
	}

	public void setAccountPayMoney(String accountPayMoney) {
		this.accountPayMoney = accountPayMoney;
	}

	public String getIsVoucherPay() {
		return isVoucherPay;
	}

	public void setIsVoucherPay(String isVoucherPay) {
		this.isVoucherPay = isVoucherPay;
	}

	public String getVoucherId() {
		return voucherId;
	}

	public void setVoucherId(String voucherId) {
		this.voucherId = voucherId;
	}

	public String getVoucherMoney() {
		return voucherMoney;
	}

	public void setVoucherMoney(String voucherMoney) {
		this.voucherMoney = voucherMoney;
	}

	public String getIsThirdparty() {
		return isThirdparty;
	}

	public void setIsThirdparty(String isThirdparty) {
		this.isThirdparty = isThirdparty;
	}

	public String getThirdparty() {
		return thirdparty;
	}

	public void setThirdparty(String thirdparty) {
		this.thirdparty = thirdparty;
	}

	public String getThirdpartyMoney() {
		return thirdpartyMoney;
	}

	public void setThirdpartyMoney(String thirdpartyMoney) {
		this.thirdpartyMoney = thirdpartyMoney;
	}

	public String getSztCardNo() {
		return sztCardNo;
	}

	public void setSztCardNo(String sztCardNo) {
		this.sztCardNo = sztCardNo;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getRechargeCardSeq() {
		return rechargeCardSeq;
	}
	public void setRechargeCardSeq(String rechargeCardSeq) {
		this.rechargeCardSeq = rechargeCardSeq;
	}
	public String getRechargeSystem() {
		return rechargeSystem;
	}
	public void setRechargeSystem(String rechargeSystem) {
		this.rechargeSystem = rechargeSystem;
	}
	public String getRechargeSystemVersion() {
		return rechargeSystemVersion;
	}
	public void setRechargeSystemVersion(String rechargeSystemVersion) {
		this.rechargeSystemVersion = rechargeSystemVersion;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	/**
	 * Static, so it can be called without an instance; it returns the same constant as
	 * RESPONSE_OK.
	 */
	public static int getResponseOk() {
		return RESPONSE_OK;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	public String getSysBrand() {
		return sysBrand;
	}

	public void setSysBrand(String sysBrand) {
		this.sysBrand = sysBrand;
	}
    
    public String getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public String getInvoiceFlag() {
		return invoiceFlag;
	}

	public void setInvoiceFlag(String invoiceFlag) {
		this.invoiceFlag = invoiceFlag;
	}

	public String getInvoiceHeadId() {
		return invoiceHeadId;
	}

	public void setInvoiceHeadId(String invoiceHeadId) {
		this.invoiceHeadId = invoiceHeadId;
	}

	public String getGoodsNo() {
		return goodsNo;
	}

	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
}
