/*
 * Shows the clinic section groups for a drug question and forwards the chosen group to the pay
 * screen. onCreate builds the list and reads the DrugQuestionBundle passed as the "bean" extra, or
 * makes an empty one. It then asks the presenter to load groups for the bundle's disease name and
 * content, and the presenter answers through showSectionGroups. A tapped group has its id and name
 * written into the same bundle, which is routed on with a flag marking it as a drug question.
 */
package cn.sylatec.aspirin.store.drug.section;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.adapter.SectionAdapter;
import cn.sylatec.aspirin.bean.DrugQuestionBundle;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.SectionGroup;
import cn.sylatec.aspirin.callback.SectionGroupCallback;
import cn.sylatec.aspirin.feature.dsf.activity.DsfPresenterActivity;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.store.drug.section.DrugQuestionSectionContract.DrugQuestionSectionPresenter;
import cn.sylatec.aspirin.store.drug.section.DrugQuestionSectionContract.DrugQuestionSectionView;
import cn.sylatec.aspirin.store.event.OrderEvents;
import cn.sylatec.aspirin.util.ToastUtils;
import cn.sylatec.aspirin.widget.QuestionStepView;
import cn.sylatec.library.adapter.LoadMoreAdapter;

public class DrugQuestionSectionActivity extends
    DsfPresenterActivity<DrugQuestionSectionPresenter> implements SectionGroupCallback,
    DrugQuestionSectionView {

    private LoadMoreAdapter sectionAdapter;
    /**
     * Filled in onCreate and completed in onSectionGroup, so the bundle the pay screen gets holds
     * the incoming question fields plus the chosen group.
     */
    private DrugQuestionBundle questionBundle;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_drug_question_section);

        QuestionStepView questionStepView =
            (QuestionStepView) findViewById(R.id.question_step_view);
        questionStepView.setCurrentStep(2);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        setupToolbar(toolbar);
        titleBar.setLeftTitle(getString(
            R.string.activity_title_drug_question_section));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        sectionAdapter = new LoadMoreAdapter();
        sectionAdapter.registerBinder(SectionGroup.class, new SectionAdapter(3, this));
        recyclerView.setAdapter(sectionAdapter);

        questionBundle = getIntent().getParcelableExtra("bean");
        // A missing extra gives an empty bundle, so the load call below and the later field writes
        // never run on null.
        if (questionBundle == null) {
            questionBundle = new DrugQuestionBundle();
        }

        presenter.loadSectionGroups(questionBundle.diseaseName, questionBundle.content);
    }

    /**
     * Null or empty data clears the list by passing null. false marks this as a first load, not a
     * load-more page.
     */
    @Override public void showSectionGroups(CommonItemArray<SectionGroup> data) {
        if (data != null && data.hasData()) {
            sectionAdapter.setData(false, data.getItems());
        } else {
            sectionAdapter.setData(false, null);
        }
    }

    @Override public void onSectionGroup(SectionGroup group) {
        if (group != null) {

            // A group with no members stops here with a toast saying no doctor can take the
            // question, so the bundle is not changed and nothing is opened.
            if (group.member_count < 1) {
                ToastUtils.showToast("暂无医生可接诊");
                return;
            }

            if (questionBundle == null) {
                questionBundle = new DrugQuestionBundle();
            }

            questionBundle.sectionGroupId = group.id;
            questionBundle.sectionGroupName = group.name;

            ARouter.getInstance()
                .build("/store/drug/question/pay")
                .withBoolean("is_drug_question", true)
                .withParcelable("bean", questionBundle)
                .navigation();

            // The second analytics event is added only when the group has a non-empty suggest_tag.
            OrderEvents.onEvent(this, "event_select_drug_clinic_deparment", group.name);
            if (!TextUtils.isEmpty(group.suggest_tag)) {
                OrderEvents.onEvent(this, "event_select_recommend_department");
            }
        }
    }
}
