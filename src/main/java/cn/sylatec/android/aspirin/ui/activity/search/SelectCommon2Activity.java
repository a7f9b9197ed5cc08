/*
 * Shows the keywords of one condition chosen on the previous screen as a list; tapping a keyword,
 * or submitting a non-empty search term, opens SearchActivity with that text. getCallingIntent
 * packs the chosen CommonDiseaseBean under "data". Once the window is ready, initCommonList reads
 * it back, titles the toolbar with its name and splits its keywords into rows. Nothing is fetched
 * from the network, so the loading row is hidden in the same call that fills the list. onResume
 * and onPause record the page with both analytics services.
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
import cn.sylatec.android.aspirin.bean.CommonDiseaseBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 选择搜索信息界面
 */

public class SelectCommon2Activity extends BaseActivity {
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
    private LinearLayoutManager linearLayoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_common2);
        ButterKnife.bind(this);
        initToolBar(toolbar);
        mToolbarView.setDisplayRight(false);
        linearLayoutManager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(linearLayoutManager);
        Glide.with(this).asGif().load(R.drawable.loading).into(loadIcon);
    }

    @Override
    public void onWindowInitialized() {
        super.onWindowInitialized();
        // The loading row is shown here and hidden again within initCommonList, because the list
        // is built synchronously from the intent.
        llLoad.setVisibility(View.VISIBLE);
        initCommonList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengAnalyticsUtil.PageResumeAnalytics(mContext);
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_SOORTSEARCH_2ND_ILLNESS);
        DxyAnalyticsUtil.PageAnalyticsStart(mContext,
                "app_p_v5_sortsearch_2nd_illness");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.PagePauseAnalytics(mContext);
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_SOORTSEARCH_2ND_ILLNESS);
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext,
                "app_p_v5_sortsearch_2nd_illness");
    }

    /**
     * Set in initCommonList, where it is filled with the split keywords.
     */
    private CommonList2Adapter commonList2Adapter;

    /**
     * Builds one row per keyword from the bean's ";"-separated keywords. For example, "a;b;c"
     * gives three rows. String.split drops trailing empty parts, so "a;b;" gives two rows, while
     * ";a" gives an empty first row. Keywords with no ";" give a single row.
     */
    private void initCommonList() {
        // The key must match the one getCallingIntent writes; the bean is read back as a
        // Parcelable.
        CommonDiseaseBean mItem = getIntent().getParcelableExtra("data");
        mToolbarView.setLeftTitle(mItem.getName());
        if (mItem != null) {
            String[] names = mItem.getKeywords().split(";");
            // The parts are copied into an ArrayList because the adapter's constructor takes that
            // type; their order is kept, along with any empty strings from split.
            ArrayList<String> arrayList = new ArrayList<>();
            for (String keyword : names) {
                arrayList.add(keyword);
            }
            commonList2Adapter = new CommonList2Adapter(mContext, arrayList, R.layout.common_disease_two_item);
            rvList.setAdapter(commonList2Adapter);
            // The loading row is hidden right after the adapter is set, because no callback
            // follows.
            llLoad.setVisibility(View.GONE);
            rvList.setVisibility(View.VISIBLE);
        }
    }

    class CommonList2Adapter extends RecyclerViewCommonAdapter<String> {
        public CommonList2Adapter(Context mContext, ArrayList<String> list, int layoutResId) {
            super(mContext, list, layoutResId);
        }

        @Override
        public void onListBindViewHolder(CommonViewHolder holder, final int position) {
            // Each row shows the keyword itself. The click listener reads it again with
            // getItem(position) at tap time and passes it unchanged as the search text.
            holder.setText(R.id.tv_list_item_title, getItem(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_sortsearch_2nd_illness", "app_e_v5_sortsearch_illness_ClickKeyWord");
                    launchActivity(SearchActivity.getCallingIntent(mContext, getItem(position)));
                }
            });
        }
    }

    /**
     * The caller shown is the row click in SelectCommon1Activity, which passes that row's bean.
     */
    public static Intent getCallingIntent(Context context, CommonDiseaseBean data) {
        Intent intent = new Intent(context, SelectCommon2Activity.class);
        intent.putExtra("data", data);
        return intent;
    }


    @Override
    public void onSearchClick(String text) {
        // Null or empty text is ignored; unlike the keyword rows, a typed search logs no analytics
        // event here.
        if (!TextUtils.isEmpty(text)) {
            launchActivity(SearchActivity.getCallingIntent(mContext, text));
        }
    }
}
