/*
 * Lists the tags of a SelectDiseaseBean passed in the launching intent, with the bean's title in
 * the toolbar, and opens SearchActivity for a tapped tag or a submitted search key. onCreate binds
 * the views and readies the list and loading animation; onWindowInitialized then shows the loading
 * area and fills the list from the intent. onResume and onPause open and close the same analytics
 * page name in both trackers, so they work as a pair.
 */
package cn.sylatec.android.aspirin.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.SelectDiseaseBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SelectDisease2Activity extends BaseActivity {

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

    private DiseaseList2Adapter diseaseList2Adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_test3);
        // Binding needs the content view set above; it fills the @Bind fields that every later
        // step reads.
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
        // The loader is shown first and hidden only once tags are listed, so without a bean in the
        // intent it stays up and rvList is never shown.
        llLoad.setVisibility(View.VISIBLE);
        initDiseaseList();
    }

    private void initDiseaseList() {
        // Read under the key "data", the same key getCallingIntent writes.
        SelectDiseaseBean mItem = getIntent().getParcelableExtra("data");
        if (mItem != null) {
            mToolbarView.setLeftTitle(mItem.getTitle());
        }
        // A tag list is built from the tag string. "a,b" gives two rows and "a" alone gives one.
        // String.split keeps inner
        // empty pieces but drops trailing ones, so "a,,b," gives "a", "", "b".
        if (mItem != null) {
            // An empty tag string still splits into one empty piece, so it yields a single blank
            // row rather than none.
            String[] arr = mItem.getTags_str().split(",");
            ArrayList<String> list = new ArrayList<>();
            for(String tag : arr) {
                list.add(tag);
            }
            diseaseList2Adapter = new DiseaseList2Adapter(mContext, list, R.layout.common_disease_two_item);
            rvList.setAdapter(diseaseList2Adapter);

            llLoad.setVisibility(View.GONE);
            rvList.setVisibility(View.VISIBLE);
        }
    }

    public static Intent getCallingIntent(Context context, SelectDiseaseBean bean) {
        Intent intent = new Intent(context, SelectDisease2Activity.class);
        intent.putExtra("data", bean);
        return intent;
    }

    class DiseaseList2Adapter extends RecyclerViewCommonAdapter<String> {

        public DiseaseList2Adapter(Context mContext, ArrayList<String> mItems, int layoutId) {
            super(mContext, mItems, layoutId);
        }

        @Override
        public void onListBindViewHolder(CommonViewHolder holder, int position) {
            holder.setText(R.id.tv_list_item_title, getItem(position));

            // A new listener is set on each bind, replacing the one from the row's earlier
            // position, so a recycled row opens the tag it shows now.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is logged in both analytics helpers before SearchActivity opens
                    // with the tag and the same 3 that onSearchClick passes.
                    DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_sortsearch_2nd_disease", "app_e_v5_sortsearch_Disease_ClickKeyWord");
                    UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_SORTSEARCH_DISEASE_ANYKEYWORD);
                    UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.event_v5_SORTSEARCH_DISEASE_CLICKKEYWORD);
                    launchActivity(SearchActivity.getCallingIntent(mContext, getItem(position), 3));
                }
            });
        }
    }

    @Override
    public void onSearchClick(String key) {
        // TextUtils.isEmpty treats null and "" alike, so both are ignored.
        if (!TextUtils.isEmpty(key)) {
            launchActivity(SearchActivity.getCallingIntent(mContext, key, 3));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        UmengAnalyticsUtil.PageResumeAnalytics(mContext);
        // This page name must match the one ended in onPause so each visit counts as one start and
        // end.
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_SOORTSEARCH_2ND_DISEASE);
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_sortsearch_2nd_disease");

    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.PagePauseAnalytics(mContext);
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_SOORTSEARCH_2ND_DISEASE);
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_sortsearch_2nd_disease");
    }


}
