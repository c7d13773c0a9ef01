/*
 * Settings screen for key sound, key vibration and the number row, written to SharedPrefsManager
 * under the keys the keyboard reads. Each switch writes its value on every toggle; the vibration
 * bar writes only when a drag ends, then plays a sample vibration and reports the choice.
 */
package com.cydelor.ime.activity;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.cydelor.ime.R;
import com.cydelor.ime.analytics.EventTracker;
import com.cydelor.ime.analytics.ValueActionId;
import com.cydelor.ime.analytics.ValueActionType;
import com.cydelor.ime.base.BaseActivity;
import com.cydelor.ime.util.FeedbackUtil;
import com.cydelor.ime.util.SharedPrefsManager;

import java.util.Locale;

/**
 * Key feedback and layout settings read by FeedbackUtil and KeyboardStateManager: key sound
 * ("sound_on"), key vibration ("vibrator_effect_timing" in ms, "vibrator_effect_amplitude") and
 * the number row ("number_key").
 */
public class LayoutAndKeysActivity extends BaseActivity {

    /**
     * Each vibration step adds 10 ms and 25 of amplitude; step 0 turns vibration off, step 10 gives
     * 100 ms at amplitude 250 (the platform allows 1 to 255).
     */
    private static final int MS_PER_STEP = 10;
    private static final int AMPLITUDE_PER_STEP = 25;

    protected ActionBar actionBar;

    private SharedPrefsManager prefs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initActionBar(this, actionBar, R.string.settings_layout_and_keys);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_and_keys);
        prefs = SharedPrefsManager.getInstance(this);

        Switch soundSwitch = findViewById(R.id.sound_switch);
        // The cast assumes the stored value is a Boolean, like the default; the number row below
        // relies on the same.
        soundSwitch.setChecked((Boolean) prefs.getData("sound_on", false));
        soundSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            prefs.putData("sound_on", isChecked);
            report(isChecked ? ValueActionId.APP_SETTINGS_SOUND_ON : ValueActionId.APP_SETTINGS_SOUND_OFF);
        });

        SeekBar vibration = findViewById(R.id.seekbar);
        // The bar works in steps while the preference holds milliseconds, so the stored value is
        // divided back: 70 ms opens at step 7.
        vibration.setProgress((Integer) prefs.getData("vibrator_effect_timing", 0) / MS_PER_STEP);
        vibration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saving only when the finger lifts writes the preference and plays the sample
                // once per drag instead of on every intermediate step.
                onVibrationChosen(seekBar.getProgress());
            }
        });

        Switch numberRow = findViewById(R.id.layout_and_keys_setting_switch);
        numberRow.setChecked((Boolean) prefs.getData("number_key", false));
        numberRow.setOnCheckedChangeListener((button, isChecked) -> prefs.putData("number_key", isChecked));
    }

    /**
     * Stores the step and lets the user feel it once.
     */
    private void onVibrationChosen(int step) {
        prefs.putData("vibrator_effect_timing", step * MS_PER_STEP);
        // At step 0 the product is 0, so the floor of 1 keeps the amplitude inside the platform
        // range even though vibration is off.
        prefs.putData("vibrator_effect_amplitude", Math.max(1, step * AMPLITUDE_PER_STEP));
        // Runs after both values are stored, so the sample uses the new step.
        FeedbackUtil.vibrateByPreference();
        report(ValueActionId.APP_SETTINGS_VIBRATION);
    }

    private void report(ValueActionId actionId) {
        // Every event of this screen is a click under "app_settings", with the device language as
        // its text.
        EventTracker.reportAction("app_settings", Locale.getDefault().getLanguage(), ValueActionType.CLICK, actionId);
    }
}
