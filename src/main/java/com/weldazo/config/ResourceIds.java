/*
 * Declares nothing but constants: int identifiers grouped into static nested classes, one kind of
 * value per class, plus two int arrays in StyleableRes with index constants that point into them.
 * Callers read a value as ResourceIds.ClassName.field, and nothing in the code links one field to
 * another except the StyleableRes arrays, which repeat the AttrRes values in ascending order. Each
 * class draws its values from its own block, and each block's lowest value sits 65536 above the
 * previous one, from AttrRes at 2130771968 up to MenuRes at 2131427328. No class holds as many as
 * 65536 fields, so no value is shared between two classes. There are no methods and no mutable
 * state other than the elements of the two arrays.
 */
package com.weldazo.config;

/**
 * Every member is static, so an instance carries no data, and final blocks subclassing. Every int
 * field is a compile-time constant, so javac copies its value into each class that reads it.
 * Changing a number here has no effect on already-compiled callers until they are rebuilt. The
 * same property lets these fields serve as switch case labels, where two equal labels would fail
 * to compile.
 */
public final class ResourceIds {

	/**
	 * Holds 25 fields whose values run from 2130968576 (0x7f040000) to 2130968600 (0x7f040018).
	 * The top minus the base is 24, one less than the field count, so the block has no gaps.
	 * Fields are declared in name order, and here the values rise with that order, one per field.
	 */
	public static final class AnimRes {

		/**
		 * The value 2130968576 is the base of this class's block. bottomview_anim_exit directly
		 * below it takes the next value, 2130968577.
		 */
		public static final int bottomview_anim_enter = 2130968576;

		public static final int bottomview_anim_exit = 2130968577;

		/**
		 * The six fields with this prefix take 2130968578 through 2130968583. Because names sort
		 * as text, a name with a "2" suffix sits directly after its shorter form:
		 * translate_anim_down is 2130968580 and translate_anim_down2 is 2130968581.
		 */
		public static final int gotye_cs_pop_anim_hide = 2130968578;

		public static final int gotye_cs_pop_anim_show = 2130968579;

		public static final int gotye_cs_translate_anim_down = 2130968580;

		public static final int gotye_cs_translate_anim_down2 = 2130968581;

		public static final int gotye_cs_translate_anim_up = 2130968582;

		public static final int gotye_cs_translate_anim_up2 = 2130968583;

		/**
		 * The four push_ fields take 2130968584 to 2130968587. Left sorts before right and "in"
		 * before "out", so push_left_in has the lowest value and push_right_out the highest.
		 */
		public static final int push_left_in = 2130968584;

		public static final int push_left_out = 2130968585;

		public static final int push_right_in = 2130968586;

		public static final int push_right_out = 2130968587;

		/**
		 * Six fields with the shake_ prefix fill 2130968588 to 2130968593. The six that follow,
		 * without that prefix, fill 2130968594 to 2130968599, so the two groups are separate
		 * values even where the rest of a name matches.
		 */
		public static final int shake_umeng_socialize_cycle_5 = 2130968588;

		public static final int shake_umeng_socialize_dlg_alpha = 2130968589;

		public static final int shake_umeng_socialize_dlg_scale = 2130968590;

		public static final int shake_umeng_socialize_edit_anim = 2130968591;

		public static final int shake_umeng_socialize_imageview_rotate = 2130968592;

		public static final int shake_umeng_socialize_scrshot_dlg = 2130968593;

		public static final int umeng_socialize_fade_in = 2130968594;

		public static final int umeng_socialize_fade_out = 2130968595;

		public static final int umeng_socialize_shareboard_animation_in = 2130968596;

		public static final int umeng_socialize_shareboard_animation_out = 2130968597;

		public static final int umeng_socialize_slide_in_from_bottom = 2130968598;

		public static final int umeng_socialize_slide_out_from_bottom = 2130968599;

		/**
		 * At 2130968600 this is the top of the block, and the last value before StringRes begins
		 * at 2130968576 + 65536 = 2131034112. ColorRes.bg_welcome and LayoutRes.layout_welcome
		 * have different names and unrelated values.
		 */
		public static final int welcome = 2130968600;
	}

	/**
	 * Holds four fields, 2131099648 to 2131099651 (0x7f060000 to 0x7f060003). They are declared in
	 * name order, but the values do not follow that order, so the position of a field in the
	 * source says nothing about its number.
	 */
	public static final class ArrayRes {
		/**
		 * Although declared first, category_array holds the second value, 2131099649.
		 * launch_list_entries below holds the base, 2131099648. An array id therefore cannot be
		 * reached by adding an offset to another array's id.
		 */
		public static final int category_array = 2131099649;

		public static final int launch_list_entries = 2131099648;

		/**
		 * smiley_res_text_array is 2131099651 and smiley_resid_array below it is 2131099650. The
		 * names sort text-first, but the values run the other way.
		 */
		public static final int smiley_res_text_array = 2131099651;

		public static final int smiley_resid_array = 2131099650;
	}

	/**
	 * Holds 31 fields spanning 2130771968 to 2130771998 (0x7f010000 to 0x7f01001e). Each value
	 * appears exactly once in a StyleableRes array: the 17 snake_case names are in
	 * DragSortListView and the 14 camelCase names (counting mode) are in SlidingMenu. Adding a
	 * field here means updating the matching array and its index constants as well, or an index
	 * would point at the wrong value.
	 */
	public static final class AttrRes {
		/**
		 * 2130771988 is 0x7f010014. SlidingMenu starts at 0x7f010011, so this is element 3, which
		 * matches StyleableRes.SlidingMenu_behindOffset = 3.
		 */
		public static final int behindOffset = 2130771988;

		/**
		 * 2130771990 = 2130771985 + 5, so it is element 5 of SlidingMenu, matching
		 * SlidingMenu_behindScrollScale = 5. Its neighbour behindWidth (2130771989) is element 4,
		 * even though behindWidth is declared after this field.
		 */
		public static final int behindScrollScale = 2130771990;

		public static final int behindWidth = 2130771989;

		/**
		 * 2130771983 is 0x7f01000f, element 15 of DragSortListView, matching
		 * DragSortListView_click_remove_id = 15. It is declared fourth here because name order and
		 * value order differ.
		 */
		public static final int click_remove_id = 2130771983;

		/**
		 * Holds the class base 2130771968 (0x7f010000), which is element 0 of DragSortListView.
		 * That is why DragSortListView_collapsed_height is 0.
		 */
		public static final int collapsed_height = 2130771968;

		/**
		 * 2130771978 = 2130771968 + 10 (0x7f01000a), giving index 10 in DragSortListView, the
		 * value of DragSortListView_drag_enabled.
		 */
		public static final int drag_enabled = 2130771978;

		public static final int drag_handle_id = 2130771982;

		/**
		 * 2130771969 is one above the base, so it is element 1 of DragSortListView, matching
		 * DragSortListView_drag_scroll_start = 1.
		 */
		public static final int drag_scroll_start = 2130771969;

		public static final int drag_start_mode = 2130771981;

		/**
		 * 2130771977 = base + 9, element 9 of DragSortListView. remove_animation_duration below is
		 * one lower, at base + 8.
		 */
		public static final int drop_animation_duration = 2130771977;

		public static final int fadeDegree = 2130771996;

		public static final int fadeEnabled = 2130771995;

		/**
		 * 2130771974 is base + 6, matching DragSortListView_float_alpha = 6.
		 * float_background_color, declared next, is only base + 3.
		 */
		public static final int float_alpha = 2130771974;

		public static final int float_background_color = 2130771971;

		public static final int max_drag_scroll_speed = 2130771970;

		/**
		 * 2130771985 (0x7f010011) is one above use_default_controller (2130771984), the last
		 * DragSortListView value. The SlidingMenu values begin here, so this field is element 0 of
		 * SlidingMenu, as SlidingMenu_mode = 0 states.
		 */
		public static final int mode = 2130771985;

		public static final int remove_animation_duration = 2130771976;

		public static final int remove_enabled = 2130771980;

		public static final int remove_mode = 2130771972;

		/**
		 * 2130771998 is the highest value in the class and the last SlidingMenu element, index 13
		 * (2130771985 + 13). selectorEnabled above it is index 12.
		 */
		public static final int selectorDrawable = 2130771998;

		public static final int selectorEnabled = 2130771997;

		/**
		 * shadowDrawable (2130771993) and shadowWidth (2130771994) are SlidingMenu indexes 8 and
		 * 9. The fade and selector pairs follow at 10 to 13.
		 */
		public static final int shadowDrawable = 2130771993;

		public static final int shadowWidth = 2130771994;

		public static final int slide_shuffle_speed = 2130771975;

		public static final int sort_enabled = 2130771979;

		/**
		 * touchModeAbove is 2130771991 (SlidingMenu index 6) and touchModeBehind below is
		 * 2130771992 (index 7). viewAbove and viewBehind, declared after them, hold the lower
		 * indexes 1 and 2.
		 */
		public static final int touchModeAbove = 2130771991;

		public static final int touchModeBehind = 2130771992;

		public static final int track_drag_sort = 2130771973;

		/**
		 * 2130771984 = base + 16 (0x7f010010), the last of the 17 DragSortListView elements. That
		 * makes 16 the highest valid index for DragSortListView.
		 */
		public static final int use_default_controller = 2130771984;

		public static final int viewAbove = 2130771986;

		public static final int viewBehind = 2130771987;
	}

	/**
	 * Holds 82 fields that cover every value from 2131230720 to 2131230801 (0x7f080000 to
	 * 0x7f080051) exactly once. Names sort by character code, so names that start with an
	 * uppercase letter come first. Declaration order bears no relation to value order.
	 */
	public static final class ColorRes {
		/**
		 * BgColor (2131230755) and bgColor (2131230762) differ only in letter case. Java treats
		 * them as two unrelated fields, so a mistyped capital silently selects the other value
		 * rather than failing to compile.
		 */
		public static final int BgColor = 2131230755;

		/**
		 * The five capitalised names at the top of the class hold 2131230753 to 2131230757, in the
		 * order TextColorBlack, TextColorWhite, BgColor, TextColorGray, ToastBgColor. Their source
		 * order is different again.
		 */
		public static final int TextColorBlack = 2131230753;

		public static final int TextColorGray = 2131230756;

		public static final int TextColorWhite = 2131230754;

		public static final int ToastBgColor = 2131230757;

		/**
		 * background_color (2131230751) is a separate field from BgColor and bgColor. The three
		 * names share no value.
		 */
		public static final int background_color = 2131230751;

		public static final int bgColor = 2131230762;

		public static final int bg_feedback = 2131230732;

		public static final int bg_welcome = 2131230731;

		/**
		 * black (2131230738) and TextColorBlack (2131230753) are distinct fields with distinct
		 * values. So are white (2131230737) and TextColorWhite (2131230754).
		 */
		public static final int black = 2131230738;

		public static final int btnColor = 2131230758;

		public static final int dark_gray = 2131230745;

		/**
		 * dialog_tiltle_blue is spelled as shown. A lookup using the spelling "title" will not
		 * compile.
		 */
		public static final int dialog_tiltle_blue = 2131230768;

		public static final int divider_bg = 2131230742;

		/**
		 * The downLoad fields fill 2131230763 to 2131230767. The two text entries (763, 764) come
		 * before the three back entries (765 to 767), although the back entries are declared
		 * first.
		 */
		public static final int downLoadBackFocus = 2131230766;

		public static final int downLoadBackNomal = 2131230765;

		public static final int downLoadBackPressed = 2131230767;

		public static final int downLoadTextNomal = 2131230763;

		public static final int downLoadTextPressed = 2131230764;

		/**
		 * The 16 fields with this prefix hold 2131230769 to 2131230783 without gaps, plus
		 * gotye_cs_color_send_selector at 2131230801, the top of the class. That one field stands
		 * apart from the rest of its group.
		 */
		public static final int gotye_cs_bg_gray = 2131230774;

		public static final int gotye_cs_black = 2131230771;

		public static final int gotye_cs_chat_name = 2131230780;

		/**
		 * At 2131230801 this is the highest value in the class, 81 above the base 2131230720.
		 */
		public static final int gotye_cs_color_send_selector = 2131230801;

		public static final int gotye_cs_gold = 2131230773;

		public static final int gotye_cs_item_room_normal_text = 2131230782;

		public static final int gotye_cs_item_room_top_text = 2131230781;

		public static final int gotye_cs_pullrefresh_text = 2131230783;

		public static final int gotye_cs_room_pressed = 2131230775;

		public static final int gotye_cs_text_dark_gray = 2131230777;

		public static final int gotye_cs_text_send_pressed = 2131230778;

		public static final int gotye_cs_text_white = 2131230776;

		/**
		 * gotye_cs_transparent is 2131230769 and gotye_cs_transparent2 is 2131230772. The two are
		 * not adjacent, because gotye_cs_white (770) and gotye_cs_black (771) fall between them.
		 */
		public static final int gotye_cs_transparent = 2131230769;

		public static final int gotye_cs_transparent2 = 2131230772;

		public static final int gotye_cs_voice_send_pressed = 2131230779;

		public static final int gotye_cs_white = 2131230770;

		public static final int gray_txt = 2131230733;

		public static final int green = 2131230739;

		public static final int light_blue = 2131230749;

		public static final int light_gray = 2131230747;

		public static final int light_green = 2131230748;

		public static final int light_red = 2131230746;

		/**
		 * The nine main_content_ fields take every value from 2131230722 to 2131230730. In that
		 * range, list_item_press (728) comes below list_item_nomal (729).
		 */
		public static final int main_content_bg = 2131230722;

		public static final int main_content_list_group_txt = 2131230726;

		/**
		 * The name is spelled nomal. The matching pressed entry in the line after next has a value
		 * one lower, 2131230728.
		 */
		public static final int main_content_list_item_nomal = 2131230729;

		public static final int main_content_list_item_press = 2131230728;

		public static final int main_content_list_name_txt = 2131230727;

		public static final int main_content_spn_item_press = 2131230730;

		public static final int main_content_text = 2131230723;

		public static final int main_content_tip_bg = 2131230724;

		public static final int main_content_tip_txt = 2131230725;

		public static final int money_color = 2131230741;

		public static final int orange = 2131230740;

		public static final int red = 2131230750;

		public static final int secondbtntextColor = 2131230760;

		/**
		 * The four slidingmenu_ fields take 2131230784 to 2131230787 in the order green, gray,
		 * green_press, gray_press. They are declared gray first, so pairs cannot be found by
		 * adding a fixed offset.
		 */
		public static final int slidingmenu_gray_button = 2131230785;

		public static final int slidingmenu_gray_button_press = 2131230787;

		public static final int slidingmenu_green_button = 2131230784;

		public static final int slidingmenu_green_button_press = 2131230786;

		public static final int textColorforCheckBox = 2131230761;

		public static final int textColorforItemTitle = 2131230759;

		public static final int text_color = 2131230752;

		public static final int title_header_bg = 2131230721;

		/**
		 * title_main_text holds the class base, 2131230720. title_header_bg, declared just above
		 * it, is the next value, 2131230721.
		 */
		public static final int title_main_text = 2131230720;

		public static final int title_txt = 2131230744;

		/**
		 * translent is spelled as shown (2131230736). It is unrelated to the two
		 * gotye_cs_transparent fields, which hold 769 and 772.
		 */
		public static final int translent = 2131230736;

		public static final int txt_bg = 2131230743;

		/**
		 * Of this pair, btn_normal is 2131230735 and btn_pressed is one lower, 2131230734. So the
		 * pressed value is below the normal one, the reverse of the order they are declared in.
		 */
		public static final int umeng_fb_color_btn_normal = 2131230735;

		public static final int umeng_fb_color_btn_pressed = 2131230734;

		/**
		 * The 13 fields with this prefix fill 2131230788 to 2131230800. comments_bg holds the
		 * lowest value, although color_group is declared first.
		 */
		public static final int umeng_socialize_color_group = 2131230789;

		public static final int umeng_socialize_comments_bg = 2131230788;

		/**
		 * A field of the same name exists in StyleRes with value 2131361836. Code that imports
		 * both classes' members must qualify the name.
		 */
		public static final int umeng_socialize_divider = 2131230792;

		public static final int umeng_socialize_edit_bg = 2131230799;

		public static final int umeng_socialize_grid_divider_line = 2131230800;

		public static final int umeng_socialize_list_item_bgcolor = 2131230791;

		public static final int umeng_socialize_list_item_textcolor = 2131230790;

		public static final int umeng_socialize_text_friends_list = 2131230795;

		public static final int umeng_socialize_text_share_content = 2131230796;

		public static final int umeng_socialize_text_time = 2131230793;

		public static final int umeng_socialize_text_title = 2131230794;

		public static final int umeng_socialize_text_ucenter = 2131230798;

		public static final int umeng_socialize_ucenter_bg = 2131230797;

		/**
		 * white (2131230737) is one of three separate white entries, along with TextColorWhite
		 * (754) and gotye_cs_white (770).
		 */
		public static final int white = 2131230737;
	}

	/**
	 * Holds six fields, 2131296256 to 2131296261 (0x7f090000 to 0x7f090005). The base is
	 * 2131230720 + 65536, so these values lie above every ColorRes value.
	 */
	public static final class DimenRes {
		/**
		 * activity_horizontal_margin holds base + 2. item_height, declared third, holds the base
		 * itself, 2131296256.
		 */
		public static final int activity_horizontal_margin = 2131296258;

