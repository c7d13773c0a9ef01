/*
 * Drives the keyboard through ImeHost to check the voice features. A long press on space opens the
 * voice panel. Without the microphone permission it starts ImePermissionActivity, and when offline
 * it shows a toast instead. It records 16 kHz mono audio from a scripted microphone and keeps the
 * chosen voice language. PlatformAudioManager is installed for the whole class so the keyboard's
 * audio parameter strings pass Robolectric's shadow. The recording test feeds ShadowAudioRecord
 * through its static source provider with PCM made by command-line tools, and clears it
 * afterwards. The last two tests build ImePermissionActivity directly and answer its permission
 * request by hand.
 */
package com.cydelor.ime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cydelor.ime.activity.ImePermissionActivity;
import com.cydelor.ime.bean.LanguageTypeItem;
import com.cydelor.ime.util.DisplayUtils;
import com.cydelor.ime.util.SharedPrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** Voice input from a long press on space, and the microphone permission activity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VoiceJobsTest.PlatformAudioManager.class)
public class VoiceJobsTest {
    /**
     * The two permissions ImePermissionActivity is expected to request, in this order.
     * assertArrayEquals compares order too, and the grant-result arrays passed below line up with
     * these positions.
     */
    private static final String[] MIC = {Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS};

    /** Robolectric's AudioManager wants a trailing ';' that the platform does not ask for. */
    @Implements(AudioManager.class)
    public static class PlatformAudioManager extends ShadowAudioManager {
        @Implementation
        @Override
        protected void setParameters(String keyValuePairs) {
            // Appends ';' only when it is missing, so a string that already ends in one passes
            // through unchanged; e.g. "a=1" becomes "a=1;" while "a=1;" stays as is.
            super.setParameters(keyValuePairs.endsWith(";") ? keyValuePairs : keyValuePairs + ";");
        }
    }

