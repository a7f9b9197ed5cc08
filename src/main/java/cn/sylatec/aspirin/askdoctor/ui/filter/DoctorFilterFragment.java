/*
 * Fragment that lists the tags of one query filter and reports a tag choice to its host activity.
 * A factory stores the filter in the arguments under the key "bean". onAttach captures the host as
 * the listener, onCreateView inflates the list, and onActivityCreated reads the filter back and
 * builds a DoctorTagAdapter wired to that listener. The Android lifecycle runs onAttach before
 * onActivityCreated, so the listener is already set when the adapter is built.
 */
package cn.sylatec.aspirin.askdoctor.ui.filter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.ui.adapter.DoctorTagAdapter;
import cn.sylatec.aspirin.bean.asknetbean.SectionQueryFilterBean;
import cn.sylatec.aspirin.bean.asknetbean.TagBean;

public class DoctorFilterFragment extends Fragment {
    /**
     * Set in onAttach from the host, then handed to the adapter; this fragment never calls it
     * itself.
     */
    private OnDoctorFilterSelectedListener listener;

    /**
     * Use this factory rather than the constructor, so the filter lives in the arguments bundle
     * and is still there when the system recreates the fragment.
     */
    public static DoctorFilterFragment newInstance(SectionQueryFilterBean filter) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", filter);

        DoctorFilterFragment fragment = new DoctorFilterFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    private RecyclerView recyclerView;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctor_filter, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Without arguments the list gets a layout manager but no adapter, so it stays empty.
        if (getArguments() != null) {
            SectionQueryFilterBean filter =
                (SectionQueryFilterBean) getArguments().getParcelable("bean");
            DoctorTagAdapter adapter = new DoctorTagAdapter(filter);
            adapter.setListener(listener);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener makes attaching fail with a
            // ClassCastException carrying the host's toString.
            listener = (OnDoctorFilterSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                context.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    public interface OnDoctorFilterSelectedListener {
        void onTagSelected(SectionQueryFilterBean categoryBean, TagBean tagBean);
    }
}
