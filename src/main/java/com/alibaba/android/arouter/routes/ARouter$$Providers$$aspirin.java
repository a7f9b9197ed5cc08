/*
 * Registers one provider, keyed by the PretreatmentService interface name so that ARouter can find
 * the implementation by type.
 */
package com.alibaba.android.arouter.routes;

import cn.sylatec.android.aspirin.router.FragmentRoutePretreatment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/**
 * Providers of the aspirin module, by the interface they serve.
 */
public class ARouter$$Providers$$aspirin implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The route sits under path /app/router/pretreatment in group "app", not "aspirin";
    // FragmentRoutePretreatment is the class ARouter creates for this service.
    providers.put("com.alibaba.android.arouter.facade.service.PretreatmentService", RouteMeta.build(RouteType.PROVIDER, FragmentRoutePretreatment.class, "/app/router/pretreatment", "app", null, -1, Integer.MIN_VALUE));
  }
}
