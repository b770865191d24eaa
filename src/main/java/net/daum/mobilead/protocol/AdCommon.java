/*
 * Keeps process-wide settings in a shared static string map that is filled in when the class
 * initializes. set overwrites entries, get reads them, and debug logs through Log.d only while the
 * debug entry is non-null.
 */
package net.daum.mobilead.protocol;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 환경 변수 및 상수
 */
public final class AdCommon {

    /**
     * 클릭 요청 타임아웃
     */
    final static int CLICK_REQUEST_TIMEOUT = 100000;

    /**
     * 가변 값 초기화
     */
    private static Map<String, String> map = new HashMap<String, String>();
    static {
        map.put("protocol", "http://");
        map.put("host", "dan");
        map.put("path", "/mobilead");
        map.put("test", "false");
        // These stay null until set is called, so get returns null for them.
        map.put("appid", null);
        map.put("debug", null);
    }

    protected static void set(String key, String value) {
        map.put(key, value);
    }

    public static String get(String key) {
        return map.get(key);
    }

    public static void debug(String tag, String msg) {
        // Any non-null value, even "false", turns logging on.
        if (map.get("debug") != null) {
            Log.d(tag, msg);
        }
    }

}
