/*
 * Mutable bean for one share cell, naming its Platform, display name, icon resource and sort
 * value; compareTo orders cells by ascending sort.
 */
package cn.sylatec.library.share.entity;

import android.support.annotation.NonNull;

import cn.sylatec.library.share.Platform;

/**
 * One cell of the share dialog; cells sort by their configured sort value.
 */
public class ShareItem implements Comparable<ShareItem> {

    private String name;
    private Platform platform;
    private int sort;
    private int icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Platform getPlatform() {
        return platform;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    @Override
    public int compareTo(@NonNull ShareItem other) {
        // Compares rather than subtracts, so it cannot overflow: sort 2 against 5 gives -1, 5
        // against 5 gives 0, and equal values keep their order under a stable sort.
        return sort < other.sort ? -1 : (sort == other.sort ? 0 : 1);
    }
}
