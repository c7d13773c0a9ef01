/*
 * Holds the integer identifiers of the app's anim resources, so code can name an animation by a
 * constant rather than by a string lookup. Each value follows the Android resource ID layout
 * 0xPPTTEEEE. PP is 0x7f, the application package. TT is 0x01, the type byte shared by every
 * constant here. EEEE is the entry index. The class contains nothing except these constants and a
 * blocked constructor.
 */
package com.cydelor.ime;

public final class R$anim {
    /**
     * Being the only constructor and private, it leaves the static fields as the class's whole
     * interface.
     */
    private R$anim() {
        // This class is non instantiable.
    }
    /**
     * Entry indexes start at 0x0000 and rise by one per constant in name order, so a3 is entry 0
     * and a5 is entry 1.
     */
    public static final int a3 = 0x7f010000;
    public static final int a5 = 0x7f010001;
    public static final int abc_fade_in = 0x7f010002;
    public static final int abc_fade_out = 0x7f010003;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010004;
    public static final int abc_popup_enter = 0x7f010005;
    public static final int abc_popup_exit = 0x7f010006;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010007;
    public static final int abc_slide_in_bottom = 0x7f010008;
    public static final int abc_slide_in_top = 0x7f010009;
    public static final int abc_slide_out_bottom = 0x7f01000a;
    public static final int abc_slide_out_top = 0x7f01000b;
    public static final int abc_tooltip_enter = 0x7f01000c;
    public static final int abc_tooltip_exit = 0x7f01000d;
    /**
     * IDs of this type are what AnimationUtils.loadAnimation accepts. For example, 0x7f01000e
     * splits into package 0x7f, type 0x01 and entry 0x0e (14).
     */
    public static final int anim_upload_progress = 0x7f01000e;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000f;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010010;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010011;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010012;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010013;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010014;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010015;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010016;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010017;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010018;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010019;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001a;
    public static final int design_bottom_sheet_slide_in = 0x7f01001b;
    public static final int design_bottom_sheet_slide_out = 0x7f01001c;
    public static final int design_snackbar_in = 0x7f01001d;
    public static final int design_snackbar_out = 0x7f01001e;
    public static final int down_out = 0x7f01001f;
    /**
     * Each field is a static final int set from a literal, so javac copies the number into every
     * class that reads it. A changed value reaches those classes only when they are rebuilt, and
     * the constants are usable as switch case labels.
     */
    public static final int fade_in = 0x7f010020;
    public static final int fade_out = 0x7f010021;
    public static final int hwcheckbox_fast_out_slow_in = 0x7f010022;
    public static final int hwradiobutton_interpolator_type_20_90 = 0x7f010023;
    public static final int modal_in = 0x7f010024;
    public static final int modal_out = 0x7f010025;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f010026;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010027;
    public static final int mtrl_card_lowers_interpolator = 0x7f010028;
    public static final int photo_album_dismiss = 0x7f010029;
    public static final int photo_album_show = 0x7f01002a;
    public static final int photo_anticipate_interpolator = 0x7f01002b;
    public static final int photo_overshoot_interpolator = 0x7f01002c;
    public static final int ucrop_close = 0x7f01002d;
    public static final int ucrop_loader_circle_path = 0x7f01002e;
    public static final int ucrop_loader_circle_scale = 0x7f01002f;
    /**
     * This is the last entry. 0x30 is 48, so the 49 constants above use indexes 0 through 48 with
     * none skipped.
     */
    public static final int up_in = 0x7f010030;
}
