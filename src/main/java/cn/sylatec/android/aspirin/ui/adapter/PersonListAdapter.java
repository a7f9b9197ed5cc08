/*
 * Builds the person picker directly into a container instead of acting as a list adapter. The
 * constructor clears the given LinearLayout and adds one padded TextView per DrugBox showing its
 * name. Each row's click reads the listener field at tap time. So setOnItemSelectListener still
 * takes effect when called after construction, and until it is called taps do nothing.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.api.model.DrugBox;

import java.util.List;

/** The reminder screen's person popup: one row per family member (drug box), filled into a container. */
public class PersonListAdapter {

    /** Told which member was picked. */
    public interface OnItemSelectListener {
        void onItemSelect(DrugBox person);
    }

    private OnItemSelectListener listener;

    public PersonListAdapter(Context context, LinearLayout container, List<DrugBox> persons) {
        // Clearing first means that building another adapter over the same container replaces the
        // rows instead of appending to them.
        container.removeAllViews();
        // 12 dp in pixels, for example 36 px at density 3.0, used on all four sides of each row.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (final DrugBox person : persons) {
            TextView row = new TextView(context);
            row.setPadding(padding, padding, padding, padding);
            row.setText(person.name);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemSelect(person);
                    }
                }
            });
            container.addView(row);
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }
}
