// Stand-in for the old Baidu map SDK 1.x (com.baidu.mapapi), which no registry serves. A point of
// interest found by MKSearch.
package com.baidu.mapapi;

public class MKPoiInfo {
    public String name;
    public String address;
    public String phoneNum;
    public String city;
    public GeoPoint pt;
}
