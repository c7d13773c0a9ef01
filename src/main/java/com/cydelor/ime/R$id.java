/*
 * Holds 854 public integer constants, one per name, whose values run from 0x7f0a0000 to 0x7f0a0355
 * and rise by exactly one from each declaration to the next. The names appear in character-code
 * order: capitals come before lowercase letters, digits and capitals sort below the underscore,
 * the underscore sorts below lowercase letters, and a name comes before any longer name it is a
 * prefix of. Each field is a compile-time constant, so the Java compiler substitutes the number
 * wherever the name is read, and any of them can serve as a switch case label. The class holds no
 * state and has no behaviour beyond these values.
 */
package com.cydelor.ime;

/** R.id */
public final class R$id {
  /**
   * The private constructor and the final class together mean ordinary Java code can neither
   * create an instance nor declare a subclass. Every member is static, so callers read a value as
   * R$id.name without needing an object.
   */
  private R$id() {}

  /**
   * ALT opens the list at offset zero, so its value is the shared high half 0x7f0a0000 on its own,
   * which is 2131361792 in decimal. Uppercase names come first because capital letters (0x41 to
   * 0x5A) have lower character codes than lowercase letters (0x61 to 0x7A).
   */
  public static final int ALT = 0x7f0a0000;

  /**
   * BOTTOM_END precedes BOTTOM_START because the two names match up to the underscore and then
   * compare E (0x45) with S (0x53). The lower code comes first, so BOTTOM_END takes offset 1.
   */
  public static final int BOTTOM_END = 0x7f0a0001;

  public static final int BOTTOM_START = 0x7f0a0002;

  public static final int CTRL = 0x7f0a0003;

  public static final int FUNCTION = 0x7f0a0004;

  public static final int META = 0x7f0a0005;

  public static final int NO_DEBUG = 0x7f0a0006;

  public static final int SHIFT = 0x7f0a0007;

  public static final int SHOW_ALL = 0x7f0a0008;

  public static final int SHOW_PATH = 0x7f0a0009;

  /**
   * The low half here is 0x000a and not 0x0010 because the offsets count in hexadecimal.
   * SHOW_PROGRESS is the eleventh constant, at offset 10, and the seventeenth constant,
   * accessibility_custom_action_0, has a low half of 0x0010, which is 16.
   */
  public static final int SHOW_PROGRESS = 0x7f0a000a;

  public static final int SYM = 0x7f0a000b;

  public static final int TOP_END = 0x7f0a000c;

  /**
   * TOP_START is the last of the fourteen uppercase names, at offset 0x000d (13). A value from
   * 0x7f0a0000 to 0x7f0a000d therefore belongs to one of these capitalised names.
   */
  public static final int TOP_START = 0x7f0a000d;

  /**
   * accelerate is the first lowercase name and takes offset 0x000e (14), which matches the number
   * of uppercase names ahead of it. Values come only from the initialisers, so moving a
   * declaration to another position would not change its number; it would only break the one-step
   * pattern that lets a value be traced back to a position.
   */
  public static final int accelerate = 0x7f0a000e;

  public static final int accessibility_action_clickable_span = 0x7f0a000f;

  /**
   * This starts a block of 32 names with suffixes 0 to 31. They are in string order rather than
   * numeric order: _0, _1, then _10 through _19, then _2, then _20 through _29, and so on. The
   * block runs from 0x7f0a0010 to 0x7f0a002f.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a0010;

  public static final int accessibility_custom_action_1 = 0x7f0a0011;

  /**
   * _10 comes straight after _1 at offset 0x12 because the character 1 followed by 0 sorts before
   * the bare 2. As a result, adding a numeric index to the value of _0 gives the wrong constant:
   * 0x7f0a0010 + 2 is this field, not _2.
   */
  public static final int accessibility_custom_action_10 = 0x7f0a0012;

  public static final int accessibility_custom_action_11 = 0x7f0a0013;

  public static final int accessibility_custom_action_12 = 0x7f0a0014;

  public static final int accessibility_custom_action_13 = 0x7f0a0015;

  public static final int accessibility_custom_action_14 = 0x7f0a0016;

  public static final int accessibility_custom_action_15 = 0x7f0a0017;

  public static final int accessibility_custom_action_16 = 0x7f0a0018;

  public static final int accessibility_custom_action_17 = 0x7f0a0019;

  public static final int accessibility_custom_action_18 = 0x7f0a001a;

  public static final int accessibility_custom_action_19 = 0x7f0a001b;

  /**
   * _2 sits at offset 0x1c because _0, _1 and the ten names _10 to _19 come before it: 0x10 plus
   * 12 gives 0x1c. In the same way _3 lands at 0x27, after _2, _20 to _29 and itself, and not at
   * 0x13.
   */
  public static final int accessibility_custom_action_2 = 0x7f0a001c;

  public static final int accessibility_custom_action_20 = 0x7f0a001d;

  public static final int accessibility_custom_action_21 = 0x7f0a001e;

  public static final int accessibility_custom_action_22 = 0x7f0a001f;

  public static final int accessibility_custom_action_23 = 0x7f0a0020;

  public static final int accessibility_custom_action_24 = 0x7f0a0021;

  public static final int accessibility_custom_action_25 = 0x7f0a0022;

  public static final int accessibility_custom_action_26 = 0x7f0a0023;

  public static final int accessibility_custom_action_27 = 0x7f0a0024;

  public static final int accessibility_custom_action_28 = 0x7f0a0025;

  public static final int accessibility_custom_action_29 = 0x7f0a0026;

  public static final int accessibility_custom_action_3 = 0x7f0a0027;

  /**
   * _30 and _31 are the only suffixes that begin with 3 and have two digits. They come right after
   * _3 at 0x28 and 0x29, which puts _4 at 0x2a.
   */
  public static final int accessibility_custom_action_30 = 0x7f0a0028;

  public static final int accessibility_custom_action_31 = 0x7f0a0029;

  public static final int accessibility_custom_action_4 = 0x7f0a002a;

  public static final int accessibility_custom_action_5 = 0x7f0a002b;

  public static final int accessibility_custom_action_6 = 0x7f0a002c;

  public static final int accessibility_custom_action_7 = 0x7f0a002d;

  public static final int accessibility_custom_action_8 = 0x7f0a002e;

  /**
   * _9 closes the 32-name block at 0x2f. The steps between the values of _1, _2, _3 and _4 are 11,
   * 11 and 3, and each step after that is 1, so mapping a suffix number to one of these values
   * needs an explicit table or switch rather than arithmetic.
   */
  public static final int accessibility_custom_action_9 = 0x7f0a002f;

  /**
   * action sorts ahead of the eighteen action_ names and of actions because it is a prefix of each
   * of them. A name always comes before a longer name that starts with it.
   */
  public static final int action = 0x7f0a0030;

  /**
   * action_bar and its six longer relatives take 0x31 to 0x37. After the shared stem, the suffixes
   * are ordered activity_content, container, root, spinner, subtitle, title, which places
   * action_bar_title at 0x37.
   */
  public static final int action_bar = 0x7f0a0031;

  public static final int action_bar_activity_content = 0x7f0a0032;

  public static final int action_bar_container = 0x7f0a0033;

  public static final int action_bar_root = 0x7f0a0034;

  public static final int action_bar_spinner = 0x7f0a0035;

  public static final int action_bar_subtitle = 0x7f0a0036;

  public static final int action_bar_title = 0x7f0a0037;

  public static final int action_container = 0x7f0a0038;

  public static final int action_context_bar = 0x7f0a0039;

  public static final int action_divider = 0x7f0a003a;

  public static final int action_image = 0x7f0a003b;

