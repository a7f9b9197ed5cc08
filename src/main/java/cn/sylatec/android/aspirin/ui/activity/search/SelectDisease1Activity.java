/*
 * Shows a first-level list of diseases loaded from the server with selectDisease; tapping a row
 * opens SelectDisease2Activity for that entry, and a non-empty search term opens SearchActivity.
 * onCreate inflates the layout, binds the views and prepares the toolbar, list layout, API object,
 * search tips and loading GIF. onWindowInitialized then shows the loading row and starts the
 * request. Either callback hides the loading row and reveals the list. Page views, row taps and
 * searches are each reported to both analytics services.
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
import cn.sylatec.android.aspirin.bean.SelectDiseaseBean;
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

public class SelectDisease1Activity extends SearchBaseActivity {
    private static final String TAG = SelectDisease1Activity.class.getSimpleName();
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
        // Binding needs this layout to hold all seven views that the view binder looks up,
        // tip_list and tip_layout included.
        setContentView(R.layout.activity_search_test2);
        ButterKnife.bind(this);
        initToolBar(toolbar);
        mToolbarView.setType(1);
        linearLayoutManager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(linearLayoutManager);
        // This must be set before onWindowInitialized, whose initDiseaseList calls it.
        mBaseApi = ApiImpl.getInstance(mContext, TAG);
        initSearchTip(mTipList, mTipLayout);
        Glide.with(this).asGif().load(R.drawable.loading).into(loadIcon);
    }

    @Override
    public void onWindowInitialized() {
        super.onWindowInitialized();
        // The loading row is shown before the request goes out, and only the callbacks below hide
        // it. Unlike the common-condition screen, this one raises no soft keyboard.
        llLoad.setVisibility(View.VISIBLE);
        initDiseaseList();
    }

    /**
     * Created only on a non-empty reply, so it stays null after a failure or an empty list.
     */
    private DiseaseList1Adapter diseaseList1Adapter;

    private void initDiseaseList() {
        mBaseApi.selectDisease(new ResponseListener<ArrayList<SelectDiseaseBean>>() {
            @Override
            public void success(ArrayList<SelectDiseaseBean> response) {
                // Null and empty replies set no adapter. With 0 items, the loading row disappears
                // and the list is shown with no rows.
                if (response != null && response.size() > 0) {
                    diseaseList1Adapter = new DiseaseList1Adapter(mContext, response, R.layout.common_disease_one_item);
                    rvList.setAdapter(diseaseList1Adapter);
                }
                llLoad.setVisibility(View.GONE);
                rvList.setVisibility(View.VISIBLE);
            }

            // The failure message is unused, and the screen ends in the same state as after an
            // empty reply.
            @Override
            public void fail(String message) {
                llLoad.setVisibility(View.GONE);
                rvList.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengAnalyticsUtil.PageResumeAnalytics(mContext);
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_SOORTSEARCH_DISEASE);
        DxyAnalyticsUtil.PageAnalyticsStart(mContext,
                "app_p_v5_sortsearch_disease");
    }


    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.PagePauseAnalytics(mContext);
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_SOORTSEARCH_DISEASE);
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext,
                "app_p_v5_sortsearch_disease");
    }

    class DiseaseList1Adapter extends RecyclerViewCommonAdapter<SelectDiseaseBean> {
        public DiseaseList1Adapter(Context mContext, ArrayList<SelectDiseaseBean> list, int layoutResId) {
            super(mContext, list, layoutResId);
        }

        @Override
        public void onListBindViewHolder(CommonViewHolder holder, final int position) {
            // The item's title and content fill the two text views, and every row gets the same
            // fixed icon.
            holder.setText(R.id.tv_list_item_title, getItem(position).getTitle());
            holder.setImageRes(R.id.iv_disease_icon, R.mipmap.search_illness);
            holder.setText(R.id.tv_list_item_subtitle, getItem(position).getContent());

            // position is the final value captured at bind time. The item is looked up again when
            // the row is tapped and handed to SelectDisease2Activity after both events are logged.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_sortsearch_disease", "app_e_v5_sortsearch_Disease_2nd");
                    UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_SORTSEARCH_DISEASE_2ND);
                    launchActivity(SelectDisease2Activity.getCallingIntent(mContext, getItem(position)));
                }
            });

        }
    }

    @Override
    public void onSearchClick(String text) {
        // TextUtils.isEmpty covers both null and "", so neither event is logged and no search
        // starts for them.
        if (!TextUtils.isEmpty(text)) {
            UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_SORTSEARCH_DISEASE_ANYKEYWORD);
            DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_sortsearch_disease", "app_e_v5_sortsearch_Disease_AnyKeyWord");
            launchActivity(SearchActivity.getCallingIntent(mContext, text));
        }
    }

    /**
     * No extras are needed, because the screen requests its list itself.
     */
    public static Intent getCallingIntent(Context context) {
        return new Intent(context, SelectDisease1Activity.class);
    }
}
