/*
 * Runs one search from its arguments when its view is made and lists the results by name. Tapping
 * a drug either returns it to the calling screen or opens its detail page. results holds the found
 * objects in the same order as the names in the adapter, so a tapped position picks the object
 * behind it. search can be called again with a new keyword and replaces what is shown.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import cn.sylatec.android.aspirin.api.ApiClient;
import cn.sylatec.android.aspirin.api.AspirinParams;
import cn.sylatec.android.aspirin.api.model.Drug;
import cn.sylatec.android.aspirin.api.model.HealthFood;
import cn.sylatec.android.aspirin.task.DrugSearchTask;
import cn.sylatec.android.aspirin.ui.activity.common.DrugDetailActivity;
import cn.sylatec.sso.callback.ProgressCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The results of the v1 search page for "keywords" in "search_category" (2 health foods, else
 * drugs) and "search_type". A drug opens its detail; when the page was opened to pick a drug
 * ("fromActivity", with the "drugBox" it is for) the drug goes back to that screen instead.
 */
public class DrugListFragment extends BaseFragment {

    private ListView list;
    /**
     * Shared between show, which refills it, and the tap handler, which indexes it by position.
     */
    private final List<Object> results = new ArrayList<Object>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        list = new ListView(getActivity());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(results.get(position));
            }
        });
        // Without arguments, the search runs with type 1, category 1 and null keywords.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        search(args.getInt("search_type", 1), args.getInt("search_category", 1), args.getString("keywords"));
        return list;
    }

    /** Searches again on this page (the search page reuses it for a new keyword). */
    public void search(int searchType, int searchCategory, String keywords) {
        AspirinParams params = new AspirinParams();
        params.keyword = keywords;
        params.searchType = searchType;
        params.category = searchCategory;
        // Only the first page is requested.
        params.pageNumber = 1;
        new DrugSearchTask(new ProgressCallback() {
            @Override
            public void onAfter(boolean isSuccess, Object result, String info) {
                // The task answers later. A fragment that is no longer attached has no activity to
                // show anything in, so the result is dropped.
                if (!isAdded()) {
                    return;
                }
                if (!isSuccess) {
                    // On failure, the task's info text is shown as a toast and the list keeps what
                    // it had.
                    Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
                    return;
                }
                show((List<?>) result);
            }
        }, new ApiClient(getActivity()), 0).execute(params);
    }

    private void show(List<?> found) {
        // Cleared first, so a new search replaces the old results instead of adding to them.
        results.clear();
        List<String> names = new ArrayList<String>();
        for (Object item : found) {
            results.add(item);
            if (item instanceof Drug) {
                Drug drug = (Drug) item;
                // A drug shows its showName, or its cnName when showName is empty or null.
                names.add(!TextUtils.isEmpty(drug.showName) ? drug.showName : drug.cnName);
            } else if (item instanceof HealthFood) {
                names.add(((HealthFood) item).name);
            } else {
                names.add(String.valueOf(item));
            }
        }
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
        // Empty results still replace the adapter, so the list empties before the toast appears.
        if (names.isEmpty()) {
            Toast.makeText(getActivity(), "没有查到数据", Toast.LENGTH_SHORT).show();
        }
    }

    private void open(Object item) {
        // Only drugs respond to taps; a health food or any other item does nothing.
        if (!(item instanceof Drug)) {
            return;
        }
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // Any non-null fromActivity marks a pick. The drug, and drugBox when one was given, go
        // back as an OK result, and this screen finishes.
        if (args.getString("fromActivity") != null) {
            Intent picked = new Intent().putExtra("drug", (Serializable) item);
            if (args.getSerializable("drugBox") != null) {
                picked.putExtra("drugBox", args.getSerializable("drugBox"));
            }
            getActivity().setResult(Activity.RESULT_OK, picked);
            getActivity().finish();
            return;
        }
        startActivity(new Intent(getActivity(), DrugDetailActivity.class).putExtra("drug", (Serializable) item));
    }
}
