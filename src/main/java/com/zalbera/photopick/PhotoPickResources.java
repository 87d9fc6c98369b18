/*
 * Holds fixed integer resource identifiers, so code can name resources without the generated
 * class. They are grouped by kind into nested classes for menus, layouts, views, dimensions and
 * animations. Every field is a static final int set from a constant, so the compiler copies the
 * value into each class that reads it. After changing a value, those classes must be recompiled. A
 * value only works while it equals the identifier the build gives the resource of that name. If
 * resources are added, removed or renamed, the values can drift, and lookups would reach another
 * resource or none.
 */
package com.zalbera.photopick;

public final class PhotoPickResources {
	/**
	 * Menu identifiers, meant for calls that take a menu resource, such as inflating an options
	 * menu.
	 */
	public final static class MenuIds {
		public static final int menu_photo_pick = 0x7f100012;
		public static final int menu_photo_pick_detail = 0x7f100013;
	}

	/**
	 * Layout identifiers for setContentView or a layout inflater. Values jump between entries, so
	 * no identifier can be worked out from another by adding an offset.
	 */
	public final static class LayoutIds{
		public static final int abc_action_bar_title_item = 0x7f040000;
		public static final int abc_action_bar_up_container = 0x7f040001;
		public static final int abc_action_bar_view_list_nav_layout = 0x7f040002;
		public static final int abc_action_menu_item_layout = 0x7f040003;
		public static final int abc_action_menu_layout = 0x7f040004;
		public static final int abc_action_mode_bar = 0x7f040005;
		public static final int abc_action_mode_close_item_material = 0x7f040006;
		public static final int abc_activity_chooser_view = 0x7f040007;
		public static final int abc_activity_chooser_view_list_item = 0x7f040008;
		public static final int abc_alert_dialog_material = 0x7f040009;
		public static final int abc_dialog_title_material = 0x7f04000a;
		public static final int abc_expanded_menu_layout = 0x7f04000b;
		public static final int abc_list_menu_item_checkbox = 0x7f04000c;
		public static final int abc_list_menu_item_icon = 0x7f04000d;
		public static final int abc_list_menu_item_layout = 0x7f04000e;
		public static final int abc_list_menu_item_radio = 0x7f04000f;
		public static final int abc_popup_menu_item_layout = 0x7f040010;
		public static final int abc_screen_content_include = 0x7f040011;
		public static final int abc_screen_simple = 0x7f040012;
		public static final int abc_screen_simple_overlay_action_mode = 0x7f040013;
		public static final int abc_screen_toolbar = 0x7f040014;
		public static final int abc_search_dropdown_item_icons_2line = 0x7f040015;
		public static final int abc_search_view = 0x7f040016;
		public static final int abc_select_dialog_material = 0x7f040017;
		public static final int abc_simple_dropdown_hint = 0x7f040018;
		/**
		 * The three activity_ layouts sit in one run of consecutive values, apart from the abc_
		 * run above.
		 */
		public static final int activity_photo_pick = 0x7f04006c;
		public static final int activity_photo_pick_detail = 0x7f04006d;
		public static final int activity_view_photo = 0x7f04006e;
		public static final int notification_media_action = 0x7f040129;
		public static final int notification_media_cancel_action = 0x7f04012a;
		public static final int notification_template_big_media = 0x7f04012b;
		public static final int notification_template_big_media_narrow = 0x7f04012c;
		public static final int notification_template_lines = 0x7f04012d;
		public static final int notification_template_media = 0x7f04012e;
		public static final int notification_template_part_chronometer = 0x7f04012f;
		public static final int notification_template_part_time = 0x7f040130;
		public static final int photopick_gridlist_item = 0x7f040133;
		public static final int photopick_gridlist_item_camera = 0x7f040134;
		public static final int photopick_gridlist_item_camera2 = 0x7f040135;
		public static final int photopick_list_item = 0x7f040136;
		public static final int select_dialog_item_material = 0x7f040137;
		public static final int select_dialog_multichoice_material = 0x7f040138;
		public static final int select_dialog_singlechoice_material = 0x7f040139;
		public static final int support_simple_spinner_dropdown_item = 0x7f04013b;
		public static final int view_photo_container = 0x7f040148;
	}

