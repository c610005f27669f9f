/*
 * Maps string resource names to fixed integer ids, so code refers to a string entry through a
 * named constant rather than a bare number. A caller reads a field and passes the number to a
 * resource lookup, which returns the text; no text is held here. There is no state and no method
 * apart from a blocked constructor, so the one rule is that every number must equal the id the
 * resource table gives that name. Each field is a static final int with a literal value, so javac
 * copies the number into every class that reads it, and those classes must be recompiled after any
 * change.
 */
package com.zaltenex.newclass.order;

public final class R$string {
   /**
    * The 27 fields from here through abc_toolbar_collapse_description take consecutive values,
    * 2131820569 up to 2131820595 (a difference of 26, one id per field). Even inside such a run,
    * code must name the field it wants and not rely on an id being its neighbour plus one.
    */
   public static final int abc_action_bar_home_description = 2131820569;
   public static final int abc_action_bar_up_description = 2131820570;
   public static final int abc_action_menu_overflow_description = 2131820571;
   public static final int abc_action_mode_done = 2131820572;
   public static final int abc_activity_chooser_view_see_all = 2131820573;
   public static final int abc_activitychooserview_choose_application = 2131820574;
   public static final int abc_capital_off = 2131820575;
   public static final int abc_capital_on = 2131820576;
   public static final int abc_menu_alt_shortcut_label = 2131820577;
   public static final int abc_menu_ctrl_shortcut_label = 2131820578;
   public static final int abc_menu_delete_shortcut_label = 2131820579;
   public static final int abc_menu_enter_shortcut_label = 2131820580;
   public static final int abc_menu_function_shortcut_label = 2131820581;
   public static final int abc_menu_meta_shortcut_label = 2131820582;
   public static final int abc_menu_shift_shortcut_label = 2131820583;
   public static final int abc_menu_space_shortcut_label = 2131820584;
   public static final int abc_menu_sym_shortcut_label = 2131820585;
   public static final int abc_prepend_shortcut_label = 2131820586;
   public static final int abc_search_hint = 2131820587;
   public static final int abc_searchview_description_clear = 2131820588;
   public static final int abc_searchview_description_query = 2131820589;
   public static final int abc_searchview_description_search = 2131820590;
   public static final int abc_searchview_description_submit = 2131820591;
   public static final int abc_searchview_description_voice = 2131820592;
   public static final int abc_shareactionprovider_share_with = 2131820593;
   public static final int abc_shareactionprovider_share_with_application = 2131820594;
   public static final int abc_toolbar_collapse_description = 2131820595;
   /**
    * The value jumps here from 2131820595 to 2131820602, a gap of seven, and more gaps follow
    * (2131820608 to 2131820617, 2131820621 to 2131820672). Values keep rising in the same order as
    * the names, compared by character code, but the spacing carries no meaning, so no id may be
    * computed from another.
    */
   public static final int agree_link_text = 2131820602;
   public static final int agree_toast_text = 2131820603;
   public static final int agreement_title = 2131820604;
   public static final int app_name = 2131820608;
   public static final int back = 2131820617;
   public static final int brower_title = 2131820621;
   public static final int coupon_exchange_coupon_rule = 2131820672;
   /**
    * durationformatlong (2131820688) and durationformatlong1 (2131820689) are separate entries.
    * Swapping the two constants changes the text that is shown without any compile error, since
    * both are plain ints.
    */
   public static final int durationformatlong = 2131820688;
   public static final int durationformatlong1 = 2131820689;
   public static final int durationformatshort = 2131820690;
   public static final int face_screen_tips = 2131820708;
   /**
    * The next eighteen fields, 2131820710 through 2131820727, include names ending in SdkVersion,
    * VersionCode and VersionName. They are ids of string entries, not version numbers, so
    * comparing one with a numeric version means nothing. Read the string through the id and parse
    * it if a number is needed.
    */
   public static final int fenqile_compileSdkVersion = 2131820710;
   public static final int fenqile_js_debug_json_error = 2131820711;
   public static final int fenqile_minSdkVersion = 2131820712;
   public static final int fenqile_request_LBS_permission = 2131820713;
   public static final int fenqile_request_SMS_permission = 2131820714;
   public static final int fenqile_request_basic_permission_fail = 2131820715;
   public static final int fenqile_request_call_log_permission = 2131820716;
   public static final int fenqile_request_camera_permission = 2131820717;
   public static final int fenqile_request_contacts_permission = 2131820718;
   public static final int fenqile_request_external_storage_permission = 2131820719;
   public static final int fenqile_request_important_permission = 2131820720;
   public static final int fenqile_request_permission_fail = 2131820721;
   public static final int fenqile_request_phone_permission = 2131820722;
   public static final int fenqile_request_record_audio_permission = 2131820723;
   public static final int fenqile_sdkVersionCode = 2131820724;
   public static final int fenqile_sdkVersionName = 2131820725;
   public static final int fenqile_supportVersion = 2131820726;
   public static final int fenqile_targetSdkVersion = 2131820727;
   /**
    * The seven fgh_ ids run from 2131820728 to 2131820734, with no gap after the block above. They
    * are separate from the srl_ pull and loading texts further down, so editing one set leaves the
    * other unchanged.
    */
   public static final int fgh_mask_bottom = 2131820728;
   public static final int fgh_mask_top_pull = 2131820729;
   public static final int fgh_mask_top_release = 2131820730;
   public static final int fgh_text_game_over = 2131820731;
   public static final int fgh_text_loading = 2131820732;
   public static final int fgh_text_loading_failed = 2131820733;
   public static final int fgh_text_loading_finish = 2131820734;
   public static final int grant_title = 2131820747;
   /**
    * For h5_url and the other fields whose names end in _url, the int is only an id. Any address
    * lives in the string entry behind it, here id 2131820750.
    */
   public static final int h5_url = 2131820750;
   /**
    * The fourteen idcard_ ids from 2131820761 to 2131820774 are consecutive.
    * idcard_cn_agree_toast_text is a different entry from agree_toast_text (2131820603), so the
    * two must not be swapped.
    */
   public static final int idcard_cn_agree_toast_text = 2131820761;
   public static final int idcard_cn_dialog_content = 2131820762;
   public static final int idcard_cn_guide_text_back_side = 2131820763;
   public static final int idcard_cn_guide_text_double_side = 2131820764;
   public static final int idcard_cn_guide_text_front_side = 2131820765;
   public static final int idcard_cn_re_shoot = 2131820766;
   public static final int idcard_cn_tips_emblem = 2131820767;
   public static final int idcard_cn_tips_emblem_detail = 2131820768;
   public static final int idcard_cn_tips_face = 2131820769;
   public static final int idcard_cn_tips_face_detail = 2131820770;
   public static final int idcard_cn_upload = 2131820771;
   public static final int idcard_cn_warning_small_text = 2131820772;
   public static final int idcard_cn_warning_text = 2131820773;
   public static final int idcard_tip_rect_first_tip = 2131820774;
   /**
    * The key_ fields form one unbroken run of 64 ids, 2131820783 to 2131820846. Some names end in
    * _color, _size or _m4a, yet each field is the id of a string entry. Whatever is read through
    * them arrives as text, and whoever uses it must convert it.
    */
   public static final int key_agreement_image_center = 2131820783;
   public static final int key_eye_close = 2131820784;
   public static final int key_eye_open = 2131820785;
   /**
    * This camel-case name sorts before key_liveness_detect_ because uppercase H has a lower
    * character code than underscore. Its id, 2131820786, is a separate entry from
    * livenessHomePromptVerticalText (2131820900).
    */
   public static final int key_livenessHomePromptVerticalText = 2131820786;
   public static final int key_liveness_detect_button_highlight_bg_color = 2131820787;
   public static final int key_liveness_detect_button_normal_bg_color = 2131820788;
   public static final int key_liveness_detect_button_selected_bg_color = 2131820789;
   public static final int key_liveness_detect_button_text_color = 2131820790;
   public static final int key_liveness_exit_leftPrompt_color = 2131820791;
   public static final int key_liveness_exit_leftPrompt_size = 2131820792;
   public static final int key_liveness_exit_leftPrompt_text = 2131820793;
   public static final int key_liveness_exit_rightPrompt_color = 2131820794;
   public static final int key_liveness_exit_rightPrompt_size = 2131820795;
   public static final int key_liveness_exit_rightPrompt_text = 2131820796;
   public static final int key_liveness_exit_titlePrompt_color = 2131820797;
   public static final int key_liveness_exit_titlePrompt_size = 2131820798;
   public static final int key_liveness_exit_titlePrompt_text = 2131820799;
   public static final int key_liveness_guide_read_color = 2131820800;
   public static final int key_liveness_guide_remindtext_color = 2131820801;
   public static final int key_liveness_home_background_color = 2131820802;
   public static final int key_liveness_home_brand_material = 2131820803;
   public static final int key_liveness_home_closeIcon_material = 2131820804;
   public static final int key_liveness_home_loadingIcon_material = 2131820805;
   public static final int key_liveness_home_processBar_color = 2131820806;
   /**
    * Each key_liveness_home_prompt..._text id has a camel-case twin below. For example,
    * key_liveness_home_promptBlink_text is 2131820807 and livenessHomePromptBlinkText is
    * 2131820884. The two are different entries, so a change of wording may have to be made in
    * both.
    */
   public static final int key_liveness_home_promptBlink_text = 2131820807;
   public static final int key_liveness_home_promptBrighter_text = 2131820808;
   public static final int key_liveness_home_promptCloser_text = 2131820809;
   public static final int key_liveness_home_promptDarker_text = 2131820810;
   public static final int key_liveness_home_promptFaceErea_text = 2131820811;
   public static final int key_liveness_home_promptFrontalFaceInBoundingBox_text = 2131820812;
   public static final int key_liveness_home_promptFrontalFace_text = 2131820813;
   public static final int key_liveness_home_promptFurther_text = 2131820814;
   public static final int key_liveness_home_promptNoBacklighting_text = 2131820815;
   public static final int key_liveness_home_promptNoEyesOcclusion_text = 2131820816;
   public static final int key_liveness_home_promptNoMouthOcclusion_text = 2131820817;
   public static final int key_liveness_home_promptNod_text = 2131820818;
   public static final int key_liveness_home_promptOpenMouth_text = 2131820819;
   public static final int key_liveness_home_promptShakeHead_text = 2131820820;
   public static final int key_liveness_home_promptStayStill_text = 2131820821;
   public static final int key_liveness_home_promptWait_text = 2131820822;
   public static final int key_liveness_home_prompt_color = 2131820823;
   public static final int key_liveness_home_prompt_size = 2131820824;
   public static final int key_liveness_home_ring_color = 2131820825;
   public static final int key_liveness_home_validationFailProcessBar_color = 2131820826;
   public static final int key_liveness_retry_leftPrompt_color = 2131820827;
   public static final int key_liveness_retry_leftPrompt_size = 2131820828;
   public static final int key_liveness_retry_leftPrompt_text = 2131820829;
   public static final int key_liveness_retry_rightPrompt_color = 2131820830;
   public static final int key_liveness_retry_rightPrompt_size = 2131820831;
   public static final int key_liveness_retry_rightPrompt_text = 2131820832;
   public static final int key_liveness_retry_titlePrompt_color = 2131820833;
   public static final int key_liveness_retry_titlePrompt_size = 2131820834;
   public static final int key_liveness_too_bright_text = 2131820835;
   public static final int key_meglive_eye_blink_m4a = 2131820836;
   public static final int key_meglive_mouth_open_m4a = 2131820837;
   public static final int key_meglive_pitch_down_m4a = 2131820838;
   public static final int key_meglive_well_done_m4a = 2131820839;
   public static final int key_meglive_yaw_m4a = 2131820840;
   public static final int key_mouth_close = 2131820841;
   public static final int key_mouth_open = 2131820842;
   public static final int key_nod_down = 2131820843;
   public static final int key_nod_up = 2131820844;
   public static final int key_shakehead_left = 2131820845;
   public static final int key_shakehead_right = 2131820846;
   /**
    * The camel-case liveness fields run without a break from 2131820881 to 2131820903, 23 ids.
    * Code that looks up prompts should keep to one of the two families, or a single screen may mix
    * texts from both.
    */
   public static final int livenessExitLeftPromptText = 2131820881;
   public static final int livenessExitRightPromptText = 2131820882;
   public static final int livenessExitTitlePromptText = 2131820883;
   public static final int livenessHomePromptBlinkText = 2131820884;
   public static final int livenessHomePromptBrighterText = 2131820885;
   public static final int livenessHomePromptCloserText = 2131820886;
   public static final int livenessHomePromptDarkerText = 2131820887;
   public static final int livenessHomePromptFaceEreaText = 2131820888;
   public static final int livenessHomePromptFrontalFaceInBoundingBoxText = 2131820889;
   public static final int livenessHomePromptFrontalFaceText = 2131820890;
   public static final int livenessHomePromptFurtherText = 2131820891;
   public static final int livenessHomePromptNoBacklightingText = 2131820892;
   public static final int livenessHomePromptNoEyesOcclusionText = 2131820893;
   public static final int livenessHomePromptNoMouthOcclusionText = 2131820894;
   public static final int livenessHomePromptNodText = 2131820895;
   public static final int livenessHomePromptOpenMouthText = 2131820896;
   public static final int livenessHomePromptShakeHeadText = 2131820897;
   public static final int livenessHomePromptStayStillText = 2131820898;
   public static final int livenessHomePromptTooBrightText = 2131820899;
   public static final int livenessHomePromptVerticalText = 2131820900;
   public static final int livenessHomePromptWaitText = 2131820901;
   public static final int livenessRetryLeftPromptText = 2131820902;
   public static final int livenessRetryRightPromptText = 2131820903;
   /**
    * This field name is spelled phote, and every reference must use that spelling exactly. Its id,
    * 2131820950, is twelve above the call_phone entry.
    */
   public static final int message_call_phone_deny_again = 2131820938;
   public static final int message_take_phote_deny_again = 2131820950;
   /**
    * The four net_ ids, 2131821006 to 2131821009, keep timeout, general, fatal and no-connection
    * texts apart. network_not_available_new (2131821012) is a fifth, distinct entry.
    */
   public static final int net_connect_timeout = 2131821006;
   public static final int net_error = 2131821007;
   public static final int net_fatal_error = 2131821008;
   public static final int net_no_connect = 2131821009;
   public static final int network_not_available_new = 2131821012;
   /**
    * The order_ values climb from 2131821028 to 2131821077 with a single hole: 2131821061 is
    * skipped between order_message_select_address and order_order_no. Several payment methods have
    * separate _pay, _pay_name and _pay_description fields, each its own entry.
    */
   public static final int order_ailipay_name = 2131821028;
   public static final int order_available_coupon = 2131821029;
   public static final int order_available_coupon_number = 2131821030;
   public static final int order_confirm_time = 2131821031;
   public static final int order_coupon_already_use_title = 2131821032;
   public static final int order_coupon_not_use_title = 2131821033;
   public static final int order_coupon_out_date_title = 2131821034;
   public static final int order_enroll_start_learn_text = 2131821035;
   public static final int order_enroll_success_addchat_tips = 2131821036;
   public static final int order_enroll_success_notice_string = 2131821037;
   public static final int order_enroll_success_study_tiku = 2131821038;
   public static final int order_enroll_success_text = 2131821039;
   public static final int order_enroll_success_tiku = 2131821040;
   public static final int order_fen_qi_le_pay = 2131821041;
   public static final int order_fen_qi_le_pay_description = 2131821042;
   public static final int order_fql_pay_name = 2131821043;
   public static final int order_freight_tips = 2131821044;
   public static final int order_hbfq_free_tips = 2131821045;
   public static final int order_hbfq_pay_name = 2131821046;
   public static final int order_hbyyf_pay_name = 2131821047;
   public static final int order_hbyyf_tips = 2131821048;
   public static final int order_hbyyf_tips1 = 2131821049;
   public static final int order_hbyyf_tips2 = 2131821050;
   public static final int order_hbyyf_tips3 = 2131821051;
   public static final int order_jd_pay = 2131821052;
   public static final int order_jd_pay_description = 2131821053;
   public static final int order_jd_pay_name = 2131821054;
   public static final int order_jd_tips = 2131821055;
   public static final int order_jdiou_activity_desc = 2131821056;
   public static final int order_jdiou_activity_description = 2131821057;
   public static final int order_logistics_detail = 2131821058;
   public static final int order_make_receipt_tips = 2131821059;
   public static final int order_message_select_address = 2131821060;
   public static final int order_order_no = 2131821062;
   public static final int order_pay_cancel = 2131821063;
   public static final int order_pay_failure = 2131821064;
   public static final int order_pay_success = 2131821065;
   public static final int order_pintuan_url = 2131821066;
   public static final int order_proxy_sign_protocol_url = 2131821067;
   public static final int order_proxy_sign_tips = 2131821068;
   public static final int order_receipt_request_already_receipt_notice = 2131821069;
   public static final int order_receipt_request_verify_notice = 2131821070;
   public static final int order_study_card_pay_name = 2131821071;
   public static final int order_study_card_pay_url = 2131821072;
   public static final int order_unavailable_coupon = 2131821073;
   public static final int order_unavailable_coupon_number = 2131821074;
   public static final int order_wechage_pay_name = 2131821075;
   public static final int order_wechat_pay = 2131821076;
   public static final int order_wechat_pay_description = 2131821077;
   public static final int pickerview_cancel = 2131821100;
   public static final int pickerview_day = 2131821101;
   public static final int pickerview_hours = 2131821102;
   public static final int pickerview_minutes = 2131821103;
   public static final int pickerview_month = 2131821104;
   public static final int pickerview_seconds = 2131821105;
   public static final int pickerview_submit = 2131821106;
   public static final int pickerview_year = 2131821107;
   public static final int platform_app_slogan_notice = 2131821109;
   public static final int platform_cancel = 2131821110;
   public static final int platform_load_more_text = 2131821111;
   public static final int platform_ok = 2131821112;
   public static final int platform_waiting = 2131821113;
   /**
    * These nine ids run from 2131821182 to 2131821190, and _2_1 sorts between _2 and _3. As a
    * result, _3 is 2131821185, three above _1 rather than two, so no entry can be picked by adding
    * a number to the first id.
    */
   public static final int remind_idcard_quality_failed_1 = 2131821182;
   public static final int remind_idcard_quality_failed_2 = 2131821183;
   public static final int remind_idcard_quality_failed_2_1 = 2131821184;
   public static final int remind_idcard_quality_failed_3 = 2131821185;
   public static final int remind_idcard_quality_failed_4 = 2131821186;
   public static final int remind_idcard_quality_failed_5 = 2131821187;
   public static final int remind_idcard_quality_failed_6 = 2131821188;
   public static final int remind_idcard_quality_failed_7 = 2131821189;
   public static final int remind_idcard_quality_failed_8 = 2131821190;
   public static final int sdk_version = 2131821204;
   public static final int search_menu_title = 2131821205;
   /**
    * The srl_ fields form one run of 17 ids, 2131821234 to 2131821250. Two are component and
    * content entries, seven are footer states and eight are header states. Only the header has
    * secondary and update, and only the footer has nothing.
    */
   public static final int srl_component_falsify = 2131821234;
   public static final int srl_content_empty = 2131821235;
   public static final int srl_footer_failed = 2131821236;
   public static final int srl_footer_finish = 2131821237;
   public static final int srl_footer_loading = 2131821238;
   public static final int srl_footer_nothing = 2131821239;
   public static final int srl_footer_pulling = 2131821240;
   public static final int srl_footer_refreshing = 2131821241;
   public static final int srl_footer_release = 2131821242;
   public static final int srl_header_failed = 2131821243;
   public static final int srl_header_finish = 2131821244;
   public static final int srl_header_loading = 2131821245;
   public static final int srl_header_pulling = 2131821246;
   public static final int srl_header_refreshing = 2131821247;
   public static final int srl_header_release = 2131821248;
   public static final int srl_header_secondary = 2131821249;
   public static final int srl_header_update = 2131821250;
   public static final int start_detect = 2131821251;
   public static final int status_bar_notification_info_overflow = 2131821254;
   public static final int title_source = 2131821302;
   public static final int verification_failed = 2131821324;
   public static final int verification_timeout = 2131821325;
   /**
    * The last three ids are consecutive, 2131821329 to 2131821331. The first two differ only by
    * the _course suffix and are distinct entries.
    */
   public static final int wechatsale_teacher_qr_code_tips = 2131821329;
   public static final int wechatsale_teacher_qr_code_tips_course = 2131821330;
   public static final int wechatsale_text_consult_teacher_course = 2131821331;

   /**
    * Together with final on the class, this private constructor blocks instances and subclasses.
    */
   private R$string() {
   }
}
