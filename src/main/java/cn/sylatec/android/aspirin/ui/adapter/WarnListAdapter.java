/*
 * Binds WarningInfoBean items to the rows of a plain ListView. It reuses a recycled row when one
 * is given and fills the row's two text views from getItem.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.clovedoctor.WarningInfoBean;

import java.util.List;

/**
 * The v1 warning list (DrugToWarnActivity): one row per warning, its title over its time and
 * description.
 */
public class WarnListAdapter extends BaseAdapter {

    private final Context context;
    private final List<WarningInfoBean> warnings;

    public WarnListAdapter(Context context, List<WarningInfoBean> warnings) {
        this.context = context;
        this.warnings = warnings;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return warnings == null ? 0 : warnings.size();
    }

    @Override
    public WarningInfoBean getItem(int position) {
        return warnings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is the warning's own id rather than its position.
        return warnings.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        WarningInfoBean warning = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(warning.title);
        // A null description D becomes empty. When there is a time T, the second line reads "T  D"
        // with two spaces; without a time it is just D.
        String description = warning.description == null ? "" : warning.description;
        ((TextView) view.findViewById(android.R.id.text2))
                .setText(TextUtils.isEmpty(warning.time) ? description : warning.time + "  " + description);
        return view;
    }
}
