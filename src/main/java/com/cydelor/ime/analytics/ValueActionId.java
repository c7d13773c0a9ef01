package com.cydelor.ime.analytics;

/**
 * Action ids sent as the action_id property. The string is what gets reported, not the constant
 * name. Changing a string changes the reported id, and mixed case such as ABC or T9 is sent as
 * written.
 */
public enum ValueActionId {
    FEEDBACK_SUBMIT_CLICK("feedback_submit_click"),
    //Click to submit feedback.

    EARTH_ENTER_MORE_LANGUAGES("earth_enter_more_languages"),
    //Click to enter more languages.

    EARTH_SELECT_LANGUAGES("earth_select_languages"),
    //Languages selected in the panel

    EARTH_SWITCH_LANGUAGES_CLICK("earth_switch_languages_click"),
    //the keyboard switches the language.

    SETTING_ENTRANCE_CLICK("setting_entrance_click"),
    //Click the settings entrance.

    SETTING_ENTRANCE_RESIZE("setting_entrance_resize"),
    //Adjust the keyboard size.

    SETTING_ENTRANCE_LANGUAGES("setting_entrance_languages"),
    //Select a language.

    SETTING_ENTRANCE_APPEARANCE("setting_entrance_appearance"),
    //Enter the appearance settings.

    SETTING_ENTRANCE_SETTINGS("setting_entrance_settings"),
    //Enter the settings page.

    SETTING_ENTRANCE_CLIPBOARD("setting_entrance_clipboard"),
    //Enter the clipboard.

    FEEDBACK_CLICK("feedback_click"),
    //Click to feedback.

    UPDATE_CLICK("update_click"),
    //Click to upgrade.

    GIF_CLICK("gif_click"),
    //Click an item on the GIF page.

    EMOJI_CLICK("emoji_click"),
    //Click an item on the Emoji page.

    EMOTICON_CLICK("emoticon_click"),
    //Click an item on the emoticon page.

    EARTH_LONG_PRESS("earth_long_press"),
    //long press the keyboard switch language.

    APK_UPDATE_DIALOGE_SHOW("apk_update_dialoge_show"),
    //The update dialog box is displayed.

    EMOJI_SHOW("emoji_show"),
    //Emoji page shown

    EMOTICON_SHOW("emoticon_show"),
    //Emoticon page shown

    GIF_NO_RESULT_SHOW("gif_no_result_show"),
    //No content page is displayed in GIF.

    FEEDBACK_IMPRESSION("feedback_impression"),
    //Feedback impression

    FEEDBACK_LOADING_TIME("feedback_loading_time"),
    //Feedback loading time

    GIF_SHOW("gif_show"),
    //GIF page shown

    APP_SETTINGS_APPEARANCE("app_settings_appearance"),
    //Enter the appearance settings page.

    APP_SETTIGNS_LANGUAGES("app_settigns_languages"),
    //Enter the language settings page.

    APP_SETTINGS_INPUT_SETTINGS("app_settings_input_settings"),
    //Enter the input settings page.

    APP_SETTINGS_AUTOCAPS("app_settings_autocaps"),
    //Automatic capitalization setting.

    APP_SETTINGS_SOUND_ON("app_settings_sound_on"),
    //Key sound turned on.

    APP_SETTINGS_SOUND_OFF("app_settings_sound_off"),

    /**
     * Vibration has a single id, while sound has separate on and off ids.
     */
    APP_SETTINGS_VIBRATION("app_settings_vibration"),
    //Key vibration setting.

    PAGE_SWITCH_PUNCTUATION_PAGE1("page_switch_punctuation_page1"),
    // Switch to punctuation page 1

    PAGE_SWITCH_PUNCTUATION_PAGE2("page_switch_punctuation_page2"),
    // Switch to punctuation page 2

    PAGE_SWITCH_BACK_TO_ABC("page_switch_back_to_ABC"),
    // Switch back to ABC page

    PAGE_SWITCH_NUMBER_T9("page_switch_number_T9"),
    // Switch to the digital T9 page

    ;

    /**
     * Every constant sets this in its constructor, so the empty default is never reported.
     */
    String value = "";

    ValueActionId(String value) {
        this.value = value;
    }

    /**
     * Returns the wire string unchanged.
     */
    public String toDisplayString() {
        return value;
    }
}
