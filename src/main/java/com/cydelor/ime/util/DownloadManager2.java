/*
 * Runs resumable HTTP downloads through one shared OkHttp client, keeping at most one call per URL
 * in downloadingCalls. startDownload enqueues a call whose DownloadResponseHandler writes the body
 * to fileDir/fileName on OkHttp's worker thread. The handler posts progress, completion, errors
 * and cancellation to the main thread through mainHandler. A resumed request sends the stored ETag
 * and byte offset, and if the server rejects them with 412 or 416 the handler wipes the partial
 * data and starts over from zero. pauseDownload and cancelAll cancel calls, and each handler
 * removes its own map entry when it finishes.
 */
package com.cydelor.ime.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.bean.DownloadInfo;
import com.cydelor.ime.core.FileHandleUtils;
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

public class DownloadManager2 {

    /**
     * Maps each URL to its in-flight call; isDownloading checks for the URL here, and
     * startDownload uses that check to reject a second download of the same URL.
     */
    private Map<Object, Call> downloadingCalls;

    private final Object lock = new Object();

    private OkHttpClient httpClient;

    private Handler mainHandler;

    /**
     * Created eagerly when the class loads, so the client and the main-thread handler exist before
     * the first getInstance call.
     */
    private static DownloadManager2 instance = new DownloadManager2();

