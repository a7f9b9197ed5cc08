/*
 * Holds one ad's id, picture source and link behind getters; getUrl returns the stored url
 * whatever context it is given.
 */
package cn.sylatec.library.ad.model;

import android.content.Context;

/**
 * One advertisement: its picture and click-through url.
 */
public class AdvertisementBean {

    private String id;
    private String material_src;
    private String url;

    public String getId() {
        return id;
    }

    public String getMaterial_src() {
        return material_src;
    }

    public String getUrl(Context context) {
        return url;
    }
}
