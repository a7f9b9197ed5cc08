/*
 * Screen where the user writes a question of 10 to 500 characters, with spaces not counted,
 * attaches images through an ImageSelectFragment, and sends it. Startup reads the intent extras
 * and, if only a doctor id was given, fetches the doctor first. When the draft switch is on, it
 * then asks LocalDraftPresenter for a stored draft, which comes back through showDraft and may be
 * restored into the editor. Submitting runs onRightClick, then submitQuestion, then sometimes the
 * family-member picker (request 100) and onActivityResult, then sendQuestion, which routes by
 * fromType. Back, swipe-back and routing steps save drafts through the presenter, and
 * showDraftSaveState opens the order page after a successful save.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylatec.aspirin.analytics.AnalyticsEvent;
import cn.sylatec.aspirin.analytics.EventTracker;
import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.stat.AskDoctorEvents;
import cn.sylatec.aspirin.askdoctor.mediadoctor.voicecall.VoiceStatusReporter;
import cn.sylatec.aspirin.askdoctor.mediadoctorcore.permission.PermissionCallback;
import cn.sylatec.aspirin.askdoctor.mediadoctorcore.permission.PermissionRequester;
import cn.sylatec.aspirin.askdoctor.presenter.LocalDraftPresenter;
import cn.sylatec.aspirin.askdoctor.presenter2.DoctorListPresenter;
import cn.sylatec.aspirin.askdoctor.ui.draft.LocalDraftView;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.LocalDraftBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.common.ResultCallback;
import cn.sylatec.aspirin.event.FinishPageEvent;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.common.glide.DialogUtils;
import cn.sylatec.aspirin.feature.common.glide.KeyboardUtil;
import cn.sylatec.aspirin.feature.common.login.LoginHelper;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.dialog.ImageSelectFragment;
import cn.sylatec.aspirin.util.AppUtils;
import cn.sylatec.aspirin.util.HtmlUtil;
import cn.sylatec.aspirin.util.IntentBundles;
import cn.sylatec.aspirin.util.ToastUtils;
import cn.sylatec.library.SwipeBackLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提问界面
 */
public class AskQuestionActivity extends BaseSupportActivity implements LocalDraftView {

  /**
   * Chooses titles, the image picker mode and the submit route: 5 is a voice question, 10 edits an
   * existing question and returns it as a result, 1 and 4 go to doctor search, and 2, 3 and 6 go
   * to an order page for a known doctor. It is 0 when the extra is missing.
   */
  private int fromType;
  /**
   * Comes from the parcelled doctor's user_id when there is one, otherwise from the "doctor_id"
   * extra (0 if absent); a positive value triggers the doctor lookup and changes how a declined
   * draft is cleared.
   */
  private int doctorId;
  private DoctorListBean doctor;
  private int questionType;
  /**
   * Is -1 when the extra is absent; only a positive value makes hideProgress true.
   */
  private int voiceCallSectionId;
  private int voiceQuestionPrice;

  /**
   * Set from the family-member picker result, then used as the health record id when a draft is
   * saved on exit.
   */
  private int familyId;

  PermissionRequester permissionManager;
  private LocalDraftPresenter questionPresenter;

  private Toolbar toolbar;
  private EditText contentEditText;
  private TextView countTextView;
  /**
   * Holds the space-stripped text from the last submitQuestion; onActivityResult and goToOrder
   * read it instead of the editor.
   */
  private String content;

  private ImageSelectFragment imageSelectFragment;
  private Subscription doctorRequest;

  /**
   * Cleared when a swipe-back reaches state 2 and set again in finish.
   */
  private boolean shouldFinish = true;
  /**
   * Set when the presenter reports a saved draft so the next back key skips the exit save; the
   * back-key handler then resets it.
   */
  private boolean draftSaved = false;
  /**
   * Keeps the voice-inquiry input event to at most one per activity instance.
   */
  private boolean voiceInquiryEventSent = false;

