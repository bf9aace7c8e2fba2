/*
 * Serializable holder for one paid order that may be refunded, keeping its order numbers, a Y/N
 * part-refund marker, the pay time as text and a refund amount as a long.
 */
package com.torsanor.xdt.model.qrcode;

import java.io.Serializable;

public class AllowRefundPayOrderInfo implements Serializable {
	/**
	 * Fixed stream version id; changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1235943765769388105L;  
    private String orderNo;
    private String payOrderNo;
    private String isPartRefund;//是否部分退款(N-否,Y-是)
    private String payTime;
    private long refundMoney;
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getPayOrderNo() {
		return payOrderNo;
	}
	public void setPayOrderNo(String payOrderNo) {
		this.payOrderNo = payOrderNo;
	}
	public String getIsPartRefund() {
		return isPartRefund;
	}
	public void setIsPartRefund(String isPartRefund) {
		this.isPartRefund = isPartRefund;
	}
	public String getPayTime() {
		return payTime;
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	public long getRefundMoney() {
		return refundMoney;
	}
	public void setRefundMoney(long refundMoney) {
		this.refundMoney = refundMoney;
	}    

}
