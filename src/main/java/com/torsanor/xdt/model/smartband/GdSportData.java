/*
 * Groups sport data into a daily-average object, a daily-total object and a list of per-day week
 * entries. Each is stored by reference and stays null until its setter is called.
 */
package com.torsanor.xdt.model.smartband;

import java.util.List;

/**
 * 运动数据处理
 * 
 */
public class GdSportData {
	private GdSportAvgDayData avg;	// 平均数据
	private GdSportTotalDayData total;	// 总数据
	private List<GdSportWeekData> weekList;	// 最近七天运动数据

	public GdSportAvgDayData getAvg() {
		return avg;
	}

	public void setAvg(GdSportAvgDayData avg) {
		this.avg = avg;
	}

	public GdSportTotalDayData getTotal() {
		return total;
	}

	public void setTotal(GdSportTotalDayData total) {
		this.total = total;
	}

	public List<GdSportWeekData> getWeekList() {
		return weekList;
	}

	public void setWeekList(List<GdSportWeekData> weekList) {
		this.weekList = weekList;
	}

}
