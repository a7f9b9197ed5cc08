/*
 * Shows a special topic page. The intent's id goes to the presenter, and showSpecialDetail
 * flattens the topic header and each module with its item lists into one list for a multi-type
 * adapter. Each bean class is bound to its own row adapter, so the order of the flattened list is
 * the order on screen. title and weappQrcode are kept from the header for sharing, and the share
 * icon does nothing until a title has arrived. Section group clicks open the section list, while
 * search item clicks only record an analytics event for their type.
 */
package cn.sylatec.android.aspirin.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.presenter.feature.SpecialPresenter;
import cn.sylatec.android.aspirin.stat.StatEvents;
import cn.sylatec.android.aspirin.ui.adapter.topic.DiseaseArticleAdapter;
import cn.sylatec.android.aspirin.ui.adapter.topic.DoctorCardAdapter;
import cn.sylatec.android.aspirin.ui.adapter.topic.SpecialPictureAdapter;
import cn.sylatec.android.aspirin.ui.adapter.topic.TopicHeaderAdapter;
import cn.sylatec.android.aspirin.ui.adapter.topic.TopicModuleAdapter;
import cn.sylatec.android.aspirin.ui.contract.SpecialDetailView;
import cn.sylatec.aspirin.adapter.SectionAdapter;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.QuestionAdapter;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.SearchCourseAdapter;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.SearchDoctorAdapter;
import cn.sylatec.aspirin.aspirinsearch.callback.SearchItemClickListener;
import cn.sylatec.aspirin.bean.ArticleSingleBean;
import cn.sylatec.aspirin.bean.DoctorCardDetailBean;
import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.bean.common.SectionGroup;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.feed.FeedTopicBean;
import cn.sylatec.aspirin.bean.feed.FeedTopicModuleBean;
import cn.sylatec.aspirin.bean.feed.SpecialDetailBean;
import cn.sylatec.aspirin.bean.feed.SpecialPictureBean;
import cn.sylatec.aspirin.bean.questionnetbean.QuestionDetailList;
import cn.sylatec.aspirin.bean.search.SearchFullBean;
import cn.sylatec.aspirin.feature.common.share.ShareListener;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.dialog.ShareDialog;
import cn.sylatec.aspirin.callback.SectionGroupCallback;
import cn.sylatec.library.adapter.LoadMoreAdapter;
import cn.sylatec.library.share.screenshot.ScreenshotCapture;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.Items;

