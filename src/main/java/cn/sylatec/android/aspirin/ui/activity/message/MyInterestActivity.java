/*
 * Shows the tags a user has subscribed to, grouped into disease, symptom, department, other and
 * author sections, and lets the user unsubscribe in an edit mode. onCreate binds the views,
 * attaches one shared click listener and one shared delete listener to all five tag layouts, and
 * asks the SubscribePresenter for the list. The presenter answers through the SubscribeView
 * callbacks. showSubscribeList sorts the entries into per-type lists and shows only the sections
 * that are not empty. Deletions made in edit mode are collected as a comma-separated id string and
 * sent in one request when the toolbar's right button leaves edit mode.
 */
package cn.sylatec.android.aspirin.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.SubscribeTagBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.SubscribePresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.article.ArticleTopicActivity;
import cn.sylatec.android.aspirin.ui.activity.article.AuthorDetailActivity;
import cn.sylatec.android.aspirin.ui.activity.other.DiseaseDetailActivity;
import cn.sylatec.android.aspirin.ui.event.InterestUpdateEvent;
import cn.sylatec.android.aspirin.ui.view.SubscribeView;
import cn.sylatec.library.tagview.OnTagClickListener;
import cn.sylatec.library.tagview.OnTagDeleteListener;
import cn.sylatec.library.tagview.TagItem;
import cn.sylatec.library.tagview.TagLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的订阅页面
 */
