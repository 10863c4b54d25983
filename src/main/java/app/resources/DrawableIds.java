/*
 * Holds 248 named int identifiers as public static final int fields, with no methods, instance
 * state or initialization logic. Each value is a compile-time constant, so any class that reads
 * one gets the number copied into its own bytecode when it is compiled, rather than loading it
 * from this class at run time. The values run without gaps from 2131165190 to 2131165437, one per
 * field. Their ascending order follows the character-code order of the field names. Because every
 * value is distinct and constant, callers can compare them with == or use them as case labels in a
 * switch.
 */
package app.resources;

/**
 * Declared final so it cannot be subclassed, and every member is static, so callers reach the
 * constants through the class name. Because the constants are inlined, changing a value here
 * without recompiling every class that reads it leaves those classes holding the old number.
 * Reading only these fields does not cause this class to be initialized.
 */
public final class DrawableIds {

  /**
   * Lowest value and the base for all others: a field's value is 2131165190 plus its zero-based
   * position in declaration order. For example, the fifth field, abc_btn_check_material_anim, is
   * 2131165190 + 4 = 2131165194. This name sorts first because '_' (95) comes before 'c' (99),
   * placing abc_ab_ ahead of abc_action_.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;

  public static final int abc_action_bar_item_background_material = 2131165191;

  public static final int abc_btn_borderless_material = 2131165192;

  public static final int abc_btn_check_material = 2131165193;

  public static final int abc_btn_check_material_anim = 2131165194;

  /**
   * The suffixes 000 and 015 have no arithmetic link to the values. The pair is simply 2131165195
   * and 2131165196, adjacent because the names are adjacent in sort order, and 000 precedes 015
   * because '0' (48) is lower than '1' (49).
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;

  public static final int abc_btn_colored_material = 2131165197;

  public static final int abc_btn_default_mtrl_shape = 2131165198;

  public static final int abc_btn_radio_material = 2131165199;

  public static final int abc_btn_radio_material_anim = 2131165200;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;

  public static final int abc_cab_background_internal_bg = 2131165205;

  public static final int abc_cab_background_top_material = 2131165206;

  public static final int abc_cab_background_top_mtrl_alpha = 2131165207;

  public static final int abc_control_background_material = 2131165208;

  public static final int abc_dialog_material_background = 2131165209;

  public static final int abc_edit_text_material = 2131165210;

  /**
   * abc_ic_ab_back_material lands before abc_ic_arrow_drop_right_black_24dp because the first
   * differing characters are 'b' (98) and 'r' (114).
   */
  public static final int abc_ic_ab_back_material = 2131165211;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;

  public static final int abc_ic_clear_material = 2131165213;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;

  public static final int abc_ic_go_search_api_material = 2131165215;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;

  public static final int abc_ic_menu_overflow_material = 2131165218;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;

  public static final int abc_ic_search_api_material = 2131165222;

  /**
   * The size tokens 16dp, 36dp and 48dp order character by character, and here that happens to
   * match their numeric order. The plain star entries all come before the star_half ones because
   * 'b' sorts before 'h'.
   */
  public static final int abc_ic_star_black_16dp = 2131165223;

  public static final int abc_ic_star_black_36dp = 2131165224;

  public static final int abc_ic_star_black_48dp = 2131165225;

  public static final int abc_ic_star_half_black_16dp = 2131165226;

  public static final int abc_ic_star_half_black_36dp = 2131165227;

  public static final int abc_ic_star_half_black_48dp = 2131165228;

  public static final int abc_ic_voice_search_api_material = 2131165229;

  public static final int abc_item_background_holo_dark = 2131165230;

  public static final int abc_item_background_holo_light = 2131165231;

  public static final int abc_list_divider_material = 2131165232;

  public static final int abc_list_divider_mtrl_alpha = 2131165233;

  public static final int abc_list_focused_holo = 2131165234;

  public static final int abc_list_longpressed_holo = 2131165235;

  public static final int abc_list_pressed_holo_dark = 2131165236;

  public static final int abc_list_pressed_holo_light = 2131165237;

  public static final int abc_list_selector_background_transition_holo_dark = 2131165238;

  public static final int abc_list_selector_background_transition_holo_light = 2131165239;

