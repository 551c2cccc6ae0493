// Stands in for the JAnalytics SDK's JAnalyticsInterface (not served; the analytics service is not
// rebuilt): with no analytics service reachable, events and page views go nowhere.
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {
    public static void onEvent(Context context, LoginEvent event) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
