/*
 * Connects a DoctorProfileFragment's layout to its twelve view fields and clears them again. bind
 * looks up each id under source in the order the fields are declared. Every lookup is required, so
 * a layout lacking any of these ids fails with that field's quoted name. unbind sets all twelve
 * fields back to null so the fragment holds no views once its layout is destroyed.
 */
package cn.sylatec.android.aspirin.ui.v6.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.library.tagview.TagLayout;

import com.tencent.tencentmap.mapsdk.map.MapView;

public class DoctorProfileFragment$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.v6.fragment.DoctorProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found and cast before the next one, so the first missing id stops binding with
   * the earlier fields already set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_self, "field 'tvSelf'");
    target.tvSelf = (TextView) finder.castView(view, R.id.tv_self, "field 'tvSelf'");
    view = finder.findRequiredView(source, R.id.tv_symptom_tagView, "field 'tvSymptomTagView'");
    target.tvSymptomTagView = (TagLayout) finder.castView(view, R.id.tv_symptom_tagView, "field 'tvSymptomTagView'");
    view = finder.findRequiredView(source, R.id.tv_tip_symptom, "field 'tvTipSymptom'");
    target.tvTipSymptom = (TextView) finder.castView(view, R.id.tv_tip_symptom, "field 'tvTipSymptom'");
    view = finder.findRequiredView(source, R.id.ll_public_question, "field 'llPublicQuestion'");
    target.llPublicQuestion = (LinearLayout) finder.castView(view, R.id.ll_public_question, "field 'llPublicQuestion'");
    view = finder.findRequiredView(source, R.id.ll_doctor_column, "field 'llDoctorColumn'");
    target.llDoctorColumn = (LinearLayout) finder.castView(view, R.id.ll_doctor_column, "field 'llDoctorColumn'");
    view = finder.findRequiredView(source, R.id.ll_doctor_hospital_info, "field 'llDoctorHospitalInfo'");
    target.llDoctorHospitalInfo = (LinearLayout) finder.castView(view, R.id.ll_doctor_hospital_info, "field 'llDoctorHospitalInfo'");
    // The map view is bound like any other widget, and the fragment destroys it in onDestroyView.
    view = finder.findRequiredView(source, R.id.doctor_location_map_view, "field 'doctorLocationMapView'");
    target.doctorLocationMapView = (MapView) finder.castView(view, R.id.doctor_location_map_view, "field 'doctorLocationMapView'");
    view = finder.findRequiredView(source, R.id.doctor_location_hospital_name, "field 'doctorLocationHospitalName'");
    target.doctorLocationHospitalName = (TextView) finder.castView(view, R.id.doctor_location_hospital_name, "field 'doctorLocationHospitalName'");
    view = finder.findRequiredView(source, R.id.doctor_location_address, "field 'doctorLocationAddress'");
    target.doctorLocationAddress = (TextView) finder.castView(view, R.id.doctor_location_address, "field 'doctorLocationAddress'");
    view = finder.findRequiredView(source, R.id.v_center_vertical_line, "field 'vCenterVerticalLine'");
    // The divider field is a plain View, so the found view is assigned without a cast.
    target.vCenterVerticalLine = view;
    view = finder.findRequiredView(source, R.id.tv_public_question_count, "field 'tvPublicQuestionCount'");
    target.tvPublicQuestionCount = (TextView) finder.castView(view, R.id.tv_public_question_count, "field 'tvPublicQuestionCount'");
    view = finder.findRequiredView(source, R.id.tv_doctor_column_count, "field 'tvDoctorColumnCount'");
    target.tvDoctorColumnCount = (TextView) finder.castView(view, R.id.tv_doctor_column_count, "field 'tvDoctorColumnCount'");
  }

  /**
   * Mirrors bind field for field. A field set in bind but not cleared here would keep its view
   * reference after unbind.
   */
  @Override public void unbind(T target) {
    target.tvSelf = null;
    target.tvSymptomTagView = null;
    target.tvTipSymptom = null;
    target.llPublicQuestion = null;
    target.llDoctorColumn = null;
    target.llDoctorHospitalInfo = null;
    target.doctorLocationMapView = null;
    target.doctorLocationHospitalName = null;
    target.doctorLocationAddress = null;
    target.vCenterVerticalLine = null;
    target.tvPublicQuestionCount = null;
    target.tvDoctorColumnCount = null;
  }
}
