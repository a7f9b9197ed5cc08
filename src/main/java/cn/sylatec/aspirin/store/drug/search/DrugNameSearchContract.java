/*
 * Pairs a presenter that fetches name suggestions for a query with a view that receives the
 * resulting list of strings.
 */
package cn.sylatec.aspirin.store.drug.search;

import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfView;

import java.util.List;

/**
 * 药品搜索联想
 */
public interface DrugNameSearchContract {
    interface Presenter extends DsfPresenter<View2> {
        void requestSuggestions(String query);
    }

    interface View2 extends DsfView<Presenter> {
        void showSuggestions(List<String> result);
    }
}
