package com.zallalio.repartoabpollo.application;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and session, kept in SharedPreferences. Like FunctionsApp it keeps the last
 * Context it received in a static field, so the getters and setters are static. A missing string
 * reads as "ND", a missing int as 0 and a missing boolean as false.
 */
public class SPClass {
    private static final String PREFERENCES = "RepartoABPollo";
    private static Context context;

    /**
     * Activities build this in a field initialiser, before they are attached, so it only keeps the
     * Context.
     */
    public SPClass(Context ctx) {
        SPClass.context = ctx;
    }

    private static SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static int intGetSP(String key) {
        return preferences().getInt(key, 0);
    }

    public static void intSetSP(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static boolean boolGetSP(String key) {
        return preferences().getBoolean(key, false);
    }

    public static void boolSetSP(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static String strGetSP(String key) {
        return preferences().getString(key, "ND");
    }

    public static void strSetSP(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static void deleteSP(String key) {
        preferences().edit().remove(key).apply();
    }

    /**
     * The server address that the ERP connection, the web API and the logs use: the local IP when
     * "useIPLocal" is set, else the external one (ChangeConnectionActivity edits both).
     */
    public static String getCurrentIP() {
        return boolGetSP("useIPLocal") ? strGetSP("ipLocal") : strGetSP("ipExterna");
    }
}
