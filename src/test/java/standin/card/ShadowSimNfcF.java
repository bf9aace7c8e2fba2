package standin.card;

import android.nfc.tech.NfcF;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBasicTagTechnology;

/**
 * NfcF of a tag made by SimTags: its transceive reaches the simulated FeliCa card.
 * Registered for every test in robolectric.properties.
 */
@Implements(NfcF.class)
public class ShadowSimNfcF extends ShadowBasicTagTechnology {
    @RealObject
    private NfcF real;

    @Implementation
    protected byte[] transceive(byte[] data) throws IOException {
        return SimTags.transceive(real.getTag(), data);
    }
}
