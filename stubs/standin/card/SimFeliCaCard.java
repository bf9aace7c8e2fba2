// Stand-in for a FeliCa "C card" transit card (NfcF): polling and Read Without Encryption over its
// attribute, purse and history services.
package standin.card;

import cn.alberio.protocol.common.util.ByteUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Frames carry their own length byte first, as NfcF.transceive sends and returns them.
 * System code 8005. Services (16-byte blocks):
 * 100B attributes: card face number (9 ASCII digits), card type, card status, in-station flag
 * (1 = entered), terminal number (4);
 * 1017 purse: balance (4), validity start (4), validity end (4);
 * 090F history, newest first, up to 10 blocks: amount (4), type (1), terminal (4), BCD
 * yyyyMMddHHmmss (7).
 */
public class SimFeliCaCard implements ApduCard {
    public static final int SYSTEM_CODE = 0x8005;
    public static final int SVC_ATTR = 0x100B, SVC_PURSE = 0x1017, SVC_HISTORY = 0x090F;

    private final byte[] idm;
    private final byte[] pmm = ByteUtil.codeBCD("0120220427674EFF");
    private final byte[] attr = new byte[16];
    private final byte[] purse = new byte[16];
    private final List<byte[]> history = new ArrayList<byte[]>();

    public SimFeliCaCard(String idmHex, String faceNo, int cardType, long balance, boolean entered) {
        idm = ByteUtil.codeBCD(idmHex);
        System.arraycopy(ByteUtil.getBytes(faceNo), 0, attr, 0, 9);
        attr[9] = (byte) cardType;
        attr[10] = 1;
        attr[11] = (byte) (entered ? 1 : 0);
        System.arraycopy(ByteUtil.intToBytes((int) balance, false), 0, purse, 0, 4);
    }

    public byte[] getIDm() {
        return idm.clone();
    }

    public byte[] getPMm() {
        return pmm.clone();
    }

    /** Adds a history block (newest first). */
    public synchronized void addHistory(int type, long amount, String terminalHex, String yyyyMMddHHmmss) {
        history.add(0, ByteUtil.merge(ByteUtil.intToBytes((int) amount, false), new byte[]{(byte) type},
                ByteUtil.codeBCD(terminalHex), ByteUtil.codeBCD(yyyyMMddHHmmss)));
        if (history.size() > 10) {
            history.remove(10);
        }
    }

    @Override
    public synchronized byte[] transceive(byte[] frame) {
        if (frame == null || frame.length < 2 || (frame[0] & 0xFF) != frame.length) {
            return null;
        }
        if (frame[1] == 0x00 && frame.length >= 6) {
            int sc = (int) ByteUtil.bytesToInt_long(Arrays.copyOfRange(frame, 2, 4), false);
            if (sc != SYSTEM_CODE && sc != 0xFFFF) {
                return null;
            }
            return withLength(ByteUtil.merge(new byte[]{0x01}, idm, pmm));
        }
        if (frame[1] == 0x06 && frame.length >= 13 && Arrays.equals(Arrays.copyOfRange(frame, 2, 10), idm)) {
            return read(frame);
        }
        if (frame[1] == 0x08 && frame.length == 32 && Arrays.equals(Arrays.copyOfRange(frame, 2, 10), idm)) {
            return write(frame);
        }
        return null;
    }

    public synchronized long getBalance() {
        return ByteUtil.bytesToInt_long(Arrays.copyOfRange(purse, 0, 4), false);
    }

    /** Write Without Encryption of one block; only the purse block takes writes. */
    private byte[] write(byte[] f) {
        int service = (int) ByteUtil.bytesToInt_long(Arrays.copyOfRange(f, 11, 13), true);
        if (f[10] != 1 || f[13] != 1 || service != SVC_PURSE || f[15] != 0) {
            return withLength(ByteUtil.merge(new byte[]{0x09}, idm, new byte[]{(byte) 0xFF, (byte) 0xA8}));
        }
        System.arraycopy(f, 16, purse, 0, 16);
        return withLength(ByteUtil.merge(new byte[]{0x09}, idm, new byte[]{0, 0}));
    }

    /** Read Without Encryption; block list elements are 2 bytes (0x80 | service index, block). */
    private byte[] read(byte[] f) {
        int nSvc = f[10] & 0xFF;
        int[] svc = new int[nSvc];
        for (int i = 0; i < nSvc; i++) {
            svc[i] = (int) ByteUtil.bytesToInt_long(Arrays.copyOfRange(f, 11 + 2 * i, 13 + 2 * i), true);
        }
        int pos = 11 + 2 * nSvc;
        int nBlk = f[pos] & 0xFF;
        byte[] data = new byte[0];
        for (int i = 0; i < nBlk; i++) {
            int s = svc[f[pos + 1 + 2 * i] & 0x0F];
            int no = f[pos + 2 + 2 * i] & 0xFF;
            byte[] block = block(s, no);
            if (block == null) {
                return withLength(ByteUtil.merge(new byte[]{0x07}, idm, new byte[]{(byte) 0xFF, (byte) 0xA8}));
            }
            data = ByteUtil.merge(data, block);
        }
        return withLength(ByteUtil.merge(new byte[]{0x07}, idm, new byte[]{0, 0, (byte) nBlk}, data));
    }

    private byte[] block(int service, int no) {
        if (service == SVC_ATTR && no == 0) {
            return attr.clone();
        }
        if (service == SVC_PURSE && no == 0) {
            return purse.clone();
        }
        if (service == SVC_HISTORY && no < 10) {
            return no < history.size() ? history.get(no).clone() : new byte[16];
        }
        return null;
    }

    private static byte[] withLength(byte[] body) {
        return ByteUtil.merge(new byte[]{(byte) (body.length + 1)}, body);
    }
}
