package cn.sylatec.android.aspirin.ui.activity.article;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.astuetz.PagerSlidingTabStrip;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.adapter.ArticlePagerAdapter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

/**
 * Articles Activity displaying tabs and articles in a ViewPager.
 */
public class ArticleListActivity extends BaseActivity {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    /**************************************************
     *  Methods
     *******************************************************/
    public void setupViewPager() {
        // init view pager
        tabStrip = (PagerSlidingTabStrip)findViewById(R.id.tabs);
        viewPager = (ViewPager)findViewById(R.id.pager);

        ArticlePagerAdapter adapter = new ArticlePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // Bind the tabs, with the ViewPager
        tabStrip.setViewPager(viewPager);

        // Attach the on scroll change listener
        tabStrip.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Listens to changes made to the Fragment selected/ displayed.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(ArticleListActivity.this);

    /**************************************************
     *  Callbacks
     *******************************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**************************************************
     *  Activity Callbacks
     *******************************************************/
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_specials);

        setupViewPager();
    }
}
