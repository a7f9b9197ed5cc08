/*
 * Fills the router's route map with the store group's screens, keyed by path. The router holds
 * this class under the name "store" (see the store root) and calls loadInto the first time a
 * "/store/..." path is navigated to; after that, lookups read the filled map. Keys are matched as
 * exact strings, so a caller must use one of these paths character for character. All entries but
 * one are activities; the "/store/enter/page" entry is a fragment.
 */
package com.alibaba.android.arouter.routes;

import cn.sylatec.aspirin.store.address.edit.AddressEditActivity;
import cn.sylatec.aspirin.store.address.list.AddressListActivity;
import cn.sylatec.aspirin.store.drug.detail.DrugQuestionDetailActivity;
import cn.sylatec.aspirin.store.drug.otc.DrugOTCSelectActivity;
import cn.sylatec.aspirin.store.drug.pay.DrugQuestionPayActivity;
import cn.sylatec.aspirin.store.drug.search.DrugSearchActivity;
import cn.sylatec.aspirin.store.drug.section.DrugQuestionSectionActivity;
import cn.sylatec.aspirin.store.drug.select.DrugSelectActivity;
import cn.sylatec.aspirin.store.drug.selectlist.DrugSelectListActivity;
import cn.sylatec.aspirin.store.drug.welcome.DrugQuestionWelcomeActivity;
import cn.sylatec.aspirin.store.drug.write.DrugQuestionWriteActivity;
import cn.sylatec.aspirin.store.express.ExpressActivity;
import cn.sylatec.aspirin.store.inquiry.DrugInquiryFragment;
import cn.sylatec.aspirin.store.order.OrderDetailActivity;
import cn.sylatec.aspirin.store.order.create.OrderCreateActivity;
import cn.sylatec.aspirin.store.ordercenter.OrderCenterIndexActivity;
import cn.sylatec.aspirin.store.prescription.PrescriptionDrugActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Drug store: address book, drug consultation flow, orders, express and prescriptions. The
 * module generated no table for this group; the paths are those the code navigates to.
 */
public class ARouter$$Group$$store implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The first argument decides how navigation treats the target: ACTIVITY entries start the
    // class as a screen.
    atlas.put("/store/address/edit", RouteMeta.build(RouteType.ACTIVITY, AddressEditActivity.class, "/store/address/edit", "store", null, -1, Integer.MIN_VALUE));
    atlas.put("/store/address/list", RouteMeta.build(RouteType.ACTIVITY, AddressListActivity.class, "/store/address/list", "store", null, -1, Integer.MIN_VALUE));
    // The drug-question screens share the "/store/drug/question/" prefix. Nothing here links them
    // into a sequence: each path is found on its own.
    atlas.put("/store/drug/question/detail", RouteMeta.build(RouteType.ACTIVITY, DrugQuestionDetailActivity.class, "/store/drug/question/detail", "store", null, -1, Integer.MIN_VALUE));
    atlas.put("/store/drug/question/pay", RouteMeta.build(RouteType.ACTIVITY, DrugQuestionPayActivity.class, "/store/drug/question/pay", "store", null, -1, Integer.MIN_VALUE));
    atlas.put("/store/drug/question/search", RouteMeta.build(RouteType.ACTIVITY, DrugSearchActivity.class, "/store/drug/question/search", "store", null, -1, Integer.MIN_VALUE));
    atlas.put("/store/drug/question/section", RouteMeta.build(RouteType.ACTIVITY, DrugQuestionSectionActivity.class, "/store/drug/question/section", "store", null, -1, Integer.MIN_VALUE));
    atlas.put("/store/drug/question/select", RouteMeta.build(RouteType.ACTIVITY, DrugSelectActivity.class, "/store/drug/question/select", "store", null, -1, Integer.MIN_VALUE));
    // This key is distinct from "/store/drug/question/select" because keys are exact strings, not
    // prefixes, so the two paths reach different activities.
    atlas.put("/store/drug/question/select/list", RouteMeta.build(RouteType.ACTIVITY, DrugSelectListActivity.class, "/store/drug/question/select/list", "store", null, -1, Integer.MIN_VALUE));
    atlas.put("/store/drug/question/welcome", RouteMeta.build(RouteType.ACTIVITY, DrugQuestionWelcomeActivity.class, "/store/drug/question/welcome", "store", null, -1, Integer.MIN_VALUE));
    atlas.put("/store/drug/question/write", RouteMeta.build(RouteType.ACTIVITY, DrugQuestionWriteActivity.class, "/store/drug/question/write", "store", null, -1, Integer.MIN_VALUE));
    // The only FRAGMENT entry. Navigation to a fragment route returns a new fragment instance for
    // the caller to place, instead of starting a screen. Its path does not follow its class name,
    // so callers must use "/store/enter/page".
    atlas.put("/store/enter/page", RouteMeta.build(RouteType.FRAGMENT, DrugInquiryFragment.class, "/store/enter/page", "store", null, -1, Integer.MIN_VALUE));
    atlas.put("/store/express/express", RouteMeta.build(RouteType.ACTIVITY, ExpressActivity.class, "/store/express/express", "store", null, -1, Integer.MIN_VALUE));
    // The three order paths lead to three different activities, although their classes live in
    // different packages.
    atlas.put("/store/order/center", RouteMeta.build(RouteType.ACTIVITY, OrderCenterIndexActivity.class, "/store/order/center", "store", null, -1, Integer.MIN_VALUE));
    atlas.put("/store/order/create", RouteMeta.build(RouteType.ACTIVITY, OrderCreateActivity.class, "/store/order/create", "store", null, -1, Integer.MIN_VALUE));
    atlas.put("/store/order/detail", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/store/order/detail", "store", null, -1, Integer.MIN_VALUE));
    // This path sits outside the "/store/drug/question/" prefix, although its class is in the drug
    // package.
    atlas.put("/store/otc/select", RouteMeta.build(RouteType.ACTIVITY, DrugOTCSelectActivity.class, "/store/otc/select", "store", null, -1, Integer.MIN_VALUE));
    atlas.put("/store/prescription/drug", RouteMeta.build(RouteType.ACTIVITY, PrescriptionDrugActivity.class, "/store/prescription/drug", "store", null, -1, Integer.MIN_VALUE));
  }
}