  public static final int action_menu_divider = 0x7f0a003c;

  public static final int action_menu_presenter = 0x7f0a003d;

  public static final int action_mode_bar = 0x7f0a003e;

  public static final int action_mode_bar_stub = 0x7f0a003f;

  public static final int action_mode_close_button = 0x7f0a0040;

  public static final int action_text = 0x7f0a0041;

  public static final int action_update = 0x7f0a0042;

  /**
   * actions comes after action_update rather than beside action because the underscore is 0x5F and
   * s is 0x73. Every action_ name therefore sorts first, and actions takes 0x43.
   */
  public static final int actions = 0x7f0a0043;

  public static final int activity_chooser_view_content = 0x7f0a0044;

  public static final int add = 0x7f0a0045;

  public static final int add_text_view = 0x7f0a0046;

  /**
   * Against aligned, alertTitle first differs at the third character, e (0x65) against i (0x69).
   * The capital T further along never affects its position.
   */
  public static final int alertTitle = 0x7f0a0047;

  public static final int aligned = 0x7f0a0048;

  public static final int all = 0x7f0a0049;

  public static final int all_bg = 0x7f0a004a;

  public static final int allsize_textview = 0x7f0a004b;

  public static final int always = 0x7f0a004c;

  public static final int animateToEnd = 0x7f0a004d;

  public static final int animateToStart = 0x7f0a004e;

  public static final int app_display = 0x7f0a004f;

  /**
   * Because this field is static, final and initialised with a constant expression, the compiler
   * copies its number into each class that reads app_name. Changing the value here has no effect
   * on such a class until that class is compiled again, so a partial rebuild can leave two classes
   * using different numbers for the same name.
   */
  public static final int app_name = 0x7f0a0050;

  public static final int appsize_textview = 0x7f0a0051;

  public static final int arc = 0x7f0a0052;

  public static final int asConfigured = 0x7f0a0053;

  public static final int async = 0x7f0a0054;

  public static final int auto = 0x7f0a0055;

  /**
   * autoComplete is a prefix of the next two names, so it comes before both of them.
   * autoCompleteToEnd and autoCompleteToStart are then ordered by E (0x45) and S (0x53).
   */
  public static final int autoComplete = 0x7f0a0056;

  public static final int autoCompleteToEnd = 0x7f0a0057;

  public static final int autoCompleteToStart = 0x7f0a0058;

  /**
   * automatic follows the autoComplete group because, at the fifth character, lowercase m (0x6D)
   * is above capital C (0x43).
   */
  public static final int automatic = 0x7f0a0059;

  public static final int bad_interface_design = 0x7f0a005a;

  public static final int barrier = 0x7f0a005b;

  public static final int baseline = 0x7f0a005c;

  public static final int basic_function_problem = 0x7f0a005d;

  public static final int beginOnFirstDraw = 0x7f0a005e;

  public static final int beginning = 0x7f0a005f;

  public static final int blocking = 0x7f0a0060;

  public static final int bottom = 0x7f0a0061;

  public static final int bounce = 0x7f0a0062;

  public static final int bt_update = 0x7f0a0063;

  /**
   * These values are constant expressions, so each can be a case label in a switch over an int.
   * Since no two constants here share a value, any mix of them can appear in one switch without a
   * duplicate-label compile error.
   */
  public static final int btn_add = 0x7f0a0064;

  public static final int btn_cancel = 0x7f0a0065;

  public static final int btn_choose_layout = 0x7f0a0066;

  public static final int btn_commit = 0x7f0a0067;

  public static final int btn_dlg_cancel = 0x7f0a0068;

  public static final int btn_dlg_confirm = 0x7f0a0069;

  public static final int btn_funny_chat_back = 0x7f0a006a;

  public static final int btn_go_settings = 0x7f0a006b;

  public static final int btn_ime_select = 0x7f0a006c;

  public static final int btn_select_keyboard = 0x7f0a006d;

  public static final int buttonPanel = 0x7f0a006e;

  public static final int camera = 0x7f0a006f;

  public static final int cancel_bg = 0x7f0a0070;

  public static final int cancel_button = 0x7f0a0071;

  public static final int cancel_imageview = 0x7f0a0072;

  public static final int candidate_emoji = 0x7f0a0073;

  public static final int center = 0x7f0a0074;

  public static final int center_horizontal = 0x7f0a0075;

  public static final int center_vertical = 0x7f0a0076;

  public static final int chain = 0x7f0a0077;

  public static final int chains = 0x7f0a0078;

  public static final int check = 0x7f0a0079;

  public static final int check_app_version = 0x7f0a007a;

  public static final int checkbox = 0x7f0a007b;

  public static final int checkbox_keyboard_style = 0x7f0a007c;

  public static final int checked = 0x7f0a007d;

  /**
   * chip, chip1, chip2, chip3 and chip_group come in that order because the digits 1 to 3 (0x31 to
   * 0x33) sort below the underscore (0x5F). The five names take 0x7e through 0x82.
   */
  public static final int chip = 0x7f0a007e;

  public static final int chip1 = 0x7f0a007f;

  public static final int chip2 = 0x7f0a0080;

  public static final int chip3 = 0x7f0a0081;

  public static final int chip_group = 0x7f0a0082;

  public static final int chronometer = 0x7f0a0083;

  public static final int circle_center = 0x7f0a0084;

  public static final int clear_text = 0x7f0a0085;

  /**
   * clip_horizontal and clip_vertical come before the fifteen clipboard_ names because, at the
   * fifth character, the underscore (0x5F) sorts below b (0x62). The clipboard_ names then fill
   * 0x88 to 0x96 without a gap.
   */
  public static final int clip_horizontal = 0x7f0a0086;

  public static final int clip_vertical = 0x7f0a0087;

  public static final int clipboard_back = 0x7f0a0088;

  public static final int clipboard_bottom = 0x7f0a0089;

  public static final int clipboard_checked = 0x7f0a008a;

  public static final int clipboard_delete = 0x7f0a008b;

  public static final int clipboard_divider = 0x7f0a008c;

  public static final int clipboard_edit = 0x7f0a008d;

  public static final int clipboard_list = 0x7f0a008e;

  public static final int clipboard_no_saved = 0x7f0a008f;

  public static final int clipboard_prompt = 0x7f0a0090;

  public static final int clipboard_right = 0x7f0a0091;

  public static final int clipboard_root = 0x7f0a0092;

  public static final int clipboard_select = 0x7f0a0093;

  public static final int clipboard_text = 0x7f0a0094;

  public static final int clipboard_title = 0x7f0a0095;

  public static final int clipboard_top = 0x7f0a0096;

  public static final int clockwise = 0x7f0a0097;

  public static final int cloud_prediction_mode_switch = 0x7f0a0098;

  public static final int cloud_words = 0x7f0a0099;

  public static final int collapseActionView = 0x7f0a009a;

  public static final int comments_and_advice = 0x7f0a009b;

  public static final int composing_collapse = 0x7f0a009c;

  public static final int composing_edit_left_arrow = 0x7f0a009d;

  public static final int composing_edit_right_arrow = 0x7f0a009e;

  public static final int composing_edit_text = 0x7f0a009f;

  public static final int composing_textview = 0x7f0a00a0;

  public static final int confirm_button = 0x7f0a00a1;

  public static final int container = 0x7f0a00a2;

  public static final int content = 0x7f0a00a3;

  public static final int contentPanel = 0x7f0a00a4;

  public static final int content_layout = 0x7f0a00a5;

  public static final int content_textview = 0x7f0a00a6;

  public static final int contiguous = 0x7f0a00a7;

  public static final int coordinator = 0x7f0a00a8;

