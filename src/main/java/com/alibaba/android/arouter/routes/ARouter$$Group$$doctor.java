/*
 * Registers the doctor group's six activity routes with ARouter: loadInto maps each path to a
 * RouteMeta naming the activity to start. ARouter fills the map the first time a path in the group
 * is looked up.
 */
package com.alibaba.android.arouter.routes;

import cn.sylatec.aspirin.doctor.ui.activity.DoctorCommentActivity;
import cn.sylatec.aspirin.doctor.ui.activity.DoctorDetailActivity;
import cn.sylatec.aspirin.doctor.ui.activity.DoctorDetailForNewUserActivity;
import cn.sylatec.aspirin.doctor.ui.activity.DoctorProfileDetailActivity;
import cn.sylatec.aspirin.doctor.ui.activity.NewDoctorFreeMedicalActivity;
import cn.sylatec.aspirin.doctor.ui.activity.QuestionFindDoctorActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Doctor profile, comments, details, free offers and picking a doctor for a question.
 */
public class ARouter$$Group$$doctor implements IRouteGroup {
  /**
   * Entries are keyed by the exact path, so a route must be looked up with the same string.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Arguments are route type, target class, path, group, no parameter types, priority -1 and an
    // extra value of Integer.MIN_VALUE, the same for every route here.
    atlas.put("/doctor/comment", RouteMeta.build(RouteType.ACTIVITY, DoctorCommentActivity.class, "/doctor/comment", "doctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/doctor/detail", RouteMeta.build(RouteType.ACTIVITY, DoctorDetailActivity.class, "/doctor/detail", "doctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/doctor/detail/for/new/user", RouteMeta.build(RouteType.ACTIVITY, DoctorDetailForNewUserActivity.class, "/doctor/detail/for/new/user", "doctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/doctor/profile/detail", RouteMeta.build(RouteType.ACTIVITY, DoctorProfileDetailActivity.class, "/doctor/profile/detail", "doctor", null, -1, Integer.MIN_VALUE));
    atlas.put("/doctor/question/find/doctor", RouteMeta.build(RouteType.ACTIVITY, QuestionFindDoctorActivity.class, "/doctor/question/find/doctor", "doctor", null, -1, Integer.MIN_VALUE));
    // The group name matches each path's first segment; a path put twice keeps only the later
    // entry.
    atlas.put("/doctor/question/free_medical", RouteMeta.build(RouteType.ACTIVITY, NewDoctorFreeMedicalActivity.class, "/doctor/question/free_medical", "doctor", null, -1, Integer.MIN_VALUE));
  }
}
