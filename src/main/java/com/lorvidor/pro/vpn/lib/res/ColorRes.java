/*
 * Re-exports the library module's colour resource ids under their own names.
 */
package com.lorvidor.pro.vpn.lib.res;

import com.lorvidor.pro.vpn.lib.R;

public class ColorRes {
    public static final int color_5CD74B = R.color.color_5CD74B;
    public static final int color_D8D8D8 = R.color.color_D8D8D8;
    public static final int color_EB983B = R.color.color_EB983B;
}
