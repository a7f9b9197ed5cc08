/*
 * Holds the empty-state row's title, description and icon, either as strings or as resource IDs;
 * EmptyViewBinder applies only the non-empty strings and the IDs above 0.
 */
package cn.sylatec.library.adapter;

class EmptyItem {

    public String title;
    public int titleResId;
    public String desc;
    public int descResId;
    public int iconResId;

    public EmptyItem() {
    }

    public EmptyItem(String title, String desc, int iconResId) {
        this.title = title;
        this.desc = desc;
        this.iconResId = iconResId;
    }

    public EmptyItem(int titleResId, int descResId, int iconResId) {
        this.titleResId = titleResId;
        this.descResId = descResId;
        this.iconResId = iconResId;
    }
}
