// Stand-in for a contactless card or secure-element applet: one command in, one answer out.
package standin.card;

/**
 * A simulated card: answers one command frame (an ISO 7816 APDU, or a FeliCa frame) with its
 * response (data followed by the status word for APDUs).
 */
public interface ApduCard {
    byte[] transceive(byte[] command);
}
