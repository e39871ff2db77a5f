package com.ms.music;

public final class R {
    public static final class color {
        public static final int background_gradient_end = 2131099648;
        public static final int background_gradient_start = 2131099649;
        public static final int bt_accent = 2131099650;
        public static final int common_action_bar_splitter = 2131099651;
        public static final int common_google_signin_btn_text_dark = 2131099681;
        public static final int common_google_signin_btn_text_dark_default = 2131099652;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099653;
        public static final int common_google_signin_btn_text_dark_focused = 2131099654;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099655;
        public static final int common_google_signin_btn_text_light = 2131099682;
        public static final int common_google_signin_btn_text_light_default = 2131099656;
        public static final int common_google_signin_btn_text_light_disabled = 2131099657;
        public static final int common_google_signin_btn_text_light_focused = 2131099658;
        public static final int common_google_signin_btn_text_light_pressed = 2131099659;
        public static final int common_plus_signin_btn_text_dark = 2131099683;
        public static final int common_plus_signin_btn_text_dark_default = 2131099660;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131099661;
        public static final int common_plus_signin_btn_text_dark_focused = 2131099662;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131099663;
        public static final int common_plus_signin_btn_text_light = 2131099684;
        public static final int common_plus_signin_btn_text_light_default = 2131099664;
        public static final int common_plus_signin_btn_text_light_disabled = 2131099665;
        public static final int common_plus_signin_btn_text_light_focused = 2131099666;
        public static final int common_plus_signin_btn_text_light_pressed = 2131099667;
        public static final int default_background = 2131099668;
        public static final int drawer_header_background = 2131099669;
        public static final int drawer_item_selected_background = 2131099670;
        public static final int drawer_item_tint_color = 2131099671;
        public static final int error_message_background = 2131099672;
        public static final int fullscreen_line_color = 2131099673;
        public static final int fullscreen_secondary_line_color = 2131099674;
        public static final int media_item_icon_not_playing = 2131099675;
        public static final int media_item_icon_playing = 2131099676;
        public static final int tv_branding = 2131099677;
        public static final int tv_branding_accent = 2131099678;
        public static final int tv_branding_dark = 2131099679;
        public static final int tv_search_button = 2131099680;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034113;
        public static final int activity_vertical_margin = 2131034114;
        public static final int button_margin = 2131034115;
        public static final int drawer_item_height = 2131034116;
        public static final int drawer_item_horizontal_padding = 2131034117;
        public static final int drawer_item_icon_margin_end = 2131034118;
        public static final int end_text_margin = 2131034119;
        public static final int error_horizontal_padding = 2131034120;
        public static final int error_vertical_padding = 2131034121;
        public static final int media_item_height = 2131034112;
        public static final int media_item_icon_margin_start = 2131034122;
        public static final int media_item_text_margin_start = 2131034123;
        public static final int media_item_text_margin_top = 2131034124;
        public static final int playback_controls_albumart_horizontal_margin = 2131034125;
        public static final int playback_controls_albumart_size = 2131034126;
        public static final int playback_controls_padding = 2131034127;
        public static final int text_view_margin = 2131034128;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837504;
        public static final int common_google_signin_btn_icon_dark = 2130837505;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837506;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837507;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837508;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837509;
        public static final int common_google_signin_btn_icon_light = 2130837510;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837511;
        public static final int common_google_signin_btn_icon_light_focused = 2130837512;
        public static final int common_google_signin_btn_icon_light_normal = 2130837513;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837514;
        public static final int common_google_signin_btn_text_dark = 2130837515;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837516;
        public static final int common_google_signin_btn_text_dark_focused = 2130837517;
        public static final int common_google_signin_btn_text_dark_normal = 2130837518;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837519;
        public static final int common_google_signin_btn_text_light = 2130837520;
        public static final int common_google_signin_btn_text_light_disabled = 2130837521;
        public static final int common_google_signin_btn_text_light_focused = 2130837522;
        public static final int common_google_signin_btn_text_light_normal = 2130837523;
        public static final int common_google_signin_btn_text_light_pressed = 2130837524;
        public static final int common_ic_googleplayservices = 2130837525;
        public static final int common_plus_signin_btn_icon_dark = 2130837526;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837527;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837528;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837529;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837530;
        public static final int common_plus_signin_btn_icon_light = 2130837531;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837532;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837533;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837534;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837535;
        public static final int common_plus_signin_btn_text_dark = 2130837536;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837537;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837538;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837539;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837540;
        public static final int common_plus_signin_btn_text_light = 2130837541;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837542;
        public static final int common_plus_signin_btn_text_light_focused = 2130837543;
        public static final int common_plus_signin_btn_text_light_normal = 2130837544;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837545;
        public static final int fullscreen_bg_gradient = 2130837546;
        public static final int ic_equalizer1_white_36dp = 2130837547;
        public static final int ic_equalizer2_white_36dp = 2130837548;
        public static final int ic_equalizer3_white_36dp = 2130837549;
        public static final int ic_equalizer_white_36dp = 2130837550;
        public static final int ic_launcher = 2130837551;
        public static final int ic_pause_black_36dp = 2130837552;
        public static final int ic_play_arrow_black_36dp = 2130837553;
        public static final int ic_skip_next_white_48dp = 2130837554;
        public static final int ic_skip_previous_white_48dp = 2130837555;
        public static final int uamp_ic_pause_white_48dp = 2130837556;
        public static final int uamp_ic_play_arrow_white_48dp = 2130837557;
    }

