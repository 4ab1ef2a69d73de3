package adsdk.lib.core.settings;

/**
 * Look of the native ad view: resource ids, -1 keeps the layout's own.
 */
public class NativeAdStyle {

    /**
     * Static fields, so a style applies to every native ad view until it is changed again.
     */
    public static int backgroundColor = -1;
    public static int buttonBackground = -1;
    public static int titleColor = -1;
    public static int bodyColor = -1;
    public static int buttonTextColor = -1;
    public static int titleSize = -1;
    public static int bodySize = -1;
    public static int buttonTextSize = -1;
    public static int admobLayout = -1;

    /**
     * Colours and drawables are resource ids; sizes are dimension resource ids.
     */
    public static void setStyle(int background, int button, int title, int body, int buttonText,
                                int titleTextSize, int bodyTextSize, int buttonSize) {
        backgroundColor = background;
        buttonBackground = button;
        titleColor = title;
        bodyColor = body;
        buttonTextColor = buttonText;
        titleSize = titleTextSize;
        bodySize = bodyTextSize;
        buttonTextSize = buttonSize;
    }

    /**
     * setStyle never touches admobLayout. The layout is set only here, and -1 keeps the layout's
     * own.
     */
    public static void setAdmobLayout(int layout) {
        admobLayout = layout;
    }
}
