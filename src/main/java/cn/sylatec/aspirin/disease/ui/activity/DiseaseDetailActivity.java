/*
 * Shows one disease's detail. onCreate binds views, reads the id from the intent and, for a
 * positive id, asks SyncDiseaseDetailPresenter to load it; otherwise it closes the screen. The
 * presenter reports back through showDiseaseDetail, which either reveals the empty view or fills
 * the header and builds a tabbed pager from the loaded bean. That bean is kept in detailBean, so
 * sharing works only after a successful load. The activity also listens to page changes to log
 * which tab was picked, until onDestroy unregisters it.
 */
package cn.sylatec.aspirin.disease.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.disease.DiseaseDetailBean;
import cn.sylatec.aspirin.disease.R;
import cn.sylatec.aspirin.disease.track.DiseaseEventTracker;
import cn.sylatec.aspirin.disease.presenter.task.SyncDiseaseDetailPresenter;
import cn.sylatec.aspirin.disease.share.DiseaseShareHelper;
import cn.sylatec.aspirin.disease.ui.adapter.DiseaseDetailPagerAdapter;
import cn.sylatec.aspirin.disease.ui.view.DiseaseDetailView;
import cn.sylatec.aspirin.disease.widget.DiseaseDetailHeaderView;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.feature.common.favorites.FavoritesViewFactory;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.widget.AspirinEmptyView;

import com.flyco.tablayout.SlidingTabLayout;

public class DiseaseDetailActivity extends BaseSupportActivity
    implements ViewPager.OnPageChangeListener, DiseaseDetailView {

  private Toolbar toolbar;
  private DiseaseDetailHeaderView headerView;
  private SlidingTabLayout tabLayout;
  private ViewPager viewPager;
  private View contentLayout;
  private View loadView;
  private ImageView loadIcon;
  private AspirinEmptyView emptyView;

  private int diseaseId;
  private String diseaseName;
  /**
   * Null until showDiseaseDetail gets data; onRightClick shares nothing while it is null.
   */
  private DiseaseDetailBean detailBean;

  private DiseaseDetailPagerAdapter pagerAdapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.disease_activity_disease_detail);
    // Must run before initToolbar and showDiseaseDetail, since both use the views bound here.
    hideProgress();

    onCountdownFinished();
    initToolbar(toolbar);

    // A missing extra gives -1 and a null intent leaves 0, so both end in finish without a
    // request.
    if (diseaseId > 0) {
      new SyncDiseaseDetailPresenter(context, this).loadDetail(diseaseId);
      DiseaseEventTracker.onEvent(this, "event_disease_detail");
    } else {
      finish();
    }
  }

  private void hideProgress() {
    toolbar = findViewById(R.id.toolbar);
    headerView = findViewById(R.id.disease_detail_header_view);
    tabLayout = findViewById(R.id.fea_aspirinTabLayout);
    viewPager = findViewById(R.id.viewpager);
    contentLayout = findViewById(R.id.content_layout);
    loadView = findViewById(R.id.ll_load);
    loadIcon = findViewById(R.id.load_icon);
    ImageLoader.loadLoading(this, loadIcon);
    emptyView = findViewById(R.id.empty_view);
  }

  /**
   * Stores the intent extras; the name is later replaced by the loaded title.
   */
  private void onCountdownFinished() {
    if (getIntent() != null) {
      Intent intent = getIntent();
      diseaseId = intent.getIntExtra("dis_id", -1);
      diseaseName = intent.getStringExtra("diseaseName");
    }
  }

  @Override public void onRightClick(View view) {
    super.onRightClick(view);
    // Sharing uses the loaded bean's id, title and description, so before a successful load a tap
    // does nothing beyond the base handler.
    if (detailBean != null) {
      DiseaseShareHelper.shareDisease(this, detailBean.id, detailBean.title, detailBean.describe);
      DiseaseEventTracker.onEvent(this, "event_disease_share_click");
    }
  }

  @Override public void showDiseaseDetail(CommonItemArray<DiseaseDetailBean> data) {
    // The loading indicators are hidden on every result, including an empty one.
    loadView.setVisibility(View.GONE);
    loadIcon.setVisibility(View.GONE);

    if (data == null || !data.hasData()) {
      emptyView.setVisibility(View.VISIBLE);
      return;
    }

    // Only the first item of the result is shown.
    detailBean = data.getFirstItem();
    diseaseName = detailBean.title;
    titleBar.setLeftTitle(diseaseName);
    headerView.bind(detailBean);

    pagerAdapter = new DiseaseDetailPagerAdapter(getSupportFragmentManager(), detailBean);
    viewPager.setAdapter(pagerAdapter);

    tabLayout.setViewPager(viewPager);
    viewPager.addOnPageChangeListener(this);

    // Attaches the favourites control to the toolbar with the loaded name and the intent's id.
    FavoritesViewFactory.create(this, toolbar, diseaseName, diseaseId, 6);

    contentLayout.setVisibility(View.VISIBLE);
    emptyView.setVisibility(View.GONE);
  }

  @Override protected void onDestroy() {
    super.onDestroy();

    // Removing the listener is harmless even if showDiseaseDetail never added it.
    if (viewPager != null) {
      viewPager.removeOnPageChangeListener(this);
    }
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  /**
   * Logs the selected tab's title; nothing is logged before the adapter exists or when a page has
   * no title.
   */
  @Override public void onPageSelected(int position) {
    if (pagerAdapter != null) {
      CharSequence pageTitle = pagerAdapter.getPageTitle(position);
      if (pageTitle != null) {
        DiseaseEventTracker.onEvent(this, "event_disease_tabs_click", pageTitle.toString());
      }
    }
  }

  @Override public void onPageScrollStateChanged(int state) {
  }
}
