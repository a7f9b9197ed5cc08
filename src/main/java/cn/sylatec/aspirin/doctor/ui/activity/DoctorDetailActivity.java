/*
 * Doctor profile screen that replaces the ask button with a doctor-card button when the user has
 * bought a card. onCreate logs the detail event, and initViews looks up the bottom card and rest
 * views after the base views. onDoctorBound chooses card mode or normal mode and records the
 * choice in cardShown. showAskButton reads cardShown to keep the ask button hidden in card mode.
 * Both modes end in reportDoctorPrice.
 */
package cn.sylatec.aspirin.doctor.ui.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.aspirin.analytics.EntryTitleProvider;
import cn.sylatec.aspirin.bean.DoctorCardDetailBean;
import cn.sylatec.aspirin.bean.DoctorStatus;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.doctor.R;
import cn.sylatec.aspirin.doctor.analytics.DoctorProfileEvent;
import cn.sylatec.aspirin.feature.common.glide.DialogUtils;
import cn.sylatec.aspirin.util.TextFormat;

public class DoctorDetailActivity extends BaseDoctorProfileActivity {
    View bottomCardButton;
    TextView currentPriceView;
    TextView originalPriceView;
    ImageView cardTagView;
    TextView restMessageView;
    TextView restWarnAskView;

    /**
     * Set only in onDoctorBound. Until then it is false, so showAskButton defers to the base
     * class.
     */
    private boolean cardShown = false;

    protected boolean canShowDoctorCard() {
        // Returning false makes the !canShowDoctorCard() test in onDoctorBound always pass here,
        // unless a subclass overrides this method.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DoctorProfileEvent.onEvent(this, DoctorProfileEvent.detail);
    }

    @Override
    protected void requestSubData() {

    }

    @Override
    public void onExtrasBound(Bundle extras) {

    }

    @Override
    protected void initViews() {
        super.initViews();

        bottomCardButton = findViewById(R.id.bottom_btn_for_doctor_card);
        currentPriceView = findViewById(R.id.tv_bottom_doctor_card_current_price);
        originalPriceView = findViewById(R.id.tv_bottom_doctor_card_original_price);
        cardTagView = findViewById(R.id.tv_bottom_doctor_card_tag);
        restMessageView = findViewById(R.id.tv_doctor_rest_msg);
        restWarnAskView = findViewById(R.id.tv_doctor_rest_warn_ask);
    }

    @Override
    public void bindCardDetail(DoctorCardDetailBean cardDetail) {
        super.bindCardDetail(cardDetail);
    }

    @Override
    public void showAskButton() {
        if (cardShown) {
            askButton.setVisibility(View.GONE);
        } else {
            super.showAskButton();
        }
    }

    @Override
    public void onDoctorBound(DoctorListBean bean) {
        // Card mode needs all of the following: not reached by divert, a non-null bean and doctor,
        // loaded card details showing a bought card, and a doctor who is not blocked. If any check
        // fails, including doctorCardDetail still being null, the else branch runs.
        if (!canShowDoctorCard() && !fromDivert && bean != null && bean.doctor != null
                && doctorCardDetail != null && doctorCardDetail.hasBuyDoctorCard()
                && bean.doctor.status != DoctorStatus.BLOCKED) {
            cardShown = true;

            askButton.setVisibility(View.GONE);
            // For a resting doctor, the rest notices replace the card button, and no price is
            // shown.
            if (bean.doctor.status == DoctorStatus.REST) {
                restWarnAskView.setVisibility(View.VISIBLE);
                restMessageView.setVisibility(View.VISIBLE);
                bottomCardButton.setVisibility(View.GONE);
                // A tap logs a click event, shows the rest warning dialog with a single dismiss
                // button, and then asks the presenter to load the tiny bean for bean.id.
                restWarnAskView.setOnClickListener(view -> {
                    EntryTitleProvider.onEvent(context, "doctor_profile_notice_doctor_click");
                    DialogUtils.showSimpleDialog(activity, getString(R.string.msg_doctor_rest_warn_ask),
                            "知道了", null);
                    if (bean != null) {
                        presenter.loadTinyBean(bean.id);
                    }
                });
            } else {
                restWarnAskView.setVisibility(View.GONE);
                restMessageView.setVisibility(View.GONE);

                bottomCardButton.setVisibility(View.VISIBLE);
                bottomCardButton.setOnClickListener(view -> onAskClick());

                if (doctorCardDetail.getCurrent_user_left_free_count() > 0) {
                    currentPriceView.setText("向医生提问\uffe50.00");
                } else {
                    // Otherwise the shown price is reward_base after the card's
                    // default_discount_rate, computed by TextFormat.discountSaving and formatted
                    // by formatPrice.
                    int price = TextFormat.discountSaving(bean.doctor.reward_base, doctorCardDetail
                            .preferential_policy.default_discount_rate);
                    currentPriceView.setText(String.format("向医生提问%s", TextFormat.formatPrice(price)));
                }
                originalPriceView.setText(TextFormat.formatPrice(bean.doctor.reward_base));
                // Strikes through the undiscounted reward_base so it reads as the original price
                // next to the card price.
                originalPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                // The null check is needed because a switch on a null String throws
                // NullPointerException. A tag other than the three listed leaves the image
                // unchanged.
                if (doctorCardDetail.tag != null) {
                    switch (doctorCardDetail.tag) {
                        case "月卡":
                            cardTagView.setImageResource(R.drawable.ic_tag_card_month);
                            break;
                        case "季卡":
                            cardTagView.setImageResource(R.drawable.ic_tag_card_quarter);
                            break;
                        case "年卡":
                            cardTagView.setImageResource(R.drawable.ic_tag_card_yeard);
                            break;
                    }
                }
            }
            reportDoctorPrice(bean);
        } else {
            // Clearing the flag lets a later call to showAskButton show the ask button again after
            // an earlier bind used card mode.
            cardShown = false;

            bottomCardButton.setVisibility(View.GONE);
            askButton.setVisibility(View.VISIBLE);
            reportDoctorPrice(bean);
        }
    }

    /**
     * Coupons are requested only for NORMAL or DOWNGRADE doctors. The request uses the activity's
     * doctorId field, not bean.id.
     */
    public void reportDoctorPrice(DoctorListBean bean) {
        if (bean != null && bean.doctor != null) {
            DoctorFullBean doctor = bean.doctor;
            if (doctor.status == DoctorStatus.NORMAL || doctor.status == DoctorStatus.DOWNGRADE) {
                presenter.loadCouponListIfLoggedIn(doctorId, doctor.reward_base);
            }
        }
    }
}
