/*
 * Stand-in for liblelink.so, the vendor's native cast protocol engine (mDNS/DLNA publishing, the
 * cast receiver servers, the mirror decoder, the DMP). The real library can't be had, so this one
 * implements the natives the Java side declares, plainly:
 *  - protocol/Bridge: starting the server listens on a TCP port (the configured one, or one the
 *    system picks) and reports WHAT_SERVER_STARTED with that port through Bridge.notify; stopping
 *    closes it and reports WHAT_SERVER_STOPED; a rename reports the restart (started again under
 *    the new name). Everything else answers 0 and reports nothing. No sender can cast to it.
 *  - player/MirrorPlayer, player/TextureCapture, business/dmp/DMPBridge: return without error and
 *    report nothing.
 * Callbacks run on the calling Java thread.
 */
#include <jni.h>
#include <string.h>
#include <unistd.h>
#include <netinet/in.h>
#include <sys/socket.h>

#define WHAT_SERVER_STARTED 201
#define WHAT_SERVER_STOPED 202

static int g_port;       /* port asked for by InParameters.port; <= 0 lets the system pick */
static int g_fd = -1;    /* the listening socket while the server runs */
static int g_bound_port;
static char g_name[256];
static char g_dlna_name[256];
static char g_reg_type[128];

static void copy_string(JNIEnv *env, jstring s, char *dst, size_t size) {
    dst[0] = '\0';
    if (s == NULL) {
        return;
    }
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    if (chars != NULL) {
        strncpy(dst, chars, size - 1);
        dst[size - 1] = '\0';
        (*env)->ReleaseStringUTFChars(env, s, chars);
    }
}

static jstring get_string_field(JNIEnv *env, jobject obj, jclass cls, const char *name) {
    jfieldID id = (*env)->GetFieldID(env, cls, name, "Ljava/lang/String;");
    return (jstring) (*env)->GetObjectField(env, obj, id);
}

static void set_string_field(JNIEnv *env, jobject obj, jclass cls, const char *name, const char *value) {
    jfieldID id = (*env)->GetFieldID(env, cls, name, "Ljava/lang/String;");
    jstring s = (*env)->NewStringUTF(env, value);
    (*env)->SetObjectField(env, obj, id, s);
    (*env)->DeleteLocalRef(env, s);
}

/* Builds an OutParameters for the server events and hands it to bridge.notify(out). */
static void notify_server(JNIEnv *env, jobject bridge, int what) {
    jclass cls = (*env)->FindClass(env, "com/hpplay/sdk/sink/protocol/OutParameters");
    if (cls == NULL) {
        return;
    }
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "()V");
    jobject out = (*env)->NewObject(env, cls, ctor);
    (*env)->SetIntField(env, out, (*env)->GetFieldID(env, cls, "what", "I"), what);
    (*env)->SetIntField(env, out, (*env)->GetFieldID(env, cls, "port", "I"), g_bound_port);
    set_string_field(env, out, cls, "deviceName", g_name);
    set_string_field(env, out, cls, "dlnaName", g_dlna_name);
    set_string_field(env, out, cls, "regType", g_reg_type);
    jclass bridge_cls = (*env)->GetObjectClass(env, bridge);
    jmethodID notify = (*env)->GetMethodID(env, bridge_cls, "notify",
                                           "(Lcom/hpplay/sdk/sink/protocol/OutParameters;)V");
    (*env)->CallVoidMethod(env, bridge, notify, out);
    (*env)->DeleteLocalRef(env, out);
    (*env)->DeleteLocalRef(env, cls);
    (*env)->DeleteLocalRef(env, bridge_cls);
}

static void close_server(void) {
    if (g_fd >= 0) {
        close(g_fd);
        g_fd = -1;
    }
}

static int open_server(void) {
    struct sockaddr_in addr;
    socklen_t len = sizeof(addr);
    int one = 1;
    close_server();
    g_fd = socket(AF_INET, SOCK_STREAM, 0);
    if (g_fd < 0) {
        return -1;
    }
    setsockopt(g_fd, SOL_SOCKET, SO_REUSEADDR, &one, sizeof(one));
    memset(&addr, 0, sizeof(addr));
    addr.sin_family = AF_INET;
    addr.sin_addr.s_addr = htonl(INADDR_ANY);
    addr.sin_port = htons((unsigned short) (g_port > 0 ? g_port : 0));
    if (bind(g_fd, (struct sockaddr *) &addr, sizeof(addr)) != 0 || listen(g_fd, 4) != 0
        || getsockname(g_fd, (struct sockaddr *) &addr, &len) != 0) {
        close_server();
        return -1;
    }
    g_bound_port = ntohs(addr.sin_port);
    return 0;
}

