// Stand-in for the Tencent search SDK (com.tencent.lbssearch.object.Location): a point.
package com.tencent.lbssearch.object;

public class Location {
    public float lat;
    public float lng;

    public Location(float lat, float lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
