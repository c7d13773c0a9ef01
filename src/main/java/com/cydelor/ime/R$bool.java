/*
 * Gives the integer IDs of the app's boolean resources, using type byte 0x05 under package 0x7f.
 * There are nine entries, numbered 0 to 8 in name order. Resources.getBoolean returns the value
 * that applies to the current device configuration.
 */
package com.cydelor.ime;

public final class R$bool {
    private R$bool() {
        // This class is non instantiable.
    }
    public static final int abc_action_bar_embed_tabs = 0x7f050000;
    public static final int abc_allow_stacked_button_bar = 0x7f050001;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f050002;
    public static final int config_block_potentially_offensive = 0x7f050003;
    public static final int config_default_next_word_prediction = 0x7f050004;
    public static final int config_default_vibration_enabled = 0x7f050005;
    public static final int im_is_default = 0x7f050006;
    public static final int is_pad = 0x7f050007;
    public static final int mtrl_btn_textappearance_all_caps = 0x7f050008;
}
