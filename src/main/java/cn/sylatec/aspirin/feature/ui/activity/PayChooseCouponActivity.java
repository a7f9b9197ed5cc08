/*
 * Shows the coupons and doctor card passed in the Intent as one list and returns the user's pick
 * to the calling activity. onCreate merges at most one doctor card with all coupons and binds them
 * through a MultiTypeAdapter. The item binders receive this activity, which implements both
 * selection callbacks. Picking a coupon or card ends the activity with RESULT_OK and the bean
 * under the "bean" extra; back navigation ends it with RESULT_CANCELED.
 */
package cn.sylatec.aspirin.feature.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.sylatec.aspirin.bean.CouponType;
import cn.sylatec.aspirin.bean.DoctorCardDetailForUserBean;
import cn.sylatec.aspirin.bean.common.CouponListBizBean;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.ui.adapter.CouponAdapter;
import cn.sylatec.aspirin.feature.ui.adapter.CouponListAdapter;
import cn.sylatec.aspirin.feature.ui.adapter.DoctorCardCouponAdapter;
import cn.sylatec.aspirin.feature.ui.callback.CouponListCallback;
import cn.sylatec.aspirin.feature.ui.callback.DoctorCardDetailCallback;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class PayChooseCouponActivity extends BaseSupportActivity implements CouponListCallback, DoctorCardDetailCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recyclerview);

        Toolbar toolbar = findViewById(R.id.toolbar);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        initToolbar(toolbar);

        titleBar.setLeftTitle(getString(R.string.pay_choose_coupon));

        ArrayList<CouponListBizBean> coupons = getIntent().getParcelableArrayListExtra("coupons");
        ArrayList<DoctorCardDetailForUserBean> doctorCards = getIntent().getParcelableArrayListExtra("doctor_card");
        final List items = new ArrayList<>();
        // Only the first doctor card is shown, placed before the coupons; e.g. two cards and three
        // coupons give a list of four items.
        if (doctorCards != null && !doctorCards.isEmpty()) {
            items.add(doctorCards.get(0));
        }
        if (coupons != null && !coupons.isEmpty()) {
            items.addAll(coupons);
        }
        // With no items, no layout manager or adapter is set and the list stays blank; back still
        // returns RESULT_CANCELED.
        if ((!items.isEmpty())) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            adapter.register(CouponListBizBean.class)
                    .to(new CouponAdapter(this), new CouponListAdapter(this))
                    .withClassLinker((position, item) -> {
                        CouponListBizBean bean = (CouponListBizBean) item;
                        if (bean.type == CouponType.CASH || bean.type == CouponType.DISCOUNT || bean.type == CouponType.EXPERIENCE) {
                            return CouponAdapter.class;
                        } else if (bean.type == CouponType.VOLUNTEER) {
                            return CouponListAdapter.class;
                        } else {
                            return CouponAdapter.class;
                        }
                    });
            adapter.register(DoctorCardDetailForUserBean.class, new DoctorCardCouponAdapter(this));
            recyclerView.setAdapter(adapter);

            adapter.setItems(items);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The toolbar back button and the system back key both end the screen with no selection.
     */
    @Override
    public void onBackClick(View v) {
        returnCoupon(null);
    }

    @Override
    public void onBackPressed() {
        returnCoupon(null);
    }

    @Override
    public void onCouponListLoaded(CouponListBizBean bean) {
        returnCoupon(bean);
    }

    /**
     * A null bean means no choice was made, so the caller gets RESULT_CANCELED and no data.
     */
    private void returnCoupon(CouponListBizBean bean) {
        if (bean == null) {
            // 没有选中券
            setResult(Activity.RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra("bean", bean);
            setResult(Activity.RESULT_OK, data);
        }

        finish();
    }

    /**
     * Mirrors returnCoupon for the doctor card and uses the same "bean" extra key as coupons, so
     * only the parcelable's type distinguishes the two results.
     */
    @Override
    public void onDoctorCardDetailLoaded(DoctorCardDetailForUserBean bean) {
        if (bean == null) {
            setResult(Activity.RESULT_CANCELED);
        }else {
            Intent data = new Intent();
            data.putExtra("bean", bean);
            setResult(Activity.RESULT_OK, data);
        }
        finish();
    }
}
