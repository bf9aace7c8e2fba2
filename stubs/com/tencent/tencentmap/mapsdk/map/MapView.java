// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.map.MapView), which no registry
// serves: no map tiles can be had here, so it draws a plain ground with its markers placed by the
// Web Mercator projection around the centre at the zoom set, and a marker's info window above it.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;

public class MapView extends FrameLayout implements Marker.Host {

    private final TencentMap map = new TencentMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoWindow;
    private Marker infoMarker;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
    }

    public TencentMap getMap() {
        return map;
    }

    public void onResume() {
        invalidate();
    }

    /**
     * Nothing happens here, as no tiles load; the real view pauses its rendering.
     */
    public void onPause() {
    }

    /**
     * This only removes an open info window; the real view also frees the map's resources.
     */
    public void onDestroy() {
        hideInfoWindow();
    }

    /** Where a point falls in this view, in pixels (256-pixel tiles at the zoom set). */
    PointF toScreen(LatLng p) {
        double scale = 256 * Math.pow(2, map.zoom);
        double x = (mercX(p) - mercX(map.center)) * scale;
        double y = (mercY(p) - mercY(map.center)) * scale;
        return new PointF((float) (getWidth() / 2.0 + x), (float) (getHeight() / 2.0 + y));
    }

    private static double mercX(LatLng p) {
        return (p.getLongitude() + 180) / 360;
    }

    private static double mercY(LatLng p) {
        double s = Math.sin(Math.toRadians(p.getLatitude()));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = 8 * getResources().getDisplayMetrics().density;
        for (Marker m : map.markers) {
            PointF pt = toScreen(m.getPosition());
            // Each marker is a plain circle in its icon's colour, not the bitmap the real map
            // draws.
            paint.setColor(m.getIcon().getColor());
            canvas.drawCircle(pt.x, pt.y, r, paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null) {
            PointF pt = toScreen(infoMarker.getPosition());
            infoWindow.setX(pt.x - infoWindow.getWidth() / 2f);
            infoWindow.setY(pt.y - infoWindow.getHeight() - 10 * getResources().getDisplayMetrics().density);
        }
    }

    @Override
    public void showInfoWindow(Marker marker) {
        hideInfoWindow();
        if (map.infoWindowAdapter == null) {
            return;
        }
        infoWindow = map.infoWindowAdapter.getInfoWindow(marker);
        infoMarker = marker;
        if (infoWindow != null) {
            addView(infoWindow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void hideInfoWindow() {
        if (infoWindow != null) {
            removeView(infoWindow);
            map.infoWindowAdapter.onInfoWindowDettached(infoMarker, infoWindow);
            infoWindow = null;
        }
    }
}