	/**
	 * View identifiers for findViewById. Since each is a compile-time constant, it may also serve
	 * as a case label in a switch on a clicked view's id.
	 */
	public final static class ViewIds{
		public static final int action0 = 0x7f0f042e;
		public static final int action_bar = 0x7f0f0083;
		public static final int action_bar_activity_content = 0x7f0f0000;
		public static final int action_bar_container = 0x7f0f0082;
		public static final int action_bar_root = 0x7f0f007e;
		public static final int action_bar_spinner = 0x7f0f0001;
		public static final int action_bar_subtitle = 0x7f0f0067;
		public static final int action_bar_title = 0x7f0f0066;
		public static final int action_context_bar = 0x7f0f0084;
		public static final int action_divider = 0x7f0f0432;
		public static final int action_finish = 0x7f0f0472;
		public static final int action_menu_divider = 0x7f0f0002;
		public static final int action_menu_presenter = 0x7f0f0003;
		public static final int action_mode_bar = 0x7f0f0080;
		public static final int action_mode_bar_stub = 0x7f0f007f;
		public static final int action_mode_close_button = 0x7f0f0068;
		public static final int action_send = 0x7f0f0473;
		public static final int activity_chooser_view_content = 0x7f0f0069;
		public static final int alertTitle = 0x7f0f0073;
		/**
		 * Names such as always, never, center or fitXY are plain view identifiers here, not mode
		 * or scale settings.
		 */
		public static final int always = 0x7f0f0050;
		public static final int beginning = 0x7f0f004e;
		public static final int buttonPanel = 0x7f0f0079;
		public static final int cancel_action = 0x7f0f042f;
		public static final int center = 0x7f0f0039;
		public static final int centerCrop = 0x7f0f0047;
		public static final int centerInside = 0x7f0f0048;
		public static final int check = 0x7f0f043b;
		public static final int checkbox = 0x7f0f007b;
		public static final int chronometer = 0x7f0f0434;
		public static final int collapseActionView = 0x7f0f0051;
		public static final int contentPanel = 0x7f0f0074;
		public static final int custom = 0x7f0f0078;
		public static final int customPanel = 0x7f0f0077;
		public static final int decor_content_parent = 0x7f0f0081;
		public static final int default_activity_button = 0x7f0f006c;
		public static final int dialog = 0x7f0f0057;
		public static final int disableHome = 0x7f0f002b;
		public static final int dropdown = 0x7f0f0058;
		public static final int edit_query = 0x7f0f0085;
		public static final int end = 0x7f0f003e;
		public static final int end_padder = 0x7f0f0437;
		public static final int expand_activities_button = 0x7f0f006a;
		public static final int expanded_menu = 0x7f0f007a;
		public static final int fitCenter = 0x7f0f0049;
		public static final int fitEnd = 0x7f0f004a;
		public static final int fitStart = 0x7f0f004b;
		public static final int fitXY = 0x7f0f004c;
		public static final int focusCrop = 0x7f0f004d;
		public static final int home = 0x7f0f0011;
		public static final int homeAsUp = 0x7f0f002c;
		public static final int icon = 0x7f0f006e;
		public static final int icon_camera = 0x7f0f043c;
		public static final int ifRoom = 0x7f0f0052;
		public static final int image = 0x7f0f006b;
		public static final int info = 0x7f0f0436;
		public static final int line1 = 0x7f0f0433;
		public static final int line3 = 0x7f0f0435;
		public static final int listMode = 0x7f0f0028;
		public static final int list_item = 0x7f0f006d;
		public static final int media_actions = 0x7f0f0431;
		public static final int middle = 0x7f0f004f;
		public static final int multiply = 0x7f0f0061;
		public static final int never = 0x7f0f0053;
		public static final int none = 0x7f0f002d;
		public static final int normal = 0x7f0f0029;
		public static final int parentPanel = 0x7f0f0070;
		public static final int progress_bar = 0x7f0f0256;
		public static final int progress_circular = 0x7f0f0017;
		public static final int progress_horizontal = 0x7f0f0018;
		public static final int radio = 0x7f0f007d;
		public static final int screen = 0x7f0f0062;
		public static final int scrollView = 0x7f0f0075;
		public static final int search_badge = 0x7f0f0087;
		public static final int search_bar = 0x7f0f0086;
		public static final int search_button = 0x7f0f0088;
		public static final int search_close_btn = 0x7f0f008d;
		public static final int search_edit_frame = 0x7f0f0089;
		public static final int search_go_btn = 0x7f0f008f;
		public static final int search_mag_icon = 0x7f0f008a;
		public static final int search_plate = 0x7f0f008b;
		public static final int search_src_text = 0x7f0f008c;
		public static final int search_voice_btn = 0x7f0f0090;
		public static final int select_dialog_listview = 0x7f0f0091;
		public static final int shortcut = 0x7f0f007c;
		public static final int showCustom = 0x7f0f002e;
		public static final int showHome = 0x7f0f002f;
		public static final int showTitle = 0x7f0f0030;
		public static final int split_action_bar = 0x7f0f001e;
		public static final int src_atop = 0x7f0f0063;
		public static final int src_in = 0x7f0f0064;
		public static final int src_over = 0x7f0f0065;
		public static final int status_bar_latest_event_content = 0x7f0f0430;
		public static final int submit_area = 0x7f0f008e;
		public static final int tabMode = 0x7f0f002a;
		public static final int text = 0x7f0f0258;
		public static final int text2 = 0x7f0f022e;
		public static final int textSpacerNoButtons = 0x7f0f0076;
		public static final int time = 0x7f0f03ca;
		public static final int title = 0x7f0f006f;
		public static final int title_template = 0x7f0f0072;
		public static final int topPanel = 0x7f0f0071;
		public static final int up = 0x7f0f0021;
		public static final int useLogo = 0x7f0f0031;
		public static final int withText = 0x7f0f0054;
		public static final int wrap_content = 0x7f0f0060;