  public static final int abc_list_selector_disabled_holo_dark = 2131165240;

  public static final int abc_list_selector_disabled_holo_light = 2131165241;

  public static final int abc_list_selector_holo_dark = 2131165242;

  public static final int abc_list_selector_holo_light = 2131165243;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165244;

  public static final int abc_popup_background_mtrl_mult = 2131165245;

  public static final int abc_ratingbar_indicator_material = 2131165246;

  public static final int abc_ratingbar_material = 2131165247;

  public static final int abc_ratingbar_small_material = 2131165248;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;

  public static final int abc_scrubber_track_mtrl_alpha = 2131165253;

  public static final int abc_seekbar_thumb_material = 2131165254;

  public static final int abc_seekbar_tick_mark_material = 2131165255;

  public static final int abc_seekbar_track_material = 2131165256;

  public static final int abc_spinner_mtrl_am_alpha = 2131165257;

  public static final int abc_spinner_textfield_background_material = 2131165258;

  public static final int abc_switch_thumb_material = 2131165259;

  public static final int abc_switch_track_mtrl_alpha = 2131165260;

  public static final int abc_tab_indicator_material = 2131165261;

  public static final int abc_tab_indicator_mtrl_alpha = 2131165262;

  /**
   * abc_text_cursor_material and the abc_text_select_handle_ entries precede the abc_textfield_
   * ones because the sort compares '_' (95) with 'f' (102) at the same position. A comparison that
   * skipped underscores would move the select-handle entries behind textfield, so the values
   * follow strict character codes.
   */
  public static final int abc_text_cursor_material = 2131165263;

  public static final int abc_text_select_handle_left_mtrl_dark = 2131165264;

  public static final int abc_text_select_handle_left_mtrl_light = 2131165265;

  public static final int abc_text_select_handle_middle_mtrl_dark = 2131165266;

  public static final int abc_text_select_handle_middle_mtrl_light = 2131165267;

  public static final int abc_text_select_handle_right_mtrl_dark = 2131165268;

  public static final int abc_text_select_handle_right_mtrl_light = 2131165269;

  public static final int abc_textfield_activated_mtrl_alpha = 2131165270;

  public static final int abc_textfield_default_mtrl_alpha = 2131165271;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131165272;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131165273;

  public static final int abc_textfield_search_material = 2131165274;

  public static final int abc_vector_test = 2131165275;

  /**
   * The abc_ names fill the first 86 values, 2131165190 through 2131165275. This entry follows at
   * 2131165276 because its second character 'p' sorts after 'b'.
   */
  public static final int aparat = 2131165276;

  public static final int avd_hide_password = 2131165277;

  public static final int avd_show_password = 2131165278;

  public static final int blue_button_background = 2131165279;

  public static final int btn_checkbox_checked_mtrl = 2131165280;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165281;

  public static final int btn_checkbox_unchecked_mtrl = 2131165282;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165283;

  public static final int btn_radio_off_mtrl = 2131165284;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131165285;

  public static final int btn_radio_on_mtrl = 2131165286;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131165287;

  public static final int circle_border = 2131165288;

  public static final int common_full_open_on_phone = 2131165289;

  /**
   * The eighteen signin_btn entries below run from 2131165290 to 2131165307. Icon variants come
   * before text variants because 'i' precedes 't'. Within each group, dark_ precedes disabled_,
   * which precedes light_.
   */
  public static final int common_google_signin_btn_icon_dark = 2131165290;

  public static final int common_google_signin_btn_icon_dark_focused = 2131165291;

  public static final int common_google_signin_btn_icon_dark_normal = 2131165292;

  public static final int common_google_signin_btn_icon_dark_normal_background = 2131165293;

  public static final int common_google_signin_btn_icon_disabled = 2131165294;

  public static final int common_google_signin_btn_icon_light = 2131165295;

  public static final int common_google_signin_btn_icon_light_focused = 2131165296;

  public static final int common_google_signin_btn_icon_light_normal = 2131165297;

  public static final int common_google_signin_btn_icon_light_normal_background = 2131165298;

  public static final int common_google_signin_btn_text_dark = 2131165299;

  public static final int common_google_signin_btn_text_dark_focused = 2131165300;

  public static final int common_google_signin_btn_text_dark_normal = 2131165301;

