// Stand-in for the secure-element administration inside the phone maker's wallet services: the
// commands they send to the eSE over their own channel (select, get data, create a security
// domain, write an access rule, set the default card).
package standin.wallet;

import cn.alberio.protocol.common.util.ByteUtil;

import standin.card.ApduCard;
import standin.card.SimEse;

/** Status words are returned as ints (0x9000: done). */
final class EseAdmin {
    static final int OK = 0x9000;
    private final ApduCard ese;
    private byte[] lastData = new byte[0];

    EseAdmin(ApduCard ese) {
        this.ese = ese;
    }

    synchronized int send(String head, String data) {
        byte[] answer = ese.transceive(ByteUtil.codeBCD(head + lv(data)));
        if (answer == null || answer.length < 2) {
            return 0x6F00;
        }
        lastData = java.util.Arrays.copyOf(answer, answer.length - 2);
        return (answer[answer.length - 2] & 0xFF) << 8 | answer[answer.length - 1] & 0xFF;
    }

    int select(String aid) {
        return send("00A40400", aid);
    }

    /** A data object of the issuer security domain (9F7F CPLC, 0042 IIN, 0045 CIN), hex; null when refused. */
    synchronized String getData(String tag) {
        if (select(SimEse.ISD_AID) != OK || send("80CA" + tag, "") != OK) {
            return null;
        }
        String tlv = ByteUtil.bytesToHexString(lastData).toUpperCase();
        return tlv.substring(tag.replaceFirst("^00", "").length() + 2);
    }

    /** Creates the security domain with this AID, unless the eSE holds it already. */
    int createDomain(String aid) {
        if (select(aid) == OK) {
            return OK;
        }
        int sw = select(SimEse.ISD_AID);
        return sw != OK ? sw : send("80E60C00", lv("A0000001515350") + lv("A000000151535041") + lv(aid) + lv("80") + lv("C900") + lv(""));
    }

    /** Lets apps signed with this certificate hash ("" any app) reach the applet through the Open Mobile API. */
    int allow(String appletAid, String certHash) {
        int sw = select(SimEse.ISD_AID);
        return sw != OK ? sw : send("80E29000", lv(appletAid) + lv(certHash == null ? "" : certHash));
    }

    /** Makes the applet the phone's default card for contactless payments. */
    int makeDefault(String appletAid) {
        int sw = select(SimEse.ISD_AID);
        return sw != OK ? sw : send("80F00101", appletAid);
    }

    static String lv(String hex) {
        return String.format("%02X", hex.length() / 2) + hex;
    }
}
