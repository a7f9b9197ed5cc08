/*
 * Shows a disease's articles as tabs inside the TabPagerActivity frame. handleIntent stores the
 * id, name, description and starting tab from the intent. setupViews starts DiseaseDetailPresenter
 * and puts the screen in the loading state. showDiseaseDetail then replaces those values with the
 * loaded bean and builds one tab per article. selectTab keeps tabIndex current, so the share
 * button can find the article whose title matches the visible tab and share it either through
 * DiseaseShareHelper or as an EventBus post.
 */
package cn.sylatec.aspirin.disease.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.disease.DiseaseActionBean;
import cn.sylatec.aspirin.bean.disease.DiseaseDetailBean;
import cn.sylatec.aspirin.disease.R;
import cn.sylatec.aspirin.disease.track.DiseaseEventTracker;
import cn.sylatec.aspirin.disease.presenter.task.DiseaseDetailPresenter;
import cn.sylatec.aspirin.disease.share.DiseaseShareHelper;
import cn.sylatec.aspirin.disease.ui.adapter.DiseaseTabPagerAdapter;
import cn.sylatec.aspirin.disease.ui.view.DiseaseDetailView;
import cn.sylatec.aspirin.model.ShareContent;
import cn.sylatec.aspirin.feature.ui.activity.state.LoadStateActivity;
import cn.sylatec.aspirin.feature.ui.activity.tab.TabPagerActivity;

import org.greenrobot.eventbus.EventBus;

public class DiseaseDetailTabActivity extends TabPagerActivity
    implements DiseaseDetailView {

  private int diseaseId;
  private String diseaseName;
  private String diseaseDesc;
  private int tabIndex;
  private DiseaseTabPagerAdapter tabAdapter;
  private DiseaseDetailPresenter presenter;
  private DiseaseDetailBean detailBean;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override protected void initViews() {
    super.initViews();
  }

  @Override protected void handleIntent(Intent intent) {
    super.handleIntent(intent);

    diseaseId = intent.getIntExtra("dis_id", -1);
    diseaseName = intent.getStringExtra("diseaseName");
    diseaseDesc = intent.getStringExtra("disease_desc");
    // The tab to open first; it is applied in showDiseaseDetail once the tabs exist.
    tabIndex = intent.getIntExtra("tab_index", 0);
  }

  @Override protected void setupViews() {
    super.setupViews();

    titleBar.setRightIcon(R.drawable.ic_share_black);

    if (!TextUtils.isEmpty(diseaseName)) {
      titleBar.setLeftTitle(diseaseName);
    }

    presenter = new DiseaseDetailPresenter(context, this);
    // Loads with whatever diseaseId holds; this method does not check for the -1 that a missing
    // extra gives.
    presenter.loadDetail(diseaseId);
    setState(LoadStateActivity.LoadState._STATE_LOADING);
  }

  /**
   * Besides logging, this records the position that onRightClick uses to pick the article to
   * share.
   */
  @Override protected void selectTab(int position) {
    tabIndex = position;

    String title = getTabTitle(position);
    if (!TextUtils.isEmpty(title)) {
      DiseaseEventTracker.onEvent(this, "event_disease_detail_tab_click", title);
    }
  }

  /**
   * Returns null before the adapter is built or when the page has no title.
   */
  private String getTabTitle(int position) {
    if (tabAdapter != null) {
      CharSequence pageTitle = tabAdapter.getPageTitle(position);
      if (pageTitle != null) {
        return pageTitle.toString();
      }
    }

    return null;
  }

  @Override public void onRightClick(View view) {
    super.onRightClick(view);

    // The third check guarantees that detailBean and its article list are non-null and non-empty
    // before the loop below reads them.
    if (diseaseId <= 0 || TextUtils.isEmpty(diseaseName) || !getEmptyView()) {
      return;
    }

    // Stays 0 when no article title matches the current tab. For example, a tab titled "Symptoms"
    // with articles titled "Causes" and "Treatment" shares with action id 0.
    int diseaseActionId = 0;
    for (DiseaseActionBean actionBean : detailBean.article) {
      if (TextUtils.equals(actionBean.title, getTabTitle(tabIndex))) {
        diseaseActionId = actionBean.id;
        break;
      }
    }

    // Action id 7 is shared by posting an event instead of the share helper
    if (diseaseActionId != 7) {
      DiseaseShareHelper.shareDiseaseInfo(
          this, diseaseActionId, diseaseId, diseaseName, diseaseDesc);
    } else {
      ShareContent content = new ShareContent();
      content.type = 7;
      content.typeId = diseaseId;
      content.title = diseaseName;
      content.desc = diseaseDesc;
      EventBus.getDefault().post(content);
    }
  }

  private boolean getEmptyView() {
    return detailBean != null && detailBean.article != null && !detailBean.article.isEmpty();
  }

  /**
   * The bean's fields overwrite the intent values, so sharing uses the server's id, name and
   * description.
   */
  @Override public void showDiseaseDetail(CommonItemArray<DiseaseDetailBean> data) {
    if (data != null && data.getFirstItem() != null) {
      DiseaseDetailBean item = data.getFirstItem();
      diseaseId = item.id;
      diseaseName = item.title;
      diseaseDesc = item.describe;
      titleBar.setLeftTitle(diseaseName);
      detailBean = item;

      // With no articles the pager is not built, and the state set in setupViews stays as it was.
      if (detailBean.article != null && !detailBean.article.isEmpty()) {
        tabAdapter = new DiseaseTabPagerAdapter(getSupportFragmentManager(), detailBean.title,
            detailBean.article);
        viewPager.setAdapter(tabAdapter);
        // A limit equal to the tab count keeps every article page created and retained while
        // swiping.
        viewPager.setOffscreenPageLimit(tabAdapter.getCount());
        tabLayout.setViewPager(viewPager);
        // Opens the tab passed in the intent, which is 0 by default.
        tabLayout.setCurrentTab(tabIndex);
        tabLayout.setTabSpaceEqual(false);
        setState(LoadStateActivity.LoadState._STATE_CONTENT);
      }
    } else {
      showEmpty();
    }
  }
}
