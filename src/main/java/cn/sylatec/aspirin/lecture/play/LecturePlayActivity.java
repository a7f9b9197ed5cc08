/*
 * Shows a course's audio chapters under a collapsing header with a player and a chapter list, and
 * drives playback through the media-session base class. On create it reads course and chapter ids
 * from the intent, injects its presenters and asks LecturePlayPresenter for the course.
 * showCourseDetail builds the playable list, which holds only free-trial chapters until the course
 * is bought, then fills the list and bottom bar and loads coupons. Playback callbacks are mirrored
 * into the header player, LectureDetailManager and the list. When loading ends, the intent's
 * chapter plays, after a network dialog if the device is not on Wi-Fi.
 */
package cn.sylatec.aspirin.lecture.play;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.aspirin.bean.common.CouponListBizBean;
import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.bean.lecture.BuyRecord;
import cn.sylatec.aspirin.bean.lecture.CourseChapter;
import cn.sylatec.aspirin.bean.lecture.CourseDetailBean;
import cn.sylatec.aspirin.bean.lecture.CourseUnit;
import cn.sylatec.aspirin.feature.common.glide.StatusBarUtil;
import cn.sylatec.aspirin.feature.common.glide.ViewLayoutUtil;
import cn.sylatec.aspirin.feature.common.share.ShareListener;
import cn.sylatec.aspirin.feature.ui.dialog.ShareDialog2;
import cn.sylatec.aspirin.feature.ui.base.AConfig;
import cn.sylatec.aspirin.lecture.R;
import cn.sylatec.aspirin.lecture.model.LectureModel;
import cn.sylatec.aspirin.lecture.audioplay.ui.MusicPlayerActivity;
import cn.sylatec.aspirin.lecture.baselec.LectureWebViewActivity;
import cn.sylatec.aspirin.lecture.buy.CouponLoader;
import cn.sylatec.aspirin.lecture.buy.LecturePayContract;
import cn.sylatec.aspirin.lecture.detail.ChapterAdapter;
import cn.sylatec.aspirin.lecture.detail.ChapterParentAdapter;
import cn.sylatec.aspirin.lecture.detail.LabelItem;
import cn.sylatec.aspirin.lecture.detail.LectureDetailManager;
import cn.sylatec.aspirin.lecture.detail.PlayAllAdapter;
import cn.sylatec.aspirin.lecture.dialog.NetworkDialogs;
import cn.sylatec.aspirin.lecture.event.PayFinishEvent;
import cn.sylatec.aspirin.lecture.injection.LectureComponent;
import cn.sylatec.aspirin.lecture.injection.LectureModule;
import cn.sylatec.aspirin.lecture.widget.LectureBottomLayout;
import cn.sylatec.aspirin.lecture.widget.LecturePlayHeaderView;
import cn.sylatec.aspirin.util.TextFormat;
import cn.sylatec.aspirin.supportmvp.anim.DefaultSupportAnim;
import cn.sylatec.library.adapter.LoadMoreAdapter;
import cn.sylatec.library.log.net.NetworkTypes;
import cn.sylatec.library.share.screenshot.ScreenshotCapture;
import cn.sylatec.sso.v2.util.SsoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

@AConfig(supportAnimation = DefaultSupportAnim.PushUpDown.class)
public class LecturePlayActivity extends MusicPlayerActivity<CourseChapter> implements LecturePayContract.CouponCallback, ChapterAdapter.OnChapterClickListener, LecturePlayContract.PlayView {

  /**
   * Set by LecturePlayActivityInjector during the inject call in onCreate, so it is null before
   * that call; both presenter fields are package-visible so the injector can assign them.
   */
  LecturePlayPresenter presenter;
  CouponLoader buyPresenter;

