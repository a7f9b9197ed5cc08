/*
 * Shows two sections of tappable word chips, search history and hot words, built from string lists
 * passed in the fragment arguments. onCreate reads the lists, and onCreateView binds the views,
 * styles both FlowLayouts alike and adds one chip per entry. Each chip reports its word to the
 * host activity through OnFragmentInteractionListener.onSearch. The host is captured in onAttach
 * and released in onDetach, and the delete icon hides the history section and asks the host to
 * clear history.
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
import cn.sylatec.android.aspirin.ui.widget.FlowLayout;

import java.util.ArrayList;

/**
 * Activities that contain this fragment must implement the
 * {@link DefaultMainFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class DefaultMainFragment extends BaseFragment {

  public static final String TAG = DefaultMainFragment.class.getSimpleName();

  /**
   * Argument keys: the first holds the history words, the second the hot words.
   */
  private static final String ARG_PARAM1 = "arg_param1";
  private static final String ARG_PARAM2 = "arg_param2";

  private ArrayList<String> mHistoryList;
  private ArrayList<String> mHotList;

  private OnFragmentInteractionListener mListener;

  @Bind(R.id.iv_delete) ImageView ivDelete;
  @Bind(R.id.fl_history) FlowLayout flHistory;
  @Bind(R.id.ll_history) LinearLayout llHistory;
  @Bind(R.id.fl_hotword) FlowLayout flHotword;
  @Bind(R.id.ll_hotword) LinearLayout llHotword;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments both lists stay null and neither section is filled.
    if (getArguments() != null) {
      mHistoryList = getArguments().getStringArrayList(ARG_PARAM1);
      mHotList = getArguments().getStringArrayList(ARG_PARAM2);
    }
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Failing fast here keeps mListener non-null from attach to detach, which the chip and delete
    // click handlers rely on.
    if (activity instanceof OnFragmentInteractionListener) {
      mListener = (OnFragmentInteractionListener) activity;
    } else {
      throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_search_default, container, false);
    // Binding must come before the setup below, since the annotated fields are null until then.
    ButterKnife.bind(this, view);

    flHistory.setHorizontalSpacing(120.0f);
    flHistory.setVerticalSpacing(30.0f);
    flHistory.setShowLine(3);

    flHotword.setHorizontalSpacing(120.0f);
    flHotword.setVerticalSpacing(30.0f);
    flHotword.setShowLine(3);

    // A null or empty list adds no chips and leaves the section at whatever visibility the layout
    // gives it.
    if (mHistoryList != null && mHistoryList.size() > 0) {
      llHistory.setVisibility(View.VISIBLE);
      for (String text : mHistoryList) {
        flHistory.addView(createView(inflater, text));
      }
      // Only the section is hidden; the chips already in flHistory stay, and the host handles
      // clearing the stored history.
      ivDelete.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          llHistory.setVisibility(View.GONE);
          mListener.clearHistory();
        }
      });
    }

    if (mHotList != null && mHotList.size() > 0) {
      llHotword.setVisibility(View.VISIBLE);
      for (String text : mHotList) {
        flHotword.addView(createView(inflater, text));
      }
    }

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  private View createView(final LayoutInflater inflater, final String text) {
    // Inflated without a parent, so the chip gets its layout params from the FlowLayout when it is
    // added.
    View childView = inflater.inflate(R.layout.view_search_history_item, null);
    TextView textView = (TextView) childView.findViewById(R.id.text);
    textView.setText(text);
    textView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Each chip's click handler captures its own text, so a tap searches exactly the word
        // shown.
        mListener.onSearch(text);
      }
    });
    return childView;
  }

  @Override public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  /**
   * This interface must be implemented by activities that contain this
   * fragment to allow an interaction in this fragment to be communicated
   * to the activity.
   */
  public interface OnFragmentInteractionListener {
    public void onSearch(String word);
    public void clearHistory();
  }

}
