/*
 * Declares a class whose every method is native, so all behavior runs outside Java. The Java side
 * only holds private static fields for a context, a connection, listeners, a handler thread and
 * cached strings, and no Java code here reads or writes them.
 */
package com.bun.miitmdid.supplier.g.a;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class MiitHelper {
    private static Context context;
    private static boolean initialized = false;
    private static MiitHelper instance = null;
    private static Connection connection = null;
    private static Listener listener = null;
    private static Listener appIdListener = null;
    private static Listener oaidListener = null;
    /**
     * Created once at class load, unlike the other fields, which start as null or false.
     */
    private static Object lock = new Object();
    private static HandlerThread handlerThread = null;
    private static Handler handler = null;
    private static String cachedId = null;
    private static String cachedAppId = null;
    private static String cachedOaid = null;
    private static String cachedExtra = null;

    /**
     * No Java code here calls this constructor, so any instance must come from native code.
     */
    private MiitHelper() {}

    private native void b(int code, String value);

    private static native void f();

    public native String b();

    public native String a(String key);

    public native boolean a();

    public native void a(int code, String value);

    private static native void a(Context ctx, int code, String value);

    public static native MiitHelper a(Context ctx);

    public static native String a(String key, String defaultValue);

    public static native void c();

    public native String b(String key);

    static native String access$3600(String value);

    static native Connection access$4100();

    static native Object access$5000();
}
