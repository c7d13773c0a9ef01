/*
 * Robolectric tests that drive the keyboard's panels through an ImeHost: the clipboard chip and
 * history, the emoji and emoticon pages with their recent lists, the settings grid, and quick
 * phrases. Each test builds a fresh host, opens a panel from the settings grid or the more button,
 * and checks the editor's text, which views are shown, or the intents the application recorded.
 * Every helper click idles the main looper, so a click's posted effects land before the next
 * assertion. Work loaded in the background, such as the phrase list, is awaited with
 * ImeHost.waitFor.
 */
package com.cydelor.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cydelor.ime.activity.EditPhraseActivity;
import com.cydelor.ime.activity.GroupManagerActivity;
import com.cydelor.ime.activity.LanguageDownLoadInstallActivity;
import com.cydelor.ime.activity.PhraseManagerActivity;
import com.cydelor.ime.activity.ThemeBackgroundSettingActivity;
import com.cydelor.ime.adapter.SlideAdapter;
import com.cydelor.ime.bean.ClipboardBean;
import com.cydelor.ime.bean.PhraseBean;
import com.cydelor.ime.database.GroupPhraseQuery;
import com.cydelor.ime.widget.EmojiGridView;
import com.cydelor.ime.widget.SymbolGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keyboard panels: clipboard, emoji, emoticons, quick phrases, settings grid (fun chat has no way
 * in: nothing shows its layout).
 */
@RunWith(RobolectricTestRunner.class)
public class PanelJobsTest {

    /**
     * Searches the whole input window, so it finds views of whichever panel is inflated; the
     * unchecked cast means a wrong view type fails with ClassCastException where the caller
     * assigns the result.
     */
    private static <T extends View> T find(ImeHost host, int id) {
        return host.inputView.findViewById(id);
    }

    private static void click(View v) {
        // performClick runs the listener at once; idling afterwards runs whatever the listener
        // posted, such as a commit or a panel switch.
        v.performClick();
        ImeHost.idle();
    }

    /** A tap on a button that drops taps closer than 400 ms (wall clock) to the previous one. */
    private static void clickLater(View v) {
        try {
            // Sleeps 410 ms, 10 ms past the 400 ms window, on the real clock, because the throttle
            // reads wall time and Robolectric's looper clock would not move it.
            Thread.sleep(410);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        click(v);
    }

    /** The view of row i of a list, after a layout pass. */
    private static View row(RecyclerView list, int i) {
        // Idling first lets a pending layout bind the holders; findViewHolderForAdapterPosition
        // gives null for a position that is not laid out, which is reported as a missing row.
        ImeHost.idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        if (holder == null) throw new AssertionError("no row " + i);
        return holder.itemView;
    }

    private static void openSettingsItem(ImeHost host, int position) {
        // The grid is opened afresh on each call; in these tests position 0 is zoom, 1 language
        // download, 2 theme, 3 clipboard, 4 quick phrases and 5 keyboard settings.
        click(find(host, R.id.settingsButton));
        View panel = find(host, R.id.settings_panel);
        assertTrue(panel.isShown());
        click(row(panel.findViewById(R.id.recycler_view), position));
    }

    private static void copy(ImeHost host, String text) {
        ClipboardManager cm = (ClipboardManager) host.ime.getSystemService(Context.CLIPBOARD_SERVICE);
        // Idling after setting the clip lets the keyboard take up each change before the next
        // copy, so the history sees both clips in order.
        cm.setPrimaryClip(ClipData.newPlainText("", text));
        ImeHost.idle();
    }

    private static List<String> clips(ImeHost host) {
        RecyclerView list = find(host, R.id.clipboard_list);
        List<String> texts = new ArrayList<>();
        // Reads the adapter's data rather than the drawn rows, so it also lists entries that are
        // not laid out, including the prompt entry.
        for (ClipboardBean clip : ((SlideAdapter) list.getAdapter()).getClipboards()) texts.add(clip.getClipboardText());
        return texts;
    }

    @Test
    public void clipboardChipAndPanel() {
        ImeHost host = new ImeHost();
        copy(host, "first");
        copy(host, "second");
        TextView chip = find(host, R.id.clipboardText);
        assertTrue(chip.isShown());
        // The chip shows only the newest clip, and tapping it commits that text into the empty
        // editor.
        assertEquals("second", chip.getText().toString());
        click(chip);
        assertEquals("second", host.text());

        openSettingsItem(host, 3);
        assertTrue(find(host, R.id.clipboard_root).isShown());
        String prompt = host.ime.getString(R.string.clipboard_prompt);
        // The history is newest first, and the prompt text is kept as the last entry.
        assertEquals(Arrays.asList("second", "first", prompt), clips(host));
        RecyclerView list = find(host, R.id.clipboard_list);
        // tapDrawn asserts that the row is shown and draws more than one colour before tapping it;
        // the tap appends "first" after "second", giving "secondfirst".
        host.tapDrawn(row(list, 1));
        assertEquals("secondfirst", host.text());
        // Row 2 is the prompt; its top button moves it to the front, giving prompt, second, first,
        // and then deleting row 1 removes "second".
        click(row(list, 2).findViewById(R.id.top_button));
        assertEquals(Arrays.asList(prompt, "second", "first"), clips(host));
        click(row(list, 1).findViewById(R.id.delete_button));
        assertEquals(Arrays.asList(prompt, "first"), clips(host));

        click(find(host, R.id.clipboard_edit));
        // In edit mode the two checkboxes select both remaining entries (prompt and first), so the
        // delete empties the list.
        click(row(list, 0).findViewById(R.id.select_checkbox));
        click(row(list, 1).findViewById(R.id.select_checkbox));
        click(find(host, R.id.clipboard_delete));
        assertEquals(new ArrayList<String>(), clips(host));
        assertTrue(find(host, R.id.empty_view).isShown());
        // the delete also ends selection mode: the title is back and the edit bar gone
        assertTrue(find(host, R.id.title_text).isShown());
        assertFalse(find(host, R.id.edit_bar).isShown());
    }

    /** The history keeps the 20 newest clips, newest first; copying a kept text again moves it up. */
    @Test
    public void clipboardKeepsTwentyNewest() {
        ImeHost host = new ImeHost();
        // Copies c0 to c24 and then c10 again: c5 to c24 are the 20 newest, and the repeated c10
        // moves to the top, giving c10 followed by c24 down to c5 without c10, which is 1 + 19 =
        // 20 entries.
        for (int i = 0; i < 25; i++) copy(host, "c" + i);
        copy(host, "c10");
        openSettingsItem(host, 3);
        List<String> expected = new ArrayList<>(Arrays.asList("c10"));
        for (int i = 24; i >= 5; i--) if (i != 10) expected.add("c" + i);
        assertEquals(expected, clips(host));
    }

    /** The page the pager shows, drawn as on screen (the grids learn their cells while drawing). */
    private static View shownPage(View panel) {
        ImeHost.idle();
        ViewPager pager = panel.findViewById(R.id.viewpager_emoticon);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The pager keeps neighbouring pages as children; the page shown is the one whose left
            // edge equals the scroll offset plus the padding. Drawing it into a throwaway bitmap
            // makes the grid lay out its cells before it is tapped.
            if (page.getLeft() == pager.getScrollX() + pager.getPaddingLeft()) {
                page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
                return page;
            }
        }
        throw new AssertionError("no page shown");
    }

