/*
 * Serializable holder for a searched place, so it can be put in a Bundle or Intent extra as it is.
 * id has no setter and starts at 0.
 */
package com.torsanor.xdt.model;

import java.io.Serializable;

/**
 * 换乘规划的起点、终点（地点搜索结果）
 */
public class LocationModel implements Serializable {

    private long id;
    private String name;
    private String address;
    private String city;
    /**
     * Near longitude 113, adjacent float values are 2^-17 apart, about 0.0000076 degrees, so finer
     * coordinates are rounded.
     */
    private float latitude;
    private float longitude;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }
}
