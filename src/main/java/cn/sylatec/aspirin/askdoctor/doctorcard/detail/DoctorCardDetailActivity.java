/*
 * Adds no members; all behaviour comes from the single-fragment share activity it extends.
 */
package cn.sylatec.aspirin.askdoctor.doctorcard.detail;

import cn.sylatec.aspirin.feature.ui.activity.SingleSupportFragmentWithShareActivity;

public class DoctorCardDetailActivity extends SingleSupportFragmentWithShareActivity {
}
