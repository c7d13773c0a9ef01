package com.cydelor.ime;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.SoundPool;
import android.os.Vibrator;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cydelor.ime.activity.LanguageDownLoadInstallActivity;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.bean.LanguageTypeItem;
import com.cydelor.ime.util.KeyLayoutStore;
import com.cydelor.ime.util.KeyboardHeightUtil;
import com.cydelor.ime.util.SharedPrefsManager;
import com.cydelor.ime.widget.BaseKeyboard;
import com.cydelor.ime.widget.LatinKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keyboard jobs: typing, languages, symbols, popups, resize, style, feedback, themes. */
@RunWith(RobolectricTestRunner.class)
public class TypingJobsTest {
    /** Letters, space, shift, caps lock, auto-capitals at the start and after ". ", delete, enter. */
    @Test
    public void latinTyping() {
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        host.type("hi there. ok");
        assertEquals("Hi there. Ok", host.text());
        host.frame();
        host.tap(-5);
        host.tap(-4);
        host.type("ab");
        host.tap(-1);
        host.type("cd");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        host.tap(-1);
        host.tap(-1);
        host.type("ef");
        assertEquals("Hi there. O\nAbCdEF", host.text());

        // a single-line editor with an action gets the action from the enter key
        int[] action = {0};
        host.editor.setOnEditorActionListener((v, id, event) -> (action[0] = id) > 0);
        host.editor.setInputType(InputType.TYPE_CLASS_TEXT);
        host.editor.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        host.startInput(false);
        host.tap(-4);
        assertEquals(EditorInfo.IME_ACTION_SEARCH, action[0]);
    }

    /** -105 cycles the selected languages; its long press opens the language popup. */
    @Test
    public void switchLanguage() {
        Map<String, String> selected = new HashMap<>();
        selected.put("eng", "111");
        selected.put("fre", "114");
        SharedPrefsManager.getInstance(app()).putStringMap(app(), "key.language.have.download.select", selected);
        ImeHost host = new ImeHost();
        host.tap(-105);
        assertEquals(114, host.ime.getCurrentLanguage().getLanguageType());
        host.tap(-105);
        assertEquals(111, host.ime.getCurrentLanguage().getLanguageType());

        ListView rows = languagePopup(host);
        assertEquals(3, rows.getCount());
        int french = 1;
        while (((LanguageTypeItem) rows.getItemAtPosition(french)).getLanguageType() != 114) french++;
        rows.performItemClick(null, french, french);
        ImeHost.idle();
        assertEquals(114, host.ime.getCurrentLanguage().getLanguageType());
        assertEquals(114, SharedPrefsManager.getInstance(app()).getData("key.select.language.type", 0));

        languagePopup(host).performItemClick(null, 0, 0);
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(LanguageDownLoadInstallActivity.class.getName(), started.getComponent().getClassName());
    }

