/*
 * Downloads one URL to a file on OkHttp's background thread and reports through a listener on the
 * main looper. download enqueues the call, and the callback streams the body to dir/name in 8 KB
 * chunks, posting progress as it goes. It then posts a finished progress and success, or a failure
 * for a network error, an HTTP error status, a folder it cannot make, or a write error. One shared
 * client and handler serve every download.
 */
package com.velrarex.wallet.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import me.jessyan.progressmanager.body.ProgressInfo;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloads a file with OkHttp; progress and the outcome reach the listener on the main thread. */
public class DownloadUtils {
    private static final DownloadUtils INSTANCE = new DownloadUtils();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(ProgressInfo progressInfo);

        void onDownloadFailed();
    }

    public static DownloadUtils getInstance() {
        return INSTANCE;
    }

    private static ProgressInfo progress(long id, long length, long done, boolean finish) {
        ProgressInfo p = new ProgressInfo(id);
        p.setContentLength(length);
        p.setCurrentbytes(done);
        p.setFinish(finish);
        return p;
    }

    public void download(String url, String dir, String name, OnDownloadListener listener) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, java.io.IOException e) {
                main.post(listener::onDownloadFailed);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx status or a missing body is raised as an exception, so the single
                    // catch below reports it as a failure.
                    if (!response.isSuccessful() || body == null) {
                        throw new java.io.IOException("HTTP " + response.code());
                    }
                    File folder = new File(dir);
                    if (!folder.exists() && !folder.mkdirs()) {
                        throw new java.io.IOException("cannot make " + dir);
                    }
                    // One id per download, shared by all of its progress reports; OkHttp gives a
                    // contentLength of -1 when the server sends no length.
                    long id = System.currentTimeMillis(), length = body.contentLength();
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int lastPercent = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(new File(folder, name))) {
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            // Each chunk gets a fresh ProgressInfo, so every posted lambda keeps
                            // its own values while the loop runs on; a post is made only when the
                            // reported percent changes, not for every chunk.
                            ProgressInfo p = progress(id, length, done, false);
                            if (p.getPercent() != lastPercent) {
                                lastPercent = p.getPercent();
                                main.post(() -> listener.onDownloading(p));
                            }
                        }
                    }
                    ProgressInfo end = progress(id, length, done, true);
                    // Both calls share one post, which the handler runs after all earlier progress
                    // posts, so the listener sees the finished progress just before success.
                    main.post(() -> {
                        listener.onDownloading(end);
                        listener.onDownloadSuccess();
                    });
                } catch (Exception e) {
                    main.post(listener::onDownloadFailed);
                }
            }
        });
    }
}
