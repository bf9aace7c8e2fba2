/*
 * Carries the parameters of one payment order as Strings: merchant identity and credentials, order
 * number, amounts, times, product and customer data, the callback address and the signature in
 * mac. Nothing here computes, formats or checks a value. Callers fill and read every field through
 * its getter and setter, and a field left unset stays null.
 */
package com.torsanor.xdt.model;

public class BestPayInfo {

	/**
	 * Field names are upper case, and each setter takes a lower-first parameter such as
	 * mERCHANTID. That name differs from the field, so the assignment without "this" still writes
	 * the field.
	 */
	private String MERCHANTID;// 商户号
	private String SUBMERCHANTID;// 子商户号
	private String MERCHANTPWD;// 商户登录密码
	private String ORDERSEQ;// 商户订单号

	private String ORDERREQTRANSEQ;// 交易流水号
	/**
	 * Amounts are kept as text, so no arithmetic or rounding happens here. This class does not tie
	 * ORDERAMOUNT to PRODUCTAMOUNT plus ATTACHAMOUNT; any such rule must hold in the code that
	 * fills them.
	 */
	private String ORDERAMOUNT;// 订单金额
	private String ORDERTIME;// 商户订单提交时间
	private String ORDERVALIDITYTIME;// 订单有效期
	private String PRODUCTDESC;// 商品描述
	private String CUSTOMERID;// 订购人的用户号
	private String PRODUCTAMOUNT;// 商品金额
	private String ATTACHAMOUNT;// 附加金额
	private String CURTYPE;// 交易币种
	private String BACKMERCHANTURL;// 支付成功通知的商户后台地址
	private String ATTACH;// 附加信息
	private String PRODUCTID;// 商品号
	private String USERIP;// 消费者IP
	private String DIVDETAILS;// 分账明细参数(Json 格式)
	private String KEY;// 商户key
	private String ACCOUNTID;// 翼支付子账号的ID
	private String BUSITYPE;// 业务类型

	/**
	 * Unlike the other fields, mac is lower case and its setter parameter has the same name, which
	 * is why setMac needs "this.mac". The class does not produce the signature; it only stores
	 * whatever string is set.
	 */
	private String mac;// 签名

	public String getMERCHANTID() {
		return MERCHANTID;
	}

	public void setMERCHANTID(String mERCHANTID) {
		MERCHANTID = mERCHANTID;
	}

	public String getSUBMERCHANTID() {
		return SUBMERCHANTID;
	}

	public void setSUBMERCHANTID(String sUBMERCHANTID) {
		SUBMERCHANTID = sUBMERCHANTID;
	}

	public String getMERCHANTPWD() {
		return MERCHANTPWD;
	}

	public void setMERCHANTPWD(String mERCHANTPWD) {
		MERCHANTPWD = mERCHANTPWD;
	}

	public String getORDERSEQ() {
		return ORDERSEQ;
	}

	public void setORDERSEQ(String oRDERSEQ) {
		ORDERSEQ = oRDERSEQ;
	}

	public String getORDERAMOUNT() {
		return ORDERAMOUNT;
	}

	public void setORDERAMOUNT(String oRDERAMOUNT) {
		ORDERAMOUNT = oRDERAMOUNT;
	}

	public String getORDERTIME() {
		return ORDERTIME;
	}

	public void setORDERTIME(String oRDERTIME) {
		ORDERTIME = oRDERTIME;
	}

	public String getORDERVALIDITYTIME() {
		return ORDERVALIDITYTIME;
	}

	public void setORDERVALIDITYTIME(String oRDERVALIDITYTIME) {
		ORDERVALIDITYTIME = oRDERVALIDITYTIME;
	}

	public String getPRODUCTDESC() {
		return PRODUCTDESC;
	}

	public void setPRODUCTDESC(String pRODUCTDESC) {
		PRODUCTDESC = pRODUCTDESC;
	}

	public String getCUSTOMERID() {
		return CUSTOMERID;
	}

	public void setCUSTOMERID(String cUSTOMERID) {
		CUSTOMERID = cUSTOMERID;
	}

	public String getPRODUCTAMOUNT() {
		return PRODUCTAMOUNT;
	}

	public void setPRODUCTAMOUNT(String pRODUCTAMOUNT) {
		PRODUCTAMOUNT = pRODUCTAMOUNT;
	}

	public String getATTACHAMOUNT() {
		return ATTACHAMOUNT;
	}

	public void setATTACHAMOUNT(String aTTACHAMOUNT) {
		ATTACHAMOUNT = aTTACHAMOUNT;
	}

	public String getCURTYPE() {
		return CURTYPE;
	}

	public void setCURTYPE(String cURTYPE) {
		CURTYPE = cURTYPE;
	}

	public String getBACKMERCHANTURL() {
		return BACKMERCHANTURL;
	}

	public void setBACKMERCHANTURL(String bACKMERCHANTURL) {
		BACKMERCHANTURL = bACKMERCHANTURL;
	}

	public String getATTACH() {
		return ATTACH;
	}

	public void setATTACH(String aTTACH) {
		ATTACH = aTTACH;
	}

	public String getPRODUCTID() {
		return PRODUCTID;
	}

	public void setPRODUCTID(String pRODUCTID) {
		PRODUCTID = pRODUCTID;
	}

	public String getUSERIP() {
		return USERIP;
	}

	public void setUSERIP(String uSERIP) {
		USERIP = uSERIP;
	}

	public String getDIVDETAILS() {
		return DIVDETAILS;
	}

	public void setDIVDETAILS(String dIVDETAILS) {
		DIVDETAILS = dIVDETAILS;
	}

	public String getKEY() {
		return KEY;
	}

	public void setKEY(String kEY) {
		KEY = kEY;
	}

	public String getACCOUNTID() {
		return ACCOUNTID;
	}

	public void setACCOUNTID(String aCCOUNTID) {
		ACCOUNTID = aCCOUNTID;
	}

	public String getBUSITYPE() {
		return BUSITYPE;
	}

	public void setBUSITYPE(String bUSITYPE) {
		BUSITYPE = bUSITYPE;
	}

	/**
	 * ORDERREQTRANSEQ is declared among the order fields above; its accessors simply sit last.
	 */
	public String getORDERREQTRANSEQ() {
		return ORDERREQTRANSEQ;
	}

	public void setORDERREQTRANSEQ(String oRDERREQTRANSEQ) {
		ORDERREQTRANSEQ = oRDERREQTRANSEQ;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

}
