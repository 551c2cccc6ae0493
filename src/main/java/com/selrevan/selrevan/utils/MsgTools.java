package com.selrevan.selrevan.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public class MsgTools {

    /**
     * Shows msg as a toast, with the optional second line under it.
     */
    public static void toast(Context context, String msg, String subMsg) {
        String text = TextUtils.isEmpty(subMsg) ? msg : msg + "\n" + subMsg;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
