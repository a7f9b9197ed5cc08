/*
 * Holds one named place with its map coordinate, address and telephone number.
 */
package cn.sylatec.aspirin.clovedoctor.bean;

import com.tencent.mapsdk.raster.model.LatLng;

public class MapBean {

    public String id;

    public LatLng latLng;

    public String name;

    public String address;

    public String tel;
}
