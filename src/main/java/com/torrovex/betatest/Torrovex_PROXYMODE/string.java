/*
 * Holds the string resource IDs as int constants. All but one are assigned inline, and the static
 * block sets the remaining one. Every value starts with 0x7f0f. Together the values cover
 * 0x7f0f0001 to 0x7f0f001f without gaps, plus two outlying values, 0x7f0f0156 and 0x7f0f0187.
 */
package com.torrovex.betatest.Torrovex_PROXYMODE;

/**
 * The fields are declared out of numeric order. The search view and font family values, for
 * example, are listed by name group rather than by value.
 */
public final class string {
    public static final int abc_searchview_description_voice = 0x7f0f001c;
    public static final int abc_searchview_description_submit = 0x7f0f001b;
    public static final int abc_searchview_description_clear = 0x7f0f0018;
    public static final int abc_searchview_description_search = 0x7f0f001a;
    public static final int abc_searchview_description_query = 0x7f0f0019;
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f0f0003;
    public static final int abc_action_bar_home_description_format = 0x7f0f0002;
    public static final int abc_action_menu_overflow_description = 0x7f0f0005;
    /**
     * This is the only blank final in the class. It takes 0x7f0f0004 in the static block, which
     * fills the gap between the inline 0x7f0f0003 and 0x7f0f0005.
     */
    public static final int abc_action_bar_up_description;
    public static final int abc_action_bar_home_description = 0x7f0f0001;
    public static final int abc_action_mode_done = 0x7f0f0006;
    public static final int abc_activity_chooser_view_see_all = 0x7f0f0007;
    public static final int abc_activitychooserview_choose_application = 0x7f0f0008;
    public static final int abc_capital_off = 0x7f0f0009;
    public static final int abc_capital_on = 0x7f0f000a;
    public static final int abc_font_family_caption_material = 0x7f0f000e;
    public static final int abc_font_family_body_2_material = 0x7f0f000c;
    public static final int abc_font_family_body_1_material = 0x7f0f000b;
    public static final int abc_font_family_button_material = 0x7f0f000d;
    public static final int abc_font_family_menu_material = 0x7f0f0014;
    public static final int abc_font_family_subhead_material = 0x7f0f0015;
    public static final int abc_font_family_display_2_material = 0x7f0f0010;
    public static final int abc_font_family_headline_material = 0x7f0f0013;
    public static final int abc_font_family_display_3_material = 0x7f0f0011;
    public static final int abc_font_family_display_1_material = 0x7f0f000f;
    public static final int abc_font_family_title_material = 0x7f0f0016;
    public static final int abc_font_family_display_4_material = 0x7f0f0012;
    /**
     * This value and the status bar overflow value are the only ones outside the 0x7f0f0001 to
     * 0x7f0f001f run.
     */
    public static final int search_menu_title = 0x7f0f0156;
    public static final int abc_toolbar_collapse_description = 0x7f0f001f;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0f001e;
    public static final int abc_shareactionprovider_share_with = 0x7f0f001d;
    public static final int status_bar_notification_info_overflow = 0x7f0f0187;
    public static final int abc_search_hint = 0x7f0f0017;

    // Assigned here rather than inline so this is not a compile-time constant
    static {
        // The block runs once, during class initialization. This single assignment satisfies the
        // Java rule that a blank static final must be assigned exactly once before the class
        // finishes initializing.
        abc_action_bar_up_description = 0x7f0f0004;
    }
}
