/*
 * Pins the ByteUtil conversions: hex and BCD text, endian-dependent integer packing, merging with
 * null parts, and reading length-prefixed packages from a stream.
 */
package cn.alberio.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.alberio.protocol.common.util.ByteUtil;

import java.io.ByteArrayInputStream;
import java.io.EOFException;

import org.junit.Test;

/**
 * The byte rules the card and packet parsers rely on.
 */
public class ByteUtilRulesTest {

    @Test
    public void hexTextIsLowerCaseAndBcdReadsEitherCase() {
        // NFCabs compares "0b", "8100" and "8510" as text
        assertEquals("0b8510", ByteUtil.bytesToHexString(ByteUtil.codeBCD("0B8510")));
        // An odd-length BCD string gets a leading zero nibble: "805" is read as "0805".
        assertArrayEquals(new byte[]{0x08, 0x05}, ByteUtil.codeBCD("805"));
        assertEquals("", ByteUtil.bytesToHexString(new byte[0]));
        assertNull(ByteUtil.codeBCD(null));
    }

    @Test
    public void numbersAreUnsignedAndFollowTheEndianFlag() {
        byte[] b = {(byte) 0xFF, 0, 0, 1};
        // With the flag false, the bytes read big-endian and unsigned, giving 4278190081 rather
        // than a negative int.
        assertEquals(0xFF000001L, ByteUtil.bytesToInt_long(b, false));
        // The flag true reverses the byte order.
        assertEquals(0x010000FFL, ByteUtil.bytesToInt_long(b, true));
        // 30054 is 0x7566, placed in the last two bytes with the flag false and reversed in the
        // short with the flag true.
        assertArrayEquals(new byte[]{0, 0, 0x75, 0x66}, ByteUtil.intToBytes(30054, false));
        assertArrayEquals(new byte[]{0x66, 0x75}, ByteUtil.shortToBytes((short) 30054, true));
        // Shorts stay signed, so FF FF reads as -1.
        assertEquals((short) -1, ByteUtil.bytesToShort(new byte[]{(byte) 0xFF, (byte) 0xFF}, false));
    }

    @Test
    public void mergeSkipsMissingParts() {
        assertArrayEquals(new byte[]{1, 2, 3}, ByteUtil.merge(new byte[]{1}, null, new byte[]{2, 3}));
    }

    @Test
    public void aPackageIsReadByItsLengthPrefixAndAShortOneFails() throws Exception {
        byte[] stream = {0, 3, 7, 8, 9, 10};
        // The two-byte prefix 0 3 announces three payload bytes; prefix and payload are returned
        // together and byte 10 stays unread.
        assertArrayEquals(new byte[]{0, 3, 7, 8, 9}, ByteUtil.getPackageFromSocket(new ByteArrayInputStream(stream), false));
        try {
            // The prefix announces five bytes but only one follows, so the read must end in
            // EOFException.
            ByteUtil.getPackageFromSocket(new ByteArrayInputStream(new byte[]{0, 5, 1}), false);
            throw new AssertionError("a cut package must not be taken");
        } catch (EOFException expected) {
            // the connection dropped mid-package
        }
    }
}
