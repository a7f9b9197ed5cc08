/*
 * Shows a doctor's profile from a parcelable item passed in its arguments: the self description,
 * tags, hospital location on a map, and entry rows for the doctor's column and public questions.
 * onViewCreated fills everything from that item and hides the tag area or the map block when their
 * data is missing. The host sets the two counts afterwards through setAskPublicQuestionLayout and
 * setArticleColumnLayout, which need the views to be bound. Both entry rows open
 * DoctorRelateInfoActivity with a fragment class name and the item's id.
 */
package cn.sylatec.android.aspirin.ui.v6.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.DoctorListBean;
import cn.sylatec.android.aspirin.ui.v6.activity.doctor.DoctorRelateInfoActivity;
import cn.sylatec.library.tagview.TagItem;
import cn.sylatec.library.tagview.TagLayout;

import com.tencent.mapsdk.raster.model.BitmapDescriptor;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.ArrayList;
import java.util.List;

public class DoctorProfileFragment extends Fragment {

  @Bind(R.id.tv_self) TextView tvSelf;
  @Bind(R.id.tv_symptom_tagView) TagLayout tvSymptomTagView;
  @Bind(R.id.tv_tip_symptom) TextView tvTipSymptom;
  @Bind(R.id.ll_public_question) LinearLayout llPublicQuestion;
  @Bind(R.id.ll_doctor_column) LinearLayout llDoctorColumn;
  @Bind(R.id.ll_doctor_hospital_info) LinearLayout llDoctorHospitalInfo;
  @Bind(R.id.doctor_location_map_view) MapView doctorLocationMapView;
  @Bind(R.id.doctor_location_hospital_name) TextView doctorLocationHospitalName;
  @Bind(R.id.doctor_location_address) TextView doctorLocationAddress;
  @Bind(R.id.v_center_vertical_line) View vCenterVerticalLine;
  @Bind(R.id.tv_public_question_count) TextView tvPublicQuestionCount;
  @Bind(R.id.tv_doctor_column_count) TextView tvDoctorColumnCount;

  /**
   * Root view from onCreateView. The onViewCreated parameter of the same name shadows it.
   */
  private View view;
  private DoctorListBean.DataBean.ItemsBean itemsBean;