/* ---------------------------------------------------------------- protocol/Bridge */

JNIEXPORT jint JNICALL
Java_com_hpplay_sdk_sink_protocol_Bridge__1initServer(JNIEnv *env, jobject thiz, jobject in) {
    jclass cls = (*env)->GetObjectClass(env, in);
    g_port = (*env)->GetIntField(env, in, (*env)->GetFieldID(env, cls, "port", "I"));
    copy_string(env, get_string_field(env, in, cls, "deviceName"), g_name, sizeof(g_name));
    copy_string(env, get_string_field(env, in, cls, "dlnaName"), g_dlna_name, sizeof(g_dlna_name));
    copy_string(env, get_string_field(env, in, cls, "regType"), g_reg_type, sizeof(g_reg_type));
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_hpplay_sdk_sink_protocol_Bridge__1startServer(JNIEnv *env, jobject thiz) {
    if (open_server() != 0) {
        return -1;
    }
    notify_server(env, thiz, WHAT_SERVER_STARTED);
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_hpplay_sdk_sink_protocol_Bridge__1stopServer(JNIEnv *env, jobject thiz) {
    close_server();
    notify_server(env, thiz, WHAT_SERVER_STOPED);
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_hpplay_sdk_sink_protocol_Bridge__1changeDeviceName(JNIEnv *env, jobject thiz, jstring name) {
    copy_string(env, name, g_name, sizeof(g_name));
    if (g_fd >= 0) {
        notify_server(env, thiz, WHAT_SERVER_STARTED);
    }
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_hpplay_sdk_sink_protocol_Bridge__1changeAuthMode(JNIEnv *env, jobject thiz, jint mode, jstring key) {
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_hpplay_sdk_sink_protocol_Bridge__1publishService(JNIEnv *env, jobject thiz, jobject in) {
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_hpplay_sdk_sink_protocol_Bridge__1setMaxFps(JNIEnv *env, jobject thiz, jint fps) {
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_hpplay_sdk_sink_protocol_Bridge__1setResolution(JNIEnv *env, jobject thiz, jint w, jint h) {
    return 0;
}

#define BRIDGE_KEY_CALL(name) \
    JNIEXPORT jint JNICALL Java_com_hpplay_sdk_sink_protocol_Bridge__1##name(JNIEnv *env, jobject thiz, jstring key) { \
        return 0; \
    }
#define BRIDGE_KEY_INT_CALL(name) \
    JNIEXPORT jint JNICALL Java_com_hpplay_sdk_sink_protocol_Bridge__1##name(JNIEnv *env, jobject thiz, jstring key, jint a) { \
        return 0; \
    }
#define BRIDGE_KEY_INT_INT_CALL(name) \
    JNIEXPORT jint JNICALL Java_com_hpplay_sdk_sink_protocol_Bridge__1##name(JNIEnv *env, jobject thiz, jstring key, jint a, jint b) { \
        return 0; \
    }

BRIDGE_KEY_CALL(load)
BRIDGE_KEY_CALL(start)
BRIDGE_KEY_CALL(pause)
BRIDGE_KEY_CALL(complete)
BRIDGE_KEY_INT_CALL(stop)
BRIDGE_KEY_INT_CALL(seekStart)
BRIDGE_KEY_INT_CALL(seekComplete)
BRIDGE_KEY_INT_CALL(setDuration)
BRIDGE_KEY_INT_CALL(setCurrentPosition)
BRIDGE_KEY_INT_INT_CALL(setVolume)
BRIDGE_KEY_INT_INT_CALL(setInfo)

JNIEXPORT jint JNICALL
Java_com_hpplay_sdk_sink_protocol_Bridge__1sendPassThroughData(JNIEnv *env, jobject thiz, jstring key, jstring msg, jint len) {
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_hpplay_sdk_sink_protocol_Bridge__1setPreemptMode(JNIEnv *env, jobject thiz, jint mode) {
    return 0;
}

JNIEXPORT void JNICALL
Java_com_hpplay_sdk_sink_protocol_Bridge__1finalize(JNIEnv *env, jobject thiz) {
}

JNIEXPORT jstring JNICALL
Java_com_hpplay_sdk_sink_protocol_Bridge__1getPublishInfo(JNIEnv *env, jobject thiz, jint index) {
    return NULL;
}

/* ---------------------------------------------------------------- player/MirrorPlayer */

JNIEXPORT jlong JNICALL
Java_com_hpplay_sdk_sink_player_MirrorPlayer__1create(JNIEnv *env, jobject thiz, jobjectArray params) {
    return 1;
}

JNIEXPORT void JNICALL
Java_com_hpplay_sdk_sink_player_MirrorPlayer__1prepare(JNIEnv *env, jobject thiz, jlong id) {
}

JNIEXPORT jint JNICALL
Java_com_hpplay_sdk_sink_player_MirrorPlayer__1setVolume(JNIEnv *env, jobject thiz, jlong id, jint state) {
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_hpplay_sdk_sink_player_MirrorPlayer__1getVideoHeight(JNIEnv *env, jobject thiz, jlong id) {
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_hpplay_sdk_sink_player_MirrorPlayer__1getVideoWidth(JNIEnv *env, jobject thiz, jlong id) {
    return 0;
}

JNIEXPORT jlongArray JNICALL
Java_com_hpplay_sdk_sink_player_MirrorPlayer__1getFps(JNIEnv *env, jobject thiz, jlong id) {
    return (*env)->NewLongArray(env, 2);
}

JNIEXPORT jint JNICALL
Java_com_hpplay_sdk_sink_player_MirrorPlayer__1getDelay(JNIEnv *env, jobject thiz, jlong id, jint type) {
    return 0;
}

JNIEXPORT void JNICALL
Java_com_hpplay_sdk_sink_player_MirrorPlayer__1start(JNIEnv *env, jobject thiz, jlong id) {
}

JNIEXPORT void JNICALL
Java_com_hpplay_sdk_sink_player_MirrorPlayer__1stop(JNIEnv *env, jobject thiz, jlong id) {
}

JNIEXPORT void JNICALL
Java_com_hpplay_sdk_sink_player_MirrorPlayer__1setSurface(JNIEnv *env, jobject thiz, jlong id, jobject surface) {
}

/* ---------------------------------------------------------------- player/TextureCapture */

JNIEXPORT void JNICALL
Java_com_hpplay_sdk_sink_player_TextureCapture_nativeInit(JNIEnv *env, jobject thiz) {
}

JNIEXPORT jint JNICALL
Java_com_hpplay_sdk_sink_player_TextureCapture_nativeStart(JNIEnv *env, jobject thiz, jint w, jint h, jint type, jboolean gl) {
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_hpplay_sdk_sink_player_TextureCapture_nativeStop(JNIEnv *env, jobject thiz) {
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_hpplay_sdk_sink_player_TextureCapture_nativeDraw(JNIEnv *env, jobject thiz, jint tex, jint format, jint rotation, jlong ts, jfloatArray matrix) {
    return 0;
}

/* ---------------------------------------------------------------- business/dmp/DMPBridge */

JNIEXPORT void JNICALL
Java_com_hpplay_sdk_sink_business_dmp_DMPBridge__1start(JNIEnv *env, jobject thiz, jobject device, jobject folder) {
}

JNIEXPORT void JNICALL
Java_com_hpplay_sdk_sink_business_dmp_DMPBridge__1stop(JNIEnv *env, jobject thiz) {
}

JNIEXPORT void JNICALL
Java_com_hpplay_sdk_sink_business_dmp_DMPBridge__1search(JNIEnv *env, jobject thiz) {
}

JNIEXPORT void JNICALL
Java_com_hpplay_sdk_sink_business_dmp_DMPBridge__1browseDevice(JNIEnv *env, jobject thiz, jobject device) {
}

JNIEXPORT void JNICALL
Java_com_hpplay_sdk_sink_business_dmp_DMPBridge__1browseFolder(JNIEnv *env, jobject thiz, jstring name, jstring url) {
}

JNIEXPORT void JNICALL
Java_com_hpplay_sdk_sink_business_dmp_DMPBridge__1browseMedia(JNIEnv *env, jobject thiz, jstring name, jstring id, jobject folder) {
}
