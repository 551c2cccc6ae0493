// Stands in for com.lzy.net:okgo (request.base.Request): a plain working replacement written from the app's calls.
// Posts a form, or a multipart form when isMultipart(true) or files are added, and hands the callback onStart, then
// onSuccess or onError, then onFinish, all on the main thread; uploadProgress while the body is sent.
// A cancelled call gets no callback after onStart.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    private final String url;
    private Object tag;
    private boolean isMultipart;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Map<String, List<File>> fileParams = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return (R) this;
    }

    /** Replaces an earlier value of the key unless isReplace is given as false. */
    public R params(String key, String value, boolean... isReplace) {
        List<String> values = params.get(key);
        if (values == null || isReplace.length == 0 || isReplace[0]) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        values.add(value == null ? "" : value);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R addFileParams(String key, List<File> files) {
        List<File> list = fileParams.get(key);
        if (list == null) {
            list = new ArrayList<>();
            fileParams.put(key, list);
        }
        list.addAll(files);
        return (R) this;
    }

    public void execute(final StringCallback callback) {
        final Handler main = OkGo.getInstance().getDelivery();
        main.post(() -> callback.onStart((Request<String, ? extends Request>) this));
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).tag(tag)
                .post(countingBody(buildBody(), callback, main)).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, call, callback, new Response<String>(null, null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        deliver(main, call, callback, new Response<>(body, response, null));
                    } else {
                        deliver(main, call, callback, new Response<String>(null, response,
                                new IOException("HTTP " + response.code() + " " + response.message())));
                    }
                } catch (IOException e) {
                    deliver(main, call, callback, new Response<String>(null, response, e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private RequestBody buildBody() {
        boolean hasParts = !params.isEmpty() || !fileParams.isEmpty();
        if ((isMultipart || !fileParams.isEmpty()) && hasParts) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> e : params.entrySet()) {
                for (String value : e.getValue()) {
                    multipart.addFormDataPart(e.getKey(), value);
                }
            }
            for (Map.Entry<String, List<File>> e : fileParams.entrySet()) {
                for (File file : e.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(
                            MediaType.parse(type == null ? "application/octet-stream" : type), file));
                }
            }
            return multipart.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String value : e.getValue()) {
                form.add(e.getKey(), value);
            }
        }
        return form.build();
    }

    /** Wraps the body so that each whole percent sent is reported to uploadProgress on the main thread. */
    private static RequestBody countingBody(final RequestBody body, final StringCallback callback, final Handler main) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written;
                    int lastPercent = -1;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        final Progress progress = new Progress();
                        progress.fraction = total > 0 ? written * 1.0f / total : 0;
                        int percent = (int) (progress.fraction * 100);
                        // Reports come at each change of whole percent; OkGo itself throttles by
                        // time instead, reporting once a minimum refresh interval has passed and
                        // again when the whole body has been sent.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            main.post(() -> callback.uploadProgress(progress));
                        }
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
    }

    private static void deliver(Handler main, final Call call, final StringCallback callback,
                                final Response<String> response) {
        main.post(() -> {
            if (call.isCanceled()) {
                return;
            }
            if (response.isSuccessful()) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
