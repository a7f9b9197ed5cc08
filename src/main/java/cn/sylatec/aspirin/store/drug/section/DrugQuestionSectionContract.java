/*
 * Pairs the section-group presenter and view: the view asks for groups by disease name and
 * content, and the presenter sends the result back through showSectionGroups, where null means
 * nothing to show.
 */
package cn.sylatec.aspirin.store.drug.section;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.SectionGroup;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfView;

public interface DrugQuestionSectionContract {
    interface DrugQuestionSectionPresenter extends
        DsfPresenter<DrugQuestionSectionView> {
        void loadSectionGroups(String diseaseName, String content);
    }

    interface DrugQuestionSectionView extends DsfView<DrugQuestionSectionPresenter> {
        void showSectionGroups(CommonItemArray<SectionGroup> data);
    }
}
