/*
 * Shows one drug from a search as a row and passes a tap on that row to the host activity, along
 * with the drug's bean. The bean arrives as a parcelable under "searchFamilyDrug" and is read in
 * onCreate. onCreateView binds the views, puts the drug name into the detail text and wires the
 * row to the listener captured in onAttach. onDetach clears the listener and onDestroyView
 * releases the bound views.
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
import cn.sylatec.android.aspirin.bean.SearchKeyCategoryBean;

/**
 * 搜索家庭用药
 */
public class SearchFamilyDrugFragment extends BaseFragment {
    public static final String TAG = SearchFamilyDrugFragment.class.getSimpleName();

    private OnFragmentInteractionListener mListener;
    private SearchKeyCategoryBean mSearchKeyCategoryBean;

    @Bind(R.id.tv_family_drug_detail) TextView mTvFamilyDrugDetail;
    @Bind(R.id.ll_family_drug) LinearLayout mLlFamilyDrug;
    @Bind(R.id.tv_medicinebox) TextView mTvMedicinebox;

    public SearchFamilyDrugFragment() {
        // Required empty public constructor
    }

    /**
     * The host activity must implement OnFragmentInteractionListener. Attaching to any other
     * activity throws a RuntimeException naming that activity.
     */
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments holding a "searchFamilyDrug" parcelable are a precondition, because
        // onCreateView reads the drug name from this bean without a check.
        if (getArguments() != null) {
            mSearchKeyCategoryBean = getArguments().getParcelable("searchFamilyDrug");
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_drug, container, false);
        ButterKnife.bind(this, view);

        // The drug name is substituted into the search_family_drug_detail format string.
        mTvFamilyDrugDetail
            .setText(String.format(getString(R.string.search_family_drug_detail), mSearchKeyCategoryBean.getDrug_name()));

        mLlFamilyDrug.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // mListener is set in onAttach and cleared in onDetach, so this tap relies on the
                // fragment still being attached.
                mListener.onAddCommonDrugBox(mSearchKeyCategoryBean);
            }
        });

        mTvMedicinebox.setText(getString(R.string.search_add_family_drug));
        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views through the generated binder, which nulls all three view
        // fields.
        ButterKnife.unbind(this);
    }

    @Override public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Callback that passes the host the bean of the drug whose row was tapped.
     */
    public interface OnFragmentInteractionListener {
        void onAddCommonDrugBox(SearchKeyCategoryBean searchKeyCategoryBean);
    }

}
