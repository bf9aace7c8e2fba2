/*
 * Daily totals for calories, steps and distance, kept as strings like the averages in
 * GdSportAvgDayData, so a value such as "8000" steps needs parsing before it can be summed or
 * compared.
 */
package com.torsanor.xdt.model.smartband;

/**
 * 总计1天数据处理
 * 
 */
public class GdSportTotalDayData {
	private String totalCalorie;	// 总热量
	private String totalStep;		// 总步数
	private String totalDistance;	// 总距离

	public String getTotalCalorie() {
		return totalCalorie;
	}

	public void setTotalCalorie(String totalCalorie) {
		this.totalCalorie = totalCalorie;
	}

	public String getTotalStep() {
		return totalStep;
	}

	public void setTotalStep(String totalStep) {
		this.totalStep = totalStep;
	}

	public String getTotalDistance() {
		return totalDistance;
	}

	public void setTotalDistance(String totalDistance) {
		this.totalDistance = totalDistance;
	}

}
