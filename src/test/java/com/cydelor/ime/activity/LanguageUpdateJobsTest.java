/*
 * Tests the languages page, background dictionary package updates and the app update flow under
 * Robolectric. Pages are reached through the intents that settings clicks start. Rows are found by
 * scrolling the list until a bound row shows the language's own-language name, and row controls
 * are pressed with real touch events so that disabled views ignore them. Downloads run against the
 * stub server or against a socket that never answers. Results are read from LocalCore's dictionary
 * check, DownloadManager2's running state, shared preferences and the activities that get started.
 * startAsDefaultIme and the row helpers are public static so other test classes can reuse them.
 */
package com.cydelor.ime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.ImeHost;
import com.cydelor.ime.KeyboardSettingActivity;
import com.cydelor.ime.R;
import com.cydelor.ime.bean.DownloadInfo;
import com.cydelor.ime.bean.LanguageTypeItem;
import com.cydelor.ime.core.FileHandleUtils;
import com.cydelor.ime.core.LocalCore;
import com.cydelor.ime.stubserver.StubServer;
import com.cydelor.ime.util.DownloadManager2;
import com.cydelor.ime.util.DownloadUtils;
import com.cydelor.ime.util.LanguagePackageManager;
import com.cydelor.ime.util.LanguageTypeManager;
import com.cydelor.ime.util.SharedPrefsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Arrays;

