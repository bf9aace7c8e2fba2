// Stand-in for org.simalliance.openmobileapi.Session: opens logical channels to applets of a
// simulated secure element by SELECT.
package org.simalliance.openmobileapi;

import java.io.IOException;
import java.util.NoSuchElementException;

import standin.card.ApduCard;

public class Session {
    private final ApduCard secureElement;
    private boolean closed;

    Session(ApduCard secureElement) {
        this.secureElement = secureElement;
    }

    /** Selects the applet; one the element does not hold throws NoSuchElementException. */
    public Channel openLogicalChannel(byte[] aid) throws IOException {
        if (closed) {
            throw new IllegalStateException("session closed");
        }
        byte[] select = new byte[5 + aid.length];
        select[1] = (byte) 0xA4;
        select[2] = 0x04;
        select[4] = (byte) aid.length;
        System.arraycopy(aid, 0, select, 5, aid.length);
        byte[] answer = secureElement.transceive(select);
        if (answer == null || answer.length < 2 || answer[answer.length - 2] != (byte) 0x90 || answer[answer.length - 1] != 0) {
            throw new NoSuchElementException("applet not found");
        }
        return new Channel(secureElement);
    }

    public void close() {
        closed = true;
    }
}
