/*
 * Wraps the Retrofit drug service in a lazily created singleton whose requests run through a
 * shared RxRequestManager. The holder class builds the one instance with the app context and
 * tracker from AppGlobals. Each request method hands the Retrofit Observable and the caller's
 * Subscriber to host.subscribe2. Calling attach re-runs init on that same object, which replaces
 * both the service and the host for every later caller.
 */
package cn.sylatec.aspirin.net.api;

import android.content.Context;

import cn.sylatec.aspirin.AppGlobals;
import cn.sylatec.aspirin.bean.drugs.CommonDataArray;
import cn.sylatec.aspirin.bean.drugs.CommonDataObj;
import cn.sylatec.aspirin.bean.drugs.DrugBean;
import cn.sylatec.aspirin.bean.drugs.DrugDetailBean;
import cn.sylatec.aspirin.bean.drugs.SearchDrugBean;
import cn.sylatec.aspirin.bean.drugs.WarningInfoSupportBean;
import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;
import cn.sylatec.aspirin.common.RetrofitFactory;

import rx.Subscription;
import rx.Subscriber;

public class DrugApi extends ServiceFactory {

    /**
     * Assigned only in init. Every request method dereferences it, and the holder runs init before
     * getInstance returns.
     */
    private cn.sylatec.aspirin.common.api.DrugApi api;

    private DrugApi() {
    }

    @Override
    public ServiceFactory attach(Context context, RxRequestManager host) {
        return init(context, host);
    }

    public DrugApi init(Context context, RxRequestManager host) {
        api = RetrofitFactory.createRetrofit(context, 30).create(cn.sylatec.aspirin.common.api.DrugApi.class);
        this.host = host;
        return this;
    }

    public static DrugApi getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Page size and type are fixed at 1, so callers choose only the page and the query string.
     * This is the one method in the class that returns the Subscription, so only its callers can
     * cancel the request.
     */
    public Subscription searchDrugs(int page, String query, Subscriber<CommonDataArray<SearchDrugBean>> subscriber) {
        int pageSize = 1;
        int type = 1;
        return host.subscribe2(api.searchDrugs(page, query, type, pageSize), subscriber);
    }

    public void getWarningInfo(String id, Subscriber<WarningInfoSupportBean> subscriber) {
        host.subscribe2(api.getWarningInfos(id), subscriber);
    }

    public void getDrug(String id, Subscriber<CommonDataObj<DrugBean>> subscriber) {
        host.subscribe2(api.getDrugDetail(id, 1, 1), subscriber);
    }

    public void getDrugDetails(String id, Subscriber<CommonDataArray<DrugDetailBean>> subscriber) {
        host.subscribe2(api.getDrugDetailList(id, 2), subscriber);
    }

    public void getDrugData(String id, Subscriber<CommonDataObj> subscriber) {
        host.subscribe2(api.getDrugInfo(id), subscriber);
    }

    private static final class InstanceHolder {
        /**
         * The JVM initializes this holder class on the first getInstance call, so the instance and
         * its Retrofit service are built then, not when DrugApi loads.
         */
        private static final DrugApi instance = new DrugApi().init(AppGlobals.getAppContext(), AppGlobals.getTracker());
    }
}
