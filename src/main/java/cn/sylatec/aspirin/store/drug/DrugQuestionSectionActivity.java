/*
 * Lists the question sections and records the user's choice in the question bundle before moving
 * on to payment. The presenter fills the list through onSectionsLoaded. Each row's binder reports
 * taps back to onSectionSelected. That method writes the section id and name into the
 * DrugQuestionBundle received from the previous screen and routes on to the pay page.
 */
package cn.sylatec.aspirin.store.drug;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import cn.sylatec.aspirin.bean.DrugQuestionBundle;
import cn.sylatec.aspirin.feature.bean.CommonItemArray;
import cn.sylatec.aspirin.feature.bean.SectionGroup;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.store.analytics.StoreAnalytics;
import cn.sylatec.aspirin.store.base.BaseActivity;
import cn.sylatec.aspirin.store.di.StoreComponent;
import cn.sylatec.aspirin.store.di.StoreModule;
import cn.sylatec.library.adapter.MultiTypeAdapter;

import com.alibaba.android.arouter.launcher.ARouter;

import javax.inject.Inject;

/**
 * 选择问诊科室.
 */
public class DrugQuestionSectionActivity extends BaseActivity
    implements DrugQuestionSectionContract.View, SectionGroupViewBinder.OnSectionClickListener {

  /**
   * Filled by the component injection in onCreate. The null check there keeps onCreate from
   * failing if injection leaves it unset.
   */
  @Inject DrugQuestionSectionPresenter presenter;

  private MultiTypeAdapter adapter;

  /**
   * Carried in through the "bean" extra and may be null when that extra is missing. It is then
   * created on the first section tap.
   */
  private DrugQuestionBundle questionBundle;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recyclerview);
    Toolbar toolbar = ((Toolbar) findViewById(R.id.toolbar));
    RecyclerView recyclerView = ((RecyclerView) findViewById(R.id.recycler_view));
    setupToolbar(toolbar);
    super.titleBar.setLeftTitle(getString(R.string.activity_title_drug_question_section));
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new MultiTypeAdapter();
    // The binder receives this activity as its listener, so a row tap reaches onSectionSelected.
    adapter.register(SectionGroup.class, new SectionGroupViewBinder(this));
    recyclerView.setAdapter(adapter);
    questionBundle = ((DrugQuestionBundle) getIntent().getParcelableExtra("bean"));

    // Injection and attachView come after the adapter is built, because onSectionsLoaded writes
    // straight into the adapter and would fail on a null field.
    StoreComponent.builder().storeModule(new StoreModule(context)).build().inject(this);
    if (presenter != null) presenter.attachView(this);
  }

  /**
   * A null result or one without data passes null instead of the item list.
   */
  @Override public void onSectionsLoaded(CommonItemArray<SectionGroup> bean) {
    if (bean != null && bean.hasData()) {
      adapter.setItems(false, bean.getItems());
    } else {
      adapter.setItems(false, null);
    }
  }

  /**
   * Each tap overwrites the id and name, so returning and tapping another section replaces the
   * earlier choice in the same bundle.
   */
  @Override public void onSectionSelected(SectionGroup sectionGroup) {
    if (questionBundle == null) questionBundle = new DrugQuestionBundle();
    questionBundle.sectionGroupId = sectionGroup.id;
    questionBundle.sectionGroupName = sectionGroup.name;
    ARouter.getInstance().build("/store/drug/question/pay")
        .withBoolean("is_drug_question", true)
        .withParcelable("bean", questionBundle).navigation();

    // Logged after navigation is requested, with the section name as the event value.
    StoreAnalytics.onEvent(this, "event_select_drug_clinic_deparment", sectionGroup.name);
  }

}