		public static final int alphabet_size = 2131296259;

		public static final int item_height = 2131296256;

		public static final int title_height = 2131296257;

		/**
		 * The pad window height is 2131296260 and the width below is 2131296261. These two values
		 * are the last of the block.
		 */
		public static final int umeng_socialize_pad_window_height = 2131296260;

		public static final int umeng_socialize_pad_window_width = 2131296261;
	}

	/**
	 * Holds 481 fields spanning 2130837504 to 2130837984 (0x7f020000 to 0x7f0201e0). The span of
	 * 480 plus one equals the field count. The block starts 65536 above AttrRes and ends well
	 * below LayoutRes at 2130903040.
	 */
	public static final class DrawableRes {
		/**
		 * aboutus_activity_3yx holds the class base 2130837504 because its name sorts first.
		 */
		public static final int aboutus_activity_3yx = 2130837504;

		public static final int arrow_down = 2130837505;

		public static final int arrow_up = 2130837506;

		public static final int bao_hand_icon = 2130837507;

		public static final int bg_actionbar = 2130837508;

		public static final int bg_back_navigation_normal = 2130837509;

		public static final int bg_back_navigation_press = 2130837510;

		public static final int bg_dialog = 2130837511;

		public static final int bg_personal_main_my3yx_date = 2130837512;

		public static final int bg_tencent = 2130837513;

		public static final int bg_welcome_logo = 2130837514;

		/**
		 * btn_close (2130837515) comes before btn_close_normal (516) and btn_close_pressed (517),
		 * because a name that is a prefix of another sorts first. Each of the three is its own
		 * value.
		 */
		public static final int btn_close = 2130837515;

		public static final int btn_close_normal = 2130837516;

		public static final int btn_close_pressed = 2130837517;

		public static final int btn_common_radio_normal = 2130837518;

		public static final int btn_common_radio_press = 2130837519;

		public static final int btn_common_round_normal = 2130837520;

		public static final int btn_common_round_press = 2130837521;

		public static final int btn_common_square_normal = 2130837522;

		public static final int btn_common_square_press = 2130837523;

		public static final int btn_goodorder_dial = 2130837524;

		public static final int btn_guidepage_enter_normal = 2130837525;

		public static final int btn_guidepage_enter_press = 2130837526;

		public static final int btn_next_normal = 2130837527;

		public static final int btn_next_pressed = 2130837528;

		/**
		 * The six chanrge_img_ fields hold 2130837529 to 2130837534. Because "mobile" sorts before
		 * "mobnile" and "unicom__" before "unicom_p", the mobile pair has press below normal (529,
		 * 530), while the telecom (531, 532) and unicom (533, 534) pairs have normal below press.
		 */
		public static final int chanrge_img_mobile_press = 2130837529;

		public static final int chanrge_img_mobnile_normal = 2130837530;

		public static final int chanrge_img_telecom_normal = 2130837531;

		public static final int chanrge_img_telecom_press = 2130837532;

		public static final int chanrge_img_unicom__normal = 2130837533;

		public static final int chanrge_img_unicom_press = 2130837534;

		public static final int checkbox_button_normal = 2130837535;

		public static final int checkbox_button_press = 2130837536;

		public static final int click_sliding_menu_gray_button = 2130837537;

		public static final int click_sliding_menu_green_button = 2130837538;

		public static final int cspf_icon = 2130837539;

		public static final int cut_off = 2130837540;

		public static final int dialog_bg_click = 2130837541;

		public static final int dialog_bg_normal = 2130837542;

		public static final int dialog_button_colorlist = 2130837543;

		public static final int dialog_button_submit = 2130837544;

		public static final int dialog_cut_line = 2130837545;

		public static final int dialog_split_h = 2130837546;

		public static final int dialog_split_v = 2130837547;

		public static final int et_background = 2130837548;

		public static final int et_common_square_input_normal = 2130837549;

		public static final int et_common_square_input_press = 2130837550;

		public static final int et_normal = 2130837551;

		public static final int et_selected = 2130837552;

		/**
		 * gotye_cs_anim_voice is 2130837553 and its _1 to _3 forms follow at 554 to 556.
		 * Single-digit suffixes sort in numeric order, so the frames stay consecutive. The _right
		 * set repeats the pattern at 557 to 560.
		 */
		public static final int gotye_cs_anim_voice = 2130837553;

		public static final int gotye_cs_anim_voice_1 = 2130837554;

		public static final int gotye_cs_anim_voice_2 = 2130837555;

		public static final int gotye_cs_anim_voice_3 = 2130837556;

		public static final int gotye_cs_anim_voice_right = 2130837557;

		public static final int gotye_cs_anim_voice_right_1 = 2130837558;

		public static final int gotye_cs_anim_voice_right_2 = 2130837559;

		public static final int gotye_cs_anim_voice_right_3 = 2130837560;

		public static final int gotye_cs_arrow = 2130837561;

		public static final int gotye_cs_bg_msg_image_normal = 2130837562;

		public static final int gotye_cs_bg_msg_image_normal_right = 2130837563;

		public static final int gotye_cs_bg_msg_image_pressed = 2130837564;

		public static final int gotye_cs_bg_msg_image_pressed_right = 2130837565;

		public static final int gotye_cs_bg_msg_text_right_selector = 2130837566;

		public static final int gotye_cs_bg_msg_text_selector = 2130837567;

		public static final int gotye_cs_bg_tab_bottom = 2130837568;

		public static final int gotye_cs_bg_title_n = 2130837569;

		public static final int gotye_cs_bg_title_n_land = 2130837570;

		public static final int gotye_cs_bg_title_nn_1 = 2130837571;

		public static final int gotye_cs_bg_title_nn_2 = 2130837572;

		public static final int gotye_cs_bg_title_nn_2_land = 2130837573;

		public static final int gotye_cs_bg_total = 2130837574;

		/**
		 * The bg_title fields run 2130837569 to 2130837573 in the order n, n_land, nn_1, nn_2,
		 * nn_2_land. Each _land variant directly follows its base name.
		 */
		public static final int gotye_cs_bg_unread_num = 2130837575;

		public static final int gotye_cs_botye_title_spilt_land = 2130837576;

		public static final int gotye_cs_btn_back_normal_nn = 2130837577;

		public static final int gotye_cs_btn_back_pressed_nn = 2130837578;

		public static final int gotye_cs_btn_back_selector_n = 2130837579;

		public static final int gotye_cs_btn_back_tip_normal_nn = 2130837580;

		public static final int gotye_cs_btn_back_tip_pressed_nn = 2130837581;

		public static final int gotye_cs_btn_back_tip_selector_n = 2130837582;

		public static final int gotye_cs_btn_camera_normal = 2130837583;

		public static final int gotye_cs_btn_camera_pressed = 2130837584;

		public static final int gotye_cs_btn_chat_edit_normal = 2130837585;

		public static final int gotye_cs_btn_chat_edit_pressed = 2130837586;

		public static final int gotye_cs_btn_chat_pannel_camera_selector = 2130837587;

		public static final int gotye_cs_btn_chat_pannel_face_selector = 2130837588;

		public static final int gotye_cs_btn_chat_pannel_image_selector = 2130837589;

		public static final int gotye_cs_btn_chat_pannel_normal = 2130837590;

		public static final int gotye_cs_btn_chat_pannel_pressed = 2130837591;

		public static final int gotye_cs_btn_control_press_style = 2130837592;

		public static final int gotye_cs_btn_enter_normal = 2130837593;

		public static final int gotye_cs_btn_enter_pressed = 2130837594;

		public static final int gotye_cs_btn_enter_selector = 2130837595;

		public static final int gotye_cs_btn_face_normal = 2130837596;

		public static final int gotye_cs_btn_face_pressed = 2130837597;

		public static final int gotye_cs_btn_image_normal = 2130837598;

		public static final int gotye_cs_btn_image_pressed = 2130837599;

		public static final int gotye_cs_btn_send_text_normal = 2130837600;

		public static final int gotye_cs_btn_send_text_pressed = 2130837601;

		public static final int gotye_cs_btn_send_text_selector = 2130837602;

		public static final int gotye_cs_btn_send_voice_normal = 2130837603;

		public static final int gotye_cs_btn_send_voice_pressed = 2130837604;

		public static final int gotye_cs_btn_speak_selector = 2130837605;

		public static final int gotye_cs_btn_to_text_normal = 2130837606;

		public static final int gotye_cs_btn_to_text_pressed = 2130837607;

		public static final int gotye_cs_btn_to_voice_normal = 2130837608;

		public static final int gotye_cs_btn_to_voice_pressed = 2130837609;

		public static final int gotye_cs_concrol_popuwindow = 2130837610;

		public static final int gotye_cs_default_head = 2130837611;

		public static final int gotye_cs_head_land = 2130837612;

		public static final int gotye_cs_head_port = 2130837613;

		public static final int gotye_cs_icon_voice_short = 2130837614;

		public static final int gotye_cs_mmiqplus_btn = 2130837615;

		public static final int gotye_cs_pls_talk = 2130837616;

		public static final int gotye_cs_pop_voice = 2130837617;

		public static final int gotye_cs_receive_pic_error = 2130837618;

		/**
		 * The 99 smiley fields fill 2130837619 to 2130837717, but in text order rather than
		 * numeric order. After smiley_1 at 619 come smiley_10 to smiley_19 at 620 to 629.
		 * Computing smiley_n as smiley_1 + n - 1 therefore gives the wrong field: n = 2 would
		 * yield 620, which is smiley_10.
		 */
		public static final int gotye_cs_smiley_1 = 2130837619;

		public static final int gotye_cs_smiley_10 = 2130837620;

		public static final int gotye_cs_smiley_11 = 2130837621;

		public static final int gotye_cs_smiley_12 = 2130837622;

		public static final int gotye_cs_smiley_13 = 2130837623;

		public static final int gotye_cs_smiley_14 = 2130837624;

		public static final int gotye_cs_smiley_15 = 2130837625;

		public static final int gotye_cs_smiley_16 = 2130837626;

		public static final int gotye_cs_smiley_17 = 2130837627;

		public static final int gotye_cs_smiley_18 = 2130837628;

		public static final int gotye_cs_smiley_19 = 2130837629;

		/**
		 * smiley_2 is 2130837630, 11 above smiley_1, because the ten values 620 to 629 went to
		 * smiley_10 through smiley_19.
		 */
		public static final int gotye_cs_smiley_2 = 2130837630;

		public static final int gotye_cs_smiley_20 = 2130837631;

		public static final int gotye_cs_smiley_21 = 2130837632;

		public static final int gotye_cs_smiley_22 = 2130837633;

		public static final int gotye_cs_smiley_23 = 2130837634;

		public static final int gotye_cs_smiley_24 = 2130837635;

		public static final int gotye_cs_smiley_25 = 2130837636;

		public static final int gotye_cs_smiley_26 = 2130837637;

		public static final int gotye_cs_smiley_27 = 2130837638;

		public static final int gotye_cs_smiley_28 = 2130837639;

		public static final int gotye_cs_smiley_29 = 2130837640;

		/**
		 * smiley_3 is 2130837641, again 11 above smiley_2, for the same reason: smiley_20 to
		 * smiley_29 hold 631 to 640.
		 */
		public static final int gotye_cs_smiley_3 = 2130837641;

		public static final int gotye_cs_smiley_30 = 2130837642;

		public static final int gotye_cs_smiley_31 = 2130837643;

		public static final int gotye_cs_smiley_32 = 2130837644;

		public static final int gotye_cs_smiley_33 = 2130837645;

		public static final int gotye_cs_smiley_34 = 2130837646;

		public static final int gotye_cs_smiley_35 = 2130837647;

		public static final int gotye_cs_smiley_36 = 2130837648;

		public static final int gotye_cs_smiley_37 = 2130837649;

		public static final int gotye_cs_smiley_38 = 2130837650;

		public static final int gotye_cs_smiley_39 = 2130837651;

		public static final int gotye_cs_smiley_4 = 2130837652;

		public static final int gotye_cs_smiley_40 = 2130837653;

		public static final int gotye_cs_smiley_41 = 2130837654;

		public static final int gotye_cs_smiley_42 = 2130837655;

		public static final int gotye_cs_smiley_43 = 2130837656;

		public static final int gotye_cs_smiley_44 = 2130837657;

		public static final int gotye_cs_smiley_45 = 2130837658;

		public static final int gotye_cs_smiley_46 = 2130837659;

		public static final int gotye_cs_smiley_47 = 2130837660;

		public static final int gotye_cs_smiley_48 = 2130837661;

		public static final int gotye_cs_smiley_49 = 2130837662;

		public static final int gotye_cs_smiley_5 = 2130837663;

		public static final int gotye_cs_smiley_50 = 2130837664;

		public static final int gotye_cs_smiley_51 = 2130837665;

		public static final int gotye_cs_smiley_52 = 2130837666;

		public static final int gotye_cs_smiley_53 = 2130837667;

		public static final int gotye_cs_smiley_54 = 2130837668;

		public static final int gotye_cs_smiley_55 = 2130837669;

		public static final int gotye_cs_smiley_56 = 2130837670;

		public static final int gotye_cs_smiley_57 = 2130837671;

		public static final int gotye_cs_smiley_58 = 2130837672;

		public static final int gotye_cs_smiley_59 = 2130837673;

		public static final int gotye_cs_smiley_6 = 2130837674;

		public static final int gotye_cs_smiley_60 = 2130837675;

		public static final int gotye_cs_smiley_61 = 2130837676;

		public static final int gotye_cs_smiley_62 = 2130837677;

		public static final int gotye_cs_smiley_63 = 2130837678;

		public static final int gotye_cs_smiley_64 = 2130837679;

		public static final int gotye_cs_smiley_65 = 2130837680;

		public static final int gotye_cs_smiley_66 = 2130837681;

		public static final int gotye_cs_smiley_67 = 2130837682;

		public static final int gotye_cs_smiley_68 = 2130837683;

		public static final int gotye_cs_smiley_69 = 2130837684;

		public static final int gotye_cs_smiley_7 = 2130837685;

		public static final int gotye_cs_smiley_70 = 2130837686;

		public static final int gotye_cs_smiley_71 = 2130837687;

		public static final int gotye_cs_smiley_72 = 2130837688;

		public static final int gotye_cs_smiley_73 = 2130837689;

		public static final int gotye_cs_smiley_74 = 2130837690;

		public static final int gotye_cs_smiley_75 = 2130837691;

		public static final int gotye_cs_smiley_76 = 2130837692;

		public static final int gotye_cs_smiley_77 = 2130837693;

		public static final int gotye_cs_smiley_78 = 2130837694;

		public static final int gotye_cs_smiley_79 = 2130837695;

		public static final int gotye_cs_smiley_8 = 2130837696;

		public static final int gotye_cs_smiley_80 = 2130837697;

		public static final int gotye_cs_smiley_81 = 2130837698;

		public static final int gotye_cs_smiley_82 = 2130837699;

		public static final int gotye_cs_smiley_83 = 2130837700;

		public static final int gotye_cs_smiley_84 = 2130837701;

		public static final int gotye_cs_smiley_85 = 2130837702;

		public static final int gotye_cs_smiley_86 = 2130837703;

		public static final int gotye_cs_smiley_87 = 2130837704;

		public static final int gotye_cs_smiley_88 = 2130837705;

		public static final int gotye_cs_smiley_89 = 2130837706;

		/**
		 * smiley_9 is 2130837707. smiley_90 to smiley_99 follow at 708 to 717, so the highest
		 * smiley value belongs to smiley_99, not to smiley_9.
		 */
		public static final int gotye_cs_smiley_9 = 2130837707;

		public static final int gotye_cs_smiley_90 = 2130837708;

		public static final int gotye_cs_smiley_91 = 2130837709;

		public static final int gotye_cs_smiley_92 = 2130837710;

		public static final int gotye_cs_smiley_93 = 2130837711;

		public static final int gotye_cs_smiley_94 = 2130837712;

		public static final int gotye_cs_smiley_95 = 2130837713;

		public static final int gotye_cs_smiley_96 = 2130837714;

		public static final int gotye_cs_smiley_97 = 2130837715;

		public static final int gotye_cs_smiley_98 = 2130837716;

		public static final int gotye_cs_smiley_99 = 2130837717;

		/**
		 * The two t_btn selector fields take 2130837718 and 2130837719, the values right after
		 * smiley_99 (717).
		 */
		public static final int gotye_cs_t_btn_chat_text_selector = 2130837718;

		public static final int gotye_cs_t_btn_chat_voice_selector = 2130837719;

		public static final int gotye_cs_talk_ring = 2130837720;

		public static final int gotye_cs_talk_ring1 = 2130837721;

		public static final int gotye_cs_talk_ring2 = 2130837722;

		public static final int gotye_cs_title_spilt_land = 2130837723;

		public static final int gotye_cs_total_background = 2130837724;

		/**
		 * gotye_cs_total_background (724) and gotye_cs_total_background_ (725) differ only by a
		 * trailing underscore. They are separate fields.
		 */
		public static final int gotye_cs_total_background_ = 2130837725;

