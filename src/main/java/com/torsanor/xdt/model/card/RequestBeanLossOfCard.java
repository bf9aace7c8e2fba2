/*
 * Loss-report request holding the identity number, card number and recordId as strings. Callers
 * set them before sending, and no field is checked or normalised here.
 */
package com.torsanor.xdt.model.card;

import android.annotation.SuppressLint;

import com.torsanor.xdt.model.RequestBeanBase;

/**
 * 挂失请求参数
 */
@SuppressLint("ParcelCreator")
public class RequestBeanLossOfCard extends RequestBeanBase {

    private String identityNo;
    private String cardNo;
    private String recordId;

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
