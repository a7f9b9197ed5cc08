/*
 * Registers the "app" route group: it fills a caller-supplied map with route entries, each keyed
 * by its own path string, so looking up "/app/setting" returns the entry that names
 * SettingActivity. The RouteType passed with each class tells the router how to treat it. ACTIVITY
 * and FRAGMENT entries name screens, and the one PROVIDER entry names a service class instead of a
 * navigation target.
 */
package com.alibaba.android.arouter.routes;

import cn.sylatec.android.aspirin.nickname.NickNameFragment;
import cn.sylatec.android.aspirin.router.FragmentRoutePretreatment;
import cn.sylatec.android.aspirin.ui.activity.SpecialDetailActivity;
import cn.sylatec.android.aspirin.userinfo.UserInfoCollectionFragment;
import cn.sylatec.android.aspirin.userinfo.InterestChangeFragment;
import cn.sylatec.android.aspirin.favorites.FavoritesListFragment;
import cn.sylatec.android.aspirin.ui.activity.BindPhoneActivity;
import cn.sylatec.android.aspirin.ui.activity.MainActivity;
import cn.sylatec.android.aspirin.ui.activity.MessageDetailActivity;
import cn.sylatec.android.aspirin.ui.activity.SettingActivity;
import cn.sylatec.android.aspirin.ui.activity.SpecialAreaActivity;
import cn.sylatec.android.aspirin.ui.activity.StartupActivity;
import cn.sylatec.android.aspirin.ui.fragment.MessageFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Holds no state. Each call to loadInto writes the same thirteen keys, so running it twice on one
 * map replaces every entry with an equal one and adds nothing new.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * Every entry passes the path twice, once as the map key and once as RouteMeta's own path, along
   * with the group "app" and the same null, -1 and Integer.MIN_VALUE arguments for the
   * parameter-type map, priority and extra slots. A null map fails with NullPointerException at
   * the first put. Map.put replaces an existing entry, so a repeated path would keep only the last
   * class.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/bind_phone", RouteMeta.build(RouteType.ACTIVITY, BindPhoneActivity.class, "/app/bind_phone", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/fragment/message", RouteMeta.build(RouteType.FRAGMENT, MessageFragment.class, "/app/fragment/message", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/main", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/message/detail", RouteMeta.build(RouteType.ACTIVITY, MessageDetailActivity.class, "/app/message/detail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/my_favorite", RouteMeta.build(RouteType.FRAGMENT, FavoritesListFragment.class, "/app/my_favorite", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/app/setting", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/special/area", RouteMeta.build(RouteType.ACTIVITY, SpecialAreaActivity.class, "/app/special/area", "app", null, -1, Integer.MIN_VALUE));
    // Typed PROVIDER rather than ACTIVITY or FRAGMENT, so the router handles this class as a
    // service object instead of a screen to open.
    atlas.put("/app/router/pretreatment", RouteMeta.build(RouteType.PROVIDER, FragmentRoutePretreatment.class, "/app/router/pretreatment", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/startup", RouteMeta.build(RouteType.ACTIVITY, StartupActivity.class, "/app/startup", "app", null, -1, Integer.MIN_VALUE));
    // Matching is by exact key, not by prefix. This path and the longer ".../interest/change" path
    // below are two unrelated entries that map to different fragments, not a parent and a child.
    atlas.put("/app/user/info/collection", RouteMeta.build(RouteType.FRAGMENT, UserInfoCollectionFragment.class, "/app/user/info/collection", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/user/info/collection/interest/change", RouteMeta.build(RouteType.FRAGMENT, InterestChangeFragment.class, "/app/user/info/collection/interest/change", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/modify/nickname", RouteMeta.build(RouteType.FRAGMENT, NickNameFragment.class, "/app/modify/nickname", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/special/detail", RouteMeta.build(RouteType.ACTIVITY, SpecialDetailActivity.class, "/app/special/detail", "app", null, -1, Integer.MIN_VALUE));
  }
}