		public static final int gotye_cs_voice_error = 2130837726;

		/**
		 * guide_page_1 to guide_page_4 hold 2130837727 to 2130837730 consecutively, since with
		 * single-digit suffixes text order matches numeric order.
		 */
		public static final int guide_page_1 = 2130837727;

		public static final int guide_page_2 = 2130837728;

		public static final int guide_page_3 = 2130837729;

		public static final int guide_page_4 = 2130837730;

		public static final int hasread_message_icon = 2130837731;

		public static final int ib_common_gray_square_normal = 2130837732;

		public static final int ib_common_gray_square_press = 2130837733;

		public static final int ib_common_green_square_normal = 2130837734;

		public static final int ib_common_green_square_press = 2130837735;

		public static final int ib_common_square_normal = 2130837736;

		public static final int ib_common_square_press = 2130837737;

		public static final int ib_gameselect_down_arrow = 2130837738;

		/**
		 * ic_launcher is 2130837739, between ib_gameselect_down_arrow (738) and
		 * im_personal_main_enter_icon (740).
		 */
		public static final int ic_launcher = 2130837739;

		public static final int im_personal_main_enter_icon = 2130837740;

		public static final int input_normal = 2130837741;

		public static final int iv_common_actionbar_normal = 2130837742;

		public static final int iv_common_actionbar_option_menu_normal = 2130837743;

		public static final int iv_common_actionbar_option_menu_press = 2130837744;

		public static final int iv_common_actionbar_press = 2130837745;

		/**
		 * iv_common_mall (748), iv_common_selected (749) and iv_common_tab_underline (751) reuse
		 * names that also appear in IdRes, where they hold 2131165268, 2131165375 and 2131165369.
		 * The class must be named to choose between them.
		 */
		public static final int iv_common_hot_game = 2130837746;

		public static final int iv_common_level_masonry = 2130837747;

		public static final int iv_common_mall = 2130837748;

		public static final int iv_common_selected = 2130837749;

		public static final int iv_common_tab_cut_off = 2130837750;

		public static final int iv_common_tab_underline = 2130837751;

		public static final int iv_gameadd_addgame = 2130837752;

		public static final int iv_gameadd_complete = 2130837753;

		public static final int iv_gameadd_dotted_line = 2130837754;

		public static final int iv_gamecustom_delete_icon_normal = 2130837755;

		public static final int iv_gamecustom_delete_icon_press = 2130837756;

		public static final int iv_gamecustom_drag_icon_normal = 2130837757;

		public static final int iv_gamecustom_drag_icon_press = 2130837758;

		public static final int iv_goodsbuy_loading = 2130837759;

		public static final int iv_goodsdetail_goods_pic = 2130837760;

		public static final int iv_goodsdetail_offline_time = 2130837761;

		public static final int iv_goodsdetail_sellers_face = 2130837762;

		public static final int iv_goodslist_arrow_down = 2130837763;

		public static final int iv_goodslist_arrow_up = 2130837764;

		public static final int iv_home_hotgame_loading = 2130837765;

		public static final int iv_home_title_message = 2130837766;

		public static final int iv_home_title_search = 2130837767;

		public static final int iv_home_user_game_add_normal = 2130837768;

		public static final int iv_home_usergame_loading = 2130837769;

		/**
		 * The eight bottom-navigation fields take 2130837770 to 2130837777 as normal/press pairs
		 * in the order game, home, personal, setting. The normal value is always the even one,
		 * such as home_normal 772 and home_press 773.
		 */
		public static final int iv_main_bottom_navigation_game_normal = 2130837770;

		public static final int iv_main_bottom_navigation_game_press = 2130837771;

		public static final int iv_main_bottom_navigation_home_normal = 2130837772;

		public static final int iv_main_bottom_navigation_home_press = 2130837773;

		public static final int iv_main_bottom_navigation_personal_normal = 2130837774;

		public static final int iv_main_bottom_navigation_personal_press = 2130837775;

		public static final int iv_main_bottom_navigation_setting_normal = 2130837776;

		public static final int iv_main_bottom_navigation_setting_press = 2130837777;

		public static final int iv_nogoods = 2130837778;

		/**
		 * iv_nowif is spelled as shown, 2130837779.
		 */
		public static final int iv_nowif = 2130837779;

		public static final int iv_quick_searchbar_normal = 2130837780;

		public static final int iv_quick_searchbar_press = 2130837781;

		public static final int iv_setting_aboutus = 2130837782;

		public static final int iv_setting_check_version = 2130837783;

		public static final int iv_setting_clear_cache = 2130837784;

		public static final int iv_setting_disturb = 2130837785;

		public static final int iv_setting_feedback = 2130837786;

		public static final int iv_setting_notification = 2130837787;

		public static final int line = 2130837788;

		public static final int login_qq = 2130837789;

		public static final int login_weibo = 2130837790;

		public static final int mm_submenu_normal = 2130837791;

		public static final int mm_submenu_pressed = 2130837792;

		public static final int msp_icon = 2130837793;

		/**
		 * new_message_icon here is 2130837794. IdRes has a field of the same name at 2131165262,
		 * so the two are told apart only by the enclosing class.
		 */
		public static final int new_message_icon = 2130837794;

		public static final int personal_basic_info = 2130837795;

		public static final int personal_bg = 2130837796;

		public static final int personal_bill_detail = 2130837797;

		public static final int personal_bill_icon = 2130837798;

		public static final int personal_changge_pwd = 2130837799;

		public static final int personal_charge_icon = 2130837800;

		public static final int personal_getcash_icon = 2130837801;

		public static final int personal_lock_icon = 2130837802;

		public static final int personal_open_lock_icon = 2130837803;

		public static final int personal_phonebingding = 2130837804;

		/**
		 * personal_trading is 2130837805 here and 2131034277 in StringRes. The names match but the
		 * values are unrelated.
		 */
		public static final int personal_trading = 2130837805;

		public static final int personnal_msg = 2130837806;

		public static final int popup_bg = 2130837807;

		public static final int product_img_small = 2130837808;

		public static final int rectangle_gray = 2130837809;

		public static final int rectangle_gray_press = 2130837810;

		/**
		 * refresh here is 2130837811. StringRes.refresh is 2131034151. refresh_button (812) and
		 * refresh_push (813) follow this field.
		 */
		public static final int refresh = 2130837811;

		public static final int refresh_button = 2130837812;

		public static final int refresh_push = 2130837813;

		/**
		 * The selector_ fields run 2130837814 to 2130837838. selector_main_bottom_nav_home (834)
		 * is the only one naming a bottom-navigation tab.
		 */
		public static final int selector_common_action_bar = 2130837814;

		public static final int selector_common_action_bar_option_menu = 2130837815;

		public static final int selector_common_back_up = 2130837816;

		public static final int selector_common_btn_mobile = 2130837817;

		public static final int selector_common_btn_telcom = 2130837818;

		public static final int selector_common_btn_unicom = 2130837819;

		public static final int selector_common_confirm_btn = 2130837820;

		public static final int selector_common_gray_square_btn = 2130837821;

		public static final int selector_common_green_square_btn = 2130837822;

		public static final int selector_common_quick_serachbar = 2130837823;

		public static final int selector_common_round_btn = 2130837824;

		public static final int selector_common_setting_checkbox = 2130837825;

		public static final int selector_common_square_et = 2130837826;

		public static final int selector_common_view_press = 2130837827;

		public static final int selector_edittext_bg = 2130837828;

		public static final int selector_gamecustom_dslv_delete = 2130837829;

		public static final int selector_gamecustom_dslv_drag = 2130837830;

		public static final int selector_gamelist_item_bg = 2130837831;

		public static final int selector_gameselect_spinner_bg = 2130837832;

		public static final int selector_guidepage_enter_btn = 2130837833;

		public static final int selector_main_bottom_nav_home = 2130837834;

		public static final int selector_next_btn_bg = 2130837835;

		public static final int selector_setting_checkbox = 2130837836;

		public static final int selector_slidingmenu_common_view_press = 2130837837;

		public static final int selector_sms_rectangle = 2130837838;

		public static final int service_cunstom = 2130837839;

		public static final int service_phone_icon = 2130837840;

		public static final int service_qqicon = 2130837841;

		public static final int shake_umeng_socialize_close = 2130837842;

		public static final int shake_umeng_socialize_close_button_style = 2130837843;

		public static final int shake_umeng_socialize_close_pressed = 2130837844;

		public static final int shake_umeng_socialize_edittext_corner = 2130837845;

		public static final int shake_umeng_socialize_imgview_border = 2130837846;

		public static final int shake_umeng_socialize_preview_edit_corners_style = 2130837847;

		public static final int shake_umeng_socialize_shake_layout_corner = 2130837848;

		public static final int shake_umeng_socialize_share_btn_style = 2130837849;

		/**
		 * For the two adviewpager dot fields, "focused" sorts before "normal", so focused is
		 * 2130837850 and normal is 2130837851.
		 */
		public static final int shape_home_adviewpager_dot_focused = 2130837850;

		public static final int shape_home_adviewpager_dot_normal = 2130837851;

		public static final int shape_loading_progressbar = 2130837852;

		public static final int spn_gameselect_normal = 2130837853;

		public static final int spn_gameselect_press = 2130837854;

		/**
		 * The five swbtn_ fields take 2130837855 to 2130837859 in name order: bottom, frame, mask,
		 * pressed, unpressed.
		 */
		public static final int swbtn_bottom = 2130837855;

		public static final int swbtn_frame = 2130837856;

		public static final int swbtn_mask = 2130837857;

		public static final int swbtn_pressed = 2130837858;

		public static final int swbtn_unpressed = 2130837859;

		/**
		 * tab_1 to tab_3 are 2130837860 to 2130837862, and tab_card follows at 863 because a
		 * letter sorts after a digit.
		 */
		public static final int tab_1 = 2130837860;

		public static final int tab_2 = 2130837861;

		public static final int tab_3 = 2130837862;

		public static final int tab_card = 2130837863;

		/**
		 * title is 2130837864 here, 2131165650 in IdRes and 2130903134 in LayoutRes. Three classes
		 * share the name, so a static import of more than one makes the bare name ambiguous.
		 */
		public static final int title = 2130837864;

		public static final int title_background = 2130837865;

		public static final int title_bg = 2130837866;

		public static final int title_logo = 2130837867;

		public static final int tv_personal_main_modify_data_button = 2130837868;

		public static final int tv_personal_main_realname = 2130837869;

		public static final int tv_personal_main_realname_auth = 2130837870;

		/**
		 * umeng_common_gradient_ (871 to 873) and umeng_fb_gradient_ (881, 882) look alike, but
		 * they are separate entries with their own values.
		 */
		public static final int umeng_common_gradient_green = 2130837871;

		public static final int umeng_common_gradient_orange = 2130837872;

		public static final int umeng_common_gradient_red = 2130837873;

		/**
		 * The 31 fields with this prefix fill 2130837874 to 2130837904 without gaps. Where
		 * _normal, _pressed/_selected and _selector forms of one name exist, they take consecutive
		 * values in text order.
		 */
		public static final int umeng_fb_arrow_right = 2130837874;

		public static final int umeng_fb_back_normal = 2130837875;

		public static final int umeng_fb_back_selected = 2130837876;

		public static final int umeng_fb_back_selector = 2130837877;

		public static final int umeng_fb_bar_bg = 2130837878;

		public static final int umeng_fb_btn_bg_selector = 2130837879;

		public static final int umeng_fb_conversation_bg = 2130837880;

		public static final int umeng_fb_gradient_green = 2130837881;

		public static final int umeng_fb_gradient_orange = 2130837882;

		public static final int umeng_fb_gray_frame = 2130837883;

		public static final int umeng_fb_list_item = 2130837884;

		public static final int umeng_fb_list_item_pressed = 2130837885;

		public static final int umeng_fb_list_item_selector = 2130837886;

		public static final int umeng_fb_logo = 2130837887;

		public static final int umeng_fb_point_new = 2130837888;

		public static final int umeng_fb_point_normal = 2130837889;

		public static final int umeng_fb_reply_left_bg = 2130837890;

		public static final int umeng_fb_reply_right_bg = 2130837891;

		public static final int umeng_fb_see_list_normal = 2130837892;

		public static final int umeng_fb_see_list_pressed = 2130837893;

		public static final int umeng_fb_see_list_selector = 2130837894;

		public static final int umeng_fb_statusbar_icon = 2130837895;

		public static final int umeng_fb_submit_selector = 2130837896;

		public static final int umeng_fb_tick_normal = 2130837897;

		public static final int umeng_fb_tick_selected = 2130837898;

		public static final int umeng_fb_tick_selector = 2130837899;

		public static final int umeng_fb_top_banner = 2130837900;

		public static final int umeng_fb_user_bubble = 2130837901;

		public static final int umeng_fb_write_normal = 2130837902;

		public static final int umeng_fb_write_pressed = 2130837903;

		public static final int umeng_fb_write_selector = 2130837904;

		/**
		 * The 78 fields from here to umeng_socialize_x_button fill 2130837905 to 2130837982. After
		 * them only whpf_icon (983) and yxlogo (984) remain.
		 */
		public static final int umeng_socialize_action_back = 2130837905;

		public static final int umeng_socialize_action_back_normal = 2130837906;

		public static final int umeng_socialize_action_back_selected = 2130837907;

		public static final int umeng_socialize_at_button = 2130837908;

		public static final int umeng_socialize_at_normal = 2130837909;

		public static final int umeng_socialize_at_selected = 2130837910;

		public static final int umeng_socialize_bind_bg = 2130837911;

		public static final int umeng_socialize_button_blue = 2130837912;

		public static final int umeng_socialize_button_grey = 2130837913;

		public static final int umeng_socialize_button_grey_blue = 2130837914;

		public static final int umeng_socialize_button_login = 2130837915;

		public static final int umeng_socialize_button_login_normal = 2130837916;

		public static final int umeng_socialize_button_login_pressed = 2130837917;

		public static final int umeng_socialize_button_red = 2130837918;

		public static final int umeng_socialize_button_red_blue = 2130837919;

		public static final int umeng_socialize_button_white = 2130837920;

		public static final int umeng_socialize_button_white_blue = 2130837921;

		public static final int umeng_socialize_default_avatar = 2130837922;

		/**
		 * In every off/on pair, "off" sorts before "on", so off holds the lower value: 923/924
		 * here, then follow 928/929, location 934/935, and the same pattern through the later
		 * pairs down to tx at 975/976.
		 */
		public static final int umeng_socialize_douban_off = 2130837923;

		public static final int umeng_socialize_douban_on = 2130837924;

		public static final int umeng_socialize_facebook = 2130837925;

		public static final int umeng_socialize_fetch_image = 2130837926;

		/**
		 * follow_check here is 2130837927. IdRes reuses the name at 2131165708.
		 */
		public static final int umeng_socialize_follow_check = 2130837927;

		public static final int umeng_socialize_follow_off = 2130837928;

		public static final int umeng_socialize_follow_on = 2130837929;

		public static final int umeng_socialize_google = 2130837930;

		public static final int umeng_socialize_light_bar_bg = 2130837931;

		public static final int umeng_socialize_light_bar_bg_pad = 2130837932;

		/**
		 * location_ic here is 2130837933. IdRes has the same name at 2131165715, so the owning
		 * class must be named.
		 */
		public static final int umeng_socialize_location_ic = 2130837933;

		public static final int umeng_socialize_location_off = 2130837934;

		public static final int umeng_socialize_location_on = 2130837935;

		public static final int umeng_socialize_nav_bar_bg = 2130837936;

		public static final int umeng_socialize_nav_bar_bg_pad = 2130837937;

		public static final int umeng_socialize_oauth_check = 2130837938;

		public static final int umeng_socialize_oauth_check_off = 2130837939;

		public static final int umeng_socialize_oauth_check_on = 2130837940;

		public static final int umeng_socialize_qq_off = 2130837941;

		public static final int umeng_socialize_qq_on = 2130837942;

		public static final int umeng_socialize_qzone_off = 2130837943;

		public static final int umeng_socialize_qzone_on = 2130837944;

		public static final int umeng_socialize_refersh = 2130837945;

		public static final int umeng_socialize_renren_off = 2130837946;

		public static final int umeng_socialize_renren_on = 2130837947;

		public static final int umeng_socialize_search_icon = 2130837948;

		public static final int umeng_socialize_shape_solid_black = 2130837949;

		public static final int umeng_socialize_shape_solid_grey = 2130837950;

		public static final int umeng_socialize_share_music = 2130837951;

		public static final int umeng_socialize_share_pic = 2130837952;

		public static final int umeng_socialize_share_to_button = 2130837953;

		public static final int umeng_socialize_share_transparent_corner = 2130837954;

		public static final int umeng_socialize_share_video = 2130837955;

		public static final int umeng_socialize_shareboard_item_background = 2130837956;

		public static final int umeng_socialize_sidebar_normal = 2130837957;

		public static final int umeng_socialize_sidebar_selected = 2130837958;

		public static final int umeng_socialize_sidebar_selector = 2130837959;

		public static final int umeng_socialize_sina_off = 2130837960;

		public static final int umeng_socialize_sina_on = 2130837961;

		public static final int umeng_socialize_title_back_bt = 2130837962;

		public static final int umeng_socialize_title_back_bt_normal = 2130837963;

