/*
 * Shows at most the first two FAQ search results as tappable rows, plus a "more" row that opens
 * the full FAQ search, and fills in like counts for the shown rows through SearchCommonPresenter.
 * newInstance packs the list, total count, search key, search flag, title and source page into the
 * arguments; onCreate unpacks them and creates the presenter. Each row queues a ResultBean holding
 * its count view and id in likeResults. Queuing the last row sends one batched request, and
 * showLikeCount matches the returned statuses to the queued views by type and id. Taps log an
 * analytics event chosen by the source page, then launch the detail or list activity.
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
import cn.sylatec.aspirin.bean.search.SearchFaqBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.SearchCommonPresenter;
import cn.sylatec.android.aspirin.ui.activity.other.FaqDetail2Activity;
import cn.sylatec.android.aspirin.ui.activity.search.SearchFaqActivity;
import cn.sylatec.android.aspirin.ui.view.SearchCommonView;

import java.util.ArrayList;
import java.util.List;

/**
 * faq搜索页的fragment
 */
public class SearchFaqFragment extends BaseFragment implements SearchCommonView<CommonLikeStatusBean> {
    public static final String TAG = SearchFaqFragment.class.getSimpleName();
    /**
     * Possible values of the pageFrom argument. The click handlers compare pageFrom with these to
     * choose which analytics event to log.
     */
    public static String PAGE_FROM_DRUG = "page_from_drug";
    public static String PAGE_FROM_DISEASE = "page_from_disease";
    public static String PAGE_FROM_VACCINE = "page_from_vaccine";

    private ArrayList<SearchFaqBean> mList;
    /**
     * Shown in the "more" label, whatever the number of rows displayed.
     */
    private int count;  //faq总个数
    private String key;
    private boolean isShowSearch;
    private String title;
    private String pageFrom;

    @Bind(R.id.ll_content) LinearLayout mLlContent;
    @Bind(R.id.tv_more) TextView mTvMore;
    @Bind(R.id.iv_icon) ImageView mIvIcon;
    @Bind(R.id.ll_faq_more) LinearLayout mLlFaqMore;
    @Bind(R.id.tv_title) TextView tvTitle;

    private SearchCommonPresenter mSearchCommonPresenter;
    /**
     * Cleared in onDestroyView so that it holds no views from a destroyed layout.
     */
    private ArrayList<ResultBean> likeResults;  //点赞结果

    /**
     * Keys arg_param1 to arg_param6 must match the keys read back in onCreate.
     */
    public static SearchFaqFragment newInstance(ArrayList<SearchFaqBean> list, int count, String key, boolean isShowSearch,
        String title, String pageFrom) {
        SearchFaqFragment fragment = new SearchFaqFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("arg_param1", list);
        args.putInt("arg_param2", count);
        args.putString("arg_param3", key);
        args.putBoolean("arg_param4", isShowSearch);
        args.putString("arg_param5", title);
        args.putString("arg_param6", pageFrom);
        fragment.setArguments(args);
        return fragment;
    }

    public SearchFaqFragment() {
        // Required empty public constructor
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mList = getArguments().getParcelableArrayList("arg_param1");
            count = getArguments().getInt("arg_param2");
            key = getArguments().getString("arg_param3");
            // Defaults to true when the key is absent.
            isShowSearch = getArguments().getBoolean("arg_param4", true);
            title = getArguments().getString("arg_param5");
            pageFrom = getArguments().getString("arg_param6");
        }

