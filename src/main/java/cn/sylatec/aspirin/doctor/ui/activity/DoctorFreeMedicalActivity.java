/*
 * Drives the purchase area of a doctor profile for one volunteer-care activity: it loads the
 * user's purchase list, reduces it to one PurchaseStatus, and shows buttons and click handlers to
 * match. initVideo resets the purchase fields and asks PurchaseAndCommentPresenter for the list.
 * onDataLoaded and handlePurchaseList then set purchaseStatus, and initPayViews branches on it. It
 * either renders at once through updatePurchaseView or first loads the activity's volunteer care,
 * whose callback renders the NONE view. Buying goes through buyVolunteerCare and payOrder, and
 * every pay outcome except success calls initVideo again, so the whole chain restarts from a fresh
 * list.
 */
package cn.sylatec.aspirin.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.sylatec.aspirin.bean.DoctorStatus;
import cn.sylatec.aspirin.bean.asknetbean.UserPurchaseListBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.EnumPayStyle;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.bean.docnetbean.VolunteerCareListBean;
import cn.sylatec.aspirin.doctor.R;
import cn.sylatec.aspirin.doctor.analytics.DoctorProfileEvent;
import cn.sylatec.aspirin.doctor.presenter2.DoctorStatusPresenter;
import cn.sylatec.aspirin.doctor.presenter2.PurchaseAndCommentPresenter;
import cn.sylatec.aspirin.doctor.ui.view.DoctorActionView;
import cn.sylatec.aspirin.feature.common.login.LoginHelper;
import cn.sylatec.aspirin.feature.common.share.ShareListener;
import cn.sylatec.aspirin.feature.ui.activity.UnifiedPayActivity;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;
import cn.sylatec.aspirin.feature.ui.dialog.ShareDialog2;
import cn.sylatec.aspirin.util.TextFormat;
import cn.sylatec.aspirin.util.ToastUtils;
import cn.sylatec.sso.v2.util.SsoHelper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class DoctorFreeMedicalActivity extends BaseDoctorProfileActivity implements DataCallback<CommonItemArray<UserPurchaseListBean>> {

  /**
   * States of the current user's purchase for this activity. NO_LOGIN is the starting value, and
   * CANCEL means matching records exist but none is paid or awaiting payment.
   */
  public enum PurchaseStatus {
    DOCTOR_PURCHASE_PAYED,
    DOCTOR_PURCHASE_NO_PAY,
    DOCTOR_PURCHASE_NONE,
    DOCTOR_PURCHASE_CANCEL,
    DOCTOR_PURCHASE_NO_LOGIN
  }

  /**
   * Kept across reloads, because initVideo does not reset it, so a reload that returns an empty
   * list renders the previous status again.
   */
  private PurchaseStatus purchaseStatus = PurchaseStatus.DOCTOR_PURCHASE_NO_LOGIN;

  /**
   * Set from the activity_id extra. It is used both to pick matching purchases and as the id sent
   * when loading and buying volunteer care.
   */
  private int activityId = 0;
  private VolunteerCareListBean volunteerCare;
  private UserPurchaseListBean purchase;
  private boolean hasPurchaseRecord = false;
  private boolean hasPaidPurchase = false;
  private boolean hasUnpaidPurchase = false;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    initVideo();
  }

  /**
   * Clears the per-load results before each request so flags from an earlier list cannot carry
   * into the next status. The presenter reports back through onDataLoaded or onError on this
   * activity.
   */
  private void initVideo() {
    hasPurchaseRecord = false;
    hasPaidPurchase = false;
    hasUnpaidPurchase = false;
    volunteerCare = null;
    purchase = null;
    new PurchaseAndCommentPresenter(context, this).loadPurchaseList();
  }

  @Override public void onExtrasBound(Bundle extras) {
    activityId = extras.getInt("activity_id");
  }

  @Override public void onDoctorBound(DoctorListBean dl) {
    footerContainer.setVisibility(View.GONE);
  }

  /**
   * Maps purchaseStatus to the next step. NONE and CANCEL count one more pending load and fetch
   * volunteer care, rendering later in volunteerCareCallback, while the other states render now.
   */
  private void initPayViews() {
    switch (purchaseStatus) {
      case DOCTOR_PURCHASE_NO_LOGIN: // 未登录
        updatePurchaseView(purchaseStatus);
        break;
      case DOCTOR_PURCHASE_NONE: // 无购买记录
      case DOCTOR_PURCHASE_CANCEL:
        requestSubData();
        dataRepository.loadVolunteerCare(volunteerCareCallback, activityId, doctorId);
        break;
      case DOCTOR_PURCHASE_NO_PAY: // 有购买记录，未支付
        // bindListeners is true only when the stored purchase belongs to the doctor on this page.
        // Otherwise a dialog says the user already joined, and confirming opens the free-medical
        // page of the purchase's target doctor.
        if (bindListeners()) {
          updatePurchaseView(purchaseStatus);
        } else {
          MaterialDialog.Builder confirmDialogBuilder = new MaterialDialog.Builder(context).title(R.string.tip)
              .content(R.string.msg_have_join_no_pay)
              .negativeText(R.string.cancel)
              .cancelable(false)
              .positiveText(R.string.confirm)
              .onPositive((dialog, which) -> {
                if (purchase != null) {
                  ARouter.getInstance().build("/doctor/question/free_medical")
                      .withInt("doctor_id", purchase.target_user_id).withInt("activity_id", activityId)
                      .withBoolean("NEED_LOGIN", true).navigation();
                } else {
                  finish();
                }
              })
              .onNegative((dialog, which) -> dialog.cancel());
          confirmDialogBuilder.show();
          refreshDivertButton();
        }
        break;
      // A paid purchase always shows the already-joined toast. The profile's own buttons are
      // updated only when the purchase is for this doctor; otherwise only the coupon load runs.
      case DOCTOR_PURCHASE_PAYED: // 有购买记录，已支付
        showToastMessage(getString(R.string.msg_have_join));
        if (bindListeners()) {
          updatePurchaseView(purchaseStatus);
        } else {
          refreshDivertButton();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Loads coupons only for doctors whose status is NORMAL or DOWNGRADE. doctorInfo and its doctor
   * must already be bound when this runs.
   */
  private void refreshDivertButton() {
    DoctorFullBean doctor = doctorInfo.doctor;
    if (doctor.status == DoctorStatus.NORMAL || doctor.status == DoctorStatus.DOWNGRADE) {
      presenter.loadCouponListIfLoggedIn(doctorId, doctor.reward_base);
    }
  }

  /**
   * Takes the status as a parameter instead of reading the field, so payOrder and
   * volunteerCareCallback can render a view without changing purchaseStatus.
   */
  private void updatePurchaseView(PurchaseStatus purchaseStatus) {
    switch (purchaseStatus) {
      case DOCTOR_PURCHASE_PAYED:
        // With a card code whose use_status is non-zero, the ask button replaces the free-medical
        // bar. With no card code or a use_status of 0, the bar stays and its button opens the ask
        // page with from_type 2.
        if (purchase != null
            && purchase.card_code != null
            && purchase.card_code.use_status != 0) {
          String tip = getString(R.string.msg_have_join);
          Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
          askButton.setVisibility(View.VISIBLE);
          freeMedicalLayout.setVisibility(View.GONE);
          payCancelText.setVisibility(View.GONE);
        } else {
          askButton.setVisibility(View.GONE);
          freeMedicalLayout.setVisibility(View.VISIBLE);
          payCancelText.setVisibility(View.GONE);
          payOkText.setOnClickListener(v -> {
            // Navigation is skipped when doctorId is zero or negative.
            if (doctorId > 0) {
              ARouter.getInstance().build("/askdoctor/question/ask")
                  .withInt("from_type", 2)
                  .withInt("doctor_id", doctorId)
                  .navigation();
            }
          });
          payOkText.setText(R.string.tip_go_ask);
        }
        break;
      case DOCTOR_PURCHASE_NO_PAY:
        discountText.setVisibility(View.GONE);
        askButton.setVisibility(View.GONE);
        freeMedicalLayout.setVisibility(View.VISIBLE);
        payCancelText.setVisibility(View.VISIBLE);
        // Cancelling runs the tiny check on the pending order's id. A true result moves the state
        // to NONE and re-runs initPayViews, which refetches volunteer care so the buy offer
        // replaces the continue-pay bar. The analytics event fires even when purchase is null.
        payCancelText.setOnClickListener(v -> {
          if (purchase != null) {
            UserPurchaseListBean.OrderBean orderBean = purchase.order;
            new DoctorStatusPresenter(context).loadTinyCheck(new DoctorActionView<Boolean>() {
              @Override public void onResult(Boolean result, int code) {
                if (result) {
                  DoctorFreeMedicalActivity.this.purchaseStatus = PurchaseStatus.DOCTOR_PURCHASE_NONE;
                  DoctorFreeMedicalActivity.this.initPayViews();
                  ToastUtils.showStringRes(R.string.msg_handle_success);
                } else {
                  ToastUtils.showStringRes(R.string.msg_handle_fail);
                }
              }
            }, orderBean.id);
          }
          DoctorProfileEvent.onEvent(context, "event_act_doctorprofile_cancel_into_order");
        });

        // Continue-pay passes the stored purchase's own id to payOrder as the order id.
        payOkText.setOnClickListener(v -> {
          if (purchase != null) {
            payOrder(purchase.id);
          } else {
            ToastUtils.showStringRes(R.string.msg_error_try);
          }
          DoctorProfileEvent.onEvent(context, "event_act_doctorprofile_continue_into_order");
        });
        payOkText.setText(R.string.tip_continue_pay);
        break;
      case DOCTOR_PURCHASE_NONE:
        // Without volunteer care data, or when available_stock is zero or negative, only the ask
        // button is shown.
        if (volunteerCare != null) {
          freeMedicalLayout.setVisibility(View.VISIBLE);
          askButton.setVisibility(View.GONE);
          payCancelText.setVisibility(View.GONE);
          int stock = volunteerCare.available_stock;
          if (stock > 0) {
            // The tip string takes two values: the pay_price formatted by TextFormat.formatPrice,
            // then the stock count, for example 5.
            String tip = getString(R.string.ask_question_volunteer_tips,
                TextFormat.formatPrice(volunteerCare.pay_price),
                stock);
            payOkText.setText(tip);
            payOkText.setOnClickListener(v -> {
              if (volunteerCare != null) {
                // Buying requires login. Only onSuccess continues to buyVolunteerCare, and the
                // boolean onResult is left empty.
                LoginHelper.showLogin(this, "", new LoginHelper.LoginCallback() {
                  @Override public void onResult(boolean success) {

                  }

                  @Override public void onSuccess() {
                    buyVolunteerCare(volunteerCare);
                  }
                });
              }
            });
          } else {
            showToastMessage("名额已满");
            askButton.setVisibility(View.VISIBLE);
            freeMedicalLayout.setVisibility(View.GONE);
          }
        } else {
          askButton.setVisibility(View.VISIBLE);
          freeMedicalLayout.setVisibility(View.GONE);
          payCancelText.setVisibility(View.GONE);
        }
        break;
      case DOCTOR_PURCHASE_NO_LOGIN:
        askButton.setVisibility(View.GONE);
        freeMedicalLayout.setVisibility(View.VISIBLE);
        // The not-logged-in prompt formats a fixed price of 1, not a loaded price. A successful
        // login restarts the whole load through initVideo.
        payOkText.setText(
            getString(R.string.ask_question_volunteer_tips_no_login, TextFormat.formatPrice(1)));
        payOkText.setOnClickListener(v -> LoginHelper.showLogin(this, "", new LoginHelper.LoginCallback() {
          @Override public void onResult(boolean success) {

          }

          @Override public void onSuccess() {
            initVideo();
          }
        }));
        payCancelText.setVisibility(View.GONE);
        break;
      default:
        break;
    }
  }

  /**
   * Asks the presenter for an order on this volunteer care item, passing its id, activityId and
   * the value 4, then pays using the first returned item's id. An error message of 400003 closes
   * the activity; any other error is shown as a toast.
   */
  private void buyVolunteerCare(VolunteerCareListBean votes) {
    new PurchaseAndCommentPresenter(context).loadDoctorComments(new DoctorActionView<CommonItemArray<TinyBean>>() {

      @Override public void onResult(CommonItemArray<TinyBean> result, int code) {
        TinyBean tb = result.getFirstItem();
        payOrder(tb.id);
      }

      @Override public void onError(String message) {
        if (message.equals("400003")) {
          finish();
        } else {
          showToastMessage(message);
        }
      }

      @Override public void showToastMessage(String toastMessage) {
        Toast.makeText(DoctorFreeMedicalActivity.this.context, toastMessage, Toast.LENGTH_SHORT).show();
      }
    }, votes.id, activityId, 4);
    DoctorProfileEvent.onEvent(context, "event_act_doctorprofile_buy_ticket");
  }

  /**
   * Starts WeChat payment for orderId. Success renders the paid view directly without refetching,
   * while cancel, failure, error or closing the dialog each reload the purchase list.
   */
  private void payOrder(int orderId) {
    UnifiedPayActivity.PayResultListener listener = new UnifiedPayActivity.PayResultListener() {
      @Override
      public void onPaySuccess(EnumPayStyle payStyle) {
        updatePurchaseView(PurchaseStatus.DOCTOR_PURCHASE_PAYED);
      }

      @Override
      public void onPayCancel(EnumPayStyle payStyle) {
        initVideo();
      }

      @Override
      public void onPayFailure(EnumPayStyle payStyle) {
        initVideo();
      }

      @Override
      public void onPayError() {
        initVideo();
      }

      @Override
      public void onPayDialogClosed() {
        initVideo();
      }
    };

    UnifiedPayActivity.startWechatPay(this, orderId, listener);
  }

  /**
   * Each call adds one to the base class's pendingLoads counter. The NONE and CANCEL branches call
   * it right before loading volunteer care.
   */
  @Override protected void requestSubData() {
    pendingLoads++;
  }

  /**
   * Lets the base class handle the new intent first, then reloads purchases so the status is
   * recomputed for the new extras.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.handleIntent(intent);
    initVideo();
  }

  @Override protected void onStart() {
    super.onStart();
    // Registration is guarded because EventBus throws when the same subscriber registers twice;
    // onStop mirrors the check when unregistering.
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
  }

  @Override protected void onStop() {
    super.onStop();
    if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
  }

  /**
   * A null bean means no list came back, so the status then depends only on whether the user is
   * logged in. applyExitAnimation runs in both branches.
   */
  @Override public void onDataLoaded(CommonItemArray<UserPurchaseListBean> bean) {
    if (bean != null) {
      handlePurchaseList(bean.getItems());
    } else {
      if (!SsoHelper.isLoggedIn(this)) {
        purchaseStatus = PurchaseStatus.DOCTOR_PURCHASE_NO_LOGIN;
      } else {
        purchaseStatus = PurchaseStatus.DOCTOR_PURCHASE_NONE;
      }
      initPayViews();
    }
    applyExitAnimation();
  }

  /**
   * A purchase counts only if its target_id equals activityId as text, it has
   * volunteer_care_attend or volunteer_care, and its order exists with a status other than 10.
   * Matching orders with statuses 1 and 4 give PAYED, since paid is checked first, while a single
   * matching order with status 2 gives CANCEL. purchase ends as the last matching entry with
   * status 4, 3 or 1. A null or empty list leaves purchaseStatus unchanged before initPayViews
   * runs.
   */
  private void handlePurchaseList(List<UserPurchaseListBean> purchaseList) {
    if (purchaseList != null && purchaseList.size() > 0) {
      for (UserPurchaseListBean p : purchaseList) {
        UserPurchaseListBean.VolunteerCareBean vc = p.volunteer_care_attend;
        if (vc == null) {
          vc = p.volunteer_care;
        }
        UserPurchaseListBean.OrderBean order = p.order;
        if (vc == null || !String.valueOf(activityId).equals(p.target_id) || order == null || order.status == 10) {
          continue;
        }
        hasPurchaseRecord = true;
        // order status 4 counts as paid, 3 and 1 as awaiting payment
        if (order.status == 4
            || order.status == 3
            || order.status == 1) {
          purchase = p;
          if (order.status == 4) {
            hasPaidPurchase = true;
          } else {
            hasUnpaidPurchase = true;
          }
        }
      }

      if (hasPurchaseRecord) {
        if (hasPaidPurchase) {
          purchaseStatus = PurchaseStatus.DOCTOR_PURCHASE_PAYED;
        } else if (hasUnpaidPurchase) {
          purchaseStatus = PurchaseStatus.DOCTOR_PURCHASE_NO_PAY;
        } else {
          purchaseStatus = PurchaseStatus.DOCTOR_PURCHASE_CANCEL;
        }
      } else {
        purchaseStatus = PurchaseStatus.DOCTOR_PURCHASE_NONE;
      }
      initPayViews();
    } else {
      initPayViews();
    }
  }

  /**
   * True only for a stored purchase whose target_user_id equals the profile's doctorId.
   */
  private boolean bindListeners() {
    return purchase != null && purchase.target_user_id == doctorId;
  }

  @Override public void onError(String error) {
    showToastMessage(error);
  }

  /**
   * Renders the NONE view with the first volunteer care item, whether the state was NONE or
   * CANCEL. Errors reach showToastMessage, which also ends the loading animation.
   */
  private DataCallback<CommonItemArray<VolunteerCareListBean>> volunteerCareCallback = new DataCallback<CommonItemArray<VolunteerCareListBean>>() {
    @Override public void onDataLoaded(CommonItemArray<VolunteerCareListBean> bean) {
      volunteerCare = bean.getFirstItem();
      updatePurchaseView(PurchaseStatus.DOCTOR_PURCHASE_NONE);
      applyExitAnimation();
    }

    @Override public void onError(String error) {
      showToastMessage(error);
    }

    @Override public void showToastMessage(String toastMessage) {
      Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
      applyExitAnimation();
    }
  };

  /**
   * Shares a web page for this doctor and activity, where the share URL resource takes doctorId
   * and then activityId. The logo URL gets the current time appended as a query value, so it
   * differs on every share.
   */
  @Override public void onRightClick(View v) {
    String logoUrl = "https://static.example/gitrepo/ask-seo/image/logo.jpg?t="
        + System.currentTimeMillis();
    String shareUrl = String.format(getString(R.string.share_doctor_volunteer_detail),
        doctorId,
        activityId);
    ShareDialog2 dialog = ShareDialog2.newWebpage(
        getString(R.string.share_doctor_detail_volunteer_title),
        shareUrl,
        logoUrl,
        getString(R.string.share_doctor_detail_volunteer_des));
    dialog.setShareHandler(new ShareListener(this));
    dialog.show(getSupportFragmentManager(), "DialogShareFragment");
  }
}
