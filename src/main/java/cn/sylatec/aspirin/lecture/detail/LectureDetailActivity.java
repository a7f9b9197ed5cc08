/*
 * Shows a course detail screen: the presenter delivers the course to showCourseDetail, which
 * flattens it into one list (header, play-all label, units with their chapters, optional banner,
 * recommendation label and related courses) for a LoadMoreAdapter. Two tab rows are kept in step
 * by syncTabs: a floating row over the toolbar and one inside the header item. Scrolling selects
 * the tab for the section in view, and tapping a tab scrolls the list to that section. Scroll
 * callbacks also fade in the toolbar background and floating tabs as the header leaves the screen.
 * The presenter is injected and attached at the end of onCreate and detached in onDestroy.
 */
package cn.sylatec.aspirin.lecture.detail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import javax.inject.Inject;

import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.aspirin.bean.common.CouponListBizBean;
import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.bean.common.EvaluateInfoBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.docnetbean.EvaluateReturnBean;
import cn.sylatec.aspirin.bean.lecture.BuyRecord;
import cn.sylatec.aspirin.bean.lecture.CourseChapter;
import cn.sylatec.aspirin.bean.lecture.CourseDetailBean;
import cn.sylatec.aspirin.bean.lecture.CourseUnit;
import cn.sylatec.aspirin.feature.common.share.ShareListener;
import cn.sylatec.aspirin.feature.common.glide.MainHandler;
import cn.sylatec.aspirin.feature.common.glide.StatusBarUtil;
import cn.sylatec.aspirin.feature.common.glide.ViewLayoutUtil;
import cn.sylatec.aspirin.feature.common.login.LoginHelper;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.dialog.EvaluateDoctorDialog;
import cn.sylatec.aspirin.feature.ui.dialog.ShareDialog2;
import cn.sylatec.aspirin.feature.ui.widget.recyclerview.ui.BaseRecyclerView;
import cn.sylatec.aspirin.lecture.R;
import cn.sylatec.aspirin.lecture.buy.CouponLoader;
import cn.sylatec.aspirin.lecture.buy.LecturePayContract;
import cn.sylatec.aspirin.lecture.category.LectureCategoryAdapter;
import cn.sylatec.aspirin.lecture.dialog.NetworkDialogs;
import cn.sylatec.aspirin.lecture.event.PayFinishEvent;
import cn.sylatec.aspirin.lecture.injection.LectureComponent;
import cn.sylatec.aspirin.lecture.injection.LectureModule;
import cn.sylatec.aspirin.lecture.model.LectureModel;
import cn.sylatec.aspirin.lecture.widget.LectureBottomLayout;
import cn.sylatec.aspirin.util.Logger;
import cn.sylatec.aspirin.util.TextFormat;
import cn.sylatec.aspirin.util.ToastUtils;
import cn.sylatec.library.adapter.LoadMoreAdapter;
import cn.sylatec.library.share.ShareChannel;
import cn.sylatec.library.share.error.ShareError;
import cn.sylatec.library.share.screenshot.ScreenshotCapture;
import cn.sylatec.sso.v2.util.SsoHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;

