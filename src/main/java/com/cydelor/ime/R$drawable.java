/*
 * Maps 928 names to Android resource identifiers: every field is a public static final int whose
 * value shares the high half 0x7f08, and the low half rises by one per entry from 0x000f to 0x03ae
 * as the names run in character order. Nothing executes here; other code only reads the fields.
 * Because each field is a compile-time constant, javac copies its number into every class that
 * reads it, so the numbers here and the resource table packaged with the app must agree. The class
 * holds no other state and cannot be instantiated by ordinary code.
 */
package com.cydelor.ime;

/** 图片
 */
public final class R$drawable {
  /**
   * Under the standard Android layout 0xPPTTEEEE, 0x7f08000f splits into package byte 0x7f, type
   * byte 0x08 and entry 0x000f, so this first listed entry has index 15; no field here holds
   * entries 0 to 14 of that type, and code must not assume the range starts at 0x7f080000.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f08000f;
  
  /**
   * Each field is exactly one above the field before it, so 0x7f08000f becomes 0x7f080010 here.
   * Since values follow name order, adding or removing one drawable shifts every value after it;
   * code should name the field rather than write out the number, and classes compiled against an
   * older copy keep their old inlined numbers until rebuilt.
   */
  public static final int abc_action_bar_item_background_material=0x7f080010;
  
  /**
   * Being static final and initialised with a literal, each field is a constant expression in
   * Java, so it may serve as a case label in a switch over resource IDs; a plain static int could
   * not.
   */
  public static final int abc_btn_borderless_material=0x7f080011;
  
  /**
   * Every value here lies between 0x7f08000f and 0x7f0803ae, all positive ints since the top bit
   * is clear, and none is 0, which Android APIs such as setBackgroundResource take to mean no
   * resource at all.
   */
  public static final int abc_btn_check_material=0x7f080012;
  
  public static final int abc_btn_check_material_anim=0x7f080013;
  
  /**
   * The _000 and _015 suffixes play no part in the value: _000 gets 0x7f080014 and _015 the very
   * next number, 0x7f080015, only because nothing sorts between them, so no frame number can be
   * turned into an ID by adding it to a base.
   */
  public static final int abc_btn_check_to_on_mtrl_000=0x7f080014;
  
  public static final int abc_btn_check_to_on_mtrl_015=0x7f080015;
  
  public static final int abc_btn_colored_material=0x7f080016;
  
  public static final int abc_btn_default_mtrl_shape=0x7f080017;
  
  public static final int abc_btn_radio_material=0x7f080018;
  
  public static final int abc_btn_radio_material_anim=0x7f080019;
  
  public static final int abc_btn_radio_to_on_mtrl_000=0x7f08001a;
  
  public static final int abc_btn_radio_to_on_mtrl_015=0x7f08001b;
  
  /**
   * The same holds here: _00001 and _00012 sit at 0x7f08001c and 0x7f08001d, one apart, although
   * their digits differ by eleven.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f08001c;
  
  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f08001d;
  
  public static final int abc_cab_background_internal_bg=0x7f08001e;
  
  public static final int abc_cab_background_top_material=0x7f08001f;
  
  public static final int abc_cab_background_top_mtrl_alpha=0x7f080020;
  
  public static final int abc_control_background_material=0x7f080021;
  
  public static final int abc_dialog_material_background=0x7f080022;
  
  public static final int abc_edit_text_material=0x7f080023;
  
  public static final int abc_ic_ab_back_material=0x7f080024;
  
  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f080025;
  
  public static final int abc_ic_clear_material=0x7f080026;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f080027;
  
  public static final int abc_ic_go_search_api_material=0x7f080028;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f080029;
  
  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f08002a;
  
  public static final int abc_ic_menu_overflow_material=0x7f08002b;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f08002c;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f08002d;
  
  public static final int abc_ic_menu_share_mtrl_alpha=0x7f08002e;
  
  public static final int abc_ic_search_api_material=0x7f08002f;
  
  /**
   * Sizes sort as characters, not numbers: 16dp, 36dp and 48dp take 0x7f080030, 0x7f080031 and
   * 0x7f080032, and the three star_half entries (0x33 to 0x35) come after every star_black one
   * since 'b' is below 'h'. A new 100dp name would sort before 16dp, because '0' is below '6', and
   * push all six up by one.
   */
  public static final int abc_ic_star_black_16dp=0x7f080030;
  
  public static final int abc_ic_star_black_36dp=0x7f080031;
  
  public static final int abc_ic_star_black_48dp=0x7f080032;
  
  public static final int abc_ic_star_half_black_16dp=0x7f080033;
  
  public static final int abc_ic_star_half_black_36dp=0x7f080034;
  
  public static final int abc_ic_star_half_black_48dp=0x7f080035;
  
  public static final int abc_ic_voice_search_api_material=0x7f080036;
  
  public static final int abc_item_background_holo_dark=0x7f080037;
  
  public static final int abc_item_background_holo_light=0x7f080038;
  
  public static final int abc_list_divider_material=0x7f080039;
  
  public static final int abc_list_divider_mtrl_alpha=0x7f08003a;
  
  public static final int abc_list_focused_holo=0x7f08003b;
  
  public static final int abc_list_longpressed_holo=0x7f08003c;
  
  /**
   * In these holo pairs each dark entry lands one below its light twin (0x3d/0x3e, 0x3f/0x40,
   * 0x41/0x42, 0x43/0x44) only because 'dark' sorts just before 'light' with no other name
   * between; that is a fact of this listing, not a rule code may build on.
   */
  public static final int abc_list_pressed_holo_dark=0x7f08003d;
  
  public static final int abc_list_pressed_holo_light=0x7f08003e;
  
  public static final int abc_list_selector_background_transition_holo_dark=0x7f08003f;
  
  public static final int abc_list_selector_background_transition_holo_light=0x7f080040;
  
  public static final int abc_list_selector_disabled_holo_dark=0x7f080041;
  
  public static final int abc_list_selector_disabled_holo_light=0x7f080042;
  
  public static final int abc_list_selector_holo_dark=0x7f080043;
  
  public static final int abc_list_selector_holo_light=0x7f080044;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f080045;
  
  public static final int abc_popup_background_mtrl_mult=0x7f080046;
  
  public static final int abc_ratingbar_indicator_material=0x7f080047;
  
  public static final int abc_ratingbar_material=0x7f080048;
  
  public static final int abc_ratingbar_small_material=0x7f080049;
  
  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f08004a;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f08004b;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f08004c;
  
  public static final int abc_scrubber_primary_mtrl_alpha=0x7f08004d;
  
  public static final int abc_scrubber_track_mtrl_alpha=0x7f08004e;
  
  public static final int abc_seekbar_thumb_material=0x7f08004f;
  
  public static final int abc_seekbar_tick_mark_material=0x7f080050;
  
  public static final int abc_seekbar_track_material=0x7f080051;
  
  public static final int abc_spinner_mtrl_am_alpha=0x7f080052;
  
  public static final int abc_spinner_textfield_background_material=0x7f080053;
  
  public static final int abc_switch_thumb_material=0x7f080054;
  
  public static final int abc_switch_track_mtrl_alpha=0x7f080055;
  
  public static final int abc_tab_indicator_material=0x7f080056;
  
  public static final int abc_tab_indicator_mtrl_alpha=0x7f080057;
  
  public static final int abc_text_cursor_material=0x7f080058;
  
  /**
   * The six text-select handles run 0x59 to 0x5e in the order left, middle, right, which here is
   * also alphabetical; each position keeps its dark form one below its light form.
   */
  public static final int abc_text_select_handle_left_mtrl_dark=0x7f080059;
  
  public static final int abc_text_select_handle_left_mtrl_light=0x7f08005a;
  
  public static final int abc_text_select_handle_middle_mtrl_dark=0x7f08005b;
  
  public static final int abc_text_select_handle_middle_mtrl_light=0x7f08005c;
  
  public static final int abc_text_select_handle_right_mtrl_dark=0x7f08005d;
  
  public static final int abc_text_select_handle_right_mtrl_light=0x7f08005e;
  
  public static final int abc_textfield_activated_mtrl_alpha=0x7f08005f;
  
  public static final int abc_textfield_default_mtrl_alpha=0x7f080060;
  
  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080061;
  
  public static final int abc_textfield_search_default_mtrl_alpha=0x7f080062;
  
  public static final int abc_textfield_search_material=0x7f080063;
  
  /**
   * This entry closes the abc_ run at 0x7f080064; that run covers 0x0f to 0x64, which is 100 − 15
   * + 1 = 86 consecutive entries, and aboutinfo_pop_bg follows at 0x65 because after the shared
   * "ab" the letter 'c' is below 'o'.
   */
  public static final int abc_vector_test=0x7f080064;
  
  public static final int aboutinfo_pop_bg=0x7f080065;
  
  /**
   * add_img, add_more and add_picture take 0x66, 0x67 and 0x68 in that order; the shared prefix
   * "add_" does not group them into any block of their own, they are just neighbours in name
   * order.
   */
  public static final int add_img=0x7f080066;
  
  public static final int add_more=0x7f080067;
  
  public static final int add_picture=0x7f080068;
  
  public static final int arrow_down=0x7f080069;
  
  /**
   * arrow_menu_back and its _disable form are 0x6a and 0x6b, and the forward pair 0x6c and 0x6d;
   * arrow_down (0x69) and arrow_up (0x6e) sit outside them because 'd' is below 'm' and 'u' above
   * it.
   */
  public static final int arrow_menu_back=0x7f08006a;
  
  public static final int arrow_menu_back_disable=0x7f08006b;
  
  public static final int arrow_menu_forward=0x7f08006c;
  
  public static final int arrow_menu_forward_disable=0x7f08006d;
  
