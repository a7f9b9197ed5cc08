/*
 * Shows a paged list of hospitals for a search keyword, in one of two modes chosen by the "type"
 * extra: recommended hospitals (the default) or a hospital ranking. onCreate picks the list and
 * adapter for the mode. onWindowInitialized reads the remaining extras and calls refreshPage,
 * which starts the first-page request through requestHospital when there is a keyword. A scroll
 * listener records the last visible position; when scrolling stops at the bottom, onRefresh asks
 * for the next page using the paging state saved from the last successful response. A toolbar
 * search, or a region chosen in RegionSelectionActivity, restarts the list from the first page.
 */
package cn.sylatec.android.aspirin.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.search.CityBean;
import cn.sylatec.android.aspirin.bean.HospitalListBean;
import cn.sylatec.android.aspirin.bean.HospitalRankListBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.model.api.ApiImpl;
import cn.sylatec.android.aspirin.model.api.BaseApi;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.other.HospitalDetailActivity;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SearchHospitalActivity extends BaseActivity {

    private static final String TAG = SearchHospitalActivity.class.getSimpleName();
    /**
     * Filled by ButterKnife.bind in onCreate through the generated ViewBinder; they must not be
     * used before that call.
     */
    @Bind(R.id.toolbar)         Toolbar             mToolbar;
    @Bind(R.id.rv_list)         RecyclerView        mRvList;
    @Bind(R.id.load_icon)       ImageView           loadIcon;
    @Bind(R.id.ll_load)         LinearLayout        llLoad;
    @Bind(R.id.tv_hospital_title)
    TextView                    tvHospitalTitle;
    @Bind(R.id.iv_hospital_down_icon)
    ImageView                   ivHospitalDownIcon;
    @Bind(R.id.tv_localtion)
    TextView                    tvLocaltion;
    @Bind(R.id.blank_text)
    TextView                    blankText;
    @Bind(R.id.ll_blank)
    LinearLayout                llBlank;
    /**
     * Only the adapter that matches mType is created in onCreate, and the other stays null, so
     * every mode-dependent branch must use the matching adapter.
     */
    private SearchHospitalViewAdapter    mSearchHospitalViewAdapter;
    private SearchHospitalRankViewAdapter    mSearchHospitalRankViewAdapter;
    private BaseApi                             mBaseApi;
    private LinearLayoutManager                 mLinearLayoutManager;
    /**
     * Paging state from the most recent successful response. It is null until the first response
     * arrives, and onRefresh treats null as having no next page.
     */
    private PageBean                            mPageBean;
    /**
     * Backing lists handed to the adapters: mList in recommend mode, rankList in rank mode.
     */
    private ArrayList<HospitalListBean.DataEntity.ItemsEntity>            mList;
    private ArrayList<HospitalRankListBean.DataBean.ItemsBean>                              rankList;
    /**
     * Refreshed on every scroll and compared with the adapter's bottom position once scrolling
     * stops.
     */
    private int                                 lastVisibleItem;
    /**
     * Current keyword. It starts as the "key" extra (null if that extra is absent), is replaced by
     * onSearchClick or a region-selection result, and is sent with every request.
     */
    private String                              text;
    /**
     * Taken from the "search" extra, which defaults to true. It selects toolbar type 1, or type 0
     * with a composed title.
     */
    private boolean                             isShowSearch;
    /**
     * Selected city, taken from the "city" extra or a region-selection result. Its id and level go
     * only into recommend-mode requests.
     */
    private CityBean cityBean;
    /**
     * Any value other than "hospital_rank" takes the recommend branches for layout and requests.
     * onResume and onPause, however, test for "hospital_recommend" and use their other branch for
     * every remaining value.
     */
    private String mType = "hospital_recommend";  //hospital_recommend:推荐医院  hospital_rank:医院排行

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_hospital);
        ButterKnife.bind(this);
        text = getIntent().getStringExtra("key");
        String type = getIntent().getStringExtra("type");
        // A null or empty "type" extra keeps the default mode.
        if (!TextUtils.isEmpty(type)){
            mType = getIntent().getStringExtra("type");
        }
        initToolBar(mToolbar);
        // Provisional toolbar type; onWindowInitialized sets the final one from the "search"
        // extra.
        mToolbarView.setType(0);
        mToolbarView.getSearchView().setSearchIcon(R.mipmap.search_bar_hospital);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRvList.setLayoutManager(mLinearLayoutManager);
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mType.equals("hospital_rank")) {
                    // A load is triggered only once the list comes to rest (SCROLL_STATE_IDLE)
                    // with the last visible row at or past the adapter's bottom position.
                    // Scrolling past that point alone does not trigger it.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= mSearchHospitalRankViewAdapter.getBottomPos()) {
                        onRefresh();
                    }
                } else {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= mSearchHospitalViewAdapter.getBottomPos()) {
                        onRefresh();
                    }
                }
            }
        });
        // The mode is fixed for the life of the activity, because mType is not reassigned after
        // this point.
        if (mType.equals("hospital_rank")) {
            rankList = new ArrayList<>();
            mSearchHospitalRankViewAdapter = new SearchHospitalRankViewAdapter(mContext, rankList);
            mRvList.setAdapter(mSearchHospitalRankViewAdapter);
        } else {
            mList = new ArrayList<>();
            mSearchHospitalViewAdapter = new SearchHospitalViewAdapter(mContext, mList);
            mRvList.setAdapter(mSearchHospitalViewAdapter);
        }
        mBaseApi = ApiImpl.getInstance(mContext, TAG);

        // Plays the loading GIF inside llLoad, which is visible while a first page is being
        // fetched.
        Glide.with(this)
                .asGif()
                .load(R.drawable.loading)
                .into(loadIcon);
    }

    /**
     * Either loads the next page or marks the end of the list. If a next page exists, it shows the
     * footer spinner, scrolls to the last item so the footer is visible, and requests the saved
     * page index plus one. For example, a saved index of 2 requests page "3". Otherwise it shows
     * the end footer instead.
     */
    private void onRefresh() {
        if (null != mPageBean  && mPageBean.getIsHaveNextPage()) {
            if (mType.equals("hospital_rank")) {
                mSearchHospitalRankViewAdapter.showFootProgress();
                mLinearLayoutManager.scrollToPosition(mSearchHospitalRankViewAdapter.getItemCount() - 1);
            } else {
                mSearchHospitalViewAdapter.showFootProgress();
                mLinearLayoutManager.scrollToPosition(mSearchHospitalViewAdapter.getItemCount() - 1);
            }
            requestHospital(String.valueOf(mPageBean.getPageIndex() + 1));
        } else {
            if (mType.equals("hospital_rank")) {
                mSearchHospitalRankViewAdapter.showFootLoadEnd();
                mLinearLayoutManager.scrollToPosition(mSearchHospitalRankViewAdapter.getItemCount() - 1);
            } else {
                mSearchHospitalViewAdapter.showFootLoadEnd();
                mLinearLayoutManager.scrollToPosition(mSearchHospitalViewAdapter.getItemCount() - 1);
            }
        }
    }

    @Override
    public void onWindowInitialized() {
        super.onWindowInitialized();
        // Rank mode replaces the section title and hides the location label and the region picker
        // icon.
        if (mType.equals("hospital_rank")) {
            tvHospitalTitle.setText(R.string.tip_title_hospital_rank);
            tvLocaltion.setVisibility(View.GONE);
            ivHospitalDownIcon.setVisibility(View.GONE);
        }
        isShowSearch = getIntent().getBooleanExtra("search", true);
        cityBean = getIntent().getParcelableExtra("city");
        if (isShowSearch) {
            mToolbarView.setType(1);
        } else {
            mToolbarView.setType(0);
            // The title is built from the keyword and the mode's own label through
            // format_search_hospital_title.
            if (mType.equals("hospital_rank")){
                mToolbarView.setLeftTitle(String.format(getString(R.string.format_search_hospital_title), text, getString(R.string.tip_title_hospital_rank)));
            } else {
                mToolbarView.setLeftTitle(String.format(getString(R.string.format_search_hospital_title), text, getString(R.string.tip_title_hospital_recommend)));
            }
        }
        refreshPage();
    }

    /**
     * Can run more than once: here and after each region-selection result. A non-null city shows
     * its name and shows the icon that opens region selection with request code 1005. This happens
     * even in rank mode, where onWindowInitialized had hidden that icon. A new first-page request
     * is made only for a non-empty keyword.
     */
    private void refreshPage() {
        if (cityBean != null) {
            tvLocaltion.setText(cityBean.name);
            ivHospitalDownIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchActivityForResult(RegionSelectionActivity.getCallingIntent(mContext, text), 1005);
                }
            });
            ivHospitalDownIcon.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(text)) {
            mToolbarView.getSearchView().setEditText(text);
            // Puts the cursor at the end of the keyword in the search box.
            mToolbarView.getSearchView().getEditText().setSelection(text.length());
            llLoad.setVisibility(View.VISIBLE);
            llBlank.setVisibility(View.GONE);
            // An empty page string means the first page: requestHospital clears the adapter before
            // sending the request.
            requestHospital("");
        }
    }

    /**
     * Launches in the given mode. The other two overloads put no "type" extra, so they always open
     * recommend mode.
     */
    public static Intent getCallingIntent(Context context, String text, String type, boolean isShowSearch) {
        Intent callingIntent = new Intent(context, SearchHospitalActivity.class);
        callingIntent.putExtra("key", text);
        callingIntent.putExtra("type", type);
        callingIntent.putExtra("search", isShowSearch);
        return callingIntent;
    }

    public static Intent getCallingIntent(Context context, String text, boolean isShowSearch) {
        Intent callingIntent = new Intent(context, SearchHospitalActivity.class);
        callingIntent.putExtra("key", text);
        callingIntent.putExtra("search", isShowSearch);
        return callingIntent;
    }

    /**
     * Also passes the starting city, which refreshPage shows and requestHospital sends.
     */
    public static Intent getCallingIntent(Context context, String text, boolean isShowSearch, CityBean cityBean) {
        Intent callingIntent = new Intent(context, SearchHospitalActivity.class);
        callingIntent.putExtra("key", text);
        callingIntent.putExtra("search", isShowSearch);
        callingIntent.putExtra("city", cityBean);
        return callingIntent;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to request code 1005 (region selection) with result code 20003. It takes the
        // new keyword and city and reloads from the first page.
        if (requestCode == 1005 && resultCode == 20003) {
            text = data.getStringExtra("keyword");
            cityBean = data.getParcelableExtra("currentCity");
            refreshPage();
        }
    }

    @Override
    public void onSearchClick(String search) {
        UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_SEARCH_KEYWORD);
        mToolbarView.getSearchView().setEditText(search);
        mToolbarView.getSearchView().getEditText().setSelection(search.length());
        text = search;
        llLoad.setVisibility(View.VISIBLE);
        llBlank.setVisibility(View.GONE);
        requestHospital("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start calls here and the matching end calls in onPause use the same names in each
        // branch, so every page start is paired with its end.
        if (mType.equals("hospital_recommend")) {
            UmengAnalyticsUtil.PageResumeAnalytics(mContext);
            UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_SEARCH_2ND_HOSPITAL);
            DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_search_2rd_hospital");
        } else {
            UmengAnalyticsUtil.PageResumeAnalytics(mContext);
            UmengAnalyticsUtil.onPageStart("Page_search_2rd_RelatedHospital");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mType.equals("hospital_recommend")) {
            UmengAnalyticsUtil.PagePauseAnalytics(mContext);
            UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_SEARCH_2ND_HOSPITAL);
            DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_search_2rd_hospital");
        } else {
            UmengAnalyticsUtil.PagePauseAnalytics(mContext);
            UmengAnalyticsUtil.onPageEnd("Page_search_2rd_RelatedHospital");
        }
    }

    /**
     * Sends one search request in the current mode; an empty page string starts a new list.
     * Without a city, the city code and level are sent as empty strings, and rank-mode requests
     * carry neither. Each success replaces mPageBean and appends the returned items. A failure
     * shows the blank view only when the list is still empty; otherwise it just removes the footer
     * spinner.
     */
    private void requestHospital(String page) {
        String cityCode = "";
        if (cityBean != null) {
            cityCode = cityBean.id;
        }
        String cityLevel = "";
        if (cityBean != null) {
            cityLevel = cityBean.level;
        }
        if (mType.equals("hospital_rank")) {
            // On a first-page load, clearing the adapter and redrawing keeps old results from
            // mixing with new ones. Later pages are appended.
            if (TextUtils.isEmpty(page)) {
                mSearchHospitalRankViewAdapter.clear();
                mSearchHospitalRankViewAdapter.notifyDataSetChanged();
            }
            mBaseApi.selectHospitalRank(new ResponseListener<HospitalRankListBean>() {
                @Override
                public void success(HospitalRankListBean response) {
                    // A new PageBean is built from the response's page index and total item count,
                    // and onRefresh reads it for the next page.
                    mPageBean = new PageBean<>();
                    mPageBean.setPageIndex(response.getData().getPage_index());
                    mPageBean.setTotalRecords(response.getData().getTotal_items());
                    llLoad.setVisibility(View.GONE);
                    mSearchHospitalRankViewAdapter.addList((ArrayList) response.getData().getItems());
                }

                @Override
                public void fail(String message) {
                    if (mSearchHospitalRankViewAdapter.getListCount() <= 0) {
                        llLoad.setVisibility(View.GONE);
                        // The no-result message embeds the keyword and is parsed as HTML before
                        // display.
                        blankText.setText(Html.fromHtml(getString(R.string.search_no_result, text)));
                        llBlank.setVisibility(View.VISIBLE);
                    } else {
                        if (mSearchHospitalRankViewAdapter != null) {
                            mSearchHospitalRankViewAdapter.hideFootProgress();
                        }
                    }
                }
            }, text, page);
        } else {
            if (TextUtils.isEmpty(page)) {
                mSearchHospitalViewAdapter.clear();
                mSearchHospitalViewAdapter.notifyDataSetChanged();
            }
            mBaseApi.selectHospital(new ResponseListener<HospitalListBean>() {
                @Override
                public void success(HospitalListBean response) {
                    llLoad.setVisibility(View.GONE);
                    mPageBean = new PageBean<>();
                    mPageBean.setPageIndex(response.getData().getPage_index());
                    mPageBean.setTotalRecords(response.getData().getTotal_items());
                    mSearchHospitalViewAdapter.addList((ArrayList) response.getData().getItems());

                    // The location label prefers the self post_city over post_current. The picker
                    // icon is shown only when the response includes self data.
                    if (response.getData().getSelf() != null) {
                        if (!TextUtils.isEmpty(response.getData().getSelf().getPost_city())) {
                            tvLocaltion.setText(response.getData().getSelf().getPost_city());
                        } else if (!TextUtils.isEmpty(response.getData().getSelf().getPost_current())) {
                            tvLocaltion.setText(response.getData().getSelf().getPost_current());
                        }
                        ivHospitalDownIcon.setVisibility(View.VISIBLE);
                    } else {
                        ivHospitalDownIcon.setVisibility(View.GONE);
                    }
                    // The click listener is set again on each successful response, and it opens
                    // region selection with request code 1005, the code that onActivityResult
                    // handles.
                    ivHospitalDownIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            launchActivityForResult(RegionSelectionActivity.getCallingIntent(mContext, text), 1005);
                        }
                    });
                }

                @Override
                public void fail(String message) {
                    if (mSearchHospitalViewAdapter.getListCount() <= 0) {
                        llLoad.setVisibility(View.GONE);
                        blankText.setText(Html.fromHtml(getString(R.string.search_no_result, text)));
                        llBlank.setVisibility(View.VISIBLE);
                    } else {
                        if (mSearchHospitalViewAdapter != null) {
                            mSearchHospitalViewAdapter.hideFootProgress();
                        }
                    }
                }
            }, text, cityCode, cityLevel, page);
        }
    }

    /**
     * Rows in recommend mode show the hospital name and section. A tap opens
     * HospitalDetailActivity with the hospital and section ids converted to strings.
     */
    class SearchHospitalViewAdapter extends RecyclerViewCommonAdapter<HospitalListBean.DataEntity.ItemsEntity> {

        public SearchHospitalViewAdapter(Context mContext, List<HospitalListBean.DataEntity.ItemsEntity> mList) {
            super(mContext, mList, R.layout.view_search_hospital_list_item);
        }

        @Override
        public void onListBindViewHolder(CommonViewHolder holder, int position) {
            holder.setText(R.id.tv_title, getItem(position).getHospital_name())
                    .setText(R.id.tv_sub_title, getItem(position).getSection());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when the row was bound.
                    String hospitalId = String.valueOf(getItem(position).getHospital_id());
                    String sectionId = String.valueOf(getItem(position).getSection_id());
                    launchActivity(HospitalDetailActivity.getCallingIntent(mContext,hospitalId,sectionId));

                }
            });
        }
    }
    /**
     * Rows in rank mode use the same row layout, with the hospital grade formatted as the
     * subtitle. A tap opens the detail screen with an empty section id.
     */
    class SearchHospitalRankViewAdapter extends RecyclerViewCommonAdapter<HospitalRankListBean.DataBean.ItemsBean> {

        public SearchHospitalRankViewAdapter(Context mContext, List<HospitalRankListBean.DataBean.ItemsBean> mList) {
            super(mContext, mList, R.layout.view_search_hospital_list_item);
        }

        @Override
        public void onListBindViewHolder(CommonViewHolder holder, int position) {
            holder.setText(R.id.tv_title, getItem(position).getHospital_name())
                    .setText(R.id.tv_sub_title,String.format(getString(R.string.format_hospital_grade), getItem(position).getHospital_grade()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String hospitalId = String.valueOf(getItem(position).getHospital_id());
                    launchActivity(HospitalDetailActivity.getCallingIntent(mContext,hospitalId,""));
                }
            });
        }
    }
}
