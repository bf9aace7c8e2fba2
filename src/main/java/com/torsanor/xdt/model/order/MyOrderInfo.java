/*
 * Holds one order's state for the client: identifiers, the date, the card number, the total and
 * how it is split across third-party payment, account balance and voucher, the kind of card
 * operation, and its result state and error code. Each getter and setter reads or writes one field
 * with no checks, so a value is whatever a caller last set. The class implements Serializable, so
 * every non-null field it holds must itself be serializable for the whole object to serialize.
 */
package com.torsanor.xdt.model.order;

import com.torsanor.xdt.model.card.OpenSkyCardInfo;

import java.io.Serializable;
import java.util.List;

public class MyOrderInfo implements Serializable {
	/**
	 * Fixed serialization version id; changing it makes instances serialized under the old id fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Codes for skyOperateType; the field starts at SKY_RECHARGE, so an order whose type is never
	 * set counts as a recharge.
	 */
	public static final int SKY_RECHARGE = 0; // 充值
	public static final int SKY_OPEN = 1; // 开卡
	public static final int SKY_UPDATE = 2; // 卡片更新
	/**
	 * Failure reason codes. An int field left unset reads 0, the same value as RESULT_FAILURE, so
	 * 0 alone does not show whether a value was ever assigned.
	 */
	public static final int RESULT_FAILURE = 0;//失败
	public static final int RESULT_FAILURE_NFC = 1;//读写九财通NFC攻击导致失败
	public static final int RESULT_FAILURE_OVER_MONEY = 2;//单笔额度超限导致失败
	public static final int RESULT_FAILURE_OVER_TIME = 3;//操作时间较长导致
	public static final int RESULT_FAILURE_UNKNOWN = 4;//未知原因导致失败
	


	private String orderNumber; // 订单号
	private String orderDate; // 订单日期
	private String orderCardNumber; // 订单卡号
	private String ResultErrorCode; // 结果错误码
	/**
	 * Money amounts are long integers; no method here checks that the parts paid by third party,
	 * account and voucher add up to orderMoney or payMoney.
	 */
	private long orderMoney; // 订单金额
	private int orderSztType; // 深圳通类型
	private int ResultState; // 结果状态
	private OpenSkyCardInfo openSkyCardInfo; // 深圳通信息
	/**
	 * Starts as the string "00" rather than null, so getRetryType returns "00" until setRetryType
	 * is called.
	 */
	private String retryType = "00";
	private int orderThirdPayType; // 第三方payCode
	private long orderThirdPayMoney; // 第三方支付金额
	private long accountPayMoney; // 账户支付金额
	private long voucherMoney; // 抵用券支付金额
	private long balanceMoney; // 账户余额
	private String rechargeMobile; // 充值的手机号
	private int orderBusiType;
	private long payMoney;
	private int skyOperateType = SKY_RECHARGE;
	private String detailUrl;
	private String CouponId;
	/**
	 * Starts true, so isDrawback reports true unless setDrawback(false) is called.
	 */
	private boolean drawback = true;
	/**
	 * Null until set; the getter hands back the same list object, so a caller that changes it
	 * changes this order's list.
	 */
	private List<String> orderNoList;
	
	public List<String> getOrderNoList() {
		return orderNoList;
	}

	public void setOrderNoList(List<String> orderNoList) {
		this.orderNoList = orderNoList;
	}

	public boolean isDrawback() {
		return drawback;
	}

	public void setDrawback(boolean drawback) {
		this.drawback = drawback;
	}

	/**
	 * 通过手机号控制圈存到哪一个卡片
	 */
	public String getRechargeMobile() {
		return rechargeMobile;
	}

	public void setRechargeMobile(String rechargeMobile) {
		this.rechargeMobile = rechargeMobile;
	}

	public long getOrderMoney() {
		return orderMoney;
	}

	public void setOrderMoney(long orderMoney) {
		this.orderMoney = orderMoney;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getOrderCardNumber() {
		return orderCardNumber;
	}

	public void setOrderCardNumber(String orderCardNumber) {
		this.orderCardNumber = orderCardNumber;
	}

	public int getOrderSztType() {
		return orderSztType;
	}

	public void setOrderSztType(int orderSztType) {
		this.orderSztType = orderSztType;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public int getResultState() {
		return ResultState;
	}

	/**
	 * The capitalised field is assigned without "this.", which works only because the parameter
	 * name differs from the field in case.
	 */
	public void setResultState(int resultState) {
		ResultState = resultState;
	}
	
	public String getResultErrorCode() {
		return ResultErrorCode;
	}

	public void setResultErrorCode(String resultErrorCode) {
		ResultErrorCode = resultErrorCode;
	}

	public String getRetryType() {
		return retryType;
	}

	public void setRetryType(String retryType) {
		this.retryType = retryType;
	}

	public int getOrderThirdPayType() {
		return orderThirdPayType;
	}

	public void setOrderThirdPayType(int orderThirdPayType) {
		this.orderThirdPayType = orderThirdPayType;
	}

	public long getOrderThirdPayMoney() {
		return orderThirdPayMoney;
	}

	public void setOrderThirdPayMoney(long orderThirdPayMoney) {
		this.orderThirdPayMoney = orderThirdPayMoney;
	}

	public long getAccountPayMoney() {
		return accountPayMoney;
	}

	public void setAccountPayMoney(long accountPayMoney) {
		this.accountPayMoney = accountPayMoney;
	}

	public long getVoucherMoney() {
		return voucherMoney;
	}

	public void setVoucherMoney(long voucherMoney) {
		this.voucherMoney = voucherMoney;
	}

	public long getBalanceMoney() {
		return balanceMoney;
	}

	public void setBalanceMoney(long balanceMoney) {
		this.balanceMoney = balanceMoney;
	}

	public int getOrderBusiType() {
		return orderBusiType;
	}

	public void setOrderBusiType(int orderBusiType) {
		this.orderBusiType = orderBusiType;
	}

	public long getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(long payMoney) {
		this.payMoney = payMoney;
	}

	public int getSkyOperateType() {
		return skyOperateType;
	}

	public void setSkyOperateType(int skyOperateType) {
		this.skyOperateType = skyOperateType;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public OpenSkyCardInfo getOpenSkyCardInfo() {
		return openSkyCardInfo;
	}

	public void setOpenSkyCardInfo(OpenSkyCardInfo openSkyCardInfo) {
		this.openSkyCardInfo = openSkyCardInfo;
	}

	public String getCouponId() {
	
		return CouponId;
	}

	/**
	 * The field name differs from the parameter only in case, so the assignment needs no "this.".
	 */
	public void setCouponId(String couponId) {
		CouponId = couponId;
	}

}
