/*
 * Registers the "askdoctor" route group, covering doctor search, questions, coupons, health bags,
 * family members, voice consultation and doctor cards. Each put maps a path string to a RouteMeta
 * that records the route type, the target class, the same path and the group name, so a later
 * lookup by exact path finds the class to open. Most entries are ACTIVITY routes, and six are
 * FRAGMENT routes that name fragment classes. The method keeps no state of its own and depends
 * only on the map it is given.
 */
package com.alibaba.android.arouter.routes;

import cn.sylatec.aspirin.askdoctor.doctorcard.detail.DoctorCardDetailActivity;
import cn.sylatec.aspirin.askdoctor.doctorcard.detail.DoctorCardDetailFragment;
import cn.sylatec.aspirin.askdoctor.doctorcard.list.DoctorCardListActivity;
import cn.sylatec.aspirin.askdoctor.doctorcard.pay.PayFragment;
import cn.sylatec.aspirin.askdoctor.evaluateshare.ShareRedPaperFragment;
import cn.sylatec.aspirin.askdoctor.home.AskDoctorHomeFragment;
import cn.sylatec.aspirin.askdoctor.mediadoctor.doctor.MediaDoctorDoctorEnterRoomActivity;
import cn.sylatec.aspirin.askdoctor.mediadoctor.sectiongroup.MediaDoctorSectionGroupActivity;
import cn.sylatec.aspirin.askdoctor.mediadoctor.service.activity.VoiceTalkingFragment;
import cn.sylatec.aspirin.askdoctor.mediadoctor.voicewelcome.MediaDoctorVoiceWelcomeActivity;
import cn.sylatec.aspirin.askdoctor.ui.activity.coupon.CouponListActivity;
import cn.sylatec.aspirin.askdoctor.ui.activity.coupon.GetCouponActivity;
import cn.sylatec.aspirin.askdoctor.ui.activity.healthbag.HealthBagDetailActivity;
import cn.sylatec.aspirin.askdoctor.ui.activity.healthbag.HealthBagListActivity;
import cn.sylatec.aspirin.askdoctor.ui.activity.index.FindDoctorActivity;
import cn.sylatec.aspirin.askdoctor.ui.activity.index.FindHospitalActivity;
import cn.sylatec.aspirin.askdoctor.ui.activity.index.RecommedDoctorsActivity;
import cn.sylatec.aspirin.askdoctor.ui.activity.index.ReportHelpActivity;
import cn.sylatec.aspirin.askdoctor.ui.activity.index.SectionDoctorListActivity;
import cn.sylatec.aspirin.askdoctor.ui.activity.index.SectionGroupActivity;
import cn.sylatec.aspirin.askdoctor.ui.activity.index.ToolBoxActivity;
import cn.sylatec.aspirin.askdoctor.ui.activity.me.AskQuestionListActivity;
import cn.sylatec.aspirin.askdoctor.ui.activity.me.FamilyMemberListActivity;
import cn.sylatec.aspirin.askdoctor.ui.activity.me.FollowDoctorActivity;
import cn.sylatec.aspirin.askdoctor.ui.activity.me.OldFamilyMemberListActivity;
import cn.sylatec.aspirin.askdoctor.ui.activity.question.AskQuestionActivity;
import cn.sylatec.aspirin.askdoctor.ui.activity.question.AskQuestionOrderActivity;
import cn.sylatec.aspirin.askdoctor.ui.activity.question.payresult.PayResultActivity;
import cn.sylatec.aspirin.askdoctor.ui.activity.question.QuestionDetailActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Has no fields and no constructor logic. All of its behaviour is the fixed set of puts in
 * loadInto, twenty-nine in total.
 */
