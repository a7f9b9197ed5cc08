/*
 * Shows the user's favorites as a paged, pull-to-refresh list and lets each entry be removed after
 * a confirmation. View setup runs in onCreateView and then onViewCreated. Every fresh load,
 * whether on resume, on swipe refresh or after a delete, restarts at page 1 through loadData,
 * while scrolling asks for further pages through onLoadMore. The presenter answers through
 * showFavorites, which unwraps each FeedListBean into the bean its type names so the adapter can
 * pick the item adapter registered for that class, or through hideRefreshing on failure.
 */
package cn.sylatec.android.aspirin.favorites;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.feed.adapter.FeedArticleAdapter;
import cn.sylatec.android.aspirin.ui.feed.adapter.FeedDiseaseAdapter;
import cn.sylatec.android.aspirin.ui.feed.adapter.FeedDrugAdapter;
import cn.sylatec.android.aspirin.ui.feed.adapter.FeedDxysFaqAdapter;
import cn.sylatec.android.aspirin.ui.feed.adapter.FeedFaqListAdapter;
import cn.sylatec.android.aspirin.ui.feed.adapter.FeedHospitalAdapter;
import cn.sylatec.android.aspirin.ui.feed.adapter.FeedQuestionAdapter;
import cn.sylatec.android.aspirin.ui.feed.adapter.FeedSmallVideoAdapter;
import cn.sylatec.android.aspirin.ui.feed.adapter.HealthBagAdapter;
import cn.sylatec.android.aspirin.ui.feed.adapter.ItemActionListener;
import cn.sylatec.aspirin.bean.asknetbean.HealthBagBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.feed.FeedArticleBean;
import cn.sylatec.aspirin.bean.feed.FeedDiseaseBean;
import cn.sylatec.aspirin.bean.feed.FeedDrugBean;
import cn.sylatec.aspirin.bean.feed.FeedDxysFaqBean;
import cn.sylatec.aspirin.bean.feed.FeedFaqListBean;
import cn.sylatec.aspirin.bean.feed.FeedHospitalBean;
import cn.sylatec.aspirin.bean.feed.FeedListBean;
import cn.sylatec.aspirin.bean.feed.FeedQuestionBean;
import cn.sylatec.aspirin.bean.feed.FeedSmallVideoBean;
import cn.sylatec.aspirin.feature.common.glide.DialogUtils;
import cn.sylatec.aspirin.feature.dsf.fragment.DsfPresenterFragment;
import cn.sylatec.aspirin.feature.ui.widget.ToolbarView;
import cn.sylatec.library.adapter.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class FavoritesListFragment extends DsfPresenterFragment<FavoritesContract.FavoritesPresenter>
        implements FavoritesContract.FavoritesView, ItemActionListener, LoadMoreAdapter.LoadMoreCallback {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created in initRecyclerView; it also holds the current page and the total, so loadData and
     * onLoadMore read and change paging through it.
     */
    private LoadMoreAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_favorites_list_fragment_layout, container, false);
        // This must run here, before onViewCreated, because initToolbar and initRecyclerView read
        // the fields it fills.
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar();
        initRecyclerView();
    }

    /**
     * Toolbar.
     */
    private void initToolbar() {
        // The value returned by setupToolbar replaces the toolbar found in initViews.
        toolbar = setupToolbar(toolbar);
        // Requires the toolbar's first child in the layout to be a ToolbarView; any other view in
        // that slot throws ClassCastException.
        ToolbarView toolbarView = (ToolbarView) toolbar.getChildAt(0);
        toolbarView.setLeftTitle(getString(R.string.me_collect));
        toolbarView.setDisplayRight(false);
    }

    /**
     * Views.
     */
    private void initViews(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // A swipe reloads from page 1, the same way onResume does.
        swipeRefreshLayout.setOnRefreshListener(this::loadData);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
    }

    /**
     * RecyclerView.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The divider needs a Context, so it is skipped when the fragment has none; if the
        // drawable cannot be loaded, the decoration keeps its default divider.
        if (getContext() != null) {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            Drawable horizontalDivider = ContextCompat.getDrawable(getContext(), R.drawable.layer_list_listview_divider);
            if (horizontalDivider != null) {
                itemDecoration.setDrawable(horizontalDivider);
            }
            recyclerView.addItemDecoration(itemDecoration);
        }
        // Each register call maps a bean class to the item adapter that draws it, so the objects
        // that showFavorites adds must be exactly these classes. Every item adapter reports row
        // actions back to this fragment through onItemAction.
        adapter = new LoadMoreAdapter(1, 0, 20);
        adapter.register(FeedArticleBean.class, new FeedArticleAdapter(this));
        adapter.register(HealthBagBean.class, new HealthBagAdapter(this));
        adapter.register(FeedQuestionBean.class, new FeedQuestionAdapter(this));
        adapter.register(FeedDxysFaqBean.class, new FeedDxysFaqAdapter(this));
        adapter.register(FeedSmallVideoBean.class, new FeedSmallVideoAdapter(this));
        adapter.register(FeedDiseaseBean.class, new FeedDiseaseAdapter(this));
        adapter.register(FeedHospitalBean.class, new FeedHospitalAdapter(this));
        adapter.register(FeedDrugBean.class, new FeedDrugAdapter(this));
        adapter.register(FeedFaqListBean.class, new FeedFaqListAdapter(this));
        adapter.setEmptyTitleAndIcon(R.string.empty_view_title_favorite, R.drawable.ic_collection_empty);
        recyclerView.setAdapter(adapter);
        // Scroll-triggered paging is wired only after the adapter is attached to the RecyclerView.
        adapter.setOnLoadMoreListener(recyclerView, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from another screen refreshes the list from page
        // 1.
        loadData();
    }

    /**
     * Load data.
     */
    private void loadData() {
        // Paging is reset before the request, and loadMore is false, so the result replaces the
        // list instead of being appended.
        adapter.setPage(1);
        presenter.loadFavorites(false, adapter.getPage());
    }

    @Override
    public void onLoadMore() {
        // Asks for a further page only while the adapter reports more; the result comes back with
        // loadMore true, so it is appended.
        if (adapter.hasMore()) {
            presenter.loadFavorites(true, adapter.nextPage());
        }
    }

    @Override
    public void hideRefreshing() {
        // The presenter calls this on unknown failures: it stops the spinner and switches the
        // adapter to its network error state. adapter is null only if initRecyclerView has not run
        // yet.
        swipeRefreshLayout.setRefreshing(false);
        if (adapter != null) {
            adapter.showNetworkError();
        }
    }

    @Override
    public void showFavorites(boolean loadMore, CommonItemArray<FeedListBean> commonArray) {
        swipeRefreshLayout.setRefreshing(false);
        // A null or empty response still reaches setData, with null, so the adapter can show the
        // empty title and icon registered in initRecyclerView.
        if (commonArray != null && commonArray.hasData()) {
            ArrayList<FeedListBean> list = commonArray.getItems();
            List<Object> dataList = new ArrayList<>();
            // Each feed entry carries its content in the field that matches its type
            for (FeedListBean feedListBean : list) {
                // Types 1, 3 and 7 share the article field, and unlisted types such as 6 are
                // dropped. For entries typed 1, 6 and 8, dataList becomes the article followed by
                // the video.
                switch (feedListBean.type) {
                    case 1:
                    case 3:
                    case 7:
                        dataList.add(feedListBean.article);
                        break;
                    case 2:
                        dataList.add(feedListBean.ask_faq);
                        break;
                    case 4:
                        dataList.add(feedListBean.question);
                        break;
                    case 5:
                        dataList.add(feedListBean.dxys_faq);
                        break;
                    case 8:
                        dataList.add(feedListBean.video);
                        break;
                    case 9:
                        dataList.add(feedListBean.disease);
                        break;
                    case 10:
                        dataList.add(feedListBean.hospital);
                        break;
                    case 11:
                        dataList.add(feedListBean.drug);
                        break;
                    case 12:
                        dataList.add(feedListBean.faq_list);
                        break;
                    default:
                        break;
                }
            }

            // The total comes from getTotalRecords, not from dataList, so dropped entries still
            // count: 3 records with one dropped give a total of 3 but 2 rows.
            adapter.setTotal(commonArray.getTotalRecords());
            adapter.setData(loadMore, dataList);
        } else {
            adapter.setData(loadMore, null);
        }
    }

    @Override
    public void onItemAction(int viewType, int itemId, int position) {
        // Only the confirm callback of the dialog calls deleteFavorite, and it passes the row's
        // viewType as the favorite type.
        DialogUtils.showTipDialog(context, getString(R.string.tip_message_collect_confirm_delete),
                () -> presenter.deleteFavorite(viewType, itemId, position));
    }

    @Override
    public void onFavoriteDeleted(int itemId, int position) {
        // The whole list is reloaded from page 1 instead of removing the row, so itemId and
        // position are not used here.
        loadData();
    }
}
