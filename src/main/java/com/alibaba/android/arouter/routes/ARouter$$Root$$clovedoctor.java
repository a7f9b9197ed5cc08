package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route groups of the clovedoctor module, by group name.
 */
public class ARouter$$Root$$clovedoctor implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("clovedoctor", ARouter$$Group$$clovedoctor.class);
  }
}
