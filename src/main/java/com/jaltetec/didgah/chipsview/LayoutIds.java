/*
 * Holds integer identifiers for layouts as named public static final int fields, with no methods
 * and no instances. Most fields get their value in their declaration, and eight are blank finals
 * assigned in the static block at the end. The declared values rise strictly in declaration order,
 * from 2131623936 to 2131624166, so no two fields share a value.
 */
package com.jaltetec.didgah.chipsview;

/**
 * Because the class is abstract it can't be instantiated, so callers read the fields through the
 * class name, for example LayoutIds.chip_layout.
 */
public abstract class LayoutIds {
    /**
     * A field with an initializer is a compile-time constant, so Java copies its value into every
     * class that reads it, and changing the value means rebuilding those readers too. This abc_
     * run climbs by one per line, from 2131623936 to 2131623963 across 28 fields.
     */
    public static final int abc_action_bar_title_item = 2131623936;
    public static final int abc_action_bar_up_container = 2131623937;
    public static final int abc_action_menu_item_layout = 2131623938;
    public static final int abc_action_menu_layout = 2131623939;
    public static final int abc_action_mode_bar = 2131623940;
    public static final int abc_action_mode_close_item_material = 2131623941;
    public static final int abc_activity_chooser_view = 2131623942;
    public static final int abc_activity_chooser_view_list_item = 2131623943;
    public static final int abc_alert_dialog_button_bar_material = 2131623944;
    public static final int abc_alert_dialog_material = 2131623945;
    public static final int abc_alert_dialog_title_material = 2131623946;
    public static final int abc_cascading_menu_item_layout = 2131623947;
    public static final int abc_dialog_title_material = 2131623948;
    public static final int abc_expanded_menu_layout = 2131623949;
    public static final int abc_list_menu_item_checkbox = 2131623950;
    public static final int abc_list_menu_item_icon = 2131623951;
    public static final int abc_list_menu_item_layout = 2131623952;
    public static final int abc_list_menu_item_radio = 2131623953;
    public static final int abc_popup_menu_header_item_layout = 2131623954;
    public static final int abc_popup_menu_item_layout = 2131623955;
    public static final int abc_screen_content_include = 2131623956;
    public static final int abc_screen_simple = 2131623957;
    public static final int abc_screen_simple_overlay_action_mode = 2131623958;
    public static final int abc_screen_toolbar = 2131623959;
    public static final int abc_search_dropdown_item_icons_2line = 2131623960;
    public static final int abc_search_view = 2131623961;
    public static final int abc_select_dialog_material = 2131623962;
    public static final int abc_tooltip = 2131623963;
    /**
     * This field has no initializer, so it is not a constant variable: readers load its value
     * after LayoutIds is initialized, and it can't be used as a switch case label.
     */
    public static final int activity_select_token;
    public static final int chip_layout;
    /**
     * At 2131623979 this value lies between chip_layout (2131623977) and the first design_ entry
     * (2131623982), so the ascending order holds across both kinds of field.
     */
    public static final int custom_dialog = 2131623979;
    /**
     * The design_ run is consecutive, from 2131623982 to 2131623996, which makes 15 fields.
     */
    public static final int design_bottom_navigation_item = 2131623982;
    public static final int design_bottom_sheet_dialog = 2131623983;
    public static final int design_layout_snackbar = 2131623984;
    public static final int design_layout_snackbar_include = 2131623985;
    public static final int design_layout_tab_icon = 2131623986;
    public static final int design_layout_tab_text = 2131623987;
    public static final int design_menu_item_action_area = 2131623988;
    public static final int design_navigation_item = 2131623989;
    public static final int design_navigation_item_header = 2131623990;
    public static final int design_navigation_item_separator = 2131623991;
    public static final int design_navigation_item_subheader = 2131623992;
    public static final int design_navigation_menu = 2131623993;
    public static final int design_navigation_menu_item = 2131623994;
    public static final int design_text_input_end_icon = 2131623995;
    public static final int design_text_input_start_icon = 2131623996;
    /**
     * These two blank finals get 2131624021 and 2131624022 in the static block, one apart like
     * their names.
     */
    public static final int fragment_select_token;
    public static final int fragment_select_token_container;
    public static final int ime_base_split_test_activity = 2131624038;
    public static final int ime_secondary_split_test_activity = 2131624039;
    /**
     * These three blank finals get 2131624044, 2131624046 and 2131624055, which are not
     * consecutive.
     */
    public static final int list_item_group_select_token;
    public static final int list_item_member_of_group_select_token;
    public static final int list_item_single_select_token;
    /**
     * The m3_ run goes 2131624062 to 2131624068 (7 fields), and the material_ run below continues
     * from 2131624069 to 2131624082 (14 fields).
     */
    public static final int m3_alert_dialog = 2131624062;
    public static final int m3_alert_dialog_actions = 2131624063;
    public static final int m3_alert_dialog_title = 2131624064;
    public static final int m3_auto_complete_simple_item = 2131624065;
    public static final int m3_navigation_menu_divider = 2131624066;
    public static final int m3_navigation_menu_subheader = 2131624067;
    public static final int m3_side_sheet_dialog = 2131624068;
    public static final int material_chip_input_combo = 2131624069;
    public static final int material_clock_display = 2131624070;
    public static final int material_clock_display_divider = 2131624071;
    public static final int material_clock_period_toggle = 2131624072;
    public static final int material_clock_period_toggle_land = 2131624073;
    public static final int material_clockface_textview = 2131624074;
    public static final int material_clockface_view = 2131624075;
    public static final int material_radial_view_group = 2131624076;
    public static final int material_textinput_timepicker = 2131624077;
    public static final int material_time_chip = 2131624078;
    public static final int material_time_input = 2131624079;
    public static final int material_timepicker = 2131624080;
    public static final int material_timepicker_dialog = 2131624081;
    public static final int material_timepicker_textinput_display = 2131624082;
    /**
     * The mtrl_ run is consecutive, from 2131624093 to 2131624124, which makes 32 fields.
     */
    public static final int mtrl_alert_dialog = 2131624093;
    public static final int mtrl_alert_dialog_actions = 2131624094;
    public static final int mtrl_alert_dialog_title = 2131624095;
    public static final int mtrl_alert_select_dialog_item = 2131624096;
    public static final int mtrl_alert_select_dialog_multichoice = 2131624097;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131624098;
    public static final int mtrl_auto_complete_simple_item = 2131624099;
    public static final int mtrl_calendar_day = 2131624100;
    public static final int mtrl_calendar_day_of_week = 2131624101;
    public static final int mtrl_calendar_days_of_week = 2131624102;
    public static final int mtrl_calendar_horizontal = 2131624103;
    public static final int mtrl_calendar_month = 2131624104;
    public static final int mtrl_calendar_month_labeled = 2131624105;
    public static final int mtrl_calendar_month_navigation = 2131624106;
    public static final int mtrl_calendar_months = 2131624107;
    public static final int mtrl_calendar_vertical = 2131624108;
    public static final int mtrl_calendar_year = 2131624109;
    public static final int mtrl_layout_snackbar = 2131624110;
    public static final int mtrl_layout_snackbar_include = 2131624111;
    public static final int mtrl_navigation_rail_item = 2131624112;
    public static final int mtrl_picker_actions = 2131624113;
    public static final int mtrl_picker_dialog = 2131624114;
    public static final int mtrl_picker_fullscreen = 2131624115;
    public static final int mtrl_picker_header_dialog = 2131624116;
    public static final int mtrl_picker_header_fullscreen = 2131624117;
    public static final int mtrl_picker_header_selection_text = 2131624118;
    public static final int mtrl_picker_header_title_text = 2131624119;
    public static final int mtrl_picker_header_toggle = 2131624120;
    public static final int mtrl_picker_text_input_date = 2131624121;
    public static final int mtrl_picker_text_input_date_range = 2131624122;
    public static final int mtrl_search_bar = 2131624123;
    public static final int mtrl_search_view = 2131624124;
    /**
     * The notification_ values step unevenly, going 128, 129, 136, 137, 141 and 142 in the last
     * three digits.
     */
    public static final int notification_action = 2131624128;
    public static final int notification_action_tombstone = 2131624129;
    public static final int notification_template_custom_big = 2131624136;
    public static final int notification_template_icon_group = 2131624137;
    public static final int notification_template_part_chronometer = 2131624141;
    public static final int notification_template_part_time = 2131624142;
    /**
     * person_layout gets 2131624143 in the static block, which falls after
     * notification_template_part_time (2131624142) and before select_dialog_item_material
     * (2131624161).
     */
    public static final int person_layout;
    public static final int select_dialog_item_material = 2131624161;
    public static final int select_dialog_multichoice_material = 2131624162;
    public static final int select_dialog_singlechoice_material = 2131624163;
    public static final int support_simple_spinner_dropdown_item = 2131624166;

    static {
        // Java requires each of the eight blank finals to be assigned exactly once in this block,
        // so dropping or repeating a line stops compilation. The block runs once, when the class
        // is initialized. Each value keeps the ascending order: activity_select_token's 2131623972
        // lies between abc_tooltip (2131623963) and chip_layout (2131623977).
        activity_select_token = 2131623972;
        chip_layout = 2131623977;
        fragment_select_token = 2131624021;
        fragment_select_token_container = 2131624022;
        list_item_group_select_token = 2131624044;
        list_item_member_of_group_select_token = 2131624046;
        list_item_single_select_token = 2131624055;
        person_layout = 2131624143;
    }
}
