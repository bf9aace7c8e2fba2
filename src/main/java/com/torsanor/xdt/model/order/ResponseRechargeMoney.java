/*
 * Holds a recharge quote: the recharge amount, the amount to pay, a coupon flag and the coupon id,
 * all as Strings with plain accessors. Nothing here checks that couponId is set only when
 * isUseCoupon says a coupon applies, or turns the amounts into numbers.
 */
package com.torsanor.xdt.model.order;

public class ResponseRechargeMoney {
	private String rechergeMoney;//充值金额
	private String payMoney;//支付金额
	private String isUseCoupon;//是否优惠券信息
	private String couponId;//优惠券id

	public String getRechergeMoney() {
		return rechergeMoney;
	}
	public void setRechergeMoney(String rechergeMoney) {
		this.rechergeMoney = rechergeMoney;
	}
	public String getPayMoney() {
		return payMoney;
	}
	/**
	 * The amount to pay is kept apart from rechergeMoney; no method derives one from the other.
	 */
	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}
	public String getIsUseCoupon() {
		return isUseCoupon;
	}
	public void setIsUseCoupon(String isUseCoupon) {
		this.isUseCoupon = isUseCoupon;
	}
	public String getCouponId() {
		return couponId;
	}
	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

}
