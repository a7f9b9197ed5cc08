/*
 * Shows a two-pane region picker: provinces from the filter bean's list_modules on the left, and
 * the cities of the selected province on the right. Both lists are built only in the callback of a
 * location request, and every re-request builds them again. The host context must implement
 * DoctorFilterFragment.OnDoctorFilterSelectedListener, which onAttach checks. Choosing a province
 * updates the right-hand adapter. Choosing a city reports the filter and the city tag to the host,
 * unless the entry marks a failed location, in which case location is requested again. A header
 * shows the selected province name once its row has scrolled to or past the top.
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
import android.widget.TextView;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.ui.adapter.CityAdapter;
import cn.sylatec.aspirin.askdoctor.ui.adapter.RegionSelectAdapter;
import cn.sylatec.aspirin.bean.asknetbean.SectionQueryFilterBean;
import cn.sylatec.aspirin.bean.asknetbean.TagBean;
import cn.sylatec.library.location.LocationHelper;

import java.util.List;

public class RegionSelectionFragment extends Fragment
    implements RegionSelectAdapter.RegionSelectListener, CityAdapter.CityClickListener {

  private RecyclerView leftList;
  private TextView cityNameView;
  private RecyclerView rightList;

  private CityAdapter rightAdapter;

  private SectionQueryFilterBean filter;
  private TagBean selectedTag;

  private DoctorFilterFragment.OnDoctorFilterSelectedListener listener;

  /**
   * This is the left-list index of the selected province. The scroll listener compares it with the
   * first visible row.
   */
  private int selectedPosition = 0;

  public static RegionSelectionFragment newInstance(SectionQueryFilterBean filterBean) {
    Bundle args = new Bundle();
    args.putParcelable("bean", filterBean);
    RegionSelectionFragment fragment = new RegionSelectionFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.search_fragment_region_selection, container, false);

    leftList = view.findViewById(R.id.recycler_view_left);
    cityNameView = view.findViewById(R.id.city_name);
    rightList = view.findViewById(R.id.recycler_view_right);

    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    if (getArguments() != null) {
      filter = getArguments().getParcelable("bean");
      // Without arguments there is no filter, so neither the location request nor the list setup
      // runs.
      requestLocationPermission();
    }
  }

  private void requestLocationPermission() {
    LocationHelper.getInstance().requestLocation(
        getContext(),
        "没有定位权限，需要开启定位权限",
        "开启 GPS 授权, 获取精确定位",
        (permiss, msg) -> setupLists()
    );
  }

  private void setupLists() {
    List<TagBean> provinces = filter.list_modules;

    final LinearLayoutManager leftManager = new LinearLayoutManager(getContext());
    leftList.setLayoutManager(leftManager);
    leftList.setAdapter(new RegionSelectAdapter(provinces, this));
    // The first province is selected by default, so list_modules must be non-empty.
    selectedTag = provinces.get(0);
    selectedPosition = 0;
    // Old scroll listeners are cleared first, so repeated setups do not stack header updates.
    leftList.clearOnScrollListeners();
    leftList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The header shows when the selected row is at or above the first visible row. For
        // example, with selected 3 and first visible 5, the header shows the selected province's
        // text.
        if (selectedPosition <= leftManager.findFirstVisibleItemPosition()) {
          if (selectedTag != null) {
            cityNameView.setText(selectedTag.text);
            cityNameView.setVisibility(View.VISIBLE);
          } else {
            cityNameView.setVisibility(View.INVISIBLE);
          }
        } else {
          cityNameView.setVisibility(View.INVISIBLE);
        }
      }
    });

    LinearLayoutManager rightManager = new LinearLayoutManager(getContext());
    rightList.setLayoutManager(rightManager);
    // The right-hand list starts on the default province. onTagSelected switches it later through
    // setParentTag.
    rightAdapter = new CityAdapter(selectedTag, this);
    rightList.setAdapter(rightAdapter);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // A host that does not implement the listener fails here with a ClassCastException carrying
      // a message.
      listener = (DoctorFilterFragment.OnDoctorFilterSelectedListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString()
          + " must implement OnDoctorFilterCityListener");
    }
  }

  @Override public void onCitySelected(TagBean parent, TagBean tag) {
    if (tag.showText.contains("定位失败")) {
      requestLocationPermission();
    } else {
      if (listener != null) {
        // An "all" city entry is rewritten in place to the province's text before it is reported,
        // so the tag object itself changes.
        if ("全部".equals(tag.text)) {
          tag.text = parent.text;
        }
        listener.onTagSelected(filter, tag);
      }
    }
  }

  @Override public void onTagSelected(TagBean tag, int position) {
    selectedTag = tag;
    selectedPosition = position;
    // The header is hidden on each new selection until the next scroll decides again.
    cityNameView.setVisibility(View.INVISIBLE);
    rightAdapter.setParentTag(selectedTag);
  }
}
