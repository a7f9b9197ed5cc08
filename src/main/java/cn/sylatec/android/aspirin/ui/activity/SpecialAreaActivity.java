/*
 * Shows one column screen: the intent's "id" goes to the presenter, and the column's title,
 * banners and tag chips fill a collapsing header. The feed for the selected tag then loads into a
 * paged list. The activity is the presenter's view: showIndexColumn builds the header and starts
 * the first feed load, and showColumnFeedList turns each feed entry into an article or question
 * row. First display, tag clicks and pull-to-refresh all go through onCountdownFinished, which
 * restarts at page 1 for selectedTagId, while onLoadMore asks for the next page of the same tag.
 * hideProgress must run before initToolbar because it assigns toolbar and the other views.
 */
package cn.sylatec.android.aspirin.ui.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.presenter.feature.IndexColumnPresenter;
import cn.sylatec.android.aspirin.stat.StatEvents;
import cn.sylatec.android.aspirin.ui.article.adapter.FeedArticleAdapter;
import cn.sylatec.android.aspirin.ui.article.adapter.FeedQuestionAdapter;
import cn.sylatec.android.aspirin.ui.contract.IndexColumnView;
import cn.sylatec.aspirin.bean.common.BannerBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.feed.FeedArticleBean;
import cn.sylatec.aspirin.bean.feed.FeedListBean;
import cn.sylatec.aspirin.bean.feed.FeedQuestionBean;
import cn.sylatec.aspirin.bean.feed.IndexColumnBean;
import cn.sylatec.aspirin.bean.feed.IndexTagBean;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.jump.NativeJumpManager;
import cn.sylatec.aspirin.util.DensityUtils;
import cn.sylatec.aspirin.widget.ViewPagerSwipeRefreshLayout;
import cn.sylatec.library.adapter.LoadMoreAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

