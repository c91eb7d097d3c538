package com.umeng;

public final class R {
    private R() {

    }

    public static final class drawable {

        private drawable() {

        }

        public static final int umeng_socialize_back_icon = 2131165356;
        public static final int umeng_socialize_btn_bg = 2131165357;
        public static final int umeng_socialize_copy = 2131165358;
        public static final int umeng_socialize_copyurl = 2131165359;
        public static final int umeng_socialize_delete = 2131165360;
        public static final int umeng_socialize_edit_bg = 2131165361;
        public static final int umeng_socialize_menu_default = 2131165363;
        public static final int umeng_socialize_more = 2131165364;
        public static final int umeng_socialize_share_music = 2131165365;
        public static final int umeng_socialize_share_video = 2131165366;
        public static final int umeng_socialize_share_web = 2131165367;
    }

    public static final class id {

        private id() {

        }

        public static final int progress_bar_parent = 2131230990;
        public static final int root = 2131231021;
        public static final int socialize_image_view = 2131231055;
        public static final int socialize_text_view = 2131231056;
        public static final int umeng_back = 2131231215;
        public static final int umeng_del = 2131231216;
        public static final int umeng_image_edge = 2131231217;
        public static final int umeng_share_btn = 2131231218;
        public static final int umeng_share_icon = 2131231219;
        public static final int umeng_socialize_follow = 2131231220;
        public static final int umeng_socialize_follow_check = 2131231221;
        public static final int umeng_socialize_share_bottom_area = 2131231222;
        public static final int umeng_socialize_share_edittext = 2131231223;
        public static final int umeng_socialize_share_titlebar = 2131231224;
        public static final int umeng_socialize_share_word_num = 2131231225;
        public static final int umeng_socialize_titlebar = 2131231226;
        public static final int umeng_title = 2131231227;
        public static final int umeng_web_title = 2131231228;
        public static final int webView = 2131231242;
    }

    public static final class layout {

        private layout() {

        }

        public static final int socialize_share_menu_item = 2131361960;
        public static final int umeng_socialize_oauth_dialog = 2131361964;
        public static final int umeng_socialize_share = 2131361965;
    }

    public static final class string {

        private string() {

        }

        public static final int app_name = 2131558430;
        public static final int umeng_socialize_sharetodouban = 2131558498;
        public static final int umeng_socialize_sharetolinkin = 2131558499;
        public static final int umeng_socialize_sharetorenren = 2131558500;
        public static final int umeng_socialize_sharetosina = 2131558501;
        public static final int umeng_socialize_sharetotencent = 2131558502;
        public static final int umeng_socialize_sharetotwitter = 2131558503;
    }

    public static final class style {

        private style() {

        }

        public static final int Theme_UMDefault = 2131624229;
        public static final int umeng_socialize_popup_dialog = 2131624327;
    }
}
