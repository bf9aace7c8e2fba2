/*
 * Carries data for issuing a card over the air: the sale code and price, order number, identifiers
 * and sequence ID, plus a vendor code and app version that start with preset defaults.
 */
package com.torsanor.xdt.model.card;

import java.io.Serializable;

public class OpenSkyCardInfo implements Serializable{

	private String updateOrderNo;
	// 一卡通卡号
	private String CardSaleCode;
	// 一卡通预开卡基本信息获取结果 - 售卡费用
	private int CardSalePrice;
	// 空中发卡
	private String SPID;
	// 一卡通预开卡基本信息获取结果 - 系统唯一ID
	private String Sequence_Id;
	
	// 配置表里的默认vendor_code,OT代表一卡通 BZ代表公交
	private String VendorCode="OT";
	// 配置表里的app_version
	private byte AppVer=0x10;
	
	/**
	 * Null until set. The setters assign the capitalized fields directly, since the parameter
	 * names differ in case.
	 */
	private String CIN;
	private String IIN;
	private String SEID;
	
	public byte getAppVer() {
		return AppVer;
	}
	public void setAppVer(byte appVer) {
		AppVer = appVer;
	}
	
	public String getCardSaleCode() {
		return CardSaleCode;
	}
	public void setCardSaleCode(String cardSaleCode) {
		CardSaleCode = cardSaleCode;
	}
	public int getCardSalePrice() {
		return CardSalePrice;
	}
	public void setCardSalePrice(int cardSalePrice) {
		CardSalePrice = cardSalePrice;
	}
	
	
	public String getSPID() {
		return SPID;
	}
	public void setSPID(String sPID) {
		SPID = sPID;
	}
	public String getUpdateOrderNo() {
		return updateOrderNo;
	}
	public void setUpdateOrderNo(String updateOrderNo) {
		this.updateOrderNo = updateOrderNo;
	}
	public String getVendorCode() {
		return VendorCode;
	}
	public void setVendorCode(String vendorCode) {
		VendorCode = vendorCode;
	}
	public String getSequence_Id() {
		return Sequence_Id;
	}
	public void setSequence_Id(String sequence_Id) {
		Sequence_Id = sequence_Id;
	}
	public String getCIN() {
		return CIN;
	}
	public void setCIN(String cIN) {
		CIN = cIN;
	}
	public String getIIN() {
		return IIN;
	}
	public void setIIN(String iIN) {
		IIN = iIN;
	}
	public String getSEID() {
		return SEID;
	}
	public void setSEID(String sEID) {
		SEID = sEID;
	}
}