  /**
   * The values count strictly upward with their position. A value from 0x7f0a00a9 to 0x7f0a00ab
   * can only be cos, counterclockwise or custom, found by subtracting 0x7f0a0000 and counting from
   * zero.
   */
  public static final int cos = 0x7f0a00a9;

  public static final int counterclockwise = 0x7f0a00aa;

  public static final int custom = 0x7f0a00ab;

  public static final int customPanel = 0x7f0a00ac;

  public static final int cut = 0x7f0a00ad;

  public static final int dataBinding = 0x7f0a00ae;

  public static final int date_picker_actions = 0x7f0a00af;

  public static final int decelerate = 0x7f0a00b0;

  public static final int decelerateAndComplete = 0x7f0a00b1;

  public static final int decor_content_parent = 0x7f0a00b2;

  public static final int default_activity_button = 0x7f0a00b3;

  public static final int deltaRelative = 0x7f0a00b4;

  public static final int design_bottom_sheet = 0x7f0a00b5;

  public static final int design_menu_item_action_area = 0x7f0a00b6;

  public static final int design_menu_item_action_area_stub = 0x7f0a00b7;

  public static final int design_menu_item_text = 0x7f0a00b8;

  public static final int design_navigation_view = 0x7f0a00b9;

  public static final int dialog_button = 0x7f0a00ba;

  public static final int dimensions = 0x7f0a00bb;

  public static final int direct = 0x7f0a00bc;

  public static final int disableHome = 0x7f0a00bd;

  public static final int disablePostScroll = 0x7f0a00be;

  public static final int disableScroll = 0x7f0a00bf;

  public static final int disjoint = 0x7f0a00c0;

  public static final int divider = 0x7f0a00c1;

  public static final int dragDown = 0x7f0a00c2;

  public static final int dragEnd = 0x7f0a00c3;

  public static final int dragLeft = 0x7f0a00c4;

  public static final int dragRight = 0x7f0a00c5;

  public static final int dragStart = 0x7f0a00c6;

  public static final int dragUp = 0x7f0a00c7;

  public static final int dropdown_menu = 0x7f0a00c8;

  public static final int easeIn = 0x7f0a00c9;

  public static final int easeInOut = 0x7f0a00ca;

  public static final int easeOut = 0x7f0a00cb;

  public static final int edit = 0x7f0a00cc;

  public static final int edit_fill_group = 0x7f0a00cd;

  public static final int edit_fill_phrase = 0x7f0a00ce;

  public static final int edit_query = 0x7f0a00cf;

  public static final int edit_search = 0x7f0a00d0;

  public static final int edit_words_tip_view = 0x7f0a00d1;

  public static final int elastic = 0x7f0a00d2;

  public static final int emoji_navigation = 0x7f0a00d3;

  public static final int emoji_navigation_back = 0x7f0a00d4;

  public static final int emoji_navigation_delete = 0x7f0a00d5;

  public static final int emoji_tab_horizontal_scroll_view = 0x7f0a00d6;

  public static final int emoji_tab_layout = 0x7f0a00d7;

  public static final int emoticon_navigation = 0x7f0a00d8;

  public static final int emoticon_navigation_back = 0x7f0a00d9;

  public static final int emoticon_tab_horizontal_scroll_view = 0x7f0a00da;

  public static final int emoticon_tab_host_root = 0x7f0a00db;

  public static final int emoticon_tab_layout = 0x7f0a00dc;

  public static final int emotion_emoji_tab_back = 0x7f0a00dd;

  public static final int empty_view = 0x7f0a00de;

  public static final int enable_input = 0x7f0a00df;

  /**
   * enable_input_Layout sorts before enable_input_text because capital L (0x4C) is below t (0x74).
   * Java names are case-sensitive, so enable_input_layout written in lowercase would not resolve
   * to this field.
   */
  public static final int enable_input_Layout = 0x7f0a00e0;

  public static final int enable_input_text = 0x7f0a00e1;

  public static final int end = 0x7f0a00e2;

  public static final int endToStart = 0x7f0a00e3;

  public static final int enterAlways = 0x7f0a00e4;

  public static final int enterAlwaysCollapsed = 0x7f0a00e5;

  public static final int exitUntilCollapsed = 0x7f0a00e6;

  public static final int expand_activities_button = 0x7f0a00e7;

  public static final int expanded_menu = 0x7f0a00e8;

  public static final int fade = 0x7f0a00e9;

  public static final int fast = 0x7f0a00ea;

  public static final int feedback = 0x7f0a00eb;

  public static final int feedback_submit = 0x7f0a00ec;

  public static final int fill = 0x7f0a00ed;

  public static final int fill_horizontal = 0x7f0a00ee;

  public static final int fill_vertical = 0x7f0a00ef;

  public static final int filled = 0x7f0a00f0;

  public static final int first_image = 0x7f0a00f1;

  public static final int fitToContents = 0x7f0a00f2;

  public static final int fiv = 0x7f0a00f3;

  public static final int fixed = 0x7f0a00f4;

  public static final int fl_content = 0x7f0a00f5;

  public static final int flip = 0x7f0a00f6;

  public static final int floating = 0x7f0a00f7;

  public static final int folder_list = 0x7f0a00f8;

  public static final int forever = 0x7f0a00f9;

  public static final int fragment = 0x7f0a00fa;

  public static final int fun_chat = 0x7f0a00fb;

  public static final int fun_chat_layout = 0x7f0a00fc;

  public static final int fun_chat_recycler = 0x7f0a00fd;

  /**
   * fun_chat_tab_item sorts before funny_chat_item because, at the fourth character, the
   * underscore (0x5F) is below n (0x6E). The two names therefore take neighbouring values, 0xfe
   * and 0xff.
   */
  public static final int fun_chat_tab_item = 0x7f0a00fe;

  public static final int funny_chat_item = 0x7f0a00ff;

  public static final int ghost_view = 0x7f0a0100;

  public static final int ghost_view_holder = 0x7f0a0101;

  public static final int gif_container_view = 0x7f0a0102;

  public static final int gif_detail_view = 0x7f0a0103;

  public static final int gif_grid_item = 0x7f0a0104;

  public static final int gif_navigation = 0x7f0a0105;

  public static final int gif_navigation_back = 0x7f0a0106;

  public static final int gif_symbol = 0x7f0a0107;

  public static final int gif_tab_horizontal_scroll_view = 0x7f0a0108;

  public static final int gif_tab_layout = 0x7f0a0109;

  public static final int glide_custom_view_target_tag = 0x7f0a010a;

  public static final int gone = 0x7f0a010b;

  public static final int graph = 0x7f0a010c;

  public static final int graph_wrap = 0x7f0a010d;

  public static final int group_divider = 0x7f0a010e;

  public static final int groups = 0x7f0a010f;

  public static final int guideline = 0x7f0a0110;

  public static final int hardware = 0x7f0a0111;

  public static final int head_function_container = 0x7f0a0112;

  public static final int head_recycler_horizontal = 0x7f0a0113;

  public static final int header_title = 0x7f0a0114;

  public static final int header_view = 0x7f0a0115;

  public static final int hide_keyboard = 0x7f0a0116;

  public static final int hideable = 0x7f0a0117;

  public static final int home = 0x7f0a0118;

  public static final int homeAsUp = 0x7f0a0119;

  public static final int honorRequest = 0x7f0a011a;

  public static final int icon = 0x7f0a011b;

  public static final int icon_group = 0x7f0a011c;

  public static final int id_language_name = 0x7f0a011d;

  public static final int id_ll_ok = 0x7f0a011e;

  public static final int id_ll_root = 0x7f0a011f;

