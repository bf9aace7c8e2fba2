/*
 * Stand-in for the vendor TSM native library libtsmtest (loaded by LaserCardNFCImpl and
 * UnicomOSAUtils): the eSE card-issuing session and the OSA auth code.
 *
 * tsmsendrecv: the TSM's issuing session, over the app's TsmApduComm callback: it selects the card
 * issuer's security domain, installs there the transit applet (instance SZT.WALLET.ENV),
 * personalised with a card number made from the eSE's id (3105 and 15 digits), and selects the new
 * applet. Result 0000 issued; 0001 no issuer security domain; 0002 the callback failed; 0003
 * install refused; 0004 the applet does not answer; 0005 a service type other than 01 (issue).
 * getauthcode: a 16-hex-digit code (FNV-1a 64) over the ICCID, the app
 * id and the app's signature hash.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>

static jbyteArray result(JNIEnv *env, jbyte hi, jbyte lo) {
    jbyteArray out = (*env)->NewByteArray(env, 2);
    jbyte r[2] = {hi, lo};
    (*env)->SetByteArrayRegion(env, out, 0, 2, r);
    return out;
}

/* One command through TsmApduComm; sw gets the status word. -1 when the callback failed. */
static int exchange(JNIEnv *env, jobject thiz, jmethodID comm, const jbyte *apdu, jsize len, jbyte sw[2]) {
    jbyteArray cmd = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, cmd, 0, len, apdu);
    jbyteArray resp = (jbyteArray) (*env)->CallObjectMethod(env, thiz, comm, cmd);
    if ((*env)->ExceptionCheck(env) || resp == NULL) {
        (*env)->ExceptionClear(env);
        return -1;
    }
    jsize rlen = (*env)->GetArrayLength(env, resp);
    sw[0] = sw[1] = 0;
    if (rlen >= 2) {
        (*env)->GetByteArrayRegion(env, resp, rlen - 2, 2, sw);
    }
    return 0;
}

static int ok(const jbyte sw[2]) {
    return sw[0] == (jbyte) 0x90 && sw[1] == 0;
}

JNIEXPORT jbyteArray JNICALL Java_com_torsanor_xdt_utils_card_face_NFCabs_tsmsendrecv(
        JNIEnv *env, jobject thiz, jbyteArray seid, jbyteArray iin, jbyteArray cin, jbyte serviceType,
        jbyteArray model, jbyteArray osVer, jbyteArray seType, jbyteArray bofseid, jbyte appVer,
        jbyteArray appSignHash, jbyteArray spid, jbyteArray cardAcceptorInfo, jbyteArray checkSpid,
        jbyteArray jcopVer) {
    static const jbyte domain[] = {0x00, (jbyte) 0xA4, 0x04, 0x00, 0x10, (jbyte) 0xF0, 0x00, 0x00, 0x00, 0x00, 0x01,
                                   (jbyte) 0x91, 0x45, 0x2F, 0x02, 0x23, 0x00, 0x00, 0x00, 0x00, (jbyte) 0x81};
    static const jbyte applet[] = {0x00, (jbyte) 0xA4, 0x04, 0x00, 0x08,
                                   (jbyte) 0xA0, 0x00, 0x00, 0x06, 0x32, 0x01, 0x01, 0x05};
    /* INSTALL [for install and make selectable]: load file, module, instance, privileges, C9 parameters, token */
    jbyte install[53] = {(jbyte) 0x80, (jbyte) 0xE6, 0x0C, 0x00, 48,
                         0x07, (jbyte) 0xA0, 0x00, 0x00, 0x06, 0x32, 0x01, 0x01,
                         0x08, (jbyte) 0xA0, 0x00, 0x00, 0x06, 0x32, 0x01, 0x01, 0x05,
                         0x0E, 0x53, 0x5A, 0x54, 0x2E, 0x57, 0x41, 0x4C, 0x4C, 0x45, 0x54, 0x2E, 0x45, 0x4E, 0x56,
                         0x01, 0x00, 0x0C, (jbyte) 0xC9, 0x0A};
    jbyte sw[2];
    if (serviceType != 1) {
        return result(env, 0, 5);
    }
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID comm = (*env)->GetMethodID(env, cls, "TsmApduComm", "([B)[B");
    if (comm == NULL) {
        (*env)->ExceptionClear(env);
        return result(env, 0, 2);
    }
    /* the card number: 3105, then the eSE id (6 bytes) as 15 decimal digits */
    jbyte id[6] = {0};
    jsize idLen = seid == NULL ? 0 : (*env)->GetArrayLength(env, seid);
    (*env)->GetByteArrayRegion(env, seid, 0, idLen < 6 ? idLen : 6, id);
    unsigned long long value = 0;
    for (int i = 0; i < 6; i++) {
        value = value << 8 | (uint8_t) id[i];
    }
    char digits[21];
    snprintf(digits, sizeof digits, "03105%015llu", value % 1000000000000000ULL);
    for (int i = 0; i < 10; i++) {
        install[42 + i] = (jbyte) ((digits[2 * i] - '0') << 4 | (digits[2 * i + 1] - '0'));
    }
    install[52] = 0x00;
    if (exchange(env, thiz, comm, domain, sizeof domain, sw) < 0) {
        return result(env, 0, 2);
    }
    if (!ok(sw)) {
        return result(env, 0, 1);
    }
    if (exchange(env, thiz, comm, install, sizeof install, sw) < 0) {
        return result(env, 0, 2);
    }
    if (!ok(sw)) {
        return result(env, 0, 3);
    }
    if (exchange(env, thiz, comm, applet, sizeof applet, sw) < 0) {
        return result(env, 0, 2);
    }
    return result(env, 0, ok(sw) ? 0 : 4);
}

static uint64_t fnv(JNIEnv *env, jbyteArray data, uint64_t h) {
    if (data == NULL) {
        return h;
    }
    jsize len = (*env)->GetArrayLength(env, data);
    jbyte *b = (*env)->GetByteArrayElements(env, data, NULL);
    for (jsize i = 0; i < len; i++) {
        h ^= (uint8_t) b[i];
        h *= 1099511628211ULL;
    }
    (*env)->ReleaseByteArrayElements(env, data, b, JNI_ABORT);
    return h;
}

JNIEXPORT jbyteArray JNICALL Java_com_torsanor_xdt_utils_card_UnicomOSAUtils_getauthcode(
        JNIEnv *env, jobject thiz, jbyteArray bcd, jbyteArray str, jbyteArray appSignHash) {
    uint64_t h = fnv(env, appSignHash, fnv(env, str, fnv(env, bcd, 14695981039346656037ULL)));
    char code[17];
    snprintf(code, sizeof code, "%016llx", (unsigned long long) h);
    jbyteArray out = (*env)->NewByteArray(env, 16);
    (*env)->SetByteArrayRegion(env, out, 0, 16, (const jbyte *) code);
    return out;
}
