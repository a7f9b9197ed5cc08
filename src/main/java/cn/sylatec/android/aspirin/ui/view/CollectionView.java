/*
 * Callback that delivers a page of collection entries, in addition to BaseView's toast.
 */
package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.android.aspirin.bean.CollectionBean;
import cn.sylatec.android.aspirin.bean.PageBean;

public interface CollectionView extends BaseView{

    void showCollectionList(PageBean<CollectionBean.ItemsEntity> bean);
}
