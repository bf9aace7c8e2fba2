/*
 * Encrypts and decrypts through crypt(), which rebuilds the key bytes and a fresh cipher on each
 * call from the current key and hex mode, so decryption must run with the same settings as
 * encryption.
 */
package cn.alberio.services.ca.algo;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

import java.nio.charset.StandardCharsets;

/**
 * SM4（GB/T 32907）ECB 加解密，PKCS#7 填充。hexString 为 true 时密钥、输入和输出都是十六进制文本，
 * 否则密钥和明文按 UTF-8 取字节，密文为十六进制文本。
 */
public class SM4Utils {
    private String secretKey = "";
    private boolean hexString = false;

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setHexString(boolean hexString) {
        this.hexString = hexString;
    }

    public String encryptData_ECB(String plainText) {
        byte[] in = hexString ? Util.hexToByte(plainText) : plainText.getBytes(StandardCharsets.UTF_8);
        return Util.byteToHex(crypt(true, in));
    }

    public String decryptData_ECB(String cipherText) {
        byte[] out = crypt(false, Util.hexToByte(cipherText));
        return hexString ? Util.byteToHex(out) : new String(out, StandardCharsets.UTF_8);
    }

    private byte[] crypt(boolean encrypt, byte[] in) {
        // SM4 needs a 16-byte key: 32 hex characters in hex mode, or text that is 16 bytes in
        // UTF-8. Other lengths make init throw.
        byte[] key = hexString ? Util.hexToByte(secretKey) : secretKey.getBytes(StandardCharsets.UTF_8);
        BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
        cipher.init(encrypt, new KeyParameter(key));
        // getOutputSize gives an upper bound. With PKCS#7 a 5-byte input encrypts to 16 bytes and
        // a 16-byte input encrypts to 32.
        byte[] out = new byte[cipher.getOutputSize(in.length)];
        int len = cipher.processBytes(in, 0, in.length, out, 0);
        try {
            len += cipher.doFinal(out, len);
        } catch (InvalidCipherTextException e) {
            throw new IllegalArgumentException(e);
        }
        // Decryption strips the padding, so len ends below the buffer size and this copy trims the
        // extra bytes.
        return Util.subarray(out, 0, len);
    }
}
