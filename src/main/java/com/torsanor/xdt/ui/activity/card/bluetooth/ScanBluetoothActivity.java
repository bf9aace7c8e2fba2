/*
 * Scans as soon as the page opens, with one manager for each collected reader type, and each
 * manager reports through a ScanCallback tagged with its type. Devices are listed once per
 * address, and deviceTypes remembers which manager found each one. A tap stops all scans and
 * connects through that same manager by swapping its callback for a connect listener. Every
 * callback result is posted to the UI thread before it touches views or the shared maps. The
 * connecting flag ignores further taps until a result arrives, and a failed connect leaves the
 * page open for another try.
 */
package com.torsanor.xdt.ui.activity.card.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.base.MyApplication;
import com.torsanor.xdt.model.MyBluetoothDevice;
import com.torsanor.xdt.ui.activity.card.recharge.BleToolsRechargeQureyActivity;
import com.torsanor.xdt.ui.adapter.BleDeviceListAdapter;
import com.torsanor.xdt.utils.RealmHelper;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.bledevice.BleDeviceCallbackImpl;
import com.torsanor.xdt.utils.bledevice.BleDeviceManagerMH;
import com.torsanor.xdt.utils.bledevice.BleDeviceManagerPLK;
import com.torsanor.xdt.utils.bledevice.BleDeviceManagerXD;
import com.torsanor.xdt.utils.bledevice.face.BleDeviceManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 搜索蓝牙读卡器：用白名单（服务器下发，id为读卡器类型）里的各类读卡器SDK搜索，点击一台进行连接。
 * 连接成功后记下 MyApplication 的 bluetoothConnect、BluetoothDeviceMac、selectDeviceType；
 * 带有 RECHARGE_ORDER 时转给 BleToolsRechargeQureyActivity 继续写卡，否则返回调用页（RESULT_OK）。
 */
public class ScanBluetoothActivity extends BaseActivity {

    /** 读卡器类型：2 BleDeviceManagerXD，4 BleDeviceManagerMH，5 BleDeviceManagerPLK */
    private static final int[] DEVICE_TYPES = {2, 4, 5};
    /**
     * Scan length passed to each manager's startScan.
     */
    private static final long SCAN_PERIOD = 10000;

