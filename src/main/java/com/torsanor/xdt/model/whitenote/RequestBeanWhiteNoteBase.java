/*
 * Adds only accessCode to the base request parameters. It stays null until setAccessCode is
 * called.
 */
package com.torsanor.xdt.model.whitenote;

import android.annotation.SuppressLint;

import com.torsanor.xdt.model.RequestBeanBase;

/**
 * 白条接口的请求参数
 */
@SuppressLint("ParcelCreator")
public class RequestBeanWhiteNoteBase extends RequestBeanBase {

    private String accessCode;

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }
}
