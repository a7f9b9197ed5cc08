/*
 * Loads the user's collection list and reshapes the response into a PageBean before giving it to
 * the view. A null response and a failed request both reach showCollectionList as null.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;

import cn.sylatec.android.aspirin.bean.CollectionBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.CollectionView;

import java.util.ArrayList;

public class CollectionPresenter extends LegacyBasePresenter<CollectionView> {
    public CollectionPresenter(Context context, CollectionView presenter, Object tag) {
        super(context, tag);
        setViewer(presenter);
    }

    public void getCollectionList(Context context, String... params) {
        // The viewer is read once before the request, so both callbacks use the view bound at call
        // time.
        final CollectionView collectionView = getViewer();
        mApi.selectCollectionList(new ResponseListener<CollectionBean>() {
            @Override
            public void success(CollectionBean response) {
                if (response != null) {
                    // Copies the page index, total count and items from the response. The cast
                    // requires getItems to return an ArrayList; any other list type throws
                    // ClassCastException.
                    PageBean<CollectionBean.ItemsEntity> pageBean = new PageBean<>();
                    pageBean.setPageIndex(response.getPage_index());
                    pageBean.setTotalRecords(response.getTotal_items());
                    pageBean.setPageDatas((ArrayList<CollectionBean.ItemsEntity>) response.getItems());
                    collectionView.showCollectionList(pageBean);
                } else {
                    collectionView.showCollectionList(null);
                }
            }

            @Override
            public void fail(String message) {
                collectionView.showCollectionList(null);
            }
        }, params);
    }
}