  public static final int common_google_signin_btn_text_dark_normal_background = 2131165302;

  public static final int common_google_signin_btn_text_disabled = 2131165303;

  public static final int common_google_signin_btn_text_light = 2131165304;

  public static final int common_google_signin_btn_text_light_focused = 2131165305;

  public static final int common_google_signin_btn_text_light_normal = 2131165306;

  public static final int common_google_signin_btn_text_light_normal_background = 2131165307;

  public static final int design_bottom_navigation_item_background = 2131165308;

  public static final int design_fab_background = 2131165309;

  public static final int design_ic_visibility = 2131165310;

  public static final int design_ic_visibility_off = 2131165311;

  public static final int design_password_eye = 2131165312;

  public static final int design_snackbar_background = 2131165313;

  /**
   * A name that is a prefix of another sorts first, so dialog_background (2131165314) comes
   * immediately before dialog_background_dark (2131165315).
   */
  public static final int dialog_background = 2131165314;

  public static final int dialog_background_dark = 2131165315;

  public static final int divider_back = 2131165316;

  public static final int download = 2131165317;

  public static final int empty_shape = 2131165318;

  public static final int error_center_x = 2131165319;

  public static final int error_circle = 2131165320;

  public static final int field_back = 2131165321;

  public static final int field_error = 2131165322;

  public static final int googleg_disabled_color_18 = 2131165323;

  public static final int googleg_standard_color_18 = 2131165324;

  public static final int gray_button_background = 2131165325;

  public static final int green_button_background = 2131165326;

  /**
   * The ic_ entries span 62 values, from 2131165327 to 2131165388. ic_3gpp heads them because the
   * digit '3' (51) sorts before every lowercase letter, which start at 'a' (97).
   */
  public static final int ic_3gpp = 2131165327;

  public static final int ic_aac = 2131165328;

  public static final int ic_account = 2131165329;

  public static final int ic_aep = 2131165330;

  public static final int ic_aepx = 2131165331;

  public static final int ic_ai = 2131165332;

  public static final int ic_aiff = 2131165333;

  public static final int ic_alac = 2131165334;

  public static final int ic_ape = 2131165335;

  public static final int ic_avi = 2131165336;

  public static final int ic_bmp = 2131165337;

  public static final int ic_doc = 2131165338;

  public static final int ic_docx = 2131165339;

  public static final int ic_download = 2131165340;

  public static final int ic_edge = 2131165341;

  public static final int ic_eps = 2131165342;

  public static final int ic_flac = 2131165343;

  public static final int ic_flv = 2131165344;

  public static final int ic_general = 2131165345;

  public static final int ic_gif = 2131165346;

  public static final int ic_home = 2131165347;

  public static final int ic_indd = 2131165348;

  public static final int ic_jpg = 2131165349;

  public static final int ic_m4a = 2131165350;

  public static final int ic_m4v = 2131165351;

  public static final int ic_mkv = 2131165352;

  public static final int ic_mov = 2131165353;

  public static final int ic_mp3 = 2131165354;

  /**
   * Worked position check: ic_mp4 is 2131165355, which is 165 steps past the base 2131165190,
   * making it the 166th field. mp3, mp4 and mpeg order as '3' (51), '4' (52) and 'e' (101).
   */
  public static final int ic_mp4 = 2131165355;

  public static final int ic_mpeg = 2131165356;

  public static final int ic_mpg = 2131165357;

  /**
   * The ic_mtrl_ entries sit inside the ic_ run, between ic_mpg and ic_muse, rather than forming
   * their own block. Ordering uses the whole name, so "mt" falls after "mp" and before "mu".
   */
  public static final int ic_mtrl_checked_circle = 2131165358;

  public static final int ic_mtrl_chip_checked_black = 2131165359;

  public static final int ic_mtrl_chip_checked_circle = 2131165360;

  public static final int ic_mtrl_chip_close_circle = 2131165361;

  public static final int ic_muse = 2131165362;

  public static final int ic_odp = 2131165363;

  public static final int ic_odt = 2131165364;

  public static final int ic_off = 2131165365;

  public static final int ic_ogg = 2131165366;

  public static final int ic_pcx = 2131165367;

