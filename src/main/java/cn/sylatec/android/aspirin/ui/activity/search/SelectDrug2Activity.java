/*
 * Lists the tags of a SelectDrugBean passed in the launching intent, with the bean's title in the
 * toolbar, and opens SearchActivity for a tapped tag. SelectDrug1Activity opens it through
 * getCallingIntent with a tapped row's bean. onCreate binds the views and readies the list and
 * loading animation; onWindowInitialized then shows the loading area and fills the list from the
 * intent. onResume and onPause open and close one analytics page in both trackers.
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
import cn.sylatec.aspirin.bean.clovedoctor.SelectDrugBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SelectDrug2Activity extends BaseActivity {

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
     * Vertical layout for rvList, created once in onCreate.
     */
    private LinearLayoutManager linearLayoutManager;
    private DrugList2Adapter drugList2Adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_drug2);
        ButterKnife.bind(this);
        initToolBar(toolbar);
        mToolbarView.setDisplayRight(false);
        linearLayoutManager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(linearLayoutManager);
        // The GIF plays in loadIcon while llLoad is visible.
        Glide.with(this).asGif().load(R.drawable.loading).into(loadIcon);
    }

    @Override
    public void onWindowInitialized() {
        super.onWindowInitialized();
        // The loader is hidden only when tags get listed, so a missing bean or an empty tag string
        // leaves it up and rvList hidden.
        llLoad.setVisibility(View.VISIBLE);
        initDrugList();
    }

    private void initDrugList() {
        // Read under the key "data", the same key getCallingIntent writes.
        SelectDrugBean mItem = getIntent().getParcelableExtra("data");
        if (mItem != null) {
            mToolbarView.setLeftTitle(mItem.title);
        }
        // A tag list is built whenever the tag string is not empty. "x,y" gives two rows and
        // "x" gives one. Trailing empty pieces are dropped by
        // String.split.
        if (mItem != null && !mItem.tags_str.isEmpty()) {
            // Inner empty pieces stay, so "x,,y" gives three rows with a blank one in the middle.
            String[] arr = mItem.tags_str.split(",");
            ArrayList<String> list = new ArrayList<>();
            for(String tag : arr) {
                list.add(tag);
            }
            drugList2Adapter = new DrugList2Adapter(mContext, list, R.layout.common_disease_two_item);
            rvList.setAdapter(drugList2Adapter);
            llLoad.setVisibility(View.GONE);
            rvList.setVisibility(View.VISIBLE);
        }
    }

    public static Intent getCallingIntent(Context context, SelectDrugBean bean) {
        Intent intent = new Intent(context, SelectDrug2Activity.class);
        intent.putExtra("data", bean);
        return intent;
    }


    /**
     * Binds each tag string to the title of a one-line row.
     */
    class DrugList2Adapter extends RecyclerViewCommonAdapter<String> {

        public DrugList2Adapter(Context mContext, ArrayList<String> mItems, int layoutId) {
            super(mContext, mItems, layoutId);
        }

        @Override
        public void onListBindViewHolder(CommonViewHolder holder, int position) {

            holder.setText(R.id.tv_list_item_title, getItem(position));
            // The listener is replaced on each bind, so a recycled row opens the tag it shows now.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is logged in both analytics helpers before SearchActivity opens
                    // with the tag and 2, where SelectDisease2Activity passes 3.
                    DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_sortsearch_2nd_drugs", "app_e_v5_sortsearch_Drugs_AnyKeyWord");
                    UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_SORTSEARCH_DRUGS_ANYKEYWORD);
                    UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_SORTSEARCH_DRUGS_CLICKKEYWORD);
                    launchActivity(SearchActivity.getCallingIntent(mContext, getItem(position), 2));
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengAnalyticsUtil.PageResumeAnalytics(mContext);
        // This page name must match the one ended in onPause.
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_SOORTSEARCH_2ND_DRUGS);
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_sortsearch_2nd_drugs");

    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.PagePauseAnalytics(mContext);
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_SOORTSEARCH_2ND_DRUGS);
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_sortsearch_2nd_drugs");
    }
}
