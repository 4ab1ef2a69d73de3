package com.github.shadowsocks.a;

/**
 * Stand-in for the VPN engine's settings holder (the engine is not served): the user the app
 * signed in and the action and extra key that open the app's home screen.
 */
public class m_2 {

    private static String uid = "";
    private static String token = "";
    private static String homeAction = "";
    private static String homeExtraKey = "";

    public static void e(String newUid) {
        uid = newUid;
    }

    public static void d(String newToken) {
        token = newToken;
    }

    public static void home(String action, String extraKey) {
        homeAction = action;
        homeExtraKey = extraKey;
    }

    public static String uid() {
        return uid;
    }

    public static String token() {
        return token;
    }

    /**
     * The home screen's action.
     */
    public static String d() {
        return homeAction;
    }

    /**
     * The home screen's launch-source extra key.
     */
    public static String e() {
        return homeExtraKey;
    }
}
