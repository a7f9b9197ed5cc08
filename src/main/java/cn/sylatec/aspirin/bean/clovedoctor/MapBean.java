/*
 * Plain data holder that pairs a place's name, address and phone with map coordinates.
 */
package cn.sylatec.aspirin.bean.clovedoctor;

import com.tencent.mapsdk.raster.model.LatLng;

public class MapBean {
  public String id;
  public String name;
  public String address; // 地址
  public String tel; // 联系电话
  public LatLng latLng;
}
