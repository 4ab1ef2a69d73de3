package com.lorvidor.pro.vpn.app.net;

/**
 * The API server's endpoints. The base URL is a setting: the system property "api.base.url"
 * gives it at start, and setBaseUrl changes every endpoint at once.
 */
public class ApiEndpoints {

    /** Request and response header carrying the AES IV of the body. */
    public static final String HEADER_KEY = "X-Key";
    /**
     * Name of the signature header, shared by requests and responses.
     */
    public static final String HEADER_SIGN = "X-Sign";

    public static String LOGIN;
    public static String VIP_STATUS;
    public static String CONNECT_REPORT;
    public static String FEEDBACK;
    public static String CHECK_WHITE_USER;
    public static String REQUEST_NEW_LOCATION;
    public static String CLOUD_CONFIG;
    public static String SERVER_LIST;
    public static String URL_USAGE_REPORT;

    static {
        // Runs once at class load, so every endpoint is set before first use.
        setBaseUrl(System.getProperty("api.base.url", "https://api.example.com"));
    }

    public static void setBaseUrl(String baseUrl) {
        LOGIN = baseUrl + "/user/login";
        VIP_STATUS = baseUrl + "/user/vip";
        CONNECT_REPORT = baseUrl + "/user/connect_report";
        FEEDBACK = baseUrl + "/app/feedback";
        CHECK_WHITE_USER = baseUrl + "/user/white_check";
        REQUEST_NEW_LOCATION = baseUrl + "/server/new_location";
        CLOUD_CONFIG = baseUrl + "/app/cloud_config";
        SERVER_LIST = baseUrl + "/server/list";
        URL_USAGE_REPORT = baseUrl + "/stat/usage";
    }
}
