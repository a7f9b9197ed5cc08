/*
 * Drug search presenter backed by DrugApi. loadDrug fetches one drug by keyword and passes it to
 * showDrugDetail. searchDrugs runs a search and passes the results and their count to
 * showDrugResults. Construction also initialises the shared DrugApi with this context and the
 * inherited loader, so every new instance initialises the same singleton again. Failures and empty
 * replies give the view null, plus 0 for the search count.
 */
package cn.sylatec.aspirin.clovedoctor.presenter.drug;

import android.content.Context;

import cn.sylatec.aspirin.bean.drugs.CommonDataArray;
import cn.sylatec.aspirin.bean.drugs.CommonDataObj;
import cn.sylatec.aspirin.bean.drugs.DrugBean;
import cn.sylatec.aspirin.bean.drugs.SearchDrugBean;
import cn.sylatec.aspirin.clovedoctor.presenter.DrugBasePresenter;
import cn.sylatec.aspirin.clovedoctor.ui.view.DrugSearchView;
import cn.sylatec.aspirin.net.api.DrugApi;

import rx.Subscriber;

/**
 * Presenter for clovedoctor 药品搜索
 *
 */
public class DrugSearchPresenter extends DrugBasePresenter<DrugSearchView> {

    public DrugSearchPresenter(Context context, DrugSearchView drugSearchView) {
        super(context, drugSearchView);
        // Runs after super, so it uses the loader exactly as the parent constructor left it.
        DrugApi.getInstance().init(context, loader);
    }

    public void loadDrug(String keyword) {
        DrugApi.getInstance().getDrug(keyword, new Subscriber() {
            @Override
            public void onNext(Object result) {
                // This cast selects the CommonDataObj overload of handleResult. The two overloads
                // are chosen at compile time by each cast, not by the reply's runtime type.
                handleResult((CommonDataObj<DrugBean>) result);
            }

            @Override
            public void onError(Throwable e) {
                view.showDrugDetail(null);
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    private void handleResult(CommonDataObj<DrugBean> result) {
        if(result != null && result.hasData()) {
            // The single data object is passed through as is; there is no list and no count here.
            view.showDrugDetail(result.data);
        } else {
            view.showDrugDetail(null);
        }
    }

    public void searchDrugs(String keyword) {
        // The first argument is always 1, so callers cannot request any other value through this
        // method.
        DrugApi.getInstance().searchDrugs(1, keyword, new Subscriber() {
            @Override
            public void onNext(Object result) {
                handleResult((CommonDataArray<SearchDrugBean>) result);
            }

            @Override
            public void onError(Throwable e) {
                view.showDrugResults(null, 0);
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    private void handleResult(CommonDataArray<SearchDrugBean> result) {
        if (result != null && result.hasData()) {
            // The count comes from the reply's getCount, not from the size of the returned list.
            view.showDrugResults(result.getData(), result.getCount());
        } else {
            view.showDrugResults(null, 0);
        }
    }
}
