/*
 * Checks, under Robolectric, what the application and the keyboard set up at start. It covers the
 * handlers, click sound, themes, region config, analytics, database and the bundled English
 * package, then letters, number pads and drawn keys through an ImeHost bound to an editor.
 * Start-up work that runs in the background is awaited with ImeHost.idle and ImeHost.waitFor
 * before its results are asserted.
 */
package com.cydelor.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.InputType;
import android.view.View;

import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.core.LocalCore;
import com.cydelor.ime.database.GreenDaoManager;
import com.cydelor.ime.grs.RegionConfigStore;
import com.cydelor.ime.util.SharedPrefsManager;
import com.cydelor.ime.widget.BaseKeyboard;
import com.huawei.hianalytics.process.HiAnalyticsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The application start, the keyboard start and the dictionary engines loading at start. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Test
    public void applicationStartRunsWhole() {
        BaseApplication app = BaseApplication.getInstance();
        assertNotNull(app);
        // Start-up replaces the default uncaught-exception handler; a null here means it never
        // ran.
        assertNotEquals("crash handler", null, Thread.getDefaultUncaughtExceptionHandler());
        assertNotNull("rx error handler", io.reactivex.plugins.RxJavaPlugins.getErrorHandler());
        // The pool gives the loaded click sound a positive id, so zero or below means it was not
        // loaded.
        assertTrue("click sound loaded", app.getSoundId() > 0);
        assertNotNull("themes", app.getThemeManager());
        // Runs the posted start-up work, so the region config and analytics below have been set
        // up.
        ImeHost.idle();
        // region config from GRS's route config, then analytics with its URL
        assertTrue(RegionConfigStore.getInstance().getServerUrl().startsWith("https://hianalytics-"));
        assertTrue(HiAnalyticsManager.getInitFlag("PetalKeyboard"));
        assertNotNull("database", GreenDaoManager.getInstance().getDaoSession());
        // the bundled English package is installed in the background
        ImeHost.waitFor(() -> LocalCore.getInstance(app).verifyDictFiles("en-ww"));
        assertEquals("1.0", LocalCore.getInstance(app).getDictVersion("en-ww"));
    }

    /** A database that cannot be opened leaves no session, and its callers get null, not a wait. */
    @Test
    public void databaseThatCannotOpenGivesNoSession() throws Exception {
        BaseApplication app = BaseApplication.getInstance();
        ImeHost.idle();
        File db = app.getDatabasePath("ime.db");
        // Putting a directory where the database file was makes opening it fail; the && also fails
        // the test if there was no file to delete.
        assertTrue(db.delete() && db.mkdir());
        GreenDaoManager manager = new GreenDaoManager();
        manager.setupDatabase(app);
        // The session is read on another thread with a 10 s limit, so a call that blocked waiting
        // for a session throws a timeout instead of hanging the test.
        assertNull(Executors.newSingleThreadExecutor().submit(manager::getDaoSession).get(10, TimeUnit.SECONDS));
    }

    @Test
    public void textEditorGetsLettersAndEngineLoads() {
        ImeHost host = new ImeHost();
        // A q key shows the letter keyboard came up for a plain editor.
        assertTrue(host.hasKey('q'));
        host.type("hi");
        assertEquals("hi", host.text());
        // The preference turns true once the dictionary engine has loaded; the false default
        // covers the time before it is written.
        ImeHost.waitFor(() -> Boolean.TRUE.equals(SharedPrefsManager.getInstance(host.ime).getData("init_dict_path", false)));
    }

    @Test
    public void numberAndPhoneEditorsGetNumberPad() {
        for (int type : new int[] {InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_PHONE}) {
            ImeHost host = new ImeHost(type);
            // No q key means the number pad, not the letter keyboard, was chosen, yet digits still
            // type through its keys.
            assertFalse(host.hasKey('q'));
            host.type("42");
            assertEquals("42", host.text());
        }
    }

    @Test
    public void keysAreDrawn() {
        ImeHost host = new ImeHost();
        View v = host.keyboardView();
        assertTrue(v.getWidth() > 0 && v.getHeight() > 0);
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        // a key's face, its label and the gaps between keys give several colours
        Set<Integer> colours = new HashSet<>();
        BaseKeyboard.BaseKey q = host.key('q');
        // Samples one pixel line across the q key at half its height, from its left edge to its
        // right.
        for (int x = q.x; x < q.x + q.width; x++) colours.add(bitmap.getPixel(x, q.y + q.height / 2));
        // A blank key face gives one or two colours, so more than two means a label is drawn.
        assertTrue("colours on the q key row: " + colours.size(), colours.size() > 2);
    }

}