public class SpecialAreaActivity extends BaseSupportActivity
        implements AppBarLayout.OnOffsetChangedListener, IndexColumnView, LoadMoreAdapter.LoadMoreCallback {

    private Toolbar toolbar;
    private ViewPagerSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView moreLecture;
    private GridLayout bannerLayout;
    private FlexboxLayout tagLayout;
    private AppBarLayout appBarLayout;
    private LoadMoreAdapter adapter;

    private IndexColumnPresenter presenter;
    //当前选中的tag标签
    private int selectedTagId;
    private IndexColumnBean column;
    /**
     * The tag list from the last column shown. Each tag's click handler reads it and rewrites its
     * selected flags, so it is shared by all tag views.
     */
    private List<IndexTagBean> tags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_specail_area);
        // Binds every view field and the app bar listener. It has to come before initToolbar,
        // since toolbar is null until this runs.
        hideProgress();
        initToolbar(toolbar);
        // A missing "id" extra gives 0, which is still passed to loadIndexColumn.
        int id = getIntent().getIntExtra("id", 0);
        // Blank placeholder title until showIndexColumn sets the column title.
        titleBar.setLeftTitle(" ");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LoadMoreAdapter();
        adapter.register(FeedArticleBean.class, new FeedArticleAdapter());
        adapter.register(FeedQuestionBean.class, new FeedQuestionAdapter());
        // Registers this activity as the load-more callback for recyclerView, so scrolling to the
        // end reaches onLoadMore.
        adapter.setLoadMoreCallback(recyclerView, this);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads page 1 of the currently selected tag rather than the whole
                // column.
                onCountdownFinished();
            }
        });

        // The presenter reports back through showIndexColumn and showColumnFeedList on this
        // activity.
        presenter = new IndexColumnPresenter(this, this);
        presenter.loadIndexColumn(id);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // AppBarLayout 完全展开时才允许下拉刷新
        swipeRefreshLayout.setEnabled(verticalOffset >= 0);
    }

    private void hideProgress() {
        toolbar = findViewById(R.id.toolbar);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
        moreLecture = findViewById(R.id.more_lecture);
        moreLecture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // column stays null until showIndexColumn runs, so taps before the column arrives
                // are ignored.
                if (column != null) {
                    StatEvents.onEvent(context, "event_special_area_top_more");
                    ARouter.getInstance().build("/lecture/list")
                            .withInt("id", column.course_type_id)
                            .withString("title", column.course_type_name)
                            .withInt("type", 4)
                            .navigation();
                }
            }
        });
        bannerLayout = findViewById(R.id.banner_layout);
        tagLayout = findViewById(R.id.tag_layout);
        appBarLayout = findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void showIndexColumn(IndexColumnBean column) {
        // Stored even when null, which turns the "more" click back into a no-op.
        this.column = column;
        if (column != null) {
            titleBar.setLeftTitle(column.title);
            moreLecture.setText(column.course_type_name);
            List<BannerBean> banners = column.banners;
            // With null banners the previous banner views stay. Otherwise they are cleared first,
            // so showing the column again does not duplicate them.
            if (banners != null) {
                bannerLayout.removeAllViews();
                for (BannerBean banner : banners) {
                    View bannerView = createBannerView(context, banner);
                    bannerLayout.addView(bannerView);
                }
            }
            tags = column.tags;
            // With no tags, nothing here starts a feed load, and selectedTagId keeps its old value
            // (0 initially).
            if (tags != null && !tags.isEmpty()) {
                tagLayout.removeAllViews();
                // The first tag is flagged before the views are built so that createTagView styles
                // it as selected. For tags with ids [7, 9], tag 7 is highlighted and page 1 of tag
                // 7 is requested.
                tags.get(0).selected = true;
                for (IndexTagBean tag : tags) {
                    View tagView = createTagView(context, tag);
                    tagLayout.addView(tagView);
                }
                selectedTagId = tags.get(0).id;
                onCountdownFinished();
            }
        }
    }

    private View createBannerView(Context context, BannerBean banner) {
        ImageView imageView = new ImageView(context);
        // A column weight of 1 together with width 0 makes the banners split the row's free width
        // evenly.
        GridLayout.Spec columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        GridLayout.Spec rowSpec = GridLayout.spec(GridLayout.UNDEFINED);
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
        // Each banner is 84dp tall with a 4dp margin on every side; dp2px converts these to pixels
        // for this screen.
        layoutParams.height = DensityUtils.dp2px(context, 84);
        layoutParams.width = 0;
        int left = DensityUtils.dp2px(context, 4);
        layoutParams.setMargins(left, left, left, left);
        imageView.setLayoutParams(layoutParams);
        ImageLoader.loadRounded(context, banner.getImageUrl(), 4, imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the banner's target and then logs the click with the banner name.
                if (banner != null) {
                    NativeJumpManager.openBanner(context, banner);
                    StatEvents.onEvent(context, "event_special_area_banner_click", banner.name);
                }
            }
        });
        return imageView;
    }

    /**
     * Builds one chip styled from tag.selected. Its click handler calls this method again for
     * every tag, so all chips are rebuilt on each click.
     */
    private View createTagView(Context context, IndexTagBean tag) {
        TextView textView = new TextView(context);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        int left = DensityUtils.dp2px(context, 12);
        int vertical = DensityUtils.dp2px(context, 4);
        layoutParams.setMargins(left, vertical, 0, vertical);
        textView.setLayoutParams(layoutParams);
        textView.setText(tag.name);
        textView.setTextSize(13);
        // Selected chips are bold white on the green shape; the others are normal grey text on the
        // grey shape.
        if (tag.selected) {
            textView.setSelected(true);
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            textView.setTextColor(ContextCompat.getColor(context, R.color.white));
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_special_tag_green1));
        } else {
            textView.setSelected(false);
            textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
            textView.setTextColor(ContextCompat.getColor(context, R.color.grey_4));
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_special_tag_grey9));
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every flag and then sets only the clicked one, so exactly one tag is
                // selected after the rebuild below.
                for (IndexTagBean tagBean : tags) {
                    tagBean.selected = false;
                }
                tag.selected = true;

                StatEvents.onEvent(context, "event_special_area_tag_click", tag.name);
                tagLayout.removeAllViews();
                for (IndexTagBean tagBean : tags) {
                    View tag1View = createTagView(context, tagBean);
                    tagLayout.addView(tag1View);
                }
                // The new tag id must be stored before onCountdownFinished, because that method
                // reads selectedTagId for the request.
                selectedTagId = tag.id;
                onCountdownFinished();
            }
        });
        return textView;
    }

    /**
     * Resets the adapter to page 1 and requests a non-appending load, which replaces the list.
     */
    private void onCountdownFinished() {
        adapter.setCurrentPage(1);
        presenter.loadFeedTag(false, adapter.getCurrentPage(), selectedTagId);
    }

    @Override
    public void onLoadMore() {
        // canLoadMore depends on the total page count that showColumnFeedList sets, and the
        // request stays on selectedTagId.
        if (adapter.canLoadMore()) {
            presenter.loadFeedTag(true, adapter.getNextPage(), selectedTagId);
        }
    }

    @Override
    public void showColumnFeedList(boolean append, CommonItemArray<FeedListBean> data) {
        // The refresh spinner is stopped only by first-page results, which are the ones refresh
        // and tag changes request.
        if (!append) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (data != null && data.hasData()) {
            // Total pages is set to Integer.MAX_VALUE, so paging continues as long as responses
            // carry data.
            adapter.setTotalPage(Integer.MAX_VALUE);
            ArrayList<FeedListBean> feedListBeans = data.getItems();
            List list = new ArrayList();
            for (FeedListBean feedListBean : feedListBeans) {
                // Entries of type 1 become articles and type 4 become questions; all other types
                // are dropped. A page typed [1, 2, 4] therefore yields two rows. The raw List
                // holds both bean classes registered on the adapter.
                switch (feedListBean.type) {
                    case 1:
                        list.add(feedListBean.article);
                        break;
                    case 4:
                        list.add(feedListBean.question);
                        break;
                    default:
                        break;
                }
            }
            // When append is true the rows are added to the list; when false they replace it.
            adapter.setData(append, list);
            appBarLayout.setVisibility(View.VISIBLE);
        } else {
            // This branch runs for appended pages as well as first pages, and it keeps the app bar
            // with the banners and tags shown.
            adapter.setData(append, null);
            appBarLayout.setVisibility(View.VISIBLE);
        }
    }
}