  /**
   * id_titleBar comes before id_title_group because the names match through id_title and then
   * compare capital B (0x42) with the underscore (0x5F).
   */
  public static final int id_titleBar = 0x7f0a0120;

  public static final int id_title_group = 0x7f0a0121;

  public static final int ifRoom = 0x7f0a0122;

  public static final int ignore = 0x7f0a0123;

  public static final int ignoreRequest = 0x7f0a0124;

  public static final int image = 0x7f0a0125;

  public static final int image_add_group = 0x7f0a0126;

  public static final int image_back = 0x7f0a0127;

  public static final int image_clear = 0x7f0a0128;

  public static final int image_clipboard = 0x7f0a0129;

  public static final int image_clipboard_empty = 0x7f0a012a;

  public static final int image_cloud = 0x7f0a012b;

  public static final int image_delete = 0x7f0a012c;

  public static final int image_edit_phrase = 0x7f0a012d;

  public static final int image_gif = 0x7f0a012e;

  public static final int image_gif_search_item = 0x7f0a012f;

  public static final int image_gif_tips = 0x7f0a0130;

  public static final int image_keyboard_oprates = 0x7f0a0131;

  public static final int image_keyboard_style = 0x7f0a0132;

  /**
   * image_keyboard_style1 comes straight after image_keyboard_style, at 0x133 after 0x132, because
   * the shorter name is a prefix of the longer one.
   */
  public static final int image_keyboard_style1 = 0x7f0a0133;

  public static final int image_no_data = 0x7f0a0134;

  public static final int image_num = 0x7f0a0135;

  public static final int image_save_gif_show = 0x7f0a0136;

  public static final int image_search = 0x7f0a0137;

  public static final int image_search_back = 0x7f0a0138;

  public static final int image_search_icon = 0x7f0a0139;

  public static final int image_select = 0x7f0a013a;

  public static final int image_up_or_down = 0x7f0a013b;

  public static final int image_view_crop = 0x7f0a013c;

  public static final int image_view_state_aspect_ratio = 0x7f0a013d;

  public static final int image_view_state_rotate = 0x7f0a013e;

  public static final int image_view_state_scale = 0x7f0a013f;

  public static final int imagebtn_phrase_back = 0x7f0a0140;

  public static final int indicator = 0x7f0a0141;

  public static final int info = 0x7f0a0142;

  public static final int invisible = 0x7f0a0143;

  public static final int inward = 0x7f0a0144;

  public static final int italic = 0x7f0a0145;

  public static final int item_touch_helper_previous_elevation = 0x7f0a0146;

  public static final int iv_before_end = 0x7f0a0147;

  public static final int iv_before_start = 0x7f0a0148;

  public static final int iv_behind_end = 0x7f0a0149;

  public static final int iv_behind_start = 0x7f0a014a;

  public static final int iv_check = 0x7f0a014b;

  public static final int iv_close = 0x7f0a014c;

  public static final int iv_del = 0x7f0a014d;

  public static final int iv_delete = 0x7f0a014e;

  public static final int iv_dot = 0x7f0a014f;

  public static final int iv_photo = 0x7f0a0150;

  public static final int iv_picture = 0x7f0a0151;

  public static final int iv_play = 0x7f0a0152;

  public static final int iv_shake_max = 0x7f0a0153;

  public static final int iv_shake_min = 0x7f0a0154;

  public static final int iv_theme_adaptive = 0x7f0a0155;

  public static final int iv_theme_dark = 0x7f0a0156;

  public static final int iv_theme_light = 0x7f0a0157;

  public static final int jumpToEnd = 0x7f0a0158;

  public static final int jumpToStart = 0x7f0a0159;

  public static final int keyboardLayer = 0x7f0a015a;

  public static final int keyboard_layout = 0x7f0a015b;

  public static final int keyboard_quick_input_layout_root = 0x7f0a015c;

  public static final int keyboard_quick_input_tab = 0x7f0a015d;

  public static final int keyboard_quick_input_tab_back = 0x7f0a015e;

  public static final int keyboard_resize = 0x7f0a015f;

  public static final int keyboard_resize_hander = 0x7f0a0160;

  public static final int keyboard_setting_layout_root = 0x7f0a0161;

  public static final int keyboard_setting_tab = 0x7f0a0162;

  public static final int keyboard_setting_tab_back = 0x7f0a0163;

  public static final int keyboard_setting_tab_icon = 0x7f0a0164;

  public static final int keyboard_style_root = 0x7f0a0165;

  public static final int keyboard_voice = 0x7f0a0166;

  public static final int keyboard_words_more = 0x7f0a0167;

  public static final int keyboard_zoomview = 0x7f0a0168;

  public static final int labeled = 0x7f0a0169;

  public static final int lack_of_functions = 0x7f0a016a;

  public static final int language_recycler = 0x7f0a016b;

  public static final int language_setting = 0x7f0a016c;

  public static final int launch_container = 0x7f0a016d;

  public static final int layout = 0x7f0a016e;

  public static final int layout_and_keys_setting_switch = 0x7f0a016f;

  public static final int layout_aspect_ratio = 0x7f0a0170;

  public static final int layout_base = 0x7f0a0171;

  public static final int layout_rotate_wheel = 0x7f0a0172;

  public static final int layout_scale_wheel = 0x7f0a0173;

  public static final int left = 0x7f0a0174;

  public static final int leftToRight = 0x7f0a0175;

  public static final int left_back = 0x7f0a0176;

  public static final int left_line = 0x7f0a0177;

  public static final int line = 0x7f0a0178;

  /**
   * The names line, line1 and line3 skip a 2, but their values do not skip: they are 0x178, 0x179
   * and 0x17a. A gap in a name's numbering says nothing about the numbers assigned.
   */
  public static final int line1 = 0x7f0a0179;

  public static final int line3 = 0x7f0a017a;

  public static final int linear = 0x7f0a017b;

  public static final int listMode = 0x7f0a017c;

  public static final int list_item = 0x7f0a017d;

  /**
   * The ll_ names begin here at 0x17e and run without a break to ll_select_all at 0x1a9, which
   * makes 44 names. They come before loading because l (0x6C) is below o (0x6F) at the second
   * character.
   */
  public static final int ll_addPhrase = 0x7f0a017e;

  public static final int ll_before = 0x7f0a017f;

  public static final int ll_behind = 0x7f0a0180;

  public static final int ll_bg_adaptive = 0x7f0a0181;

  public static final int ll_bg_addPhrase = 0x7f0a0182;

  public static final int ll_bg_dark = 0x7f0a0183;

  public static final int ll_bg_group = 0x7f0a0184;

  public static final int ll_bg_light = 0x7f0a0185;

  public static final int ll_check = 0x7f0a0186;

  public static final int ll_clipboard = 0x7f0a0187;

  public static final int ll_clipboard_text = 0x7f0a0188;

  public static final int ll_cloud_prediction_mode = 0x7f0a0189;

  public static final int ll_del = 0x7f0a018a;

  public static final int ll_delete = 0x7f0a018b;

  public static final int ll_empty_view = 0x7f0a018c;

  public static final int ll_feedback = 0x7f0a018d;

  public static final int ll_gif = 0x7f0a018e;

  public static final int ll_gif_local = 0x7f0a018f;

  public static final int ll_gif_save = 0x7f0a0190;

  public static final int ll_gif_send = 0x7f0a0191;

  public static final int ll_gif_show = 0x7f0a0192;

  public static final int ll_gifview = 0x7f0a0193;

  public static final int ll_head_recycler_horizontal = 0x7f0a0194;

  public static final int ll_head_tab = 0x7f0a0195;

  public static final int ll_image_gif = 0x7f0a0196;

