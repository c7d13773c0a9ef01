/*
 * Drives the feedback page and the analytics and crash hooks under Robolectric against the stub
 * server. Each test starts through LanguageUpdateJobsTest.startAsDefaultIme, and tearDown stops
 * the server and starts a fresh host process so nothing carries into the next test. The feedback
 * test follows the settings button's intent to the page, then feeds a picker result, a rejected
 * captcha and an accepted one, and reads back the JSON the stub user center recorded. The
 * analytics test clears the event lists of both analytics libraries and the crash log, then
 * triggers a page view, a timed config fetch, a settings click and an uncaught exception, and
 * reads each one back through event, which also checks that both libraries got the same fields.
 */
package com.cydelor.ime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.ImeHost;
import com.cydelor.ime.KeyboardSettingActivity;
import com.cydelor.ime.R;
import com.cydelor.ime.stubserver.StubServer;
import com.cydelor.ime.stubserver.UserCenter;
import com.google.gson.JsonObject;
import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hianalytics.process.HiAnalyticsManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umcrash.UMCrash;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

/** Feedback with pictures and captcha, and analytics and crash reports. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAnalyticsTest {
    /**
     * Key the test passes to UserCenter.captchaCode to read the code the stub issued; the accepted
     * submission depends on it naming the same captcha the page loaded.
     */
    private static final String CAPTCHA_NUMBER = "4541531321454564";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Shares the other class's start-up helper so both classes begin with the same server
        // port, default input method setting and click throttle state.
        LanguageUpdateJobsTest.startAsDefaultIme();
    }

    @After
    public void tearDown() throws Exception {
        // Stopping the server before starting a new host process keeps server and app state from
        // one test out of the next.
        StubServer.stop();
        ImeHost.newProcess();
    }

    /** The last event of that name HiAnalytics got, after checking Umeng got the same fields. */
    private static Map<String, String> event(String name) {
        Map<String, String> hi = null;
        // Each list is copied before it is iterated, so events appended from other threads during
        // the scan can't break the loop; because a match overwrites the earlier one, the last
        // event of that name wins.
        for (HiAnalyticsInstance.Event e : new ArrayList<>(HiAnalyticsInstance.EVENTS)) {
            if (e.eventId.equals(name)) hi = e.props;
        }
        Map<String, String> um = null;
        for (Map.Entry<String, Map<String, String>> e : new ArrayList<>(MobclickAgent.EVENTS)) {
            if (e.getKey().equals(name)) um = e.getValue();
        }
        // A missing HiAnalytics event fails with the event name as the message; a missing Umeng
        // event leaves um null, so the equality check fails instead.
        assertNotNull(name, hi);
        assertEquals(hi, um);
        return hi;
    }

    /**
     * Checks only that the event exists, so waitFor can poll for an event that is sent
     * asynchronously instead of failing an assertion on the first look.
     */
    private static boolean reported(String name) {
        for (HiAnalyticsInstance.Event e : new ArrayList<>(HiAnalyticsInstance.EVENTS)) {
            if (e.eventId.equals(name)) return true;
        }
        return false;
    }

    private static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown; otherwise the text comes from the message
        // view inside the toast's custom layout, not from a plain toast text.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void feedbackWithPicturesAndCaptcha() {
        KeyboardSettingActivity settings = Robolectric.buildActivity(KeyboardSettingActivity.class).setup().get();
        ImeHost.idle();
        settings.findViewById(R.id.feedback_button).performClick();
        // The feedback page is built from the intent the settings button started, so it gets the
        // same extras a real click would give it.
        Intent open = shadowOf(settings).getNextStartedActivity();
        FeedBackActivity page = Robolectric.buildActivity(FeedBackActivity.class, open).setup().get();
        CheckBox[] types = {page.findViewById(R.id.basic_function_problem), page.findViewById(R.id.bad_interface_design),
                page.findViewById(R.id.lack_of_functions), page.findViewById(R.id.slow_or_lag)};
        ImageView captchaImage = page.findViewById(R.id.verificatio_code_iamge);
        // Waits until the category labels and the captcha image have both loaded before the page
        // is used.
        ImeHost.waitFor(() -> "Typing and suggestions".contentEquals(types[0].getText()) && captchaImage.getDrawable() != null);
        assertEquals("GIFs and emoji", types[2].getText().toString());

        // pictures: the add cell opens the system picker; two picked, one removed
        RecyclerView grid = page.findViewById(R.id.recycler);
        // With no pictures chosen, position 0 holds only the add cell.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv_image).performClick();
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Intent picked = new Intent();
        // A ClipData with two URIs stands for a multi-select: two pictures plus the add cell give
        // the item count of 3, and deleting the first picture brings it to 2.
        ClipData clip = ClipData.newRawUri("", Uri.parse("content://media/external/images/media/1"));
        clip.addItem(new ClipData.Item(Uri.parse("content://media/external/images/media/2")));
        picked.setClipData(clip);
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, picked);
        ImeHost.idle();
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_delete).performClick();
        ImeHost.idle();
        assertEquals(2, grid.getAdapter().getItemCount());

        // Two categories are checked here, which is why the submitted choice string later splits
        // into exactly 2 parts on "|".
        types[0].performClick();
        types[2].performClick();
        ((EditText) page.findViewById(R.id.problem_discription_content)).setText("Suggestions lag behind typing");
        EditText captcha = page.findViewById(R.id.verificatio_code);

        // a wrong captcha reloads it with the tip
        String first = UserCenter.captchaCode(CAPTCHA_NUMBER);
        captcha.setText("0000");
        page.findViewById(R.id.feedback_submit).performClick();
        // Waits for both the wrong-captcha toast and a newly issued code, because the reload
        // finishes after the toast.
        ImeHost.waitFor(() -> app.getString(R.string.feedback_wrong_captcha).equals(lastToast())
                && UserCenter.captchaCode(CAPTCHA_NUMBER) != null);
        assertNotEquals(first, UserCenter.captchaCode(CAPTCHA_NUMBER));
        // A rejected captcha must not produce any submission at the stub.
        assertTrue(UserCenter.submissions().isEmpty());

        // Reads the code again because the reload replaced the one held in first.
        captcha.setText(UserCenter.captchaCode(CAPTCHA_NUMBER));
        assertTrue(page.findViewById(R.id.feedback_submit).isEnabled());
        page.findViewById(R.id.feedback_submit).performClick();
        ImeHost.waitFor(() -> page.isFinishing());
        // The page finishes on success, and the extra idle lets the success toast post.
        ImeHost.idle();
        assertEquals(app.getString(R.string.feedback_submit_success), lastToast());
        JsonObject sent = UserCenter.submissions().get(0);
        // items[0] holds the checked categories joined with "|", and items[1] holds the typed
        // description.
        String choices = sent.getAsJsonArray("items").get(0).getAsJsonObject().get("value").getAsString();
        assertEquals(2, choices.split("\\|").length);
        assertTrue(choices.contains("typing") && choices.contains("gif"));
        assertEquals("Suggestions lag behind typing",
                sent.getAsJsonArray("items").get(1).getAsJsonObject().get("value").getAsString());
    }

    @Test
    public void eventsAndCrashesReachBothAnalytics() throws Exception {
        // HiAnalytics is set up at the program's start, once GRS has given the analytics URL
        ImeHost.waitFor(() -> HiAnalyticsManager.getInitFlag("PetalKeyboard"));
        HiAnalyticsInstance.EVENTS.clear();
        MobclickAgent.EVENTS.clear();
        UMCrash.CUSTOM_LOGS.clear();

        // Constructing the host starts input, which sends the page-view event checked next.
        ImeHost host = new ImeHost();
        Map<String, String> open = event("petalkeyboard_action_module_pageview");
        assertEquals(host.activity.getPackageName(), open.get("package_name"));
        assertEquals(app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString(), open.get("app_name"));
        assertFalse(open.get("uuid").isEmpty());
        assertFalse(open.get("open_input").isEmpty());
        // the language config fetched on input start is timed
        ImeHost.waitFor(() -> reported("thesaurus_config_update"));
        Map<String, String> timed = event("thesaurus_config_update");
        assertEquals("thesaurus_config_download", timed.get("interface_name"));
        assertEquals("success", timed.get("status_code"));
        assertNotNull(timed.get("time_consuming"));

        // The settings screen is built directly here; the languages click alone must send the
        // app_settings event, with action_id exactly as spelled in the assertion.
        Robolectric.buildActivity(KeyboardSettingActivity.class).setup().get()
                .findViewById(R.id.languages_button).performClick();
        Map<String, String> click = event("app_settings");
        assertEquals("click", click.get("action_type"));
        assertEquals("app_settigns_languages", click.get("action_id"));

        // The exception escapes the thread uncaught, so it reaches the default uncaught-exception
        // handler; join returns only after the handler has run on that thread, so the crash
        // records exist before the assertions.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        crashing.join();
        // Umeng keeps the Throwable itself, while HiAnalytics records its toString form, class
        // name then ": " then message, in the last event.
        assertEquals("boom", UMCrash.CUSTOM_LOGS.get(0).getKey().getMessage());
        assertEquals("java.lang.IllegalStateException: boom",
                HiAnalyticsInstance.EVENTS.get(HiAnalyticsInstance.EVENTS.size() - 1).props.get("crash_reason"));
    }
}
