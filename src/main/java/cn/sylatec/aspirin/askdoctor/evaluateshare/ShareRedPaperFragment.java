/*
 * Shows a full-screen red-paper share overlay for an evaluation result. Views are bound in
 * onViewCreated. The presenter later calls showEvaluateResult, which fills in the amount and an
 * HTML tip, or calls resetAndFinish when toast, tips or share data is missing. The share button
 * marks the host activity's result as RESULT_OK and then calls resetAndFinish, while the close
 * button calls resetAndFinish alone.
 */
package cn.sylatec.aspirin.askdoctor.evaluateshare;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.stat.AskDoctorEvents;
import cn.sylatec.aspirin.bean.asknetbean.QuestionEvaluateResultBean;
import cn.sylatec.aspirin.feature.dsf.fragment.DsfPresenterFragment;
import cn.sylatec.aspirin.feature.ui.base.AConfig;
import cn.sylatec.aspirin.util.HtmlUtil;
import cn.sylatec.aspirin.util.TextFormat;
import cn.sylatec.aspirin.supportmvp.anim.DefaultSupportAnim;

import rx.Subscription;

@AConfig(
    isTranslucentActivity = true,
    notEnableSwipeBack = true,
    showFullScreen = true,
    statusBarColor = "#4c219c8b",
    statusBarTextIsDark = true,
    supportAnimation = DefaultSupportAnim.PushUpDown.class
)
public class ShareRedPaperFragment extends DsfPresenterFragment<ShareRedPaperContract.Presenter>
    implements ShareRedPaperContract.View2 {

  TextView renMinBiText;
  TextView shareTipText;
  View openShareButton;
  View closeButton;
  TextView redPaperMoneyText;
  View shareCouponTip;

  QuestionEvaluateResultBean evaluateResult;
  private Subscription subscription2;

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.ask_question_evaluate_share_red_paper_fragment, container,
        false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindViews(view);
  }

  private void bindViews(View view) {
    renMinBiText = view.findViewById(R.id.tv_ren_min_bi);
    renMinBiText.setText(HtmlUtil.toSpanned(getString(R.string.ren_min_bi)));
    shareTipText = view.findViewById(R.id.tv_share_red_paper_tip);
    openShareButton = view.findViewById(R.id.btn_open_share);
    closeButton = view.findViewById(R.id.iv_share_close);
    redPaperMoneyText = view.findViewById(R.id.tv_red_paper_money);
    shareCouponTip = view.findViewById(R.id.tv_share_coupon_tip);

    closeButton.setOnClickListener(v -> resetAndFinish());
    // Swallow clicks on the overlay so they do not reach the views beneath it.
    view.setOnClickListener(v -> {});
    openShareButton.setOnClickListener(v -> {
      // getActivity() is null once the fragment is detached, and then the click neither logs nor
      // closes.
      final Activity activity = getActivity();
      if (activity != null) {
        AskDoctorEvents.onEvent(context, "evaluate_share_red_paper_share_button_click");
        // The result is set before resetAndFinish, so the caller can tell a share tap from a
        // close, which does not set it here.
        activity.setResult(Activity.RESULT_OK);
        resetAndFinish();
      }
    });
  }

  @Override public void onDestroyView() {
    // Only a live subscription is unsubscribed, and the field is nulled so a second onDestroyView
    // skips it.
    if (subscription2 != null && !subscription2.isUnsubscribed()) {
      subscription2.unsubscribe();
      subscription2 = null;
    }
    super.onDestroyView();
  }

  /**
   * This writes to the bound views, so it relies on bindViews having run; before onViewCreated
   * those fields are null.
   */
  @Override public void showEvaluateResult(QuestionEvaluateResultBean bean) {
    final QuestionEvaluateResultBean.ToastBean toast = bean.toast;
    if (toast != null && toast.tips != null && bean.share != null) {

      // The coupon tip appears only when a card with a non-empty card_id came back.
      if (bean.card != null && !TextUtils.isEmpty(bean.card.card_id)) {
        shareCouponTip.setVisibility(View.VISIBLE);
      } else {
        shareCouponTip.setVisibility(View.GONE);
      }

      // The bean is kept only when it passes the checks above.
      evaluateResult = bean;
      redPaperMoneyText.setText(TextFormat.formatPriceInteger(toast.price));
      // Builds HTML from the tip parts, skipping null ones. For example, title "Get ", em "5" and
      // sub_title "Share now" give "Get <font color="#333333"><b>5</b></font><br />Share now".
      StringBuilder builder = new StringBuilder();
      if (toast.tips.title != null) {
        builder.append(toast.tips.title);
      }
      if (toast.tips.em != null) {
        builder.append("<font color=\"#333333\"><b>").append(toast.tips.em).append("</b></font>");
      }
      if (toast.tips.sub_title != null) {
        builder.append("<br />").append(toast.tips.sub_title);
      }
      shareTipText.setText(HtmlUtil.toSpanned(builder.toString()));
    } else {
      resetAndFinish();
    }
  }
}
