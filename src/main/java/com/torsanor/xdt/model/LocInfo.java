/*
 * Holds one service point as text fields, plus two public fields for grouping in a list that
 * callers may write directly instead of through setters.
 */
package com.torsanor.xdt.model;

/**
 * 服务网点（网点列表按 areaID 分组，ifTop 标记每组的标题项）
 */
public class LocInfo {
    /**
     * Both setAreaID and direct writes change this field, and it is 0 until set.
     */
    public int areaID;
    /**
     * There is no setter, so only direct writes change this field, and it starts as false.
     */
    public boolean ifTop;

    private String id;
    private String name;
    private String address;
    private String areaName;
    private String businessTimeInfo;
    private String phone;
    private String remarks;
    /**
     * Coordinates are kept as strings, so any numeric use must parse them first.
     */
    private String latitude;
    private String longitude;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getBusinessTimeInfo() {
        return businessTimeInfo;
    }

    public void setBusinessTimeInfo(String businessTimeInfo) {
        this.businessTimeInfo = businessTimeInfo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAreaID(int areaID) {
        this.areaID = areaID;
    }
}
