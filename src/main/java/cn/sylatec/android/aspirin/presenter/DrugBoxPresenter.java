/*
 * Backs the drug-box screen. The recommended list is loaded by a DrugBoxOftenDrugTask. Edits to
 * the family drug box go to the server through mApi.syncDrugBoxFamily. Each edit helper builds a
 * five-slot argument array with its value in one fixed slot and empty strings elsewhere. On a
 * non-null response the result goes to the view's syncDrugBoxFamilySuccess.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;

import cn.sylatec.android.aspirin.bean.DrugBoxFamilyBean;
import cn.sylatec.android.aspirin.common.task.DrugBoxOftenDrugTask;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.DrugBoxView;

public class DrugBoxPresenter extends LegacyBasePresenter<DrugBoxView> {
    public DrugBoxPresenter(Context context, DrugBoxView view,Object object) {
        super(context,object);
        setViewer(view);
    }

    public void getDrugBoxRecommendOftenDrugList(){
        DrugBoxView view = getViewer();
        // The task receives the view directly and reports to it, so this method returns before any
        // data arrives.
        new DrugBoxOftenDrugTask(mContext,view).execute();
    }

    /**
     * The params are positional. addCommonDrug fills slot 0, deleteCommonDrug slot 1,
     * addHealthDrug slot 2, deleteHealthDrug slot 3 and editedRecommandDrug slot 4.
     */
    public void synchronousOftenDrugData(final String ... params){
        // The view is read once before the request starts, and the callbacks report to that same
        // instance.
        final DrugBoxView drugBoxView = getViewer();
        mApi.syncDrugBoxFamily(new ResponseListener<DrugBoxFamilyBean>() {

            @Override
            public void success(DrugBoxFamilyBean response) {
                if(response != null){
                    drugBoxView.syncDrugBoxFamilySuccess(response);
                }
            }

            @Override
            public void fail(String message) {
                // The server message is dropped, and the same fixed toast is shown for every
                // failure.
                drugBoxView.showToastMessage("操作失败");
            }},params);
    }

    public void addCommonDrug(String params){
        String [] strings = {params,"","","",""};
        synchronousOftenDrugData(strings);
    }

    public void deleteCommonDrug(String params){
        String [] strings = {"",params,"","",""};
        synchronousOftenDrugData(strings);
    }

    public void addHealthDrug(String params){
        String [] strings = {"","",params,"",""};
        synchronousOftenDrugData(strings);
    }

    public void deleteHealthDrug(String params){
        String [] strings = {"","","",params,""};
        synchronousOftenDrugData(strings);
    }

    public void editedRecommandDrug(String params){
        String [] strings = {"","","","",params};
        synchronousOftenDrugData(strings);
    }
}