  public static final int ll_keyboard_body = 0x7f0a0197;

  public static final int ll_keyboard_oprates = 0x7f0a0198;

  public static final int ll_keyboard_phrase = 0x7f0a0199;

  public static final int ll_keyboard_style = 0x7f0a019a;

  public static final int ll_keyboard_toolbar = 0x7f0a019b;

  public static final int ll_language_name = 0x7f0a019c;

  public static final int ll_loading_content = 0x7f0a019d;

  public static final int ll_no_data = 0x7f0a019e;

  public static final int ll_no_network = 0x7f0a019f;

  public static final int ll_oprate = 0x7f0a01a0;

  public static final int ll_oprate_phrase = 0x7f0a01a1;

  public static final int ll_option_tool = 0x7f0a01a2;

  public static final int ll_phrase = 0x7f0a01a3;

  public static final int ll_phrase_item = 0x7f0a01a4;

  public static final int ll_rename = 0x7f0a01a5;

  public static final int ll_root = 0x7f0a01a6;

  public static final int ll_search_edit = 0x7f0a01a7;

  public static final int ll_search_headview = 0x7f0a01a8;

  public static final int ll_select_all = 0x7f0a01a9;

  public static final int loading = 0x7f0a01aa;

  public static final int loading_icon = 0x7f0a01ab;

  public static final int logo_tv = 0x7f0a01ac;

  public static final int longImg = 0x7f0a01ad;

  public static final int lottie_layer_name = 0x7f0a01ae;

  public static final int masked = 0x7f0a01af;

  /**
   * The material_ names come before menu_crop because a (0x61) is below e (0x65) at the second
   * character. The mtrl_ names come later, after mode_, month_ and motion_base, because o (0x6F)
   * is below t (0x74).
   */
  public static final int material_clock_display = 0x7f0a01b0;

  public static final int material_clock_face = 0x7f0a01b1;

  public static final int material_clock_hand = 0x7f0a01b2;

  public static final int material_clock_period_am_button = 0x7f0a01b3;

  public static final int material_clock_period_pm_button = 0x7f0a01b4;

  public static final int material_clock_period_toggle = 0x7f0a01b5;

  public static final int material_hour_text_input = 0x7f0a01b6;

  public static final int material_hour_tv = 0x7f0a01b7;

  public static final int material_label = 0x7f0a01b8;

  public static final int material_minute_text_input = 0x7f0a01b9;

  public static final int material_minute_tv = 0x7f0a01ba;

  public static final int material_textinput_timepicker = 0x7f0a01bb;

  public static final int material_timepicker_cancel_button = 0x7f0a01bc;

  public static final int material_timepicker_container = 0x7f0a01bd;

  public static final int material_timepicker_edit_text = 0x7f0a01be;

  public static final int material_timepicker_mode_button = 0x7f0a01bf;

  public static final int material_timepicker_ok_button = 0x7f0a01c0;

  public static final int material_timepicker_view = 0x7f0a01c1;

  public static final int material_value_index = 0x7f0a01c2;

  public static final int menu_crop = 0x7f0a01c3;

  public static final int menu_loader = 0x7f0a01c4;

  public static final int message = 0x7f0a01c5;

  public static final int middle = 0x7f0a01c6;

  public static final int mini = 0x7f0a01c7;

  public static final int mode_normal = 0x7f0a01c8;

  public static final int mode_password = 0x7f0a01c9;

  public static final int mode_password_pure = 0x7f0a01ca;

  /**
   * mode_password_pure comes before mode_pure because, after mode_p, a (0x61) is below u (0x75).
   * mode_password, being a prefix, comes before both.
   */
  public static final int mode_pure = 0x7f0a01cb;

  public static final int month_grid = 0x7f0a01cc;

  public static final int month_navigation_bar = 0x7f0a01cd;

  public static final int month_navigation_fragment_toggle = 0x7f0a01ce;

  public static final int month_navigation_next = 0x7f0a01cf;

  public static final int month_navigation_previous = 0x7f0a01d0;

  public static final int month_title = 0x7f0a01d1;

  public static final int motion_base = 0x7f0a01d2;

  public static final int mtrl_anchor_parent = 0x7f0a01d3;

  public static final int mtrl_calendar_day_selector_frame = 0x7f0a01d4;

  public static final int mtrl_calendar_days_of_week = 0x7f0a01d5;

  public static final int mtrl_calendar_frame = 0x7f0a01d6;

  public static final int mtrl_calendar_main_pane = 0x7f0a01d7;

  public static final int mtrl_calendar_months = 0x7f0a01d8;

  public static final int mtrl_calendar_selection_frame = 0x7f0a01d9;

  public static final int mtrl_calendar_text_input_frame = 0x7f0a01da;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0a01db;

  public static final int mtrl_card_checked_layer_id = 0x7f0a01dc;

  public static final int mtrl_child_content_container = 0x7f0a01dd;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0a01de;

  public static final int mtrl_motion_snapshot_view = 0x7f0a01df;

  public static final int mtrl_picker_fullscreen = 0x7f0a01e0;

  public static final int mtrl_picker_header = 0x7f0a01e1;

  public static final int mtrl_picker_header_selection_text = 0x7f0a01e2;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0a01e3;

  public static final int mtrl_picker_header_toggle = 0x7f0a01e4;

  public static final int mtrl_picker_text_input_date = 0x7f0a01e5;

  public static final int mtrl_picker_text_input_range_end = 0x7f0a01e6;

  public static final int mtrl_picker_text_input_range_start = 0x7f0a01e7;

  public static final int mtrl_picker_title_text = 0x7f0a01e8;

  public static final int mtrl_view_tag_bottom_padding = 0x7f0a01e9;

  public static final int multiply = 0x7f0a01ea;

  public static final int musicSeekBar = 0x7f0a01eb;

  public static final int name_layout = 0x7f0a01ec;

  public static final int name_textview = 0x7f0a01ed;

  public static final int navigation_bar_item_icon_view = 0x7f0a01ee;

  public static final int navigation_bar_item_labels_group = 0x7f0a01ef;

  public static final int navigation_bar_item_large_label_view = 0x7f0a01f0;

  public static final int navigation_bar_item_small_label_view = 0x7f0a01f1;

  public static final int navigation_header_container = 0x7f0a01f2;

  public static final int never = 0x7f0a01f3;

  /**
   * noScroll comes before none because capital S (0x53) is below lowercase n (0x6E), even though
   * never, noScroll, none and normal look alphabetical without that rule.
   */
  public static final int noScroll = 0x7f0a01f4;

  public static final int none = 0x7f0a01f5;

  public static final int normal = 0x7f0a01f6;

  public static final int notification_background = 0x7f0a01f7;

  public static final int notification_main_column = 0x7f0a01f8;

  public static final int notification_main_column_container = 0x7f0a01f9;

  public static final int nv_scroll = 0x7f0a01fa;

  public static final int off = 0x7f0a01fb;

  /**
   * on is a prefix of onAttachStateChangeListener and onDateChanged, so it comes first. The two
   * longer names are then ordered by A (0x41) and D (0x44).
   */
  public static final int on = 0x7f0a01fc;

  public static final int onAttachStateChangeListener = 0x7f0a01fd;

  public static final int onDateChanged = 0x7f0a01fe;

  /**
   * To find a name from a raw number, subtract the high half: 0x7f0a01ff minus 0x7f0a0000 leaves
   * 0x1ff, which is 511. Counting from zero, that is the 512th constant, this one. The same
   * subtraction works for any value from 0x7f0a0000 to 0x7f0a0355.
   */
  public static final int other_candidate_views = 0x7f0a01ff;

  public static final int outline = 0x7f0a0200;

