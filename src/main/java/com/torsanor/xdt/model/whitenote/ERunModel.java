package com.torsanor.xdt.model.whitenote;

/**
 * 签到初始化返回的数据
 */
public class ERunModel {
}
