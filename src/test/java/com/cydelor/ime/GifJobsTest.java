package com.cydelor.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.database.EmojiGifStore;
import com.cydelor.ime.share.adapter.GridGifSearchAdapter;
import com.cydelor.ime.share.util.ShareGifFiles;
import com.cydelor.ime.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The GIF library tab, the GIF search bar and detail, and the GIF keyword strip. */
@RunWith(RobolectricTestRunner.class)
public class GifJobsTest {
    private static final String MESSENGER = "org.telegram.messenger";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets up the native graphics' NIO buffer classes on the main thread (done first from one of
     * Glide's decoding threads, the JNI set-up cannot find them and aborts the JVM), and drops
     * FileProvider's roots cached from an earlier test's files directory.
     */
    @Before
    public void setUp() throws Exception {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        StubServer.start(443);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void libraryTabDownloadsCategorySharesTapAndOpensDetail() throws Exception {
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT, MESSENGER);
        View gifTab = openGifTab(host);
        // the first category's pack comes from the GIF server, unpacked into its grid
        RecyclerView grid = shownGrid(gifTab);
        grid.getChildAt(0).findViewById(R.id.iv_pic).performClick();
        ImeHost.idle();
        String gif = assertShared();
        // the favourites page, still empty, names itself
        ((ViewGroup) gifTab.findViewById(R.id.tab_layout)).getChildAt(0).performClick();
        List<TextView> empty = new ArrayList<>();
        await(() -> {
            empty.clear();
            collect(gifTab, v -> v.getId() == R.id.txt_no_search_gif && v.isShown() && v.getGlobalVisibleRect(new Rect()), empty);
            return empty.size() == 1;
        });
        assertEquals(app.getString(R.string.str_no_favorite_gif), empty.get(0).getText().toString());
        // the recent page now holds that GIF; a long press opens its detail in the tabs' place
        ((ViewGroup) gifTab.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        RecyclerView recent = shownGrid(gifTab);
        assertEquals(1, recent.getAdapter().getItemCount());
        recent.getChildAt(0).findViewById(R.id.iv_pic).performLongClick();
        ImeHost.idle();
        View detail = host.inputView.findViewById(R.id.gifDetailView);
        TabHost tabs = host.inputView.findViewById(R.id.emoticon_tabhost);
        assertTrue(detail.isShown());
        assertFalse(tabs.isShown());
        detail.findViewById(R.id.btn_share).performClick();
        assertEquals(gif, assertShared());
        detail.findViewById(R.id.btn_save).performClick();
        detail.findViewById(R.id.iv_arrow).performClick();
        ImeHost.idle();
        assertFalse(host.inputView.findViewById(R.id.header_view).isShown());
        assertTrue(tabs.isShown());
        // saved from the detail, it is on the favourites page
        ((ViewGroup) gifTab.findViewById(R.id.tab_layout)).getChildAt(0).performClick();
        assertEquals(1, shownGrid(gifTab).getAdapter().getItemCount());
    }

    @Test
    public void libraryTabOfflineShowsNoNetwork() throws Exception {
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT, MESSENGER);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View gifTab = openGifTab(host);
        await(() -> gifTab.findViewById(R.id.viewpager_emoticon).isShown());
        List<View> offline = new ArrayList<>();
        collect(gifTab, v -> v.getId() == R.id.network_error_view && v.isShown(), offline);
        assertEquals(1, offline.size());
    }

