/*
 * Describes one entry of a share sheet: a name, an int icon, a share Platform and a sort value.
 * compareTo orders entries by sort.
 */
package cn.sylatec.android.aspirin.bean;

import java.util.List;

/**
 * Value object of the v5 (Volley) screens.
 */
public class ShareItemBean implements Comparable<ShareItemBean> {
    private String name;
    /** Position in the share sheet; lower values come first. */
    private int sort;
    private int icon;
    private cn.sylatec.library.share.Platform platform;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public cn.sylatec.library.share.Platform getPlatform() {
        return platform;
    }

    public void setPlatform(cn.sylatec.library.share.Platform platform) {
        this.platform = platform;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public int compareTo(ShareItemBean other) {
        // Compares the values instead of subtracting them, so extreme values cannot overflow. Sort
        // 2 against 5 gives -1, so 2 comes first; equal values give 0.
        return sort < other.sort ? -1 : (sort == other.sort ? 0 : 1);
    }
}
