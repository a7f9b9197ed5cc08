// Stand-in for the Baidu Map SDK (v1) class com.baidu.mapapi.MKPoiInfo, which no registry serves.
package com.baidu.mapapi;

/**
 * One place found by a map search.
 */
public class MKPoiInfo {
    public String name;
    public String address;
    public String phoneNum;
    public GeoPoint pt;
}