		public static final int umeng_socialize_title_back_bt_selected = 2130837964;

		public static final int umeng_socialize_title_right_bt = 2130837965;

		public static final int umeng_socialize_title_right_bt_normal = 2130837966;

		public static final int umeng_socialize_title_right_bt_selected = 2130837967;

		public static final int umeng_socialize_title_tab_button_left = 2130837968;

		public static final int umeng_socialize_title_tab_button_right = 2130837969;

		public static final int umeng_socialize_title_tab_left_normal = 2130837970;

		public static final int umeng_socialize_title_tab_left_pressed = 2130837971;

		public static final int umeng_socialize_title_tab_right_normal = 2130837972;

		public static final int umeng_socialize_title_tab_right_pressed = 2130837973;

		public static final int umeng_socialize_twitter = 2130837974;

		public static final int umeng_socialize_tx_off = 2130837975;

		public static final int umeng_socialize_tx_on = 2130837976;

		public static final int umeng_socialize_wechat = 2130837977;

		public static final int umeng_socialize_wechat_gray = 2130837978;

		public static final int umeng_socialize_window_shadow_pad = 2130837979;

		public static final int umeng_socialize_wxcircle = 2130837980;

		public static final int umeng_socialize_wxcircle_gray = 2130837981;

		public static final int umeng_socialize_x_button = 2130837982;

		public static final int whpf_icon = 2130837983;

		/**
		 * yxlogo holds the top value 2130837984, 480 above the base. whpf_icon above it is 983.
		 */
		public static final int yxlogo = 2130837984;
	}

	/**
	 * Holds 552 fields spanning 2131165184 to 2131165735 (0x7f070000 to 0x7f070227). Unlike
	 * DrawableRes, the values do not follow declaration order. Related ids often sit in numeric
	 * runs that the source scatters, so lookups must use the field names.
	 */
	public static final class IdRes {
		/**
		 * AlipayTitle is the only name in the class starting with an uppercase letter, so it is
		 * declared first. Its value, 2131165499, is near the middle of the block.
		 */
		public static final int AlipayTitle = 2131165499;

		public static final int account = 2131165389;

		/**
		 * action_settings holds the highest value in the class, 2131165735. StringRes has a field
		 * of the same name at 2131034160.
		 */
		public static final int action_settings = 2131165735;

		public static final int background_image = 2131165522;

		public static final int body = 2131165624;

		/**
		 * bottom is 2131165559 while bottom2 above it is 2131165558, so the suffixed name holds
		 * the lower value. botton_layout (560) is a separate, differently spelled name.
		 */
		public static final int bottom = 2131165559;

		public static final int bottom2 = 2131165558;

		public static final int bottom_bg = 2131165519;

		public static final int botton_layout = 2131165560;

		/**
		 * The three btn_charging_ fields take 2131165453 to 2131165455 in mobile, telecom, unicom
		 * order, the same order as their names.
		 */
		public static final int btn_charging_mobile = 2131165453;

		public static final int btn_charging_telecom = 2131165454;

		public static final int btn_charging_unicom = 2131165455;

		/**
		 * btn_chat_back is 2131165550, but the two _land forms are 556 and 557. Other chat ids lie
		 * between them, so the three are not a consecutive run.
		 */
		public static final int btn_chat_back = 2131165550;

		public static final int btn_chat_back_land = 2131165556;

		public static final int btn_chat_back_land2 = 2131165557;

		public static final int btn_chat_sentVoice = 2131165569;

		public static final int btn_confirm_locked = 2131165590;

		public static final int btn_find_reload_captcha = 2131165395;

		public static final int btn_findpwd_next = 2131165398;

		public static final int btn_gameselect_clearresult = 2131165581;

		public static final int btn_gameselect_confirm = 2131165257;

		public static final int btn_gameselect_ok = 2131165582;

		public static final int btn_goodorder_dial = 2131165336;

		public static final int btn_goodsbuy_buy_confirm = 2131165287;

		public static final int btn_goodsorder_immediate_pay = 2131165335;

		/**
		 * In the goodspay dialog pair, cancel is 2131165319 and pay is 320. In the setpaypwd pair,
		 * confirm (323) is below cancel (324), the reverse of the other pair.
		 */
		public static final int btn_goodspay_dialog_cancel = 2131165319;

		public static final int btn_goodspay_dialog_pay = 2131165320;

		public static final int btn_goodspay_pay_now = 2131165316;

		public static final int btn_goodspay_setpaypwd_dialog_cancel = 2131165324;

		public static final int btn_goodspay_setpaypwd_dialog_confirm = 2131165323;

		public static final int btn_goodspay_tradeway_one = 2131165310;

		public static final int btn_goodspay_tradeway_two = 2131165311;

		public static final int btn_login_next = 2131165388;

		public static final int btn_login_ok = 2131165451;

		public static final int btn_login_qq = 2131165391;

		public static final int btn_login_weibo = 2131165392;

		public static final int btn_mywithdrawal_confirm = 2131165425;

		public static final int btn_ok = 2131165444;

		public static final int btn_pay_ok = 2131165452;

		public static final int btn_phonebind_confirm = 2131165419;

		public static final int btn_phonebind_next = 2131165415;

		public static final int btn_phonebind_send_sms = 2131165418;

		public static final int btn_refresh = 2131165500;

		public static final int btn_register_next = 2131165265;

		public static final int btn_reload_captcha = 2131165602;

		public static final int btn_setting_aboutus_dialog_confirm = 2131165352;

		public static final int btn_setting_clear_dialog_cancel = 2131165346;

		public static final int btn_setting_clear_dialog_confirm = 2131165347;

		public static final int btn_setting_exit_dialog_cancel = 2131165353;

		public static final int btn_setting_exit_dialog_confirm = 2131165354;

		public static final int btn_setting_logout = 2131165340;

		public static final int btn_setting_updata_dialog_cancel = 2131165358;

		public static final int btn_setting_updata_dialog_confirm = 2131165359;

		public static final int btn_submit = 2131165458;

		public static final int btn_submit_alipay = 2131165463;

		public static final int btn_submit_shengpay = 2131165475;

		public static final int btn_submit_telcard = 2131165464;

		public static final int button1 = 2131165587;

		public static final int cancelBtn = 2131165639;

		public static final int cb_settings_distrub = 2131165612;

		public static final int cb_settings_notification = 2131165609;

		public static final int chat_face_list = 2131165561;

		public static final int chat_page = 2131165548;

		public static final int chat_title = 2131165549;

		public static final int chat_title_land = 2131165553;

		public static final int chatwith_name = 2131165551;

		public static final int chatwith_name_land = 2131165555;

		/**
		 * clickRemove holds the class base 2131165184. The next 13 values, 185 to 197, go to
		 * flingRight, flingLeft, slideRight, slideLeft, onDown, onMove, onLongPress, left, right,
		 * margin, fullscreen, none and selected_view, in that numeric order.
		 */
		public static final int clickRemove = 2131165184;

		public static final int concrol_voice_png = 2131165563;

		public static final int concrol_writing_png = 2131165564;

		public static final int content = 2131165528;

		public static final int contentBtnLayout = 2131165638;

		public static final int contentEdit = 2131165646;

		public static final int contentLayout = 2131165637;

		public static final int contentl = 2131165540;

		public static final int cs1_button = 2131165585;

		public static final int cs_button = 2131165512;

		public static final int customer_name = 2131165538;

		public static final int customer_name2 = 2131165527;

		/**
		 * The eight dialog ids fill 2131165501 to 2131165508 in the order title, divider, message,
		 * content_view, button_group, left_button, split_v, right_button. Alphabetical declaration
		 * scatters that order.
		 */
		public static final int dialog_button_group = 2131165505;

		public static final int dialog_content_view = 2131165504;

		public static final int dialog_divider = 2131165502;

		public static final int dialog_message = 2131165503;

		/**
		 * dialog_split_v is 2131165507 here and 2130837547 in DrawableRes.
		 */
		public static final int dialog_split_v = 2131165507;

		public static final int dialog_title = 2131165501;

		public static final int downloadProgress = 2131165547;

		public static final int dslv_gamecustom_gamelist = 2131165238;

		public static final int ebtn_phonebind_send_sms = 2131165411;

		public static final int edit_image = 2131165516;

		public static final int elv_mybill_list = 2131165440;

		public static final int et_findpwd_captcha = 2131165394;

		public static final int et_findpwd_phone = 2131165393;

		public static final int et_goodsbuy_input_buy_cash = 2131165299;

		public static final int et_goodsbuy_input_buy_num = 2131165288;

		public static final int et_goodspay_contact_phone = 2131165314;

		public static final int et_goodspay_contact_qq = 2131165313;

		public static final int et_goodspay_dialog_input_pwd = 2131165318;

		public static final int et_goodspay_input_username = 2131165309;

		public static final int et_goodspay_setpaypwd_dialog_input = 2131165325;

		public static final int et_login_captcha_text = 2131165385;

		public static final int et_login_passsword = 2131165383;

		public static final int et_login_username = 2131165381;

		public static final int et_myaccount_password = 2131165377;

		public static final int et_myaccount_password_confirm = 2131165378;

		public static final int et_myprofile_email = 2131165402;

		public static final int et_myprofile_phone = 2131165403;

		public static final int et_myprofile_qq = 2131165401;

		public static final int et_myrealname_card = 2131165409;

		public static final int et_myrealname_realname = 2131165408;

		public static final int et_mywithdrawal_moneynum = 2131165424;

		public static final int et_new_loginpwd = 2131165449;

		public static final int et_new_paypwd = 2131165447;

		public static final int et_old_loginpwd = 2131165448;

		public static final int et_old_paypwd = 2131165446;

		public static final int et_phonebind_captcha = 2131165414;

		public static final int et_phonebind_num = 2131165413;

		public static final int etv_phonebind_captcha = 2131165417;

		/**
		 * flingLeft (186) is one above flingRight (185). The same reversal holds for slideLeft
		 * (188) and slideRight (187).
		 */
		public static final int flingLeft = 2131165186;

		public static final int flingRight = 2131165185;

		public static final int focusdetail_content = 2131165232;

		public static final int focusdetail_time = 2131165231;

		public static final int focusdetail_title = 2131165230;

		public static final int fullscreen = 2131165195;

		public static final int get_token = 2131165652;

		/**
		 * The three gotye_pannel_ ids are face 572, pic 573 and camera 574. camera is declared
		 * first but has the highest value.
		 */
		public static final int gotye_pannel_camera = 2131165574;

		public static final int gotye_pannel_face = 2131165572;

		public static final int gotye_pannel_pic = 2131165573;

		public static final int gotye_top_tip = 2131165570;

		public static final int gotye_top_tip_land = 2131165571;

		public static final int gv_home_hot_gamegrid = 2131165219;

		public static final int gv_home_user_gamegrid = 2131165220;

		public static final int half_textview = 2131165636;

		public static final int head_arrowImageView = 2131165575;

		public static final int head_progressBar = 2131165576;

		public static final int head_tipsTextView = 2131165577;

		public static final int header = 2131165699;

		public static final int ib_backup = 2131165594;

		public static final int ib_common_action_bar = 2131165368;

		public static final int ib_common_backup = 2131165367;

		public static final int ib_gameadd_searchbar = 2131165244;

		public static final int ib_gamecenter_searchbar = 2131165226;

		public static final int ib_logincenter_backup = 2131165234;

		public static final int ib_register_next = 2131165264;

		public static final int ibtn_popwindow = 2131165429;

		public static final int ibtn_recharge_popwindow = 2131165467;

		/**
		 * icon (649), title (650) and user_id (651) are consecutive. StringRes also has a user_id,
		 * at 2131034138.
		 */
		public static final int icon = 2131165649;

		public static final int img_customer_head = 2131165552;

		public static final int img_customer_head_land = 2131165554;

		public static final int img_welcome_logo = 2131165198;

		public static final int item_my_voice_state = 2131165546;

		public static final int item_my_voice_time = 2131165535;

		public static final int item_other_voice_time = 2131165544;

		public static final int item_personnal_mobile = 2131165493;

		public static final int item_personnal_money_details = 2131165487;

		public static final int item_personnal_password = 2131165492;

		public static final int item_personnal_profile = 2131165480;

		public static final int item_personnal_trading = 2131165485;

		public static final int item_receive_state = 2131165545;

		public static final int item_send_state = 2131165536;

		public static final int item_session_my_image = 2131165529;

		public static final int item_session_my_pic = 2131165530;

		public static final int item_session_my_text = 2131165533;

		public static final int item_session_my_voice_bg = 2131165534;

		public static final int item_session_other_pic = 2131165541;

		public static final int item_session_other_text = 2131165542;

		public static final int item_session_other_voice_bg = 2131165543;

		public static final int item_time_head = 2131165524;

		public static final int iv_actionbar_img = 2131165374;

		public static final int iv_common_mall = 2131165268;

		public static final int iv_common_selected = 2131165375;

		public static final int iv_common_tab_underline = 2131165369;

		public static final int iv_gameadd_addstate_pic = 2131165245;

		public static final int iv_gameadd_game_pic = 2131165578;

		public static final int iv_gamecustom_dslvlist_item_delete = 2131165241;

		public static final int iv_gamecustom_dslvlist_item_drag = 2131165240;

		public static final int iv_goodslist_tab_newest_arrow = 2131165271;

		public static final int iv_goodslist_tab_price_arrow = 2131165272;

		public static final int iv_goodspay_trade_place_dvider = 2131165321;

		public static final int iv_home_hot_gamegrid_pic = 2131165223;

		/**
		 * iv_home_title_message is 2131165216 here and 2130837766 in DrawableRes.
		 */
		public static final int iv_home_title_message = 2131165216;

		public static final int iv_home_title_search_pic = 2131165218;

		public static final int iv_home_user_gamegrid_pic = 2131165222;

		public static final int iv_login_captch_img = 2131165386;

		/**
		 * The bottom navigation uses three runs of four: layout_main_nav_ at 199 to 202,
		 * iv_main_nav_ at 203 to 206 and tv_main_nav_ at 207 to 210, each in home, game, personal,
		 * setting order. For home, the ids are 199, 203 and 207.
		 */
		public static final int iv_main_nav_game = 2131165204;

		public static final int iv_main_nav_home = 2131165203;

		public static final int iv_main_nav_personal = 2131165205;

		public static final int iv_main_nav_setting = 2131165206;

		public static final int iv_personnal_anchor = 2131165486;

		public static final int iv_personnal_realname_auth = 2131165479;

		public static final int iv_settings_aboutus_icon = 2131165620;

		public static final int iv_settings_check_version_icon = 2131165617;

		public static final int iv_settings_clear_cache_icon = 2131165613;

		public static final int iv_settings_distrub_icon = 2131165611;

		public static final int iv_settings_feedback_icon = 2131165619;

		public static final int iv_settings_notification_icon = 2131165608;

		public static final int lay_info = 2131165579;

		public static final int layout_chat_control = 2131165565;

		public static final int layout_chat_msg = 2131165567;

		public static final int layout_chat_msg_ui = 2131165566;

		public static final int layout_chat_sentMsg = 2131165568;

		public static final int layout_gameselect_dealtype = 2131165256;

		public static final int layout_gameselect_gamearea = 2131165253;

		public static final int layout_gameselect_gameserver = 2131165254;

		public static final int layout_gameselect_gameteam = 2131165255;

		public static final int layout_gameselect_title = 2131165252;

		public static final int layout_goodspay_trade_place = 2131165322;

		public static final int layout_home_content = 2131165211;

		public static final int layout_home_dot = 2131165213;

		public static final int layout_home_footer = 2131165212;

		public static final int layout_home_title_message = 2131165215;

		/**
		 * layout_main_nav_game (200) is declared before home (199) because of name order, although
		 * home holds the lower value.
		 */
		public static final int layout_main_nav_game = 2131165200;

		public static final int layout_main_nav_home = 2131165199;

		public static final int layout_main_nav_personal = 2131165201;

		public static final int layout_main_nav_setting = 2131165202;

		public static final int layout_setting_aboutus = 2131165344;

		public static final int layout_setting_check_version = 2131165342;

		public static final int layout_setting_clear_cache = 2131165341;

		public static final int layout_setting_clear_dialog_progress = 2131165345;

		public static final int layout_setting_feedback = 2131165343;

		public static final int layout_setting_updata_dialog_progress = 2131165355;

		/**
		 * left (192) and right (193) are different ids from left_button (506) and right_button
		 * (508).
		 */
		public static final int left = 2131165192;

		public static final int left_button = 2131165506;

		public static final int left_layout = 2131165537;

		public static final int left_msg_body_layout = 2131165539;

		/**
		 * listView (685) and list_view (515) differ only in case and an underscore. Each is its
		 * own id.
		 */
		public static final int listView = 2131165685;

		public static final int list_view = 2131165515;

		public static final int ll_agreement = 2131165603;

		public static final int ll_find_agreement = 2131165396;

		public static final int ll_goodorder_dial = 2131165513;

		public static final int ll_goodorder_qq = 2131165511;

		public static final int ll_login_captcha = 2131165384;

		public static final int ll_personnal_count_msg = 2131165483;

		public static final int ll_personnal_getcash = 2131165489;

		public static final int ll_personnal_lock = 2131165491;