    /**
     * Robolectric's application for the current test; its shadow is where started activities,
     * toasts, popups and granted permissions are read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void longPressOnSpaceOpensVoicePanelAndAsksForTheMicrophone() {
        ImeHost host = new ImeHost();
        // With RECORD_AUDIO not granted, this one press both shows the voice panel and starts the
        // permission activity.
        host.longPress(' ');
        assertEquals(View.VISIBLE, host.inputView.findViewById(R.id.keyboard_voice_recognition).getVisibility());
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(ImePermissionActivity.class.getName(), asked.getComponent().getClassName());
        // Starting an activity from a non-activity context such as an input method service needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((asked.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // the X closes the panel back to the keys
        host.inputView.findViewById(R.id.close_button).performClick();
        // Runs pending main-looper work so the close has taken effect before visibility is read.
        ImeHost.idle();
        assertEquals(View.GONE, host.inputView.findViewById(R.id.keyboard_voice_recognition).getVisibility());
        assertTrue(host.keyboardView().isShown());
    }

    @Test
    public void offlineLongPressOnSpaceToastsOnceInFiveSeconds() {
        ImeHost host = new ImeHost();
        // A null active network makes the device look offline to the keyboard.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        host.longPress(' ');
        // The second press falls inside the five-second window, so it must not add a toast; the
        // count stays at one.
        host.longPress(' ');
        List<Toast> toasts = shadowOf(app).getShownToasts();
        assertEquals(1, toasts.size());
        assertEquals(app.getString(R.string.network_unavailable),
                ((TextView) toasts.get(0).getView().findViewById(R.id.message)).getText().toString());
        // Offline, the panel never opens.
        assertEquals(View.GONE, host.inputView.findViewById(R.id.keyboard_voice_recognition).getVisibility());
    }

    @Test
    public void voiceRecordsSpeechFromTheMicrophoneAt16kHz() throws Exception {
        // Runs espeak-ng and ffmpeg on the host machine; speak fails the test if the pipeline
        // exits non-zero.
        byte[] speech = speak("hello world");
        // With both permissions already granted, no permission activity starts (checked below) and
        // recording begins at once.
        shadowOf(app).grantPermissions(MIC);
        // A thread-safe list, because the provider may be called from a thread other than the one
        // that reads mics.get(0).
        List<AudioRecord> mics = new CopyOnWriteArrayList<>();
        // Byte position in the speech shared by all reads, so each read continues where the
        // previous one stopped.
        AtomicInteger played = new AtomicInteger();
        ShadowAudioRecord.setSourceProvider(record -> {
            mics.add(record);
            return new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                    // Claims the next size bytes; e.g. two reads of 640 bytes take speech[0..639]
                    // and then speech[640..1279].
                    int from = played.getAndAdd(size);
                    for (int i = 0; i < size; i++) {
                        // Past the end of the speech the buffer is filled with zeros, so the
                        // microphone keeps delivering silence instead of running out.
                        data[offset + i] = from + i < speech.length ? speech[from + i] : 0;
                    }
                    // Always reports a full read, whether blocking or not.
                    return size;
                }
            };
        });
        try {
            ImeHost host = new ImeHost();
            host.longPress(' ');
            // Null confirms that no permission activity was requested, since the microphone is
            // already granted.
            assertNull(shadowOf(app).getNextStartedActivity());
            View waves = host.inputView.findViewById(R.id.keyboard_panel);
            // The wave under the mic follows the voice: silence keeps it at 16 dp, speech raises it.
            ImeHost.waitFor(() -> waves.getLayoutParams().height > DisplayUtils.dpToPx(16));
            // The first AudioRecord the keyboard built; the provider above was called for it when
            // recording began.
            AudioRecord mic = mics.get(0);
            assertEquals(16000, mic.getSampleRate());
            assertEquals(1, mic.getChannelCount());
            assertEquals(AudioRecord.RECORDSTATE_RECORDING, mic.getRecordingState());
            assertEquals(MediaRecorder.AudioSource.MIC, mic.getAudioSource());
            // The speech never reaches the recogniser: AsrService.connect needs the hidden sparkle_* keys.
            // A tap on the mic stops the recording.
            View stateView = host.inputView.findViewById(R.id.stateView);
            // Both events share one down time so they form a single gesture, and the up comes 50
            // ms later: a tap, well under the long-press timeout.
            long t = SystemClock.uptimeMillis();
            stateView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
            stateView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
            ImeHost.idle();
            assertEquals(AudioRecord.RECORDSTATE_STOPPED, mic.getRecordingState());
        } finally {
            // Restores the default source even when an assertion fails, so later tests do not read
            // the scripted speech.
            ShadowAudioRecord.clearSource();
        }
    }

    @Test
    public void voiceLanguageChoiceIsKeptAndChangesPromptAndLocale() {
        ImeHost host = new ImeHost();
        host.longPress(' ');
        // The footer opens the language chooser as a popup.
        host.inputView.findViewById(R.id.footer_panel).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.language_list);
        // Stays -1 if no item has language type 114; if several match, the last one wins.
        int french = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((LanguageTypeItem) list.getAdapter().getItem(i)).getLanguageType() == 114) french = i;
        }
        shadowOf(list).performItemClick(french);
        ImeHost.idle();
        assertFalse(popup.isShowing());
        // The choice is persisted under default_voice_language_type; -1 is only the default
        // returned when the key is missing.
        assertEquals(114, SharedPrefsManager.getInstance(app).getData("default_voice_language_type", -1));
        assertEquals(app.getString(R.string.please_speak_french),
                ((TextView) host.inputView.findViewById(R.id.prompt_text)).getText().toString());
        // the locale the recogniser is asked for (voicesearch/<locale>)
        assertEquals("fr", host.ime.getKeyboardController().getInputLanguageParam());
    }

    @Test
    public void permissionDeniedForGoodOffersTheAppSettingsPage() {
        // Registers a handler for the app-details intent, so resolving it in the test's package
        // manager succeeds.
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", app.getPackageName(), null));
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "InstalledAppDetails";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(details, settingsApp);

        ActivityController<ImePermissionActivity> controller =
                Robolectric.buildActivity(ImePermissionActivity.class, new Intent(app, ImePermissionActivity.class)).setup();
        ImePermissionActivity activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(MIC, request.requestedPermissions);
        // Both are denied while shouldShowRequestPermissionRationale is left false, the case that
        // makes the activity show its rationale dialog.
        activity.onRequestPermissionsResult(request.requestCode, MIC,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(app.getString(R.string.permission_rationale_description), shadowOf(dialog).getMessage().toString());
        // The positive button sends the user to the settings intent and finishes the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ImeHost.idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        // Uri.fromParts with a null fragment yields package:<packageName>.
        assertEquals("package:com.cydelor.ime", opened.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionGrantedOrStillAskableFinishesWithoutDialog() {
        ImePermissionActivity granted = Robolectric.buildActivity(ImePermissionActivity.class).setup().get();
        // All granted: the activity finishes with no dialog.
        granted.onRequestPermissionsResult(100, MIC, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(granted.isFinishing());

        ImePermissionActivity askable = Robolectric.buildActivity(ImePermissionActivity.class).setup().get();
        // A rationale that can still be shown means the user can be asked again, so a denial just
        // finishes.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        askable.onRequestPermissionsResult(100, MIC, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertTrue(askable.isFinishing());
        // Null, because neither activity in this test showed an alert dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // both already granted: there is nothing to ask, so the activity closes at once
        shadowOf(app).grantPermissions(MIC);
        // With both already granted, the activity finishes during setup.
        assertTrue(Robolectric.buildActivity(ImePermissionActivity.class).setup().get().isFinishing());
    }

    /** 16 kHz mono 16-bit little-endian PCM of the sentence, spoken by espeak-ng and resampled by ffmpeg. */
    private static byte[] speak(String sentence) throws IOException, InterruptedException {
        // The sentence is passed as $0 of the shell script rather than spliced into the command
        // text, so its spaces and quotes cannot change the pipeline; -ar 16000 -ac 1 -f s16le
        // writes raw 16 kHz mono 16-bit little-endian samples to stdout.
        Process p = new ProcessBuilder("sh", "-c", "espeak-ng -v en-us+m3 -s 140 --stdout \"$0\""
                + " | ffmpeg -loglevel error -i - -ar 16000 -ac 1 -f s16le -", sentence).start();
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            // Reads all output before waitFor, since waiting first could block forever once the
            // pipe buffer fills.
            in.transferTo(pcm);
        }
        assertEquals(0, p.waitFor());
        // More than 16000 bytes means more than half a second of audio, at 16000 samples × 2 bytes
        // = 32000 bytes per second.
        assertTrue(pcm.size() > 16000);
        return pcm.toByteArray();
    }
}
