/*
 * Runs the checkout screen for a question to a doctor, for both text and voice questions. It shows
 * the doctor, price and question content, lets the user apply a coupon or doctor card, and then
 * pays. In mode 0 the local draft is submitted as a new question through createCallback, which
 * creates an order and hands off to UnifiedPayActivity via goPay. A zero-price order, or a
 * volunteer coupon in mode 1, goes straight to onPaySuccess. In mode 1 an existing question is
 * reloaded through questionCallback and its order is paid or recreated. payMode, couponPrice,
 * selectedCoupon, selectedDoctorCard, order and userQuestion are shared by the display and pay
 * paths, and onCreate must bind views and read extras before any loading starts.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.question;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.mediadoctor.service.activity.VoiceQuestionNavigator;
import cn.sylatec.aspirin.askdoctor.presenter.LocalDraftPresenter;
import cn.sylatec.aspirin.askdoctor.presenter2.DoctorListPresenter;
import cn.sylatec.aspirin.askdoctor.presenter2.DoctorQuestionPresenter;
import cn.sylatec.aspirin.askdoctor.presenter2.OrderPresenter;
import cn.sylatec.aspirin.askdoctor.presenter2.ServicePresenter;
import cn.sylatec.aspirin.askdoctor.stat.AskDoctorEvents;
import cn.sylatec.aspirin.askdoctor.ui.draft.DataView;
import cn.sylatec.aspirin.bean.CouponPriceBean;
import cn.sylatec.aspirin.bean.CouponType;
import cn.sylatec.aspirin.bean.DoctorCardDetailBean;
import cn.sylatec.aspirin.bean.DoctorCardDetailForUserBean;
import cn.sylatec.aspirin.bean.RxZipBean;
import cn.sylatec.aspirin.bean.asknetbean.OpenQuestionNumBean;
import cn.sylatec.aspirin.bean.asknetbean.QuestionOpenStatusBean;
import cn.sylatec.aspirin.bean.asknetbean.UserQuestionDetailList;
import cn.sylatec.aspirin.bean.asknetbean.VoiceQuestionInfoBean;
import cn.sylatec.aspirin.bean.common.CdnUrlBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.CouponListBizBean;
import cn.sylatec.aspirin.bean.common.EnumPayStyle;
import cn.sylatec.aspirin.bean.common.LocalDraftBean;
import cn.sylatec.aspirin.bean.common.OrderBean;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.bean.questionnetbean.QuestionDisplayStatus;
import cn.sylatec.aspirin.mvp.presenter.CdnPresenter;
import cn.sylatec.aspirin.common.ResultCallback;
import cn.sylatec.aspirin.analytics.AnalyticsEvent;
import cn.sylatec.aspirin.event.PaySuccessEvent;
import cn.sylatec.aspirin.event.QuestionDeleteEvent;
import cn.sylatec.aspirin.feature.common.glide.ClickThrottle;
import cn.sylatec.aspirin.feature.common.glide.DialogUtils;
import cn.sylatec.aspirin.feature.common.glide.QuestionStatusUtils;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.activity.UnifiedPayActivity;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;
import cn.sylatec.aspirin.feature.ui.base2.RequestCallback;
import cn.sylatec.aspirin.util.CouponUtils;
import cn.sylatec.aspirin.util.HtmlUtil;
import cn.sylatec.aspirin.util.IntentBundles;
import cn.sylatec.aspirin.util.Logger;
import cn.sylatec.aspirin.util.TextFormat;
import cn.sylatec.aspirin.util.ToastUtils;
import cn.sylatec.aspirin.widget.PayPersonView;
import cn.sylatec.aspirin.widget.PayQuestionContentView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen state lives in fields that the async callbacks below mutate on the main thread. Most
 * methods read doctorBean, couponPrice and order at call time, so the result depends on which
 * loads have already finished.
 */
public class AskQuestionOrderActivity extends BaseSupportActivity {

  private TextView warnText;
  private View openQuestionLayout;
  private View priceAllDesView;
  private View loadingView;

  private Toolbar toolbar;
  private PayPersonView personView;
  private PayQuestionContentView contentView;
  private LinearLayout editLayout;
  private LinearLayout couponLayout;
  private TextView couponDesText;
  private TextView deleteText;
  private LinearLayout serviceLayout;
  private TextView replyTimeText;
  private TextView replyTimeDesText;
  private TextView priceAllText;
  private TextView payOkText;
  private TextView payCancelText;
  private SwitchCompat openSwitch;
  private TextView openTitleText;
  private TextView openDescText;