  public static final int arrow_up=0x7f08006e;
  
  public static final int associative_close_dark=0x7f08006f;
  
  public static final int associative_close_light=0x7f080070;
  
  public static final int audio_placeholder=0x7f080071;
  
  public static final int avd_hide_password=0x7f080072;
  
  public static final int avd_show_password=0x7f080073;
  
  /**
   * Where a base name and its _dark form have nothing sorting between them they sit one apart, as
   * here at 0x7f080074 and 0x7f080075; code that switches between the two variants should still
   * name both fields, since that gap of one does not hold throughout the class.
   */
  public static final int bg_add_phrase=0x7f080074;
  
  public static final int bg_add_phrase_dark=0x7f080075;
  
  public static final int bg_btn_click_normal=0x7f080076;
  
  public static final int bg_btn_click_normal_dark=0x7f080077;
  
  public static final int bg_btn_click_press=0x7f080078;
  
  public static final int bg_btn_corner=0x7f080079;
  
  public static final int bg_btn_right_corner=0x7f08007a;
  
  public static final int bg_btn_right_corner_dark=0x7f08007b;
  
  public static final int bg_circle_delete=0x7f08007c;
  
  public static final int bg_circle_edite=0x7f08007d;
  
  public static final int bg_click_pressed=0x7f08007e;
  
  public static final int bg_click_selector=0x7f08007f;
  
  public static final int bg_click_selector_white=0x7f080080;
  
  public static final int bg_dark_key_preview=0x7f080081;
  
  public static final int bg_dark_popwin=0x7f080082;
  
  public static final int bg_dark_preview=0x7f080083;
  
  public static final int bg_dialoge=0x7f080084;
  
  public static final int bg_guide_btn=0x7f080085;
  
  /**
   * Here the gap breaks: bg_key_dark is 0x7f080086 while bg_key_light is 0x7f080089, because the
   * two bg_key_fun_ entries (0x87, 0x88) sort between them. Adding one to a dark ID to reach its
   * light form would select a different drawable.
   */
  public static final int bg_key_dark=0x7f080086;
  
  public static final int bg_key_fun_dark=0x7f080087;
  
  public static final int bg_key_fun_light=0x7f080088;
  
  public static final int bg_key_light=0x7f080089;
  
  public static final int bg_key_preview=0x7f08008a;
  
  public static final int bg_keyboard_btn=0x7f08008b;
  
  public static final int bg_keyboard_key_selector=0x7f08008c;
  
  /**
   * The four bg_keyboard_theme_ entries run dark_default 0x8d, dark_head 0x8e, light_default 0x8f,
   * light_head 0x90, so within this group dark and light counterparts sit two apart; a further
   * dark_ name would make that gap three.
   */
  public static final int bg_keyboard_theme_dark_default=0x7f08008d;
  
  public static final int bg_keyboard_theme_dark_head=0x7f08008e;
  
  public static final int bg_keyboard_theme_light_default=0x7f08008f;
  
  public static final int bg_keyboard_theme_light_head=0x7f080090;
  
  public static final int bg_keyboard_words_normal=0x7f080091;
  
  public static final int bg_keyboard_words_normal_dark=0x7f080092;
  
  public static final int bg_keyboard_words_press=0x7f080093;
  
  public static final int bg_keyboard_words_press_dark=0x7f080094;
  
  public static final int bg_keyboard_words_selector=0x7f080095;
  
  public static final int bg_keyboard_words_selector_dark=0x7f080096;
  
  public static final int bg_keys_top=0x7f080097;
  
  public static final int bg_nine_key_up_popup=0x7f080098;
  
  public static final int bg_popu_more=0x7f080099;
  
  public static final int bg_popu_more_dark=0x7f08009a;
  
  public static final int bg_shape_dlg_choose_layout=0x7f08009b;
  
  public static final int bg_shape_dlg_quit_download=0x7f08009c;
  
  public static final int bg_shape_item_popwin=0x7f08009d;
  
  public static final int bg_shape_item_popwin_light_selected=0x7f08009e;
  
  public static final int bg_shape_item_popwin_selected=0x7f08009f;
  
  public static final int bg_sign_dark_normal=0x7f0800a0;
  
  public static final int bg_sign_dark_selector=0x7f0800a1;
  
  public static final int bg_sign_normal=0x7f0800a2;
  
  public static final int bg_sign_press=0x7f0800a3;
  
  public static final int bg_sign_selector=0x7f0800a4;
  
  public static final int bg_voice_search_end=0x7f0800a5;
  
  public static final int bg_voice_search_start=0x7f0800a6;
  
  public static final int bg_white_redio=0x7f0800a7;
  
  public static final int bg_words_more_top=0x7f0800a8;
  
  public static final int blue_bg=0x7f0800a9;
  
  public static final int blue_oval_shape=0x7f0800aa;
  
  /**
   * The checkbox entries take 0xab to 0xae: each animation entry lands directly after the static
   * state whose name starts it, because a name always sorts after any shorter name it begins with.
   */
  public static final int btn_checkbox_checked_mtrl=0x7f0800ab;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f0800ac;
  
  public static final int btn_checkbox_unchecked_mtrl=0x7f0800ad;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f0800ae;
  
  public static final int btn_click_selector=0x7f0800af;
  
  public static final int btn_click_selector_dark=0x7f0800b0;
  
  /**
   * The btn_input_26key_ run spans 0x7f0800b1 to 0x7f0800c4, twenty entries; the bare
   * btn_input_26key_bg comes first because a shorter name precedes every longer name that begins
   * with it, and within a colour the _honor_pct_ forms sort before the _honor_tny_ ones.
   */
  public static final int btn_input_26key_bg=0x7f0800b1;
  
  public static final int btn_input_26key_bg_honor_pct_left=0x7f0800b2;
  
  public static final int btn_input_26key_bg_honor_pct_right=0x7f0800b3;
  
  public static final int btn_input_26key_bg_honor_tny_left=0x7f0800b4;
  
  public static final int btn_input_26key_bg_honor_tny_right=0x7f0800b5;
  
  public static final int btn_input_26key_bg_pressed=0x7f0800b6;
  
  public static final int btn_input_26key_blue_bg=0x7f0800b7;
  
  public static final int btn_input_26key_green_bg_honor_pct_right=0x7f0800b8;
  
  public static final int btn_input_26key_green_bg_honor_tny_right=0x7f0800b9;
  
  public static final int btn_input_26key_grey_bg=0x7f0800ba;
  
  public static final int btn_input_26key_grey_bg_honor_pct_left=0x7f0800bb;
  
  public static final int btn_input_26key_grey_bg_honor_pct_right=0x7f0800bc;
  
  public static final int btn_input_26key_grey_bg_honor_tny_left=0x7f0800bd;
  
  public static final int btn_input_26key_grey_bg_honor_tny_right=0x7f0800be;
  
  public static final int btn_input_26key_hold_left_left=0x7f0800bf;
  
  public static final int btn_input_26key_hold_left_right=0x7f0800c0;
  
  public static final int btn_input_26key_hold_mid_left=0x7f0800c1;
  
  public static final int btn_input_26key_hold_mid_mid=0x7f0800c2;
  
  public static final int btn_input_26key_hold_mid_right=0x7f0800c3;
  
  public static final int btn_input_26key_hold_right_right=0x7f0800c4;
  
  public static final int btn_input_ashing_bg=0x7f0800c5;
  
  /**
   * The btn_input_click_ entries take 0xc6 to 0xcc; the seven names are position pairs, and the
   * listing shows no left_left or right_right form, so code must not build a name or number for a
   * pair that has no field.
   */
  public static final int btn_input_click_left_mid=0x7f0800c6;
  
  public static final int btn_input_click_left_right=0x7f0800c7;
  
  public static final int btn_input_click_mid_left=0x7f0800c8;
  
  public static final int btn_input_click_mid_mid=0x7f0800c9;
  
  public static final int btn_input_click_mid_right=0x7f0800ca;
  
  public static final int btn_input_click_right_left=0x7f0800cb;
  
  public static final int btn_input_click_right_mid=0x7f0800cc;
  
  public static final int btn_key_click_normal=0x7f0800cd;
  
  public static final int btn_key_special_normal=0x7f0800ce;
  
  public static final int btn_key_special_press=0x7f0800cf;
  
  public static final int btn_keyboard_dark_key=0x7f0800d0;
  
  public static final int btn_keyboard_fun_key_princeton_left=0x7f0800d1;
  
  public static final int btn_keyboard_fun_key_princeton_right=0x7f0800d2;
  
  public static final int btn_keyboard_fun_key_tony_left=0x7f0800d3;
  
  public static final int btn_keyboard_fun_key_tony_right=0x7f0800d4;
  
  public static final int btn_keyboard_functional_key_t1=0x7f0800d5;
  
  /**
   * btn_keyboard_key is 0xd6 and its _dark form 0xd7, but its _light form is 0xdd, six above
   * _dark, because the fulltrans and fun entries (0xd8 to 0xdc) sort between them; the dark-light
   * distance differs from group to group.
   */
  public static final int btn_keyboard_key=0x7f0800d6;
  
  public static final int btn_keyboard_key_dark=0x7f0800d7;
  
  public static final int btn_keyboard_key_fulltrans=0x7f0800d8;
  
  public static final int btn_keyboard_key_fulltrans_normal=0x7f0800d9;
  
  public static final int btn_keyboard_key_fulltrans_pressed=0x7f0800da;
  
  public static final int btn_keyboard_key_fun_dark=0x7f0800db;
  
  public static final int btn_keyboard_key_fun_light=0x7f0800dc;
  
  public static final int btn_keyboard_key_light=0x7f0800dd;
  
  public static final int btn_keyboard_key_press=0x7f0800de;
  
