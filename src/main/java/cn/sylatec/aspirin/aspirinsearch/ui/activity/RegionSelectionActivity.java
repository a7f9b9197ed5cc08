/*
 * Loads a city list from a bundled JSON asset, requests the device location, and then builds a
 * two-pane picker: the left list shows top-level cities and the right list shows the children of
 * the selected one. Clicking a left item swaps the city in the right adapter. Clicking a child
 * returns it as the "bean" extra with RESULT_OK and finishes. The shared currentCity and
 * selectedPosition fields drive both the right pane and the floating city label shown while the
 * left list scrolls. The order matters: hideProgress binds the views, applyExitAnimation loads the
 * data, and the location callback builds the lists.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.sylatec.aspirin.aspirinsearch.R;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.RegionChildAdapter;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.RegionSelectAdapter;
import cn.sylatec.aspirin.bean.search.CityBean;
import cn.sylatec.aspirin.feature.dsf.activity.DsfBaseActivity;
import cn.sylatec.library.location.LocationHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class RegionSelectionActivity extends DsfBaseActivity implements RegionSelectAdapter.CityClickListener, RegionChildAdapter.ChildClickListener {

    private Toolbar toolbar;
    private RecyclerView leftRecyclerView;
    private TextView cityNameView;
    private RecyclerView rightRecyclerView;
    private RegionChildAdapter childAdapter;
    /**
     * Parsed once in onCreate; a null result closes the screen. The children of each entry are
     * what findCityByName searches.
     */
    private List<CityBean> cities;
    private CityBean currentCity;
    /**
     * Adapter position of the left item last clicked. The scroll listener compares it with the
     * first visible position to decide whether the label shows.
     */
    private int selectedPosition = 0;
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Started for a result from a fragment, so the chosen city comes back to that fragment with
     * the given request code.
     */
    public static void start(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), RegionSelectionActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_region_selection);
        hideProgress();
        initToolbar(toolbar);
        titleBar.setLeftTitle("选择地区");
        // A null list means the asset could not be read or parsed, so the activity closes with no
        // result before any list is built.
        cities = applyExitAnimation();
        if (cities == null) {
            finish();
            return;
        }
        showLoading();
        getLoadingView();
    }

    private void getLoadingView() {
        // The callback ignores both its flag and its message, so the lists are built whether or
        // not location succeeded. onChildClick also calls this method to retry, which rebuilds
        // everything.
        LocationHelper.getInstance().requestLocation(this, "没有定位权限，需要开启定位权限", "开启 GPS 授权，获取精确定位", (aBoolean, s) -> {
            getContentView();
        });
    }

    /**
     * Can run more than once (after a retry), so it resets the selection to the first city. It
     * removes the previous scroll listener before adding a new one, so listeners do not stack.
     */
    private void getContentView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        leftRecyclerView.setLayoutManager(layoutManager);
        leftRecyclerView.setAdapter(new RegionSelectAdapter(cities, this));
        currentCity = cities.get(0);
        selectedPosition = 0;
        if (scrollListener != null) {
            leftRecyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with selectedPosition 2, a first visible position of 3 gives 2 <= 3 and
                // shows the label; a first visible position of 1 hides it.
                if (selectedPosition <= layoutManager.findFirstVisibleItemPosition()) {
                    if (currentCity != null) {
                        cityNameView.setText(currentCity.name);
                        cityNameView.setVisibility(View.VISIBLE);
                    } else {
                        cityNameView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    cityNameView.setVisibility(View.INVISIBLE);
                }

            }
        };
        leftRecyclerView.addOnScrollListener(scrollListener);

        // The right pane starts on the first city so it matches currentCity, which was reset
        // above.
        CityBean city = cities.get(0);
        LinearLayoutManager rightLayoutManager = new LinearLayoutManager(context);
        rightRecyclerView.setLayoutManager(rightLayoutManager);

        childAdapter = new RegionChildAdapter(city, this);
        rightRecyclerView.setAdapter(childAdapter);
        hideLoading();
    }

    /**
     * Any exception, such as a missing asset or malformed JSON, is swallowed and yields null. The
     * reader is closed in finally on both paths.
     */
    private List<CityBean> applyExitAnimation() {
        Gson gson = new Gson();
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(context.getAssets().open("location_hospital.json"));
            return gson.fromJson(isr, new TypeToken<List<CityBean>>() {
            }.getType());
        } catch (Exception ignore) {
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException ignore) {
                }
            }
        }
        return null;
    }

    /**
     * Binds the view fields; it must run before initToolbar(toolbar) and before any list setup, or
     * those fields are still null.
     */
    private void hideProgress() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        leftRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_left);
        cityNameView = (TextView) findViewById(R.id.city_name);
        rightRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_right);
    }

    /**
     * city is the parent and cityBean is the clicked child. An entry whose showText contains the
     * location-failure text retries location instead of returning. An "全部" (all) entry is renamed
     * to its parent's name in place, which changes the bean held in cities. A "同城" (same city)
     * entry is swapped for the entry matching the located city.
     */
    @Override
    public void onChildClick(CityBean city, CityBean cityBean) {
        if (cityBean.showText.contains("定位失败")) {
            getLoadingView();
        } else {
            if ("全部".equals(cityBean.name)) {
                cityBean.name = city.name;
            }
            if ("同城".equals(cityBean.name)) {
                cityBean = findCityByName(LocationHelper.getInstance().getCity());
            }
            Intent intent = new Intent();
            intent.putExtra("bean", cityBean);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Searches only the second level, and the first match wins. With no match, including a null
     * name, it returns a fresh "全国" (nationwide) bean with level "1".
     */
    private CityBean findCityByName(String cityName) {
        for (CityBean bean : cities) {
            for (CityBean bean2 : bean.children) {
                if (bean2.name.equals(cityName)) {
                    return bean2;
                }
            }
        }
        CityBean cityBean = new CityBean();
        cityBean.name = "全国";
        cityBean.level = "1";
        return cityBean;
    }

    @Override
    public void onCityClick(CityBean bean, int pos) {
        // Updating the shared selection makes later scroll checks use the new position. The label
        // is hidden at once until the list scrolls again.
        currentCity = bean;
        selectedPosition = pos;
        cityNameView.setVisibility(View.INVISIBLE);
        childAdapter.setCity(bean);
    }
}
