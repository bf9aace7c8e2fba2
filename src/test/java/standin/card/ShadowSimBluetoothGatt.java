/*
 * Turns a GATT connection to an MW reader listed in SimBleReaders into a working link.
 * setGattCallback sets the link up: it looks up the device, builds the data service and queues the
 * connected event. Every later override checks reader and either routes to the SimMwReader
 * firmware or defers to Robolectric. A written value goes to the reader; its write is acknowledged
 * and the reply is notified in 20-byte pieces. All events run on one thread, in the order they
 * were queued.
 */
package standin.card;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * A GATT connection to an MW reader of SimBleReaders: it connects, offers the reader's data
 * service (write and notify characteristics), hands written bytes to the reader's firmware
 * (SimMwReader) and notifies its replies in 20-byte pieces. Events come on their own thread, in
 * order, as the Bluetooth stack's do. Other devices keep Robolectric's behaviour.
 */
@Implements(BluetoothGatt.class)
public class ShadowSimBluetoothGatt extends ShadowBluetoothGatt {
    private static final UUID SERVICE = UUID.fromString("00000001-1212-efde-1523-785feabcd123");
    private static final UUID WRITE = UUID.fromString("00000002-1212-efde-1523-785feabcd123");
    private static final UUID NOTIFY = UUID.fromString("00000003-1212-efde-1523-785feabcd123");
    /**
     * This is the standard Client Characteristic Configuration descriptor, which a client writes
     * to turn notifications on.
     */
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    @RealObject
    private BluetoothGatt gatt;
    /**
     * Stays null for devices that are not MW readers, which makes each override below defer to
     * super.
     */
    private SimMwReader reader;
    private BluetoothGattCharacteristic notify;
    /**
     * A single thread runs events in submission order, so the connected event comes before the
     * events of writes queued after it.
     */
    private final ExecutorService events = Executors.newSingleThreadExecutor();

    @Override
    public void setGattCallback(final BluetoothGattCallback callback) {
        super.setGattCallback(callback);
        SimBleReaders.Entry entry = SimBleReaders.find(gatt.getDevice().getAddress());
        // Devices not found in SimBleReaders, and names not starting "MW", keep Robolectric's
        // behaviour.
        if (entry == null || !entry.name.startsWith("MW")) {
            return;
        }
        reader = new SimMwReader(entry);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        write.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        notify.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        // Lets service discovery find the service and its write and notify characteristics.
        addDiscoverableService(service);
        events.execute(new Runnable() {
            @Override
            public void run() {
                // a link takes a moment to come up
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // If interrupted, no connected event is sent.
                    return;
                }
                callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            }
        });
    }

    @Implementation
    @Override
    protected boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        // For a reader, turning notifications on or off always succeeds.
        return reader != null || super.setCharacteristicNotification(characteristic, enable);
    }

    @Implementation
    @Override
    protected boolean writeDescriptor(final BluetoothGattDescriptor descriptor) {
        if (reader == null) {
            return super.writeDescriptor(descriptor);
        }
        events.execute(new Runnable() {
            @Override
            public void run() {
                // The descriptor value is not inspected; the write is simply acknowledged as a
                // success.
                getGattCallback().onDescriptorWrite(gatt, descriptor, BluetoothGatt.GATT_SUCCESS);
            }
        });
        return true;
    }

    @Implementation
    @Override
    protected boolean writeCharacteristic(final BluetoothGattCharacteristic characteristic) {
        if (reader == null) {
            return super.writeCharacteristic(characteristic);
        }
        // Copied now because the caller may change the characteristic's value before the queued
        // task runs.
        final byte[] value = characteristic.getValue().clone();
        events.execute(new Runnable() {
            @Override
            public void run() {
                byte[] reply = reader.write(value);
                getGattCallback().onCharacteristicWrite(gatt, characteristic, BluetoothGatt.GATT_SUCCESS);
                // A 45-byte reply goes out as pieces 0–20, 20–40 and 40–45, so three notifications
                // of 20, 20 and 5 bytes. A null reply still acknowledges the write but notifies
                // nothing.
                for (int i = 0; reply != null && i < reply.length; i += 20) {
                    notify.setValue(Arrays.copyOfRange(reply, i, Math.min(reply.length, i + 20)));
                    getGattCallback().onCharacteristicChanged(gatt, notify);
                }
            }
        });
        return true;
    }

    @Implementation
    @Override
    protected void disconnect() {
        if (reader == null) {
            super.disconnect();
            return;
        }
        // Queued behind any pending events, so the disconnect is reported after them.
        events.execute(new Runnable() {
            @Override
            public void run() {
                getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
            }
        });
    }
}