  public static final int ic_pdf = 2131165368;

  public static final int ic_png = 2131165369;

  public static final int ic_ppt = 2131165370;

  public static final int ic_pptx = 2131165371;

  public static final int ic_psb = 2131165372;

  public static final int ic_psd = 2131165373;

  public static final int ic_raw = 2131165374;

  public static final int ic_service = 2131165375;

  public static final int ic_sesx = 2131165376;

  public static final int ic_svg = 2131165377;

  public static final int ic_swf = 2131165378;

  public static final int ic_tiff = 2131165379;

  public static final int ic_txt = 2131165380;

  public static final int ic_wallet = 2131165381;

  public static final int ic_wav = 2131165382;

  public static final int ic_webm = 2131165383;

  public static final int ic_wma = 2131165384;

  public static final int ic_wmv = 2131165385;

  public static final int ic_xd = 2131165386;

  public static final int ic_xls = 2131165387;

  public static final int ic_xlsx = 2131165388;

  /**
   * This entry follows the whole ic_ run at 2131165389 because its second character 'n' (110)
   * sorts after 'c' (99).
   */
  public static final int instagram = 2131165389;

  public static final int logo_type = 2131165390;

  public static final int material_ic_calendar_black_24dp = 2131165391;

  public static final int material_ic_clear_black_24dp = 2131165392;

  public static final int material_ic_edit_black_24dp = 2131165393;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165394;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165395;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131165396;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131165397;

  public static final int mtrl_dialog_background = 2131165398;

  public static final int mtrl_dropdown_arrow = 2131165399;

  public static final int mtrl_ic_arrow_drop_down = 2131165400;

  public static final int mtrl_ic_arrow_drop_up = 2131165401;

  public static final int mtrl_ic_cancel = 2131165402;

  public static final int mtrl_ic_error = 2131165403;

  public static final int mtrl_popupmenu_background = 2131165404;

  public static final int mtrl_popupmenu_background_dark = 2131165405;

  public static final int mtrl_tabs_default_indicator = 2131165406;

  public static final int namasha = 2131165407;

  public static final int navigation_empty_icon = 2131165408;

  public static final int notification_action_background = 2131165409;

  public static final int notification_bg = 2131165410;

  public static final int notification_bg_low = 2131165411;

  public static final int notification_bg_low_normal = 2131165412;

  public static final int notification_bg_low_pressed = 2131165413;

  public static final int notification_bg_normal = 2131165414;

  public static final int notification_bg_normal_pressed = 2131165415;

  public static final int notification_icon_background = 2131165416;

  public static final int notification_template_icon_bg = 2131165417;

  public static final int notification_template_icon_low_bg = 2131165418;

  public static final int notification_tile_bg = 2131165419;

  /**
   * notify_panel_notification_icon_bg comes after every notification_ entry rather than among
   * them. The names first differ at the sixth character, where 'i' (105) meets 'y' (121).
   */
  public static final int notify_panel_notification_icon_bg = 2131165420;

  public static final int objectbox_notification = 2131165421;

  public static final int objectbox_stop = 2131165422;

  public static final int pinterest = 2131165423;

  public static final int red_button_background = 2131165424;

  /**
   * selected_tab and unselected_tab are not adjacent despite their related names. Sorting places
   * them by first letter, so they sit eight values apart, at 2131165425 and 2131165433.
   */
  public static final int selected_tab = 2131165425;

  public static final int success_bow = 2131165426;

  public static final int success_circle = 2131165427;

  public static final int tamasha = 2131165428;

  public static final int test_custom_background = 2131165429;

  public static final int tiktok = 2131165430;

  public static final int tooltip_frame_dark = 2131165431;

  public static final int tooltip_frame_light = 2131165432;

  public static final int unselected_tab = 2131165433;

  public static final int warning_circle = 2131165434;

  public static final int warning_sigh = 2131165435;

  public static final int white_circle = 2131165436;

  /**
   * Highest value: 2131165437 is the base plus 247, so the 248 fields occupy exactly 248
   * consecutive numbers with no repeats. It is 16318210 below Integer.MAX_VALUE, so every value
   * here is a positive int. This entry is last because 'y' is the greatest leading character among
   * the names.
   */
  public static final int youtube = 2131165437;
}