  public static final int btn_keyboard_key_white=0x7f0800df;
  
  public static final int btn_left_bottom_selector=0x7f0800e0;
  
  public static final int btn_left_false=0x7f0800e1;
  
  public static final int btn_left_true=0x7f0800e2;
  
  public static final int btn_matrix_candidate_selector=0x7f0800e3;
  
  public static final int btn_radio_off_mtrl=0x7f0800e4;
  
  /**
   * The radio entries run off 0xe4, off_to_on animation 0xe5, on 0xe6, on_to_off animation 0xe7,
   * so each transition sits just after the state its name begins with.
   */
  public static final int btn_radio_off_to_on_mtrl_animation=0x7f0800e5;
  
  public static final int btn_radio_on_mtrl=0x7f0800e6;
  
  public static final int btn_radio_on_to_off_mtrl_animation=0x7f0800e7;
  
  public static final int btn_right_bottom_selector=0x7f0800e8;
  
  public static final int btn_right_false=0x7f0800e9;
  
  public static final int btn_right_true=0x7f0800ea;
  
  public static final int bubble_select_bg=0x7f0800eb;
  
  public static final int bubble_select_bg_tint=0x7f0800ec;
  
  public static final int button_update_bg=0x7f0800ed;
  
  public static final int buybuybuy=0x7f0800ee;
  
  /**
   * cancle_top and cancle_top_dark are 0xef and 0xf0; the field names must be used exactly as
   * spelled, because any other spelling refers to no field here and will not compile.
   */
  public static final int cancle_top=0x7f0800ef;
  
  public static final int cancle_top_dark=0x7f0800f0;
  
  public static final int candidate_pressed_bk=0x7f0800f1;
  
  public static final int candidate_text_color_selector=0x7f0800f2;
  
  /**
   * The three candidate_type_ entries take 0xf3 to 0xf5 and are unrelated by number to the
   * clipboard_ run further down, which starts at 0x101; no arithmetic links a candidate icon to
   * its clipboard counterpart.
   */
  public static final int candidate_type_clipboard=0x7f0800f3;
  
  public static final int candidate_type_contact=0x7f0800f4;
  
  public static final int candidate_type_verifycode=0x7f0800f5;
  
  public static final int cb_checked=0x7f0800f6;
  
  public static final int cb_normal=0x7f0800f7;
  
  public static final int cell_data_empty=0x7f0800f8;
  
  public static final int cell_dict_add=0x7f0800f9;
  
  public static final int cell_dict_empty_add_gray_bg=0x7f0800fa;
  
  public static final int checkbox=0x7f0800fb;
  
  public static final int checkbox_round=0x7f0800fc;
  
  public static final int checkbox_selected=0x7f0800fd;
  
  public static final int checkbox_style=0x7f0800fe;
  
  public static final int checkbox_unselected=0x7f0800ff;
  
  /**
   * This value crosses a byte boundary: the field above is 0x7f0800ff and this one 0x7f080100. The
   * entry index is a 16-bit field, so the carry goes into the third byte while type byte 0x08
   * stays put; that index can reach 0xffff, far beyond the 0x03ae at the end of this listing.
   */
  public static final int clear=0x7f080100;
  
  /**
   * The clipboard_ run covers 0x101 to 0x11b, that is 283 − 257 + 1 = 27 entries, with most _dark
   * forms one above their base; clipboard_bottom_top (0x107) and clipboard_top (0x119) are
   * distinct entries with distinct numbers.
   */
  public static final int clipboard_back=0x7f080101;
  
  public static final int clipboard_back_dark=0x7f080102;
  
  public static final int clipboard_bottom_delete=0x7f080103;
  
  public static final int clipboard_bottom_delete_dark=0x7f080104;
  
  public static final int clipboard_bottom_disable_delete=0x7f080105;
  
  public static final int clipboard_bottom_disable_delete_dark=0x7f080106;
  
  public static final int clipboard_bottom_top=0x7f080107;
  
  public static final int clipboard_delete=0x7f080108;
  
  public static final int clipboard_delete_dark=0x7f080109;
  
  public static final int clipboard_empty=0x7f08010a;
  
  public static final int clipboard_exit=0x7f08010b;
  
  public static final int clipboard_exit_dark=0x7f08010c;
  
  public static final int clipboard_item_delete_bg=0x7f08010d;
  
  public static final int clipboard_item_delete_bg_dark=0x7f08010e;
  
  public static final int clipboard_item_top=0x7f08010f;
  
  public static final int clipboard_item_top_bg=0x7f080110;
  
  public static final int clipboard_item_top_bg_dark=0x7f080111;
  
  public static final int clipboard_item_top_dark=0x7f080112;
  
  public static final int clipboard_normal=0x7f080113;
  
  public static final int clipboard_normal_dark=0x7f080114;
  
  public static final int clipboard_select_all=0x7f080115;
  
  public static final int clipboard_select_all_dark=0x7f080116;
  
  public static final int clipboard_selected=0x7f080117;
  
  public static final int clipboard_selected_dark=0x7f080118;
  
  public static final int clipboard_top=0x7f080119;
  
  public static final int clipboard_top_dark=0x7f08011a;
  
  public static final int clipboard_unselect_all=0x7f08011b;
  
  public static final int cloud_composingview_background=0x7f08011c;
  
  /**
   * color_accent and the three color_ names after it still carry the 0x7f08 prefix shared by every
   * field here, so they belong to this same type and entry range despite their names.
   */
  public static final int color_accent=0x7f08011d;
  
  public static final int color_background=0x7f08011e;
  
  public static final int color_emuiblue=0x7f08011f;
  
  public static final int color_font_pop_background=0x7f080120;
  
  public static final int composing_background_for_nine_keyboard=0x7f080121;
  
  public static final int composing_background_for_nine_keyboard_dark=0x7f080122;
  
  public static final int composing_edit_view_background=0x7f080123;
  
  public static final int composing_view_background=0x7f080124;
  
  public static final int composing_view_background_dark=0x7f080125;
  
  public static final int contact_icon=0x7f080126;
  
  /**
   * def and def_qq are 0x127 and 0x128; the sel pair below is 0x36a and 0x36b, so today each sel
   * value is the def value plus 579 (874 − 295), but any drawable added with a name between them
   * changes that offset.
   */
  public static final int def=0x7f080127;
  
  public static final int def_qq=0x7f080128;
  
  /**
   * defaul_theme_bg (0x129) follows def_qq because the character '_' (0x5f) is below 'a' (0x61);
   * sorting goes by character code, not by word.
   */
  public static final int defaul_theme_bg=0x7f080129;
  
  public static final int default_avatar=0x7f08012a;
  
  public static final int default_kefu=0x7f08012b;
  
  public static final int default_message=0x7f08012c;
  
  /**
   * delete (0x12d) shares nothing numeric with ic_delete (0x215) or the other delete-named
   * entries; each name has its own ID and none can be derived from another.
   */
  public static final int delete=0x7f08012d;
  
  public static final int design_fab_background=0x7f08012e;
  
  public static final int design_ic_visibility=0x7f08012f;
  
  public static final int design_ic_visibility_off=0x7f080130;
  
  public static final int design_password_eye=0x7f080131;
  
  public static final int design_snackbar_background=0x7f080132;
  
  public static final int dialog_custom_bg=0x7f080133;
  
  public static final int dialog_shadow=0x7f080134;
  
  public static final int dict_load_failed=0x7f080135;
  
  public static final int divider_bg=0x7f080136;
  
  public static final int done_icon_selector=0x7f080137;
  
  /**
   * The three drawable_custom_progressbar entries take 0x138 to 0x13a; _pressed sorts before
   * _progress0 because 'e' is below 'o' at the first differing character.
   */
  public static final int drawable_custom_progressbar=0x7f080138;
  
  public static final int drawable_custom_progressbar_pressed=0x7f080139;
  
  public static final int drawable_custom_progressbar_progress0=0x7f08013a;
  
  public static final int edittext_bg=0x7f08013b;
  
  public static final int edt_undline=0x7f08013c;
  
  public static final int emoticon_navigation_shadow_bg=0x7f08013d;
  
  public static final int emotion_emoji_tab_back=0x7f08013e;
  
  public static final int emotion_emoji_tab_back_white=0x7f08013f;
  
  public static final int emotion_navigation_back_bg_selector=0x7f080140;
  
  public static final int emotion_navigation_item_bg_selector=0x7f080141;
  
  public static final int empty_feedback=0x7f080142;
  
  /**
   * The emui_horizontal_ run holds eight entries, 0x143 to 0x14a, and each light form sits one
   * below its _dark form; bolded_divider sorts before divider since 'b' is below 'd'.
   */
  public static final int emui_horizontal_bolded_divider=0x7f080143;
  
  public static final int emui_horizontal_bolded_divider_dark=0x7f080144;
  
  public static final int emui_horizontal_bolded_divider_no_padding=0x7f080145;
  
  public static final int emui_horizontal_bolded_divider_no_padding_dark=0x7f080146;
  
  public static final int emui_horizontal_divider=0x7f080147;
  
  public static final int emui_horizontal_divider_dark=0x7f080148;
  
  public static final int emui_horizontal_divider_nopadding=0x7f080149;
  
  public static final int emui_horizontal_divider_nopadding_dark=0x7f08014a;
  
  public static final int enter_icon_selector=0x7f08014b;
  
  /**
   * The three enter_key_bg_ entries are 0x14c, 0x14d and 0x14e in the order _honor_pct,
   * _honor_tny, _t1, matching the pct-before-tny order seen in the btn_input_26key_ run.
   */
  public static final int enter_key_bg_honor_pct=0x7f08014c;
  
  public static final int enter_key_bg_honor_tny=0x7f08014d;
  
