/*
 * Doctor profile screen built on DoctorBaseActivity: it fills in the hooks the base class calls,
 * showing askRootView instead of llDoctorFreeMedical at the bottom and leaving the bundle and
 * request-count hooks empty. Analytics page tracking brackets each visible period, and callers
 * launch it through getCallingIntent.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;

public class DoctorDetailActivity extends DoctorBaseActivity {


    private static final String TAG = DoctorDetailActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initChildIntentBundle(Bundle mBundle) {

    }

    @Override
    public void initBottomLayout() {
        llDoctorFreeMedical.setVisibility(View.GONE);
        askRootView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initRequestCount() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Session resume is recorded before the named page start; onPause reverses the order,
        // ending the page before pausing the session.
        UmengAnalyticsUtil.PageResumeAnalytics(mContext);
        UmengAnalyticsUtil.onPageStart("Page_doctorprofile");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd("Page_doctorprofile");
        UmengAnalyticsUtil.PagePauseAnalytics(mContext);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    /**
     * The int overload stores the id under "doctor_id", while passing a long selects the other
     * overload and the "doctor_simuid" key, so the argument's static type decides which extra the
     * screen receives.
     */
    public static Intent getCallingIntent(Context mContext, int mDoctorId) {
        Intent mIntent = new Intent(mContext, DoctorDetailActivity.class);

        mIntent.putExtra("doctor_id", mDoctorId);
        return mIntent;
    }

    public static Intent getCallingIntent(Context mContext, long mDoctorSimuid) {
        Intent mIntent = new Intent(mContext, DoctorDetailActivity.class);
        mIntent.putExtra("doctor_simuid",mDoctorSimuid);
        return mIntent;
    }
}
