/*
 * Receives download events for one language package and turns them into list updates, analytics
 * results and file cleanup. Every terminal event first removes the item's DownloadInfo from the
 * activity's LanguageDownloadManager, so later hasActiveDownloads checks no longer count it. A
 * finished download goes to DownloadSaveSource, which extracts it on an IO thread.
 * DownloadSuccessConsumer or DownloadErrorConsumer then finishes the work on the main thread, and
 * the fields here are the state those three classes read.
 */
package com.cydelor.ime.activity;

import com.cydelor.ime.adapter.LanguageDownLoadInstallAdapter;
import com.cydelor.ime.analytics.event.TimedEventReporter;
import com.cydelor.ime.bean.LanguageDownloadInstallItem;
import com.cydelor.ime.core.FileHandleUtils;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.DownloadManager2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

class DownloadCallback implements DownloadManager2.DownloadListener {
    final LanguageDownLoadInstallActivity activity;
    final TimedEventReporter reporter;
    final LanguageDownloadInstallItem item;
    final LanguageDownLoadInstallAdapter.ProgressChangeListener progressListener;
    final String languageCode;
    final String targetDir;

    DownloadCallback(LanguageDownLoadInstallActivity activity, TimedEventReporter reporter,
                     LanguageDownloadInstallItem item, LanguageDownLoadInstallAdapter.ProgressChangeListener progressListener, String languageCode, String targetDir) {
        this.activity = activity;
        this.reporter = reporter;
        this.item = item;
        this.progressListener = progressListener;
        this.languageCode = languageCode;
        this.targetDir = targetDir;
    }

    @Override
    public void onComplete(File file) {
        activity.downloadManager.removeFromList(item.getDownloadInfo());

        Observable.create(new DownloadSaveSource(this, file)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownloadSuccessConsumer(this),
                        new DownloadErrorConsumer(this));
        // Runs as soon as the subscription is set up, not after extraction, so the timed event
        // records the download alone even if unzipping later fails.
        reporter.success();
    }

    @Override
    public void onCancelled(int currentProgress) {
        activity.downloadManager.removeFromList(item.getDownloadInfo());
        progressListener.onCanceled();
        activity.refreshLanguageItem(item.getLanguageTypeItem());
        reporter.finish("cancel");
    }

    @Override
    public void onError(Exception ex) {
        activity.downloadManager.removeFromList(item.getDownloadInfo());

        AppLog.logWarning("LanguageInstallActivity", ex.toString());
        if (progressListener != null) {
            progressListener.onFailed();
            activity.refreshLanguageItem(item.getLanguageTypeItem());
        }
        // Deletes the language's target directory, the language dir plus the language code, so a
        // failed download leaves no partial data behind.
        FileHandleUtils.deleteRecursivePath(targetDir);
        reporter.finish("fail");
    }

    @Override
    public void onProgress(int progress, long currentLength, long totalLength) {
        // The lengths are stored on the shared DownloadInfo before the refresh, so the refresh
        // that follows reads the new values.
        item.getDownloadInfo().setCurrentLength(currentLength);
        item.getDownloadInfo().setTotalLength(totalLength);
        progressListener.onProgress(progress);
        activity.refreshLanguageItem(item.getLanguageTypeItem());
    }
}