  public static final int enter_key_bg_t1=0x7f08014e;
  
  public static final int expression=0x7f08014f;
  
  public static final int feed_back_divider=0x7f080150;
  
  public static final int feed_back_submmit_bg=0x7f080151;
  
  public static final int feed_back_submmit_normal_bg=0x7f080152;
  
  public static final int feed_back_submmit_unavailable_bg=0x7f080153;
  
  public static final int feed_back_update=0x7f080154;
  
  public static final int feedback_history_content=0x7f080155;
  
  public static final int feedback_history_item=0x7f080156;
  
  public static final int feedback_success=0x7f080157;
  
  public static final int funny_chat=0x7f080158;
  
  public static final int funny_chat_ime_icon=0x7f080159;
  
  public static final int funny_chat_navigation_back_bg_selector=0x7f08015a;
  
  public static final int funny_chat_navigation_item_bg_selector=0x7f08015b;
  
  public static final int gif_tag=0x7f08015c;
  
  public static final int go_icon_selector=0x7f08015d;
  
  public static final int hand_write_pen_color_1_selector=0x7f08015e;
  
  public static final int huawei_input_method=0x7f08015f;
  
  /**
   * The hwcheckbox_ run covers 0x160 to 0x1a7, 423 − 352 + 1 = 72 entries. Names with "off2on"
   * sort before "off_" forms because '2' (0x32) is below '_' (0x5f), and the same puts "on2off"
   * before "on_".
   */
  public static final int hwcheckbox_off2on_large=0x7f080160;
  
  public static final int hwcheckbox_off2on_large_dark=0x7f080161;
  
  public static final int hwcheckbox_off2on_normal=0x7f080162;
  
  public static final int hwcheckbox_off2on_normal_dark=0x7f080163;
  
  public static final int hwcheckbox_off2on_small=0x7f080164;
  
  public static final int hwcheckbox_off2on_small_dark=0x7f080165;
  
  public static final int hwcheckbox_off_dark_large=0x7f080166;
  
  public static final int hwcheckbox_off_dark_normal=0x7f080167;
  
  public static final int hwcheckbox_off_dark_small=0x7f080168;
  
  public static final int hwcheckbox_off_disable_dark_large=0x7f080169;
  
  public static final int hwcheckbox_off_disable_dark_normal=0x7f08016a;
  
  public static final int hwcheckbox_off_disable_dark_small=0x7f08016b;
  
  public static final int hwcheckbox_off_disable_large=0x7f08016c;
  
  public static final int hwcheckbox_off_disable_normal=0x7f08016d;
  
  public static final int hwcheckbox_off_disable_small=0x7f08016e;
  
  public static final int hwcheckbox_off_large=0x7f08016f;
  
  public static final int hwcheckbox_off_normal=0x7f080170;
  
  public static final int hwcheckbox_off_small=0x7f080171;
  
  public static final int hwcheckbox_on2off_large=0x7f080172;
  
  public static final int hwcheckbox_on2off_large_dark=0x7f080173;
  
  public static final int hwcheckbox_on2off_normal=0x7f080174;
  
  public static final int hwcheckbox_on2off_normal_dark=0x7f080175;
  
  public static final int hwcheckbox_on2off_small=0x7f080176;
  
  public static final int hwcheckbox_on2off_small_dark=0x7f080177;
  
  public static final int hwcheckbox_on_dark_large=0x7f080178;
  
  public static final int hwcheckbox_on_dark_normal=0x7f080179;
  
  public static final int hwcheckbox_on_dark_small=0x7f08017a;
  
  public static final int hwcheckbox_on_disable_dark_large=0x7f08017b;
  
  public static final int hwcheckbox_on_disable_dark_normal=0x7f08017c;
  
  public static final int hwcheckbox_on_disable_dark_small=0x7f08017d;
  
  public static final int hwcheckbox_on_disable_large=0x7f08017e;
  
  public static final int hwcheckbox_on_disable_normal=0x7f08017f;
  
  public static final int hwcheckbox_on_disable_small=0x7f080180;
  
  public static final int hwcheckbox_on_large=0x7f080181;
  
  public static final int hwcheckbox_on_normal=0x7f080182;
  
  public static final int hwcheckbox_on_small=0x7f080183;
  
  public static final int hwcheckbox_selector_emui_large=0x7f080184;
  
  public static final int hwcheckbox_selector_emui_large_dark=0x7f080185;
  
  /**
   * Each _v21 form sits right after its base without it only when nothing intervenes:
   * large_dark_v21 is 0x186, but large_v21 is 0x187, above large_dark (0x185), because "dark"
   * sorts before "v21".
   */
  public static final int hwcheckbox_selector_emui_large_dark_v21=0x7f080186;
  
  public static final int hwcheckbox_selector_emui_large_v21=0x7f080187;
  
  public static final int hwcheckbox_selector_emui_normal=0x7f080188;
  
  public static final int hwcheckbox_selector_emui_normal_dark=0x7f080189;
  
  public static final int hwcheckbox_selector_emui_normal_dark_v21=0x7f08018a;
  
  public static final int hwcheckbox_selector_emui_normal_v21=0x7f08018b;
  
  public static final int hwcheckbox_selector_emui_small=0x7f08018c;
  
  public static final int hwcheckbox_selector_emui_small_dark=0x7f08018d;
  
  public static final int hwcheckbox_selector_emui_small_dark_v21=0x7f08018e;
  
  public static final int hwcheckbox_selector_emui_small_v21=0x7f08018f;
  
  public static final int hwcheckbox_vector_off_disable_large=0x7f080190;
  
  public static final int hwcheckbox_vector_off_disable_large_dark=0x7f080191;
  
  public static final int hwcheckbox_vector_off_disable_normal=0x7f080192;
  
  public static final int hwcheckbox_vector_off_disable_normal_dark=0x7f080193;
  
  public static final int hwcheckbox_vector_off_disable_small=0x7f080194;
  
  public static final int hwcheckbox_vector_off_disable_small_dark=0x7f080195;
  
  public static final int hwcheckbox_vector_off_large=0x7f080196;
  
  public static final int hwcheckbox_vector_off_large_dark=0x7f080197;
  
  public static final int hwcheckbox_vector_off_normal=0x7f080198;
  
  public static final int hwcheckbox_vector_off_normal_dark=0x7f080199;
  
  public static final int hwcheckbox_vector_off_small=0x7f08019a;
  
  public static final int hwcheckbox_vector_off_small_dark=0x7f08019b;
  
  public static final int hwcheckbox_vector_on_disable_large=0x7f08019c;
  
  public static final int hwcheckbox_vector_on_disable_large_dark=0x7f08019d;
  
  public static final int hwcheckbox_vector_on_disable_normal=0x7f08019e;
  
  public static final int hwcheckbox_vector_on_disable_normal_dark=0x7f08019f;
  
  public static final int hwcheckbox_vector_on_disable_small=0x7f0801a0;
  
  public static final int hwcheckbox_vector_on_disable_small_dark=0x7f0801a1;
  
  public static final int hwcheckbox_vector_on_large=0x7f0801a2;
  
  public static final int hwcheckbox_vector_on_large_dark=0x7f0801a3;
  
  public static final int hwcheckbox_vector_on_normal=0x7f0801a4;
  
  public static final int hwcheckbox_vector_on_normal_dark=0x7f0801a5;
  
  public static final int hwcheckbox_vector_on_small=0x7f0801a6;
  
  public static final int hwcheckbox_vector_on_small_dark=0x7f0801a7;
  
  /**
   * The hwradiobutton_ run holds 0x1a8 to 0x1c8, 456 − 424 + 1 = 33 entries; hwradiobutton_on is
   * 0x1b7 but hwradiobutton_on_dark is 0x1bb, four apart, because the on2off forms sort between
   * them.
   */
  public static final int hwradiobutton_checked_bg=0x7f0801a8;
  
  public static final int hwradiobutton_checked_dark_bg=0x7f0801a9;
  
  public static final int hwradiobutton_checked_disable_bg=0x7f0801aa;
  
  public static final int hwradiobutton_checked_disable_dark_bg=0x7f0801ab;
  
  public static final int hwradiobutton_checked_disable_translucent_bg=0x7f0801ac;
  
  public static final int hwradiobutton_checked_translucent_bg=0x7f0801ad;
  
  public static final int hwradiobutton_off=0x7f0801ae;
  
  public static final int hwradiobutton_off2on=0x7f0801af;
  
  public static final int hwradiobutton_off2on_dark=0x7f0801b0;
  
  public static final int hwradiobutton_off2on_translucent=0x7f0801b1;
  
  public static final int hwradiobutton_off_dark=0x7f0801b2;
  
  public static final int hwradiobutton_off_disable=0x7f0801b3;
  
  public static final int hwradiobutton_off_disable_dark=0x7f0801b4;
  
  public static final int hwradiobutton_off_disable_translucent=0x7f0801b5;
  
  public static final int hwradiobutton_off_translucent=0x7f0801b6;
  
  public static final int hwradiobutton_on=0x7f0801b7;
  
  public static final int hwradiobutton_on2off=0x7f0801b8;
  
  public static final int hwradiobutton_on2off_dark=0x7f0801b9;
  
  public static final int hwradiobutton_on2off_translucent=0x7f0801ba;
  
  public static final int hwradiobutton_on_dark=0x7f0801bb;
  
  public static final int hwradiobutton_on_disable=0x7f0801bc;
  
  public static final int hwradiobutton_on_disable_dark=0x7f0801bd;
  
  public static final int hwradiobutton_on_disable_translucent=0x7f0801be;
  
  public static final int hwradiobutton_on_translucent=0x7f0801bf;
  
  public static final int hwradiobutton_selector_emui=0x7f0801c0;
  