        likeResults = new ArrayList<>();
        // mContext comes from BaseFragment, and this fragment is passed as the SearchCommonView
        // that receives showLikeCount.
        mSearchCommonPresenter = new SearchCommonPresenter(mContext, TAG, this);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_faq, container, false);
        ButterKnife.bind(this, view);
        ArrayList<SearchFaqBean> showList = new ArrayList<>();
        // Caps the rows at two: a list of 5 shows items 0 and 1, while a list of 1 shows only that
        // item. mList must be non-null, so the fragment needs its arguments.
        if (mList.size() > 2) {
            showList.addAll(mList.subList(0, 2));
        } else {
            showList.addAll(mList);
        }

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        // Row position, used to tell addLikeCountResult which row is the last one.
        int i = 0;
        for (final SearchFaqBean searchFaqBean : showList) {
            View mBaseItemView = inflater.inflate(R.layout.view_search_faq_list_item, null);
            // Copied into a final local so the click listener can use it.
            final int id = searchFaqBean.id;
            mBaseItemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    //统计
                    if (pageFrom.equals(PAGE_FROM_DRUG)) {
                        DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_drugs_com_details", "app_e_v5_drugspage_click_FAQ");
                    } else if (pageFrom.equals(PAGE_FROM_DISEASE)) {
                        DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_diease_com_details", "app_e_v5_diseasepage_click_FAQ");
                    } else if (pageFrom.equals(PAGE_FROM_VACCINE)) {
                        //TODO 添加疫苗faq点击事件统计
                    }

                    mBaseFragmentListener
                        .launchActivity(FaqDetail2Activity.getCallingIntent(mContext, String.valueOf(id)));
                }
            });
            TextView textView = (TextView) mBaseItemView.findViewById(R.id.tv_title);
            textView.setText(searchFaqBean.title);
            TextView tvFaqContentLikeCount = (TextView) mBaseItemView.findViewById(R.id.tv_faq_content_like_count);
            //点赞数请求
            addLikeCountResult(tvFaqContentLikeCount, String.valueOf(id), 3, i == showList.size() - 1);
            mLlContent.addView(mBaseItemView);

            i++;
        }

        mLlFaqMore.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The tap does nothing when no base listener is set.
                if (mBaseFragmentListener != null) {
                    //统计
                    if (pageFrom.equals(PAGE_FROM_DRUG)) {
                        DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_drugs_com_details", "app_e_v5_drugspage_more_FAQ");
                    } else if (pageFrom.equals(PAGE_FROM_DISEASE)) {
                        DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_diease_com_details", "app_e_v5_diseasepage_more_FAQ");
                    } else if (pageFrom.equals(PAGE_FROM_VACCINE)) {
                        //TODO 添加疫苗faq点击事件统计
                    }

                    mBaseFragmentListener
                        .launchActivity(SearchFaqActivity.getCallingIntent(mContext, key, isShowSearch));
                }
            }
        });

        // Uses the total from the arguments rather than the shown rows, so 12 results shown as 2
        // rows still display 12.
        mTvMore.setText(String.format(getString(R.string.search_more_faq), count));
        return view;
    }

    /**
     * Pairs the row's count view with its id in a pending entry. Only the call flagged isLastOne
     * sends the request, so an empty showList sends nothing.
     */
    private void addLikeCountResult(TextView view, String params, int type, boolean isLastOne) {
        ResultBean result = new ResultBean();
        result.isRequestDone = false;
        result.view = view;
        result.type = type;
        result.params = params;
        likeResults.add(result);
        if (isLastOne) {
            preRequestLikeCount(type);
        }
    }

    /**
     * Collects the params of every queued entry of the given type and sends them in a single
     * presenter call.
     */
    private synchronized void preRequestLikeCount(int type) {
        List<String> strings = new ArrayList<>();
        for (ResultBean result : likeResults) {
            if (result.type == type) {
                strings.add(result.params);
            }
        }

        mSearchCommonPresenter.requestLikeCount(type, strings);
    }

    @Override public void showList(PageBean<CommonLikeStatusBean> mPageBean) {

    }

    /**
     * Each returned status is matched to queued entries by type, and by obj_id compared as a
     * string with params. A positive count is shown in the view; zero or less hides it. A null or
     * empty response leaves the views unchanged.
     */
    @Override public void showLikeCount(ArrayList<CommonLikeStatusBean> response) {
        //点赞处理
        if (response != null && response.size() > 0) {
            for (CommonLikeStatusBean bean : response) {
                for (ResultBean result : likeResults) {
                    if (result.type == bean.getType()) {
                        if (String.valueOf(bean.getObj_id()).equals(result.params)) {
                            TextView countView = (TextView) result.view;
                            int count = bean.getLike_count();
                            if (count > 0) {
                                countView.setVisibility(View.VISIBLE);

                                // Html.fromHtml renders any markup in the format_like_count string
                                // around the number.
                                countView.setText(Html.fromHtml(
                                    String.format(getString(R.string.format_like_count), bean.getLike_count())));
                            } else {
                                countView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override public void showError(boolean isFirst) {

    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Drops the queued references to the destroyed row views. A response arriving later finds
        // no entries to update.
        likeResults.clear();
        ButterKnife.unbind(this);
    }
}
