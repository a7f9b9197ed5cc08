// Stand-in for the old Baidu map SDK 1.x (com.baidu.mapapi), which no registry serves. Search handle
// bound to a BMapManager and a listener.
package com.baidu.mapapi;

public class MKSearch {

    private MKSearchListener listener;

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        return true;
    }
}
