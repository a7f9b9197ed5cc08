/*
 * Shows family members in a single column for viewing and editing rather than choosing one. It
 * loads page 1 on create and again after every return from the add or edit screen. onBooleanResult
 * rebuilds the list as a self label followed by the members and keeps the total in familyCount.
 * The right title button uses that count to cap additions at six, and tapping a member opens the
 * same add screen in edit mode. Both screens use request code 100.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.stat.PatientInfoEvents;
import cn.sylatec.aspirin.askdoctor.presenter2.FamilyMemberPresenter;
import cn.sylatec.aspirin.askdoctor.ui.adapter.OldFamilyMemberAdapter;
import cn.sylatec.aspirin.askdoctor.ui.adapter.SelfLabelAdapter;
import cn.sylatec.aspirin.askdoctor.ui.adapter.SelfLabelItem;
import cn.sylatec.aspirin.bean.asknetbean.FamilyMemberListBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.base2.ListDataView;
import cn.sylatec.library.adapter.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class OldFamilyMemberListActivity extends BaseSupportActivity implements OldFamilyMemberAdapter.OnOldMemberClickListener,
        ListDataView<CommonItemArray<FamilyMemberListBean>> {

    private Toolbar toolbar;
    private RecyclerView recyclerView;

    private LoadMoreAdapter adapter;
    /**
     * Total from the last load; it stays 0 until the first result, so a tap before then always
     * opens the add screen.
     */
    private int familyCount = 0;

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        initViews();
        initToolbar(toolbar);
        titleBar.setLeftTitle(getString(R.string.me_family_member));
        titleBar.setRightTitle("添加");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LoadMoreAdapter();

        adapter.register(SelfLabelItem.class, new SelfLabelAdapter());
        adapter.register(FamilyMemberListBean.class, new OldFamilyMemberAdapter(this));
        // Title, description and image the adapter shows when it has no items.
        adapter.setEmptyText(getString(R.string.empty_view_title_family), getString(R.string.empty_view_desc_family), R.drawable.ic_personal_information_empty);

        recyclerView.setAdapter(adapter);

        loadFamilyList();
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // Uses the server total, so a count of 6 shows the limit toast while 5 still opens the add
        // screen.
        if (familyCount >= 6) {
            Toast.makeText(context, "最多添加6个问诊人", Toast.LENGTH_SHORT).show();
        } else {
            FamilyMemberAddActivity.start(this, 100, false, true);
        }

    }

    private void loadFamilyList() {
        FamilyMemberPresenter familyMemberPresenter = new FamilyMemberPresenter(context);
        familyMemberPresenter.loadFamilyMembersPaged(this, 1);
    }

    @Override
    public void onOldMemberClick(FamilyMemberListBean data) {
        // Opens the add screen in edit mode with the tapped member, under the same request code as
        // adding.
        FamilyMemberAddActivity.startForEdit(this, 100, data);
        PatientInfoEvents.onEvent(context, "event_member_list_click");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded for any result code, so an edit, an add or a cancel all refresh it.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                loadFamilyList();
            } else {
                loadFamilyList();
            }
        }
    }

    @Override
    public void onBooleanResult(boolean isRefresh, CommonItemArray<FamilyMemberListBean> data) {
        if (data != null) {
            // The server's record count, not the size of this page, feeds both the limit check and
            // the adapter total.
            familyCount = data.getTotalRecords();
            adapter.setTotal(data.getTotalRecords());
            List<Object> items = new ArrayList<>();
            // The self label is always placed before the members.
            items.add(new SelfLabelItem());
            items.addAll(data.getItems());

            adapter.setData(false, items);
        } else {
            // Null data replaces the list with nothing, leaving familyCount at its last value.
            adapter.setData(false, null);
        }
    }
}
