/*
 * Request parameters for an order query: order number, class type and history flag, all Strings,
 * added to whatever RequestBeanBase carries. The annotation only silences Android lint's warning
 * about a Parcelable class without a CREATOR field.
 */
package com.torsanor.xdt.model.order;

import android.annotation.SuppressLint;

import com.torsanor.xdt.model.RequestBeanBase;

@SuppressLint("ParcelCreator")
public class RequestBeanOrder extends RequestBeanBase {
	
	private String orderNo;
	private String classType;
	private String isHistory;
	
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getClassType() {
		return classType;
	}
	public void setClassType(String classType) {
		this.classType = classType;
	}
	public String getIsHistory() {
		return isHistory;
	}
	public void setIsHistory(String isHistory) {
		// Takes the history flag as a String, so the caller formats it.
		this.isHistory = isHistory;
	}
	
}
