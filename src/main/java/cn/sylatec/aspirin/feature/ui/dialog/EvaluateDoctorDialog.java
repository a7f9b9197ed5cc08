/*
 * Shows a bottom-docked rating dialog where the user picks stars and writes an optional comment of
 * up to 80 characters, with wording for either a doctor consultation or a course. Picking a star
 * reveals the comment box and submit button and sets the hint and score text. Typing updates a
 * character counter and whether submit is enabled. On submit the result either goes straight to
 * the OnEvaluateListener or is sent through EvaluatePresenter, whose callback swaps the form for a
 * spinner, then a success page, and reports back after a delay. Two keyboard helpers track the
 * soft keyboard to grow or shrink the input, and both are released in onDismiss.
 */
package cn.sylatec.aspirin.feature.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.sylatec.aspirin.analytics.EntryTitleProvider;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.SoftKeyboard;
import cn.sylatec.aspirin.bean.docnetbean.EvaluateReturnBean;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.ui.base2.RequestCallback;
import cn.sylatec.aspirin.feature.ui.widget.ratingbar.DxyRatingBar;
import cn.sylatec.aspirin.mvp.presenter.EvaluatePresenter;
import cn.sylatec.aspirin.util.ToastUtils;

public class EvaluateDoctorDialog extends BaseDialogFragment {

  /**
   * Default audience. It is overwritten from the arguments in onViewCreated, where a null or empty
   * value still counts as the doctor case.
   */
  private String fromType = "from_type_ask_doctor";
  private boolean isAskDoctor = true;
  /**
   * When true, submit sends the evaluation through EvaluatePresenter and waits for
   * requestCallback. When false, it hands stars and text to the listener and closes at once.
   */
  private boolean sendRequest = false;
  /**
   * Only used as the target id of the presenter request.
   */
  private String evaluateId;
  private ImageView closeIv;
  private RelativeLayout contentContainer;
  private EditText contentEt;
  private TextView submitTv;
  private TextView contentCountTv;
  /**
   * Upper bound on comment length. Above it submit is disabled and the counter turns red.
   */
  private int maxContentLength = 80;
  /**
   * Score labels indexed by rating minus one, so the array needs one entry per star the bar can
   * show.
   */
  private String[] scoreDescs;
  private TextView doctorDescTv;
  private DxyRatingBar ratingBar;
  private KPSwitchPanelLinearLayout keyboardPanel;
  /**
   * Kept so the same listener returned by KeyboardUtil.attach can be detached in onDismiss.
   */
  private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
  private SoftKeyboard softKeyboard;
  /**
   * Current input size. It lets setInputExpanded ignore repeated calls for the state it is already
   * in.
   */
  private boolean inputExpanded = false;
  private ScrollView endScroll;
  private TextView endText;
  private ImageView endImage;
  private ScrollView formScroll;
  private ProgressBar loadingBar;

  private void bindViews(View view) {
    closeIv = (ImageView) view.findViewById(R.id.iv_evaluate_doctor_close);
    contentEt = (EditText) view.findViewById(R.id.et_evaluate_content);
    submitTv = (TextView) view.findViewById(R.id.tv_evaluate_commit);
    contentCountTv = (TextView) view.findViewById(R.id.tv_evaluate_content_count);
    doctorDescTv = (TextView) view.findViewById(R.id.tv_evaluate_doctor_des);
    ratingBar = (DxyRatingBar) view.findViewById(R.id.rb_evaluate_doctor);
    endScroll = (ScrollView) view.findViewById(R.id.sv_evaluate_end_container);
    endText = (TextView) view.findViewById(R.id.iv_evaluate_end_text);
    endImage = (ImageView) view.findViewById(R.id.iv_evaluate_end_image);
    formScroll = (ScrollView) view.findViewById(R.id.sv_evaluate_container);
    loadingBar = (ProgressBar) view.findViewById(R.id.pb_progress_loading);
    contentContainer = (RelativeLayout) view.findViewById(R.id.rl_evaluate_content_container);
    keyboardPanel = (KPSwitchPanelLinearLayout) view.findViewById(R.id.kps_panel_default);
  }

  /**
   * Uses id "0" with sendRequest false, so submission only reaches the listener and no request is
   * made.
   */
  public static EvaluateDoctorDialog newInstance() {
    return newInstance("0", false);
  }

  public static EvaluateDoctorDialog newInstance(String id, boolean sendRequest) {
    return newInstance(id, sendRequest, "from_type_ask_doctor");
  }

