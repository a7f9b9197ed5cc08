/*
 * Lists SelectDrugBean items fetched through the API client, with a scan entry as the list header,
 * and opens SelectDrug2Activity for a tapped row or SearchActivity for a typed key. onCreate binds
 * the views, sets up the search toolbar and its hint, creates the API client and wires the search
 * tip views; onWindowInitialized then shows the loading area and starts the request. Both request
 * callbacks hide the loader, so the list area appears whether the request succeeds or fails.
 * onResume and onPause open and close one analytics page in both trackers.
 */
package cn.sylatec.android.aspirin.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.clovedoctor.SelectDrugBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.model.api.ApiImpl;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.android.aspirin.ui.activity.other.ScanCodeActivity;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SelectDrug1Activity extends SearchBaseActivity {

    /**
     * Name given to ApiImpl.getInstance along with the context.
     */
    private static final String TAG = SelectDrug1Activity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.load_icon)
    ImageView loadIcon;

    @Bind(R.id.ll_load)
    LinearLayout llLoad;

    @Bind(R.id.rv_list)
    RecyclerView rvList;

    @Bind(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Search tip container and list, handed to initSearchTip in onCreate.
     */
    @Bind(R.id.tip_layout)
    LinearLayout mTipLayout;

    @Bind(R.id.tip_list)
    RecyclerView mTipList;

    private LinearLayoutManager linearLayoutManager;

    private DrugList1Adapter drugList1Adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_drug1);
        ButterKnife.bind(this);
        initToolBar(toolbar);
        mToolbarView.setType(1);
        mToolbarView.getSearchView().setEditHint(getResources().getString(R.string.select_drug_hint));
        linearLayoutManager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(linearLayoutManager);

        // mBaseApi has to exist before onWindowInitialized, which calls selectDrug on it.
        mBaseApi = ApiImpl.getInstance(mContext, TAG);
        // The tip views are already bound at this point by the bind call above.
        initSearchTip(mTipList, mTipLayout);
        Glide.with(this)
                .asGif()
                .load(R.drawable.loading)
                .into(loadIcon);
    }

    @Override
    public void onWindowInitialized() {
        super.onWindowInitialized();
        llLoad.setVisibility(View.VISIBLE);
        initDrugList();
    }

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, SelectDrug1Activity.class);
    }

    private void initDrugList() {
        mBaseApi.selectDrug(new ResponseListener<ArrayList<SelectDrugBean>>() {
            @Override
            public void success(ArrayList<SelectDrugBean> result) {
                // A null or empty result sets no adapter, so the list appears empty and no scan
                // header is added.
                if (result != null && result.size() > 0) {
                    drugList1Adapter = new DrugList1Adapter(mContext, result, R.layout.common_disease_one_item);
                    rvList.setAdapter(drugList1Adapter);

                    // Inflated with no parent, so layout parameters on the header's root in the
                    // XML are not applied.
                    View headView = LayoutInflater.from(mContext).inflate(R.layout.view_scan_drug, null);
                    headView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            launchActivity(ScanCodeActivity.getCallingIntent(mContext));
                        }
                    });
                    // The header is added to the adapter already attached to rvList.
                    drugList1Adapter.addHeadView(headView);

                }
                // These run for any result, empty or not, so the loader never stays up after
                // success.
                llLoad.setVisibility(View.GONE);
                rvList.setVisibility(View.VISIBLE);

            }

            @Override
            public void fail(String s) {
                // On failure the loader is hidden and the list area shown with no rows.
                llLoad.setVisibility(View.GONE);
                rvList.setVisibility(View.VISIBLE);
            }
        });
    }

    class DrugList1Adapter extends RecyclerViewCommonAdapter<SelectDrugBean> {

        public DrugList1Adapter(Context mContext, ArrayList<SelectDrugBean> mItems, int layoutId) {
            super(mContext, mItems, layoutId);
        }

        @Override
        public void onListBindViewHolder(CommonViewHolder holder, int position) {

            // Every row shows the same icon with the bean's title and content.
            holder.setImageRes(R.id.iv_disease_icon, R.mipmap.search_drugs);
            holder.setText(R.id.tv_list_item_title, getItem(position).title);
            holder.setText(R.id.tv_list_item_subtitle, getItem(position).content);
            // The listener is replaced on each bind, so a recycled row opens the bean it shows
            // now.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_sortsearch_drugs", "app_e_v5_sortsearch_Drugs_ClickKeyWord");
                    UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_SORTSEARCH_DRUGS_2ND);
                    // The whole bean goes to SelectDrug2Activity, which reads its title and tags.
                    launchActivity(SelectDrug2Activity.getCallingIntent(mContext, getItem(position)));
                }
            });
        }
    }

    @Override
    public void onSearchClick(String key) {
        // Empty keys are ignored; a non-empty key is logged and opens SearchActivity through its
        // two-argument form, unlike the tag screens, which pass a number too.
        if (!TextUtils.isEmpty(key)) {
            DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_sortsearch_drugs", "app_e_v5_sortsearch_Drugs_2nd");
            UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_SORTSEARCH_DRUGS_ANYKEYWORD);
            launchActivity(SearchActivity.getCallingIntent(mContext, key));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        UmengAnalyticsUtil.PageResumeAnalytics(mContext);
        // This page name must match the one ended in onPause.
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_SOORTSEARCH_DRUGS);
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_sortsearch_drugs");

    }

    @Override
    protected void onPause() {
        super.onPause();
        // STATISTICS_RPG is a static field on AspirinApplication, so this value, written on every
        // pause, is what any later reader sees until something else overwrites it.
        AspirinApplication.STATISTICS_RPG = "app_p_drugs";
        UmengAnalyticsUtil.PagePauseAnalytics(mContext);
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_SOORTSEARCH_DRUGS);
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_sortsearch_drugs");

    }
}
