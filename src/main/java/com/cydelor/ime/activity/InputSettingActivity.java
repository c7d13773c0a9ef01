/*
 * Settings screen bound to two stored preferences. The auto-capitalize switch reads and writes the
 * boolean first_letter_capitalize, which defaults to true, and reports each toggle. The cloud
 * prediction row shows the label for the stored cloud_prediction_mode index, which defaults to 0,
 * and opens a single-choice dialog that saves the chosen index. Both values go through the
 * SharedPrefsManager singleton on the application instance.
 */
package com.cydelor.ime.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.analytics.EventTracker;
import com.cydelor.ime.analytics.ValueActionId;
import com.cydelor.ime.analytics.ValueActionType;
import com.cydelor.ime.base.BaseActivity;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.util.DisplayUtils;
import com.cydelor.ime.util.SharedPrefsManager;
import com.cydelor.ime.widget.SingleChoiceDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 输入设置页
 */
public class InputSettingActivity extends BaseActivity {

    protected ActionBar actionBar;

    /**
     * Kept in a field only so onDestroy can dismiss a dialog still on screen; each row click
     * replaces it with a new one.
     */
    private SingleChoiceDialog predictionModeDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        DisplayUtils.adaptDensity(this, getApplication());
        initActionBar(this, actionBar, R.string.menu_input_settings);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_setting);
        bindSettings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing as the activity goes away, since Android
        // reports a leaked window for dialogs left open past destruction.
        if (predictionModeDialog != null && predictionModeDialog.isShowing()) {
            predictionModeDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up button behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void bindSettings() {
        Switch autoCaps = findViewById(R.id.switch_auto_caps);
        LinearLayout cloudPredictionContainer = findViewById(R.id.ll_cloud_prediction_container);
        TextView cloudPredictionStatus = findViewById(R.id.tv_cloud_prediction_status);
        // The label order defines the stored codes: index 0 is auto, 1 is open and 2 is close.
        List<String> predictionModeList = new ArrayList<>();
        predictionModeList.add(getResources().getString(R.string.input_setting_cloud_prediction_mode_auto));
        predictionModeList.add(getResources().getString(R.string.input_setting_cloud_prediction_mode_open));
        predictionModeList.add(getResources().getString(R.string.input_setting_cloud_prediction_mode_close));
        // The stored value must be an Integer from 0 to 2, because it is unboxed and used directly
        // as a list index.
        int cloudPredictionMode = (int) SharedPrefsManager.getInstance(BaseApplication.getInstance()).getData("cloud_prediction_mode", 0);
        cloudPredictionStatus.setText(predictionModeList.get(cloudPredictionMode));
        autoCaps.setChecked((boolean) SharedPrefsManager.getInstance(BaseApplication.getInstance()).getData("first_letter_capitalize", true));
        autoCaps.setOnCheckedChangeListener(this::onAutoCapsChanged);
        cloudPredictionContainer.setOnClickListener(v -> showPredictionModeDialog(predictionModeList, cloudPredictionStatus, v));
    }

    private void onAutoCapsChanged(CompoundButton buttonView, boolean isChecked) {
        reportSettingClick("app_settings", ValueActionType.CLICK, ValueActionId.APP_SETTINGS_AUTOCAPS);
        SharedPrefsManager.getInstance(BaseApplication.getInstance()).putData("first_letter_capitalize", isChecked);
    }

    private void showPredictionModeDialog(List<String> predictionModeList, TextView cloudPredictionStatus, View v) {
        // The dialog's which index is saved as the new mode and reused to pick the label, so the
        // list order and the stored code stay in step.
        predictionModeDialog = new SingleChoiceDialog(this, predictionModeList, "cloud_prediction_mode",
                getResources().getString(R.string.input_setting_cloud_prediction_mode), (dialog, which) -> {
            dialog.dismiss();
            SharedPrefsManager.getInstance(BaseApplication.getInstance()).putData("cloud_prediction_mode", which);
            if (predictionModeList.size() > 0) {
                cloudPredictionStatus.setText(predictionModeList.get(which));
            }
        });
        predictionModeDialog.show();
    }

    public void reportSettingClick(String eventName, ValueActionType actionType, ValueActionId actionId) {
        // Holds the current keyboard language's parameter, and stays empty when it cannot be read.
        String tmp = "";
        // Each link from the running input method to its current language may be null, so every
        // one is checked before reading.
        if (LatinIME.getInstance() != null && LatinIME.getInstance().getKeyboardController() != null
                && LatinIME.getInstance().getKeyboardController().getCurrentLanguage() != null) {
            tmp = LatinIME.getInstance().getKeyboardController().getCurrentLanguage().getLanguageTypeParam();
        }

        // An empty parameter falls back to the device locale's language code, such as en, so every
        // event carries some language.
        EventTracker.reportAction(eventName, TextUtils.isEmpty(tmp) ? Locale.getDefault().getLanguage() : tmp, actionType, actionId);
    }
}
