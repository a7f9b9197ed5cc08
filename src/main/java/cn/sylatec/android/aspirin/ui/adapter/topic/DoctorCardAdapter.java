/*
 * Shows a DoctorCardDetailBean as a DoctorCardSellView row with two tap targets: the whole card
 * opens the doctor's profile, and the buy button leads either to that profile or to the card
 * purchase screen. The Activity given to the constructor is held for the binder's lifetime and
 * passed both to the view's bindCard and to the purchase navigation. Views are built in code
 * rather than inflated, and ViewHelper.apply runs on each new one before it is wrapped in the
 * holder. Both click handlers do nothing when the bean has no doctor.
 */
package cn.sylatec.android.aspirin.ui.adapter.topic;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.android.aspirin.stat.StatEvents;
import cn.sylatec.aspirin.bean.DoctorCardDetailBean;
import cn.sylatec.aspirin.util.ViewHelper;
import cn.sylatec.aspirin.widget.DoctorCardSellView;

import me.drakeet.multitype.ItemViewBinder;

public class DoctorCardAdapter extends ItemViewBinder {
    /**
     * Shared by every row this binder binds, and used as the context for bindCard and for the
     * purchase route's navigation.
     */
    private Activity activity;

    public DoctorCardAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override protected DoctorCardViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, @NonNull Object item) {
        bindDoctorCard((DoctorCardViewHolder) vh, (DoctorCardDetailBean) item);
    }

    protected DoctorCardViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        DoctorCardSellView view = new DoctorCardSellView(parent.getContext());
        ViewHelper.apply(view);
        return new DoctorCardViewHolder(view);
    }

    protected void bindDoctorCard(DoctorCardViewHolder holder, final DoctorCardDetailBean detail) {
        // Binding and both listeners are redone on each bind, replacing those left from the row's
        // previous bean.
        holder.card.bindCard(activity, detail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (detail.doctor != null) {
                    ARouter.getInstance()
                        .build("/doctor/detail")
                        .withInt("doctor_id", detail.doctor.user_id)
                        .navigation();
                    // The card's own id, not the doctor's user id, is turned into a string for the
                    // event; for example, id 42 becomes "42".
                    StatEvents.onEvent(v.getContext(), StatEvents.eventDidTapTypedSpecialTopic, "name", "医生卡",
                        "id", "" + detail.id);
                }
            }
        });
        holder.card.setOnClickBuyButtonListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (detail.doctor != null) {
                    // The buy tap is logged before the blocked check, so it is counted for both
                    // outcomes.
                    StatEvents.onEvent(v.getContext(), StatEvents.eventDidTapTypedSpecialTopic, "name", "医生卡购买",
                        "id", "" + detail.id);
                    // Blocked doctors only get their profile page instead of the card purchase
                    if (detail.doctor.stateIsBlocked()) {
                        ARouter.getInstance()
                            .build("/doctor/detail")
                            .withInt("doctor_id", detail.doctor.user_id)
                            .navigation();
                    } else {
                        // FLAG_ACTIVITY_CLEAR_TOP and the explicit activity context are used only
                        // on this route; the profile routes use neither.
                        ARouter.getInstance()
                            .build("/askdoctor/doctor/card/detail/activity")
                            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .withString("path", "/askdoctor/doctor/card/detail")
                            .withInt("EXTRA_INT_DOCTOR_USER_ID", detail.doctor.user_id)
                            .withBoolean("NEED_LOGIN", true)
                            .navigation(activity);
                    }
                }
            }
        });
    }

    static class DoctorCardViewHolder extends RecyclerView.ViewHolder {
        DoctorCardSellView card;

        public DoctorCardViewHolder(View itemView) {
            super(itemView);
            card = (DoctorCardSellView) itemView;
        }
    }
}