		/**
		 * The picker's own views, listed after the alphabetical block. Their order means nothing;
		 * each must match the id given in the layout files.
		 */
		public static final int iconFore = 0x7f0f043a;
		public static final int gridView = 0x7f0f0214;
		public static final int layoutBottom = 0x7f0f0215;
		public static final int sdv_photo = 0x7f0f00cf;
		public static final int tv_photo_tips = 0x7f0f021a;
		public static final int preView = 0x7f0f0218;
		public static final int foldName = 0x7f0f0217;
		public static final int selectFold = 0x7f0f0216;
		public static final int foldIcon = 0x7f0f043d;
		public static final int photoCount = 0x7f0f043e;
		public static final int listViewParent = 0x7f0f0219;
		public static final int listView = 0x7f0f0179;
		public static final int viewPager = 0x7f0f020c;
		public static final int vp_photo_detail = 0x7f0f017a;
		public static final int tv_photo_save = 0x7f0f021b;

	}

	/**
	 * Dimension identifiers are to be passed to resource lookups such as getDimension. The numbers
	 * themselves are identifiers, not sizes in pixels or dp. These fields are declared final
	 * static rather than static final, which in Java means the same.
	 */
	public final static class DimenIds{
		public final static int abc_action_bar_content_inset_material = 0x7f090014;
		public final static int abc_action_bar_default_height_material = 0x7f090009;
		public final static int abc_action_bar_default_padding_material = 0x7f09000a;
		public final static int abc_action_bar_icon_vertical_padding_material = 0x7f090025;
		public final static int abc_action_bar_navigation_padding_start_material = 0x7f090015;
		public final static int abc_action_bar_overflow_padding_end_material = 0x7f090016;
		public final static int abc_action_bar_overflow_padding_start_material = 0x7f090026;
		public final static int abc_action_bar_progress_bar_size = 0x7f09000b;
		public final static int abc_action_bar_stacked_max_height = 0x7f090027;
		public final static int abc_action_bar_stacked_tab_max_width = 0x7f090028;
		public final static int abc_action_bar_subtitle_bottom_margin_material = 0x7f090029;
		public final static int abc_action_bar_subtitle_top_margin_material = 0x7f09002a;
		public final static int abc_action_button_min_height_material = 0x7f09002b;
		public final static int abc_action_button_min_width_material = 0x7f09002c;
		public final static int abc_action_button_min_width_overflow_material = 0x7f09002d;
		public final static int abc_alert_dialog_button_bar_height = 0x7f090000;
		public final static int abc_button_inset_horizontal_material = 0x7f09002e;
		public final static int abc_button_inset_vertical_material = 0x7f09002f;
		public final static int abc_button_padding_horizontal_material = 0x7f090030;
		public final static int abc_button_padding_vertical_material = 0x7f090031;
		public final static int abc_config_prefDialogWidth = 0x7f09000e;
		public final static int abc_control_corner_material = 0x7f090032;
		public final static int abc_control_inset_material = 0x7f090033;
		public final static int abc_control_padding_material = 0x7f090034;
		public final static int abc_dialog_list_padding_vertical_material = 0x7f090035;
		public final static int abc_dialog_min_width_major = 0x7f090036;
		public final static int abc_dialog_min_width_minor = 0x7f090037;
		public final static int abc_dialog_padding_material = 0x7f090038;
		public final static int abc_dialog_padding_top_material = 0x7f090039;
		public final static int abc_disabled_alpha_material_dark = 0x7f09003a;
		public final static int abc_disabled_alpha_material_light = 0x7f09003b;
		public final static int abc_dropdownitem_icon_width = 0x7f09003c;
		public final static int abc_dropdownitem_text_padding_left = 0x7f09003d;
		public final static int abc_dropdownitem_text_padding_right = 0x7f09003e;
		public final static int abc_edit_text_inset_bottom_material = 0x7f09003f;
		public final static int abc_edit_text_inset_horizontal_material = 0x7f090040;
		public final static int abc_edit_text_inset_top_material = 0x7f090041;
		public final static int abc_floating_window_z = 0x7f090042;
		public final static int abc_list_item_padding_horizontal_material = 0x7f090043;
		public final static int abc_panel_menu_list_width = 0x7f090044;
		public final static int abc_search_view_preferred_width = 0x7f090045;
		public final static int abc_search_view_text_min_width = 0x7f09000f;
		public final static int abc_switch_padding = 0x7f09001e;
		public final static int abc_text_size_body_1_material = 0x7f090046;
		public final static int abc_text_size_body_2_material = 0x7f090047;
		public final static int abc_text_size_button_material = 0x7f090048;
		public final static int abc_text_size_caption_material = 0x7f090049;
		public final static int abc_text_size_display_1_material = 0x7f09004a;
		public final static int abc_text_size_display_2_material = 0x7f09004b;
		public final static int abc_text_size_display_3_material = 0x7f09004c;
		public final static int abc_text_size_display_4_material = 0x7f09004d;
		public final static int abc_text_size_headline_material = 0x7f09004e;
		public final static int abc_text_size_large_material = 0x7f09004f;
		public final static int abc_text_size_medium_material = 0x7f090050;
		public final static int abc_text_size_menu_material = 0x7f090051;
		public final static int abc_text_size_small_material = 0x7f090052;
		public final static int abc_text_size_subhead_material = 0x7f090053;
		public final static int abc_text_size_subtitle_material_toolbar = 0x7f09000c;
		public final static int abc_text_size_title_material = 0x7f090054;
		public final static int abc_text_size_title_material_toolbar = 0x7f09000d;
		public final static int dialog_fixed_height_major = 0x7f090010;
		public final static int dialog_fixed_height_minor = 0x7f090011;
		public final static int dialog_fixed_width_major = 0x7f090012;
		public final static int dialog_fixed_width_minor = 0x7f090013;
		public final static int disabled_alpha_material_dark = 0x7f09006f;
		public final static int disabled_alpha_material_light = 0x7f090070;
		public final static int notification_large_icon_height = 0x7f09009f;
		public final static int notification_large_icon_width = 0x7f0900a0;
		public final static int notification_subtext_size = 0x7f0900a1;
		/**
		 * The only photopick-specific entry in this group; the abc_, dialog_, disabled_ and
		 * notification_ entries come before it.
		 */
		public final static int pickimage_gridlist_item_space = 0x7f0900a2;
	}

