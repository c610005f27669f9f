/*
 * Holds one public static final int per string resource name, each usable as the ID argument of
 * Android APIs such as Context.getString(int), which look up the text for the current
 * configuration. Nothing here holds state or runs logic. A private constructor and the final
 * modifier leave the constants as the class's whole surface, and they are read only as static
 * fields. Names appear in ASCII order and the values climb strictly with them, so no value occurs
 * twice. Neighbouring names often share a prefix, but a value reflects only the name's sort
 * position, not its meaning.
 */
package com.zaltenex.newclass.mall;

/**
 * The dollar sign is part of this top-level class name, so source refers to a member as
 * R$string.app_name. The form R.string.app_name would name a nested class called string inside a
 * class R, which is a different type. Marking the class final blocks subclasses, which could
 * otherwise declare fields with the same names that hide these constants.
 */
public final class R$string {
    /**
     * Each field is a public static final int set from a literal, which makes it a constant
     * variable. It can therefore appear as a case label in a switch, and javac copies its value
     * into every class that reads it. A changed value reaches those callers only after they are
     * recompiled. The first value, 2131820544, is 0x7F110000 in hexadecimal. The last, 2131821589,
     * is 0x7F110415, so all values share the upper half 0x7F11 and span 1045. From here through
     * account_unknown_exception the values run with no skipped number: 56 fields, 2131820544 to
     * 2131820599.
     */
    public static final int N_A = 2131820544;
    /**
     * Six TrackType_ fields take 2131820545 to 2131820550 in the alphabetical order of their
     * suffixes, from audio through video. Adding an offset to TrackType_audio reaches the others
     * only while this block stays contiguous and keeps that order. Naming each constant does not
     * depend on either condition.
     */
    public static final int TrackType_audio = 2131820545;
    public static final int TrackType_metadata = 2131820546;
    public static final int TrackType_subtitle = 2131820547;
    public static final int TrackType_timedtext = 2131820548;
    public static final int TrackType_unknown = 2131820549;
    public static final int TrackType_video = 2131820550;
    /**
     * The seventeen VideoView_ fields, 2131820551 to 2131820567, fall into four runs: ar_ (six),
     * error_ (four), player_ (four) and render_ (three). The ordering is ASCII.
     * VideoView_ar_16_9_fit_parent precedes VideoView_ar_4_3_fit_parent because the character 1
     * sorts before 4. VideoView_player_none comes after VideoView_player_IjkMediaPlayer because
     * lowercase letters sort after all uppercase ones.
     */
    public static final int VideoView_ar_16_9_fit_parent = 2131820551;
    public static final int VideoView_ar_4_3_fit_parent = 2131820552;
    public static final int VideoView_ar_aspect_fill_parent = 2131820553;
    public static final int VideoView_ar_aspect_fit_parent = 2131820554;
    public static final int VideoView_ar_aspect_wrap_content = 2131820555;
    public static final int VideoView_ar_match_parent = 2131820556;
    public static final int VideoView_error_button = 2131820557;
    public static final int VideoView_error_custom_title = 2131820558;
    public static final int VideoView_error_text_invalid_progressive_playback = 2131820559;
    public static final int VideoView_error_text_unknown = 2131820560;
    public static final int VideoView_player_AndroidMediaPlayer = 2131820561;
    public static final int VideoView_player_IjkExoMediaPlayer = 2131820562;
    public static final int VideoView_player_IjkMediaPlayer = 2131820563;
    public static final int VideoView_player_none = 2131820564;
    public static final int VideoView_render_none = 2131820565;
    public static final int VideoView_render_surface_view = 2131820566;
    public static final int VideoView_render_texture_view = 2131820567;
    /**
     * a_cache sits after every VideoView_ field because a lowercase first letter sorts after any
     * uppercase one. That is why N_A, TrackType_ and VideoView_ lead the class. v_cache, with a
     * matching suffix, is 2131821322, which is 754 higher. The two IDs share a naming pattern, not
     * a numeric relationship.
     */
    public static final int a_cache = 2131820568;
    /**
     * The 27 abc_ fields take 2131820569 to 2131820595. abc_activity_chooser_view_see_all
     * (2131820573) precedes abc_activitychooserview_choose_application (2131820574) because the
     * underscore (95) sorts before c (99).
     */
    public static final int abc_action_bar_home_description = 2131820569;
    public static final int abc_action_bar_up_description = 2131820570;
    public static final int abc_action_menu_overflow_description = 2131820571;
    public static final int abc_action_mode_done = 2131820572;
    public static final int abc_activity_chooser_view_see_all = 2131820573;
    public static final int abc_activitychooserview_choose_application = 2131820574;
    public static final int abc_capital_off = 2131820575;
    public static final int abc_capital_on = 2131820576;
    /**
     * Nine abc_menu_*_shortcut_label fields form one unbroken run, 2131820577 to 2131820585, from
     * alt through sym. abc_prepend_shortcut_label then follows at 2131820586.
     */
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
    /**
     * Five abc_searchview_description_ fields run from clear (2131820588) to voice (2131820592).
     * Their order is alphabetical by suffix only.
     */
    public static final int abc_searchview_description_clear = 2131820588;
    public static final int abc_searchview_description_query = 2131820589;
    public static final int abc_searchview_description_search = 2131820590;
    public static final int abc_searchview_description_submit = 2131820591;
    public static final int abc_searchview_description_voice = 2131820592;
    public static final int abc_shareactionprovider_share_with = 2131820593;
    public static final int abc_shareactionprovider_share_with_application = 2131820594;
    public static final int abc_toolbar_collapse_description = 2131820595;
    /**
     * The four account_ fields end the gap-free opening run at 2131820599. The next value,
     * agree_link_text, is 2131820602. Code that treats the IDs as a dense range starting at N_A
     * stops matching names from this point on.
     */
    public static final int account_login_protocol_message = 2131820596;
    public static final int account_login_unknown_exception = 2131820597;
    public static final int account_tips = 2131820598;
    public static final int account_unknown_exception = 2131820599;
    public static final int agree_link_text = 2131820602;
    /**
     * agree_toast_text (2131820603) and idcard_cn_agree_toast_text (2131820761) end in the same
     * words but are distinct IDs. Passing one never yields the resource of the other.
     */
    public static final int agree_toast_text = 2131820603;
    public static final int agreement_title = 2131820604;
    /**
     * app_name (2131820608), authsdk_app_name (2131820613) and ysf_app_name (2131821341) are three
     * separate resources. Choosing one of them selects nothing about the other two.
     */
    public static final int app_name = 2131820608;
    public static final int appbar_scrolling_view_behavior = 2131820609;
    public static final int authsdk_app_name = 2131820613;
    public static final int back = 2131820617;
    public static final int base_change_phone_num_notice = 2131820618;
    public static final int bit_rate = 2131820619;
    public static final int bottom_sheet_behavior = 2131820620;
    public static final int brower_title = 2131820621;
    public static final int buy = 2131820633;
    /**
     * At least eight fields end in cancel: this one at 2131820636, order_pay_cancel, lc_cancel,
     * lc_common_cancel, mtrl_picker_cancel, pickerview_cancel, platform_cancel and ysf_cancel, all
     * with different values. An equality test against R$string.cancel matches only this field.
     */
    public static final int cancel = 2131820636;
    public static final int change_new_phone_edit_hint = 2131820646;
    /**
     * The three character_counter_ fields take 2131820648 to 2131820650, and chip_text follows at
     * 2131820651. They sort by their fourth letter, a before i.
     */
    public static final int character_counter_content_description = 2131820648;
    public static final int character_counter_overflowed_content_description = 2131820649;
    public static final int character_counter_pattern = 2131820650;
    public static final int chip_text = 2131820651;
    public static final int clear_text_end_icon_content_description = 2131820657;
    public static final int coupon_exchange_coupon_rule = 2131820672;
    /**
     * definition_high, definition_standard and definition_ultra_clear get 2131820680, 2131820681
     * and 2131820682 because h, s and u sort in that order. Sorting these IDs numerically gives
     * the alphabetical order of the suffixes and no other order.
     */
    public static final int definition_high = 2131820680;
    public static final int definition_standard = 2131820681;
    public static final int definition_ultra_clear = 2131820682;
    public static final int downlaod_tips1 = 2131820685;
    public static final int downlaod_tips2 = 2131820686;
    /**
     * durationformatlong1 (2131820689) sorts between durationformatlong (2131820688) and
     * durationformatshort (2131820690). A name that is a prefix of another sorts first, and the
     * digit 1 sorts before the letter s.
     */
    public static final int durationformatlong = 2131820688;
    public static final int durationformatlong1 = 2131820689;
    public static final int durationformatshort = 2131820690;
    public static final int error_icon_content_description = 2131820696;
    public static final int exit = 2131820704;
    public static final int exposed_dropdown_menu_content_description = 2131820705;
    public static final int fab_transformation_scrim_behavior = 2131820706;
    public static final int fab_transformation_sheet_behavior = 2131820707;
    public static final int face_screen_tips = 2131820708;
    /**
     * The 18 fenqile_ fields take 2131820710 to 2131820727. Names such as
     * fenqile_compileSdkVersion and fenqile_sdkVersionCode are still string resource IDs:
     * 2131820710 identifies a resource and is not itself a version number. Any version text is
     * obtained by resolving the ID.
     */
    public static final int fenqile_compileSdkVersion = 2131820710;
    public static final int fenqile_js_debug_json_error = 2131820711;
    public static final int fenqile_minSdkVersion = 2131820712;
    /**
     * Within fenqile_request_, LBS and SMS (2131820713 and 2131820714) sort ahead of
     * basic_permission_fail (2131820715) because uppercase letters precede lowercase ones in
     * ASCII.
     */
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
     * Seven fgh_ fields take 2131820728 to 2131820734. The three mask_ names come before the four
     * text_ names.
     */
    public static final int fgh_mask_bottom = 2131820728;
    public static final int fgh_mask_top_pull = 2131820729;
    public static final int fgh_mask_top_release = 2131820730;
    public static final int fgh_text_game_over = 2131820731;
    public static final int fgh_text_loading = 2131820732;
    public static final int fgh_text_loading_failed = 2131820733;
    public static final int fgh_text_loading_finish = 2131820734;
    public static final int fps = 2131820736;
    /**
     * get_verify_code (2131820740) and get_verity_code_again (2131820741) are adjacent only
     * because they share the prefix get_veri. The letter f sorts before t, so the first one is
     * smaller. Related names such as re_get_verify_code_btn_text and
     * register_get_verify_code_error sit much later, at 2131821169 and 2131821179.
     */
    public static final int get_verify_code = 2131820740;
    public static final int get_verity_code_again = 2131820741;
    public static final int go_t0_open_float_ask = 2131820742;
    public static final int goods_live_not_free_notice = 2131820744;
    public static final int goto_buy_live_goods = 2131820746;
    public static final int grant_title = 2131820747;
    public static final int guide_tips1 = 2131820748;
    public static final int guide_tips2 = 2131820749;
    /**
     * h5_url precedes has_float_permission because the digit 5 (53) sorts before any letter. Like
     * every field here, it holds a string resource ID, not the text the resource contains.
     */
    public static final int h5_url = 2131820750;
    public static final int has_float_permission = 2131820751;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820753;
    public static final int icon_content_description = 2131820760;
    /**
     * The 13 idcard_cn_ fields take 2131820761 to 2131820773. In the guide_text_ trio, back_side,
     * double_side and front_side are numbered by alphabet, 2131820763 to 2131820765.
     * idcard_tip_rect_first_tip follows at 2131820774 because c sorts before t.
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
    public static final int ijkplayer_dummy = 2131820775;
    /**
     * key_livenessHomePromptVerticalText (2131820786) sorts ahead of every key_liveness_ field.
     * After key_liveness, the uppercase H (72) precedes the underscore (95).
     */
    public static final int key_agreement_image_center = 2131820783;
    public static final int key_eye_close = 2131820784;
    public static final int key_eye_open = 2131820785;
    public static final int key_livenessHomePromptVerticalText = 2131820786;
    /**
     * The exit_ group has color, size and text fields for each of leftPrompt, rightPrompt and
     * titlePrompt, taking 2131820791 to 2131820799. The retry_ group further down has eight fields
     * and no titlePrompt text. Code that builds both groups symmetrically must not expect a
     * key_liveness_retry_titlePrompt_text constant.
     */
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
    /**
     * key_liveness_home_prompt_color and key_liveness_home_prompt_size follow promptWait_text
     * because uppercase W (87) sorts before the underscore (95). They are 2131820823 and
     * 2131820824.
     */
    public static final int key_liveness_home_prompt_color = 2131820823;
    public static final int key_liveness_home_prompt_size = 2131820824;
    public static final int key_liveness_home_ring_color = 2131820825;
    public static final int key_liveness_home_validationFailProcessBar_color = 2131820826;
    /**
     * The eight retry_ fields, 2131820827 to 2131820834, have color and size for titlePrompt but
     * no text entry. This differs from the exit_ group above.
     */
    public static final int key_liveness_retry_leftPrompt_color = 2131820827;
    public static final int key_liveness_retry_leftPrompt_size = 2131820828;
    public static final int key_liveness_retry_leftPrompt_text = 2131820829;
    public static final int key_liveness_retry_rightPrompt_color = 2131820830;
    public static final int key_liveness_retry_rightPrompt_size = 2131820831;
    public static final int key_liveness_retry_rightPrompt_text = 2131820832;
    public static final int key_liveness_retry_titlePrompt_color = 2131820833;
    public static final int key_liveness_retry_titlePrompt_size = 2131820834;
    /**
     * key_liveness_too_bright_text (2131820835) falls outside the home_prompt run because too
     * sorts after retry. In the camelCase set, the matching livenessHomePromptTooBrightText is
     * 2131820899.
     */
    public static final int key_liveness_too_bright_text = 2131820835;
    /**
     * The five key_meglive_ names end in _m4a, but each is an int field in this string class like
     * the rest. They take 2131820836 to 2131820840, ordered eye_blink, mouth_open, pitch_down,
     * well_done, yaw.
     */
    public static final int key_meglive_eye_blink_m4a = 2131820836;
    public static final int key_meglive_mouth_open_m4a = 2131820837;
    public static final int key_meglive_pitch_down_m4a = 2131820838;
    public static final int key_meglive_well_done_m4a = 2131820839;
    public static final int key_meglive_yaw_m4a = 2131820840;
    /**
     * key_mouth_, key_nod_ and key_shakehead_ pairs fill 2131820841 to 2131820846. key_eye_close
     * and key_eye_open follow the same pattern but sit far earlier, at 2131820784 and 2131820785,
     * because eye sorts before liveness.
     */
    public static final int key_mouth_close = 2131820841;
    public static final int key_mouth_open = 2131820842;
    public static final int key_nod_down = 2131820843;
    public static final int key_nod_up = 2131820844;
    public static final int key_shakehead_left = 2131820845;
    public static final int key_shakehead_right = 2131820846;
    /**
     * The 23 lc_ fields take 2131820848 to 2131820870. lc_cancel and lc_common_cancel (2131820862)
     * are separate IDs, as are lc_ok (2131820869) and lc_common_ok (2131820863).
     */
    public static final int lc_cancel = 2131820848;
    public static final int lc_chat_access_time_limited = 2131820849;
    public static final int lc_chat_balloon_close = 2131820850;
    public static final int lc_chat_balloon_open = 2131820851;
    public static final int lc_chat_filter_limited = 2131820852;
    public static final int lc_chat_len_limited = 2131820853;
    /**
     * lc_chat_limited (2131820854) sits directly before lc_chat_limited_me (2131820855), since a
     * prefix sorts first. lc_chat_not_limited and lc_chat_not_limited_me follow the same rule at
     * 2131820856 and 2131820857.
     */
    public static final int lc_chat_limited = 2131820854;
    public static final int lc_chat_limited_me = 2131820855;
    public static final int lc_chat_not_limited = 2131820856;
    public static final int lc_chat_not_limited_me = 2131820857;
    public static final int lc_chat_repeat_limited = 2131820858;
    public static final int lc_chat_time_limited = 2131820859;
    public static final int lc_chat_url_limited = 2131820860;
    public static final int lc_close_discuss = 2131820861;
    public static final int lc_common_cancel = 2131820862;
    public static final int lc_common_ok = 2131820863;
    public static final int lc_discuss = 2131820864;
    public static final int lc_live_join_failed = 2131820865;
    public static final int lc_message_permission_always_failed = 2131820866;
    public static final int lc_message_permission_always_failed2 = 2131820867;
    public static final int lc_message_permission_rationale = 2131820868;
    public static final int lc_ok = 2131820869;
    public static final int lc_open_discuss = 2131820870;
    public static final int lesson_permission_insufficient_download_notice = 2131820871;
    public static final int live_pay_notice = 2131820876;
    /**
     * The four live_subscribe_ fields, 2131820877 to 2131820880, sort download_type, jump_qq_type,
     * success_notice, wechat_type.
     */
    public static final int live_subscribe_download_type = 2131820877;
    public static final int live_subscribe_jump_qq_type = 2131820878;
    public static final int live_subscribe_success_notice = 2131820879;
    public static final int live_subscribe_wechat_type = 2131820880;
    /**
     * The camelCase liveness* fields parallel the key_liveness_ fields but hold their own IDs. No
     * fixed offset links the two sets. livenessHomePromptBlinkText is 2131820884, 77 above
     * key_liveness_home_promptBlink_text at 2131820807. livenessHomePromptWaitText is 2131820901,
     * 79 above its key_ counterpart at 2131820822, because TooBright and Vertical sort into this
     * run and not into that one.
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
    public static final int load_cost = 2131820904;
    public static final int load_failed_tips = 2131820905;
    /**
     * The 26 mall_ fields take 2131820908 to 2131820933. mall_category_course_detail_tab_four
     * precedes tab_third because f sorts before t.
     */
    public static final int mall_category_course_detail_tab_four = 2131820908;
    public static final int mall_category_course_detail_tab_third = 2131820909;
    public static final int mall_category_course_free_receive_text = 2131820910;
    public static final int mall_category_course_sell_out_text = 2131820911;
    public static final int mall_category_share_title = 2131820912;
    public static final int mall_category_share_url = 2131820913;
    public static final int mall_course_schedule_detail_empty_notice = 2131820914;
    public static final int mall_evaluate_reply_text = 2131820915;
    public static final int mall_goods_detail_empty_evaluate_notice = 2131820916;
    public static final int mall_goods_total_evaluate_list_title = 2131820917;
    /**
     * Each mall_pin_tuan_ruleN is directly followed by its ruleN_detail. For example, rule2 is
     * 2131820924 and rule2_detail is 2131820925. This pairing comes from the prefix-first sort,
     * not from any rule the class enforces.
     */
    public static final int mall_pin_tuan_detail = 2131820918;
    public static final int mall_pin_tuan_detail2 = 2131820919;
    public static final int mall_pin_tuan_invite_number = 2131820920;
    public static final int mall_pin_tuan_remain_number = 2131820921;
    public static final int mall_pin_tuan_rule1 = 2131820922;
    public static final int mall_pin_tuan_rule1_detail = 2131820923;
    public static final int mall_pin_tuan_rule2 = 2131820924;
    public static final int mall_pin_tuan_rule2_detail = 2131820925;
    public static final int mall_pin_tuan_rule3 = 2131820926;
    public static final int mall_pin_tuan_rule3_detail = 2131820927;
    public static final int mall_sign_up_immediately = 2131820928;
    public static final int mall_tab_course_introduce_empty_notice = 2131820929;
    public static final int mall_tab_course_schedule_zero_secondcategory_name = 2131820930;
    /**
     * mall_teacher_qr_code_tips, its _course variant and mall_text_consult_teacher_course
     * (2131820931 to 2131820933) share suffixes with the three wechatsale_ fields (2131821329 to
     * 2131821331). Each wechatsale_ value is exactly 398 higher. That holds only because both
     * triples are contiguous and sort the same way.
     */
    public static final int mall_teacher_qr_code_tips = 2131820931;
    public static final int mall_teacher_qr_code_tips_course = 2131820932;
    public static final int mall_text_consult_teacher_course = 2131820933;
    public static final int media_information = 2131820934;
    /**
     * The message_ fields run from 2131820935 to 2131820950 but are not contiguous.
     * message_enter_channel is 2131820939 and message_get_verify_failure is 2131820941. Numeric
     * ranges cannot stand in for the names.
     */
    public static final int message_bind_phone_failure = 2131820935;
    public static final int message_bind_phone_success = 2131820936;
    public static final int message_buy_course = 2131820937;
    public static final int message_call_phone_deny_again = 2131820938;
    public static final int message_enter_channel = 2131820939;
    public static final int message_get_verify_failure = 2131820941;
    public static final int message_get_verify_success = 2131820942;
    public static final int message_official_buy_course = 2131820945;
    public static final int message_phone_check_failure = 2131820946;
    public static final int message_reset_password_failure = 2131820947;
    public static final int message_reset_password_success = 2131820948;
    public static final int message_take_phote_deny_again = 2131820950;
    /**
     * The 17 mi_ fields take 2131820951 to 2131820967. The three mi__selected_ names, with a
     * double underscore, lead the run because the underscore sorts before b in mi_bit_rate.
     */
    public static final int mi__selected_audio_track = 2131820951;
    public static final int mi__selected_subtitle_track = 2131820952;
    public static final int mi__selected_video_track = 2131820953;
    public static final int mi_bit_rate = 2131820954;
    public static final int mi_channels = 2131820955;
    public static final int mi_codec = 2131820956;
    public static final int mi_frame_rate = 2131820957;
    public static final int mi_language = 2131820958;
    public static final int mi_length = 2131820959;
    public static final int mi_media = 2131820960;
    public static final int mi_pixel_format = 2131820961;
    public static final int mi_player = 2131820962;
    public static final int mi_profile_level = 2131820963;
    public static final int mi_resolution = 2131820964;
    public static final int mi_sample_rate = 2131820965;
    public static final int mi_stream_fmt1 = 2131820966;
    public static final int mi_type = 2131820967;
    /**
     * The 34 mtrl_ fields take 2131820972 to 2131821005. Of these, 31 are mtrl_picker_ fields
     * beginning at 2131820975.
     */
    public static final int mtrl_badge_numberless_content_description = 2131820972;
    public static final int mtrl_chip_close_icon_content_description = 2131820973;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820974;
    public static final int mtrl_picker_a11y_next_month = 2131820975;
    public static final int mtrl_picker_a11y_prev_month = 2131820976;
    public static final int mtrl_picker_announce_current_selection = 2131820977;
    public static final int mtrl_picker_cancel = 2131820978;
    public static final int mtrl_picker_confirm = 2131820979;
    public static final int mtrl_picker_date_header_selected = 2131820980;
    public static final int mtrl_picker_date_header_title = 2131820981;
    public static final int mtrl_picker_date_header_unselected = 2131820982;
    public static final int mtrl_picker_day_of_week_column_header = 2131820983;
    public static final int mtrl_picker_invalid_format = 2131820984;
    public static final int mtrl_picker_invalid_format_example = 2131820985;
    public static final int mtrl_picker_invalid_format_use = 2131820986;
    public static final int mtrl_picker_invalid_range = 2131820987;
    public static final int mtrl_picker_navigate_to_year_description = 2131820988;
    public static final int mtrl_picker_out_of_range = 2131820989;
    public static final int mtrl_picker_range_header_only_end_selected = 2131820990;
    public static final int mtrl_picker_range_header_only_start_selected = 2131820991;
    public static final int mtrl_picker_range_header_selected = 2131820992;
    public static final int mtrl_picker_range_header_title = 2131820993;
    public static final int mtrl_picker_range_header_unselected = 2131820994;
    public static final int mtrl_picker_save = 2131820995;
    public static final int mtrl_picker_text_input_date_hint = 2131820996;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820997;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820998;
    /**
     * The three text_input_*_abbr fields are ordered day, month, year (2131820999 to 2131821001).
     * That order happens to be alphabetical.
     */
    public static final int mtrl_picker_text_input_day_abbr = 2131820999;
    public static final int mtrl_picker_text_input_month_abbr = 2131821000;
    public static final int mtrl_picker_text_input_year_abbr = 2131821001;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821002;
    public static final int mtrl_picker_toggle_to_day_selection = 2131821003;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131821004;
    public static final int mtrl_picker_toggle_to_year_selection = 2131821005;
    /**
     * net_connect_timeout, net_error, net_fatal_error and net_no_connect take 2131821006 to
     * 2131821009. network_not_available_new comes later, at 2131821012, because net_ with its
     * underscore sorts before netw.
     */
    public static final int net_connect_timeout = 2131821006;
    public static final int net_error = 2131821007;
    public static final int net_fatal_error = 2131821008;
    public static final int net_no_connect = 2131821009;
    public static final int network_not_available_new = 2131821012;
    public static final int new_reset_pass_again_notice = 2131821013;
    public static final int new_reset_pass_notice = 2131821014;
    public static final int no_float_permission = 2131821019;
    public static final int ok = 2131821026;
    public static final int open_qq_service_error = 2131821027;
    /**
     * The 49 order_ fields span 2131821028 to 2131821077 with one skipped value:
     * order_message_select_address is 2131821060 and order_order_no is 2131821062. Indexing by
     * offset from the first order_ field therefore goes wrong past that point.
     */
    public static final int order_ailipay_name = 2131821028;
    /**
     * order_available_coupon and order_unavailable_coupon, with their _number variants, differ by
     * 44 (2131821029 against 2131821073). The un prefix moves the pair to the u section.
     */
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
    /**
     * Three payment names are each followed by a _description field whose ID is one higher.
     * order_fen_qi_le_pay is 2131821041 and its description 2131821042. order_jd_pay is 2131821052
     * and its description 2131821053. order_wechat_pay is 2131821076 and its description
     * 2131821077.
     */
    public static final int order_fen_qi_le_pay = 2131821041;
    public static final int order_fen_qi_le_pay_description = 2131821042;
    public static final int order_fql_pay_name = 2131821043;
    public static final int order_freight_tips = 2131821044;
    public static final int order_hbfq_free_tips = 2131821045;
    public static final int order_hbfq_pay_name = 2131821046;
    public static final int order_hbyyf_pay_name = 2131821047;
    /**
     * order_hbyyf_tips, tips1, tips2 and tips3 take 2131821048 to 2131821051. The unnumbered name
     * comes first because it is a prefix of the others.
     */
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
    public static final int password_toggle_content_description = 2131821082;
    /**
     * The four path_password_ fields (2131821083 to 2131821086) are string IDs in this class
     * despite their names. path_password_eye precedes its mask_ variants, which precede
     * path_password_strike_through.
     */
    public static final int path_password_eye = 2131821083;
    public static final int path_password_eye_mask_strike_through = 2131821084;
    public static final int path_password_eye_mask_visible = 2131821085;
    public static final int path_password_strike_through = 2131821086;
    /**
     * The nine permission_name_ fields, calendar through storage, take 2131821090 to 2131821098 in
     * alphabetical order.
     */
    public static final int permission_name_calendar = 2131821090;
    public static final int permission_name_camera = 2131821091;
    public static final int permission_name_contacts = 2131821092;
    public static final int permission_name_location = 2131821093;
    public static final int permission_name_microphone = 2131821094;
    public static final int permission_name_phone = 2131821095;
    public static final int permission_name_sensors = 2131821096;
    public static final int permission_name_sms = 2131821097;
    public static final int permission_name_storage = 2131821098;
    /**
     * The pickerview_ unit names follow alphabetical order, not unit size. pickerview_day is
     * 2131821101, hours 2131821102, minutes 2131821103, month 2131821104 and seconds 2131821105.
     * pickerview_year, at 2131821107, comes after pickerview_submit.
     */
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
     * The 14 pref_key_ fields (2131821116 to 2131821129) are partly matched by 11 pref_summary_
     * fields and 18 pref_title_ fields. For example, pref_key_pixel_format has a title but no
     * summary, and pref_key_last_directory has neither. Code that loops over keys and looks up a
     * summary for each must handle keys without one.
     */
    public static final int pref_key_enable_background_play = 2131821116;
    public static final int pref_key_enable_detached_surface_texture = 2131821117;
    public static final int pref_key_enable_no_view = 2131821118;
    public static final int pref_key_enable_surface_view = 2131821119;
    public static final int pref_key_enable_texture_view = 2131821120;
    public static final int pref_key_last_directory = 2131821121;
    public static final int pref_key_media_codec_handle_resolution_change = 2131821122;
    public static final int pref_key_pixel_format = 2131821123;
    public static final int pref_key_player = 2131821124;
    public static final int pref_key_using_android_player = 2131821125;
    public static final int pref_key_using_media_codec = 2131821126;
    public static final int pref_key_using_media_codec_auto_rotate = 2131821127;
    public static final int pref_key_using_mediadatasource = 2131821128;
    public static final int pref_key_using_opensl_es = 2131821129;
    public static final int pref_summary_enable_background_play = 2131821130;
    public static final int pref_summary_enable_detached_surface_texture = 2131821131;
    public static final int pref_summary_enable_no_view = 2131821132;
    public static final int pref_summary_enable_surface_view = 2131821133;
    public static final int pref_summary_enable_texture_view = 2131821134;
    public static final int pref_summary_media_codec_handle_resolution_change = 2131821135;
    public static final int pref_summary_using_android_player = 2131821136;
    public static final int pref_summary_using_media_codec = 2131821137;
    public static final int pref_summary_using_media_codec_auto_rotate = 2131821138;
    public static final int pref_summary_using_mediadatasource = 2131821139;
    public static final int pref_summary_using_opensl_es = 2131821140;
    /**
     * The 18 pref_title_ fields take 2131821141 to 2131821158. They include section-style names
     * such as pref_title_general and pref_title_misc, which have no matching key. prefix_of_
     * follows at 2131821159 because pref_ sorts before prefi.
     */
    public static final int pref_title_enable_background_play = 2131821141;
    public static final int pref_title_enable_detached_surface_texture = 2131821142;
    public static final int pref_title_enable_no_view = 2131821143;
    public static final int pref_title_enable_surface_view = 2131821144;
    public static final int pref_title_enable_texture_view = 2131821145;
    public static final int pref_title_general = 2131821146;
    public static final int pref_title_ijkplayer_audio = 2131821147;
    public static final int pref_title_ijkplayer_video = 2131821148;
    public static final int pref_title_media_codec_handle_resolution_change = 2131821149;
    public static final int pref_title_misc = 2131821150;
    public static final int pref_title_pixel_format = 2131821151;
    public static final int pref_title_player = 2131821152;
    public static final int pref_title_render_view = 2131821153;
    public static final int pref_title_using_android_player = 2131821154;
    public static final int pref_title_using_media_codec = 2131821155;
    public static final int pref_title_using_media_codec_auto_rotate = 2131821156;
    public static final int pref_title_using_mediadatasource = 2131821157;
    public static final int pref_title_using_opensl_es = 2131821158;
    public static final int prefix_of_local_user_header_png_string = 2131821159;
    public static final int prefix_of_net_user_header_url_string = 2131821160;
    public static final int re_get_verify_code_btn_text = 2131821169;
    public static final int rebind_phone_success_notice = 2131821171;
    public static final int recent = 2131821172;
    public static final int refuse = 2131821178;
    public static final int register_get_verify_code_error = 2131821179;
    /**
     * remind_idcard_quality_failed_2_1 (2131821184) falls between _2 (2131821183) and _3
     * (2131821185). The name _2 is a prefix of _2_1, so it sorts first. The suffix numbers do not
     * equal ID offsets: _8 is 2131821190, not 2131821182 plus 8.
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
    /**
     * require_password, require_phone_number, reset_password_result_error and
     * reset_password_success take 2131821195 to 2131821198. message_reset_password_success
     * (2131820948) and new_reset_pass_notice (2131821014) are separate IDs elsewhere.
     */
    public static final int require_password = 2131821195;
    public static final int require_phone_number = 2131821196;
    public static final int reset_password_result_error = 2131821197;
    public static final int reset_password_success = 2131821198;
    public static final int sample = 2131821201;
    public static final int sdk_version = 2131821204;
    public static final int search_menu_title = 2131821205;
    public static final int seek_cost = 2131821208;
    public static final int seek_load_cost = 2131821209;
    public static final int send_verify_code_success_notice = 2131821213;
    public static final int settings = 2131821214;
    public static final int share_study_report_content_desc_string = 2131821222;
    public static final int share_subscribe_success_notice = 2131821223;
    public static final int show_info = 2131821229;
    /**
     * The 17 srl_ fields take 2131821234 to 2131821250. srl_footer_ has seven names including
     * nothing, and srl_header_ has eight including secondary and update. Mapping one state name
     * onto both groups fails for those names.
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
    /**
     * tcp_speed is 2131821286, 32 above status_bar_notification_info_overflow. Comparing
     * consecutive fields reveals no numeric pattern here.
     */
    public static final int tcp_speed = 2131821286;
    public static final int tips = 2131821298;
    public static final int title_source = 2131821302;
    public static final int toggle_player = 2131821303;
    public static final int toggle_ratio = 2131821304;
    public static final int toggle_render = 2131821305;
    public static final int tracks = 2131821306;
    public static final int trying_player_lesson_download_notice = 2131821308;
    public static final int trying_player_lesson_next_notice = 2131821309;
    public static final int unbind_wechat_msg_notice = 2131821315;
    public static final int user_info_tips = 2131821320;
    /**
     * v_cache (2131821322) precedes vdec (2131821323) because the underscore sorts before d.
     * verification_failed and verification_timeout follow at 2131821324 and 2131821325.
     */
    public static final int v_cache = 2131821322;
    public static final int vdec = 2131821323;
    public static final int verification_failed = 2131821324;
    public static final int verification_timeout = 2131821325;
    public static final int wechatsale_teacher_qr_code_tips = 2131821329;
    public static final int wechatsale_teacher_qr_code_tips_course = 2131821330;
    public static final int wechatsale_text_consult_teacher_course = 2131821331;
    /**
     * From here to the end, the 254 ysf_ fields run from 2131821336 to 2131821589 with no skipped
     * value. Inside this block alone, an ID minus 2131821336 equals the field's position in the
     * block.
     */
    public static final int ysf_activity_file_download = 2131821336;
    public static final int ysf_activity_leave_message_detail = 2131821337;
    public static final int ysf_album_activity_label = 2131821338;
    public static final int ysf_album_name_all = 2131821339;
    public static final int ysf_already_cancel = 2131821340;
    public static final int ysf_app_name = 2131821341;
    public static final int ysf_audio_current_mode_is_earphone = 2131821342;
    public static final int ysf_audio_current_mode_is_speaker = 2131821343;
    public static final int ysf_audio_is_playing_by_earphone = 2131821344;
    public static final int ysf_audio_play_by_earphone = 2131821345;
    public static final int ysf_audio_play_by_speaker = 2131821346;
    public static final int ysf_audio_record_alert = 2131821347;
    public static final int ysf_audio_record_cancel_tip = 2131821348;
    public static final int ysf_audio_record_move_up_to_cancel = 2131821349;
    public static final int ysf_audio_record_sdcard_not_exist_error = 2131821350;
    public static final int ysf_audio_record_time_is_up_tips = 2131821351;
    public static final int ysf_audio_record_touch_to_record = 2131821352;
    public static final int ysf_audio_record_up_to_complete = 2131821353;
    public static final int ysf_audio_switch_to_speaker = 2131821354;
    public static final int ysf_audio_translate = 2131821355;
    public static final int ysf_audio_translate_failed = 2131821356;
    public static final int ysf_audio_translate_to_text_failed = 2131821357;
    public static final int ysf_audio_under_translating = 2131821358;
    public static final int ysf_bot_form_can_not_empty = 2131821359;
    public static final int ysf_bot_form_disabled = 2131821360;
    public static final int ysf_bot_form_input = 2131821361;
    public static final int ysf_bot_form_upload_image = 2131821362;
    public static final int ysf_bot_form_upload_image_failed = 2131821363;
    public static final int ysf_bot_form_uploading_image = 2131821364;
    public static final int ysf_bot_load_more_disabled = 2131821365;
    public static final int ysf_bot_order_list_title = 2131821366;
    public static final int ysf_bot_send_product_fail = 2131821367;
    /**
     * ysf_button_apply and ysf_button_sure are each followed by a _default variant one higher:
     * 2131821368 and 2131821369, then 2131821374 and 2131821375.
     */
    public static final int ysf_button_apply = 2131821368;
    public static final int ysf_button_apply_default = 2131821369;
    public static final int ysf_button_back = 2131821370;
    public static final int ysf_button_ok = 2131821371;
    public static final int ysf_button_original = 2131821372;
    public static final int ysf_button_preview = 2131821373;
    public static final int ysf_button_sure = 2131821374;
    public static final int ysf_button_sure_default = 2131821375;
    public static final int ysf_cancel = 2131821376;
    public static final int ysf_cancel_in_queue = 2131821377;
    public static final int ysf_capture_video_size_in_kb = 2131821378;
    public static final int ysf_capture_video_size_in_mb = 2131821379;
    public static final int ysf_choose_video = 2131821380;
    public static final int ysf_close = 2131821381;
    public static final int ysf_connect_vedio_device_fail = 2131821382;
    public static final int ysf_copy_has_blank = 2131821383;
    public static final int ysf_delete_has_blank = 2131821384;
    public static final int ysf_dialog_close_session = 2131821385;
    public static final int ysf_dialog_message_queue = 2131821386;
    public static final int ysf_dialog_quit_queue = 2131821387;
    public static final int ysf_done = 2131821388;
    public static final int ysf_download_network_not_available = 2131821389;
    public static final int ysf_download_progress_description = 2131821390;
    public static final int ysf_download_tips_message = 2131821391;
    public static final int ysf_download_tips_sure = 2131821392;
    public static final int ysf_download_tips_title = 2131821393;
    public static final int ysf_download_video = 2131821394;
    public static final int ysf_download_video_fail = 2131821395;
    public static final int ysf_empty_text = 2131821396;
    public static final int ysf_enter_store = 2131821397;
    /**
     * Ten ysf_error_ fields take 2131821398 to 2131821407. ysf_error_over_count_default directly
     * follows ysf_error_over_count because of the prefix-first order.
     */
    public static final int ysf_error_file_type = 2131821398;
    public static final int ysf_error_gif = 2131821399;
    public static final int ysf_error_no_video_activity = 2131821400;
    public static final int ysf_error_over_count = 2131821401;
    public static final int ysf_error_over_count_default = 2131821402;
    public static final int ysf_error_over_original_count = 2131821403;
    public static final int ysf_error_over_original_size = 2131821404;
    public static final int ysf_error_over_quality = 2131821405;
    public static final int ysf_error_type_conflict = 2131821406;
    public static final int ysf_error_under_quality = 2131821407;
    public static final int ysf_evaluation = 2131821408;
    public static final int ysf_evaluation_btn_submit = 2131821409;
    public static final int ysf_evaluation_btn_submitting = 2131821410;
    public static final int ysf_evaluation_bubble_btn_submit = 2131821411;
    public static final int ysf_evaluation_bubble_remark_tips = 2131821412;
    public static final int ysf_evaluation_common = 2131821413;
    public static final int ysf_evaluation_complete = 2131821414;
    public static final int ysf_evaluation_dialog_et_hint_remark = 2131821415;
    public static final int ysf_evaluation_dialog_message = 2131821416;
    public static final int ysf_evaluation_dialog_message_multi = 2131821417;
    public static final int ysf_evaluation_dissatisfied = 2131821418;
    public static final int ysf_evaluation_empty_label = 2131821419;
    public static final int ysf_evaluation_empty_remark = 2131821420;
    public static final int ysf_evaluation_error = 2131821421;
    public static final int ysf_evaluation_message_item_btn = 2131821422;
    public static final int ysf_evaluation_message_item_text = 2131821423;
    public static final int ysf_evaluation_modify = 2131821424;
    public static final int ysf_evaluation_msg_result_tip = 2131821425;
    public static final int ysf_evaluation_much_dissatisfied = 2131821426;
    public static final int ysf_evaluation_much_satisfied = 2131821427;
    public static final int ysf_evaluation_remark_done = 2131821428;
    public static final int ysf_evaluation_result_default_prefix = 2131821429;
    public static final int ysf_evaluation_result_suffix = 2131821430;
    public static final int ysf_evaluation_satisfied = 2131821431;
    /**
     * ysf_evaluation_time_out (2131821432) and ysf_evaluation_timeout (2131821433) are distinct
     * IDs whose names differ only by an underscore. They are adjacent because the underscore (95)
     * sorts before o (111). A lookup by one name never returns the other.
     */
    public static final int ysf_evaluation_time_out = 2131821432;
    public static final int ysf_evaluation_timeout = 2131821433;
    public static final int ysf_evaluation_tips = 2131821434;
    public static final int ysf_exceed_limit_str = 2131821435;
    public static final int ysf_file_download = 2131821436;
    public static final int ysf_file_download_fail = 2131821437;
    public static final int ysf_file_download_file_size = 2131821438;
    public static final int ysf_file_download_progress = 2131821439;
    public static final int ysf_file_invalid = 2131821440;
    public static final int ysf_file_limit_str = 2131821441;
    public static final int ysf_file_open = 2131821442;
    public static final int ysf_file_open_fail = 2131821443;
    public static final int ysf_file_open_tips = 2131821444;
    public static final int ysf_file_out_of_date = 2131821445;
    public static final int ysf_group_status_toast = 2131821446;
    public static final int ysf_im_choose_video = 2131821447;
    public static final int ysf_im_choose_video_file_size_too_large = 2131821448;
    public static final int ysf_image_download_failed = 2131821449;
    public static final int ysf_image_out_of_memory = 2131821450;
    public static final int ysf_image_retake = 2131821451;
    public static final int ysf_image_show_error = 2131821452;
    public static final int ysf_input_panel_photo = 2131821453;
    public static final int ysf_input_panel_take = 2131821454;
    public static final int ysf_inputing_title = 2131821455;
    public static final int ysf_is_send_video = 2131821456;
    /**
     * The 18 ysf_leave_ fields take 2131821457 to 2131821474, and 14 of them carry the
     * ysf_leave_msg_ prefix. ysf_activity_leave_message_detail, at 2131821337, sits far away
     * because activity sorts first.
     */
    public static final int ysf_leave_activity_label = 2131821457;
    public static final int ysf_leave_custom_field_commit_success = 2131821458;
    public static final int ysf_leave_menu_activity_label = 2131821459;
    public static final int ysf_leave_message = 2131821460;
    public static final int ysf_leave_msg_annex_toast = 2131821461;
    public static final int ysf_leave_msg_custom_field_abort_commit_confirm = 2131821462;
    public static final int ysf_leave_msg_delete_prompt = 2131821463;
    public static final int ysf_leave_msg_empty = 2131821464;
    public static final int ysf_leave_msg_input_hint = 2131821465;
    public static final int ysf_leave_msg_menu_item_all = 2131821466;
    public static final int ysf_leave_msg_menu_item_none = 2131821467;
    public static final int ysf_leave_msg_menu_required_tips = 2131821468;
    public static final int ysf_leave_msg_my_leave_msg = 2131821469;
    public static final int ysf_leave_msg_null_tip = 2131821470;
    public static final int ysf_leave_msg_process_hint = 2131821471;
    public static final int ysf_leave_msg_success_str = 2131821472;
    public static final int ysf_leave_msg_sure = 2131821473;
    public static final int ysf_leave_msg_title = 2131821474;
    public static final int ysf_loading = 2131821475;
    public static final int ysf_look_video_fail = 2131821476;
    public static final int ysf_look_video_fail_try_again = 2131821477;
    public static final int ysf_matiss_activity_label = 2131821478;
    public static final int ysf_media_exception = 2131821479;
    public static final int ysf_menu_close_session = 2131821480;
    public static final int ysf_menu_request_staff = 2131821481;
    public static final int ysf_menu_request_vip_staff = 2131821482;
    public static final int ysf_menu_shop_name = 2131821483;
    public static final int ysf_message_new_message_tips = 2131821484;
    public static final int ysf_message_robot_evaluation_guide = 2131821485;
    public static final int ysf_message_robot_evaluation_hint = 2131821486;
    public static final int ysf_message_text_yidun_tips = 2131821487;
    public static final int ysf_msg_file_downloaded = 2131821488;
    public static final int ysf_msg_file_expired = 2131821489;
    public static final int ysf_msg_file_not_downloaded = 2131821490;
    /**
     * Ten ysf_msg_notify_ fields take 2131821491 to 2131821500, from audio to ticker_text.
     */
    public static final int ysf_msg_notify_audio = 2131821491;
    public static final int ysf_msg_notify_custom_default = 2131821492;
    public static final int ysf_msg_notify_custom_send = 2131821493;
    public static final int ysf_msg_notify_default_title = 2131821494;
    public static final int ysf_msg_notify_file = 2131821495;
    public static final int ysf_msg_notify_hide = 2131821496;
    public static final int ysf_msg_notify_image = 2131821497;
    public static final int ysf_msg_notify_location = 2131821498;
    public static final int ysf_msg_notify_multi_person = 2131821499;
    public static final int ysf_msg_notify_ticker_text = 2131821500;
    public static final int ysf_msg_quit_queue_failed = 2131821501;
    public static final int ysf_msg_quit_session_failed = 2131821502;
    public static final int ysf_msg_quit_session_tips = 2131821503;
    public static final int ysf_network_broken = 2131821504;
    public static final int ysf_network_error = 2131821505;
    public static final int ysf_no = 2131821506;
    /**
     * The six ysf_no_permission_ fields run from audio_error (2131821507) to video (2131821512).
     * ysf_no_staff and ysf_no_staff_disabled follow at 2131821513 and 2131821514.
     */
    public static final int ysf_no_permission_audio_error = 2131821507;
    public static final int ysf_no_permission_camera = 2131821508;
    public static final int ysf_no_permission_photo = 2131821509;
    public static final int ysf_no_permission_save_image = 2131821510;
    public static final int ysf_no_permission_send_audio = 2131821511;
    public static final int ysf_no_permission_video = 2131821512;
    public static final int ysf_no_staff = 2131821513;
    public static final int ysf_no_staff_disabled = 2131821514;
    public static final int ysf_ok = 2131821515;
    public static final int ysf_photo_grid_capture = 2131821516;
    public static final int ysf_pick_video_record = 2131821517;
    /**
     * Twelve ysf_picker_image_ fields take 2131821518 to 2131821529.
     * ysf_picker_video_from_photo_album follows at 2131821530 because image sorts before video.
     */
    public static final int ysf_picker_image_album_empty = 2131821518;
    public static final int ysf_picker_image_album_loading = 2131821519;
    public static final int ysf_picker_image_choose_from_photo_album = 2131821520;
    public static final int ysf_picker_image_error = 2131821521;
    public static final int ysf_picker_image_exceed_max_image_select = 2131821522;
    public static final int ysf_picker_image_folder = 2131821523;
    public static final int ysf_picker_image_folder_info = 2131821524;
    public static final int ysf_picker_image_preview = 2131821525;
    public static final int ysf_picker_image_preview_original = 2131821526;
    public static final int ysf_picker_image_preview_original_select = 2131821527;
    public static final int ysf_picker_image_sdcard_not_enough_error = 2131821528;
    public static final int ysf_picker_image_send_select = 2131821529;
    public static final int ysf_picker_video_from_photo_album = 2131821530;
    public static final int ysf_picture_save_fail = 2131821531;
    public static final int ysf_picture_save_to = 2131821532;
    /**
     * The 11 ysf_ptr_ fields take 2131821533 to 2131821543. The load and refresh variants are
     * interleaved by alphabet, not grouped.
     */
    public static final int ysf_ptr_load_completed = 2131821533;
    public static final int ysf_ptr_load_failed = 2131821534;
    public static final int ysf_ptr_load_succeed = 2131821535;
    public static final int ysf_ptr_loading = 2131821536;
    public static final int ysf_ptr_pull_to_load = 2131821537;
    public static final int ysf_ptr_pull_to_refresh = 2131821538;
    public static final int ysf_ptr_refresh_failed = 2131821539;
    public static final int ysf_ptr_refresh_succeed = 2131821540;
    public static final int ysf_ptr_refreshing = 2131821541;
    public static final int ysf_ptr_release_to_load = 2131821542;
    public static final int ysf_ptr_release_to_refresh = 2131821543;
    public static final int ysf_re_download_message = 2131821544;
    public static final int ysf_re_send_has_blank = 2131821545;
    public static final int ysf_re_send_message = 2131821546;
    public static final int ysf_requesting_staff = 2131821547;
    public static final int ysf_retry_connect = 2131821548;
    public static final int ysf_robot_answer_useful = 2131821549;
    public static final int ysf_robot_answer_useless = 2131821550;
    public static final int ysf_robot_evaluate_disable = 2131821551;
    public static final int ysf_save_to_device = 2131821552;
    public static final int ysf_selected_preview_activity_label = 2131821553;
    public static final int ysf_send = 2131821554;
    public static final int ysf_send_card_error = 2131821555;
    public static final int ysf_send_card_robot = 2131821556;
    public static final int ysf_send_message_disallow_as_requesting = 2131821557;
    public static final int ysf_send_string = 2131821558;
    /**
     * Six ysf_service_ fields take 2131821559 to 2131821564. Other names containing queue, such as
     * ysf_cancel_in_queue (2131821377) and ysf_dialog_quit_queue (2131821387), are spread across
     * the block by their leading words.
     */
    public static final int ysf_service_in_queue = 2131821559;
    public static final int ysf_service_in_queue_hide_length = 2131821560;
    public static final int ysf_service_product_invalid = 2131821561;
    public static final int ysf_service_quit_queue = 2131821562;
    public static final int ysf_service_source_title_notification = 2131821563;
    public static final int ysf_service_title_default = 2131821564;
    public static final int ysf_some_error_happened = 2131821565;
    public static final int ysf_staff_assigned = 2131821566;
    public static final int ysf_staff_assigned_with_group = 2131821567;
    public static final int ysf_staff_name_group = 2131821568;
    public static final int ysf_staff_withdrawal_str = 2131821569;
    public static final int ysf_start_camera_to_record_failed = 2131821570;
    public static final int ysf_stop_fail_maybe_stopped = 2131821571;
    public static final int ysf_transfer_staff_error = 2131821572;
    public static final int ysf_unknown_desc = 2131821573;
    public static final int ysf_unknown_title = 2131821574;
    /**
     * The nine ysf_video_ fields take 2131821575 to 2131821583. ysf_video_save_to precedes
     * ysf_video_save_to_local by the prefix-first rule.
     */
    public static final int ysf_video_exception = 2131821575;
    public static final int ysf_video_play = 2131821576;
    public static final int ysf_video_record = 2131821577;
    public static final int ysf_video_record_begin = 2131821578;
    public static final int ysf_video_record_short = 2131821579;
    public static final int ysf_video_record_symbol = 2131821580;
    public static final int ysf_video_save_fail = 2131821581;
    public static final int ysf_video_save_to = 2131821582;
    public static final int ysf_video_save_to_local = 2131821583;
    public static final int ysf_watch_picture_activity_label = 2131821584;
    public static final int ysf_work_sheet_auth = 2131821585;
    public static final int ysf_work_sheet_item_none = 2131821586;
    public static final int ysf_work_sheet_label = 2131821587;
    public static final int ysf_work_sheet_session_change = 2131821588;
    /**
     * ysf_yes holds the largest value in the class, 2131821589, while ysf_no is 2131821506. The 83
     * fields between them come from alphabetical placement and carry no pairing.
     */
    public static final int ysf_yes = 2131821589;

    /**
     * The private constructor leaves no way to create an instance from outside the class. With no
     * instance methods or fields, the class serves only as a namespace for its constants.
     */
    private R$string() {
    }
}
