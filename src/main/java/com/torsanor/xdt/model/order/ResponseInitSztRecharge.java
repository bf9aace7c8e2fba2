/*
 * Response data for starting a recharge: account balance and the lists of coupons and payment
 * methods. accountMoney is a boxed Long, so it stays null when not set, and unboxing it to long
 * then throws NullPointerException. Both lists start empty rather than null, but their setters can
 * replace them with null.
 */
package com.torsanor.xdt.model.order;

import java.util.ArrayList;
import java.util.List;

public class ResponseInitSztRecharge {
	private Long accountMoney;//账户余额
	
    /**
     * Starts as an empty list so a caller can iterate it before any setter runs.
     */
    private List<MyVoichersInfo> couponList = new ArrayList<MyVoichersInfo>();
	private List<OrderPayWayModel> payTypeList = new ArrayList<OrderPayWayModel>();
	
	public Long getAccountMoney() {
		return accountMoney;
	}

	public void setAccountMoney(Long accountMoney) {
		this.accountMoney = accountMoney;
	}

	public List<MyVoichersInfo> getCouponList() {
		return couponList;
	}

	public void setCouponList(List<MyVoichersInfo> couponList) {
		this.couponList = couponList;
	}
	
	public List<OrderPayWayModel> getPayTypeList() {
		return payTypeList;
	}

	public void setPayTypeList(List<OrderPayWayModel> payTypeList) {
		this.payTypeList = payTypeList;
	}
}
