package cn.sylatec.aspirin.net.api;

import android.content.Context;

import cn.sylatec.aspirin.AppGlobals;
import cn.sylatec.aspirin.bean.drugs.CommonDataArray;
import cn.sylatec.aspirin.bean.drugs.CommonDataObj;
import cn.sylatec.aspirin.bean.drugs.DrugBean;
import cn.sylatec.aspirin.bean.drugs.DrugDetailBean;
import cn.sylatec.aspirin.bean.drugs.SearchDrugBean;
import cn.sylatec.aspirin.bean.drugs.WarningInfoSupportBean;
import cn.sylatec.aspirin.feature.common.glide.FeedActionListener;
import cn.sylatec.aspirin.common.RetrofitFactory;

import reactive.RequestSubscription;
import reactive.ResponseCallback;

/**
 * Drug lookup client, using the same singleton and attach pattern as ServiceApi.
 */
public class DrugApi extends ServiceFactory {

    /**
     * Fully qualified because this class shares its simple name with the Retrofit interface.
     */
    private cn.sylatec.aspirin.net.service.DrugApi api;

    private DrugApi() {
    }

    @Override
    public ServiceFactory attach(Context context, FeedActionListener host) {
        return init(context, host);
    }

    public DrugApi init(Context context, FeedActionListener host) {
        // Timeout argument 30, longer than the 10 used by ServiceApi.
        api = RetrofitFactory.createRetrofit(context, 30).create(cn.sylatec.aspirin.net.service.DrugApi.class);
        this.host = host;
        return this;
    }

    public static DrugApi getInstance() {
        return InstanceHolder.instance;
    }

    public RequestSubscription searchDrugs(int page, String query, ResponseCallback<CommonDataArray<SearchDrugBean>> subscriber) {
        // Page size and type are fixed at 1; only page and query vary.
        int pageSize = 1;
        int type = 1;
        return host.subscribe2(api.searchDrugs(page, query, type, pageSize), subscriber);
    }

    public void getWarningInfo(String id, ResponseCallback<WarningInfoSupportBean> subscriber) {
        host.subscribe2(api.getWarningInfos(id), subscriber);
    }

    public void getDrug(String id, ResponseCallback<CommonDataObj<DrugBean>> subscriber) {
        // Fixed arguments are 1, 1 here and 2 in getDrugDetails. Only id comes from the caller.
        host.subscribe2(api.getDrugDetail(id, 1, 1), subscriber);
    }

    public void getDrugDetails(String id, ResponseCallback<CommonDataArray<DrugDetailBean>> subscriber) {
        host.subscribe2(api.getDrugDetailList(id, 2), subscriber);
    }

    public void getDrugData(String id, ResponseCallback<CommonDataObj> subscriber) {
        host.subscribe2(api.getDrugInfo(id), subscriber);
    }

    private static final class InstanceHolder {
        private static final DrugApi instance = new DrugApi().init(AppGlobals.getAppContext(), AppGlobals.getTracker());
    }
}
