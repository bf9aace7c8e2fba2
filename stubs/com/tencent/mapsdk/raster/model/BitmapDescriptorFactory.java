// Stand-in for the Tencent map SDK (com.tencent.mapsdk.raster.model.BitmapDescriptorFactory).
package com.tencent.mapsdk.raster.model;

import android.graphics.Color;

public class BitmapDescriptorFactory {
    /** The default pin: a red dot. */
    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(Color.RED);
    }
}
