/*
 * Top-level drug picking screen, with a left list of drug categories, a right pane showing the
 * goods of the selected category, and a cart bar at the bottom. onCreate sets up a custom toolbar
 * with back and search actions and stores the incoming DrugQuestionBundle in the DrugCartManager
 * singleton. It then shows loading while the presenter fetches categories. showCategories fills
 * the left list and opens the first category, and each later tap swaps in a new
 * DrugSelectListFragment. Cart change events refresh the bottom bar.
 */
package cn.sylatec.aspirin.store.drug.select;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.bean.DrugQuestionBundle;
import cn.sylatec.aspirin.bean.store.DrugCategoryBean;
import cn.sylatec.aspirin.event.DrugCartChangeEvent;
import cn.sylatec.aspirin.feature.dsf.activity.DsfPresenterActivity;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.store.drug.DrugCartManager;
import cn.sylatec.aspirin.store.drug.adapter.CategoryAdapter;
import cn.sylatec.aspirin.store.drug.select.DrugSelectContract.DrugSelectPresenter;
import cn.sylatec.aspirin.store.drug.select.DrugSelectContract.DrugSelectView;
import cn.sylatec.aspirin.store.drug.selectlist.DrugSelectListFragment;
import cn.sylatec.aspirin.store.event.OrderEvents;
import cn.sylatec.aspirin.store.widget.DrugCartBottomView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class DrugSelectActivity extends DsfPresenterActivity<DrugSelectPresenter>
    implements CategoryAdapter.CategoryListener, DrugSelectView {

    private DrugCartBottomView cartBottomView;
    private RecyclerView categoryRecyclerView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_drug_select);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Zero insets let the search bar layout span the whole toolbar, and the action bar's own
        // home, up and title elements are turned off below.
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        View searchBarBack = findViewById(R.id.ll_searchBar_back);
        searchBarBack.setOnClickListener(view -> finish());

        View searchBar = findViewById(R.id.toolbar_left_search_view);
        searchBar.setOnClickListener(view -> {
            ARouter.getInstance()
                .build("/store/drug/question/search")
                .navigation();
            OrderEvents.onEvent(context, "event_drug_search_bar_click");
        });
        cartBottomView = (DrugCartBottomView) findViewById(R.id.bottom_layout);
        categoryRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_left);

        DrugQuestionBundle questionBundle = getIntent().getParcelableExtra("bean");
        // The bundle goes into the cart singleton rather than a field, so later screens read it
        // from there. A missing extra passes null.
        DrugCartManager.getInstance().setQuestionBundle(questionBundle);
        presenter.loadCategories();
        // hideLoading runs only on the non-empty path of showCategories. The empty path shows the
        // empty state instead.
        showLoading();
        OrderEvents.onEvent(context, "event_drug_select_page_view_appear");
    }

    @Override public void showCategories(List<DrugCategoryBean> categories) {
        if (categories == null || categories.isEmpty()) {
            showEmpty();
        } else {
            // A new layout manager and adapter are made on each call, so a repeated call rebuilds
            // the list instead of updating it.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            categoryRecyclerView.setLayoutManager(layoutManager);
            CategoryAdapter adapter = new CategoryAdapter(categories, this);
            categoryRecyclerView.setAdapter(adapter);

            // The first category opens by default: with categories [A, B], the right pane shows A
            // until B is tapped.
            showCategoryFragment(categories.get(0));
            hideLoading();
        }
    }

    @Override public void onCategorySelected(DrugCategoryBean category) {
        if (category != null) {
            showCategoryFragment(category);
        }
    }

    /**
     * replace drops whatever fragment was in right_layout, so only one category's goods list
     * exists at a time, and each selection makes a fresh fragment that loads from page 1.
     */
    private void showCategoryFragment(DrugCategoryBean category) {
        DrugSelectListFragment fragment = DrugSelectListFragment.newInstance(category);
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.right_layout, fragment)
            .commit();
    }

    /**
     * Keeps the cart bar in step with cart changes. The null check covers an event that arrives
     * before onCreate has found the view.
     */
    @Subscribe public void onEvent(DrugCartChangeEvent event) {
        if (cartBottomView != null) {
            cartBottomView.refresh();
        }
    }
}
