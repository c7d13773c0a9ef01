/*
 * Holds one download progress snapshot, an id with the bytes written and the total size, and on
 * run forwards it to the owning handler's onProgress.
 */
package com.cydelor.ime.util;

public final class TimedTaskRunnable implements Runnable {
    public final DownloadManager2.DownloadResponseHandler owner;

    public final int id;

    public final long offset;

    public final long total;

    public TimedTaskRunnable(DownloadManager2.DownloadResponseHandler owner, int id, long bytesWritten, long totalSize) {
        this.owner = owner;
        this.id = id;
        this.offset = bytesWritten;
        this.total = totalSize;
    }

    @Override
    public final void run() {
        owner.onProgress(id, offset, total);
    }
}
