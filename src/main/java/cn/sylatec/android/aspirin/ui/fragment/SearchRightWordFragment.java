/*
 * Shows a search correction row filled from a parcelable SearchRightWord and hands its keyword to
 * the host activity when the row is tapped. The word is read from the arguments in onCreate. The
 * host is captured as the listener in onAttach and released in onDetach. Views are bound in
 * onCreateView, where two texts are formatted from the word's keyword_after_check and keyword
 * values, and unbound in onDestroyView.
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
import cn.sylatec.android.aspirin.bean.SearchRightWord;

public class SearchRightWordFragment extends BaseFragment {

  public static final String TAG = SearchRightWordFragment.class.getSimpleName();

  private SearchRightWord mSearchRightWord;

  @Bind(R.id.iv_icon)
  ImageView mIvIcon;
  @Bind(R.id.tv_error_text)
  TextView mTvErrorText;
  @Bind(R.id.tv_right_text)
  TextView mTvRightText;
  @Bind(R.id.ll_right_word)
  LinearLayout mLlRightWord;

  private OnFragmentInteractionListener mListener;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // The key "searchright" must match the one used to build the arguments. onCreateView reads
      // this field directly, so the fragment is expected to be created with it.
      mSearchRightWord = getArguments().getParcelable("searchright");
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A host that does not implement the listener fails here at attach time rather than later on a
    // tap.
    if (activity instanceof OnFragmentInteractionListener) {
      mListener = (OnFragmentInteractionListener) activity;
    } else {
      throw new RuntimeException(
          activity.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_search_right_word, container, false);
    ButterKnife.bind(this, view);
    // Each string resource acts as a format pattern whose placeholder receives the keyword value.
    mTvErrorText.setText(
        String.format(getString(R.string.search_error), mSearchRightWord.getKeyword_after_check()));
    mTvRightText
        .setText(String.format(getString(R.string.search_right), mSearchRightWord.getKeyword()));
    mLlRightWord.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener is set from onAttach to onDetach, which encloses the view's lifetime and so
        // every tap on this row.
        mListener.onRightSearch(mSearchRightWord.getKeyword());
      }
    });
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound view fields so the fragment holds no reference to the destroyed view
    // hierarchy.
    ButterKnife.unbind(this);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  public interface OnFragmentInteractionListener {

    void onRightSearch(String keyword);
  }
}
