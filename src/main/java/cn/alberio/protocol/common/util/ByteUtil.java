/*
 * Provides byte helpers for building and reading length-prefixed packets: hex text to bytes and
 * back, UTF-8 conversion, null-skipping concatenation and fixed-width integer coding. Integers are
 * read by folding bytes into a long and written by shifting a long into a fixed-width array.
 * getPackageFromSocket combines a blocking 2-byte read, the unsigned decode and merge to return
 * one whole frame, head included.
 */
package cn.alberio.protocol.common.util;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 字节工具：十六进制/BCD 转换、整数与字节互转、拼接、按长度头读报文。
 * 布尔参数 littleEndian 为 true 时低字节在前，false 时高字节在前。
 */
public class ByteUtil {

    /**
     * 十六进制文本转字节，大小写均可；奇数长度在前面补 "0"。null 返回 null。
     */
    public static byte[] codeBCD(String hex) {
        if (hex == null) {
            return null;
        }
        // The pad goes on the left so the value is kept: "abc" becomes "0abc" and yields the bytes
        // 0x0a, 0xbc.
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /**
     * 字节转小写十六进制文本；null 或空数组返回 ""。
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask after the shift keeps a negative byte such as 0xF3 (-13) to the digits f
            // and 3 instead of sign-extended bits.
            sb.append(Character.forDigit((b >> 4) & 0x0F, 16));
            sb.append(Character.forDigit(b & 0x0F, 16));
        }
        return sb.toString();
    }

    /** UTF-8 编码；null 返回空数组 */
    public static byte[] getBytes(String str) {
        if (str == null) {
            return new byte[0];
        }
        return str.getBytes(StandardCharsets.UTF_8);
    }

    /** UTF-8 解码；null 返回 null */
    public static String getString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** 依次拼接，跳过 null */
    public static byte[] merge(byte[]... parts) {
        // The first pass sizes the output exactly, so the second pass can copy each part at a
        // running offset. With no non-null parts the result is an empty array.
        int len = 0;
        for (byte[] part : parts) {
            if (part != null) {
                len += part.length;
            }
        }
        byte[] out = new byte[len];
        int pos = 0;
        for (byte[] part : parts) {
            if (part != null) {
                System.arraycopy(part, 0, out, pos, part.length);
                pos += part.length;
            }
        }
        return out;
    }

    /** 无符号整数，最多取 8 个字节；null 或空数组为 0 */
    public static long bytesToInt_long(byte[] bytes, boolean littleEndian) {
        long value = 0;
        if (bytes == null) {
            return value;
        }
        // The example {0x01, 0x02} gives 0x0102 = 258 big-endian and 0x0201 = 513 little-endian.
        // With more than 8 bytes, the earliest bytes read shift out of the top of the long and
        // only the last 8 count.
        for (int i = 0; i < bytes.length; i++) {
            byte b = littleEndian ? bytes[bytes.length - 1 - i] : bytes[i];
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * This keeps the low 32 bits of the unsigned value, so 4 bytes 80 00 00 00 come out as
     * -2147483648.
     */
    public static int bytesToInt_int(byte[] bytes, boolean littleEndian) {
        return (int) bytesToInt_long(bytes, littleEndian);
    }

    /**
     * This keeps the low 16 bits, so a 2-byte value FF FF becomes -1.
     */
    public static short bytesToShort(byte[] bytes, boolean littleEndian) {
        return (short) bytesToInt_long(bytes, littleEndian);
    }

    public static byte[] intToBytes(int value, boolean littleEndian) {
        return toBytes(value, 4, littleEndian);
    }

    /**
     * Only the low 2 bytes of the widened value are written, for example 300 big-endian gives
     * {0x01, 0x2C}.
     */
    public static byte[] shortToBytes(short value, boolean littleEndian) {
        return toBytes(value, 2, littleEndian);
    }

    /**
     * Byte i takes bits 8*i and up and lands at index i for little-endian, or at the mirrored
     * index for big-endian. For example, 258 at width 2 big-endian gives {0x01, 0x02}.
     */
    private static byte[] toBytes(long value, int width, boolean littleEndian) {
        byte[] out = new byte[width];
        for (int i = 0; i < width; i++) {
            byte b = (byte) (value >> (8 * i));
            out[littleEndian ? i : width - 1 - i] = b;
        }
        return out;
    }

    /**
     * 读一个报文：先读 2 字节长度头，再读满该长度的报文体，返回长度头加报文体。
     * 流提前结束时抛出 EOFException。
     */
    public static byte[] getPackageFromSocket(InputStream in, boolean littleEndian) throws IOException {
        // readFully blocks until each buffer is full, so a short read from the stream cannot split
        // the head or the body.
        DataInputStream din = new DataInputStream(in);
        byte[] head = new byte[2];
        din.readFully(head);
        // The head is decoded unsigned, so lengths from 0 to 65535 are read. For example, head 00
        // 0A big-endian reads 10 body bytes, and 00 00 reads none.
        byte[] body = new byte[(int) bytesToInt_long(head, littleEndian)];
        din.readFully(body);
        // The head stays in the result, so fixed offsets such as those in PackageUtil count from
        // its first byte.
        return merge(head, body);
    }
}