/** The languages page, background package updates and the app update. */
@RunWith(RobolectricTestRunner.class)
public class LanguageUpdateJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        startAsDefaultIme();
    }

    /** The stub server up, the keyboard chosen as the default input method and the click throttle reset. */
    public static void startAsDefaultIme() throws IOException {
        // The silent socket in secondTapCancelsAndLeavingAsksFirst also binds port 443 after
        // stopping this server, so the app's requests reach either one on that port.
        StubServer.start(443);
        Application app = RuntimeEnvironment.getApplication();
        // The value uses the package/.class short component form that Settings.Secure stores for
        // the current input method.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                app.getPackageName() + "/.LatinIME");
        // Resetting the throttle lets the first click of each test count, whatever earlier tests
        // clicked.
        ImeHost.resetClickThrottle();
    }

    @After
    public void tearDown() throws Exception {
        StubServer.stop();
        ImeHost.newProcess();
    }

    /** The launcher's settings screen, with the given entry clicked as a finger would. */
    private static KeyboardSettingActivity clickSetting(int id) {
        KeyboardSettingActivity settings = Robolectric.buildActivity(KeyboardSettingActivity.class).setup().get();
        // Idling before the click lets the settings screen finish setting up; idling after it runs
        // the work the click posted.
        ImeHost.idle();
        settings.findViewById(id).performClick();
        ImeHost.idle();
        return settings;
    }

    public static LanguageDownLoadInstallActivity openLanguages() {
        Intent open = shadowOf(clickSetting(R.id.languages_button)).getNextStartedActivity();
        LanguageDownLoadInstallActivity page = Robolectric.buildActivity(LanguageDownLoadInstallActivity.class, open).setup().get();
        // A count above two is taken as the sign that the language list has loaded.
        ImeHost.waitFor(() -> list(page).getAdapter().getItemCount() > 2);
        return page;
    }

    private static RecyclerView list(LanguageDownLoadInstallActivity page) {
        return page.findViewById(R.id.languages_recycler_view);
    }

    /**
     * The row of a language, found by its name in its own language (the 200 row's other name follows
     * its layouts); an install re-sorts the list, so the row is looked for until a frame shows it.
     */
    public static View row(LanguageDownLoadInstallActivity page, int type) {
        LanguageTypeItem item = LanguageTypeManager.getItemByType(type);
        RecyclerView list = list(page);
        // A one-element array lets the lambda hand the found view back, since captured locals must
        // be effectively final.
        View[] row = {null};
        ImeHost.waitFor(() -> {
            for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
                // A position gets a view holder only once it is scrolled into view and laid out,
                // so each position is scrolled and the main looper idled before lookup; a null
                // holder is skipped.
                list.scrollToPosition(p);
                ImeHost.idle();
                RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(p);
                TextView dest = h == null ? null : h.itemView.findViewById(R.id.dest_text);
                // Rows are matched on the dest_text label against getDisplayNameDest, so a re-sort
                // after an install doesn't break the lookup.
                if (dest != null && item.getDisplayNameDest().contentEquals(dest.getText())) {
                    row[0] = h.itemView;
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    private static String status(LanguageDownLoadInstallActivity page, int type) {
        return ((TextView) row(page, type).findViewById(R.id.status_text)).getText().toString();
    }

    public static CheckBox check(LanguageDownLoadInstallActivity page, int type) {
        return row(page, type).findViewById(R.id.select_checkbox);
    }

    /** A press on the row's state view (the download starts on the press). */
    public static void touchState(LanguageDownLoadInstallActivity page, int type) {
        tap(row(page, type).findViewById(R.id.state_view));
    }

    /** A finger's tap: a disabled view ignores it. */
    private static void tap(View v) {
        // Both events share one down time, and the up comes 10 ms after the down at point (1,1)
        // inside the view; unlike performClick, dispatchTouchEvent goes through touch handling,
        // which doesn't click a disabled view.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        ImeHost.idle();
    }

    private boolean installed(String code) {
        // A language counts as installed only when LocalCore verifies its dictionary files for
        // that code.
        return LocalCore.getInstance(app).verifyDictFiles(code);
    }

    private static String url(String code) {
        // For "conf_de" this yields the config base URL followed by "conf_de.zip", the same URL
        // the assertions pass to DownloadManager2.isDownloading.
        return LanguagePackageManager.getConfigBaseUrl(null) + code + ".zip";
    }

    @Test
    public void languagesPageDownloadsInstallsAndSelects() {
        LanguageDownLoadInstallActivity page = openLanguages();
        touchState(page, 122);
        ImeHost.waitFor(() -> installed("conf_de") && check(page, 122).isChecked());
        // The version label shows the installed package version, "1.0" for this package.
        assertEquals("1.0", ((TextView) row(page, 122).findViewById(R.id.version_text)).getText().toString());

        ImeHost host = new ImeHost();
        // Pressing key -105 must leave the keyboard on language 122, which the install has just
        // selected.
        host.tap(-105);
        assertEquals(122, host.ime.getKeyboardController().getCurrentLanguage().getLanguageType());
    }

    @Test
    public void secondTapCancelsAndLeavingAsksFirst() throws Exception {
        // The stub is stopped first so port 443 is free; setReuseAddress lets the bind succeed
        // right after the stub's socket closes.
        StubServer.stop();
        // a server that takes the connection and never answers: the download stays running
        try (ServerSocket silent = new ServerSocket()) {
            silent.setReuseAddress(true);
            // The socket accepts connections but never writes anything, so the download stays in
            // its downloading state until it is cancelled.
            silent.bind(new InetSocketAddress(InetAddress.getByName("storage.example"), 443));
            LanguageDownLoadInstallActivity page = openLanguages();
            String downloading = app.getString(R.string.down_page_downloading_status);
            touchState(page, 122);
            ImeHost.waitFor(() -> downloading.equals(status(page, 122)));
            assertTrue(DownloadManager2.getInstance().isDownloading(url("conf_de")));
            // A second press on the state view cancels the running download and puts the row back
            // to its download status.
            touchState(page, 122);
            ImeHost.waitFor(() -> app.getString(R.string.down_page_download_status).equals(status(page, 122)));
            assertFalse(DownloadManager2.getInstance().isDownloading(url("conf_de")));

            touchState(page, 122);
            ImeHost.waitFor(() -> downloading.equals(status(page, 122)));
            // Back while a download runs opens a confirmation dialog: cancel keeps the page open,
            // and confirm finishes it and stops the download, leaving nothing installed.
            page.onBackPressed();
            Dialog ask = ShadowDialog.getLatestDialog();
            ask.findViewById(R.id.btn_dlg_cancel).performClick();
            assertFalse(ask.isShowing());
            assertFalse(page.isFinishing());
            page.onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_dlg_confirm).performClick();
            assertTrue(page.isFinishing());
            assertFalse(DownloadManager2.getInstance().isDownloading(url("conf_de")));
            assertFalse(installed("conf_de"));
        }
    }

    @Test
    public void failedDownloadShowsTipAndCleansUp() throws Exception {
        LanguageDownLoadInstallActivity page = openLanguages();
        // The server is stopped only after the list has loaded, so the row exists but its download
        // fails.
        StubServer.stop();
        touchState(page, 122);
        ImeHost.waitFor(() -> app.getString(R.string.down_page_download_again_status).equals(status(page, 122)));
        // The failure tip is shown in a popup window rather than a toast, so it is read from the
        // app's latest popup.
        TextView tip = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.message);
        assertEquals("Download failed. Please try again.", tip.getText().toString());
        // A failed download must leave no language directory behind for the code.
        assertFalse(new File(FileHandleUtils.getLanguageDir(app), "conf_de").exists());

        // With the server back up, the same row must download and install on a retry.
        StubServer.start(443);
        touchState(page, 122);
        ImeHost.waitFor(() -> installed("conf_de") && check(page, 122).isChecked());
    }

    @Test
    public void oneLanguageStaysSelected() {
        LanguageDownLoadInstallActivity page = openLanguages();
        touchState(page, 200);
        ImeHost.waitFor(() -> installed("zh-cn") && check(page, 200).isChecked());

        // Language 111 can be cleared while 200 is still selected, which leaves 200 as the only
        // selected language.
        tap(check(page, 111));
        assertFalse(check(page, 111).isChecked());
        // the last selected language can't be cleared
        tap(check(page, 200));
        assertTrue(check(page, 200).isChecked());
        // The selection map's values print as "[200]", which shows the refused clear did not
        // change the stored selection.
        assertEquals("[200]", SharedPrefsManager.getInstance(app)
                .getStringMap(app, "key.language.have.download.select").values().toString());

        // clearing Chinese while English is back falls back to English as the keyboard's language
        tap(check(page, 111));
        tap(check(page, 200));
        assertFalse(check(page, 200).isChecked());
        assertEquals(111, SharedPrefsManager.getInstance(app).getData("key.select.language.type", -1));
    }

    @Test
    public void interruptedDownloadResumesOrRestartsWhenPackageChanged() throws Exception {
        // what an interrupted download leaves: the first half of the zip and its record (total, ETag)
        String dir = FileHandleUtils.getDownloadDiskCacheDirPath(app) + "/conf_de";
        byte[] zip;
        String etag;
        // The whole zip is fetched once, directly, to learn its bytes and its ETag, so that a
        // genuine partial file can be built.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(url("conf_de")).openConnection();
        try (InputStream in = c.getInputStream()) {
            zip = in.readAllBytes();
            etag = c.getHeaderField("ETag");
        }
        new File(dir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "conf_de.zip"))) {
            out.write(Arrays.copyOf(zip, zip.length / 2));
        }
        // The DownloadInfo holds the full length as the total and half of it as the bytes already
        // held; for a 1000-byte zip these are 1000 and 500.
        DownloadUtils.deleteDownload(app, new DownloadInfo(null, zip.length, zip.length / 2, etag, null, "conf_de.zip"));

        LanguageDownLoadInstallActivity page = openLanguages();
        touchState(page, 122);
        // The install only verifies if the resumed bytes line up with the half already on disk.
        ImeHost.waitFor(() -> installed("conf_de") && check(page, 122).isChecked());

        // a part of a package the server no longer has (another ETag) is dropped and fetched anew
        String zhDir = FileHandleUtils.getDownloadDiskCacheDirPath(app) + "/zh-cn";
        new File(zhDir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(zhDir, "zh-cn.zip"))) {
            out.write(Arrays.copyOf(zip, zip.length / 2));
        }
        // The zh-cn part holds conf_de's bytes and carries the ETag "\"old\"", unlike the
        // server's; the install can succeed only if that part is discarded and the package fetched
        // from the start.
        DownloadUtils.deleteDownload(app, new DownloadInfo(null, zip.length, zip.length / 2, "\"old\"", null, "zh-cn.zip"));
        touchState(page, 200);
        ImeHost.waitFor(() -> installed("zh-cn") && check(page, 200).isChecked());
    }

    @Test
    public void inputStartUpdatesOlderPackageAndOffersAppUpdate() {
        // Waiting for the bundled 1.0 first means the later 2.0 can only come from the update that
        // starts with input.
        ImeHost.waitFor(() -> "1.0".equals(LocalCore.getInstance(app).getDictVersion("en-ww")));
        new ImeHost();
        // the config says en-ww 2: the bundled 1 is replaced
        ImeHost.waitFor(() -> "2.0".equals(LocalCore.getInstance(app).getDictVersion("en-ww")));
        // the weekly app check from the keyboard asks through its own activity
        ImeHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateApkDialogActivity.class.getName(), ask.getComponent().getClassName());
        assertTrue(ask.getStringExtra("download_apk_url").endsWith(".apk"));
        assertTrue(ask.getBooleanExtra("need_downloaded", false));
    }

    @Test
    public void dailyCheckUpdatesPackagesBesidesTheKeyboardsLanguage() {
        LanguageDownLoadInstallActivity page = openLanguages();
        touchState(page, 122);
        ImeHost.waitFor(() -> installed("conf_de") && check(page, 122).isChecked());
        // the keyboard was left on German; English (1.0) is installed beside it
        SharedPrefsManager.getInstance(app).putData("key.select.language.type", 122);
        ImeHost.waitFor(() -> "1.0".equals(LocalCore.getInstance(app).getDictVersion("en-ww")));
        new ImeHost();
        ImeHost.waitFor(() -> "2.0".equals(LocalCore.getInstance(app).getDictVersion("en-ww")));
    }

    @Test
    public void settingsCheckDownloadsAndInstallsNewerApp() {
        clickSetting(R.id.check_update_button);
        ImeHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The positive button of the update dialog starts the APK download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // downloaded with a progress notification, then the install prompt opens
        ImeHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateApkDialogActivity.class.getName(), prompt.getComponent().getClassName());
        // The download has created its notification channel under this id.
        assertNotNull(app.getSystemService(android.app.NotificationManager.class)
                .getNotificationChannel("ander_dorwloadapk_notification"));

        // The prompt activity is built from the intent the download started, so it gets the same
        // extras.
        UpdateApkDialogActivity ask = Robolectric.buildActivity(UpdateApkDialogActivity.class, prompt).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ImeHost.idle();
        // first the permission to install unknown apps, then the installer
        Intent permission = shadowOf(ask).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, permission.getAction());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(ask).receiveResult(permission, android.app.Activity.RESULT_OK, null);
        Intent install = shadowOf(ask).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed to the installer through the FileProvider content URI, not a file
        // path.
        assertEquals("content://com.cydelor.ime.fileprovider/download/petalkeyboard.apk", install.getData().toString());
        assertTrue(ask.isFinishing());
    }

    @Test
    public void settingsCheckWithoutNewerVersionSaysSo() throws Exception {
        // With the installed versionCode raised to 1000, the test expects the check to find no
        // newer version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1000;
        clickSetting(R.id.check_update_button);
        String none = app.getString(R.string.update_no_newVersion);
        ImeHost.waitFor(() -> {
            Toast t = ShadowToast.getLatestToast();
            return t != null && none.contentEquals(((TextView) t.getView().findViewById(R.id.message)).getText());
        });
        // No update dialog may open when there is no newer version; the toast is the only
        // response.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
    }
}
