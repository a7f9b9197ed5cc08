/*
 * Shows a list of family members in a RecyclerView and opens FamilyMemberAddActivity either to add
 * one from the toolbar's right button or for a tapped row. onCreate binds the views and wires the
 * adapter, and each onResume requests the list through FamilyMemberPresenter. The presenter calls
 * back showSuccessData or showFail, which use initView to switch between the list and the empty
 * view.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.FamilyMemberListBean;
import cn.sylatec.android.aspirin.presenter.v6.FamilyMemberPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.v6.adapter.FamilyMemberListAdapter;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;

import java.util.List;

/**
 * 家庭成员列表
 */
public class FamilyMemberListActivity extends BaseActivity implements CommonView<FamilyMemberListBean> {


    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_family_member)
    RecyclerView listView;
    @Bind(R.id.ll_load)
    LinearLayout loadingView;
    @Bind(R.id.ll_empty)
    LinearLayout emptyView;


    private FamilyMemberPresenter presenter;
    private FamilyMemberListAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_list);
        ButterKnife.bind(this);

        initToolBar(mToolbar);
        mToolbarView.setLeftTitle(getString(R.string.me_family_member));
        mToolbarView.setDisplayLeft(true);
        mToolbarView.setRightTitle(getString(R.string.family_add_title));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        listView.setLayoutManager(layoutManager);
        mAdapter = new FamilyMemberListAdapter(mContext);
        // onItemClickListener is set by a field initializer, so it already exists by the time
        // onCreate runs.
        mAdapter.setItemOnClickListener(onItemClickListener);
        listView.setAdapter(mAdapter);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // A fresh presenter and request on every resume reload the list each time the screen
        // returns to the foreground, for instance after FamilyMemberAddActivity closes.
        presenter = new FamilyMemberPresenter(mContext);
        // Asks for page 1 with 100 items and never requests a further page, so only that one page
        // is shown.
        presenter.getFamilyMemberList(this, 1, 100);
    }


    /**
     * 添加家庭成员
     *
     * @param v
     */
    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // The add screen is started with argument 3 and no member, while a tapped row uses 2
        // together with the item.
        FamilyMemberAddActivity.start(mContext, 3);
    }

    @Override
    public void showSuccessData(FamilyMemberListBean familyMemberListBean) {

        // The bean itself is assumed non-null; missing data, missing items or an empty list all
        // fall through to the empty view.
        if (familyMemberListBean.getData() != null && familyMemberListBean.getData().getItems() != null) {
            List<FamilyMemberListBean.DataBean.ItemsBean> list = familyMemberListBean.getData().getItems();
            if (list.size() > 0) {
                mAdapter.update(list);
                initView(1);
            } else {
                initView(2);

            }
        } else {
            initView(2);
        }

    }

    /**
     * 切换显示状态
     *
     * @param showType 显示类型 1 显示内容 2 显示空
     */
    private void initView(int showType) {
        // Only 1 shows the list; every other value, not just 2, shows the empty view. The loading
        // view is hidden in both cases.
        if (showType == 1) {
            // The views are null once onDestroy has unbound them, so a response arriving after
            // that changes nothing.
            if (listView != null && loadingView != null && emptyView != null) {
                listView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }
        } else {
            if (listView != null && loadingView != null && emptyView != null) {
                listView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void showFail(String errorMessage) {
        // A failed request looks the same to the user as an empty list.
        initView(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    private FamilyMemberListAdapter.OnItemClickListener onItemClickListener = new FamilyMemberListAdapter.OnItemClickListener() {
        @Override
        public void onClick(FamilyMemberListBean.DataBean.ItemsBean item) {
            FamilyMemberAddActivity.start(FamilyMemberListActivity.this.mContext, 2, item, 0);
        }
    };


    public static void start(Context context) {
        Intent starter = new Intent(context, FamilyMemberListActivity.class);
        context.startActivity(starter);
    }
}
