/*
 * Callback contract for a drug search screen. FAQ and drug results each arrive as a list with a
 * total count, and a single drug's detail arrives separately; extends ToastView.
 */
package cn.sylatec.aspirin.clovedoctor.ui.view;

import cn.sylatec.aspirin.bean.drugs.DrugBean;
import cn.sylatec.aspirin.bean.drugs.SearchDrugBean;
import cn.sylatec.aspirin.bean.search.SearchFaqBean;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

import java.util.ArrayList;

public interface DrugSearchView extends ToastView {
    void showFaqResults(ArrayList<SearchFaqBean> result, int total);
    void showDrugResults(ArrayList<SearchDrugBean> result, int total);
    void showDrugDetail(DrugBean drugBean);
}
