// Stand-in for the firmware of an MW Bluetooth card reader: its frame protocol (as com.landenix.Reader
// speaks it over the reader's GATT write and notify characteristics) and the card on it.
package standin.card;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Commands come as STX, length (2), command (2), 00, data, CRC, ETX, possibly split over several
 * writes; each whole command gets one reply: STX, length (2), status (2), 00, data, CRC, ETX. The
 * CRC is the protocol's nibble table over the XOR of the bytes after the length.
 */
public class SimMwReader {
    private static final byte STX = 0x02, ETX = 0x03;
    private static final byte[] CRC_TABLE = {0x1A, 0x2F, 0x45, 0x64, (byte) 0x8E, (byte) 0x9A, (byte) 0xA1, (byte) 0xB5,
            (byte) 0xF6, 0x7E, (byte) 0xF9, (byte) 0xBF, (byte) 0x91, 0x34, 0x67, (byte) 0x80};
    private static final int ST_OK = 0x0000, ST_NOT_SUPPORT = 0x8000, ST_NOCARD = 0xC004, ST_NORESPONSE = 0xC005,
            ST_NOPOWER = 0xC003;

    private final SimBleReaders.Entry reader;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private boolean powered;

    public SimMwReader(SimBleReaders.Entry reader) {
        this.reader = reader;
    }

    /** Bytes the phone wrote; the reply frame once a whole command has arrived, else null. */
    public synchronized byte[] write(byte[] chunk) {
        received.write(chunk, 0, chunk.length);
        byte[] in = received.toByteArray();
        if (in.length < 3 || in[0] != STX) {
            received.reset();
            return null;
        }
        int length = (in[1] & 0xFF) << 8 | in[2] & 0xFF;
        if (in.length < length + 5) {
            return null;
        }
        received.reset();
        if (in[length + 4] != ETX || in[length + 3] != crc(in, 3, length)) {
            return null;
        }
        return answer(in[3] & 0xFF, in[4] & 0xFF, Arrays.copyOfRange(in, 6, length + 3));
    }

    private byte[] answer(int commandH, int commandL, byte[] data) {
        ApduCard card = reader.card;
        if (commandH == 0x00) {
            if (commandL == 0x01) {
                return reply(ST_OK, ("MW-" + reader.name).getBytes(StandardCharsets.US_ASCII));
            }
            return commandL == 0x53 || commandL == 0x07 ? reply(ST_OK, new byte[0]) : reply(ST_NOT_SUPPORT, new byte[0]);
        }
        if ((commandH & 0xF0) != 0xC0) {
            return reply(ST_NOT_SUPPORT, new byte[0]);
        }
        switch (commandL) {
            case 0x30:
                // a CPU card (0A): its UID and ATR
                if (card == null) {
                    return reply(ST_NOCARD, new byte[0]);
                }
                powered = true;
                byte[] uid = reader.uid();
                byte[] atr = {0x3B, (byte) 0x80, (byte) 0x80, 0x01, 0x01};
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(0x0A);
                out.write(uid.length);
                out.write(uid, 0, uid.length);
                out.write(atr.length);
                out.write(atr, 0, atr.length);
                return reply(ST_OK, out.toByteArray());
            case 0x31:
                if (card == null) {
                    return reply(ST_NOCARD, new byte[0]);
                }
                if (!powered) {
                    return reply(ST_NOPOWER, new byte[0]);
                }
                byte[] answer = card.transceive(data);
                return answer == null ? reply(ST_NORESPONSE, new byte[0]) : reply(ST_OK, answer);
            case 0x32:
                powered = false;
                return reply(ST_OK, new byte[0]);
            case 0x45:
                return reply(ST_OK, new byte[0]);
            default:
                return reply(ST_NOT_SUPPORT, new byte[0]);
        }
    }

    private static byte[] reply(int status, byte[] data) {
        int length = data.length + 3;
        byte[] frame = new byte[length + 5];
        frame[0] = STX;
        frame[1] = (byte) (length >> 8);
        frame[2] = (byte) length;
        frame[3] = (byte) (status >> 8);
        frame[4] = (byte) status;
        System.arraycopy(data, 0, frame, 6, data.length);
        frame[length + 3] = crc(frame, 3, length);
        frame[length + 4] = ETX;
        return frame;
    }

    private static byte crc(byte[] data, int pos, int length) {
        byte x = 0;
        for (int i = 0; i < length; i++) {
            x ^= data[pos + i];
        }
        return (byte) (CRC_TABLE[x & 0x0F] + CRC_TABLE[(x >> 4) & 0x0F]);
    }
}
