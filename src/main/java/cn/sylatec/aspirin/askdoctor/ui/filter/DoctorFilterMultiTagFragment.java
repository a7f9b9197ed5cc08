/*
 * Fragment that lists a query filter's tags through a DoctorFilterTagAdapter whose listener
 * receives the filter plus a string map of chosen values. A factory stores the filter under
 * "bean". onAttach takes the host activity as that listener, onCreateView inflates the list, and
 * onActivityCreated reads the filter back and wires the adapter. The listener is set before the
 * adapter is built, because onAttach runs earlier in the lifecycle.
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
import cn.sylatec.aspirin.askdoctor.ui.adapter.DoctorFilterTagAdapter;
import cn.sylatec.aspirin.bean.asknetbean.SectionQueryFilterBean;

import java.util.Map;

public class DoctorFilterMultiTagFragment extends Fragment {

  public interface OnDoctorFilterMultiTagListener {
    void onMultiTagSelected(SectionQueryFilterBean sectionFilterBean, Map<String, String> params);
  }

  private OnDoctorFilterMultiTagListener listener;
  private RecyclerView recyclerView;

  public static DoctorFilterMultiTagFragment newInstance(SectionQueryFilterBean filter) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("bean", filter);

    DoctorFilterMultiTagFragment fragment = new DoctorFilterMultiTagFragment();
    fragment.setArguments(bundle);

    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflates the same layout as the single-tag filter screen; only its recycler_view is used.
    View view = inflater.inflate(R.layout.fragment_doctor_filter, container, false);
    recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    return view;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Both the layout manager and the adapter are set only when arguments exist. With none, the
    // RecyclerView has neither and lays out nothing.
    if (getArguments() != null) {
      SectionQueryFilterBean filter = getArguments().getParcelable("bean");

      LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
      recyclerView.setLayoutManager(layoutManager);

      DoctorFilterTagAdapter adapter = new DoctorFilterTagAdapter(filter);
      adapter.setListener(listener);
      recyclerView.setAdapter(adapter);
    }

  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // The host must implement OnDoctorFilterMultiTagListener, or attaching throws a
      // ClassCastException naming the host.
      listener = (OnDoctorFilterMultiTagListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement OnDoctorFilterMultiTagListener");
    }
  }
}
