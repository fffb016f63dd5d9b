/*
 * Declares the drawable resource IDs as a class of int constants, with no methods. Some fields are
 * set on their declaration line and the rest in the trailing static block. Every value starts with
 * 0x7f08. Taken together, the values cover 0x7f080006 to 0x7f080058 with no gaps or repeats, plus
 * a second unbroken run from 0x7f0800a2 to 0x7f0800ad. The declaration order does not follow the
 * numeric order.
 */
package com.torrovex.betatest.Torrovex_PROXYMODE;


/**
 * To add an ID without a collision, check both the inline values and the static block. The two
 * together are what fill each numeric run.
 */
public final class drawable {
    /**
     * These six blank finals take 0x7f080006, 0x7f080008, 0x7f080009, 0x7f08000c, 0x7f08000d and
     * 0x7f08000e in the static block. Those values sit between the inline values 0x7f080007 and
     * 0x7f08000a.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    public static final int abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material;
    /**
     * The inline values from here through the tab indicator line leave holes, such as 0x7f080017
     * and 0x7f08002e. Each hole is filled by a field assigned in the static block.
     */
    public static final int abc_control_background_material = 0x7f080016;
    public static final int abc_ic_clear_material = 0x7f08001b;
    public static final int abc_ic_go_search_api_material = 0x7f08001d;
    public static final int abc_ic_menu_overflow_material = 0x7f080020;
    public static final int abc_ic_search_api_material = 0x7f080024;
    public static final int abc_ic_star_black_16dp = 0x7f080025;
    public static final int abc_ic_star_black_36dp = 0x7f080026;
    public static final int abc_ic_star_black_48dp = 0x7f080027;
    public static final int abc_ic_star_half_black_16dp = 0x7f080028;
    public static final int abc_ic_star_half_black_36dp = 0x7f080029;
    public static final int abc_ic_star_half_black_48dp = 0x7f08002a;
    public static final int abc_ic_voice_search_api_material = 0x7f08002b;
    public static final int abc_item_background_holo_dark = 0x7f08002c;
    public static final int abc_item_background_holo_light = 0x7f08002d;
    public static final int abc_list_focused_holo = 0x7f08002f;
    public static final int abc_list_longpressed_holo = 0x7f080030;
    public static final int abc_list_pressed_holo_dark = 0x7f080031;
    public static final int abc_list_pressed_holo_light = 0x7f080032;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080033;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080034;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080035;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080036;
    public static final int abc_list_selector_holo_dark = 0x7f080037;
    public static final int abc_list_selector_holo_light = 0x7f080038;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003e;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003f;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080040;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080041;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080042;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;
    /**
     * From here on, the declarations mix blank finals with inline values in no numeric order. Each
     * blank final must appear exactly once in the static block.
     */
    public static final int abc_vector_test;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_internal_bg;
    /**
     * This inline value, 0x7f080007, is declared well after higher inline values. Because of that,
     * reading this class from top to bottom does not show which numbers are already taken.
     */
    public static final int abc_action_bar_item_background_material = 0x7f080007;
    public static final int abc_edit_text_material;
    public static final int abc_seekbar_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_list_divider_mtrl_alpha;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_text_cursor_material;
    public static final int abc_seekbar_track_material;
    public static final int abc_popup_background_mtrl_mult;
    /**
     * This line opens the second run, 0x7f0800a2 to 0x7f0800ad, which is spread over the rest of
     * the declarations. It ends with the two pressed variants at 0x7f0800a6 and 0x7f0800a8.
     */
    public static final int notification_action_background = 0x7f0800a2;
    public static final int notify_panel_notification_icon_bg = 0x7f0800ad;
    /**
     * The switch animation frames are declared in reverse, with 0x7f080012 before 0x7f080011. Both
     * values lie inside the stretch that the static block leaves to inline fields.
     */
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080012;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080011;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_dialog_material_background;
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    public static final int abc_textfield_search_material;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001a;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_ic_ab_back_material;
    public static final int abc_switch_thumb_material;
    public static final int notification_icon_background = 0x7f0800a9;
    public static final int notification_template_icon_low_bg = 0x7f0800ab;
    public static final int abc_ic_menu_share_mtrl_alpha;
    public static final int notification_template_icon_bg = 0x7f0800aa;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int notification_tile_bg = 0x7f0800ac;
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int notification_bg = 0x7f0800a3;
    public static final int abc_ratingbar_indicator_material;
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int notification_bg_low = 0x7f0800a4;
    public static final int abc_ratingbar_small_material;
    public static final int notification_bg_low_normal = 0x7f0800a5;
    /**
     * These check and radio frames take 0x7f08000a, 0x7f08000b, 0x7f08000f and 0x7f080010. Those
     * are the inline values between the static block's 0x7f080009, 0x7f08000c and 0x7f08000e.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000a;
    public static final int notification_bg_normal = 0x7f0800a7;
    public static final int abc_ratingbar_material;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000b;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000f;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080010;
    public static final int abc_cab_background_top_mtrl_alpha;
    public static final int abc_seekbar_tick_mark_material;
    public static final int abc_text_select_handle_left_mtrl_dark;
    public static final int abc_text_select_handle_left_mtrl_light;
    public static final int abc_text_select_handle_middle_mtrl_dark;
    public static final int abc_text_select_handle_middle_mtrl_light;
    public static final int abc_text_select_handle_right_mtrl_dark;
    public static final int abc_text_select_handle_right_mtrl_light;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int notification_bg_low_pressed = 0x7f0800a6;
    public static final int notification_bg_normal_pressed = 0x7f0800a8;

    // Assigned here rather than inline so these are not compile-time constants
    static {
        // The block is listed in ascending numeric order, even though the declarations are not.
        // That makes it easy to compare against the inline values when looking for a free number.
        abc_ab_share_pack_mtrl_alpha = 0x7f080006;
        abc_btn_borderless_material = 0x7f080008;
        abc_btn_check_material = 0x7f080009;
        abc_btn_colored_material = 0x7f08000c;
        abc_btn_default_mtrl_shape = 0x7f08000d;
        abc_btn_radio_material = 0x7f08000e;
        abc_cab_background_internal_bg = 0x7f080013;
        abc_cab_background_top_material = 0x7f080014;
        abc_cab_background_top_mtrl_alpha = 0x7f080015;
        abc_dialog_material_background = 0x7f080017;
        abc_edit_text_material = 0x7f080018;
        abc_ic_ab_back_material = 0x7f080019;
        abc_ic_commit_search_api_mtrl_alpha = 0x7f08001c;
        abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001e;
        abc_ic_menu_cut_mtrl_alpha = 0x7f08001f;
        abc_ic_menu_paste_mtrl_am_alpha = 0x7f080021;
        abc_ic_menu_selectall_mtrl_alpha = 0x7f080022;
        abc_ic_menu_share_mtrl_alpha = 0x7f080023;
        abc_list_divider_mtrl_alpha = 0x7f08002e;
        abc_menu_hardkey_panel_mtrl_mult = 0x7f080039;
        abc_popup_background_mtrl_mult = 0x7f08003a;
        abc_ratingbar_indicator_material = 0x7f08003b;
        abc_ratingbar_material = 0x7f08003c;
        abc_ratingbar_small_material = 0x7f08003d;
        abc_seekbar_thumb_material = 0x7f080043;
        abc_seekbar_tick_mark_material = 0x7f080044;
        abc_seekbar_track_material = 0x7f080045;
        abc_spinner_mtrl_am_alpha = 0x7f080046;
        abc_spinner_textfield_background_material = 0x7f080047;
        abc_switch_thumb_material = 0x7f080048;
        abc_switch_track_mtrl_alpha = 0x7f080049;
        abc_tab_indicator_material = 0x7f08004a;
        abc_text_cursor_material = 0x7f08004c;
        abc_text_select_handle_left_mtrl_dark = 0x7f08004d;
        abc_text_select_handle_left_mtrl_light = 0x7f08004e;
        abc_text_select_handle_middle_mtrl_dark = 0x7f08004f;
        abc_text_select_handle_middle_mtrl_light = 0x7f080050;
        abc_text_select_handle_right_mtrl_dark = 0x7f080051;
        abc_text_select_handle_right_mtrl_light = 0x7f080052;
        abc_textfield_activated_mtrl_alpha = 0x7f080053;
        abc_textfield_default_mtrl_alpha = 0x7f080054;
        abc_textfield_search_activated_mtrl_alpha = 0x7f080055;
        abc_textfield_search_default_mtrl_alpha = 0x7f080056;
        abc_textfield_search_material = 0x7f080057;
        // At 0x7f080058, this is the highest value in the first run. The tab indicator material
        // value of 0x7f08004a, together with the inline 0x7f08004b, connects the run without a
        // gap.
        abc_vector_test = 0x7f080058;
    }
}
