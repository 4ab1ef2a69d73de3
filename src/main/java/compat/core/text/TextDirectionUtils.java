package compat.core.text;

import android.text.TextUtils;

import java.util.Locale;

public class TextDirectionUtils {

    /**
     * View.LAYOUT_DIRECTION_RTL or LTR for the locale's script.
     */
    public static int getLayoutDirection(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }
}
