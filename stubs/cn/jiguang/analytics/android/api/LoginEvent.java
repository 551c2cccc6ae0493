// Stands in for the JAnalytics SDK's LoginEvent (not served): a log-in event with its method,
// outcome and extra key/values.
package cn.jiguang.analytics.android.api;

import java.util.HashMap;
import java.util.Map;

public class LoginEvent {
    private final String loginMethod;
    private final boolean loginSuccess;
    private final Map<String, String> extra = new HashMap<>();

    public LoginEvent(String loginMethod, boolean loginSuccess) {
        this.loginMethod = loginMethod;
        this.loginSuccess = loginSuccess;
    }

    public void addKeyValue(String key, String value) {
        extra.put(key, value);
    }
}
