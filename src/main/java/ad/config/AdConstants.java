/*
 * Shared numeric constants for the ad code: timing values in milliseconds, a retry count, and
 * integer codes grouped by their leading digit, from 1 to 7.
 */
package ad.config;

public class AdConstants
{
    public static final int RETRY_COUNT = 2;

    public static final int HALF_SECOND_MS = 500;
    public static final int ONE_SECOND_MS = 1000;
    /**
     * BaseAdapter multiplies its interval minutes by this value to get the minimum gap in
     * milliseconds.
     */
    public static final long ONE_MINUTE_MS = 60000L;

    /**
     * Codes in a group share a leading digit and differ in their last digits; CODE_100001 is the
     * request code each BaseAdapter starts with until setRequestCode changes it.
     */
    public static final int CODE_100000 = 100000;
    public static final int CODE_100001 = 100001;
    public static final int CODE_100002 = 100002;
    public static final int CODE_100005 = 100005;
    public static final int CODE_100008 = 100008;
    public static final int CODE_100009 = 100009;
    public static final int CODE_100010 = 100010;

    public static final int CODE_200000 = 200000;
    public static final int CODE_200001 = 200001;
    public static final int CODE_200002 = 200002;
    public static final int CODE_200005 = 200005;
    public static final int CODE_200008 = 200008;
    public static final int CODE_200009 = 200009;
    public static final int CODE_200010 = 200010;

    public static final int CODE_300000 = 300000;
    public static final int CODE_300001 = 300001;
    public static final int CODE_300003 = 300003;
    public static final int CODE_300004 = 300004;

    public static final int CODE_400000 = 400000;
    public static final int CODE_400001 = 400001;
    public static final int CODE_400002 = 400002;

    public static final int CODE_500000 = 500000;
    public static final int CODE_500001 = 500001;

    public static final int CODE_600000 = 600000;
    public static final int CODE_600001 = 600001;

    public static final int CODE_700000 = 700000;
    public static final int CODE_700001 = 700001;
}