public class ARouter$$Group$$askdoctor implements IRouteGroup {
  /**
   * Writes into the map that the caller owns, and every key is identical to the path argument of
   * its RouteMeta. The group argument is always "askdoctor", taken from the first path segment.
   * Every entry also passes null for the parameter-type map, -1 for priority and Integer.MIN_VALUE
   * for extra, so no route here differs from the others in those fields. The order of the puts
   * matters only if two paths were equal, in which case the later put would win.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The second segment "app" does not change the group. The group string comes from the first
    // segment, so this route still belongs to "askdoctor" and not to the "app" group.
    atlas.put("/askdoctor/app/toolbox", RouteMeta.build(RouteType.ACTIVITY, ToolBoxActivity.class, "/askdoctor/app/toolbox", "askdoctor", null, -1, Integer.MIN_VALUE));
    // One of the FRAGMENT entries. The router hands back an instance of this class for the caller
    // to place, rather than starting a screen.
    atlas.put("/askdoctor/ask/doctor/enter/fragment", RouteMeta.build(RouteType.FRAGMENT, AskDoctorHomeFragment.class, "/askdoctor/ask/doctor/enter/fragment", "askdoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/askdoctor/coupon/get", RouteMeta.build(RouteType.ACTIVITY, GetCouponActivity.class, "/askdoctor/coupon/get", "askdoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/askdoctor/coupon/list", RouteMeta.build(RouteType.ACTIVITY, CouponListActivity.class, "/askdoctor/coupon/list", "askdoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/askdoctor/doctor/find", RouteMeta.build(RouteType.ACTIVITY, FindDoctorActivity.class, "/askdoctor/doctor/find", "askdoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/askdoctor/doctor/follow", RouteMeta.build(RouteType.ACTIVITY, FollowDoctorActivity.class, "/askdoctor/doctor/follow", "askdoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/askdoctor/doctor/mediadoctor/section/group", RouteMeta.build(RouteType.ACTIVITY, MediaDoctorSectionGroupActivity.class, "/askdoctor/doctor/mediadoctor/section/group", "askdoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/askdoctor/doctor/section/group", RouteMeta.build(RouteType.ACTIVITY, SectionGroupActivity.class, "/askdoctor/doctor/section/group", "askdoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/askdoctor/doctor/section/list", RouteMeta.build(RouteType.ACTIVITY, SectionDoctorListActivity.class, "/askdoctor/doctor/section/list", "askdoctor", null, -1, Integer.MIN_VALUE));
    // This path and the one below share a prefix, but lookups use exact keys. Requesting
    // "/askdoctor/familymember/list" never reaches the ".../old" entry, and the reverse is also
    // true.
    atlas.put("/askdoctor/familymember/list", RouteMeta.build(RouteType.ACTIVITY, FamilyMemberListActivity.class, "/askdoctor/familymember/list", "askdoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/askdoctor/familymember/list/old", RouteMeta.build(RouteType.ACTIVITY, OldFamilyMemberListActivity.class, "/askdoctor/familymember/list/old", "askdoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/askdoctor/health/bag/detail", RouteMeta.build(RouteType.ACTIVITY, HealthBagDetailActivity.class, "/askdoctor/health/bag/detail", "askdoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/askdoctor/health/bag/list", RouteMeta.build(RouteType.ACTIVITY, HealthBagListActivity.class, "/askdoctor/health/bag/list", "askdoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/askdoctor/hospital/find", RouteMeta.build(RouteType.ACTIVITY, FindHospitalActivity.class, "/askdoctor/hospital/find", "askdoctor", null, -1, Integer.MIN_VALUE));
    // The "mediadoctor" paths do not all share one prefix. This route and the two below start with
    // "/askdoctor/mediadoctor", while the section-group route above sits under
    // "/askdoctor/doctor/mediadoctor", so any code that builds these paths must use each string
    // exactly as written.
    atlas.put("/askdoctor/mediadoctor/doctor/index", RouteMeta.build(RouteType.ACTIVITY, MediaDoctorDoctorEnterRoomActivity.class, "/askdoctor/mediadoctor/doctor/index", "askdoctor", null, -1, Integer.MIN_VALUE));
    // Registered as FRAGMENT, unlike the voice welcome screen that follows, which is an ACTIVITY.
    atlas.put("/askdoctor/mediadoctor/voice/talking/service/fragment", RouteMeta.build(RouteType.FRAGMENT, VoiceTalkingFragment.class, "/askdoctor/mediadoctor/voice/talking/service/fragment", "askdoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/askdoctor/mediadoctor/voice/welcome", RouteMeta.build(RouteType.ACTIVITY, MediaDoctorVoiceWelcomeActivity.class, "/askdoctor/mediadoctor/voice/welcome", "askdoctor", null, -1, Integer.MIN_VALUE));
    // The path starts with "/askdoctor/pay" even though the class lives in the question package.
    // Callers must use this exact string.
    atlas.put("/askdoctor/pay/result", RouteMeta.build(RouteType.ACTIVITY, PayResultActivity.class, "/askdoctor/pay/result", "askdoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/askdoctor/question/ask", RouteMeta.build(RouteType.ACTIVITY, AskQuestionActivity.class, "/askdoctor/question/ask", "askdoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/askdoctor/question/detail", RouteMeta.build(RouteType.ACTIVITY, QuestionDetailActivity.class, "/askdoctor/question/detail", "askdoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/askdoctor/question/list", RouteMeta.build(RouteType.ACTIVITY, AskQuestionListActivity.class, "/askdoctor/question/list", "askdoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/askdoctor/question/order", RouteMeta.build(RouteType.ACTIVITY, AskQuestionOrderActivity.class, "/askdoctor/question/order", "askdoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/askdoctor/recommend/recommends", RouteMeta.build(RouteType.ACTIVITY, RecommedDoctorsActivity.class, "/askdoctor/recommend/recommends", "askdoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/askdoctor/reporthelp", RouteMeta.build(RouteType.ACTIVITY, ReportHelpActivity.class, "/askdoctor/reporthelp", "askdoctor", null, -1, Integer.MIN_VALUE));
    // The doctor-card detail appears twice: this path names a FRAGMENT, and the ".../activity"
    // path below names an ACTIVITY. A caller has to pick the path whose type matches how it
    // intends to show the detail.
    atlas.put("/askdoctor/doctor/card/detail", RouteMeta.build(RouteType.FRAGMENT, DoctorCardDetailFragment.class, "/askdoctor/doctor/card/detail", "askdoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/askdoctor/doctor/card/detail/activity", RouteMeta.build(RouteType.ACTIVITY, DoctorCardDetailActivity.class, "/askdoctor/doctor/card/detail/activity", "askdoctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/askdoctor/doctor/card/list", RouteMeta.build(RouteType.ACTIVITY, DoctorCardListActivity.class, "/askdoctor/doctor/card/list", "askdoctor", null, -1, Integer.MIN_VALUE));
    // A FRAGMENT route. Its path sits under the doctor-card prefix while the class comes from the
    // pay package, so the path alone shows nothing about where the class lives.
    atlas.put("/askdoctor/doctor/card/pay", RouteMeta.build(RouteType.FRAGMENT, PayFragment.class, "/askdoctor/doctor/card/pay", "askdoctor", null, -1, Integer.MIN_VALUE));
    // The last entry in the group, also a FRAGMENT. It shares the "/askdoctor/question" prefix
    // with the ACTIVITY routes above, but it is matched only by this full string.
    atlas.put("/askdoctor/question/share/red/paper", RouteMeta.build(RouteType.FRAGMENT, ShareRedPaperFragment.class, "/askdoctor/question/share/red/paper", "askdoctor", null, -1, Integer.MIN_VALUE));
  }
}
