/*
 * Reads the child regions from the "cityList" argument, lists their names, and passes the tapped
 * region object to the host activity. The host must implement this class's own
 * OnFragmentInteractionListener, which is separate from the left pane's. onAttach checks the host,
 * onCreate fills the list, onCreateView maps it to names, and onDetach releases the host.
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
 * Right pane of RegionSelectionActivity: lists the child regions it is given; a tap hands the chosen region to the host, which returns it to its caller.
 */
public class RegionSelectionRightFragment extends BaseFragment {

  private ArrayList<CityBean> mCityList;

  private OnFragmentInteractionListener mListener;

  public static RegionSelectionRightFragment newInstance(ArrayList<CityBean> cityList) {
    RegionSelectionRightFragment fragment = new RegionSelectionRightFragment();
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
    // With no argument or no list, the pane shows nothing instead of failing when onCreateView
    // iterates.
    if (mCityList == null) {
      mCityList = new ArrayList<CityBean>();
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A host without onRightItemClick is rejected with a RuntimeException as soon as the fragment
    // attaches.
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
    // The names are built in the same order as mCityList, so a row's position picks its region.
    for (CityBean city : mCityList) {
      names.add(city.name);
    }
    ListView listView = new ListView(getActivity());
    listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListener != null) {
          // Hands over the whole CityBean of the tapped row.
          mListener.onRightItemClick(mCityList.get(position));
        }
      }
    });
    return listView;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // The host reference is dropped on detach; the click handler's null check guards against it
    // being gone.
    mListener = null;
  }

  public interface OnFragmentInteractionListener {

    void onRightItemClick(CityBean cityBean);
  }
}
