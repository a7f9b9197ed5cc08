/*
 * Shows a two-pane region picker. The whole city list is read from a bundled JSON asset. Entries
 * whose parent is "0" fill the left pane and entries whose parent is "000000" fill the right pane,
 * and expanding a left entry swaps the right pane for that entry's children. When a saved location
 * exists, extra header entries are put at the front of the list before any filtering. A chosen
 * region goes back to the caller with result code 2048, together with any keyword the caller
 * passed in.
 */
package cn.sylatec.android.aspirin.ui.activity.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.search.CityBean;
import cn.sylatec.android.aspirin.common.utils.PreferenceHelper;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.fragment.RegionSelectionLeftFragment;
import cn.sylatec.android.aspirin.ui.fragment.RegionSelectionRightFragment;
import cn.sylatec.android.aspirin.ui.fragment.RegionSelectionListener;
import cn.sylatec.android.aspirin.ui.fragment.RegionParentListener;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class RegionSelectionActivity extends BaseActivity implements RegionSelectionListener, RegionParentListener {

	private static final String TAG = RegionSelectionActivity.class.getSimpleName();
	
	@Bind(R.id.id_toolbar)
	Toolbar mToolbar;
	@Bind(R.id.ll_leftFragment)
	FrameLayout mLeftFragment;
	@Bind(R.id.ll_rightFragment)
	FrameLayout mRightFragment;
	
	/**
	 * Filled by loadCityData and only read after that; header entries are inserted at index 0,
	 * ahead of the parsed cities.
	 */
	ArrayList<CityBean> mAllCity;
	
	private String mKeyword;
	
	/**
	 * Linear scan that keeps list order, so header entries placed at the front come first in every
	 * pane they belong to.
	 */
	private ArrayList<CityBean> filterByParent(String parent) {
		ArrayList<CityBean> newList = new ArrayList<>();
		for (CityBean city : mAllCity) {
			if (city.getParent().equals(parent)) {
				newList.add(city);
			}
		}
		return newList;
	}
	
	private void initViews() {
		loadCityData();
		
		setupToolbarWithBackground(mToolbar, getString(R.string.location_all_city), R.drawable.bg_titlebar);
		RegionSelectionLeftFragment leftFragment = RegionSelectionLeftFragment.newInstance(filterByParent("0"));
		replaceFragment(R.id.ll_leftFragment, leftFragment);
		
		RegionSelectionRightFragment rightFragment = RegionSelectionRightFragment.newInstance(filterByParent("000000"));
		replaceFragment(R.id.ll_rightFragment, rightFragment);
	}

	private void loadCityData() {
		InputStreamReader reader = null;
		Gson gson = new Gson();
		// Gson needs the full generic type here; with a raw list class the elements would not be
		// built as CityBean objects.
		Type type = new CityListToken(this).getType();
		try {
			reader = new InputStreamReader(context.getAssets().open("localtion_hospital.json"));
			mAllCity = gson.fromJson(reader, type);
		} catch (Exception e) {
			// the city list stays unset when the asset cannot be read
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		CityBean currentCity = new CityBean();
		String pos = (String) PreferenceHelper.getValue(context, "key_location", "");
		// Header entries are built only when the "key_location" preference holds a non-empty id.
		if (!TextUtils.isEmpty(pos)) {
			ArrayList<CityBean> headerList = new ArrayList<>();
			for (CityBean city : mAllCity) {
				// The city matching the saved id is copied with the auto-location suffix and given
				// parent "000000", so it shows up in the initial right pane.
				if (city.id.equals(pos)) {
					currentCity.setId(city.id);
					currentCity.setName(city.name + "(自动定位)");
					currentCity.setLevel(city.level);
					currentCity.setPos(city.getPos());
					currentCity.setParent("000000");
					headerList.add(currentCity);
				}
				// Each id ending in "0000", other than "000000", gets a "不限" entry whose parent is
				// its own id. For example, "110000" yields such an entry at the head of that
				// region's children when it is expanded.
				if(city.id.endsWith("0000") && !city.id.equals("000000")){
					CityBean anyCity = new CityBean();
					anyCity.setId(city.id);
					anyCity.setLevel(city.level);
					anyCity.setPos(city.getPos());
					anyCity.name = "不限";
					anyCity.setParent(city.id);
					headerList.add(anyCity);
				}
			}
			mAllCity.addAll(0, headerList);
		}
		
		// mKeyword is only overwritten when the caller supplied "keyword"; otherwise it stays null
		// and null is sent back.
		if(getIntent().getStringExtra("keyword") != null){
			mKeyword = getIntent().getStringExtra("keyword");
		}
	}

	@Override
	public void onRegionSelected(final CityBean city) {
		Intent intent = new Intent();
		// Level is derived from the id: "110000" ends in "0000" and gets "2", while "110105" gets
		// "0". The caller's object is modified in place.
		if(city.id.endsWith("0000")){
			city.level = "2";
		}else{
			city.level = "0";
		}
		// Cuts the name at its first '(' so the auto-location suffix is not returned, e.g.
		// "X(自动定位)" becomes "X".
		if(city.name.contains("(自动定位)")){
			city.setName(city.name.substring(0, city.name.indexOf('(')));
		}
		intent.putExtra("keyword", mKeyword);
		intent.putExtra("currentCity", city);
		setResult(2048, intent);
		closePage();
	}

	@Override
	public void onRegionExpand(CityBean city) {
		// Only the right pane is replaced; the left pane keeps its list and its state.
		RegionSelectionRightFragment rightFragment = RegionSelectionRightFragment.newInstance(filterByParent(city.id));
		replaceFragment(R.id.ll_rightFragment, rightFragment);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_region_selection);
		
		// Views must be bound before initViews, because the toolbar setup reads mToolbar.
		ButterKnife.bind(this);
		
		initViews();
	}
	
}
