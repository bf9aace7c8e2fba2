// Stand-in for the Tencent map SDK (com.tencent.mapsdk.raster.model.BitmapDescriptor): a marker's look.
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptor {
    private final int color;

    BitmapDescriptor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
