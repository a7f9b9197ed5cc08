/*
 * Fragment that lists section groups, choosing the data source and the row mode from an integer
 * type passed in its arguments. onActivityCreated reads the type (0 if absent) and registers a
 * SectionAdapter for SectionGroup rows on a LoadMoreAdapter. It then calls loadData, which asks a
 * fresh DiseasePresenter for data and passes this fragment as its SectionGroupView. The result
 * arrives in showSectionGroups, which fills the adapter.
 */
package cn.sylatec.aspirin.askdoctor.ui.filter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.adapter.SectionAdapter;
import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.presenter2.DiseasePresenter;
import cn.sylatec.aspirin.askdoctor.ui.draft.SectionGroupView;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.SectionGroup;
import cn.sylatec.aspirin.callback.SectionGroupCallback;
import cn.sylatec.aspirin.feature.ui.dialog.BaseToolbarFragment;
import cn.sylatec.library.adapter.LoadMoreAdapter;

public class SectionGroupListFragment extends BaseToolbarFragment implements SectionGroupView {

  private LoadMoreAdapter adapter;
  private RecyclerView recyclerView;
  private int type;
  /**
   * Passed into the SectionAdapter when the adapter is built, so it must be set before
   * onActivityCreated; setting it later does not reach the existing adapter.
   */
  private SectionGroupCallback itemListener;

  public void setItemListener(SectionGroupCallback itemListener) {
    this.itemListener = itemListener;
  }

  public static SectionGroupListFragment newInstance(int type) {
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);

    SectionGroupListFragment fragment = new SectionGroupListFragment();
    fragment.setArguments(bundle);

    return fragment;
  }

  void initViews(View view) {
    recyclerView = (RecyclerView) view.findViewById(R.id.recycler_list_view);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_list, container, false);
    initViews(view);
    return view;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (getArguments() != null) {
      type = getArguments().getInt("type", 0);
    }

    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    recyclerView.setLayoutManager(layoutManager);

    adapter = new LoadMoreAdapter();
    // type 2 uses adapter mode 1, every other type uses mode 0
    int mode = 0;
    if (type == 2) {
      mode = 1;
    } else if (type == 1) {
      mode = 0;
    }
    adapter.register(SectionGroup.class, new SectionAdapter(mode, itemListener));
    recyclerView.setAdapter(adapter);

    loadData();
  }

  /**
   * Type 2 loads through loadSectionGroups and every other value through loadSectionGroupList.
   * Both are given this fragment, whose SectionGroupView callback is showSectionGroups.
   */
  protected void loadData() {
    DiseasePresenter presenter = new DiseasePresenter(context);
    if (type == 2) {
      presenter.loadSectionGroups(this);
    } else {
      presenter.loadSectionGroupList(this);
    }
  }

  @Override public void showSectionGroups(CommonItemArray<SectionGroup> sectionGroups) {
    if (sectionGroups != null && sectionGroups.hasData()) {
      adapter.setData(false, sectionGroups.getItems());
    } else {
      adapter.setData(false, null);
    }
  }
}
