package cc.shinichi.library.utils;

import android.content.Context;

/**
 * Shared holder of the WeChat pay status listener. A pay screen sets the listener before it
 * starts WeChat; WXPayEntryActivity calls StatusChange when WeChat reports the payment as done.
 */
public class DataManager {

    private static DataManager instance;
    private StatusChangeListener listener;

    public static DataManager instance(Context context) {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public void setStatusChangeListener(StatusChangeListener listener) {
        this.listener = listener;
    }

    public void StatusChange(String status) {
        if (listener != null) {
            listener.statuschange(status);
        }
    }

    public interface StatusChangeListener {
        void statuschange(String status);
    }
}
