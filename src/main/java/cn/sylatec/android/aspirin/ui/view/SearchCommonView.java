/*
 * Generic search callbacks: a page of T, an error flagged as network-caused or not, and a list of
 * like status beans.
 */
package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.android.aspirin.bean.CommonLikeStatusBean;
import cn.sylatec.android.aspirin.bean.PageBean;

import java.util.ArrayList;

public interface SearchCommonView<T> extends BaseView{

    void showList(PageBean<T> pageBean);

    void showError(boolean isNetError);

    void showLikeCount(ArrayList<CommonLikeStatusBean> commonLikeStatusBeanArrayList);

}
