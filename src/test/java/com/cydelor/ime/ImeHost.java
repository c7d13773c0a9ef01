package com.cydelor.ime;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.cydelor.ime.core.LocalCore;
import com.cydelor.ime.util.ClickThrottle;
import com.cydelor.ime.util.DownloadManager;
import com.cydelor.ime.util.DownloadManager2;
import com.cydelor.ime.util.SharedPrefsManager;
import com.cydelor.ime.widget.BaseKeyboard;
import com.cydelor.ime.widget.LatinKeyboardView;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Dispatcher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test host: an editor app's activity with an EditText, and the LatinIME service bound to it the way
 * the system binds an input method (start input, show the window), with keys reaching the keyboard
 * view as touches.
 */
public class ImeHost {
    /**
     * Robolectric's TabHost shadow gives no tab widget outside an activity; the real TabHost runs
     * instead (named in robolectric.properties, so every test class shares one sandbox: the
     * engines' JNI libraries load into one class loader only).
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {}

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {}

    /** The io tasks handed on and not yet ended. */
    private static final AtomicInteger IO_RUNNING = new AtomicInteger();

    /** The program's io work (RxJava's io scheduler) runs here, counted, so a test can wait for it to end. */
    private static final ExecutorService IO_POOL = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
            new SynchronousQueue<>(), task -> {
                Thread t = new Thread(task, "test-io");
                t.setDaemon(true);
                return t;
            }) {
        @Override
        public void execute(Runnable task) {
            IO_RUNNING.incrementAndGet();
            super.execute(task);
        }

        @Override
        protected void afterExecute(Runnable task, Throwable error) {
            IO_RUNNING.decrementAndGet();
        }
    };

    static {
        Scheduler io = Schedulers.from(IO_POOL);
        RxJavaPlugins.setIoSchedulerHandler(standard -> io);
    }

    public final Activity activity;
    public final EditText editor;
    public final LatinIME ime;
    public View inputView;
    private Bitmap frame;
    private int selStart, selEnd;
    /** The package the editor's app reports (EditorInfo.packageName); null: the activity's. */
    private final String editorPackage;

    public ImeHost(int inputType) {
        this(inputType, null);
    }

    /** An editor of the given app package (e.g. a messenger the GIF sharing supports). */
    public ImeHost(int inputType, String editorPackage) {
        this.editorPackage = editorPackage;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new EditText(activity);
        editor.setInputType(inputType);
        activity.setContentView(editor);
        editor.requestFocus();
        // the editor's window has the focus, as on a device: key events sent to it are taken
        ((ShadowViewRootImpl) Shadow.extract(editor.getViewRootImpl())).callWindowFocusChanged(true);
        ime = Robolectric.buildService(LatinIME.class).create().get();
        call(ime.getWindow(), "setToken", IBinder.class, new Binder());
        startInput(false);
        ime.showWindow(true);
        inputView = ime.getKeyboardController() == null ? null : ime.getWindow().getWindow().getDecorView();
        idle();
        frame();
    }

    public ImeHost() {
        this(InputType.TYPE_CLASS_TEXT);
    }

    /** Binds the editor's input connection to the service, as the system does on focus. */
    public void startInput(boolean restarting) {
        EditorInfo info = new EditorInfo();
        info.packageName = editorPackage != null ? editorPackage : activity.getPackageName();
        InputConnection ic = editor.onCreateInputConnection(info);
        call(ime, InputMethodService.class, "doStartInput",
                new Class<?>[] {InputConnection.class, EditorInfo.class, boolean.class}, ic, info, restarting);
        idle();
    }

    private static void call(Object target, String name, Class<?> type, Object arg) {
        call(target, target.getClass(), name, new Class<?>[] {type}, arg);
    }

    private static void call(Object target, Class<?> cls, String name, Class<?>[] types, Object... args) {
        try {
            Method m = cls.getDeclaredMethod(name, types);
            m.setAccessible(true);
            m.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public LatinKeyboardView keyboardView() {
        return ime.getKeyboardView();
    }

    public String text() {
        return editor.getText().toString();
    }

    public BaseKeyboard.BaseKey key(int code) {
        for (BaseKeyboard.BaseKey k : keyboardView().getKeyboard().<BaseKeyboard.BaseKey>getKeys()) {
            if (k.codes != null && k.codes.length > 0 && k.codes[0] == code) return k;
        }
        throw new AssertionError("no key " + code + " on the keyboard");
    }

    /** A tap on the key with that code, as a finger: down, then up at its centre. */
    public void tap(int code) {
        press(code, 10);
    }

    public void longPress(int code) {
        press(code, 1500);
    }

    private void press(int code, long holdMs) {
        BaseKeyboard.BaseKey k = key(code);
        View v = keyboardView();
        float x = k.x + k.width / 2f + v.getPaddingLeft(), y = k.y + k.height / 2f + v.getPaddingTop();
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + holdMs, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        reportSelection();
        frame();
    }

    /** Tells the service of a moved cursor or selection, as the system does after an edit. */
    public void reportSelection() {
        int start = editor.getSelectionStart(), end = editor.getSelectionEnd();
        if (start != selStart || end != selEnd) {
            ime.onUpdateSelection(selStart, selEnd, start, end, -1, -1);
            selStart = start;
            selEnd = end;
            idle();
        }
    }

    /** Draws the keyboard as the display would after a change (labels follow shift in onDraw). */
    public void frame() {
        View v = keyboardView();
        if (v == null || v.getWidth() == 0 || v.getHeight() == 0) return;
        if (frame == null || frame.getWidth() != v.getWidth() || frame.getHeight() != v.getHeight()) {
            frame = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        }
        v.draw(new Canvas(frame));
    }

    /**
     * Types through the keys as drawn: each character's key, or the key showing the other case of
     * the letter when shift or auto-capitalisation has changed it (the text then follows the
     * keyboard's case, as a finger's taps do). A character on the symbol pages is reached through
     * the ?123 key (-8, and the symbols' shift key -303 for the second page), and ABC (-8) goes back.
     */
    public void type(String s) {
        for (char c : s.toCharArray()) {
            idle();
            frame();
            int other = Character.isUpperCase(c) ? Character.toLowerCase(c) : Character.toUpperCase(c);
            boolean shown = hasKey(c) || hasKey(other);
            if (!shown) tap(-8);
            if (!shown && !hasKey(c)) tap(-303);
            tap(hasKey(c) ? c : other);
            if (!shown) tap(-8);
        }
    }

    /** Whether a text's colour stands out from what the drawn window shows behind it (its top-left corner). */
    public boolean readable(TextView v) {
        Bitmap b = drawn();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return Math.abs(Color.luminance(b.getPixel(at[0] + 1, at[1] + 1)) - Color.luminance(v.getCurrentTextColor())) > 0.5f;
    }

    /** The input window as it is drawn now. */
    public Bitmap drawn() {
        Bitmap b = Bitmap.createBitmap(inputView.getWidth(), inputView.getHeight(), Bitmap.Config.ARGB_8888);
        inputView.draw(new Canvas(b));
        return b;
    }

    /** A finger's tap on the input window at (x, y). */
    public void touch(float x, float y) {
        long t = SystemClock.uptimeMillis();
        inputView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        inputView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Draws the input window and taps the view at its middle there; it must be shown, and show (more than one colour). */
    public void tapDrawn(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        assertTrue(v.isShown() && shows(drawn(), at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight()));
        touch(at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
    }

    /** Where the key is drawn in the input window. */
    public Rect drawnKey(BaseKeyboard.BaseKey k) {
        int[] at = new int[2];
        keyboardView().getLocationInWindow(at);
        int x = at[0] + keyboardView().getPaddingLeft() + k.x, y = at[1] + keyboardView().getPaddingTop() + k.y;
        return new Rect(x, y, x + k.width, y + k.height);
    }

    /** Whether the drawn window shows more than one colour in the rectangle (a label, an icon, text). */
    public static boolean shows(Bitmap b, int left, int top, int right, int bottom) {
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) colours.add(b.getPixel(x, y));
        }
        return colours.size() > 1;
    }

    public boolean hasKey(int code) {
        for (BaseKeyboard.BaseKey k : keyboardView().getKeyboard().<BaseKeyboard.BaseKey>getKeys()) {
            if (k.codes != null && k.codes.length > 0 && k.codes[0] == code) return true;
        }
        return false;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric keeps the app's statics from test to test: the next test's application starts as
     * a new process would, with no singleton on the previous test's preferences and files, and no
     * download still registered whose end was posted to the previous test's main looper.
     */
    public static void newProcess() {
        // a download's callback can make the singletons again on the ended test's context: both
        // download clients' calls are ended first, and the io work that could start another one
        Dispatcher[] clients = {dispatcher(DownloadManager.getInstance(), "client"),
                dispatcher(DownloadManager2.getInstance(), "httpClient")};
        waitFor(() -> {
            int running = IO_RUNNING.get();
            for (Dispatcher d : clients) {
                d.cancelAll();
                running += d.runningCallsCount();
            }
            return running == 0;
        });
        setStatic(LocalCore.class, "instance", null);
        setStatic(SharedPrefsManager.class, "instance", null);
        try {
            java.lang.reflect.Constructor<DownloadManager2> fresh = DownloadManager2.class.getDeclaredConstructor();
            fresh.setAccessible(true);
            setStatic(DownloadManager2.class, "instance", fresh.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Dispatcher dispatcher(Object downloads, String clientField) {
        try {
            java.lang.reflect.Field f = downloads.getClass().getDeclaredField(clientField);
            f.setAccessible(true);
            return ((okhttp3.OkHttpClient) f.get(downloads)).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits, as a person would before the next touch, until what the program started in the
     * background has ended: its io work, its downloads (OkHttp names a call's thread after its URL
     * while it runs) and the messages they post to the main thread. The quiet must be seen twice in a
     * row, as a call just handed to its thread has not yet renamed it.
     */
    public static void settle() {
        int[] quiet = {0};
        waitFor(() -> (busy() ? quiet[0] = 0 : ++quiet[0]) >= 2);
    }

    private static boolean busy() {
        if (IO_RUNNING.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()) return true;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("OkHttp http")) return true;
        }
        return false;
    }

    /** The app's click throttle reads the wall clock: lets the next tap through, as one much later. */
    public static void resetClickThrottle() {
        setStatic(ClickThrottle.class, "lastClickTime", 0L);
    }

    private static void setStatic(Class<?> cls, String name, Object value) {
        try {
            java.lang.reflect.Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits up to 30 s for background work (RxJava io threads) to make the condition true. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
