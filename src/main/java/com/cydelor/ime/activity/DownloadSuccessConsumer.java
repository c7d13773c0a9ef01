/*
 * Finishes a successful install on the main thread by marking the row done and refreshing it. Once
 * no downloads remain, it also closes the exit-confirmation dialog, which only asks about
 * abandoning running downloads.
 */
package com.cydelor.ime.activity;

import io.reactivex.functions.Consumer;

class DownloadSuccessConsumer implements Consumer<String> {
    final DownloadCallback callback;

    DownloadSuccessConsumer(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(String s) throws Exception {
        callback.progressListener.onSuccess();
        callback.activity.refreshLanguageItem(callback.item.getLanguageTypeItem());
        if (!callback.activity.downloadManager.hasActiveDownloads()) {
            if (callback.activity.languageDialog != null && callback.activity.languageDialog.isShowing()) {
                callback.activity.languageDialog.dismiss();
            }
        }
    }
}
