/*
 * Request body for an order payment, holding a coupon id, a use-coupon flag kept as a String, an
 * order number and a recharge system type, all stored as given.
 */
package com.torsanor.xdt.model;

public class RequestOrderAndPayType extends RequestBeanBase {

	private String couponId;// 优惠券Id
	/**
	 * Because this flag is a String, nothing checks it against couponId, and a request may set
	 * either one without the other.
	 */
	private String isUseCoupon;// 是否使用优惠券
	private String orderNo;// 订单流水号
	private String rechargeSystem;// 充值系统类型

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getIsUseCoupon() {
		return isUseCoupon;
	}

	public void setIsUseCoupon(String isUseCoupon) {
		this.isUseCoupon = isUseCoupon;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getRechargeSystem() {
		return rechargeSystem;
	}

	public void setRechargeSystem(String rechargeSystem) {
		this.rechargeSystem = rechargeSystem;
	}

}
