/*
 * Shows a short preview of article search results inside a parent screen: up to two article rows,
 * a title, and a "more" row that opens the full article search for the same key. newInstance packs
 * the arguments into a Bundle, and onCreate reads them back; onCreate must run before onCreateView
 * builds the rows. Each row registers its like-count TextView in likeResults. Once the last row is
 * added, one batched request goes to SearchCommonPresenter, and the presenter's callback
 * showLikeCount fills in the matching rows. Taps go through mBaseFragmentListener, and on a
 * disease page they also log an analytics event.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.os.Bundle;
import android.text.Html;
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
import cn.sylatec.android.aspirin.bean.CommonLikeStatusBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.aspirin.bean.search.ResultBean;
import cn.sylatec.android.aspirin.bean.SearchArticleBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.SearchCommonPresenter;
import cn.sylatec.android.aspirin.ui.activity.article.ArticleDetailActivity;
import cn.sylatec.android.aspirin.ui.activity.search.SearchArticleActivity;
import cn.sylatec.android.aspirin.ui.view.SearchCommonView;

import java.util.ArrayList;
import java.util.List;

public class SearchArticleFragment extends BaseFragment
        implements SearchCommonView<CommonLikeStatusBean> {

    /**
     * Class simple name, passed to SearchCommonPresenter together with this view when the
     * presenter is created.
     */
    public static final String TAG = SearchArticleFragment.class.getSimpleName();

    /**
     * Values a caller may pass as pageFrom; only PAGE_FROM_DISEASE changes behaviour here, by
     * turning on analytics events for taps.
     */
    public static String PAGE_FROM_DRUG = "page_from_drug";
    public static String PAGE_FROM_DISEASE = "page_from_disease";
    public static String PAGE_FROM_VACCINE = "page_from_vaccine";

    /**
     * Bundle keys for the six newInstance arguments, in parameter order; onCreate must read each
     * one back under the same key.
     */
    private static final String ARG_PARAM1 = "arg_param1";
    private static final String ARG_PARAM2 = "arg_param2";
    private static final String ARG_PARAM3 = "arg_param3";
    private static final String ARG_PARAM4 = "arg_param4";
    private static final String ARG_PARAM5 = "arg_param5";
    private static final String ARG_PARAM6 = "arg_param6";

    private ArrayList<SearchArticleBean> mList;

    /**
     * Total number of matching articles, shown in the "more" label; it can be larger than the
     * number of rows shown.
     */
    private int count;

    private String key;

    private boolean isShowSearch;

    private String title;

    /**
     * 点赞数
     */
    private SearchCommonPresenter mSearchCommonPresenter;
    /**
     * Holds one entry per displayed row, with the like-count view, the type and the article id as
     * a string; showLikeCount searches it to find which view a response belongs to.
     */
    private ArrayList<ResultBean> likeResults;

    private String pageFrom;

    @Bind(R.id.ll_content)
    LinearLayout mLlContent;
    @Bind(R.id.iv_icon)
    ImageView mIvIcon;
    @Bind(R.id.tv_more)
    TextView mTvMore;
    @Bind(R.id.ll_more)
    LinearLayout mLlMore;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    /**
     * Stores the results and display options as fragment arguments so they come back when Android
     * recreates the fragment; the list goes in as a Parcelable list, so SearchArticleBean must be
     * Parcelable.
     */
    public static SearchArticleFragment newInstance(ArrayList<SearchArticleBean> mList, int count,
            String key, boolean isShowSearch, String title, String pageFrom) {
        SearchArticleFragment fragment = new SearchArticleFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PARAM1, mList);
        args.putInt(ARG_PARAM2, count);
        args.putString(ARG_PARAM3, key);
        args.putBoolean(ARG_PARAM4, isShowSearch);
        args.putString(ARG_PARAM5, title);
        args.putString(ARG_PARAM6, pageFrom);
        fragment.setArguments(args);
        return fragment;
    }

    public SearchArticleFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mList = getArguments().getParcelableArrayList(ARG_PARAM1);
            // Defaults apply only when a key is absent: count becomes 0 and isShowSearch becomes
            // true.
            count = getArguments().getInt(ARG_PARAM2, 0);
            key = getArguments().getString(ARG_PARAM3);
            isShowSearch = getArguments().getBoolean(ARG_PARAM4, true);
            title = getArguments().getString(ARG_PARAM5);
            pageFrom = getArguments().getString(ARG_PARAM6);
        }

        // likeResults and the presenter are created here, before onCreateView registers rows and
        // requests their counts.
        likeResults = new ArrayList<>();
        mSearchCommonPresenter = new SearchCommonPresenter(mContext, TAG, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_article, container, false);
        ButterKnife.bind(this, view);

        // Only the first two results are shown; for example, five results give two rows, while the
        // "more" label still reports the full count.
        ArrayList<SearchArticleBean> showList = new ArrayList<>();
        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }

        if (mList.size() > 2) {
            showList.addAll(mList.subList(0, 2));
        } else {
            showList.addAll(mList);
        }

        // Index of the current row, used to find the last one.
        int i = 0;

        for (final SearchArticleBean searchArticleBean : showList) {
            View itemView = inflater.inflate(R.layout.view_search_article_list_item, null);
            TextView mTitleText = (TextView) itemView.findViewById(R.id.tv_title);
            mTitleText.setText(searchArticleBean.getArticle_title());
            TextView tvReadLikeCount = (TextView) itemView.findViewById(R.id.tv_article_content_like_count);
            // Captured as final so the click listener can open the detail page for this article.
            final int id = searchArticleBean.getId();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBaseFragmentListener != null) {
                        if(pageFrom.equals(PAGE_FROM_DISEASE)){
                            DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_diease_com_details", "app_e_v5_diseasepage_click_article");
                        }
                        mBaseFragmentListener.launchActivity(
                                ArticleDetailActivity.getCallingIntent(mContext, id));
                    }
                }
            });
            // Each row is registered with type 1, but the request is sent only for the last row,
            // so preRequestLikeCount gathers every id in one call. With two rows, the first call
            // only registers and the second sends both ids. An empty result list makes no request.
            addLikeCountResult(tvReadLikeCount, String.valueOf(id), 1,
                    i == showList.size() - 1 ? true : false);
            mLlContent.addView(itemView);
            i++;
        }
        // Fills the placeholder in the "more" string with the total count; for example, count 37
        // puts 37 into the label.
        mTvMore.setText(String.format(getString(R.string.search_more_article), count));
        mLlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBaseFragmentListener != null) {

                    if(pageFrom.equals(PAGE_FROM_DISEASE)){
                        DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_diease_com_details", "app_e_v5_diseasepage_more_news");
                    }

                    mBaseFragmentListener.launchActivity(
                            SearchArticleActivity.getCallingIntent(mContext, key, isShowSearch));
                }
            }
        });
        return view;
    }

    /**
     * Required by SearchCommonView; this preview has no paging, so list results and errors are
     * ignored.
     */
    @Override
    public void showList(PageBean mPageBean) {

    }

    @Override
    public void showError(boolean isFirst) {

    }

    /**
     * Called by the presenter with like counts. For each response item, it scans likeResults for
     * entries of the same type whose id string equals the item's obj_id, so an id that appears
     * twice updates every matching row.
     */
    @Override
    public void showLikeCount(ArrayList<CommonLikeStatusBean> response) {
        if (response != null && response.size() > 0) {
            for (CommonLikeStatusBean number : response) {
                for (ResultBean result : likeResults) {
                    if (result.type == number.getType() && String.valueOf(number.getObj_id())
                            .equals(result.params)) {
                        TextView textView = (TextView) result.view;
                        int likeCount = number.getLike_count();
                        // A positive count is shown as formatted HTML; zero or a negative value
                        // hides the view and frees its space.
                        if (likeCount > 0) {
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(Html.fromHtml(String.format(
                                    getString(R.string.format_like_count),
                                    number.getLike_count())));
                        } else {
                            textView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Records one row's like-count view in likeResults; isRequest sends the batched request right
     * after recording.
     */
    private void addLikeCountResult(TextView likeCountView, String id, int type,
            boolean isRequest) {
        ResultBean result = new ResultBean();
        result.isRequestDone = false;
        result.view = likeCountView;
        result.type = type;
        result.params = id;
        likeResults.add(result);
        if (isRequest) {
            preRequestLikeCount(type);
        }
    }

    /**
     * Builds the id list from every likeResults entry of the given type, so rows registered
     * earlier are included in the same request.
     */
    private synchronized void preRequestLikeCount(int type) {
        List<String> request_ids = new ArrayList<>();
        for (ResultBean result : likeResults) {
            if (result.type == type) {
                request_ids.add(result.params);
            }
        }
        mSearchCommonPresenter.requestLikeCount(type, request_ids);
    }

    @Override
    public void onDestroyView() {
        // Unbinding after the superclass call sets the bound view fields to null, so the fragment
        // does not keep the destroyed view hierarchy.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
