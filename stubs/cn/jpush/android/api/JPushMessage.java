// Stands in for the JPush SDK's JPushMessage (not served): the result of an alias operation.
package cn.jpush.android.api;

public class JPushMessage {
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }
}
