package cn.sylatec.android.aspirin.bean;

import java.util.List;

/**
 * Value object of the v5 (Volley) screens.
 */
public class ShareItemBean {
    private String name;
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
}