public class SpecialDetailActivity extends BaseSupportActivity
        implements SpecialDetailView, SearchItemClickListener, SectionGroupCallback {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private LoadMoreAdapter adapter;
    private SpecialPresenter presenter;
    private int specialId;
    /**
     * Topic title from the last detail shown. onRightClick uses it as the share title and requires
     * it to be non-empty.
     */
    private String title;
    /**
     * Mini-program code from the topic header, passed to the share dialog; it stays null if no
     * header arrived.
     */
    private String weappQrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_special_detail);
        // Binds toolbar and recyclerView, which initToolbar and the adapter setup below need.
        hideProgress();
        initToolbar(toolbar);
        // A missing "id" extra gives 0, which is still requested and used in the share path.
        this.specialId = getIntent().getIntExtra("id", 0);
        titleBar.setLeftTitle(" ");
        // Taps on this right icon arrive in onRightClick.
        titleBar.setRightIcon(R.drawable.ic_share_black);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LoadMoreAdapter();
        adapter.register(FeedTopicBean.class, new TopicHeaderAdapter());
        adapter.register(FeedTopicModuleBean.class, new TopicModuleAdapter());
        adapter.register(QuestionDetailList.class, new QuestionAdapter(this));
        adapter.register(DoctorFullBean.class, new SearchDoctorAdapter(this));
        // This activity is passed in as the SectionGroupCallback, so section group taps reach
        // onSectionGroup.
        adapter.register(SectionGroup.class, new SectionAdapter(2, this));
        adapter.register(CourseBean.class, new SearchCourseAdapter(this));
        adapter.register(ArticleSingleBean.class, new DiseaseArticleAdapter());
        adapter.register(SpecialPictureBean.class, new SpecialPictureAdapter());
        adapter.register(DoctorCardDetailBean.class, new DoctorCardAdapter(activity));
        recyclerView.setAdapter(adapter);

        presenter = new SpecialPresenter(this, this);
        presenter.loadSpecialDetail(specialId);
    }

    private void hideProgress() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    public void showSpecialDetail(SpecialDetailBean data) {
        if (data != null) {
            // Order: the topic header, then for each module its header row followed by its
            // questions, articles, courses, doctors, section groups, pictures and cards. For
            // example, a module with two questions and one article gives module, question,
            // question, article.
            Items list = new Items();
            if (data.special_topic != null) {
                title = data.special_topic.title;
                weappQrcode = data.special_topic.weapp_qrcode;
                list.add(data.special_topic);
            }
            if (data.special_topic_modules != null && !data.special_topic_modules.isEmpty()) {
                for (FeedTopicModuleBean module : data.special_topic_modules) {
                    list.add(module);
                    // Null or empty item lists add nothing, so a module with no items shows only
                    // its header row.
                    if (module.question_iterms != null && !module.question_iterms.isEmpty()) {
                        list.addAll(module.question_iterms);
                    }
                    if (module.article_iterms != null && !module.article_iterms.isEmpty()) {
                        list.addAll(module.article_iterms);
                    }
                    if (module.course_iterms != null && !module.course_iterms.isEmpty()) {
                        list.addAll(module.course_iterms);
                    }
                    if (module.doctor_iterms != null && !module.doctor_iterms.isEmpty()) {
                        list.addAll(module.doctor_iterms);
                    }
                    if (module.section_group_iterms != null && !module.section_group_iterms.isEmpty()) {
                        list.addAll(module.section_group_iterms);
                    }
                    if (module.pic_iterms != null && !module.pic_iterms.isEmpty()) {
                        list.addAll(module.pic_iterms);
                    }
                    if (module.vipcard_iterms != null && !module.vipcard_iterms.isEmpty()) {
                        list.addAll(module.vipcard_iterms);
                    }
                }
            }
            // Replaces the adapter contents in one step; this screen never appends pages.
            adapter.setData(false, list);
        } else {
            // Null data clears the list.
            adapter.setData(false, null);
        }
    }

    @Override
    public void onSectionGroup(SectionGroup sectionGroup) {
        // Passes both the group's id and its name to the section list screen, then logs the tap.
        ARouter.getInstance().build("/askdoctor/doctor/section/list").withInt("section_group_id", sectionGroup.id)
                .withString("section_name", sectionGroup.name)
                .navigation();
        StatEvents.onEvent(this, StatEvents.eventDidTapTypedSpecialTopic, "name", "科室");
    }

    @Override
    public void onRightClick(View v) {
        // Without a title (no detail loaded yet, or a missing header) the tap does nothing.
        if (!TextUtils.isEmpty(title)) {
            // The share dialog gets a capture of the current window and a mini-program path
            // formatted with specialId.
            ShareDialog shareDialog = ShareDialog.newInstance(title, "https://share.example/app",
                    getString(R.string.miniprogram_share_special_detail, specialId),
                    ScreenshotCapture.captureWindow(this), weappQrcode,
                    "长按识别二维码  看专题");
            ShareListener shareListener = new ShareListener(this);
            shareDialog.setShareApi(shareListener);
            shareDialog.show(getSupportFragmentManager(), "DialogShareFragment");
            StatEvents.onEvent(this, StatEvents.eventDidTapShareButton);
        }
    }

    @Override
    public void onSearchItemClick(SearchFullBean.SearchType itemType, String id, int rank, String keyword) {
        // Doctor, question and course taps each log the event with their own label; other types
        // log nothing, and this method does no navigation itself.
        if (SearchFullBean.SearchType._TYPE_DOCTOR == itemType) {
            StatEvents.onEvent(this, StatEvents.eventDidTapTypedSpecialTopic, "name", "医生");
        } else if (SearchFullBean.SearchType._TYPE_QUESTION == itemType) {
            StatEvents.onEvent(this, StatEvents.eventDidTapTypedSpecialTopic, "name", "公开问题");
        } else if (SearchFullBean.SearchType._TYPE_COURSE == itemType) {
            StatEvents.onEvent(this, StatEvents.eventDidTapTypedSpecialTopic, "name", "讲堂");
        }
    }
}
