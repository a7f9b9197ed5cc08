// Stand-in for the old Baidu map SDK 1.x (com.baidu.mapapi), which no registry serves.
package com.baidu.mapapi;

public interface MKSearchListener {
}
