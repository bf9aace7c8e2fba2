// Stand-in for the PBOC e-purse key scheme shared by the simulated transit card and the simulated
// card operator's server (key diversification, session keys, MACs).
package standin.card;

import cn.alberio.protocol.common.util.ByteUtil;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Card keys are diversified from the issuer's master keys by the card's application number;
 * each load or purchase uses a session key made from the card's random, counters and that key.
 * MACs are DES CBC-MACs (ISO 9797-1 padding method 2), cut to 4 bytes.
 */
public final class Pboc {
    /** Issuer master keys: load and purchase. */
    static final byte[] MASTER_LOAD = ByteUtil.codeBCD("11223344556677888877665544332211");
    static final byte[] MASTER_PURCHASE = ByteUtil.codeBCD("A1A2A3A4A5A6A7A8B1B2B3B4B5B6B7B8");

    private Pboc() {
    }

    public static byte[] loadKey(byte[] appNo) {
        return diversify(MASTER_LOAD, appNo);
    }

    public static byte[] purchaseKey(byte[] appNo) {
        return diversify(MASTER_PURCHASE, appNo);
    }

    /** Left half = 3DES(master, last 8 bytes of appNo), right half = 3DES(master, their inverse). */
    static byte[] diversify(byte[] master, byte[] appNo) {
        byte[] d = Arrays.copyOfRange(appNo, appNo.length - 8, appNo.length);
        byte[] inv = new byte[8];
        for (int i = 0; i < 8; i++) {
            inv[i] = (byte) ~d[i];
        }
        return ByteUtil.merge(tdes(master, d), tdes(master, inv));
    }

    /** Session key: 3DES(cardKey, data) over 8 bytes of data. */
    public static byte[] sessionKey(byte[] cardKey, byte[]... data) {
        return tdes(cardKey, Arrays.copyOf(ByteUtil.merge(data), 8));
    }

    public static byte[] mac(byte[] sessionKey, byte[]... parts) {
        byte[] data = ByteUtil.merge(parts);
        byte[] padded = Arrays.copyOf(data, (data.length / 8 + 1) * 8);
        padded[data.length] = (byte) 0x80;
        try {
            Cipher c = Cipher.getInstance("DES/CBC/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionKey, "DES"), new IvParameterSpec(new byte[8]));
            byte[] out = c.doFinal(padded);
            return Arrays.copyOfRange(out, out.length - 8, out.length - 4);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] tdes(byte[] key, byte[] block) {
        try {
            Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(ByteUtil.merge(key, Arrays.copyOf(key, 8)), "DESede"));
            return c.doFinal(block);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
