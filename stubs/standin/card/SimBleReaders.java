// Stand-in for Bluetooth LE card readers near the phone: each has an address, a name and maybe a
// simulated card on it. The reader SDK stand-ins scan and drive these.
package standin.card;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

public final class SimBleReaders {
    private static final List<SimBleReaders.Entry> READERS = new ArrayList<SimBleReaders.Entry>();

    private SimBleReaders() {
    }

    /** A reader in range; card null: no card on it. */
    public static synchronized void install(String address, String name, ApduCard card) {
        READERS.add(new Entry(address, name, card));
    }

    public static synchronized void clear() {
        READERS.clear();
    }

    public static synchronized List<Entry> inRange() {
        return new ArrayList<Entry>(READERS);
    }

    /**
     * The readers of one maker in range: each reader SDK finds only its maker's readers, told by
     * the start of the advertised name ("XDT", "MW", "PLK", as the server's white list names them).
     */
    public static synchronized List<Entry> inRange(String namePrefix) {
        List<Entry> found = new ArrayList<Entry>();
        for (Entry e : READERS) {
            if (e.name.startsWith(namePrefix)) {
                found.add(e);
            }
        }
        return found;
    }

    public static synchronized Entry find(String address) {
        for (Entry e : READERS) {
            if (e.address.equalsIgnoreCase(address)) {
                return e;
            }
        }
        return null;
    }

    public static final class Entry {
        public final String address;
        public final String name;
        public final ApduCard card;

        Entry(String address, String name, ApduCard card) {
            this.address = address;
            this.name = name;
            this.card = card;
        }

        public BluetoothDevice device() {
            return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        }

        /** An advertising record carrying the complete local name. */
        public byte[] scanRecord() {
            byte[] n = name.getBytes();
            byte[] record = new byte[n.length + 2];
            record[0] = (byte) (n.length + 1);
            record[1] = 0x09;
            System.arraycopy(n, 0, record, 2, n.length);
            return record;
        }

        /** The card's UID as the reader reports it after a search. */
        public byte[] uid() {
            return new byte[]{0x04, (byte) address.hashCode(), (byte) (address.hashCode() >> 8), (byte) (address.hashCode() >> 16)};
        }
    }
}
