// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.map.TencentMap): the map's state
// (centre, zoom, markers) behind a MapView.
package com.tencent.tencentmap.mapsdk.map;

import android.view.View;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        void onInfoWindowDettached(Marker marker, View view);
    }

    private final MapView view;
    LatLng center = new LatLng(0, 0);
    int zoom = 10;
    InfoWindowAdapter infoWindowAdapter;
    final List<Marker> markers = new ArrayList<>();

    TencentMap(MapView view) {
        this.view = view;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        view.invalidate();
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
        view.invalidate();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * Markers can only be added here; the real SDK's markers can also be removed.
     */
    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options, view);
        markers.add(m);
        view.invalidate();
        return m;
    }
}
