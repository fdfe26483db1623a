/*
 * Gives fixed int values symbolic names, so that other code can refer to each drawable entry by a
 * named constant instead of a bare number. The class holds no state and does nothing beyond
 * declaring its constants, and callers only read its fields. Each field is a static final int set
 * from a literal, so the Java compiler treats it as a compile-time constant and copies the value
 * into every class that uses it. A changed value here therefore reaches a caller only after that
 * caller is recompiled. The values rise in declaration order, no two are equal, and they are not
 * contiguous.
 */
package com.google.android.material;

/**
 * Declared final, so it cannot be subclassed. Every member that carries data is static, so nothing
 * here depends on an instance or on the order in which other code runs.
 */
public final class R$drawable {
	/**
	 * The values start here at 2131165290, the smallest in the class, and rise by exactly one per
	 * field through the spinner textfield entry, which holds 2131165352. Because these are
	 * compile-time constants, they may also be used as case labels in a switch statement.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131165290;
	public static final int abc_action_bar_item_background_material = 2131165291;
	public static final int abc_btn_borderless_material = 2131165292;
	public static final int abc_btn_check_material = 2131165293;
	public static final int abc_btn_check_material_anim = 2131165294;
	public static final int abc_btn_check_to_on_mtrl_000 = 2131165295;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131165296;
	public static final int abc_btn_colored_material = 2131165297;
	public static final int abc_btn_default_mtrl_shape = 2131165298;
	public static final int abc_btn_radio_material = 2131165299;
	public static final int abc_btn_radio_material_anim = 2131165300;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131165301;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131165302;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165303;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165304;
	public static final int abc_cab_background_internal_bg = 2131165305;
	public static final int abc_cab_background_top_material = 2131165306;
	public static final int abc_cab_background_top_mtrl_alpha = 2131165307;
	public static final int abc_control_background_material = 2131165308;
	public static final int abc_dialog_material_background = 2131165309;
	public static final int abc_edit_text_material = 2131165310;
	public static final int abc_ic_ab_back_material = 2131165311;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131165312;
	public static final int abc_ic_clear_material = 2131165313;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165314;
	public static final int abc_ic_go_search_api_material = 2131165315;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165316;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2131165317;
	public static final int abc_ic_menu_overflow_material = 2131165318;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165319;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165320;
	public static final int abc_ic_menu_share_mtrl_alpha = 2131165321;
	public static final int abc_ic_search_api_material = 2131165322;
	public static final int abc_ic_voice_search_api_material = 2131165323;
	public static final int abc_item_background_holo_dark = 2131165324;
	public static final int abc_item_background_holo_light = 2131165325;
	public static final int abc_list_divider_material = 2131165326;
	public static final int abc_list_divider_mtrl_alpha = 2131165327;
	public static final int abc_list_focused_holo = 2131165328;
	public static final int abc_list_longpressed_holo = 2131165329;
	public static final int abc_list_pressed_holo_dark = 2131165330;
	public static final int abc_list_pressed_holo_light = 2131165331;
	public static final int abc_list_selector_background_transition_holo_dark = 2131165332;
	public static final int abc_list_selector_background_transition_holo_light = 2131165333;
	public static final int abc_list_selector_disabled_holo_dark = 2131165334;
	public static final int abc_list_selector_disabled_holo_light = 2131165335;
	public static final int abc_list_selector_holo_dark = 2131165336;
	public static final int abc_list_selector_holo_light = 2131165337;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165338;
	public static final int abc_popup_background_mtrl_mult = 2131165339;
	public static final int abc_ratingbar_indicator_material = 2131165340;
	public static final int abc_ratingbar_material = 2131165341;
	public static final int abc_ratingbar_small_material = 2131165342;
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131165343;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165344;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165345;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131165346;
	public static final int abc_scrubber_track_mtrl_alpha = 2131165347;
	public static final int abc_seekbar_thumb_material = 2131165348;
	public static final int abc_seekbar_tick_mark_material = 2131165349;
	public static final int abc_seekbar_track_material = 2131165350;
	public static final int abc_spinner_mtrl_am_alpha = 2131165351;
	public static final int abc_spinner_textfield_background_material = 2131165352;
	/**
	 * The first skip in the sequence: the previous field holds 2131165352 and this one holds
	 * 2131165355, so no field here names 2131165353 or 2131165354. Code must not find a
	 * neighbouring field's value by adding or subtracting one.
	 */
	public static final int abc_switch_thumb_material = 2131165355;
	public static final int abc_switch_track_mtrl_alpha = 2131165356;
	public static final int abc_tab_indicator_material = 2131165357;
	public static final int abc_tab_indicator_mtrl_alpha = 2131165358;
	public static final int abc_text_cursor_material = 2131165359;
	/**
	 * Another skip: the text cursor field above holds 2131165359 and this one holds 2131165363,
	 * which leaves three values between them with no name in this class.
	 */
	public static final int abc_textfield_activated_mtrl_alpha = 2131165363;
	public static final int abc_textfield_default_mtrl_alpha = 2131165364;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131165365;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131165366;
	public static final int abc_textfield_search_material = 2131165367;
	public static final int abc_vector_test = 2131165368;
	/**
	 * A skip of one value: the previous field holds 2131165368 and this one holds 2131165370. The
	 * two fields starting here are consecutive.
	 */
	public static final int avd_hide_password = 2131165370;
	public static final int avd_show_password = 2131165371;
	/**
	 * A large jump, from 2131165371 to 2131165492. Even so, sorting these fields by value still
	 * gives the same order as their declarations, so a lookup by value can rely on that order.
	 */
	public static final int btn_checkbox_checked_mtrl = 2131165492;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165493;
	public static final int btn_checkbox_unchecked_mtrl = 2131165494;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165495;
	/**
	 * The checkbox fields above end at 2131165495 and this run begins at 2131165500. The four
	 * values from here through 2131165503 are consecutive.
	 */
	public static final int btn_radio_off_mtrl = 2131165500;
	public static final int btn_radio_off_to_on_mtrl_animation = 2131165501;
	public static final int btn_radio_on_mtrl = 2131165502;
	public static final int btn_radio_on_to_off_mtrl_animation = 2131165503;
	/**
	 * A jump from 2131165503 to 2131165514. The five design_ fields starting here then run without
	 * gaps up to 2131165518.
	 */
	public static final int design_fab_background = 2131165514;
	public static final int design_ic_visibility = 2131165515;
	public static final int design_ic_visibility_off = 2131165516;
	public static final int design_password_eye = 2131165517;
	public static final int design_snackbar_background = 2131165518;
	/**
	 * 2131165538 here and 2131165551 on the next field are isolated values. The seven chip and
	 * checked-circle fields after them run one by one from 2131165553 to 2131165559.
	 */
	public static final int ic_clock_black_24dp = 2131165538;
	public static final int ic_keyboard_black_24dp = 2131165551;
	public static final int ic_m3_chip_check = 2131165553;
	public static final int ic_m3_chip_checked_circle = 2131165554;
	public static final int ic_m3_chip_close = 2131165555;
	public static final int ic_mtrl_checked_circle = 2131165556;
	public static final int ic_mtrl_chip_checked_black = 2131165557;
	public static final int ic_mtrl_chip_checked_circle = 2131165558;
	public static final int ic_mtrl_chip_close_circle = 2131165559;
	/**
	 * The largest jump, from 2131165559 to 2131165819. From here the m3_ and material_ fields rise
	 * by one each up to 2131165836.
	 */
	public static final int m3_appbar_background = 2131165819;
	public static final int m3_popupmenu_background_overlay = 2131165820;
	public static final int m3_radiobutton_ripple = 2131165821;
	public static final int m3_selection_control_ripple = 2131165822;
	public static final int m3_tabs_background = 2131165823;
	public static final int m3_tabs_line_indicator = 2131165824;
	public static final int m3_tabs_rounded_line_indicator = 2131165825;
	public static final int m3_tabs_transparent_background = 2131165826;
	public static final int material_cursor_drawable = 2131165827;
	public static final int material_ic_calendar_black_24dp = 2131165828;
	public static final int material_ic_clear_black_24dp = 2131165829;
	public static final int material_ic_edit_black_24dp = 2131165830;
	public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165831;
	public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165832;
	public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165833;
	public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165834;
	public static final int material_ic_menu_arrow_down_black_24dp = 2131165835;
	public static final int material_ic_menu_arrow_up_black_24dp = 2131165836;
	/**
	 * The value 2131165837 is skipped: the field before holds 2131165836 and this one holds
	 * 2131165838. The run that follows has no further gaps, through the notification fields.
	 */
	public static final int mtrl_dialog_background = 2131165838;
	public static final int mtrl_dropdown_arrow = 2131165839;
	public static final int mtrl_ic_arrow_drop_down = 2131165840;
	public static final int mtrl_ic_arrow_drop_up = 2131165841;
	public static final int mtrl_ic_cancel = 2131165842;
	public static final int mtrl_ic_error = 2131165843;
	public static final int mtrl_navigation_bar_item_background = 2131165844;
	public static final int mtrl_popupmenu_background = 2131165845;
	public static final int mtrl_popupmenu_background_overlay = 2131165846;
	public static final int mtrl_tabs_default_indicator = 2131165847;
	/**
	 * The run continues one by one, ending at 2131165860 on the notify panel field, three fields
	 * below the tile entry.
	 */
	public static final int navigation_empty_icon = 2131165848;
	public static final int notification_action_background = 2131165849;
	public static final int notification_bg = 2131165850;
	public static final int notification_bg_low = 2131165851;
	public static final int notification_bg_low_normal = 2131165852;
	public static final int notification_bg_low_pressed = 2131165853;
	public static final int notification_bg_normal = 2131165854;
	public static final int notification_bg_normal_pressed = 2131165855;
	public static final int notification_icon_background = 2131165856;
	public static final int notification_template_icon_bg = 2131165857;
	public static final int notification_template_icon_low_bg = 2131165858;
	public static final int notification_tile_bg = 2131165859;
	public static final int notify_panel_notification_icon_bg = 2131165860;
	/**
	 * These three fields hold the highest values, 2131165958, 2131165961 and 2131165962, with two
	 * gaps between them. The last of these is the largest value in the class.
	 */
	public static final int test_custom_background = 2131165958;
	public static final int tooltip_frame_dark = 2131165961;
	public static final int tooltip_frame_light = 2131165962;
	/**
	 * A public constructor that takes no arguments and does nothing. An instance holds no fields
	 * of its own, so every useful access goes through the class name.
	 */
	public R$drawable() {
	}

}
