/*
 * Describes one place to mark on a map: a string id, name, phone and address, plus a position in
 * the Tencent map SDK's LatLng type. The class only stores and returns these values.
 */
package cn.sylatec.android.aspirin.bean;

import java.util.List;

/**
 * Value object of the v5 (Volley) screens.
 */
public class MapBean {
    private String id;
    private String name;
    private String tel;
    private String address;
    /**
     * Held as the SDK's own LatLng type, so this bean depends on that SDK; it stays null until
     * setLatLng is called.
     */
    private com.tencent.mapsdk.raster.model.LatLng latLng;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public com.tencent.mapsdk.raster.model.LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(com.tencent.mapsdk.raster.model.LatLng latLng) {
        this.latLng = latLng;
    }
}
