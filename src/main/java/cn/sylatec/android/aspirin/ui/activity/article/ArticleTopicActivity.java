/*
 * Shows one article topic: a paged list of its articles under a header with the topic name, plus
 * buttons to share the topic and to subscribe or unsubscribe. The tag id, name and type arrive as
 * Intent extras. An ArticleTopicPresenter fetches list pages and the logged-in user's subscription
 * detail, and reports back through the ArticleTopicView callbacks. A loading view stays up until
 * both the first list page and the detail have answered; the detail counts as done when no user is
 * logged in. mTopicSubId holds the current subscription id, zero when not subscribed, and decides
 * whether a tap adds or removes the subscription; a logged-out tap first routes through login and
 * retries on return.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.ArticleTopicBean;
import cn.sylatec.android.aspirin.bean.ShareParamsBean;
import cn.sylatec.android.aspirin.bean.TagSubDelBean;
import cn.sylatec.android.aspirin.bean.TagSubDetailBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.ArticleTopicPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.other.PushMessageSettingActivity;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;
import cn.sylatec.android.aspirin.ui.fragment.DialogShareFragment;
import cn.sylatec.android.aspirin.ui.view.ArticleTopicView;
import cn.sylatec.library.share.ShareManager;
import cn.sylatec.sso.doctor.activity.SSODoctorActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ArticleTopicActivity extends BaseActivity implements ArticleTopicView {

     private static final String TAG = ArticleTopicActivity.class.getSimpleName() + "";
    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.rv_article_topic) RecyclerView mListView;
    @Bind(R.id.ll_topic_share_view) LinearLayout shareRootView;
    @Bind(R.id.ll_topic_sub_view) LinearLayout subRootView;
    @Bind(R.id.tv_sub_text) TextView subTextView;
    @Bind(R.id.rl_topic_content) RelativeLayout contentView;
    @Bind(R.id.ll_load) LinearLayout loadView;

    /**
     * Push setting link inside the list header; it stays null until addListHeaderView runs, so
     * setPushSettingView checks it.
     */
    TextView btnPushSetting;

    //列表适配器
    private TopicListAdapter mAdapter;
    //加载器
    private LinearLayoutManager mLayoutManager;
    //接口数据实体
    private ArticleTopicBean mArticleTopicBean;
    private ArrayList<ArticleTopicBean.ItemsEntity> mList;
    //记录列表滑动状态
    private int lastVisibleItemPosition;
    /**
     * Latest subscription detail from the presenter; it is kept only when showTagDetail receives a
     * non-null item.
     */
    private TagSubDetailBean mTagDetail;

    //参数
    private String mTagId;
    private String mTagName;
    private String mTagType;
    //订阅id，未订阅时为0
    private int mTopicSubId;
    private ArticleTopicPresenter mPresenter;
    /**
     * isLoadListData and isLoadDetailData gate the loading view, and isShowListView makes that
     * swap happen once; see changeViewShow.
     */
    private boolean isLoadListData = false;
    private boolean isLoadDetailData = false;
    private boolean isShowListView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_topic);
        ButterKnife.bind(this);

        initToolBar(mToolbar);
        mToolbarView.setLeftTitle(getString(R.string.article_topic_title));
        mToolbarView.setDisplayRight(false);
        loadView.setVisibility(View.VISIBLE);

        getIntentExtra();
        ShareManager.getInstance().init(this);
        mLayoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(mLayoutManager);
        mList = new ArrayList<ArticleTopicBean.ItemsEntity>();
        mAdapter = new TopicListAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);
        // Both ids are parsed as decimal integers. Only a non-empty name with a positive type and
        // id creates the presenter and starts loading page 1 and the header.
        if(!TextUtils.isEmpty(mTagName) && Integer.parseInt(mTagType) > 0 && Integer.parseInt(mTagId) > 0){
            mPresenter = new ArticleTopicPresenter(mContext, this, TAG);
            mPresenter.getTopicList(1, mTagName, mTagType);
            // Subscription detail needs a logged-in user; otherwise the detail flag is set at once
            // so the loading view waits only for the list.
            if(SSOUtil.isLogin(mContext)){
                mPresenter.getTagDetail(mTagId, mTagType);
            }else{
                isLoadDetailData = true;
            }
            addListHeaderView();
        }
        mListView.addOnScrollListener(scrollListener);
        shareRootView.setOnClickListener(clickListener);
        subRootView.setOnClickListener(clickListener);
    }

    /**
     * 获取上个页面传递的数据
     */
    private void getIntentExtra() {
        // Extras are read only when a Bundle exists; otherwise all three parameters stay null.
        if(getIntent().getExtras() != null){
            mTagId = getIntent().getStringExtra("tag_id");
            mTagName = getIntent().getStringExtra("tag_name");
            mTagType = getIntent().getStringExtra("tag_type");
        }
    }

    /**
     * 动态向listview添加headerview
     */
    private void addListHeaderView() {
        // Inflated without a parent and handed to the adapter as a header row above the articles.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_article_topic_list_header, null, false);
        TextView topicNameView = (TextView) view.findViewById(R.id.tv_article_topic_name);
        topicNameView.setText(mTagName);
        btnPushSetting = (TextView) view.findViewById(R.id.tv_change_push_setting);
        btnPushSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PushMessageSettingActivity.getCallingIntent(ArticleTopicActivity.this));
            }
        });
        mAdapter.addHeadView(view);
    }

    /**
     * 展示话题数据列表
     * @param articleTopicBean
     */
    @Override
    public void showList(ArticleTopicBean articleTopicBean) {
        // A null page still marks the list as loaded so the loading view can close. A non-null
        // page replaces mArticleTopicBean, whose page index and total drive onRefresh.
        if(articleTopicBean != null){
            this.mArticleTopicBean = articleTopicBean;
            mAdapter.addList(articleTopicBean.getItems());
        }
        isLoadListData = true;
        changeViewShow();
    }

    /**
     * 展示话题详情详情
     * @param item
     */
    @Override
    public void showTagDetail(TagSubDetailBean item) {
        // Views are nulled by ButterKnife.unbind in onDestroy, so a reply arriving after that
        // returns here without touching them.
        if(subTextView == null){
            return;
        }
        if(item != null){
            this.mTagDetail = item;
            // Status 1 marks a live subscription and its id is kept: status 1 with id 42 gives
            // mTopicSubId 42, while any other status gives 0.
            mTopicSubId = item.getStatus() == 1 ? item.getId() : 0;
            if(mTagDetail.getStatus() == 1){
                setPushSettingView(View.VISIBLE);
                subTextView.setText(getString(R.string.tip_sub_cancel));
            }else{
                setPushSettingView(View.GONE);
                subTextView.setText(getString(R.string.tip_sub));
            }
        }else{
            setPushSettingView(View.GONE);
            subTextView.setText(getString(R.string.tip_sub));
        }
        isLoadDetailData = true;
        changeViewShow();
    }

    /**
     * Shows or hides the header's push-setting link with the given View visibility constant, doing
     * nothing before the header exists.
     */
    private void setPushSettingView(int visible) {
        if(btnPushSetting != null){
            btnPushSetting.setVisibility(visible);
        }
    }

    /**
     * 切换 数据显示的布局
     */
    private void changeViewShow() {
        // Runs after each presenter reply. Only the first call that finds both flags true hides
        // the loading view and shows the content; later calls leave it alone.
        if(loadView != null && isLoadDetailData && isLoadListData && !isShowListView){
            isShowListView = true;
            loadView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 发起订阅，获得订阅Id
     * @param id 订阅id
     */
    @Override
    public void showAddSubResult(Integer id) {
        if(subTextView == null){
            return;
        }
        // Only a positive id counts as success; null or zero leaves the state and label unchanged.
        if(id != null && id > 0){
            mTopicSubId = id;
            subTextView.setText(getString(R.string.tip_sub_cancel));
            setPushSettingView(View.VISIBLE);
        }
    }

    /**
     * 取消订阅结果
     * @param item
     */
    @Override
    public void showDelSubResult(TagSubDelBean item) {
        if(subTextView == null){
            return;
        }
        // Subscription state resets only when the reply says the tag was deleted.
        if(item != null && item.isDeleted()){
            mTopicSubId = 0;
            subTextView.setText(getString(R.string.tip_sub));
            setPushSettingView(View.GONE);
        }
    }

    /**
     * 订阅数量超限
     */
    @Override
    public void showSubOver() {
        showSubOverDialog();
    }

    /**
     * 加载下一页医学资讯
     */
    private void onRefresh() {
        // Requests the page after the latest one. For example, page_index 2 of total_pages 3 asks
        // for page 3 with a footer spinner, while 3 of 3 shows the end footer. Either way the list
        // scrolls to the last row so the footer is visible. Nothing happens before the first page
        // arrives.
        if(mArticleTopicBean != null){
            int totalPage = mArticleTopicBean.getTotal_pages();
            int pageIndex = mArticleTopicBean.getPage_index();
            if(pageIndex < totalPage){
                pageIndex = pageIndex + 1;
                mAdapter.showFootProgress();
                mLayoutManager.scrollToPosition(mAdapter.getItemCount() - 1);
                mPresenter.getTopicList(pageIndex,mTagName,mTagType);
            }else{
                mAdapter.showFootLoadEnd();
                mLayoutManager.scrollToPosition(mAdapter.getItemCount() - 1);
            }
        }
    }

    //监听RecyclerView滑动位置
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Loads more only once scrolling stops with the last visible row at or past the
            // adapter's bottom position, so a load is tried when the list settles rather than
            // during every scroll step.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition >= mAdapter.getBottomPos()) {
                onRefresh();
            }
        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Recorded on every scroll so the idle check above uses the latest position.
            lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        }
    };

    /**
     * 监听事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_topic_sub_view:
                    // Logged-in users toggle at once. Others get a dialog whose login button opens
                    // SSODoctorActivity with request code 1000, answered in onActivityResult.
                    if(SSOUtil.isLogin(mContext)){
                        subAndCancelSub();
                    }else{
                        new MaterialDialog.Builder(mContext).
                                content(R.string.login_msg_tips).
                                negativeText(R.string.cancel).
                                positiveText(R.string.now_login).
                                positiveColorRes(R.color.color_41b2a6).
                                callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        super.onPositive(dialog);
                                        dialog.dismiss();
                                        launchActivityForResult(new Intent(mContext, SSODoctorActivity.class),1000);
                                    }
                                    public void onNegative(MaterialDialog dialog) {
                                        super.onNegative(dialog);
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                    break;
                case R.id.ll_topic_share_view:
                    String url = "";
                    String name = "";
                    try {
                        // The tag name is URL-encoded as UTF-8 before it is placed in the share
                        // link; the raw name is the fallback.
                        name = URLEncoder.encode(mTagName, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                       name = mTagName;
                    }
                    // Each of the four tag types has its own link format; any other type leaves
                    // url empty.
                    switch (mTagType){
                        case "1":
                            url = getString(R.string.article_topic_share_type1_url,name);
                            break;
                        case "2":
                            url = getString(R.string.article_topic_share_type2_url,name);
                            break;
                        case "3":
                            url = getString(R.string.article_topic_share_type3_url,name);
                            break;
                        case "4":
                            url = getString(R.string.article_topic_share_type4_url,name);
                            break;

                    }
                    ShareParamsBean mParams = new ShareParamsBean(3);
                    // The title embeds the raw name, while the link carries the encoded one.
                    mParams.setTitle(getString(R.string.article_topic_share_title, mTagName));
                    mParams.setUrl(url);
                    mParams.setImageUrl("http://assets.example/app/drugs2/img/108.png?t=1450764774000");
                    mParams.setText("@example_account");
                    DialogShareFragment dialog = DialogShareFragment.getInstance(mParams);
                    dialog.setSinaWBShareType(1);
                    dialog.show(getFragmentManager(), TAG);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 订阅或者取消订阅话题，并统计
     */
    private void subAndCancelSub() {
        // A positive mTopicSubId means subscribed, so the tap deletes that subscription; otherwise
        // it adds one for the tag id and type. Each branch first logs the matching event to both
        // Umeng and DxyAnalyticsUtil.
        if(mTopicSubId > 0){//已经订阅直接取消订阅
            UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_DELETE_SUB);
            DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_sub_details", "app_e_v5_delete_sub");
            mPresenter.delSubTopicTag(String.valueOf(mTopicSubId));
        }else{
            UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_ADD_SUB);
            DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_sub_details", "app_e_v5_add_sub");
            mPresenter.addSubTopicTag(mTagId,mTagType);
        }
    }

    /**
     * Builds the Intent carrying the three string extras that getIntentExtra reads back under the
     * same keys.
     */
    public static Intent getCallingIntent(Context context, String tagId, String tagName, String tagType) {
        Intent intent = new Intent(context, ArticleTopicActivity.class);
        intent.putExtra("tag_id", tagId);
        intent.putExtra("tag_name", tagName);
        intent.putExtra("tag_type", tagType);
        return intent;
    }

    /**
     * Binds each article row: the title text, a small cover loaded by Glide and resized to 156 by
     * 112, the tag label hidden, and a click that opens ArticleDetailActivity for that article.
     */
    private class TopicListAdapter extends RecyclerViewCommonAdapter<ArticleTopicBean.ItemsEntity> {
        public TopicListAdapter(Context mContext, ArrayList<ArticleTopicBean.ItemsEntity> list) {
            super(mContext, list, R.layout.view_article_commen_list_item);
        }

        @Override
        public void onListBindViewHolder(CommonViewHolder holder, int position) {
            // Position is copied to a final local so the click listener can look up the same item
            // later.
            final int futfind = position;
            holder.setText(R.id.tv_article_common_item_title, getItem(futfind).getTitle());
            ImageView picImageView = (ImageView) holder.itemView.findViewById(R.id.iv_article_common_item_pic);

            RequestOptions requestOptions = new RequestOptions()
                    .override(156, 112);
                    Glide.with(mContext).load(getItem(futfind).getCover_small()).apply(requestOptions).into(picImageView);
            holder.setVisibility(R.id.tv_article_common_item_tag,View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchActivity(ArticleDetailActivity.getCallingIntent(mContext,getItem(futfind).getId()));
                }
            });
        }
    }

    /**
     * onActivityResult 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Request 1000 comes from the login prompt; only result code 20000 resumes the
            // subscribe or unsubscribe the user tapped before logging in.
            case 1000:
                if(resultCode == 20000){
                    subAndCancelSub();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause use the same page names in both analytics
        // services so visits are paired.
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_SUB_DETAILS);
        UmengAnalyticsUtil.PageResumeAnalytics(this);
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_sub_details");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_SUB_DETAILS);
        UmengAnalyticsUtil.PagePauseAnalytics(this);
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_sub_details");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, which the presenter callbacks test before updating the
        // screen.
        ButterKnife.unbind(this);
    }
}
