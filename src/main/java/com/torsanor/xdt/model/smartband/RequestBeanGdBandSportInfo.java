package com.torsanor.xdt.model.smartband;

/**
 * 上传的一条手环运动数据
 */
public class RequestBeanGdBandSportInfo {
}
