/*
 * Downloads one URL at a time into a file, overwriting it, with no resume support. download
 * cancels the previous call before enqueuing the new one. The OkHttp callback streams the body to
 * dirPath/fileName and posts progress, success and failure to the Handler created in the
 * constructor. That Handler is bound to the Looper of the thread that builds the instance, so the
 * first getInstance call must run on a thread with a Looper.
 */
package com.cydelor.ime.util;

import android.os.Handler;

import com.cydelor.ime.network.DnKeeperDns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {

    /**
     * Created lazily under the class lock by getInstance. The public constructor still allows
     * separate instances, each with its own client and current call.
     */
    private static FileDownloader instance;

    private final OkHttpClient httpClient;
    private Call currentCall;
    private Handler handler;

    public FileDownloader() {

        this.httpClient = new OkHttpClient.Builder().dns(new DnKeeperDns()).build();
        // The no-argument Handler uses the current thread's Looper and throws if that thread has
        // none.
        handler = new Handler();
    }

    public synchronized static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    /**
     * Cancels the running download, if any, and downloads url into dirPath/fileName.
     */
    public Call download(String url, String dirPath, String fileName, FileDownloadListener listener) {
        // A cancelled earlier call still reports through its own onFailure, so its listener
        // receives onFailure.
        if (currentCall != null) {
            if (!currentCall.isCanceled()) {
                currentCall.cancel();

            }
            currentCall = null;
        }
        Request request = new Request.Builder()
                .url(url)
                .build();

        // Only the newest call is tracked, so it is the one the next download call cancels.
        currentCall = httpClient.newCall(request);
        currentCall.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // This is called on OkHttp's thread, not through handler, unlike the other
                // listener callbacks.
                listener.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = null;
                long total = 0;
                FileOutputStream fos = null;
                byte[] buf = new byte[2048];
                long sum = 0;
                int len = 0;
                File file = new File(dirPath);
                if (!file.exists()) {
                    try {
                        file.mkdirs();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                File newFile = new File(file, fileName);

                try {
                    // A non-2xx response is turned into an IOException so it takes the same
                    // failure path as a read error.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("HTTP " + response.code());
                    }
                    inputStream = response.body().byteStream();
                    total = response.body().contentLength();
                    // FileOutputStream truncates any existing file of that name, so each download
                    // starts from an empty file.
                    fos = new FileOutputStream(newFile);
                    while ((len = inputStream.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // When the length is unknown, contentLength is -1, so no progress is
                        // posted and only success or failure is reported.
                        if (total <= 0) {
                            continue;
                        }
                        // Progress is posted once per read of up to 2048 bytes, with no
                        // throttling; 1024 of 4096 bytes gives 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中  
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(progress);
                            }
                        });
                    }
                    fos.flush();
                    // 下载完成  
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(newFile);
                        }
                    });
                } catch (Exception e) {
                    // The partial file is deleted only if it was opened. A failure before that,
                    // such as an HTTP error, leaves any earlier file of that name untouched.
                    if (fos != null) {
                        newFile.delete();
                    }
                    // 下载失败  
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(e);
                        }
                    });
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (call != null) {
                        if (!call.isCanceled()) {
                            call.cancel();
                        }
                    }
                }
            }
        });
        return currentCall;
    }

    public interface FileDownloadListener {

        void onFailure(Exception e);

        void onSuccess(File file);

        void onProgress(int progress);

    }
}
