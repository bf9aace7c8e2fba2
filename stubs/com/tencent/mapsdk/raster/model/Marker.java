// Stand-in for the Tencent map SDK (com.tencent.mapsdk.raster.model.Marker): a pin on the map.
package com.tencent.mapsdk.raster.model;

public class Marker {

    /** What the map does when a marker's info window is asked for. */
    public interface Host {
        void showInfoWindow(Marker marker);
    }

    private final MarkerOptions options;
    private final Host host;

    public Marker(MarkerOptions options, Host host) {
        this.options = options;
        this.host = host;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }
}
