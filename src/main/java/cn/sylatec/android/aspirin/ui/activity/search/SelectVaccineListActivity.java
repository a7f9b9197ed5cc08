/*
 * Shows one vaccine category as a tappable list and opens a detail screen for the tapped entry. A
 * caller builds the launch intent with getCallingIntent, which packs a SelectVaccineBean under the
 * "data" key. onCreate binds views and starts a loading animation. Once the window is ready,
 * initDrugList turns the bean's comma-separated tags into list rows and swaps the loading panel
 * for the list. Each tag also carries the identifier that is passed on when its row is tapped.
 */
package cn.sylatec.android.aspirin.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.SelectVaccineBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SelectVaccineListActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.load_icon)
    ImageView loadIcon;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.ll_load)
    LinearLayout llLoad;
    private VaccineListAdapter vaccineListAdapter;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vaccine_list);
        ButterKnife.bind(this);
        initToolBar(toolbar);
        mToolbarView.setDisplayRight(false);
        linearLayoutManager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(linearLayoutManager);
        // The animated loading drawable plays inside the loading panel until initDrugList hides
        // that panel.
        Glide.with(this).asGif().load(R.drawable.loading).into(loadIcon);
    }

    @Override
    public void onWindowInitialized() {
        super.onWindowInitialized();
        // The loading panel is shown first and stays visible when the intent carries no bean,
        // since only the non-null branch of initDrugList hides it.
        llLoad.setVisibility(View.VISIBLE);
        initDrugList();
    }

    private void initDrugList() {
        SelectVaccineBean mItem = getIntent().getParcelableExtra("data");

        if (mItem != null) {
            mToolbarView.setLeftTitle(mItem.getTitle());
            // Splitting on commas gives one entry per tag; an empty tag string yields a single
            // empty entry, so one blank row appears.
            String[] names = mItem.getTags_str().split(",");

            /** 每个标签为一条列表项，以下划线分隔标题和标识 **/
            ArrayList<String> arrayList = new ArrayList<>();
            for (String tag : names) {
                arrayList.add(tag);
            }

            vaccineListAdapter = new VaccineListAdapter(mContext, arrayList, R.layout.common_disease_two_item);
            rvList.setAdapter(vaccineListAdapter);
            llLoad.setVisibility(View.GONE);
            rvList.setVisibility(View.VISIBLE);
        }
    }

    public static Intent getCallingIntent(Context context, SelectVaccineBean mItem) {
        Intent intent = new Intent(context, SelectVaccineListActivity.class);
        // The key must match the one read back in initDrugList.
        intent.putExtra("data", mItem);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume here pair with the end and pause calls in onPause under the same
        // page keys, so each visit is recorded as one interval.
        UmengAnalyticsUtil.PageResumeAnalytics(mContext);
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_SOORTSEARCH_2ND_VACCINE);
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_sortsearch_2nd_vaccine");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.PagePauseAnalytics(mContext);
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_SOORTSEARCH_2ND_VACCINE);
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_sortsearch_2nd_vaccine");
    }


    /**
     * Rows are the raw tag strings; binding sets only the title text and a click handler on each
     * row.
     */
    class VaccineListAdapter extends RecyclerViewCommonAdapter<String> {


        public VaccineListAdapter(Context mContext, ArrayList<String> list, int layoutResId) {
            super(mContext, list, layoutResId);
        }

        @Override
        public void onListBindViewHolder(CommonViewHolder holder, int position) {
            // A tag such as "Hepatitis B_42" splits into {"Hepatitis B", "42"}: the first part
            // becomes the row title, and the second is read only when the row is tapped, so each
            // tag needs an underscore for a tap to work.
            final String[] content = getItem(position).split("_");
            holder.setText(R.id.tv_list_item_title, content[0]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_sortsearch_2nd_vaccine", "app_e_v5_sortsearch_Vaccine_ClickVaccine");
                    // Passes the identifier part first and the title part second.
                    launchActivity(SelectVaccineDetailActivity.getCallingIntent(mContext, content[1], content[0]));
                }
            });

        }
    }


}