  public static final int hwradiobutton_selector_emui_dark=0x7f0801c1;
  
  public static final int hwradiobutton_selector_emui_translucent=0x7f0801c2;
  
  public static final int hwradiobutton_unchecked_bg=0x7f0801c3;
  
  public static final int hwradiobutton_unchecked_dark_bg=0x7f0801c4;
  
  public static final int hwradiobutton_unchecked_disable_bg=0x7f0801c5;
  
  public static final int hwradiobutton_unchecked_disable_dark_bg=0x7f0801c6;
  
  public static final int hwradiobutton_unchecked_disable_translucent_bg=0x7f0801c7;
  
  public static final int hwradiobutton_unchecked_translucent_bg=0x7f0801c8;
  
  /**
   * The hwseekbar_ run takes 0x1c9 to 0x1d5, 469 − 457 + 1 = 13 entries, and sits between the
   * radio-button and switch runs purely by name order.
   */
  public static final int hwseekbar_bg_emui=0x7f0801c9;
  
  public static final int hwseekbar_circle_emui=0x7f0801ca;
  
  public static final int hwseekbar_primary_emui=0x7f0801cb;
  
  public static final int hwseekbar_secondary_emui=0x7f0801cc;
  
  public static final int hwseekbar_thumb_disabled_emui=0x7f0801cd;
  
  public static final int hwseekbar_thumb_emui=0x7f0801ce;
  
  public static final int hwseekbar_thumb_normal_emui=0x7f0801cf;
  
  public static final int hwseekbar_thumb_pressed_emui=0x7f0801d0;
  
  public static final int hwseekbar_tip_bubble_bg=0x7f0801d1;
  
  public static final int hwseekbar_tip_bubble_emui=0x7f0801d2;
  
  public static final int hwseekbar_tip_single_bg=0x7f0801d3;
  
  public static final int hwseekbar_tip_single_emui=0x7f0801d4;
  
  public static final int hwseekbar_track_enable_emui=0x7f0801d5;
  
  /**
   * The hwswitch_ run covers 0x1d6 through 0x200, 512 − 470 + 1 = 43 entries, the largest block
   * after hwcheckbox_.
   */
  public static final int hwswitch_bg_disabled_emui=0x7f0801d6;
  
  public static final int hwswitch_bg_off_emui=0x7f0801d7;
  
  public static final int hwswitch_bg_off_press_emui=0x7f0801d8;
  
  public static final int hwswitch_bg_on_disabled_emui=0x7f0801d9;
  
  public static final int hwswitch_bg_on_emui=0x7f0801da;
  
  public static final int hwswitch_bg_on_press_emui=0x7f0801db;
  
  public static final int hwswitch_checked_bg=0x7f0801dc;
  
  public static final int hwswitch_checked_bg_dark=0x7f0801dd;
  
  public static final int hwswitch_checked_bg_emphasize=0x7f0801de;
  
  public static final int hwswitch_checked_disabled_emui=0x7f0801df;
  
  public static final int hwswitch_cheked_disable_emui_dark=0x7f0801e0;
  
  public static final int hwswitch_cheked_disable_emui_emphasize=0x7f0801e1;
  
  public static final int hwswitch_inner_emui=0x7f0801e2;
  
  /**
   * hwswitch_inner_emui_17 (0x1e3) falls between hwswitch_inner_emui (0x1e2) and its _dark form
   * (0x1e4) because '1' is below 'd'; the digits in a name are compared as characters too.
   */
  public static final int hwswitch_inner_emui_17=0x7f0801e3;
  
  public static final int hwswitch_inner_emui_dark=0x7f0801e4;
  
  public static final int hwswitch_inner_emui_emphasize=0x7f0801e5;
  
  public static final int hwswitch_thumb=0x7f0801e6;
  
  public static final int hwswitch_thumb_activated_emui=0x7f0801e7;
  
  public static final int hwswitch_thumb_activated_pressed_emui=0x7f0801e8;
  
  public static final int hwswitch_thumb_dark=0x7f0801e9;
  
  public static final int hwswitch_thumb_disable_dark=0x7f0801ea;
  
  public static final int hwswitch_thumb_disable_emphasize=0x7f0801eb;
  
  public static final int hwswitch_thumb_disable_emui=0x7f0801ec;
  
  public static final int hwswitch_thumb_disabled_emui=0x7f0801ed;
  
  public static final int hwswitch_thumb_emphasize=0x7f0801ee;
  
  public static final int hwswitch_thumb_emui=0x7f0801ef;
  
  public static final int hwswitch_thumb_off_pressed_emui=0x7f0801f0;
  
  public static final int hwswitch_track_emui=0x7f0801f1;
  
  public static final int hwswitch_track_emui_17=0x7f0801f2;
  
  public static final int hwswitch_track_emui_dark=0x7f0801f3;
  
  public static final int hwswitch_track_emui_emphasize=0x7f0801f4;
  
  public static final int hwswitch_track_off2on=0x7f0801f5;
  
  public static final int hwswitch_track_off2on_dark=0x7f0801f6;
  
  public static final int hwswitch_track_off2on_emphasize=0x7f0801f7;
  
  public static final int hwswitch_track_on2off=0x7f0801f8;
  
  public static final int hwswitch_track_on2off_dark=0x7f0801f9;
  
  public static final int hwswitch_track_on2off_emphasize=0x7f0801fa;
  
  public static final int hwswitch_unchecked_bg=0x7f0801fb;
  
  public static final int hwswitch_unchecked_bg_dark=0x7f0801fc;
  
  public static final int hwswitch_unchecked_bg_emphasize=0x7f0801fd;
  
  public static final int hwswitch_unchecked_disable_emui=0x7f0801fe;
  
  public static final int hwswitch_unchecked_disable_emui_dark=0x7f0801ff;
  
  /**
   * This value is 0x7f080200, entry index 512; the last hwswitch_ entry lands on a round number by
   * position alone, not by any grouping rule.
   */
  public static final int hwswitch_unchecked_disable_emui_emphasize=0x7f080200;
  
  /**
   * Digits sort before letters, so ic_123_t1 (0x201) and ic_9keys_signal (0x202) precede ic_add
   * (0x203); and ic_123 comes before ic_9keys because '1' is below '9', whatever the numbers'
   * size.
   */
  public static final int ic_123_t1=0x7f080201;
  
  public static final int ic_9keys_signal=0x7f080202;
  
  public static final int ic_add=0x7f080203;
  
  public static final int ic_add_blue=0x7f080204;
  
  public static final int ic_back=0x7f080205;
  
  public static final int ic_camera=0x7f080206;
  
  public static final int ic_check=0x7f080207;
  
  public static final int ic_checked=0x7f080208;
  
  public static final int ic_circles=0x7f080209;
  
  public static final int ic_clear_text=0x7f08020a;
  
  public static final int ic_clear_text_dark=0x7f08020b;
  
  public static final int ic_clock_black_24dp=0x7f08020c;
  
  public static final int ic_close_candidate=0x7f08020d;
  
  public static final int ic_cloud=0x7f08020e;
  
  public static final int ic_cloud_theme=0x7f08020f;
  
  public static final int ic_comma_exclamatory=0x7f080210;
  
  public static final int ic_comma_sign_cn=0x7f080211;
  
  public static final int ic_composing_close_tag=0x7f080212;
  
  public static final int ic_default=0x7f080213;
  
  public static final int ic_default_avatar=0x7f080214;
  
  public static final int ic_delete=0x7f080215;
  
  /**
   * ic_delete01 (0x216) lies between ic_delete (0x215) and ic_delete_light (0x217) because '0' is
   * below '_'; the other ic_delete_ forms follow up to 0x21a.
   */
  public static final int ic_delete01=0x7f080216;
  
  public static final int ic_delete_light=0x7f080217;
  
  public static final int ic_delete_photo=0x7f080218;
  
  public static final int ic_delete_t1=0x7f080219;
  
  public static final int ic_delete_white=0x7f08021a;
  
  public static final int ic_dialog_point=0x7f08021b;
  
  public static final int ic_done=0x7f08021c;
  
  public static final int ic_done_press=0x7f08021d;
  
  public static final int ic_edit=0x7f08021e;
  
  public static final int ic_emoji_delete=0x7f08021f;
  
  public static final int ic_emoji_no_used=0x7f080220;
  
  public static final int ic_emoji_no_used_white=0x7f080221;
  
  public static final int ic_favorite_gif=0x7f080222;
  
  public static final int ic_gif_black=0x7f080223;
  
  public static final int ic_gif_blue=0x7f080224;
  
  public static final int ic_gif_white=0x7f080225;
  
  public static final int ic_global_dark=0x7f080226;
  
  public static final int ic_global_white=0x7f080227;
  
  public static final int ic_go=0x7f080228;
  
  public static final int ic_go_press=0x7f080229;
  
  public static final int ic_guide_cursor=0x7f08022a;
  
  public static final int ic_hand=0x7f08022b;
  
  public static final int ic_history=0x7f08022c;
  
  /**
   * The ic_input_ run covers 0x22d to 0x245, 581 − 557 + 1 = 25 entries; ic_input_123 leads it
   * since a digit sorts before every letter.
   */
  public static final int ic_input_123=0x7f08022d;
  
  public static final int ic_input_collapse_keyboard=0x7f08022e;
  
  public static final int ic_input_comma_bo=0x7f08022f;
  
  public static final int ic_input_comma_cn=0x7f080230;
  
  public static final int ic_input_comma_en=0x7f080231;
  
  public static final int ic_input_comma_pure_cn=0x7f080232;
  
  public static final int ic_input_enter=0x7f080233;
  
  public static final int ic_input_enter_press=0x7f080234;
  
  public static final int ic_input_exit_full_screen=0x7f080235;
  
