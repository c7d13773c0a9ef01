/*
 * Stores the keyboard theme choice from a three-way radio group and applies it immediately. The
 * stored string is mapped to a button on open and back to a string on each change, with light as
 * the fallback both ways.
 */
package com.cydelor.ime.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseActivity;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.util.SharedPrefsManager;

/**
 * Keyboard theme choice: light, dark, or following the system's night mode. Stored as
 * "select.theme.background", which ThemeUtils.isLightTheme and BaseApplication read.
 */
public class ThemeBackgroundSettingActivity extends BaseActivity {

    protected ActionBar actionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initActionBar(this, actionBar, R.string.settings_appearance);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_background_setting);
        RadioGroup group = findViewById(R.id.radio);
        String theme = (String) SharedPrefsManager.getInstance(this).getData("select.theme.background", "theme.light");
        // Any value other than dark or adaptive, including a missing preference, shows as light.
        group.check("theme.dark".equals(theme) ? R.id.rb_bg_dark
                : "theme.adaptive".equals(theme) ? R.id.rb_bg_adaptive : R.id.rb_bg_light);
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> onThemeChecked(checkedId));
    }

    private void onThemeChecked(int checkedId) {
        String theme = checkedId == R.id.rb_bg_dark ? "theme.dark"
                : checkedId == R.id.rb_bg_adaptive ? "theme.adaptive" : "theme.light";
        // The preference is written before the refresh so the theme manager reads the new choice.
        SharedPrefsManager.getInstance(this).putData("select.theme.background", theme);
        BaseApplication.getInstance().getThemeManager().refresh();
    }
}
