/*
 * Reports whether the default locale lays text out right to left; SpringAnimUtils uses it to
 * mirror its slide direction.
 */
package com.lorvidor.pro.vpn.util;

import android.view.View;

import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

public class LocaleUtils {
    public static boolean isRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
