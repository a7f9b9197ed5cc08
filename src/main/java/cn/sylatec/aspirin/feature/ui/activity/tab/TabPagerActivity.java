/*
 * Base class for screens that show pages in a ViewPager under a sliding tab strip. onCreate
 * inflates the shared layout and then calls three steps in order. initViews binds the widgets,
 * handleIntent lets subclasses read the launching intent, and setupViews registers the activity as
 * the pager's page listener. Subclasses may override any of these steps but must keep that order,
 * because setupViews uses the viewPager bound in initViews.
 */
package cn.sylatec.aspirin.feature.ui.activity.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.ui.activity.state.LoadStateActivity;
import cn.sylatec.aspirin.widget.AspirinEmptyView;

import com.flyco.tablayout.SlidingTabLayout;

/**
 *
 *         多tab页面的Activity，采用viewpager实现。
 */

public abstract class TabPagerActivity extends LoadStateActivity implements ViewPager.OnPageChangeListener {

    protected Toolbar toolbar;
    protected SlidingTabLayout tabLayout;
    protected ViewPager viewPager;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fea_act_aspr_tab_vpager);

        initViews();

        if(getIntent()!=null){
            handleIntent(getIntent());
        }

        setupViews();
    }

    /**
     * 初始化view
     */
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = (SlidingTabLayout) findViewById(R.id.fea_aspirinTabLayout);
        viewPager = (ViewPager) findViewById(R.id.fea_viewPager);

        // Pointing contentView at the pager makes the inherited showLoading, hideLoading and
        // showEmpty show and hide the pager itself, instead of a view looked up by the default
        // content id.
        contentView = viewPager;

        // Assigning these fields means the inherited state getters return them directly and do not
        // look them up again on each call.
        loadingView=findViewById(R.id.ll_load);
        emptyView=(AspirinEmptyView) findViewById(R.id.ll_empty);
    }

    /**
     * 设置toolbar并监听页面切换
     */
    protected void setupViews() {
        setupToolbar(toolbar);
        // The listener added here is removed in onDestroy. Any subclass that overrides setupViews
        // should keep the call to super so that this pair stays matched.
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 设置头部文字
     */
    protected void setToolbarTitle(String name) {
        titleBar.setLeftTitle(name);
    }

    /**
     * 顶部tab切换
     *
     * @param position 位置
     */
    protected abstract void selectTab(int position);

    /**
     * 处理传递进来的intent。
     */
    protected void handleIntent(Intent intent) {

    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Removing the listener in onDestroy means the pager no longer keeps a reference to this
        // activity.
        if (viewPager != null) viewPager.removeOnPageChangeListener(this);
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Page changes reach subclasses only through onPageSelected, which passes the position on to selectTab;
     * onPageScrolled and onPageScrollStateChanged ignore their events.
     */
    @Override public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override public void onPageScrollStateChanged(int state) {

    }
}