public class MyInterestActivity extends BaseActivity implements SubscribeView{

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_disease_tagView)
    TagLayout tvDiseaseTagView;
    @Bind(R.id.tv_symptom_tagView)
    TagLayout tvSymptomTagView;
    @Bind(R.id.tv_department_tagView)
    TagLayout tvDepartmentTagView;
    @Bind(R.id.tv_other_tagView)
    TagLayout tvOtherTagView;
    @Bind(R.id.tv_author_tagView)
    TagLayout tvAuthorTagView;
    @Bind(R.id.ll_tag_disease)
    LinearLayout llTagDisease;
    @Bind(R.id.ll_tag_symptom)
    LinearLayout llTagSymptom;
    @Bind(R.id.ll_tag_department)
    LinearLayout llTagDepartment;
    @Bind(R.id.ll_tag_other)
    LinearLayout llTagOther;
    @Bind(R.id.ll_tag_author)
    LinearLayout llTagAuthor;
    @Bind(R.id.v_tag_disease)
    View vTagDisease;
    @Bind(R.id.v_tag_symptom)
    View vTagSymptom;
    @Bind(R.id.v_tag_department)
    View vTagDepartment;
    @Bind(R.id.v_tag_author)
    View vTagAuthor;
    @Bind(R.id.nsv_interest)
    NestedScrollView nsvInterest;
    @Bind(R.id.tv_empty_title)
    TextView tvEmptyTitle;
    @Bind(R.id.tv_empty_desc)
    TextView tvEmptyDesc;
    @Bind(R.id.ll_empty)
    LinearLayout rlEmpty;

    /**
     * Per-section tag lists. A TagItem lands in one of them by its type value 1, 2, 3, 4 or 6; an
     * entry of any other type is never shown.
     */
    List<TagItem> diseaseList = new ArrayList<>();
    List<TagItem> symptomList = new ArrayList<>();
    List<TagItem> departmentList = new ArrayList<>();
    List<TagItem> otherList = new ArrayList<>();
    List<TagItem> authorList = new ArrayList<>();

    /**
     * Maps each subscription's id, not its tag_id, to its entity. A clicked TagItem carries that
     * same id, so the click listener can recover the tag id, name and type for navigation.
     */
    Map<Integer, SubscribeTagBean.ItemsEntity> itemsEntityMap = new HashMap<>();

    private SubscribePresenter subscribePresenter;

    /**
     * Pending unsubscribe ids, each followed by a comma: deleting ids 12 and then 34 leaves
     * "12,34,". The buffer is cleared only after onRightClick sends it.
     */
    private StringBuffer deleteTagIds = new StringBuffer();
    /**
     * Tracks whether the screen is in edit mode. It decides the right button's title and flips on
     * each right click along with the layouts' delete modes.
     */
    private boolean isDeleteAble = false;

    private OnTagClickListener tagClickListener = new OnTagClickListener() {
        @Override
        public void onTagClick(TagItem tag, int position) {
            // tag.id is the subscription id that initTag stored, used here as the map key.
            SubscribeTagBean.ItemsEntity itemsEntity = itemsEntityMap.get(tag.id);
            String tagId = String.valueOf(itemsEntity.getTag_id());
            // Types 2, 3 and 4 share the topic screen and pass the entity's own type along. Type 6
            // opens the author page by numeric tag id, and any other type does nothing.
            switch (tag.type) {
                //1 病 2 症状 3 科室 4 其他
                case 1:
                    //疾病入口
                    mContext.startActivity(DiseaseDetailActivity.getCallingIntent(mContext, tagId, itemsEntity.getTag_name()));
                    break;
                case 2:
                case 3:
                case 4:
                    //科室、症状、其他入口
                    mContext.startActivity(ArticleTopicActivity.getCallingIntent(mContext, tagId, itemsEntity.getTag_name(),
                            String.valueOf(itemsEntity.getTag_type())));
                    break;
                case 6:
                    //作者入口
                    mContext.startActivity(AuthorDetailActivity.getCallingIntent(mContext, itemsEntity.getTag_id()));
                    break;
            }

        }
    };

    private OnTagDeleteListener tagDeleteListener = new OnTagDeleteListener() {
        @Override
        public void onTagDelete(TagItem tag, int position) {
            // The id is recorded at once, but the server is not told until the user taps the right
            // button to finish editing.
            deleteTagIds.append(tag.id + ",");

            // position indexes the matching per-type list. Once that list becomes empty, the
            // section helper hides the whole section.
            switch (tag.type) {
                case 1:
                    diseaseList.remove(position);
                    if (diseaseList.size() <= 0) {
                        setDiseaseTagViewVisible();
                    }
                    break;
                case 2:
                    symptomList.remove(position);
                    if (symptomList.size() <= 0) {
                        setSymptomTagViewVisible();
                    }
                    break;
                case 3:
                    departmentList.remove(position);
                    if (departmentList.size() <= 0) {
                        setDepartmentTagViewVisible();
                    }
                    break;
                case 4:
                    otherList.remove(position);
                    if (otherList.size() <= 0) {
                        setOtherTagViewVisible();
                    }
                    break;
                case 6:
                    authorList.remove(position);
                    if (authorList.size() <= 0) {
                        setAuthorTagViewVisible();
                    }
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_interest);
        ButterKnife.bind(this);
        initToolBar(mToolbar);
        mToolbarView.setLeftTitle(getString(R.string.msg_my_interest));
        mToolbarView.setRightTitle(getString(R.string.str_edit));
        tvDiseaseTagView.setOnTagDeleteListener(tagDeleteListener);
        tvSymptomTagView.setOnTagDeleteListener(tagDeleteListener);
        tvDepartmentTagView.setOnTagDeleteListener(tagDeleteListener);
        tvOtherTagView.setOnTagDeleteListener(tagDeleteListener);
        tvAuthorTagView.setOnTagDeleteListener(tagDeleteListener);
        tvDiseaseTagView.setOnTagClickListener(tagClickListener);
        tvSymptomTagView.setOnTagClickListener(tagClickListener);
        tvDepartmentTagView.setOnTagClickListener(tagClickListener);
        tvOtherTagView.setOnTagClickListener(tagClickListener);
        tvAuthorTagView.setOnTagClickListener(tagClickListener);
        // The presenter keeps this activity as its SubscribeView, so results arrive through
        // showSubscribeList or showSubscribeError.
        subscribePresenter = new SubscribePresenter(mContext ,this , "MyInterestActivity");
        subscribePresenter.getSubscribeList();
    }

    @Override
    public void onRightClick(final View v) {
        // This check runs before the toggle below. True means this click is leaving edit mode,
        // which is when the batched deletions are sent.
        if (tvDiseaseTagView.getDeleteAble() ||
                tvSymptomTagView.getDeleteAble() ||
                tvDepartmentTagView.getDeleteAble() ||
                tvOtherTagView.getDeleteAble() ||
                tvAuthorTagView.getDeleteAble()) {
            if (!TextUtils.isEmpty(deleteTagIds)) {
                subscribePresenter.deleteSubscribe(deleteTagIds.toString());
                // Clearing the buffer after the request keeps the next editing session from
                // resending ids that were already submitted.
                deleteTagIds.setLength(0);
            }
        }

        // Each layout flips its own delete flag. All five are flipped together on every right
        // click.
        tvDiseaseTagView.setDeleteAble(!tvDiseaseTagView.getDeleteAble());
        tvSymptomTagView.setDeleteAble(!tvSymptomTagView.getDeleteAble());
        tvDepartmentTagView.setDeleteAble(!tvDepartmentTagView.getDeleteAble());
        tvOtherTagView.setDeleteAble(!tvOtherTagView.getDeleteAble());
        tvAuthorTagView.setDeleteAble(!tvAuthorTagView.getDeleteAble());
        // Entering edit mode shows the complete title and logs a manage event; leaving it restores
        // the edit title.
        if (!isDeleteAble) {
            mToolbarView.setRightTitle(getString(R.string.str_complete));
            isDeleteAble = true;

            //编辑标签事件
            DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Msg_MySub", "app_p_v5_Msg_MySub_manage");

        } else {
            mToolbarView.setRightTitle(getString(R.string.str_edit));
            isDeleteAble = false;
        }
    }

    /**
     * A null item list adds nothing, so setVisibleState then hides every section whose list is
     * still empty. Entries are appended to the lists without clearing them first.
     */
    private void initTag(SubscribeTagBean subscribeTagBean) {
        List<SubscribeTagBean.ItemsEntity> itemsEntities = subscribeTagBean.getItems();
        if (itemsEntities != null) {
            for (SubscribeTagBean.ItemsEntity itemsEntity : itemsEntities) {
                // Every entry goes into the map, including entries whose type belongs to no
                // section.
                itemsEntityMap.put(itemsEntity.getId(), itemsEntity);
                // The TagItem takes the entity's id and type so the click and delete listeners can
                // route it back.
                TagItem tagItem = new TagItem(itemsEntity.getTag_name(), true);
                tagItem.id = itemsEntity.getId();
                tagItem.type = itemsEntity.getTag_type();
                switch (itemsEntity.getTag_type()) {
                    case 1:
                        diseaseList.add(tagItem);
                        break;
                    case 2:
                        symptomList.add(tagItem);
                        break;
                    case 3:
                        departmentList.add(tagItem);
                        break;
                    case 4:
                        otherList.add(tagItem);
                        break;
                    case 6:
                        authorList.add(tagItem);
                        break;
                }
            }
        }

        setVisibleState();
    }

    /**
     * Called once per loaded list. The delete listener calls the single-section helpers directly
     * when one list empties.
     */
    private void setVisibleState() {
        setDiseaseTagViewVisible();
        setSymptomTagViewVisible();
        setDepartmentTagViewVisible();
        setOtherTagViewVisible();
        setAuthorTagViewVisible();
    }

    /**
     * A list with tags shows the section, its divider and the tags; an empty list hides the
     * section and divider. The symptom, department and author helpers follow the same pattern.
     */
    private void setDiseaseTagViewVisible() {
        if (diseaseList.size() > 0) {
            llTagDisease.setVisibility(View.VISIBLE);
            vTagDisease.setVisibility(View.VISIBLE);
            tvDiseaseTagView.addTags(diseaseList, true);
            tvDiseaseTagView.invalidate();
        } else {
            llTagDisease.setVisibility(View.GONE);
            vTagDisease.setVisibility(View.GONE);
        }
    }

    private void setSymptomTagViewVisible() {
        if (symptomList.size() > 0) {
            llTagSymptom.setVisibility(View.VISIBLE);
            vTagSymptom.setVisibility(View.VISIBLE);
            tvSymptomTagView.addTags(symptomList, true);
            tvSymptomTagView.invalidate();
        } else {
            llTagSymptom.setVisibility(View.GONE);
            vTagSymptom.setVisibility(View.GONE);
        }
    }

    private void setDepartmentTagViewVisible() {
        if (departmentList.size() > 0) {
            llTagDepartment.setVisibility(View.VISIBLE);
            vTagDepartment.setVisibility(View.VISIBLE);
            tvDepartmentTagView.addTags(departmentList, true);
            tvDepartmentTagView.invalidate();
        } else {
            llTagDepartment.setVisibility(View.GONE);
            vTagDepartment.setVisibility(View.GONE);
        }
    }

    private void setAuthorTagViewVisible() {
        if (authorList.size() > 0) {
            llTagAuthor.setVisibility(View.VISIBLE);
            vTagAuthor.setVisibility(View.VISIBLE);
            tvAuthorTagView.addTags(authorList, true);
            tvAuthorTagView.invalidate();
        } else {
            llTagAuthor.setVisibility(View.GONE);
            vTagAuthor.setVisibility(View.GONE);
        }
    }

    /**
     * The other section has no divider view, so only its container is toggled.
     */
    private void setOtherTagViewVisible() {
        if (otherList.size() > 0) {
            llTagOther.setVisibility(View.VISIBLE);
            tvOtherTagView.addTags(otherList, true);
            tvOtherTagView.invalidate();
        } else {
            llTagOther.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSubscribeList(SubscribeTagBean subscribeTagBean) {
        // rlEmpty is null after unbind, so a result that arrives after onDestroy is dropped
        // instead of touching released views.
        if (rlEmpty != null){
            rlEmpty.setVisibility(View.GONE);
            nsvInterest.setVisibility(View.VISIBLE);
            initTag(subscribeTagBean);
        }
    }

    /**
     * 加载失败时的处理
     */
    @Override
    public void showSubscribeError(String message) {
        // A null or empty message leaves the screen as it was. Otherwise the list is hidden and
        // the placeholder shows the message.
        if (rlEmpty != null && !TextUtils.isEmpty(message)){
            rlEmpty.setVisibility(View.VISIBLE);
            nsvInterest.setVisibility(View.GONE);
            tvEmptyTitle.setText(message);
            tvEmptyDesc.setText("订阅的标签会显示在这里");
        }
    }

    @Override
    public void deleteSubscribeSuccess() {
        showToastMessage("取消订阅成功");
        // Posting InterestUpdateEvent on the default bus lets other registered subscribers refresh
        // their subscription data.
        EventBus.getDefault().post(new InterestUpdateEvent());
    }

    @Override
    public void deleteSubscribeFail() {
        // The pending ids were cleared when the request was sent, so a failed delete is not
        // retried automatically and the removed tags stay off screen.
        showToastMessage("取消订阅失败，请重试");
    }

    /**
     * Builds the explicit intent other screens use to open this page; it carries no extras.
     */
    public static Intent getCallingIntent(Context context) {
        return new Intent(context, MyInterestActivity.class);
    }
    @Override
    protected void onResume() {
        super.onResume();
        //友盟
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_MSG_INTO_MYSUB);
        // Page timing starts here and ends in onPause with the same page keys, so each visible
        // period is reported by both analytics utilities.
        UmengAnalyticsUtil.PageResumeAnalytics(this);
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_Msg_MySub");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_MSG_INTO_MYSUB);
        UmengAnalyticsUtil.PagePauseAnalytics(this);
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_Msg_MySub");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy nulls the bound views, and the null checks in the
        // presenter callbacks depend on that.
        ButterKnife.unbind(this);
    }
}