  /**
   * The ten expression entries run 0x236 to 0x23f; the _white form of the used icon lands one
   * above the plain form only because it is the last name in this block.
   */
  public static final int ic_input_expression_exercise_nr=0x7f080236;
  
  public static final int ic_input_expression_flag_nr=0x7f080237;
  
  public static final int ic_input_expression_food_nr=0x7f080238;
  
  public static final int ic_input_expression_goods_nr=0x7f080239;
  
  public static final int ic_input_expression_human_nr=0x7f08023a;
  
  public static final int ic_input_expression_plant_nr=0x7f08023b;
  
  public static final int ic_input_expression_symbol_nr=0x7f08023c;
  
  public static final int ic_input_expression_traffic_nr=0x7f08023d;
  
  public static final int ic_input_expression_used_nr=0x7f08023e;
  
  public static final int ic_input_expression_used_nr_white=0x7f08023f;
  
  public static final int ic_input_full_screen=0x7f080240;
  
  public static final int ic_input_jiugonggge=0x7f080241;
  
  public static final int ic_input_period_bo=0x7f080242;
  
  public static final int ic_input_period_cn=0x7f080243;
  
  public static final int ic_input_period_en=0x7f080244;
  
  public static final int ic_input_period_pure_cn=0x7f080245;
  
  public static final int ic_inputset_stroke_color_1=0x7f080246;
  
  public static final int ic_inputset_stroke_color_1_checked=0x7f080247;
  
  public static final int ic_keyboard_black_24dp=0x7f080248;
  
  public static final int ic_keyboard_down=0x7f080249;
  
  /**
   * The five ic_language_switch_ entries take 0x24a to 0x24e; 9keys_cn comes first because '9'
   * sorts before 'q' and 't'.
   */
  public static final int ic_language_switch_t1_9keys_cn=0x7f08024a;
  
  public static final int ic_language_switch_t1_qwerty_cn=0x7f08024b;
  
  public static final int ic_language_switch_t1_qwerty_en=0x7f08024c;
  
  public static final int ic_language_switch_t1_qwerty_en_tibatan=0x7f08024d;
  
  public static final int ic_language_switch_t1_tibatan=0x7f08024e;
  
  /**
   * The two launcher layers are 0x24f and 0x250; as with every field here, they are ordinary
   * entries of this one type, with no special place in the numbering.
   */
  public static final int ic_launcher_background=0x7f08024f;
  
  public static final int ic_launcher_foreground=0x7f080250;
  
  public static final int ic_lock=0x7f080251;
  
  public static final int ic_more=0x7f080252;
  
  public static final int ic_mtrl_checked_circle=0x7f080253;
  
  public static final int ic_mtrl_chip_checked_black=0x7f080254;
  
  public static final int ic_mtrl_chip_checked_circle=0x7f080255;
  
  public static final int ic_mtrl_chip_close_circle=0x7f080256;
  
  public static final int ic_net_error=0x7f080257;
  
  public static final int ic_net_error_black=0x7f080258;
  
  public static final int ic_next=0x7f080259;
  
  public static final int ic_next_press=0x7f08025a;
  
  public static final int ic_no_gif_result=0x7f08025b;
  
  public static final int ic_order=0x7f08025c;
  
  public static final int ic_period_question_cn=0x7f08025d;
  
  public static final int ic_placeholder=0x7f08025e;
  
  public static final int ic_public_shake=0x7f08025f;
  
  public static final int ic_public_shake_no=0x7f080260;
  
  public static final int ic_query_candidate_food=0x7f080261;
  
  public static final int ic_query_candidate_movie=0x7f080262;
  
  public static final int ic_query_candidate_weather=0x7f080263;
  
  public static final int ic_question_mark_huge=0x7f080264;
  
  public static final int ic_question_period_cn=0x7f080265;
  
  public static final int ic_quick_input=0x7f080266;
  
  public static final int ic_repeat_input=0x7f080267;
  
  public static final int ic_right_grey=0x7f080268;
  
  public static final int ic_seedetails=0x7f080269;
  
  public static final int ic_select_all=0x7f08026a;
  
  public static final int ic_selected=0x7f08026b;
  
  public static final int ic_send_gif=0x7f08026c;
  
  public static final int ic_send_normal=0x7f08026d;
  
  public static final int ic_send_press=0x7f08026e;
  
  public static final int ic_shift_capital_dark=0x7f08026f;
  
  public static final int ic_shift_capital_normal=0x7f080270;
  
  public static final int ic_shift_dark=0x7f080271;
  
  public static final int ic_shift_lock_t1=0x7f080272;
  
  public static final int ic_shift_normal=0x7f080273;
  
  public static final int ic_signal=0x7f080274;
  
  public static final int ic_single_candidates=0x7f080275;
  
  public static final int ic_space_new=0x7f080276;
  
  public static final int ic_space_new_white=0x7f080277;
  
  public static final int ic_speech_key_primary_icon_dark_t1=0x7f080278;
  
  public static final int ic_speech_sub_t1=0x7f080279;
  
  public static final int ic_star_hover=0x7f08027a;
  
  public static final int ic_suggest_hide_in_page=0x7f08027b;
  
  public static final int ic_suggest_show_in_page=0x7f08027c;
  
  public static final int ic_symbol_t1=0x7f08027d;
  
  public static final int ic_to_top=0x7f08027e;
  
  /**
   * The toolbar entries pair up as 0x27f/0x280, 0x281/0x282 and 0x283/0x284; the face pair's
   * second name ends in _hove, and only that exact spelling exists as a field.
   */
  public static final int ic_toolbar_animal_default=0x7f08027f;
  
  public static final int ic_toolbar_animal_hover=0x7f080280;
  
  public static final int ic_toolbar_face_default=0x7f080281;
  
  public static final int ic_toolbar_face_hove=0x7f080282;
  
  public static final int ic_toolbar_plant_default=0x7f080283;
  
  public static final int ic_toolbar_plant_hover=0x7f080284;
  
  public static final int ic_total_candidates=0x7f080285;
  
  public static final int ic_underword_pressed_t1=0x7f080286;
  
  public static final int ic_underword_t1=0x7f080287;
  
  public static final int ic_unlistener_status=0x7f080288;
  
  public static final int ic_unselected=0x7f080289;
  
  public static final int ic_update=0x7f08028a;
  
  public static final int ic_video_play=0x7f08028b;
  
  public static final int ic_voice_before=0x7f08028c;
  
  public static final int ic_voice_behind=0x7f08028d;
  
  public static final int ic_voice_keyboard=0x7f08028e;
  
  public static final int ic_voice_no_network=0x7f08028f;
  
  /**
   * ic_voice_off and ic_voice_on are 0x290 and 0x291 only because 'f' is below 'n' and nothing
   * sorts between them.
   */
  public static final int ic_voice_off=0x7f080290;
  
  public static final int ic_voice_on=0x7f080291;
  
  public static final int ic_word_mode=0x7f080292;
  
  public static final int icon_audio=0x7f080293;
  
  /**
   * Eight icon_ bases each have an _hl form one above them here, from icon_bo 0x294/0x295 to
   * icon_stroke 0x2a7/0x2a8, but icon_search (0x2a4) sits between the phonetic and setting pairs,
   * so an icon's ID cannot be computed from its position.
   */
  public static final int icon_bo=0x7f080294;
  
  public static final int icon_bo_hl=0x7f080295;
  
  public static final int icon_capital_default=0x7f080296;
  
  public static final int icon_capital_selected=0x7f080297;
  
  public static final int icon_emotion=0x7f080298;
  
  public static final int icon_emotion_hl=0x7f080299;
  
  public static final int icon_en=0x7f08029a;
  
  public static final int icon_en_hl=0x7f08029b;
  
  public static final int icon_handwriting=0x7f08029c;
  
  public static final int icon_handwriting_hl=0x7f08029d;
  
  public static final int icon_lock=0x7f08029e;
  
  public static final int icon_lock_white=0x7f08029f;
  
  public static final int icon_nine_key=0x7f0802a0;
  
  public static final int icon_nine_key_hl=0x7f0802a1;
  
  public static final int icon_phonetic=0x7f0802a2;
  
  public static final int icon_phonetic_hl=0x7f0802a3;
  
  public static final int icon_search=0x7f0802a4;
  
  public static final int icon_setting=0x7f0802a5;
  
  public static final int icon_setting_hl=0x7f0802a6;
  
  public static final int icon_stroke=0x7f0802a7;
  
  public static final int icon_stroke_hl=0x7f0802a8;
  
  public static final int icon_unlock=0x7f0802a9;
  
  public static final int icon_unlock_white=0x7f0802aa;
  
  public static final int image_placeholder=0x7f0802ab;
  
  /**
   * The 72 frames 0000 to 0071 are contiguous: frame n is 0x7f0802ac + n, so 0071 gives 684 + 71 =
   * 755, which is 0x7f0802f3. Zero padding keeps character order equal to numeric order; without
   * it "10" would sort before "2". Any drawable added with a name before these shifts the whole
   * block.
   */
  public static final int input_ai_reply_0000=0x7f0802ac;
  
  public static final int input_ai_reply_0001=0x7f0802ad;
  
  public static final int input_ai_reply_0002=0x7f0802ae;
  
  public static final int input_ai_reply_0003=0x7f0802af;
  
  public static final int input_ai_reply_0004=0x7f0802b0;
  
  public static final int input_ai_reply_0005=0x7f0802b1;
  
  public static final int input_ai_reply_0006=0x7f0802b2;
  
  public static final int input_ai_reply_0007=0x7f0802b3;
  
  public static final int input_ai_reply_0008=0x7f0802b4;
  
  public static final int input_ai_reply_0009=0x7f0802b5;
  
