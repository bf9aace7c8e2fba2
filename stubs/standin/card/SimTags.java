// Stand-in for the phone's NFC controller: turns a simulated card into an android.nfc.Tag the app
// receives, and routes the tag's IsoDep/NfcF traffic to the card.
package standin.card;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import cn.alberio.protocol.common.util.ByteUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Cards are found again by tag id, so a tag that went through a Parcel still reaches its card.
 * The tag technologies' transceive reaches {@link #transceive} through the test shadows
 * registered in src/test/resources/robolectric.properties.
 */
public final class SimTags {
    private static final Map<String, ApduCard> CARDS = new ConcurrentHashMap<String, ApduCard>();
    private static final AtomicInteger SERIAL = new AtomicInteger();

    private SimTags() {
    }

    /** An ISO-DEP tag (a transit card held to the phone). */
    public static Tag isoDep(SimTransitCard card) {
        byte[] id = ByteUtil.merge(ByteUtil.codeBCD("04"), ByteUtil.intToBytes(SERIAL.incrementAndGet(), false));
        return register(card, id, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()});
    }

    /** An NFC-F tag (a FeliCa C card). */
    public static Tag nfcF(SimFeliCaCard card) {
        Bundle extras = new Bundle();
        extras.putByteArray("systemcode", ByteUtil.shortToBytes((short) SimFeliCaCard.SYSTEM_CODE, false));
        extras.putByteArray("pmm", card.getPMm());
        return register(card, card.getIDm(), new int[]{TagTechnology.NFC_F}, new Bundle[]{extras});
    }

    private static Tag register(ApduCard card, byte[] id, int[] techs, Bundle[] extras) {
        CARDS.put(ByteUtil.bytesToHexString(id), card);
        return Tag.createMockTag(id, techs, extras, 0L);
    }

    /** The intent the system delivers when the tag is tapped. */
    public static Intent discovered(Tag tag) {
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    /** The card is taken away: later traffic to its tag fails as a lost tag. */
    public static void remove(Tag tag) {
        CARDS.remove(ByteUtil.bytesToHexString(tag.getId()));
    }

    public static boolean isSimulated(Tag tag) {
        return tag != null && CARDS.containsKey(ByteUtil.bytesToHexString(tag.getId()));
    }

    /** One command to the tag's card; a card that gives no answer (or was removed) is a lost tag. */
    public static byte[] transceive(Tag tag, byte[] command) throws IOException {
        ApduCard card = CARDS.get(ByteUtil.bytesToHexString(tag.getId()));
        byte[] answer = card == null ? null : card.transceive(command);
        if (answer == null) {
            throw new android.nfc.TagLostException("Tag was lost.");
        }
        return answer;
    }
}
