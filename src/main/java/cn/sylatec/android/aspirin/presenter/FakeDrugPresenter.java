/*
 * Runs a paged keyword search for debunked drugs through mApi.selectFakeDrug and passes each page
 * to the view's showList. An empty or null key sends no request and leaves the view unchanged.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.bean.FakeDrugBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.SearchCommonView;

/***
 * 辟谣药品
 */
public class FakeDrugPresenter extends LegacyBasePresenter<SearchCommonView> {
    public FakeDrugPresenter(Context context, SearchCommonView viewer,Object object) {
        super(context,object);
        setViewer(viewer);
    }
    public void requestFakeDrug(final PageBean<FakeDrugBean> pageBean, String key){
        if(!TextUtils.isEmpty(key)) {
            mApi.selectFakeDrug(pageBean, new ResponseListener<PageBean<FakeDrugBean>>() {
                @Override
                public void success(PageBean<FakeDrugBean> response) {
                    getViewer().showList(response);
                }

                @Override
                public void fail(String message) {
                    // Passes true to showError only when the failed request was for page index 0.
                    // Later pages pass false, so the view can handle a first-load failure
                    // differently from a load-more failure.
                    if(pageBean.getPageIndex() == 0){
                        getViewer().showError(true);
                    }else{
                        getViewer().showError(false);
                    }
                }
            }, key);
        }
    }
}
