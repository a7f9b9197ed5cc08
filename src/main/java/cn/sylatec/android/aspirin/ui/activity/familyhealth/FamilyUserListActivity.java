/*
 * Lists the family members stored in DrugBoxDao and lets the user add more, up to five. The list
 * is reloaded on every onStart, so members added in AddMemberActivity appear when the user comes
 * back. Page start and end go to Analytics under one key.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.util.Analytics;
import cn.sylatec.android.aspirin.dao.drugbox.DrugBoxDao;
import cn.sylatec.android.aspirin.entity.familyhealth.DrugBox;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.FamilyUserAdapter;

import java.util.List;

/**
 * 管理用户的activity
 *
 */
public class FamilyUserListActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView emptyView;
    private RecyclerView recyclerView;
    private FamilyUserAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_user_list);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle("家庭成员");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        emptyView = (TextView) findViewById(R.id.tv_empty);
        recyclerView = (RecyclerView) findViewById(R.id.rv_family_user);
        // Rows are laid out vertically with the default add and remove animations.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadFamilyMembers();
    }

    private void loadFamilyMembers() {
        //从数据库中加载药箱数据
        final List<DrugBox> drugBoxes = DrugBoxDao.getInstance(context).getAll();
        // A new adapter is built from the DAO's current rows on each load.
        adapter = new FamilyUserAdapter(context, drugBoxes, new FamilyUserItemListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        // The recycler stays visible, and the empty text shows only when the DAO returns null or
        // an empty list.
        emptyView.setVisibility(drugBoxes == null || drugBoxes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_family_manage, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean result = true;
        if (item.getItemId() == R.id.action_add_member) {
            Analytics.onEvent(context, "app_p_my_family_memberManage", "app_e_family_member_add");
            // With four stored members AddMemberActivity still opens; at five or more only the
            // toast appears.
            if(DrugBoxDao.getInstance(context).getCount()>=5){
                showToast("最多添加5个成员");
            }else{
                Intent intent = new Intent(this, AddMemberActivity.class);
                startActivity(intent);
            }
        } else {
            // Any other item, including the up arrow enabled in onCreate, is passed to the base
            // class.
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // currentPage is set before onPageStart, and onPause ends the same page key.
        AspirinApplication.currentPage = "app_p_my_family_memberManage";
        Analytics.onPageStart(this, "app_p_my_family_memberManage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd(this, "app_p_my_family_memberManage");
    }
}
