/*
 * Models a fixed-width 93-byte message of ten byte-array fields behind a four-digit length prefix.
 * Parsing goes through the byte-array constructor, which slices each field at a fixed offset, and
 * building goes through getPackage, which joins the prefix and fields in that same order. An
 * instance made with the no-arg constructor has null fields until the setters fill them.
 */
package cn.alberio.eps.biz;

import cn.alberio.protocol.common.util.ByteUtil;

import org.apache.commons.lang.ArrayUtils;

public class EPSPackage {

	/**
	 * Holds the four-byte length prefix as received; getPackage recomputes the prefix instead of
	 * reading this field.
	 */
	private byte[] packageLen;
	/**
	 * 流水号
	 */
	private byte[] serialNumber;

	/**
	 * 交易代码
	 */
	private byte[] tradingCode;
	
	/**
	 * 交易时间
	 */
	private byte[] tradingTime;
	
	/**
	 * 缴费公司代码
	 */
	private byte[] companyCode;
	
	/**
	 * 充值金额
	 */
	private byte[] chargeMoney;
	
	/**
	 * 缴费号码
	 */
	private byte[] paymentNumber;
	
	/**
	 * 状态
	 */
	private byte[] status;
	
	/**
	 * 渠道
	 */
	private byte[] channel;
	
	/**
	 * 信息
	 */
	private byte[] info;
	
	/**
	 * 运营商类型 
	 */
	private byte[] isp;
	
	public EPSPackage() {
		
	}
	
	/**
	 * Fills every field from resp at once, so the getters reflect the received layout right after
	 * construction.
	 */
	public EPSPackage(byte[] resp) {
		toResponse(resp);
	}

	/**
	 * The prefix is always "0089" from getPakckageLen, whatever the field arrays actually hold, so
	 * each field must have the width toResponse reads for the result to parse back correctly.
	 */
	public byte[] getPackage() {
		return ByteUtil.merge(ByteUtil.getBytes(String.format("%04d", getPakckageLen())), serialNumber, tradingCode, tradingTime, companyCode,
				chargeMoney, paymentNumber, status, channel, info, isp);
	}
	
	/**
	 * Offsets advance cumulatively, e.g. serialNumber is bytes 4-19, tradingCode 20-21 and isp
	 * 91-92; subarray clamps to the input length, so a short input gives truncated or empty
	 * trailing fields rather than an exception.
	 */
	private void toResponse(byte[] bytes) {
		int start = 0, end = 4;
		packageLen = ArrayUtils.subarray(bytes, start, end);

		start = end;
		end += 16;
		serialNumber = ArrayUtils.subarray(bytes, start, end);

		start = end;
		end += 2;
		tradingCode = ArrayUtils.subarray(bytes, start, end);

		start = end;
		end += 14;
		tradingTime = ArrayUtils.subarray(bytes, start, end);

		start = end;
		end += 6;
		companyCode = ArrayUtils.subarray(bytes, start, end);
		
		start = end;
		end += 10;
		chargeMoney = ArrayUtils.subarray(bytes, start, end);
		
		start = end;
		end += 22;
		paymentNumber = ArrayUtils.subarray(bytes, start, end);
		
		start = end;
		end += 2;
		status = ArrayUtils.subarray(bytes, start, end);
		
		start = end;
		end += 2;
		channel = ArrayUtils.subarray(bytes, start, end);
		
		
		start = end;
		end += 13;
		info = ArrayUtils.subarray(bytes, start, end);
		
		start = end;
		end += 2;
		isp = ArrayUtils.subarray(bytes, start, end);
	}
	/**
	 * Sums the ten body field widths to 89, excluding the four prefix bytes themselves.
	 */
	private int getPakckageLen() {
		int len = 0;
		len += 16;// serialNumber
		len += 2;// tradingCode
		len += 14;// tradingTime
		len += 6;// companyCode
		len += 10;// chargeMoney
		len += 22;// paymentNumber
		len += 2;// status
		len += 2;// channel
		len += 13;//	info
		len += 2;// isp
		return len;
	}
	public byte[] getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(byte[] serialNumber) {
		this.serialNumber = serialNumber;
	}

	public byte[] getTradingCode() {
		return tradingCode;
	}

	public void setTradingCode(byte[] tradingCode) {
		this.tradingCode = tradingCode;
	}

	public byte[] getTradingTime() {
		return tradingTime;
	}

	public void setTradingTime(byte[] tradingTime) {
		this.tradingTime = tradingTime;
	}

	public byte[] getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(byte[] companyCode) {
		this.companyCode = companyCode;
	}

	public byte[] getChargeMoney() {
		return chargeMoney;
	}

	public void setChargeMoney(byte[] chargeMoney) {
		this.chargeMoney = chargeMoney;
	}

	public byte[] getPaymentNumber() {
		return paymentNumber;
	}

	public void setPaymentNumber(byte[] paymentNumber) {
		this.paymentNumber = paymentNumber;
	}

	public byte[] getStatus() {
		return status;
	}

	public void setStatus(byte[] status) {
		this.status = status;
	}

	public byte[] getChannel() {
		return channel;
	}

	public void setChannel(byte[] channel) {
		this.channel = channel;
	}

	public byte[] getIsp() {
		return isp;
	}

	public void setIsp(byte[] isp) {
		this.isp = isp;
	}

	public byte[] getInfo() {
		return info;
	}

	public void setInfo(byte[] info) {
		this.info = info;
	}
}
