package com.lorvidor.pro.vpn.util;

import android.view.View;

import compat.core.text.TextDirectionUtils;

import java.util.Locale;

public class LocaleUtils {
    public static boolean isRtl() {
        // This reads the default locale on each call, so it follows a locale change without a
        // restart.
        return TextDirectionUtils.getLayoutDirection(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
