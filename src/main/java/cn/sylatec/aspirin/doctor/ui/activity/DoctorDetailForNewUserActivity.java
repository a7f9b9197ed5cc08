/*
 * Doctor profile variant for new users. It tags the detail event with type new_user, prices from
 * new_user_price, always shows the ask button, and sends is_new_user with requests. Asking opens
 * the question page with a new-user flag.
 */
package cn.sylatec.aspirin.doctor.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.doctor.analytics.DoctorProfileEvent;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Map;

public class DoctorDetailForNewUserActivity extends BaseDoctorProfileActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DoctorProfileEvent.onEvent(this, DoctorProfileEvent.detail, "type", "new_user");
    }

    @Override
    protected void requestSubData() {

    }

    @Override
    public void onExtrasBound(Bundle extras) {

    }

    @Override
    protected int getRewardBase(DoctorListBean bean) {
        // Assumes that both bean and bean.doctor are non-null.
        return bean.doctor.new_user_price;
    }

    @Override
    public void onDoctorBound(DoctorListBean bean) {
        // No card or rest handling happens here; the ask button is shown for every bound doctor.
        askButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("is_new_user", "true");
        return params;
    }

    @Override
    protected void goAskQuestion() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("PUB_DATA_BOOLEAN_IS_NEW_USER", true);
        // Opens the ask page with from_type 2 and the doctorInfo held by the base activity. The
        // new-user flag travels inside the KEY_PUB_DATA bundle.
        ARouter.getInstance()
                .build("/askdoctor/question/ask")
                .withInt("doctor_id", doctorId)
                .withInt("from_type", 2)
                .withParcelable("doc_item", doctorInfo)
                .withBundle("KEY_PUB_DATA", bundle)
                .navigation();
    }
}
