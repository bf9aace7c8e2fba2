/*
 * Static helpers that convert between bytes, hex text, numbers and dates, pad arrays and strings,
 * and build or read length-prefixed fields. Hex output is written through HEX_DIGITS and is always
 * uppercase. Hex input goes through char2Byte, which accepts either case and throws
 * IllegalArgumentException for any other character. Conversions between bytes and numbers are
 * big-endian. convertToBerTlvFormat and filterBerTlv work with BER-style length prefixes on byte
 * arrays, while encodeLV and decodeLV put a fixed-width length in front of hex strings.
 */
package com.torsanor.xdt.utils.security;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 通用的编码转换、填充及TLV处理工具。
 */
public final class CrbUtil {
    /** HEX DIGITS */
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    /**
     * 将字节数组转换成十六进制字符串
     *
     * @param ba
     *            字节数组
     * @param offset
     *            偏移量
     * @param length
     *            长度
     * @return 十六进制字符串
     */
    public static final String ba2HexString(byte[] ba, int offset, int length) {
        // Each byte becomes two characters; the bytes read are ba[offset] to ba[offset + length -
        // 1].
        char[] buf = new char[length * 2];
        for (int n = 0, j = 0; n < length; n++) {
            // Sign extension does not matter because both nibbles are masked with 0x0F, e.g.
            // (byte) 0xAB = -85 still gives "AB".
            int i = ba[offset + n];
            buf[j++] = HEX_DIGITS[(i >>> 4) & 0x0F];
            buf[j++] = HEX_DIGITS[i & 0x0F];
        }
        return new String(buf);
    }

    /**
     * 将字节数组转换成十六进制字符串
     *
     * @param ba
     *            字节数组
     * @return 十六进制字符串
     */
    public static final String ba2HexString(byte[] ba) {
        // An empty array gives "".
        return ba2HexString(ba, 0, ba.length);
    }

    /*
     *
     * 十六进制字符转字节类型
     *
     * @param c 十六进制字符
     */
    private static byte char2Byte(char c) {
        byte b = 0;
        // Maps one hex digit to 0..15, e.g. 'c' or 'C' gives 12.
        if (c >= '0' && c <= '9') {
            b = (byte) (c - '0');
        } else if (c >= 'A' && c <= 'F') {
            b = (byte) (c - 'A' + 10);
        } else if (c >= 'a' && c <= 'f') {
            b = (byte) (c - 'a' + 10);
        } else {
            throw new IllegalArgumentException("Invalid hexadecimal digit: " + c);
        }
        return b;
    }

    /**
     * 将十六进制字符串转换成字节数组
     *
     * @param s
     *            十六进制字符串
     * @return 字节数组
     */
    public static final byte[] hexString2Ba(String s) {
        // Null or empty input returns null rather than an empty array.
        if (s == null || s.length() == 0) {
            return null;
        } else {
            int limit = s.length();
            byte[] result = new byte[(limit + 1) / 2];
            int first = 0;
            int firstOut = 0;
            // With an odd length, the first character fills byte 0 alone as its low nibble, e.g.
            // "ABC" gives 0x0A, 0xBC.
            if (limit % 2 == 1) {
                // s为奇数时，则会少一个字节，需要补齐
                result[firstOut++] = char2Byte(s.charAt(first++));
            }
            while (first < limit) {
                // The first character of each pair gives the high nibble and the second is ORed in
                // as the low nibble.
                result[firstOut] = (byte) (char2Byte(s.charAt(first++)) << 4);
                result[firstOut++] |= char2Byte(s.charAt(first++));
            }
            return result;
        }
    }

    /**
     * 将long 转换成十六进制字符串
     *
     * @param n
     *            long 数
     * @param byteNum
     *            所转换字节个数
     * @return 十六进制字符串
     */
    public static final String long2HexString(long n, int byteNum) {
        // Writes exactly byteNum * 2 digits, starting from the least significant one, so higher
        // digits are dropped and short values get leading zeros, e.g. (0x1234, 1) gives "34" and
        // (0x12, 2) gives "0012".
        char[] buf = new char[byteNum * 2];
        for (int i = buf.length - 1; i >= 0; i--) {
            buf[i] = HEX_DIGITS[(int) (n & 0x0f)];
            n >>>= 4;
        }
        return new String(buf);
    }

