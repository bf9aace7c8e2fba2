package standin.card;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/**
 * The phone's LE scan finds the MW readers of SimBleReaders in range (names starting "MW"), whose
 * maker's reader code scans with the platform's own Bluetooth; a reader in range has the name it
 * advertises. Registered in robolectric.properties.
 */
@Implements(BluetoothAdapter.class)
public class ShadowSimBluetoothAdapter extends ShadowBluetoothAdapter {

    @Implementation
    @Override
    protected synchronized BluetoothDevice getRemoteDevice(String address) {
        BluetoothDevice device = super.getRemoteDevice(address);
        SimBleReaders.Entry reader = SimBleReaders.find(address);
        if (reader != null) {
            Shadows.shadowOf(device).setName(reader.name);
        }
        return device;
    }

    @Implementation
    @Override
    protected boolean startLeScan(UUID[] serviceUuids, final BluetoothAdapter.LeScanCallback callback) {
        if (!super.startLeScan(serviceUuids, callback)) {
            return false;
        }
        for (final SimBleReaders.Entry reader : SimBleReaders.inRange("MW")) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (getLeScanCallbacks().contains(callback)) {
                        callback.onLeScan(reader.device(), -50, reader.scanRecord());
                    }
                }
            });
        }
        return true;
    }
}
