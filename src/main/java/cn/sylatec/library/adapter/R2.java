/*
 * Integer resource IDs the adapter uses to inflate its status-row layouts, find their views and
 * load the loading drawable, grouped into Id, Drawable2 and Layout2. The values are hard-coded, so
 * they work only while they match the app's compiled resources; a value naming no resource of that
 * kind makes inflate throw or findViewById return null.
 */
package cn.sylatec.library.adapter;

public final class R2 {
    /**
     * View IDs; the adapter's holders read the four dxy_* entries.
     */
    public static final class Id {
        public static final int chronometer = 2131821964;

        /**
         * Declared blank and assigned in the static block, so these aren't constant expressions:
         * they can't serve as switch case labels or annotation values, and other classes read them
         * at run time instead of copying the number in.
         */
        public static final int dxy_empty_icon;
        public static final int dxy_empty_title;
        public static final int dxy_empty_desc;
        /**
         * Read by both the load-more and the loading holder, so each of those layouts needs a view
         * with this ID.
         */
        public static final int dxy_load_more_icon;


        public static final int notification_main_column_container = 2131821960;
        public static final int notification_main_column = 2131821961;
        public static final int right_side = 2131821962;
        public static final int time = 2131821963;
        public static final int line3 = 2131820577;
        public static final int line1 = 2131820576;
        public static final int title = 2131820594;
        public static final int none = 2131820624;
        public static final int item_touch_helper_previous_elevation = 2131820573;
        public static final int tag_transition_group = 2131820589;
        public static final int icon = 2131820748;
        public static final int right_icon = 2131821966;
        public static final int icon_group = 2131821968;
        public static final int action_container = 2131821952;

        public static final int action_text = 2131821954;
        public static final int actions = 2131821967;
        public static final int notification_background = 2131821965;
        public static final int normal = 2131820644;
        public static final int text = 2131820590;
        public static final int text2 = 2131820591;
        public static final int action_image = 2131821953;
        public static final int info = 2131820881;

        public static final int italic = 2131820706;
        public static final int forever = 2131820705;
        public static final int async = 2131820703;
        public static final int blocking = 2131820704;
        public static final int action_divider = 2131821959;

        public static final int left = 2131820608;
        public static final int right = 2131820609;
        public static final int top = 2131820611;
        public static final int bottom = 2131820606;

        public static final int start = 2131820610;
        public static final int end = 2131820607;

        static {
            // Order here doesn't matter, but each blank final must be assigned exactly once in
            // this block or the class won't compile.
            dxy_empty_desc = 2131820877;
            dxy_empty_icon = 2131820875;
            dxy_empty_title = 2131820876;
            dxy_load_more_icon = 2131820885;
        }
    }

    /**
     * Drawables; loading, assigned in the static block, is the one both progress binders play
     * through Glide as a GIF.
     */
    public static final class Drawable2 {

        //加载
        public static final int loading;

        public static final int ic_currency_empty = 2130837708;
        public static final int ic_wifi_error_empty = 2130838031;

        public static final int notification_action_background = 2130838132;
        public static final int notification_bg = 2130838133;
        public static final int notification_bg_low = 2130838134;

        public static final int notification_bg_low_normal = 2130838135;
        public static final int notification_bg_low_pressed = 2130838136;
        public static final int notification_bg_normal = 2130838137;
        public static final int notification_bg_normal_pressed = 2130838138;
        public static final int notification_icon_background = 2130838139;
        public static final int notification_template_icon_bg = 2130838358;
        public static final int notification_template_icon_low_bg = 2130838359;
        public static final int notification_tile_bg = 2130838140;
        public static final int notify_panel_notification_icon_bg = 2130838141;

        static {
            loading = 2130838093;
        }
    }

    /**
     * Layout IDs; the five adapter_multitype_* entries, assigned in the static block, are the ones
     * the status-row binders inflate, one each.
     */
    public static final class Layout2 {
        /**
         * 完成提示
         */
        public static final int adapter_multitype_complete;
        /**
         * 空白显示
         */
        public static final int adapter_multitype_empty_view;
        /**
         * 加载更多布局
         */
        public static final int adapter_multitype_load_more;
        /**
         * 加载中
         */
        public static final int adapter_multitype_loading;
        /**
         * 网络异常
         */
        public static final int adapter_multitype_network_error_view;

        public static final int notification_template_custom_big = 2130968990;

        public static final int notification_template_part_time = 2130968996;
        public static final int notification_action = 2130968982;

        public static final int notification_action_tombstone = 2130968983;

        public static final int notification_template_icon_group = 2130968991;


        public static final int notification_template_part_chronometer = 2130968995;

        static {
            // Being blank finals set here, these can't be switch labels, unlike the notification_*
            // entries declared with values.
            adapter_multitype_complete = 2130968628;
            adapter_multitype_empty_view = 2130968634;
            adapter_multitype_load_more = 2130968641;
            adapter_multitype_loading = 2130968642;
            adapter_multitype_network_error_view = 2130968643;
        }
    }
}
