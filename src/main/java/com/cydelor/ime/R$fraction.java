/*
 * Holds the integer IDs of the app's fraction resources, using type byte 0x09 under package 0x7f.
 * There are 181 entries, numbered 0x00 to 0xb4 in name order. A fraction resource stores a ratio
 * rather than a size. Resources.getFraction(id, base, pbase) scales that ratio by base for a plain
 * percentage, or by pbase for a parent-relative one. The same ID can therefore yield different
 * pixel values for different parent sizes. Many names come in portrait and landscape pairs with
 * distinct IDs, and the caller decides which one to resolve.
 */
package com.cydelor.ime;

public final class R$fraction {
    /**
     * No instances are possible; every fraction ID is read as a static field.
     */
    private R$fraction() {
        // This class is non instantiable.
    }
    /**
     * Within a pair, the _landscape_t1 name sorts before the plain _t1 name. After the shared
     * prefix, l (0x6c) precedes t (0x74), so candidate_matrix_height_landscape_t1 is entry 0 and
     * candidate_matrix_height_t1 is entry 1.
     */
    public static final int candidate_matrix_height_landscape_t1 = 0x7f090000;
    public static final int candidate_matrix_height_t1 = 0x7f090001;
    public static final int candidate_matrix_item_height_landscape_t1 = 0x7f090002;
    public static final int candidate_matrix_item_height_t1 = 0x7f090003;
    public static final int candidate_matrix_item_spacing_landscape_t1 = 0x7f090004;
    public static final int candidate_matrix_item_spacing_t1 = 0x7f090005;
    public static final int candidate_matrix_item_vertical_spacing_t1 = 0x7f090006;
    public static final int candidate_matrix_width_t1 = 0x7f090007;
    public static final int candidate_pressed_bg_width_height_t1 = 0x7f090008;
    public static final int candidate_strip_height_landscape_t1 = 0x7f090009;
    public static final int candidate_strip_height_t1 = 0x7f09000a;
    public static final int candidate_vert_bottom_margin_landscape_t1 = 0x7f09000b;
    public static final int candidate_vert_bottom_margin_t1 = 0x7f09000c;
    public static final int candidate_vert_item_height_landscape_t1 = 0x7f09000d;
    public static final int candidate_vert_item_height_t1 = 0x7f09000e;
    public static final int candidate_vert_left_margin_landscape_t1 = 0x7f09000f;
    public static final int candidate_vert_left_margin_t1 = 0x7f090010;
    public static final int candidate_vert_numkeyboard_left_margin_landscape_t1 = 0x7f090011;
    public static final int candidate_vert_numkeyboard_width_landscape_t1 = 0x7f090012;
    public static final int candidate_vert_width_landscape_t1 = 0x7f090013;
    public static final int candidate_vert_width_t1 = 0x7f090014;
    /**
     * The config_ entries begin at 0x15 (21), directly after the 21 candidate_ entries that fill
     * indexes 0 through 20.
     */
    public static final int config_center_suggestion_percentile = 0x7f090015;
    public static final int config_gesture_detect_fast_move_speed_threshold = 0x7f090016;
    public static final int config_gesture_dynamic_distance_threshold_from = 0x7f090017;
    public static final int config_gesture_dynamic_distance_threshold_to = 0x7f090018;
    public static final int config_gesture_recognition_speed_threshold = 0x7f090019;
    public static final int config_gesture_sampling_minimum_distance = 0x7f09001a;
    /**
     * getFraction with base 1 returns the stored ratio itself, for example 0.5 for a stored 50%.
     * That form suits a value used as a multiplier rather than as a length.
     */
    public static final int config_key_preview_dismiss_end_scale = 0x7f09001b;
    public static final int config_key_preview_show_up_start_scale = 0x7f09001c;
    public static final int config_keyboard_left_padding = 0x7f09001d;
    public static final int config_keyboard_right_padding = 0x7f09001e;
    public static final int config_more_suggestions_info_ratio = 0x7f09001f;
    /**
     * The digsymbol_ group sorts between config_ and emoji_ because d lies between c and e. Inside
     * the group, the L3 entries (0x20, 0x21) precede the L4 entries (0x22 to 0x25). The lowercase
     * digsymbol_space_ and digsymbol_symbol_ come last (0x26, 0x27) because uppercase letters
     * order before lowercase.
     */
    public static final int digsymbol_L3_symbolkey_gap = 0x7f090020;
    public static final int digsymbol_L3_symbolkey_width_new = 0x7f090021;
    public static final int digsymbol_L4_back_width_new = 0x7f090022;
    public static final int digsymbol_L4_enter_width_new = 0x7f090023;
    public static final int digsymbol_L4_more_width_new = 0x7f090024;
    public static final int digsymbol_L4_space_width_new = 0x7f090025;
    public static final int digsymbol_space_key_width_new = 0x7f090026;
    public static final int digsymbol_symbol_key_width_new = 0x7f090027;
    public static final int emoji_grid_view_spacing = 0x7f090028;
    public static final int emoji_grid_view_spacing_landscape = 0x7f090029;
    /**
     * hand_write_height and its _landscape, _landscape_full and _portrait_full variants occupy
     * 0x2b to 0x2e. The shortest name comes first because a prefix sorts before its extensions.
     * Each variant is a separate ratio, so a layout change resolves a different ID rather than
     * rescaling one value.
     */
    public static final int hand_write_func_enter_key_width_t1 = 0x7f09002a;
    public static final int hand_write_height = 0x7f09002b;
    public static final int hand_write_height_landscape = 0x7f09002c;
    public static final int hand_write_height_landscape_full = 0x7f09002d;
    public static final int hand_write_height_portrait_full = 0x7f09002e;
    public static final int hand_write_inner_button_padding_horizontal = 0x7f09002f;
    public static final int hand_write_inner_button_padding_horizontal_landscape = 0x7f090030;
    public static final int hand_write_inner_button_padding_vertical = 0x7f090031;
    public static final int hand_write_inner_button_padding_vertical_full = 0x7f090032;
    public static final int key1_horizontal_gap_landscape_t1 = 0x7f090033;
    public static final int key1_horizontal_gap_t1 = 0x7f090034;
    public static final int key2_horizontal_gap_landscape_t1 = 0x7f090035;
    public static final int key2_horizontal_gap_t1 = 0x7f090036;
    /**
     * getFraction applies pbase only to values declared as parent-relative. For example, 25%p with
     * pbase 800 yields 200, while plain 25% with base 400 yields 100. Passing the wrong base
     * silently gives a wrong size, not an error.
     */
    public static final int key_height_p = 0x7f090037;
    public static final int key_height_thai_bottom_p = 0x7f090038;
    public static final int key_height_thai_p = 0x7f090039;
    public static final int key_horizontal_gap_t1 = 0x7f09003a;
    public static final int key_nine_height_lastline_p = 0x7f09003b;
    public static final int key_nine_height_p = 0x7f09003c;
    public static final int key_nine_height_thai_p = 0x7f09003d;
    public static final int key_nine_toolbar_height_p = 0x7f09003e;
    public static final int key_nine_vertical_gap_p = 0x7f09003f;
    public static final int key_number_height_p = 0x7f090040;
    public static final int key_number_toolbar_height_p = 0x7f090041;
    public static final int key_number_vertical_gap_center_p = 0x7f090042;
    public static final int key_number_vertical_gap_p = 0x7f090043;
    public static final int key_toolbar_height_p = 0x7f090044;
    public static final int key_toolbar_height_thai_p = 0x7f090045;
    public static final int key_vertical_gap_center_p = 0x7f090046;
    public static final int key_vertical_gap_center_thai_num_p = 0x7f090047;
    public static final int key_vertical_gap_center_thai_p = 0x7f090048;
    public static final int key_vertical_gap_p = 0x7f090049;
    public static final int key_vertical_gap_thai_p = 0x7f09004a;
    /**
     * The last_line_ pair holds 0x4b and 0x4c (75 and 76). The landscape form again precedes the
     * portrait one.
     */
    public static final int last_line_vertical_gap_landscape_t1 = 0x7f09004b;
    public static final int last_line_vertical_gap_t1 = 0x7f09004c;
    public static final int nine_common_key1_gap_landscape_t1 = 0x7f09004d;
    public static final int nine_func_key_123_width_t1 = 0x7f09004e;
    public static final int nine_func_key_width_landscape_t1 = 0x7f09004f;
    public static final int nine_func_key_width_t1 = 0x7f090050;
    public static final int nine_keyboard_candidate_vert_view_height_landscape_t1 = 0x7f090051;
    public static final int nine_keyboard_candidate_vert_view_height_t1 = 0x7f090052;
    public static final int nine_keys_last_line_vertical_gap_t1 = 0x7f090053;
    public static final int nine_language_switch_func_key_width_landscape_t1 = 0x7f090054;
    public static final int nine_last_line_key1_gap_landscape_t1 = 0x7f090055;
    public static final int nine_last_line_key1_gap_t1 = 0x7f090056;
    /**
     * Entries 0x57 to 0x59 are three independent ratios. Nothing in the IDs links the land and
     * port forms, so each must be looked up by its own constant.
     */
    public static final int nine_multi_land_middle_key = 0x7f090057;
    public static final int nine_multi_num_land_middle_key = 0x7f090058;
    public static final int nine_multi_port_middle_key = 0x7f090059;
    public static final int nine_slide_up_height = 0x7f09005a;
    public static final int nine_slide_up_height_offset = 0x7f09005b;
    public static final int nine_slide_up_land_height = 0x7f09005c;
    public static final int nine_space_key_width_landscape_t1 = 0x7f09005d;
    public static final int ninekey_common_horizontal_gap_landscape_t1 = 0x7f09005e;
    public static final int ninekey_common_horizontal_gap_t1 = 0x7f09005f;
    public static final int ninekey_common_key_width_landscape_t1 = 0x7f090060;
    public static final int ninekey_common_key_width_t1 = 0x7f090061;
    public static final int ninekey_common_vertical_gap_landscape_t1 = 0x7f090062;
    public static final int ninekey_common_vertical_gap_t1 = 0x7f090063;
    /**
     * The x and y hysteresis entries, in portrait and landscape, take four consecutive IDs, 0x64
     * to 0x67 (100 to 103).
     */
    public static final int ninekey_common_x_hysteresis_landscape_t1 = 0x7f090064;
    public static final int ninekey_common_x_hysteresis_t1 = 0x7f090065;
    public static final int ninekey_common_y_hysteresis_landscape_t1 = 0x7f090066;
    public static final int ninekey_common_y_hysteresis_t1 = 0x7f090067;
    public static final int ninekey_digit_key_width_landscape_t1 = 0x7f090068;
    public static final int ninekey_digit_key_width_t1 = 0x7f090069;
    public static final int ninekey_key1_horizontal_gap_landscape_t1 = 0x7f09006a;
    public static final int ninekey_key1_horizontal_gap_t1 = 0x7f09006b;
    public static final int ninekey_key_height_landscape_t1 = 0x7f09006c;
    public static final int ninekey_key_height_t1 = 0x7f09006d;
    public static final int ninekey_key_height_t1_enter = 0x7f09006e;
    public static final int ninekeys_space_icon_top_paddingright_padding_ratio = 0x7f09006f;
    public static final int pop_text_width_t1 = 0x7f090070;
    /**
     * The qwerty_ group starts at 0x71 (113). The name _gap_landscape_t1 precedes _gap_language_t1
     * because, after "lan", d (0x64) sorts before g (0x67). The plain _gap_t1 follows at 0x73.
     */
    public static final int qwerty_common_horizontal_gap_landscape_t1 = 0x7f090071;
    public static final int qwerty_common_horizontal_gap_language_t1 = 0x7f090072;
    public static final int qwerty_common_horizontal_gap_t1 = 0x7f090073;
    public static final int qwerty_common_horizontal_x_expends = 0x7f090074;
    public static final int qwerty_common_horizontal_y_expends = 0x7f090075;
    public static final int qwerty_common_vertical_gap_landscape_t1 = 0x7f090076;
    public static final int qwerty_common_vertical_gap_t1 = 0x7f090077;
    public static final int qwerty_func_123_key_width_landscape_t1 = 0x7f090078;
    public static final int qwerty_func_123_key_width_t1 = 0x7f090079;
    public static final int qwerty_func_enter_key_width_landscape_pure_t1 = 0x7f09007a;
    public static final int qwerty_func_enter_key_width_landscape_t1 = 0x7f09007b;
    public static final int qwerty_func_enter_key_width_pure_t1 = 0x7f09007c;
    public static final int qwerty_func_enter_key_width_t1 = 0x7f09007d;
    public static final int qwerty_func_key_delete_width_t1 = 0x7f09007e;
    public static final int qwerty_func_key_width_landscape_t1 = 0x7f09007f;
    public static final int qwerty_func_key_width_t1 = 0x7f090080;
    public static final int qwerty_func_symbol_key_width_pure = 0x7f090081;
    public static final int qwerty_func_symbol_key_width_t1 = 0x7f090082;
    /**
     * The qwerty key height and keyboard height each come as a landscape and portrait pair, at
     * 0x83/0x84 and 0x85/0x86.
     */
    public static final int qwerty_key_height_landscape_t1 = 0x7f090083;
    public static final int qwerty_key_height_t1 = 0x7f090084;
    public static final int qwerty_keyboard_height_landscape_t1 = 0x7f090085;
    public static final int qwerty_keyboard_height_t1 = 0x7f090086;
    public static final int qwerty_letter_key_width_landscape_t1 = 0x7f090087;
    public static final int qwerty_letter_key_width_t1 = 0x7f090088;
    public static final int qwerty_line2_key1_horizontal_gap_landscape_t1 = 0x7f090089;
    public static final int qwerty_line2_key1_horizontal_gap_t1 = 0x7f09008a;
    public static final int qwerty_password_func_123_key_width_landscape_t1 = 0x7f09008b;
    public static final int qwerty_password_func_123_key_width_t1 = 0x7f09008c;
    public static final int qwerty_space_icon_top_paddingright_padding_ratio = 0x7f09008d;
    public static final int qwerty_subicon_top_padding_ratio = 0x7f09008e;
    public static final int qwerty_subicon_voice_right_padding_landscape_ratio = 0x7f09008f;
    public static final int qwerty_subicon_voice_right_padding_ratio = 0x7f090090;
    public static final int qwerty_subicon_voice_top_padding_ratio = 0x7f090091;
    /**
     * The subtext area entries from 0x92 to 0x97 pair each dimension with a _landscape twin. Here
     * the suffix comes after the base name, so the portrait form sorts first.
     */
    public static final int qwerty_subtext_area_height = 0x7f090092;
    public static final int qwerty_subtext_area_height_landscape = 0x7f090093;
    public static final int qwerty_subtext_area_padding_right = 0x7f090094;
    public static final int qwerty_subtext_area_padding_top = 0x7f090095;
    public static final int qwerty_subtext_area_width = 0x7f090096;
    public static final int qwerty_subtext_area_width_landscape = 0x7f090097;
    public static final int qwerty_subtext_margin_top_ratio = 0x7f090098;
    public static final int qwerty_subtext_right_padding_landscape_ratio = 0x7f090099;
    /**
     * space_key_width_landscape_prue_t1 (0x9a) and space_key_width_landscape_symbol_prue_t1 (0x9b)
     * sort ahead of space_key_width_landscape_t1 (0x9c). After the shared prefix, p (0x70) and s
     * (0x73) both precede t (0x74).
     */
    public static final int space_key_width_landscape_prue_t1 = 0x7f09009a;
    public static final int space_key_width_landscape_symbol_prue_t1 = 0x7f09009b;
    public static final int space_key_width_landscape_t1 = 0x7f09009c;
    public static final int space_key_width_password_kb_pure_t1 = 0x7f09009d;
    public static final int space_key_width_pure_t1 = 0x7f09009e;
    public static final int space_key_width_t1 = 0x7f09009f;
    /**
     * The symbol_ entries fill 0xa0 to 0xab (160 to 171). They end with the four tab padding
     * ratios, left and right, each in portrait and landscape.
     */
    public static final int symbol_keyboard_area_hight = 0x7f0900a0;
    public static final int symbol_keyboard_area_hight_landscape = 0x7f0900a1;
    public static final int symbol_set_key_height_t1 = 0x7f0900a2;
    public static final int symbol_set_keys_last_line_vertical_gap_t1 = 0x7f0900a3;
    public static final int symbol_set_lock_key_width_landscape_t1 = 0x7f0900a4;
    public static final int symbol_set_lock_key_width_t1 = 0x7f0900a5;
    public static final int symbol_set_space_key_width_landscape_t1 = 0x7f0900a6;
    public static final int symbol_set_space_key_width_t1 = 0x7f0900a7;
    public static final int symbol_tab_left_padding = 0x7f0900a8;
    public static final int symbol_tab_left_padding_landscape = 0x7f0900a9;
    public static final int symbol_tab_right_padding = 0x7f0900aa;
    public static final int symbol_tab_right_padding_landscape = 0x7f0900ab;
    /**
     * The tibetan_ group starts at 0xac (172) and runs to the end of the table.
     */
    public static final int tibetan_common_horizontal_gap_landscape_t1 = 0x7f0900ac;
    public static final int tibetan_common_horizontal_gap_t1 = 0x7f0900ad;
    public static final int tibetan_func_123_key_width_landscape_t1 = 0x7f0900ae;
    public static final int tibetan_func_symbol_key_width_t1 = 0x7f0900af;
    public static final int tibetan_key2_horizontal_gap_t1 = 0x7f0900b0;
    public static final int tibetan_key_horizontal_gap_t1 = 0x7f0900b1;
    public static final int tibetan_letter_key_width_landscape_t1 = 0x7f0900b2;
    public static final int tibetan_letter_key_width_t1 = 0x7f0900b3;
    /**
     * This is the final entry. 0xb4 is 180, so indexes 0 through 180 cover all 181 fields with no
     * gaps, and each ID is unique within type 0x09.
     */
    public static final int tibetan_space_key_width_landscape_t1 = 0x7f0900b4;
}
