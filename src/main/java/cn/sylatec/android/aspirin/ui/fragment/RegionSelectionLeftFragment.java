/*
 * Reads its region list from the "cityList" argument, shows the region names, and passes the
 * tapped region object to the host activity. onAttach requires the host to implement
 * OnFragmentInteractionListener, onCreate fills the list, onCreateView builds the names from it,
 * and onDetach drops the host.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.sylatec.aspirin.bean.search.CityBean;

import java.util.ArrayList;

/**
 * Left pane of RegionSelectionActivity: lists the top-level regions it is given; a tap hands the region to the host so it can show that region's children on the right.
 */
public class RegionSelectionLeftFragment extends BaseFragment {

  private ArrayList<CityBean> mCityList;

  private OnFragmentInteractionListener mListener;

  public static RegionSelectionLeftFragment newInstance(ArrayList<CityBean> cityList) {
    RegionSelectionLeftFragment fragment = new RegionSelectionLeftFragment();
    Bundle args = new Bundle();
    args.putParcelableArrayList("cityList", cityList);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mCityList = getArguments().getParcelableArrayList("cityList");
    }
    // A missing argument or list leaves an empty list, so onCreateView, which runs after onCreate,
    // never iterates null.
    if (mCityList == null) {
      mCityList = new ArrayList<CityBean>();
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails at attach time with a RuntimeException when the host lacks the callback, instead of
    // silently ignoring clicks later.
    if (activity instanceof OnFragmentInteractionListener) {
      mListener = (OnFragmentInteractionListener) activity;
    } else {
      throw new RuntimeException(
          activity.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ArrayList<String> names = new ArrayList<String>();
    // Names keep mCityList's order, so a row position indexes the same region.
    for (CityBean city : mCityList) {
      names.add(city.name);
    }
    ListView listView = new ListView(getActivity());
    listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListener != null) {
          // The region object itself is passed, not its name, so the host can read its children
          // from it.
          mListener.onLeftItemClick(mCityList.get(position));
        }
      }
    });
    return listView;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // The host reference is cleared on detach, which is why the click handler checks it for null.
    mListener = null;
  }

  public interface OnFragmentInteractionListener {

    void onLeftItemClick(CityBean cityBean);
  }
}