  public static final int outward = 0x7f0a0201;

  public static final int packed = 0x7f0a0202;

  public static final int parallax = 0x7f0a0203;

  public static final int parent = 0x7f0a0204;

  public static final int parentPanel = 0x7f0a0205;

  public static final int parentRelative = 0x7f0a0206;

  public static final int parent_layout = 0x7f0a0207;

  public static final int parent_matrix = 0x7f0a0208;

  public static final int password_toggle = 0x7f0a0209;

  public static final int path = 0x7f0a020a;

  public static final int pathRelative = 0x7f0a020b;

  public static final int pb_language_install = 0x7f0a020c;

  public static final int pb_update = 0x7f0a020d;

  public static final int peekHeight = 0x7f0a020e;

  public static final int percent = 0x7f0a020f;

  public static final int phrase_length_totle = 0x7f0a0210;

  public static final int phrase_titleBar = 0x7f0a0211;

  public static final int phrse_checkbox = 0x7f0a0212;

  public static final int picture_id_preview = 0x7f0a0213;

  public static final int picture_left_back = 0x7f0a0214;

  public static final int picture_recycler = 0x7f0a0215;

  public static final int picture_right = 0x7f0a0216;

  public static final int picture_title = 0x7f0a0217;

  public static final int picture_tv_cancel = 0x7f0a0218;

  public static final int picture_tv_img_num = 0x7f0a0219;

  public static final int picture_tv_ok = 0x7f0a021a;

  public static final int picture_tv_photo = 0x7f0a021b;

  public static final int picture_tv_video = 0x7f0a021c;

  public static final int pin = 0x7f0a021d;

  public static final int pop_recycler_view = 0x7f0a021e;

  public static final int popup_window = 0x7f0a021f;

  public static final int position = 0x7f0a0220;

  public static final int postLayout = 0x7f0a0221;

  public static final int preview_image = 0x7f0a0222;

  public static final int preview_pager = 0x7f0a0223;

  public static final int preview_text = 0x7f0a0224;

  public static final int problem_discription_content = 0x7f0a0225;

  public static final int problem_discription_title = 0x7f0a0226;

  public static final int problem_discription_totle = 0x7f0a0227;

  /**
   * A new constant needs a value outside 0x7f0a0000 to 0x7f0a0355 to stay distinct from all 854
   * existing ones. Reusing a number would make two names equal under ==, and a switch listing both
   * would no longer compile.
   */
  public static final int problem_type_tv = 0x7f0a0228;

  public static final int progressBar = 0x7f0a0229;

  public static final int progress_circular = 0x7f0a022a;

  public static final int progress_horizontal = 0x7f0a022b;

  public static final int prompt_text = 0x7f0a022c;

  public static final int radio = 0x7f0a022d;

  public static final int ratio = 0x7f0a022e;

  public static final int rb_bg_adaptive = 0x7f0a022f;

  public static final int rb_bg_dark = 0x7f0a0230;

  public static final int rb_bg_light = 0x7f0a0231;

  public static final int rectangles = 0x7f0a0232;

  public static final int recycle_gif_search = 0x7f0a0233;

  public static final int recycle_local_gif = 0x7f0a0234;

  public static final int recycler = 0x7f0a0235;

  /**
   * recycler, recyclerView and recycler_tools come in that order because capital V (0x56) sorts
   * below the underscore (0x5F). recyle_ names come after all three because c (0x63) is below l
   * (0x6C) at the fifth character.
   */
  public static final int recyclerView = 0x7f0a0236;

  public static final int recycler_tools = 0x7f0a0237;

  /**
   * recyle_gif_search and recycle_gif_search are separate fields with separate values, 0x238 and
   * 0x233. Code comparing against one will not match the other.
   */
  public static final int recyle_gif_search = 0x7f0a0238;

  public static final int recyle_group_manager = 0x7f0a0239;

  public static final int recyle_grouping = 0x7f0a023a;

  public static final int recyle_oprates = 0x7f0a023b;

  public static final int recyle_phrase = 0x7f0a023c;

  public static final int recyle_phrase_manager = 0x7f0a023d;

  public static final int resize_display = 0x7f0a023e;

  public static final int resize_dot = 0x7f0a023f;

  public static final int restart = 0x7f0a0240;

  public static final int reverse = 0x7f0a0241;

  public static final int reverseSawtooth = 0x7f0a0242;

  public static final int right = 0x7f0a0243;

  public static final int rightToLeft = 0x7f0a0244;

  public static final int right_icon = 0x7f0a0245;

  public static final int right_line = 0x7f0a0246;

  public static final int right_side = 0x7f0a0247;

  public static final int rl_bottom = 0x7f0a0248;

  public static final int rl_bottom_quick_input = 0x7f0a0249;

  public static final int rl_first_image = 0x7f0a024a;

  public static final int rl_install_progress = 0x7f0a024b;

  public static final int rl_picture_title = 0x7f0a024c;

  public static final int rl_tab = 0x7f0a024d;

  public static final int rl_title = 0x7f0a024e;

  public static final int rl_voice_animator = 0x7f0a024f;

  public static final int rl_words = 0x7f0a0250;

  public static final int rotate_scroll_wheel = 0x7f0a0251;

  public static final int rounded = 0x7f0a0252;

  public static final int row_index_key = 0x7f0a0253;

  public static final int rv_list_layout_type = 0x7f0a0254;

  public static final int rv_tab = 0x7f0a0255;

  /**
   * safeKeyboardLetter comes before safe_animation because capital K (0x4B) sorts below the
   * underscore (0x5F) at the fifth character.
   */
  public static final int safeKeyboardLetter = 0x7f0a0256;

  public static final int safe_animation = 0x7f0a0257;

  public static final int save_non_transition_alpha = 0x7f0a0258;

  public static final int save_overlay_view = 0x7f0a0259;

  public static final int sawtooth = 0x7f0a025a;

  public static final int scale = 0x7f0a025b;

  public static final int scale_scroll_wheel = 0x7f0a025c;

  public static final int screen = 0x7f0a025d;

  public static final int scroll = 0x7f0a025e;

  public static final int scrollIndicatorDown = 0x7f0a025f;

  public static final int scrollIndicatorUp = 0x7f0a0260;

  public static final int scrollView = 0x7f0a0261;

  public static final int scroll_layout = 0x7f0a0262;

  public static final int scrollable = 0x7f0a0263;

  public static final int search_badge = 0x7f0a0264;

  public static final int search_bar = 0x7f0a0265;

  public static final int search_button = 0x7f0a0266;

  public static final int search_close_btn = 0x7f0a0267;

  public static final int search_edit_frame = 0x7f0a0268;

  public static final int search_go_btn = 0x7f0a0269;

  public static final int search_mag_icon = 0x7f0a026a;

  public static final int search_plate = 0x7f0a026b;

  public static final int search_src_text = 0x7f0a026c;

  public static final int search_view = 0x7f0a026d;

  public static final int search_voice_btn = 0x7f0a026e;

  public static final int seekbar = 0x7f0a026f;

  public static final int select_bar_layout = 0x7f0a0270;

  public static final int select_dialog_listview = 0x7f0a0271;

  public static final int select_input = 0x7f0a0272;

  public static final int select_input_Layout = 0x7f0a0273;

  public static final int select_input_text = 0x7f0a0274;

  public static final int select_language = 0x7f0a0275;

  public static final int select_language_iv = 0x7f0a0276;

  public static final int select_language_list = 0x7f0a0277;

  public static final int select_language_tv = 0x7f0a0278;

  public static final int select_state = 0x7f0a0279;

  public static final int selected = 0x7f0a027a;

  public static final int selection_type = 0x7f0a027b;

