/*
 * Home screen of the keyboard settings: it shows the app version and sends each menu entry to its
 * own activity. onCreateView only inflates the layout; onViewCreated then looks up views and
 * attaches listeners. Every handler first asks ClickThrottle and returns early when it refuses, so
 * rapid repeated taps are dropped, and some handlers also report an analytics event through
 * EventTracker before launching. The update check needs a network connection and otherwise shows a
 * popup anchored to the update button.
 */
package com.cydelor.ime.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.activity.FeedBackActivity;
import com.cydelor.ime.activity.InputSettingActivity;
import com.cydelor.ime.activity.LanguageDownLoadInstallActivity;
import com.cydelor.ime.activity.LayoutAndKeysActivity;
import com.cydelor.ime.activity.ThemeBackgroundSettingActivity;
import com.cydelor.ime.analytics.ValueActionId;
import com.cydelor.ime.analytics.ValueActionType;
import com.cydelor.ime.analytics.EventTracker;
import com.cydelor.ime.util.NetworkUtils;
import com.cydelor.ime.util.ApkUpdater;
import com.cydelor.ime.util.AppInfoUtils;
import com.cydelor.ime.util.ClickThrottle;
import com.cydelor.ime.util.TipUtil;

import java.util.Locale;

/**
 * Main settings screen
 * 键盘设置主界面Fragment
 */
public class SettingsMenuFragment extends Fragment {

    /**
     * Menu entry views, assigned in initViews; they must be set before bindClickListeners
     * dereferences them.
     */
    private View feedbackButton; // 问题反馈
    private View rateButton;     // 给我们评分
    private View languagesButton;// 输入语种
    private View inputSettingsButton;//输入设置
    private View layoutButton;      //键盘布局
    private View updateButton;   // 检查更新
    private View appearanceButton; //外观设置

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the view lookups wait until onViewCreated receives the
        // finished hierarchy.
        return inflater.inflate(R.layout.fragment_settings_home, container, false);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews has to run first, since bindClickListeners uses the fields it fills.
        initViews(view);
        bindClickListeners();
    }

    /**
     * Find views from layout and update version text
     */
    private void initViews(View view) {
        TextView versionText = view.findViewById(R.id.version_text);
        // Locale.ENGLISH keeps the formatted text independent of the device locale; with the
        // format "Version %s" and version name "2.1.0" the label would read "Version 2.1.0".
        versionText.setText(String.format(Locale.ENGLISH,
                getResources().getString(R.string.settings_version_format),
                AppInfoUtils.getVersionName(getActivity())));

        updateButton = view.findViewById(R.id.check_update_button);
        feedbackButton = view.findViewById(R.id.feedback_button);
        rateButton = view.findViewById(R.id.rate_our_ime_button);
        languagesButton = view.findViewById(R.id.languages_button);
        inputSettingsButton = view.findViewById(R.id.input_settings_button);
        layoutButton = view.findViewById(R.id.layout_button);
        appearanceButton = view.findViewById(R.id.appearance_button);
    }

    /**
     * Attach click listeners to all interactive elements
     */
    private void bindClickListeners() {
        // Each lambda forwards the tapped view to its handler; none of the handlers currently use
        // that view.
        appearanceButton.setOnClickListener(v -> openAppearance(v));
        rateButton.setOnClickListener(v -> {
        });
        languagesButton.setOnClickListener(v -> openLanguages(v));
        inputSettingsButton.setOnClickListener(v -> openInputSettings(v));
        layoutButton.setOnClickListener(v -> openLayoutAndKeys(v));
        updateButton.setOnClickListener(v -> checkUpdate(v));
        feedbackButton.setOnClickListener(v -> openFeedback(v));
    }


    /**
     * Opens the appearance/theme settings screen
     */
    private void openAppearance(View v) {
        // A refused click returns before either analytics or navigation happens.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        // Goes through reportAction so the event's language prefers the keyboard's active language
        // over the device locale.
        reportAction("app_settings", ValueActionType.CLICK, ValueActionId.APP_SETTINGS_APPEARANCE);
        Intent intent = new Intent(getActivity(), ThemeBackgroundSettingActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Opens the language selection screen
     */
    private void openLanguages(View v) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        reportAction("app_settings", ValueActionType.CLICK, ValueActionId.APP_SETTIGNS_LANGUAGES);
        Intent intent = new Intent(getActivity(), LanguageDownLoadInstallActivity.class);
        getActivity().startActivity(intent);
    }


    /**
     * Opens the input settings screen
     */
    private void openInputSettings(View v) {
        // The input settings and layout entries start their activities without reporting an
        // analytics event.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        Intent intent = new Intent(getActivity(), InputSettingActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Opens keyboard layout customization
     */
    private void openLayoutAndKeys(View v) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        Intent intent = new Intent(getActivity(), LayoutAndKeysActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Checks for app updates
     */
    private void checkUpdate(View v) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        // When offline, the tap only shows the network tip next to the update button, and no
        // download or event follows.
        if (!NetworkUtils.isNetworkAvailable()) {
            TipUtil.showPopup(updateButton, getContext().getString(R.string.net_work_tips));
            return;
        }
        Log.i("ApkVersionCheck", "ApkVersionCheck begin");
        // The version configuration download is anchored to the update button; the click event
        // that follows is tagged with the device locale's language, not the keyboard's.
        ApkUpdater.downloadVersionConfig(updateButton, true);
        EventTracker.reportAction(
                "apk_update",
                Locale.getDefault().getLanguage(),
                ValueActionType.CLICK, ValueActionId.UPDATE_CLICK);
    }

    /**
     * Opens feedback screen to collect user suggestions
     */
    private void openFeedback(View v) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        EventTracker.reportAction(
                "feedback",
                Locale.getDefault().getLanguage(),
                ValueActionType.CLICK,
                ValueActionId.FEEDBACK_CLICK
        );
        Intent intent = new Intent();
        // Passes the tap time in epoch milliseconds to the feedback screen under the key
        // click_time.
        intent.putExtra("click_time", System.currentTimeMillis());
        intent.setClass(getActivity(), FeedBackActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Sends an analytics event tagged with the keyboard's current language, or with the device
     * language when that is not available. If the IME instance, its controller or its current
     * language is null, or the language parameter is empty, the device default is used; for
     * example, while the keyboard service is not running the tag becomes
     * Locale.getDefault().getLanguage(), such as "en".
     */
    public void reportAction(String eventName, ValueActionType actionType, ValueActionId actionId) {
        // 获取当前语言代码，如果没有则使用默认语言
        String currentLanguage = "";
        // Each link in the call chain is null-checked before the next one is read, because the
        // service singleton exists only while the keyboard is running.
        if (LatinIME.getInstance() != null && LatinIME.getInstance().getKeyboardController() != null && LatinIME.getInstance().getKeyboardController().getCurrentLanguage() != null) {
            currentLanguage = LatinIME.getInstance().getKeyboardController().getCurrentLanguage().getLanguageTypeParam();
        }
        EventTracker.reportAction(
                eventName,
                TextUtils.isEmpty(currentLanguage) ? Locale.getDefault().getLanguage() : currentLanguage,
                actionType, actionId);
    }
}
