/*
 * Sleep summary: six averages held as strings and a list of per-day GdSleepWeekData entries. The
 * averages are preformatted text set by callers, so nothing here computes them from the list. The
 * list reference is stored and returned as is, so changes made through either reference are seen
 * by both.
 */
package com.torsanor.xdt.model.smartband;

import java.util.List;

/**
 * 睡眠数据处理
 * 
 */
public class GdSleepData {
	private String avgGotoSleep;		// 平均睡觉点
	private String avgGetUpSleep;		// 平均起床点
	/**
	 * Despite the name ending in Time, this holds a count of wake-ups, as text.
	 */
	private String avgWakeupTime;		// 平均醒来次数
	private String avgSleepTime;		// 平均睡觉时间
	private String avgLightSleepTime;	// 平均浅睡时间
	private String avgDeepSleepTime;	// 平均深睡时间
	/**
	 * Its size is not checked here: it may hold fewer than seven entries, be empty, or be null if
	 * never set.
	 */
	private List<GdSleepWeekData> sleepList;	// 最近7天睡眠数据

	public String getAvgGotoSleep() {
		return avgGotoSleep;
	}

	public void setAvgGotoSleep(String avgGotoSleep) {
		this.avgGotoSleep = avgGotoSleep;
	}

	public String getAvgGetUpSleep() {
		return avgGetUpSleep;
	}

	public void setAvgGetUpSleep(String avgGetUpSleep) {
		this.avgGetUpSleep = avgGetUpSleep;
	}

	public String getAvgWakeupTime() {
		return avgWakeupTime;
	}

	public void setAvgWakeupTime(String avgWakeupTime) {
		this.avgWakeupTime = avgWakeupTime;
	}

	public String getAvgSleepTime() {
		return avgSleepTime;
	}

	public void setAvgSleepTime(String avgSleepTime) {
		this.avgSleepTime = avgSleepTime;
	}

	public String getAvgLightSleepTime() {
		return avgLightSleepTime;
	}

	public void setAvgLightSleepTime(String avgLightSleepTime) {
		this.avgLightSleepTime = avgLightSleepTime;
	}

	public String getAvgDeepSleepTime() {
		return avgDeepSleepTime;
	}

	public void setAvgDeepSleepTime(String avgDeepSleepTime) {
		this.avgDeepSleepTime = avgDeepSleepTime;
	}

	public List<GdSleepWeekData> getSleepList() {
		return sleepList;
	}

	public void setSleepList(List<GdSleepWeekData> sleepList) {
		this.sleepList = sleepList;
	}

}
