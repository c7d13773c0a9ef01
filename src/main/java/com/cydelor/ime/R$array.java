/*
 * Maps the app's array resources to integer IDs, using type byte 0x03 under package 0x7f. The
 * numbers are contiguous from zero in name order. Code passes these IDs to Resources array readers
 * such as getStringArray or obtainTypedArray, and the element kind comes from the resource, not
 * from the ID. Each ID names exactly one list.
 */
package com.cydelor.ime;

public final class R$array {
    private R$array() {
        // This class is non instantiable.
    }
    /**
     * The first entry is 0x7f030000: package 0x7f, type 0x03, index 0.
     */
    public static final int candidate_vertical_default_punctuation_chn = 0x7f030000;
    public static final int candidate_vertical_default_punctuation_digit = 0x7f030001;
    public static final int emoji_category_activity = 0x7f030002;
    public static final int emoji_category_animals_nature = 0x7f030003;
    public static final int emoji_category_flags = 0x7f030004;
    public static final int emoji_category_food_drink = 0x7f030005;
    public static final int emoji_category_objects = 0x7f030006;
    public static final int emoji_category_smiley_people = 0x7f030007;
    public static final int emoji_category_symbols = 0x7f030008;
    public static final int emoji_category_travel_places = 0x7f030009;
    public static final int emoji_name_unicode = 0x7f03000a;
    public static final int emoticon_angry_array = 0x7f03000b;
    public static final int emoticon_cute_array = 0x7f03000c;
    public static final int emoticon_happy_array = 0x7f03000d;
    public static final int emoticon_nostalgic_array = 0x7f03000e;
    public static final int emoticon_surprised_array = 0x7f03000f;
    /**
     * enter_key_label_Default sorts before enter_key_label_confirm because uppercase D (0x44)
     * precedes lowercase c (0x63) in character order. That is why the capitalised name holds entry
     * 0x10 (16) and confirm holds 0x11.
     */
    public static final int enter_key_label_Default = 0x7f030010;
    public static final int enter_key_label_confirm = 0x7f030011;
    public static final int enter_key_label_go = 0x7f030012;
    public static final int enter_key_label_next = 0x7f030013;
    public static final int enter_key_label_send = 0x7f030014;
    public static final int gif_show_packagename = 0x7f030015;
    public static final int gif_support_region = 0x7f030016;
    public static final int input_ai_reply = 0x7f030017;
    public static final int language_type_key = 0x7f030018;
    public static final int language_value = 0x7f030019;
    public static final int local_gif_support_language = 0x7f03001a;
    public static final int lunar_gan = 0x7f03001b;
    public static final int lunar_zhi = 0x7f03001c;
    public static final int pure_mode_symbol_kb_back = 0x7f03001d;
    /**
     * The symbols_for_tab_ group runs from entry 0x1e (30) to 0x2c (44), fifteen consecutive IDs
     * in name order.
     */
    public static final int symbols_for_tab_chinese = 0x7f03001e;
    public static final int symbols_for_tab_common = 0x7f03001f;
    public static final int symbols_for_tab_english = 0x7f030020;
    public static final int symbols_for_tab_english_network = 0x7f030021;
    public static final int symbols_for_tab_graph = 0x7f030022;
    public static final int symbols_for_tab_greece = 0x7f030023;
    public static final int symbols_for_tab_japanese = 0x7f030024;
    public static final int symbols_for_tab_latin = 0x7f030025;
    public static final int symbols_for_tab_math = 0x7f030026;
    public static final int symbols_for_tab_russia = 0x7f030027;
    public static final int symbols_for_tab_serial = 0x7f030028;
    public static final int symbols_for_tab_shoubu = 0x7f030029;
    public static final int symbols_for_tab_tabulate = 0x7f03002a;
    public static final int symbols_for_tab_zangwen = 0x7f03002b;
    public static final int symbols_for_tab_zhuyin = 0x7f03002c;
    public static final int thai_spacial_charchar = 0x7f03002d;
    /**
     * This is the last entry. 0x2e is 46, so the 47 constants use indexes 0 through 46 with no
     * gaps.
     */
    public static final int week_array = 0x7f03002e;
}
