/*
 * Holds the layout resource IDs as int constants, with no methods. Some are assigned inline and
 * the rest in the static block. Every value starts with 0x7f0b, and no value repeats. Taken
 * together, the values cover 0x7f0b0000 to 0x7f0b001a and 0x7f0b003b to 0x7f0b004e without gaps,
 * plus a single 0x7f0b0050.
 */
package com.torrovex.betatest.Torrovex_PROXYMODE;

/**
 * The declarations interleave blank finals with inline values. To check whether a number is free,
 * you have to look at both places.
 */
public final class layout {
    public static final int abc_expanded_menu_layout;
    public static final int abc_popup_menu_header_item_layout;
    public static final int abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio;
    /**
     * The three select dialog item layouts take 0x7f0b004c to 0x7f0b004e. These are the highest
     * values in the second run.
     */
    public static final int select_dialog_item_material = 0x7f0b004c;
    public static final int abc_list_menu_item_icon;
    public static final int notification_action_tombstone = 0x7f0b003c;
    public static final int abc_screen_simple_overlay_action_mode;
    public static final int notification_media_cancel_action = 0x7f0b003e;
    public static final int notification_media_action = 0x7f0b003d;
    public static final int abc_screen_toolbar;
    public static final int abc_alert_dialog_title_material = 0x7f0b000b;
    public static final int select_dialog_singlechoice_material = 0x7f0b004e;
    public static final int abc_list_menu_item_checkbox;
    public static final int notification_template_custom_big = 0x7f0b0043;
    public static final int notification_template_media_custom = 0x7f0b0047;
    public static final int abc_screen_simple;
    public static final int notification_action = 0x7f0b003b;
    public static final int abc_activity_chooser_view = 0x7f0b0007;
    public static final int select_dialog_multichoice_material = 0x7f0b004d;
    public static final int notification_template_icon_group = 0x7f0b0044;
    public static final int notification_template_big_media_narrow_custom = 0x7f0b0042;
    public static final int notification_template_media = 0x7f0b0046;
    public static final int notification_template_part_time = 0x7f0b0049;
    public static final int notification_template_lines_media = 0x7f0b0045;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0b0009;
    public static final int abc_screen_content_include = 0x7f0b0014;
    public static final int notification_template_big_media_narrow = 0x7f0b0041;
    public static final int abc_activity_chooser_view_list_item = 0x7f0b0008;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f0b0002;
    public static final int abc_alert_dialog_material = 0x7f0b000a;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0b0018;
    public static final int abc_action_mode_bar = 0x7f0b0005;
    public static final int notification_template_big_media_custom = 0x7f0b0040;
    public static final int abc_search_view = 0x7f0b0019;
    public static final int notification_template_part_chronometer = 0x7f0b0048;
    public static final int abc_action_bar_title_item;
    public static final int abc_action_bar_up_container = 0x7f0b0001;
    public static final int abc_action_menu_item_layout;
    public static final int abc_action_menu_layout;
    public static final int abc_action_mode_close_item_material;
    public static final int abc_dialog_title_material;
    public static final int abc_popup_menu_item_layout;
    public static final int abc_select_dialog_material = 0x7f0b001a;
    public static final int notification_template_big_media = 0x7f0b003f;
    public static final int support_simple_spinner_dropdown_item;

    // Assigned here rather than inline so these are not compile-time constants
    static {
        // Every blank final above must be assigned here exactly once. A missing or duplicated
        // assignment stops the class from compiling.
        abc_action_bar_title_item = 0x7f0b0000;
        abc_action_menu_item_layout = 0x7f0b0003;
        abc_action_menu_layout = 0x7f0b0004;
        abc_action_mode_close_item_material = 0x7f0b0006;
        abc_dialog_title_material = 0x7f0b000c;
        abc_expanded_menu_layout = 0x7f0b000d;
        abc_list_menu_item_checkbox = 0x7f0b000e;
        abc_list_menu_item_icon = 0x7f0b000f;
        abc_list_menu_item_layout = 0x7f0b0010;
        abc_list_menu_item_radio = 0x7f0b0011;
        abc_popup_menu_header_item_layout = 0x7f0b0012;
        abc_popup_menu_item_layout = 0x7f0b0013;
        abc_screen_simple = 0x7f0b0015;
        abc_screen_simple_overlay_action_mode = 0x7f0b0016;
        abc_screen_toolbar = 0x7f0b0017;
        // At 0x7f0b0050, this value stands apart from both runs. No field in the class takes
        // 0x7f0b004f.
        support_simple_spinner_dropdown_item = 0x7f0b0050;
    }
}
