/*
 * Lists the integer identifiers of the app's animator resources, which are the property-animation
 * counterpart of the anim table. Every value keeps the 0x7f package byte and uses 0x02 as its type
 * byte. Entries are numbered from zero in name order. Because the type bytes differ, an ID from
 * this class can never equal one from the anim table (0x01) or any other resource type.
 */
package com.cydelor.ime;

public final class R$animator {
    /**
     * Private so that callers reach the IDs only through the class name.
     */
    private R$animator() {
        // This class is non instantiable.
    }
    /**
     * These IDs are the kind AnimatorInflater.loadAnimator takes. Entry 0 here is 0x7f020000,
     * which differs from the first anim ID, 0x7f010000, only in the type byte.
     */
    public static final int design_appbar_state_list_animator = 0x7f020000;
    public static final int design_fab_hide_motion_spec = 0x7f020001;
    public static final int design_fab_show_motion_spec = 0x7f020002;
    public static final int hwcheckbox_edge_anim_enter = 0x7f020003;
    public static final int hwcheckbox_edge_anim_exit = 0x7f020004;
    public static final int hwcheckbox_inner_anim_enter = 0x7f020005;
    public static final int hwcheckbox_inner_anim_exit = 0x7f020006;
    /**
     * Off and on variants sit next to each other because their names sort together:
     * hwcheckbox_inner_bg_2_off is entry 7 and hwcheckbox_inner_bg_2_on is entry 8.
     */
    public static final int hwcheckbox_inner_bg_2_off = 0x7f020007;
    public static final int hwcheckbox_inner_bg_2_on = 0x7f020008;
    public static final int hwcheckbox_on_bg_path_enter = 0x7f020009;
    public static final int hwcheckbox_on_bg_path_exit = 0x7f02000a;
    public static final int hwradiobutton_bg_enter = 0x7f02000b;
    public static final int hwradiobutton_bg_enter_dark = 0x7f02000c;
    public static final int hwradiobutton_bg_enter_translucent = 0x7f02000d;
    public static final int hwradiobutton_bg_exit = 0x7f02000e;
    public static final int hwradiobutton_bg_exit_dark = 0x7f02000f;
    public static final int hwradiobutton_bg_exit_translucent = 0x7f020010;
    /**
     * The _dark and _translucent variants follow their base name. For example,
     * hwradiobutton_inner_bg_2_off is 0x11 (17), its _dark form is 0x12 and its _translucent form
     * is 0x13. The number carries no variant flag, so code choosing a theme variant must refer to
     * the matching constant.
     */
    public static final int hwradiobutton_inner_bg_2_off = 0x7f020011;
    public static final int hwradiobutton_inner_bg_2_off_dark = 0x7f020012;
    public static final int hwradiobutton_inner_bg_2_off_translucent = 0x7f020013;
    public static final int hwradiobutton_inner_bg_2_on = 0x7f020014;
    public static final int hwradiobutton_inner_bg_2_on_dark = 0x7f020015;
    public static final int hwradiobutton_inner_bg_2_on_translucent = 0x7f020016;
    public static final int hwradiobutton_scale_enter = 0x7f020017;
    public static final int hwradiobutton_scale_exit = 0x7f020018;
    public static final int hwradiobutton_touch_scale = 0x7f020019;
    /**
     * The hwswitch_track_ group runs from 0x1a (26) to 0x21 (33). The two border entries come last
     * because "border" sorts after "2" (0x32 comes before 0x62).
     */
    public static final int hwswitch_track_2_off = 0x7f02001a;
    public static final int hwswitch_track_2_off_dark = 0x7f02001b;
    public static final int hwswitch_track_2_off_emphasize = 0x7f02001c;
    public static final int hwswitch_track_2_on = 0x7f02001d;
    public static final int hwswitch_track_2_on_dark = 0x7f02001e;
    public static final int hwswitch_track_2_on_emphasize = 0x7f02001f;
    public static final int hwswitch_track_border_2_off_dark = 0x7f020020;
    public static final int hwswitch_track_border_2_on_dark = 0x7f020021;
    public static final int linear_indeterminate_line1_head_interpolator = 0x7f020022;
    public static final int linear_indeterminate_line1_tail_interpolator = 0x7f020023;
    public static final int linear_indeterminate_line2_head_interpolator = 0x7f020024;
    public static final int linear_indeterminate_line2_tail_interpolator = 0x7f020025;
    /**
     * Entries that share a prefix stay contiguous: the mtrl_ group begins at 0x26 (38), right
     * after the four linear_ entries at 34 through 37.
     */
    public static final int mtrl_btn_state_list_anim = 0x7f020026;
    public static final int mtrl_btn_unelevated_state_list_anim = 0x7f020027;
    public static final int mtrl_card_state_list_anim = 0x7f020028;
    public static final int mtrl_chip_state_list_anim = 0x7f020029;
    public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f02002a;
    public static final int mtrl_extended_fab_change_size_expand_motion_spec = 0x7f02002b;
    public static final int mtrl_extended_fab_hide_motion_spec = 0x7f02002c;
    public static final int mtrl_extended_fab_show_motion_spec = 0x7f02002d;
    public static final int mtrl_extended_fab_state_list_animator = 0x7f02002e;
    public static final int mtrl_fab_hide_motion_spec = 0x7f02002f;
    public static final int mtrl_fab_show_motion_spec = 0x7f020030;
    public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020031;
    /**
     * This is the final entry. 0x32 is 50, giving 51 contiguous indexes from 0 to 50, one for each
     * field in the class.
     */
    public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f020032;
}
