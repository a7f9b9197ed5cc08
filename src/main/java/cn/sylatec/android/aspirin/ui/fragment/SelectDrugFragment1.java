/*
 * Lists drug choices from a parcelable list argument, one row per SelectDrugBean. Each row shows
 * the drug icon and the bean's title and content fields, and tapping it passes that bean to the
 * host activity. The flow is the same as the disease list: arguments are read in onCreate, the
 * listener is held between onAttach and onDetach, and rows are built into the bound container in
 * onCreateView.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.clovedoctor.SelectDrugBean;

import java.util.ArrayList;

public class SelectDrugFragment1 extends BaseFragment {

  public static final String TAG = SelectDrugFragment1.class.getSimpleName();

  @Bind(R.id.ll_common) LinearLayout mLlCommon;

  private OnFragmentInteractionListener mListener;

  private ArrayList<SelectDrugBean> mList;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // Reads the shared "arg_param1" key. onCreateView loops over this list, so the caller must
      // provide it.
      mList = getArguments().getParcelableArrayList("arg_param1");
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (activity instanceof SelectDrugFragment1.OnFragmentInteractionListener) {
      mListener = (SelectDrugFragment1.OnFragmentInteractionListener) activity;
    } else {
      throw new RuntimeException(
          activity.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Reuses the disease list's container layout and row layout; only the icon and the bean type
    // differ.
    View view = inflater.inflate(R.layout.fragment_common_disease, container, false);
    ButterKnife.bind(this, view);
    // A fresh container is inflated and refilled on each view creation, so rows never duplicate.
    // An empty list simply adds no rows.
    for (final SelectDrugBean commonDiseaseBean : mList) {
      View itemView = inflater.inflate(R.layout.common_disease_one_item, null);
      ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_disease_icon);
      imageView.setImageResource(R.mipmap.search_drugs);
      TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_list_item_title);
      TextView tvSubtitle = (TextView) itemView.findViewById(R.id.tv_list_item_subtitle);
      // The bean exposes title and content as plain fields, read directly instead of through
      // getters.
      tvTitle.setText(commonDiseaseBean.title);
      tvSubtitle.setText(commonDiseaseBean.content);
      // commonDiseaseBean is final per iteration, so each listener reports its own drug.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mListener.onSelectDrug1Click(commonDiseaseBean);
        }
      });
      mLlCommon.addView(itemView);
    }
    return view;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound container when the view is destroyed.
    ButterKnife.unbind(this);
  }

  public interface OnFragmentInteractionListener {

    void onSelectDrug1Click(SelectDrugBean selectDrugBean);
  }
}