  /**
   * 0 submits a new question from localDraft and 1 continues paying for an existing question. It
   * starts as the "type" extra and switches to 1 once a question is created or the pay screen
   * closes, fails or is cancelled.
   */
  private int payMode = 0;
  /**
   * Set once the server has created the question, so leaving the screen opens the question list
   * instead of just returning a result.
   */
  private boolean orderCreated = false;
  /**
   * Set when pay is tapped and on every onStop; onRestart reads it to decide whether to reload the
   * doctor and status.
   */
  private boolean payInProgress = false;
  private boolean showDeleteBtn = false;
  /**
   * When true, confirmDelete refuses to delete and shows a toast instead.
   */
  private boolean questionViewable = false;
  /**
   * Mirrors the public switch; submitPay sends it to the server as exchange 1 (on) or 0 (off).
   */
  private boolean openChecked = false;
  private int doctorId = 0;
  /**
   * Cleared after the pay screen closes or errors, so the follow-up detail reload runs without
   * showing or dismissing the loading dialog.
   */
  private boolean showLoadingDialog = true;
  /**
   * Initialised to true but overwritten from the extras, where only from type 21 keeps it true; it
   * controls whether the edit-question entry is shown.
   */
  private boolean fromEditPage = true;
  /**
   * Kept in step with onResume/onPause; createOrderAndPay does nothing while this is false.
   */
  private boolean isResumed = true;
  /**
   * Receives CDN URLs for the question's image ids and passes them to the content view; a null or
   * empty result clears the images.
   */
  DataCallback<CommonItemArray<CdnUrlBean>> cdnCallback = new DataCallback<CommonItemArray<CdnUrlBean>>() {
    @Override
    public void onDataLoaded(CommonItemArray<CdnUrlBean> data) {
      if (data != null && data.hasData()) {
        contentView.setImages(data.getItems());
      } else {
        contentView.setImages((List<CdnUrlBean>) null);
      }
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void showToastMessage(String msg) {

    }
  };
  /**
   * Result of cancelling the unified order. Only a first item with a positive id counts as
   * success, which toasts, opens the question list and closes this screen.
   */
  RequestCallback<CommonItemArray<TinyBean>> cancelCallback = new RequestCallback<CommonItemArray<TinyBean>>() {
    @Override
    public void onDataLoaded(CommonItemArray<TinyBean> data) {
      TinyBean tiny = data.getFirstItem();
      if (tiny.id > 0) {
        ToastUtils.showStringRes(R.string.msg_cancel_success);
        navigateToList();
        finish();
      }
    }

    @Override
    public void onError(String error) {
      showToastMessage(error);
    }

    @Override
    public void showToastMessage(String msg) {
      ToastUtils.showToast(msg);
    }
  };

  /**
   * Fills the open-question description with the count returned by the server. Errors and toasts
   * fall back to the fixed string instead of leaving the text unset.
   */
  DataCallback<CommonItemArray<OpenQuestionNumBean>> openNumCallback =
      new DataCallback<CommonItemArray<OpenQuestionNumBean>>() {
        @Override
        public void onDataLoaded(CommonItemArray<OpenQuestionNumBean> data) {
          // Reads the first item directly, so this assumes the response holds at least one item.
          OpenQuestionNumBean bean = data.data.items.get(0);
          setOpenDesc(bean.num);
        }

        @Override
        public void onError(String error) {
          setOpenDesc("50w+");
        }

        @Override
        public void showToastMessage(String msg) {
          setOpenDesc("50w+");
        }
      };
  /**
   * Applies the doctor's default public status to the switch: 1 turns it on, 0 turns it off, and
   * any other value leaves openChecked as it was before the title is refreshed.
   */
  DataCallback<CommonItemArray<QuestionOpenStatusBean>> openStatusCallback =
      new DataCallback<CommonItemArray<QuestionOpenStatusBean>>() {
        @Override
        public void onDataLoaded(CommonItemArray<QuestionOpenStatusBean> data) {
          QuestionOpenStatusBean bean = data.data.items.get(0);
          int public_status = bean.public_status;
          showToastMessage("status: " + public_status);
          if (public_status == 1) {
            openChecked = true;
            openSwitch.setChecked(true);
          } else if (public_status == 0) {
            openChecked = false;
            openSwitch.setChecked(false);
          }
          setOpenTitle(openChecked);
        }

        @Override
        public void onError(String error) {
          // A failed lookup defaults the question to not public.
          openChecked = false;
          openSwitch.setChecked(false);
          setOpenTitle(openChecked);
        }

        @Override
        public void showToastMessage(String msg) {

        }
      };
  /**
   * Created on the first loadCoupons call and reused by the zipped coupon and card requests.
   */
  private ServicePresenter couponPresenter;
  /**
   * Detail of an existing question, filled by questionCallback. It drives cancel, continue-pay and
   * the display status chosen in applyDiscount.
   */
  private UserQuestionDetailList userQuestion;
  /**
   * Handles the submitQuestion result. It records the new question id, switches to mode 1, marks
   * the order as created, drops the draft and immediately creates an order for that id.
   */
  RequestCallback<CommonItemArray<TinyBean>> createCallback =
      new RequestCallback<CommonItemArray<TinyBean>>() {
        @Override
        public void onDataLoaded(CommonItemArray<TinyBean> data) {
          if (data != null) {
            TinyBean tinyBean = data.getFirstItem();
            questionId = tinyBean.id;
            payMode = 1;
            orderCreated = true;
            // With the draft gone, a later refreshStatus in mode 1 fetches the question detail
            // from the server instead of rendering the stale draft.
            clearDraft();
            createOrderAndPay(questionId);
          } else {
            // A null response means no question id came back, so no order is attempted.
            showToastMessage(context.getString(R.string.tip_create_question_error));
          }
        }

        @Override
        public void onError(String error) {
          showToastMessage(error);
        }

        @Override
        public void showToastMessage(String msg) {
          // Also closes the processing dialog opened in submitPay, because errors are routed here
          // through onError.
          dismissDialog();
          ToastUtils.showToast(msg);
        }
      };
  /**
   * Loads an existing question's detail. If the question has a unified order id, the order is
   * fetched first so the price and discount shown come from the order; otherwise the question is
   * bound without an order.
   */
  private RequestCallback<CommonItemArray<UserQuestionDetailList>> questionCallback =
      new RequestCallback<CommonItemArray<UserQuestionDetailList>>() {
        @Override
        public void showLoading(Context context) {
          // showError is used here to show the loading text; dismissDialog closes it later on
          // every path, unless loading was suppressed.
          if (showLoadingDialog) {
            showError(getString(R.string.msg_loading));
          }
        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void onDataLoaded(CommonItemArray<UserQuestionDetailList> data) {
          List<UserQuestionDetailList> items = data.getItems();
          if (items != null && items.size() > 0) {
            // Only the first returned item is used; an empty result leaves the screen unchanged.
            userQuestion = items.get(0);
            if (userQuestion.unified_order_id > 0) {
              orderPresenter.getOrder(userQuestion.unified_order_id,
                  new RequestCallback<OrderBean>() {
                    @Override
                    public void showLoading(Context context) {

                    }

                    @Override
                    public void hideLoading() {
                      if (showLoadingDialog) {
                        dismissDialog();
                      }
                    }

                    @Override
                    public void onDataLoaded(OrderBean data) {
                      // Once order is set, setPriceText shows order.price no matter which price is
                      // passed to it.
                      order = data;
                      setPriceText(order.price);
                      if (isVoiceQuestion()) {
                        // Voice questions also show the voice price on the doctor card area.
                        personView.setVoicePrice(voicePrice);
                      }
                      bindQuestionDetail(userQuestion, data);
                    }

                    @Override
                    public void onError(String error) {
                      // An order lookup failure still shows the question, just without order-based
                      // price or discount.
                      bindQuestionDetail(userQuestion, null);
                    }

                    @Override
                    public void showToastMessage(String msg) {
                    }
                  });
            } else {
              // No unified order exists, so the dialog is closed here because the inner order
              // callback never runs.
              if (showLoadingDialog) {
                dismissDialog();
              }
              bindQuestionDetail(userQuestion, null);
            }
          }
        }

        @Override
        public void onError(String error) {
          showToastMessage(error);
        }

        @Override
        public void showToastMessage(String msg) {
          if (showLoadingDialog) {
            dismissDialog();
          }
          ToastUtils.showToast(msg);
        }
      };
  /**
   * Draft passed in from the edit page. It is non-null only for a new question and is nulled by
   * clearDraft after submission.
   */
  private LocalDraftBean localDraft;
  /**
   * Set from the "id" extra for an existing question, or by createCallback after submission; used
   * for delete, detail loading and the voice call start.
   */
  private int questionId = 0;
  private int questionType;
  private int voiceSectionId;
  /**
   * -1 means unknown. loadVoicePrice fetches the price only while it is negative, and
   * calculatePrice(null) returns it for voice questions.
   */
  private int voicePrice = -1;
  private DoctorQuestionPresenter questionPresenter;
  private OrderPresenter orderPresenter;
  private int fromType;
  /**
   * Outcome of CouponUtils for the selected coupon or order card code. Its payPrice and couponType
   * choose the free display, the submit pay type and the shown price.
   */
  private CouponPriceBean couponPrice;
  /**
   * Read from the public data bundle on every call instead of being cached.
   */
  public boolean isNewUser() {
    return IntentBundles.getPubDataBundle(getIntent()).getBoolean("PUB_DATA_BOOLEAN_IS_NEW_USER", false);
  }
  private DoctorListBean doctorBean;
  /**
   * The order created or loaded for this question; package-visible and read by setPriceText and
   * goPay.
   */
  OrderBean order;
  private Subscription subscription;
  private Subscription couponSubscription;
  /**
   * Cached results of the first coupon and doctor-card load; once either is non-null, loadCoupons
   * reuses them instead of querying again.
   */
  private ArrayList<CouponListBizBean> coupons;
  private ArrayList<DoctorCardDetailForUserBean> doctorCards;
  private CouponListBizBean selectedCoupon;
  private DoctorCardDetailForUserBean selectedDoctorCard;
  /**
   * Read from the same "questionType" key as questionType; isVolunteerType accepts either being 1.
   */
  private int questionTypeExtra = -1;
  /**
   * Original entry mode, kept for choosing analytics event names after payMode has changed to 1.
   */
  private int originalType = 0;

  /**
   * Order matters: views must be bound and extras read before the toolbar, listeners and voice
   * check use them, and both presenters must exist before the first load.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ask_activity_ask_question_order);
    bindViews();
    readIntentExtras();
    setupToolbar();
    bindClickListeners();
    questionPresenter = new DoctorQuestionPresenter(context);
    orderPresenter = new OrderPresenter(context);
    // isVoiceQuestion depends on voiceSectionId, doctorBean and doctorId, which are only known
    // after readIntentExtras.
    if (isVoiceQuestion()) {
      // 获取语音问诊价格
      loadVoicePrice();
    } else {
      loadDoctor(payMode);
    }

    // Records the screen view together with where the user came from.
    AskDoctorEvents.onEvent(context, "event_pay_detail", fromType);
  }

  /**
   * A price passed in through the intent skips the request; otherwise the loading view stays
   * visible until a price arrives.
   */
  private void loadVoicePrice() {
    if (voicePrice<0) {
      loadingView.setVisibility(View.VISIBLE);
      questionPresenter.getVoiceQuestionInfo(new DataCallback<CommonItemArray<VoiceQuestionInfoBean>>() {
        @Override
        public void onDataLoaded(CommonItemArray<VoiceQuestionInfoBean> data) {
          if (data != null && data.hasData()) {
            // The current price becomes voicePrice, which calculatePrice and getPayPrice then use
            // whenever there is no coupon.
            voicePrice = data.getFirstItem().current_price;
            bindPayView();
            loadingView.setVisibility(View.GONE);
          }
        }

        @Override
        public void onError(String error) {
          // Concatenating with an empty string turns a null error into the text "null" instead of
          // passing null to the toast.
          showToastMessage(""+error);
        }

        @Override
        public void showToastMessage(String msg) {
          if (!TextUtils.isEmpty(msg)) ToastUtils.showToast(msg);
        }
      });
    }else{
      bindPayView();
    }
  }

  /**
   * Voice-question counterpart of setupPayState: it shows the price and fixed response-time texts
   * and hides the public switch, delete button and price description, which do not apply to voice
   * calls.
   */
  public void bindPayView() {
    personView.setVoicePrice(getPayPrice());
    replyTimeText.setText("响应时间");
    replyTimeDesText.setText("5分钟内响应");
    String warnStr="医生的回答只作为健康咨询类建议，不作为诊断和治疗依据，咨询建议不能代替医生面诊。" +
        "请确保网络通畅，适宜语音通话。";
    SpannableStringBuilder stringBuilder=new SpannableStringBuilder(warnStr);
    ForegroundColorSpan colorSpan=new ForegroundColorSpan(Color.RED);
    String warnPart="医生的回答只作为健康咨询类建议，不作为诊断和治疗依据，咨询建议不能代替医生面诊。";
    // 标红第一句之后的网络提示
    stringBuilder.setSpan(colorSpan,warnPart.length(),warnStr.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    warnText.setText(stringBuilder);
    // Coupons are preloaded and auto-applied only for a new submission; in mode 1 the order's
    // discount is shown instead.
    if (payMode == 0) {
      loadCoupons(false);
    }
    openQuestionLayout.setVisibility(View.GONE);
    deleteText.setVisibility(View.GONE);
    priceAllDesView.setVisibility(View.GONE);

    // Renders the draft in mode 0, or starts loading the question detail in mode 1.
    refreshStatus(payMode);
  }


  private void bindViews() {
    warnText = (TextView) findViewById(R.id.tv_tip_ask_question_warn);
    openQuestionLayout = findViewById(R.id.rl_open_question);
    priceAllDesView = findViewById(R.id.tv_show_price_all_des);
    loadingView = findViewById(R.id.ll_load);
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    personView = (PayPersonView) findViewById(R.id.pay_person_view);
    contentView = (PayQuestionContentView) findViewById(R.id.pay_question_content_view);
    editLayout = (LinearLayout) findViewById(R.id.ll_edit_q);
    couponLayout = (LinearLayout) findViewById(R.id.ll_question_condition_coupon);
    couponDesText = (TextView) findViewById(R.id.tv_show_coupon_des);
    deleteText = (TextView) findViewById(R.id.tv_delete_question);

    serviceLayout = (LinearLayout) findViewById(R.id.ll_question_service);
    replyTimeText = (TextView) findViewById(R.id.tv_replay_time);
    replyTimeDesText = (TextView) findViewById(R.id.tv_show_reply_time_des);
    priceAllText = (TextView) findViewById(R.id.tv_show_price_all);

    payOkText = (TextView) findViewById(R.id.tv_pay_ok);
    payCancelText = (TextView) findViewById(R.id.tv_pay_cancel);

    openSwitch = (SwitchCompat) findViewById(R.id.sc_question_open);

    openTitleText = (TextView) findViewById(R.id.tv_question_open_title);
    openDescText = (TextView) findViewById(R.id.tv_question_open_desc);
  }

  /**
   * When there are no extras, every field keeps its initialiser, so payMode stays 0 and
   * fromEditPage stays true. Missing int keys read as 0, except those given explicit defaults,
   * which read as -1 or 2.
   */
  private void readIntentExtras() {
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      originalType = extras.getInt("type");
      payMode = originalType;
      fromType = extras.getInt("key_from_type", 2);
      questionId = extras.getInt("id");
      doctorBean = extras.getParcelable("doctor_obj");
      doctorId = extras.getInt("doctor_id");
      localDraft = extras.getParcelable("questionDraft");
      showDeleteBtn = extras.getBoolean("show_del_btn");
      questionViewable = extras.getBoolean("question_viewable");
      // Only from type 21 counts as coming from the edit page.
      fromEditPage = fromType == 21;
      questionTypeExtra = extras.getInt("questionType", -1);
      questionType = extras.getInt("questionType", -1);
      voiceSectionId = extras.getInt("voiceCallSectionId",-1);
      voicePrice = extras.getInt("EXTRA_INT_VOICE_QUESTION_PRICE",-1);
    }
  }

  /**
   * The edit entry opens the question editor with request code 100, and its result is handled in
   * onActivityResult.
   */
  private void setupToolbar() {
    initToolbar(toolbar);
    titleBar.setLeftTitle(getString(R.string.tip_title_pay));
    if (fromEditPage) {
      editLayout.setVisibility(View.VISIBLE);
      editLayout.setOnClickListener(v -> {
        if (ClickThrottle.isClickThrottled()) return;
        AskDoctorEvents.onEvent(context, "event_pay_edit_question_click");
        ARouter.getInstance()
            .build("/askdoctor/question/ask")
            .withInt("from_type", 10)
            .withBoolean("NEED_LOGIN", true)
            .navigation(this, 100);
      });
    } else {
      editLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Request 200 is the coupon chooser and 100 is the question editor.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 200) {
      if (resultCode == RESULT_OK) {
        Parcelable parcel = data.getParcelableExtra("bean");
        // Anything that is not a coupon is treated as a doctor card. A missing extra is null, so
        // it ends in the coupon branch with no coupon and clears the discount.
        if (parcel instanceof CouponListBizBean) {
          applyDiscount((CouponListBizBean) parcel, null);
        } else {
          applyDiscount((CouponListBizBean)null, (DoctorCardDetailForUserBean) parcel);
        }
      } else {
        // Backing out of the chooser without a result removes any discount and recomputes the
        // price at full cost.
        selectedCoupon = null;
        selectedDoctorCard = null;
        applyDiscount((CouponListBizBean)null, (DoctorCardDetailForUserBean)null);
      }
    } else if (requestCode == 100) {
      if (resultCode == RESULT_OK && data != null) {
        // 从问题编辑页带回的草稿
        LocalDraftBean draft = data.getParcelableExtra("questionDraft");
        // The edited text and images are copied into the existing draft only while one is held,
        // that is, before the question has been submitted.
        if (draft != null && localDraft != null) {
          localDraft.content = draft.content;
          localDraft.imgList = draft.imgList;
          refreshStatus(payMode);
        }
      }
    }
  }

  @Override public void onBackClick(View v) {
    exitPage();
  }

  /**
   * After the server has created the question, leaving jumps to the question list so the unpaid
   * question is visible there; otherwise the caller gets RESULT_OK.
   */
  private void exitPage() {
    if (orderCreated) {
      navigateToList();
    } else {
      setResult(RESULT_OK);
    }
    finish();
  }

  private void bindClickListeners() {
    deleteText.setOnClickListener(v -> confirmDelete());

    payOkText.setOnClickListener(v -> {
      if (ClickThrottle.isClickThrottled()) return;
      // Marked before submitting so that coming back from the payment flow through onRestart
      // triggers a reload.
      payInProgress = true;
      submitPay();
    });

    couponDesText.setOnClickListener(v -> {
      if (ClickThrottle.isClickThrottled()) return;
      loadCoupons(true);
      AskDoctorEvents.onEvent(context, "event_pay_discount_click", fromType);
    });

    payCancelText.setOnClickListener(v -> {
      if (ClickThrottle.isClickThrottled()) return;
      new MaterialDialog.Builder(context)
          .content(R.string.msg_confirm_order_cancel)
          .negativeText(R.string.cancel)
          .positiveText(R.string.confirm)
          .onPositive((dialog, which) -> {
            // An existing unified order is cancelled on the server; a question without an order is
            // deleted instead.
            if (userQuestion != null && userQuestion.unified_order_id > 0) {
              orderPresenter.loadTinyBeans(cancelCallback, userQuestion.unified_order_id);
            } else {
              deleteQuestion();
            }
            dialog.cancel();
          })
          .onNegative((dialog, which) -> dialog.cancel())
          .show();
      AskDoctorEvents.onEvent(context, "event_pay_cancel_click", fromType);
    });
  }

  private void confirmDelete() {
    DialogUtils.showTipDialog(context, getString(R.string.delete_content_no_recover), () -> {
      if (questionViewable) {
        showToastMessage(getString(R.string.cannot_del_pub_q));
      } else {
        deleteQuestion();
      }
    });
  }

  /**
   * Deletes the question by id, posts QuestionDeleteEvent so subscribers can refresh, and closes
   * the screen; failures only show a toast.
   */
  private void deleteQuestion() {
    questionPresenter.loadTinyBeansByName(new DataView<CommonItemArray<TinyBean>>() {
      @Override public void showData(CommonItemArray<TinyBean> data) {
        EventBus.getDefault().post(new QuestionDeleteEvent());
        finish();
      }

      @Override public void showError(String error) {
        AskQuestionOrderActivity.this.showToastMessage(error);
      }
    }, String.valueOf(questionId));
  }

  /**
   * Mode 0 submits the draft as a new question and continues in createCallback; mode 1 pays for
   * the existing question. The click is tracked afterwards in both modes.
   */
  private void submitPay() {
    switch (payMode) {
      case 0: // 提交问题
        DoctorQuestionPresenter questionPresenterLocal = new DoctorQuestionPresenter(context);
        // Without a draft nothing is submitted, but the analytics event below is still sent.
        if (localDraft != null) {
          List<String> imgList = localDraft.imgList;
          String concatImgIds = "";
          if (imgList != null && imgList.size() > 0) {
            concatImgIds = TextUtils.join(",", imgList);
          }
          String doctorId;
          int rewardBase;
          // With no doctor, doctor id "0" is sent and calculatePrice(null) supplies the price:
          // voicePrice for voice questions, otherwise 1.
          if (doctorBean == null || doctorBean.doctor == null) {
            doctorId = "0";
            rewardBase = calculatePrice((DoctorListBean) null);
          } else {
            doctorId = String.valueOf(doctorBean.doctor.user_id);
            rewardBase = calculatePrice(doctorBean);
          }
          // A negative price, for example voicePrice still at -1 because it was not loaded, stops
          // the submission.
          if (rewardBase < 0) {
            ToastUtils.showStringRes(R.string.msg_price_exception);
          } else {
            showError(getString(R.string.ask_process_loading));
            String qContent = localDraft.content;
            // Line breaks stored as HTML tags in the draft are converted back to newline
            // characters before sending.
            if (qContent.contains("<br>")) {
              qContent = qContent.replaceAll("<br>", "\n");
            }
            int exchange = 0;
            if (openChecked) {
              exchange = 1;
            }
            // 使用义诊券时支付类型为 7，否则为 2
            int payType = 2;
            if (couponPrice != null && couponPrice.couponType == CouponType.VOLUNTEER) {
              payType = 7;
            }
            int recordId = localDraft.healthRecordId;
            // A health record id that is not positive is sent as null. The type, voice section and
            // new-user flag let the server price and route the question.
            questionPresenterLocal.submitQuestion(createCallback, doctorId, qContent, rewardBase,
                TextUtils.isEmpty(concatImgIds) ? "" : concatImgIds, payType, exchange,
                recordId > 0 ? recordId : null, questionType, voiceSectionId, isNewUser());
          }
        }
        AskDoctorEvents.onEvent(context, "event_pay_submit_click", fromType);
        break;
      case 1:
        // 继续支付
        if (userQuestion != null) {
          // A volunteer coupon needs no payment, so it jumps straight to the success path.
          if (couponPrice != null
              && couponPrice.couponType == CouponType.VOLUNTEER) {
            onPaySuccess();
          } else {
            // Reuses the question's unified order when it exists, otherwise creates one for the
            // question id.
            if (userQuestion.unified_order_id != 0) {
              goPay(userQuestion.unified_order_id);
            } else {
              createOrderAndPay(userQuestion.id);
            }
          }
        } else if (questionId != 0) {
          // Without loaded detail but with an id, for example right after submission, an order is
          // created directly.
          createOrderAndPay(questionId);
        } else {
          ToastUtils.showStringRes(R.string.msg_error_try);
        }
        AskDoctorEvents.onEvent(context, "event_pay_continuesub_click", fromType);
        break;
    }
    trackPayClick();
  }

  /**
   * Sends the pay click with the current pay price and question text, preferring the draft over
   * the loaded detail; nothing is sent without doctorBean.
   */
  private void trackPayClick() {
    String content = "";
    if (localDraft != null) {
      content = localDraft.content;
    } else if (userQuestion != null) {
      content = userQuestion.content;
    }

    if (doctorBean != null) {
      Map<String, String> params = new HashMap<>();
      params.put("price", String.valueOf(getPayPrice()));
      new AnalyticsEvent.Builder(context).pageName("app_p_orders_details")
          .eventId("app_e_orders_pay_click")
          .objectType("normal")
          .objectId(String.valueOf(doctorBean.doctor.user_id))
          .objectName(content)
          .withExtras(params)
          .build()
          .onEvent();
    }
  }

  /**
   * Fetches the doctor by id when the intent did not carry one. With no doctor and an id of 0
   * nothing happens, so the screen stays as bound.
   */
  private void loadDoctor(int payMode) {
    if (doctorBean == null || doctorBean.doctor == null) {
      if (doctorId != 0) {
        showError(getString(R.string.msg_loading));
        DoctorListPresenter presenter = new DoctorListPresenter(context);
        subscription = presenter.loadDoctorList(buildExtraParams(), doctorId,
            new ResultCallback<CommonItemArray<DoctorListBean>>() {
              @Override
              public void onSuccess(CommonItemArray<DoctorListBean> data) {
                List<DoctorListBean> items = data.getItems();
                if (items != null && items.size() > 0) {
                  doctorBean = items.get(0);
                  // The argument decides whether coupons load, while setupPayState refreshes using
                  // the current field value of payMode.
                  setupPayState(payMode);
                } else {
                  ToastUtils.showStringRes(R.string.msg_error_try);
                  dismissDialog();
                }
              }

              @Override
              public void onError(String msg) {
                dismissDialog();
              }
            });
      }
    } else {
      setupPayState(payMode);
    }
  }

  /**
   * Binds the doctor, preloads coupons for a new submission, renders the status, shows the service
   * block and sets up the public switch.
   */
  private void setupPayState(int payMode) {
    bindDoctor(doctorBean);
    if (payMode == 0) {
      // New users get the new-user price, so the coupon entry is disabled and no coupons are
      // loaded.
      if (isNewUser()) {
        couponDesText.setClickable(false);
      } else {
        loadCoupons(false);
      }
    }
    refreshStatus(this.payMode);
    showServiceLayout();
    bindOpenSwitch();
  }

  /**
   * Attaches the switch listener before querying, so the initial values set by the callbacks also
   * update openChecked. The doctor's default status is queried only for a positive user id, while
   * the open-question count is always requested.
   */
  private void bindOpenSwitch() {
    openSwitch.setOnCheckedChangeListener((view, isChecked) -> {
      setOpenTitle(isChecked);
      openChecked = isChecked;
      AskDoctorEvents.onEvent(context, "event_pay_open_click", fromType);
    });

    int doctorUserId = 0;
    if (doctorBean != null && doctorBean.doctor != null) {
      doctorUserId = doctorBean.doctor.user_id;
      if (doctorUserId > 0) {
        questionPresenter.getQuestionOpenStatus(openStatusCallback, doctorUserId);
      }
    }
    questionPresenter.getOpenQuestionNum(openNumCallback);
  }

  /**
   * True when either copy of the question type is 1.
   */
  private boolean isVolunteerType() {
    return questionType == 1 || questionTypeExtra == 1;
  }

  /**
   * Volunteer questions query type 1 even when they are also voice questions; other voice
   * questions use 2, and everything else uses 0.
   */
  private int getCouponQueryType() {
    return
        isVolunteerType() ? 1 :
            isVoiceQuestion()?
                2:
                0;
  }

  /**
   * Voice questions use card type 3 and all others use 1.
   */
  private int getDoctorCardType() {
    return isVoiceQuestion() ? 3 : 1;
  }

  /**
   * Loads coupons and doctor cards once, in parallel, and then caches them. With showListDialog
   * true the chooser opens; otherwise the best discount is applied automatically.
   */
  private void loadCoupons(boolean showListDialog) {
    if (coupons != null || doctorCards != null) {
      showCouponState(showListDialog);
      return;
    }

    couponPresenter = new ServicePresenter(context);
    showError(getString(R.string.msg_loading));
    // The coupon query is priced against the full doctor price, or the voice price when there is
    // no doctor.
    int discountTargetFee = calculatePrice(doctorBean);
    int couponQueryDoctorId = doctorBean != null ? doctorBean.doctor.user_id : doctorId;
    int couponType = getCouponQueryType();
    int doctorCardType = getDoctorCardType();
    if (isVoiceQuestion() && voiceSectionId>0) couponPresenter.setTargetSectionId(voiceSectionId);
    int doctorUserId=couponQueryDoctorId;

    // zip emits only after both sources have produced one item. Each source emits null on failure
    // instead of an error, so one failed request still lets the other's result through.
    couponSubscription = Observable.zip(
        Observable.unsafeCreate((Observable.OnSubscribe<CommonItemArray<CouponListBizBean>>) emitter -> {
          couponPresenter.loadCouponList(couponType, doctorCardType, new DataCallback<CommonItemArray<CouponListBizBean>>() {
            @Override public void onDataLoaded(CommonItemArray<CouponListBizBean> data) {
              emitter.onNext(data);
            }

            @Override public void onError(String error) {
              emitter.onNext(null);
            }

            @Override public void showToastMessage(String msg) {
              emitter.onNext(null);
            }
          }, doctorUserId, discountTargetFee);
        }),
        Observable.unsafeCreate((Observable.OnSubscribe<CommonItemArray<DoctorCardDetailForUserBean>>) emitter -> {
          // Without any doctor there are no doctor cards to look up.
          if (doctorId <= 0 && doctorBean == null) {
            emitter.onNext(null);
          } else {
            // Voice, volunteer and new-user questions never use doctor cards.
            if (isVoiceQuestion() || isVolunteerType() || isNewUser()) {
              emitter.onNext(null);
            } else {
              // The card lookup uses the list bean's id, whereas the coupon query uses the
              // doctor's user_id.
              int cardLoaderDoctorId = doctorBean == null ? doctorId : doctorBean.id;
              couponPresenter.loadDoctorCard(cardLoaderDoctorId,new DataCallback<CommonItemArray<DoctorCardDetailForUserBean>>() {
                    @Override
                    public void onDataLoaded(CommonItemArray<DoctorCardDetailForUserBean> data) {
                      emitter.onNext(data);
                    }

                    @Override
                    public void onError(String error) {
                      emitter.onNext(null);
                    }

                    @Override
                    public void showToastMessage(String msg) {
                      emitter.onNext(null);
                    }
                  });
            }
          }
        }), (CommonItemArray<CouponListBizBean> couponListRet, CommonItemArray<DoctorCardDetailForUserBean> doctorCardRet) -> {
          RxZipBean<CommonItemArray<CouponListBizBean>, CommonItemArray<DoctorCardDetailForUserBean>> retMap = new RxZipBean<>();
          retMap.mT1 = couponListRet;
          retMap.mT2 = doctorCardRet;
          return retMap;
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<RxZipBean<CommonItemArray<CouponListBizBean>, CommonItemArray<DoctorCardDetailForUserBean>>>() {
          // Null or empty results become empty lists, so both caches are non-null afterwards and
          // showCouponState can call isEmpty on them.
          public void onZipped(RxZipBean<CommonItemArray<CouponListBizBean>, CommonItemArray<DoctorCardDetailForUserBean>> responseMap) {
            CommonItemArray<CouponListBizBean> couponListRet = responseMap.mT1;
            if (couponListRet != null && couponListRet.hasData()) {
              coupons = couponListRet.getItems();
            } else {
              coupons = new ArrayList<>();
            }

            CommonItemArray<DoctorCardDetailForUserBean> doctorCardRet = responseMap.mT2;
            if (doctorCardRet != null && doctorCardRet.hasData()) {
              doctorCards = doctorCardRet.getItems();
            } else {
              doctorCards = new ArrayList<>();
            }

            showCouponState(showListDialog);
            dismissDialog();
          }

          @Override public void onNext(RxZipBean<CommonItemArray<CouponListBizBean>, CommonItemArray<DoctorCardDetailForUserBean>> couponListCommonItemArrayCommonItemArrayTuple2) {
            onZipped(couponListCommonItemArrayCommonItemArrayTuple2);
          }

          @Override public void onError(Throwable t) {

          }

          @Override public void onCompleted() {

          }
        });
  }

  /**
   * Requires both cached lists to be non-null, which loadCoupons guarantees before calling it.
   * When both lists are empty, "no coupon" is shown.
   */
  private void showCouponState(boolean showListDialog) {
    boolean couponsEmpty = coupons.isEmpty();
    boolean doctorCardsEmpty = doctorCards.isEmpty();
    if (couponsEmpty && doctorCardsEmpty) {
      couponDesText.setText(R.string.tip_no_available_coupon);
      if (showListDialog) {
        ToastUtils.showStringRes(R.string.tip_no_available_coupon);
      }
    } else {
      if (showListDialog) {
        chooseCoupon(coupons, doctorCards);
      } else {
        // Auto-selection prefers a doctor card: with coupons [A, B] and cards [C], card C is
        // applied; only when there are no cards is the first coupon used.
        if (doctorCardsEmpty) {
          applyDiscount(coupons.get(0), (DoctorCardDetailForUserBean)null);
        } else {
          applyDiscount((CouponListBizBean) null, doctorCards.get(0));
        }
      }
    }
  }

  /**
   * Mode 0 renders from the local draft. Mode 1 fetches the question detail, but only when there
   * is no draft and a question id exists.
   */
  private void refreshStatus(int payMode) {
    switch (payMode) {
      case 0: // 提交问题
        if (localDraft != null) {
          // Volunteer and experience coupons show the free status with the coupon's pay price; any
          // other case shows the normal status with the current pay price.
          if (couponPrice != null && (couponPrice.couponType == CouponType.VOLUNTEER
              || couponPrice.couponType == CouponType.EXPERIENCE)) {
            // 使用了免费问诊券，或者义诊券
            renderStatus(QuestionDisplayStatus.free, localDraft.content, localDraft.imgList,
                couponPrice.payPrice, 0);
          } else {
            renderStatus(QuestionDisplayStatus.normal, localDraft.content, localDraft.imgList,
                getPayPrice(), 0);
          }
        }
        break;
      case 1: // 继续支付
        if (localDraft == null && questionId > 0) {
          questionPresenter.getUserQuestionDetail(questionCallback, String.valueOf(questionId));
        }
        break;
    }
  }

  /**
   * exchange 1 turns the public switch on and 0 turns it off; any other value leaves the switch
   * alone but still sets the title as not open.
   */
  private void applyOpenState(String content, int exchange) {
    if (exchange == 1) {
      openSwitch.setChecked(true);
    } else if (exchange == 0) {
      openSwitch.setChecked(false);
    }
    setOpenTitle(exchange == 1);

    contentView.setContent(content);
  }

  /**
   * Requests CDN URLs for the joined image ids, with the result arriving in cdnCallback. Draft ids
   * go in the second argument and ids from an existing question in the first; an empty or null
   * list makes no request.
   */
  private void uploadImages(List<String> imageIds) {
    if (imageIds != null && imageIds.size() > 0) {
      String concatImgIds = TextUtils.join(",", imageIds);
      CdnPresenter cdnPresenter = new CdnPresenter(context);
      switch (payMode) {
        case 0:
          cdnPresenter.subscribeCdnUrl(cdnCallback, "", concatImgIds);
          break;
        case 1:
          cdnPresenter.subscribeCdnUrl(cdnCallback, concatImgIds, "");
          break;
      }
    }
  }

  /**
   * Only volunteer questions (type 1) add the question_type parameter; otherwise the doctor
   * request gets null.
   */
  protected Map<String, String> buildExtraParams() {
    Map<String, String> params;
    if (questionType == 1) {
      params = new HashMap<>();
      params.put("question_type", "1");
    } else {
      params = null;
    }
    return params;
  }

  // 计算问题的价格。
  protected int calculatePrice(DoctorListBean bean) {
    if (bean == null) {
      if (isVoiceQuestion()) return voicePrice;
      return 1;
    }
    if (isNewUser()){
      Logger.logTestAndToast("使用新用户专享价格");
      return bean.doctor.new_user_price;
    }
    int payPrice;
    if (isVolunteerType()) {
      if (bean.doctor.volunteer_stock < 1) {
        payPrice = bean.doctor.reward_base;
      } else {
        payPrice = bean.doctor.volunteer_reward_base;
      }
    } else {
      payPrice = bean.doctor.reward_base;
    }
    return payPrice;
  }

  /**
   * Shows the delete button only when requested by the intent, and passes the computed price to
   * the doctor view; a bean without a doctor is ignored.
   */
  private void bindDoctor(DoctorListBean bean) {
    if (bean == null || bean.doctor == null) return;
    if (showDeleteBtn) {
      deleteText.setVisibility(View.VISIBLE);
    } else {
      deleteText.setVisibility(View.GONE);
    }
    personView.bindDoctor(bean,calculatePrice(bean));
  }

  /**
   * Opens the main page, forwarding it to the question list with sub-tab 1 for voice questions or
   * 0 otherwise. FLAG_ACTIVITY_CLEAR_TOP reuses an existing main page instead of stacking another
   * one.
   */
  private void navigateToList() {
    int questionSubTab = isVoiceQuestion() ? 1 : 0;
    Bundle childBundle = new Bundle();
    childBundle.putInt("position", questionSubTab);
    ARouter.getInstance().build("/app/main")
        .withBoolean("LAUNCH_MAIN_FORWARD", true)
        .withString("FORWARD_TARGET_PAGE", "/askdoctor/question/list")
        .withBundle("BOUND_FORWARD_TARGET_PARAM", childBundle)
        .withInt("switch_type_position", 2)
        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        .navigation(this);
  }

  /**
   * 页面在前台时显示加载框，为问题创建订单并支付。
   *
   * @param questionId 问题id
   */
  private void createOrderAndPay(int questionId) {
    // Returns without creating an order while the screen is paused.
    if (!isResumed) {
      return;
    }
    showError(getString(R.string.ask_process_loading));
    createOrder(questionId);
  }

  /**
   * 创建订单，价格为 0 时直接视为支付成功
   *
   * @param questionId 问题id
   */
  private void createOrder(int questionId) {
    // At most one of coupon code and card id is non-null, because applyDiscount clears the other;
    // both are null without a discount.
    String couponCode = couponSelectedCode();
    Integer doctorCardID = null;
    if (selectedDoctorCard != null) {
      doctorCardID = selectedDoctorCard.id;
    }
    if (isVoiceQuestion()) {
      AskDoctorEvents.onEvent(context,"event_voiceinqury_pay_click");
    }
    orderPresenter.createOrder(questionId, couponCode,doctorCardID, new RequestCallback<OrderBean>() {
      @Override public void onDataLoaded(OrderBean data) {
        if (data != null) {
          order = data;
          setPriceText(order.price);
          // A zero-price order, for example one fully covered by a card or coupon, counts as paid
          // without opening the pay screen.
          if (data.price == 0) {
           onPaySuccess();
          } else {
            goPay(data.id);
          }
        }
        // Runs on every successful response, including a null order, so the processing dialog
        // never stays open.
        dismissDialog();
      }

      @Override public void onError(String error) {
        dismissDialog();
        showToastMessage(error);
      }

      @Override public void showToastMessage(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
      }
    });
  }

  private String couponSelectedCode() {
    return selectedCoupon != null ? selectedCoupon.code : null;
  }

  /**
   * Displays an existing question. With an order, the public switch is locked to the question's
   * viewable value and dimmed, and the order price is used. An unpaid question without an order
   * shows the noOrder status with the question's own price; any other status shows a price of 0.
   */
  private void bindQuestionDetail(UserQuestionDetailList questionDetail, OrderBean orderBean) {
    if (questionDetail == null) return;
    QuestionDisplayStatus displayStatus = QuestionStatusUtils.getDisplayStatus(questionDetail.status,
        questionDetail.order_status);
    String imageIds = questionDetail.file_ids;
    int exchange = questionDetail.viewable;
    List<String> imageIdList = new ArrayList<>();
    if (!TextUtils.isEmpty(imageIds)) {
      // file_ids is a comma-separated string; an empty one leaves the list empty, so no image
      // request is made.
      Collections.addAll(imageIdList, imageIds.split(","));
    }
    if (orderBean != null) {
      int viewable = questionDetail.viewable;
      if (viewable == 1) {
        openSwitch.setChecked(true);
      } else {
        openSwitch.setChecked(false);
      }
      openSwitch.setClickable(false);
      openSwitch.setAlpha(0.5f);
      openTitleText.setAlpha(0.5f);
      openDescText.setAlpha(0.5f);
      setOpenTitle(viewable == 1);
      int price=orderBean.price;
      renderStatus(displayStatus, questionDetail.content, imageIdList, price, exchange);
    } else if (displayStatus == QuestionDisplayStatus.waitingForPay) {
      // 待支付，但是没有订单
      renderStatus(QuestionDisplayStatus.noOrder, questionDetail.content, imageIdList,
          questionDetail.price, exchange);
    } else {
      renderStatus(displayStatus, questionDetail.content, imageIdList, 0, exchange);
    }
    showCouponLayout();
    // An existing question's discount is fixed by its order and cannot be changed here.
    couponDesText.setClickable(false);
    if (orderBean != null) {
      // An order with neither a card consumption record nor a card code had no discount, so the
      // coupon row is hidden.
      if (orderBean.vip_card_user_consum_record_out == null && orderBean.card_code == null) {
        couponLayout.setVisibility(View.GONE);
      } else {
        if (orderBean.vip_card_user_consum_record_out != null) {
          if (orderBean.vip_card_user_consum_record_out.isFreeAsk()) {
            couponDesText.setText("医生卡免费问诊");
          } else {
            String tip = String.format("医生卡已省\u00a5%s",
                TextFormat.formatPriceTwoDecimals(orderBean.vip_card_user_consum_record_out.reduce_fee));
            couponDesText.setText(tip);
          }
        }
        if (orderBean.card_code != null) {
          // The order's card code is re-priced against the full doctor price, and couponPrice then
          // drives the tip text and the later volunteer check in submitPay.
          couponPrice = CouponUtils.calculateCouponPrice(true,orderBean.card_code,calculatePrice(doctorBean));
          couponDesText.setText(couponPrice.selectedCouponTip);
        }
      }
    }
  }

  /**
   * A positive voice section id, or having neither a doctor bean nor a positive doctor id, makes
   * this a voice question; for example, doctorId 0 with no bean counts as voice.
   */
  private boolean isVoiceQuestion() {
    return voiceSectionId>0 || (doctorBean == null && doctorId<=0);
  }

  /**
   * Only sets the text when open; passing false leaves the current title unchanged.
   */
  public void setOpenTitle(boolean isOpen) {
    if (isOpen) {
      openTitleText.setText(R.string.str_ask_question_open);
    }
  }

  /**
   * The description resource is a format string containing HTML, so it is filled with the count
   * and then parsed into styled text.
   */
  public void setOpenDesc(String num) {
    openDescText.setText(Html.fromHtml(
        String.format(getString(R.string.str_ask_question_open_desc), num)));
  }

  private void showServiceLayout() {
    serviceLayout.setVisibility(View.VISIBLE);
  }

  /**
   * 使用优惠券或医生卡
   *
   * @param coupon 优惠券
   * @param doctorCard 医生卡
   */
  private void applyDiscount(CouponListBizBean coupon,
      DoctorCardDetailForUserBean doctorCard) {
    int price;
    if (doctorCard != null) {
      selectedDoctorCard = doctorCard;
      selectedCoupon = null;
      boolean isFree = false;
      // Any remaining free uses make the question free.
      if (selectedDoctorCard.getLeft_free_count() > 0) {
        isFree = true;
      }
      if (isFree) {
        couponDesText.setText("医生卡免费问诊");
        price = 0;
      } else {
        DoctorCardDetailBean.PreferentialPolicyBean preferential_policy =
            doctorCard.vip_card_base_out.preferential_policy;
        if (preferential_policy != null) {
          int doctorPrice = doctorBean.doctor.reward_base;
          // The saving is computed from the doctor's reward_base and the card's default discount
          // rate, and the price is reward_base minus that saving.
          int savedAmount = TextFormat.discountSaving(doctorPrice, preferential_policy.default_discount_rate);
          String tip = String.format("医生卡已省\u00a5%s", TextFormat.formatPriceTwoDecimals(savedAmount));
          price = doctorPrice - savedAmount;
          couponDesText.setText(tip);
        } else {
          // A card without a preferential policy gives no discount.
          price = doctorBean.doctor.reward_base;
        }
      }
    } else {
      selectedDoctorCard = null;
      selectedCoupon = coupon;
      // hasCoupons tells CouponUtils whether any coupons exist, which can change the tip when
      // coupon is null.
      couponPrice = CouponUtils.calculateCouponPrice(hasCoupons(),coupon,calculatePrice(doctorBean));
      couponDesText.setText(couponPrice.selectedCouponTip);
      price = couponPrice.payPrice;
    }
    QuestionDisplayStatus couponDisplayStatus;
    // couponPrice is not reset when a doctor card is chosen, so a payPrice of 0 from an earlier
    // coupon selection still selects free here. Otherwise an existing question uses its server
    // status, and a new one uses normal.
    if (couponPrice != null && couponPrice.payPrice == 0) {
      couponDisplayStatus = QuestionDisplayStatus.free;
    } else if (userQuestion != null) {
      couponDisplayStatus = QuestionStatusUtils.getDisplayStatus(userQuestion.status,
          userQuestion.order_status);
    } else {
      couponDisplayStatus = QuestionDisplayStatus.normal;
    }
    applyStatus(couponDisplayStatus, price);
  }

  private boolean hasCoupons(){
   return coupons!=null && !coupons.isEmpty();
  }

  /**
   * Opens the unified pay screen with the order's price, or the current pay price if no order is
   * loaded. Success, failure and cancel clear payInProgress and are forwarded; closing the dialog
   * or an error switches to mode 1 and reloads the detail quietly.
   */
  private void goPay(long orderId) {
    int price = order!=null?order.price:getPayPrice();
    UnifiedPayActivity.startOrderPay(context, orderId, price,
        new UnifiedPayActivity.PayResultListener() {
          @Override
          public void onPaySuccess(EnumPayStyle payStyle) {
            payInProgress = false;
            AskQuestionOrderActivity.this.onPaySuccess();
          }

          @Override
          public void onPayFailure(EnumPayStyle payStyle) {
            payInProgress = false;
            AskQuestionOrderActivity.this.onPayFail();
          }

          @Override
          public void onPayCancel(EnumPayStyle payStyle) {
            payInProgress = false;
            AskQuestionOrderActivity.this.onPayCancel();
          }

          @Override
          public void onPayDialogClosed() {
            payMode = 1;
            showLoadingDialog = false;
            refreshStatus(payMode);
          }

          @Override
          public void onPayError() {
            payMode = 1;
            showLoadingDialog = false;
            refreshStatus(payMode);
          }
        });
  }

  /**
   * 进入优惠券选择页面
   *
   * @param coupons 优惠券
   * @param doctorCards 医生卡
   */
  private void chooseCoupon(ArrayList<CouponListBizBean> coupons,
      ArrayList<DoctorCardDetailForUserBean> doctorCards) {
    // Null lists are replaced by empty ones before being put into the route, and the chooser
    // answers with request code 200.
    ArrayList<CouponListBizBean> tmpCoupons = coupons == null ? new ArrayList<>() : coupons;
    ArrayList<DoctorCardDetailForUserBean>tmpDoctorCards = doctorCards==null?new ArrayList<>():doctorCards;
    ARouter.getInstance().build("/feature/pay/choose/coupon")
        .withParcelableArrayList("coupons", tmpCoupons)
        .withParcelableArrayList("doctor_card", tmpDoctorCards)
        .navigation(this, 200);
  }

  /**
   * Requests image URLs, sets the public state and content, then updates price and buttons for the
   * status.
   */
  private void renderStatus(QuestionDisplayStatus status, String content,
      List<String> imageIdList, int price,int exchange) {
    uploadImages(imageIdList);
    applyOpenState(content, exchange);
    applyStatus(status, price);
  }

  /**
   * With no doctor, or for a voice question, the price is the coupon's pay price or else
   * voicePrice. Otherwise it is the coupon's pay price or else the doctor price from
   * calculatePrice.
   */
  private int getPayPrice() {
    int discountTargetFee;
    if (doctorBean == null || doctorBean.doctor == null || isVoiceQuestion()) {
      discountTargetFee = couponPrice!=null?couponPrice.payPrice:voicePrice;
    } else {
      if (couponPrice!=null) {
        discountTargetFee = couponPrice.payPrice;
      } else {
        discountTargetFee = calculatePrice(doctorBean);
      }
    }
    return discountTargetFee;
  }

  /**
   * Switches the buttons, layouts and price for each display status. Statuses not listed leave the
   * screen unchanged.
   */
  private void applyStatus(QuestionDisplayStatus status, int price) {
    switch (status) {
      case normal:
        showServiceLayout();
        showCouponLayout();
        payCancelText.setVisibility(View.GONE);

        payOkText.setVisibility(View.VISIBLE);
        payOkText.setBackgroundColor(getResources().getColor(R.color.color_28b7a3));
        payOkText.setText(R.string.ask_tip_go_pay);
        Drawable drawable = getResources().getDrawable(R.drawable.s_icon_wechat_pay);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2,
            drawable.getIntrinsicHeight() / 2);
        setPriceText(price);
        if (!isVoiceQuestion()) {
          replyTimeDesText.setText(R.string.tip_ask_question_reply_time_common);
        }
        break;
      case waitingForPay:
        payCancelText.setVisibility(View.VISIBLE);
        payOkText.setVisibility(View.VISIBLE);
        payOkText.setText(R.string.tip_continue_pay);
        payOkText.setBackgroundColor(getResources().getColor(R.color.color_219c8b));
        // When a coupon type is known, the undiscounted doctor price is passed instead;
        // setPriceText still replaces it with order.price when an order is loaded.
        if (couponPrice != null && couponPrice.couponType != null) {
          setPriceText(calculatePrice(doctorBean));
        } else {
          setPriceText(price);
        }
        break;
      case noOrder:
        payOkText.setText(getString(R.string.tip_continue_pay));
        payOkText.setBackgroundColor(getResources().getColor(R.color.color_219c8b));
        payOkText.setVisibility(View.VISIBLE);
        payCancelText.setVisibility(View.VISIBLE);
        showCouponLayout();
        showServiceLayout();
        setPriceText(price);
        break;
      case free:
        payCancelText.setVisibility(View.GONE);
        payOkText.setVisibility(View.VISIBLE);
        payOkText.setBackgroundColor(getResources().getColor(R.color.color_28b7a3));
        payOkText.setText(R.string.tip_commit);
        showCouponLayout();
        showServiceLayout();
        if (!isVoiceQuestion()) {
          replyTimeDesText.setText(R.string.tip_ask_question_reply_time_common);
        }
        setPriceText(price);
        break;
      // A closed question cannot be paid, so the question detail page is opened and this screen
      // closes; this only happens once the detail has been loaded.
      case closed:
        if (userQuestion != null) {
          if(doctorBean!=null) {
            payOkText.setText(String.format(getString(R.string.tip_format_question_close_ask),
                doctorBean.nickname));
          }

          ARouter.getInstance().build("/askdoctor/question/detail")
              .withString("key_question_id", String.valueOf(userQuestion.id)).navigation();
          finish();
        }
        break;
    }
  }

  private void showCouponLayout() {
    couponLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Returns -1 when the doctor, card or preferential policy is missing, 0 when the card still has
   * free uses, and otherwise reward_base discounted by the card's default rate.
   */
  public static int calculateCardPrice(DoctorFullBean doctor, DoctorCardDetailForUserBean doctorcard) {
    if(doctor!=null && doctorcard!=null && doctorcard.vip_card_base_out!=null &&
        doctorcard.vip_card_base_out.preferential_policy!=null){
      if (doctorcard.getLeft_free_count() > 0) {
        return 0;
      } else {
        return TextFormat.discountPrice(doctor.reward_base,
            doctorcard.vip_card_base_out.preferential_policy.default_discount_rate);
      }
    }
    return -1;
  }

  /**
   * Precedence for the shown price: the loaded order's price, then the price under the selected
   * doctor card when it is non-negative, then the argument. For example, with an order price of
   * 2000, 2000 is shown whatever value is passed in.
   */
  private void setPriceText(int price) {
    if (order != null) {
      price = order.price;
    } else if (selectedDoctorCard != null && doctorBean != null) {
      int cardPrice = calculateCardPrice(doctorBean.doctor, selectedDoctorCard);
      if (cardPrice >= 0) {
        price = cardPrice;
      }
    }
    priceAllText.setVisibility(View.VISIBLE);
    priceAllText.setText(
        HtmlUtil.toSpanned(getString(R.string.tip_format_price_all, TextFormat.formatPrice(price))));
  }

  /**
   * Voice questions start the voice call for questionId and close the screen. Others open the pay
   * result page with the doctor's average reply time, close, and post PaySuccessEvent.
   * originalType decides whether the continue-pay or submit success event is logged.
   */
  private void onPaySuccess() {
    if(isVoiceQuestion()){
      VoiceQuestionNavigator.startVoiceQuestion(questionId);
      if (originalType == 1) {
        AskDoctorEvents.onEvent(context,
            "event_pay_continuesub_success", fromType);
      } else {
        AskDoctorEvents.onEvent(context, "event_pay_submit_success", fromType);
      }
      AskDoctorEvents.onEvent(context, "event_voice_question_pay_success", fromType);
      finish();
    }else {
      payMode = 1;
      String avgReplyTime = "";
      if (doctorBean != null && doctorBean.doctor != null) {
        avgReplyTime = doctorBean.doctor.avg_reply_time_str;
      }
      ARouter.getInstance()
          .build("/askdoctor/pay/result")
          .withInt("question_id", questionId)
          .withString("doctor_avg_reply_time", avgReplyTime)
          .withBoolean("is_drug_question", false)
          .navigation();

      if (originalType == 1) {
        AskDoctorEvents.onEvent(context,
            "event_pay_continuesub_success", fromType);
      } else {
        AskDoctorEvents.onEvent(context, "event_pay_submit_success", fromType);
      }
      finish();
      EventBus.getDefault().post(new PaySuccessEvent());
    }
  }

  private void onPayFail() {
    payMode = 1;
    // The refresh is posted to the UI thread because it updates views.
    runOnUiThread(() -> refreshStatus(payMode));
    if (originalType == 1) {
      AskDoctorEvents.onEvent(context, "event_pay_continuesub_fail",fromType);
    } else {
      AskDoctorEvents.onEvent(context, "event_pay_submit_fail",fromType);
    }
  }

  /**
   * After cancelling, the screen switches to continue-pay and reloads the question.
   */
  private void onPayCancel() {
    payMode = 1;
    refreshStatus(payMode);
  }

  /**
   * Clears the stored draft only if this screen was holding one; the field is always nulled
   * afterwards.
   */
  private void clearDraft() {
    if (localDraft != null) {
      LocalDraftPresenter presenter = new LocalDraftPresenter(context);
      presenter.clearDraft();
    }
    localDraft = null;
  }

  @Override protected void onStart() {
    super.onStart();
    // The check prevents registering twice, which EventBus rejects with an exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  /**
   * onStop always sets payInProgress, so a restart after a stop takes the reload branch, which
   * clears the flag and reloads the doctor and status.
   */
  @Override protected void onRestart() {
    super.onRestart();
    if (payInProgress) {
      payInProgress = false;
      loadDoctor(payMode);
    } else {
      payInProgress = true;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    isResumed = true;
  }

  @Override
  protected void onPause() {
    super.onPause();
    isResumed = false;
  }

  @Override protected void onStop() {
    super.onStop();
    // Marks the screen so that the next onRestart reloads its data.
    payInProgress = true;
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Stops the doctor and coupon requests so their callbacks do not touch views after the screen
    // is destroyed.
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
    if (couponSubscription != null && !couponSubscription.isUnsubscribed()) {
      couponSubscription.unsubscribe();
    }
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      // The hardware back key follows the same path as the toolbar back button, and the event is
      // consumed.
      case KeyEvent.KEYCODE_BACK:
        exitPage();
        return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