  public static DoctorProfileFragment newInstance(DoctorListBean.DataBean.ItemsBean itemsBean) {
    Bundle args = new Bundle();
    args.putParcelable("key_argument", itemsBean);
    DoctorProfileFragment fragment = new DoctorProfileFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      Bundle savedInstanceState) {
    view =
        inflater.inflate(getResources().getLayout(R.layout.fragment_doctor_profile), container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    // Null when no item was passed. In that case every view keeps its layout defaults and no click
    // listeners are set.
    itemsBean = getArguments().getParcelable("key_argument");
    if (itemsBean != null) {
      tvSelf.setText(itemsBean.getDoctor().getSelf_desc());
      List<TagItem> tags = new ArrayList<>();
      List<String> itemsBeanTags = itemsBean.getDoctor().getTags();
      int tagId = 0;
      if (itemsBeanTags != null && itemsBeanTags.size() > 0) {
        for (String tagStr : itemsBeanTags) {
          TagItem tagItem = new TagItem(tagStr, false);
          // Ids run 0, 1, 2 and so on, in the order of the doctor's tags.
          tagItem.id = tagId++;
          tagItem.borderColor = getActivity().getResources().getColor(R.color.color_666666_30);
          tagItem.textColor = getActivity().getResources().getColor(R.color.color_666666);
          tagItem.textSize = 13;
          tagItem.backgroundColor = getActivity().getResources().getColor(R.color.transparent);
          tagItem.radius = 50f;
          tags.add(tagItem);
        }
        tvSymptomTagView.setVisibility(View.VISIBLE);
        // Existing tags are cleared first so the layout holds exactly this list.
        tvSymptomTagView.removeAll();
        tvSymptomTagView.addTags(tags, false);
      } else {
        tvSymptomTagView.setVisibility(View.GONE);
        // The tip label is hidden along with the empty tag area.
        tvTipSymptom.setVisibility(View.GONE);
      }

      //显示地图信息
      DoctorListBean.DataBean.ItemsBean.DoctorBean.HospitalInfoBean hospitalInfoBean =
          itemsBean.getDoctor().getHospital_info();
      if (hospitalInfoBean != null) {
        // Both coordinates must be non-empty, and the latitude, parsed as a float, must be above
        // zero. For example, a latitude of 31.2 shows the block and 0 hides it. A non-numeric
        // latitude makes Float.valueOf throw.
        if (!TextUtils.isEmpty(hospitalInfoBean.loc_gcj02_lat) && !TextUtils.isEmpty(hospitalInfoBean.loc_gcj02_lng)
            && Float.valueOf(hospitalInfoBean.loc_gcj02_lat) > 0) {
          llDoctorHospitalInfo.setVisibility(View.VISIBLE);
          doctorLocationHospitalName.setText(String.format("名称：%1$s", hospitalInfoBean.name));
          doctorLocationAddress.setText(String.format("地址：%1$s", hospitalInfoBean.address));
          TencentMap tencentMap = doctorLocationMapView.getMap();
          tencentMap.setSatelliteEnabled(false);//卫星地图
          tencentMap.setTrafficEnabled(false);//实时路况
          tencentMap.setZoom(15);//设置地图Zoom级别
          //Marker
          MarkerOptions markerOptions = new MarkerOptions();//点坐标时，显示在地图上的对象，需包含两个属性：图片资源和地图坐标
          // The same strings are parsed again, this time as doubles, for the marker position.
          LatLng latLng = new LatLng(Double.valueOf(hospitalInfoBean.loc_gcj02_lat),
              Double.valueOf(hospitalInfoBean.loc_gcj02_lng));//创建位置对象
          markerOptions.position(latLng);//设置位置
          markerOptions.visible(true);//设置可见

          Bitmap icon = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.pharmacy_address);
          BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(icon);//创建Bitmap描述对象。
          markerOptions.icon(bd);//设置icon图标

          // Centering on the marker keeps the hospital in view at zoom 15.
          tencentMap.setCenter(latLng);
          tencentMap.addMarker(markerOptions);
        } else {
          llDoctorHospitalInfo.setVisibility(View.GONE);
        }
      } else {
        llDoctorHospitalInfo.setVisibility(View.GONE);
      }
      //医生专栏和向TA提问点击事件
      llDoctorColumn.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The fragment's class name and the item's id, as text, are handed to the activity.
          DoctorRelateInfoActivity.start(getActivity(), DoctorColumnFragment.class.getName(),
              String.valueOf(itemsBean.getId()));
        }
      });

      llPublicQuestion.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          DoctorRelateInfoActivity.start(getActivity(), DoctorAskFragment.class.getName(),
              String.valueOf(itemsBean.getId()));
        }
      });
    }
    super.onViewCreated(view, savedInstanceState);
  }

  /**
   * A positive count shows the row with its number. Zero or less hides the row and the center
   * divider, and nothing here shows the divider again.
   */
  public void setAskPublicQuestionLayout(int count) {
    if (count > 0) {
      llPublicQuestion.setVisibility(View.VISIBLE);
      tvPublicQuestionCount.setText(count + "");
    } else {
      llPublicQuestion.setVisibility(View.GONE);
      vCenterVerticalLine.setVisibility(View.GONE);
    }
  }

  /**
   * Same rule as for public questions, applied to the column row and its count.
   */
  public void setArticleColumnLayout(int count) {
    if (count > 0) {
      llDoctorColumn.setVisibility(View.VISIBLE);
      tvDoctorColumnCount.setText(count + "");
    } else {
      llDoctorColumn.setVisibility(View.GONE);
      vCenterVerticalLine.setVisibility(View.GONE);
    }
  }

  @Override public void onDestroyView() {
    // The map is destroyed while its field is still bound. Unbinding first would leave the field
    // null here.
    doctorLocationMapView.onDestroy();
    super.onDestroyView();
    ButterKnife.unbind(this);
  }
}
