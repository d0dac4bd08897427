package com.google.android.gms.ads;

public final class R
{
  public static final class color
  {
    public static final int common_action_bar_splitter = 2131165202;
    public static final int common_signin_btn_dark_text_default = 2131165203;
    public static final int common_signin_btn_dark_text_disabled = 2131165204;
    public static final int common_signin_btn_dark_text_focused = 2131165205;
    public static final int common_signin_btn_dark_text_pressed = 2131165206;
    public static final int common_signin_btn_default_background = 2131165207;
    public static final int common_signin_btn_light_text_default = 2131165208;
    public static final int common_signin_btn_light_text_disabled = 2131165209;
    public static final int common_signin_btn_light_text_focused = 2131165210;
    public static final int common_signin_btn_light_text_pressed = 2131165211;
    public static final int common_signin_btn_text_dark = 2131165264;
    public static final int common_signin_btn_text_light = 2131165265;
  }

  public static final class drawable
  {
    public static final int common_full_open_on_phone = 2130837573;
    public static final int common_ic_googleplayservices = 2130837574;
    public static final int common_signin_btn_icon_dark = 2130837575;
    public static final int common_signin_btn_icon_disabled_dark = 2130837576;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837577;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837578;
    public static final int common_signin_btn_icon_disabled_light = 2130837579;
    public static final int common_signin_btn_icon_focus_dark = 2130837580;
    public static final int common_signin_btn_icon_focus_light = 2130837581;
    public static final int common_signin_btn_icon_light = 2130837582;
    public static final int common_signin_btn_icon_normal_dark = 2130837583;
    public static final int common_signin_btn_icon_normal_light = 2130837584;
    public static final int common_signin_btn_icon_pressed_dark = 2130837585;
    public static final int common_signin_btn_icon_pressed_light = 2130837586;
    public static final int common_signin_btn_text_dark = 2130837587;
    public static final int common_signin_btn_text_disabled_dark = 2130837588;
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837589;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837590;
    public static final int common_signin_btn_text_disabled_light = 2130837591;
    public static final int common_signin_btn_text_focus_dark = 2130837592;
    public static final int common_signin_btn_text_focus_light = 2130837593;
    public static final int common_signin_btn_text_light = 2130837594;
    public static final int common_signin_btn_text_normal_dark = 2130837595;
    public static final int common_signin_btn_text_normal_light = 2130837596;
    public static final int common_signin_btn_text_pressed_dark = 2130837597;
    public static final int common_signin_btn_text_pressed_light = 2130837598;
    public static final int ic_plusone_medium_off_client = 2130837604;
    public static final int ic_plusone_small_off_client = 2130837605;
    public static final int ic_plusone_standard_off_client = 2130837606;
    public static final int ic_plusone_tall_off_client = 2130837607;
    public static final int powered_by_google_dark = 2130837621;
    public static final int powered_by_google_light = 2130837622;
  }

  public static final class id
  {
    public static final int adjust_height = 2131296283;
    public static final int adjust_width = 2131296284;
    public static final int hybrid = 2131296285;
    public static final int none = 2131296270;
    public static final int normal = 2131296266;
    public static final int satellite = 2131296286;
    public static final int terrain = 2131296287;
    public static final int wrap_content = 2131296293;
  }

  public static final class integer
  {
    public static final int google_play_services_version = 2131361796;
  }

  public static final class raw
  {
    public static final int gtm_analytics = 2131034112;
  }

  public static final class string
  {
    public static final int accept = 2131427347;
    public static final int common_android_wear_notification_needs_update_text = 2131427350;
    public static final int common_android_wear_update_text = 2131427351;
    public static final int common_android_wear_update_title = 2131427352;
    public static final int common_google_play_services_enable_button = 2131427353;
    public static final int common_google_play_services_enable_text = 2131427354;
    public static final int common_google_play_services_enable_title = 2131427355;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131427356;
    public static final int common_google_play_services_install_button = 2131427357;
    public static final int common_google_play_services_install_text_phone = 2131427358;
    public static final int common_google_play_services_install_text_tablet = 2131427359;
    public static final int common_google_play_services_install_title = 2131427360;
    public static final int common_google_play_services_invalid_account_text = 2131427361;
    public static final int common_google_play_services_invalid_account_title = 2131427362;
    public static final int common_google_play_services_needs_enabling_title = 2131427363;
    public static final int common_google_play_services_network_error_text = 2131427364;
    public static final int common_google_play_services_network_error_title = 2131427365;
    public static final int common_google_play_services_notification_needs_installation_title = 2131427366;
    public static final int common_google_play_services_notification_needs_update_title = 2131427367;
    public static final int common_google_play_services_notification_ticker = 2131427368;
    public static final int common_google_play_services_sign_in_failed_text = 2131427369;
    public static final int common_google_play_services_sign_in_failed_title = 2131427370;
    public static final int common_google_play_services_unknown_issue = 2131427371;
    public static final int common_google_play_services_unsupported_text = 2131427372;
    public static final int common_google_play_services_unsupported_title = 2131427373;
    public static final int common_google_play_services_update_button = 2131427374;
    public static final int common_google_play_services_update_text = 2131427375;
    public static final int common_google_play_services_update_title = 2131427376;
    public static final int common_open_on_phone = 2131427377;
    public static final int common_signin_button_text = 2131427378;
    public static final int common_signin_button_text_long = 2131427379;
    public static final int commono_google_play_services_api_unavailable_text = 2131427380;
    public static final int create_calendar_message = 2131427381;
    public static final int create_calendar_title = 2131427382;
    public static final int decline = 2131427383;
    public static final int store_picture_message = 2131427409;
    public static final int store_picture_title = 2131427410;
  }

  public static final class style
  {
    public static final int Theme_IAPTheme = 2131493083;
  }

  public static final class styleable
  {
    public static final int[] AdsAttrs = { 2130771999, 2130772000, 2130772001 };
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int[] LoadingImageView = { 2130772022, 2130772023, 2130772024 };
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    public static final int[] MapAttrs = { 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040 };
    public static final int MapAttrs_cameraBearing = 1;
    public static final int MapAttrs_cameraTargetLat = 2;
    public static final int MapAttrs_cameraTargetLng = 3;
    public static final int MapAttrs_cameraTilt = 4;
    public static final int MapAttrs_cameraZoom = 5;
    public static final int MapAttrs_liteMode = 6;
    public static final int MapAttrs_mapType = 0;
    public static final int MapAttrs_uiCompass = 7;
    public static final int MapAttrs_uiMapToolbar = 15;
    public static final int MapAttrs_uiRotateGestures = 8;
    public static final int MapAttrs_uiScrollGestures = 9;
    public static final int MapAttrs_uiTiltGestures = 10;
    public static final int MapAttrs_uiZoomControls = 11;
    public static final int MapAttrs_uiZoomGestures = 12;
    public static final int MapAttrs_useViewLifecycle = 13;
    public static final int MapAttrs_zOrderOnTop = 14;
  }
}
