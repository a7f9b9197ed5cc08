/*
 * Fills the bottom area of a doctor card view with service period, stock, free-consultation,
 * discount and expiry text, and in one mode with a status badge and a pay or use action. Each bind
 * method first passes the card's DoctorCardDetailBean to the inherited bind and then writes only
 * its own text views. Text a method does not touch stays from an earlier bind unless clearContent
 * runs first. bindUserCardStatus instead switches to a second bottom layout and wires its action
 * button to ARouter navigation.
 */
package cn.sylatec.aspirin.feature.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.DoctorCardDetailBean;
import cn.sylatec.aspirin.bean.DoctorCardDetailForUserBean;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.util.TextFormat;

public class DoctorCardLayout extends DoctorCardView {

  private TextView primaryText;
  private TextView secondaryText;
  private TextView tertiaryText;
  private TextView statusText;

  public DoctorCardLayout(Context context) {
    this(context, null);
  }

  public DoctorCardLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Once super returns, the four TextViews must be in the hierarchy (initBottomLayout inflates the
   * bottom layout into the given container); otherwise these lookups return null and later setText
   * calls fail.
   */
  public DoctorCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.primaryText = (TextView) findViewById(R.id.doctor_card_bottom_text1);
    this.secondaryText = (TextView) findViewById(R.id.doctor_card_bottom_text2);
    this.tertiaryText = (TextView) findViewById(R.id.doctor_card_bottom_text3);
    this.statusText = (TextView) findViewById(R.id.doctor_card_bottom_status);
  }

  /**
   * The container is passed as root, so the bottom views are attached to it directly.
   */
  @Override
  protected void initBottomLayout(Context context, FrameLayout container) {
    inflate(context, R.layout.doctor_card_layout_bottom, container);
  }

  public void bindCardDetail(DoctorCardDetailBean doctorCardDetailBean) {
    bind(doctorCardDetailBean);
    // A null valid_period_str shows as an empty period rather than the text null.
    primaryText.setText(String.format("服务期限 %s",
        doctorCardDetailBean.valid_period_str == null ? "" :
            doctorCardDetailBean.valid_period_str));

    // hasStock picks between the stock count and the sold-out label; secondaryText and
    // tertiaryText keep whatever they held.
    if (doctorCardDetailBean.hasStock()) {
      statusText.setText("库存 " + doctorCardDetailBean.stock_count);
    }else {
      statusText.setText("已售罄");
    }
  }

  public void clearContent() {
    primaryText.setText(null);
    secondaryText.setText(null);
    tertiaryText.setText(null);
    statusText.setText(null);
    // Also hides the original price through the inherited setter, which no bind method in this
    // class turns back on.
    setOriginPriceVisible(false);
  }

  /**
   * Like bindCardDetail but without the stock line; statusText is not touched.
   */
  public void bindValidPeriod(DoctorCardDetailBean detailBean) {
    bind(detailBean);

    primaryText.setText(String.format("服务期限 %s",
        detailBean.valid_period_str == null ? "" : detailBean.valid_period_str));
  }

  /**
   * A null bean leaves the views unchanged. Example: 3 free uses left puts 剩余免费问诊 3次 in
   * primaryText and the end date in secondaryText. With none left, the used-up label goes to
   * primaryText, the discount goes to secondaryText only when a preferential_policy exists, and
   * the end date moves to tertiaryText.
   */
  public void bindFreeConsult(DoctorCardDetailBean doctorCardDetailBean) {
    if (doctorCardDetailBean != null) {
      bind(doctorCardDetailBean);

      if (doctorCardDetailBean.getCurrent_user_left_free_count() > 0) {
        String leftTimes = String.format("剩余免费问诊 %d次",
            doctorCardDetailBean.getCurrent_user_left_free_count());
        primaryText.setText(leftTimes);

        String expiredDate = String.format("有效期至 %s", doctorCardDetailBean.current_user_vip_card_user_end_time_str == null ? "" :
            doctorCardDetailBean.current_user_vip_card_user_end_time_str);
        secondaryText.setText(expiredDate);

      } else {

        primaryText.setText("免费问诊已用完");

        if (doctorCardDetailBean != null && doctorCardDetailBean.preferential_policy != null) {
          String discount = TextFormat.formatDiscount(doctorCardDetailBean.preferential_policy.default_discount_rate);
          String discountDescription = String.format("问诊折扣 %s折", discount);
          secondaryText.setText(discountDescription);
        }

        String expiredDate = String.format("有效期至 %s", doctorCardDetailBean.current_user_vip_card_user_end_time_str == null ? "" :
            doctorCardDetailBean.current_user_vip_card_user_end_time_str);
        tertiaryText.setText(expiredDate);
      }
    }
  }

  /**
   * Card data comes from vip_card_base_out, which reaches bind before any null check. With free
   * uses left, primaryText shows the count; otherwise it shows the discount, formatted here with
   * %d, only when a policy exists. The end date goes to secondaryText in both branches, and
   * tertiaryText is never set.
   */
  public void bindUserCard(DoctorCardDetailForUserBean doctorCardDetailForUserBean) {
    if (doctorCardDetailForUserBean != null) {
      final DoctorCardDetailBean doctorCardDetailBean = doctorCardDetailForUserBean.vip_card_base_out;

      bind(doctorCardDetailBean);
      if (doctorCardDetailForUserBean.getLeft_free_count() > 0) {

        String freeCount = String.format("剩余免费问诊 %d次", doctorCardDetailForUserBean.getLeft_free_count());
        primaryText.setText(freeCount);

        String dateText = String.format("有效期至 %s", doctorCardDetailForUserBean.end_time_str == null ? "" : doctorCardDetailForUserBean.end_time_str);
        secondaryText.setText(dateText);

      } else {

        if (doctorCardDetailBean != null && doctorCardDetailBean.preferential_policy != null) {
          String discount = String.format("问诊折扣 %d折",
              doctorCardDetailBean.preferential_policy.default_discount_rate);
          primaryText.setText(discount);
        }

        String dateText = String.format("有效期至 %s", doctorCardDetailForUserBean.end_time_str == null ? "" : doctorCardDetailForUserBean.end_time_str);
        secondaryText.setText(dateText);
      }
    }
  }

  public void bindUserCardStatus(final DoctorCardDetailForUserBean doctorCardDetailForUserBean) {
    if (doctorCardDetailForUserBean != null) {
      final DoctorCardDetailBean doctorCardDetailBean = doctorCardDetailForUserBean.vip_card_base_out;

      bind(doctorCardDetailBean);
      // Switches to the second bottom layout; the four fields found in the constructor belong to
      // the first layout and are not used here.
      findViewById(R.id.card_bottom_layout).setVisibility(View.GONE);
      findViewById(R.id.card_bottom_layout_2).setVisibility(View.VISIBLE);

      final TextView cardStatusTextView = (TextView) findViewById(R.id.card_status);
      final TextView cardContentTextView = (TextView) findViewById(R.id.card_content);
      final TextView cardDateTextView = (TextView) findViewById(R.id.card_date);
      final TextView cardActionTextView = (TextView) findViewById(R.id.card_pay);

      // Status 0 and 1 show an action button with a navigation listener. Status 2 and 3 show only
      // the status text and hide the button with INVISIBLE, so it keeps its space. Any other value
      // also hides the status text.
      switch (doctorCardDetailForUserBean.status) {
        case 0:
          //待支付
          cardStatusTextView.setVisibility(VISIBLE);
          cardStatusTextView.setText("待支付");
          cardActionTextView.setText("去支付");
          cardActionTextView.setVisibility(VISIBLE);
          // Passes the whole bean as a Parcelable under EXTRA_BEAN_DOCTOR_CARD_DETAIL_FOR_USER,
          // together with a path string, to the route /feature/activity/singlesupportwithshare.
          cardActionTextView.setOnClickListener(
              v -> com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/feature/activity/singlesupportwithshare")
                  .withString("path", "/askdoctor/doctor/card/pay")
                  .withParcelable("EXTRA_BEAN_DOCTOR_CARD_DETAIL_FOR_USER",
                      doctorCardDetailForUserBean)
                  .navigation()
          );
          break;
        case 1:
          //服务中
          cardStatusTextView.setVisibility(VISIBLE);
          cardStatusTextView.setText("服务中");
          cardActionTextView.setText("去使用");
          cardActionTextView.setVisibility(VISIBLE);
          // The listener checks vip_card_base_out again at click time and sends doctor_id from it
          // with from_type 6; when it is null the click does nothing.
          cardActionTextView.setOnClickListener(v -> {
            if (doctorCardDetailForUserBean != null && doctorCardDetailForUserBean.vip_card_base_out !=
                null) {
              com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/askdoctor/question/ask")
                  .withInt("doctor_id", doctorCardDetailForUserBean.vip_card_base_out.doctor_user_id)
                  .withInt("from_type", 6)
                  .navigation();
            }
          });
          break;

        case 2:
          //已结束
          cardStatusTextView.setVisibility(VISIBLE);
          cardStatusTextView.setText("已结束");
          cardActionTextView.setVisibility(INVISIBLE);
          break;
        case 3:
          //已过期
          cardStatusTextView.setVisibility(VISIBLE);
          cardStatusTextView.setText("已过期");
          cardActionTextView.setVisibility(INVISIBLE);
          break;
        default:
          cardStatusTextView.setVisibility(GONE);
          cardActionTextView.setVisibility(INVISIBLE);
          break;
      }

      // The content text follows isInService, not the status switch; if the needed
      // preferential_policy is null, cardContentTextView keeps its previous text.
      if (doctorCardDetailForUserBean.isInService()) {

        if (doctorCardDetailForUserBean.getLeft_free_count() > 0) {
          String freeCount = String.format("剩余免费问诊 %d次", doctorCardDetailForUserBean.left_free_count);
          cardContentTextView.setText(freeCount);
        } else {
          if (doctorCardDetailBean != null && doctorCardDetailBean.preferential_policy != null) {
            String discount = TextFormat.formatDiscount(doctorCardDetailBean.preferential_policy.default_discount_rate);
            String text = String.format("问诊折扣 %s折", discount);
            cardContentTextView.setText(text);
          }
        }
      } else {

        if (doctorCardDetailBean != null && doctorCardDetailBean.preferential_policy != null) {
          // Outside service the policy's total free_count is shown, e.g. 免费问诊 5次 for 5.
          String freeCount = String.format("免费问诊 %d次", doctorCardDetailBean.preferential_policy.free_count);
          cardContentTextView.setText(freeCount);
        }

      }

      // Set in every case, with an empty date when end_time_str is null.
      String dateText = String.format("有效期至 %s", doctorCardDetailForUserBean.end_time_str == null ? "" : doctorCardDetailForUserBean.end_time_str);
      cardDateTextView.setText(dateText);
    }
  }
}
