/*
 * Lists related diseases handed over in the launching intent and opens the detail screen for the
 * one tapped. onCreate shows the loading view and reads the parcelable list. Only when the list
 * holds items does it set up the RecyclerView and hide the loading view. Each row shows the
 * disease name with the subtitle hidden, and a click starts DiseaseDetailActivity with that
 * disease's id and name.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.SearchAboutDiseaseBean;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;

import java.util.ArrayList;

/**
 * 演变疾病更多列表
 */
public class DiseaseMoreActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_disease_more)
    RecyclerView listView;//内容

    @Bind(R.id.ll_load)
    LinearLayout loadView;//默认加载布局

    /**
     * Null when the intent has no extras or no list key; a null or empty list leaves the loading
     * view showing for good.
     */
    private ArrayList<SearchAboutDiseaseBean> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_more);
        ButterKnife.bind(this);
        initToolBar(mToolbar);
        mToolbarView.setLeftTitle(getString(R.string.about_disease_more_list_title));
        loadView.setVisibility(View.VISIBLE);
        initIntentExtra();
        initListView();
    }

    private void initIntentExtra(){
        if (getIntent().getExtras() != null){
            mList = getIntent().getParcelableArrayListExtra("list");
        }
    }

    private void initListView() {
        // An empty list takes no branch, so the list view keeps its layout visibility and the
        // loading view stays.
        if (mList != null && mList.size() > 0){
            listView.setLayoutManager(new LinearLayoutManager(mContext));
            DiseaseListViewAdapter adapter = new DiseaseListViewAdapter(mContext, mList);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            loadView.setVisibility(View.GONE);
        }
    }

    class DiseaseListViewAdapter extends RecyclerViewCommonAdapter<SearchAboutDiseaseBean> {

        public DiseaseListViewAdapter(Context mContext, ArrayList<SearchAboutDiseaseBean> mList) {
            super(mContext, mList, R.layout.view_search_disease_list_item);
        }

        @Override
        public void onListBindViewHolder(CommonViewHolder holder, final int position) {
            holder.setText(R.id.tv_title, getItem(position).getName());
            // The shared item layout has a subtitle row that this list never fills, so it is
            // hidden on every bind.
            holder.itemView.findViewById(R.id.tv_sub_title).setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured as final at bind time. The numeric id becomes a string
                    // because the detail screen reads its extras as strings.
                    launchActivity(DiseaseDetailActivity.getCallingIntent(mContext, String.valueOf(getItem(position).getId()), getItem(position).getName()));
                }
            });
        }
    }

    /**
     * The "list" key must match the one read in initIntentExtra.
     */
    public static Intent getCallingIntent(Context context, ArrayList<SearchAboutDiseaseBean> list) {
        Intent intent = new Intent(context, DiseaseMoreActivity.class);
        intent.putExtra("list", list);
        return intent;
    }

}
