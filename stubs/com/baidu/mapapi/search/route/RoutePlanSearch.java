// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. Route planning
// handle; nothing here plans routes.
package com.baidu.mapapi.search.route;

public class RoutePlanSearch {

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void destroy() {
    }
}
