/*
 * Combines a line's static details (BusLineDetails) with one vehicle's live status (NextBus) and
 * the user's chosen stop id and name. This is the object that LocationListener.onLocationChanged
 * delivers. Both nested types implement Serializable, so the whole object can be serialized.
 */
package com.torsanor.xdt.model.nextbus;

import java.io.Serializable;

public class RealTimeBusLine implements Serializable {


    private static final long serialVersionUID = 1L;
    /**
     * The setters keep the references they are given without copying. A change to a nested object
     * shows up through this holder.
     */
    private BusLineDetails timeBusLine;
    private NextBus timeBusStatus;
    private String myStaId;
    private String myStaName;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public BusLineDetails getTimeBusLine() {
        return timeBusLine;
    }

    public void setTimeBusLine(BusLineDetails timeBusLine) {
        this.timeBusLine = timeBusLine;
    }

    public NextBus getTimeBusStatus() {
        return timeBusStatus;
    }

    public void setTimeBusStatus(NextBus timeBusStatus) {
        this.timeBusStatus = timeBusStatus;
    }

    public String getMyStaId() {
        return myStaId;
    }

    public void setMyStaId(String myStaId) {
        this.myStaId = myStaId;
    }

    public String getMyStaName() {
        return myStaName;
    }

    public void setMyStaName(String myStaName) {
        this.myStaName = myStaName;
    }
}
