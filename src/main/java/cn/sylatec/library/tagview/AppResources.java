/*
 * Hard-coded integer IDs that TagLayout uses to inflate each tag item and to find its text and
 * delete views.
 */
package cn.sylatec.library.tagview;

/** @hide */
public final class AppResources {
    /** @hide */
    public static final class LayoutIds {
        public static final int tagview_item = 0x7f0401fe;
    }
    /** @hide */
    public static final class ViewIds {
        public static final int iv_tag_item_delete = 0x7f110642;
        public static final int tv_tag_item_contain = 0x7f110641;

    }
}
