/*
 * One ride-code trade record: order and code numbers, card number, total and paid amounts as
 * longs, order type and source name, line name, trade time, a status code with its display name,
 * and a trade number. Every accessor stores or returns the value unchanged with no checks, so null
 * strings and zero amounts pass straight through.
 */
package com.torsanor.xdt.model.qrcode;

public class QrcodeTrade {

	private String orderNo;
	private String qrNo;
	private String cardNo; 
	/**
	 * The gap between the total and the paid amount is not stored; callers derive it, e.g. 200
	 * minus 150 gives 50.
	 */
	private long orderMoney; //total fare
	private long payMoney; 	//payment fare
	private String orderType;
	private String orderSourceName;
	private String lineName;
	/**
	 * Kept as an unparsed String, so sorting trades by time needs parsing or a sortable text
	 * format.
	 */
	private String transTime; //trade time
	/**
	 * The status code and its display name are set separately, so nothing here keeps the two
	 * consistent.
	 */
	private String orderStatus; //trade status
	private String orderStatusName; //trade status name
	private String transNo; //trade number
	
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getQrNo() {
		return qrNo;
	}
	public void setQrNo(String qrNo) {
		this.qrNo = qrNo;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public long getOrderMoney() {
		return orderMoney;
	}
	public void setOrderMoney(long orderMoney) {
		this.orderMoney = orderMoney;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public String getOrderSourceName() {
		return orderSourceName;
	}
	public void setOrderSourceName(String orderSourceName) {
		this.orderSourceName = orderSourceName;
	}
	public String getTransTime() {
		return transTime;
	}
	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getOrderStatusName() {
		return orderStatusName;
	}
	public void setOrderStatusName(String orderStatusName) {
		this.orderStatusName = orderStatusName;
	}
	public String getTransNo() {
		return transNo;
	}
	public void setTransNo(String transNo) {
		this.transNo = transNo;
	}
	public String getLineName() {
		return lineName;
	}
	public void setLineName(String lineName) {
		this.lineName = lineName;
	}
	public long getPayMoney() {
		return payMoney;
	}
	public void setPayMoney(long payMoney) {
		this.payMoney = payMoney;
	}
	
}
