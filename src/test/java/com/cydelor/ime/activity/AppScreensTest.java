/*
 * Runs the app's activities under Robolectric and checks each one through its views, started
 * intents, dialogs, popups and saved preferences. The screens covered are the launcher's setup
 * guide and settings menu, the input, theme, layout-and-keys and safety-tips screens, and the
 * group and phrase managers. Several tests then build an ImeHost keyboard to confirm that what a
 * screen saved is what the keyboard uses. Taps go through click, which resets ImeHost's click
 * throttle and idles the main looper, so consecutive taps are not dropped. recordImmCalls swaps a
 * hidden static service cache for a recording proxy, and the @After method puts the real one back.
 */
package com.cydelor.ime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.ImeHost;
import com.cydelor.ime.KeyboardSettingActivity;
import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.candidate.KeyboardStateManager;
import com.cydelor.ime.database.GroupPhraseQuery;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.LanguageTypeManager;
import com.cydelor.ime.util.SharedPrefsManager;
import com.cydelor.ime.util.TextInputHelper;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowVibrator;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The launcher, its settings screens and the phrase and group managers. */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The static field that recordImmCalls replaces; it stays null unless a test calls
     * recordImmCalls, and restoreImm then skips the restore.
     */
    private Field immService;
    /**
     * The service object that field held before the proxy went in.
     */
    private Object realImmService;

    @After
    public void restoreImm() throws Exception {
        // Puts the cached service back so the proxy does not leak into later tests run in the same
        // process.
        if (immService != null) immService.set(null, realImmService);
    }

    /** A tap, as long after the last one as the app's 400 ms click throttle asks (it reads the wall clock). */
    private static void click(View v) {
        // Without the reset, a second tap within 400 ms of wall-clock time would be ignored.
        ImeHost.resetClickThrottle();
        v.performClick();
        // Runs pending main-looper work so the click's effects are visible to the next assertion.
        ImeHost.idle();
    }

    private void setDefaultIme(String pkg) {
        // The secure setting holds the default input method as package/class; naming another
        // package makes this app not the default.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                pkg + "/" + LatinIME.class.getName());
    }

    private static Class<?> started(Activity a) {
        // Removes and returns the most recently started intent, so a second call gets the one
        // started before it; the setup-guide test relies on this order.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("an activity was started", i);
        return classOf(i);
    }

    private static Class<?> classOf(Intent i) {
        try {
            // Loads the component's class so tests can compare Class objects; a missing class
            // becomes an assertion failure instead of a checked exception.
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Records the calls that reach the system's input method service. */
    private List<String> recordImmCalls() throws Exception {
        // Looked up by name because the class is hidden from the SDK; reflection throws if the
        // runtime under Robolectric lacks it.
        Class<?> invoker = Class.forName("android.view.inputmethod.IInputMethodManagerGlobalInvoker");
        immService = invoker.getDeclaredField("sServiceCache");
        immService.setAccessible(true);
        // Kept so restoreImm can put it back.
        realImmService = immService.get(null);
        Class<?> service = Class.forName("com.android.internal.view.IInputMethodManager");
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        // Every interface call on the proxy records the method name and returns a default value
        // instead of reaching the real service.
        immService.set(null, Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service}, (p, m, args) -> {
            calls.add(m.getName());
            Class<?> r = m.getReturnType();
            // A primitive return needs a non-null value, so a one-element array of that type
            // yields its zero value (false, 0); void and object returns get null.
            return r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
        }));
        return calls;
    }

    @Test
    public void launcherGuidesSetupUntilDefaultThenShowsSettings() throws Exception {
        // Another package is the default, so the launcher shows the two-step setup guide.
        setDefaultIme("com.other.keyboard");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent resolves to the settings activity.
        assertEquals(KeyboardSettingActivity.class, classOf(launch));
        ActivityController<KeyboardSettingActivity> c = Robolectric.buildActivity(KeyboardSettingActivity.class, launch).setup();
        KeyboardSettingActivity a = c.get();
        ImeHost.idle();
        View enable = a.findViewById(R.id.ime_setup_enable);
        View pick = a.findViewById(R.id.ime_setup_switch);
        assertTrue(enable.isEnabled());
        // Step 2 stays disabled until step 1 is done.
        assertFalse(pick.isEnabled());
        // Each status text formats its step number into the string.
        assertEquals(a.getString(R.string.ime_setup_step_1, 1), text(a, R.id.ime_setup_enable_status));
        assertEquals(a.getString(R.string.ime_setup_step_2, 2), text(a, R.id.ime_setup_switch_status));
        // The guide hides the action bar and leaves out the version line, which only the settings
        // menu has.
        assertFalse(a.getSupportActionBar().isShowing());
        assertNull(a.findViewById(R.id.version_text));

        click(enable);
        // the system input method settings, with the safety tips over them (latest first)
        assertEquals(SafetyTipsActivity.class, started(a));
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.getAction());

        // the user enabled the keyboard in the system settings and comes back
        InputMethodInfo ours = new InputMethodInfo(app.getPackageName(), LatinIME.class.getName(), "ime", null);
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(Collections.singletonList(ours));
        // Pausing and resuming makes the activity re-read the enabled list; the views are looked
        // up again afterwards.
        c.pause().resume();
        ImeHost.idle();
        enable = a.findViewById(R.id.ime_setup_enable);
        pick = a.findViewById(R.id.ime_setup_switch);
        assertFalse(enable.isEnabled());
        assertTrue(pick.isEnabled());
        // Installed before the tap so the picker request reaches the proxy instead of the system
        // service.
        List<String> imm = recordImmCalls();
        click(pick);
        // The recorded list is the failure message, showing which calls did arrive.
        assertTrue(imm.toString(), imm.contains("showInputMethodPickerFromClient"));

        // picked as the default in the picker over this screen: the settings menu replaces the guide
        setDefaultIme(app.getPackageName());
        // This broadcast is what makes the open guide switch to the settings menu.
        app.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        ImeHost.idle();
        assertNotNull(a.findViewById(R.id.version_text));
        assertNull(a.findViewById(R.id.ime_setup_enable));
        assertTrue(a.getSupportActionBar().isShowing());
    }

    @Test
    public void keyboardOpensSettingsMenuEvenWhenNotDefault() throws Exception {
        setDefaultIme("com.other.keyboard");
        // isFromBubble marks a launch from the keyboard, which shows the menu even while another
        // keyboard is the default.
        Intent fromKeyboard = new Intent(app, KeyboardSettingActivity.class).putExtra("isFromBubble", true);
        KeyboardSettingActivity a = Robolectric.buildActivity(KeyboardSettingActivity.class, fromKeyboard).setup().get();
        ImeHost.idle();
        TextView version = a.findViewById(R.id.version_text);
        // The version line formats the installed package's versionName.
        String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals(a.getString(R.string.settings_version_format, name), version.getText().toString());
    }

    @Test
    public void settingsMenuOpensEachScreen() {
        setDefaultIme(app.getPackageName());
        KeyboardSettingActivity a = Robolectric.buildActivity(KeyboardSettingActivity.class).setup().get();
        ImeHost.idle();
        // Each row pairs a menu button with the activity class it must start.
        Object[][] buttons = {
            {R.id.appearance_button, ThemeBackgroundSettingActivity.class},
            {R.id.languages_button, LanguageDownLoadInstallActivity.class},
            {R.id.input_settings_button, InputSettingActivity.class},
            {R.id.layout_button, LayoutAndKeysActivity.class},
            {R.id.feedback_button, FeedBackActivity.class},
        };
        for (Object[] b : buttons) {
            // click resets the throttle, so the buttons can be tapped in quick succession.
            click(a.findViewById((Integer) b[0]));
            assertEquals(b[1], started(a));
        }

        // check update without a network shows the tip and checks nothing
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Clearing the recorded analytics events lets hasEvent see only what this tap reports.
        MobclickAgent.EVENTS.clear();
        click(a.findViewById(R.id.check_update_button));
        PopupWindow tip = shadowOf(app).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertEquals(app.getString(R.string.net_work_tips),
                ((TextView) tip.getContentView().findViewById(R.id.message)).getText().toString());
        // No apk_update event means no update check began.
        assertFalse(hasEvent("apk_update"));
    }

    @Test
    public void settingsMenuChecksForUpdateWhenOnline() {
        // isFromBubble opens the menu directly, whatever the default input method is.
        KeyboardSettingActivity a = Robolectric.buildActivity(KeyboardSettingActivity.class,
                new Intent().putExtra("isFromBubble", true)).setup().get();
        ImeHost.idle();
        MobclickAgent.EVENTS.clear();
        click(a.findViewById(R.id.check_update_button));
        assertTrue(hasEvent("apk_update"));
        // Online, no tip popup appears.
        assertNull(shadowOf(app).getLatestPopupWindow());
        // the version config fetch ends (no server here: it fails) and reports
        ImeHost.waitFor(() -> hasEvent("apk_config_update"));
    }

    private static boolean hasEvent(String name) {
        // Holds the list's lock for the whole stream, so an event added from another thread cannot
        // interleave with the iteration.
        synchronized (MobclickAgent.EVENTS) {
            return MobclickAgent.EVENTS.stream().anyMatch(e -> e.getKey().equals(name));
        }
    }

    @Test
    public void inputSettingsKeepAutoCapsAndCloudPrediction() {
        InputSettingActivity a = Robolectric.buildActivity(InputSettingActivity.class).setup().get();
        Switch caps = a.findViewById(R.id.switch_auto_caps);
        // Auto caps starts on.
        assertTrue(caps.isChecked());
        click(caps);
        // Saved under first_letter_capitalize; because the default passed here is true, reading
        // false proves the write happened.
        assertEquals(false, prefs().getData("first_letter_capitalize", true));
        // TextInputHelper reads the same preference for the language item of type 111.
        assertFalse(TextInputHelper.isCapitalizeFirst(LanguageTypeManager.getItemByType(111)));
        click(caps);
        assertTrue(TextInputHelper.isCapitalizeFirst(LanguageTypeManager.getItemByType(111)));

        TextView status = a.findViewById(R.id.tv_cloud_prediction_status);
        // The container row, not the status text, opens the single-choice dialog.
        click(a.findViewById(R.id.ll_cloud_prediction_container));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.choice_rv);
        // Three modes to choose from.
        assertEquals(3, rows.getAdapter().getItemCount());
        // Position 1 is saved as mode 1, which the status then shows as Wi-Fi only.
        click(rows.findViewHolderForAdapterPosition(1).itemView);
        click(dialog.findViewById(R.id.dialog_submit));
        // Submit saves the choice and closes the dialog.
        assertFalse(dialog.isShowing());
        // the keyboard (SuggestionController) asks the cloud only on Wi-Fi for 1
        assertEquals(1, prefs().getData("cloud_prediction_mode", 0));
        assertEquals("Wi-Fi only", status.getText().toString());
    }

    @Test
    public void themeChoiceIsWhatKeyboardDrawsWith() {
        ImeHost host = new ImeHost();
        // The keyboard body's background starts as the day shape's colour.
        View keyboard = host.inputView.findViewById(R.id.ll_keyboard_body);
        assertEquals(color(R.drawable.keyboard_container_day), background(keyboard));
        // as the keyboard's settings panel opens it
        Intent fromKeyboard = new Intent(app, ThemeBackgroundSettingActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ThemeBackgroundSettingActivity a = Robolectric.buildActivity(ThemeBackgroundSettingActivity.class, fromKeyboard).setup().get();
        RadioButton light = a.findViewById(R.id.rb_bg_light);
        assertTrue(light.isChecked());
        click(a.findViewById(R.id.rb_bg_dark));
        // The dark choice is saved as theme.dark, and the theme manager's key style switches to
        // dark text at once.
        assertEquals("theme.dark", prefs().getData("select.theme.background", ""));
        assertTrue(ThemeUtils.isDarkTheme(app));
        assertEquals(app.getColor(R.color.color_key_text_dark),
                BaseApplication.getInstance().getThemeManager().getKeyStyle().getFunctionTextColor());
        // A new input session redraws the keyboard with the night container.
        host.startInput(false);
        assertEquals(color(R.drawable.keyboard_container_night), background(keyboard));

        // Adaptive follows the system night mode, which is off at this point.
        click(a.findViewById(R.id.rb_bg_adaptive));
        assertEquals("theme.adaptive", prefs().getData("select.theme.background", ""));
        assertFalse(ThemeUtils.isDarkTheme(app));
        // the system turns night mode on
        RuntimeEnvironment.setQualifiers("+night");
        // Forwards the new configuration to the application, so its theme manager sees night mode.
        app.onConfigurationChanged(app.getResources().getConfiguration());
        assertTrue(ThemeUtils.isDarkTheme(app));
        assertEquals(app.getColor(R.color.color_key_text_dark),
                BaseApplication.getInstance().getThemeManager().getKeyStyle().getFunctionTextColor());
        // Light overrides the system night mode.
        click(light);
        assertEquals("theme.light", prefs().getData("select.theme.background", ""));
        assertEquals(app.getColor(R.color.color_key_text_light),
                BaseApplication.getInstance().getThemeManager().getKeyStyle().getFunctionTextColor());
    }

    private int color(int shape) {
        // Reads the solid colour the shape resource declares; the cast throws if the drawable is
        // not a GradientDrawable.
        return ((GradientDrawable) app.getDrawable(shape)).getColor().getDefaultColor();
    }

    private static int background(View v) {
        // The same read on the view's current background, so the two results compare as ints.
        return ((GradientDrawable) v.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void layoutAndKeysSetSoundVibrationAndNumberRowTheKeyboardUses() {
        LayoutAndKeysActivity a = Robolectric.buildActivity(LayoutAndKeysActivity.class).setup().get();
        // Sound starts off, so one tap saves sound_on as true.
        click(a.findViewById(R.id.sound_switch));
        assertEquals(true, prefs().getData("sound_on", false));
        SeekBar vibration = a.findViewById(R.id.seekbar);
        // Lifting 5 px past the right end of the track drives the bar to its maximum, which saves
        // a timing of 100 ms and an amplitude of 250.
        drag(vibration, vibration.getWidth() - vibration.getPaddingRight() + 5);
        assertEquals(100, prefs().getData("vibrator_effect_timing", 0));
        // The default of 100 differs from the expected 250, so this assertion proves the amplitude
        // was written.
        assertEquals(250, prefs().getData("vibrator_effect_amplitude", 100));
        click(a.findViewById(R.id.layout_and_keys_setting_switch));
        assertEquals(true, prefs().getData("number_key", false));

        // A new keyboard reads the settings saved above.
        ImeHost host = new ImeHost();
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        ShadowSoundPool sounds = shadowOf(BaseApplication.getInstance().getSoundPool());
        // Advances the main looper by one second, so delayed work from the keyboard's start runs
        // before the not-vibrating baseline is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(vibrator.isVibrating());
        host.tap('a');
        assertTrue(vibrator.isVibrating());
        // The vibration lasts the saved timing of 100 ms.
        assertEquals(100, vibrator.getMilliseconds());
        assertTrue(sounds.wasResourcePlayed(R.raw.keyboard_click));
        assertTrue(KeyboardStateManager.getInstance().shouldUseNumberKey());
    }

    /** A finger pressing the bar and lifting at x. */
    private static void drag(View v, float x) {
        long t = SystemClock.uptimeMillis();
        // Mid-height, so both events land on the bar vertically.
        float y = v.getHeight() / 2f;
        // Both events sit at x, so press and lift put the thumb at the same spot.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ImeHost.idle();
    }

    @Test
    public void safetyTipsShowsTipAndCloses() {
        SafetyTipsActivity a = Robolectric.buildActivity(SafetyTipsActivity.class,
                new Intent(app, SafetyTipsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        TextView tip = a.findViewById(R.id.tv_sign);
        assertEquals(a.getString(R.string.safety_tips_message), tip.getText().toString());
        click(a.findViewById(R.id.confirm_button));
        assertTrue(a.isFinishing());
    }

    @Test
    public void groupManagerAddsRenamesAndDeletesGroups() {
        // The activity reads the language type whose groups it manages from this extra.
        Intent fromPanel = new Intent(app, GroupManagerActivity.class).putExtra("quick_input_langugeType", 111);
        ActivityController<GroupManagerActivity> c = Robolectric.buildActivity(GroupManagerActivity.class, fromPanel).setup();
        GroupManagerActivity a = c.get();
        RecyclerView list = a.findViewById(R.id.recyle_group_manager);
        // Passing null uses the add button; new groups are appended in order.
        groupDialog(a, null, "Work");
        groupDialog(a, null, "Home");
        assertEquals(Arrays.asList("Work", "Home"), texts(list, R.id.group_name_text));

        // The first row's edit action opens the rename dialog.
        groupDialog(a, row(list, 0).findViewById(R.id.extra_container), "Office");
        assertEquals(Arrays.asList("Office", "Home"), texts(list, R.id.group_name_text));
        // The rename reached the stored groups, not only the list on screen.
        assertEquals("Office", GroupPhraseQuery.getGroups().get(0).getGroupName());

        // The second row's delete action asks for confirmation first.
        click(row(list, 1).findViewById(R.id.action_container));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.tv_ok));
        assertEquals(Arrays.asList("Office"), texts(list, R.id.group_name_text));
        assertEquals(1, GroupPhraseQuery.getGroups().size());
        // the last group stays
        assertFalse(row(list, 0).findViewById(R.id.action_container).isEnabled());

        // Tapping a group's name opens its phrases, passing the group id that is stored for it.
        click(row(list, 0).findViewById(R.id.group_name_text));
        Intent phrases = shadowOf(a).getNextStartedActivity();
        assertEquals(PhraseManagerActivity.class, classOf(phrases));
        assertEquals(GroupPhraseQuery.getGroups().get(0).getGroupId(), phrases.getIntExtra("quick_input_group", -1));
    }

    /** Opens the add dialog (from null) or the rename dialog (from a row's edit action), types the name, OK. */
    private void groupDialog(Activity a, View from, String name) {
        // Null selects the screen's add button.
        click(from != null ? from : a.findViewById(R.id.btn_add));
        Dialog d = ShadowDialog.getLatestDialog();
        EditText edit = d.findViewById(R.id.edit_fill_group);
        edit.setText(name);
        click(d.findViewById(R.id.tv_ok));
        // OK with a valid name closes the dialog.
        assertFalse(d.isShowing());
    }

    @Test
    public void phraseManagerEditsGroupPhrasesAndKeyboardPanelShowsThem() {
        ImeHost host = new ImeHost();
        // Opens the phrase panel for the keyboard's current language.
        host.ime.getKeyboardController().showQuickInputPanel();
        RecyclerView panelList = host.inputView.findViewById(R.id.group_list);
        // Polled, because the list fills after the call returns; four is the starting number of
        // phrases.
        ImeHost.waitFor(() -> panelList.getAdapter().getItemCount() == 4);

        // the intent the panel's "manage phrases" option sends
        Intent manage = new Intent(app, PhraseManagerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("quick_input_langugeType", 111).putExtra("quick_input_group", 0);
        ActivityController<PhraseManagerActivity> c = Robolectric.buildActivity(PhraseManagerActivity.class, manage).setup();
        PhraseManagerActivity a = c.get();
        RecyclerView list = a.findViewById(R.id.recyle_phrase_manager);
        // The manager lists the same four phrases for group 0.
        assertEquals(4, list.getAdapter().getItemCount());

        click(a.findViewById(R.id.btn_add));
        // The added phrase makes five.
        editPhrase(a, "See you soon");
        // blank text and a text the group already has are refused with a tip, the editor stays
        for (String refused : new String[] {" ", "See you soon"}) {
            click(a.findViewById(R.id.btn_add));
            // edit starts the editor, types the refused text and taps OK; the editor must stay
            // open.
            EditPhraseActivity e = edit(a, refused);
            assertFalse(e.isFinishing());
            assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
            // Dismissed so the next pass cannot succeed on the previous tip.
            shadowOf(app).getLatestPopupWindow().dismiss();
        }
        // Tapping a row's content opens that phrase in the editor.
        click(row(list, 0).findViewById(R.id.content_panel));
        editPhrase(a, "See you later");
        // The list is refreshed on resume, after the editor closes.
        c.pause().resume();
        ImeHost.idle();
        List<String> shown = texts(list, R.id.phrase_text);
        assertEquals(5, shown.size());
        // The edited phrase keeps its first position.
        assertEquals("See you later", shown.get(0));

        // Edit mode shows the selection check boxes.
        click(a.findViewById(R.id.edit));
        click(row(list, 1).findViewById(R.id.select_check_box));
        click(row(list, 2).findViewById(R.id.select_check_box));
        click(a.findViewById(R.id.tv_delete_selected));
        List<String> left = texts(list, R.id.phrase_text);
        // Rows 1 and 2 are gone, and the rest keep their order.
        assertEquals(Arrays.asList(shown.get(0), shown.get(3), shown.get(4)), left);

        // Reopening the panel loads the phrases again.
        host.ime.getKeyboardController().showQuickInputPanel();
        ImeHost.waitFor(() -> panelList.getAdapter().getItemCount() == 3);
        // The keyboard shows exactly what the manager left, in the same order.
        assertEquals(left, texts(panelList, R.id.text_phrase));
    }

    /** Starts the editor the phrase manager asked for, types the text and saves. */
    private void editPhrase(Activity manager, String text) {
        // Saving a valid text finishes the editor.
        assertTrue(edit(manager, text).isFinishing());
    }

    private EditPhraseActivity edit(Activity manager, String text) {
        // The intent the manager started says which phrase and group to edit, and building the
        // editor from it reproduces that launch.
        Intent i = shadowOf(manager).getNextStartedActivity();
        assertEquals(EditPhraseActivity.class, classOf(i));
        EditPhraseActivity e = Robolectric.buildActivity(EditPhraseActivity.class, i).setup().get();
        ((EditText) e.findViewById(R.id.edit_fill_phrase)).setText(text);
        click(e.findViewById(R.id.tv_add_phrase_ok));
        return e;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // The row must be laid out: findViewHolderForAdapterPosition returns null for an
        // off-screen row, and reading itemView then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text each row of the list binds, laid out or not. */
    @SuppressWarnings("unchecked")
    private static List<String> texts(RecyclerView list, int textId) {
        // Runs pending work first, so the adapter reflects the latest change.
        ImeHost.idle();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binding a fresh holder for each position also reads rows that are not on screen,
            // which the laid-out children would miss.
            RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(h, i);
            texts.add(((TextView) h.itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private SharedPrefsManager prefs() {
        return SharedPrefsManager.getInstance(app);
    }
}
