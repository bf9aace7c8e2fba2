// Stand-in for the Tencent map SDK (com.tencent.mapsdk.raster.model.MarkerOptions).
package com.tencent.mapsdk.raster.model;

/**
 * Only a position and an icon; the real class also takes a title.
 */
public class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon = BitmapDescriptorFactory.defaultMarker();

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