		public static final int ll_personnal_recharge = 2131165488;

		public static final int ll_phonebind_editable = 2131165410;

		public static final int ll_recharge = 2131165465;

		public static final int ll_sheng_recharge = 2131165471;

		public static final int lv_actionbar_list = 2131165372;

		public static final int lv_bottom_view = 2131165495;

		public static final int lv_gameadd_gamelist = 2131165242;

		public static final int lv_gamecenter_gamelist = 2131165224;

		public static final int lv_goodslist_list = 2131165267;

		public static final int lv_history_buy_list = 2131165598;

		public static final int lv_msgbox_msglist = 2131165259;

		public static final int lv_withdrawal_list = 2131165430;

		public static final int mainView = 2131165497;

		public static final int margin = 2131165194;

		public static final int mydefine_scroll = 2131165442;

		public static final int new_message_icon = 2131165262;

		public static final int none = 2131165196;

		/**
		 * onDown (189), onLongPress (191) and onMove (190) are declared in name order, but by
		 * value the order is down, move, long press.
		 */
		public static final int onDown = 2131165189;

		public static final int onLongPress = 2131165191;

		public static final int onMove = 2131165190;

		public static final int password = 2131165390;

		public static final int pic = 2131165518;

		/**
		 * platform_btn1 to platform_btn5 hold 2131165640 to 2131165644, consecutive because each
		 * suffix is one digit.
		 */
		public static final int platform_btn1 = 2131165640;

		public static final int platform_btn2 = 2131165641;

		public static final int platform_btn3 = 2131165642;

		public static final int platform_btn4 = 2131165643;

		public static final int platform_btn5 = 2131165644;

		/**
		 * price is 2131165623 here and 2131034186 in StringRes.
		 */
		public static final int price = 2131165623;

		public static final int proBar_common_loading = 2131165370;

		public static final int progress = 2131165531;

		public static final int progress_bar_parent = 2131165709;

		public static final int pull2refreshview = 2131165597;

		/**
		 * The pull_to_ ids fill 2131165625 to 2131165632: footer 625, load text/progress/image at
		 * 626 to 628, header 629, then refresh text/progress/image at 630 to 632. The declaration
		 * order differs from this.
		 */
		public static final int pull_to_load_image = 2131165628;

		public static final int pull_to_load_progress = 2131165627;

		public static final int pull_to_load_text = 2131165626;

		public static final int pull_to_refresh_footer = 2131165625;

		public static final int pull_to_refresh_header = 2131165629;

		public static final int pull_to_refresh_image = 2131165632;

		public static final int pull_to_refresh_progress = 2131165631;

		public static final int pull_to_refresh_text = 2131165630;

		public static final int recharge_balance = 2131165462;

		public static final int recharge_money_num = 2131165461;

		public static final int recharge_money_shengnum = 2131165474;

		public static final int recharge_sheng_balance = 2131165472;

		public static final int recharge_viewpager = 2131165466;

		public static final int recorder_ring = 2131165521;

		public static final int register_captcha = 2131165601;

		public static final int register_card = 2131165469;

		/**
		 * register_passsword (229) and register_pay_passsword (228) are spelled with three s.
		 * register_password (593) is a separate id with two s.
		 */
		public static final int register_passsword = 2131165229;

		public static final int register_password = 2131165593;

		public static final int register_pay_passsword = 2131165228;

		public static final int register_phone = 2131165600;

		public static final int rg = 2131165592;

		public static final int right = 2131165193;

		public static final int right_button = 2131165508;

		public static final int right_layout = 2131165525;

		public static final int right_msg_body_layout = 2131165526;

		public static final int rl_setting_title = 2131165605;

		public static final int rl_settings_distrub = 2131165610;

		public static final int rl_settings_notication = 2131165607;

		public static final int save = 2131165520;

		public static final int sc = 2131165588;

		public static final int screen_snapshot_imageview = 2131165633;

		public static final int scrshot_previewImg = 2131165634;

		public static final int search_text = 2131165684;

		public static final int section = 2131165682;

		public static final int selected_view = 2131165197;

		public static final int sendBtn = 2131165645;

		public static final int send_type = 2131165562;

		public static final int siv_goodsbuy_main_pic = 2131165283;

		public static final int siv_goodslist_item_gameLogo = 2131165361;

		public static final int slideBar = 2131165686;

		public static final int slideLeft = 2131165188;

		public static final int slideRight = 2131165187;

		/**
		 * slidingmenumain here is 2131165647. LayoutRes has a field of the same name at
		 * 2130903133.
		 */
		public static final int slidingmenumain = 2131165647;

		public static final int speak_tip = 2131165523;

		public static final int step1 = 2131165599;

		public static final int subject = 2131165622;

		public static final int submit = 2131165517;

		public static final int sv_setting_panel = 2131165606;

		public static final int text_view_sendingImage = 2131165532;

		/**
		 * title (650) shares its name with DrawableRes.title and LayoutRes.title, so the enclosing
		 * class must be named.
		 */
		public static final int title = 2131165650;

		public static final int title_bar = 2131165648;

		public static final int title_notify = 2131165591;

		public static final int toolbar_layout = 2131165635;

		/**
		 * The double underscore in tv__personnaldeposit_management is part of the name
		 * (2131165490).
		 */
		public static final int tv__personnaldeposit_management = 2131165490;

		public static final int tv_aboutus_company_url = 2131165621;

		public static final int tv_actionbar_name = 2131165373;

		public static final int tv_agreement = 2131165604;

		public static final int tv_bottom_view_item_name = 2131165496;

		public static final int tv_charge_effectmoney = 2131165468;

		public static final int tv_common_dialog_content = 2131165376;

		public static final int tv_confirm = 2131165514;

		public static final int tv_dialog = 2131165584;

		public static final int tv_findpwd_agreement = 2131165397;

		public static final int tv_gameadd_gamename = 2131165243;

		public static final int tv_gameadd_searchbar_selected_tip = 2131165246;

		public static final int tv_gamecenter_gamename = 2131165225;

		public static final int tv_gamecenter_searchbar_selected_tip = 2131165227;

		public static final int tv_gamecommon_groupname = 2131165371;

		public static final int tv_gamecustom_dslv_item_game = 2131165239;

		public static final int tv_gamecustom_title_add_moregame = 2131165237;

		public static final int tv_gameselect_dealtype = 2131165251;

		public static final int tv_gameselect_gamearea = 2131165248;

		public static final int tv_gameselect_gameserver = 2131165249;

		public static final int tv_gameselect_gameteam = 2131165250;

		public static final int tv_gameselect_title = 2131165247;

		/**
		 * The cash area ids fill 2131165300 to 2131165308, exactly 10 above the matching
		 * number-area ids at 290 to 298. For example, numarea_price_title is 291 and
		 * casharea_price_title is 301. Each title holds the lower, odd value and its value id the
		 * next one.
		 */
		public static final int tv_goodsbuy_casharea_gameserver_title = 2131165305;

		public static final int tv_goodsbuy_casharea_gameserver_value = 2131165306;

		public static final int tv_goodsbuy_casharea_minbuycash_title = 2131165307;

		public static final int tv_goodsbuy_casharea_minbuycash_value = 2131165308;

		public static final int tv_goodsbuy_casharea_price_title = 2131165301;

		public static final int tv_goodsbuy_casharea_price_value = 2131165302;

		public static final int tv_goodsbuy_casharea_stock_title = 2131165303;

		public static final int tv_goodsbuy_casharea_stock_value = 2131165304;

		/**
		 * The two total fields, casharea_total_num (300) and numarea_total_price (290), each open
		 * their area's run of nine ids.
		 */
		public static final int tv_goodsbuy_casharea_total_num = 2131165300;

		public static final int tv_goodsbuy_goods_name = 2131165289;

		public static final int tv_goodsbuy_numarea_gameserver_title = 2131165295;

		public static final int tv_goodsbuy_numarea_gameserver_value = 2131165296;

		public static final int tv_goodsbuy_numarea_minbuycount_title = 2131165297;

		public static final int tv_goodsbuy_numarea_minbuycount_value = 2131165298;

		public static final int tv_goodsbuy_numarea_price_title = 2131165291;

		public static final int tv_goodsbuy_numarea_price_value = 2131165292;

		public static final int tv_goodsbuy_numarea_stock_title = 2131165293;

		public static final int tv_goodsbuy_numarea_stock_value = 2131165294;

		public static final int tv_goodsbuy_numarea_total_price = 2131165290;

		public static final int tv_goodsbuy_tab_cash_buy = 2131165286;

		public static final int tv_goodsbuy_tab_num_buy = 2131165285;

		public static final int tv_goodslist_footer_loading = 2131165269;

		public static final int tv_goodslist_item_cspf = 2131165281;

		public static final int tv_goodslist_item_date = 2131165362;

		public static final int tv_goodslist_item_goods_name = 2131165274;

		public static final int tv_goodslist_item_orderNum = 2131165364;

		public static final int tv_goodslist_item_orderstate = 2131165580;

		public static final int tv_goodslist_item_price = 2131165365;

		public static final int tv_goodslist_item_price_title = 2131165277;

		public static final int tv_goodslist_item_price_value = 2131165278;

		public static final int tv_goodslist_item_rate = 2131165276;

		public static final int tv_goodslist_item_seller_level = 2131165275;

		public static final int tv_goodslist_item_seller_name = 2131165360;

		public static final int tv_goodslist_item_stock_title = 2131165279;

		public static final int tv_goodslist_item_stock_value = 2131165280;

		public static final int tv_goodslist_item_title = 2131165363;

		public static final int tv_goodslist_item_whpf = 2131165282;

		public static final int tv_goodslist_tab_newest = 2131165270;

		public static final int tv_goodslist_tab_price = 2131165273;

		public static final int tv_goodslist_tab_underline = 2131165366;

		public static final int tv_goodslist_title = 2131165266;

		/**
		 * The tv_goodsorder_ ids fill 2131165326 to 2131165334 in the order goods_name, order_num,
		 * goods_price, buy_num, role_name, game_server, trade_way, required_pay, underline.
		 */
		public static final int tv_goodsorder_buy_num = 2131165329;

		public static final int tv_goodsorder_game_server = 2131165331;

		public static final int tv_goodsorder_goods_name = 2131165326;

		public static final int tv_goodsorder_goods_price = 2131165328;

		public static final int tv_goodsorder_order_num = 2131165327;

		public static final int tv_goodsorder_required_pay = 2131165333;

		public static final int tv_goodsorder_role_name = 2131165330;

		public static final int tv_goodsorder_trade_way = 2131165332;

		public static final int tv_goodsorder_underline = 2131165334;

		public static final int tv_goodspay_dialog_cash_state = 2131165317;

		public static final int tv_goodspay_should_pay = 2131165315;

		public static final int tv_goodspay_trade_place = 2131165312;

		public static final int tv_history_buy = 2131165596;

		public static final int tv_history_sell = 2131165595;

		public static final int tv_home_title_message = 2131165217;

		public static final int tv_home_user_gamegrid_name = 2131165221;

		public static final int tv_icon = 2131165589;

		public static final int tv_loadagain_nowifi = 2131165510;

		public static final int tv_login_findpwd = 2131165387;

		public static final int tv_login_pwd = 2131165450;

		public static final int tv_login_register = 2131165382;

		public static final int tv_logincenter_general = 2131165236;

		public static final int tv_logincenter_phone = 2131165235;

		public static final int tv_main_nav_game = 2131165208;

		public static final int tv_main_nav_home = 2131165207;

		public static final int tv_main_nav_personal = 2131165209;

		public static final int tv_main_nav_setting = 2131165210;

		public static final int tv_msgbox_create_time = 2131165261;

		public static final int tv_msgbox_title = 2131165260;

		public static final int tv_msgdetail_content = 2131165263;

		public static final int tv_myaccount_hint = 2131165379;

		/**
		 * The nine tv_mybill_ ids take 2131165431 to 2131165439: type 431, time 432, income 433,
		 * name 434, cost 435, payfor 436, balance 437, month 438, title 439.
		 */
		public static final int tv_mybill_balance = 2131165437;

		public static final int tv_mybill_cost = 2131165435;

		public static final int tv_mybill_income = 2131165433;

		public static final int tv_mybill_month = 2131165438;

		public static final int tv_mybill_name = 2131165434;

		public static final int tv_mybill_payfor = 2131165436;

		public static final int tv_mybill_time = 2131165432;

		public static final int tv_mybill_title = 2131165439;

		public static final int tv_mybill_type = 2131165431;

		public static final int tv_myprofile_email = 2131165405;

		public static final int tv_myprofile_phone = 2131165406;

		public static final int tv_myprofile_qq = 2131165404;

		public static final int tv_myprofile_save = 2131165400;

		public static final int tv_myprofile_title = 2131165399;

		public static final int tv_myrealname_save = 2131165407;

		public static final int tv_mywithdrawal_available_money = 2131165423;

		public static final int tv_mywithdrawal_bank = 2131165422;

		public static final int tv_mywithdrawal_cardnum = 2131165421;

		public static final int tv_mywithdrawal_method = 2131165426;

		public static final int tv_mywithdrawl_name = 2131165420;

		public static final int tv_mywithdrawlmethod_name = 2131165428;

		public static final int tv_nogoods_content = 2131165509;

		public static final int tv_pay_pwd = 2131165445;

		public static final int tv_personal_iflock = 2131165478;

		public static final int tv_personnal_balance = 2131165481;

		public static final int tv_personnal_count_msg = 2131165484;

		public static final int tv_personnal_deposit = 2131165482;

		public static final int tv_personnal_mobile = 2131165494;

		public static final int tv_personnal_name = 2131165477;

		public static final int tv_phonebind_num = 2131165416;

		public static final int tv_phonebinding_title = 2131165412;

		public static final int tv_popwindow_name = 2131165441;

		public static final int tv_pwd_slide_underline = 2131165443;

		public static final int tv_recharge_alipay = 2131165457;

		public static final int tv_recharge_hint = 2131165460;

		public static final int tv_recharge_popwindow = 2131165470;

		public static final int tv_recharge_sheng_hint = 2131165473;

		public static final int tv_recharge_shengpay = 2131165476;

		public static final int tv_recharge_slide_underline = 2131165459;

		public static final int tv_recharge_telcard = 2131165456;

		public static final int tv_setting_cache = 2131165616;

		public static final int tv_setting_clear_dialog_current_file = 2131165350;

		public static final int tv_setting_clear_dialog_hint = 2131165348;

		public static final int tv_setting_clear_dialog_loading_title = 2131165349;

		public static final int tv_setting_clear_dialog_total_file = 2131165351;

		public static final int tv_setting_disturb = 2131165338;

		public static final int tv_setting_disturb_time = 2131165339;

		public static final int tv_setting_notification = 2131165337;

		public static final int tv_setting_updata_dialog_hint = 2131165357;

		public static final int tv_setting_updata_dialog_progress = 2131165356;

		public static final int tv_setting_version = 2131165618;

		public static final int tv_settings_clear_cache = 2131165614;

		public static final int tv_share = 2131165583;

		public static final int tv_title_name = 2131165380;

		public static final int tv_withdrawlmethod_save = 2131165427;

		/**
		 * The 15 ids with this prefix fill 2131165667 to 2131165681, from contact_header at 667 to
		 * reply_date at 681. back (668) is declared first but is not the lowest.
		 */
		public static final int umeng_fb_back = 2131165668;

		public static final int umeng_fb_contact_header = 2131165667;

		public static final int umeng_fb_contact_info = 2131165670;

		public static final int umeng_fb_contact_update_at = 2131165671;

		public static final int umeng_fb_conversation_contact_entry = 2131165673;

		public static final int umeng_fb_conversation_header = 2131165672;

		public static final int umeng_fb_conversation_list_wrapper = 2131165674;

		public static final int umeng_fb_conversation_umeng_logo = 2131165679;

		public static final int umeng_fb_list_reply_header = 2131165680;

		public static final int umeng_fb_reply_content = 2131165678;

		public static final int umeng_fb_reply_content_wrapper = 2131165676;

		public static final int umeng_fb_reply_date = 2131165681;

		public static final int umeng_fb_reply_list = 2131165675;

		public static final int umeng_fb_save = 2131165669;

		public static final int umeng_fb_send = 2131165677;

		/**
		 * The 60 ids with this prefix fall between 2131165653 and 2131165734. They are not one
		 * run: header (699) and umeng_xp_ScrollView (700) sit inside that range.
		 */
		public static final int umeng_socialize_alert_body = 2131165689;

		public static final int umeng_socialize_alert_button = 2131165691;

		public static final int umeng_socialize_alert_footer = 2131165690;

		public static final int umeng_socialize_avatar_imv = 2131165658;

		public static final int umeng_socialize_bind_cancel = 2131165698;

		public static final int umeng_socialize_bind_douban = 2131165696;

		public static final int umeng_socialize_bind_no_tip = 2131165697;

		public static final int umeng_socialize_bind_qzone = 2131165692;

		public static final int umeng_socialize_bind_renren = 2131165695;

		public static final int umeng_socialize_bind_sina = 2131165694;

		public static final int umeng_socialize_bind_tel = 2131165693;

		public static final int umeng_socialize_first_area = 2131165702;

		public static final int umeng_socialize_first_area_title = 2131165701;

		public static final int umeng_socialize_follow = 2131165707;

