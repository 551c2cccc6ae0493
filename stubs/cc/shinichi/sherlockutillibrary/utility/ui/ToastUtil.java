// Stands in for cc.shinichi.sherlockutillibrary's ToastUtil (utility.ui), which no registry serves: a plain working
// replacement written from the app's calls. Shows the text as a Toast, from any thread.
package cc.shinichi.sherlockutillibrary.utility.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    private static ToastUtil instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    public void _short(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public void _long(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    private void show(Context context, final String text, final int duration) {
        final Context app = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, duration).show();
        } else {
            main.post(() -> Toast.makeText(app, text, duration).show());
        }
    }
}