  public static final int shortcut = 0x7f0a027c;

  public static final int showCustom = 0x7f0a027d;

  public static final int showHome = 0x7f0a027e;

  public static final int showTitle = 0x7f0a027f;

  public static final int sin = 0x7f0a0280;

  /**
   * sin is a prefix of the names that start with single_, so it comes before them at 0x280.
   * single_bubble_container, single_left_bg, single_middle_bg and single_right_bg follow in the
   * order b, l, m, r.
   */
  public static final int single_bubble_container = 0x7f0a0281;

  public static final int single_left_bg = 0x7f0a0282;

  public static final int single_middle_bg = 0x7f0a0283;

  public static final int single_right_bg = 0x7f0a0284;

  public static final int size_layout = 0x7f0a0285;

  public static final int skb_switch_container = 0x7f0a0286;

  public static final int skipCollapsed = 0x7f0a0287;

  public static final int slide = 0x7f0a0288;

  public static final int slow = 0x7f0a0289;

  public static final int slow_or_lag = 0x7f0a028a;

  public static final int snackbar_action = 0x7f0a028b;

  public static final int snackbar_text = 0x7f0a028c;

  public static final int snap = 0x7f0a028d;

  public static final int snapMargins = 0x7f0a028e;

  public static final int software = 0x7f0a028f;

  public static final int sound_switch = 0x7f0a0290;

  public static final int spacer = 0x7f0a0291;

  public static final int spline = 0x7f0a0292;

  public static final int split_action_bar = 0x7f0a0293;

  public static final int spread = 0x7f0a0294;

  public static final int spread_inside = 0x7f0a0295;

  public static final int square = 0x7f0a0296;

  public static final int src_atop = 0x7f0a0297;

  public static final int src_in = 0x7f0a0298;

  public static final int src_over = 0x7f0a0299;

  public static final int standard = 0x7f0a029a;

  public static final int start = 0x7f0a029b;

  public static final int startHorizontal = 0x7f0a029c;

  public static final int startToEnd = 0x7f0a029d;

  public static final int startVertical = 0x7f0a029e;

  public static final int state_aspect_ratio = 0x7f0a029f;

  public static final int state_rotate = 0x7f0a02a0;

  public static final int state_scale = 0x7f0a02a1;

  public static final int staticLayout = 0x7f0a02a2;

  public static final int staticPostLayout = 0x7f0a02a3;

  public static final int stop = 0x7f0a02a4;

  public static final int stretch = 0x7f0a02a5;

  public static final int submenuarrow = 0x7f0a02a6;

  public static final int submit_area = 0x7f0a02a7;

  /**
   * The seven switch_ names are ordered by the character after switch_: c, then k, then u. Within
   * each group, the bare form such as switch_checked comes before its _dark and _emphasize
   * variants.
   */
  public static final int switch_checked = 0x7f0a02a8;

  public static final int switch_checked_dark = 0x7f0a02a9;

  public static final int switch_checked_emphasize = 0x7f0a02aa;

  public static final int switch_keyboard_type = 0x7f0a02ab;

  public static final int switch_unchecked = 0x7f0a02ac;

  public static final int switch_unchecked_dark = 0x7f0a02ad;

  public static final int switch_unchecked_emphasize = 0x7f0a02ae;

  public static final int symbol_grid_item = 0x7f0a02af;

  public static final int symbol_layout = 0x7f0a02b0;

  public static final int tabMode = 0x7f0a02b1;

  public static final int tab_chat_view = 0x7f0a02b2;

  public static final int tab_widget_layout = 0x7f0a02b3;

  /**
   * The tag_ names form one contiguous run of thirteen, from 0x2b4 to 0x2c0. The four test_ names
   * follow at 0x2c1 to 0x2c4 because a (0x61) is below e (0x65) at the second character.
   */
  public static final int tag_accessibility_actions = 0x7f0a02b4;

  public static final int tag_accessibility_clickable_spans = 0x7f0a02b5;

  public static final int tag_accessibility_heading = 0x7f0a02b6;

  public static final int tag_accessibility_pane_title = 0x7f0a02b7;

  public static final int tag_on_apply_window_listener = 0x7f0a02b8;

  public static final int tag_on_receive_content_listener = 0x7f0a02b9;

  public static final int tag_on_receive_content_mime_types = 0x7f0a02ba;

  public static final int tag_screen_reader_focusable = 0x7f0a02bb;

  public static final int tag_state_description = 0x7f0a02bc;

  public static final int tag_transition_group = 0x7f0a02bd;

  public static final int tag_unhandled_key_event_manager = 0x7f0a02be;

  public static final int tag_unhandled_key_listeners = 0x7f0a02bf;

  public static final int tag_window_insets_animation_callback = 0x7f0a02c0;

  public static final int test_checkbox_android_button_tint = 0x7f0a02c1;

  public static final int test_checkbox_app_button_tint = 0x7f0a02c2;

  public static final int test_radiobutton_android_button_tint = 0x7f0a02c3;

  public static final int test_radiobutton_app_button_tint = 0x7f0a02c4;

  /**
   * text is followed by text2, then the camel-case names textEnd to textWatcher, then the text_
   * names, and last the textinput_ names. This follows the codes for 2 (0x32), capitals (0x41 to
   * 0x5A), the underscore (0x5F) and i (0x69).
   */
  public static final int text = 0x7f0a02c5;

  public static final int text2 = 0x7f0a02c6;

  public static final int textEnd = 0x7f0a02c7;

  public static final int textSpacerNoButtons = 0x7f0a02c8;

  public static final int textSpacerNoTitle = 0x7f0a02c9;

  public static final int textStart = 0x7f0a02ca;

  public static final int textTop = 0x7f0a02cb;

  public static final int textWatcher = 0x7f0a02cc;

  /**
   * text_input_end_icon sorts after textWatcher and before textinput_counter because the
   * underscore (0x5F) falls between capital W (0x57) and lowercase i (0x69).
   */
  public static final int text_input_end_icon = 0x7f0a02cd;

  public static final int text_input_error_icon = 0x7f0a02ce;

  public static final int text_input_start_icon = 0x7f0a02cf;

  public static final int text_view_rotate = 0x7f0a02d0;

  public static final int text_view_scale = 0x7f0a02d1;

  public static final int textinput_counter = 0x7f0a02d2;

  public static final int textinput_error = 0x7f0a02d3;

  public static final int textinput_helper_text = 0x7f0a02d4;

  public static final int textinput_placeholder = 0x7f0a02d5;

  public static final int textinput_prefix_text = 0x7f0a02d6;

  public static final int textinput_suffix_text = 0x7f0a02d7;

  public static final int theme_setting = 0x7f0a02d8;

  public static final int third_app_dl_progress_text = 0x7f0a02d9;

  public static final int third_app_dl_progressbar = 0x7f0a02da;

  public static final int third_app_warn_text = 0x7f0a02db;

  public static final int time = 0x7f0a02dc;

  public static final int title = 0x7f0a02dd;

  public static final int titleDividerNoCustom = 0x7f0a02de;

  public static final int title_template = 0x7f0a02df;

  public static final int toggle = 0x7f0a02e0;

  public static final int toolbar = 0x7f0a02e1;

  public static final int toolbar_title = 0x7f0a02e2;

  public static final int top = 0x7f0a02e3;

  public static final int topPanel = 0x7f0a02e4;

  public static final int top_sign = 0x7f0a02e5;

  public static final int touch_outside = 0x7f0a02e6;

  public static final int transitionToEnd = 0x7f0a02e7;

  public static final int transitionToStart = 0x7f0a02e8;

  public static final int transition_current_scene = 0x7f0a02e9;

