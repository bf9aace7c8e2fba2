/*
 * One day's entry in the weekly sleep list: light and deep sleep times as floats and the date as
 * text.
 */
package com.torsanor.xdt.model.smartband;

/**
 * 最近一周睡眠数据处理
 * 
 */
public class GdSleepWeekData {
	/**
	 * Floats keep fractional values such as 1.5, unlike the string averages in GdSleepData.
	 */
	private float lightSleepTime;	// 星期浅睡时间
	private float deepSleepTime;	// 星期深睡时间
	private String sleepDate;		// 睡眠日期

	public float getLightSleepTime() {
		return lightSleepTime;
	}

	public void setLightSleepTime(float lightSleepTime) {
		this.lightSleepTime = lightSleepTime;
	}

	public float getDeepSleepTime() {
		return deepSleepTime;
	}

	public void setDeepSleepTime(float deepSleepTime) {
		this.deepSleepTime = deepSleepTime;
	}

	public String getSleepDate() {
		return sleepDate;
	}

	public void setSleepDate(String sleepDate) {
		this.sleepDate = sleepDate;
	}

}
