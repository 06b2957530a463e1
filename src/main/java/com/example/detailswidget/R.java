package com.example.detailswidget;

public final class R {

    public static final class color {
        public static final int btn_commonTxt_color = 2131099651;
        public static final int btn_commonTxt_color_black = 2131099666;
        public static final int btn_red_text_color = 2131099652;
        public static final int btn_shadow_color = 2131099650;
    }

    public static final class dimen {
        public static final int btn_rounded_radius = 2131165185;
        public static final int btn_stroke_width_default = 2131165184;
        public static final int common_corner = 2131165187;
        public static final int txt_edtTxt_common_height = 2131165186;
    }

    public static final class drawable {
        public static final int avatar_default = 2130837521;
        public static final int bottom_area = 2130837537;
        public static final int btn_selector_red = 2130837571;
        public static final int btn_selector_red_default = 2130837572;
        public static final int btn_selector_red_pressed = 2130837573;
        public static final int btn_selector_white_gray_default = 2130837587;
        public static final int btn_selector_white_gray_pressed = 2130837588;
        public static final int btn_white = 2130837594;
        public static final int btn_white_gray = 2130837602;
        public static final int chat_selector = 2130837612;
        public static final int detail_chat = 2130837627;
        public static final int detail_chat_press = 2130837628;
        public static final int detail_follow = 2130837629;
        public static final int detail_follow_press = 2130837630;
        public static final int detail_greet = 2130837631;
        public static final int detail_greet_press = 2130837632;
        public static final int detail_next = 2130837633;
        public static final int detail_next_press = 2130837634;
        public static final int detail_tab_bg_pressed = 2130837635;
        public static final int detail_tab_bg_selector = 2130837636;
        public static final int follow_selector = 2130837688;
        public static final int greet_selector = 2130837693;
        public static final int honest_0 = 2130837701;
        public static final int honest_1 = 2130837702;
        public static final int honest_2 = 2130837703;
        public static final int honest_3 = 2130837704;
        public static final int honest_4 = 2130837705;
        public static final int honest_5 = 2130837706;
        public static final int location = 2130837745;
        public static final int medal_idcard = 2130837754;
        public static final int medal_member = 2130837755;
        public static final int medal_mobile = 2130837756;
        public static final int medal_monthly = 2130837757;
        public static final int next_selector = 2130837770;
        public static final int percent_wave = 2130837773;
    }

    public static final class id {
        public static final int app_logo = 2131427493;
        public static final int app_logo_province = 2131427494;
        public static final int app_name = 2131427495;
        public static final int app_name_title = 2131427492;
        public static final int app_need_size = 2131427498;
        public static final int app_progress = 2131427499;
        public static final int app_size = 2131427497;
        public static final int app_version = 2131427496;
        public static final int btn_detail_chat = 2131427463;
        public static final int btn_detail_follow = 2131427464;
        public static final int btn_detail_greet = 2131427462;
        public static final int btn_detail_next = 2131427461;
        public static final int btn_details_black = 2131427458;
        public static final int btn_details_report = 2131427459;
        public static final int click_down = 2131427511;
        public static final int click_down_img = 2131427512;
        public static final int click_upload = 2131427500;
        public static final int close = 2131427539;
        public static final int down_click_linearLayout = 2131427506;
        public static final int downlaod_progress_horizontal = 2131427608;
        public static final int download_app_name = 2131427606;
        public static final int download_app_version = 2131427607;
        public static final int download_icon = 2131427425;
        public static final int download_layout = 2131427602;
        public static final int download_name = 2131427426;
        public static final int gdv_details_photos = 2131427448;
        public static final int img_details_avatar = 2131427443;
        public static final int img_details_photos_photo = 2131427439;
        public static final int layout_details_contact = 2131427454;
        public static final int layout_details_contact_block = 2131427453;
        public static final int layout_details_photos = 2131427447;
        public static final int layout_details_photos_block = 2131427445;
        public static final int layout_details_tab = 2131427460;
        public static final int linearlayout_main = 2131427441;
        public static final int m_background = 2131427491;
        public static final int manage_app = 2131427508;
        public static final int maybe = 2131427513;
        public static final int maybe_list = 2131427514;
        public static final int next_time = 2131427510;
        public static final int notification_background = 2131427583;
        public static final int notification_diffsize = 2131427599;
        public static final int notification_fullsize = 2131427598;
        public static final int notification_icon = 2131427585;
        public static final int notification_layout = 2131427584;
        public static final int notification_name = 2131427587;
        public static final int notification_right = 2131427593;
        public static final int notification_right_left = 2131427594;
        public static final int notification_right_top_left = 2131427595;
        public static final int notification_right_under_left = 2131427597;
        public static final int notification_title = 2131427586;
        public static final int notification_update_icon = 2131427600;
        public static final int notification_update_text = 2131427601;
        public static final int notification_version = 2131427596;
        public static final int other_operation = 2131427507;
        public static final int rec_install1 = 2131427517;
        public static final int rec_install2 = 2131427523;
        public static final int rec_install3 = 2131427529;
        public static final int rec_install4 = 2131427535;
        public static final int recommend1 = 2131427520;
        public static final int recommend2 = 2131427526;
        public static final int recommend3 = 2131427532;
        public static final int recommend4 = 2131427538;
        public static final int recommend_lin1 = 2131427515;
        public static final int recommend_lin2 = 2131427521;
        public static final int recommend_lin3 = 2131427527;
        public static final int recommend_lin4 = 2131427533;
        public static final int recommend_logo1 = 2131427516;
        public static final int recommend_logo2 = 2131427522;
        public static final int recommend_logo3 = 2131427528;
        public static final int recommend_logo4 = 2131427534;
        public static final int recommend_pro1 = 2131427518;
        public static final int recommend_pro2 = 2131427524;
        public static final int recommend_pro3 = 2131427530;
        public static final int recommend_pro4 = 2131427536;
        public static final int scrollview_details = 2131427442;
        public static final int setup_app_name = 2131427610;
        public static final int setup_app_version = 2131427611;
        public static final int setup_icon = 2131427613;
        public static final int setup_layout = 2131427609;
        public static final int setup_message = 2131427612;
        public static final int setup_text = 2131427614;
        public static final int status = 2131427603;
        public static final int status1 = 2131427519;
        public static final int status2 = 2131427525;
        public static final int status3 = 2131427531;
        public static final int status4 = 2131427537;
        public static final int status_img = 2131427604;
        public static final int status_txt = 2131427605;
        public static final int txt_details_conditions_left = 2131427456;
        public static final int txt_details_conditions_right = 2131427457;
        public static final int txt_details_contact_way = 2131427455;
        public static final int txt_details_detail_left = 2131427451;
        public static final int txt_details_detail_right = 2131427452;
        public static final int txt_details_info = 2131427444;
        public static final int txt_details_monologue = 2131427450;
        public static final int txt_details_monologue_title = 2131427449;
        public static final int txt_details_photo_more = 2131427440;
        public static final int txt_details_photos_num = 2131427446;
        public static final int update = 2131427502;
        public static final int update_msg = 2131427503;
        public static final int update_msg1 = 2131427504;
        public static final int update_msg2 = 2131427505;
        public static final int update_notification_progressbar = 2131427429;
        public static final int update_notification_progressblock = 2131427428;
        public static final int update_notification_progresstext = 2131427427;
        public static final int upload_status = 2131427501;
        public static final int wifi_download = 2131427509;
    }