    /**
     * 将long 转换成字节数组
     *
     * @param l
     *            long 数
     * @param len
     *            所转换字节个数
     * @return 字节数组
     */
    public static final byte[] long2Ba(long l, int len) {
        byte[] temp = null;
        // A negative len returns null, a len above 8 is capped at 8, and 0 gives an empty array.
        if (len < 0) {
            return temp;
        }
        len = (len > 8) ? 8 : len;
        temp = new byte[len];
        for (int i = len - 1, j = 0; i >= 0; i--, j++) {
            // The most significant byte comes first, e.g. long2Ba(0x0102, 3) gives 00 01 02.
            temp[j] = (byte) (l >>> (i * 8));
        }
        return temp;
    }

    /**
     * 将字节数组转换成long 型
     *
     * @param ba
     *            字节数组
     * @return long 数
     */
    public static final long ba2Long(byte[] ba) {
        // Only 1 to 8 bytes fit in a long.
        if (ba.length <= 0 || ba.length > 8) {
            throw new IllegalArgumentException("ba(length: 1~8bytes).");
        }
        long l = 0;
        for (int i = 0, j = ba.length - 1; i <= j; i++) {
            // Each byte is masked to an unsigned value and shifted (j - i) * 8 bits, e.g. {0x01,
            // 0xFF} gives 0x01FF = 511.
            l |= ((long) ba[i] & 0xFFL) << ((j - i) << 3);
        }
        return l;
    }

