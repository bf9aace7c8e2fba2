/*
 * Stand-in for the vendor TSM native library libtsmtest (loaded by LaserCardNFCImpl and
 * UnicomOSAUtils): the eSE card-issuing session and the OSA auth code.
 *
 * tsmsendrecv: the TSM reaches the secure element through the app's TsmApduComm callback; here it
 * selects the transit applet and reports 0000 when it answers 9000, 0001 when it does not, 0002
 * when the callback failed. getauthcode: a 16-hex-digit code (FNV-1a 64) over the ICCID, the app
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

JNIEXPORT jbyteArray JNICALL Java_com_torsanor_xdt_utils_card_face_NFCabs_tsmsendrecv(
        JNIEnv *env, jobject thiz, jbyteArray seid, jbyteArray iin, jbyteArray cin, jbyte serviceType,
        jbyteArray model, jbyteArray osVer, jbyteArray seType, jbyteArray bofseid, jbyte appVer,
        jbyteArray appSignHash, jbyteArray spid, jbyteArray cardAcceptorInfo, jbyteArray checkSpid,
        jbyteArray jcopVer) {
    static const jbyte select[] = {0x00, (jbyte) 0xA4, 0x04, 0x00, 0x08,
                                   (jbyte) 0xA0, 0x00, 0x00, 0x06, 0x32, 0x01, 0x01, 0x05};
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID comm = (*env)->GetMethodID(env, cls, "TsmApduComm", "([B)[B");
    if (comm == NULL) {
        (*env)->ExceptionClear(env);
        return result(env, 0, 2);
    }
    jbyteArray cmd = (*env)->NewByteArray(env, sizeof select);
    (*env)->SetByteArrayRegion(env, cmd, 0, sizeof select, select);
    jbyteArray resp = (jbyteArray) (*env)->CallObjectMethod(env, thiz, comm, cmd);
    if ((*env)->ExceptionCheck(env) || resp == NULL) {
        (*env)->ExceptionClear(env);
        return result(env, 0, 2);
    }
    jsize len = (*env)->GetArrayLength(env, resp);
    jbyte sw[2] = {0, 0};
    if (len >= 2) {
        (*env)->GetByteArrayRegion(env, resp, len - 2, 2, sw);
    }
    return result(env, 0, (sw[0] == (jbyte) 0x90 && sw[1] == 0) ? 0 : 1);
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
