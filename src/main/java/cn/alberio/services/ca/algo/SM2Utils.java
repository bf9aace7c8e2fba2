/*
 * Signs data with an SM2 private key and checks signatures against a public key, both over one
 * shared curve domain built once when the class loads.
 */
package cn.alberio.services.ca.algo;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * SM2 签名与验签（sm2p256v1 曲线，SM3 摘要，默认用户 ID）。签名以 r、s 两段各 64 位十六进制给出。
 */
public class SM2Utils {
    private static final X9ECParameters CURVE = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(CURVE.getCurve(), CURVE.getG(), CURVE.getN(), CURVE.getH());

    public static String[] signRS(byte[] priKey, byte[] data) throws Exception {
        SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
        // The key bytes are read as an unsigned big-endian number, so a leading byte of 0x80 or
        // above does not make the key negative.
        ECPrivateKeyParameters key = new ECPrivateKeyParameters(new BigInteger(1, priKey), DOMAIN);
        // A fresh SecureRandom supplies the per-signature nonce, so signing the same data twice
        // gives different r and s values.
        signer.init(true, new ParametersWithRandom(key, new SecureRandom()));
        signer.update(data, 0, data.length);
        String rs = Util.byteToHex(signer.generateSignature());
        // Plain encoding pads r and s to 32 bytes each, so the upper-case hex is always 128
        // characters and splits at 64.
        return new String[]{rs.substring(0, 64), rs.substring(64)};
    }

    /** pubKey 为未压缩点 04||x||y，rsHex 为 r||s 的十六进制 */
    public static boolean verifySignRS(byte[] pubKey, byte[] data, String rsHex) throws Exception {
        SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
        signer.init(false, new ECPublicKeyParameters(CURVE.getCurve().decodePoint(pubKey), DOMAIN));
        signer.update(data, 0, data.length);
        return signer.verifySignature(Util.hexToByte(rsHex));
    }
}