    public static final class layout {
        public static final int app_download_notification = 2130903081;
        public static final int details_photos_item = 2130903085;
        public static final int details_widget = 2130903086;
        public static final int increment_popup_dialog = 2130903097;
        public static final int notification = 2130903111;
        public static final int notification_inc = 2130903113;
    }

    public static final class string {
        public static final int details_widget_age = 2131231032;
        public static final int details_widget_age_range = 2131231059;
        public static final int details_widget_black = 2131231069;
        public static final int details_widget_chat = 2131231065;
        public static final int details_widget_conditions = 2131231031;
        public static final int details_widget_contact_way = 2131231030;
        public static final int details_widget_detail = 2131231029;
        public static final int details_widget_dwell = 2131231056;
        public static final int details_widget_education = 2131231060;
        public static final int details_widget_follow = 2131231067;
        public static final int details_widget_followed = 2131231068;
        public static final int details_widget_greet = 2131231063;
        public static final int details_widget_greeted = 2131231064;
        public static final int details_widget_height = 2131231057;
        public static final int details_widget_income = 2131231058;
        public static final int details_widget_monologue = 2131231028;
        public static final int details_widget_next = 2131231066;
        public static final int details_widget_photos_more = 2131231062;
        public static final int details_widget_photos_title = 2131231061;
        public static final int details_widget_report = 2131231070;
        public static final int details_widget_user_Will_parent = 2131231046;
        public static final int details_widget_user_blood = 2131231038;
        public static final int details_widget_user_car = 2131231050;
        public static final int details_widget_user_charm_position = 2131231047;
        public static final int details_widget_user_constellation = 2131231037;
        public static final int details_widget_user_hidden = 2131231055;
        public static final int details_widget_user_house = 2131231039;
        public static final int details_widget_user_interests = 2131231042;
        public static final int details_widget_user_love_type = 2131231043;
        public static final int details_widget_user_marriage = 2131231040;
        public static final int details_widget_user_mobile = 2131231054;
        public static final int details_widget_user_occupation = 2131231049;
        public static final int details_widget_user_offline = 2131231035;
        public static final int details_widget_user_online = 2131231034;
        public static final int details_widget_user_personalities = 2131231041;
        public static final int details_widget_user_qq = 2131231053;
        public static final int details_widget_user_secret = 2131231052;
        public static final int details_widget_user_status = 2131231033;
        public static final int details_widget_user_weight = 2131231048;
        public static final int details_widget_user_will_child = 2131231051;
        public static final int details_widget_user_will_long_distance = 2131231044;
        public static final int details_widget_user_will_premarital_sex = 2131231045;
        public static final int details_widget_vip_visiable = 2131231036;
    }

    public static final class style {
        public static final int BButton = 2131361792;
        public static final int BButton_Red = 2131361796;
        public static final int BButton_White = 2131361795;
        public static final int BButton_WhiteGray = 2131361815;
        public static final int ProgressBarStyle = 2131361828;
        public static final int Tab = 2131361836;
    }
}
