/*
 * Binds the map view of the point-location screen from a root view and clears it on unbind. Unbind
 * runs once; a repeat call throws.
 */
package com.torsanor.xdt.ui.activity.account;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.tencent.tencentmap.mapsdk.map.MapView;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class LocationOverlayActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LocationOverlayActivity target;

    @UiThread
    public LocationOverlayActivity_ViewBinding(LocationOverlayActivity target) {
        // Takes the decor view as the root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocationOverlayActivity_ViewBinding(LocationOverlayActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the id is missing or the view is not a map view.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
    }

    @Override
    public void unbind() {

        LocationOverlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw.
        this.target = null;

        target.mMapView = null;

        super.unbind();
    }
}
