/*
 * Shows a list of vaccine categories fetched from the server, with a header that opens vaccine
 * management for logged-in users, and turns toolbar searches into vaccine searches. onCreate binds
 * the views and prepares the API client. Once the window is initialized, the loading animation is
 * shown and the list is requested, and the callback hides the animation and reveals the list
 * whether the request succeeds or not. Tapping a row opens the list for that category. Page
 * analytics start in onResume and end in onPause under one shared page key.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.SelectVaccineBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.model.api.ApiImpl;
import cn.sylatec.android.aspirin.model.api.BaseApi;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.vaccine.VaccineListActivity;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SelectVaccineActivity extends BaseActivity {
    /**
     * Passed to ApiImpl.getInstance as the tag when mBaseApi is created.
     */
    private static final String TAG = SelectVaccineActivity.class.getSimpleName();

    /**
     * Fields bound by ButterKnife cannot be private, because the binder in this package assigns
     * them directly.
     */
    @Bind(R.id.toolbar)
    Toolbar        toolbar;
    @Bind(R.id.load_icon)
    ImageView      loadIcon;
    @Bind(R.id.ll_load)
    LinearLayout   llLoad;
    @Bind(R.id.rv_list)
    RecyclerView   rvList;
    @Bind(R.id.ll_content)
    LinearLayout   llContent;
    /**
     * Created in onCreate, and initVaccineList depends on it already being set.
     */
    private BaseApi                  mBaseApi;
    private LinearLayoutManager      linearLayoutManager;
    /**
     * Stays null until a non-empty response arrives, then holds the adapter that also carries the
     * header view.
     */
    private SelectVaccineActivity.VaccineListAdapter vaccineListAdapter;


    @Override protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vaccine);
        // Binding must follow setContentView so the ids exist, and must come before initToolBar,
        // which would otherwise receive a null toolbar.
        ButterKnife.bind(this);
        initToolBar(toolbar);
        // toolbar with search box
        mToolbarView.setType(1);
        linearLayoutManager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(linearLayoutManager);
        mBaseApi = ApiImpl.getInstance(mContext, TAG);
        mToolbarView.getSearchView().getEditText().setHint("搜疫苗");
        // Plays the animated loading drawable in loadIcon, which can only be seen while llLoad is
        // visible.
        Glide.with(this)
                .asGif().load(R.drawable.loading)
                .into(loadIcon);
    }

    @Override public void onWindowInitialized(){
        super.onWindowInitialized();
        // The loader is shown before the request starts so it covers the whole wait, and the
        // response callback hides it again.
        llLoad.setVisibility(View.VISIBLE);
        initVaccineList();

    }

    public static Intent getCallingIntent(Context context){
        return new Intent(context, SelectVaccineActivity.class);
    }

    @Override protected void onResume(){
        super.onResume();
        UmengAnalyticsUtil.PageResumeAnalytics(mContext);
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_SOORTSEARCH_VACCINE);
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_sortsearch_vaccine");
    }

    @Override protected void onPause(){
        super.onPause();
        UmengAnalyticsUtil.PagePauseAnalytics(mContext);
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_SOORTSEARCH_VACCINE);
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_sortsearch_vaccine");
    }

    private void initVaccineList(){
        mBaseApi.selectVaccine(new ResponseListener<ArrayList<SelectVaccineBean>>() {
            @Override public void success(ArrayList<SelectVaccineBean> _response){
                // A null or empty list skips adapter and header setup entirely and leaves the
                // RecyclerView without an adapter, yet the lines after this block still hide the
                // loader and show the list.
                if(_response != null && _response.size()>0){
                    vaccineListAdapter = new SelectVaccineActivity.VaccineListAdapter(mContext, _response, R.layout.common_disease_one_item);
                    rvList.setAdapter(vaccineListAdapter);
                    // Inflated with no parent, so the header gets attached only when addHeadView
                    // hands it to the adapter below.
                    final View headView = LayoutInflater.from(mContext).inflate(R.layout.view_select_vaccine_manager, null);
                    TextView sub_title = (TextView)headView.findViewById(R.id.tv_sub_title);
                    TextView message = (TextView)headView.findViewById(R.id.tv_member_detail);
                    sub_title.setText("管理疫苗");
                    message.setText("使用疫苗管理，帮助您科学的按时接种疫苗");
                    sub_title.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View view){
                            // Logged-in users go straight to vaccine management after two
                            // analytics events are sent. Other users get a dialog whose positive
                            // button starts login and whose cancel button triggers nothing
                            // further.
                            if(SSOUtil.isLogin(mContext)){
                                UmengAnalyticsUtil.EventAnalytics(mContext,"event_into_vaccines");
                                DxyAnalyticsUtil.EventAnalytics(mContext,"app_p_v5_sortsearch_vaccine","app_e_v5_sortsearch_Vaccine_manage");
                                launchActivity(VaccineListActivity.getCallingIntent(mContext));
                            }else{
                                new MaterialDialog.Builder(SelectVaccineActivity.this)
                                        .content("管理家人疫苗需要登录")
                                        .positiveText("立即登录")
                                        .negativeText(R.string.cancel)
                                        .positiveColorRes(R.color.color_22b2a6)
                                        .negativeColorRes(R.color.color_22b2a6)
                                        .callback(new MaterialDialog.ButtonCallback() {
                                            @Override
                                            public void onPositive(MaterialDialog dialog) {
                                               launchLoginActivity();
                                            }
                                        })
                                        .show();
                            }
                        }
                    });
                    vaccineListAdapter.addHeadView(headView);
                }
                // Runs on both the empty and the non-empty path, so the loader never stays on
                // screen after a successful reply.
                llLoad.setVisibility(View.GONE);
                rvList.setVisibility(View.VISIBLE);
            }

            // Failure ends the same way as an empty list: the loader is hidden, the list is shown
            // with nothing in it, and the user gets no message.
            @Override public void fail(String _reason){
                llLoad.setVisibility(View.GONE);
                rvList.setVisibility(View.VISIBLE);

            }
        });

    }


    @Override public void onSearchClick(String _term){
        // Null or blank terms are ignored, so no search screen opens for them.
        if(!TextUtils.isEmpty(_term)){
            // 8: vaccine search category
            launchActivity(SearchActivity.getCallingIntent(mContext, _term, 8));
        }
    }
    /**
     * An inner (non-static) class, so it can use the activity's mContext and launchActivity. Each
     * row shows a fixed vaccine icon with the item's title and content.
     */
    class VaccineListAdapter extends RecyclerViewCommonAdapter<SelectVaccineBean> {


        public VaccineListAdapter(Context _context, ArrayList<SelectVaccineBean> _data, int _layoutId){
            super(_context, _data, _layoutId);
        }


        @Override public void onListBindViewHolder(CommonViewHolder holder, final int position){
            holder.setImageRes(R.id.iv_disease_icon,R.mipmap.search_vaccine);
            holder.setText(R.id.tv_list_item_title, getItem(position).getTitle());
            holder.setText(R.id.tv_list_item_subtitle, getItem(position).getContent());
            // position is captured as final when the row is bound, and the click passes the bean
            // at that position to SelectVaccineListActivity.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view){
                    DxyAnalyticsUtil.EventAnalytics(mContext,"app_p_v5_sortsearch_vaccine","app_e_v5_sortsearch_Vaccine_2nd");
                    UmengAnalyticsUtil.EventAnalytics(mContext,UmengAnalyticsUtil.EVENT_V5_SORTSEARCH_VACCINE_2ND);
                    launchActivity(SelectVaccineListActivity.getCallingIntent(mContext, getItem(position)));
                }
            });
        }
    }
}
