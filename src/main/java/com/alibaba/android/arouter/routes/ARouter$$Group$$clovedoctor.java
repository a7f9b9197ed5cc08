/*
 * Registers the "clovedoctor" route group, covering drug lookup and drug-detail pages, FAQs,
 * hospitals, a map, code scanning, invites, feedback and a web view. Each put keys a RouteMeta by
 * its own path string, and every entry is an ACTIVITY route, so each lookup resolves to a screen
 * class to start. The method holds no state and acts only on the map the caller passes in.
 */
package com.alibaba.android.arouter.routes;

import cn.sylatec.aspirin.clovedoctor.ui.activity.drug.DrugListActivity;
import cn.sylatec.aspirin.clovedoctor.ui.activity.drug.FindDrugIndexActivity;
import cn.sylatec.aspirin.clovedoctor.ui.activity.hospital.HospitalDetailActivity;
import cn.sylatec.aspirin.clovedoctor.ui.activity.hospital.OnlineDoctorActivity;
import cn.sylatec.aspirin.clovedoctor.ui.activity.other.CommonWebViewActivity;
import cn.sylatec.aspirin.clovedoctor.ui.activity.other.ContraindicationActivity;
import cn.sylatec.aspirin.clovedoctor.ui.activity.other.DrugDetailActivity;
import cn.sylatec.aspirin.clovedoctor.ui.activity.other.DrugInfoActivity;
import cn.sylatec.aspirin.clovedoctor.ui.activity.other.DrugMultipleActivity;
import cn.sylatec.aspirin.clovedoctor.ui.activity.other.FaqDetailActivity;
import cn.sylatec.aspirin.clovedoctor.ui.activity.other.FaqListActivity;
import cn.sylatec.aspirin.clovedoctor.ui.activity.other.HelpAndFeedbackActivity;
import cn.sylatec.aspirin.clovedoctor.ui.activity.other.LactationSafeLvActivity;
import cn.sylatec.aspirin.clovedoctor.ui.activity.other.MapActivity;
import cn.sylatec.aspirin.clovedoctor.ui.activity.other.OtcInfoActivity;
import cn.sylatec.aspirin.clovedoctor.ui.activity.other.PregnancySafeLvActivity;
import cn.sylatec.aspirin.clovedoctor.ui.activity.other.ScanCodeActivity;
import cn.sylatec.aspirin.clovedoctor.ui.activity.other.ShareInviteActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Has no fields. Its only behaviour is the eighteen fixed puts in loadInto, each with a distinct
 * path.
 */
public class ARouter$$Group$$clovedoctor implements IRouteGroup {
  /**
   * Every RouteMeta takes the path as both the key and its path argument, "clovedoctor" as the
   * group, and the same null, -1 and Integer.MIN_VALUE values for the parameter-type map, priority
   * and extra. A null map throws NullPointerException at the first put. A duplicate key would
   * silently replace the earlier entry.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The middle segment "app" is part of the path only. The group is still "clovedoctor", taken
    // from the first segment, and the same applies to the invite and web view routes below.
    atlas.put("/clovedoctor/app/help_and_feedback", RouteMeta.build(RouteType.ACTIVITY, HelpAndFeedbackActivity.class, "/clovedoctor/app/help_and_feedback", "clovedoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/clovedoctor/app/invite", RouteMeta.build(RouteType.ACTIVITY, ShareInviteActivity.class, "/clovedoctor/app/invite", "clovedoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/clovedoctor/app/webview", RouteMeta.build(RouteType.ACTIVITY, CommonWebViewActivity.class, "/clovedoctor/app/webview", "clovedoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/clovedoctor/doctor/online", RouteMeta.build(RouteType.ACTIVITY, OnlineDoctorActivity.class, "/clovedoctor/doctor/online", "clovedoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/clovedoctor/drug/detail", RouteMeta.build(RouteType.ACTIVITY, DrugDetailActivity.class, "/clovedoctor/drug/detail", "clovedoctor", null, -1, Integer.MIN_VALUE));
    // The four "/clovedoctor/drug/detail/..." routes that start here are separate keys from
    // "/clovedoctor/drug/detail" above. Exact-key lookup means each one opens its own activity and
    // never falls back to the parent path.
    atlas.put("/clovedoctor/drug/detail/contraindication", RouteMeta.build(RouteType.ACTIVITY, ContraindicationActivity.class, "/clovedoctor/drug/detail/contraindication", "clovedoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/clovedoctor/drug/detail/lactationsafelv", RouteMeta.build(RouteType.ACTIVITY, LactationSafeLvActivity.class, "/clovedoctor/drug/detail/lactationsafelv", "clovedoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/clovedoctor/drug/detail/otc", RouteMeta.build(RouteType.ACTIVITY, OtcInfoActivity.class, "/clovedoctor/drug/detail/otc", "clovedoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/clovedoctor/drug/detail/pregnancysafelv", RouteMeta.build(RouteType.ACTIVITY, PregnancySafeLvActivity.class, "/clovedoctor/drug/detail/pregnancysafelv", "clovedoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/clovedoctor/drug/find", RouteMeta.build(RouteType.ACTIVITY, FindDrugIndexActivity.class, "/clovedoctor/drug/find", "clovedoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/clovedoctor/drug/info", RouteMeta.build(RouteType.ACTIVITY, DrugInfoActivity.class, "/clovedoctor/drug/info", "clovedoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/clovedoctor/drug/list", RouteMeta.build(RouteType.ACTIVITY, DrugListActivity.class, "/clovedoctor/drug/list", "clovedoctor", null, -1, Integer.MIN_VALUE));
    // The map screen is registered under the "drug" prefix even though its class sits in the
    // "other" package, so the path has to be used exactly as written.
    atlas.put("/clovedoctor/drug/map", RouteMeta.build(RouteType.ACTIVITY, MapActivity.class, "/clovedoctor/drug/map", "clovedoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/clovedoctor/drug/multiple", RouteMeta.build(RouteType.ACTIVITY, DrugMultipleActivity.class, "/clovedoctor/drug/multiple", "clovedoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/clovedoctor/faq/detail", RouteMeta.build(RouteType.ACTIVITY, FaqDetailActivity.class, "/clovedoctor/faq/detail", "clovedoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/clovedoctor/faq/list", RouteMeta.build(RouteType.ACTIVITY, FaqListActivity.class, "/clovedoctor/faq/list", "clovedoctor", null, -1, Integer.MIN_VALUE));
    // The only hospital path in this group. The online-doctor screen, which lives in the same
    // hospital package, is registered under "/clovedoctor/doctor/online" instead.
    atlas.put("/clovedoctor/hospital/detail", RouteMeta.build(RouteType.ACTIVITY, HospitalDetailActivity.class, "/clovedoctor/hospital/detail", "clovedoctor", null, -1, Integer.MIN_VALUE));
    // The last entry. Like the others, it is an ACTIVITY route, so resolving
    // "/clovedoctor/scan/code" yields a screen to start and not a fragment or service.
    atlas.put("/clovedoctor/scan/code", RouteMeta.build(RouteType.ACTIVITY, ScanCodeActivity.class, "/clovedoctor/scan/code", "clovedoctor", null, -1, Integer.MIN_VALUE));
  }
}
