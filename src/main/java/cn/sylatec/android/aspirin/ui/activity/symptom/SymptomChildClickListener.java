package cn.sylatec.android.aspirin.ui.activity.symptom;

import android.view.View;
import android.widget.ExpandableListView;

import cn.sylatec.android.aspirin.api.AspirinParams;
import cn.sylatec.android.aspirin.ui.activity.common.SearchResultListActivity;

/**
 * A tap on a symptom searches for it: the same result screen, search type and category as a
 * typed search of this screen.
 */
class SymptomChildClickListener implements ExpandableListView.OnChildClickListener {

    private final SymptomActivity activity;

    SymptomChildClickListener(SymptomActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        AspirinParams params = new AspirinParams();
        params.keyword = (String) activity.adapter.getChild(groupPosition, childPosition);
        params.searchType = activity.resultType;
        params.category = activity.resultCategory;
        activity.startResultActivity(activity.actionBarType, params, SearchResultListActivity.class);
        return true;
    }
}