		public static final int umeng_socialize_follow_check = 2131165708;

		public static final int umeng_socialize_follow_layout = 2131165713;

		public static final int umeng_socialize_full_alert_dialog_divider = 2131165705;

		public static final int umeng_socialize_full_alert_dialog_item_icon = 2131165660;

		public static final int umeng_socialize_full_alert_dialog_item_status = 2131165662;

		public static final int umeng_socialize_full_alert_dialog_item_text = 2131165661;

		public static final int umeng_socialize_line_serach = 2131165683;

		public static final int umeng_socialize_list_fds = 2131165655;

		public static final int umeng_socialize_list_fds_root = 2131165657;

		public static final int umeng_socialize_list_progress = 2131165656;

		public static final int umeng_socialize_list_recently_fds_root = 2131165654;

		public static final int umeng_socialize_location_ic = 2131165715;

		public static final int umeng_socialize_location_progressbar = 2131165716;

		public static final int umeng_socialize_platforms_lv = 2131165665;

		public static final int umeng_socialize_platforms_lv_second = 2131165666;

		public static final int umeng_socialize_post_fetch_image = 2131165723;

		public static final int umeng_socialize_progress = 2131165687;

		public static final int umeng_socialize_second_area = 2131165704;

		public static final int umeng_socialize_second_area_title = 2131165703;

		public static final int umeng_socialize_share_at = 2131165717;

		public static final int umeng_socialize_share_bottom_area = 2131165712;

		public static final int umeng_socialize_share_edittext = 2131165721;

		public static final int umeng_socialize_share_info = 2131165664;

		public static final int umeng_socialize_share_location = 2131165714;

		public static final int umeng_socialize_share_previewImg = 2131165718;

		public static final int umeng_socialize_share_previewImg_progressbar = 2131165720;

		public static final int umeng_socialize_share_previewImg_remove = 2131165719;

		public static final int umeng_socialize_share_root = 2131165710;

		public static final int umeng_socialize_share_titlebar = 2131165711;

		public static final int umeng_socialize_share_word_num = 2131165722;

		public static final int umeng_socialize_shareboard_image = 2131165724;

		public static final int umeng_socialize_shareboard_pltform_name = 2131165725;

		public static final int umeng_socialize_spinner_img = 2131165726;

		public static final int umeng_socialize_spinner_txt = 2131165727;

		public static final int umeng_socialize_switcher = 2131165653;

		public static final int umeng_socialize_text_view = 2131165659;

		public static final int umeng_socialize_tipinfo = 2131165688;

		public static final int umeng_socialize_title = 2131165663;

		public static final int umeng_socialize_title_bar_leftBt = 2131165728;

		public static final int umeng_socialize_title_bar_middleTv = 2131165729;

		public static final int umeng_socialize_title_bar_middle_tab = 2131165730;

		public static final int umeng_socialize_title_bar_rightBt = 2131165733;

		public static final int umeng_socialize_title_bar_rightBt_progress = 2131165734;

		public static final int umeng_socialize_title_middle_left = 2131165731;

		public static final int umeng_socialize_title_middle_right = 2131165732;

		public static final int umeng_socialize_titlebar = 2131165706;

		/**
		 * umeng_xp_ScrollView is 2131165700, directly after header (699) and inside the range of
		 * the preceding group.
		 */
		public static final int umeng_xp_ScrollView = 2131165700;

		public static final int user_id = 2131165651;

		public static final int vp_goodsbuy_buy_area = 2131165284;

		public static final int vp_guidepage_play = 2131165586;

		public static final int vp_home_adplay = 2131165214;

		public static final int vp_logincenter_content = 2131165233;

		public static final int vs_settings_clear_cache = 2131165615;

		public static final int webView = 2131165498;

		/**
		 * wv_webview_main (258) and webView (498) are two separate ids.
		 */
		public static final int wv_webview_main = 2131165258;
	}

	/**
	 * Holds 121 fields spanning 2130903040 to 2130903160 (0x7f030000 to 0x7f030078). The top minus
	 * the base is 120, one less than the field count.
	 */
	public static final class LayoutRes {

		/**
		 * These first three fields hold 2130903049 to 2130903051, although they are declared ahead
		 * of alipay, which holds the base 2130903040. Source order here is not value order.
		 */
		public static final int gotye_cs_activity_image_editor = 2130903049;

		public static final int gotye_cs_activity_show_pic = 2130903050;

		public static final int gotye_cs_audio_recorder_ring = 2130903051;

		/**
		 * alipay holds the class base, 2130903040. IdRes has a differently named AlipayTitle; it
		 * is not the same as alipay_title below.
		 */
		public static final int alipay = 2130903040;

		public static final int alipay_title = 2130903041;

		public static final int customview_switchbutton = 2130903042;

		public static final int dialog_alert = 2130903043;

		public static final int dialog_nogood = 2130903044;

		public static final int dialog_nowifi = 2130903045;

		public static final int dialog_service = 2130903046;

		public static final int external_partner = 2130903047;

		/**
		 * gap holds 2130903048, the value directly below the three fields declared at the top of
		 * the class.
		 */
		public static final int gap = 2130903048;

		/**
		 * From here the values resume at 2130903052, continuing after the three fields declared at
		 * the top.
		 */
		public static final int gotye_cs_layout_session_voice_item = 2130903052;

		public static final int gotye_cs_main_activity = 2130903053;

		public static final int gotye_cs_pop_chat_pannel = 2130903054;

		public static final int gotye_cs_pullrefresh_head = 2130903055;

		/**
		 * The item_ fields fill 2130903056 to 2130903073, and the layout_ fields that follow take
		 * 074 to 127.
		 */
		public static final int item_action_bar_content = 2130903056;

		public static final int item_autotextview = 2130903057;

		public static final int item_billdetail_first_level = 2130903058;

		public static final int item_billdetail_second_level = 2130903059;

		public static final int item_bottom_view_content = 2130903060;

		public static final int item_common_gamelist_game = 2130903061;

		public static final int item_common_gamelist_group = 2130903062;

		public static final int item_gameadd_gamelist_game = 2130903063;

		public static final int item_gamecenter_gamelist_game = 2130903064;

		public static final int item_gamecenter_gamelist_group = 2130903065;

		public static final int item_gamecustom_dslist_content = 2130903066;

		public static final int item_gameselect_spinner_content = 2130903067;

		public static final int item_goodslist_list_content = 2130903068;

		public static final int item_home_hotgame_grid = 2130903069;

		public static final int item_home_usergame_grid = 2130903070;

		public static final int item_msgbox_msglist_content = 2130903071;

		public static final int item_popwindow = 2130903072;

		public static final int item_tradegoods_list_content = 2130903073;

		public static final int layout_action_bar = 2130903074;

		public static final int layout_bottom_view = 2130903075;

		public static final int layout_common_loading_dialog = 2130903076;

		public static final int layout_find_password = 2130903077;

		public static final int layout_focuspic_detail = 2130903078;

		public static final int layout_game = 2130903079;

		public static final int layout_game_add = 2130903080;

		public static final int layout_game_custom = 2130903081;

		public static final int layout_game_select = 2130903082;

		public static final int layout_game_select_slidingmenu = 2130903083;

		public static final int layout_goods_buy = 2130903084;

		public static final int layout_goods_buy_cash_area = 2130903085;

		public static final int layout_goods_buy_num_area = 2130903086;

		public static final int layout_goods_list = 2130903087;

		public static final int layout_goods_list_footer = 2130903088;

		public static final int layout_goods_order = 2130903089;

		public static final int layout_goods_pay = 2130903090;

		/**
		 * The two pay dialog layouts are 2130903091 and 2130903092, directly after
		 * layout_goods_pay (090).
		 */
		public static final int layout_goods_pay_dialog = 2130903091;

		public static final int layout_goods_pay_setpaypwd_dialog = 2130903092;

		/**
		 * layout_guide_page (093) and layout_guide_page_end (094) are adjacent because the shorter
		 * name sorts first.
		 */
		public static final int layout_guide_page = 2130903093;

		public static final int layout_guide_page_end = 2130903094;

		public static final int layout_home = 2130903095;

		public static final int layout_login = 2130903096;

		public static final int layout_main = 2130903097;

		public static final int layout_msg_box = 2130903098;

		public static final int layout_msg_detail = 2130903099;

		public static final int layout_person_billdetail = 2130903100;

		public static final int layout_personal = 2130903101;

		public static final int layout_personal_account = 2130903102;

		public static final int layout_personal_encash = 2130903103;

		public static final int layout_personal_encash_method = 2130903104;

		public static final int layout_personal_lock_account = 2130903105;

		public static final int layout_personal_loginpwd_changge = 2130903106;

		public static final int layout_personal_password_change = 2130903107;

		public static final int layout_personal_paypwd_changge = 2130903108;

		public static final int layout_personal_phone_binding = 2130903109;

		public static final int layout_personal_phone_chgbinding = 2130903110;

		public static final int layout_personal_realname_authentication = 2130903111;

		public static final int layout_personal_recharge = 2130903112;

		public static final int layout_personal_recharge_alipay = 2130903113;

		public static final int layout_personal_recharge_shengpay = 2130903114;

		public static final int layout_personal_recharge_telcard = 2130903115;

		public static final int layout_personal_trading = 2130903116;

		public static final int layout_popwindow = 2130903117;

		public static final int layout_register = 2130903118;

		public static final int layout_register_password = 2130903119;

		public static final int layout_setting = 2130903120;

		public static final int layout_setting_aboutus = 2130903121;

		public static final int layout_setting_aboutus_dialog = 2130903122;

		public static final int layout_setting_clear_dialog = 2130903123;

		public static final int layout_setting_exit_dialog = 2130903124;

		public static final int layout_setting_updata_dialog = 2130903125;

		public static final int layout_webview = 2130903126;

		public static final int layout_welcome = 2130903127;

		public static final int product_item = 2130903128;

		public static final int refresh_footer = 2130903129;

		public static final int refresh_header = 2130903130;

		public static final int shake_umeng_socialize_scrshot_snapshot = 2130903131;

		public static final int shake_umeng_socialize_share_dlg = 2130903132;

		/**
		 * slidingmenumain here is 2130903133, while IdRes.slidingmenumain is 2131165647.
		 */
		public static final int slidingmenumain = 2130903133;

		/**
		 * LayoutRes.title (2130903134) is one of three fields named title, alongside DrawableRes
		 * and IdRes.
		 */
		public static final int title = 2130903134;

		public static final int trustlogin = 2130903135;

		/**
		 * The last 25 fields take 2130903136 to 2130903160: four with one prefix (136 to 139),
		 * five feedback-style names (140 to 144) and sixteen more (145 to 160).
		 */
		public static final int umeng_bak_at_list = 2130903136;

		public static final int umeng_bak_at_list_item = 2130903137;

		public static final int umeng_bak_platform_item_simple = 2130903138;

		public static final int umeng_bak_platform_selector_dialog = 2130903139;

		public static final int umeng_fb_activity_contact = 2130903140;

		public static final int umeng_fb_activity_conversation = 2130903141;

		public static final int umeng_fb_list_header = 2130903142;

		public static final int umeng_fb_list_item = 2130903143;

		public static final int umeng_fb_new_reply_alert_dialog = 2130903144;

		public static final int umeng_socialize_at_item = 2130903145;

		public static final int umeng_socialize_at_overlay = 2130903146;

		public static final int umeng_socialize_at_view = 2130903147;

		public static final int umeng_socialize_base_alert_dialog = 2130903148;

		public static final int umeng_socialize_base_alert_dialog_button = 2130903149;

		public static final int umeng_socialize_bind_select_dialog = 2130903150;

		public static final int umeng_socialize_composer_header = 2130903151;

		public static final int umeng_socialize_failed_load_page = 2130903152;

		public static final int umeng_socialize_full_alert_dialog = 2130903153;

		public static final int umeng_socialize_full_alert_dialog_item = 2130903154;

		public static final int umeng_socialize_full_curtain = 2130903155;

		public static final int umeng_socialize_oauth_dialog = 2130903156;

		public static final int umeng_socialize_post_share = 2130903157;

		public static final int umeng_socialize_shareboard_item = 2130903158;

		public static final int umeng_socialize_simple_spinner_item = 2130903159;

		/**
		 * umeng_socialize_titile_bar holds the top value 2130903160, 120 above the base. Note the
		 * spelling titile.
		 */
		public static final int umeng_socialize_titile_bar = 2130903160;
	}

	/**
	 * Holds a single value 2131427328 (0x7f0b0000), 65536 above the StyleRes base. It is the
	 * highest base of all the classes.
	 */
	public static final class MenuRes {
		public static final int main = 2131427328;
	}

	/**
	 * Holds 472 fields spanning 2131034112 (0x7f050000) to 2131034584 (0x7f050248). Values are not
	 * in declaration order, so a string id must always be read from its named field.
	 */
	public static final class StringRes {
		/**
		 * Ensure (2131034163) and ensure (2131034149) differ only in case. They are unrelated
		 * fields, and the capitalised one is declared first because uppercase letters sort before
		 * lowercase.
		 */
		public static final int Ensure = 2131034163;

		public static final int aboutus_call_center_number = 2131034427;

		public static final int aboutus_call_centerm_qq = 2131034428;

		public static final int aboutus_company = 2131034429;

		public static final int aboutus_company_url = 2131034430;

		public static final int aboutus_title = 2131034425;

		public static final int aboutus_version = 2131034426;

		public static final int action_settings = 2131034160;

		public static final int add_more_game = 2131034178;

		public static final int address = 2131034146;

		/**
		 * app_name is 2131034171, not the class base. The base belongs to settings near the end of
		 * the class.
		 */
		public static final int app_name = 2131034171;

		public static final int btn_logon = 2131034139;

		public static final int cancel = 2131034431;

		public static final int cancel_install_alipay = 2131034155;

		public static final int cancel_install_msp = 2131034154;

		public static final int cardStr_cardPwdStr_hint = 2131034382;

		public static final int captcha = 2131034296;

		public static final int captcha_not_match = 2131034294;

		public static final int certinfo = 2131034143;

		public static final int charging_info = 2131034422;

		public static final int charging_info_cardnum = 2131034423;

		public static final int charging_info_cardpwd = 2131034424;

		public static final int charging_mobile = 2131034418;

		public static final int charging_telecom = 2131034420;

		public static final int charging_type = 2131034421;

		public static final int charging_unicom = 2131034419;

		public static final int check_result_title = 2131034128;

		public static final int check_update = 2131034114;

		public static final int clear_result = 2131034189;

		/**
		 * com_facebook_loading holds the top value 2131034584, 472 above the base, although it is
		 * declared near the top.
		 */
		public static final int com_facebook_loading = 2131034584;

		public static final int completeinfo_email = 2131034327;

		public static final int completeinfo_emailjuge = 2131034334;

		public static final int completeinfo_phone = 2131034328;

		public static final int completeinfo_phonejuge = 2131034333;

		public static final int completeinfo_qq = 2131034326;

		public static final int completeinfo_qq_email_hint = 2131034329;

		public static final int completeinfo_qqjuge = 2131034332;

		public static final int completeinfo_save = 2131034325;

		public static final int completeinfo_save_failure = 2131034331;

		public static final int completeinfo_save_success = 2131034330;

		public static final int confirm = 2131034432;

		public static final int confirm_title = 2131034148;

		public static final int content_description_icon = 2131034150;

		public static final int custom_game_tip = 2131034177;

		public static final int custom_game_title = 2131034176;

		public static final int data_auth = 2131034140;

		/**
		 * degits is spelled as shown, 2131034433.
		 */
		public static final int degits = 2131034433;

		public static final int deposit_available = 2131034363;

		public static final int deposit_confirm_get = 2131034365;

		public static final int deposit_confirm_sub = 2131034366;

		public static final int deposit_hintno = 2131034367;

		public static final int deposit_hintnum = 2131034364;

		public static final int download = 2131034115;

		public static final int download_fail = 2131034153;

		public static final int email = 2131034144;

		/**
		 * ensure (149) sits next to confirm_title (148) and content_description_icon (150) by
		 * value, far from Ensure (163).
		 */
		public static final int ensure = 2131034149;

		public static final int extern_partner = 2131034137;

		public static final int external_token_title = 2131034129;

		public static final int focusdetail_title = 2131034339;

		public static final int game_add_title = 2131034179;

		public static final int game_center = 2131034165;

		public static final int game_center_title = 2131034174;

		public static final int gender = 2131034142;

		public static final int get_captcha_failure = 2131034295;

		public static final int global_preference = 2131034120;

		public static final int global_preference_summary = 2131034121;

		public static final int goods_buy_confirm_now = 2131034195;

		public static final int goods_buy_gameserver = 2131034190;

		public static final int goods_buy_minbuy_count = 2131034191;

		public static final int goods_buy_minbuy_fee = 2131034192;

		public static final int goods_buy_share = 2131034194;

		public static final int goods_buy_title = 2131034193;

		public static final int goods_list_title = 2131034182;

		public static final int goods_order_account_balance = 2131034225;

		public static final int goods_order_ask_service = 2131034229;

		public static final int goods_order_buy_num = 2131034221;

		public static final int goods_order_confirm = 2131034235;

		public static final int goods_order_custom = 2131034233;

