/*
 * Shows the keyboard's settings grid in place of the keys. Each grid position is handled by
 * handleItemClick, which either opens an activity, swaps to another in-keyboard panel through the
 * controller, or closes the keyboard, and most entries also report an analytics action tagged with
 * the language name. show() applies the layout direction and theme and reloads the items; hide()
 * hides the grid and brings back the number or symbol page that was active before.
 */
package com.cydelor.ime.candidate;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.activity.LanguageDownLoadInstallActivity;
import com.cydelor.ime.activity.ThemeBackgroundSettingActivity;
import com.cydelor.ime.adapter.KeyboardSettingsAdapter;
import com.cydelor.ime.analytics.EventTracker;
import com.cydelor.ime.analytics.ValueActionId;
import com.cydelor.ime.analytics.ValueActionType;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.ClickThrottle;
import com.cydelor.ime.util.KeyboardHeightUtil;
import com.cydelor.ime.util.LocaleNameProvider;

public class SettingsPanel implements View.OnClickListener {
    private KeyboardSettingsAdapter settingsAdapter;
    private Context context;
    private LinearLayout settingsPanel;
    private ImageButton settingsButton;
    private ImageView iconView;
    private RecyclerView recyclerView;
    private RelativeLayout headerLayout;
    private View divider;
    private KeyboardInputController controller;

    public SettingsPanel(LatinIME ime, View rootView, KeyboardInputController controller) {

        this.context = ime;
        this.controller = controller;
        initViews(rootView);
    }

    private void initViews(View rootView) {
        settingsPanel = rootView.findViewById(R.id.settings_panel);
        updateHeight();
        settingsButton = rootView.findViewById(R.id.settings_button);
        iconView = rootView.findViewById(R.id.icon);
        headerLayout = rootView.findViewById(R.id.settings_header);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        divider = rootView.findViewById(R.id.divider);

        // Four items per row in a vertical grid.
        LinearLayoutManager layoutManager = new GridLayoutManager(rootView.getContext(), 4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        settingsAdapter = new KeyboardSettingsAdapter(rootView.getContext());
        recyclerView.setAdapter(settingsAdapter);

        // Items are first loaded left-to-right; show() reloads them with the real direction each
        // time the panel opens.
        settingsAdapter.loadItems(false);

        settingsAdapter.setOnItemClickListener(position -> onItemSelected(position));
        settingsButton.setOnClickListener(this);
    }

    private void onItemSelected(int position) {
        handleItemClick(position);
    }

    private void handleItemClick(int position) {
        // Defaults to language type 111 when the controller or its language is missing; the type
        // is turned into a name only for analytics.
        int languageType = 111;
        if (controller != null && controller.getCurrentLanguage() != null) {
            languageType = controller.getCurrentLanguage().getLanguageType();
        }
        String languageName = LocaleNameProvider.getInstance().getNameByIndex(languageType);
        // Positions: 0 shows the zoom handle, 1 language download, 2 theme background, 3 clipboard
        // panel, 4 quick input panel, 5 closes the keyboard. Position 4 reports no analytics
        // action, and other positions do nothing.
        switch (position) {
            case 0:
                openKeyboardSettings();
                EventTracker.reportAction("setting_entrance", languageName + "",
                        ValueActionType.CLICK, ValueActionId.SETTING_ENTRANCE_CLICK);
                break;
            case 1:
                openLanguageSettings();
                EventTracker.reportAction("setting_entrance", languageName + "",
                        ValueActionType.CLICK, ValueActionId.SETTING_ENTRANCE_LANGUAGES);
                break;
            case 2:
                openThemeSettings();
                EventTracker.reportAction("setting_entrance", languageName + "",
                        ValueActionType.CLICK, ValueActionId.SETTING_ENTRANCE_APPEARANCE);
                break;
            case 3:
                openClipboard();
                EventTracker.reportAction("setting_clipboard", languageName + "",
                        ValueActionType.CLICK, ValueActionId.SETTING_ENTRANCE_SETTINGS);
                break;
            case 4:
                openFeedback();
                break;
            case 5:
                openSettings();
                EventTracker.reportAction("setting_entrance", languageName + "",
                        ValueActionType.CLICK, ValueActionId.SETTING_ENTRANCE_SETTINGS);
                break;
        }
    }

    /**
     * The grid is hidden and the keyboard page restored first, then the quick input panel is shown
     * over it.
     */
    private void openFeedback() {
        hide();
        if (controller != null) {
            controller.showQuickInputPanel();
        }
    }

    /**
     * Asks the controller to show the zoom handle, then hides the grid; the controller must be set
     * here, as there is no null check.
     */
    private void openKeyboardSettings() {
        controller.recycleZoom();
        hide();
    }

    private void openLanguageSettings() {
        Intent languageIntent = new Intent(context, LanguageDownLoadInstallActivity.class);
        // NEW_TASK allows the start from the IME's context; CLEAR_TOP reuses an existing instance
        // of the screen.
        languageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(languageIntent);
    }

    private void openThemeSettings() {
        Intent themeIntent = new Intent(context, ThemeBackgroundSettingActivity.class);
        themeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(themeIntent);
    }

    /**
     * Nothing happens without a controller; otherwise the grid is hidden before the clipboard
     * panel is shown.
     */
    private void openClipboard() {
        if (controller != null) {
            hide();
            controller.showClipboardPanel();
        }
    }

    /**
     * Only the controller's close call runs here; the grid is not hidden first.
     */
    private void openSettings() {
        if (controller != null) {
            controller.hideKeyboardAndClose();
        }
    }

    @Override
    public void onClick(View view) {
        // Taps that come too quickly are ignored by ClickThrottle.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        if (view.getId() == R.id.settings_button) {
            onSettingsButtonClick();
        }
    }

