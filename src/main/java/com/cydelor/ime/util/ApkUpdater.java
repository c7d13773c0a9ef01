/*
 * Checks a remote version config against the installed app and a cached apk, then offers,
 * downloads and installs the update. downloadVersionConfig fetches the config JSON and passes the
 * parsed AppVersionInfo to checkApkVersion, which decides whether an update exists and hands
 * control to handleUpdate. handleUpdate shows a dialog when given an Activity and otherwise opens
 * UpdateApkDialogActivity. downloadApk writes the apk to one fixed cache path and opens
 * UpdateApkDialogActivity when done, and installApk later installs that same file. The file at
 * that path is shared state: checks delete it when it is stale or unreadable, and installs read
 * it.
 */
package com.cydelor.ime.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.activity.UpdateApkDialogActivity;
import com.cydelor.ime.analytics.EventTracker;
import com.cydelor.ime.analytics.ValueActionId;
import com.cydelor.ime.analytics.ValueActionType;
import com.cydelor.ime.analytics.event.TimedEventReporter;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.bean.AppVersionInfo;
import com.cydelor.ime.bean.DownloadInfo;
import com.cydelor.ime.core.FileHandleUtils;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.Locale;

public class ApkUpdater {

    private static final String TAG = "q";

    /**
     * Last dialog built by showUpdateDialog; dismissDialog closes it and clears the field, which
     * drops the reference to the Activity it was built on.
     */
    private static AlertDialog dialog;

