/*
 * Extracts a downloaded language archive off the main thread. It unzips the archive into the
 * activity's language directory and ensures a user_data folder under that directory's
 * language-code subfolder. It then deletes the archive and emits the target directory. Any
 * exception thrown along the way reaches DownloadErrorConsumer through Observable.create.
 */
package com.cydelor.ime.activity;

import com.cydelor.ime.core.FileHandleUtils;
import com.cydelor.ime.util.DownloadUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

class DownloadSaveSource implements ObservableOnSubscribe<String> {
    final DownloadCallback callback;
    final File file;

    DownloadSaveSource(DownloadCallback callback, File file) {
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        FileHandleUtils.unzipFileFromPath(file.getPath(), callback.activity.cacheDir, true);
        FileHandleUtils.ensureDirectory(callback.activity.cacheDir + "/" + callback.languageCode + "/user_data", Boolean.TRUE);
        DownloadUtils.deleteDownloadFile(callback.activity.getApplicationContext(), callback.item.getDownloadInfo());
        emitter.onNext(callback.targetDir);
    }
}
