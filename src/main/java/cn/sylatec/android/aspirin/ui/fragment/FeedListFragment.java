/*
 * Shows one paged feed for a tag in a RecyclerView driven by LoadMoreAdapter. onCreateView builds
 * the list and registers one item binder per bean class. loadData, an override from the base
 * fragment, creates the presenter, reads the tag id and requests page 1, so it needs onCreateView
 * to have created the adapter first. Later pages are requested from the adapter's load-more
 * callback while it reports more data. The presenter answers through showFeedList, which turns
 * each mixed-type feed entry into the concrete bean or wrapper that a registered binder handles.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.presenter.feature.HomePresenter;
import cn.sylatec.android.aspirin.ui.contract.FeedListView;
import cn.sylatec.android.aspirin.ui.feed.adapter.ArticleAudioAdapter;
import cn.sylatec.android.aspirin.ui.feed.adapter.CourseAdapter;
import cn.sylatec.android.aspirin.ui.feed.adapter.DiseaseTagAdapter;
import cn.sylatec.android.aspirin.ui.feed.adapter.DoctorWrapperAdapter;
import cn.sylatec.android.aspirin.ui.feed.adapter.FeedArticleAdapter;
import cn.sylatec.android.aspirin.ui.feed.adapter.FeedDiseaseAdapter;
import cn.sylatec.android.aspirin.ui.feed.adapter.FeedDrugAdapter;
import cn.sylatec.android.aspirin.ui.feed.adapter.FeedDxysFaqAdapter;
import cn.sylatec.android.aspirin.ui.feed.adapter.FeedFaqListAdapter;
import cn.sylatec.android.aspirin.ui.feed.adapter.FeedHospitalAdapter;
import cn.sylatec.android.aspirin.ui.feed.adapter.FeedQuestionAdapter;
import cn.sylatec.android.aspirin.ui.feed.adapter.FeedSmallVideoAdapter;
import cn.sylatec.android.aspirin.ui.feed.adapter.HealthBagAdapter;
import cn.sylatec.aspirin.aspirinsearch.ui.result.LazyLoadFragment;
import cn.sylatec.aspirin.bean.asknetbean.HealthBagBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.bean.feed.ArticleAudioWrapper;
import cn.sylatec.aspirin.bean.feed.DiseaseTagWrapper;
import cn.sylatec.aspirin.bean.feed.DoctorWrapper;
import cn.sylatec.aspirin.bean.feed.FeedArticleBean;
import cn.sylatec.aspirin.bean.feed.FeedDiseaseBean;
import cn.sylatec.aspirin.bean.feed.FeedDrugBean;
import cn.sylatec.aspirin.bean.feed.FeedDxysFaqBean;
import cn.sylatec.aspirin.bean.feed.FeedFaqListBean;
import cn.sylatec.aspirin.bean.feed.FeedHospitalBean;
import cn.sylatec.aspirin.bean.feed.FeedListBean;
import cn.sylatec.aspirin.bean.feed.FeedQuestionBean;
import cn.sylatec.aspirin.bean.feed.FeedSmallVideoBean;
import cn.sylatec.library.adapter.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class FeedListFragment extends LazyLoadFragment
    implements FeedListView, LoadMoreAdapter.LoadMoreCallback {

  private RecyclerView recyclerView;
  private LoadMoreAdapter adapter;
  private HomePresenter presenter;
  /**
   * Read from the "tag_id" argument in loadData; it stays 0 when no arguments were set.
   */
  private int tagId;

  /**
   * The key "tag_id" must match the one loadData reads.
   */
  public static FeedListFragment newInstance(int tag_id) {
    Bundle args = new Bundle();
    args.putInt("tag_id", tag_id);
    FeedListFragment fragment = new FeedListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
    recyclerView = view.findViewById(R.id.recycler_view);

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);

    // The divider is added only when a context is attached and the drawable resolves; otherwise
    // the list has no separators.
    if (getContext() != null) {
      DividerItemDecoration itemDecoration =
          new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
      Drawable divider =
          ContextCompat.getDrawable(getContext(), R.drawable.layer_list_listview_divider);
      if (divider != null) {
        itemDecoration.setDrawable(divider);
        recyclerView.addItemDecoration(itemDecoration);
      }
    }

    // The classes registered here are the ones showFeedList builds from feed entries, so a new
    // feed type needs both a case there and a binder here.
    adapter = new LoadMoreAdapter();
    //register viewbinder
    adapter.register(FeedArticleBean.class, new FeedArticleAdapter());
    adapter.register(ArticleAudioWrapper.class, new ArticleAudioAdapter());
    adapter.register(DiseaseTagWrapper.class, new DiseaseTagAdapter());
    adapter.register(DoctorWrapper.class, new DoctorWrapperAdapter());
    adapter.register(HealthBagBean.class, new HealthBagAdapter());
    adapter.register(FeedDiseaseBean.class, new FeedDiseaseAdapter());
    adapter.register(FeedDrugBean.class, new FeedDrugAdapter());
    adapter.register(FeedDxysFaqBean.class, new FeedDxysFaqAdapter());
    adapter.register(FeedFaqListBean.class, new FeedFaqListAdapter());
    adapter.register(FeedHospitalBean.class, new FeedHospitalAdapter());
    adapter.register(CourseBean.class, new CourseAdapter());
    adapter.register(FeedQuestionBean.class, new FeedQuestionAdapter());
    adapter.register(FeedSmallVideoBean.class, new FeedSmallVideoAdapter());
    recyclerView.setAdapter(adapter);
    // Load-more triggers come back to this fragment's onLoadMore.
    adapter.setOnLoadMoreListener(recyclerView, this);
    return view;
  }

  /**
   * The presenter is created here rather than in onCreateView, so no request can go out before
   * this runs.
   */
  @Override public void loadData() {
    presenter = new HomePresenter(getContext());
    if (getArguments() != null) {
      tagId = getArguments().getInt("tag_id");
    }
    loadFirstPage();
  }

  /**
   * Resets the adapter's page to 1 and requests it with loadMore false, so the result replaces the
   * current list.
   */
  private void loadFirstPage() {
    adapter.setPage(1);
    requestFeeds(false, adapter.getPage());
  }

  @Override public void onLoadMore() {
    // No request is made once hasMore() is false; otherwise the page number comes from nextPage()
    // and the result is appended.
    if (adapter.hasMore()) {
      requestFeeds(true, (adapter.nextPage()));
    }
  }

  private void requestFeeds(boolean loadMore, int page) {
    // Passes this fragment as the view, so the result comes back to showFeedList with the same
    // loadMore flag.
    presenter.loadFeedList(loadMore, tagId, page, this);
  }

  @Override public void showFeedList(boolean loadMore, CommonItemArray<FeedListBean> itemArray) {
    if (itemArray != null && itemArray.hasData()) {
      // Total is forced to Integer.MAX_VALUE on each non-empty page instead of being taken from a
      // record count in the response.
      adapter.setTotal(Integer.MAX_VALUE);
      ArrayList<FeedListBean> data = itemArray.getItems();
      List<Object> objectList = new ArrayList<>();
      for (FeedListBean bean : data) {
        // Maps the numeric type to the field holding its payload. Types 1 and 7 share the article
        // field, 3 wraps the article in ArticleAudioWrapper so the audio binder renders it, and 13
        // and 14 wrap group lists. Unknown types are dropped. For example, entries of type [1, 3,
        // 99] yield [article, ArticleAudioWrapper(article)].
        switch (bean.type) {
          case 1:
          case 7:
            objectList.add(bean.article);
            break;
          case 2:
            objectList.add(bean.ask_faq);
            break;
          case 3:
            ArticleAudioWrapper albWrapper = new ArticleAudioWrapper();
            albWrapper.bean = bean.article;
            objectList.add(albWrapper);
            break;
          case 4:
            objectList.add(bean.question);
            break;
          case 5:
            objectList.add(bean.dxys_faq);
            break;
          case 6:
            objectList.add(bean.course);
            break;
          case 8:
            objectList.add(bean.video);
            break;
          case 9:
            objectList.add(bean.disease);
            break;
          case 10:
            objectList.add(bean.hospital);
            break;
          case 11:
            objectList.add(bean.drug);
            break;
          case 12:
            objectList.add(bean.faq_list);
            break;
          case 13:
            DiseaseTagWrapper albDisease = new DiseaseTagWrapper();
            albDisease.list = bean.feed_section_group_disease_list;
            objectList.add(albDisease);
            break;
          case 14:
            DoctorWrapper albDoctor = new DoctorWrapper();
            albDoctor.list = bean.feed_section_group_recommend_doctor_list;
            objectList.add(albDoctor);
            break;
          default:
            break;
        }
      }
      // loadMore tells the adapter whether to append this batch or replace the list.
      adapter.setData(loadMore, objectList);
    } else {
      // An empty or missing result still reaches the adapter, with null data and the same loadMore
      // flag.
      adapter.setData(loadMore, null);
    }
  }

  @Override public void showToastMessage(String msg) {

  }
}