    /**
     * 将字符串转换成unicode编码(UnicodeBigUnmarked编码)的十六进制字符串, unicode编码以2字节为单位
     *
     * @param s
     *            字符串
     * @return 十六进制字符串
     * @throws UnsupportedEncodingException
     *
     */
    public static final String toUnicodeString(String s)
            throws UnsupportedEncodingException {
        if (s == null) {
            throw new java.lang.NullPointerException("toUnicodeString(): s is null!");
        }
        StringBuilder sb = new StringBuilder();
        // UnicodeBigUnmarked is big-endian UTF-16 with no byte-order mark, so each char becomes
        // four hex digits, e.g. "A" gives "0041".
        byte[] ba = s.getBytes("UnicodeBigUnmarked");
        for (byte b : ba) {
            int value = b;
            sb.append(HEX_DIGITS[(value >>> 4) & 0x0F]);
            sb.append(HEX_DIGITS[value & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Reverses toUnicodeString: the hex is turned into bytes and read as UTF-16BE, so "0041" gives
     * "A".
     */
    public static final String unicode2String(String s) throws UnsupportedEncodingException{
        String result = new String(hexString2Ba(s),"UTF-16BE");
        return result;
    }

    /**
     * 将一个字节转换成十六进制字符串
     *
     * @param b
     *            字节
     * @return 十六进制字符串
     */
    public static final String b2HexString(byte b) {
        char[] buf = new char[2];
        buf[0] = HEX_DIGITS[(b >>> 4) & 0x0F];
        buf[1] = HEX_DIGITS[b & 0x0F];
        return new String(buf);
    }

    /**
     * 将Date 转换成由format定义的字符串
     *
     * @param date
     *            Date
     * @param format
     *            格式 如："yyyyMMddHHmmss"
     * @return 字符串
     *
     */
    public static final String date2String(Date date, String format) {
        // A new formatter on each call keeps one SimpleDateFormat from being shared across
        // threads; it uses the default time zone and locale.
        SimpleDateFormat sf = new SimpleDateFormat(format);
        return sf.format(date);
    }

    /**
     * 将格式为dateFormat的日期字符串转换成long值(1970-1-1 0:00:00至当前的毫秒数)
     *
     * @param dateString
     * @param dateFormat
     * @return
     */
    public static final long dateStr2Long(String dateString, String dateFormat) throws ParseException {
        SimpleDateFormat sf = new SimpleDateFormat(dateFormat);
        // ParseException is thrown when the start of the text does not match the format.
        Date d = sf.parse(dateString);
        return d.getTime();
    }

    /**
     * 将long值转换成格式为dateFormat的日期字符串
     *
     * @param date
     * @param dateFormat
     * @return
     */
    public static final String long2Date(long date, String dateFormat) {
        SimpleDateFormat sf = new SimpleDateFormat(dateFormat);
        return sf.format(new Date(date));
    }

    /**
     * 将字符串中每两个相邻字符互换位置.
     *
     * @return 互换后的字符串
     *
     */
    public static final String bcdEncode(String s) {
        char[] c = s.toCharArray();
        // Swaps each pair of characters, and with an odd length the last one stays in place, e.g.
        // "12345" gives "21435".
        for (int i = 0, j = c.length - 1; i < j; i += 2) {
            // i和i+1两位置的元素调换
            char temp = c[i];
            c[i] = c[i + 1];
            c[i + 1] = temp;
        }
        return new String(c);
    }

    /**
     * 将字符串按ASCII编码转换成十六进制字符串
     *
     * @param str
     * @return
     * @throws UnsupportedEncodingException
     */
    public static final String string2Ascii(String str) throws UnsupportedEncodingException {
        // String.getBytes with ASCII replaces characters outside ASCII by '?', so the result has
        // two hex digits per character, e.g. "AB" gives "4142".
        return ba2HexString(str.getBytes("ASCII"));
    }

    /**
     * 将十六进制字符串还原成字符串
     *
     * @param str
     * @return
     */
    public static final String ascii2String(String str){

        // The decoded bytes are read in the platform default charset.
        return new String(hexString2Ba(str));
    }

    /**
     * 得到由16进制构成的可读的随机数，由2len个字母数字构成
     *
     * @param len
     *            字节数:取值大于1;
     * @return 字符串
     */
    public static String getRandomHexString(int len) {
        // len bytes give 2 * len hex characters, each drawn on its own from SecureRandom; 0 gives
        // "".
        char[] ch = new char[len << 1];
        Random rand = new SecureRandom();
        for (int i = 0; i < ch.length; i++) {
            ch[i] = HEX_DIGITS[rand.nextInt(16)];
        }
        return new String(ch);
    }

    /**
     * 若data的长度不是8的整数倍，则填充为8的整数倍；若已是8的整数倍，则按需填充8个字节.
     *
     * @param data
     *            the data
     * @param firstPadByte
     *            第一个字节的填充数值
     * @param nextPadByte
     *            后续的填充数值
     * @param padding
     *            如果data的长度恰好是8的整数倍，是否需要填充一组新数据，为false时无需填充
     * @return 若data的长度不是8的整数倍，则填充后data
     */
    public static final byte[] padding(byte[] data, byte firstPadByte,
                                       byte nextPadByte, boolean padding) {
        byte[] temp = null;
        int padLen = 0;
        // For example, a length of 5 adds 3 bytes (firstPadByte, nextPadByte, nextPadByte) to
        // reach 8; a length of 8 becomes 16 when padding is true and is returned as the same array
        // when it is false.
        if ((padLen = (data.length % 8)) == 0) {
            if (padding) {
                temp = new byte[data.length + 8];
                System.arraycopy(data, 0, temp, 0, data.length);
                temp[data.length] = firstPadByte;
                for (int i = 1; i < 8; i++) {
                    temp[data.length + i] = nextPadByte;
                }
                data = temp;
            }
        } else {
            padLen = 8 - padLen;
            temp = new byte[data.length + padLen];
            System.arraycopy(data, 0, temp, 0, data.length);
            temp[data.length] = firstPadByte;
            for (int i = 1; i < padLen; i++) {
                temp[data.length + i] = nextPadByte;
            }
            data = temp;
        }
        return data;
    }

    /**
     * 填充字节数组。
     *
     * @param src
     *            the src
     * @param len
     *            目标字节数组长度
     * @param padding
     *            填充值
     * @return 填充后的字节数组
     */
    public static final byte[] padding(byte[] src, int len, byte padding) {
        // The result is always exactly len bytes: src is cut short, copied and filled, or null src
        // gives all padding.
        byte[] _rt = new byte[len];
        if (src == null) {
            for (int i = 0; i < len; i++) {
                _rt[i] = padding;
            }
        } else if (src.length >= len) {
            System.arraycopy(src, 0, _rt, 0, len);
        } else {
            System.arraycopy(src, 0, _rt, 0, src.length);
            for (int i = src.length; i < len; i++) {
                _rt[i] = padding;
            }
        }

        return _rt;
    }

    /**
     * 按长度+值的BerTlv格式编码
     *
     * @param data
     * @return
     */
    public static final byte[] convertToBerTlvFormat(byte[] data) {
        if (data == null) {
            throw new NullPointerException("convertToBerTlvFormat: data.");
        }
        // 目前最多4字节,存不下返回空
        byte[] result = null;
        int len = data.length;
        // Lengths below 0x80 use a single length byte; longer ones use 0x81 to 0x84 followed by 1
        // to 4 length bytes, e.g. 200 gives 81 C8, 300 gives 82 01 2C, and 0 gives the single byte
        // 00.
        if (len >= 0 && len < 0x80) {
            result = new byte[len + 1];
            result[0] = (byte) len;
            System.arraycopy(data, 0, result, 1, len);
        } else if (len > 0x7f && len <= 0xff) {
            result = new byte[len + 2];
            result[0] = (byte) 0x81;
            result[1] = (byte) len;
            System.arraycopy(data, 0, result, 2, len);
        } else if (len > 0xff && len <= 0xffff) {
            result = new byte[len + 3];
            result[0] = (byte) 0x82;
            System.arraycopy(long2Ba(len, 2), 0, result, 1, 2);
            System.arraycopy(data, 0, result, 3, len);
        } else if (len > 0xffff && len <= 0xffffff) {
            result = new byte[len + 4];
            result[0] = (byte) 0x83;
            System.arraycopy(long2Ba(len, 3), 0, result, 1, 3);
            System.arraycopy(data, 0, result, 4, len);
        } else if (len > 0xffffff && len <= 0xffffffffL) {
            result = new byte[len + 5];
            result[0] = (byte) 0x84;
            System.arraycopy(long2Ba(len, 4), 0, result, 1, 4);
            System.arraycopy(data, 0, result, 5, len);
        }
        return result;
    }

    /**
     * 将BerTlv中的值提取出来，将值作为独立的域.
     *
     * <pre>
     * 例: 有 一个字节 84，表示获取最后四个字节即可，以此类推
     * </pre>
     *
     * @param berTlvData
     *            BER_TLV格式数据数组
     * @return 指定类型的未编码的值
     */
    public static final byte[] filterBerTlv(byte[] berTlvData) {
        if (berTlvData == null) {
            throw new NullPointerException("filterBerTlv(): berTlvData.");
        }
        int n = 0;
        int index;
        int len = 0;
        byte[] temp;
        // Byte 0 is taken as the tag and the length starts at byte 1; when its high bit is set,
        // the low four bits give the number of length bytes that follow, e.g. 0x82 means 2.
        if (((berTlvData[1] & 0x80) == 0x80)) {
            n += (berTlvData[1] & 0xf);
        }
        if (n == 0) {
            // Short form: byte 1 is the length itself and the value starts at index 2.
            len = berTlvData[1];
            index = 2;
        } else {
            for (int i = 1; i <= n; i++) {
                // Long form: the length bytes are read big-endian, e.g. 82 01 2C gives 300 with
                // the value starting at index 4.
                len |= (0xff & berTlvData[(i + 1)]) << ((n - i) * 8);
            }
            index = n + 2;
        }
        temp = new byte[len];
        // Throws ArrayIndexOutOfBoundsException if the array is shorter than the declared length.
        System.arraycopy(berTlvData, index, temp, 0, len);
        return temp;
    }

    /**
     * 将短信网关地址转换成十六进制表示,每两个字节需要倒排 短信网关地址只识别 最多16位，所以字节长度为16+2,unit：B 第一个字节标志TON
     * 标志( TON ) NPI (一般设为81, 81 = 国际和unknown) 最后一个字节为C/A
     *
     * @param smsGateIp
     * @return
     */
    public static String str2TonNpi(String smsGateIp) {
        StringBuilder sb = new StringBuilder("81");
        // For example, "13800" is padded to "13800F", and the loop below gives "813108F0".
        if (smsGateIp.length() % 2 != 0) {// 字符个数为奇数时，C/A++
            smsGateIp += "F";
        }
        char[] c = smsGateIp.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Even characters are appended, and each odd character is inserted at i + 1, just
            // before its even partner, so every pair is swapped after the "81" prefix.
            if (i % 2 == 0) {
                sb.append(c[i]);
            } else {
                sb.insert(i + 1, c[i]);
            }
        }
        return sb.toString();
    }

    /**
     * 用paddingChar将字符串填充到paddingLen个字符
     *
     * @param src
     * @param paddingChar
     * @param paddingLen
     * @param leftPadding
     * @return
     */
    public static final String padding(String src, char paddingChar, int paddingLen, boolean leftPadding) {
        int srcLen = src.length();

        if (srcLen < paddingLen) {
            StringBuilder sb = new StringBuilder();
            // Adds paddingLen - srcLen characters in front of or after src; a src that is already
            // long enough comes back unchanged and is never cut, e.g. ("7", '0', 3, true) gives
            // "007".
            for (int i = paddingLen; srcLen < i; i--) {
                sb.append(paddingChar);
            }
            src = leftPadding ? sb.append(src).toString()
                    : sb.insert(0, src).toString();
        }

        return src;
    }

    /**
     * 填充hexStr
     *
     * @param hexStr
     * @param paddingByte
     * @param paddingLen
     * @param leftPadding
     * @return
     */
    public static final String paddingHexStr(String hexStr, byte paddingByte, int paddingLen, boolean leftPadding) {
        // Byte count rounded up, so "ABC" counts as 2 bytes.
        final int srcLen = (hexStr.length() + 1) >> 1;

        // Input that already fills paddingLen bytes is returned as given; otherwise the result is
        // re-encoded in uppercase, with an odd input gaining a leading 0 nibble, e.g. ("1F", 0x00,
        // 3, true) gives "00001F".
        if (srcLen < paddingLen) {
            byte[] ba = hexStr.length() == 0 ? new byte[0] : hexString2Ba(hexStr);
            byte[] result = new byte[paddingLen];
            byte[] temp = new byte[paddingLen - srcLen];
            for (int i = 0; i < temp.length; i++) {
                temp[i] = paddingByte;
            }

            if (leftPadding) {
                System.arraycopy(temp, 0, result, 0, temp.length);
                System.arraycopy(ba, 0, result, temp.length, ba.length);
            } else {
                System.arraycopy(ba, 0, result, 0, ba.length);
                System.arraycopy(temp, 0, result, ba.length, temp.length);
            }

            hexStr = ba2HexString(result);
        }

        return hexStr;
    }

    /**
     * TLV：LV的编码
     *
     * @param lengthSize
     *            长度所占字节大小
     * @param value
     *            值
     * @param isHex
     *            值是否为hex串
     * @return 编码串
     */
    public static String encodeLV(int lengthSize, String value, boolean isHex) {
        // A null value is encoded as an empty value with a zero length.
        if (value == null) {
            value = "";
        }
        if (!isHex) {
            // Plain text is converted to hex from its bytes in the platform default charset.
            value = ba2HexString(value.getBytes());
        }
        StringBuilder sb = new StringBuilder();
        // The length counts bytes (hex characters / 2) and is written as lengthSize bytes, e.g.
        // lengthSize 1 and "ABCD" give "02ABCD".
        sb.append(long2HexString(value.length() / 2, lengthSize));
        sb.append(value);
        return sb.toString();
    }

    /**
     * TLV：LV的解码
     *
     * @param lengthSize
     *            长度所占字节大小
     * @param value
     *            值
     * @return 解码元素串，[0]为已解码串(hex string),[1]为剩余值(hex string)
     */
    public static final String[] decodeLV(int lengthSize, String value) {
        String[] ret = { "", "" };
        // For example, decodeLV(1, "02ABCDEF") gives ["ABCD", "EF"]; a string shorter than its
        // declared length throws StringIndexOutOfBoundsException.
        int length = Integer.parseInt(value.substring(0, lengthSize * 2), 16);
        ret[0] = value.substring(lengthSize * 2, lengthSize * 2 + (length * 2));
        ret[1] = value.substring(lengthSize * 2 + (length * 2));
        return ret;
    }

    /**
     * HEX串按照扩展算法转换
     *
     * @param hexStr
     *            待转换卡号串
     * @return 转换后卡号；若hexStr为null,返回null
     */
    public static final String hexStringEx(String hexStr) {
        if (hexStr == null) {
            return null;
        }
        char[] c = hexStr.toCharArray();
        final byte[] temp = new byte[c.length];
        // Each hex digit becomes its own byte in 0..15 and is then hex-encoded again, so every
        // digit turns into "0" plus its uppercase form, e.g. "1a" gives "010A".
        for (int i = 0; i < c.length; i++) {
            temp[i] = char2Byte(c[i]);
        }

        return ba2HexString(temp);
    }

    /**
     * 将字节数组的指定部分按十六进制解析成int
     *
     * @param ba
     * @param baOff
     * @param baLen
     * @return
     */
    public static int ba2int(byte[] ba, int baOff, int baLen) {
        // Reads baLen bytes as an unsigned big-endian number, e.g. {0x01, 0x00} gives 256; values
        // of 0x80000000 or more, or more than 4 bytes, make parseInt throw NumberFormatException.
        return Integer.parseInt(ba2HexString(ba, baOff, baLen), 16);
    }

    /**
     * Decodes a built-in hex sample, extracts its value with filterBerTlv and prints that value as
     * hex.
     */
    public static void main(String[] args) {
        byte[] data = CrbUtil.hexString2Ba("238200F1E3304F09A000000151435253009F70020700C503000420C408A000000151435253CE020100CC07A0000001510000EA028000E3394F09A000000151535041029F70020F00C503808100C407A0000001515350CE020100CC07A0000001510000EA02800091040004C97B9202239FE33F4F10D15600004022000000000701000000009F70020700C503000100C410D1560000402200000000070000000000CE020100CC07A0000001510000EA028000E33F4F10D15600004010000000000001000000009F70020701C503000000C410D1560000402200000000060000000000CE020100CC07A0000001510000EA02800063100000");

        String d = ba2HexString(filterBerTlv(data));
        System.out.println(d);
    }


}
