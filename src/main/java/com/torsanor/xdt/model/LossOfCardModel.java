package com.torsanor.xdt.model;

/**
 * 挂失记录：列表项（recordId）和挂失进度明细（isSucc："0" 未成功，"1" 成功）
 */
public class LossOfCardModel {

    private String recordId;
    private String isSucc;

    public String getRecordId() {
        return recordId;
    }

    public String getIsSucc() {
        return isSucc;
    }
}