    private TextView hintText;
    private BleDeviceListAdapter adapter;
    /** 地址 -> 发现该设备的读卡器类型 */
    private Map<String, Integer> deviceTypes = new HashMap<>();
    /** 读卡器类型 -> 搜索用的读卡器SDK */
    private Map<Integer, BleDeviceManager> managers = new HashMap<>();
    /**
     * Types whose manager has reported that its scan stopped; compared with managers.size() so the
     * "not found" hint waits for every manager.
     */
    private Set<Integer> stoppedTypes = new HashSet<>();
    /**
     * True from a tap until the connect result arrives; while set, further taps do nothing.
     */
    private boolean connecting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_bluetooth);
        setTitleRes(R.string.scan_bluetooth_title);
        hintText = (TextView) findViewById(R.id.scan_hint);
        RecyclerView deviceList = (RecyclerView) findViewById(R.id.device_list);
        deviceList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BleDeviceListAdapter();
        adapter.setOnItemClickListener(new BleDeviceListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MyBluetoothDevice model) {
                // Only the address is passed; the reader type is looked up from deviceTypes.
                connect(model.getBluetoothDevice().getAddress());
            }
        });
        deviceList.setAdapter(adapter);
        startScan();
    }

    /**
     * Any type other than 2 or 4 gets the PLK manager, so only values from DEVICE_TYPES should
     * reach here.
     */
    private BleDeviceManager createManager(int type) {
        if (type == 2) {
            return BleDeviceManagerXD.getDeviceManager(this);
        } else if (type == 4) {
            return BleDeviceManagerMH.getDeviceManager(this);
        }
        return BleDeviceManagerPLK.getDeviceManager(this);
    }

    private void startScan() {
        RealmHelper helper = new RealmHelper();
        for (int type : DEVICE_TYPES) {
            // Only types marked as collected in the Realm store get a manager; e.g. if only 2 and
            // 5 are collected, managers holds two entries and type 4 is never scanned.
            if (helper.bluetoothIsCollected(type)) {
                managers.put(type, createManager(type));
            }
        }
        helper.close();
        // With no collected type nothing scans, so the hint is set at once and no stop callback
        // will ever change it.
        hintText.setText(managers.isEmpty() ? R.string.scan_bluetooth_none : R.string.scan_bluetooth_searching);
        for (Map.Entry<Integer, BleDeviceManager> entry : managers.entrySet()) {
            // Each manager gets its own callback carrying its type, which is how found devices are
            // attributed to a reader.
            entry.getValue().setCallBack(new ScanCallback(entry.getKey()));
            entry.getValue().startScan(SCAN_PERIOD);
        }
    }

    private void stopScan() {
        for (BleDeviceManager manager : managers.values()) {
            manager.stopScan();
        }
    }

    private void connect(final String address) {
        if (connecting) {
            return;
        }
        connecting = true;
        // Stops every manager, not just the one used to connect, so no new rows appear during the
        // attempt.
        stopScan();
        // Every device this class adds to the adapter has its address put here first; a missing
        // key would throw NullPointerException on unboxing.
        final int type = deviceTypes.get(address);
        hintText.setText(R.string.scan_bluetooth_connecting);
        BleDeviceManager manager = managers.get(type);
        // Replaces this manager's scan callback, so its later scan events no longer reach
        // ScanCallback.
        manager.setCallBack(new BleDeviceCallbackImpl() {
            @Override
            public void onReceiveConnectBtDevice(final boolean success) {
                // Posted to the UI thread because onConnected updates views and the connecting
                // flag.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onConnected(success, address, type);
                    }
                });
            }
        });
        manager.requestConnectBleDevice(address);
    }

    private void onConnected(boolean success, String address, int type) {
        // Cleared first so after a failure the user can tap a device again; scans stay stopped.
        connecting = false;
        if (!success) {
            hintText.setText(R.string.scan_bluetooth_connect_fail);
            ToastUtil.showShort(getString(R.string.scan_bluetooth_connect_fail), mContext);
            return;
        }
        // Recorded on the application object, where it outlives this activity.
        MyApplication.baseApp.bluetoothConnect = true;
        MyApplication.baseApp.BluetoothDeviceMac = address;
        MyApplication.baseApp.selectDeviceType = type;
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getSerializable("RECHARGE_ORDER") != null) {
            //待写卡的订单：连接后继续写卡
            Intent intent = new Intent(mContext, BleToolsRechargeQureyActivity.class);
            // All extras, including the order, are forwarded unchanged.
            intent.putExtras(extras);
            startActivity(intent);
        }
        // Reached on every successful connect, including after the recharge page was started.
        setResult(RESULT_OK);
        finish();
    }

    private class ScanCallback extends BleDeviceCallbackImpl {
        private final int type;

        ScanCallback(int type) {
            this.type = type;
        }

        @Override
        public void onReceiveScanDevice(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Dedupes by address: if two readers report the same device, the first
                    // report's type is kept and the row is added once.
                    if (!deviceTypes.containsKey(device.getAddress())) {
                        deviceTypes.put(device.getAddress(), type);
                        adapter.appendData(new MyBluetoothDevice(device));
                        hintText.setText(R.string.scan_bluetooth_choose);
                    }
                }
            });
        }

        @Override
        public void onScanDeviceStopped() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stoppedTypes.add(type);
                    // The hint changes only once every manager has stopped, nothing was found and
                    // no connect is running; e.g. with managers for types 2 and 4, stoppedTypes
                    // reaches size 2 after both stop, matching managers.size().
                    if (!connecting && deviceTypes.isEmpty() && stoppedTypes.size() == managers.size()) {
                        hintText.setText(R.string.scan_bluetooth_not_found);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any scan still running when the page closes.
        stopScan();
        super.onDestroy();
    }
}
