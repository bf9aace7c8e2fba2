/*
 * Entry screen for planning a transit trip between a start point and an end point, each held as a
 * LocationModel. On creation it asks Tencent location for GCJ-02 fixes every 20 seconds; the first
 * successful fix becomes the start point and stops the updates. Tapping either address opens
 * SearchActivity with address_type "1" or "2", and onActivityResult stores the picked model and
 * shows its name. The swap image swaps only the two labels and toggles rollback; search() and
 * onActivityResult use that flag to keep the models in line with what is displayed before the pair
 * goes to TransferProjectActivity.
 */
package com.torsanor.xdt.ui.activity.transport.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.LocationModel;
import com.torsanor.xdt.utils.LocationUtils;
import com.torsanor.xdt.utils.ToastUtil;

import szt.uniriho.com.isztlibrary.utils.LogUtil;

/**
 * 交通换乘规划
 */

public class TransferActivity extends BaseActivity implements TencentLocationListener {

    @BindView(R.id.startAddress)
    TextView startAddress;
    @BindView(R.id.transferImg)
    ImageView transferImg;
    @BindView(R.id.endAddress)
    TextView endAddress;
    @BindView(R.id.searchBtn)
    Button searchBtn;

    /**
     * These must equal SearchActivity's requestCode and resultCode, because onActivityResult
     * checks both before reading the result.
     */
    public final static int REQUESTCODE = 7;
    public final static int RESULTCODE = 8;

    /**
     * This is set either by a location fix, which gives coordinates only, or by a search pick,
     * which gives a named place.
     */
    private LocationModel startLocation;
    private LocationModel endLocation;

    private LocationUtils locationUtils;
    /**
     * This is true while the two text views show the addresses swapped. The location models
     * are only realigned when a new address is picked, so until then search() swaps them when it sends.
     */
    private boolean rollback = false;

    private TencentLocationManager mLocationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mContext field is set before any click handler builds an intent or shows a toast
        // with it.
        mContext = this;
        setContentView(R.layout.activity_transfer);
        setTitleText(getString(R.string.transfer_query));

        // init() has to run before startLocation(), which uses the manager it creates.
        init();
        //获取定位信息
        startLocation();
    }

    private void init() {
        mLocationManager = TencentLocationManager.getInstance(this);
        // The coordinate type is set before updates are requested, so every fix comes in GCJ-02
        // coordinates.
        mLocationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
    }


    @OnClick({R.id.transferImg,R.id.startAddress,R.id.endAddress,R.id.searchBtn})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.transferImg:
                String startAddr = startAddress.getText().toString();
                String endAddr = endAddress.getText().toString();

                // Toggling means that two taps bring back the original layout, while the two
                // models stay where they are.
                rollback = !rollback;
                startAddress.setText(endAddr);
                endAddress.setText(startAddr);
                break;

            case R.id.startAddress: //上车点

                Intent intent = new Intent(mContext,SearchActivity.class);
                intent.putExtra("address_type","1"); //将要设置的地址类型(1:上车点;2:下车点)
                startActivityForResult(intent,REQUESTCODE);
                break;

            case R.id.endAddress: //下车点

                Intent intent2 = new Intent(mContext,SearchActivity.class);
                intent2.putExtra("address_type","2"); //将要设置的地址类型(1:上车点;2:下车点)
                startActivityForResult(intent2,REQUESTCODE);
                break;

            case R.id.searchBtn:
                search();
                break;
        }
    }

    private void search() {
        Intent intent = new Intent(mContext,TransferProjectActivity.class);
        if (startLocation == null || endLocation == null) {
            ToastUtil.showShort(getString(R.string.transfer_hint),this);
            return;
        }

        // Example: start A and end B, then one swap tap, gives rollback true and a screen showing
        // B then A, so B (endLocation) is sent as the start and A as the end.
        if (!rollback) {
            intent.putExtra("location_start_address",startLocation);
            intent.putExtra("location_end_address",endLocation);
        }else {
            intent.putExtra("location_start_address",endLocation);
            intent.putExtra("location_end_address",startLocation);
        }

        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUESTCODE && resultCode == RESULTCODE && data != null) {
            String addType = data.getStringExtra("address_type");
            // The models are realigned before the pick is stored, because address_type refers to
            // the field as displayed. Example: after a swap the screen shows start B and end A;
            // picking C as the start first makes start B and end A, then start C, which matches
            // the screen.
            if (rollback) {
                LocationModel tmp = startLocation;
                startLocation = endLocation;
                endLocation = tmp;
                rollback = false;
            }
            //上车点
            if (addType.equals("1")) {
                startLocation = (LocationModel)data.getSerializableExtra("location_address");
                startAddress.setText(startLocation.getName());
            }else if (addType.equals("2")) {
                endLocation = (LocationModel)data.getSerializableExtra("location_address");
                endAddress.setText(endLocation.getName());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startLocation() {
        TencentLocationRequest request = TencentLocationRequest.create();
        // The interval is in milliseconds, so 20 * 1000 asks for a fix every 20 seconds.
        request.setInterval(20 * 1000);
        mLocationManager.requestLocationUpdates(request,this);

    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        if (error == TencentLocation.ERROR_OK) {
            LogUtil.printLog("TransferActivity==>", tencentLocation.toString());

            //成功的回调
            startLocation = new LocationModel();
            startLocation.setLatitude((float)tencentLocation.getLatitude());
            startLocation.setLongitude((float)tencentLocation.getLongitude());

            // Updates stop after the first good fix, so later fixes never overwrite the start
            // point.
            mLocationManager.removeUpdates(this);
        } else {
            // Updates keep running after a failure, so this toast can repeat at every interval
            // until the screen is destroyed.
            ToastUtil.showShort("获取位置信息失败",mContext);
            //定位失败的回调
        }
    }

    @Override
    protected void onDestroy() {
        // This stops updates that are still running because no fix has succeeded yet.
        mLocationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }


}
