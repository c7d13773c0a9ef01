/*
 * Runs HTTP file downloads on OkHttp's asynchronous dispatcher and writes each response body to a
 * file in the caller's directory. download registers a Call under its URL in a shared map and
 * enqueues it. A DownloadCallback then streams the body to disk and reports to a DownloadListener.
 * The URL map is the only shared state: isDownloading, hasActiveDownloads and isDownloadingApp
 * read it, and the callback removes the entry when the call ends, so a URL already in the map is
 * not started again.
 */
package com.cydelor.ime.util;

import android.content.Context;

import com.cydelor.ime.bean.DownloadInfo;
import com.cydelor.ime.core.LocalCore;
import com.cydelor.ime.network.DnKeeperDns;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {
    /**
     * Created during class initialization, so every caller shares one client, one dispatcher and
     * one URL map.
     */
    private static DownloadManager instance = new DownloadManager();

    //单例模式
    public static DownloadManager getInstance() {
        return instance;
    }

    /**
     * Keyed by URL; putCall only ever stores String keys, which the cast in isDownloadingApp
     * relies on.
     */
    private Map<Object, Call> calls;
    private OkHttpClient client;
    private final Object lock = new Object();

    private DownloadManager() {
        calls = new ConcurrentHashMap<>(16);
        // Connecting fails after 10 s. The read timeout applies to each socket read, so a body
        // that stalls for 60 s throws inside onResponse and reaches the listener through its catch
        // block.
        client = new OkHttpClient.Builder()
                .dns(new DnKeeperDns())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        // OkHttp defaults to 64 concurrent requests and 5 per host. These settings allow 16 in
        // total and let all 16 target one host; further enqueued calls wait in the dispatcher
        // queue.
        client.dispatcher().setMaxRequests(16);
        client.dispatcher().setMaxRequestsPerHost(16);
    }

    /**
     * Only the URL identifies a download: a second request for the same URL, even with another
     * fileDir or fileName, is logged and ignored, and its listener is never called.
     */
    public void download(DownloadInfo downloadInfo, final DownloadListener listener) {
        final String url = downloadInfo.getUrl();
        AppLog.logNotice("DownloadManager", url);
        if (!isDownloading(url)) {
            final String fileDir = downloadInfo.getFileDir();
            final String fileName = downloadInfo.getFileName();
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            final Request request = builder.build();
            Call call = client.newCall(request);
            // Registered before enqueue, so the URL counts as downloading as soon as this method
            // returns, before the request has started.
            putCall(url, call);
            call.enqueue(new DownloadCallback(downloadInfo, url, listener, fileDir, fileName));
        } else {
            AppLog.logWarning("DownloadManager", "It's already being downloaded.");
        }
    }

    /**
     * A substring match of the selected language value against every active URL; for example, a
     * selected value "fr" matches any active URL that contains "fr".
     */
    public boolean isDownloadingApp(Context context) {
        for (Object key : calls.keySet()) {
            if (((String) key).contains(LocalCore.getInstance(context).getSelectedLanguage())) {
                return true;
            }
        }
        return false;
    }

    private void putCall(String url, Call call) {
        synchronized (lock) {
            calls.put(url, call);
        }
    }

    private void removeCall(String url) {
        synchronized (lock) {
            calls.remove(url);
        }
    }

    public boolean isDownloading(String url) {
        return calls.containsKey(url);
    }

    public boolean hasActiveDownloads() {
        return !calls.isEmpty();
    }

    /**
     * Holds the URL and target path so that OkHttp's worker thread can write the file and clear
     * the URL entry when the call finishes.
     */
    private class DownloadCallback implements Callback {
        private final String url;
        private final DownloadListener listener;
        private final String fileDir;
        private final String fileName;

        public DownloadCallback(DownloadInfo downloadInfo, String url, DownloadListener listener, String fileDir, String fileName) {
            this.url = url;
            this.listener = listener;
            this.fileDir = fileDir;
            this.fileName = fileName;
        }

        @Override
        public void onFailure(final Call call, final IOException e) {
            AppLog.logWarning("DownloadManager", "call.isCanceled():" + call.isCanceled() + "call.onFailure():" + e.toString());
            // Removed before the listener is notified, so a listener may start the same URL again
            // from inside onFailure or onProgress.
            removeCall(url);
            // A cancelled call is reported as onProgress(1), not onFailure, and listeners tell a
            // cancel apart by this.
            if (call.isCanceled()) {
                listener.onProgress(1);
            } else {
                listener.onFailure(e);
            }
        }

        @Override
        public void onResponse(final Call call, Response response) throws IOException {
            AppLog.logInfo("DownloadManager", "call.onResponse():" + response.code() + "---" + call.isCanceled());
            if (response.isSuccessful()) {
                // mkdirs reports failure by returning false rather than throwing. A directory that
                // still does not exist makes the RandomAccessFile open below throw, and the catch
                // block then calls listener.onFailure.
                File file = new File(fileDir);
                if (!file.exists()) {
                    try {
                        file.mkdirs();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                File outputFile = new File(file, fileName);
                int i = -1;
                InputStream inputStream = null;
                RandomAccessFile accessFile = null;
                try {
                    byte[] buffer = new byte[2 * 1024];
                    final long total = response.body().contentLength();
                    long currentLength = 0;
                    inputStream = response.body().byteStream();
                    long lastRefreshUiTime = System.currentTimeMillis();
                    // Mode "rw" does not truncate an existing file, so the length is reset to 0
                    // before writing from the start.
                    accessFile = new RandomAccessFile(outputFile, "rw");
                    accessFile.setLength(0);
                    accessFile.seek(0);

                    // Copies the body in 2 KB chunks; each read returns the number of bytes
                    // actually filled, and only that many are written.
                    while ((i = inputStream.read(buffer)) != -1) {
                        accessFile.write(buffer, 0, i);
                        currentLength += i;
                        long nowTime = System.currentTimeMillis();
                        if (nowTime - lastRefreshUiTime < 200 && currentLength != total
                                && (int) (currentLength * 1.0f / total * 100) < 100) {
                            continue;
                        }
                        lastRefreshUiTime = nowTime;
                    }

                    AppLog.logInfo("DownloadManager", "call.onSuccess()");
                    // Called before the finally block removes the URL. While onSuccess runs,
                    // isDownloading(url) is still true, so a download of the same URL started from
                    // here is ignored.
                    listener.onSuccess(outputFile);
                } catch (Exception e) {
                    AppLog.logInfo("DownloadManager", "call.onResponse():" + e.toString());
                    // Follows the same cancel convention as onFailure, now for a cancel that
                    // interrupts the body read.
                    if (call.isCanceled()) {
                        listener.onProgress(1);
                    } else {
                        listener.onFailure(e);
                    }
                } finally {
                    // Runs after the listener call on this path. Closing the body's byte stream
                    // afterwards releases the response.
                    calls.remove(url);
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (accessFile != null) {
                            accessFile.close();
                        }
                    } catch (IOException e) {
                        AppLog.logInfo("DownloadManager", e.getMessage());
                    }
                }

            } else {
                removeCall(url);
                // A non-2xx body is closed unread so OkHttp can release the connection; the
                // listener then receives a message such as "HTTP 404".
                response.body().close();
                listener.onFailure(new IOException("HTTP " + response.code()));
            }
        }
    }

    /**
     * These methods are invoked from OkHttp's worker thread, not the main thread, so any UI work
     * needs its own hand-off.
     */
    public interface DownloadListener {
        void onSuccess(File file);

        void onProgress(int progress);

        void onFailure(Exception e);
    }
}
