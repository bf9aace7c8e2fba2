/*
 * Read-only holder whose five string fields have only getters, so they stay null unless written
 * directly. Codes such as status and isSucc are text, not numbers.
 */
package com.torsanor.xdt.model;

/**
 * 挂失记录：列表项（recordId、卡号、时间、状态"0"-"4"）和挂失进度明细（卡号，isSucc："0" 未成功，"1" 成功）
 */
public class LossOfCardModel {

    private String recordId;
    private String isSucc;
    private String cardNo;
    private String createDate;
    private String status;

    public String getRecordId() {
        return recordId;
    }

    public String getIsSucc() {
        return isSucc;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getStatus() {
        return status;
    }
}