  private RecyclerView recyclerView;
  private LoadMoreAdapter adapter;
  /**
   * Course from the last loaded detail; it stays null until showCourseDetail runs, which is why
   * the event and share code check it.
   */
  private CourseBean course;
  /**
   * Both ids come from intent extras and are -1 when absent; chapterId chooses the starting
   * chapter and is also written into the share path.
   */
  private int courseId;
  private int chapterId;
  /**
   * Title of the current chapter, shown in the collapsed toolbar; null until the first chapter
   * update.
   */
  private String chapterTitle;
  private boolean fromGlobalBin;
  /**
   * Purchase record from the course detail; needBuy treats null or any status other than 1 as not
   * bought.
   */
  private BuyRecord buyRecord;
  private LecturePlayHeaderView headerView;
  private Toolbar toolbar;
  private LectureBottomLayout bottomLayout;
  private CollapsingToolbarLayout collapsingToolbar;
  private View toolbarParent;
  /**
   * Bottom edge of the header title in pixels, filled after layout; -1 keeps the toolbar title
   * logic off until then.
   */
  private int titleBottom = -1;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.lecture_activity_lecture_play);
    applyStatusBar();
    swipeBackLayout.setEnableGesture(false);
    // applyExitAnimation must run before the lines below because it looks up toolbar,
    // toolbarParent and collapsingToolbar, which would otherwise still be null here.
    applyExitAnimation();
    initToolbar(toolbar);

    // Pads the toolbar container by the status bar height, measures it, and uses that total as the
    // collapsed height, so the collapsed app bar keeps the whole toolbar below the status bar.
    int statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
    toolbarParent.setPadding(0, statusBarHeight, 0, 0);
    ViewLayoutUtil.measureView(toolbarParent);
    int toolbarHeight = toolbarParent.getMeasuredHeight();
    collapsingToolbar.setMinimumHeight(toolbarHeight);
    titleBar.setRightIcon(R.drawable.ic_share_white);
    titleBar.getIvLeft().setImageResource(R.drawable.arrow_return);
    titleBar.setLeftTitle(" ");

    if (getIntent() != null) {
      parseIntent(getIntent());
    }

    // readConfig needs the views found earlier but not the intent; it installs the adapter that
    // onChapterUpdated and onControlsChanged later redraw.
    readConfig();

    // Injection fills presenter and buyPresenter, so it has to come before setView and loadCourse.
    LectureComponent.builder()
        .lectureModule(new LectureModule(this))
        .build()
        .inject(this);

    presenter.setView(this);
    presenter.loadCourse(courseId);
    // If the course has not been loaded yet, the event gets an empty name.
    LectureModel.onEvent(context, "event_lesson_play_detail", course == null ? "" : course.name);
  }

  /**
   * Despite its name, this looks up the page's views and wires the scroll effects: the toolbar
   * background starts fully transparent, and the title bar text follows the header title.
   */
  private void applyExitAnimation() {
    collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
    toolbarParent = findViewById(R.id.toolbarParentView);
    if (toolbarParent.getBackground() != null) {
      // mutate() gives this view its own drawable state, so changing the alpha does not affect
      // other views that share the same background drawable.
      toolbarParent.getBackground().mutate().setAlpha(0);
    }
    AppBarLayout appbar = (AppBarLayout) findViewById(R.id.appbar);
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    recyclerView = (RecyclerView) findViewById(R.id.rcl_view);
    headerView = (LecturePlayHeaderView) findViewById(R.id.play_header_view);
    bottomLayout = (LectureBottomLayout) findViewById(R.id.play_bottom_layout);
    // Records the header title's bottom once it is laid out; the offset listener compares the
    // scroll distance with it.
    ViewLayoutUtil.attachLayoutListener(headerView.getTitleView(), new ViewLayoutUtil.LayoutWaiter() {
      @Override public void onLayoutDone(View v) {
        titleBottom = headerView.getTitleView().getBottom();
      }
    });
    headerView.getPlayerView().setMusicPlayerActionListener(this);
    // verticalOffset is 0 when the bar is expanded and grows negative as it collapses. Its
    // negation, capped at 255, becomes the background alpha, so the toolbar turns opaque over the
    // first 255 px of scroll; for example, -100 gives alpha 100 and -400 gives 255.
    appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      int offset = 0;
      int lastAlpha = -1;

      @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        offset = -verticalOffset;
        if (offset > 255) offset = 255;

        // Once the scroll passes the title's bottom edge, the bar shows the chapter title, falling
        // back to the first course description title or "". Otherwise it shows a single space,
        // which onChapterUpdated reads as the expanded state.
        if (titleBottom > 0) {
          String title = " ";
          if (-verticalOffset > titleBottom) {
            title = chapterTitle;
            if (title == null) {
              title =
                  course == null || course.course_desc_list == null || course.course_desc_list.size() <= 0 ? ""
                      : course.course_desc_list.get(0).title;
            }
          }
          // Title and alpha are only pushed when they change, since this listener fires repeatedly
          // while scrolling.
          if (!title.equals(titleBar.getLeftTitle())) {
            titleBar.setLeftTitle(title);
          }
        }
        if (toolbarParent.getBackground() != null && lastAlpha != offset) {
          lastAlpha = offset;
          toolbarParent.getBackground().mutate().setAlpha(offset);
        }
      }
    });
  }

  /**
   * A new intent always replaces the ids, but the course is reloaded only when from_global_bin is
   * set; otherwise the course already shown stays.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    parseIntent(intent);
    if (fromGlobalBin) {
      presenter.loadCourse(courseId);
    }
    LectureModel.onEvent(context,
        "event_lesson_play_detail", course == null ? "" : course.name);
  }

  /**
   * chapterIndex must lie within chapters; the current chapter is set before initPlaylist hands
   * the list to the base class.
   */
  private void setPlayList(ArrayList<CourseChapter> chapters, int chapterIndex) {
    playerData.value = chapters.get(chapterIndex);
    initPlaylist(context, chapters);
  }

  /**
   * Reconciles the session with the chapter the base class reports. While playing, the ids stored
   * in the metadata under __COURSE_ID__ and __CHAPTER_ID__ are compared with metadataChapter. A
   * different course, or a different chapter while the activity is active, restarts playback from
   * metadataChapter's audio id; a match only refreshes the metadata and the prev/next index. When
   * not playing, the chapter's stored duration is shown and its audio is prepared without
   * starting.
   */
  @Override
  protected void onStateUpdated(MediaControllerCompat controller, PlaybackStateCompat state,
      MediaMetadataCompat metadata, CourseChapter metadataChapter) {
    super.onStateUpdated(controller, state, metadata, metadataChapter);

    if (metadata != null && state != null &&
        state.getState() == PlaybackStateCompat.STATE_PLAYING) {
      onDurationChanged(metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));

      String currentCourseId = metadata.getString("__COURSE_ID__");
      String currentChapterId = metadata.getString("__CHAPTER_ID__");
      if (!TextUtils.isEmpty(currentCourseId) && metadataChapter != null) {
        if (metadataChapter.course_id != Integer.valueOf(currentCourseId)) {
          // course changed!
          controller.getTransportControls().prepare();
          controller.getTransportControls()
              .playFromMediaId(String.valueOf(metadataChapter.audio_id), null);
        } else if (!String.valueOf(metadataChapter.id).equals(currentChapterId) && isActive) {
          controller.getTransportControls().prepare();
          controller.getTransportControls()
              .playFromMediaId(String.valueOf(metadataChapter.audio_id), null);
        } else {
          // just do a update
          onMetadataChanged(metadata);
          try {
            // Finds the index of the chapter whose id matches the session; the last match wins,
            // and the index stays 0 when nothing matches. For example, ids [4,6,8] with session id
            // 6 report index 1 of size 3; any exception here leaves the prev/next state unchanged.
            int indexOfSource = 0;
            if (chapters != null && chapters.size() > 0) {
              for (CourseChapter chapter : chapters) {
                indexOfSource = String.valueOf(chapter.id).equals(currentChapterId) ?
                    chapters.indexOf(chapter) : indexOfSource;
              }
              onChapterIndexChanged(indexOfSource, chapters.size());
            }
          } catch (Exception ignored) {
          }
        }
      }
    } else {
      if (metadataChapter != null) {
        onDurationChanged(metadataChapter.duration);
        controller.getTransportControls()
            .prepareFromMediaId(String.valueOf(metadataChapter.audio_id), null);
      } else {
        onDurationChanged(0);
      }
    }
  }

  /**
   * Keeps playerData, chapterTitle and the shared LectureDetailManager on the new chapter, then
   * redraws the list.
   */
  @Override protected void onChapterUpdated(CourseChapter chapter) {
    super.onChapterUpdated(chapter);
    playerData.value = chapter;
    chapterTitle = chapter.title;
    LectureDetailManager.getInstance().setChapter(chapter);
    adapter.notifyDataSetChanged();
    // The toolbar title is replaced only while it is non-blank, that is while the header is
    // collapsed; a blank title marks the expanded state and stays blank.
    if (!TextUtils.isEmpty(titleBar.getLeftTitle().replaceAll(" ", ""))) {
      titleBar.setLeftTitle("" + chapter);
    }
    headerView.getTitleView().setText(chapter.title);
    // The header title is shown only when the chapter has a detail page, which onTitleClick2
    // opens.
    headerView.getPlayerView().setTitleVisible(!TextUtils.isEmpty(chapter.detail_url));
  }

  @Override protected void onChapterIndexChanged(int chapterIndex, int chapterSize) {
    super.onChapterIndexChanged(chapterIndex, chapterSize);
    headerView.getPlayerView().updatePrevNextState(chapterIndex, chapterSize);
  }

  @Override protected void onDurationChanged(long durationMs) {
    super.onDurationChanged(durationMs);
    headerView.getPlayerView().setDuration(durationMs);
  }

  @Override protected void onControlsChanged(int iconResId) {
    super.onControlsChanged(iconResId);
    // The icon id is stored in LectureDetailManager and the player view, then the whole list is
    // redrawn.
    LectureDetailManager.getInstance().setProgress(iconResId);
    headerView.getPlayerView().setPrgPlPzVisibilityAndDrawable(iconResId);
    adapter.notifyDataSetChanged();
  }

  @Override protected void setNavVisibility(int prevVisibility, int nextVisibility) {
    super.setNavVisibility(prevVisibility, nextVisibility);
    headerView.getPlayerView().setPrevNextVisibility(prevVisibility, nextVisibility);
  }

  @Override protected void onProgressUpdated(int max) {
    super.onProgressUpdated(max);
    headerView.getPlayerView().setPlayProgress(max);
  }

  @Override protected void onLoadingChanged(boolean isLoading) {
    super.onLoadingChanged(isLoading);
    LectureModel.onEvent(context, "event_lesson_play_nextlast_click");
  }

  @Override protected void onPlayIconChanged(int resId) {
    super.onPlayIconChanged(resId);
    if (resId == 1 || resId == 2) {
      LectureModel.onEvent(context, "event_lesson_detail_paly_click");
    }
  }

  @Override protected void onResume() {
    // Cleared before super.onResume so the base class's resume handling already sees false.
    enableMusicJump = false;
    super.onResume();
  }

  private void parseIntent(Intent intent) {
    // Missing extras give -1 ids and false, and they overwrite any values from an earlier intent.
    courseId = intent.getIntExtra("course_id", -1);
    chapterId = intent.getIntExtra("chapter_id", -1);
    fromGlobalBin = intent.getBooleanExtra("from_global_bin", false);
  }

  private void readConfig() {
    // The adapter chooses the row view by item class: LabelItem, CourseUnit or CourseChapter,
    // which are exactly the types showCourseUnits supplies. Taps on ChapterAdapter rows come back
    // to onChapterClick.
    adapter = new LoadMoreAdapter();
    adapter.register(LabelItem.class, new PlayAllAdapter());
    adapter.register(CourseUnit.class, new ChapterParentAdapter());
    adapter.register(CourseChapter.class, new ChapterAdapter(LecturePlayActivity.this, false));
    adapter.setEmptyTitleAndIcon(R.string.empty_view_title_lecture,
        R.drawable.ic_lecture_empty);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    // Despite its name, updateProgress only installs the bottom bar's click listener;
    // showCourseDetail calls it again after rebinding the bar.
    updateProgress();
  }

  private void updateProgress() {
    bottomLayout.setOnBtnClickListener(new LectureBottomLayout.OnBtnClickListener() {
      @Override public void onPlayFreeClick() {
      }

      // Source 226 is passed to the pay page and is the same value onLectureBuySuccessEvent
      // checks, so only payments started from this button reload this page.
      @Override public void onBuyClick() {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/lecture/pay")
            .withParcelable("lecture_bean", course)
            .withInt("source_for_event", 226)
            .withBoolean("NEED_LOGIN", true)
            .withString("login_tips", context.getString(R.string.str_title_pay))
            .navigation();
        //购买点击
        Map<String, String> map = new HashMap<>();
        map.put("page", "播放页");
        LectureModel.onEvent(context, "event_lesson_introduce_buy_click", map);
      }

      @Override public void onAskDoctorClick() {
      }

      @Override public void onCommentClick() {
      }
    });
  }

  @Subscribe
  public void onLectureBuySuccessEvent(PayFinishEvent event) {
    // Reloading fetches the new buy record, so showCourseDetail can rebuild the playlist with
    // every chapter; the coupon price line is cleared.
    if (event != null && event.source == 226) {
      presenter.loadCourse(courseId);
      bottomLayout.showCouponPrice(null, 0);
    }
  }

  @Override public void onRightClick(View v) {
    super.onRightClick(v);
    if (course != null) {
      shareCourse(course);
      LectureModel.onEvent(context,
          "event_lesson_paly_share_click", course.name);
    } else {
      showToastMessage("暂无分享信息");
    }
  }

  private void shareCourse(CourseBean courseBean) {
    String shareImageUrl = courseBean.image;
    // Falls back to a fixed image when the course has none.
    if (TextUtils.isEmpty(shareImageUrl)) {
      shareImageUrl = "http://assets.cdn.example/app/drugs2/img/108.png?t=1450764774000";
    }
    // The share link embeds courseId with an Android source tag; the mini-program path also
    // carries chapterId, which is -1 when the intent had none.
    String url = String.format(AppEnvironment.getAskUrl() + "ama/index#/course/%1$d", courseId) + "?source=Android";
    String description = !TextUtils.isEmpty(courseBean.doctor_desc) ?
        TextFormat.stripBrTags(courseBean.doctor_desc) :
        getString(R.string.share_article_detail_desc);
    ShareDialog2 dlg = ShareDialog2.newMiniProgram(courseBean.name, url, shareImageUrl,
        description, getString(
            R.string.miniprogram_share_lecture_play, courseId, chapterId),
        ScreenshotCapture.captureWindow(this));
    dlg.setShareHandler(new ShareListener(this));
    dlg.show(getSupportFragmentManager(), "DialogShareFragment");
  }

  /**
   * course and buyRecord must be set first because buildChapterList reads course.name and calls
   * needBuy. bind takes the first unit, so the detail must contain at least one.
   */
  @Override public void showCourseDetail(CourseDetailBean courseDetailBean) {
    course = courseDetailBean.course;
    buyRecord = courseDetailBean.buy_record;

    buildChapterList(courseDetailBean);
    showCourseUnits(courseDetailBean);
    headerView.bind(courseDetailBean.course, courseDetailBean.course_units.get(0));
    bottomLayout.showCourseDetailNoPlay(courseDetailBean);
    updateProgress();

    // 需要购买，才需要进一步加载优惠券
    if (needBuy() && SsoHelper.isLoggedIn(context)) {
      buyPresenter.loadCoupons(course.doctor_user_id, courseId, course.price, this);
    }
  }

  private boolean needBuy() {
    return buyRecord == null || buyRecord.status != 1;
  }

  @Override public void onCouponsLoaded(ArrayList<CouponListBizBean> couponList) {
    // Only the first coupon is shown against the course price; a null or empty list leaves the
    // bottom bar as it is.
    if (couponList != null && !couponList.isEmpty()) {
      bottomLayout.showCouponPrice(couponList.get(0), course.price);
    }
  }

  private void showCourseUnits(CourseDetailBean bean) {
    if (bean.course_units != null && !bean.course_units.isEmpty()) {
      // Flattens the units into one list: a label row, then each unit followed by its chapters.
      // For example, units A with 2 chapters and B with none give [label, A, a1, a2, B]; with no
      // units the adapter keeps its earlier data.
      List<Object> contents = new ArrayList<>();
      contents.add(new LabelItem("播放列表", false));
      for (CourseUnit unit : bean.course_units) {
        contents.add(unit);
        if (unit.outlines != null && !unit.outlines.isEmpty()) {
          contents.addAll(unit.outlines);
        }
      }
      adapter.setData(false, contents);
    }
  }

  @Override protected void hideProgress() {
    super.hideProgress();
    // When loading ends with a non-empty playlist, the intent's chapter starts automatically.
    if (chapters != null && !chapters.isEmpty()) {
      checkWifiAndPlay();
    }
  }

  private void checkWifiAndPlay() {
    String net = NetworkTypes.getNetworkType(context);
    // Off Wi-Fi, the user is asked first unless isDebugMode is already true. A callback code of
    // 178 sets that flag, so later checks in this activity skip the dialog, and then playback
    // starts.
    if (!TextUtils.equals("WIFI", net) && !isDebugMode) {
      NetworkDialogs.showNoWifiDialog(context, code -> {
        if (code == 178) {
          isDebugMode = true;
          playTargetChapter();
        }
      });
    } else {
      playTargetChapter();
    }
  }

  private void playTargetChapter() {
    // Only the chapter whose id equals the intent's chapterId is considered, and with no match
    // nothing plays. Playback is skipped only when the play button state is 1 and instanceCount
    // already equals that chapter's id.
    for (CourseChapter chapter : chapters) {
      if (chapter.id == chapterId) {
        if (getPlayButtonState() != 1
            || instanceCount != chapter.id) {
          playChapter(chapter);
        }
        break;
      }
    }
  }

  /**
   * Collects every chapter of every unit in order. Unbought courses keep only free_trial == 1
   * chapters and start at index 0; bought courses keep all chapters and start at the intent's
   * chapter. Each kept chapter is stamped with courseId and the course name.
   */
  private void buildChapterList(CourseDetailBean courseDetailBean) {
    ArrayList<CourseUnit> courseUnits = courseDetailBean.course_units;
    ArrayList<CourseChapter> outlines = new ArrayList<>();
    if (courseUnits != null) {
      for (CourseUnit unit : courseUnits) {
        if (unit.outlines != null && !unit.outlines.isEmpty()) {
          outlines.addAll(unit.outlines);
        }
      }
    }
    // For bought courses, indexOfSource counts chapters up to and including the first whose id
    // equals chapterId, then drops one to give its zero-based index. For example, ids [5,7,9] with
    // chapterId 7 count 1, 2, stop, and give 1. With no match the count reaches the size, so the
    // last chapter is chosen.
    int indexOfSource = 0;
    ArrayList<CourseChapter> playChapters = new ArrayList<>();
    if (needBuy()) {
      for (CourseChapter chapter : outlines) {
        if (chapter.free_trial == 1) {
          chapter.course_id = courseId;
          chapter.courseName = course.name;
          playChapters.add(chapter);
        }
      }
    } else {
      boolean flag = false;
      for (CourseChapter chapter : outlines) {
        chapter.course_id = courseId;
        chapter.courseName = course.name;
        playChapters.add(chapter);
        if (!flag) {
          if (chapter.id == chapterId) {
            flag = true;
          }
          indexOfSource++;
        }
      }
      indexOfSource--;
    }
    // An empty list leaves the previous playlist in place.
    if (!playChapters.isEmpty()) {
      setPlayList(playChapters, indexOfSource);
    }
  }

  /**
   * Taps before the course loads do nothing. Bought courses play any chapter; unbought courses
   * play only free-trial chapters and show a buy-first toast for the rest, and the event logs
   * whether the chapter was a trial.
   */
  @Override public void onChapterClick(CourseChapter item) {
    if (course != null) {
      Map<String, String> attr = new HashMap<>();
      attr.put("name", course.name);
      attr.put("course_id", String.valueOf(course.id));
      attr.put("audio_id", String.valueOf(item.audio_id));
      if (!needBuy()) {
        playChapter(item);
        LectureModel.onEvent(context, "event_lesson_paly_lessonlist_click", attr);
      } else {
        if (item.free_trial == 1) {// 免费试听不跳转购买页
          playChapter(item);
        } else {
          showToastMessage(getString(R.string.str_buy_before_learn));
        }
        if (item.free_trial == 1) {
          attr.put("type", "试听");
        } else {
          attr.put("type", "非试听");
        }
        LectureModel.onEvent(context, "event_lesson_audition_click", attr);
      }
    }
  }

  @Override public void onTitleClick2() {
    if (playerData.value != null && !TextUtils.isEmpty(playerData.value.detail_url)) {
      LectureWebViewActivity.open(context, playerData.value.detail_url);
      LectureModel.onEvent(context, "event_courseplay_text_description_click",
          playerData.value.title);
    }
  }
}
