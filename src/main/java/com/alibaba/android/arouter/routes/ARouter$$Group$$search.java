/*
 * Registers the activities of the search route group, keyed by path, in the router's route map.
 * The router calls loadInto on first navigation to a path whose first segment is "search".
 */
package com.alibaba.android.arouter.routes;

import cn.sylatec.aspirin.aspirinsearch.ui.activity.SearchActivity;
import cn.sylatec.aspirin.aspirinsearch.ui.activity.SearchDoctorActivity;
import cn.sylatec.aspirin.aspirinsearch.ui.activity.SearchSpecificActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Search: the general search, a search within one kind of result, and doctor search.
 */
public class ARouter$$Group$$search implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key equals the entry's path, and the group argument matches the first path segment. The
    // null, -1 and Integer.MIN_VALUE arguments are the same in every entry of this group.
    atlas.put("/search/doctor/result", RouteMeta.build(RouteType.ACTIVITY, SearchDoctorActivity.class, "/search/doctor/result", "search", null, -1, Integer.MIN_VALUE));
    atlas.put("/search/result", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/search/result", "search", null, -1, Integer.MIN_VALUE));
    atlas.put("/search/specific", RouteMeta.build(RouteType.ACTIVITY, SearchSpecificActivity.class, "/search/specific", "search", null, -1, Integer.MIN_VALUE));
  }
}
