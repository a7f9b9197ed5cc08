/*
 * Shows up to two hospitals from a search result, the result's city with controls to change it,
 * and a row that opens the full hospital search. newInstance stores the HospitalListBean, search
 * key, search flag, title and source page as arguments; onCreate reads them back, and onCreateView
 * builds one row per shown hospital. Tapping the city text or the down arrow starts region
 * selection for a result with request code 1005. Tapping a hospital opens its detail by hospital
 * and section id. Of the three source-page constants, the click handlers check only the disease
 * page, which is the only one that logs analytics events.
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
import cn.sylatec.android.aspirin.bean.HospitalListBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.ui.activity.other.HospitalDetailActivity;
import cn.sylatec.android.aspirin.ui.activity.search.RegionSelectionActivity;
import cn.sylatec.android.aspirin.ui.activity.search.SearchHospitalActivity;

import java.util.ArrayList;

/**
 * 搜索医院fragment
 */
public class SearchHospitalFragment extends BaseFragment {
    public static final String TAG = SearchHospitalFragment.class.getSimpleName();
    public static String PAGE_FROM_DRUG = "page_from_drug";
    public static String PAGE_FROM_DISEASE = "page_from_disease";
    public static String PAGE_FROM_VACCINE = "page_from_vaccine";

    private HospitalListBean hospitalListBean;
    private String key;
    private boolean isShowSearch;
    private String title;
    private String pageFrom;
    @Bind(R.id.ll_content) LinearLayout mLlContent;
    @Bind(R.id.tv_more) TextView mTvMore;
    @Bind(R.id.iv_icon) ImageView mIvIcon;
    @Bind(R.id.ll_loadmore) LinearLayout mLlLoadmore;

    /**
     * There is no arg_param2 in this fragment. The remaining keys must match the ones read in
     * onCreate.
     */
    public static SearchHospitalFragment newInstance(HospitalListBean param1, String key, boolean isShowSearch, String title,
        String pageFrom) {
        SearchHospitalFragment fragment = new SearchHospitalFragment();
        Bundle args = new Bundle();
        args.putParcelable("arg_param1", param1);
        args.putString("arg_param3", key);
        args.putBoolean("arg_param4", isShowSearch);
        args.putString("arg_param5", title);
        args.putString("arg_param6", pageFrom);
        fragment.setArguments(args);
        return fragment;
    }

    public SearchHospitalFragment() {
        // Required empty public constructor
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            hospitalListBean = getArguments().getParcelable("arg_param1");
            key = getArguments().getString("arg_param3");
            // Defaults to true when the key is absent.
            isShowSearch = getArguments().getBoolean("arg_param4", true);
            title = getArguments().getString("arg_param5");
            pageFrom = getArguments().getString("arg_param6");
        }
    }

    @Bind(R.id.tv_hospital_title) TextView tvHospitalTitle;
    @Bind(R.id.iv_hospital_down_icon) ImageView ivHospitalDownIcon;
    @Bind(R.id.tv_localtion) TextView tvLocaltion;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_hospital, container, false);
        ButterKnife.bind(this, view);
        ArrayList<HospitalListBean.DataEntity.ItemsEntity> showList = new ArrayList<>();
        // getData() and getItems() must be non-null. A result with 3 hospitals shows only the
        // first two.
        if (hospitalListBean.getData().getItems().size() > 2) {
            showList.addAll(hospitalListBean.getData().getItems().subList(0, 2));
        } else {
            showList.addAll(hospitalListBean.getData().getItems());
        }

        if (!TextUtils.isEmpty(title)) {
            tvHospitalTitle.setText(title);
        }

        // The city shown is taken from the self entry of the result data.
        tvLocaltion.setText(hospitalListBean.getData().getSelf().getPost_city());

        // The arrow and the city text both start the same region selection with request code 1005.
        // Unlike the "more" row, neither click checks mBaseFragmentListener for null.
        ivHospitalDownIcon.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mBaseFragmentListener
                    .launchActivityForResult(RegionSelectionActivity.getCallingIntent(mContext, key), 1005);
            }
        });

        tvLocaltion.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mBaseFragmentListener
                    .launchActivityForResult(RegionSelectionActivity.getCallingIntent(mContext, key), 1005);
            }
        });

        for (final HospitalListBean.DataEntity.ItemsEntity searchHospitalBean : showList) {
            View mBaseItemView = inflater.inflate(R.layout.view_search_hospital_list_item, null);
            TextView mTitleText = (TextView) mBaseItemView.findViewById(R.id.tv_title);
            TextView mSubTitleText = (TextView) mBaseItemView.findViewById(R.id.tv_sub_title);
            // Each row shows the section as its subtitle and the hospital name as its title.
            mSubTitleText.setText(searchHospitalBean.getSection());
            mTitleText.setText(searchHospitalBean.getHospital_name());
            mBaseItemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // pageFrom must be non-null because equals is called on it. Only the disease
                    // page logs an event here.
                    if (pageFrom.equals(PAGE_FROM_DISEASE)) {
                        DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_diease_com_details",
                            "app_e_v5_diseasepage_click_hospitals");
                    }
                    // Both ids are converted to strings for the detail intent.
                    mBaseFragmentListener.launchActivity(
                        HospitalDetailActivity.getCallingIntent(mContext, String.valueOf(searchHospitalBean.getHospital_id()),
                            String.valueOf(searchHospitalBean.getSection_id())));
                }
            });
            mLlContent.addView(mBaseItemView);
        }
        // Counts the full items list, so 5 hospitals shown as 2 rows display 5.
        mTvMore.setText(String.format(getString(R.string.search_more_hospital), hospitalListBean.getData().getItems().size()));
        mLlLoadmore.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The tap does nothing when no base listener is set.
                if (mBaseFragmentListener != null) {
                    if (pageFrom.equals(PAGE_FROM_DISEASE)) {
                        DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_diease_com_details",
                            "app_e_v5_diseasepage_more_hospitals");
                    }
                    mBaseFragmentListener
                        .launchActivity(SearchHospitalActivity.getCallingIntent(mContext, key, isShowSearch));
                }
            }
        });
        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Releases the seven bound views through the generated binder.
        ButterKnife.unbind(this);
    }
}
