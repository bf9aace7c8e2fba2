/*
 * Extends the base card model with the state of a recharge: the amount, the order number, card
 * bytes such as the last record, the balance, the physical ID and the transaction sequence, plus a
 * physical type and a counter byte. The byte-array fields store and return the caller's array
 * itself, so changes made after a set or get are seen by every holder.
 */
package com.torsanor.xdt.model.card;

import java.io.Serializable;

public class CardInfoRecharge extends CardInfoBase implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Held as an int, while overMoney in the base class is a string and balance here is a byte
	 * array, so callers convert between these forms.
	 */
	private int rechargeMoney;// 充值的金额
	private String orderNO;// 充值请求到的订单
	private byte[] lastRecord;// 最后一笔交易记录
	private byte[] balance;// 充值后的卡片余额
	private String businessType;
    //卡片物理IC卡型
    private byte  cardPhyType;
    //在 转积分操作中使用的counter
    private byte hold1;
	/**
	 * 物理ID
	 */
	private byte[] phyID;

	public byte getCardPhyType() {
		return cardPhyType;
	}

	public void setCardPhyType(byte cardPhyType) {
		this.cardPhyType = cardPhyType;
	}

	public byte getHold1() {
		return hold1;
	}

	public void setHold1(byte hold1) {
		this.hold1 = hold1;
	}

	/**
	 * 交易序号
	 */
	private byte[] transSN;

	public int getRechargeMoney() {
		return rechargeMoney;
	}

	public void setRechargeMoney(int rechargeMoney) {
		this.rechargeMoney = rechargeMoney;
	}

	public String getOrderNO() {
		return orderNO;
	}

	public void setOrderNO(String orderNO) {
		this.orderNO = orderNO;
	}

	public byte[] getLastRecord() {
		return lastRecord;
	}

	public void setLastRecord(byte[] lastRecord) {
		this.lastRecord = lastRecord;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public byte[] getPhyID() {
		return phyID;
	}

	public void setPhyID(byte[] phyID) {
		this.phyID = phyID;
	}

	public byte[] getTransSN() {
		return transSN;
	}

	public void setTransSN(byte[] transSN) {
		this.transSN = transSN;
	}

	public byte[] getBalance() {
		return balance;
	}

	public void setBalance(byte[] balance) {
		this.balance = balance;
	}
}
