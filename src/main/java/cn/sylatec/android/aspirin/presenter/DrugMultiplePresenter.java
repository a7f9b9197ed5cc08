/*
 * Drives a drug detail screen: each public method makes one call on the inherited mApi and gives
 * the outcome to the DrugMultipleView registered in the constructor. The four lookup methods pass
 * the server response to the view on success and null on failure, so the view must treat null as
 * "nothing to show". The common-drug methods share the syncDrugBoxFamily request, which takes five
 * positional strings. checkOftenDrugData sends all five empty and scans the list it gets back.
 * addCommonDrug and deleteCommonDrug put a one-element JSON array in the first or second slot and
 * go through synchronousOftenDrugData, which shows the new collect status and a toast.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.drugs.DrugBean;
import cn.sylatec.android.aspirin.bean.DrugBoxEditBean;
import cn.sylatec.android.aspirin.bean.DrugBoxFamilyBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.bean.SearchAboutDiseaseBean;
import cn.sylatec.android.aspirin.bean.SearchDrugBean;
import cn.sylatec.aspirin.bean.search.SearchFaqBean;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.DrugMultipleView;

import com.google.gson.Gson;

public class DrugMultiplePresenter extends LegacyBasePresenter<DrugMultipleView> {

    /**
     * The view must be registered here because every callback below reads it back through
     * getViewer when the response arrives.
     */
    public DrugMultiplePresenter(Context context, DrugMultipleView drugView, Object t) {
        super(context, t);
        setViewer(drugView);
    }

    /**
     * 获取简易说明书
     */
    public void getDrugSimpleInstructions(String drugId) {
        mApi.selectDrugSimpleInstructions(new ResponseListener<DrugBean>() {
            @Override
            public void success(DrugBean response) {
                getViewer().showDrugSimpleInstructions(response);

            }

            @Override
            public void fail(String message) {
                getViewer().showDrugSimpleInstructions(null);
            }
        }, drugId);
    }

    public void getAboutFaqList(String drugName) {
        mApi.selectFaq(new PageBean<SearchFaqBean>(), new ResponseListener<PageBean<SearchFaqBean>>() {
            @Override
            public void success(PageBean<SearchFaqBean> response) {
                getViewer().showAboutFaqList(response);

            }

            @Override
            public void fail(String message) {
                getViewer().showAboutFaqList(null);
            }
        }, drugName);
    }

    public void getAboutDrugList(String drugName) {
        mApi.selectDrug(new PageBean<SearchDrugBean>(), new ResponseListener<PageBean<SearchDrugBean>>() {
            @Override
            public void success(PageBean<SearchDrugBean> response) {
                getViewer().showAboutDrugList(response);

            }

            @Override
            public void fail(String message) {
                getViewer().showAboutDrugList(null);
            }
        }, drugName);
    }

    /**
     * The name and the id are both forwarded, in that order, after the fresh page holder.
     */
    public void getAboutDiseaseList(String drugName, String drugId) {
        mApi.selectDrug2Disease(new PageBean<SearchAboutDiseaseBean>(),
                new ResponseListener<PageBean<SearchAboutDiseaseBean>>() {
                    @Override
                    public void success(PageBean<SearchAboutDiseaseBean> response) {
                        getViewer().showAboutDiseaseList(response);

                    }

                    @Override
                    public void fail(String message) {
                        getViewer().showAboutDiseaseList(null);
                    }
                }, drugName, drugId);
    }

    /**
     * 检查常用药状态
     *
     * @param drugId
     */
    public void checkOftenDrugData(final int drugId) {
        // Five empty arguments fill every positional slot, so the sync request carries no changes
        // and only returns the current list.
        String[] mParams = {"", "", "", "", ""};
        mApi.syncDrugBoxFamily(new ResponseListener<DrugBoxFamilyBean>() {
            @Override
            public void success(DrugBoxFamilyBean response) {
                // A null response leaves the view untouched and a failure is ignored, so the
                // collect status keeps its previous state.
                if (response != null) {
                    boolean flag = false;
                    // Linear scan that stops at the first match: with returned drug ids 3 and 7
                    // and drugId 7, flag becomes true on the second entry.
                    for (DrugBoxFamilyBean.DataEntity dataEntity : response.getData()) {
                        if (dataEntity.getDrugId() == drugId) {
                            flag = true;
                            break;
                        }
                    }
                    getViewer().showDrugCollectStatus(flag);
                }
            }

            @Override
            public void fail(String message) {
            }
        }, mParams);
    }

    /**
     * @param action 1 为新增，其余为删除
     */
    public void synchronousOftenDrugData(final int action, String... params) {
        // The status and toast are chosen from the action argument, not from the response
        // contents, and any non-null response counts as success.
        mApi.syncDrugBoxFamily(new ResponseListener<DrugBoxFamilyBean>() {
            @Override
            public void success(DrugBoxFamilyBean response) {
                if (response != null) {
                    if (action == 1) {
                        getViewer().showDrugCollectStatus(true);
                        getViewer().showToastMessage(mContext.getString(R.string.tip_message_collect_success));
                    } else {
                        getViewer().showToastMessage(mContext.getString(R.string.tip_message_uncollect_succes));
                        getViewer().showDrugCollectStatus(false);
                    }
                }
            }

            @Override
            public void fail(String message) {
                // Failure shows a fixed text and leaves the collect status unchanged.
                getViewer().showToastMessage("操作失败");
            }
        }, params);
    }

    /**
     * 新增常用药
     *
     * @param drugId
     */
    public void addCommonDrug(int drugId) {
        // The bean is serialized by Gson and then wrapped in brackets to form a one-element JSON
        // array, with infoId set to the id as a decimal string, so 42 becomes "42".
        DrugBoxEditBean editBean = new DrugBoxEditBean();
        editBean.setRemark("");
        editBean.setInfoId("" + drugId);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(editBean);
        // The array goes in the first of the five slots with action 1, so a successful response
        // marks the drug as collected.
        synchronousOftenDrugData(1, "[" + jsonStr + "]", "", "", "", "");
    }

    /**
     * 删除常用药
     *
     * @param drugId
     */
    public void deleteCommonDrug(int drugId) {
        DrugBoxEditBean editBean = new DrugBoxEditBean();
        editBean.setRemark("");
        editBean.setInfoId("" + drugId);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(editBean);
        // Same JSON as addCommonDrug, but placed in the second slot with action 0, so a successful
        // response marks the drug as uncollected.
        synchronousOftenDrugData(0, "", "[" + jsonStr + "]", "", "", "");
    }
}