  public static final int input_ai_reply_0010=0x7f0802b6;
  
  public static final int input_ai_reply_0011=0x7f0802b7;
  
  public static final int input_ai_reply_0012=0x7f0802b8;
  
  public static final int input_ai_reply_0013=0x7f0802b9;
  
  public static final int input_ai_reply_0014=0x7f0802ba;
  
  public static final int input_ai_reply_0015=0x7f0802bb;
  
  public static final int input_ai_reply_0016=0x7f0802bc;
  
  public static final int input_ai_reply_0017=0x7f0802bd;
  
  public static final int input_ai_reply_0018=0x7f0802be;
  
  public static final int input_ai_reply_0019=0x7f0802bf;
  
  public static final int input_ai_reply_0020=0x7f0802c0;
  
  public static final int input_ai_reply_0021=0x7f0802c1;
  
  public static final int input_ai_reply_0022=0x7f0802c2;
  
  public static final int input_ai_reply_0023=0x7f0802c3;
  
  public static final int input_ai_reply_0024=0x7f0802c4;
  
  public static final int input_ai_reply_0025=0x7f0802c5;
  
  public static final int input_ai_reply_0026=0x7f0802c6;
  
  public static final int input_ai_reply_0027=0x7f0802c7;
  
  public static final int input_ai_reply_0028=0x7f0802c8;
  
  public static final int input_ai_reply_0029=0x7f0802c9;
  
  public static final int input_ai_reply_0030=0x7f0802ca;
  
  public static final int input_ai_reply_0031=0x7f0802cb;
  
  public static final int input_ai_reply_0032=0x7f0802cc;
  
  public static final int input_ai_reply_0033=0x7f0802cd;
  
  public static final int input_ai_reply_0034=0x7f0802ce;
  
  public static final int input_ai_reply_0035=0x7f0802cf;
  
  public static final int input_ai_reply_0036=0x7f0802d0;
  
  public static final int input_ai_reply_0037=0x7f0802d1;
  
  public static final int input_ai_reply_0038=0x7f0802d2;
  
  public static final int input_ai_reply_0039=0x7f0802d3;
  
  public static final int input_ai_reply_0040=0x7f0802d4;
  
  public static final int input_ai_reply_0041=0x7f0802d5;
  
  public static final int input_ai_reply_0042=0x7f0802d6;
  
  public static final int input_ai_reply_0043=0x7f0802d7;
  
  public static final int input_ai_reply_0044=0x7f0802d8;
  
  public static final int input_ai_reply_0045=0x7f0802d9;
  
  public static final int input_ai_reply_0046=0x7f0802da;
  
  public static final int input_ai_reply_0047=0x7f0802db;
  
  public static final int input_ai_reply_0048=0x7f0802dc;
  
  public static final int input_ai_reply_0049=0x7f0802dd;
  
  public static final int input_ai_reply_0050=0x7f0802de;
  
  public static final int input_ai_reply_0051=0x7f0802df;
  
  public static final int input_ai_reply_0052=0x7f0802e0;
  
  public static final int input_ai_reply_0053=0x7f0802e1;
  
  public static final int input_ai_reply_0054=0x7f0802e2;
  
  public static final int input_ai_reply_0055=0x7f0802e3;
  
  public static final int input_ai_reply_0056=0x7f0802e4;
  
  public static final int input_ai_reply_0057=0x7f0802e5;
  
  public static final int input_ai_reply_0058=0x7f0802e6;
  
  public static final int input_ai_reply_0059=0x7f0802e7;
  
  public static final int input_ai_reply_0060=0x7f0802e8;
  
  public static final int input_ai_reply_0061=0x7f0802e9;
  
  public static final int input_ai_reply_0062=0x7f0802ea;
  
  public static final int input_ai_reply_0063=0x7f0802eb;
  
  public static final int input_ai_reply_0064=0x7f0802ec;
  
  public static final int input_ai_reply_0065=0x7f0802ed;
  
  public static final int input_ai_reply_0066=0x7f0802ee;
  
  public static final int input_ai_reply_0067=0x7f0802ef;
  
  public static final int input_ai_reply_0068=0x7f0802f0;
  
  public static final int input_ai_reply_0069=0x7f0802f1;
  
  public static final int input_ai_reply_0070=0x7f0802f2;
  
  public static final int input_ai_reply_0071=0x7f0802f3;
  
  /**
   * This entry takes 0x2f4, directly after the last frame; a 73rd frame named input_ai_reply_0072
   * would claim 0x2f4 and push this field and every later one up by one.
   */
  public static final int input_steup_right_white=0x7f0802f4;
  
  public static final int item_message_my_text_bg=0x7f0802f5;
  
  public static final int item_message_other_text_bg=0x7f0802f6;
  
  public static final int item_select_bg=0x7f0802f7;
  
  /**
   * keboard_ names (0x2f8 to 0x2fa) sort before key_ names (0x2fb, 0x2fc) because 'b' is below
   * 'y'; both spellings must be used exactly as they stand.
   */
  public static final int keboard_arabic_back=0x7f0802f8;
  
  public static final int keboard_arabic_back_white=0x7f0802f9;
  
  public static final int keboard_back=0x7f0802fa;
  
  public static final int key_shift=0x7f0802fb;
  
  public static final int key_switch=0x7f0802fc;
  
  public static final int keyboard_change=0x7f0802fd;
  
  public static final int keyboard_clipboard=0x7f0802fe;
  
  public static final int keyboard_clipboard_blue=0x7f0802ff;
  
  public static final int keyboard_enlarge=0x7f080300;
  
  public static final int keyboard_language=0x7f080301;
  
  public static final int keyboard_language_dark=0x7f080302;
  
  /**
   * The three keyboard_preview_ entries are 0x303, 0x304 and 0x305; _bg comes first since 'b' is
   * below 'c' and 'p'.
   */
  public static final int keyboard_preview_bg=0x7f080303;
  
  public static final int keyboard_preview_classic=0x7f080304;
  
  public static final int keyboard_preview_pure=0x7f080305;
  
  public static final int keyboard_radio_btn=0x7f080306;
  
  public static final int keyboard_resize=0x7f080307;
  
  public static final int keyboard_resize_dark=0x7f080308;
  
  public static final int keyboard_setting=0x7f080309;
  
  public static final int keyboard_setting_dark=0x7f08030a;
  
  public static final int keyboard_style_check_bg=0x7f08030b;
  
  public static final int keyboard_style_uncheck_bg=0x7f08030c;
  
  public static final int keyboard_suggest_strip_divider_horz=0x7f08030d;
  
  public static final int keyboard_theme=0x7f08030e;
  
  public static final int keyboard_theme_adaptive=0x7f08030f;
  
  public static final int keyboard_theme_dark=0x7f080310;
  
  /**
   * keyboard_theme_dark_default (0x311) and bg_keyboard_theme_dark_default (0x8d) are separate
   * entries with separate numbers; matching name endings do not make two fields interchangeable.
   */
  public static final int keyboard_theme_dark_default=0x7f080311;
  
  public static final int keyboard_theme_light_default=0x7f080312;
  
  public static final int keyboard_transparent=0x7f080313;
  
  public static final int keyboard_voice_selector=0x7f080314;
  
  public static final int kprogresshud_spinner=0x7f080315;
  
  public static final int list_divider_line=0x7f080316;
  
  public static final int loading=0x7f080317;
  
  public static final int logo_about=0x7f080318;
  
  /**
   * The material_ run takes 0x319 to 0x322, ten entries; the arrow entries sort by word, so left
   * comes before next, previous and right.
   */
  public static final int material_cursor_drawable=0x7f080319;
  
  public static final int material_ic_calendar_black_24dp=0x7f08031a;
  
  public static final int material_ic_clear_black_24dp=0x7f08031b;
  
  public static final int material_ic_edit_black_24dp=0x7f08031c;
  
  public static final int material_ic_keyboard_arrow_left_black_24dp=0x7f08031d;
  
  public static final int material_ic_keyboard_arrow_next_black_24dp=0x7f08031e;
  
  public static final int material_ic_keyboard_arrow_previous_black_24dp=0x7f08031f;
  
  public static final int material_ic_keyboard_arrow_right_black_24dp=0x7f080320;
  
  public static final int material_ic_menu_arrow_down_black_24dp=0x7f080321;
  
  public static final int material_ic_menu_arrow_up_black_24dp=0x7f080322;
  
  public static final int more_1x=0x7f080323;
  
  /**
   * The mtrl_ run covers 0x324 to 0x32d, ten entries; more_1x (0x323) sits between the material_
   * and mtrl_ runs because "mo" sorts between "ma" and "mt".
   */
  public static final int mtrl_dialog_background=0x7f080324;
  
  public static final int mtrl_dropdown_arrow=0x7f080325;
  
  public static final int mtrl_ic_arrow_drop_down=0x7f080326;
  
  public static final int mtrl_ic_arrow_drop_up=0x7f080327;
  
  public static final int mtrl_ic_cancel=0x7f080328;
  
  public static final int mtrl_ic_error=0x7f080329;
  
  public static final int mtrl_navigation_bar_item_background=0x7f08032a;
  
  public static final int mtrl_popupmenu_background=0x7f08032b;
  
  public static final int mtrl_popupmenu_background_dark=0x7f08032c;
  
  public static final int mtrl_tabs_default_indicator=0x7f08032d;
  
  public static final int navigation_empty_icon=0x7f08032e;
  
  public static final int next_icon_selector=0x7f08032f;
  
  /**
   * The notification_ run holds 0x330 to 0x33a, eleven entries; notify_panel_notification_icon_bg
   * follows at 0x33b because "notify" sorts after "notification" at the character 'y'.
   */
  public static final int notification_action_background=0x7f080330;
  
