// Stand-in for the old Baidu map SDK 1.x (com.baidu.mapapi), which no registry serves: the
// engine's status listener given to BMapManager.init.
package com.baidu.mapapi;

public interface MKGeneralListener {
}
