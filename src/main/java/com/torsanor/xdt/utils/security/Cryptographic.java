package com.torsanor.xdt.utils.security;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 单 DES 运算。
 */
public class Cryptographic {

    /**
     * @param key        8 字节密钥
     * @param data       数据，无填充时须为 8 的倍数
     * @param mode       1 加密，2 解密
     * @param cipherMode "ECB" 或 "CBC"
     * @param padding    填充方式，如 "PKCS5Padding"；null 为不填充
     * @param iv         CBC 的初始向量，ECB 不用
     */
    public static byte[] des(byte[] key, byte[] data, int mode, String cipherMode, String padding, byte[] iv)
            throws CrbAlgorithmException {
        try {
            Cipher cipher = Cipher.getInstance("DES/" + cipherMode + "/" + (padding == null ? "NoPadding" : padding));
            int opmode = mode == 1 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
            if ("ECB".equalsIgnoreCase(cipherMode)) {
                cipher.init(opmode, new SecretKeySpec(key, "DES"));
            } else {
                cipher.init(opmode, new SecretKeySpec(key, "DES"), new IvParameterSpec(iv));
            }
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new CrbAlgorithmException("DES failed", e);
        }
    }
}
