/*
 * Daily averages for calories, steps and distance, all held as strings, so callers must parse them
 * before arithmetic, e.g. Integer.parseInt on avgStep.
 */
package com.torsanor.xdt.model.smartband;

/**
 * 平均1天数据处理
 * 
 */
public class GdSportAvgDayData {
	private String avgCalorie;	// 平均热量
	private String avgStep;		// 平均步数
	private String avgDistance;	// 平均距离

	public String getAvgCalorie() {
		return avgCalorie;
	}

	public void setAvgCalorie(String avgCalorie) {
		this.avgCalorie = avgCalorie;
	}

	public String getAvgStep() {
		return avgStep;
	}

	public void setAvgStep(String avgStep) {
		this.avgStep = avgStep;
	}

	public String getAvgDistance() {
		return avgDistance;
	}

	public void setAvgDistance(String avgDistance) {
		this.avgDistance = avgDistance;
	}

}
