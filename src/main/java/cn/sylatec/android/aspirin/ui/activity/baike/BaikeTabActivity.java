/*
 * Container for the encyclopedia section: a title bar, three text tabs and a ViewPager whose pages
 * come from TabPagerAdapter through the support fragment manager. onCreate sets the layout and
 * calls initView, which builds the title bar and then runs initTabs and initPager. Tab clicks and
 * page changes go to separate listeners that each receive this activity. The pager and tab fields
 * are package-visible.
 */
package cn.sylatec.android.aspirin.ui.activity.baike;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.adapter.TabPagerAdapter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.widget.TitleBar;

/** 百科界面容器 */
public class BaikeTabActivity extends BaseActivity {
    ViewPager viewPager;
    private TabPagerAdapter adapter;

    TextView tab1;
    TextView tab2;
    TextView tab3;

    private View.OnClickListener tabClickListener = new TabClickListener(this);
    
    private ViewPager.OnPageChangeListener pageChangeListener = new TabPageListener(this);
    
    /** 初始化界面 */
    private void initView() {
        View titleBarContainer = findViewById(R.id.title_bar_container);
        titleBar = new TitleBar(context, titleBarContainer, false, true, false, true,
                getString(R.string.baike_title), null, null, -1, null);
        
        initTabs();
        initPager();
    }
    
    /** 初始化Tab标签 */
    private void initTabs() {
        tab1 = (TextView) findViewById(R.id.tab_1);
        tab2 = (TextView) findViewById(R.id.tab_2);
        tab3 = (TextView) findViewById(R.id.tab_3);
        // The starting look matches page 0: tab 1 is selected with the left-end background, and
        // the other two have no background.
        tab1.setSelected(true);
        tab1.setBackgroundResource(R.drawable.tab_left_on);
        tab2.setBackgroundDrawable(null);
        tab3.setBackgroundDrawable(null);
        tab1.setOnClickListener(tabClickListener);
        tab2.setOnClickListener(tabClickListener);
        tab3.setOnClickListener(tabClickListener);
    }

    /**
     * The suppression covers setOnPageChangeListener, which is deprecated in the support library.
     */
    @SuppressWarnings("deprecation")
    /** 初始化ViewPager */
    private void initPager() {
        viewPager = (ViewPager) findViewById(R.id.vp_baike);
        adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // The listener is registered after setCurrentItem(0), so the starting selection is not
        // sent to it.
        viewPager.setOnPageChangeListener(pageChangeListener);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baike_tabs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // initView must follow setContentView, since the title bar, tabs and pager are looked up
        // in that layout.
        initView();
    }
}
