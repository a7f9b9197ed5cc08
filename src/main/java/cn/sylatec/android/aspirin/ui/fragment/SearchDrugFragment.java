/*
 * Shows a short preview of drug search results: up to two drug rows with name, maker and a
 * coverage badge, plus a load-more row that opens the full drug search for the same key.
 * newInstance packs the results and options into the arguments Bundle, onCreate restores them, and
 * onCreateView inflates one row per shown drug into mLlContent. When pageFrom equals
 * PAGE_FROM_DISEASE, taps on a row or on load-more also log analytics events. The next screen is
 * then launched through mBaseFragmentListener.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.os.Bundle;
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
import cn.sylatec.android.aspirin.bean.SearchDrugBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.ui.activity.other.DrugMultipleActivity;
import cn.sylatec.android.aspirin.ui.activity.search.SearchDrugActivity;

import java.util.ArrayList;

public class SearchDrugFragment extends BaseFragment {

    public static final String TAG = SearchDrugFragment.class.getSimpleName();

    /**
     * Values a caller may pass as pageFrom; only PAGE_FROM_DISEASE is checked in this class.
     */
    public static String PAGE_FROM_DRUG = "page_from_drug";
    public static String PAGE_FROM_DISEASE = "page_from_disease";
    public static String PAGE_FROM_VACCINE = "page_from_vaccine";

    /**
     * Bundle keys for the six newInstance arguments, in parameter order.
     */
    private static final String ARG_PARAM1 = "arg_param1";
    private static final String ARG_PARAM2 = "arg_param2";
    private static final String ARG_PARAM3 = "arg_param3";
    private static final String ARG_PARAM4 = "arg_param4";
    private static final String ARG_PARAM5 = "arg_param5";
    private static final String ARG_PARAM6 = "arg_param6";

    private ArrayList<SearchDrugBean> mList;

    private int count;

    private String key;

    private boolean isShowSearch;

    private String title;

    /**
     * Names the screen that hosts this preview; the click handlers call equals on it, so it must
     * be non-null before any tap.
     */
    private String pageFrom;

    @Bind(R.id.ll_content)
    LinearLayout mLlContent;
    @Bind(R.id.tv_more)
    TextView mTvMore;
    @Bind(R.id.iv_icon)
    ImageView mIvIcon;
    @Bind(R.id.ll_loadmore)
    LinearLayout mLlLoadmore;
    @Bind(R.id.tv_title)
    TextView tvTitle;


    /**
     * Arguments go into a Bundle so they survive Android recreating the fragment.
     */
    public static SearchDrugFragment newInstance(ArrayList<SearchDrugBean> mList, int count,
            String key,
            boolean isShowSearch, String title, String pageFrom) {
        SearchDrugFragment fragment = new SearchDrugFragment();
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

    public SearchDrugFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mList = getArguments().getParcelableArrayList(ARG_PARAM1);
            // count falls back to 0, and isShowSearch to true, when their keys are missing.
            count = getArguments().getInt(ARG_PARAM2);
            key = getArguments().getString(ARG_PARAM3);
            isShowSearch = getArguments().getBoolean(ARG_PARAM4, true);
            title = getArguments().getString(ARG_PARAM5);
            pageFrom = getArguments().getString(ARG_PARAM6);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_drug, container, false);
        ButterKnife.bind(this, view);

        ArrayList<SearchDrugBean> showList = new ArrayList<>();
        // At most the first two results become rows; for instance, four results show two rows
        // while the label still reports the full count.
        if (mList.size() > 2) {
            showList.addAll(mList.subList(0, 2));
        } else {
            showList.addAll(mList);
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        for (final SearchDrugBean searchDrugBean : showList) {
            View itemView = inflater.inflate(R.layout.view_search_drug_list_item, null);
            TextView mTitleText = (TextView) itemView.findViewById(R.id.tv_title);
            TextView mSubTitleText = (TextView) itemView.findViewById(R.id.tv_sub_title);
            TextView mSocialSecurity = (TextView) itemView.findViewById(R.id.tv_social_security);
            mSubTitleText.setText(searchDrugBean.getCompany());
            mTitleText.setText(searchDrugBean.getCommonName());
            // Only a yb value of 1 shows the badge; any other value makes it INVISIBLE, which
            // keeps its space in the row layout.
            if (searchDrugBean.getYb() == 1) {
                mSocialSecurity.setVisibility(View.VISIBLE);
            } else {
                mSocialSecurity.setVisibility(View.INVISIBLE);
            }
            // Copied into final locals so the click listener can pass id, name and maker to the
            // drug page.
            final int drugId = searchDrugBean.getDrugId();
            final String drugName = searchDrugBean.getCommonName();
            final String company = searchDrugBean.getCompany();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(pageFrom.equals(PAGE_FROM_DISEASE)){
                        DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_diease_com_details", "app_e_v5_diseasepage_click_drugscomposition");
                    }

                    mBaseFragmentListener.launchActivity(
                            DrugMultipleActivity.getCallingIntent(mContext, drugId, drugName,
                                    company));
                }
            });
            mLlContent.addView(itemView);

        }
        // Fills the placeholder in the load-more label with the total count.
        mTvMore.setText(String.format(getString(R.string.search_more_drug), count));
        mLlLoadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mBaseFragmentListener != null) {

                    if(pageFrom.equals(PAGE_FROM_DISEASE)){
                        DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_diease_com_details", "app_e_v5_diseasepage_more_drugs");
                    }

                    mBaseFragmentListener.launchActivity(
                            SearchDrugActivity.getCallingIntent(mContext, key, isShowSearch));
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Sets the bound view fields back to null after the view is destroyed.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
