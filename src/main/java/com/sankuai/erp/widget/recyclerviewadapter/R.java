package com.sankuai.erp.widget.recyclerviewadapter;

public final class R {
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099727;
        public static final int compat_button_inset_vertical_material = 2131099728;
        public static final int compat_button_padding_horizontal_material = 2131099729;
        public static final int compat_button_padding_vertical_material = 2131099730;
        public static final int compat_control_corner_material = 2131099731;
        public static final int fastscroll_default_thickness = 2131100987;
        public static final int fastscroll_margin = 2131100988;
        public static final int fastscroll_minimum_range = 2131100989;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131100997;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131100998;
        public static final int item_touch_helper_swipe_escape_velocity = 2131100999;
        public static final int notification_action_icon_size = 2131101000;
        public static final int notification_action_text_size = 2131101001;
        public static final int notification_big_circle_margin = 2131101002;
        public static final int notification_content_margin_start = 2131101003;
        public static final int notification_large_icon_height = 2131101004;
        public static final int notification_large_icon_width = 2131101005;
        public static final int notification_main_column_padding_top = 2131101006;
        public static final int notification_media_narrow_margin = 2131101007;
        public static final int notification_right_icon_size = 2131101008;
        public static final int notification_right_side_padding_top = 2131101009;
        public static final int notification_small_icon_background_padding = 2131101010;
        public static final int notification_small_icon_size_as_large = 2131101011;
        public static final int notification_subtext_size = 2131101012;
        public static final int notification_top_pad = 2131101013;
        public static final int notification_top_pad_large_text = 2131101014;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034268;
        public static final int notification_icon_bg_color = 2131034269;
        public static final int ripple_material_light = 2131034372;
        public static final int secondary_text_default_material_light = 2131034375;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165391;
        public static final int notification_bg = 2131165392;
        public static final int notification_bg_low = 2131165393;
        public static final int notification_bg_low_normal = 2131165394;
        public static final int notification_bg_low_pressed = 2131165395;
        public static final int notification_bg_normal = 2131165396;
        public static final int notification_bg_normal_pressed = 2131165397;
        public static final int notification_icon_background = 2131165398;
        public static final int notification_template_icon_bg = 2131165399;
        public static final int notification_template_icon_low_bg = 2131165400;
        public static final int notification_tile_bg = 2131165401;
        public static final int notify_panel_notification_icon_bg = 2131165402;
    }

    public static final class id {
        public static final int action_container = 2131230749;
        public static final int action_divider = 2131230751;
        public static final int action_image = 2131230752;
        public static final int action_text = 2131230758;
        public static final int actions = 2131230759;
        public static final int async = 2131230770;
        public static final int blocking = 2131230833;
        public static final int chronometer = 2131230870;
        public static final int dataBinding = 2131230907;
        public static final int forever = 2131230995;
        public static final int icon = 2131231015;
        public static final int icon_group = 2131231016;
        public static final int info = 2131231024;
        public static final int italic = 2131231038;
        public static final int item_touch_helper_previous_elevation = 2131231041;
        public static final int line1 = 2131231060;
        public static final int line3 = 2131231061;
        public static final int loading_progress = 2131231068;
        public static final int loading_text = 2131231069;
        public static final int normal = 2131231117;
        public static final int notification_background = 2131231118;
        public static final int notification_main_column = 2131231119;
        public static final int notification_main_column_container = 2131231120;
        public static final int onAttachStateChangeListener = 2131231126;
        public static final int onDateChanged = 2131231127;
        public static final int recyclerviewadapter_databinding_support = 2131231199;
        public static final int right_icon = 2131231250;
        public static final int right_side = 2131231252;
        public static final int text = 2131231416;
        public static final int text2 = 2131231417;
        public static final int textWatcher = 2131231428;
        public static final int time = 2131231433;
        public static final int title = 2131231434;
        public static final int tv_prompt = 2131231472;
        public static final int load_more_load_end_view = 2131231064;
        public static final int load_more_load_fail_view = 2131231065;
        public static final int load_more_loading_view = 2131231066;
        public static final int recyclerviewadapter_dragging_support = 2131231200;
        public static final int recyclerviewadapter_swiping_support = 2131231201;
        public static final int recyclerviewadapter_viewholder_support = 2131231202;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131296266;
    }

    public static final class layout {
        public static final int notification_action = 2131361910;
        public static final int notification_action_tombstone = 2131361911;
        public static final int notification_template_custom_big = 2131361918;
        public static final int notification_template_icon_group = 2131361919;
        public static final int notification_template_part_chronometer = 2131361923;
        public static final int notification_template_part_time = 2131361924;
        public static final int databinding_item_dummy = 2131361851;
        public static final int quick_view_load_more = 2131361953;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131558960;
        public static final int recyclerviewadapter_load_end = 2131558741;
        public static final int recyclerviewadapter_load_failed = 2131558742;
        public static final int recyclerviewadapter_loading = 2131558743;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131624264;
        public static final int TextAppearance_Compat_Notification_Info = 2131624265;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131624267;
        public static final int TextAppearance_Compat_Notification_Time = 2131624270;
        public static final int TextAppearance_Compat_Notification_Title = 2131624272;
        public static final int Widget_Compat_NotificationActionContainer = 2131624405;
        public static final int Widget_Compat_NotificationActionText = 2131624406;
    }

    public static final class attr {
        public static final int fastScrollEnabled = 2130903262;
        public static final int fastScrollHorizontalThumbDrawable = 2130903263;
        public static final int fastScrollHorizontalTrackDrawable = 2130903264;
        public static final int fastScrollVerticalThumbDrawable = 2130903265;
        public static final int fastScrollVerticalTrackDrawable = 2130903266;
        public static final int font = 2130903273;
        public static final int fontProviderAuthority = 2130903275;
        public static final int fontProviderCerts = 2130903276;
        public static final int fontProviderFetchStrategy = 2130903277;
        public static final int fontProviderFetchTimeout = 2130903278;
        public static final int fontProviderPackage = 2130903279;
        public static final int fontProviderQuery = 2130903280;
        public static final int fontStyle = 2130903281;
        public static final int fontWeight = 2130903282;
        public static final int layoutManager = 2130903315;
        public static final int reverseLayout = 2130903496;
        public static final int spanCount = 2130903523;
        public static final int stackFromEnd = 2130903570;
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130903275, 2130903276, 2130903277, 2130903278, 2130903279, 2130903280};
        public static final int[] FontFamilyFont = {2130903273, 2130903281, 2130903282};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] RecyclerView = {16842948, 16842993, 2130903262, 2130903263, 2130903264, 2130903265, 2130903266, 2130903315, 2130903496, 2130903523, 2130903570};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
    }
}
