/*
 * Shows a short preview of drug search results. newInstance packs a drug list, a total count and
 * the search query into the fragment arguments, and onCreate reads them back. onCreateView then
 * inflates at most two drug rows plus a "more" link. Tapping a row opens a drug detail route when
 * the drug has a positive id and otherwise shows a toast. Tapping the link opens the full drug
 * search for the same query.
 */
package cn.sylatec.aspirin.clovedoctor.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.bean.drugs.SearchDrugBean;
import cn.sylatec.aspirin.bean.search.SearchFullBean;
import cn.sylatec.aspirin.clovedoctor.R;
import cn.sylatec.aspirin.clovedoctor.stat.CloveDoctorSettings;
import cn.sylatec.aspirin.feature.ui.dialog.BaseToolbarFragment;
import cn.sylatec.aspirin.util.ToastUtils;
import cn.sylatec.aspirin.widget.DrugHospitalItemView;

import java.util.ArrayList;

public class SearchDrugFragment extends BaseToolbarFragment {

    private ArrayList<SearchDrugBean> drugs;
    private int count;
    private String query;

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

    /**
     * Stores the values under the keys "list", "count" and "key", which onCreate reads back.
     * Create the fragment through this method, because onCreateView calls drugs.size() and needs
     * the list to be set.
     */
    public static SearchDrugFragment newInstance(ArrayList<SearchDrugBean> drugs, int count, String key) {
        SearchDrugFragment fragment = new SearchDrugFragment();

        Bundle args = new Bundle();
        args.putParcelableArrayList("list", drugs);
        args.putInt("count", count);
        args.putString("key", key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            drugs = getArguments().getParcelableArrayList("list");
            count = getArguments().getInt("count");
            query = getArguments().getString("key");
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_sch_drug_lay, container, false);
        bindViews(view);

        // Only the first two drugs are shown here
        ArrayList<SearchDrugBean> resultList = new ArrayList<>();
        // With five drugs, subList(0, 2) copies the first two. With zero, one or two drugs, all of
        // them are added, so an empty list yields no rows.
        if (drugs.size() > 2) {
            resultList.addAll(drugs.subList(0, 2));
        } else {
            resultList.addAll(drugs);
        }
        titleText.setText("包括同样适应症的药品");
        DrugHospitalItemView itemView;
        for (final SearchDrugBean drug : resultList) {
            itemView = new DrugHospitalItemView(context);
            itemView.setDrug(drug);
            // Copied into final locals so that each click lambda captures the id and name of its
            // own drug.
            final int drugId = drug.getDrugId();
            final String drugName = drug.getCommonName();
            itemView.setOnClickListener(v -> {
                // An id of zero or below neither navigates nor logs the event; it only shows a
                // toast.
                if (drugId > 0) {
                    ARouter.getInstance()
                            .build("/clovedoctor/drug/multiple")
                            .withInt("drugId", drugId)
                            .withString("drugName", drugName)
                            .navigation();
                    CloveDoctorSettings.onEvent(context, "event_drugs_detail_list_click", "同样适应症药品");
                } else {
                    ToastUtils.showToast("药品详情建设中！！！");
                }
            });
            contentLayout.addView(itemView);
        }

        // The count comes from the arguments rather than drugs.size(), so the text can report more
        // results than the rows shown.
        moreText.setText(String.format(getString(R.string.search_more_drug), count));
        loadMoreLayout.setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/search/specific")
                    .withInt("page_type", SearchFullBean.SearchType._TYPE_DRUG.ordinal())
                    .withString("query", query)
                    .navigation();
        });
        return view;
    }
}