		public static final int goods_order_game_server = 2131034223;

		public static final int goods_order_goods_name = 2131034218;

		public static final int goods_order_goods_price = 2131034220;

		public static final int goods_order_hint = 2131034228;

		public static final int goods_order_immediate_pay = 2131034227;

		public static final int goods_order_order_num = 2131034219;

		public static final int goods_order_phone = 2131034230;

		public static final int goods_order_phonenum = 2131034234;

		public static final int goods_order_qq = 2131034231;

		public static final int goods_order_qqnum = 2131034232;

		public static final int goods_order_required_pay = 2131034226;

		public static final int goods_order_role_name = 2131034222;

		public static final int goods_order_title = 2131034217;

		public static final int goods_order_trade_way = 2131034224;

		public static final int goods_pay_confirm = 2131034201;

		public static final int goods_pay_contact_information = 2131034205;

		public static final int goods_pay_create_order = 2131034209;

		public static final int goods_pay_dialog_input_pwd = 2131034211;

		public static final int goods_pay_dialog_loading_cash = 2131034213;

		public static final int goods_pay_dialog_pay = 2131034212;

		public static final int goods_pay_dialog_set_pay_pwd = 2131034214;

		public static final int goods_pay_dialog_set_pay_pwd_confirm = 2131034216;

		public static final int goods_pay_dialog_set_pay_pwd_hint = 2131034215;

		public static final int goods_pay_input_phone_hint = 2131034207;

		public static final int goods_pay_input_qq_hint = 2131034206;

		public static final int goods_pay_inputname = 2131034202;

		public static final int goods_pay_pay_order = 2131034210;

		public static final int goods_pay_should_pay = 2131034208;

		public static final int goods_pay_title = 2131034200;

		public static final int goods_pay_trade_mode = 2131034203;

		public static final int goods_pay_trade_way = 2131034204;

		public static final int gotye_cs_btn_back = 2131034161;

		public static final int gotye_cs_btn_text_send = 2131034162;

		/**
		 * hello_world (159) and action_settings (160) are adjacent by value. action_settings
		 * shares its name with IdRes.action_settings.
		 */
		public static final int hello_world = 2131034159;

		public static final int home = 2131034164;

		public static final int input_buy_cash_hint = 2131034199;

		public static final int input_buy_num_hint = 2131034198;

		public static final int inputcode = 2131034300;

		public static final int inputpassword = 2131034301;

		public static final int inputpwd = 2131034304;

		public static final int install = 2131034116;

		public static final int install_alipay = 2131034158;

		public static final int install_msp = 2131034157;

		public static final int launch_preferences = 2131034118;

		public static final int loading_more = 2131034188;

		public static final int login = 2131034321;

		public static final int login_captcha = 2131034317;

		public static final int login_count_hint = 2131034319;

		public static final int login_failed = 2131034316;

		public static final int login_inputaccount = 2131034315;

		public static final int login_inputpwd = 2131034314;

		public static final int login_passwordd_hint = 2131034313;

		public static final int login_pwd_hint = 2131034302;

		public static final int login_pwdchange_new_pwd = 2131034412;

		public static final int login_pwdchange_pwd = 2131034410;

		public static final int logonId = 2131034147;

		public static final int memo_title = 2131034126;

		public static final int mobile = 2131034145;

		public static final int msg_box = 2131034173;

		public static final int msg_box_title = 2131034237;

		public static final int msg_detail_title = 2131034238;

		public static final int my_3yx = 2131034166;

		public static final int my_deposit_title = 2131034360;

		public static final int my_trading_title = 2131034355;

		public static final int myaccount_confirm_lock = 2131034375;

		public static final int myaccount_confirm_open = 2131034376;

		public static final int myaccount_hint = 2131034374;

		public static final int myaccount_password_confirm = 2131034372;

		public static final int myaccount_password_lock = 2131034370;

		public static final int myaccount_password_open = 2131034371;

		public static final int myaccount_remind = 2131034373;

		public static final int myaccount_title_lock = 2131034368;

		public static final int myaccount_title_open = 2131034369;

		public static final int mybill_balance = 2131034417;

		public static final int mybill_cost = 2131034416;

		public static final int mybill_income = 2131034415;

		public static final int mybill_this_month = 2131034414;

		public static final int mybill_title = 2131034413;

		public static final int myprofile_title = 2131034324;

		public static final int myrecharge_Internetbank = 2131034380;

		public static final int myrecharge_micropayments = 2131034379;

		public static final int myrecharge_phone = 2131034378;

		public static final int myrecharge_selectnum = 2131034383;

		public static final int myrecharge_send = 2131034381;

		public static final int myrecharge_title = 2131034377;

		public static final int mywithdrawal_available_money = 2131034343;

		public static final int mywithdrawal_bank = 2131034344;

		public static final int mywithdrawal_cardnum = 2131034345;

		public static final int mywithdrawal_confirm = 2131034347;

		public static final int mywithdrawal_hint_available_moneynum = 2131034346;

		public static final int mywithdrawal_method = 2131034341;

		/**
		 * The three mywithdrawal_test fields are 2131034450 to 2131034452, in the order num, bank,
		 * card. Their declaration order is bank, card, num.
		 */
		public static final int mywithdrawal_testbank = 2131034451;

		public static final int mywithdrawal_testcard = 2131034452;

		public static final int mywithdrawal_testnum = 2131034450;

		public static final int mywithdrawal_title = 2131034340;

		public static final int mywithdrawal_username = 2131034342;

		public static final int mywithdrawalmethod_cardid = 2131034353;

		public static final int mywithdrawalmethod_cardid_again = 2131034352;

		public static final int mywithdrawalmethod_hintcont = 2131034351;

		public static final int mywithdrawalmethod_save = 2131034349;

		public static final int mywithdrawalmethod_selectbank = 2131034354;

		public static final int mywithdrawalmethod_title = 2131034348;

		public static final int mywithdrawalmethod_username = 2131034350;

		public static final int name = 2131034141;

		public static final int new_pwd_set_success = 2131034307;

		public static final int nogood_hint = 2131034169;

		public static final int not_null = 2131034136;

		public static final int nowifi_hint = 2131034168;

		public static final int nowifi_load_again = 2131034170;

		public static final int order_mode = 2131034123;

		/**
		 * password1 (2131034323) is the only name here with a numeric suffix. IdRes has a plain
		 * password at 2131165390.
		 */
		public static final int password1 = 2131034323;

		public static final int password_hint = 2131034305;

		public static final int passwordchange_title = 2131034406;

		public static final int payPhaseId_title = 2131034131;

		public static final int pay_pwd_hint = 2131034303;

		public static final int pay_pwdchange_new_pwd = 2131034411;

		public static final int pay_pwdchange_pwd = 2131034409;

		public static final int personal_account_balance = 2131034274;

		public static final int personal_account_lock = 2131034283;

		public static final int personal_account_open = 2131034284;

		public static final int personal_center = 2131034270;

		public static final int personal_center_login = 2131034311;

		public static final int personal_center_register = 2131034312;

		public static final int personal_count_msg = 2131034275;

		public static final int personal_money = 2131034279;

		public static final int personal_deposit = 2131034276;

		public static final int personal_management = 2131034282;

		public static final int personal_name = 2131034271;

		public static final int personal_no = 2131034285;

		public static final int personal_password_change = 2131034286;

		public static final int personal_phone_binding = 2131034287;

		public static final int personal_phone_chbinding = 2131034288;

		public static final int personal_real_name = 2131034272;

		public static final int personal_recharge = 2131034280;

		public static final int personal_record = 2131034278;

		public static final int personal_trading = 2131034277;

		public static final int personal_withdrawal = 2131034281;

		public static final int phone = 2131034297;

		public static final int phone_email_nickname = 2131034320;

		public static final int phone_num_invailable = 2131034292;

		public static final int phonebinding_change_phone = 2131034386;

		public static final int phonebinding_confirm = 2131034385;

		public static final int phonebinding_new_phone_code = 2131034390;

		public static final int phonebinding_next = 2131034387;

		public static final int phonebinding_old_phone_code = 2131034389;

		public static final int phonebinding_phone = 2131034388;

		public static final int phonebinding_title = 2131034384;

		public static final int phonechgbinding_captcha = 2131034393;

		public static final int phonechgbinding_captcha_num = 2131034394;

		public static final int phonechgbinding_mobile_num = 2131034391;

		public static final int phonechgbinding_mobile_numjuge = 2131034392;

		public static final int popup_result = 2131034124;

		public static final int preference_attributes = 2131034119;

		public static final int price = 2131034186;

		public static final int processing = 2131034152;

		/**
		 * The four pull_to_refresh_ labels take 525 pull, 526 release, 527 refreshing, 528 tap.
		 * Alphabetical declaration puts refreshing before release.
		 */
		public static final int pull_to_refresh_pull_label = 2131034525;

		public static final int pull_to_refresh_refreshing_label = 2131034527;

		public static final int pull_to_refresh_release_label = 2131034526;

		public static final int pull_to_refresh_tap_label = 2131034528;

		public static final int realname_email = 2131034338;

		public static final int realname_qq = 2131034337;

		public static final int realname_save = 2131034336;

		public static final int realname_title = 2131034335;

		public static final int recharge_alipay = 2131034398;

		public static final int recharge_balance = 2131034400;

		public static final int recharge_card = 2131034396;

		public static final int recharge_card_password = 2131034402;

		public static final int recharge_card_type = 2131034403;

		public static final int recharge_confirm = 2131034405;

		public static final int recharge_input_num = 2131034401;

		public static final int recharge_inputcode = 2131034404;

		public static final int recharge_shengpay = 2131034399;

		public static final int recharge_telcard = 2131034397;

		public static final int recharge_title = 2131034395;

		public static final int redo = 2131034156;

		/**
		 * refresh here is 2131034151, and DrawableRes.refresh is 2130837811.
		 */
		public static final int refresh = 2131034151;

		public static final int register_agreement = 2131034299;

		public static final int register_failed = 2131034308;

		public static final int register_pwd = 2131034310;

		public static final int register_pwdcomp = 2131034309;

		public static final int register_success = 2131034306;

		public static final int register_text = 2131034298;

		public static final int register_title = 2131034291;

		public static final int remote_call_failed = 2131034122;

		/**
		 * resend_nofity (293) and resend_peroid_nofity (289) are spelled as shown and are four
		 * values apart.
		 */
		public static final int resend_nofity = 2131034293;

		public static final int resend_peroid_nofity = 2131034289;

		public static final int result = 2131034117;

		public static final int result_status_title = 2131034125;

		public static final int result_title = 2131034127;

		public static final int retrievepassword = 2131034322;

		public static final int search_game = 2131034175;

		public static final int search_name = 2131034172;

		public static final int select_game_server_query = 2131034181;

		public static final int select_game_server_title = 2131034180;

		public static final int seller_level = 2131034185;

		public static final int send = 2131034290;

		public static final int setting = 2131034167;

		public static final int setting_aboutus = 2131034250;

		public static final int setting_aboutus_email = 2131034262;

		public static final int setting_aboutus_fax = 2131034263;

		public static final int setting_aboutus_phone = 2131034261;

		public static final int setting_aboutus_title = 2131034259;

		public static final int setting_aboutus_url = 2131034260;

		public static final int setting_clear = 2131034243;

		public static final int setting_clear_confirm = 2131034252;

		public static final int setting_clear_hint = 2131034253;

		public static final int setting_clear_loading_title = 2131034254;

		public static final int setting_clearing = 2131034244;

		public static final int setting_clears = 2131034245;

		public static final int setting_disturb = 2131034241;

		public static final int setting_disturb_time = 2131034242;

		public static final int setting_exit_confirm = 2131034258;

		public static final int setting_exit_hint = 2131034257;

		public static final int setting_exit_title = 2131034256;

		public static final int setting_feedback = 2131034249;

		public static final int setting_loading_separate = 2131034255;

		public static final int setting_log_out = 2131034251;

		public static final int setting_logout_already = 2131034248;

		public static final int setting_new_test = 2131034246;

		public static final int setting_new_tests = 2131034247;

		public static final int setting_notification = 2131034240;

		public static final int setting_title = 2131034239;

		public static final int setting_updata_confirm = 2131034266;

		public static final int setting_updata_download = 2131034267;

		public static final int setting_updata_hint = 2131034265;

		public static final int setting_updata_progress = 2131034268;

		public static final int setting_updata_title = 2131034264;

		public static final int setting_updata_total = 2131034269;

		/**
		 * settings holds the class base 2131034112. The next five values go to update,
		 * check_update, download, install and result.
		 */
		public static final int settings = 2131034112;

		public static final int start_order = 2131034135;

		public static final int stock = 2131034187;

		public static final int tab_cash_buy = 2131034197;

		public static final int tab_deposit_get = 2131034362;

		public static final int tab_deposit_sub = 2131034361;

		public static final int tab_history_buy = 2131034356;

		public static final int tab_history_haspay = 2131034359;

		public static final int tab_history_sell = 2131034357;

		public static final int tab_history_unpay = 2131034358;

		public static final int tab_newest = 2131034183;

		public static final int tab_num_buy = 2131034196;

		public static final int tab_passwordchange_login = 2131034407;

		public static final int tab_passwordchange_pay = 2131034408;

		public static final int tab_price = 2131034184;

		public static final int taobao_add = 2131034133;

		public static final int taobao_pay = 2131034132;

		public static final int taobao_reset = 2131034134;

		/**
		 * The testdata_ fields fill 2131034453 to 2131034496 in groups: goodslist 453 to 456,
		 * goodsdetail 457 to 462, goodsbuy 463 to 473, goodspay 474 to 477, item 478 to 482,
		 * actionbar 483, setting 484 to 485, goodsorder 486 to 492, gameselect 493 to 496.
		 */
		public static final int testdata_actionbar_name = 2131034483;

		public static final int testdata_gameselect_dealtype = 2131034496;

		public static final int testdata_gameselect_gamearea = 2131034493;

		public static final int testdata_gameselect_gameserver = 2131034494;

		public static final int testdata_gameselect_gameteam = 2131034495;

		public static final int testdata_goodsbuy_casharea_cashnum = 2131034473;

		public static final int testdata_goodsbuy_casharea_num = 2131034469;

		public static final int testdata_goodsbuy_casharea_server = 2131034472;

		public static final int testdata_goodsbuy_casharea_stock = 2131034471;

		public static final int testdata_goodsbuy_casharea_unit = 2131034470;

		public static final int testdata_goodsbuy_name = 2131034463;

		public static final int testdata_goodsbuy_numarea_cash = 2131034464;

		public static final int testdata_goodsbuy_numarea_mincount = 2131034468;

		public static final int testdata_goodsbuy_numarea_server = 2131034467;

		public static final int testdata_goodsbuy_numarea_stock = 2131034466;

		public static final int testdata_goodsbuy_numarea_unit = 2131034465;

		public static final int testdata_goodsdetail_mincount = 2131034462;

		public static final int testdata_goodsdetail_name = 2131034457;

		public static final int testdata_goodsdetail_rate = 2131034458;

		public static final int testdata_goodsdetail_server = 2131034461;

		public static final int testdata_goodsdetail_stock = 2131034460;

		public static final int testdata_goodsdetail_unit = 2131034459;

		public static final int testdata_goodslist_list_item_name = 2131034453;

		public static final int testdata_goodslist_list_item_rate = 2131034454;

		public static final int testdata_goodslist_list_item_stock = 2131034456;

		public static final int testdata_goodslist_list_item_unit = 2131034455;

		public static final int testdata_goodsorder_account_balance = 2131034491;

		public static final int testdata_goodsorder_buy_num = 2131034488;

		public static final int testdata_goodsorder_goods_price = 2131034487;

		public static final int testdata_goodsorder_order_number = 2131034486;

		public static final int testdata_goodsorder_pay_cash = 2131034492;

		public static final int testdata_goodsorder_role_name = 2131034489;

		public static final int testdata_goodsorder_trade_way = 2131034490;

		public static final int testdata_goodspay_cash = 2131034477;

		public static final int testdata_goodspay_face = 2131034475;

		public static final int testdata_goodspay_mail = 2131034476;

		public static final int testdata_goodspay_tradeway_value = 2131034474;

		public static final int testdata_item_date = 2131034479;

		public static final int testdata_item_goodsTitle = 2131034480;

		public static final int testdata_item_orderNum = 2131034481;

		public static final int testdata_item_price = 2131034482;

		public static final int testdata_item_seller_name = 2131034478;

		public static final int testdata_setting_clear_current_file = 2131034484;

		public static final int testdata_setting_clear_total_file = 2131034485;

		/**
		 * The 16 testmybilldetail_ fields fill 2131034434 to 2131034449: name 434 to 437, time 438
		 * to 441, income 442 to 443, cost 444, montn 445 to 446, type 447 to 449.
		 */
		public static final int testmybilldetail_montn = 2131034445;

		public static final int testmybilldetail_montn2 = 2131034446;

		public static final int testmybilldetail_testcost = 2131034444;

		public static final int testmybilldetail_testincome = 2131034442;

		public static final int testmybilldetail_testincome2 = 2131034443;

		public static final int testmybilldetail_testname = 2131034434;

		public static final int testmybilldetail_testname2 = 2131034435;

		public static final int testmybilldetail_testname3 = 2131034436;

