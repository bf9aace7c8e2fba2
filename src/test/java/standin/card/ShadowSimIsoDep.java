package standin.card;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

/**
 * IsoDep of a tag made by SimTags: its transceive reaches the simulated card. Other tags keep
 * Robolectric's canned answers. Registered for every test in robolectric.properties.
 */
@Implements(IsoDep.class)
public class ShadowSimIsoDep extends ShadowIsoDep {
    private Tag tag;
    private boolean simulated;

    @Implementation
    protected void __constructor__(Tag tag) {
        this.tag = tag;
        this.simulated = SimTags.isSimulated(tag);
    }

    @Implementation
    protected byte[] transceive(byte[] data) throws IOException {
        return simulated ? SimTags.transceive(tag, data) : super.transceive(data);
    }
}
