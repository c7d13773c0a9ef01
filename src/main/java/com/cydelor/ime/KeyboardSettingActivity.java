/*
 * Settings screen of the input method that places either a setup guide or the settings menu in
 * R.id.content_main, depending on whether this app's package is the system's default input method.
 * onCreate sets up the action bar and, when no language choice has been stored, starts language
 * selection and a word download. onResume then rebuilds and swaps in the matching fragment each
 * time the screen comes back. The public methods openInputMethodPicker and showSettingsFragment
 * let other code open the system chooser or switch to the menu.
 */
package com.cydelor.ime;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;

import com.cydelor.ime.activity.fragment.ImeSetupFragment;
import com.cydelor.ime.activity.fragment.SettingsMenuFragment;
import com.cydelor.ime.base.BaseActivity;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.candidate.LanguageKeyboardManager;
import com.cydelor.ime.manager.SystemLanguageManager;
import com.cydelor.ime.util.ApkUpdater;
import com.cydelor.ime.util.DownloadManager2;
import com.cydelor.ime.util.SharedPrefsManager;

public class KeyboardSettingActivity extends BaseActivity {
    private static final String TAG = KeyboardSettingActivity.class.getSimpleName();

    protected ActionBar actionBar;
    private SettingsMenuFragment settingsFragment;
    private ImeSetupFragment guideFragment;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;

    /**
     * Reads the secure setting for the default input method, in the form "package/class", and
     * compares its package part with this app's package; a missing setting gives false.
     */
    private boolean isDefaultImeSelected() {
        String defaultInputMethod =
                Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        if (defaultInputMethod != null) {
            String[] inputMethodSplit = defaultInputMethod.split("/");
            String packageNameDefaultInputMethod;
            packageNameDefaultInputMethod = inputMethodSplit[0];
            if (packageNameDefaultInputMethod != null && packageNameDefaultInputMethod.equals(getPackageName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs on every onResume, so the choice between guide and menu is re-evaluated whenever the
     * screen returns. The "isFromBubble" intent extra forces the settings menu even when another
     * input method is the default. Both fragments are created anew each time. The guide path hides
     * the action bar, which showSettingsFragment shows again.
     */
    private void showSettingsOrGuide() {
        boolean isFromBubble = getIntent().getBooleanExtra("isFromBubble", false);
        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        settingsFragment = new SettingsMenuFragment();
        guideFragment = new ImeSetupFragment();

        if (isDefaultImeSelected() || isFromBubble) {
            fragmentTransaction.replace(R.id.content_main, settingsFragment);
        } else {
            if (actionBar != null) actionBar.hide();
            fragmentTransaction.replace(R.id.content_main, guideFragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * Opens the system chooser of input methods; nothing here waits for the user's choice.
     */
    public void openInputMethodPicker() {
        InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imeManager.showInputMethodPicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to super first; only an OK result for request code 279 then leads
        // to ApkUpdater.installApk.
        if (resultCode == Activity.RESULT_OK && requestCode == 279) {
            ApkUpdater.installApk(this);
        }
    }

    @Override
    public void onBackPressed() {
        // While DownloadManager2 has active calls, the default back handling runs. Otherwise the
        // default handling is skipped and BaseApplication.finishOtherActivities(null) is called
        // instead.
        if (DownloadManager2.getInstance().hasActiveCalls()) {
            super.onBackPressed();
        } else {
            BaseApplication.getInstance().finishOtherActivities(null);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // initActionBar runs before super.onCreate and before actionBar is assigned below, so on
        // first creation it receives the field while it is still null.
        initActionBar(this, actionBar, R.string.keyboard_settings_title);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_setting);
        actionBar = getSupportActionBar();

        // The stored value defaults to -1 when absent, and the cast expects getData to return an
        // Integer for this key. Only -1 passes the check, since -1 already differs from 111, so
        // the language setup runs on each creation until some other value is stored.
        int selectPosition = (Integer) SharedPrefsManager
                .getInstance(this).getData("key.select.language.type", -1);
        if (-1 == selectPosition && selectPosition != 111) {
            LanguageKeyboardManager.getInstance().selectLanguage(this);
            SystemLanguageManager.getInstance(this).downloadSystemLanguageWords();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back, and the item is still passed on to super.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSettingsOrGuide();
    }

    /**
     * Reuses settingsFragment from the latest showSettingsOrGuide, so onResume must have run
     * first. commitAllowingStateLoss lets the switch go through even after the activity state has
     * been saved.
     */
    public void showSettingsFragment() {
        if (actionBar != null && !actionBar.isShowing()) actionBar.show();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, settingsFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
