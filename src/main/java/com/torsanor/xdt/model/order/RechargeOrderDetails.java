/*
 * Carries the details of one recharge order: ids, time, card and user data, status codes, and the
 * split of the amount across account balance, voucher and third-party payment. Every field is read
 * and written through a plain accessor with no validation and no derived values. Status, refund
 * and type codes follow the encodings in the field notes, with several yes/no flags held as int
 * 0/1 while the refund flag is a String.
 */
package com.torsanor.xdt.model.order;

public class RechargeOrderDetails {

	private String id;
	private String orderNo;
	private String orderTime;
	private String sztCardNo;
	private String userCardNo;
	private String userName;
	private String userMobile;
	private String rechargeMobile;
	/**
	 * A fresh object reads orderStatus 0, which by its note means unpaid, and orderType 0, which
	 * is neither of its listed codes 1 and 2.
	 */
	private String remark;
	/**当前状态编码 0未支付， 1已支付*/
	private int orderStatus;
	/**当前状态名称*/
	private String orderStatusName;
	/**是否退款 1或者空未退款，2已退款*/
	private String orderIsRefund;
	/**订单状态 1充值、2抵扣*/
	private int orderType;
	/**
	 * Order total as a long, separate from payMoney; nothing here computes one from the other or
	 * from the part amounts.
	 */
	private long orderMoney;
	/** 充值金额*/
	private long payMoney;
	/**0-1：是否使用账户余额*/
	private int isAccountPay;
	/**使用账户余额金额*/
	private long accountPayMoney;	
	/**0-1：抵用券是否使用*/
	private int isVoucherPay;
	/**
	 * Held as a String while the other amounts are long, so code adding it to them must parse it
	 * first.
	 */
	private String  voucherMoney;
	/**1：表示第三方支付方式（没使用用空）*/
	private int isThirdparty;
	/**第三方支付方式（没使用用空），和支付通道表第三方支付方式一样*/
	private int thirdparty;
	/**第三方支付金额*/
	private long thirdpartyMoney;
	/**抵用券活动id**/
	private String voucherId;
	/**安全单元类型**/
	private String seType;
	/**系统id**/
	private String spid;
	/**流水号*/
    private String transNo;
    private String goodsNo;
    /**
     * The codes are listed on getCardType below; the default 0 is none of them.
     */
    private int cardType;
    private String appletVersion;
    
	public String getTransNo() {
		return transNo;
	}
	public void setTransNo(String transNo) {
		this.transNo = transNo;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserCardNo() {
		return userCardNo;
	}
	public void setUserCardNo(String userCardNo) {
		this.userCardNo = userCardNo;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRechargeMobile() {
		return rechargeMobile;
	}
	public void setRechargeMobile(String rechargeMobile) {
		this.rechargeMobile = rechargeMobile;
	}
	/**
	 * 卡类型，1-非接单片 2-非接双界面卡 3-非接深圳通卡
	 */
	public int getCardType() {
		return cardType;
	}
	public void setCardType(int cardType) {
		this.cardType = cardType;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public int getIsAccountPay() {
		return isAccountPay;
	}
	/**
	 * Each flag is independent of its amount: setting isAccountPay does not change
	 * accountPayMoney, and the reverse holds too.
	 */
	public void setIsAccountPay(int isAccountPay) {
		this.isAccountPay = isAccountPay;
	}
	
	public long getAccountPayMoney() {
		return accountPayMoney;
	}
	public void setAccountPayMoney(long accountPayMoney) {
		this.accountPayMoney = accountPayMoney;
	}
	public int getIsVoucherPay() {
		return isVoucherPay;
	}
	/**
	 * Same pattern as the account flag: isVoucherPay and voucherMoney are set separately and never
	 * checked against each other.
	 */
	public void setIsVoucherPay(int isVoucherPay) {
		this.isVoucherPay = isVoucherPay;
	}
	public String getVoucherMoney() {
		return voucherMoney;
	}
	public void setVoucherMoney(String voucherMoney) {
		this.voucherMoney = voucherMoney;
	}
	public String getVoucherId() {
		return voucherId;
	}
	public void setVoucherId(String voucherId) {
		this.voucherId = voucherId;
	}
	public int getIsThirdparty() {
		return isThirdparty;
	}
	public void setIsThirdparty(int isThirdparty) {
		// The third-party flag, thirdparty code and thirdpartyMoney are three separate values; an
		// unused third party reads 0 in the int fields rather than empty.
		this.isThirdparty = isThirdparty;
	}
	
	public long getThirdpartyMoney() {
		return thirdpartyMoney;
	}
	public void setThirdpartyMoney(long thirdpartyMoney) {
		this.thirdpartyMoney = thirdpartyMoney;
	}
	public int getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(int orderStatus) {
		// Takes any int; the 0/1 meaning in the field note is not enforced.
		this.orderStatus = orderStatus;
	}
	public int getOrderType() {
		return orderType;
	}
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public long getOrderMoney() {
		return orderMoney;
	}
	public void setOrderMoney(long orderMoney) {
		this.orderMoney = orderMoney;
	}
	public String getSztCardNo() {
		return sztCardNo;
	}
	public void setSztCardNo(String sztCardNo) {
		this.sztCardNo = sztCardNo;
	}
	public int getThirdparty() {
		return thirdparty;
	}
	public void setThirdparty(int thirdparty) {
		this.thirdparty = thirdparty;
	}
	public String getUserMobile() {
		return userMobile;
	}
	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}
	
	public String getGoodsNo() {
		return goodsNo;
	}
	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
	}

	public long getPayMoney() {
		return payMoney;
	}
	public void setPayMoney(long payMoney) {
		this.payMoney = payMoney;
	}
	public String getOrderStatusName() {
		return orderStatusName;
	}
	public void setOrderStatusName(String orderStatusName) {
		this.orderStatusName = orderStatusName;
	}
	public String getOrderIsRefund() {
		// By its note, null and "1" both mean not refunded, so a refunded check compares with "2"
		// instead of testing for null.
		return orderIsRefund;
	}
	public void setOrderIsRefund(String orderIsRefund) {
		this.orderIsRefund = orderIsRefund;
	}
	public String getAppletVersion() {
		return appletVersion;
	}
	public void setAppletVersion(String appletVersion) {
		this.appletVersion = appletVersion;
	}
	public String getSeType() {
		return seType;
	}
	public void setSeType(String seType) {
		this.seType = seType;
	}
	public String getSpid() {
		return spid;
	}
	public void setSpid(String spid) {
		this.spid = spid;
	}
}
