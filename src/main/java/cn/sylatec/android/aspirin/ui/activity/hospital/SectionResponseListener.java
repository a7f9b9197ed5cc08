package cn.sylatec.android.aspirin.ui.activity.hospital;

import android.view.View;

import cn.sylatec.android.aspirin.entity.hospital.Doctor;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.List;

/**
 * The first five doctors of the section. The "more" button shows only when the section has more
 * doctors than those; the doctor block hides when there are none.
 */
final class SectionResponseListener implements Response.Listener<JSONObject> {

    private final HospitalMultipleActivity activity;

    SectionResponseListener(HospitalMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        List<Doctor> doctors = Doctor.parseList(response);
        JSONObject data = response.optJSONObject("data");
        int total = data == null ? doctors.size() : data.optInt("total_items", doctors.size());
        activity.adapter.add(doctors);
        activity.recyclerView.setVisibility(doctors.isEmpty() ? View.GONE : View.VISIBLE);
        activity.moreButton.setVisibility(total > doctors.size() ? View.VISIBLE : View.GONE);
    }
}