	/**
	 * Animation identifiers, for calls that load an animation resource, such as
	 * AnimationUtils.loadAnimation.
	 */
	public final static class AnimIds{
		public static final int anim_scale_in = 0x7f05000a;
		public static final int anim_scale_out = 0x7f05000b;

		/**
		 * The abc_ entries form one consecutive run of values, set apart from the anim_ pair
		 * above.
		 */
		public static final int abc_fade_in = 0x7f050000;
		public static final int abc_fade_out = 0x7f050001;
		public static final int abc_grow_fade_in_from_bottom = 0x7f050002;
		public static final int abc_popup_enter = 0x7f050003;
		public static final int abc_popup_exit = 0x7f050004;
		public static final int abc_shrink_fade_out_from_bottom = 0x7f050005;
		public static final int abc_slide_in_bottom = 0x7f050006;
		public static final int abc_slide_in_top = 0x7f050007;
		public static final int abc_slide_out_bottom = 0x7f050008;
		public static final int abc_slide_out_top = 0x7f050009;

		/**
		 * base_nothing and the listview_ entries are grouped separately; their values do not
		 * follow on from the runs above.
		 */
		public static final int base_nothing = 0x7f05000e;
		public static final int listview_down = 0x7f050018;
		public static final int listview_fade_in = 0x7f050019;
		public static final int listview_fade_out = 0x7f05001a;
		public static final int listview_up = 0x7f05001b;

	}
}
