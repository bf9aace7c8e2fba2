/*
 * Realm-persisted record of the offline ride-code state: display title and message, pay type, the
 * code string with a private key and key code, server time, clock offset, a flow number and int
 * markers. Realm keeps one row per id; inserting a second object with an id already stored fails
 * unless an update-style write is used. For managed objects, Realm's generated proxy overrides
 * these getters and setters, so writes on a managed instance must run inside a Realm transaction.
 */
package com.torsanor.xdt.model.qrcode;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 乘车码离线相关信息
 * 
 */
public class OffLineQrCodeInfoModel extends RealmObject {

	/**
	 * Primary key for the row; reusing an id targets the same stored record.
	 */
	@PrimaryKey
	private int id;                            	// 主键ID
	/**
	 * Held as a String, so the codes are compared as text such as "1", not as ints.
	 */
	private String flag;                        // 1 本地条码, 2 无码,3 标准库联机条码,5 特定库联机条码

	private String title;
	private String msg;
	private String payType;
	private String qrcode;
	private String prikey;
	private int keycode;
	private long serverTime;  					//单位为毫秒
	/**
	 * serverTime is in milliseconds but this offset is in seconds, so combining them needs a
	 * factor of 1000: an offset of -3 becomes -3000 ms.
	 */
	private long timeDifference;  				//单位为秒，正负
	private int flowNo;
	private int onlyPengtao; 					//判断是否是智能调度二维码
	private int emojiCode;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	public String getPrikey() {
		return prikey;
	}

	public void setPrikey(String prikey) {
		this.prikey = prikey;
	}

	public int getKeycode() {
		return keycode;
	}

	public void setKeycode(int keycode) {
		this.keycode = keycode;
	}

	public long getServerTime() {
		return serverTime;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public long getTimeDifference() {
		return timeDifference;
	}

	public void setTimeDifference(long timeDifference) {
		this.timeDifference = timeDifference;
	}

	public int getFlowNo() {
		return flowNo;
	}

	public void setFlowNo(int flowNo) {
		this.flowNo = flowNo;
	}

	public int getOnlyPengtao() {
		return onlyPengtao;
	}

	public void setOnlyPengtao(int onlyPengtao) {
		this.onlyPengtao = onlyPengtao;
	}

	public int getEmojiCode() {
		return emojiCode;
	}

	public void setEmojiCode(int emojiCode) {
		this.emojiCode = emojiCode;
	}

}
