package com.example.facewidget;

public final class R {

    public static final class drawable {
        public static final int d1 = 2130837620;
        public static final int d2 = 2130837621;
        public static final int emoji = 2130837643;
        public static final int emoji_1 = 2130837644;
        public static final int emoji_10 = 2130837645;
        public static final int emoji_11 = 2130837646;
        public static final int emoji_12 = 2130837647;
        public static final int emoji_13 = 2130837648;
        public static final int emoji_14 = 2130837649;
        public static final int emoji_15 = 2130837650;
        public static final int emoji_16 = 2130837651;
        public static final int emoji_17 = 2130837652;
        public static final int emoji_18 = 2130837653;
        public static final int emoji_19 = 2130837654;
        public static final int emoji_2 = 2130837655;
        public static final int emoji_20 = 2130837656;
        public static final int emoji_21 = 2130837657;
        public static final int emoji_22 = 2130837658;
        public static final int emoji_23 = 2130837659;
        public static final int emoji_24 = 2130837660;
        public static final int emoji_25 = 2130837661;
        public static final int emoji_26 = 2130837662;
        public static final int emoji_27 = 2130837663;
        public static final int emoji_28 = 2130837664;
        public static final int emoji_29 = 2130837665;
        public static final int emoji_3 = 2130837666;
        public static final int emoji_30 = 2130837667;
        public static final int emoji_4 = 2130837668;
        public static final int emoji_5 = 2130837669;
        public static final int emoji_6 = 2130837670;
        public static final int emoji_7 = 2130837671;
        public static final int emoji_8 = 2130837672;
        public static final int emoji_9 = 2130837673;
        public static final int face_del_ico_dafeult = 2130837674;
        public static final int face_del_ico_pressed = 2130837675;
        public static final int faceemoji_bg_normal = 2130837676;
        public static final int faceemoji_chat_footer_bg = 2130837677;
        public static final int faceemoji_chat_send_btn = 2130837678;
        public static final int faceemoji_chat_send_time_bg = 2130837679;
        public static final int faceemoji_edit_normal = 2130837680;
        public static final int faceemoji_face_del_icon = 2130837681;
        public static final int faceemoji_ib_face = 2130837682;
        public static final int faceemoji_iv_face = 2130837683;
        public static final int faceemoji_user_fragment_list_bg = 2130837684;
        public static final int faceemoji_voice_rcd_btn_nor = 2130837685;
        public static final int faceemoji_voice_rcd_btn_pressed = 2130837686;
        public static final int item_signature_iv_menu_defaul = 2130837730;
        public static final int iv_face_pressed = 2130837731;
    }

    public static final class id {
        public static final int btn_face_moji_send = 2131427474;
        public static final int edtTxt_face_moji_content = 2131427475;
        public static final int imgBtn_face_moji_face = 2131427473;
        public static final int item_iv_face = 2131427479;
        public static final int item_tv_name = 2131427480;
        public static final int layout_face_moji = 2131427471;
        public static final int layout_face_moji_facechoose = 2131427476;
        public static final int layout_face_moji_image = 2131427478;
        public static final int layout_face_moji_input = 2131427472;
        public static final int vp_face_moji_contains = 2131427477;
    }

    public static final class layout {
        public static final int face_emoji_widget = 2130903088;
        public static final int faceemoji_item_face = 2130903089;
    }

    public static final class string {
        public static final int widget_face_moji_content_hint = 2131231002;
        public static final int widget_face_moji_send = 2131231001;
    }

    public static final class style {
        public static final int chat_content_date_style = 2131361833;
        public static final int chat_text_date_style = 2131361835;
        public static final int chat_text_name_style = 2131361834;
    }
}
