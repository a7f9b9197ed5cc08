/*
 * Tells the router which group class to load for a group name. Two names are registered here,
 * "store" and "dialog", and each group class is only loaded when one of its paths is first used.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route groups of the store module, by group name.
 */
public class ARouter$$Root$$store implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("store", ARouter$$Group$$store.class);
    routes.put("dialog", ARouter$$Group$$dialog.class);
  }
}
