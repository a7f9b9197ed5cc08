/*
 * Builds the three pages of a ViewPager in code. Positions 0 and 1 show the disease's definition
 * and therapy as HTML in a scroll view, and position 2 lists its components. Each page view is its
 * own key object, which isViewFromObject compares and destroyItem removes. A component tap starts
 * the drug list activity by class name, with the component's id, its name and the caller's
 * fromActivity.
 */
package cn.sylatec.android.aspirin.ui.pager;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sylatec.android.aspirin.api.model.Disease;
import cn.sylatec.android.aspirin.api.model.DiseaseComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * The three pages of the old disease detail: the definition, the therapy (both HTML text) and
 * the drug components, where a tap lists the drugs of that component (common.DrugListActivity,
 * extras componentId and componentName). fromActivity names the screen the detail came from and
 * goes on with the list.
 */
public class DiseasePagerAdapter extends PagerAdapter {

    /**
     * Named by a string and started through setClassName, so this class does not reference the
     * activity type directly.
     */
    static final String DRUG_LIST = "cn.sylatec.android.aspirin.ui.activity.common.DrugListActivity";

    private final Activity activity;
    private final ViewPager viewPager;
    private final Disease disease;
    private final String fromActivity;

    public DiseasePagerAdapter(Activity activity, ViewPager viewPager, Object result, String fromActivity) {
        this.activity = activity;
        this.viewPager = viewPager;
        // A result that is not a Disease, null included, is replaced by a new Disease. textPage
        // and componentPage treat null text and a null component list as empty pages.
        this.disease = result instanceof Disease ? (Disease) result : new Disease();
        this.fromActivity = fromActivity;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private View textPage(String html) {
        ScrollView scroll = new ScrollView(activity);
        TextView text = new TextView(activity);
        // 16 dp of padding converted to pixels, e.g. 48 px at density 3.0.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText(html == null ? "" : Html.fromHtml(html));
        scroll.addView(text);
        return scroll;
    }

    private View componentPage() {
        // A null list becomes empty. The raw elements are cast to DiseaseComponent, and the names
        // keep their order so a row position indexes the same component.
        final List components = disease.componentList == null ? new ArrayList() : disease.componentList;
        List<String> names = new ArrayList<String>();
        for (Object component : components) {
            names.add(((DiseaseComponent) component).componentName);
        }
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DiseaseComponent component = (DiseaseComponent) components.get(position);
                Intent intent = new Intent();
                intent.setClassName(activity, DRUG_LIST);
                intent.putExtra("componentId", parseId(component.componentId));
                intent.putExtra("componentName", component.componentName);
                intent.putExtra("fromActivity", fromActivity);
                activity.startActivity(intent);
            }
        });
        return list;
    }

    /**
     * Non-numeric ids give 0, and so does null, for which Integer.parseInt also throws
     * NumberFormatException; e.g. "12" gives 12 and "a1" gives 0.
     */
    static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Any position other than 0 or 1 gets the component page; getCount limits positions to 0
        // through 2.
        View page = position == 0 ? textPage(disease.definition)
                : position == 1 ? textPage(disease.therapy) : componentPage();
        // The page is added to the container and returned as its own key, which is the identity
        // that isViewFromObject checks.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
