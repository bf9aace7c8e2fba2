/*
 * Shows one service point on a Tencent map, centred at zoom 11 with a default marker. When the
 * intent carries a "Phone" extra, the point's coordinates and details come from the extras, and a
 * custom info window shows them. Otherwise the built-in default coordinates are used and no popup
 * opens. The map view's resume, pause and destroy calls are forwarded from the activity's own
 * lifecycle.
 */
package com.torsanor.xdt.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.MapPopupItem;

public class LocationOverlayActivity extends BaseActivity {

    @BindView(R.id.mMapView)
    MapView mMapView;

    /**
     * Default centre, used when the intent has no "Phone" extra.
     */
    double mLon1 = 114.123145;
    double mLat1 = 22.550466;

    private String Phone;
    private String addressStr;
    private String id;
    private String latitude;
    private String longitude;
    private String name;
    private String businessTime;
    private MapPopupItem mItem;
    private TencentMap tencentMap;
    private CustInfoWindow custInfoWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locationoverlay);
        setTitleText(getResources().getString(R.string.lattice_point_search));

        Intent intent = getIntent();
        Phone = intent.getStringExtra("Phone");
        // The "Phone" extra is the switch for the whole block; the other extras are read only when
        // it is present.
        if (Phone != null) {
            Phone = intent.getStringExtra("Phone");
            addressStr = intent.getStringExtra("address");
            id = intent.getStringExtra("id");
            latitude = intent.getStringExtra("latitude");
            longitude = intent.getStringExtra("longitude");
            name = intent.getStringExtra("name");
            businessTime = intent.getStringExtra("businessTime");
            // Double.parseDouble throws on a null or non-numeric string, so callers that pass
            // "Phone" must also pass numeric latitude and longitude strings.
            mLat1 = Double.parseDouble(latitude);
            mLon1 = Double.parseDouble(longitude);

            // 弹窗显示的网点信息
            mItem = new MapPopupItem();
            mItem.setTitle(name);
            mItem.setTel(Phone);
            mItem.setAddress(addressStr);
            mItem.setBusinessTime(businessTime);
            // The operations text is fixed and is the same for every point.
            mItem.setOperation("售卡、充值、退卡");
        }
        // initMap must run before Mark, because Mark uses the tencentMap it assigns.
        initMap();
        Mark();
    }

    private void initMap() {
        tencentMap = mMapView.getMap();
        tencentMap.setCenter(new LatLng(mLat1, mLon1));
        tencentMap.setZoom(11);
    }

    public void BackClick(View v) {
        finish();
    }

    /**
     * 地图打点
     */
    private void Mark() {
        // The adapter is installed before the marker is added, so the popup uses the custom
        // layout. The popup is opened only when mItem exists, that is, when the intent supplied
        // point details.
        custInfoWindow = new CustInfoWindow();
        tencentMap.setInfoWindowAdapter(custInfoWindow);//自定义Infowindow
        Marker beiJingMarker = tencentMap.addMarker(new MarkerOptions()
                .position(new LatLng(mLat1, mLon1))
                .icon(BitmapDescriptorFactory
                        .defaultMarker()));
        if (mItem != null) {
            beiJingMarker.showInfoWindow();
        }
    }

    //自定义Infowindow
    class CustInfoWindow implements TencentMap.InfoWindowAdapter {
        /**
         * Inflates a fresh popup on each call and fills the five text views from mItem. Without
         * mItem, the layout's own default texts stay.
         */
        @Override
        public View getInfoWindow(Marker marker) {

            View popView = LayoutInflater.from(
                    LocationOverlayActivity.this).inflate(
                    R.layout.activity_map_pop, null);

            TextView trademark_tv = (TextView) popView.findViewById(R.id.trademark_tv);
            TextView address_tv = (TextView) popView.findViewById(R.id.address_tv);
            TextView phone_tv = (TextView) popView.findViewById(R.id.phone_tv);
            TextView time_tv = (TextView) popView.findViewById(R.id.time_tv);
            TextView location_tv = (TextView) popView.findViewById(R.id.location_tv);

            if (mItem != null) {
                trademark_tv.setText(mItem.getTitle());
                address_tv.setText(mItem.getAddress());
                phone_tv.setText(mItem.getTel());
                time_tv.setText(mItem.getBusinessTime());
                location_tv.setText(mItem.getOperation());
            }

            return popView;

        }

        /**
         * Nothing is cached per marker, so there is nothing to release when the window detaches.
         */
        @Override
        public void onInfoWindowDettached(Marker marker, View view) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void backBtnOnclick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is destroyed after the activity's own teardown.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is resumed and paused in step with the activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }
}
