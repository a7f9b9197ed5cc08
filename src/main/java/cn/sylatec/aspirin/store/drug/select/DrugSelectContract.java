/*
 * Pairs the category presenter and view: loadCategories starts a fetch, and the result comes back
 * through showCategories, or null on failure.
 */
package cn.sylatec.aspirin.store.drug.select;

import cn.sylatec.aspirin.bean.store.DrugCategoryBean;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfView;

import java.util.List;

public interface DrugSelectContract {
    interface DrugSelectPresenter extends DsfPresenter<DrugSelectView> {
        void loadCategories();
    }

    interface DrugSelectView extends DsfView<DrugSelectPresenter> {
        void showCategories(List<DrugCategoryBean> categories);
    }
}
