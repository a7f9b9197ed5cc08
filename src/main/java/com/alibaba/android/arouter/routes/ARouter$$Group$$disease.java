/*
 * Registers the five activity routes of the "disease" group when ARouter loads that group. Each
 * path maps to its activity class with no parameter-type map, priority -1 and extra -2147483648.
 */
package com.alibaba.android.arouter.routes;

import cn.sylatec.aspirin.disease.ui.activity.DiseaseDetailActivity;
import cn.sylatec.aspirin.disease.ui.activity.DiseaseDetailTabActivity;
import cn.sylatec.aspirin.disease.ui.activity.DiseaseIndexActivity;
import cn.sylatec.aspirin.disease.ui.activity.OutDrugsDetailActivity;
import cn.sylatec.aspirin.disease.ui.activity.SymptomDetailActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$disease implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys are whole strings, so /disease/detail and /disease/detail/tab resolve to different
    // activities even though they share a prefix.
    atlas.put("/disease/detail", RouteMeta.build(RouteType.ACTIVITY, DiseaseDetailActivity.class, "/disease/detail", "disease", null, -1, -2147483648));
    atlas.put("/disease/detail/tab", RouteMeta.build(RouteType.ACTIVITY, DiseaseDetailTabActivity.class, "/disease/detail/tab", "disease", null, -1, -2147483648));
    atlas.put("/disease/index", RouteMeta.build(RouteType.ACTIVITY, DiseaseIndexActivity.class, "/disease/index", "disease", null, -1, -2147483648));
    // Each key equals the path argument of its build call.
    atlas.put("/disease/outdrugs/detail", RouteMeta.build(RouteType.ACTIVITY, OutDrugsDetailActivity.class, "/disease/outdrugs/detail", "disease", null, -1, -2147483648));
    atlas.put("/disease/symptom/detail", RouteMeta.build(RouteType.ACTIVITY, SymptomDetailActivity.class, "/disease/symptom/detail", "disease", null, -1, -2147483648));
  }
}
