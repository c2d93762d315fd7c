/*
 * Stand-in for the native recognition engine: declarations shared by the hand-written bridge.c
 * and the generated target/native/bridge.c (see GenerateBridge.java). Every native method of the
 * project becomes a C function that boxes its arguments and calls the Java stand-in
 * enginestub.NativeEngine.call(className, methodName, args); the answer is unboxed here.
 * No recognition happens in C: no OCR, no image processing, and no licence key is ever accepted.
 */
#ifndef RECOGNIZER_STUB_H
#define RECOGNIZER_STUB_H

#include <jni.h>

/* Calls enginestub.NativeEngine.call; the class is looked up at each call (never cached). */
jobject stub_call(JNIEnv *env, const char *className, const char *methodName, jobjectArray args);
/* An Object[] of n boxed arguments (each a jobject). */
jobjectArray stub_args(JNIEnv *env, int n, ...);

jobject stub_box_Z(JNIEnv *env, jboolean v);
jobject stub_box_B(JNIEnv *env, jbyte v);
jobject stub_box_C(JNIEnv *env, jchar v);
jobject stub_box_S(JNIEnv *env, jshort v);
jobject stub_box_I(JNIEnv *env, jint v);
jobject stub_box_J(JNIEnv *env, jlong v);
jobject stub_box_F(JNIEnv *env, jfloat v);
jobject stub_box_D(JNIEnv *env, jdouble v);

/* Unboxing of a returned object: 0 / false for null, a pending exception or another type. */
jboolean stub_ret_Z(JNIEnv *env, jobject r);
jbyte stub_ret_B(JNIEnv *env, jobject r);
jchar stub_ret_C(JNIEnv *env, jobject r);
jshort stub_ret_S(JNIEnv *env, jobject r);
jint stub_ret_I(JNIEnv *env, jobject r);
jlong stub_ret_J(JNIEnv *env, jobject r);
jfloat stub_ret_F(JNIEnv *env, jobject r);
jdouble stub_ret_D(JNIEnv *env, jobject r);

#endif
