/*
 * Shows a doctor's articles as a paged list, with an empty view for when nothing loads.
 * newInstance stores the doctor id in the arguments, and onViewCreated reads it back, builds the
 * presenter, list and adapter, and asks for page 1. Each loaded page passes through requestData's
 * callback into the shared item list. The load-more listener asks for the page after the last one
 * received while isHasNext says more pages remain.
 */
package cn.sylatec.android.aspirin.ui.v6.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.ArticleChannelBean;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.v6.ArticlePresenter;
import cn.sylatec.android.aspirin.ui.activity.article.ArticleDetailActivity;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.udaye.library.pullloadlibrary.CommonViewHolder;
import com.udaye.library.pullloadlibrary.LinearRecyclerView;
import com.udaye.library.pullloadlibrary.OnLoadMoreListener;
import com.udaye.library.pullloadlibrary.RecyclerViewCommonAdapter;
import com.udaye.library.pullloadlibrary.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DoctorColumnFragment extends Fragment {

  @Bind(R.id.rv_doctor_list) LinearRecyclerView rvDoctorList;
  @Bind(R.id.ll_empty) LinearLayout llEmpty;
  private ArticlePresenter articlePresenter;

  private ArticleAdapter articleAdapter;
  /**
   * This is the backing list shared with the adapter. Each page is appended to it and it is cleared
   * when the view is created again.
   */
  private List<ArticleChannelBean.ItemsEntity> itemsEntityList = new ArrayList<>();
  /**
   * Last page received. Its page_index and total_pages drive paging, and it stays null until a
   * page arrives.
   */
  private ArticleChannelBean mArticleChannelBean;
  /**
   * Told true when the first page yields nothing and false after each page loads. Nothing is told
   * if it is unset.
   */
  private DataResultListener mDataResultListener;
  private String doctorId;

  public static DoctorColumnFragment newInstance(String id) {
    Bundle args = new Bundle();
    args.putString("key_argument", id);
    DoctorColumnFragment fragment = new DoctorColumnFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view =
        inflater.inflate(R.layout.fragment_doctor_column, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    // The key matches the one newInstance writes.
    doctorId = getArguments().getString("key_argument");
    if (!TextUtils.isEmpty(doctorId)) {
      // With an empty id no presenter is made, so requestData does nothing and neither the list
      // nor the empty view changes.
      articlePresenter = new ArticlePresenter(getContext());
    }
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    rvDoctorList.setLayoutManager(linearLayoutManager);
    rvDoctorList.setHasFixedSize(true);
    rvDoctorList.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(SuperRecyclerView recyclerView) {
        // Example: after page 2 of 3 this asks for page 3. After page 3 of 3, or before any page
        // has loaded, the footer shows its end state.
        if (isHasNext()) {
          recyclerView.showFootProgress();
          requestData(mArticleChannelBean.getPage_index() + 1);
        } else {
          recyclerView.showFootProgressEnd();
        }
      }
    });
    // The list field outlives the view, so items from an earlier view are dropped before the new
    // adapter and page 1 refill it.
    itemsEntityList.clear();
    articleAdapter = new ArticleAdapter(itemsEntityList, getContext());
    rvDoctorList.setAdapter(articleAdapter);
    requestData(1);
    UmengAnalyticsUtil.EventAnalytics(getActivity(), "event_doctorprofile_special_enter");
  }

  /**
   * 设置空视图
   */
  private void setEmpty() {
    // A response can arrive after the fragment has left its activity or its view was destroyed. In
    // that case the views are left untouched.
    if (getActivity() != null && llEmpty != null) {
      llEmpty.setVisibility(View.VISIBLE);
      rvDoctorList.setVisibility(View.GONE);
      if (mDataResultListener != null) {
        mDataResultListener.isEmpty(true);
      }
    }
  }

  /**
   * Asks for a page of ten articles. A failure, a toast or a null result leaves the list as it is,
   * unless it was page 1, in which case the empty view replaces the list.
   */
  private void requestData(final int pageIndex) {
    if (articlePresenter != null) {
      articlePresenter.getArticleByUserId(doctorId, pageIndex, 10, new CommonView<ArticleChannelBean>() {
        @Override
        public void showSuccessData(ArticleChannelBean articleChannelBean) {
          if (articleChannelBean != null) {
            mArticleChannelBean = articleChannelBean;
            // Items are appended, so pages build up in the order they arrive. A page with no items
            // still counts as success, and the empty view is not shown.
            articleAdapter.update(articleChannelBean.getItems());
            if (mDataResultListener != null) {
              mDataResultListener.isEmpty(false);
            }
          } else {
            if (pageIndex == 1) {
              setEmpty();
            }
          }
        }

        @Override public void showFail(String errorMessage) {
          if (pageIndex == 1) {
            setEmpty();
          }
        }

        @Override public void showToastMessage(String message) {
          if (pageIndex == 1) {
            setEmpty();
          }
        }
      });
    }
  }

  /**
   * True only when a page has loaded and its index is below the total. For example, page 1 of 2
   * gives true and page 2 of 2 gives false.
   */
  private boolean isHasNext() {
    return (mArticleChannelBean != null
        && mArticleChannelBean.getPage_index() < mArticleChannelBean.getTotal_pages());
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Nulls the bound views, which is what setEmpty's null check detects.
    ButterKnife.unbind(this);
  }

  /**
   * Renders each article as a title, a cover loaded by Glide with a white placeholder, and a click
   * that records an event and opens the article's detail screen.
   */
  public class ArticleAdapter
      extends RecyclerViewCommonAdapter<ArticleChannelBean.ItemsEntity> {

    public ArticleAdapter(List<ArticleChannelBean.ItemsEntity> list, Context context) {
      super(context, list, R.layout.view_article_commen_list_item);
    }

    public void update(List<ArticleChannelBean.ItemsEntity> list) {
      addList((ArrayList<ArticleChannelBean.ItemsEntity>) list);
    }

    @Override public void onListBindViewHolder(CommonViewHolder holder, int position) {
      final ArticleChannelBean.ItemsEntity entity = mList.get(position);
      TextView tvTitle = (TextView) holder.getView(R.id.tv_article_common_item_title);
      tvTitle.setText(entity.getTitle());
      Glide.with(mContext)
          .load(entity.getCover())
          .apply(new RequestOptions().placeholder(android.R.color.white))
          .into((ImageView) holder.getView(R.id.iv_article_common_item_pic));
      // The listener is replaced on each bind, so a recycled row always opens the entity it
      // currently shows.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          UmengAnalyticsUtil.EventAnalytics(mContext,"event_doctorprofile_article_click");
          startActivity(ArticleDetailActivity.getCallingIntent(mContext, entity.getId()));
        }
      });
    }
  }

  /**
   * Lets a host learn whether the column has any articles.
   */
  public interface DataResultListener {
    void isEmpty(boolean isEmpty);
  }
}
