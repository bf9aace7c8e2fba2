/*
 * Serializable description of one payment method: its type, whether it is the default card for
 * that type, a card agreement number and a signing status.
 */
package com.torsanor.xdt.model.qrcode;

import java.io.Serializable;

/**
 * 支付方式
 * 
 */
public class PayWayModel implements Serializable{
	public static final int FLAG_UNSIGN=0; //未签约，不可用
	public static final int FLAG_SIGN=1; //已签约可用
	public static final int FLAG_DO=2; //签约中不可用
	public static final int FLAG_UNSIGN_DO=3; //解约中 不可用
	 
	   /**
	    * These fields are public as well as having accessors, so callers can read or write them
	    * directly without going through the setters.
	    */
	   public String payType; //支付类型
	   public int isDefault; //是否为该支付类型的默认卡（0-否，1-是）
	   public String agreement_no; //该支付类型下的银行卡编号
	   /**
	    * Compare this value with the FLAG_ constants above rather than bare numbers; they use the
	    * same 0 to 3 codes.
	    */
	   public int status; //签约状态（0未签约，1已签约，2签约中，3解约中）          
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public int getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
	public String getAgreement_no() {
		return agreement_no;
	}
	public void setAgreement_no(String agreement_no) {
		this.agreement_no = agreement_no;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	  
}
