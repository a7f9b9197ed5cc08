/*
 * Holds literal int resource ids, grouped under Strings, for library code to pass where Android
 * expects a string resource id, as WeChatShare does with Context.getString. Because the values are
 * fixed literals and not read from a generated class, they must match the ids built into the app's
 * resources. A mismatch resolves to a different string, or to a Resources.NotFoundException when
 * no resource has that id.
 */
package cn.sylatec.library.share;

/**
 * Only a holder for constants; nothing here is instantiated or changes at run time.
 */
public final class ShareResources {

    public static final class Strings {

        public static final int app_name                                 = 0x7f0a00af;
        public static final int missing_parameters                       = 0x7f0a01ad;
        public static final int status_bar_notification_info_overflow    = 0x7f0a0027;

        /**
         * WeChatShare reports this string when the WeChat app is not installed.
         */
        public static final int wechat_not_install = 0x7f0a0376;

        public static final int sinaweibo = 0x7f0a022f;
        public static final int wechat = 0x7f0a0375;
        public static final int wechatmoments = 0x7f0a0377;
        public static final int qq = 0x7f0a01fe;
        public static final int qzone = 0x7f0a0202;
        public static final int copy_url = 0x7f0a00ef;

        public static final int dxy_share = 0x7f0a0122;
        public static final int dxy_share_to = 0x7f0a0128;
        public static final int dxy_share_cancel = 0x7f0a0123;
        public static final int dxy_share_success = 0x7f0a0126;
        public static final int dxy_share_failed = 0x7f0a0124;
        public static final int dxy_share_title_not_null = 0x7f0a0127;
        public static final int dxy_share_image_not_null = 0x7f0a0125;
        public static final int dxy_share_url_not_null = 0x7f0a0129;

        public static final int permission_name_calendar = 0x7f0a0068;
        public static final int permission_name_camera = 0x7f0a0069;
        public static final int permission_name_contacts = 0x7f0a006a;
        public static final int permission_name_location = 0x7f0a006b;
        public static final int permission_name_microphone = 0x7f0a006c;
        public static final int permission_name_phone = 0x7f0a006d;
        public static final int permission_name_sensors = 0x7f0a006e;
        public static final int permission_name_sms = 0x7f0a006f;
        public static final int permission_name_storage = 0x7f0a0070;
    }
}
