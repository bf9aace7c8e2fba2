/*
 * One theme background entry made of type and value strings. The colour or image in value is not
 * parsed here.
 */
package com.torsanor.xdt.model.qrcode;

/**
 * 主题背景：type 为 BACK1-BACK4，value 为颜色或图片
 */
public class BackCompomentModel {

    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
