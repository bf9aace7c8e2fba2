/*
 * Request payload for binding a band to a user, built on RequestBeanBase. It carries the band id,
 * the user's profile and step target, clock and sedentariness settings, message and phone
 * switches, one day's sleep record and a list of sport entries. Every value is a String except the
 * sport list, so numbers and switches travel as text. The Parcelable methods are not declared
 * here, so they come from RequestBeanBase.
 */
package com.torsanor.xdt.model.smartband;

import android.annotation.SuppressLint;
import android.os.Parcelable;

import com.torsanor.xdt.model.RequestBeanBase;

import java.util.List;

/**
 * 绑定广东版手环个人信息
 * 
 * 
 */
@SuppressLint("ParcelCreator")
public class RequestBeanGdBandInfo extends RequestBeanBase implements Parcelable {
	/**
	 * Identifies the band being bound; it is stored as text with no format check.
	 */
	private String braceletId;
	private String personName;	// 用户姓名
	private String sex;	// 用户男女
	/**
	 * Age, height and weight are strings, so the receiver must parse values such as "25" or "170";
	 * no units are fixed here.
	 */
	private String age;	// 用户年纪
	private String height;	// 用户身高
	private String weight;	// 用户体重
	private String sportTarget;	// 运动目标步数
	/**
	 * timeClock, timeOpen and clockCycle are plain text with no validation; any string, including
	 * an empty one, is accepted.
	 */
	private String timeClock;
	private String timeOpen;
	private String clockCycle;
	private String sedentarinessCycle;
	/**
	 * The begin and end values are two independent strings; nothing checks their order, so a begin
	 * later than the end is accepted as it is.
	 */
	private String sedentarinessBegin;
	private String sedentarinessEnd;
	private String sedentarinessOpen;
	private String sedentarinessTime;
	/**
	 * These switches are sent as text, not booleans, so the receiver decides which strings mean
	 * on.
	 */
	private String messageOpen;
	private String phoneOpen;
	/**
	 * These sleep fields mirror the averaged fields of GdSleepData for a single recorded date and
	 * are also strings.
	 */
	private String sleepDate;// 记录日期
	private String gotoSleepPoint;// 睡觉点
	private String getUpPoint;// 起床点
	private String wakeupTime;// 醒来次数
	private String lightSleepTime;// 浅睡时间
	private String deepSleepTime;// 深睡时间
	/**
	 * The field is named sportDataList but its accessors are getSportInfo and setSportInfo.
	 * Accessor-based mappers therefore see a property called sportInfo, while field-based
	 * serializers see sportDataList.
	 */
	private List<RequestBeanGdBandSportInfo> sportDataList;

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getSportTarget() {
		return sportTarget;
	}

	public void setSportTarget(String sportTarget) {
		this.sportTarget = sportTarget;
	}

	public String getTimeClock() {
		return timeClock;
	}

	public void setTimeClock(String timeClock) {
		this.timeClock = timeClock;
	}

	public String getTimeOpen() {
		return timeOpen;
	}

	public void setTimeOpen(String timeOpen) {
		this.timeOpen = timeOpen;
	}

	public String getClockCycle() {
		return clockCycle;
	}

	public void setClockCycle(String clockCycle) {
		this.clockCycle = clockCycle;
	}

	public String getSedentarinessCycle() {
		return sedentarinessCycle;
	}

	public void setSedentarinessCycle(String sedentarinessCycle) {
		this.sedentarinessCycle = sedentarinessCycle;
	}

	public String getSedentarinessBegin() {
		return sedentarinessBegin;
	}

	public void setSedentarinessBegin(String sedentarinessBegin) {
		this.sedentarinessBegin = sedentarinessBegin;
	}

	public String getSedentarinessEnd() {
		return sedentarinessEnd;
	}

	public void setSedentarinessEnd(String sedentarinessEnd) {
		this.sedentarinessEnd = sedentarinessEnd;
	}

	public String getSedentarinessOpen() {
		return sedentarinessOpen;
	}

	public void setSedentarinessOpen(String sedentarinessOpen) {
		this.sedentarinessOpen = sedentarinessOpen;
	}

	public String getSedentarinessTime() {
		return sedentarinessTime;
	}

	public void setSedentarinessTime(String sedentarinessTime) {
		this.sedentarinessTime = sedentarinessTime;
	}

	public String getMessageOpen() {
		return messageOpen;
	}

	public void setMessageOpen(String messageOpen) {
		this.messageOpen = messageOpen;
	}

	public String getPhoneOpen() {
		return phoneOpen;
	}

	public void setPhoneOpen(String phoneOpen) {
		this.phoneOpen = phoneOpen;
	}

	public String getBraceletId() {
		return braceletId;
	}

	public void setBraceletId(String braceletId) {
		this.braceletId = braceletId;
	}

	public String getSleepDate() {
		return sleepDate;
	}

	public void setSleepDate(String sleepDate) {
		this.sleepDate = sleepDate;
	}

	public String getGotoSleepPoint() {
		return gotoSleepPoint;
	}

	public void setGotoSleepPoint(String gotoSleepPoint) {
		this.gotoSleepPoint = gotoSleepPoint;
	}

	public String getGetUpPoint() {
		return getUpPoint;
	}

	public void setGetUpPoint(String getUpPoint) {
		this.getUpPoint = getUpPoint;
	}

	public String getLightSleepTime() {
		return lightSleepTime;
	}

	public void setLightSleepTime(String lightSleepTime) {
		this.lightSleepTime = lightSleepTime;
	}

	public String getDeepSleepTime() {
		return deepSleepTime;
	}

	public void setDeepSleepTime(String deepSleepTime) {
		this.deepSleepTime = deepSleepTime;
	}

	public String getWakeupTime() {
		return wakeupTime;
	}

	public void setWakeupTime(String wakeupTime) {
		this.wakeupTime = wakeupTime;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it also change this request.
	 */
	public List<RequestBeanGdBandSportInfo> getSportInfo() {
		return sportDataList;
	}

	/**
	 * Stores the caller's list without copying; null is accepted and then returned by
	 * getSportInfo.
	 */
	public void setSportInfo(List<RequestBeanGdBandSportInfo> sportInfo) {
		this.sportDataList = sportInfo;
	}

}
