/*
 * Runs one keyword search across several result sections: doctors, a suggested-keyword card,
 * drugs, diseases, articles, FAQs, hospitals, ranked hospitals and an add-to-drug-box card. The
 * sections are stacked as cards in one scrolling column. Each section request first appends a
 * pending ResultBean placeholder to results, then fills in the placeholder's view and marks it
 * done from its callback. showResult does nothing until every placeholder is done, then rebuilds
 * the column in placeholder order, so the call order in searchCateGory is the on-screen order. The
 * type extra picks the sections, falling back to a keyword category lookup. The shown ids are
 * gathered into one analytics payload kept in data, and article and FAQ rows fetch like counts in
 * batches through likeResults.
 */
package cn.sylatec.android.aspirin.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.search.CityBean;
import cn.sylatec.android.aspirin.bean.CommonLikeStatusBean;
import cn.sylatec.android.aspirin.bean.DrugBoxEditBean;
import cn.sylatec.android.aspirin.bean.DrugBoxFamilyBean;
import cn.sylatec.android.aspirin.bean.HospitalListBean;
import cn.sylatec.android.aspirin.bean.HospitalRankListBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.aspirin.bean.search.ResultBean;
import cn.sylatec.android.aspirin.bean.SearchArticleBean;
import cn.sylatec.android.aspirin.bean.SearchDiseaseBean;
import cn.sylatec.android.aspirin.bean.SearchDrugBean;
import cn.sylatec.aspirin.bean.search.SearchFaqBean;
import cn.sylatec.android.aspirin.bean.SearchKeyCategoryBean;
import cn.sylatec.android.aspirin.bean.SearchRightWord;
import cn.sylatec.android.aspirin.bean.v6.SearchDoctorListBean;
import cn.sylatec.android.aspirin.common.forcelogin.ForceLogin;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.SPUtils;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.model.api.ApiImpl;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.presenter.v6.DoctorPresenter;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.android.aspirin.ui.activity.article.ArticleDetailActivity;
import cn.sylatec.android.aspirin.ui.activity.other.DiseaseDetailActivity;
import cn.sylatec.android.aspirin.ui.activity.other.DrugMultipleActivity;
import cn.sylatec.android.aspirin.ui.activity.other.FaqDetail2Activity;
import cn.sylatec.android.aspirin.ui.activity.other.HospitalDetailActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.doctor.DoctorDetailActivity;
import cn.sylatec.android.aspirin.ui.widget.glide.CircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.tencent.open.utils.Global;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.gujun.android.taggroup.TagGroup;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * mContext, mBaseApi, mToolbarView and the keyboard, tip-list and launch helpers used throughout
 * come from SearchBaseActivity.
 */
public class SearchActivity extends SearchBaseActivity {
    /**
     * Also passed to ApiImpl.getInstance when the API object is obtained in onCreate.
     */
    private static final String TAG = SearchActivity.class.getSimpleName();

