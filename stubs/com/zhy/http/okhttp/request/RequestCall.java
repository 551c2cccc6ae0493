// Stands in for com.zhy:okhttputils (request.RequestCall): a plain working replacement written from the app's calls.
// Runs the request on OkHttp and hands the callback onBefore, then onResponse or onError, then onAfter, all on the
// main thread (parseNetworkResponse runs on OkHttp's thread). A cancelled call gets no callback after onBefore.
package com.zhy.http.okhttp.request;

import android.os.Handler;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;
    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public void execute(final Callback callback) {
        // Every callback here gets id 0; okhttputils passes the id that was set on the request
        // builder.
        final int id = 0;
        final Handler main = OkHttpUtils.getInstance().getDelivery();
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0) {
            // newBuilder() shares the dispatcher, so cancelTag still finds this call.
            OkHttpClient.Builder builder = client.newBuilder();
            if (readTimeOut > 0) {
                builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            }
            if (writeTimeOut > 0) {
                builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            }
            if (connTimeOut > 0) {
                builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            }
            client = builder.build();
        }
        // onBefore is posted to the main thread here, while okhttputils calls it directly on the
        // thread that calls execute.
        main.post(() -> callback.onBefore(request, id));
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, call, callback, null, e, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is : " + response.code());
                    }
                    deliver(main, call, callback, callback.parseNetworkResponse(response, id), null, id);
                } catch (Exception e) {
                    deliver(main, call, callback, null, e, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void deliver(Handler main, final Call call, final Callback callback, final Object result,
                                final Exception error, final int id) {
        main.post(() -> {
            // A cancelled call is dropped silently here; okhttputils reports it through onError
            // with an IOException.
            if (call.isCanceled()) {
                return;
            }
            if (error != null) {
                callback.onError(call, error, id);
            } else {
                callback.onResponse(result, id);
            }
            callback.onAfter(id);
        });
    }
}