    public static final class id {
        public static final int action_settings = 2131361829;
        public static final int adView = 2131361815;
        public static final int adjust_height = 2131361792;
        public static final int adjust_width = 2131361793;
        public static final int albumPhoto = 2131361824;
        public static final int album_art = 2131361827;
        public static final int artist = 2131361826;
        public static final int auto = 2131361798;
        public static final int back = 2131361821;
        public static final int background_image = 2131361802;
        public static final int content = 2131361818;
        public static final int controllers = 2131361806;
        public static final int dark = 2131361799;
        public static final int description = 2131361823;
        public static final int duration = 2131361825;
        public static final int endText = 2131361809;
        public static final int extra_info = 2131361828;
        public static final int icon_only = 2131361795;
        public static final int layout = 2131361819;
        public static final int light = 2131361800;
        public static final int line1 = 2131361803;
        public static final int line2 = 2131361804;
        public static final int line3 = 2131361805;
        public static final int media_list_view = 2131361816;
        public static final int next = 2131361812;
        public static final int none = 2131361794;
        public static final int pageView = 2131361801;
        public static final int play_eq = 2131361822;
        public static final int play_pause = 2131361811;
        public static final int playback_control = 2131361814;
        public static final int prev = 2131361810;
        public static final int progressBar1 = 2131361813;
        public static final int seekBar1 = 2131361808;
        public static final int send = 2131361820;
        public static final int standard = 2131361796;
        public static final int startText = 2131361807;
        public static final int title = 2131361817;
        public static final int wide = 2131361797;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131165184;
    }

    public static final class layout {
        public static final int activity_full_player = 2130903040;
        public static final int activity_main = 2130903041;
        public static final int activity_splash = 2130903042;
        public static final int dialog_sms_detail = 2130903043;
        public static final int media_list_item = 2130903044;
        public static final int music_item = 2130903045;
        public static final int view_playback_controls = 2130903046;
    }

    public static final class menu {
        public static final int main = 2131296256;
    }

    public static final class string {
        public static final int accept = 2130968607;
        public static final int action_settings = 2130968608;
        public static final int app_name = 2130968609;
        public static final int background_image_str = 2130968610;
        public static final int banner_ad_unit_id = 2130968611;
        public static final int common_google_play_services_api_unavailable_text = 2130968576;
        public static final int common_google_play_services_enable_button = 2130968577;
        public static final int common_google_play_services_enable_text = 2130968578;
        public static final int common_google_play_services_enable_title = 2130968579;
        public static final int common_google_play_services_install_button = 2130968580;
        public static final int common_google_play_services_install_text_phone = 2130968581;
        public static final int common_google_play_services_install_text_tablet = 2130968582;
        public static final int common_google_play_services_install_title = 2130968583;
        public static final int common_google_play_services_invalid_account_text = 2130968584;
        public static final int common_google_play_services_invalid_account_title = 2130968585;
        public static final int common_google_play_services_network_error_text = 2130968586;
        public static final int common_google_play_services_network_error_title = 2130968587;
        public static final int common_google_play_services_notification_ticker = 2130968588;
        public static final int common_google_play_services_resolution_required_text = 2130968589;
        public static final int common_google_play_services_resolution_required_title = 2130968590;
        public static final int common_google_play_services_restricted_profile_text = 2130968591;
        public static final int common_google_play_services_restricted_profile_title = 2130968592;
        public static final int common_google_play_services_sign_in_failed_text = 2130968593;
        public static final int common_google_play_services_sign_in_failed_title = 2130968594;
        public static final int common_google_play_services_unknown_issue = 2130968595;
        public static final int common_google_play_services_unsupported_text = 2130968596;
        public static final int common_google_play_services_unsupported_title = 2130968597;
        public static final int common_google_play_services_update_button = 2130968598;
        public static final int common_google_play_services_update_text = 2130968599;
        public static final int common_google_play_services_update_title = 2130968600;
        public static final int common_google_play_services_updating_text = 2130968601;
        public static final int common_google_play_services_updating_title = 2130968602;
        public static final int common_google_play_services_wear_update_text = 2130968603;
        public static final int common_open_on_phone = 2130968604;
        public static final int common_signin_button_text = 2130968605;
        public static final int common_signin_button_text_long = 2130968606;
        public static final int create_calendar_message = 2130968612;
        public static final int create_calendar_title = 2130968613;
        public static final int currently_playing_artist = 2130968614;
        public static final int currently_playing_extra_info = 2130968615;
        public static final int currently_playing_song = 2130968616;
        public static final int decline = 2130968617;
        public static final int error_loading_media = 2130968618;
        public static final int error_no_connection = 2130968619;
        public static final int loading = 2130968620;
        public static final int now_playing = 2130968621;
        public static final int play_item = 2130968622;
        public static final int play_pause = 2130968623;
        public static final int related_content_header = 2130968624;
        public static final int skip_next = 2130968625;
        public static final int skip_prev = 2130968626;
        public static final int store_picture_message = 2130968627;
        public static final int store_picture_title = 2130968628;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
        public static final int Theme_IAPTheme = 2131230722;
        public static final int dialog_sms_content = 2131230723;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {R.attr.adSize, R.attr.adSizes, R.attr.adUnitId};
        public static final int[] LoadingImageView = {R.attr.imageAspectRatioAdjust, R.attr.imageAspectRatio, R.attr.circleCrop};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = {R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }

    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int buttonSize = 2130771974;
        public static final int circleCrop = 2130771973;
        public static final int colorScheme = 2130771975;
        public static final int imageAspectRatio = 2130771972;
        public static final int imageAspectRatioAdjust = 2130771971;
        public static final int scopeUris = 2130771976;
    }
}
