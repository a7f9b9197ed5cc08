/*
 * Shows health-food categories in an expandable list. onCreate sets the layout, clears the
 * translucent-navigation flag and then calls initViews. initViews builds the title bar, starts a
 * DiseaseCategoryTask that reports to the shared progress callback, and binds the list's
 * child-click and group-expand listeners.
 */
package cn.sylatec.android.aspirin.ui.activity.healthfood;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.ApiClient;
import cn.sylatec.android.aspirin.task.DiseaseCategoryTask;
import cn.sylatec.android.aspirin.ui.adapter.HealthFoodCategoryAdapter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.widget.TitleBar;
import cn.sylatec.sso.callback.ProgressCallback;

import java.util.List;

/**
 * 保健品列表
 */
public class HealthFoodCategoryActivity extends BaseActivity {

    ApiClient apiClient;
    /**
     * Created with the activity itself at construction, so it already exists when initViews hands
     * it to the task.
     */
    ProgressCallback callback = new CategoryProgressCallback(this);
    List categories;
    ExpandableListView expandableListView;
    HealthFoodCategoryAdapter categoryAdapter;


    private void initViews() {
        View v = findViewById(R.id.top_bar);
        titleBar = new TitleBar(context, v, false, true, false, true, getString(R.string.h_food), null,
                null, R.drawable.icon_top_bar_back_btn, clickListener);
        expandableListView = (ExpandableListView) findViewById(R.id.lv_category);
        apiClient = new ApiClient(context);
        // The positional string arguments are passed through as they are; their meaning is defined
        // by DiseaseCategoryTask.
        new DiseaseCategoryTask(callback,apiClient).execute("2", "2", null, "0", null, null, "1");
        expandableListView.setOnChildClickListener(childClickListener);
        expandableListView.setOnGroupExpandListener(new GroupExpandListener(this));
    }

    /**
     * Although declared below initViews, this field is initialized during construction, so it is
     * non-null when initViews passes it to the title bar.
     */
    private View.OnClickListener clickListener = new CategoryClickListener(this);

    private ExpandableListView.OnChildClickListener childClickListener = new CategoryChildClickListener(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_food_expand_list);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        initViews();
    }
}
