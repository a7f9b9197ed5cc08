/*
 * Lists every entry saved in CacheStore. Each stored value is a serialized string that parseDrugs
 * turns back into an object for ChestAdapter. The list is built in initViews and rebuilt in
 * onResume, so changes made to the store while this screen was away show on return.
 * updateEmptyView switches between the list and the empty text.
 */
package cn.sylatec.android.aspirin.ui.activity.common;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylatec.android.aspirin.ActionBarHelper;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.ChestAdapter;
import cn.sylatec.android.data.cache.CacheStore;
import cn.sylatec.sso.util.SerializeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeChestActivity extends BaseActivity {

    ChestAdapter chestAdapter;

    private ListView listView;

    private TextView emptyView;

    List drugs;

    private AdapterView.OnItemClickListener itemClickListener = new ChestItemClickListener(this);

    private AdapterView.OnItemLongClickListener longClickListener = new ChestLongClickListener(this);

    private List parseDrugs(Map maps) {
        // Every entry is deserialized whatever its key, so each value in the store must be a
        // String. The list follows the map's iteration order.
        List drugs = new ArrayList();
        Set entrySet = maps.entrySet();
        for (Iterator it = entrySet.iterator(); it.hasNext();) {
            Map.Entry next = (Map.Entry) it.next();
            String value = (String) next.getValue();
            drugs.add(SerializeUtil.deserialize(value));
        }
        return drugs;
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_chest);
        emptyView = (TextView) findViewById(R.id.tv_chest_empty);
        drugs = parseDrugs(CacheStore.getInstance(context).getAll());
        chestAdapter = new ChestAdapter(drugs, inflater);
        listView.setAdapter(chestAdapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(longClickListener);
        // Called after the adapter is set, so the empty state matches the freshly loaded list.
        updateEmptyView();
    }

    /**
     * 更新 空视图
     */
    private void updateEmptyView() {
        if (drugs == null || drugs.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chest);
        int actionBarType = getIntent().getIntExtra("actionbar_type", 0);
        setActionBar(ActionBarHelper.create(actionBarType));
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the whole store on every resume, hands the new list to the adapter and reassigns
        // the drugs field.
        drugs = parseDrugs(CacheStore.getInstance(context).getAll());
        chestAdapter.setDrugs(drugs);
        updateEmptyView();
    }
}
