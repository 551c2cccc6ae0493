// Stands in for com.zhy:okhttputils (callback.FileCallBack): a plain working replacement written from the app's calls.
// Saves the response body to destFileDir/destFileName, reporting progress on the main thread.
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        Handler main = new Handler(Looper.getMainLooper());
        byte[] buf = new byte[8192];
        long sum = 0;
        int lastPercent = -1;
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                final float progress = total > 0 ? sum * 1.0f / total : 0;
                int percent = (int) (progress * 100);
                // Progress is posted only when the whole percent changes, so a 100-chunk body
                // gives about 100 posts at most; okhttputils posts inProgress after every chunk it
                // reads.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    main.post(() -> inProgress(progress, total, id));
                }
            }
        }
        return file;
    }
}
