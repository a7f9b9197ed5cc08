/*
 * Registers the six activity routes of the "lecture" group. Each is keyed by its path, with group
 * "lecture", no parameter-type map, priority -1 and extra -2147483648.
 */
package com.alibaba.android.arouter.routes;

import cn.sylatec.aspirin.lecture.buy.LecturePayActivity;
import cn.sylatec.aspirin.lecture.category.LectureIndexActivity;
import cn.sylatec.aspirin.lecture.category.LectureListActivity;
import cn.sylatec.aspirin.lecture.detail.LectureCommentListActivity;
import cn.sylatec.aspirin.lecture.detail.LectureDetailActivity;
import cn.sylatec.aspirin.lecture.play.LecturePlayActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$lecture implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Entries are put in alphabetical order of path, but order has no effect on lookups because
    // the map is keyed by path. A new route can therefore go anywhere in the list.
    atlas.put("/lecture/comment", RouteMeta.build(RouteType.ACTIVITY, LectureCommentListActivity.class, "/lecture/comment", "lecture", null, -1, -2147483648));
    atlas.put("/lecture/detail", RouteMeta.build(RouteType.ACTIVITY, LectureDetailActivity.class, "/lecture/detail", "lecture", null, -1, -2147483648));
    atlas.put("/lecture/index", RouteMeta.build(RouteType.ACTIVITY, LectureIndexActivity.class, "/lecture/index", "lecture", null, -1, -2147483648));
    atlas.put("/lecture/list", RouteMeta.build(RouteType.ACTIVITY, LectureListActivity.class, "/lecture/list", "lecture", null, -1, -2147483648));
    // The pay route targets an activity from the buy package, while the other five come from the
    // category, detail and play packages.
    atlas.put("/lecture/pay", RouteMeta.build(RouteType.ACTIVITY, LecturePayActivity.class, "/lecture/pay", "lecture", null, -1, -2147483648));
    atlas.put("/lecture/play", RouteMeta.build(RouteType.ACTIVITY, LecturePlayActivity.class, "/lecture/play", "lecture", null, -1, -2147483648));
  }
}
