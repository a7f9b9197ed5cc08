/*
 * Shows a line of advisory text built from an AskDoctorBean passed in the "advisory" argument. The
 * first item's value is inserted into a string resource. The tip view gets a click listener that
 * does nothing.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.AskDoctorBean;

public class SearchAdvisoryFragment extends BaseFragment {

    public static final String TAG = SearchAdvisoryFragment.class.getSimpleName();
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.message_tip_text2)
    TextView mTipTextView;

    private AskDoctorBean askDoctorBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null without arguments.
            askDoctorBean = getArguments().getParcelable("advisory");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_advisory, container, false);
        ButterKnife.bind(this, view);
        // Requires askDoctorBean to be set and its item list to have at least one entry. Only
        // index 0 is used, as the format argument of search_drug_advisory.
        tvContent.setText(getActivity().getResources().getString(R.string.search_drug_advisory,
                askDoctorBean.getData().getItems().get(0).getValue()));
        mTipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views after the superclass has torn down the view.
        ButterKnife.unbind(this);
    }
}
