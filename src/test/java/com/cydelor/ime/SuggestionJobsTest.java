/*
 * Types through an ImeHost and checks the header's candidates, the pinyin composing bubble and its
 * edit window, the cloud word popup, the more-words grid and the 9-key syllable list. Helpers read
 * views, and private fields by reflection, tap where a view is actually drawn, and test that text
 * stands out from what is behind it. chineseHost downloads the zh-cn package from the StubServer,
 * unzips it and stores the language and layout choice in preferences before it builds the host.
 * Background work is awaited by polling with waitFor, and tearDown resets state after each test.
 */
package com.cydelor.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.activity.LanguageDownLoadInstallActivity;
import com.cydelor.ime.activity.LanguageUpdateJobsTest;
import com.cydelor.ime.adapter.HeadHorizontalWordsAdapter;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.core.FileHandleUtils;
import com.cydelor.ime.stubserver.CloudPrediction;
import com.cydelor.ime.stubserver.StubServer;
import com.cydelor.ime.util.DownloadManager2;
import com.cydelor.ime.util.KeyLayoutStore;
import com.cydelor.ime.util.LanguageDownloadManager;
import com.cydelor.ime.util.SharedPrefsManager;
import com.cydelor.ime.util.text.LetterCase;
import com.cydelor.ime.widget.BaseKeyboard;
import com.cydelor.ime.widget.ComposingEditWindow;
import com.cydelor.ime.widget.ComposingPopup;
import com.cydelor.ime.widget.InputPopupWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Suggestions, cloud candidates, Chinese pinyin (26 keys) and 9 keys, typed through the keyboard. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionJobsTest {

    /**
     * Robolectric keeps the app's statics from test to test: the next test's application must not
     * reach this one's preferences and language folder through them.
     */
    @After
    public void tearDown() throws ReflectiveOperationException {
        // Cloud and download tests start the stub server on port 443; it is stopped so the next
        // test can start it again.
        StubServer.stop();
        ImeHost.newProcess();
    }

    /** Idles the main looper until done holds, up to 10 s. */
    private static void waitFor(BooleanSupplier done) {
        // 200 rounds of 50 ms give the 10 s limit; each round idles first so callbacks that
        // background work posted to the main looper run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ImeHost.idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle and check after the loop, so a condition that turned true during the last
        // sleep still passes.
        ImeHost.idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The keyboard bound to an editor after the app's start unpacked the bundled English package. */
    private static ImeHost englishHost() {
        File en = new File(FileHandleUtils.getLanguageDir(RuntimeEnvironment.getApplication()), "en-ww");
        // config.json appears once the app's start has unpacked the package, so the host is built
        // only when English can load.
        waitFor(() -> new File(en, "config.json").exists());
        return new ImeHost();
    }

    private static List<String> headerWords(ImeHost host) {
        RecyclerView rv = host.inputView.findViewById(R.id.wordsViewRecyclerView);
        // The adapter's list holds every candidate, including those scrolled outside the visible
        // part of the header.
        return ((HeadHorizontalWordsAdapter) rv.getAdapter()).getWords();
    }

    /**
     * Taps the word where the header draws it (null: the right-most word drawn whole), as a finger
     * on the input window; no other view may be drawn over it. Returns the word tapped.
     */
    private static String tapHeaderWord(ImeHost host, String word) {
        RecyclerView rv = host.inputView.findViewById(R.id.wordsViewRecyclerView);
        View cell = null;
        // Keeps the last child that is shown and lies wholly inside the header's width; with word
        // null that is the right-most whole cell. The adapter position maps a child back to its
        // word.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            if (c.isShown() && c.getLeft() >= 0 && c.getRight() <= rv.getWidth()
                    && (word == null || word.equals(headerWords(host).get(rv.getChildAdapterPosition(c))))) cell = c;
        }
        assertTrue(word + " not drawn in " + headerWords(host), cell != null);
        // Read back from the chosen cell so that the null case returns the word actually tapped.
        word = headerWords(host).get(rv.getChildAdapterPosition(cell));
        Rect r = new Rect();
        cell.getGlobalVisibleRect(r);
        // Refuses the tap if another shown view intersects the cell, since the touch could land on
        // it instead.
        assertTrue("drawn over " + word, !drawnOver(host.inputView, cell, r));
        host.touch(r.centerX(), r.centerY());
        return word;
    }

    /** A new keyboard in the dark theme. */
    private static ImeHost darkHost() {
        SharedPrefsManager.getInstance(RuntimeEnvironment.getApplication()).putData("select.theme.background", "theme.dark");
        // The refresh makes the theme manager pick up the new preference before the new host
        // builds its views.
        BaseApplication.getInstance().getThemeManager().refresh();
        return new ImeHost();
    }

    /**
     * Whether the header's words, and on 9 keys the 符 key's label, stand out from what is drawn
     * behind them: some pixel of the drawn key differs from its edge as readable asks of a text.
     */
    private static boolean readable(ImeHost host) {
        RecyclerView rv = host.inputView.findViewById(R.id.wordsViewRecyclerView);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (!host.readable((TextView) rv.getChildAt(i))) return false;
        }
        // Only keyboards that have the -302 key have a label to check beyond the header.
        if (!host.hasKey(-302)) return true;
        BaseKeyboard.BaseKey k = host.key(-302);
        Rect r = host.drawnKey(k);
        int x = r.left, y = r.top;
        Bitmap b = host.drawn();
        // The reference is taken 2 px inside the key's left edge at half its height, where only
        // the face is drawn. A pixel whose luminance (0 to 1) differs from it by more than 0.5
        // counts as a readable label, for example 0.95 on a face of 0.05.
        float edge = Color.luminance(b.getPixel(x + 2, y + k.height / 2));
        for (int i = x; i < x + k.width; i++) {
            for (int j = y; j < y + k.height; j++) if (Math.abs(Color.luminance(b.getPixel(i, j)) - edge) > 0.5f) return true;
        }
        return false;
    }

    /** Whether a shown view outside the cell draws within r. */
    private static boolean drawnOver(View v, View cell, Rect r) {
        Rect o = new Rect();
        // The cell itself and hidden views never count.
        if (v == cell || !v.isShown()) return false;
        // Only leaf views are tested; groups recurse, so a container that merely encloses the
        // cell, such as the header, does not count as drawn over it.
        if (!(v instanceof ViewGroup)) return v.getGlobalVisibleRect(o) && Rect.intersects(o, r);
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            if (drawnOver(((ViewGroup) v).getChildAt(i), cell, r)) return true;
        }
        return false;
    }

    /**
     * The keyboard in Chinese layout type (124 or 116) after the zh-cn package was downloaded and
     * unzipped the way the language page does it, and chosen there.
     */
    private static ImeHost chineseHost(int type) throws IOException {
        StubServer.start(443);
        Context app = RuntimeEnvironment.getApplication();
        String dir = FileHandleUtils.getLanguageDir(app);
        // The listener creates user_data only after the unzip, so its existence means the download
        // and the unzip have both finished.
        File done = new File(dir, "zh-cn/user_data");
        new LanguageDownloadManager().startDownload(LanguageDownloadManager.createDownloadInfo(app, type),
                new DownloadManager2.DownloadListener() {
                    @Override
                    public void onComplete(File file) {
                        try {
                            FileHandleUtils.unzipFileFromPath(file.getPath(), dir, true);
                        } catch (IOException e) {
                            throw new AssertionError(e);
                        }
                        done.mkdirs();
                    }

                    @Override
                    public void onCancelled(int cause) {
                    }

                    @Override
                    public void onError(Exception e) {
                        throw new AssertionError(e);
                    }

                    @Override
                    public void onProgress(int progress, long currentLength, long totalLength) {
                    }
                });
        waitFor(done::exists);
        SharedPrefsManager prefs = SharedPrefsManager.getInstance(app);
        Map<String, String> have = prefs.getStringMap(app, "key.language.have.download.select");
        // Adds Chinese under id 200 and keeps the entries already selected, such as English.
        have.put("chinese", "200");
        prefs.putStringMap(app, "key.language.have.download.select", have);
        Map<String, String> layouts = new HashMap<>();
        // The layout map for language 200 holds only the requested type, so that layout is the one
        // built.
        layouts.put("" + type, "" + type);
        KeyLayoutStore.saveLayoutMap(app, 200, layouts);
        prefs.putData("key.select.language.type", type);
        return new ImeHost();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The composing bubble's text, or null when it is not shown. */
    private static String bubble(ImeHost host) {
        ComposingPopup p = field(host.ime.getKeyboardController(), "composingPopup");
        View text = p.getContentView().findViewById(R.id.composing_edit_text);
        // Returns text only when the popup is showing and its content is visible, since a shown
        // popup may hide its content.
        return p.isShowing() && p.getContentView().getVisibility() == View.VISIBLE ? ((EditText) text).getText().toString() : null;
    }

    /** Waits for the cloud word popup showing that word. */
    private static void waitForCloudWord(String word) {
        waitFor(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Only the newest popup is checked, and it must be the cloud word popup showing
            // exactly this word.
            return p instanceof InputPopupWindow && p.isShowing() && word.equals(
                    ((EditText) p.getContentView().findViewById(R.id.item_text_content)).getText().toString());
        });
    }

    private static void tapCloudWord() {
        // Clicking the popup's input container commits the cloud word.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.input_container).performClick();
        ImeHost.idle();
    }

    @Test
    public void englishCompletionsReplaceTheWordAndPredictTheNext() throws Exception {
        ImeHost host = englishHost();
        host.type("sto");
        assertEquals("[to, stop]", headerWords(host).toString());
        assertTrue(readable(host));

        tapHeaderWord(host, "to");
        assertEquals("to", host.text());
        File learnt = new File(FileHandleUtils.getLanguageDir(host.ime), "en-ww/user_data/user_words.txt");
        waitFor(learnt::exists);
        // The picked word is learnt in the background with its count, so one pick gives the single
        // line to, tab, 1.
        assertEquals("[to\t1]", Files.readAllLines(learnt.toPath()).toString());
        host.type(" ");
        // After a space the header holds predictions for the next word, not completions.
        assertEquals("[the, be]", headerWords(host).toString());
        tapHeaderWord(host, "the");
        assertEquals("to the", host.text());
        // The same typing is repeated in the dark theme to check the header stays readable there
        // too.
        host = darkHost();
        host.type("sto");
        assertTrue(readable(host));
    }

    /** Candidates take the case of the typed letter, in Latin Extended-A as well (Polish Ł, Turkish ı). */
    @Test
    public void candidatesTakeTheCaseOfTheTypedLetter() {
        assertTrue(LetterCase.isUpperCaseLetter('Ł'));
        assertFalse(LetterCase.isUpperCaseLetter('ł'));
        assertEquals("[Łódź, Işık]", LetterCase.capitalizeFirstLetter(Arrays.asList("łódź", "ışık"), 'Ł').toString());
        assertFalse(LetterCase.isNonLatinText("łódź"));
        assertTrue(LetterCase.isNonLatinText("ŁÓDŹ"));
    }

    @Test
    public void cloudWordJoinsTheCandidatesUnlessCloudIsOff() throws Exception {
        StubServer.start(443);
        ImeHost host = englishHost();
        host.type("my riv");
        waitForCloudWord("river");
        List<String> sent = CloudPrediction.requests();
        // Only the word being typed, riv, is sent as the spell; the earlier word is not sent and
        // the prefix stays empty.
        assertEquals("recognize {\"lang\":\"English\",\"spell\":\"riv\",\"prefix\":\"\"}", sent.get(sent.size() - 1));
        tapCloudWord();
        assertEquals("my river", host.text());

        SharedPrefsManager.getInstance(host.ime).putData("cloud_prediction_mode", 2);
        host.type(" riv");
        // About 1 s of idling gives any cloud request time to go out before the count is compared.
        for (int i = 0; i < 20; i++) {
            ImeHost.idle();
            Thread.sleep(50);
        }
        assertEquals(sent.size(), CloudPrediction.requests().size());
    }

    @Test
    public void cloudWordJoinsPinyinCandidates() throws Exception {
        // 124 is the 26-key Chinese layout, the one the language key reaches last in the 9-key
        // test.
        ImeHost host = chineseHost(124);
        host.type("pinyin");
        waitForCloudWord("拼音");
        tapCloudWord();
        assertEquals("拼音", host.text());
    }

    @Test
    public void pinyinPicksSyllablesCommitsHanziAndAssociates() throws Exception {
        ImeHost host = chineseHost(124);
        host.type("nihao");
        // The bubble splits the pinyin into syllables with an apostrophe.
        assertEquals("ni'hao", bubble(host));
        assertEquals("你好", headerWords(host).get(0));

        tapHeaderWord(host, "你");
        // Picking a one-syllable word converts only that syllable in the bubble; the editor gets
        // nothing until every syllable is converted.
        assertEquals("你hao", bubble(host));
        assertEquals("", host.text());
        tapHeaderWord(host, "好");
        assertEquals("你好", host.text());
        assertEquals(null, bubble(host));
        // After the commit, the header offers words that follow 你好.
        assertEquals("吗", headerWords(host).get(0));
        String right = tapHeaderWord(host, null);
        assertEquals("你好" + right, host.text());
    }

    @Test
    public void pinyinIsEditedInTheEditWindow() throws Exception {
        ImeHost host = chineseHost(124);
        host.type("nihao");
        ComposingPopup bubble = field(host.ime.getKeyboardController(), "composingPopup");
        bubble.getContentView().findViewById(R.id.composing_edit_text).performClick();
        ImeHost.idle();
        ComposingEditWindow edit = field(host.ime.getKeyboardController(), "composingEditWindow");
        assertTrue(edit.isShowing());
        assertEquals("ni'hao", edit.getEditText().getText().toString());

        // From the end of ni'hao, four steps back place the cursor after ni; the delete key -5
        // then removes i and typing e gives ne'hao.
        for (int i = 0; i < 4; i++) {
            edit.getContentView().findViewById(R.id.item_go_backward).performClick();
        }
        host.tap(-5);
        host.type("e");
        assertEquals("ne'hao", edit.getEditText().getText().toString());
        assertEquals("呢", headerWords(host).get(0));
        tapHeaderWord(host, "呢");
        assertEquals("呢hao", edit.getEditText().getText().toString());

        // Confirming leaves editing with the part-converted text back in the bubble, where the
        // last syllable is picked from the header.
        edit.getContentView().findViewById(R.id.composing_confirm_button).performClick();
        ImeHost.idle();
        assertEquals("呢hao", bubble(host));
        tapHeaderWord(host, "好");
        assertEquals("呢好", host.text());
    }

    @Test
    public void moreWordsGridOpensAndCommits() throws Exception {
        ImeHost host = chineseHost(124);
        host.type("shi");
        // The toggle button in the header opens the more-words grid, a private field of the
        // controller.
        host.tapDrawn(host.inputView.findViewById(R.id.keyboardToggleButton));
        View grid = field(host.ime.getKeyboardController(), "moreWordsView");
        RecyclerView rv = grid.findViewById(R.id.compact_keyboard_recycler);
        // The word is read before the tap so the commit can be compared with it.
        String word = ((TextView) rv.getChildAt(1).findViewById(R.id.word_text)).getText().toString();
        host.tapDrawn(rv.getChildAt(1));
        assertEquals(word, host.text());
        // The header bar shows again once the grid's word has been committed.
        assertTrue(host.inputView.findViewById(R.id.headerBar).isShown());
    }

    /** Picks a layout in the Chinese row's layout dialog on the language page, as a finger, and confirms. */
    private static void pickChineseLayout(LanguageDownLoadInstallActivity page, String title) {
        LanguageUpdateJobsTest.row(page, 200).findViewById(R.id.action_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.rv_list_layout_type);
        // The dialog's list fills in later, so the test waits for both layout rows.
        ImeHost.waitFor(() -> list.getChildCount() == 2);
        // Of the two rows, the one not carrying the title is the other layout.
        int pos = title.contentEquals(((TextView) list.getChildAt(0)).getText()) ? 0 : 1;
        float y = list.getChildAt(pos).getY() + list.getChildAt(pos).getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN and UP pair at the row's vertical centre goes through the list's own touch
        // handling, as a finger would, rather than performItemClick.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, y, 0));
        ImeHost.waitFor(() -> list.getCheckedItemPosition() == pos);
        dialog.findViewById(R.id.btn_dlg_confirm).performClick();
        ImeHost.idle();
    }

    @Test
    public void nineKeyDigitsGiveSyllablesThatNarrowTheCandidates() throws Exception {
        // Chinese installed on the language page, where its row's layout dialog picks 9 keys
        LanguageUpdateJobsTest.startAsDefaultIme();
        LanguageDownLoadInstallActivity page = LanguageUpdateJobsTest.openLanguages();
        LanguageUpdateJobsTest.touchState(page, 200);
        // Waits until the Chinese row shows as checked before its layout dialog is opened.
        ImeHost.waitFor(() -> LanguageUpdateJobsTest.check(page, 200).isChecked());
        pickChineseLayout(page, "Pinyin 9 keys");
        assertEquals("Pinyin 9 keys", ((TextView) LanguageUpdateJobsTest.row(page, 200).findViewById(R.id.name_text)).getText().toString());
        ImeHost host = new ImeHost();
        host.tap(-105);
        host.type("943943");
        assertTrue(readable(host));
        tapHeaderWord(host, "谢谢");
        assertEquals("谢谢", host.text());

        host.type("64426");
        // The syllable list is the listView held by the controller's candidateController.
        ListView syllables = field(field(host.ime.getKeyboardController(), "candidateController"), "listView");
        assertTrue(syllables.isShown());
        // 64426 reads first as the syllable ni, while the header still mixes words of every
        // reading.
        assertEquals("ni", syllables.getAdapter().getItem(0));
        assertEquals("[你好, 你, 米, 哦]", headerWords(host).toString());

        // Picking ni keeps only the words that start with that syllable.
        syllables.performItemClick(null, 0, 0);
        ImeHost.idle();
        assertEquals("[你好, 你]", headerWords(host).toString());
        tapHeaderWord(host, "你好");
        assertEquals("谢谢你好", host.text());

        host = darkHost();
        host.type("943943");
        assertTrue(readable(host));

        // with 26 keys picked, the language key goes to English, then to the 26-key keyboard
        pickChineseLayout(page, "Pinyin 26 keys");
        host.tap(-105);
        host.tap(-105);
        assertEquals(124, host.ime.getKeyboardController().getCurrentLanguage().getLanguageType());
    }
}
