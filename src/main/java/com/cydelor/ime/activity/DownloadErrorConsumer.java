/*
 * Handles a failure while extracting a finished download, on the main thread. The row is marked
 * failed and refreshed, then both the downloaded archive and the language's target directory are
 * deleted, so a later attempt starts from nothing.
 */
package com.cydelor.ime.activity;

import com.cydelor.ime.core.FileHandleUtils;
import com.cydelor.ime.util.DownloadUtils;

import io.reactivex.functions.Consumer;

class DownloadErrorConsumer implements Consumer<Throwable> {
    final DownloadCallback callback;

    DownloadErrorConsumer(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        callback.progressListener.onFailed();
        callback.activity.refreshLanguageItem(callback.item.getLanguageTypeItem());
        DownloadUtils.deleteDownloadFile(callback.activity.getApplicationContext(), callback.item.getDownloadInfo());
        FileHandleUtils.deleteRecursivePath(callback.targetDir);
    }
}