    /** A finger tap on the first cell of a grid page. */
    private static void tapFirst(View v) {
        // A point 6 px in from the top-left corner falls inside the first cell of the grid.
        float x = 6, y = 6;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        ImeHost.idle();
    }

    @Test
    public void emojiTapCommitsRecentShowsItAndDeleteKeyDeletes() {
        ImeHost host = new ImeHost();
        // The more button opens the tab host, whose first tab is emoji.
        click(find(host, R.id.moreButton));
        View tabs = find(host, R.id.emoticon_tabhost);
        assertTrue(tabs.isShown());
        View emoji = tabs.findViewById(R.id.emoji_main);
        View page = shownPage(emoji);
        assertTrue(page instanceof EmojiGridView);
        tapFirst(page);
        String tapped = host.text();
        assertFalse(tapped.isEmpty());

        ViewGroup categories = emoji.findViewById(R.id.emoji_tab_horizontal_scroll_view);
        // Category 0 is the recent page, so its first cell is the emoji just tapped, and tapping
        // it again doubles the text.
        click(categories.getChildAt(0));
        View recent = shownPage(emoji);
        tapFirst(recent);
        assertEquals(tapped + tapped, host.text());

        // One press of delete removes the whole emoji, whatever its length in chars, leaving the
        // first one.
        click(emoji.findViewById(R.id.emoji_navigation_delete));
        assertEquals(tapped, host.text());
    }

    @Test
    public void emoticonTapCommitsAndRecentShowsIt() {
        ImeHost host = new ImeHost();
        click(find(host, R.id.moreButton));
        TabHost tabs = find(host, R.id.emoticon_tabhost);
        // Tab 1 holds the emoticons; the tab widget exists only because the real TabHost runs in
        // place of the shadow.
        click(tabs.getTabWidget().getChildTabViewAt(1));
        View emoticons = tabs.findViewById(R.id.emoticon_main);
        assertTrue(emoticons.isShown());
        View page = shownPage(emoticons);
        assertTrue(page instanceof SymbolGridView);
        tapFirst(page);
        String tapped = host.text();
        assertFalse(tapped.isEmpty());

        click(find(host, R.id.moreButton));
        click(tabs.getTabWidget().getChildTabViewAt(1));
        ViewGroup categories = emoticons.findViewById(R.id.tab_layout);
        // Category 0 of the emoticon tab bar is the recent page, whose first cell is the emoticon
        // just committed.
        click(categories.getChildAt(0));
        View recent = shownPage(emoticons);
        tapFirst(recent);
        assertEquals(tapped + tapped, host.text());
    }

