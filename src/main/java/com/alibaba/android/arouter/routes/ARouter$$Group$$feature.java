/*
 * Registers the feature group's routes with ARouter: loadInto maps four activity paths and two
 * fragment paths to RouteMeta entries. ACTIVITY routes start their activity on navigation, while
 * FRAGMENT routes give back an instance of the fragment class.
 */
package com.alibaba.android.arouter.routes;

import cn.sylatec.aspirin.feature.ui.activity.PayChooseCouponActivity;
import cn.sylatec.aspirin.feature.ui.activity.SingleSupportFragmentActivity;
import cn.sylatec.aspirin.feature.ui.activity.SingleSupportFragmentActivityForVoiceQuestion;
import cn.sylatec.aspirin.feature.ui.activity.SingleSupportFragmentWithShareActivity;
import cn.sylatec.aspirin.feature.ui.dialog.FeedbackFragment;
import cn.sylatec.aspirin.feature.ui.dialog.SsoBindPhoneFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Shared screens: the single-fragment hosts (FRAGMENT routes open in them), feedback, coupon
 * choice and phone binding.
 */
public class ARouter$$Group$$feature implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each entry passes type, class, path, group "feature", no parameter types, priority -1 and
    // extra Integer.MIN_VALUE.
    atlas.put("/feature/activity/singlesupport", RouteMeta.build(RouteType.ACTIVITY, SingleSupportFragmentActivity.class, "/feature/activity/singlesupport", "feature", null, -1, Integer.MIN_VALUE));
    atlas.put("/feature/activity/singlesupport/voice/question", RouteMeta.build(RouteType.ACTIVITY, SingleSupportFragmentActivityForVoiceQuestion.class, "/feature/activity/singlesupport/voice/question", "feature", null, -1, Integer.MIN_VALUE));
    atlas.put("/feature/activity/singlesupportwithshare", RouteMeta.build(RouteType.ACTIVITY, SingleSupportFragmentWithShareActivity.class, "/feature/activity/singlesupportwithshare", "feature", null, -1, Integer.MIN_VALUE));
    // Feedback is a FRAGMENT route, so a caller receives the fragment and must show it itself.
    atlas.put("/feature/fragment/feedback", RouteMeta.build(RouteType.FRAGMENT, FeedbackFragment.class, "/feature/fragment/feedback", "feature", null, -1, Integer.MIN_VALUE));
    atlas.put("/feature/pay/choose/coupon", RouteMeta.build(RouteType.ACTIVITY, PayChooseCouponActivity.class, "/feature/pay/choose/coupon", "feature", null, -1, Integer.MIN_VALUE));
    // Also a FRAGMENT route; the key and the path in RouteMeta are the same string, and a repeated
    // key would replace the earlier entry.
    atlas.put("/feature/sso/bind/phone/fragment", RouteMeta.build(RouteType.FRAGMENT, SsoBindPhoneFragment.class, "/feature/sso/bind/phone/fragment", "feature", null, -1, Integer.MIN_VALUE));
  }
}
