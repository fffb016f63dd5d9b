/*
 * Declares the dimension resource IDs as a class of public static final int fields, with no
 * methods or instances. Most fields get their value on the declaration line. Fields declared
 * without one are assigned in the static block at the end, which runs once when the class is
 * initialized. Every value in the class starts with 0x7f07. No two fields share a value.
 */
package com.torrovex.betatest.Torrovex_PROXYMODE;

/**
 * Nothing else in this class needs to run before these constants can be read. The only code is the
 * static block, and it assigns the fields that are declared without a value.
 */
public final class dimen {
    /**
     * The inline values here rise through 0x7f070009. The sequence then skips to 0x7f07000c, and
     * the static block fills 0x7f07000a and 0x7f07000b. A new ID has to avoid every value in both
     * places.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f070000;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f070001;
    public static final int abc_action_bar_default_height_material = 0x7f070002;
    public static final int abc_action_bar_default_padding_end_material = 0x7f070003;
    public static final int abc_action_bar_default_padding_start_material = 0x7f070004;
    public static final int abc_action_bar_elevation_material = 0x7f070005;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070006;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f070007;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f070008;
    public static final int abc_action_bar_progress_bar_size = 0x7f070009;
    /**
     * This line picks up at 0x7f07000c, just past the two values that the static block assigns to
     * the stacked action bar fields.
     */
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07000c;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f07000d;
    public static final int abc_action_button_min_height_material = 0x7f07000e;
    public static final int abc_action_button_min_width_material = 0x7f07000f;
    public static final int abc_action_button_min_width_overflow_material = 0x7f070010;
    public static final int abc_alert_dialog_button_bar_height = 0x7f070011;
    public static final int abc_button_inset_horizontal_material = 0x7f070012;
    public static final int abc_button_inset_vertical_material = 0x7f070013;
    public static final int abc_button_padding_horizontal_material = 0x7f070014;
    public static final int abc_button_padding_vertical_material = 0x7f070015;
    /**
     * The jump from 0x7f070015 to 0x7f070018 leaves room for 0x7f070016 and 0x7f070017, which the
     * static block gives to the cascading menu and pref dialog fields.
     */
    public static final int abc_control_corner_material = 0x7f070018;
    public static final int abc_control_inset_material = 0x7f070019;
    public static final int abc_control_padding_material = 0x7f07001a;
    public static final int abc_dialog_fixed_height_major = 0x7f07001b;
    public static final int abc_dialog_fixed_height_minor = 0x7f07001c;
    public static final int abc_dialog_fixed_width_major = 0x7f07001d;
    public static final int abc_dialog_fixed_width_minor = 0x7f07001e;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f07001f;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f070020;
    public static final int abc_dialog_min_width_major = 0x7f070021;
    public static final int abc_dialog_min_width_minor = 0x7f070022;
    public static final int abc_dialog_padding_material = 0x7f070023;
    public static final int abc_dialog_padding_top_material = 0x7f070024;
    public static final int abc_dialog_title_divider_material = 0x7f070025;
    public static final int abc_disabled_alpha_material_dark = 0x7f070026;
    public static final int abc_disabled_alpha_material_light = 0x7f070027;
    public static final int abc_dropdownitem_icon_width = 0x7f070028;
    public static final int abc_dropdownitem_text_padding_left = 0x7f070029;
    public static final int abc_dropdownitem_text_padding_right = 0x7f07002a;
    public static final int abc_edit_text_inset_bottom_material = 0x7f07002b;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f07002c;
    public static final int abc_edit_text_inset_top_material = 0x7f07002d;
    public static final int abc_floating_window_z = 0x7f07002e;
    public static final int abc_list_item_padding_horizontal_material = 0x7f07002f;
    public static final int abc_panel_menu_list_width = 0x7f070030;
    public static final int abc_progress_bar_height_material = 0x7f070031;
    /**
     * This blank final sits among the inline fields but gets 0x7f070033 in the static block. Java
     * requires it to be assigned exactly once there, or the class does not compile.
     */
    public static final int abc_search_view_preferred_width;
    /**
     * The values resume at 0x7f070034 because 0x7f070032 and 0x7f070033 belong to the two search
     * view fields that the static block assigns.
     */
    public static final int abc_seekbar_track_background_height_material = 0x7f070034;
    public static final int abc_seekbar_track_progress_height_material = 0x7f070035;
    public static final int abc_select_dialog_padding_start_material = 0x7f070036;
    public static final int abc_switch_padding = 0x7f070037;
    public static final int abc_text_size_body_1_material = 0x7f070038;
    public static final int abc_text_size_body_2_material = 0x7f070039;
    public static final int abc_text_size_button_material = 0x7f07003a;
    public static final int abc_text_size_caption_material = 0x7f07003b;
    public static final int abc_text_size_display_1_material = 0x7f07003c;
    public static final int abc_text_size_display_2_material = 0x7f07003d;
    public static final int abc_text_size_display_3_material = 0x7f07003e;
    public static final int abc_text_size_display_4_material = 0x7f07003f;
    public static final int abc_text_size_headline_material = 0x7f070040;
    public static final int abc_text_size_large_material = 0x7f070041;
    public static final int abc_text_size_medium_material = 0x7f070042;
    public static final int abc_text_size_menu_header_material = 0x7f070043;
    public static final int abc_text_size_menu_material = 0x7f070044;
    public static final int abc_text_size_small_material = 0x7f070045;
    public static final int abc_text_size_subhead_material = 0x7f070046;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f070047;
    public static final int abc_text_size_title_material = 0x7f070048;
    public static final int abc_text_size_title_material_toolbar = 0x7f070049;
    /**
     * No field in this class uses 0x7f07004a through 0x7f070074, so the values skip straight from
     * 0x7f070049 to 0x7f070075.
     */
    public static final int disabled_alpha_material_dark = 0x7f070075;
    public static final int disabled_alpha_material_light = 0x7f070076;
    public static final int highlight_alpha_material_colored = 0x7f070077;
    public static final int highlight_alpha_material_dark = 0x7f070078;
    public static final int highlight_alpha_material_light = 0x7f070079;
    public static final int hint_alpha_material_dark = 0x7f07007a;
    public static final int hint_alpha_material_light = 0x7f07007b;
    public static final int hint_pressed_alpha_material_dark = 0x7f07007c;
    public static final int hint_pressed_alpha_material_light = 0x7f07007d;
    /**
     * A second unused stretch, 0x7f07007e through 0x7f070080, comes before this run of
     * notification sizes. The run continues without a break up to 0x7f07008f.
     */
    public static final int notification_action_icon_size = 0x7f070081;
    public static final int notification_action_text_size = 0x7f070082;
    public static final int notification_big_circle_margin = 0x7f070083;
    public static final int notification_content_margin_start = 0x7f070084;
    public static final int notification_large_icon_height = 0x7f070085;
    public static final int notification_large_icon_width = 0x7f070086;
    public static final int notification_main_column_padding_top = 0x7f070087;
    public static final int notification_media_narrow_margin = 0x7f070088;
    public static final int notification_right_icon_size = 0x7f070089;
    public static final int notification_right_side_padding_top = 0x7f07008a;
    public static final int notification_small_icon_background_padding = 0x7f07008b;
    public static final int notification_small_icon_size_as_large = 0x7f07008c;
    public static final int notification_subtext_size = 0x7f07008d;
    public static final int notification_top_pad = 0x7f07008e;
    public static final int notification_top_pad_large_text = 0x7f07008f;
    /**
     * These five blank finals, together with the search view width field above, are the six fields
     * that the static block assigns.
     */
    public static final int abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width;
    public static final int abc_search_view_preferred_height;
    public static final int abc_cascading_menus_min_smallest_width;
    public static final int abc_config_prefDialogWidth;

    // Assigned here rather than inline so these are not compile-time constants
    static {
        // The block runs during class initialization, before any read of these fields completes.
        // None of the assignments reads another field, so their order inside the block has no
        // effect on the values.
        abc_action_bar_stacked_max_height = 0x7f07000a;
        abc_action_bar_stacked_tab_max_width = 0x7f07000b;
        abc_cascading_menus_min_smallest_width = 0x7f070016;
        abc_config_prefDialogWidth = 0x7f070017;
        // The height is assigned before the width here, which is the reverse of their declaration
        // order above. This is harmless because each field is written once and read by nothing in
        // the block.
        abc_search_view_preferred_height = 0x7f070032;
        abc_search_view_preferred_width = 0x7f070033;
    }
}