  /**
   * The bundle keys here must match the ones read back in onViewCreated.
   */
  public static EvaluateDoctorDialog newInstance(String id, boolean sendRequest, String fromType) {
    Bundle args = new Bundle();
    args.putBoolean("isSendRequest", sendRequest);
    args.putString("id", id);
    args.putString("fromType", fromType);
    EvaluateDoctorDialog fragment = new EvaluateDoctorDialog();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The style must be set in onCreate, before onCreateDialog builds the dialog, for it to take
    // effect.
    setStyle(STYLE_NORMAL, R.style.Dialog);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup
      container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_doctor_evaluate, container, false);
    bindViews(view);
    return view;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setCanceledOnTouchOutside(true);
    Window window = dialog.getWindow();
    if (window != null) {
      // requestFeature has to run before the dialog's content view is set, which happens after
      // onCreateDialog returns.
      window.requestFeature(Window.FEATURE_NO_TITLE);
      WindowManager.LayoutParams layoutParams = window.getAttributes();
      layoutParams.windowAnimations = R.style.DialogAnimation;
      window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
      window.setAttributes(layoutParams);
    }
    return dialog;
  }

  @SuppressLint("ClickableViewAccessibility") @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Bundle args = getArguments();
    if (args != null) {
      sendRequest = args.getBoolean("isSendRequest");
      evaluateId = args.getString("id");
      fromType = args.getString("fromType");
      // For example, "from_type_ask_doctor", null or "" all give true, and any other value selects
      // the course wording and score labels.
      isAskDoctor = TextUtils.isEmpty(fromType) || fromType.equals("from_type_ask_doctor");
    }

    // 初始化默认显示
    contentEt.setHint(R.string.ask_hit_evaluate_content);
    // Starts at "0/80". The counter itself stays hidden until the text reaches 50 characters.
    contentCountTv.setText(String.format("%s/%s", 0, maxContentLength));
    if (isAskDoctor) {
      scoreDescs = getResources().getStringArray(R.array.evaluate_ask_doctor_score);
      submitTv.setText(getString(R.string.ask_tip_no_name_commit));
    } else {
      scoreDescs = getResources().getStringArray(R.array.evaluate_course_score);
      submitTv.setText(getString(R.string.ask_tip_name_commit));
    }
    if (isAskDoctor) {
      doctorDescTv.setText(R.string.ask_doctor_rating_0);
    } else {
      doctorDescTv.setText(R.string.ask_doctor_evaluate_warn);
    }

    // Stops the surrounding ScrollView from stealing vertical drags while a finger is on the
    // input, and releases it on lift. Returning false lets the EditText still handle the touch.
    contentEt.setOnTouchListener((View v, MotionEvent event) -> {
      // 主要是控制上下滑动时与ScrollView的滑动冲突
      v.getParent().requestDisallowInterceptTouchEvent(true);
      // ACTION_MASK strips the pointer index so multi-touch events compare correctly.
      switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_UP:
          v.getParent().requestDisallowInterceptTouchEvent(false);
          break;
      }
      return false;
    });
    contentEt.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      // Trace: at 40 characters the counter is hidden. At 60 it shows "60/80" in the normal
      // colour. At 85 the remaining length is -5, so "85/80" is drawn red. Submit enabling is
      // refreshed on every change.
      @Override public void afterTextChanged(Editable editable) {
        if (editable != null) {
          int length = editable.length();
          int ratingScore = ratingBar.getRating();
          updateSubmitEnabled(length, ratingScore);
          if (length >= 50) {
            contentCountTv.setVisibility(View.VISIBLE);
            int remainingLength = maxContentLength - length;
            String countContent = String.format("%s/%s", length, maxContentLength);
            if (remainingLength < 0) {
              SpannableStringBuilder builder = new SpannableStringBuilder(countContent);
              ForegroundColorSpan warnSpan = new ForegroundColorSpan(
                  getResources().getColor(R.color.color_f76260));
              int countLength = countContent.length();
              // 设置字体前景色
              builder.setSpan(warnSpan, 0, countLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
              contentCountTv.setText(builder);
            } else {
              contentCountTv.setText(countContent);
            }
          } else {
            if (contentCountTv.getVisibility() == View.VISIBLE) {
              contentCountTv.setVisibility(View.GONE);
            }
          }
        }
      }
    });

    // Any rating change reveals the form. Hints fall into three bands for ratings 1–3, 4 and 5 or
    // more, and each band has separate doctor and course wording.
    ratingBar.setOnRatingChangeListener(new DxyRatingBar.OnRatingChangeListener() {
      @Override public void onRatingChanged(int rating, int previousRating) {
        showEvaluateForm();
        if (rating > 0) {
          // Once a star is chosen the bar's minimum is raised to 1.
          if (ratingBar.getMin() != 1) ratingBar.setMin(1);
          if (rating <= 3) {
            if (isAskDoctor) {
              contentEt.setHint(R.string.ask_hit_star_3);
            } else {
              contentEt.setHint(R.string.ask_hit_evaluate_low_content);
            }
          } else if (rating <= 4) {
            if (isAskDoctor) {
              contentEt.setHint(R.string.ask_hit_star_4);
            } else {
              contentEt.setHint(R.string.ask_hit_evaluate_content);
            }
          } else {
            if (isAskDoctor) {
              contentEt.setHint(R.string.ask_hit_star_5);
            } else {
              contentEt.setHint(R.string.ask_hit_evaluate_content);
            }
          }
          // For example, rating 4 reads scoreDescs[3] and inserts it into an HTML-formatted
          // prompt.
          String score = scoreDescs[rating - 1];
          doctorDescTv.setText(Html.fromHtml(
              String.format(getString(R.string.ask_tip_evaluate_warn_content), score)));
        } else {
          if (isAskDoctor) {
            doctorDescTv.setText(R.string.ask_doctor_rating_0);
          } else {
            doctorDescTv.setText(R.string.ask_doctor_evaluate_warn);
          }
        }
        // Re-checks submit with the current text because a rating change alone does not trigger
        // the text watcher.
        String content = contentEt.getText().toString();
        updateSubmitEnabled(content.length(), rating);
      }

      @Override public void onRatingStarted(int rating) {
      }
    });

    // With zero stars only a toast is shown and nothing is sent.
    submitTv.setOnClickListener(v -> {
      int stars = ratingBar.getRating();
      if (stars <= 0) {
        ToastUtils.showStringRes(R.string.tip_warn_need_score);
        return;
      }
      String content = contentEt.getText().toString();
      if (sendRequest) {
        // The dialog stays open here; requestCallback drives the loading, success page and final
        // dismissal.
        new EvaluatePresenter(getActivity()).loadEvaluates(requestCallback, evaluateId, stars,
            content);
      } else {
        // evaluateListener must already be set when sendRequest is false, since it is called
        // without a null check.
        evaluateListener.onSubmit(stars, content);
        dismissAllowingStateLoss();
      }
      // Analytics events fire after either submission path, tagged by audience.
      if (isAskDoctor) {
        EntryTitleProvider.onEvent(getActivity(), "event_ask_anonyevaluate_click");
        EntryTitleProvider.onEvent(getActivity(), "event_question_judge_submit_click");
      } else {
        EntryTitleProvider.onEvent(getActivity(), "event_lecture_judge_submit_click");
      }
    });

    closeIv.setOnClickListener(v -> {
      // Hides the keyboard first so it does not linger after the dialog window is gone.
      KeyboardUtil.hideKeyboard(contentEt);
      dismiss();
    });

    if (getActivity() != null) {
      // The attach callback reports keyboard show and hide through setInputExpanded, the same
      // method the SoftKeyboard helper uses.
      keyboardLayoutListener =
          KeyboardUtil.attach(getActivity(), keyboardPanel, this::setInputExpanded);
    }

    // Focusing the input opens the keyboard via softKeyboard, which setupSoftKeyboard creates just
    // below.
    contentEt.setOnFocusChangeListener((v, hasFocus) -> {
      if (hasFocus) {
        showKeyboard();
      }
    });
    setupSoftKeyboard();
  }

  private void showKeyboard() {
    contentEt.setFocusable(true);
    contentEt.requestFocus();
    softKeyboard.openSoftKeyboard();
  }

  /**
   * Watches the activity's content view for keyboard changes. Callbacks are posted to the UI
   * thread before touching views. On the first hide the callback unregisters itself, so later show
   * and hide events no longer reach this dialog.
   */
  private void setupSoftKeyboard() {
    if (getActivity() != null) {
      ViewGroup contentView = (ViewGroup) getActivity().findViewById(android.R.id.content);
      InputMethodManager imm = (InputMethodManager) getActivity().
          getSystemService(Context.INPUT_METHOD_SERVICE);
      softKeyboard = new SoftKeyboard(contentView, imm);
      softKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {

        @Override public void onSoftKeyboardHide() {
          getActivity().runOnUiThread(() -> {
            setInputExpanded(false);
            softKeyboard.unRegisterSoftKeyboardCallback();
          });
        }

        @Override public void onSoftKeyboardShow() {
          getActivity().runOnUiThread(() -> {
            setInputExpanded(true);
          });
        }
      });
    }
  }

  /**
   * Expanding gives the input a fixed three-line height and focus. Collapsing returns it to one
   * line and drops focus. The flag check makes repeated calls with the same value do nothing.
   */
  private void setInputExpanded(boolean expand) {
    if (expand) {
      if (!inputExpanded) {
        contentEt.requestFocus();
        inputExpanded = true;
        contentEt.setMaxLines(3);
        contentEt.setMinLines(3);
      }
    } else {
      if (inputExpanded) {
        contentEt.clearFocus();
        inputExpanded = false;
        contentEt.setMaxLines(1);
        contentEt.setMinLines(1);
      }
    }
  }

  /**
   * The comment box and submit button stay hidden until the first rating change calls this.
   */
  private void showEvaluateForm() {
    if (contentContainer.getVisibility() != View.VISIBLE) {
      contentContainer.setVisibility(View.VISIBLE);
    }
    if (submitTv.getVisibility() != View.VISIBLE) {
      submitTv.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onDismiss(DialogInterface dialog) {
    // Both keyboard helpers are released before super.onDismiss so neither keeps calling into a
    // dismissed dialog.
    if (keyboardLayoutListener != null && dialog != null && getActivity() != null) {
      KeyboardUtil.detach(getActivity(), keyboardLayoutListener);
    }
    if (softKeyboard != null && dialog != null) {
      softKeyboard.unRegisterSoftKeyboardCallback();
    }
    super.onDismiss(dialog);
  }

  @Override public void onCancel(DialogInterface dialog) {
    // Cancelling by outside touch or back does not go through the close button, so the keyboard is
    // hidden here too.
    KeyboardUtil.hideKeyboard(contentEt);
  }

  @Override public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    //safety check
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        // Full width and content height are applied in onStart, when the dialog's window has its
        // content. This keeps the sheet spanning the screen bottom.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      }
    }
  }

  /**
   * Only the length decides. For example, 80 characters leaves submit enabled and 81 disables it.
   */
  private void updateSubmitEnabled(int contentLength, int ratingScore) {
    if (contentLength <= maxContentLength) {
      submitTv.setEnabled(true);
    } else {
      submitTv.setEnabled(false);
    }
  }

  /**
   * Presenter callback for the request path. Loading replaces the form with the spinner, finishing
   * shows the plain success page, and data arrival schedules the hand-off.
   */
  RequestCallback<CommonItemArray<EvaluateReturnBean>> requestCallback =
      new RequestCallback<CommonItemArray<EvaluateReturnBean>>() {
        @Override public void showLoading(Context context) {
          EvaluateDoctorDialog.this.showLoading();
        }

        @Override public void hideLoading() {
          EvaluateDoctorDialog.this.showEndPage(false);
        }

        @Override public void onDataLoaded(CommonItemArray<EvaluateReturnBean> data) {
          // Takes the first item, so the response list must hold at least one entry.
          EvaluateReturnBean bean = data.getItems().get(0);
          Handler handler = new Handler();
          // showEndPage 有个动画，所以借助handler延迟回调
          handler.postDelayed(() -> {
            if (evaluateListener != null) {
              evaluateListener.onEvaluated(bean);
              dismissAllowingStateLoss();
            }
          }, 2000);
        }
      };

  private void showLoading() {
    formScroll.setVisibility(View.GONE);
    loadingBar.setVisibility(View.VISIBLE);
  }

  /**
   * Both branches show the same success image. Only the coupon case adds text. The end page fades
   * in while the form fades out.
   */
  private void showEndPage(boolean isSendCoupon) {
    loadingBar.setVisibility(View.GONE);
    endScroll.setVisibility(View.VISIBLE);
    if (!isSendCoupon) {
      endText.setText("");
      endImage.setImageResource(R.drawable.ic_success_max);
    } else {
      endText.setText(R.string.str_evaluate_end_send_coupon);
      endImage.setImageResource(R.drawable.ic_success_max);
    }
    Animation fadeInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_fade_in);
    endScroll.startAnimation(fadeInAnim);
    endScroll.setVisibility(View.VISIBLE);

    Animation fadeOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_fade_out);
    formScroll.startAnimation(fadeOutAnim);
    formScroll.setVisibility(View.GONE);
  }

  private OnEvaluateListener evaluateListener;

  public void setOnEvaluateListener(OnEvaluateListener listener) {
    evaluateListener = listener;
  }

  /**
   * onSubmit serves the local path (sendRequest false). onEvaluated receives the server's reply on
   * the request path.
   */
  public interface OnEvaluateListener {
    void onSubmit(int stars, String content);

    void onEvaluated(EvaluateReturnBean bean);
  }
}