    @Test
    public void settingsGridItemsDoWhatTheirIconsSay() {
        ImeHost host = new ImeHost();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        openSettingsItem(host, 1);
        // getNextStartedActivity takes the oldest recorded intent off the queue, so each assertion
        // checks only the intent that this item started.
        assertEquals(LanguageDownLoadInstallActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        openSettingsItem(host, 2);
        assertEquals(ThemeBackgroundSettingActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        openSettingsItem(host, 5);
        Intent settings = app.getNextStartedActivity();
        assertEquals(KeyboardSettingActivity.class.getName(), settings.getComponent().getClassName());
        // Keyboard settings opened from the panel carry isFromBubble set to true.
        assertTrue(settings.getBooleanExtra("isFromBubble", false));
        openSettingsItem(host, 0);
        // Item 0 starts no activity; it shows the zoom view inside the input window.
        assertTrue(find(host, R.id.zoom_view).isShown());
    }

    private static int phraseCount(ImeHost host) {
        // Counts the adapter's items, not the laid-out rows, so it is right before any layout.
        return ((RecyclerView) find(host, R.id.group_list)).getAdapter().getItemCount();
    }

    private static String firstPhrase(ImeHost host) {
        return ((TextView) row(find(host, R.id.group_list), 0).findViewById(R.id.text_phrase)).getText().toString();
    }

    /** Picks an entry of the quick-input options popup (0: add a phrase, 1: manage phrases). */
    private static void option(ImeHost host, int position) {
        // The close icon throttles taps, hence the delayed click; the options list is read from
        // the latest popup window the application recorded, and the item view is built from its
        // adapter for performItemClick.
        clickLater(find(host, R.id.close_icon));
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ImeHost.idle();
    }

    @Test
    public void quickPhrasesInsertAddAndManage() {
        ImeHost host = new ImeHost();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        openSettingsItem(host, 4);
        assertTrue(find(host, R.id.quick_input_panel).isShown());
        // The sample phrases load in the background; the wait ends once all four are in the list.
        ImeHost.waitFor(() -> phraseCount(host) == 4);
        assertTrue(find(host, R.id.group_list).isShown());
        assertTrue(host.readable(find(host, R.id.quick_input_panel).findViewById(R.id.title_text)));
        RecyclerView list = find(host, R.id.group_list);
        String first = firstPhrase(host);
        click(row(list, 0));
        // Tapping a phrase commits it with a leading space, even into the empty editor.
        assertEquals(" " + first, host.text());

        clickLater(find(host, R.id.mic_icon));
        Intent groups = app.getNextStartedActivity();
        assertEquals(GroupManagerActivity.class.getName(), groups.getComponent().getClassName());
        // The group manager is started with language type 111 and, in the later intents, group 0.
        assertEquals(111, groups.getIntExtra("quick_input_langugeType", -1));
        option(host, 1);
        Intent manager = app.getNextStartedActivity();
        assertEquals(PhraseManagerActivity.class.getName(), manager.getComponent().getClassName());
        assertEquals(0, manager.getIntExtra("quick_input_group", -1));
        option(host, 0);
        Intent edit = app.getNextStartedActivity();
        assertEquals(EditPhraseActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(0, edit.<PhraseBean>getParcelableExtra("quick_input_phrase").getGroupId());

        // In landscape, adding a phrase opens the in-keyboard add field instead of
        // EditPhraseActivity, which the same option started in portrait just above.
        RuntimeEnvironment.setQualifiers("+land");
        option(host, 0);
        assertTrue(find(host, R.id.addTextView).isShown());
        // The text is typed through the keyboard into the add field; send saves it and returns to
        // the panel, where the new phrase is listed first, bringing the count to five.
        host.type("hi");
        click(find(host, R.id.tv_send));
        assertTrue(find(host, R.id.quick_input_panel).isShown());
        ImeHost.waitFor(() -> phraseCount(host) == 5);
        assertEquals("hi", firstPhrase(host));
    }

    /** The sample phrases are seeded once for each system language: not again after a switch back. */
    @Test
    public void samplePhrasesSeededOncePerLanguage() {
        ImeHost host = new ImeHost();
        openSettingsItem(host, 4);
        ImeHost.waitFor(() -> phraseCount(host) == 4);
        for (String lang : new String[] {"de", "en"}) {
            // the user deletes them (phrase manager) and changes the system language
            for (PhraseBean phrase : GroupPhraseQuery.getGroupPhrases(0)) GroupPhraseQuery.removePhrase(phrase.getId());
            RuntimeEnvironment.setQualifiers(lang);
            clickLater(find(host, R.id.quick_input_panel).findViewById(R.id.back_button));
            openSettingsItem(host, 4);
            // German has not been seeded yet, so reopening the panel seeds four phrases; English
            // was seeded at the start, so it stays empty and the empty container is shown.
            if (lang.equals("de")) {
                ImeHost.waitFor(() -> GroupPhraseQuery.getGroupPhrases(0).size() == 4);
            } else {
                ImeHost.waitFor(() -> find(host, R.id.quick_input_panel).findViewById(R.id.empty_container).isShown());
                assertEquals(0, GroupPhraseQuery.getGroupPhrases(0).size());
            }
        }
    }
}
