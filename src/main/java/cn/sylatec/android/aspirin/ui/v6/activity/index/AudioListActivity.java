/*
 * Shows three audio specials as tabs, each page backed by an AudioListFragment. onCreate reads the
 * "ids" extra and, only when it holds exactly three ids, joins them with commas and asks
 * AudioPresenter for the specials, passing this activity as the CommonView callback. On success
 * the first item's type_name becomes the toolbar title, and if at least three items came back a
 * pager adapter is set on the ViewPager and linked to the TabLayout. Any other id count, a short
 * result or a failure hides loading, tabs and pager and shows the empty layout.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.AudioSpecialBean;
import cn.sylatec.android.aspirin.bean.v6.CommonItemArray;
import cn.sylatec.android.aspirin.presenter.v6.AudioPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.v6.fragment.AudioListFragment;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;

import java.util.ArrayList;

/**
 * 播放列表
 */
public class AudioListActivity extends BaseActivity implements CommonView<CommonItemArray<AudioSpecialBean>> {

    private TabLayout mTabs;
    private ViewPager mViewPager;
    /**
     * initView hides only the empty layout, so the loading layout keeps the visibility set in the
     * layout file until showSuccessData or showEmptyView sets it to GONE.
     */
    private LinearLayout mEmptyLayout;
    private LinearLayout mLoadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_list);
        initView();
        // getStringArrayExtra returns null when the extra is absent, which the null check below
        // covers.
        String[] ids = new String[0];
        if (getIntent() != null) {
            ids = getIntent().getStringArrayExtra("ids");
        }
        // Example: {"a","b","c"} becomes "a,b,c" for a single request, while two or four ids go
        // straight to the empty view with no request sent.
        if (ids != null && ids.length == 3) {
            String loadIds = TextUtils.join(",", ids);
            AudioPresenter audioPresenter = new AudioPresenter(mContext);
            audioPresenter.getAudioSpecial(this, loadIds);
        } else {
            showEmptyView();
        }
    }


    /**
     * Must run before any presenter callback, since it assigns the view fields those callbacks
     * use.
     */
    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        initToolBar(toolbar);
        mTabs = (TabLayout) findViewById(R.id.tb);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mEmptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        mLoadingLayout = (LinearLayout) findViewById(R.id.ll_load);
        mEmptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showSuccessData(CommonItemArray<AudioSpecialBean> rsp) {
        mLoadingLayout.setVisibility(View.GONE);
        String title = rsp.getFirstItem().type_name;
        mToolbarView.setLeftTitle(title);
        ArrayList<AudioSpecialBean> items = rsp.getItems();
        // The pager always has three pages, so three items are the minimum; items after the third
        // are never shown.
        if (items.size() >= 3) {
            NewsPageAdapter mPagerAdapter = new NewsPageAdapter(getSupportFragmentManager(), items);
            mViewPager.setAdapter(mPagerAdapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter
            // has to be set first.
            mTabs.setupWithViewPager(mViewPager);
        } else {
            showEmptyView();
        }

    }

    @Override
    public void showFail(String errorMessage) {
        showToastMessage(errorMessage);
        showEmptyView();
    }

    /**
     * Used for bad ids, short results and failures alike; hiding tabs and pager together leaves
     * only the empty layout.
     */
    private void showEmptyView() {
        mLoadingLayout.setVisibility(View.GONE);
        mTabs.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * ids should hold three entries; onCreate shows the empty view for any other count.
     */
    public static void start(Context context, String[] ids) {
        Intent intent = new Intent(context, AudioListActivity.class);
        intent.putExtra("ids", ids);
        context.startActivity(intent);
    }

    /**
     * Fixed at three pages; page i is a fragment built from the id and cover of item i.
     */
    private class NewsPageAdapter extends FragmentPagerAdapter {

        private ArrayList<AudioSpecialBean> mItems = new ArrayList<>();

        NewsPageAdapter(FragmentManager fm, ArrayList<AudioSpecialBean> items) {
            super(fm);
            mItems = items;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns an empty title when the list is null or holds fewer than three items.
            return mItems != null && mItems.size() >= 3 ? mItems.get(position).name : "";
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 2 map to the first three items; ViewPager only asks for positions
            // below getCount, so the null return is not reached.
            switch (position) {
                case 0:
                    return AudioListFragment.getInstance(mItems.get(0).id, mItems.get(0).cover);
                case 1:
                    return AudioListFragment.getInstance(mItems.get(1).id, mItems.get(1).cover);
                case 2:
                    return AudioListFragment.getInstance(mItems.get(2).id, mItems.get(2).cover);
                default:
                    break;

            }
            return null;
        }
    }
}
