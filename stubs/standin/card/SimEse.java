// Stand-in for a phone's embedded secure element (eSE): its issuer security domain (CPLC, IIN,
// CIN), the security domains and access rules the phone's wallet writes into it, and the transit
// applet a card issuer's TSM installs and personalises in one of those domains.
package standin.card;

import cn.alberio.protocol.common.util.ByteUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * A new eSE holds no transit applet. Commands (GlobalPlatform style), to the selected application:
 * <ul>
 * <li>SELECT by name: the ISD, a security domain made here, or, once installed and allowed by an
 * access rule for {@link SimTransitCard#WALLET_ENV_AID}, the transit applet (which then answers
 * every command until another application is selected by name; a failed SELECT keeps it).</li>
 * <li>ISD: GET DATA 80CA 9F7F (CPLC), 0042 (IIN), 0045 (CIN); INSTALL 80E60C00 (a security
 * domain: load file, module and instance AID as LV); STORE DATA 80E2 (access rule: LV applet AID,
 * LV app certificate hash); SET STATUS 80F00101 (the AID of the default contactless card).</li>
 * <li>A security domain: INSTALL 80E60C00 of the transit applet: LV load file, LV module, LV
 * instance (the wallet AID), LV privileges, LV parameters holding C9 with the 10-byte application
 * number. The new card is not opened yet (status {@link SimTransitCard#STATUS_NEW}).</li>
 * </ul>
 */
public class SimEse implements ApduCard {
    public static final String ISD_AID = "A000000151000000";
    public static final String IIN = "4E5850202053454D492E";

    private final String cplc;
    private final Set<String> domains = new HashSet<String>();
    private final Set<String> rules = new HashSet<String>();
    private SimTransitCard transit;
    private String defaultCard;
    private String selected = ISD_AID;
    private boolean transitSelected;

    /** seid: the chip's serial and batch, 12 hex digits; the CPLC carries it at hex 24..36. */
    public SimEse(String seid) {
        cplc = "479051684791234810002350" + seid.toUpperCase() + "47900001" + new String(new char[40]).replace('\0', '0');
    }

    public synchronized SimTransitCard getTransit() {
        return transit;
    }

    public synchronized String getDefaultCard() {
        return defaultCard;
    }

    @Override
    public synchronized byte[] transceive(byte[] apdu) {
        if (apdu == null || apdu.length < 4) {
            return sw(0x6700);
        }
        String head = ByteUtil.bytesToHexString(Arrays.copyOf(apdu, 4)).toUpperCase();
        byte[] data = apdu.length > 5 ? Arrays.copyOfRange(apdu, 5, Math.min(apdu.length, 5 + (apdu[4] & 0xFF))) : new byte[0];
        String name = ByteUtil.bytesToHexString(data).toUpperCase();
        if (head.startsWith("00A404")) {
            return select(apdu, name);
        }
        if (transitSelected) {
            return transit.transceive(apdu);
        }
        if (ISD_AID.equals(selected)) {
            if (head.startsWith("80CA")) {
                String tag = head.substring(4);
                String value = "9F7F".equals(tag) ? cplc : "0042".equals(tag) ? IIN : "0045".equals(tag) ? cplc.substring(24, 44) : null;
                return value == null ? sw(0x6A88) : ok(ByteUtil.codeBCD(tag.replaceFirst("^00", "") + String.format("%02X", value.length() / 2) + value));
            }
            if ("80E60C00".equals(head)) {
                return domains.add(lv(data, 2)) ? sw(0x9000) : sw(0x6A80);
            }
            if (head.startsWith("80E2")) {
                rules.add(lv(data, 0));
                return sw(0x9000);
            }
            if ("80F00101".equals(head)) {
                if (transit == null || !name.equals(SimTransitCard.WALLET_ENV_AID)) {
                    return sw(0x6A88);
                }
                defaultCard = name;
                return sw(0x9000);
            }
        } else if ("80E60C00".equals(head)) {
            String params = lv(data, 4);
            if (transit != null || !SimTransitCard.WALLET_ENV_AID.equals(lv(data, 2)) || !params.matches("C90A0\\d{19}")) {
                return sw(0x6A80);
            }
            String cardNo = params.substring(5);
            transit = new SimTransitCard(false, cardNo, Integer.parseInt(cardNo.substring(10)), 0, 1);
            transit.setStatus(SimTransitCard.STATUS_NEW);
            return sw(0x9000);
        }
        return sw(0x6D00);
    }

    private byte[] select(byte[] apdu, String aid) {
        if (ISD_AID.equals(aid) || domains.contains(aid)) {
            transitSelected = false;
            selected = aid;
            return ok(ByteUtil.codeBCD("6F00"));
        }
        if (transit == null) {
            return sw(0x6A82);
        }
        if (!rules.contains(SimTransitCard.WALLET_ENV_AID)) {
            return sw(0x6982);
        }
        byte[] answer = transit.transceive(apdu);
        // a failed SELECT leaves the earlier selection as it was (as a Java Card does)
        transitSelected |= answer.length >= 2 && answer[answer.length - 2] == (byte) 0x90 && answer[answer.length - 1] == 0;
        return answer;
    }

    /** The value (hex) of the n-th length-value field of data; "" when data is shorter. */
    private static String lv(byte[] data, int n) {
        int pos = 0;
        for (int i = 0; i < n && pos < data.length; i++) {
            pos += 1 + (data[pos] & 0xFF);
        }
        if (pos >= data.length) {
            return "";
        }
        int len = Math.min(data[pos] & 0xFF, data.length - pos - 1);
        return ByteUtil.bytesToHexString(Arrays.copyOfRange(data, pos + 1, pos + 1 + len)).toUpperCase();
    }

    private static byte[] ok(byte[] data) {
        return ByteUtil.merge(data, new byte[]{(byte) 0x90, 0x00});
    }

    private static byte[] sw(int sw) {
        return ByteUtil.shortToBytes((short) sw, false);
    }
}
