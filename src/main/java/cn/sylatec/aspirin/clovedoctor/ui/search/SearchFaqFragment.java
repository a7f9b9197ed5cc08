/*
 * Shows up to two health Q&A search results with their like counts, plus a link to the full Q&A
 * search. onCreate reads the arguments from newInstance and creates both the list of result
 * entries and the presenter that fetches like counts; onDetach stops that presenter. As
 * onCreateView adds each row, it records an entry holding the row view and the item id as text.
 * After the last row, it asks the presenter for the like counts of all entries of that type. The
 * presenter answers through showLikeStatus, which matches each returned status to its row by type
 * and id and writes the count into the row.
 */
package cn.sylatec.aspirin.clovedoctor.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.analytics.EventTracker;
import cn.sylatec.aspirin.bean.search.CommonLikeStatusBean;
import cn.sylatec.aspirin.bean.search.ResultBean;
import cn.sylatec.aspirin.bean.search.SearchFaqBean;
import cn.sylatec.aspirin.bean.search.SearchFullBean;
import cn.sylatec.aspirin.clovedoctor.R;
import cn.sylatec.aspirin.clovedoctor.stat.CloveDoctorSettings;
import cn.sylatec.aspirin.clovedoctor.presenter.clinic.CommonLikeStatusPresenter;
import cn.sylatec.aspirin.clovedoctor.ui.view.LikeStatusView;
import cn.sylatec.aspirin.feature.ui.dialog.BaseToolbarFragment;
import cn.sylatec.aspirin.widget.SearchContentItemView;

import java.util.ArrayList;
import java.util.List;

public class SearchFaqFragment extends BaseToolbarFragment implements LikeStatusView {

    private ArrayList<SearchFaqBean> faqs;
    private int count;
    private String query;
    private CommonLikeStatusPresenter presenter;
    /**
     * Holds one entry per row added, with the row view, the type and the id as text.
     * showLikeStatus searches this list to find the row for each returned status.
     */
    private ArrayList<ResultBean> resultItems;

    private LinearLayout contentLayout;
    private TextView moreText;
    private LinearLayout loadMoreLayout;
    private TextView titleText;

    private void bindViews(View rootView) {
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_content);
        moreText = (TextView) rootView.findViewById(R.id.tv_more);
        loadMoreLayout = (LinearLayout) rootView.findViewById(R.id.ll_loadmore);
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
    }

    public static SearchFaqFragment newInstance(ArrayList<SearchFaqBean> faqs, int count, String key) {
        SearchFaqFragment fragment = new SearchFaqFragment();

        Bundle args = new Bundle();
        args.putParcelableArrayList("list", faqs);
        args.putInt("count", count);
        args.putString("key", key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            faqs = getArguments().getParcelableArrayList("list");
            count = getArguments().getInt("count");
            query = getArguments().getString("key");
        }

        resultItems = new ArrayList<>();
        // This fragment is passed in as the LikeStatusView that receives the like-count results.
        presenter = new CommonLikeStatusPresenter(context, this);
    }

    @Override public void onDetach() {
        super.onDetach();
        // The presenter is created in onCreate, so this call relies on onCreate having run.
        presenter.stop();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_sch_faq_lay, container, false);
        bindViews(view);

        // Only the first two questions are shown here
        ArrayList<SearchFaqBean> resultList = new ArrayList<>();
        // For an empty list the loop below never runs, so no row is added and no like-count
        // request is sent.
        if (faqs.size() > 2) {
            resultList.addAll(faqs.subList(0, 2));
        } else {
            resultList.addAll(faqs);
        }
        titleText.setText("相关健康问答");
        SearchContentItemView itemView;
        int index = 0;
        for (final SearchFaqBean faq : resultList) {
            itemView = new SearchContentItemView(context);
            itemView.setFaq(faq);
            final int faqId = faq.id;
            itemView.setOnClickListener(v -> {
                ARouter.getInstance()
                        .build("/clovedoctor/faq/detail")
                        .withInt("faq_id", faqId)
                        .navigation();
                CloveDoctorSettings.onEvent(context,
                        "event_drugs_detail_list_click", "相关健康问答");
            });
            // Only the row whose index equals resultList.size() - 1 passes true. With ids 11, 42
            // and 7, the rows for 11 and 42 are shown, and the call for 42 sends a single request
            // with ["11", "42"]. Type 3 is used for every entry here and must match the type in
            // the returned statuses.
            addResultItem(itemView, String.valueOf(faqId), 3, index == resultList.size() - 1 ? true : false);
            contentLayout.addView(itemView);
            index++;
        }

        loadMoreLayout.setOnClickListener(v -> {
            // The analytics event is logged before navigating, on every tap of the load-more area.
            EventTracker.logSimpleEvent(context,
                    "app_p_v5_drugs_com_details", "app_e_v5_drugspage_more_FAQ");
            ARouter.getInstance()
                    .build("/search/specific")
                    .withInt("page_type", SearchFullBean.SearchType._TYPE_FAQ.ordinal())
                    .withString("query", query)
                    .navigation();
        });
        // As in the drug preview, the count comes from the arguments, not from the number of rows
        // shown.
        moreText.setText(String.format(getString(R.string.search_more_faq), count));
        return view;
    }

    // Like counts are requested once, after the last item of a type has been added
    private void addResultItem(SearchContentItemView view, String params, int type, boolean isLast) {
        ResultBean resultBean = new ResultBean();
        resultBean.isRequestDone = false;
        resultBean.view = view;
        resultBean.type = type;
        resultBean.params = params;
        resultItems.add(resultBean);
        if (isLast) {
            loadLikeStatus(type);
        }
    }

    /**
     * Collects the params of every stored entry with the given type, in insertion order, and hands
     * the whole list to the presenter in one call.
     */
    private synchronized void loadLikeStatus(int type) {
        List<String> paramList = new ArrayList<>();
        for (ResultBean item : resultItems) {
            if (item.type == type) {
                paramList.add(item.params);
            }
        }
        presenter.loadLikeStatus(type, paramList);
    }

    @Override public void showLikeStatus(ArrayList<CommonLikeStatusBean> items) {
        // A null or empty response leaves every row unchanged.
        if (items != null && items.size() > 0) {
            for (CommonLikeStatusBean item : items) {
                for (ResultBean result : resultItems) {
                    if (result.type == item.type) {
                        // obj_id is converted to a string because params holds the id as text.
                        // Statuses that match no stored entry are ignored. The cast holds because
                        // addResultItem only accepts a SearchContentItemView.
                        if (String.valueOf(item.obj_id).equals(result.params)) {
                            ((SearchContentItemView)result.view).setLikeCount(item.like_count);
                        }
                    }
                }
            }
        }
    }

}
