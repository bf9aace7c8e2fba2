/*
 * Plain holder for the five texts of a map popup. Each has a getter and a setter that store the
 * value unchecked, so any of them may be null when the popup is filled.
 */
package com.torsanor.xdt.model;

/**
 * 地图上网点弹窗的内容
 */
public class MapPopupItem {

    private String title;
    private String address;
    private String businessTime;
    private String operation;
    /**
     * The phone number is a string, so leading zeros and separators are kept as entered.
     */
    private String tel;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public void setBusinessTime(String businessTime) {
        this.businessTime = businessTime;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
