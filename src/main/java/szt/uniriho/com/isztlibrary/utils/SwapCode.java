/*
 * Hashes text with MD5, XORs each of the 16 digest bytes with the UTF-8 text bytes repeated
 * cyclically, and returns 32 lowercase hex digits.
 */
package szt.uniriho.com.isztlibrary.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码摘要：MD5后与明文字节循环异或，转小写十六进制
 */
public class SwapCode {

    public static String MD5_XOR(String text) {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(plain);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            // For "ab", digest byte 0 XORs with 'a', byte 1 with 'b', byte 2 with 'a', and so on.
            // Empty text yields the plain MD5.
            int b = plain.length == 0 ? digest[i] : digest[i] ^ plain[i % plain.length];
            // Masking with 0xff keeps negative bytes to two hex digits.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