  public static final int transition_layout_save = 0x7f0a02ea;

  public static final int transition_position = 0x7f0a02eb;

  public static final int transition_scene_layoutid_cache = 0x7f0a02ec;

  public static final int transition_transform = 0x7f0a02ed;

  public static final int triangle = 0x7f0a02ee;

  /**
   * tv is a prefix of every tv_ name, so it comes first at 0x2ef. tv_PlayPause, tv_Quit and
   * tv_Stop come before tv_add_group_title because their capital letters sort below lowercase a.
   */
  public static final int tv = 0x7f0a02ef;

  public static final int tv_PlayPause = 0x7f0a02f0;

  public static final int tv_Quit = 0x7f0a02f1;

  public static final int tv_Stop = 0x7f0a02f2;

  public static final int tv_add_group_title = 0x7f0a02f3;

  public static final int tv_add_phrase = 0x7f0a02f4;

  public static final int tv_add_phrase_cancel = 0x7f0a02f5;

  public static final int tv_add_phrase_ok = 0x7f0a02f6;

  public static final int tv_add_phrase_title = 0x7f0a02f7;

  public static final int tv_cancel = 0x7f0a02f8;

  public static final int tv_choose_dialoge = 0x7f0a02f9;

  public static final int tv_cloud_prediction_mode = 0x7f0a02fa;

  public static final int tv_content = 0x7f0a02fb;

  public static final int tv_dlg_message = 0x7f0a02fc;

  public static final int tv_duration = 0x7f0a02fd;

  public static final int tv_empty = 0x7f0a02fe;

  public static final int tv_finish = 0x7f0a02ff;

  public static final int tv_folder_name = 0x7f0a0300;

  public static final int tv_horizontal_words = 0x7f0a0301;

  public static final int tv_img_num = 0x7f0a0302;

  public static final int tv_input_setting = 0x7f0a0303;

  public static final int tv_isGif = 0x7f0a0304;

  public static final int tv_keyboard_oprates = 0x7f0a0305;

  public static final int tv_keyboard_phrase = 0x7f0a0306;

  public static final int tv_keyboard_style = 0x7f0a0307;

  public static final int tv_keys = 0x7f0a0308;

  public static final int tv_language_download = 0x7f0a0309;

  public static final int tv_language_install_progress = 0x7f0a030a;

  public static final int tv_language_text = 0x7f0a030b;

  public static final int tv_language_text_dest = 0x7f0a030c;

  public static final int tv_layout_and_keys_setting = 0x7f0a030d;

  public static final int tv_layout_name = 0x7f0a030e;

  public static final int tv_long_chart = 0x7f0a030f;

  public static final int tv_message = 0x7f0a0310;

  public static final int tv_musicStatus = 0x7f0a0311;

  public static final int tv_musicTime = 0x7f0a0312;

  public static final int tv_musicTotal = 0x7f0a0313;

  public static final int tv_no_data = 0x7f0a0314;

  public static final int tv_no_gif_data = 0x7f0a0315;

  public static final int tv_no_network = 0x7f0a0316;

  public static final int tv_no_phrase_data = 0x7f0a0317;

  public static final int tv_no_result = 0x7f0a0318;

  public static final int tv_ok = 0x7f0a0319;

  public static final int tv_phrase_manager = 0x7f0a031a;

  public static final int tv_quick_input_tab = 0x7f0a031b;

  public static final int tv_reset = 0x7f0a031c;

  public static final int tv_save_gif = 0x7f0a031d;

  public static final int tv_select_status = 0x7f0a031e;

  public static final int tv_send_gif = 0x7f0a031f;

  public static final int tv_sign = 0x7f0a0320;

  public static final int tv_symbol_tab = 0x7f0a0321;

  public static final int tv_title = 0x7f0a0322;

  public static final int tv_title_camera = 0x7f0a0323;

  public static final int tv_title_group = 0x7f0a0324;

  public static final int tv_update = 0x7f0a0325;

  /**
   * tv_word_versionCode comes before tv_words_mode because the names match through tv_word and
   * then compare the underscore (0x5F) with s (0x73).
   */
  public static final int tv_word_versionCode = 0x7f0a0326;

  public static final int tv_words_mode = 0x7f0a0327;

  public static final int tv_words_more_back = 0x7f0a0328;

  public static final int tv_words_more_delete = 0x7f0a0329;

  public static final int tv_words_more_reset = 0x7f0a032a;

  public static final int ucrop = 0x7f0a032b;

  public static final int ucrop_frame = 0x7f0a032c;

  public static final int ucrop_mulit_photobox = 0x7f0a032d;

  public static final int ucrop_photobox = 0x7f0a032e;

  public static final int unchecked = 0x7f0a032f;

  public static final int uniform = 0x7f0a0330;

  public static final int unlabeled = 0x7f0a0331;

  public static final int up = 0x7f0a0332;

  public static final int update_button = 0x7f0a0333;

  public static final int uppercase_setting_switch = 0x7f0a0334;

  public static final int useLogo = 0x7f0a0335;

  /**
   * v_divider_line is a prefix of the six longer v_divider_line_ names, so it comes first at
   * 0x336. The others follow by the first letter of their suffix: c, d, e, q, s, u.
   */
  public static final int v_divider_line = 0x7f0a0336;

  public static final int v_divider_line_clip = 0x7f0a0337;

  public static final int v_divider_line_down = 0x7f0a0338;

  public static final int v_divider_line_emotion = 0x7f0a0339;

  public static final int v_divider_line_quick_input = 0x7f0a033a;

  public static final int v_divider_line_setting = 0x7f0a033b;

  public static final int v_divider_line_up = 0x7f0a033c;

  public static final int v_transition = 0x7f0a033d;

  /**
   * verificatio_code is a prefix of verificatio_code_iamge, which gives them adjacent values 0x33e
   * and 0x33f. Both come after v_transition because the underscore (0x5F) is below e (0x65).
   */
  public static final int verificatio_code = 0x7f0a033e;

  public static final int verificatio_code_iamge = 0x7f0a033f;

  public static final int version_layout = 0x7f0a0340;

  public static final int version_name = 0x7f0a0341;

  public static final int version_textview = 0x7f0a0342;

  public static final int video_view = 0x7f0a0343;

  public static final int view_margin_top = 0x7f0a0344;

  public static final int view_offset_helper = 0x7f0a0345;

  public static final int view_overlay = 0x7f0a0346;

  public static final int view_pager = 0x7f0a0347;

  public static final int visible = 0x7f0a0348;

  public static final int voice = 0x7f0a0349;

  public static final int voice_back = 0x7f0a034a;

  public static final int voice_state = 0x7f0a034b;

  public static final int withText = 0x7f0a034c;

  public static final int withinBounds = 0x7f0a034d;

  public static final int word_delete = 0x7f0a034e;

  /**
   * wrap is a prefix of wrap_content and of the wrapper_ names, so it comes first. wrap_content
   * comes before wrapper_controls because the underscore (0x5F) is below p (0x70).
   */
  public static final int wrap = 0x7f0a034f;

  public static final int wrap_content = 0x7f0a0350;

  public static final int wrapper_controls = 0x7f0a0351;

  public static final int wrapper_reset_rotate = 0x7f0a0352;

  public static final int wrapper_rotate_by_angle = 0x7f0a0353;

  public static final int wrapper_states = 0x7f0a0354;

  /**
   * zero_corner_chip is the last constant, at offset 0x355 (853), which confirms there are 854
   * fields. Its value is 2131362645 in decimal, below Integer.MAX_VALUE (2147483647), so every
   * value here is a positive int.
   */
  public static final int zero_corner_chip = 0x7f0a0355;
}