public class LectureDetailActivity extends BaseSupportActivity
        implements LecturePayContract.CouponCallback, LectureCategoryAdapter.OnCourseClickListener, DetailHeadAdapter.DetailActionListener,
        DetailHeadAdapter.CountdownListener, DetailHeadAdapter.TabSelectedListener, LectureDetailContract.DetailView, ChapterAdapter.OnChapterClickListener,
        PlayAllAdapter.OnPlayAllClickListener {

    private Toolbar toolbar;
    private BaseRecyclerView recyclerView;

    @Inject
    LectureDetailPresenter presenter;
    private LoadMoreAdapter adapter;
    private LectureBottomLayout bottomLayout;
    @Inject
    CouponLoader buyPresenter;

    private View toolbarParentView;

    /**
     * The value -1 means the height has not been measured yet. onCreate fills these once, and
     * topViewHeight then serves as the pinned-bar offset for both section detection and scroll
     * targets.
     */
    int tabLayoutHeight = -1;
    int topViewHeight = -1;
    int toolbarParentHeight = -1;

    private int courseId;
    private boolean fromOpen;

    private CourseDetailBean courseDetail;
    private BuyRecord buyRecord;
    private CourseBean course;

    private DoctorFullBean doctor;

    /**
     * This is the adapter position where the recommendations section starts, set in
     * showCourseDetail. With no related courses it equals the list size, so the third tab's target
     * lies just past the last item.
     */
    private int relatedIndex;
    /**
     * This is the header item adapter. It also owns the tab row inside the header and exposes the
     * bound header views that updateTopBarAlpha measures.
     */
    private DetailHeadAdapter stickyTabHelper;
    private TabLayout tabLayout;
    private View topViewContainer;

    /**
     * 탭레이아웃 애니메이션이 실행중인지 체크
     */
    private boolean isTabScrolling = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lecture_activity_lecture_detail);

        applyStatusBar();
        // Finds the toolbar, list, bottom bar and tab views and makes the toolbar background
        // transparent. Every later step in onCreate uses these fields, so this call has to come
        // first.
        applyExitAnimation();
        // Reads the course id from the intent, defaulting to -1; refreshCourseData ignores ids
        // that are zero or below.
        readConfig();
        initToolbarAndBottom();
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
        //为 toolbar 添加 paddingTop
        toolbarParentView.setPadding(0, statusBarHeight, 0, 0);
        // The floating tab row and top container are measured by hand before the first layout
        // pass. This makes their heights available for the header padding and for scroll offsets
        // before any data arrives.
        if (tabLayoutHeight <= 0) {
            int originVisibility = tabLayout.getVisibility();
            if (originVisibility == View.GONE) {
                //为了精确得到 TabLayout 的高度，需要先将其设置为 INVISIBLE
                tabLayout.setVisibility(View.INVISIBLE);
            }
            ViewLayoutUtil.measureView(tabLayout);
            ViewLayoutUtil.measureView(topViewContainer);
            tabLayoutHeight = tabLayout.getMeasuredHeight();
            topViewHeight = topViewContainer.getMeasuredHeight();
            toolbarParentHeight = toolbarParentView.getMeasuredHeight();
            // Restores the layout's original visibility after measuring; from here on,
            // updateTopBarAlpha decides when the floating row is shown.
            tabLayout.setVisibility(originVisibility);
        }
        // Positions 0, 1 and 2 stand for the intro, the play catalog and the recommendations.
        // syncTabs and syncTabWithScroll both depend on this order.
        tabLayout.addTab(tabLayout.newTab().setText("课程介绍"), true);
        tabLayout.addTab(tabLayout.newTab().setText("播放目录"));
        tabLayout.addTab(tabLayout.newTab().setText("相关推荐"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                onTabChosen(tabLayout, tab, position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselection is also routed to onTabChosen, so tapping the tab that is already
                // selected still scrolls back to its section.
                int position = tab.getPosition();
                onTabChosen(tabLayout, tab, position);
            }
        });
        // This replaces the VirtualLayoutManager set in initToolbarAndBottom, so the list is laid
        // out linearly.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // LoadMoreAdapter picks an item adapter by the item's class. Each register call below
        // binds one bean type, and showCourseDetail decides the order in which those types appear.
        adapter = new LoadMoreAdapter();
        // The casts pick the listener interfaces this activity implements. The header adapter
        // reports its own tab taps through onTabSelected and the end of the price countdown
        // through onCountdownFinished.
        stickyTabHelper = new DetailHeadAdapter(this).setTabListener((DetailHeadAdapter.TabSelectedListener) this)
                .setCountdownListener((DetailHeadAdapter.CountdownListener) this);
        stickyTabHelper.setTopPadding(toolbarParentHeight);
        stickyTabHelper.setTabLayout(tabLayout);
        //Head
        adapter.register(CourseDetailBean.class, stickyTabHelper);
        //목록 레이블
        adapter.register(LabelItem.class, new PlayAllAdapter(this));
        adapter.register(CourseUnit.class, new ChapterParentAdapter());
        adapter.register(CourseChapter.class, new ChapterAdapter(this, true));
        //BANNER
        adapter.register(BannerData.class, new BannerAdapter());

        initScrollListener();
        //관련 레이블
        adapter.register(RecommendItem.class, new RecommendAdapter());
        //课程类型数据
        adapter.register(CourseBean.class, new LectureCategoryAdapter(this));
        recyclerView.setAdapter(adapter);
        // On any action other than a move (down, up or cancel), the tab is re-synced to the scroll
        // position. More than two items means the list holds more than the header and label.
        // Returning false leaves the touch to the list.
        recyclerView.setBaseRecyclerViewOnTouchListener((v, event) -> {
            if (event.getAction() != MotionEvent.ACTION_MOVE &&
                    // 어댑터에 헤더 외의 데이터가 있을 때만 tab 위치를 계산한다
                    adapter != null && adapter.getItemCount() > 2) {
                syncTabWithScroll();
            }
            return false;
        });

        // The built component fills the @Inject fields presenter and buyPresenter. Nothing earlier
        // in onCreate touches them, and attachView needs them set.
        LectureComponent.builder()
                .lectureModule(new LectureModule(this))
                .build()
                .inject(this);
        presenter.attachView(this);
    }

    private void initScrollListener() {
        // Both callbacks recompute the bar fade and the tab, so every scroll delta and every
        // change of scroll state keep them current.
        recyclerView.setBaseRecyclerOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //상태bar 전환
                updateTopBarAlpha();
                //탭레이아웃 스크롤
                syncTabWithScroll();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateTopBarAlpha();
                syncTabWithScroll();
            }
        });
    }

    /**
     * 스크롤 컨트롤 tab的레이아웃 스크롤
     */
    private void syncTabWithScroll() {
        // While a tab tap is auto-scrolling the list, this returns early so the tab the user
        // picked is not overwritten mid-animation.
        if (recyclerView.isAutoScrolling()) return;
        // The flag marks the tab selections below as scroll-driven, and syncTabs then skips its
        // own autoScroll for them.
        isTabScrolling = true;
        final int firstVisibleItemPosition = recyclerView.getFirstVisiblePosition();
        //라벨 상단
        if (firstVisibleItemPosition >= relatedIndex) {
            selectTab(tabLayout, 2);
        } else if (firstVisibleItemPosition >= 1) {
            //상단 뷰를 선택할 때 목록 tab
            int distance = relatedIndex - firstVisibleItemPosition;
            // Child indexes count from the first visible item. If the section label is not laid
            // out yet it is below the screen, so the earlier section's tab stays selected.
            if (distance > 0 && recyclerView.getChildCount() > distance) {
                View childAt = recyclerView.getChildAt(distance);
                if (childAt.getTop() <= topViewHeight) {
                    selectTab(tabLayout, 2);
                } else {
                    selectTab(tabLayout, 1);
                }
            } else {
                selectTab(tabLayout, 1);
            }
        } else {
            // The header is the first visible item, so child 1 is the play-all label. The catalog
            // tab takes over once that label is at or above topViewHeight.
            int distance = 1 - firstVisibleItemPosition;
            if (distance > 0 && recyclerView.getChildCount() > distance) {
                View childAt = recyclerView.getChildAt(distance);
                if (childAt.getTop() <= topViewHeight) {
                    selectTab(tabLayout, 1);
                } else {
                    selectTab(tabLayout, 0);
                }
            } else {
                selectTab(tabLayout, 0);
            }
        }
        isTabScrolling = false;
    }

    /**
     * getTabAt returns null for positions outside the row, and those are ignored. Selecting fires
     * the row's listener, which leads into syncTabs.
     */
    private void selectTab(TabLayout tabLayout, int position) {
        TabLayout.Tab tabAt = tabLayout.getTabAt(position);
        if (tabAt != null) {
            tabAt.select();
        }
    }

    /**
     *  상단 투명도 계산
     */
    private void updateTopBarAlpha() {
        // Until the header item is bound there is nothing to measure, so the bar keeps its current
        // state.
        if (stickyTabHelper == null || stickyTabHelper.getCurrentItemView() == null) return;
        View topView = stickyTabHelper.getCurrentItemView();
        TabLayout tabLayout = stickyTabHelper.getTabLayout();
        View headerView = stickyTabHelper.getHeaderView();

        // The value -1 marks a missing view and sends the calculation into the fully transparent
        // branch.
        int topViewTop = topView == null ? -1 : topView.getTop();
        int headViewHeight = headerView == null ? -1 : headerView.getHeight();
        int tabLayoutHeight = tabLayout == null ? -1 : tabLayout.getHeight();
        // mutate gives this view its own drawable state, so changing its alpha does not change
        // other views sharing the same background resource.
        Drawable background = toolbarParentView.getBackground().mutate();
        //处理顶部 bar
        if (topViewTop > 0 || headViewHeight < 0 || tabLayoutHeight < 0) {
            // The header has not scrolled up past its start, so the bar is fully transparent, both
            // tab rows are hidden or faded out, and the title is blanked.
            if (tabLayout != null) {
                tabLayout.setAlpha(0.0f);
            }
            this.tabLayout.setVisibility(View.GONE);
            if (background != null) {
                background.setAlpha(0);
            }
            titleBar.setLeftTitle(" ");
        } else {
            // Example: with a 600 px header and topViewHeight of 150, the range is 450. When the
            // header top is at -225, 225 px remain and the alpha is 0.5. At -450 or beyond, the
            // alpha is 1 and the floating tab row appears.
            int totalScrollHeight = headViewHeight - topViewHeight;
            float totalScrollY = totalScrollHeight + topViewTop;
            float alphaValue;
            if (totalScrollY <= 0) {
                alphaValue = 1.0f;
                this.tabLayout.setVisibility(View.VISIBLE);
            } else {
                // The floating row is shown only at full opacity; the header's own tab row fades
                // with the same alpha.
                alphaValue = 1.0f - totalScrollY / totalScrollHeight;
                this.tabLayout.setVisibility(View.GONE);
            }

            if (background != null) {
                background.setAlpha((int) (255 * alphaValue));
            }
            //顶部 전환 tab显示
            tabLayout.setAlpha(alphaValue);

            // A single space marks the transparent-bar title. Title and icons are swapped only
            // when the state flips, not on every scroll frame.
            if (alphaValue == 1.0f && course != null) {
                String leftTitle = titleBar.getLeftTitle();
                if (" ".equals(leftTitle)) {
                    titleBar.setLeftTitle(course.name);
                    titleBar.getIvLeft().setImageResource(R.drawable.ic_titlebar_back);
                    titleBar.setRightIcon(R.drawable.ic_share_black);
                }
            } else {
                String leftTitle = titleBar.getLeftTitle();
                if (!" ".equals(leftTitle)) {
                    titleBar.setLeftTitle(" ");
                    titleBar.getIvLeft().setImageResource(R.drawable.arrow_return);
                    titleBar.setRightIcon(R.drawable.ic_share_white);
                }
            }
        }
    }

    private void applyExitAnimation() {
        toolbar = findViewById(R.id.toolbar);
        toolbarParentView = findViewById(R.id.toolbarParentView);
        if (toolbarParentView.getBackground() != null) {
            toolbarParentView.getBackground().mutate().setAlpha(0);
        }
        recyclerView = findViewById(R.id.recycler_view);
        bottomLayout = findViewById(R.id.lbl_dtl);
        tabLayout = findViewById(R.id.real_tab_detail);
        topViewContainer = findViewById(R.id.topViewContainer);
    }

    private void readConfig() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            courseId = intent.getIntExtra("id", -1);
            fromOpen = intent.getBooleanExtra("from_open", false);
        }
    }

    private void initToolbarAndBottom() {
        initToolbar(toolbar);
        titleBar.setDisplayLeft(true);
        titleBar.setLeftTitle(" ");
        titleBar.setRightIcon(R.drawable.ic_share_white);
        titleBar.getIvLeft().setImageResource(R.drawable.arrow_return);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        bottomLayout.setOnBtnClickListener(new LectureBottomLayout.OnBtnClickListener() {
            //무료 시험
            @Override
            public void onPlayFreeClick() {
                // 1. 获取试听课程
                // 2. 播放试听课程(跳转到播放页)
                if (null != courseDetail) {
                    // Chapters from all units are collected in order, and the first one with
                    // free_trial equal to 1 is played. If no chapter is free, nothing plays, but
                    // the event is still logged.
                    List<CourseUnit> courseUnits = courseDetail.course_units;
                    List<CourseChapter> freeCourseChapters = new ArrayList<>();
                    if (null != courseUnits && !courseUnits.isEmpty()) {
                        for (CourseUnit unit : courseUnits) {
                            List<CourseChapter> chapters = unit.outlines;
                            if (null != chapters && !chapters.isEmpty()) {
                                freeCourseChapters.addAll(chapters);
                            }
                        }
                    }
                    CourseChapter ditem = null;
                    if (!freeCourseChapters.isEmpty()) {
                        for (CourseChapter item : freeCourseChapters) {
                            if (item.free_trial == 1) {
                                ditem = item;
                                break;
                            }
                        }
                    }
                    if (null != ditem) {
                        playChapter(ditem.id);
                    }


                }
                LectureModel.onEvent(context, "event_course_bottom_freetrial_click",
                        "name", course == null ? "" : course.name);
            }

            // Source 225 tags purchases started from this page; onLectureBuySuccessEvent reacts
            // only to PayFinishEvent carrying that source.
            @Override
            public void onBuyClick() {
                // 구매
                openPayPage(course, 225);
                Map<String, String> map = new HashMap<>();
                map.put("page", "详情页");
                LectureModel.onEvent(context, "event_lesson_introduce_buy_click", map);
            }

            // This bottom-bar button starts playback from the first chapter of the first unit, the
            // same as the in-list play-all label, but it logs "outside" instead of "inside".
            @Override
            public void onAskDoctorClick() {
                // 전체 재생
                playAll();
                //event_lesson_detail_play_all_click/自定义参数：outside
                LectureModel.onEvent(context, "event_lesson_detail_play_all_click", "outside");
            }

            @Override
            public void onCommentClick() {
                //event_lessons_judge_click
                LectureModel.onEvent(context, "event_lessons_judge_click");
                // 评价
                openEvaluate();
            }
        });
    }

    /**
     * 구매 시작 페이지
     */
    public void openPayPage(CourseBean course, int source) {
        // Opens the pay route with the course. The NEED_LOGIN flag and the login tip text go along
        // so the pay page can ask the user to log in first.
        ARouter.getInstance()
                .build("/lecture/pay")
                .withParcelable("lecture_bean", course)
                .withInt("source_for_event", source)
                .withBoolean("NEED_LOGIN", true)
                .withString("login_tips", context.getString(R.string.str_title_pay))
                .navigation();
    }

    /**
     * 医生详情页
     */
    protected void openDoctorDetail(int doctorId) {
        // Ids of zero or below show a "no doctor info" toast instead of navigating.
        if (doctorId > 0) {
            ARouter.getInstance().build("/doctor/detail").withInt("doctor_id", doctorId).navigation();
        } else {
            showToastMessage("暂无医生信息");
        }
    }

    private void openEvaluate() {
        // This reads the buy record's has_comment flag and is false when there is no buy record.
        if (hasCommented()) {
            Toast.makeText(context, "已经评价过", Toast.LENGTH_SHORT).show();
        } else {
            showEvaluateDialog(String.valueOf(courseId));
        }
    }

    private boolean hasCommented() {
        return null != buyRecord && buyRecord.has_comment;
    }

    /**
     * 顯示評價對話框
     */
    private void showEvaluateDialog(String courseIdText) {
        EvaluateDoctorDialog dialog = EvaluateDoctorDialog.newInstance(courseIdText, true, "from_type_course");
        dialog.setOnEvaluateListener(new EvaluateDoctorDialog.OnEvaluateListener() {

            // Both the evaluated and the submit callbacks end in onEvaluateSubmitted.
            @Override
            public void onEvaluated(EvaluateReturnBean returnBean) {
                onEvaluateSubmitted();
            }

            @Override
            public void onSubmit(int score, String evaluateInfo) {
                EvaluateInfoBean info = new EvaluateInfoBean();
                info.star = score;
                info.content = evaluateInfo;
                onEvaluateSubmitted();
            }
        });
        Random random = new Random();
        // The random suffix gives each dialog a different fragment tag.
        dialog.show(getSupportFragmentManager(), "DoctorEvaluateDialogFragment" + random.nextInt());
    }

    private void onEvaluateSubmitted() {
        LectureModel.onEvent(context, "event_lessons_judge_submit_click");
        // Setting the flag locally means a second tap shows "already evaluated" even before the
        // reload returns.
        if (buyRecord != null) {
            buyRecord.has_comment = true;
        }
        refreshCourseData();
    }

    private void refreshCourseData() {
        // Skips the reload when injection has not run, the intent had no valid id, or the list is
        // not built yet.
        if (null == presenter || courseId <= 0 || null == adapter) return;
        //加载课程详情
        presenter.loadLectureDetail(courseId);
        adapter.notifyDataChanged();
    }

    @Subscribe
    public void onLectureBuySuccessEvent(PayFinishEvent event) {
        if (null == event) return;
        // Only purchases opened from this page, tagged with source 225, reload the course and
        // clear the coupon price in the bottom bar.
        if (event.source == 225) {
            presenter.loadLectureDetail(courseId);
            //刷新一下底部的优惠卷
            bottomLayout.showCouponPrice(null, 0);
            // A non-empty card_id on the course shows a dialog about receiving the doctor's
            // coupon, naming the doctor.
            if (course != null && !TextUtils.isEmpty(course.card_id)) {
                NetworkDialogs.showMessageDialog(context,
                        getString(R.string.str_gain_doc_coupon, doctor.nickname),
                        result -> {
                        });
            }
        }
    }

    @Override
    protected void onResume() {
        enableMusicJump = false;
        super.onResume();
        // Redraws the list when returning to the screen, for example after playback.
        if (adapter != null)
            adapter.notifyDataChanged();
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        if (null != course) {
            shareCourse(course);
            LectureModel.onEvent(context, "event_lesson_share_click", course == null ? "" : course.name);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LectureModel.onEvent(context, "event_lesson_detail", course == null ? "" : course.name);
    }

    @Override
    public void onCouponsLoaded(ArrayList<CouponListBizBean> list) {
        // The first coupon in the list is shown against the course price; an empty or null list
        // leaves the bottom bar unchanged.
        if (null != list && !list.isEmpty()) {
            bottomLayout.showCouponPrice(list.get(0), course.price);
        }
    }

    @Override
    public int getPageSize() {
        return courseId;
    }

    @Override
    public void showCourseDetail(CourseDetailBean data, List<CourseBean> relatedLectures) {
        if (null != data) {
            // Stores the detail in LectureDetailManager in addition to this activity's own fields.
            LectureDetailManager.getInstance().setCourseDetail(data);

            this.courseDetail = data;
            course = data.course;
            buyRecord = data.buy_record;

            doctor = data.course.doctor;

            bottomLayout.showCourseDetail(data);
            // Coupons are fetched only for logged-in users who have not bought the course, and the
            // result comes back through onCouponsLoaded.
            if (!isPurchased() && SsoHelper.isLoggedIn(context)) {
                buyPresenter.loadCoupons(course.doctor_user_id, courseId, course.price, this);
            }
            // Example order: header at 0, label at 1, unit A at 2 with chapters at 3 to 5, unit B
            // at 6 with chapters at 7 and 8, banner at 9, recommendation label at 10, related
            // courses after it. Here relatedIndex is 10.
            List<Object> dataList = new ArrayList<>();
            dataList.add(data);//课程详情头部信息
            if (null != data.course_units && !data.course_units.isEmpty()) {
                dataList.add(new LabelItem("课程详情", isPurchased()));
                for (CourseUnit unit : data.course_units) {
                    dataList.add(unit);
                    List<CourseChapter> chapters = unit.outlines;
                    if (null != chapters && !chapters.isEmpty()) {
                        dataList.addAll(chapters);
                    }
                }
            }
            //课程详情的BANNER
            if (null != data.course && null != data.course.feed_infos && !data.course.feed_infos.isEmpty()) {
                BannerData banner = new BannerData();
                banner.banners = data.course.feed_infos;
                dataList.add(banner);
            }
            //相关课程
            relatedIndex = dataList.size();
            if (null != relatedLectures && !relatedLectures.isEmpty()) {
                RecommendItem recommend = new RecommendItem();
                dataList.add(recommend);
                dataList.addAll(relatedLectures);
                // With related lectures relatedIndex is the recommend label; otherwise it points
                // past the last data item.
                relatedIndex = dataList.indexOf(recommend);
                adapter.setData(true, dataList);
            }

            adapter.setData(false, dataList); // 加载 dataList
        } else {
            // Null data clears the list.
            adapter.setData(false, null);
        }
    }

    /**
     * 课程是否已经购买
     */
    private boolean isPurchased() {
        //支付成功
        return buyRecord != null && buyRecord.status == 1;
    }

    private void shareCourse(CourseBean course) {
        String image = course.image;
        // An empty course image falls back to a fixed default image for the share card.
        if (TextUtils.isEmpty(image)) {
            image = "http://assets.example/app/drugs2/img/108.png?t=1450764774000";
        }
        // The share link is the ask site's course page for courseId, with a source parameter
        // appended.
        String link = String.format(AppEnvironment.getAskUrl() + "ama/index#/course/%1$d", courseId) + "?source=Android";
        String desc;
        if (!TextUtils.isEmpty(course.doctor_desc)) {
            desc = TextFormat.stripBrTags(course.doctor_desc);
        } else {
            desc = getString(R.string.share_article_detail_desc);
        }
        // A screenshot of the current window is passed to the dialog together with the title,
        // link, image and description.
        ShareDialog2 dialog = ShareDialog2.newMiniProgram(course.name, link, image, desc, getString(R.string.miniprogram_share_lecture_detail, courseId), ScreenshotCapture.captureWindow(this));
        dialog.setShareHandler(new ShareListener(this) {
            @Override
            public void onShareSuccess(ShareChannel channel) {
                super.onShareSuccess(channel);
            }

            @Override
            public void onShareFail(ShareChannel channel, ShareError error) {
                super.onShareFail(channel, error);
            }
        });
        dialog.show(getSupportFragmentManager(), "DialogShareFragment");
    }

    @Override
    public void onFollowChanged(boolean follow) {
        // Updates the cached doctor bean, then redraws the list so the header shows the new follow
        // state.
        doctor.follow = follow;
        adapter.notifyDataChanged();
    }

    private void playChapter(int chapterId) {
        ARouter.getInstance()
                .build("/lecture/play")
                .withInt("course_id", courseId)
                .withInt("chapter_id", chapterId)
                .navigation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (stickyTabHelper != null) {
            stickyTabHelper.release();
        }
        dismissDialog();
        // Drops any pending refresh from onCountdownFinished so it cannot run after the screen is
        // gone.
        MainHandler.getHandler(context).removeCallbacks(refreshTask);
    }

    /**
     * 推荐课程 - 点击课程查看详情
     */
    @Override
    public void onCourseClick(CourseBean course) {
        // Opens another detail screen for the tapped related course.
        ARouter.getInstance().build("/lecture/detail").withInt("id", course.id).navigation();
        //event_course_recommend_click/进入详情页
        LectureModel.onEvent(this, "event_course_recommend_click", course.name);
    }

    @Override
    public void onDoctorClick(String id, int accountType) {
        openDoctorDetail(doctor.user_id);
        LectureModel.onEvent(context, "event_lesson_portrait_click", course == null ? "" : course.name);
    }

    @Override
    public void onFollowClick(boolean follow) {
        // The user logs in first. On success the doctor's follow state is toggled, and the result
        // comes back through onFollowChanged.
        LoginHelper.showLogin(this, getString(R.string.tips_login, getString(R.string.tip_btn_unConcerned)), new LoginHelper.LoginCallback() {
            @Override
            public void onSuccess() {
                presenter.setCollected(!follow, doctor.user_id);
            }

            @Override
            public void onResult(boolean success) {
            }
        });
    }

    @Override
    public void onPlayAllClick() {
        //전체 재생
        playAll();
        LectureModel.onEvent(context, "event_lesson_detail_play_all_click", "inside");
    }

    private void playAll() {
        if (null == courseDetail) return;
        List<CourseUnit> unitList = courseDetail.course_units;
        if (unitList == null || unitList.isEmpty()) {
            return;
        }
        // Only the first chapter of the first unit is played. A null first unit, or one without
        // chapters, plays nothing.
        CourseUnit unit = unitList.get(0);
        if (unit != null) {
            List<CourseChapter> chapterList = unit.outlines;
            if (chapterList == null || chapterList.isEmpty()) {
                return;
            }
            CourseChapter chapter = chapterList.get(0);
            playChapter(chapter.id);
        }
    }

    /**
     * 목록에서 음성 재생 시작 지점 event_lesson_paly_lessonlist_click event_lesson_audition_click
     */
    @Override
    public void onChapterClick(CourseChapter item) {
        if (null != course) {
            Map<String, String> map = new HashMap<>();
            map.put("name", course.name);
            map.put("course_id", String.valueOf(course.id));
            map.put("audio_id", String.valueOf(item.audio_id));
            // A purchased course plays any chapter. Otherwise only chapters with free_trial equal
            // to 1 play and the rest show a buy-first toast, and the audition event is logged in
            // both cases with the trial type.
            if (isPurchased()) {
                playChapter(item.id);
                LectureModel.onEvent(context, "event_lesson_paly_lessonlist_click", map);

            } else {
                if (item.free_trial == 1) {
                    playChapter(item.id);
                } else {
                    showToastMessage(getString(R.string.str_buy_before_learn));
                }
                //试听
                //event_lesson_audition_click/自定义参数：course_id、audio_id、name、type（试听字样）
                if (item.free_trial == 1) {
                    map.put("type", "试听");
                } else {
                    map.put("type", "非试听");
                }
                LectureModel.onEvent(context, "event_lesson_audition_click", map);
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout tabLayout, TabLayout.Tab tab, int position) {
        syncTabs(tabLayout, position);
    }

    private void syncTabs(TabLayout tabLayout, int position) {
        TabLayout stickyHeaderTabLayout = stickyTabHelper.getTabLayout();
        // Mirrors the selection onto whichever row did not fire it. The floating row is also
        // re-selected when it is hidden, so its state is right when it reappears.
        if (tabLayout != this.tabLayout && (this.tabLayout.getSelectedTabPosition() != position || this.tabLayout.getVisibility() != View.VISIBLE)) {
            selectTab(this.tabLayout, position);
        }
        if (tabLayout != stickyHeaderTabLayout && stickyHeaderTabLayout != null && stickyHeaderTabLayout.getSelectedTabPosition() != position) {
            selectTab(stickyHeaderTabLayout, position);
        }
        // Rows other than the header's trigger scrolling. A header-row tap scrolls through the
        // selection it causes on the floating row. Scroll-driven selections, with isTabScrolling
        // set, never scroll the list.
        if (tabLayout != stickyHeaderTabLayout && !isTabScrolling) {
            switch (position) {
                case 0:
                    recyclerView.autoScrollToPosition(0, 0);
                    LectureModel.onEvent(context, "event_course_detail_tab_click", "课程介绍");
                    break;
                case 1:
                    // The topViewHeight offset stops the section label just below the pinned bar
                    // instead of under it.
                    recyclerView.autoScrollToPosition(1, topViewHeight);
                    LectureModel.onEvent(context, "event_course_detail_tab_click", "播放目录");
                    break;
                case 2:
                    recyclerView.autoScrollToPosition(relatedIndex, topViewHeight);
                    LectureModel.onEvent(context, "event_course_detail_tab_click", "相关推荐");
                    break;
            }
        }
    }

    public void onTabChosen(TabLayout tabLayout, TabLayout.Tab tab, int position) {
        syncTabs(tabLayout, position);
    }

    /** 限时特价结束后刷新课程数据 */
    private Runnable refreshTask = () -> {
        // Closes the "updating" state shown by onCountdownFinished, then reloads the detail so the
        // regular price appears.
        dismissDialog();
        refreshCourseData();
        Logger.logTestAndToast("界面已经刷新");
    };

    @Override
    public void onCountdownFinished() {
        if (isResumed) {
            ToastUtils.showToast("限时特价已结束");
        } else {
            Logger.logTestAndToast("限时特价已经结束（由于界面没有在前台，故不弹出提示框）");
        }
        // Shows an "updating" message, then refreshTask reloads the data after 2000 ms on the main
        // handler.
        showError("更新中...");
        MainHandler.getHandler(context).postDelayed(refreshTask, 2000);
    }
}
