/*
 * A plain, unpersisted snapshot of one vehicle's live state, made up of an id, distance values, a
 * GPS time, coordinates, the stop it is at (by index and by name) and a time cost. It only holds
 * values and does no conversion or validation. Numeric fields default to 0 and strings default to
 * null until set. It declares no serialVersionUID, so Java computes one from the class shape, and
 * adding or removing fields breaks reading of instances serialized earlier.
 */
package com.torsanor.xdt.model.nextbus;

import java.io.Serializable;

public class NextBus implements Serializable {

    private String busId;

    private double disByMetre;

    private int disByStaCount;

    private long gpsTime;

    private double lat;

    private double lng;

    /**
     * The stop index is kept as a String, not a number. Callers that need arithmetic must parse
     * it.
     */
    private String posByStaIndex;

    private String posByStaName;

    private int timeCost;

    /**
     * Each setter stores its argument unchanged and applies no range checks.
     */
    public String getBusId() {
        return busId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public double getDisByMetre() {
        return disByMetre;
    }

    public void setDisByMetre(double disByMetre) {
        this.disByMetre = disByMetre;
    }

    public int getDisByStaCount() {
        return disByStaCount;
    }

    public void setDisByStaCount(int disByStaCount) {
        this.disByStaCount = disByStaCount;
    }

    public long getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(long gpsTime) {
        this.gpsTime = gpsTime;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getPosByStaIndex() {
        return posByStaIndex;
    }

    public void setPosByStaIndex(String posByStaIndex) {
        this.posByStaIndex = posByStaIndex;
    }

    public String getPosByStaName() {
        return posByStaName;
    }

    public void setPosByStaName(String posByStaName) {
        this.posByStaName = posByStaName;
    }

    public int getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(int timeCost) {
        this.timeCost = timeCost;
    }



}
