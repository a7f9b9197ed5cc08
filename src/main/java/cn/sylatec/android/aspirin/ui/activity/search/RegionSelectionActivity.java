/*
 * Shows a two-pane region picker and returns the chosen region to the caller. When the window is
 * ready, it parses a JSON list of CityBean entries from the app assets and may prepend extra
 * entries. It then fills the left pane with entries whose parent is "0" and the right pane with
 * entries whose parent is "000000". Picking a left item refills the right pane with that item's
 * children. Picking a right item sets its level, strips the "(自动定位)" suffix, and finishes with
 * that item and the original keyword as the result.
 */
package cn.sylatec.android.aspirin.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.search.CityBean;
import cn.sylatec.android.aspirin.common.utils.SPUtils;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.fragment.RegionSelectionLeftFragment;
import cn.sylatec.android.aspirin.ui.fragment.RegionSelectionRightFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RegionSelectionActivity extends BaseActivity implements
        RegionSelectionLeftFragment.OnFragmentInteractionListener, RegionSelectionRightFragment.OnFragmentInteractionListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.left_fragment)
    FrameLayout leftFragment;
    @Bind(R.id.right_fragment)
    FrameLayout rightFragment;

    /**
     * Keyword passed in under the "key" extra; it is handed back unchanged in the result.
     */
    private String mKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_selection);
        ButterKnife.bind(this);
        initToolBar(toolbar);
        mToolbarView.setLeftTitle("选择地区");
    }

    @Override
    public void onWindowInitialized() {
        super.onWindowInitialized();

        mKeyword = getIntent().getStringExtra("key");

        initCityData();

        replaceFragment(R.id.left_fragment, RegionSelectionLeftFragment.newInstance(getCityList("0")));
        replaceFragment(R.id.right_fragment, RegionSelectionRightFragment.newInstance(getCityList("000000")));

    }

    public static Intent getCallingIntent(Context context, String keyWord) {
        Intent intent = new Intent(context, RegionSelectionActivity.class);
        intent.putExtra("key", keyWord);
        return intent;
    }

    /**
     * Full flat list parsed from assets, plus any prepended entries; both panes are filtered from
     * it by parent id.
     */
    ArrayList<CityBean> list;

    private void initCityData() {

        Type listType = new TypeToken<List<CityBean>>() {
        }.getType();

        InputStreamReader inputStreamReader = null;
        Gson gson = new Gson();
        try {
            // 使用 InputStreamReader
            inputStreamReader = new InputStreamReader(mContext.getAssets().open("localtion_hospital.json"));
            // A failure to open or parse is swallowed and leaves list unset; the reader is still
            // closed in the finally block.
            list = gson.fromJson(inputStreamReader, listType);
        } catch (Exception e) {
            // 读取失败时忽略
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        CityBean currentCity = new CityBean();
        // Extra entries are prepended only when a saved location id exists; with an empty value
        // the parsed list is used as it is.
        String current = (String) SPUtils.get(mContext, "key_location", "");
        if (!TextUtils.isEmpty(current)) {
            //新建一个，加入所在的城市
            ArrayList<CityBean> addList = new ArrayList<CityBean>();
            for (CityBean cityBean : list) {
                // The entry whose id equals the saved location is copied with the suffix and given
                // parent "000000", so the copy also appears in the initial right pane.
                if (cityBean.id.equals(current)) {
                    currentCity.id = cityBean.id;
                    currentCity.name = cityBean.name + "(自动定位)";
                    currentCity.level = cityBean.level;
                    currentCity.pos = cityBean.pos;
                    currentCity.parent = "000000";
                    addList.add(currentCity);
                }

                //把省的名字单独建一份,每个省前面加一个不限
                if (cityBean.id.endsWith("0000") && !cityBean.id.equals("000000")) {
                    // For example, an entry with id "120000" yields a "不限" copy whose parent is
                    // "120000", so choosing that entry on the left lists the copy among its
                    // children.
                    CityBean provinceCity = new CityBean();
                    provinceCity.id = cityBean.id;
                    provinceCity.level = cityBean.level;
                    provinceCity.pos = cityBean.pos;
                    provinceCity.name = "不限";
                    provinceCity.parent = cityBean.id;
                    addList.add(provinceCity);
                }
            }
            // Inserting at index 0 puts these entries ahead of the parsed ones, so getCityList
            // returns them first in each filtered list.
            list.addAll(0,addList);
        }
    }

    /**
     * Returns a new list of every entry whose parent equals the given id, in list order; no match
     * gives an empty list.
     */
    private ArrayList<CityBean> getCityList(String parent) {
        ArrayList<CityBean> tempList = new ArrayList<CityBean>();

        for (CityBean city : list) {
            if (city.parent.equals(parent)) {
                tempList.add(city);
            }
        }
        return tempList;
    }

    @Override
    public void onRightItemClick(CityBean cityBean) {
        //传递keyword 和 地区名称


        Intent intent = new Intent();
        //id 为 000001 时级别为1，以 0000 结尾时为2，其余为3
        if (cityBean.id.equals("000001")) {
            cityBean.level = "1";
        } else if (cityBean.id.endsWith("0000")) {
            cityBean.level = "2";
        } else {
            cityBean.level = "3";
        }

        //把名字后面的去除“（自动定位）”
        if (cityBean.name.contains("(自动定位)")) {
            // Cuts at the first '(', so "X(自动定位)" becomes "X"; the passed bean itself is changed.
            cityBean.name = cityBean.name.substring(0, cityBean.name.indexOf('('));
        }


        intent.putExtra("keyword", mKeyword);
        intent.putExtra("currentCity", cityBean);


        // Result code 20003 carries "keyword" and "currentCity" back to the caller before the
        // screen closes.
        setResult(20003, intent);
        finish();
    }

    @Override
    public void onLeftItemClick(CityBean cityBean) {
        // Only the right pane is replaced; the left pane keeps its list.
        replaceFragment(R.id.right_fragment, RegionSelectionRightFragment.newInstance(getCityList(cityBean.id)));
    }
}
