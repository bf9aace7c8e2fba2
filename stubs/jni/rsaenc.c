/*
 * Stand-in for the vendor native library libRSAENC (loaded by com.torsanor.xdt.utils.SignUtils),
 * which can't be had. It gives the methods that the code calls:
 *  - ENC: the request mac, a 64-bit FNV-1a digest of the request bytes seeded with the key type,
 *    as 16 upper-case hex digits (the backend stand-in does not check it);
 *  - MakeQRCode: an offline ride code built from its inputs (action, code data, UTC time,
 *    position, user type, card) and closed by a digest keyed with the private key; null when the
 *    code data or the key is missing;
 *  - GetFlowNo: the flow number of the last code made (counts up from 1 per process).
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <string.h>

static jint flow_no = 0;

static uint64_t fnv1a(uint64_t h, const unsigned char *p, size_t n) {
    for (size_t i = 0; i < n; i++) {
        h ^= p[i];
        h *= 0x100000001b3ULL;
    }
    return h;
}

#define FNV_OFFSET 0xcbf29ce484222325ULL

JNIEXPORT jstring JNICALL Java_com_torsanor_xdt_utils_SignUtils_ENC(JNIEnv *env, jobject self, jobject app,
                                                                  jbyteArray body, jint key) {
    unsigned char k = (unsigned char) key;
    uint64_t h = fnv1a(FNV_OFFSET, &k, 1);
    if (body != NULL) {
        jsize n = (*env)->GetArrayLength(env, body);
        jbyte *bytes = (*env)->GetByteArrayElements(env, body, NULL);
        h = fnv1a(h, (const unsigned char *) bytes, (size_t) n);
        (*env)->ReleaseByteArrayElements(env, body, bytes, JNI_ABORT);
    }
    char out[17];
    snprintf(out, sizeof out, "%016llX", (unsigned long long) h);
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jstring JNICALL Java_com_torsanor_xdt_utils_SignUtils_MakeQRCode(JNIEnv *env, jclass cls, jobject app,
                                                                         jint action, jstring data, jint utc,
                                                                         jstring reserved, jint userType, jint card,
                                                                         jstring priKey) {
    if (data == NULL || priKey == NULL) {
        return NULL;
    }
    const char *d = (*env)->GetStringUTFChars(env, data, NULL);
    const char *k = (*env)->GetStringUTFChars(env, priKey, NULL);
    const char *r = reserved == NULL ? "" : (*env)->GetStringUTFChars(env, reserved, NULL);
    jstring result = NULL;
    if (*d != '\0' && *k != '\0' && strlen(d) + strlen(r) < 900) {
        char code[1024];
        int len = snprintf(code, sizeof code, "%02X%s%08X%s%02X%02X", (unsigned) action & 0xFF, d,
                           (unsigned) utc, r, (unsigned) userType & 0xFF, (unsigned) card & 0xFF);
        uint64_t h = fnv1a(fnv1a(FNV_OFFSET, (const unsigned char *) k, strlen(k)), (const unsigned char *) code,
                           (size_t) len);
        snprintf(code + len, sizeof code - (size_t) len, "%016llX", (unsigned long long) h);
        flow_no++;
        result = (*env)->NewStringUTF(env, code);
    }
    (*env)->ReleaseStringUTFChars(env, data, d);
    (*env)->ReleaseStringUTFChars(env, priKey, k);
    if (reserved != NULL) {
        (*env)->ReleaseStringUTFChars(env, reserved, r);
    }
    return result;
}

JNIEXPORT jint JNICALL Java_com_torsanor_xdt_utils_SignUtils_GetFlowNo(JNIEnv *env, jclass cls, jobject app) {
    return flow_no;
}
