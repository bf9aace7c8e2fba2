// Stand-in for org.simalliance.openmobileapi.Channel: APDU exchange with a selected applet of a
// simulated secure element.
package org.simalliance.openmobileapi;

import java.io.IOException;

import standin.card.ApduCard;

public class Channel {
    private final ApduCard secureElement;
    private boolean closed;

    Channel(ApduCard secureElement) {
        this.secureElement = secureElement;
    }

    public byte[] transmit(byte[] command) throws IOException {
        if (closed) {
            throw new IllegalStateException("channel closed");
        }
        // Passes every command on, where the Open Mobile API refuses MANAGE CHANNEL and SELECT
        // ones.
        byte[] answer = secureElement.transceive(command);
        if (answer == null) {
            throw new IOException("secure element did not answer");
        }
        return answer;
    }

    public void close() {
        closed = true;
    }
}
