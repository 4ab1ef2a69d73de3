/*
 * Reads the screen width in pixels from the context's current display metrics.
 */
package lib.common.ui.util;

import android.content.Context;

public class DisplayUtils {

    /**
     * In pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