    private DownloadManager2() {
        this.downloadingCalls = new ConcurrentHashMap<>(16);
        // DNS resolution goes through DnKeeperDns. Connecting may take up to 10 seconds and each
        // read may wait up to 60 seconds; after that the call fails with an IOException that
        // reaches onFailure or the body loop.
        this.httpClient =new OkHttpClient.Builder().dns(new DnKeeperDns()).connectTimeout(10, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
        // Allows up to 16 concurrent requests overall and 16 to the same host, so several files
        // from one host can download at once.
        this.httpClient.dispatcher().setMaxRequests(16);
        this.httpClient.dispatcher().setMaxRequestsPerHost(16);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    private void putCall(String url, Call call) {
        synchronized (lock) {
            this.downloadingCalls.put(url, call);
        }
    }

    public static DownloadManager2 getInstance() {
        return instance;
    }

    private void removeCall(String url) {
        synchronized (lock) {
            this.downloadingCalls.remove(url);
        }
    }

    /**
     * When the URL is already downloading, this returns without any listener callback, so the
     * caller hears nothing about the rejected request.
     */
    public void startDownload(DownloadInfo info, DownloadListener listener) {
        String url = info.getUrl();
        if (isDownloading(url)) {
            AppLog.logWarning("DownloadManager", "It's already being downloaded.");
            return;
        }
        String fileDir = info.getFileDir();
        String fileName = info.getFileName();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // Resumes only when some bytes exist and an ETag is known. With currentLength 1000, the
        // headers ask for bytes=1000- and require the stored ETag to still match.
        if (info.getCurrentLength() != 0 && !TextUtils.isEmpty(info.getETag())) {
            builder.addHeader("If-Match", info.getETag());
            builder.addHeader("Range", "bytes=" + info.getCurrentLength() + "-");
        }
        Request request = builder.build();
        Call call = httpClient.newCall(request);
        // The call is registered before enqueue, so an immediate second startDownload for the same
        // URL is rejected.
        putCall(url, call);
        call.enqueue(new DownloadResponseHandler(info, url, listener, fileDir, fileName));
    }

    public Call getCall(String url) {
        return downloadingCalls.get(url);
    }

    public boolean isDownloading(String url) {
        return downloadingCalls.containsKey(url);
    }

    public boolean hasActiveCalls() {
        return downloadingCalls != null && !downloadingCalls.isEmpty();
    }

    /**
     * Cancels every executed call that is not already cancelled, then empties the map. The
     * cancelled calls still finish in their handlers, which report onCancelled(1).
     */
    public void cancelAll() {
        for (Call call : downloadingCalls.values()) {
            if (call.isExecuted() && !call.isCanceled()) {
                call.cancel();
            }
        }
        downloadingCalls.clear();
    }

    /**
     * Marks info paused and cancels the call if it was enqueued, then drops the URL even when no
     * call existed. The cancelled call later reports onCancelled(1) through its handler.
     */
    public void pauseDownload(DownloadInfo info) {
        String url = info.getUrl();
        Call call = getCall(url);
        if (call != null && call.isExecuted()) {
            info.setPaused();
            call.cancel();
        }
        removeCall(url);
    }

    class DownloadResponseHandler implements Callback {

        private final String url;
        private final DownloadListener listener;
        private final String fileDir;
        private final String fileName;
        private final DownloadInfo info;

        public DownloadResponseHandler(DownloadInfo info, String url, DownloadListener listener, String fileDir, String fileName) {
            this.url = url;
            this.listener = listener;
            this.fileDir = fileDir;
            this.fileName = fileName;
            this.info = info;
        }

        /**
         * Compares against the total recorded in info, not the one computed from the response, and
         * a zero total never counts as complete.
         */
        private boolean isFullyDownloaded(long currentLength) {
            return currentLength == info.getTotalLength() && info.getTotalLength() > 0;
        }

        private void notifyFailure(Call call, IOException e) {
            removeCurrentCall(call);
            if (call.isCanceled()) {
                listener.onCancelled(1);
            } else {
                listener.onError(e);
            }
        }

        /**
         * Runs on the main thread after a 412 or 416. It deletes the stored download and fileDir
         * recursively, and clears the lengths and ETag so startDownload sends no resume headers.
         * It also frees the URL so the new request is not rejected as a duplicate.
         */
        private void restartDownload() {
            DownloadUtils.deleteDownloadFile(BaseApplication.getInstance(), info);
            FileHandleUtils.deleteRecursivePath(fileDir);
            info.setCurrentLength(0);
            info.setTotalLength(0);
            info.setETag("");
            removeCall(url);
            startDownload(info, listener);
        }

        private void notifyComplete(File downloadFile) {
            listener.onComplete(downloadFile);
        }

        private void notifyProgress(int progress, long currentLength, long totalLength) {
            listener.onProgress(progress, currentLength, totalLength);
        }

        private void notifySuccess(File file) {
            AppLog.logInfo("DownloadManager", "call.onSuccess()");
            listener.onComplete(file);
        }

        /**
         * A cancelled call is reported as onCancelled(1) even though an exception was caught,
         * because cancelling makes the body loop fail with a read error.
         */
        private void notifyError(Exception e, Call call) {
            AppLog.logInfo("DownloadManager", "call.onResponse():" + e.toString());
            if (call.isCanceled()) {
                listener.onCancelled(1);
            } else {
                listener.onError(e);
            }
        }

        /**
         * Removes the entry only while it still holds this call, so a late cleanup of a cancelled
         * call leaves a newer download of the same URL in place.
         */
        private void removeCurrentCall(Call call) {
            downloadingCalls.remove(url, call);
        }

        /**
         * Throttles progress to one post per 200 ms, except that the final chunk, where currentLen
         * reaches totalLen or progress hits 100, is always posted.
         */
        private boolean shouldReportProgress(long totalLen, long currentLen, long lastLogTime, int progress) {
            long now = System.currentTimeMillis();
            return now - lastLogTime >= 200 || totalLen == currentLen || progress >= 100;
        }

        // Writes the response body into the target file, resuming at the file's current length.
        private void saveResponseBody(Call call, Response response) {
            InputStream is = null;
            RandomAccessFile savedFile = null;
            byte[] buf = new byte[2048];
            int len = 0;
            int progress = 0;
            long currentLen = 0;
            long totalLen = 0;
            long lastLogTime = 0;
            File file = new File(fileDir);
            if (!file.exists()) {
                try {
                    file.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            File downloadFile = new File(file, fileName);
            try {
                // Appends only when the server answered 206 and the file already exists. Any other
                // success starts at offset 0, and setLength below then truncates an existing file.
                if (downloadFile.exists() && response.code() == 206) {
                    currentLen = downloadFile.length();
                } else {
                    try {
                        downloadFile.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // contentLength is the size of this response only, so for a resume the total adds
                // the bytes already on disk: 1000 on disk plus 3000 sent gives 4000.
                totalLen = currentLen + response.body().contentLength();
                DownloadInfo info2 = new DownloadInfo();
                info2.setUrl(info.getUrl());
                info2.setTotalLength(totalLen);
                info2.setFileDir(info.getFileDir());
                info2.setFileName(info.getFileName());
                info2.setETag(response.header("ETag"));
                info2.setLastModified(response.header("Last-Modified"));
                DownloadUtils.deleteDownload(BaseApplication.getInstance(), info2);

                // When the bytes on disk already equal the recorded total, completion is posted
                // and the body is not read; the finally block still posts the map cleanup.
                if (isFullyDownloaded(currentLen)) {
                    mainHandler.post(() -> notifyComplete(downloadFile));
                    return;
                }

                is = response.body().byteStream();
                // Mode "rw" keeps the existing bytes of a partial (206) response, and the seek
                // makes writing continue after them.
                savedFile = new RandomAccessFile(downloadFile, "rw");
                savedFile.setLength(currentLen);
                savedFile.seek(currentLen);
                lastLogTime = System.currentTimeMillis();
                while ((len = is.read(buf)) != -1) {
                    savedFile.write(buf, 0, len);
                    currentLen += len;
                    // Percent of the total, truncated: 1536 of 4096 bytes gives 37.
                    progress = (int) (currentLen * 1.0f / totalLen * 100);
                    if (shouldReportProgress(totalLen, currentLen, lastLogTime, progress)) {
                        lastLogTime = System.currentTimeMillis();
                        // TimedTaskRunnable receives this handler, whose public onProgress
                        // forwards the values to the listener, along with the current numbers.
                        mainHandler.post(new TimedTaskRunnable(this, progress, currentLen, totalLen));
                    }
                }
                // This is posted before the cleanup in finally, and the main Handler runs posts in
                // order, so the URL still counts as downloading during onComplete.
                mainHandler.post(() -> notifySuccess(downloadFile));
            } catch (Exception e) {
                // Any failure while writing ends here, including the read error a cancelled call
                // raises. The partial file is left on disk.
                mainHandler.post(() -> notifyError(e, call));
            } finally {
                // Cleanup runs on the main thread after the success or error post queued above.
                mainHandler.post(() -> removeCurrentCall(call));
                try {
                    if (is != null)
                        is.close();
                    if (savedFile != null)
                        savedFile.close();
                } catch (IOException e) {
                    AppLog.logInfo("DownloadManager", e.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            AppLog.logInfo("DownloadManager", "call.isCanceled():" + call.isCanceled());
            AppLog.logInfo("DownloadManager", "call.onFailure():" + e.toString());
            // OkHttp calls this on its own thread, so the listener is reached through the main
            // Handler like the other callbacks.
            mainHandler.post(() -> notifyFailure(call, e));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            AppLog.logInfo("DownloadManager", "call.onResponse():" + call.isCanceled() + "--" + response.code());

            // 412 means the If-Match ETag no longer matches, and 416 means the requested range
            // can't be served. Both mean the partial data can't be resumed.
            if (412 == response.code() || 416 == response.code()) {
                response.close();
                mainHandler.post(() -> restartDownload());
            } else if (!response.isSuccessful()) {
                int code = response.code();
                response.close();
                mainHandler.post(() -> {
                    notifyError(new IOException("Unexpected HTTP code " + code), call);
                    removeCurrentCall(call);
                });
            } else {

                // The body is written synchronously on OkHttp's callback thread; only the listener
                // notifications go to the main thread.
                saveResponseBody(call, response);
            }
        }

        public void onProgress(int progress, long currentLength, long totalLength) {
            notifyProgress(progress, currentLength, totalLength);
        }
    }

    /**
     * Completion, error and cancellation are delivered on the main thread. The only cause passed
     * to onCancelled here is 1.
     */
    public interface DownloadListener {
        void onComplete(File file);

        void onCancelled(int cause);

        void onError(Exception e);

        void onProgress(int progress, long currentLength, long totalLength);
    }
}
