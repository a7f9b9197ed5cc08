/*
 * Shows a first-level list of common conditions loaded from the server; tapping a row opens
 * SelectCommon2Activity for that entry, and a non-empty search term opens SearchActivity. onCreate
 * inflates and binds the views, then prepares the toolbar, list layout, API object, search tips
 * and loading GIF. onWindowInitialized then shows the loading row, starts the request and raises
 * the soft keyboard. Either request callback hides the loading row and reveals the list. onResume
 * and onPause bracket the page for both analytics services.
 */
package cn.sylatec.android.aspirin.ui.activity.search;

import android.content.Intent;

import android.content.Context;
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
import cn.sylatec.android.aspirin.model.api.ApiImpl;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 选择搜索信息界面
 */

public class SelectCommon1Activity extends SearchBaseActivity {
    private static final String TAG = SelectCommon1Activity.class.getSimpleName();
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
    @Bind(R.id.tip_list)
    RecyclerView mTipList;
    @Bind(R.id.tip_layout)
    LinearLayout mTipLayout;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_common1);
        // This must follow setContentView, because the bound views are looked up in the layout it
        // inflates; the toolbar passed to initToolBar below is one of them.
        ButterKnife.bind(this);
        initToolBar(toolbar);
        mToolbarView.setType(1);
        linearLayoutManager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(linearLayoutManager);
        // It is assigned here so that it exists before initCommonList calls it from
        // onWindowInitialized.
        mBaseApi = ApiImpl.getInstance(mContext, TAG);
        initSearchTip(mTipList, mTipLayout);
        Glide.with(this).asGif().load(R.drawable.loading).into(loadIcon);
    }

    @Override
    public void onWindowInitialized() {
        super.onWindowInitialized();
        // The loading row is made visible before the request starts, and only the callbacks in
        // initCommonList hide it.
        llLoad.setVisibility(View.VISIBLE);
        initCommonList();
        showSoftInput();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengAnalyticsUtil.PageResumeAnalytics(mContext);
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_SOORTSEARCH_ILLNESS);
        DxyAnalyticsUtil.PageAnalyticsStart(mContext,
                "app_p_v5_sortsearch_illness");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.PagePauseAnalytics(mContext);
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_SOORTSEARCH_ILLNESS);
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext,
                "app_p_v5_sortsearch_illness");
    }

    /**
     * Created only when the request returns a non-empty list; it stays null after a failure or an
     * empty reply.
     */
    private CommonList1Adapter commonList1Adapter;

    private void initCommonList() {
        mBaseApi.selectCommonDiseaseOneList(new ResponseListener<ArrayList<CommonDiseaseBean>>() {
            @Override
            public void success(ArrayList<CommonDiseaseBean> response) {
                // A null or empty reply sets no adapter. With 0 items, for example, the loading
                // row goes away and the list is shown with no rows.
                if (response != null && response.size() > 0) {
                    commonList1Adapter = new CommonList1Adapter(mContext, response, R.layout.common_disease_one_item);
                    rvList.setAdapter(commonList1Adapter);
                }
                llLoad.setVisibility(View.GONE);
                rvList.setVisibility(View.VISIBLE);
            }

            // The message is ignored, so a failure ends in the same state as an empty reply.
            @Override
            public void fail(String message) {
                llLoad.setVisibility(View.GONE);
                rvList.setVisibility(View.VISIBLE);
            }
        });
    }


    class CommonList1Adapter extends RecyclerViewCommonAdapter<CommonDiseaseBean> {
        public CommonList1Adapter(Context mContext, ArrayList<CommonDiseaseBean> list, int layoutResId) {
            super(mContext, list, layoutResId);
        }

        @Override
        public void onListBindViewHolder(CommonViewHolder holder, final int position) {
            holder.setText(R.id.tv_list_item_title, getItem(position).getName());
            holder.setText(R.id.tv_list_item_subtitle, getItem(position).getDescription());
            holder.setImageRes(R.id.iv_disease_icon, R.mipmap.search_disease);

            // position is captured as final for this listener, which reads the item again with
            // getItem(position) when the row is tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_sortsearch_illness", "app_e_v5_sortsearch_illness_2nd");
                    launchActivity(SelectCommon2Activity.getCallingIntent(mContext, getItem(position)));
                }
            });
        }
    }

    @Override
    public void onSearchClick(String text) {
        // TextUtils.isEmpty is true for both null and "", so such input neither logs an event nor
        // starts a search.
        if (!TextUtils.isEmpty(text)) {
            DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_sortsearch_illness", "app_e_v5_sortsearch_illness_AnyKeyWord");
            launchActivity(SearchActivity.getCallingIntent(mContext, text));
        }
    }

    /**
     * Carries no extras, because the screen loads its own data once its window is ready.
     */
    public static Intent getCallingIntent(Context context) {
        return new Intent(context, SelectCommon1Activity.class);
    }
}