    private void onSettingsButtonClick() {
        hide();
    }

    public void hide() {
        if (settingsPanel != null) {
            settingsPanel.setVisibility(View.GONE);
        }
        // The page type is read before resetting to letters so that symbol (3) and number (2)
        // pages are reopened; other types stay on letters.
        int keyboardMode = controller.getCurrentKeyboardType();
        controller.resetToLetterKeyboard();
        if (keyboardMode == 3) {
            controller.setKeyboardType(3);
            controller.switchToSymbolKeyboard();
        }
        else if (keyboardMode == 2) {
            controller.setKeyboardType(2);
            controller.switchToNumKeyboard();
        }
    }

    public boolean isShowing() {
        return settingsPanel != null && settingsPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Matches the grid's height to the keyboard height so the panel replaces the keys without
     * resizing the window.
     */
    public void updateHeight() {
        ViewGroup.LayoutParams params = settingsPanel.getLayoutParams();
        params.height = KeyboardHeightUtil.getKeyboardHeight();
        settingsPanel.setLayoutParams(params);
    }

    /**
     * Only language type 123 is laid out right-to-left; the back arrow is rotated 180 degrees to
     * match.
     */
    public void show() {
        int languageType = 111;
        if (controller != null && controller.getCurrentLanguage() != null) {
            languageType = controller.getCurrentLanguage().getLanguageType();
        }
        // Language type 123 is laid out right-to-left
        final boolean isRtl = languageType == 123;
        if (settingsButton != null) {
            settingsButton.setRotation(isRtl ? 180 : 0);
        }

        if (settingsPanel != null) {
            settingsPanel.setVisibility(View.VISIBLE);
            settingsPanel.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            recyclerView.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            headerLayout.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        }
        refreshTheme();
        // Runs after refreshTheme so the item list is rebuilt for the direction chosen above.
        settingsAdapter.loadItems(isRtl);
    }

    /**
     * Notifies the adapter so item icons are redrawn for the theme, then recolours the header,
     * divider and grid for dark or light mode.
     */
    private void refreshTheme() {
        if (context == null) {
            return;
        }

        if (settingsAdapter != null) {
            settingsAdapter.notifyDataSetChanged();
        }

        boolean isDarkTheme = ThemeUtils.isDarkMode(context);
        if (settingsButton != null) {
            settingsButton.setImageResource(isDarkTheme ? R.drawable.left_grey_arrow : R.drawable.left_black_arrow);
        }
        if (iconView != null) {
            iconView.setImageResource(isDarkTheme ? R.drawable.ic_settings_dark : R.drawable.ic_settings_light);
        }

        if (headerLayout != null) {
            headerLayout.setBackgroundColor(context.getColor(isDarkTheme ? R.color.colorDarkModeRvBackground : R.color.colorCandidate));
            // The divider is recoloured only inside the header check, so it depends on the header
            // having been found.
            divider.setBackgroundColor(context.getColor(isDarkTheme ? R.color.colorToolGrey : R.color.colorToolWhite));
        }
        if (recyclerView != null) {
            recyclerView.setBackgroundColor(context.getColor(isDarkTheme ? R.color.colorDarkModeCandidate : R.color.colorRvBackground));
        }
    }
}
