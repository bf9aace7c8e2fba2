/*
 * Groups a card's extended parameters as strings with plain getters and setters: the daily
 * accumulated amount, recharge limits, automatic recharge thresholds, credit data, and the current
 * date and balance. It is Serializable and is nested in CardInfoBase, so it is written along with
 * that object when the card data is serialized.
 */
package com.torsanor.xdt.model.card;

import java.io.Serializable;

public class CardInfoAdvance implements Serializable {
	/**
	 * Fixed at 1 so that instances serialized before a field is added or removed still
	 * deserialize; fields missing from the stream come back as null.
	 */
	private static final long serialVersionUID = 1L;

	/*
	 * M1：接触式消费当日累计金额 M3：最小充值金额 M4：自动充值金额门限 M5: 自动充值授权金额 M6:信用额度 M9:信用额度终止日期
	 */
	private String currPreAmount;// 接触式消费当日累计金额 当前预消费金额
	private String rechargeMinAmount;// 最小充值金额 充值金额参数
	private String autoRechargeConsume;// 自动充值金额门限 消费额度
	private String autoRechargeSum;// 自动充值授权金额
	private String rechargeMaxNum;// 充值最大金额
	private String currDate;// 当前日期
	/**
	 * No conversion is done for the credit quota or its end date; both stay as received and are
	 * null until set.
	 */
	private String creditQuota;
	private String creditEndDate;
	/**
	 * Null until set, like every field here, since none of them has an initializer.
	 */
	private String currBalance;// 当前余额 接触式消费当日累计金额

	public String getRechargeMinAmount() {
		return rechargeMinAmount;
	}

	public void setRechargeMinAmount(String rechargeMinAmount) {
		this.rechargeMinAmount = rechargeMinAmount;
	}

	public String getAutoRechargeConsume() {
		return autoRechargeConsume;
	}

	public void setAutoRechargeConsume(String autoRechargeConsume) {
		this.autoRechargeConsume = autoRechargeConsume;
	}

	public String getCreditQuota() {
		return creditQuota;
	}

	public void setCreditQuota(String creditQuota) {
		this.creditQuota = creditQuota;
	}

	public String getCreditEndDate() {
		return creditEndDate;
	}

	public void setCreditEndDate(String creditEndDate) {
		this.creditEndDate = creditEndDate;
	}

	public String getCurrBalance() {
		return currBalance;
	}

	public void setCurrBalance(String currBalance) {
		this.currBalance = currBalance;
	}

	public String getRechargeMaxNum() {
		return rechargeMaxNum;
	}

	public void setRechargeMaxNum(String rechargeMaxNum) {
		this.rechargeMaxNum = rechargeMaxNum;
	}

	public String getCurrDate() {
		return currDate;
	}

	public void setCurrDate(String currDate) {
		this.currDate = currDate;
	}

	public String getAutoRechargeSum() {
		return autoRechargeSum;
	}

	public void setAutoRechargeSum(String autoRechargeSum) {
		this.autoRechargeSum = autoRechargeSum;
	}

	public String getCurrPreAmount() {
		return currPreAmount;
	}

	public void setCurrPreAmount(String currPreAmount) {
		this.currPreAmount = currPreAmount;
	}

}