  public static final int notification_bg=0x7f080331;
  
  public static final int notification_bg_low=0x7f080332;
  
  public static final int notification_bg_low_normal=0x7f080333;
  
  public static final int notification_bg_low_pressed=0x7f080334;
  
  public static final int notification_bg_normal=0x7f080335;
  
  public static final int notification_bg_normal_pressed=0x7f080336;
  
  public static final int notification_icon_background=0x7f080337;
  
  public static final int notification_template_icon_bg=0x7f080338;
  
  public static final int notification_template_icon_low_bg=0x7f080339;
  
  public static final int notification_tile_bg=0x7f08033a;
  
  public static final int notify_panel_notification_icon_bg=0x7f08033b;
  
  public static final int num_oval=0x7f08033c;
  
  public static final int orange_oval=0x7f08033d;
  
  public static final int p_seekbar_thumb_normal=0x7f08033e;
  
  public static final int p_seekbar_thumb_pressed=0x7f08033f;
  
  public static final int phonenum_pop_bg=0x7f080340;
  
  /**
   * The seven picture_ entries take 0x341 to 0x347 and share nothing numeric with picture-named
   * entries elsewhere, such as add_picture at 0x68.
   */
  public static final int picture_audio=0x7f080341;
  
  public static final int picture_back=0x7f080342;
  
  public static final int picture_btn_music_shape=0x7f080343;
  
  public static final int picture_checkbox_selector=0x7f080344;
  
  public static final int picture_layer_progress=0x7f080345;
  
  public static final int picture_sb_thumb=0x7f080346;
  
  public static final int picture_warning=0x7f080347;
  
  public static final int preferred_kbd_background_selector=0x7f080348;
  
  public static final int preferred_keyboard_background=0x7f080349;
  
  public static final int preferred_keyboard_pressed_background=0x7f08034a;
  
  public static final int problem_discription_bg=0x7f08034b;
  
  public static final int pwk_key_bubble_bg=0x7f08034c;
  
  public static final int rect_complete_bg=0x7f08034d;
  
  public static final int rect_delete_bg=0x7f08034e;
  
  public static final int rect_normal_bg=0x7f08034f;
  
  public static final int resize_bg=0x7f080350;
  
  public static final int resize_dot_line=0x7f080351;
  
  public static final int resize_finish_bg=0x7f080352;
  
  public static final int resize_restore_bg=0x7f080353;
  
  public static final int resize_slid=0x7f080354;
  
  public static final int resize_tab=0x7f080355;
  
  public static final int resize_tab_dark=0x7f080356;
  
  /**
   * The round_corner run takes 0x357 to 0x35f, nine entries; each _noselect form lands directly
   * after its plain form because nothing else shares those prefixes.
   */
  public static final int round_corner=0x7f080357;
  
  public static final int round_corner_bottom=0x7f080358;
  
  public static final int round_corner_bottom_noselect=0x7f080359;
  
  public static final int round_corner_grey=0x7f08035a;
  
  public static final int round_corner_none=0x7f08035b;
  
  public static final int round_corner_none_noselect=0x7f08035c;
  
  public static final int round_corner_toast_bg=0x7f08035d;
  
  public static final int round_corner_top=0x7f08035e;
  
  public static final int round_corner_top_noselect=0x7f08035f;
  
  public static final int safety_tips_bg=0x7f080360;
  
  public static final int safety_tips_internals_bg=0x7f080361;
  
  public static final int scrollbar_thumb_vertical=0x7f080362;
  
  /**
   * The seven search entries run 0x363 to 0x369, with the bare name first because a name sorts
   * before every longer name it begins with.
   */
  public static final int search=0x7f080363;
  
  public static final int search_bg=0x7f080364;
  
  public static final int search_bg_dark=0x7f080365;
  
  public static final int search_icon_selector=0x7f080366;
  
  public static final int search_input_empty_background=0x7f080367;
  
  public static final int search_normal=0x7f080368;
  
  public static final int search_pressed=0x7f080369;
  
  /**
   * sel (0x36a) and sel_qq (0x36b) mirror the def pair at 0x127 and 0x128; only the field names
   * tie them together, never their numbers.
   */
  public static final int sel=0x7f08036a;
  
  public static final int sel_qq=0x7f08036b;
  
  public static final int selector_item_popwin=0x7f08036c;
  
  public static final int selector_item_popwin_light=0x7f08036d;
  
  public static final int selector_launch_activity_click=0x7f08036e;
  
  public static final int selector_progress_install=0x7f08036f;
  
  public static final int send=0x7f080370;
  
  public static final int send_icon_selector=0x7f080371;
  
  public static final int shape_found_progress_dlg_bg=0x7f080372;
  
  /**
   * The eight skb_ entries take 0x373 to 0x37a; skb_bo_item and icon_bo (0x294) are unrelated by
   * number, so each must be looked up by its own field.
   */
  public static final int skb_bo_item=0x7f080373;
  
  public static final int skb_emotion_item=0x7f080374;
  
  public static final int skb_en_item=0x7f080375;
  
  public static final int skb_handwriting_item=0x7f080376;
  
  public static final int skb_nine_key_item=0x7f080377;
  
  public static final int skb_phonetic_item=0x7f080378;
  
  public static final int skb_setting_item=0x7f080379;
  
  public static final int skb_stroke_item=0x7f08037a;
  
  public static final int smartflower=0x7f08037b;
  
  public static final int sym_keyboard_return=0x7f08037c;
  
  public static final int synchronization=0x7f08037d;
  
  public static final int synchronization_success=0x7f08037e;
  
  public static final int test_custom_background=0x7f08037f;
  
  public static final int theme_checkbox_style=0x7f080380;
  
  public static final int theme_checked=0x7f080381;
  
  public static final int theme_normal=0x7f080382;
  
  public static final int tooltip_frame_dark=0x7f080383;
  
  public static final int tooltip_frame_light=0x7f080384;
  
  /**
   * The ucrop_ run covers 0x385 to 0x392, 914 − 901 + 1 = 14 entries, from ucrop_ic_angle through
   * ucrop_vector_loader_animated.
   */
  public static final int ucrop_ic_angle=0x7f080385;
  
  public static final int ucrop_ic_crop=0x7f080386;
  
  public static final int ucrop_ic_cross=0x7f080387;
  
  public static final int ucrop_ic_delete_photo=0x7f080388;
  
  public static final int ucrop_ic_done=0x7f080389;
  
  public static final int ucrop_ic_next=0x7f08038a;
  
  public static final int ucrop_ic_reset=0x7f08038b;
  
  public static final int ucrop_ic_rotate=0x7f08038c;
  
  public static final int ucrop_ic_scale=0x7f08038d;
  
  public static final int ucrop_oval_true=0x7f08038e;
  
  public static final int ucrop_shadow_upside=0x7f08038f;
  
  public static final int ucrop_vector_ic_crop=0x7f080390;
  
  public static final int ucrop_vector_loader=0x7f080391;
  
  public static final int ucrop_vector_loader_animated=0x7f080392;
  
  public static final int update_close_icon=0x7f080393;
  
  public static final int update_dialog_bg=0x7f080394;
  
  public static final int updateguanbi_copy=0x7f080395;
  
  /**
   * The six upsdk_ entries take 0x396 to 0x39b, directly after updateguanbi_copy at 0x395, because
   * "upd" sorts before "ups".
   */
  public static final int upsdk_btn_emphasis_normal_layer=0x7f080396;
  
  public static final int upsdk_cancel_bg=0x7f080397;
  
  public static final int upsdk_cancel_normal=0x7f080398;
  
  public static final int upsdk_cancel_pressed_bg=0x7f080399;
  
  public static final int upsdk_third_download_bg=0x7f08039a;
  
  public static final int upsdk_update_all_button=0x7f08039b;
  
  public static final int verification_code_input_bg=0x7f08039c;
  
  public static final int video_icon=0x7f08039d;
  
  /**
   * The voice_ run holds 0x39e to 0x3aa, 13 entries; four of its bases have a _dark form one above
   * them, but voice_language_bg and voice_language_dark_bg are named differently and still sit
   * side by side.
   */
  public static final int voice_dialog_bg=0x7f08039e;
  
  public static final int voice_exit=0x7f08039f;
  
  public static final int voice_exit_dark=0x7f0803a0;
  
  public static final int voice_expand=0x7f0803a1;
  
  public static final int voice_expand_dark=0x7f0803a2;
  
  public static final int voice_idle=0x7f0803a3;
  
  public static final int voice_language_bg=0x7f0803a4;
  
  public static final int voice_language_dark_bg=0x7f0803a5;
  
  public static final int voice_listen=0x7f0803a6;
  
  public static final int voice_listening=0x7f0803a7;
  
  public static final int voice_listening_dark=0x7f0803a8;
  
  public static final int voice_tucked=0x7f0803a9;
  
  public static final int voice_tucked_dark=0x7f0803aa;
  
  /**
   * The wait_loading_ frames are 0x3ab to 0x3ae; single digits keep character and numeric order
   * equal only up to 9, since a _10 frame would sort between _1 and _2.
   */
  public static final int wait_loading_1=0x7f0803ab;
  
  public static final int wait_loading_2=0x7f0803ac;
  
  public static final int wait_loading_3=0x7f0803ad;
  
  /**
   * This last field has entry index 0x3ae, or 942, so the class holds 942 − 15 + 1 = 928
   * constants, and every value lies in 0x7f08000f to 0x7f0803ae.
   */
  public static final int wait_loading_4=0x7f0803ae;
  
  /**
   * The private constructor has an empty body and is called nowhere in this class, so ordinary
   * code cannot create an instance; with the class also final, the static fields are the only way
   * to use it.
   */
  private R$drawable(){
  }
}