    /**
     * These nine views are assigned by ButterKnife.bind in onCreate, so nothing may touch them
     * before that call.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.load_icon)
    ImageView loadIcon;
    /**
     * Loading panel: shown when a search starts and hidden by showResult once every section is
     * done.
     */
    @Bind(R.id.ll_load)
    LinearLayout llLoad;
    /**
     * The results column. It is emptied at the start of each search and refilled only by
     * showResult.
     */
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.sw_content)
    ScrollView swContent;
    @Bind(R.id.blank_text)
    TextView blankText;
    /**
     * Blank-page panel shown by showResult when no section produced content.
     */
    @Bind(R.id.ll_blank)
    LinearLayout llBlank;
    @Bind(R.id.tip_list)
    RecyclerView mTipList;
    @Bind(R.id.tip_layout)
    LinearLayout mTipLayout;


    /**
     * Holds one placeholder per section of the current search, in the order the sections were
     * requested. showResult renders the views in this order and waits on every isRequestDone flag.
     * The list is cleared before each new search.
     */
    private ArrayList<ResultBean> results;
    /**
     * Keyword of the latest search. The doctor more link, the blank-page text and the analytics
     * calls read it when they run, not when their card was built.
     */
    private String searchKey;
    /**
     * Search scope taken from the intent's type extra, 0 when it is absent. It chooses the
     * sections in searchCateGory and decides whether an empty drug, disease or article section
     * shows a no-result card.
     */
    private int type;

    /**
     * Set by onSearchClick and cleared by showResult once all sections are done; while it is true,
     * further onSearchClick calls are dropped.
     */
    private boolean isSearching = false;

    /**
     * Analytics payload of the last completed search, of the form {"aspirin_search_log_ext": [ids
     * per section]}. It is null until the first search finishes, and addSearchLog sends nothing
     * while it is null.
     */
    private JSONObject data;

    /**
     * Like-count entries for article and FAQ rows. Each entry's view is the row's count TextView,
     * its type is the like category (1 for article, 3 for FAQ) and its params is the item id.
     */
    private ArrayList<ResultBean> likeResults;

    /**
     * The layout must be set and bound before the toolbar and tip list use the bound views. Both
     * result lists must exist before onWindowInitialized can start a search that appends to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initToolBar(toolbar);
        // Configures the toolbar's search view mode before any search text is set on it.
        mToolbarView.setType(1);
        results = new ArrayList<>();
        likeResults = new ArrayList<>();
        mBaseApi = ApiImpl.getInstance(mContext, TAG);
        initSearchTip(mTipList, mTipLayout);
        // Plays the loading animation inside the panel shown while sections load.
        Glide.with(this).asGif().load(R.drawable.loading).into(loadIcon);
    }

    /**
     * Starts the initial search, if there is one, once the window is ready. The key extra is used
     * unless the activity was opened by a plain-text share, whose EXTRA_TEXT replaces it.
     */
    @Override
    public void onWindowInitialized() {
        super.onWindowInitialized();
        searchKey = getIntent().getStringExtra("key");
        type = getIntent().getIntExtra("type", 0);
        // Scope 5 opens the keyboard right away, whether or not a key was passed.
        if (type == 5) {
            showSoftInput();
        }

        Intent intent = getIntent();
        String action = intent.getAction();
        // This local String shadows the type field for the rest of the method, so the comparisons
        // below test the intent's MIME type. The field keeps the int scope read above.
        String type = intent.getType();
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                searchKey = intent.getStringExtra(Intent.EXTRA_TEXT);
            }
        }
        // An empty or missing key leaves the screen idle until the user searches. This path does
        // not set isSearching, although showResult still clears it when the sections finish.
        if (!TextUtils.isEmpty(searchKey)) {
            llLoad.setVisibility(View.VISIBLE);
            mToolbarView.getSearchView().setEditText(searchKey);
            // Moves the cursor to the end of the prefilled keyword.
            mToolbarView.getSearchView().getEditText().setSelection(searchKey.length());
            results.clear();
            // Clears any earlier cards before searchCateGory appends new placeholders.
            llContent.removeAllViews();
            searchCateGory(searchKey);
        }
    }

    /**
     * No type extra is written, so the scope reads as 0 and searchCateGory falls through to the
     * category lookup.
     */
    public static Intent getCallingIntent(Context mContext, String key) {
        Intent intent = new Intent(mContext, SearchActivity.class);
        intent.putExtra("key", key);
        return intent;
    }

    /**
     * type selects the sections that are searched: 2, 3, 5, 8 and 9 have fixed lists, and any
     * other value uses the category lookup.
     */
    public static Intent getCallingIntent(Context mContext, String key, int type) {
        Intent intent = new Intent(mContext, SearchActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * Starts a new search from the search box. While a search still waits on sections the click is
     * dropped, so placeholders of two searches never mix in results.
     */
    @Override
    public void onSearchClick(final String text) {
        super.onSearchClick(text);
        if (!isSearching) {
            isSearching = true;
            searchKey = text;
            llBlank.setVisibility(View.GONE);
            llLoad.setVisibility(View.VISIBLE);
            // Old placeholders and cards are dropped so that showResult only sees this search's
            // sections.
            results.clear();
            llContent.removeAllViews();
            searchKey = text;
            searchCateGory(text);
        }
    }

    /**
     * Starts page timing for both analytics services. The matching end calls in onPause use the
     * same page names.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UmengAnalyticsUtil.PageResumeAnalytics(mContext);
        UmengAnalyticsUtil.onPageStart("Page_sortsearch");
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_search_all");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Shared static that the doctor-row click handler later sends as its rpg field.
        AspirinApplication.STATISTICS_RPG = "app_p_search_history";
        UmengAnalyticsUtil.PagePauseAnalytics(mContext);

        UmengAnalyticsUtil.onPageEnd("Page_sortsearch");
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_search_all");
    }

    /**
     * Only records an analytics event; it starts no search.
     */
    @Override
    public void onRightClick(View view) {
        UmengAnalyticsUtil.EventAnalytics(mContext,
                UmengAnalyticsUtil.EVENT_V5_SELFDIAG_SSEARCHICON);
    }

    /**
     * Turns one keyword into section requests. Each search* call appends its placeholder
     * synchronously, so the order of calls inside a branch is the top-to-bottom order of cards.
     * The doctor placeholder is always appended first.
     */
    private void searchCateGory(final String text) {
        // Logs the search to the server without waiting. It adds no placeholder, so it never
        // delays the results.
        searchLogSearch(text);
        UmengAnalyticsUtil.EventAnalytics(
                mContext, UmengAnalyticsUtil.EVENT_V5_SEARCH_KEYWORD);
        // The keyword goes into search history before any result arrives.
        mBaseApi.addSearchHistory(text);
        searchAskDoctor(text);
        // Fixed scopes, for example: 2 gives doctors, drugs, FAQs and articles; 9 gives only
        // doctors, hospitals and ranked hospitals.
        if (type == 2) {
            searchDrug(text);
            searchFaq(text);
            searchArticle(text);
        } else if (type == 3) {
            searchDisease(text);
            searchFaq(text);
            searchArticle(text);
            searchHospital(text);
            searchHospitalRank(text);
        } else if (type == 5) {
            // Only scope 5 records this keyword event.
            UmengAnalyticsUtil.EventAnalytics(mContext,
                    UmengAnalyticsUtil.EVENT_V5_SORTSEARCH_ARTICLE_ANYKEYWORD);
            searchArticle(text);
            searchFaq(text);
            searchDisease(text);
            searchDrug(text);
            searchHospital(text);
            searchHospitalRank(text);
        } else if (type == 8) {
            searchDrug(text);
            searchDisease(text);
            searchFaq(text);
            searchArticle(text);
            searchHospital(text);
            searchHospitalRank(text);
        } else if (type == 9) {
            searchHospital(text);
            searchHospitalRank(text);
        } else {
            // Any other scope, including 0, lands here. This viewless placeholder keeps showResult
            // from rendering until the category lookup returns, because the sections it starts are
            // appended only inside its callback. Without it, showResult could finish after the
            // doctor section alone.
            final ResultBean categoryResult = new ResultBean();
            categoryResult.isRequestDone = false;
            results.add(categoryResult);
            mBaseApi.selectCategory(
                    new ResponseListener<SearchKeyCategoryBean>() {
                        @Override
                        public void success(SearchKeyCategoryBean response) {
                            // A drug-only keyword gets the drug sections plus the add-to-drug-box
                            // card. A disease-only keyword gets the disease and hospital sections.
                            // Both or neither gets every section, and each branch starts with the
                            // suggested-keyword card.
                            if (response.isIs_drug() && !response.isIs_disease()) {
                                searchRightErrorWord(text);
                                searchDrug(text);
                                searchFaq(text);
                                searchArticle(text);
                                // Adds a placeholder only for a logged-in user, and it is appended
                                // after the other sections so it shows last.
                                searchFamilyDrug(response);
                            } else if (!response.isIs_drug() && response.isIs_disease()) {
                                searchRightErrorWord(text);
                                searchDisease(text);
                                searchFaq(text);
                                searchArticle(text);
                                searchHospital(text);
                                searchHospitalRank(text);
                            } else {
                                searchRightErrorWord(text);
                                searchFaq(text);
                                searchArticle(text);
                                searchDisease(text);
                                searchDrug(text);
                                searchHospital(text);
                                searchHospitalRank(text);
                            }
                            // The placeholder is marked done only after the branch has appended
                            // its sections. The showResult call that follows therefore still waits
                            // for them.
                            categoryResult.isRequestDone = true;
                            showResult();
                        }

                        @Override
                        public void fail(String error) {
                            searchRightErrorWord(text);
                            searchDrug(text);
                            searchDisease(text);
                            searchArticle(text);
                            searchFaq(text);
                            searchHospital(text);
                            searchHospitalRank(text);
                            categoryResult.isRequestDone = true;
                            showResult();
                        }
                    }, text);
        }
    }

    /**
     * Doctor section (placeholder type 1). It requests page 1 with 10 per page, lists at most two
     * doctors, and shows a more link when there are over two. Every outcome, including an
     * exception while building rows, marks the placeholder done so showResult is never blocked.
     */
    private void searchAskDoctor(final String text) {
        final ResultBean result = new ResultBean();
        result.isRequestDone = false;
        result.type = 1;
        results.add(result);

        DoctorPresenter doctorPresenter = new DoctorPresenter(mContext);
        doctorPresenter.getDoctorListByQuery(text, 1, 10, new ResponseListener<SearchDoctorListBean>() {
            @Override
            public void success(SearchDoctorListBean response) {
                try {
                    // A null response or null items leaves the view unset, so no doctor card
                    // appears.
                    if (response != null && response.getData().getItems() != null) {
                        List<SearchDoctorListBean.DataBean.ItemsBean> list = response.getData().getItems();
                        List<SearchDoctorListBean.DataBean.ItemsBean> resultList = new ArrayList<>();
                        if (list != null && list.size() > 0) {
                            // Inflated with llContent as parent only for layout params and left
                            // unattached; showResult attaches it.
                            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_search_disease, llContent, false);
                            TextView titleView = (TextView) view.findViewById(R.id.tv_title);
                            LinearLayout moreLayout = (LinearLayout) view.findViewById(R.id.ll_loadmore);
                            TextView moreText = (TextView) view.findViewById(R.id.tv_more);
                            LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);

                            titleView.setText("来问医生");
                            // For example, 5 doctors show the first 2 with the link visible, while
                            // 2 doctors show both with the link hidden.
                            if (list.size() > 2) {
                                resultList.addAll(list.subList(0, 2));
                                moreLayout.setVisibility(View.VISIBLE);
                                moreText.setText("查看更多医生");
                                moreLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        UmengAnalyticsUtil.EventAnalytics(mContext, "event_search_doctorprofile_more_click");
                                        // Reads the searchKey field at click time, so the link
                                        // follows the latest keyword.
                                        launchActivity(SearchDoctorActivity.getCallingIntent(mContext, searchKey));
                                    }
                                });
                            } else {
                                resultList.addAll(list);
                                moreLayout.setVisibility(View.GONE);
                            }
                            for (int i = 0; i < resultList.size(); i++) {
                                // Each row is inflated without a parent and added to this card's
                                // contentLayout at the end of the loop.
                                View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_list_item_doctor2, null);
                                ImageView iconView = (ImageView) itemView.findViewById(R.id.iv_doctor_avatar);
                                ImageView vipView = (ImageView) itemView.findViewById(R.id.iv_doctor_vip);
                                RatingBar ratingBar = (RatingBar) itemView.findViewById(R.id.rb_doctor);
                                TextView nameView = (TextView) itemView.findViewById(R.id.tv_doctor_name);
                                TextView cityTagView = (TextView) itemView.findViewById(R.id.tv_city_tag);
                                TextView priceView = (TextView) itemView.findViewById(R.id.tv_doctor_price);
                                TextView sectionView = (TextView) itemView.findViewById(R.id.tv_doctor_section);
                                TextView hospitalView = (TextView) itemView.findViewById(R.id.tv_doctor_hospital);
                                TextView questionNumView = (TextView) itemView.findViewById(R.id.tv_doctor_answer_count);
                                TextView doctorDiseaseTagsView = (TextView) itemView.findViewById(R.id.tv_disease_tags);
                                TextView doctorStatCountView = (TextView) itemView.findViewById(R.id.tv_doctor_stat_count);
                                TagGroup doctorTagsView = (TagGroup) itemView.findViewById(R.id.tag_doctor_tags);

                                View line1View = itemView.findViewById(R.id.line_doctor_item1);
                                View line2View = itemView.findViewById(R.id.line_doctor_item2);


                                // The avatar is loaded as a bitmap and cropped to a circle by
                                // CircleTransform.
                                Glide.with(Global.getContext())
                                        .asBitmap()
                                        .load(resultList.get(i).getAvatar())
                                        .apply(new RequestOptions().transform(new CircleTransform(Global.getContext())))
                                        .into(iconView);

                                // The VIP badge and the same-city tag below are each shown only
                                // when their flag is true.
                                if (resultList.get(i).isVip()) {
                                    vipView.setVisibility(View.VISIBLE);
                                } else {
                                    vipView.setVisibility(View.GONE);
                                }

                                nameView.setText(resultList.get(i).getNickname());

                                if (resultList.get(i).isSame_city()) {
                                    cityTagView.setVisibility(View.VISIBLE);
                                } else {
                                    cityTagView.setVisibility(View.GONE);
                                }

                                // reward_base is divided by 100 before it is put into the price
                                // string; a reward_base of 1500 is passed as 15.
                                priceView.setText(Html.fromHtml(mContext.getString(R.string.doctor_list_item_price, resultList.get(i).getReward_base() / 100)));
                                // Shown as section name, a dot, then job title.
                                sectionView.setText(resultList.get(i).getSection_name() + "." + resultList.get(i).getJob_title_name());

                                // The hospital line is hidden when the hospital name is empty.
                                if (!TextUtils.isEmpty(resultList.get(i).getHospital_name())) {
                                    hospitalView.setText(resultList.get(i).getHospital_name());
                                    hospitalView.setVisibility(View.VISIBLE);
                                } else {
                                    hospitalView.setVisibility(View.GONE);
                                }
                                if (resultList.get(i).getTags() != null && resultList.get(i).getTags().size() > 0) {
                                    // Tags are joined with the Chinese enumeration comma, so [A,
                                    // B] becomes "A、B" inside the tag string.
                                    String tagList = TextUtils.join("、", resultList.get(i).getTags().toArray());
                                    doctorDiseaseTagsView.setText(mContext.getString(
                                            R.string.doctor_item_disease_tags, tagList));
                                    doctorDiseaseTagsView.setVisibility(View.VISIBLE);
                                } else {
                                    doctorDiseaseTagsView.setVisibility(View.GONE);
                                }

                                // Disease tag names go into the TagGroup; when there are none the
                                // group is hidden.
                                if (resultList.get(i).getList_dis_tags() != null &&
                                        resultList.get(i).getList_dis_tags().size() > 0) {

                                    List<SearchDoctorListBean.DataBean.ItemsBean.ListDisTagsBean> disTags
                                            = resultList.get(i).getList_dis_tags();

                                    List<String> tags = new ArrayList<>();
                                    for (SearchDoctorListBean.DataBean.ItemsBean.ListDisTagsBean tag : disTags) {
                                        tags.add(tag.name);
                                    }
                                    doctorTagsView.setTags(tags);

                                    doctorTagsView.setVisibility(View.VISIBLE);
                                } else {
                                    doctorTagsView.setVisibility(View.GONE);
                                }

                                // The reply count is formatted into the question-count string.
                                questionNumView.setText(mContext.getString(R.string.doctor_question_num, resultList.get(i).getReply_count()));

                                // Average star score: 47 stars from 10 users gives 4.7. With zero
                                // users the float division yields a non-finite value, which is why
                                // the score text below is guarded by the user count.
                                float rating = (float) resultList.get(i).getStar_sum() / (float) resultList.get(i).getStar_user_count();
                                ratingBar.setRating(rating);

                                // The row carries its item, so the click handler reads it back
                                // from the view instead of from the loop index.
                                itemView.setTag(resultList.get(i));

                                // Rounds to one decimal, half up: 14 stars from 3 users (4.666…)
                                // shows "4.7". BigDecimal cannot take a non-finite value, so
                                // doctors with no raters show "0" instead.
                                if (resultList.get(i).getStar_user_count() > 0) {
                                    BigDecimal b = new BigDecimal(rating);
                                    double ranking = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                                    doctorStatCountView.setText(ranking + "");
                                } else {
                                    doctorStatCountView.setText("0");
                                }
                                // The first row uses one divider style and every later row uses
                                // the other.
                                if (i == 0) {
                                    line1View.setVisibility(View.VISIBLE);
                                    line2View.setVisibility(View.GONE);
                                } else {
                                    line1View.setVisibility(View.GONE);
                                    line2View.setVisibility(View.VISIBLE);
                                }

                                itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SearchDoctorListBean.DataBean.ItemsBean item = (SearchDoctorListBean.DataBean.ItemsBean) v.getTag();
                                        UmengAnalyticsUtil.EventAnalytics(mContext, "event_search_into_doctorprofile", item.isSame_city());

                                        // Tap analytics carry the page, the event id, the user
                                        // name, the referrer page, reward_base as ot, and
                                        // same_city nested under ext.
                                        Map<String, Object> dxyMap = new HashMap<>();
                                        dxyMap.put("pg", "app_p_search_query_list");
                                        dxyMap.put("eid", "app_e_search_doctor_click");
                                        dxyMap.put("un", SSOUtil.getUserName(mContext));
                                        dxyMap.put("rpg", "" + AspirinApplication.STATISTICS_RPG);
                                        dxyMap.put("ot", "" + item.getReward_base());
                                        //添加搜索结果中的分析
                                        Map<String, Boolean> extMap = new HashMap<>();
                                        extMap.put("same_city", item.isSame_city());
                                        dxyMap.put("ext", extMap);

                                        DxyAnalyticsUtil.EventAnalytics(mContext, dxyMap);
                                        // Opens the doctor's detail page using the user id taken
                                        // from the row's item.
                                        launchActivity(DoctorDetailActivity.getCallingIntent(Global.getContext(), item.getUser_id()));
                                    }
                                });
                                contentLayout.addView(itemView);
                            }
                            // The view is assigned only after every row is built, so an exception
                            // in the loop leaves no half-built card.
                            result.view = view;

                            result.isRequestDone = true;
                            showResult();
                        } else {
                            // An empty doctor list leaves view null, so the section is simply
                            // absent.
                            result.isRequestDone = true;
                            showResult();
                        }
                    } else {
                        result.isRequestDone = true;
                        showResult();
                    }
                } catch (Exception e) {
                    // Any exception while binding rows still releases the placeholder.
                    result.isRequestDone = true;
                    showResult();
                }
            }

            @Override
            public void fail(String error) {
                result.isRequestDone = true;
                showResult();
            }
        });
    }


    /**
     * 搜索接口
     *
     * @param text
     */
    private void searchLogSearch(String text) {
        // Fire-and-forget search log: both callbacks are empty.
        mBaseApi.logSearch(new ResponseListener() {
            @Override
            public void success(Object response) {

            }

            @Override
            public void fail(String error) {

            }
        }, text);
    }


    /**
     * Suggested-keyword card (placeholder type 0). It is shown only when the response has both
     * keyword and keyword_after_check. The first line formats keyword_after_check, the second
     * formats keyword, and a tap reruns the search with keyword.
     */
    private void searchRightErrorWord(final String text) {
        final ResultBean result = new ResultBean();
        result.isRequestDone = false;
        result.type = 0;
        results.add(result);
        mBaseApi.selectRightWorld(new ResponseListener<SearchRightWord>() {
            @Override
            public void success(final SearchRightWord response) {
                if (response != null && response.getKeyword() != null &&
                        response.getKeyword_after_check() != null) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_search_right_word, llContent, false);
                    TextView mTvErrorText = (TextView) view.findViewById(R.id.tv_error_text);
                    TextView mTvRightText = (TextView) view.findViewById(R.id.tv_right_text);
                    LinearLayout mLlRightWord = (LinearLayout) view.findViewById(R.id.ll_right_word);
                    mTvErrorText.setText(String.format(getString(R.string.search_error), response.getKeyword_after_check()));
                    mTvRightText.setText(String.format(getString(R.string.search_right), response.getKeyword()));
                    mLlRightWord.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Goes through onSearchClick, so the tap is ignored while a search is
                            // in progress, and otherwise clears the current results first.
                            onSearchClick(response.getKeyword());
                        }
                    });
                    result.view = view;
                }
                result.isRequestDone = true;
                showResult();

            }

            @Override
            public void fail(String error) {
                result.isRequestDone = true;
                showResult();
            }
        }, text, "true");
    }

    /**
     * Drug section (placeholder type 2). It lists at most the first two drugs, and its more link
     * shows getTotalRecords and opens the full drug search for the same keyword.
     */
    private void searchDrug(final String text) {
        final ResultBean result = new ResultBean();
        result.isRequestDone = false;
        result.type = 2;
        results.add(result);
        mBaseApi.selectDrug(new PageBean<SearchDrugBean>(), new ResponseListener<PageBean<SearchDrugBean>>() {
            @Override
            public void success(final PageBean<SearchDrugBean> response) {
                if (response.getPageDatas().size() > 0) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_search_drug, llContent, false);
                    ArrayList<SearchDrugBean> showList = new ArrayList<>();
                    // For example, 7 drugs show rows for the first 2 and a more text built from
                    // the total of 7.
                    if (response.getPageDatas().size() > 2) {
                        showList.addAll(response.getPageDatas().subList(0, 2));
                    } else {
                        showList.addAll(response.getPageDatas());
                    }
                    LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_content);

                    TextView mTvMore = (TextView) view.findViewById(R.id.tv_more);
                    LinearLayout loadMoreLayout = (LinearLayout) view.findViewById(R.id.ll_loadmore);
                    mTvMore.setText(String.format(getString(R.string.search_more_drug), response.getTotalRecords()));
                    loadMoreLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String eid = "app_e_v5_search_2nd_drugs";
                            DxyAnalyticsUtil.EventAnalytics(mContext,
                                    "app_p_v5_search_all",
                                    eid);
                            UmengAnalyticsUtil.EventAnalytics(mContext,
                                    UmengAnalyticsUtil.EVENT_V5_SEARCH_2ND_DRUGS);
                            launchActivity(SearchDrugActivity.getCallingIntent(mContext, text));
                        }
                    });
                    // Collects the shown ids with a trailing comma: ids 11 and 12 give "11,12,".
                    // The result is stored as {"drug": "11,12,"} for the analytics payload in
                    // showResult.
                    StringBuilder stringBuilder = new StringBuilder();
                    for (final SearchDrugBean searchDrugBean : showList) {
                        // The analytics ids use getId, while the click passes getDrugId to the
                        // detail page.
                        stringBuilder.append(String.valueOf(searchDrugBean.getId()));
                        stringBuilder.append(",");
                        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_search_drug_list_item, null);
                        TextView mTitleText = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView mSubTitleText = (TextView) itemView.findViewById(R.id.tv_sub_title);
                        TextView mSocialSecurity = (TextView) itemView.findViewById(R.id.tv_social_security);
                        mSubTitleText.setText(searchDrugBean.getCompany());
                        mTitleText.setText(searchDrugBean.getCommonName());
                        // A yb of 1 shows the insurance label. Otherwise it is INVISIBLE rather
                        // than GONE, so the label's space stays in the row.
                        if (searchDrugBean.getYb() == 1) {
                            mSocialSecurity.setVisibility(View.VISIBLE);
                        } else {
                            mSocialSecurity.setVisibility(View.INVISIBLE);
                        }
                        // Copied into finals for the click listener.
                        final int drugId = searchDrugBean.getDrugId();
                        final String drugName = searchDrugBean.getCommonName();
                        final String company = searchDrugBean.getCompany();
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Logs the tap against the last completed search's payload before
                                // opening the drug page.
                                addSearchLog(String.valueOf(drugId), "drug");
                                DxyAnalyticsUtil.EventAnalytics(mContext,
                                        "app_p_v5_search_all",
                                        "app_e_v5_SRP_click_drugs");
                                UmengAnalyticsUtil.EventAnalytics(mContext,
                                        UmengAnalyticsUtil.EVENT_V5_SRP_CLICK_DRUGS);
                                launchActivity(DrugMultipleActivity.getCallingIntent(mContext, drugId, drugName, company));
                            }

                        });
                        linearLayout.addView(itemView);
                    }
                    // JSONObject.put declares a checked exception; if it fails, this section just
                    // contributes no ids.
                    try {
                        result.setIds(new JSONObject().put("drug", stringBuilder.toString()));
                    } catch (Exception e) {
                        // Ignore
                    }
                    result.view = view;
                } else {
                    // An empty drug list shows a no-result card only in drug scope (2); in any
                    // other scope the section is left out.
                    if (type == 2) {
                        result.view = createNoResultView(type);
                    }
                }
                result.isRequestDone = true;
                showResult();
            }

            @Override
            public void fail(String error) {
                // On failure a "no result" card is shown only in drug scope (2); in other scopes
                // the section is left out.
                if (type == 2) {
                    result.view = createNoResultView(type);
                }
                result.isRequestDone = true;
                showResult();
            }
        }, text);
    }

    /**
     * Disease section (placeholder type 3), built like the drug section: at most two rows, a more
     * link with the total, and ids stored under "disease". In disease scope (3) an empty list or a
     * failure shows a no-result card.
     */
    private void searchDisease(final String text) {
        final ResultBean result = new ResultBean();
        result.isRequestDone = false;
        result.type = 3;
        results.add(result);
        mBaseApi.selectDisease(new PageBean<SearchDiseaseBean>(), new ResponseListener<PageBean<SearchDiseaseBean>>() {
            @Override
            public void success(PageBean<SearchDiseaseBean> response) {
                if (response.getPageDatas().size() > 0) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_search_disease, llContent, false);
                    ArrayList<SearchDiseaseBean> resultList = new ArrayList<>();
                    if (response.getPageDatas().size() > 2) {
                        resultList.addAll(response.getPageDatas().subList(0, 2));
                    } else {
                        resultList.addAll(response.getPageDatas());
                    }
                    LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_content);

                    TextView mTvMore = (TextView) view.findViewById(R.id.tv_more);
                    LinearLayout mLlLoadmore = (LinearLayout) view.findViewById(R.id.ll_loadmore);
                    StringBuilder stringBuilder = new StringBuilder();
                    for (final SearchDiseaseBean searchDiseaseBean : resultList) {
                        stringBuilder.append(searchDiseaseBean.getId() + ",");
                        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_search_disease_list_item, null);
                        TextView mTitleText = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView subTitleView = (TextView) itemView.findViewById(R.id.tv_sub_title);
                        // Only the title is set; the sub-title view is looked up but left as the
                        // layout has it.
                        mTitleText.setText(searchDiseaseBean.getShowName());

                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addSearchLog(String.valueOf(searchDiseaseBean.getId()), "disease");
                                DxyAnalyticsUtil.EventAnalytics(mContext,
                                        "app_p_v5_search_all",
                                        "app_e_v5_SRP_click_disease");
                                UmengAnalyticsUtil.EventAnalytics(mContext,
                                        UmengAnalyticsUtil.EVENT_V5_SRP_CLICK_DISEASE);

                                // Opens the disease page with its id and display name after the
                                // tap is logged.
                                launchActivity(DiseaseDetailActivity.getCallingIntent(mContext, searchDiseaseBean.getId(), searchDiseaseBean.getShowName()));
                            }

                        });
                        linearLayout.addView(itemView);
                    }
                    // The more text shows the total record count, and the link opens the full
                    // disease search for this keyword.
                    mTvMore.setText(String.format(getString(R.string.search_more_disease), response.getTotalRecords()));
                    mLlLoadmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DxyAnalyticsUtil.EventAnalytics(mContext,
                                    "app_p_v5_search_all",
                                    "app_e_v5_search_2nd_disease");
                            UmengAnalyticsUtil.EventAnalytics(mContext,
                                    UmengAnalyticsUtil.EVENT_V5_SEARCH_2ND_DISEASE);
                            launchActivity(SearchDiseaseActivity.getCallingIntent(mContext, text));
                        }
                    });
                    try {
                        result.setIds(new JSONObject().put("disease", stringBuilder.toString()));
                    } catch (Exception e) {
                        // Ignore
                    }
                    result.view = view;
                } else if (type == 3) {
                    result.view = createNoResultView(type);
                }
                result.isRequestDone = true;
                showResult();
            }

            @Override
            public void fail(String error) {
                if (type == 3) {
                    result.view = createNoResultView(type);
                }
                result.isRequestDone = true;
                showResult();
            }
        }, text);
    }

    /**
     * Builds a no-result card for scopes 3, 2 and 5 and returns null for any other scope, which
     * leaves the section out. Callers pass the type field, so the message matches the current
     * scope. The card is inflated against llContent for layout params but not attached.
     */
    private View createNoResultView(int type) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_search_model_no_result, llContent, false);
        TextView textView = (TextView) view.findViewById(R.id.no_result_text);
        if (type == 3) {
            textView.setText(getString(R.string.search_disease_no_result));
        } else if (type == 2) {
            textView.setText(getString(R.string.search_drug_no_result));
        } else if (type == 5) {
            textView.setText(getString(R.string.search_article_no_result));
        } else {
            view = null;
        }
        return view;
    }


    /**
     * 搜索文章
     *
     * @param text 用户搜索文本
     */
    private void searchArticle(final String text) {
        // Article section (placeholder type 5): at most two rows, with ids under "article". Each
        // row also registers its like-count view under like type 1.
        final ResultBean result = new ResultBean();
        result.isRequestDone = false;
        result.type = 5;
        results.add(result);
        mBaseApi.selectArticle(new PageBean<SearchArticleBean>(), new ResponseListener<PageBean<SearchArticleBean>>() {
            @Override
            public void success(PageBean<SearchArticleBean> response) {
                if (response.getPageDatas().size() > 0) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_search_article, llContent, false);
                    ArrayList<SearchArticleBean> showList = new ArrayList<>();
                    if (response.getPageDatas().size() > 2) {
                        showList.addAll(response.getPageDatas().subList(0, 2));
                    } else {
                        showList.addAll(response.getPageDatas());
                    }
                    LinearLayout mLlContent = (LinearLayout) view.findViewById(R.id.ll_content);
                    TextView mTvMore = (TextView) view.findViewById(R.id.tv_more);
                    LinearLayout mLlMore = (LinearLayout) view.findViewById(R.id.ll_more);
                    // Row index; only the last row triggers the like-count request.
                    int i = 0;
                    StringBuilder stringBuilder = new StringBuilder();

                    for (final SearchArticleBean searchArticleBean : showList) {
                        stringBuilder.append(searchArticleBean.getId() + ",");
                        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_search_article_list_item, null);
                        TextView titleText = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView countText = (TextView) itemView.findViewById(R.id.tv_article_content_like_count);
                        titleText.setText(searchArticleBean.getArticle_title());
                        final int articleId = searchArticleBean.getId();
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addSearchLog(String.valueOf(articleId), "article");
                                DxyAnalyticsUtil.EventAnalytics(mContext,
                                        "app_p_v5_search_all",
                                        "app_e_v5_SRP_click_news");
                                UmengAnalyticsUtil.EventAnalytics(mContext,
                                        UmengAnalyticsUtil.EVENT_V5_SRP_CLICK_NEWS);

                                launchActivity(ArticleDetailActivity.getCallingIntent(mContext, articleId));
                            }

                        });
                        // Registers the count view under like type 1, and the last row's call also
                        // sends the request. With two rows, the first call only records the view
                        // and the second records and requests for every registered article id.
                        addLikeCountResult(countText, String.valueOf(articleId), 1, i == showList.size() - 1);
                        mLlContent.addView(itemView);
                        i++;
                    }
                    // The more text shows the total record count, and the link opens the full
                    // article search for this keyword.
                    mTvMore.setText(String.format(getString(R.string.search_more_article), response.getTotalRecords()));
                    mLlMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DxyAnalyticsUtil.EventAnalytics(mContext,
                                    "app_p_v5_search_all",
                                    "app_e_v5_search_2nd_article");
                            UmengAnalyticsUtil.EventAnalytics(mContext,
                                    UmengAnalyticsUtil.EVENT_V5_SEARCH_2ND_ARTICLE);
                            launchActivity(SearchArticleActivity.getCallingIntent(mContext, text));
                        }
                    });
                    try {
                        result.setIds(new JSONObject().put("article", stringBuilder.toString()));
                    } catch (Exception e) {
                        // Ignore
                    }
                    result.view = view;
                } else {
                    // In article scope (5) an empty list shows a no-result card; elsewhere the
                    // section is left out.
                    if (type == 5) {
                        result.view = createNoResultView(type);
                    }
                }
                result.isRequestDone = true;
                showResult();
            }

            @Override
            public void fail(String error) {
                if (type == 5) {
                    result.view = createNoResultView(type);
                }
                result.isRequestDone = true;
                showResult();
            }
        }, text, "true");


    }


    /**
     * 搜索健康问答
     */
    private void searchFaq(final String text) {
        // FAQ section (placeholder type 7): at most two rows, ids under "faq", and like counts
        // under like type 3. An empty list or a failure never shows a no-result card, whatever the
        // scope.
        final ResultBean result = new ResultBean();
        result.isRequestDone = false;
        result.type = 7;
        results.add(result);
        mBaseApi.selectFaq(new PageBean<SearchFaqBean>(), new ResponseListener<PageBean<SearchFaqBean>>() {
            @Override
            public void success(PageBean<SearchFaqBean> response) {
                if (response.getPageDatas().size() > 0) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_search_faq, llContent, false);
                    LinearLayout mLlContent = (LinearLayout) view.findViewById(R.id.ll_content);
                    TextView mTvMore = (TextView) view.findViewById(R.id.tv_more);
                    LinearLayout mLlFaqMore = (LinearLayout) view.findViewById(R.id.ll_faq_more);
                    ArrayList<SearchFaqBean> showList = new ArrayList<>();
                    if (response.getPageDatas().size() > 2) {
                        showList.addAll(response.getPageDatas().subList(0, 2));
                    } else {
                        showList.addAll(response.getPageDatas());
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    int i = 0;
                    for (SearchFaqBean searchFaqBean : showList) {
                        stringBuilder.append(searchFaqBean.id + ",");
                        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_search_faq_list_item, null);
                        //点击进入FAQ详情
                        final int id = searchFaqBean.id;
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addSearchLog(String.valueOf(id), "faq");
                                DxyAnalyticsUtil.EventAnalytics(mContext,
                                        "app_p_v5_search_all",
                                        "app_e_v5_SRP_click_FAQ");
                                UmengAnalyticsUtil.EventAnalytics(mContext,
                                        UmengAnalyticsUtil.EVENT_V5_SRP_CLICK_FAQ);

                                launchActivity(FaqDetail2Activity.getCallingIntent(mContext, String.valueOf(id)));
                            }

                        });

                        TextView textView = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView likeCountView = (TextView) itemView.findViewById(R.id.tv_faq_content_like_count);
                        textView.setText(searchFaqBean.title);
                        // Same batching as articles: each row records its view, and the last row
                        // sends one request for all FAQ ids of like type 3.
                        addLikeCountResult(likeCountView, String.valueOf(id), 3, i == showList.size() - 1);
                        mLlContent.addView(itemView);
                        i++;
                    }
                    mLlFaqMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DxyAnalyticsUtil.EventAnalytics(mContext,
                                    "app_p_v5_search_all",
                                    "app_e_v5_search_2nd_FAQ");
                            UmengAnalyticsUtil.EventAnalytics(mContext,
                                    UmengAnalyticsUtil.EVENT_V5_SEARCH_2ND_FAQ);
                            launchActivity(SearchFaqActivity.getCallingIntent(mContext, text));
                        }
                    });
                    mTvMore.setText(String.format(getString(R.string.search_more_faq), response.getTotalRecords()));
                    try {
                        result.setIds(new JSONObject().put("faq", stringBuilder.toString()));
                    } catch (Exception e) {
                    }
                    result.view = view;
                }
                result.isRequestDone = true;
                showResult();
            }

            @Override
            public void fail(String error) {
                result.isRequestDone = true;
                showResult();
            }
        }, text, "true");


    }

    /**
     * 获取导医
     */
    private void searchHospital(final String text) {
        // Hospital section (placeholder type 4). It lists at most two hospital sections with a
        // location label and picker, records section ids under "daoyi_section", and gates the more
        // link behind a login check.
        final ResultBean result = new ResultBean();
        result.isRequestDone = false;
        result.type = 4;
        results.add(result);
        mBaseApi.selectHospital(new ResponseListener<HospitalListBean>() {
            @Override
            public void success(HospitalListBean response) {
                if (response.getData().getItems().size() > 0) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_search_hospital, llContent, false);
                    LinearLayout mLlContent = (LinearLayout) view.findViewById(R.id.ll_content);
                    TextView mTvMore = (TextView) view.findViewById(R.id.tv_more);
                    LinearLayout mLlLoadmore = (LinearLayout) view.findViewById(R.id.ll_loadmore);
                    TextView textLocaltion = (TextView) view.findViewById(R.id.tv_localtion);
                    ImageView selectIcon = (ImageView) view.findViewById(R.id.iv_hospital_down_icon);
                    // Both the arrow and the location label open region selection with request
                    // code 1005, whose reply onActivityResult handles.
                    selectIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            launchActivityForResult(RegionSelectionActivity.getCallingIntent(mContext, text), 1005);
                        }
                    });
                    textLocaltion.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            launchActivityForResult(RegionSelectionActivity.getCallingIntent(mContext, text), 1005);
                        }
                    });

                    // The location label prefers post_city, falls back to post_current, and stays
                    // as the layout set it when both are empty. The arrow is shown only when self
                    // is present.
                    if (response.getData().getSelf() != null) {
                        if (!TextUtils.isEmpty(response.getData().getSelf().getPost_city())) {
                            textLocaltion.setText(response.getData().getSelf().getPost_city());
                        } else if (!TextUtils.isEmpty(response.getData().getSelf().getPost_current())) {
                            textLocaltion.setText(response.getData().getSelf().getPost_current());
                        }
                        selectIcon.setVisibility(View.VISIBLE);
                    } else {
                        selectIcon.setVisibility(View.GONE);
                    }

                    if (response.getData().getSelf() != null) {
                        // Stores post_code under "key_location" in SPUtils whenever self is
                        // present.
                        SPUtils.put(mContext, "key_location", response.getData().getSelf().getPost_code());
                    }

                    ArrayList<HospitalListBean.DataEntity.ItemsEntity> showList = new ArrayList<>();
                    if (response.getData().getItems().size() > 2) {
                        showList.addAll(response.getData().getItems().subList(0, 2));
                    } else {
                        showList.addAll(response.getData().getItems());
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    for (final HospitalListBean.DataEntity.ItemsEntity searchHospitalBean : showList) {
                        // Analytics ids here are section ids; the click also passes the hospital
                        // id.
                        stringBuilder.append(searchHospitalBean.getSection_id() + ",");
                        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_search_hospital_list_item, null);
                        TextView mTitleText = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView mSubTitleText = (TextView) itemView.findViewById(R.id.tv_sub_title);
                        mSubTitleText.setText(searchHospitalBean.getSection());
                        mTitleText.setText(searchHospitalBean.getHospital_name());
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addSearchLog(String.valueOf(searchHospitalBean.getSection_id()), "daoyi_section");
                                DxyAnalyticsUtil.EventAnalytics(mContext,
                                        "app_p_v5_search_all",
                                        "app_e_v5_SRP_click_hospitals");
                                UmengAnalyticsUtil.EventAnalytics(mContext,
                                        UmengAnalyticsUtil.EVENT_V5_SRP_CLICK_HOSPITAL);
                                // Opens the hospital detail for this hospital and section, tagged
                                // "hospital_detail_recommend".
                                launchActivity(HospitalDetailActivity.getCallingIntent(mContext, String.valueOf(searchHospitalBean.getHospital_id()),
                                        String.valueOf(searchHospitalBean.getSection_id()), searchHospitalBean.getSection(), "hospital_detail_recommend"));

                            }
                        });
                        mLlContent.addView(itemView);
                    }
                    // The more text shows total_items from the response.
                    mTvMore.setText(getString(R.string.search_more_hospital, response.getData().getTotal_items()));
                    mLlLoadmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Login gate with code 5: checkResult reports true when the user is
                            // not logged in. next() logs two events and opens the hospital search.
                            // loginSuccess and a skipped cancel both call next, while loginFail
                            // and a plain cancel do nothing.
                            ForceLogin.ForceLogin(SearchActivity.this, 5, new ForceLogin.CallbackListener() {
                                @Override
                                public void next() {
                                    DxyAnalyticsUtil.EventAnalytics(mContext,
                                            "app_p_v5_search_all",
                                            "app_e_v5_search_2nd_hospital");
                                    UmengAnalyticsUtil.EventAnalytics(mContext,
                                            UmengAnalyticsUtil.EVENT_V5_SEARCH_2ND_HOSPITAL);
                                    launchActivity(SearchHospitalActivity.getCallingIntent(mContext, text, "hospital_detail_recommend", false));
                                }

                                @Override
                                public void loginFail() {

                                }

                                @Override
                                public boolean checkResult() {
                                    return !SSOUtil.isLogin(mContext);
                                }

                                @Override
                                public void loginSuccess() {
                                    next();
                                }

                                @Override
                                public void loginCancel(boolean isSkip) {
                                    if (isSkip == true) {
                                        next();
                                    }
                                }
                            });

                        }
                    });
                    // In hospital scope (9), drops the first placeholder when it is type 10.
                    // results.get(0) always exists here because the doctor placeholder is appended
                    // before any hospital section.
                    if (type == 9) {
                        ResultBean emptyResult = results.get(0);
                        if (emptyResult != null && emptyResult.type == 10) {
                            results.remove(emptyResult);
                        }
                    }
                    try {
                        result.setIds(new JSONObject().put("daoyi_section", stringBuilder.toString()));
                    } catch (Exception e) {
                        // Ignore
                    }
                    result.view = view;
                }
                result.isRequestDone = true;
                showResult();
            }

            @Override
            public void fail(String error) {
                result.isRequestDone = true;
                showResult();
            }
        }, text);
    }


    /**
     * 获取导医
     */
    private void searchHospitalRank(final String text) {
        // The ranked-hospital event is recorded when the request starts, not when results arrive.
        UmengAnalyticsUtil.EventAnalytics(mContext,
                "event_search_2nd_RelatedHospital");
        final ResultBean result = new ResultBean();
        result.isRequestDone = false;
        // This placeholder type 9 is a section code and is unrelated to the scope value 9 tested
        // later against the type field.
        result.type = 9;
        results.add(result);
        mBaseApi.selectHospitalRank(new ResponseListener<HospitalRankListBean>() {
            @Override
            public void success(HospitalRankListBean response) {
                // Unlike searchHospital, a null response is checked here and leaves the section
                // empty.
                if (response != null && response.getData().getItems().size() > 0) {
                    // Reuses the hospital card layout, retitled and with the arrow hidden; the
                    // location label gets no click handler here.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_search_hospital, llContent, false);
                    LinearLayout mLlContent = (LinearLayout) view.findViewById(R.id.ll_content);
                    TextView mTvMore = (TextView) view.findViewById(R.id.tv_more);
                    TextView title = (TextView) view.findViewById(R.id.tv_hospital_title);
                    title.setText(R.string.tip_title_hospital_rank);
                    LinearLayout mLlLoadmore = (LinearLayout) view.findViewById(R.id.ll_loadmore);
                    ImageView selectIcon = (ImageView) view.findViewById(R.id.iv_hospital_down_icon);
                    selectIcon.setVisibility(View.GONE);
                    ArrayList<HospitalRankListBean.DataBean.ItemsBean> showList = new ArrayList<>();
                    if (response.getData().getItems().size() > 2) {
                        showList.addAll(response.getData().getItems().subList(0, 2));
                    } else {
                        showList.addAll(response.getData().getItems());
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    for (final HospitalRankListBean.DataBean.ItemsBean searchHospitalBean : showList) {
                        // Analytics ids are hospital ids, stored under "daoyi_hospital".
                        stringBuilder.append(searchHospitalBean.getHospital_id() + ",");
                        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_search_hospital_list_item, null);
                        TextView mTitleText = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView mSubTitleText = (TextView) itemView.findViewById(R.id.tv_sub_title);
                        mSubTitleText.setText(searchHospitalBean.getHospital_grade());
                        mTitleText.setText(searchHospitalBean.getHospital_name());
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addSearchLog(String.valueOf(searchHospitalBean.getHospital_id()), "daoyi_hospital");
                                UmengAnalyticsUtil.EventAnalytics(mContext,
                                        "event_SRP_click_RelatedHospitals");
                                // Opens the hospital detail with an empty second argument, unlike
                                // the section rows above.
                                launchActivity(HospitalDetailActivity.getCallingIntent(mContext, String.valueOf(
                                        searchHospitalBean.getHospital_id()), ""));
                            }
                        });
                        mLlContent.addView(itemView);
                    }
                    mTvMore.setText(getString(R.string.search_more_hospital, response.getData().getTotal_items()));
                    mLlLoadmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same login gate as the hospital section but with code 6. Its next()
                            // opens the hospital search tagged "hospital_rank" and records no
                            // analytics.
                            ForceLogin.ForceLogin(SearchActivity.this, 6, new ForceLogin.CallbackListener() {
                                @Override
                                public void next() {
                                    launchActivity(SearchHospitalActivity.getCallingIntent(mContext, text, "hospital_rank", false));
                                }

                                @Override
                                public void loginFail() {

                                }

                                @Override
                                public boolean checkResult() {
                                    return !SSOUtil.isLogin(mContext);
                                }

                                @Override
                                public void loginSuccess() {
                                    next();
                                }

                                @Override
                                public void loginCancel(boolean isSkip) {
                                    if (isSkip) {
                                        next();
                                    }
                                }
                            });
                        }
                    });
                    if (type == 9) {
                        ResultBean emptyResult = results.get(0);
                        if (emptyResult != null && emptyResult.type == 10) {
                            results.remove(emptyResult);
                        }
                    }
                    try {
                        result.setIds(new JSONObject().put("daoyi_hospital", stringBuilder.toString()));
                    } catch (Exception e) {
                        // Ignore
                    }
                    result.view = view;
                }

                result.isRequestDone = true;
                showResult();
            }

            @Override
            public void fail(String error) {
                result.isRequestDone = true;
                showResult();
            }
        }, text);
    }

    /**
     * Add-to-drug-box card (placeholder type 6), only for logged-in users; otherwise no
     * placeholder is added and no card appears. It fetches the drug box with five empty params and
     * shows the card only when no entry's drug id equals the keyword's drug_id.
     */
    private void searchFamilyDrug(final SearchKeyCategoryBean searchKeyCategoryBean) {
        if (SSOUtil.isLogin(mContext)) {
            final ResultBean result = new ResultBean();
            result.isRequestDone = false;
            result.type = 6;
            results.add(result);
            String[] params = {"", "", "", "", ""};
            mBaseApi.syncDrugBoxFamily(new ResponseListener<DrugBoxFamilyBean>() {
                @Override
                public void success(DrugBoxFamilyBean response) {
                    if (response != null) {
                        boolean flag = false;
                        // Stops at the first matching drug; a single match hides the card.
                        for (DrugBoxFamilyBean.DataEntity dataEntity : response.getData()) {
                            if (dataEntity.getDrugId() == searchKeyCategoryBean.getDrug_id()) {
                                flag = true;
                                break;
                            }
                        }
                        if (!flag) {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_family_drug, llContent, false);
                            TextView mTvFamilyDrugDetail = (TextView) view.findViewById(R.id.tv_family_drug_detail);
                            final LinearLayout mLlFamilyDrug = (LinearLayout) view.findViewById(R.id.ll_family_drug);
                            final TextView mTvMedicinebox = (TextView) view.findViewById(R.id.tv_medicinebox);
                            mTvFamilyDrugDetail.setText(String.format(getString(R.string.search_family_drug_detail), searchKeyCategoryBean.getDrug_name()));
                            // On a tap the label switches to the added text and the row stops
                            // taking taps before the sync result arrives. A failed sync only shows
                            // a toast, and the label stays changed.
                            mLlFamilyDrug.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mTvMedicinebox.setText("已加入药箱");
                                    addCommonDrug(searchKeyCategoryBean);
                                    mLlFamilyDrug.setClickable(false);
                                }
                            });
                            // Initial label, set before the card is handed to showResult.
                            mTvMedicinebox.setText(getString(R.string.search_add_family_drug));
                            result.view = view;
                        }
                    }
                    result.isRequestDone = true;
                    showResult();
                }

                @Override
                public void fail(String error) {
                    result.isRequestDone = true;
                    showResult();
                }
            }, params);
        }
    }

    /**
     * Handles the region picker (request 1005). On result code 20003 it opens the hospital search
     * with the returned keyword and currentCity; any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1005:
                switch (resultCode) {
                    case 20003:
                        launchActivity(SearchHospitalActivity
                                .getCallingIntent(mContext,
                                        data.getStringExtra("keyword"),
                                        true,
                                        (CityBean) data.getParcelableExtra("currentCity")));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds one drug-box entry with an empty remark and drug_id as a string, then serializes it
     * with Gson. The JSON is wrapped in brackets as a one-element array and sent as the first of
     * five sync params, with the other four left empty.
     */
    public void addCommonDrug(SearchKeyCategoryBean mSearchKeyCategoryBean) {
        DrugBoxEditBean editBean = new DrugBoxEditBean();
        editBean.setRemark("");
        editBean.setInfoId(mSearchKeyCategoryBean.getDrug_id() + "");

        Gson gson = new Gson();
        String jsonStr = gson.toJson(editBean);
        String[] stringBuilder = {"[" + jsonStr + "]", "", "", "", ""};
        //同步
        synchronousOftenDrugData(stringBuilder);
    }

    /**
     * Sends the drug-box sync. A success is ignored, and a failure only shows a toast.
     */
    public void synchronousOftenDrugData(String... params) {
        mBaseApi.syncDrugBoxFamily(new ResponseListener<DrugBoxFamilyBean>() {
            @Override
            public void success(DrugBoxFamilyBean response) {
            }

            @Override
            public void fail(String error) {
                showToastMessage("添加失败");
            }
        }, params);

    }

    /**
     * Called from every section callback. Each call hides the tip list and the keyboard, but only
     * a call that finds every placeholder done renders. Rendering clears isSearching, rebuilds
     * llContent from the placeholders in order, skips null views, and logs the shown ids once.
     */
    private void showResult() {

        mTipLayout.setVisibility(View.GONE);
        hideSoftInput(mToolbarView.getSearchView().getEditText());

        // A single pending section ends this call; the last section to finish triggers the render.
        for (ResultBean result : results) {
            if (result.isRequestDone == false) {
                return;
            }
        }
        isSearching = false;
        boolean hasContent = false;


        // Cleared first so that a repeated render adds each card only once.
        llContent.removeAllViews();
        try {
            data = new JSONObject();
            JSONArray array = new JSONArray();
            for (ResultBean result : results) {
                if (result.view != null) {
                    // Type 10 cards are attached but do not count as content, so a search that
                    // yields only those ends on the blank page.
                    if (result.type != 10) {
                        hasContent = true;
                    }
                    llContent.addView(result.view);
                    // Only sections that built a card and stored ids contribute to the payload.
                    if (result.getIds() != null) {
                        array.put(result.getIds());
                    }
                }
            }

            // Example: drug and article cards give
            // {"aspirin_search_log_ext":[{"drug":"11,12,"},{"article":"5,9,"}]}, which is logged
            // with searchKey and kept in data for later tap events.
            if (array != null && data != null) {
                data.put("aspirin_search_log_ext", array);
                DxyAnalyticsUtil.EventAnalytics(mContext,
                        "app_p_v5_search_all",
                        "app_e_search_track_list",
                        null,
                        null,
                        searchKey,
                        data.toString());
            }
        } catch (Exception e) {
            // Ignore
        }
        llLoad.setVisibility(View.GONE);
        // Without content the attached cards are removed and the blank text is formatted with the
        // current searchKey.
        if (hasContent) {
            llContent.setVisibility(View.VISIBLE);
            llBlank.setVisibility(View.GONE);
        } else {
            llContent.removeAllViews();
            blankText.setText(Html.fromHtml(getString(R.string.search_no_result, searchKey)));
            llBlank.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tap event carrying the tapped item's id, its category and the last render's payload. It is
     * skipped while no search has finished.
     */
    private void addSearchLog(String entity_id, String category) {
        if (data != null) {
            DxyAnalyticsUtil.EventAnalytics(mContext,
                    "app_p_v5_search_all",
                    "app_e_search_track_tap",
                    entity_id,
                    category,
                    searchKey,
                    data.toString());
        }
    }

    /**
     * Collects the id of every entry of the given like type recorded in likeResults since the
     * activity started and sends them in one request.
     */
    private synchronized void preRequestLikeCount(int type) {
        List<String> strings = new ArrayList<>();
        for (ResultBean result : likeResults) {
            if (result.type == type) {
                strings.add(result.params);
            }
        }
        searchLikeCount(type, strings);
    }

    private void searchLikeCount(int type, List<String> params) {
        // The request params are the like type and the comma-joined ids: article ids 5 and 9 give
        // ["1", "5,9"].
        String[] stringParams = {String.valueOf(type), TextUtils.join(",", params)};
        mBaseApi.selectListLikeCount(new ResponseListener<ArrayList<CommonLikeStatusBean>>() {
            @Override
            public void success(ArrayList<CommonLikeStatusBean> response) {
                // Each returned bean is matched to rows by like type and obj_id. A positive count
                // shows the formatted count and zero hides the view; rows with no matching bean
                // keep their visibility.
                if (response != null && response.size() > 0) {
                    for (CommonLikeStatusBean bean : response) {
                        for (ResultBean result : likeResults) {
                            if (result.type == bean.getType() &&
                                    String.valueOf(bean.getObj_id()).equals(result.params)) {
                                // In likeResults, view holds the row's count TextView, as stored
                                // by addLikeCountResult.
                                TextView countView = (TextView) result.view;
                                int count = bean.getLike_count();
                                if (count > 0) {
                                    countView.setVisibility(View.VISIBLE);
                                    countView.setText(Html.fromHtml(String.format(getString(
                                            R.string.format_like_count), bean.getLike_count())));
                                } else {
                                    countView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }

            // A failed request leaves every count view as it is.
            @Override
            public void fail(String error) {
            }
        }, stringParams);

    }

    /**
     * Records a row's count view, id and like type in likeResults. When isRequest is true, which
     * callers pass for a section's last row, it also sends the batched request for that type.
     */
    private void addLikeCountResult(TextView view, String id, int type, boolean isRequest) {
        final ResultBean result = new ResultBean();
        result.isRequestDone = false;
        result.view = view;
        result.type = type;
        result.params = id;

        likeResults.add(result);

        if (isRequest) {
            preRequestLikeCount(type);
        }
    }

}
