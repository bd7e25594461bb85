/*
 * Stand-in for the unavailable native cipher behind com.qp.cipher.QPCipher (libQPCipher.so).
 * Frame: info[4] (bytes 2-3 = frame length, LE WORD, counting the zero padding to a multiple of 4),
 * WORD main, WORD sub, payload, zero padding.
 * Cipher over every byte after the info block: per byte k = k*214013+2531011 (mod 2^32), byte ^= (k>>16)&0xFF;
 * k is a rolling per-direction key kept in QPCipher.m_dwSendXorKey / m_dwRecvXorKey (0 after connect).
 */
#include <jni.h>

static unsigned word(JNIEnv *env, jbyteArray buf, jint off) {
	jbyte b[2];
	(*env)->GetByteArrayRegion(env, buf, off, 2, b);
	return (unsigned char)b[0] | (unsigned char)b[1] << 8;
}

static void crypt(JNIEnv *env, jclass cls, const char *keyName, jbyteArray buf, jint off, jint len) {
	jfieldID fid = (*env)->GetStaticFieldID(env, cls, keyName, "J");
	unsigned k = (unsigned)(*env)->GetStaticLongField(env, cls, fid);
	jint n = (*env)->GetArrayLength(env, buf);
	if (off + len < n) n = off + len;
	jbyte *p = (*env)->GetByteArrayElements(env, buf, NULL);
	for (jint i = off + 4; i < n; i++) {
		k = k * 214013u + 2531011u;
		p[i] ^= (jbyte)(k >> 16);
	}
	(*env)->ReleaseByteArrayElements(env, buf, p, 0);
	(*env)->SetStaticLongField(env, cls, fid, (jlong)k);
}

JNIEXPORT void JNICALL Java_com_qp_cipher_QPCipher_setPackInfo(JNIEnv *env, jclass cls, jbyteArray buf, jint size, jint main, jint sub) {
	jint len = (size + 3) & ~3;
	jbyte h[8] = {0, 0, (jbyte)len, (jbyte)(len >> 8), (jbyte)main, (jbyte)(main >> 8), (jbyte)sub, (jbyte)(sub >> 8)};
	(*env)->SetByteArrayRegion(env, buf, 0, 8, h);
}

JNIEXPORT jbyteArray JNICALL Java_com_qp_cipher_QPCipher_encryptBuffer(JNIEnv *env, jclass cls, jbyteArray buf, jint size) {
	jint len = (size + 3) & ~3;
	crypt(env, cls, "m_dwSendXorKey", buf, 0, len);
	(*env)->SetStaticIntField(env, cls, (*env)->GetStaticFieldID(env, cls, "m_iDataSize", "I"), len);
	return buf;
}

JNIEXPORT jbyteArray JNICALL Java_com_qp_cipher_QPCipher_decryptBuffer(JNIEnv *env, jclass cls, jbyteArray buf, jint len, jint off) {
	crypt(env, cls, "m_dwRecvXorKey", buf, off, len);
	return buf;
}

JNIEXPORT jint JNICALL Java_com_qp_cipher_QPCipher_getPackSize(JNIEnv *env, jclass cls, jbyteArray buf, jint off) {
	return word(env, buf, off + 2);
}

JNIEXPORT jint JNICALL Java_com_qp_cipher_QPCipher_getMainCommand(JNIEnv *env, jclass cls, jbyteArray buf, jint off) {
	return word(env, buf, off + 4);
}

JNIEXPORT jint JNICALL Java_com_qp_cipher_QPCipher_getSubConmmand(JNIEnv *env, jclass cls, jbyteArray buf, jint off) {
	return word(env, buf, off + 6);
}
