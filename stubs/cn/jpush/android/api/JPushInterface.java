// Stands in for the JPush SDK's JPushInterface (not served; the push service is not rebuilt): with
// no push service reachable an alias is never set, so setAlias does nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setAlias(Context context, int sequence, String alias) {
    }
}
