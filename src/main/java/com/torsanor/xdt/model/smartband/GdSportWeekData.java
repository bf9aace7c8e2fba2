package com.torsanor.xdt.model.smartband;

/**
 * 手环一天的运动数据（最近七天列表的一项）
 */
public class GdSportWeekData {
}
