/*
 * Lists common diseases taken from the fragment arguments, adding one title and subtitle row per
 * disease to a LinearLayout. Tapping a row passes that disease to the host activity through
 * OnFragmentInteractionListener. The host must implement both this listener and the base
 * OnBaseFragmentListener, because the base class checks the same activity in its own onAttach.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.CommonDiseaseBean;

import java.util.ArrayList;

/**
 * Activities that contain this fragment must implement the
 * {@link CommonDiseaseOneFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class CommonDiseaseOneFragment extends BaseFragment {

    /**
     * The arguments key under which the parcelable disease list is expected.
     */
    private static final String ARG_PARAM1 = "arg_param1";

    public static final String TAG = CommonDiseaseOneFragment.class.getSimpleName();
    @Bind(R.id.ll_common)
    LinearLayout mLlCommon;

    private ArrayList<CommonDiseaseBean> mList;

    private OnFragmentInteractionListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mList stays null, and onCreateView iterates it, so the list argument
        // is a precondition.
        if (getArguments() != null) {
            mList = getArguments().getParcelableArrayList(ARG_PARAM1);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // super.onAttach has already required OnBaseFragmentListener; this adds a second interface
        // the host must implement.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_common_disease, container, false);
        ButterKnife.bind(this, view);
        // Rows appear in list order. Each click listener captures its own bean, so a tap reports
        // the disease of that row.
        for (final CommonDiseaseBean commonDiseaseBean : mList) {
            View item = inflater.inflate(R.layout.common_disease_one_item, null);
            TextView tvTitle = (TextView) item.findViewById(R.id.tv_list_item_title);
            TextView tvSubTitle = (TextView) item.findViewById(R.id.tv_list_item_subtitle);
            tvTitle.setText(commonDiseaseBean.getName());
            tvSubTitle.setText(commonDiseaseBean.getDescription());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is null after onDetach, so late clicks are dropped.
                    if (mListener != null) {
                        mListener.onDiseaseOneItemClick(commonDiseaseBean);
                    }
                }
            });
            // Rows are added on each view creation; the layout comes freshly inflated, so earlier
            // rows are not carried over.
            mLlCommon.addView(item);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host so clicks after detach reach nothing.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the disease bean of the tapped row.
         */
        void onDiseaseOneItemClick(CommonDiseaseBean mCommonDiseaseBean);
    }

}
