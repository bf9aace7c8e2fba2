// Stand-in for org.simalliance.openmobileapi.Reader: one secure element (SIM or eSE) of the phone,
// holding a simulated card applet.
package org.simalliance.openmobileapi;

import java.io.IOException;

import standin.card.ApduCard;

public class Reader {
    private final String name;
    private final ApduCard secureElement;

    /** secureElement null: the slot is empty. */
    public Reader(String name, ApduCard secureElement) {
        this.name = name;
        this.secureElement = secureElement;
    }

    public String getName() {
        return name;
    }

    public boolean isSecureElementPresent() {
        return secureElement != null;
    }

    public Session openSession() throws IOException {
        if (secureElement == null) {
            throw new IOException("secure element not present");
        }
        return new Session(secureElement);
    }
}
