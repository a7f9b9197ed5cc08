/*
 * Shows a short preview of disease search results: up to two disease rows, a title, and a
 * load-more row that opens the full disease search for the same key. newInstance puts the results
 * and options into the arguments Bundle, and onCreate reads them into fields. onCreateView then
 * inflates one row per shown disease into mLlContent. Tapping a row opens the disease detail page
 * through mBaseFragmentListener, with that disease's id and display name.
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
import cn.sylatec.android.aspirin.bean.SearchDiseaseBean;
import cn.sylatec.android.aspirin.ui.activity.other.DiseaseDetailActivity;
import cn.sylatec.android.aspirin.ui.activity.search.SearchDiseaseActivity;

import java.util.ArrayList;

public class SearchDiseaseFragment extends BaseFragment {

    public static final String TAG = SearchDiseaseFragment.class.getSimpleName();

    /**
     * Bundle keys for the five newInstance arguments, in parameter order.
     */
    private static final String ARG_PARAM1 = "arg_param1";
    private static final String ARG_PARAM2 = "arg_param2";
    private static final String ARG_PARAM3 = "arg_param3";
    private static final String ARG_PARAM4 = "arg_param4";
    private static final String ARG_PARAM5 = "arg_param5";


    private ArrayList<SearchDiseaseBean> mList;

    /**
     * Total number of matching diseases, shown in the load-more label; it may be larger than the
     * two rows shown.
     */
    private int count;

    private String key;

    private boolean isShowSearch;

    private String title;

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
     * Arguments go into a Bundle so they come back with the fragment when Android recreates it.
     */
    public static SearchDiseaseFragment newInstance(ArrayList<SearchDiseaseBean> mList, int count,
            String key, boolean isShowSearch, String title) {
        SearchDiseaseFragment fragment = new SearchDiseaseFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PARAM1, mList);
        args.putInt(ARG_PARAM2, count);
        args.putString(ARG_PARAM3, key);
        args.putBoolean(ARG_PARAM4, isShowSearch);
        args.putString(ARG_PARAM5, title);
        fragment.setArguments(args);
        return fragment;
    }

    public SearchDiseaseFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mList = getArguments().getParcelableArrayList(ARG_PARAM1);
            // With no default given, count is 0 when the key is absent; isShowSearch instead
            // defaults to true.
            count = getArguments().getInt(ARG_PARAM2);
            key = getArguments().getString(ARG_PARAM3);
            isShowSearch = getArguments().getBoolean(ARG_PARAM4, true);
            title = getArguments().getString(ARG_PARAM5);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_disease, container, false);
        ButterKnife.bind(this, view);
        // Caps the preview at two rows: three or more results keep only the first two, fewer
        // results keep them all, and an empty list shows no rows.
        ArrayList<SearchDiseaseBean> resultList = new ArrayList<>();
        if (mList.size() > 2) {
            resultList.addAll(mList.subList(0, 2));
        } else {
            resultList.addAll(mList);
        }
        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
        for (final SearchDiseaseBean searchDiseaseBean : resultList) {
            View itemView = inflater.inflate(R.layout.view_search_disease_list_item, null);
            TextView mTitleText = (TextView) itemView.findViewById(R.id.tv_title);
            TextView mSubTitleText = (TextView) itemView.findViewById(R.id.tv_sub_title);
            mTitleText.setText(searchDiseaseBean.getShowName());
            // The row layout has a subtitle, but disease rows always keep it hidden.
            mSubTitleText.setVisibility(View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The final loop variable lets each listener open the disease it was built
                    // for.
                    mBaseFragmentListener.launchActivity(DiseaseDetailActivity.getCallingIntent(
                            mContext,searchDiseaseBean.getId(),searchDiseaseBean.getShowName()));
                }
            });
            mLlContent.addView(itemView);

        }
        // Fills the placeholder in the load-more label with the total count.
        mTvMore.setText(String.format(getString(R.string.search_more_disease),count));
        mLlLoadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBaseFragmentListener != null) {
                    mBaseFragmentListener.launchActivity(
                            SearchDiseaseActivity.getCallingIntent(mContext, key, isShowSearch)
                    );
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Sets the bound view fields back to null once the view is destroyed.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
