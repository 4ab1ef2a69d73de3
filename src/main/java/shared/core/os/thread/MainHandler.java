package shared.core.os.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * One handler on the main looper for the whole process.
 */
public class MainHandler {

    private static Handler handler;

    /**
     * Synchronized so concurrent first calls still create only one handler.
     */
    public static synchronized Handler get() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
