/*
 * Builds one row per disease from a parcelable list argument, with a fixed icon and the item's
 * title and content. Each tapped row reports its own bean to the host activity. The list is read
 * in onCreate. Rows are inflated and added to the bound container in onCreateView. The host
 * listener lives from onAttach to onDetach.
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
import cn.sylatec.android.aspirin.bean.SelectDiseaseBean;

import java.util.ArrayList;

public class SelectDiseaseFragment1 extends BaseFragment {

  public static final String TAG = SelectDiseaseFragment1.class.getSimpleName();

  @Bind(R.id.ll_common) LinearLayout mLlCommon;

  private OnFragmentInteractionListener mListener;

  private ArrayList<SelectDiseaseBean> mList;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // The key "arg_param1" is the same one SelectDrugFragment1 reads. The loop in onCreateView
      // iterates this field, so the argument has to be supplied.
      mList = getArguments().getParcelableArrayList("arg_param1");
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (activity instanceof SelectDiseaseFragment1.OnFragmentInteractionListener) {
      mListener = (SelectDiseaseFragment1.OnFragmentInteractionListener) activity;
    } else {
      throw new RuntimeException(
          activity.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_common_disease, container, false);
    ButterKnife.bind(this, view);
    // Every view rebuild inflates a fresh container and refills it, so rows never pile up across
    // rebuilds. An empty list leaves the container with no rows.
    for (final SelectDiseaseBean commonDiseaseBean : mList) {
      // Inflating with a null parent creates the row detached, so the container becomes its parent
      // only when addView runs below.
      View itemView = inflater.inflate(R.layout.common_disease_one_item, null);
      ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_disease_icon);
      imageView.setImageResource(R.mipmap.search_disease);
      TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_list_item_title);
      TextView tvSubtitle = (TextView) itemView.findViewById(R.id.tv_list_item_subtitle);
      tvTitle.setText(commonDiseaseBean.getTitle());
      tvSubtitle.setText(commonDiseaseBean.getContent());
      // The loop variable is final, so each anonymous listener captures its own bean and reports
      // exactly the row that was tapped.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mListener.onSelectDisease1Click(commonDiseaseBean);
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
    // Nulls mLlCommon so the fragment does not keep the old container and its rows after the view
    // is gone.
    ButterKnife.unbind(this);
  }

  public interface OnFragmentInteractionListener {

    void onSelectDisease1Click(SelectDiseaseBean commonDiseaseBean);
  }
}