		public static final int testmybilldetail_testname4 = 2131034437;

		public static final int testmybilldetail_testtime = 2131034438;

		public static final int testmybilldetail_testtime2 = 2131034439;

		public static final int testmybilldetail_testtime3 = 2131034440;

		public static final int testmybilldetail_testtime4 = 2131034441;

		public static final int testmybilldetail_type = 2131034447;

		public static final int testmybilldetail_type2 = 2131034448;

		public static final int testmybilldetail_type3 = 2131034449;

		public static final int title_password = 2131034318;

		public static final int trade_number_title = 2131034130;

		/**
		 * The 14 fields with this prefix fill 2131034497 to 2131034510, and those of the next
		 * prefix take 511 to 524.
		 */
		public static final int umeng_common_action_cancel = 2131034501;

		public static final int umeng_common_action_continue = 2131034500;

		public static final int umeng_common_action_info_exist = 2131034497;

		public static final int umeng_common_action_pause = 2131034499;

		public static final int umeng_common_download_failed = 2131034507;

		public static final int umeng_common_download_finish = 2131034508;

		public static final int umeng_common_download_notification_prefix = 2131034502;

		public static final int umeng_common_info_interrupt = 2131034498;

		public static final int umeng_common_network_break_alert = 2131034506;

		public static final int umeng_common_patch_finish = 2131034509;

		public static final int umeng_common_pause_notification_prefix = 2131034503;

		public static final int umeng_common_silent_download_finish = 2131034510;

		public static final int umeng_common_start_download_notification = 2131034504;

		public static final int umeng_common_start_patch_notification = 2131034505;

		public static final int umeng_example_home_btn_plus = 2131034577;

		public static final int umeng_fb_back = 2131034513;

		public static final int umeng_fb_contact_info = 2131034516;

		public static final int umeng_fb_contact_info_hint = 2131034511;

		public static final int umeng_fb_contact_title = 2131034515;

		public static final int umeng_fb_contact_update_at = 2131034512;

		public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131034524;

		public static final int umeng_fb_notification_content_formatter_single_msg = 2131034523;

		public static final int umeng_fb_notification_ticker_text = 2131034521;

		public static final int umeng_fb_powered_by = 2131034522;

		public static final int umeng_fb_reply_content_default = 2131034519;

		public static final int umeng_fb_reply_content_hint = 2131034517;

		public static final int umeng_fb_reply_date_default = 2131034520;

		public static final int umeng_fb_send = 2131034518;

		public static final int umeng_fb_title = 2131034514;

		/**
		 * The fields with this prefix occupy 2131034529 to 2131034583. umeng_example_home_btn_plus
		 * (577) falls inside that range with a different prefix.
		 */
		public static final int umeng_socialize_back = 2131034532;

		public static final int umeng_socialize_cancel_btn_str = 2131034580;

		public static final int umeng_socialize_comment = 2131034530;

		public static final int umeng_socialize_comment_detail = 2131034531;

		public static final int umeng_socialize_content_hint = 2131034579;

		public static final int umeng_socialize_friends = 2131034534;

		public static final int umeng_socialize_img_des = 2131034582;

		public static final int umeng_socialize_login = 2131034545;

		public static final int umeng_socialize_login_qq = 2131034544;

		public static final int umeng_socialize_msg_hor = 2131034540;

		public static final int umeng_socialize_msg_min = 2131034539;

		public static final int umeng_socialize_msg_sec = 2131034538;

		public static final int umeng_socialize_near_At = 2131034533;

		public static final int umeng_socialize_network_break_alert = 2131034529;

		public static final int umeng_socialize_send = 2131034535;

		public static final int umeng_socialize_send_btn_str = 2131034581;

		public static final int umeng_socialize_share = 2131034583;

		public static final int umeng_socialize_share_content = 2131034543;

		public static final int umeng_socialize_text_add_custom_platform = 2131034576;

		public static final int umeng_socialize_text_authorize = 2131034547;

		public static final int umeng_socialize_text_choose_account = 2131034546;

		public static final int umeng_socialize_text_comment_hint = 2131034551;

		public static final int umeng_socialize_text_douban_key = 2131034573;

		public static final int umeng_socialize_text_friend_list = 2131034552;

		public static final int umeng_socialize_text_loading_message = 2131034567;

		public static final int umeng_socialize_text_login_fail = 2131034550;

		public static final int umeng_socialize_text_qq_key = 2131034570;

		public static final int umeng_socialize_text_qq_zone_key = 2131034571;

		public static final int umeng_socialize_text_renren_key = 2131034572;

		public static final int umeng_socialize_text_sina_key = 2131034569;

		public static final int umeng_socialize_text_tencent_key = 2131034568;

		public static final int umeng_socialize_text_tencent_no_connection = 2131034554;

		public static final int umeng_socialize_text_tencent_no_install = 2131034557;

		public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131034555;

		public static final int umeng_socialize_text_tencent_version_no_match = 2131034556;

		public static final int umeng_socialize_text_ucenter = 2131034549;

		public static final int umeng_socialize_text_unauthorize = 2131034548;

		public static final int umeng_socialize_text_visitor = 2131034553;

		public static final int umeng_socialize_text_waitting = 2131034558;

		public static final int umeng_socialize_text_waitting_message = 2131034566;

		public static final int umeng_socialize_text_waitting_qq = 2131034563;

		public static final int umeng_socialize_text_waitting_qzone = 2131034564;

		public static final int umeng_socialize_text_waitting_redirect = 2131034565;

		public static final int umeng_socialize_text_waitting_share = 2131034578;

		public static final int umeng_socialize_text_waitting_weixin = 2131034559;

		public static final int umeng_socialize_text_waitting_weixin_circle = 2131034560;

		public static final int umeng_socialize_text_waitting_yixin = 2131034561;

		public static final int umeng_socialize_text_waitting_yixin_circle = 2131034562;

		public static final int umeng_socialize_text_weixin_circle_key = 2131034575;

		public static final int umeng_socialize_text_weixin_key = 2131034574;

		public static final int umeng_socialize_tip_blacklist = 2131034536;

		public static final int umeng_socialize_tip_loginfailed = 2131034537;

		public static final int umeng_socialize_ucenter_login_title_guide = 2131034541;

		public static final int umeng_socialize_ucenter_login_title_platform = 2131034542;

		public static final int update = 2131034113;

		public static final int user_id = 2131034138;

		/**
		 * web_view_title is 2131034236, next to msg_box_title (237). It is the last field
		 * declared, not the highest value.
		 */
		public static final int web_view_title = 2131034236;
	}

	/**
	 * Holds 47 fields spanning 2131361792 to 2131361838 (0x7f0a0000 to 0x7f0a002e). The top minus
	 * the base is 46, one less than the field count.
	 */
	public static final class StyleRes {
		/**
		 * AlertDialog is 2131361799, one above AppTheme (798). AppBaseTheme, declared between
		 * them, is 825.
		 */
		public static final int AlertDialog = 2131361799;

		public static final int AppBaseTheme = 2131361825;

		public static final int AppTheme = 2131361798;

		/**
		 * Dialog_Fullscreen (796) and Notitle_Fullscreen (797) are adjacent and sit just below
		 * AppTheme.
		 */
		public static final int Dialog_Fullscreen = 2131361796;

		public static final int Notitle_Fullscreen = 2131361797;

		public static final int Theme_AppStartLoadTranslucent = 2131361821;

		public static final int Theme_UMDefault = 2131361835;

		public static final int Theme_UMDialog = 2131361834;

		public static final int bottomview_common_style = 2131361822;

		public static final int bottomview_top_anim = 2131361823;

		/**
		 * The four btn_common_ styles take 811 to 814: dialog_cancle 811, dialog_confirm 812,
		 * bottom_round 813, goods_buy_bottom_square 814.
		 */
		public static final int btn_common_bottom_round = 2131361813;

		public static final int btn_common_dialog_cancle = 2131361811;

		public static final int btn_common_dialog_confirm = 2131361812;

		public static final int btn_common_goods_buy_bottom_square = 2131361814;

		/**
		 * captcha_et_style (818) has a lower value than captcha_btn_style (819), while
		 * phone_et_style is 817 and confirm_btn_style 820.
		 */
		public static final int captcha_btn_style = 2131361819;

		public static final int captcha_et_style = 2131361818;

		public static final int common_dialog_theme = 2131361815;

		public static final int common_dialog_theme_no = 2131361816;

		public static final int confirm_btn_style = 2131361820;

		public static final int gotye_cs_qplus_theme = 2131361824;

		public static final int ib_common_title_actionbar = 2131361806;

		public static final int ib_common_title_actionbar_option_menu = 2131361807;

		public static final int ib_common_title_back = 2131361805;

		public static final int iv_common_cutoff = 2131361808;

		public static final int iv_short_cutoff = 2131361809;

		public static final int lan_DialogWindowAnim = 2131361793;

		public static final int main_textview_style = 2131361800;

		public static final int notitleDialog = 2131361795;

		public static final int phone_et_style = 2131361817;

		/**
		 * scrshot_dlg_style holds the class base 2131361792, although it is declared late.
		 */
		public static final int scrshot_dlg_style = 2131361792;

		public static final int snapshotDialogWindowAnim = 2131361794;

		public static final int spn_gameselect_style = 2131361801;

		public static final int tv_black_14 = 2131361802;

		/**
		 * tv_common_title_nam (804) and tv_common_title_name (803) differ by one letter. A missing
		 * final e selects a different style without any compile error.
		 */
		public static final int tv_common_title_action = 2131361810;

		public static final int tv_common_title_nam = 2131361804;

		public static final int tv_common_title_name = 2131361803;

		public static final int umeng_socialize_action_bar_item_im = 2131361827;

		public static final int umeng_socialize_action_bar_item_tv = 2131361828;

		public static final int umeng_socialize_action_bar_itemlayout = 2131361826;

		public static final int umeng_socialize_dialog_anim_fade = 2131361832;

		public static final int umeng_socialize_dialog_animations = 2131361831;

		/**
		 * umeng_socialize_divider here is 2131361836, and ColorRes has a field of the same name at
		 * 2131230792.
		 */
		public static final int umeng_socialize_divider = 2131361836;

		public static final int umeng_socialize_edit_padding = 2131361838;

		public static final int umeng_socialize_list_item = 2131361837;

		public static final int umeng_socialize_popup_dialog = 2131361830;

		public static final int umeng_socialize_popup_dialog_anim = 2131361829;

		/**
		 * This style is 2131361833. The AnimRes fields whose names extend this one with _in and
		 * _out hold 2130968596 and 2130968597.
		 */
		public static final int umeng_socialize_shareboard_animation = 2131361833;
	}

	/**
	 * Pairs two int arrays with int index constants. Each constant named Array_attr gives the
	 * position in Array of the AttrRes value named attr. The arrays are not compile-time
	 * constants, so they are built when this class initialises, while the index constants are
	 * inlined into callers. final fixes only the array references; the elements are shared by
	 * every reader.
	 */
	public static final class StyleableRes {

		/**
		 * Holds 17 values, 0x7f010000 to 0x7f010010, which are 2130771968 to 2130771984 in
		 * decimal, in ascending order. Valid indexes are 0 to 16, and the 17 index constants below
		 * use each of them once.
		 */
		public static final int[] DragSortListView = new int[] { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
				0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
				0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010 };

		/**
		 * Element 15 is 0x7f01000f = 2130771983, the value of AttrRes.click_remove_id.
		 */
		public static final int DragSortListView_click_remove_id = 15;

		/**
		 * Element 0 is 0x7f010000 = 2130771968, equal to AttrRes.collapsed_height, the base of
		 * AttrRes.
		 */
		public static final int DragSortListView_collapsed_height = 0;

		/**
		 * Element 10 is 0x7f01000a = 2130771978, matching AttrRes.drag_enabled.
		 */
		public static final int DragSortListView_drag_enabled = 10;

		/**
		 * Element 14 is 0x7f01000e = 2130771982, matching AttrRes.drag_handle_id.
		 */
		public static final int DragSortListView_drag_handle_id = 14;

		/**
		 * Element 1 is 0x7f010001 = 2130771969, matching AttrRes.drag_scroll_start.
		 */
		public static final int DragSortListView_drag_scroll_start = 1;

		/**
		 * Element 13 is 0x7f01000d = 2130771981, matching AttrRes.drag_start_mode.
		 */
		public static final int DragSortListView_drag_start_mode = 13;

		/**
		 * Element 9 is 0x7f010009 = 2130771977, matching AttrRes.drop_animation_duration.
		 */
		public static final int DragSortListView_drop_animation_duration = 9;

		/**
		 * Element 6 is 0x7f010006 = 2130771974, matching AttrRes.float_alpha.
		 */
		public static final int DragSortListView_float_alpha = 6;

		/**
		 * Element 3 is 0x7f010003 = 2130771971, matching AttrRes.float_background_color.
		 */
		public static final int DragSortListView_float_background_color = 3;

		/**
		 * Element 2 is 0x7f010002 = 2130771970, matching AttrRes.max_drag_scroll_speed.
		 */
		public static final int DragSortListView_max_drag_scroll_speed = 2;

		/**
		 * Element 8 is 0x7f010008 = 2130771976, matching AttrRes.remove_animation_duration.
		 */
		public static final int DragSortListView_remove_animation_duration = 8;

		/**
		 * Element 12 is 0x7f01000c = 2130771980, matching AttrRes.remove_enabled.
		 */
		public static final int DragSortListView_remove_enabled = 12;

		/**
		 * Element 4 is 0x7f010004 = 2130771972, matching AttrRes.remove_mode.
		 */
		public static final int DragSortListView_remove_mode = 4;

		/**
		 * Element 7 is 0x7f010007 = 2130771975, matching AttrRes.slide_shuffle_speed.
		 */
		public static final int DragSortListView_slide_shuffle_speed = 7;

		/**
		 * Element 11 is 0x7f01000b = 2130771979, matching AttrRes.sort_enabled.
		 */
		public static final int DragSortListView_sort_enabled = 11;

		/**
		 * Element 5 is 0x7f010005 = 2130771973, matching AttrRes.track_drag_sort.
		 */
		public static final int DragSortListView_track_drag_sort = 5;

		/**
		 * Index 16 is the last one, since the array has 17 elements. Element 16 is 0x7f010010 =
		 * 2130771984, matching AttrRes.use_default_controller.
		 */
		public static final int DragSortListView_use_default_controller = 16;

		/**
		 * Holds 14 values, 0x7f010011 to 0x7f01001e, which are 2130771985 to 2130771998. They
		 * start one above the last DragSortListView element, so between them the two arrays cover
		 * every AttrRes value once. The 14 index constants below use each of 0 to 13 once.
		 */
		public static final int[] SlidingMenu = new int[] { 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
				0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d,
				0x7f01001e };

		/**
		 * Element 3 is 0x7f010014 = 2130771988, matching AttrRes.behindOffset.
		 */
		public static final int SlidingMenu_behindOffset = 3;

		/**
		 * Element 5 is 0x7f010016 = 2130771990, matching AttrRes.behindScrollScale.
		 */
		public static final int SlidingMenu_behindScrollScale = 5;

		/**
		 * Element 4 is 0x7f010015 = 2130771989, matching AttrRes.behindWidth.
		 */
		public static final int SlidingMenu_behindWidth = 4;

		/**
		 * Element 11 is 0x7f01001c = 2130771996, matching AttrRes.fadeDegree.
		 */
		public static final int SlidingMenu_fadeDegree = 11;

		/**
		 * Element 10 is 0x7f01001b = 2130771995, matching AttrRes.fadeEnabled.
		 */
		public static final int SlidingMenu_fadeEnabled = 10;

		/**
		 * Element 0 is 0x7f010011 = 2130771985, matching AttrRes.mode.
		 */
		public static final int SlidingMenu_mode = 0;

		/**
		 * Element 13 is the last one, 0x7f01001e = 2130771998, matching AttrRes.selectorDrawable,
		 * the top of AttrRes.
		 */
		public static final int SlidingMenu_selectorDrawable = 13;

		/**
		 * Element 12 is 0x7f01001d = 2130771997, matching AttrRes.selectorEnabled.
		 */
		public static final int SlidingMenu_selectorEnabled = 12;

		/**
		 * Element 8 is 0x7f010019 = 2130771993, matching AttrRes.shadowDrawable.
		 */
		public static final int SlidingMenu_shadowDrawable = 8;

		/**
		 * Element 9 is 0x7f01001a = 2130771994, matching AttrRes.shadowWidth.
		 */
		public static final int SlidingMenu_shadowWidth = 9;

		/**
		 * Element 6 is 0x7f010017 = 2130771991, matching AttrRes.touchModeAbove.
		 */
		public static final int SlidingMenu_touchModeAbove = 6;

		/**
		 * Element 7 is 0x7f010018 = 2130771992, matching AttrRes.touchModeBehind.
		 */
		public static final int SlidingMenu_touchModeBehind = 7;

		/**
		 * Element 1 is 0x7f010012 = 2130771986, matching AttrRes.viewAbove.
		 */
		public static final int SlidingMenu_viewAbove = 1;

		/**
		 * Element 2 is 0x7f010013 = 2130771987, matching AttrRes.viewBehind.
		 */
		public static final int SlidingMenu_viewBehind = 2;
	}
}
