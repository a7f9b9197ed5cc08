/*
 * Turns the doctor page into the one-yuan volunteer variant, choosing each behavior by whether
 * doctor.volunteer_stock is at least 1. With stock, it uses volunteer_reward_base as the price,
 * builds the button text from that price and the remaining stock, paints the ask button amber, and
 * routes the question straight to the ask screen. Without stock, it shows a toast, restores the
 * teal button colors and defers pricing, button text and navigation to DoctorDetailActivity.
 * Coupon loading always uses the doctor's ordinary reward_base, whatever the stock.
 */
package cn.sylatec.aspirin.doctor.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.bean.DoctorStatus;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.doctor.R;
import cn.sylatec.aspirin.doctor.analytics.DoctorProfileEvent;
import cn.sylatec.aspirin.util.TextFormat;
import cn.sylatec.aspirin.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于一元问名医的页面
 */
public class NewDoctorFreeMedicalActivity extends DoctorDetailActivity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation of the activity, so a recreated activity logs the entry event
        // again.
        DoctorProfileEvent.onEvent(context, DoctorProfileEvent.newVolunteerEnter);
    }

    @Override protected boolean canShowDoctorCard() {
        // Unconditional, so the card is allowed whether or not volunteer stock remains.
        return true;
    }

    @Override public void onDoctorBound(DoctorListBean doctorInfo) {
        // Threshold is 1, so a stock of 0 or below takes the pay path, and in that case the
        // parent's onDoctorBound is not called at all.
        if (doctorInfo.doctor.volunteer_stock >= 1) {
            super.onDoctorBound(doctorInfo); // 名医有公益库存
            // These colors are applied after the parent call, so they are the last colors set in
            // this branch.
            askButton.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.color_ffb300));
            askButton.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
        } else {
            // 公益没有库存，名额被抢
            initPayViews();
        }
    }

    private void initPayViews() {
        ToastUtils.showToast(new String[]{"此名医一元问名额已经被抢光，将使用医生原始价格提问"});
        initVideo();
    }

    /**
     * Example: stock 3 returns volunteer_reward_base, while stock 0 first resets the button colors
     * and then returns the parent's price.
     */
    @Override protected int getRewardBase(DoctorListBean doctorListBean) {
        if (doctorListBean.doctor.volunteer_stock < 1) { // 公益没有剩余
            initVideo();
            return super.getRewardBase(doctorListBean);
        } else {
            return doctorListBean.doctor.volunteer_reward_base;
        }
    }

    // 恢复普通提问按钮的配色
    private void initVideo() {
        askButton.setBackgroundColor(
                ContextCompat.getColor(context, R.color.color_28b7a3));
        askButton.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
    }

    @Override public void reportDoctorPrice(DoctorListBean doctorInfo) {
        // A null bean or null doctor reports nothing, as does any status other than NORMAL or
        // DOWNGRADE.
        if (doctorInfo != null && doctorInfo.doctor != null) {
            DoctorFullBean doctor = doctorInfo.doctor;
            if (doctor.status == DoctorStatus.NORMAL || doctor.status == DoctorStatus.DOWNGRADE) {
                // Passes the ordinary reward_base, not volunteer_reward_base, even while volunteer
                // stock remains.
                presenter.loadCouponList(1, doctorId, doctor.reward_base);
            }
        }
    }

    @Override protected void onAskClick() {
        if (doctorInfo.doctor.volunteer_stock < 1) {
            // 公益抢光了，就按照普通医生提问
            super.onAskClick();
        } else {
            super.onAskClick();
        }
    }

    @Override protected void goAskQuestion() {
        if (doctorInfo.doctor.volunteer_stock < 1) {
            // 公益抢光了，就按照普通医生提问
            super.goAskQuestion();
        } else {
            // Volunteer path: opens the ask screen directly with questionType 1 and from_type 2,
            // carrying the whole bean as doc_item.
            ARouter.getInstance().build("/askdoctor/question/ask")
                    .withInt("doctor_id", doctorId)
                    .withInt("questionType", 1)
                    .withInt("from_type", 2)
                    .withParcelable("doc_item", doctorInfo)
                    .navigation();
        }
    }

    @Override protected String buildAskButtonText(int rewardBase) {
        int volunteerStock = doctorInfo.doctor.volunteer_stock;
        if (volunteerStock >= 1) {
            // The format receives the formatted price and then the remaining stock count, in that
            // order.
            return getString(R.string.ask_question_volunteer_tips,
                    TextFormat.formatPrice(rewardBase),
                    volunteerStock);
        } else {
            return super.buildAskButtonText(rewardBase);
        }
    }

    @Override protected Map<String, String> buildParams() {
        // Replaces the parent's parameters entirely and returns a new map holding only
        // question_type "1".
        Map<String, String> objectParams = new HashMap<>();
        objectParams.put("question_type", "1");
        return objectParams;
    }
}
