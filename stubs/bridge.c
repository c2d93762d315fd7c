/*
 * Stand-in for the native recognition engine (library "recognizerstub"): the hand-written half of
 * the C bridge. The generated half (GenerateBridge.java -> target/native/bridge.c) has one function
 * per native method of the project; each calls stub_call below, which hands the method's class,
 * name and boxed arguments to the Java stand-in enginestub.NativeEngine. That class keeps the
 * records (settings store what is set), refuses every licence key and runs a plain engine that
 * reads a frame's bytes as "key=value" text. Nothing here does OCR or image processing.
 */
#include <stdarg.h>
#include "stub.h"

jobject stub_call(JNIEnv *env, const char *className, const char *methodName, jobjectArray args) {
    if ((*env)->ExceptionCheck(env)) return NULL;
    /* Looked up at each call: FindClass uses the loader of the calling native method's class
       (Robolectric's sandbox loader in tests), so a cached class could be another loader's. */
    jclass engine = (*env)->FindClass(env, "enginestub/NativeEngine");
    if (engine == NULL) return NULL;
    jmethodID call = (*env)->GetStaticMethodID(env, engine, "call",
            "(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/Object;");
    if (call == NULL) return NULL;
    jstring c = (*env)->NewStringUTF(env, className);
    jstring m = (*env)->NewStringUTF(env, methodName);
    jobject r = (*env)->CallStaticObjectMethod(env, engine, call, c, m, args);
    (*env)->DeleteLocalRef(env, c);
    (*env)->DeleteLocalRef(env, m);
    (*env)->DeleteLocalRef(env, engine);
    return r;
}

jobjectArray stub_args(JNIEnv *env, int n, ...) {
    if ((*env)->ExceptionCheck(env)) return NULL;
    jclass object = (*env)->FindClass(env, "java/lang/Object");
    if (object == NULL) return NULL;
    jobjectArray a = (*env)->NewObjectArray(env, n, object, NULL);
    (*env)->DeleteLocalRef(env, object);
    if (a == NULL) return NULL;
    va_list ap;
    va_start(ap, n);
    for (int i = 0; i < n; i++) (*env)->SetObjectArrayElement(env, a, i, va_arg(ap, jobject));
    va_end(ap);
    return a;
}

/* Boxing through the wrapper's static valueOf. */
static jobject box(JNIEnv *env, const char *cls, const char *sig, jvalue v) {
    if ((*env)->ExceptionCheck(env)) return NULL;
    jclass c = (*env)->FindClass(env, cls);
    if (c == NULL) return NULL;
    jobject r = (*env)->CallStaticObjectMethodA(env, c, (*env)->GetStaticMethodID(env, c, "valueOf", sig), &v);
    (*env)->DeleteLocalRef(env, c);
    return r;
}

#define BOX(K, T, F, CLS) \
    jobject stub_box_##K(JNIEnv *env, T x) { \
        jvalue v; v.F = x; return box(env, "java/lang/" CLS, "(" #K ")Ljava/lang/" CLS ";", v); }
BOX(Z, jboolean, z, "Boolean")
BOX(B, jbyte, b, "Byte")
BOX(C, jchar, c, "Character")
BOX(S, jshort, s, "Short")
BOX(I, jint, i, "Integer")
BOX(J, jlong, j, "Long")
BOX(F, jfloat, f, "Float")
BOX(D, jdouble, d, "Double")

/* Unboxing: the returned object must be an instance of CLS, else the answer is 0. */
#define RET(K, T, CLS, NAME, CALL) \
    T stub_ret_##K(JNIEnv *env, jobject r) { \
        if (r == NULL || (*env)->ExceptionCheck(env)) return 0; \
        jclass c = (*env)->FindClass(env, "java/lang/" CLS); \
        T v = 0; \
        if (c != NULL && (*env)->IsInstanceOf(env, r, c)) \
            v = (*env)->CALL(env, r, (*env)->GetMethodID(env, c, NAME, "()" #K)); \
        if (c != NULL) (*env)->DeleteLocalRef(env, c); \
        return v; }
RET(Z, jboolean, "Boolean", "booleanValue", CallBooleanMethod)
RET(B, jbyte, "Number", "byteValue", CallByteMethod)
RET(C, jchar, "Character", "charValue", CallCharMethod)
RET(S, jshort, "Number", "shortValue", CallShortMethod)
RET(I, jint, "Number", "intValue", CallIntMethod)
RET(J, jlong, "Number", "longValue", CallLongMethod)
RET(F, jfloat, "Number", "floatValue", CallFloatMethod)
RET(D, jdouble, "Number", "doubleValue", CallDoubleMethod)
