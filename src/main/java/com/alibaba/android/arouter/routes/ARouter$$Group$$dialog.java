/*
 * Registers a single fragment route, PrescriptionDialogFragment, in the "dialog" group table; the
 * map key keeps its mixed case while the path stored in RouteMeta is all lower case.
 */
package com.alibaba.android.arouter.routes;

import cn.sylatec.aspirin.store.prescription.PrescriptionDialogFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$dialog implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/dialog/PrescriptionDialogFragment", RouteMeta.build(RouteType.FRAGMENT, PrescriptionDialogFragment.class, "/dialog/prescriptiondialogfragment", "dialog", null, -1, -2147483648));
  }
}