    /** An editor whose app takes no GIFs: no GIF search toggle, and a tap shows the tip instead of sharing. */
    @Test
    public void unsupportedAppGetsTipInsteadOfShare() throws Exception {
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT, "com.example.notes");
        View gifTab = openGifTab(host);
        assertFalse(host.inputView.findViewById(R.id.btn_header_open_gif).isShown());
        shownGrid(gifTab).getChildAt(0).findViewById(R.id.iv_pic).performClick();
        ImeHost.idle();
        assertNull(nextShare());
        PopupWindow tip = shadowOf(app).getLatestPopupWindow();
        assertEquals(app.getString(R.string.share_to_app_error_tip, "com.example.notes"),
                ((TextView) tip.getContentView().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void searchBarTypesQueryPagesSharesAndDetailFavourites() throws Exception {
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT, MESSENGER);
        host.inputView.findViewById(R.id.moreButton).performClick();
        ImeHost.idle();
        host.inputView.findViewById(R.id.btn_header_open_gif).performClick();
        ImeHost.idle();
        host.type("baby");
        TextView field = host.inputView.findViewById(R.id.et_search_input);
        assertEquals("baby", field.getText().toString());
        assertTrue(host.readable(field));
        assertEquals("", host.text());
        host.tap(-4);
        RecyclerView grid = host.inputView.findViewById(R.id.rv_gif_list);
        GridGifSearchAdapter results = (GridGifSearchAdapter) grid.getAdapter();
        await(() -> grid.isShown() && results.getItems().size() == 20);
        assertFalse(host.keyboardView().isShown());
        // the end of the list loads page 2 (22 catalogue GIFs hold "baby")
        dragUp(grid);
        await(() -> results.getItems().size() == 22);
        grid.scrollToPosition(0);
        // each cell's MP4 is downloaded and transcoded to a local GIF; a long press opens its detail
        String gif = ShareGifFiles.getGifPath(app, results.getItems().get(0).getThumbnail().getUrl()) + ".gif";
        await(() -> new File(gif).isFile() && grid.findViewHolderForAdapterPosition(0) != null);
        View cell = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_pic);
        cell.performLongClick();
        ImeHost.idle();
        View detail = host.inputView.findViewById(R.id.gifDetailView);
        assertTrue(detail.isShown());
        detail.findViewById(R.id.btn_save).performClick();
        assertTrue(EmojiGifStore.getFavoriteGifId(gif) != -1);
        detail.findViewById(R.id.btn_save).performClick();
        assertEquals(-1, EmojiGifStore.getFavoriteGifId(gif));
        detail.findViewById(R.id.btn_share).performClick();
        assertEquals(new File(gif).getName(), assertShared());
        // back from the detail, a tap on the cell shares it too
        detail.findViewById(R.id.iv_arrow).performClick();
        ImeHost.idle();
        assertTrue(grid.isShown());
        cell.performClick();
        ImeHost.idle();
        assertEquals(new File(gif).getName(), assertShared());
    }

    @Test
    public void keywordStripSearchesTypedWordAndTapReplacesItWithTheGif() throws Exception {
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT, MESSENGER);
        host.type("panda");
        host.inputView.findViewById(R.id.emojiButton).performClick();
        RecyclerView strip = host.inputView.findViewById(R.id.rv_gifs);
        await(() -> strip.isShown() && strip.getAdapter().getItemCount() == 2);
        // each result's MP4 is downloaded and transcoded; a tap on one whose GIF is in place shares it
        File gifs = new File(ShareGifFiles.getGifsDir(app));
        await(() -> {
            String[] names = gifs.list((d, n) -> n.endsWith(".gif"));
            return names != null && names.length > 0;
        });
        Intent share = null;
        for (int i = 0; i < strip.getChildCount() && share == null; i++) {
            strip.getChildAt(i).findViewById(R.id.image_gif_search_item).performClick();
            share = nextShare();
        }
        assertTrue(new File(gifs, assertShared(share)).isFile());
        assertEquals("", host.text());
        assertEquals("", host.ime.getKeyboardController().getInputBuffer().toString());
    }

    /** The next share started, if any (passing over others, such as the update check's dialog). */
    private Intent nextShare() {
        Intent i;
        do {
            i = shadowOf(app).getNextStartedActivity();
        } while (i != null && !Intent.ACTION_SEND.equals(i.getAction()));
        return i;
    }

    private String assertShared() {
        return assertShared(nextShare());
    }

    /** The share a tap started: a FileProvider URI of a GIF to the editor's app; gives its file name. */
    private String assertShared(Intent share) {
        assertEquals(MESSENGER, share.getPackage());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.cydelor.ime.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().endsWith(".gif"));
        return new File(uri.getPath()).getName();
    }

    /** A finger dragging the list up to its end and letting go without a fling. */
    private static void dragUp(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, v.getHeight() - 5, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, v.getHeight() - 5 - i * 200, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, v.getHeight() - 5 - 2000, 0));
        ImeHost.idle();
    }

    /**
     * Waits up to 20 s of real time for background work (downloads, transcoding, the database) while
     * the main looper runs what is due; the clock stays put, so GIF animations don't spin.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            ImeHost.idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** Opens the emoji tab host from the header and picks its third (GIF library) tab. */
    private static View openGifTab(ImeHost host) {
        host.inputView.findViewById(R.id.moreButton).performClick();
        ImeHost.idle();
        TabHost tabs = host.inputView.findViewById(R.id.emoticon_tabhost);
        tabs.getTabWidget().getChildTabViewAt(2).performClick();
        ImeHost.idle();
        return host.inputView.findViewById(R.id.emoji_symbol);
    }

    /** The GIF grid on screen, once the background load (and the category download) has filled it. */
    private static RecyclerView shownGrid(View root) throws InterruptedException {
        List<RecyclerView> found = new ArrayList<>();
        await(() -> {
            found.clear();
            collect(root, v -> v instanceof RecyclerView && v.isShown() && ((ViewGroup) v).getChildCount() > 0
                    && v.getGlobalVisibleRect(new Rect()), found);
            return found.size() == 1;
        });
        return found.get(0);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> void collect(View v, java.util.function.Predicate<View> p, List<T> out) {
        if (p.test(v)) out.add((T) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), p, out);
        }
    }
}
