package com.velvaro.cleanup;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int splash_background_color = 0x7f050310;
  }

  public static final class dimen {
    private dimen() {}

    public static int splash_screen_icon_height = 0x7f06031a;

    public static int splash_screen_icon_width = 0x7f06031b;
  }

  public static final class drawable {
    private drawable() {}

    public static int apple_logo = 0x7f070089;

    public static int google_logo = 0x7f0700ae;

    public static int ic_arrow_back = 0x7f0700b3;

    public static int ic_arrow_right = 0x7f0700b5;

    public static int ic_auth = 0x7f0700b6;

    public static int ic_bottom_nav_community = 0x7f0700b7;

    public static int ic_bottom_nav_donate = 0x7f0700b8;

    public static int ic_bottom_nav_map = 0x7f0700b9;

    public static int ic_bottom_nav_photo = 0x7f0700ba;

    public static int ic_bottom_nav_profile = 0x7f0700bb;

    public static int ic_bubble = 0x7f0700bc;

    public static int ic_check = 0x7f0700c3;

    public static int ic_default_avatar = 0x7f0700c6;

    public static int ic_delete = 0x7f0700c7;

    public static int ic_delete_user = 0x7f0700c8;

    public static int ic_donate = 0x7f0700c9;

    public static int ic_empty_search = 0x7f0700ca;

    public static int ic_filters = 0x7f0700cb;

    public static int ic_image = 0x7f0700cc;

    public static int ic_language = 0x7f0700ce;

    public static int ic_launcher_background = 0x7f0700cf;

    public static int ic_launcher_foreground = 0x7f0700d0;

    public static int ic_layers = 0x7f0700d1;

    public static int ic_leaders = 0x7f0700d2;

    public static int ic_link = 0x7f0700d3;

    public static int ic_list = 0x7f0700d4;

    public static int ic_location = 0x7f0700d5;

    public static int ic_lock = 0x7f0700d6;

    public static int ic_log_out = 0x7f0700d7;

    public static int ic_map = 0x7f0700db;

    public static int ic_no_internet = 0x7f0700e0;

    public static int ic_onboarding_1 = 0x7f0700e1;

    public static int ic_onboarding_2 = 0x7f0700e2;

    public static int ic_onboarding_3 = 0x7f0700e3;

    public static int ic_people = 0x7f0700e7;

    public static int ic_people_rejected = 0x7f0700e8;

    public static int ic_photo_preview = 0x7f0700e9;

    public static int ic_pin_location = 0x7f0700ea;

    public static int ic_privacy_banner = 0x7f0700eb;

    public static int ic_privacy_policy = 0x7f0700ec;

    public static int ic_route = 0x7f0700ed;

    public static int ic_sad = 0x7f0700ee;

    public static int ic_security_payments = 0x7f0700f0;

    public static int ic_share = 0x7f0700f1;

    public static int ic_splash = 0x7f0700f2;

    public static int ic_stripe = 0x7f0700f3;

    public static int ic_support = 0x7f0700f4;

    public static int ic_term_of_use = 0x7f0700f5;

    public static int ic_track = 0x7f0700f6;

    public static int splash_screen = 0x7f070144;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0e0000;

    public static int ic_launcher_foreground = 0x7f0e0001;

    public static int ic_launcher_round = 0x7f0e0002;
  }

  public static final class plurals {
    private plurals() {}

    public static int number_of_users = 0x7f0f0001;
  }

  public static final class string {
    private string() {}

    public static int action_back = 0x7f1101b4;

    public static int i18n_back_action = 0x7f1101b5;

    public static int i18n_profile_show_completed_points = 0x7f1101b6;

    public static int app_name = 0x7f11001e;

    public static int app_update_downloaded_snackbar_button = 0x7f11001f;

    public static int app_update_downloaded_snackbar_title = 0x7f110020;

    public static int default_web_client_id = 0x7f11004a;

    public static int gcm_defaultSenderId = 0x7f110055;

    public static int google_api_key = 0x7f110056;

    public static int google_app_id = 0x7f110057;

    public static int google_crash_reporting_api_key = 0x7f110058;

    public static int google_storage_bucket = 0x7f110059;

    public static int i18n_auth_privacy_label = 0x7f11005c;

    public static int i18n_auth_privacy_prefix = 0x7f11005d;

    public static int i18n_auth_signup_apple = 0x7f11005e;

    public static int i18n_auth_signup_google = 0x7f11005f;

    public static int i18n_auth_skip_btn_label = 0x7f110060;

    public static int i18n_auth_subtitle = 0x7f110061;

    public static int i18n_auth_title = 0x7f110062;

    public static int i18n_banner_privacy_photo_subtitle = 0x7f110063;

    public static int i18n_banner_privacy_photo_title = 0x7f110064;

    public static int i18n_bottom_menu_community_label = 0x7f110065;

    public static int i18n_bottom_menu_donate_label = 0x7f110066;

    public static int i18n_bottom_menu_map_label = 0x7f110067;

    public static int i18n_bottom_menu_profile_label = 0x7f110068;

    public static int i18n_community_badge_me_label = 0x7f110069;

    public static int i18n_community_title = 0x7f11006a;

    public static int i18n_confirm_point_confirm_btn_label = 0x7f11006b;

    public static int i18n_confirm_point_loading_subtitle = 0x7f11006c;

    public static int i18n_confirm_point_loading_title = 0x7f11006d;

    public static int i18n_confirm_point_retake_btn_label = 0x7f11006e;

    public static int i18n_create_user_delete_photo_btn_label = 0x7f11006f;

    public static int i18n_create_user_display_company_hint = 0x7f110070;

    public static int i18n_create_user_display_email_hint = 0x7f110071;

    public static int i18n_create_user_display_name_hint = 0x7f110072;

    public static int i18n_create_user_save_btn_label = 0x7f110073;

    public static int i18n_create_user_select_photo_btn_label = 0x7f110074;

    public static int i18n_delete_point_dialog_cancel_label = 0x7f110075;

    public static int i18n_delete_point_dialog_delete_label = 0x7f110076;

    public static int i18n_delete_point_dialog_label = 0x7f110077;

    public static int i18n_delete_point_dialog_subtitle = 0x7f110078;

    public static int i18n_donate_amount_hint = 0x7f110079;

    public static int i18n_donate_btn_label = 0x7f11007a;

    public static int i18n_donate_monthly_tab_label = 0x7f11007b;

    public static int i18n_donate_one_time_custom_btn_label = 0x7f11007c;

    public static int i18n_donate_one_time_tab_label = 0x7f11007d;

    public static int i18n_donate_subtitle = 0x7f11007e;

    public static int i18n_donate_title = 0x7f11007f;

    public static int i18n_edit_user_delete_photo_btn_label = 0x7f110080;

    public static int i18n_edit_user_display_company_hint = 0x7f110081;

    public static int i18n_edit_user_display_email_hint = 0x7f110082;

    public static int i18n_edit_user_display_name_hint = 0x7f110083;

    public static int i18n_edit_user_save_btn_label = 0x7f110084;

    public static int i18n_edit_user_select_photo_btn_label = 0x7f110085;

    public static int i18n_edit_user_toolbar_title = 0x7f110086;

    public static int i18n_error_dialog_btn_label = 0x7f110087;

    public static int i18n_error_dialog_something_wrong_title = 0x7f110088;

    public static int i18n_filter_dialog_cancel_btn_label = 0x7f110089;

    public static int i18n_filter_dialog_confirm_btn_label = 0x7f11008a;

    public static int i18n_filter_dialog_reset_btn_label = 0x7f11008b;

    public static int i18n_filter_dialog_sort_by_distant_label = 0x7f11008c;

    public static int i18n_filter_dialog_sort_by_label = 0x7f11008d;

    public static int i18n_filter_dialog_sort_by_nearest_label = 0x7f11008e;

    public static int i18n_filter_dialog_sort_by_newest_label = 0x7f11008f;

    public static int i18n_filter_dialog_sort_by_oldest_label = 0x7f110090;

    public static int i18n_filter_dialog_statuses_label = 0x7f110091;

    public static int i18n_filter_dialog_title = 0x7f110092;

    public static int i18n_leaderboard_info_add_point_label = 0x7f110093;

    public static int i18n_leaderboard_info_clean_point_label = 0x7f110094;

    public static int i18n_leaderboard_info_subtitle = 0x7f110095;

    public static int i18n_leaderboard_info_title = 0x7f110096;

    public static int i18n_leaderboard_info_visit_cleanup_label = 0x7f110097;

    public static int i18n_map_back_press_label = 0x7f110098;

    public static int i18n_map_confirm_location_btn_label = 0x7f110099;

    public static int i18n_map_confirm_location_title = 0x7f11009a;

    public static int i18n_map_list_tab_label = 0x7f11009b;

    public static int i18n_map_search_empty_subtitle = 0x7f11009c;

    public static int i18n_map_search_empty_title = 0x7f11009d;

    public static int i18n_map_search_hint = 0x7f11009e;

    public static int i18n_map_tab_label = 0x7f11009f;

    public static int i18n_no_internet_button_label = 0x7f1100a0;

    public static int i18n_no_internet_title = 0x7f1100a1;

    public static int i18n_onboarding_btn_label = 0x7f1100a2;

    public static int i18n_onboarding_first_page_subtitle = 0x7f1100a3;

    public static int i18n_onboarding_first_page_title = 0x7f1100a4;

    public static int i18n_onboarding_second_page_subtitle = 0x7f1100a5;

    public static int i18n_onboarding_second_page_title = 0x7f1100a6;

    public static int i18n_onboarding_third_page_subtitle = 0x7f1100a7;

    public static int i18n_onboarding_third_page_title = 0x7f1100a8;

    public static int i18n_payment_canceled_subtitle = 0x7f1100a9;

    public static int i18n_payment_canceled_title = 0x7f1100aa;

    public static int i18n_payment_detail_label = 0x7f1100ab;

    public static int i18n_payment_error_title = 0x7f1100ac;

    public static int i18n_payment_one_time_donation_label = 0x7f1100ad;

    public static int i18n_payment_proceed_button_label = 0x7f1100ae;

    public static int i18n_payment_security_subtitle = 0x7f1100af;

    public static int i18n_payment_security_title = 0x7f1100b0;

    public static int i18n_payment_success_continue_button_label = 0x7f1100b1;

    public static int i18n_payment_success_subtitle = 0x7f1100b2;

    public static int i18n_payment_success_title = 0x7f1100b3;

    public static int i18n_permission_camera_denied = 0x7f1100b4;

    public static int i18n_permission_camera_denied_subtitle = 0x7f1100b5;

    public static int i18n_permission_camera_denied_title = 0x7f1100b6;

    public static int i18n_permission_camera_not_granted = 0x7f1100b7;

    public static int i18n_permission_camera_not_granted_subtitle = 0x7f1100b8;

    public static int i18n_permission_camera_not_granted_title = 0x7f1100b9;

    public static int i18n_point_detail_add_to_cleaning_btn_label = 0x7f1100ba;

    public static int i18n_point_detail_added_progress_label = 0x7f1100bb;

    public static int i18n_point_detail_after_label = 0x7f1100bc;

    public static int i18n_point_detail_approve_btn_label = 0x7f1100bd;

    public static int i18n_point_detail_approved_subtitle = 0x7f1100be;

    public static int i18n_point_detail_author_label = 0x7f1100bf;

    public static int i18n_point_detail_before_label = 0x7f1100c0;

    public static int i18n_point_detail_cleaned_progress_label = 0x7f1100c1;

    public static int i18n_point_detail_cleaned_up_btn_label = 0x7f1100c2;

    public static int i18n_point_detail_cleaned_up_title = 0x7f1100c3;

    public static int i18n_point_detail_cleaner_label = 0x7f1100c4;

    public static int i18n_point_detail_delete_btn_label = 0x7f1100c5;

    public static int i18n_point_detail_donate_btn_label = 0x7f1100c6;

    public static int i18n_point_detail_donated_label = 0x7f1100c7;

    public static int i18n_point_detail_has_been_cleaned_subtitle = 0x7f1100c8;

    public static int i18n_point_detail_has_been_cleaned_title = 0x7f1100c9;

    public static int i18n_point_detail_km_away = 0x7f1100ca;

    public static int i18n_point_detail_line_cleaning_subtitle = 0x7f1100cb;

    public static int i18n_point_detail_line_cleaning_title = 0x7f1100cc;

    public static int i18n_point_detail_moderated_progress_label = 0x7f1100cd;

    public static int i18n_point_detail_need_cleaning_subtitle = 0x7f1100ce;

    public static int i18n_point_detail_need_cleaning_title = 0x7f1100cf;

    public static int i18n_point_detail_new_subtitle = 0x7f1100d0;

    public static int i18n_point_detail_new_title = 0x7f1100d1;

    public static int i18n_point_detail_payments_info = 0x7f1100d2;

    public static int i18n_point_detail_planned_progress_label = 0x7f1100d3;

    public static int i18n_point_detail_reject_btn_label = 0x7f1100d4;

    public static int i18n_point_detail_reject_subtitle = 0x7f1100d5;

    public static int i18n_point_detail_reject_title = 0x7f1100d6;

    public static int i18n_point_detail_rejected_progress_label = 0x7f1100d7;

    public static int i18n_point_detail_remove_from_cleaning_btn_label = 0x7f1100d8;

    public static int i18n_point_detail_revert_to_cleaned_btn_label = 0x7f1100d9;

    public static int i18n_point_detail_revert_to_needs_cleaning_btn_label = 0x7f1100da;

    public static int i18n_point_detail_revert_to_new_btn_label = 0x7f1100db;

    public static int i18n_point_detail_reviewed_progress_label = 0x7f1100dc;

    public static int i18n_point_detail_route_btn_label = 0x7f1100dd;

    public static int i18n_point_detail_share_btn_label = 0x7f1100de;

    public static int i18n_point_detail_status_chose_for_clean_title = 0x7f1100df;

    public static int i18n_point_detail_status_cleanedApproved_title = 0x7f1100e0;

    public static int i18n_point_detail_status_cleaned_title = 0x7f1100e1;

    public static int i18n_point_detail_status_newApproved_title = 0x7f1100e2;

    public static int i18n_point_detail_status_new_title = 0x7f1100e3;

    public static int i18n_point_detail_status_rejected_title = 0x7f1100e4;

    public static int i18n_point_detail_time_hours = 0x7f1100e5;

    public static int i18n_point_detail_time_just_now = 0x7f1100e6;

    public static int i18n_point_detail_time_minutes = 0x7f1100e7;

    public static int i18n_point_detail_time_yesterday = 0x7f1100e8;

    public static int i18n_point_detail_unknown_title = 0x7f1100e9;

    public static int i18n_point_not_found_continue_button_label = 0x7f1100ea;

    public static int i18n_point_not_found_subtitle = 0x7f1100eb;

    public static int i18n_point_not_found_title = 0x7f1100ec;

    public static int i18n_profile_delete_dialog_cancel_label = 0x7f1100ed;

    public static int i18n_profile_delete_dialog_delete_label = 0x7f1100ee;

    public static int i18n_profile_delete_dialog_subtitle = 0x7f1100ef;

    public static int i18n_profile_delete_profile_label = 0x7f1100f0;

    public static int i18n_profile_donated_label = 0x7f1100f1;

    public static int i18n_profile_logout_btn_label = 0x7f1100f2;

    public static int i18n_profile_my_location_label = 0x7f1100f3;

    public static int i18n_profile_points_earned_label = 0x7f1100f4;

    public static int i18n_profile_position_label = 0x7f1100f5;

    public static int i18n_profile_settings_btn_label = 0x7f1100f6;

    public static int i18n_reject_point_dialog_cancel_label = 0x7f1100f7;

    public static int i18n_reject_point_dialog_delete_label = 0x7f1100f8;

    public static int i18n_reject_point_dialog_label = 0x7f1100f9;

    public static int i18n_reject_point_dialog_subtitle = 0x7f1100fa;

    public static int i18n_settings_application_label = 0x7f1100fb;

    public static int i18n_settings_city_friends_club_label = 0x7f1100fc;

    public static int i18n_settings_contact_support_label = 0x7f1100fd;

    public static int i18n_settings_copy_text_label = 0x7f1100fe;

    public static int i18n_settings_delete_my_profile_label = 0x7f1100ff;

    public static int i18n_settings_language_label = 0x7f110100;

    public static int i18n_settings_legal_label = 0x7f110101;

    public static int i18n_settings_log_out_label = 0x7f110102;

    public static int i18n_settings_other_label = 0x7f110103;

    public static int i18n_settings_privacy_policy_label = 0x7f110104;

    public static int i18n_settings_terms_of_use_label = 0x7f110105;

    public static int i18n_settings_version_label = 0x7f110106;

    public static int i18n_success_point_dialog_cleaned_subtitle = 0x7f110107;

    public static int i18n_success_point_dialog_confirm_btn_label = 0x7f110108;

    public static int i18n_success_point_dialog_location_subtitle = 0x7f110109;

    public static int i18n_success_point_dialog_title = 0x7f11010a;

    public static int project_id = 0x7f1101b3;
  }

  public static final class style {
    private style() {}

    public static int Theme_App_Starting = 0x7f12024e;

    public static int Theme_CityFriendsClub = 0x7f120265;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f140000;

    public static int data_extraction_rules = 0x7f140001;

    public static int locales_config = 0x7f140004;

    public static int remote_config_defaults = 0x7f140005;
  }
}
