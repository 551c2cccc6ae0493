package cc.shinichi.library.tool;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    // Any value (callers log ints too); String.valueOf also covers a null e.getMessage().
    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
