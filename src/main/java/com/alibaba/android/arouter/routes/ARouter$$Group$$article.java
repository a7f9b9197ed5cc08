/*
 * Registers the eight activity routes of the "article" group when ARouter loads that group. Each
 * entry maps a path to a RouteMeta built with that same path, group "article", no parameter-type
 * map, priority -1 and extra -2147483648.
 */
package com.alibaba.android.arouter.routes;

import cn.sylatec.aspirin.article.ui.activity.ArticleDetailActivity;
import cn.sylatec.aspirin.article.ui.activity.ArticleTopicActivity;
import cn.sylatec.aspirin.article.ui.activity.AuthorDetailActivity;
import cn.sylatec.aspirin.article.ui.activity.CommonCommentActivity;
import cn.sylatec.aspirin.article.ui.activity.DoctorArticleListActivity;
import cn.sylatec.aspirin.article.ui.activity.RecommendArticleActivity;
import cn.sylatec.aspirin.article.ui.activity.SpecialArticleActivity;
import cn.sylatec.aspirin.article.ui.activity.VideoDetailActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$article implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys must match the path passed to build exactly. A later put with the same key would
    // replace the earlier entry, so each path appears only once.
    atlas.put("/article/author", RouteMeta.build(RouteType.ACTIVITY, AuthorDetailActivity.class, "/article/author", "article", null, -1, -2147483648));
    atlas.put("/article/comment", RouteMeta.build(RouteType.ACTIVITY, CommonCommentActivity.class, "/article/comment", "article", null, -1, -2147483648));
    atlas.put("/article/detail", RouteMeta.build(RouteType.ACTIVITY, ArticleDetailActivity.class, "/article/detail", "article", null, -1, -2147483648));
    atlas.put("/article/doctor/list", RouteMeta.build(RouteType.ACTIVITY, DoctorArticleListActivity.class, "/article/doctor/list", "article", null, -1, -2147483648));
    atlas.put("/article/recommend/list", RouteMeta.build(RouteType.ACTIVITY, RecommendArticleActivity.class, "/article/recommend/list", "article", null, -1, -2147483648));
    atlas.put("/article/special", RouteMeta.build(RouteType.ACTIVITY, SpecialArticleActivity.class, "/article/special", "article", null, -1, -2147483648));
    atlas.put("/article/topic", RouteMeta.build(RouteType.ACTIVITY, ArticleTopicActivity.class, "/article/topic", "article", null, -1, -2147483648));
    // To add a route, append another put that uses the same group string and keeps the key and
    // path argument identical.
    atlas.put("/article/video", RouteMeta.build(RouteType.ACTIVITY, VideoDetailActivity.class, "/article/video", "article", null, -1, -2147483648));
  }
}
