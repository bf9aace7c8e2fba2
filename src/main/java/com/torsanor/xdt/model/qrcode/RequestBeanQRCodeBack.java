/*
 * Refund request for a ride code, built on RequestBeanBase. It adds an open id, a refund type and
 * the details of the payee who receives the refund, each behind a plain getter and setter. Every
 * field starts null and stays null until its setter is called, so a request built without the
 * payee setters carries no payee data.
 */
package com.torsanor.xdt.model.qrcode;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.torsanor.xdt.model.RequestBeanBase;

/**
 * 二维码退款请求
 * 
 */
@SuppressLint("ParcelCreator")
public class RequestBeanQRCodeBack extends RequestBeanBase implements Parcelable{
    private String openId;
    private String refundType;
    
    /**
     * Payee name, bank and account number describe where the refunded money is sent.
     */
    private String payeeName;
    private String payeeBank;
    private String payeeAccountNo;
    
    /**
     * The id card number and the account bank are sent alongside the payee fields above.
     */
    private String idCardNo;
    private String payeeAccountBank;
    
    
	public String getOpenId() {
		return openId;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	public String getRefundType() {
		return refundType;
	}
	public void setRefundType(String refundType) {
		this.refundType = refundType;
	}
	public String getPayeeName() {
		return payeeName;
	}
	public void setPayeeName(String payeeName) {
		this.payeeName = payeeName;
	}
	public String getPayeeBank() {
		return payeeBank;
	}
	public void setPayeeBank(String payeeBank) {
		this.payeeBank = payeeBank;
	}
	public String getPayeeAccountNo() {
		return payeeAccountNo;
	}
	public void setPayeeAccountNo(String payeeAccountNo) {
		this.payeeAccountNo = payeeAccountNo;
	}
	public String getIdCardNo() {
		return idCardNo;
	}
	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}
	public String getPayeeAccountBank() {
		return payeeAccountBank;
	}
	public void setPayeeAccountBank(String payeeAccountBank) {
		this.payeeAccountBank = payeeAccountBank;
	}
	/**
	 * Returning 0 tells Android that the flattened form holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
    
}
