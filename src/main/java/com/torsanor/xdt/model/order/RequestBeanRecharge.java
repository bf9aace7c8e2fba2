/*
 * Request parameters for a recharge call: order number, pay flag, card type and recharge mobile.
 * All four are Strings, so the caller must turn any numeric code into text before setting it. Like
 * the other request beans it extends RequestBeanBase and silences the lint check for a missing
 * Parcelable CREATOR.
 */
package com.torsanor.xdt.model.order;

import android.annotation.SuppressLint;

import com.torsanor.xdt.model.RequestBeanBase;

@SuppressLint("ParcelCreator")
public class RequestBeanRecharge extends RequestBeanBase {
	
	private String orderNo;
	private String payFlag;
	private String cardType;
	private String rechargeMobile;
	
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getPayFlag() {
		return payFlag;
	}
	public void setPayFlag(String payFlag) {
		this.payFlag = payFlag;
	}
	public String getCardType() {
		return cardType;
	}
	public void setCardType(String cardType) {
		// The card type is stored as given, with no check against any code list.
		this.cardType = cardType;
	}
	public String getRechargeMobile() {
		return rechargeMobile;
	}
	public void setRechargeMobile(String rechargeMobile) {
		this.rechargeMobile = rechargeMobile;
	}
	
}