    private static ListView languagePopup(ImeHost host) {
        host.longPress(-105);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.list_view);
    }

    /**
     * Symbol pages and the symbol lock; the 9-key keyboard's symbol panel draws each row of a
     * page, inserts a symbol of the last row, stays while locked and closes back to the letters when not.
     */
    @Test
    public void symbolPagesAndPanel() {
        ImeHost host = new ImeHost();
        host.tap(-8);
        host.type("@");
        host.tap(-303);
        host.type("~");
        host.tap(-114);
        assertEquals(true, SharedPrefsManager.getInstance(app()).getData("symbol_lock", false));
        assertEquals(R.drawable.keyboard_symbol_key_icon_lock_m, shadowOf(host.key(-114).icon).getCreatedFromResId());
        host.tap(-303);
        host.type("!");
        host.tap(-8);
        host.type("b");
        assertEquals("@~!b", host.text());

        Map<String, String> selected = new HashMap<>();
        selected.put("chinese", "200");
        SharedPrefsManager.getInstance(app()).putStringMap(app(), "key.language.have.download.select", selected);
        Map<String, String> nineKey = new HashMap<>();
        nineKey.put("116", "116");
        KeyLayoutStore.saveLayoutMap(app(), 200, nineKey);
        SharedPrefsManager.getInstance(app()).putData("key.select.language.type", 116);
        host = new ImeHost();
        host.tap(-118);
        host.type("5");
        host.tap(-118);
        assertEquals("5", host.text());
        host.tap(-302);
        View panel = host.inputView.findViewById(R.id.symbol_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView tabs = host.inputView.findViewById(R.id.emoji_tab_layout);
        assertEquals(15, tabs.getAdapter().getItemCount());
        // Shapes, drawn in part at the header's right end: a page of 3 full rows
        Bitmap drawn = tapAt(host, tabs.getChildAt(4), 0.25f, 0.5f);
        // the number pad beside the panel is drawn whole: the lock key and the bottom row show
        for (int code : new int[] {-114, -301, 48, 32, -4}) assertTrue(shows(drawn, host, host.key(code)));
        tapLastRowSymbol(host, panel);
        String first = host.text().substring(1);
        assertEquals(1, first.length());
        assertEquals(View.VISIBLE, panel.getVisibility());
        host.tap(-114);
        tapLastRowSymbol(host, panel);
        assertEquals("5" + first + first, host.text());
        assertEquals(View.GONE, panel.getVisibility());
        host.tap(-302);
        host.tap(-301);
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(host.hasKey(-302));
    }

    private static void tapLastRowSymbol(ImeHost host, View panel) {
        ViewPager pager = find(panel, ViewPager.class);
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) page = pager.getChildAt(i);
        }
        // each of the grid's 3 rows of 8 is as tall as its symbols' text and its first cell is drawn
        // in the window; the last row's is tapped
        int[] at = new int[2];
        page.getLocationInWindow(at);
        int w = page.getWidth(), h = page.getHeight();
        assertTrue(h / 3 >= page.getResources().getDimension(R.dimen.emoji_text_size));
        Bitmap b = host.drawn();
        for (int r = 0; r < 3; r++) assertTrue(ImeHost.shows(b, at[0] + w / 32, at[1] + (4 * r + 1) * h / 12, at[0] + w * 3 / 32, at[1] + (4 * r + 3) * h / 12));
        tapAt(host, page, 1 / 16f, 5 / 6f);
    }

    /** Draws the input window, then taps it where the view is drawn (fractions of its size). */
    private static Bitmap tapAt(ImeHost host, View v, float fx, float fy) {
        Bitmap b = host.drawn();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        host.touch(at[0] + v.getWidth() * fx, at[1] + v.getHeight() * fy);
        return b;
    }

    /** Whether the key's middle shows more than one colour on the drawn window (a label or icon). */
    private static boolean shows(Bitmap b, ImeHost host, BaseKeyboard.BaseKey k) {
        Rect r = host.drawnKey(k);
        return ImeHost.shows(b, r.left + k.width / 4, r.top + k.height / 4, r.left + k.width * 3 / 4, r.top + k.height * 3 / 4);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A long press on a letter shows its characters; sliding to any one and releasing commits it. */
    @Test
    public void longPressPopup() {
        ImeHost host = new ImeHost();
        View v = host.keyboardView();
        StringBuilder expected = new StringBuilder();
        for (char c : "uc".toCharArray()) {
            BaseKeyboard.BaseKey key = host.key(c);
            float x = key.x + key.width / 2f, y = key.y + key.height / 2f;
            for (int i = 0; ; i++) {
                long t = SystemClock.uptimeMillis();
                v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
                RecyclerView list = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
                int[] at = new int[2];
                list.getLocationOnScreen(at);
                View item = list.getChildAt(i);
                float sx = at[0] + item.getLeft() + item.getWidth() / 2f;
                expected.append(((TextView) item.findViewById(R.id.keyword_text)).getText());
                v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_MOVE, sx, y, 0));
                v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, sx, y, 0));
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                assertEquals(expected.toString(), host.text());
                if (i == list.getAdapter().getItemCount() - 1) break;
            }
        }
        assertTrue(host.text().startsWith("7ùúûüū") && host.text().endsWith("č"));
    }

    /** Cursor moves and selections in the editor keep the buffers and the composing word in step. */
    @Test
    public void cursorMoveKeepsBuffersInStep() {
        ImeHost host = new ImeHost();
        ImeHost.settle();
        lastStart = lastEnd = 0;
        for (char c : "hello world".toCharArray()) {
            host.tap(c);
            selectionUpdate(host);
        }
        host.editor.setSelection(5);
        selectionUpdate(host);
        host.tap('s');
        selectionUpdate(host);
        host.tap(-5);
        selectionUpdate(host);
        host.tap(-5);
        selectionUpdate(host);
        host.tap('p');
        selectionUpdate(host);
        assertEquals("hellp world", host.text());
        host.editor.setSelection(6, 11);
        selectionUpdate(host);
        host.tap('x');
        selectionUpdate(host);
        host.tap(-5);
        selectionUpdate(host);
        host.tap(-5);
        selectionUpdate(host);
        assertEquals("hellp", host.text());
        // with the dictionary engine up, the word under the moved cursor becomes the composing word
        ImeHost.waitFor(() -> Boolean.TRUE.equals(SharedPrefsManager.getInstance(app()).getData("init_dict_path", false)));
        host.editor.setSelection(2);
        selectionUpdate(host);
        assertEquals(0, BaseInputConnection.getComposingSpanStart(host.editor.getText()));
        assertEquals(5, BaseInputConnection.getComposingSpanEnd(host.editor.getText()));
    }

    private static int lastStart, lastEnd;

    /**
     * The editor reports its selection to the input method, as the system does after each change,
     * and the resync this starts ends before the next touch, as it does before a person's.
     */
    private static void selectionUpdate(ImeHost host) {
        int start = host.editor.getSelectionStart(), end = host.editor.getSelectionEnd();
        android.text.Editable text = host.editor.getText();
        host.ime.onUpdateSelection(lastStart, lastEnd, start, end,
                BaseInputConnection.getComposingSpanStart(text), BaseInputConnection.getComposingSpanEnd(text));
        lastStart = start;
        lastEnd = end;
        ImeHost.settle();
    }

    /**
     * Settings grid item 0 shows the resize bar; dragging changes the height within its
     * limits, the reset button restores the default and closing saves the height.
     */
    @Test
    public void resizeKeyboard() {
        ImeHost host = new ImeHost();
        host.inputView.findViewById(R.id.settingsButton).performClick();
        ImeHost.idle();
        ((RecyclerView) host.inputView.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        ImeHost.idle();
        View zoom = host.inputView.findViewById(R.id.zoom_view);
        assertEquals(View.VISIBLE, zoom.getVisibility());
        BaseApplication app = BaseApplication.getInstance();
        int normal = KeyboardHeightUtil.getHeightDimen(0), max = KeyboardHeightUtil.getHeightDimen(2);
        int start = app.getKeyboardHeight();
        View handle = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.dragHandle);
        drag(handle, 10);
        assertEquals(start - 10, app.getKeyboardHeight());
        drag(handle, -10000);
        assertEquals(max, app.getKeyboardHeight());
        zoom.findViewById(R.id.zoomButton).performClick();
        ImeHost.idle();
        assertEquals(normal, app.getKeyboardHeight());
        drag(handle, -10);
        zoom.findViewById(R.id.closeButton).performClick();
        ImeHost.idle();
        assertEquals(View.GONE, zoom.getVisibility());
        assertEquals(normal + 10, SharedPrefsManager.getInstance(app).getData("keyboard_Landscape_height", 0));
    }

    private static void drag(View handle, int dy) {
        long t = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 500, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 5, 500 + dy, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5, 500 + dy, 0));
        ImeHost.idle();
    }

    /**
     * The letter-layout style panel rebuilds the letter keyboard from the picked layout. No
     * part of the program shows the panel (nothing sets keyboard_style_root visible), so the test
     * shows it as such an entry would.
     */
    @Test
    public void keyboardStylePanel() {
        ImeHost host = new ImeHost();
        View root = host.inputView.findViewById(R.id.keyboard_style_root);
        root.setVisibility(View.VISIBLE);
        ImeHost.idle();
        RecyclerView styles = root.findViewById(R.id.recycler_tools);
        // QWERTZ, AZERTY, Dvorak, then back to QWERTY
        int[] rows = {1, 2, 3, 0};
        int[] sixthKeys = {'z', 'y', 'r', 'y'};
        for (int i = 0; i < rows.length; i++) {
            styles.scrollToPosition(rows[i]);
            ImeHost.idle();
            styles.findViewHolderForAdapterPosition(rows[i]).itemView.findViewById(R.id.style_item_container).performClick();
            ImeHost.idle();
            assertEquals(sixthKeys[i], host.keyboardView().getKeyboard().<BaseKeyboard.BaseKey>getKeys().get(5).codes[0]);
        }
        assertEquals("QWERTY", SharedPrefsManager.getInstance(app()).getData("keyboardstyle", ""));
        root.findViewById(R.id.image_back).performClick();
        ImeHost.idle();
        assertEquals(View.GONE, root.getVisibility());
    }

    /** Key vibration and click sound follow the settings. */
    @Test
    public void keyFeedback() {
        SharedPrefsManager prefs = SharedPrefsManager.getInstance(app());
        prefs.putData("vibrator_effect_timing", 30);
        prefs.putData("sound_on", true);
        ImeHost host = new ImeHost();
        SoundPool sounds = BaseApplication.getInstance().getSoundPool();
        host.tap('a');
        assertEquals(30, shadowOf(app().getSystemService(Vibrator.class)).getMilliseconds());
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.keyboard_click));
        shadowOf(sounds).clearPlayed();
        prefs.putData("sound_on", false);
        host.tap('b');
        assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.keyboard_click));
    }

    /** Light, dark and adaptive (following night mode) colour the keys and the keyboard's panels. */
    @Test
    public void themes() {
        List<Integer> light = colours("theme.light"), dark = colours("theme.dark");
        assertEquals(Arrays.asList(R.drawable.keyboard_container_day, R.drawable.bg_word_panel), light.subList(1, 3));
        assertEquals(Arrays.asList(R.drawable.keyboard_container_night, R.drawable.bg_word_panel_dark), dark.subList(1, 3));
        assertTrue(!light.get(0).equals(dark.get(0)));
        assertEquals(light, colours("theme.adaptive"));
        RuntimeEnvironment.setQualifiers("+night");
        BaseApplication.getInstance().onConfigurationChanged(app().getResources().getConfiguration());
        assertEquals(dark, colours("theme.adaptive"));
    }

    /** The q key's text colour, the keyboard container's and the word bar's backgrounds. */
    private static List<Integer> colours(String theme) {
        SharedPrefsManager.getInstance(app()).putData("select.theme.background", theme);
        BaseApplication.getInstance().getThemeManager().refresh();
        ImeHost host = new ImeHost();
        return Arrays.asList(((LatinKeyboard.LatinKey) host.key('q')).softKeyType.mKeyFontColor,
                shadowOf(host.inputView.findViewById(R.id.ll_keyboard_body).getBackground()).getCreatedFromResId(),
                shadowOf(host.inputView.findViewById(R.id.head_function_container).getBackground()).getCreatedFromResId());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