  /**
   * True only for a positive voice call section id; for example, a missing extra gives -1, so the
   * result is false.
   */
  public boolean hideProgress() {
    return voiceCallSectionId > 0;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must run before the layout and fragment setup, because titles, image mode and routing all
    // depend on fromType.
    readExtras();

    setContentView(R.layout.ask_activity_ask_question);
    initViews();

    setupToolbar(toolbar);

    // Created before loadDoctorInfo runs, because that call can reach loadLocalDraft on this
    // presenter.
    questionPresenter = new LocalDraftPresenter(context, this);
    permissionManager = new PermissionRequester(this);

    // Voice questions get the picker with the false flag and all other types get true.
    if (isVoiceQuestion()) {
      imageSelectFragment = ImageSelectFragment.newInstance(fromType, false);
    } else {
      imageSelectFragment = ImageSelectFragment.newInstance(fromType, true);
    }
    // The fragment is looked up later through getFileIds, isAllUploaded and loadRemoteImages, so
    // it must be in place before any draft is restored.
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.select_image_layout, imageSelectFragment)
        .commit();

    setupTitles();
    setupInputListeners();

    // load doctor data
    loadDoctorInfo();

    Map<String, String> param = new HashMap<>();
    param.put("source", AskDoctorEvents.sourceName(fromType));
    AskDoctorEvents.onEvent(context, "event_fast_write", param);
  }

  private void readExtras() {
    if (getIntent() != null) {
      Bundle extras = getIntent().getExtras();
      if (extras != null) {
        fromType = extras.getInt("from_type");
        doctor = extras.getParcelable("doc_item");
        // These three fall back to -1 when missing, unlike from_type and doctor_id, which fall
        // back to 0.
        questionType = extras.getInt("questionType", -1);
        voiceCallSectionId = extras.getInt("voiceCallSectionId", -1);
        voiceQuestionPrice = extras.getInt("EXTRA_INT_VOICE_QUESTION_PRICE", -1);
        // A parcelled doctor with a nested doctor object wins over the plain doctor_id extra.
        if (doctor != null && doctor.doctor != null) {
          doctorId = doctor.doctor.user_id;
        } else {
          doctorId = extras.getInt("doctor_id");
        }
      }
    }
  }

  /**
   * 设置Title中文字
   */
  private void setupTitles() {
    // "Next" is set first so that the edit case (10) can replace it with "submit".
    titleBar.setRightTitle(getString(R.string.tip_next));
    switch (fromType) {
      case 1:
      case 4:
        titleBar.setLeftTitle(getString(R.string.tip_ask_question));
        break;
      case 2:
      case 3:
      case 6:
        titleBar.setLeftTitle(getString(R.string.tip_ask_question_to_doctor));
        break;
      case 10:
        titleBar.setLeftTitle(getString(R.string.cancel));
        titleBar.setMiddleTitle(getString(R.string.str_edit_question));
        titleBar.setRightTitle(getString(R.string.str_submit));
        break;
      default:
        break;
    }
  }

  /**
   * 内容输入框输入监听、字数统计
   */
  private void setupInputListeners() {
    // The counter starts at 0 of 500 before any text is entered.
    countTextView.setText(
        String.format(getString(R.string.tip_format_text_count), 0, 500)
    );
    contentEditText.setOnClickListener(v -> {
      Map<String, String> param = new HashMap<>();
      param.put("source", AskDoctorEvents.sourceName(fromType));
      AskDoctorEvents.onEvent(context, "event_fast_input_click", param);
    });
    contentEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // For empty text this block is skipped, so the counter and the right-title clickability
        // keep their previous values.
        if (!TextUtils.isEmpty(s)) {
          // Only the ASCII space is removed before counting, which is the same rule submitQuestion
          // uses; for example, "a b" counts as 2, while newlines still count.
          String text = s.toString().replaceAll(" ", "");
          int textLength = text.length();
          if (textLength < 1) {
            titleBar.setRightTitleClickAble(false);
          } else {
            titleBar.setRightTitleClickAble(true);
          }
          // Past 500 characters the counter shows the excess in red; for example, 520 characters
          // shows 20.
          if (textLength > 500) {
            countTextView.setText(
                getString(
                    R.string.tip_format_over_text_count,
                    textLength - 500
                )
            );
            countTextView.setTextColor(ContextCompat.getColor(context, R.color.red_1));
          } else {
            countTextView.setText(
                getString(
                    R.string.tip_format_text_count,
                    textLength,
                    500
                )
            );
            countTextView.setTextColor(ContextCompat.getColor(context, R.color.grey_6));
          }
        }

        // Runs on every text change but logs only once, and only when a voice call section id is
        // present.
        if (!voiceInquiryEventSent && hideProgress()) {
          voiceInquiryEventSent = true;
          AskDoctorEvents.onEvent(context, "event_voiceinqury_askerinfo_input_click");
        }
      }
    });
    // Edit mode disables swipe-back; other modes save a draft when a swipe completes.
    if (fromType != 10) {
      setupSwipeBack();
    } else {
      setSwipeBackEnable(false);
    }
  }

  private void setupSwipeBack() {
    getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
      @Override
      public void swipeStateChanged(int state, float scrollPercent) {
        // State 2 is treated as a finished swipe: it clears shouldFinish and saves the current
        // text as a draft.
        if (state == 2) {
          shouldFinish = false;
          applyExitAnimation();
        }
      }

      @Override
      public void onEdgeTouch(int edgeFlag) {
      }

      @Override
      public void onScrollOverThreshold() {
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reports voice status on every resume, including the return from the picker or login.
    VoiceStatusReporter.reportVoiceStatus(context);
  }

  @Override
  public void onBackClick(View v) {
    super.onBackClick(v);
    // Edit mode just closes; other modes save the draft first.
    if (fromType != 10) {
      applyExitAnimation();
    } else {
      finish();
    }

    Map<String, String> param = new HashMap<>();
    param.put("source", AskDoctorEvents.sourceName(fromType));
    AskDoctorEvents.onEvent(context, "event_fast_cancel_click", param);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // In every mode except edit mode, a back key saves the draft unless the presenter has just
    // reported a save. Resetting draftSaved makes the following back key save again.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      if (fromType != 10) {
        if (!draftSaved) {
          applyExitAnimation();
        }
        draftSaved = false;
      } else {
        finish();
      }
    }
    return super.dispatchKeyEvent(event);
  }

  /**
   * Saves the editor text as a local draft when the draft switch is on, showing the "saved" toast,
   * and passes the current familyId as the health record id.
   */
  private void applyExitAnimation() {
    if (AppPreferences.isDraftSwitcherOn(context) && contentEditText != null) {
      saveDraftLocally(contentEditText.getText().toString(), false, true, familyId);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancels a doctor lookup that is still pending, so its callback does not run after the
    // activity is destroyed.
    if (doctorRequest != null && !doctorRequest.isUnsubscribed()) {
      doctorRequest.unsubscribe();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Code 100 matches the family-member picker launched in submitQuestion. On OK, the chosen
    // family_id (0 if missing) is stored and the text captured by submitQuestion is sent.
    if (requestCode == 100) {
      if (resultCode == RESULT_OK) {
        int familyId = data.getIntExtra("family_id", 0);
        this.familyId = familyId;
        sendQuestion(fromType, content, familyId);
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  private void submitQuestion() {
    AppUtils.hideKeyboard(context, contentEditText);
    // Checks run in order: length after space removal must be 10 to 500, then every image must be
    // uploaded; each failure shows a toast and stops. For example, 9 characters is rejected as too
    // short.
    content = contentEditText.getText().toString();
    content = content.replaceAll(" ", "");
    if (content.length() < 10) {
      ToastUtils.showStringRes(R.string.msg_less_text_length);
      return;
    }

    if (content.length() > 500) {
      ToastUtils.showToast(getString(R.string.tip_format_over_text_count,
        content.length() - 500));
      return;
    }

    if (!imageSelectFragment.isAllUploaded()) {
      ToastUtils.showStringRes(R.string.msg_uploading_wait);
      return;
    }

    Map<String, String> param = new HashMap<>();
    param.put("source", AskDoctorEvents.sourceName(fromType));
    AskDoctorEvents.onEvent(context, "event_fast_next_click", param);

    // Voice questions and edit mode never open the picker; for the other modes the
    // health_record_status feature flag decides.
    if (isVoiceQuestion()) {
      sendQuestion(fromType, content, 0);
    } else if (AppPreferences.getFeatureControlInfo(context).health_record_status
      && fromType != 10) {
      ARouter.getInstance().build("/askdoctor/familymember/list")
        .withBoolean("NEED_LOGIN", true)
        .withString("login_tips", "选择问诊人")
        .navigation(this, 100);
    } else {
      //不开放问诊人
      sendQuestion(fromType, content, 0);
    }
  }

  private boolean isVoiceQuestion() {
    return fromType == 5;
  }

  @Override
  public void onRightClick(View v) {
    // Hides the keyboard, shows the login prompt and calls submitQuestion when login succeeds.
    if (!isLoggedIn()) {
      KeyboardUtil.hideSoftInputOrToggle(context);
      LoginHelper.showLoginRequired(activity, new LoginHelper.LoginCallback() {
        @Override
        public void onSuccess() {
          submitQuestion();
        }

        @Override
        public void onResult(boolean expired) {

        }
      });
    }
  }

  private void sendQuestion(final int type, final String questionContent, final int healthRecordId) {
    // Read once here so the permission callback below uses the same value.
    final boolean draftSwitchOn = AppPreferences.isDraftSwitcherOn(context);
    switch (type) {
      // The draft is saved quietly, then the doctor-search page receives the text, file ids and
      // health record id; the analytics event fires only when navigation arrives.
      case 1:
      case 4: {
        if (draftSwitchOn) {
          saveDraftLocally(questionContent, false, false, healthRecordId);
        }
        LocalDraftBean questionDraft = new LocalDraftBean();
        questionDraft.content = questionContent;
        questionDraft.imgList = imageSelectFragment.getFileIds();
        questionDraft.healthRecordId = healthRecordId;
        ARouter.getInstance().build("/doctor/question/find/doctor")
            .withParcelable("draft", questionDraft)
            .withInt("type", type)
            .withBoolean("NEED_LOGIN", true)
            .withString("login_tips",
                getString(R.string.tip_function_speed_ask))
            .navigation(context, new NavCallback() {
              @Override
              public void onArrival(Postcard postcard) {
                new AnalyticsEvent.Builder(context)
                    .pageName("app_p_daas_writh")
                    .eventId("app_e_daas_done_click")
                    .objectName(questionContent)
                    .build()
                    .onEvent();
              }
            });
        break;
      }
      case 2:
      case 3:
      case 6:
        // With a known doctor and drafts on, the save shows a tip and the order page opens only
        // when showDraftSaveState reports success. Otherwise the order page opens directly with a
        // draft built here.
        if (draftSwitchOn && (doctor != null || doctorId > 0)) {
          saveDraftLocally(questionContent, true, false, healthRecordId);
        } else {
          List<String> fileIds = imageSelectFragment.getFileIds();
          LocalDraftBean draftBean = new LocalDraftBean();
          draftBean.content = questionContent;
          draftBean.imgList = fileIds;
          draftBean.healthRecordId = healthRecordId;
          openOrderPage(draftBean);
        }
        EventTracker.logSimpleEvent(context, "app_p_writh", "app_e_writh");
        break;
      // Permissions granted now or later lead to finish and then goToOrder; a denial only logs an
      // event and leaves the screen open.
      case 5:
        VoiceStatusReporter.reportVoiceStatus(context);
        if (permissionManager.hasAllPermissions()) {
          finish();
          goToOrder(draftSwitchOn, healthRecordId);
        } else {
          permissionManager.requestPermissions(new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions) {
              finish();
              goToOrder(draftSwitchOn, healthRecordId);
            }

            @Override
            public void onDenied(List<String> permissions) {
              AskDoctorEvents.onEvent(context, "event_voice_question_permission_denied");
            }
          });
        }
        break;
      // Edit mode hands the edited text and file ids back to the caller under "questionDraft",
      // then closes.
      case 10: {
        if (draftSwitchOn) {
          saveDraftLocally(questionContent, false, false, healthRecordId);
        }
        showToastMessage("修改成功");
        LocalDraftBean questionDraft = new LocalDraftBean();
        questionDraft.content = questionContent;
        questionDraft.imgList = imageSelectFragment.getFileIds();
        Intent intent = new Intent();
        intent.putExtra("questionDraft", questionDraft);
        setResult(RESULT_OK, intent);
        finish();
        break;
      }
      default:
        break;
    }
  }

  /**
   * Uses the content field rather than a parameter and adds the voice-specific extras (section id,
   * price) that openOrderPage does not send.
   */
  private void goToOrder(boolean saveDraft, int healthRecordId) {
    if (saveDraft) {
      saveDraftLocally(content, false, false, healthRecordId);
    }
    LocalDraftBean questionDraft = new LocalDraftBean();
    questionDraft.content = content;
    questionDraft.imgList = imageSelectFragment.getFileIds();
    ARouter.getInstance().build("/askdoctor/question/order")
        .withInt("type", 0)
        .withInt("key_from_type", fromType)
        .withInt("questionType", questionType)
        .withInt("voiceCallSectionId", voiceCallSectionId)
        .withParcelable("doctor_obj", doctor)
        .withParcelable("questionDraft", questionDraft)
        .withInt("EXTRA_INT_VOICE_QUESTION_PRICE", voiceQuestionPrice)
        .navigation();
    AskDoctorEvents.onEvent(context, "event_voiceinqury_askerinfo_next_click");
  }

  /**
   * Restoring a draft resets the count of declined restores to 0.
   */
  public void fillDraft(String text, List<String> imgList) {
    setDraftContent(text, imgList);
    AppPreferences.saveDraftCount(context, 0);
  }

  /**
   * Does nothing when both the text and the image list are empty. Edit mode restores without
   * asking; other modes ask first.
   */
  public void confirmRecoverDraft(final String text, final List<String> imgList) {
    if (!TextUtils.isEmpty(text) || (imgList != null && !imgList.isEmpty())) {
      if (fromType == 10) {
        fillDraft(text, imgList);
      } else {
        DialogUtils.showDualButtonDialog(context, getString(R.string.recover_previous_content),
            getString(R.string.recover), getString(R.string.cancel),
            new DialogUtils.DualButtonCallback() {
              @Override
              public void onPositive() {
                fillDraft(text, imgList);
              }

              @Override
              public void onNegative() {
                // A decline clears the stored draft; when there is no doctor id it also empties
                // the image list and the editor. The decline count then increases, and every fifth
                // decline offers to turn drafts off; for example, a count of 4 becomes 5, and 5 %
                // 5 == 0.
                if (doctorId > 0) {
                  questionPresenter.clearDraft();
                } else {
                  if (imgList != null) {
                    imgList.clear();
                  }
                  if (contentEditText != null) {
                    contentEditText.getText().clear();
                  }
                  questionPresenter.clearDraft();
                }
                int count = AppPreferences.getDraftCount(context);
                AppPreferences.saveDraftCount(context, ++count);
                if (count % 5 == 0) {
                  showTurnOffDraftDialog();
                }
              }
            });
      }
    }
  }

  /**
   * Turning drafts off also resets the decline count, so the offer needs five new declines before
   * it appears again.
   */
  private void showTurnOffDraftDialog() {
    DialogUtils.showDualButtonDialog(context, getString(R.string.str_turn_off_draft),
        getString(R.string.turn_off), getString(R.string.cancel),
        new DialogUtils.DualButtonCallback() {
          @Override
          public void onPositive() {
            AppPreferences.saveDraftSwitcher(context, false);
            AppPreferences.saveDraftCount(context, 0);
            showToastMessage(getString(R.string.str_draft_off));
          }

          @Override
          public void onNegative() {
          }
        });
  }

  private void setDraftContent(String text, List<String> imgList) {
    if (!TextUtils.isEmpty(text)) {
      // The text is parsed as HTML into spans and the cursor is moved to the end; images load even
      // when the text is empty.
      contentEditText.setText(HtmlUtil.toSpanned(text));
      contentEditText.setSelection(contentEditText.getText().length());
    }
    imageSelectFragment.loadRemoteImages(imgList);
  }

  /**
   * Returns null unless questionType is 1, in which case it returns the single pair
   * question_type=1.
   */
  protected Map<String, String> buildExtraParams() {
    Map<String, String> parameters = null;
    if (questionType == 1) {
      parameters = new HashMap<>();
      parameters.put("question_type", "1");
    }
    return parameters;
  }

  /**
   * With no doctor id, or with a parcelled doctor, it goes straight to draft loading. Otherwise it
   * fetches the doctor by id, keeps the first item and then loads the draft; an empty list returns
   * without loading a draft, and an error shows the message.
   */
  private void loadDoctorInfo() {
    if (doctorId <= 0) {
      checkPermissions();
    } else {
      if (doctor != null) {
        checkPermissions();
      } else {
        doctorRequest = new DoctorListPresenter(context).loadDoctorList(buildExtraParams(), doctorId, new ResultCallback<CommonItemArray<DoctorListBean>>() {
          @Override
          public void onSuccess(CommonItemArray<DoctorListBean> result) {
            List<DoctorListBean> list = result.getItems();
            if (list == null || list.size() <= 0) {
              return;
            }
            doctor = list.get(0);
            checkPermissions();
          }

          @Override
          public void onError(String message) {
            showToastMessage(message);
          }
        });
      }
    }
  }

  /**
   * Only loads the local draft, and only when the draft switch is on; the presenter delivers it
   * through showDraft.
   */
  private void checkPermissions() {
    if (AppPreferences.isDraftSwitcherOn(context)) {
      questionPresenter.loadLocalDraft();
    }
  }

  /**
   * If there is no text and no image, the stored draft is cleared instead of saved; the toast
   * appears only when requiredSave is true. The list from getFileIds is expected to be non-null.
   */
  private void saveDraftLocally(String questionContent, boolean showTip, boolean requiredSave, int healthRecordId) {
    List<String> imgList = imageSelectFragment.getFileIds();
    if (TextUtils.isEmpty(questionContent) && imgList.isEmpty()) {
      questionPresenter.clearDraft();
    } else {
      questionPresenter.saveLocalDraft(questionContent, imgList, showTip, healthRecordId);
      if (requiredSave) {
        showToastMessage(getString(R.string.str_draft_saved));
      }
    }
  }

  /**
   * Success sets draftSaved so the next back key skips its exit save, then opens the order page
   * with the saved draft.
   */
  @Override
  public void showDraftSaveState(LocalDraftBean draft, boolean success) {
    if (success) {
      draftSaved = true;
      openOrderPage(draft);
    }
  }

  /**
   * Unlike goToOrder, this sends no voice extras and forwards the public-data bundle from the
   * launching intent.
   */
  private void openOrderPage(LocalDraftBean questionDraft) {
    ARouter.getInstance().build("/askdoctor/question/order")
        .withInt("type", 0)
        .withInt("key_from_type", fromType)
        .withParcelable("questionDraft", questionDraft)
        .withInt("questionType", questionType)
        .withParcelable("doctor_obj", doctor)
        .withBundle("KEY_PUB_DATA", IntentBundles.getPubDataBundle(getIntent()))
        .navigation();
  }

  @Override
  public void showDraft(LocalDraftBean questionDraft) {
    // The switch is checked again because the load may finish after the user has changed it.
    if (AppPreferences.isDraftSwitcherOn(context) && questionDraft != null) {
      confirmRecoverDraft(questionDraft.content, questionDraft.imgList);
    }
  }

  private void initViews() {
    toolbar = findViewById(R.id.toolbar);
    contentEditText = findViewById(R.id.et_askquestion_content);
    countTextView = findViewById(R.id.tv_ask_question_count);
  }

  @Override
  public void finish() {
    super.finish();
    // Re-arms the flag that a completed swipe-back cleared.
    if (!shouldFinish) {
      shouldFinish = true;
    }
  }

  /**
   * Closes the page when a FinishPageEvent is delivered through EventBus.
   */
  @Subscribe
  public void onEvent(FinishPageEvent event) {
    finish();
  }
}