    /**
     * Decides from three version codes whether to offer an update. manualCheck only controls the
     * "no new version" toast, and view supplies the context used for toasts and the dialog.
     */
    private static void checkApkVersion(AppVersionInfo appVersionInfo, boolean manualCheck, View view) {
        Context context = view.getContext();
        if (appVersionInfo == null || appVersionInfo.getLatestApkInfo() == null) {
            Log.i(TAG, "appVersionInfo is null , appVersionInfo.getLatestApkInfo is null");
            return;
        }
        DownloadManager2 instance = DownloadManager2.getInstance();
        // If the same url is already downloading, the check ends with a toast, so this path does
        // not start a second download.
        if (instance.isDownloading(appVersionInfo.getLatestApkInfo().getDownloadObsUrl())) {
            TipUtil.showToast(context, context.getResources().getString(R.string.downloading));
            return;
        }
        try {
            String downloadDiskCacheDirPath = FileHandleUtils.getDownloadDiskCacheDirPath(context) + "/petalkeyboard.apk";
            // Returns null when no cached file exists or it is not a parsable package.
            // pathVersionCode then becomes 0, so any cloud version counts as newer than the cache.
            PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(downloadDiskCacheDirPath, 1);

            int versionCode = appVersionInfo.getLatestApkInfo().getVersionCode();
            int localVersionCode = AppInfoUtils.getVersionCode(BaseApplication.getInstance());
            int pathVersionCode = packageArchiveInfo == null ? 0 : packageArchiveInfo.versionCode;

            // A cached apk older than the cloud version is stale
            if (versionCode > pathVersionCode) {
                FileHandleUtils.deleteFile(downloadDiskCacheDirPath);
            }
            Log.i(TAG, "cloudVersion:" + versionCode + "--localAppVersion:" + localVersionCode + "---pathAppVersion:" + pathVersionCode);
            // Example: with cloud 120, installed 110 and cached 115, the cache was deleted above;
            // since 120 > 110 and 120 >= 115, the update is offered with a fresh download. With
            // cached 120 the file stays and the dialog installs it. With cloud 110 and installed
            // 110, nothing is offered.
            if (versionCode > localVersionCode && versionCode >= pathVersionCode) {
                if (handleUpdate(appVersionInfo, context, versionCode, pathVersionCode, view)) {
                    return;
                }
            } else if (manualCheck) {
                TipUtil.showToast(context, context.getResources().getString(R.string.update_no_newVersion));
            }
        } catch (Exception ex) {
            AppLog.logNotice(TAG, "checkApkVersionUpdate Exception:" + ex.getMessage());
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static void createDownloadChannel(NotificationManager manager) {
        // This channel id must match the one passed to NotificationCompat.Builder in downloadApk,
        // or on Android O and later the progress notification has no channel to post to.
        NotificationChannel notificationChannel = new NotificationChannel("ander_dorwloadapk_notification", "ander drowload apk default channel.", NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.canBypassDnd();
        notificationChannel.enableLights(true);
        notificationChannel.enableVibration(false);
        notificationChannel.shouldShowLights();
        notificationChannel.getAudioAttributes();
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationChannel.setShowBadge(true);
        notificationChannel.setBypassDnd(true);
        manager.createNotificationChannel(notificationChannel);
    }

    /**
     * Runs under the class lock. A dismiss that throws is logged, and the field is still cleared.
     */
    public synchronized static void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                SmartLog.logDebug(TAG, "dismiss old dialog");
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    SmartLog.logError(TAG, "dismiss old dialog failed: " + e.getMessage());
                }
            }
            dialog = null;
        }
    }

    /**
     * Downloads the apk into the cache dir under the fixed name that hasNewVersionApk and
     * installLocalApk read. Progress updates a single notification id from the listener callbacks,
     * and the reporter times the download and records success or failure.
     */
    public static void downloadApk(String url, Activity activity) {
        String downloadDiskCacheDirPath = FileHandleUtils.getDownloadDiskCacheDirPath(activity);
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setFileDir(downloadDiskCacheDirPath);
        downloadInfo.setUrl(url);
        downloadInfo.setFileName("petalkeyboard.apk");
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createDownloadChannel(notificationManager);
        }
        // The listener captures this builder, so each callback keeps the same icon and title and
        // changes only progress and text.
        NotificationCompat.Builder builderTemp = new NotificationCompat.Builder(BaseApplication.getInstance(), "ander_dorwloadapk_notification");
        final NotificationCompat.Builder builder = builderTemp;
        builder.setSmallIcon(R.drawable.ic_notification).setOnlyAlertOnce(true).setContentTitle(activity.getResources().getString(R.string.update_downloading));
        final Notification build = builder.build();
        final TimedEventReporter reporter = new TimedEventReporter("apk_update");
        reporter.featureName("apk_download");
        reporter.interfaceName("apk_download");
        reporter.markStarted();
        DownloadManager2.getInstance().startDownload(downloadInfo, new DownloadManager2.DownloadListener() {
            @Override
            public void onCancelled(int code) {
            }

            @Override
            public void onComplete(File file) {
                // Shows the finished state, then removes the notification before opening
                // UpdateApkDialogActivity as a new task.
                builder.setProgress(100, 100, false);
                builder.setContentText("100%");
                notificationManager.notify(100116, builder.build());
                notificationManager.cancel(100116);
                Intent intent = new Intent(activity, UpdateApkDialogActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                Log.i(TAG, "download apk file success");
                reporter.success();
            }

            @Override
            public void onError(Exception e) {
                builder.setProgress(100, 0, false);
                notificationManager.notify(100116, builder.build());
                notificationManager.cancel(100116);
                // Removes the partial file so later checks do not read an incomplete archive as
                // the cached update.
                String apkPath = downloadDiskCacheDirPath + "/petalkeyboard.apk";
                if (!TextUtils.isEmpty(apkPath)) {
                    FileHandleUtils.deleteFile(apkPath);
                }
                AppLog.logWarning(TAG, "download apk file Exception:" + e.getMessage());
                Log.i(TAG, "download apk file fail.");
                reporter.finish("fail");
            }

            @Override
            public void onProgress(int id, long currentLength, long totalLength) {
                // The multiplication is done in long before dividing, so large byte counts do not
                // overflow. Example: 512 of 2048 bytes gives 25.
                int percent = (int) ((100 * currentLength) / totalLength);
                builder.setProgress(100, percent, false);
                builder.setContentText(percent + "%");
                notificationManager.notify(100116, builder.build());
            }
        });
    }

    /**
     * Entry point of the update flow. It fetches the version config into a cache subfolder and, on
     * success, runs checkApkVersion on it, passing manualCheck through for the "no new version"
     * toast.
     */
    public static void downloadVersionConfig(final View view, final boolean manualCheck) {
        final String configDir = FileHandleUtils.getDownloadDiskCacheDirPath(view.getContext()) + "/apkversion";
        final TimedEventReporter reporter = new TimedEventReporter("apk_config_update");
        reporter.featureName("apk_version_config_download");
        reporter.interfaceName("apk_version_config_download");
        reporter.markStarted();
        // Own downloader: the shared one cancels its running call, and input start fetches the
        // language config right after this.
        new FileDownloader().download("https://downloads.example/keyboard/apk/release/config.json", configDir, "config.json", new FileDownloader.FileDownloadListener() {
            @Override
            public void onFailure(Exception e) {
                AppLog.logWarning(TAG, "downloadApkVersionCodeConf failed: " + e.getMessage());
                Log.i(TAG, "downloadApkVersionCodeConf failed");
                reporter.finish("fail");
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(File file) {
                try {
                    // If the text is empty, no check runs, the config file stays and the reporter
                    // gets no result. A JSON parse error is only logged.
                    if (!TextUtils.isEmpty(DictUtil.readFileText(file))) {
                        checkApkVersion(AppVersionInfo.objectFromData(DictUtil.readFileText(file)), manualCheck, view);
                        // The config is deleted after the check, so the next run downloads it
                        // again.
                        FileHandleUtils.deleteFile(configDir + "/config.json");
                        Log.i(TAG, "apk version  update complete.--");
                        reporter.success();
                    }
                } catch (JsonSyntaxException e) {
                    AppLog.logWarning(TAG, "download  apk config exception:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Returns true only when the package manager can parse the archive. If parsing throws, the
     * file is deleted and false is returned.
     */
    public static boolean isApkArchiveValid(Context context, String archiveFilePath) {
        boolean valid = false;
        try {
            if (context.getPackageManager().getPackageArchiveInfo(archiveFilePath, 1) != null) {
                valid = true;
            }
        } catch (Exception e) {
            File file = new File(archiveFilePath);
            if (file.isFile() && file.exists()) {
                try {
                    file.delete();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            AppLog.logWarning("archiveFilePath", archiveFilePath);
        }
        return valid;
    }

    /**
     * True only when the cached apk parses and its version code is greater than the installed one.
     * An exception deletes the cached file and returns false. installApk uses this as its gate
     * before installing.
     */
    public static boolean hasNewVersionApk() {
        final Context context = BaseApplication.getInstance();
        String downloadDiskCacheDirPath = FileHandleUtils.getDownloadDiskCacheDirPath(context);
        String apkPath = downloadDiskCacheDirPath + "/petalkeyboard.apk";
        try {
            if (TextUtils.isEmpty(apkPath)) {
                return false;
            }
            PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            int localVersionCode = AppInfoUtils.getVersionCode(context);
            boolean hasNew = true;
            if (packageArchiveInfo == null || packageArchiveInfo.versionCode <= localVersionCode) {
                hasNew = false;
            }
            Log.i(TAG, "hasNewVersionApk:" + hasNew);
            return hasNew;
        } catch (Exception e) {
            FileHandleUtils.deleteFile(apkPath);
            AppLog.logWarning(TAG, "hasNewVersionApk Exception:" + e.getMessage());
            return false;
        }
    }

    private static void installLocalApk(Context context) {
        String downloadDiskCacheDirPath = FileHandleUtils.getDownloadDiskCacheDirPath(context);
        File file = new File(downloadDiskCacheDirPath + "/petalkeyboard.apk");
        // Both checks must pass before the file goes to the installer; otherwise nothing happens
        // and no message is shown.
        if (isApkArchiveValid(context, file.getPath()) && isOwnPackageArchive(context, file.getPath())) {
            AppInfoUtils.installApk(file, context);
        }
    }

    // The installer only replaces this app with an archive signed by the same key
    private static boolean isOwnPackageArchive(Context context, String archiveFilePath) {
        // Flag 0 asks for basic package data only; the package name is the only field compared
        // with this app's.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(archiveFilePath, 0);
        return info != null && context.getPackageName().equals(info.packageName);
    }

    /**
     * Installs the cached apk once hasNewVersionApk confirms it is newer. On Android O and later,
     * if the app may not install packages, it opens the unknown-sources settings screen for this
     * package with request code 279 and installs nothing in this call. UpdateApkDialogActivity is
     * finished after an install attempt or an error, but it stays open while the settings screen
     * is shown.
     */
    public static void installApk(final Activity activity) {
        try {
            if (hasNewVersionApk()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (!activity.getPackageManager().canRequestPackageInstalls()) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivityForResult(intent, 279);
                    } else {
                        installLocalApk(activity);
                        if (activity instanceof UpdateApkDialogActivity) {
                            activity.finish();
                        }
                    }
                } else {
                    installLocalApk(activity);
                    if (activity instanceof UpdateApkDialogActivity) {
                        activity.finish();
                    }
                }
            }
        } catch (Exception ex) {
            AppLog.logNotice(TAG, "install apk fail:" + ex.getMessage());
            if (activity instanceof UpdateApkDialogActivity) {
                activity.finish();
            }
        }
    }

    /**
     * Builds a dialog that ignores outside touches and stores it in the static field so
     * dismissDialog can close it. Each call reports a display event with the current language.
     */
    public static void showUpdateDialog(Activity activity,
                                        int messageRes,
                                        int positiveRes,
                                        int negativeRes,
                                        DialogInterface.OnClickListener onClickListener,
                                        DialogInterface.OnClickListener onClickListener2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.ans_title) + ":");
        builder.setMessage(activity.getResources().getString(messageRes));
        builder.setPositiveButton(positiveRes, onClickListener);
        builder.setNegativeButton(negativeRes, onClickListener2);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Swallow the back key so the dialog can only be closed by its buttons
                return keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        });
        dialog.show();
        EventTracker.reportAction(
                "apk_update",
                Locale.getDefault().getLanguage(),
                ValueActionType.SHOW,
                ValueActionId.APK_UPDATE_DIALOGE_SHOW);
    }

    /**
     * Chooses how to present the update. With an Activity context it shows the dialog, whose
     * positive button downloads when the cloud version is newer than the cached file and otherwise
     * installs the cached file. Other contexts get UpdateApkDialogActivity with the url and a
     * need_downloaded flag. For the input method service, input is finished first, and if its
     * input view is hidden nothing opens and the method returns true.
     */
    private static boolean handleUpdate(final AppVersionInfo appVersionInfo,
                                        final Context context,
                                        final int cloudVersionCode,
                                        final int pathVersionCode,
                                        View view) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            ApkUpdater.showUpdateDialog(activity, R.string.apk_update_info, R.string.update_exit_dialog_yes, R.string.update_exit_dialog_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (cloudVersionCode > pathVersionCode) {
                        ApkUpdater.downloadApk(appVersionInfo.getLatestApkInfo().getDownloadObsUrl(), activity);
                        TipUtil.showToast(context, context.getResources().getString(R.string.downloading));
                    } else {
                        ApkUpdater.installApk(activity);
                    }
                    dialogInterface.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            });
        } else {
            if (context instanceof LatinIME) {
                LatinIME latinIME = (LatinIME) context;
                // onFinishInput runs before the visibility check, so input ends even when no
                // dialog is opened.
                latinIME.onFinishInput();
                if (!latinIME.isInputViewShown()) {
                    return true;
                }
            }
            Intent intent = new Intent(context, UpdateApkDialogActivity.class);
            intent.putExtra("download_apk_url", appVersionInfo.getLatestApkInfo().getDownloadObsUrl());
            intent.putExtra("need_downloaded", cloudVersionCode > pathVersionCode);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return false;
    }
}
