/*
 * Continues a WeChat sign-in using the accessToken and openId it is started with. On create it
 * asks the WeChat service for the user's profile. Only after a successful reply does it fill a
 * two-tab pager: tab 0 creates a new account and tab 1 binds an existing one. Both tabs receive
 * the token, openId and fetched profile.
 */
package cn.sylatec.sso.v2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.fragment.WechatBindFragment;
import cn.sylatec.sso.v2.fragment.WechatRegFragment;
import cn.sylatec.sso.v2.http.RetrofitUtils;
import cn.sylatec.sso.v2.http.WechatService;
import cn.sylatec.sso.v2.model.WechatUserInfoBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SSOWechatActivity extends SSOBaseActivity {

    private ViewPager mViewPager;
    private TabLayout mTabs;
    private String accessToken;
    private String openId;

    public static void start(Context context, String accessToken, String openId) {
        Intent starter = new Intent(context, SSOWechatActivity.class);
        starter.putExtra("accessToken", accessToken);
        starter.putExtra("openId", openId);
        context.startActivity(starter);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes into the base root_layout below the toolbar. The pager and tabs are
        // found afterwards.
        setContentView(R.layout.sso_activity_wechat);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabs = (TabLayout) findViewById(R.id.tabs);
        accessToken = getIntent().getStringExtra("accessToken");
        openId = getIntent().getStringExtra("openId");
        // The profile request runs on every onCreate, including recreation. The pager stays empty
        // until a reply arrives.
        getWechatUserInfo();
    }

    private void getWechatUserInfo() {
        WechatService wechatService = RetrofitUtils.createWechatService(this);
        Call<WechatUserInfoBean> call = wechatService.userInfo(accessToken, openId);
        call.enqueue(new Callback<WechatUserInfoBean>() {
            @Override
            public void onResponse(Call<WechatUserInfoBean> call,
                    Response<WechatUserInfoBean> response) {
                if (response.isSuccessful()) {
                    WechatUserInfoBean body = response.body();
                    // The adapter is built only here, so both tab fragments always receive the
                    // profile from this reply.
                    TagPagerAdapter adapter = new TagPagerAdapter(getSupportFragmentManager(), body);
                    mViewPager.setAdapter(adapter);
                    // The tab labels come from the adapter's getPageTitle, so the tabs are linked
                    // only after the adapter is set.
                    mTabs.setupWithViewPager(mViewPager);
                }
            }

            @Override public void onFailure(Call<WechatUserInfoBean> call, Throwable t) {

            }
        });
    }

    /**
     * This is an inner class, so it reads accessToken and openId directly from the enclosing
     * activity. Only the profile is stored in it.
     */
    private class TagPagerAdapter extends FragmentStatePagerAdapter {

        private WechatUserInfoBean userBean;

        TagPagerAdapter(FragmentManager fm, WechatUserInfoBean bean) {
            // As a state adapter, it can destroy pages that are off screen and rebuild them
            // through getItem, so each call must produce a fresh fragment.
            super(fm);
            userBean = bean;
        }

        /**
         * Position 0 creates the registration fragment and position 1 the binding fragment. Any
         * other position would return null, but getCount keeps positions to 0 and 1.
         */
        @Override public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = WechatRegFragment.newInstance(accessToken, openId, userBean);
                    break;
                case 1:
                    fragment = WechatBindFragment.newInstance(accessToken, openId, userBean);
                    break;
            }
            return fragment;
        }

        @Override public CharSequence getPageTitle(int position) {
            // The empty default is only reached for positions outside 0 and 1.
            String title = "";
            switch (position) {
                case 0:
                    title = getString(R.string.sso_wechat_tab_1);
                    break;
                case 1:
                    title = getString(R.string.sso_wechat_tab_2);
                    break;
            }
            return title;
        }

        @Override public int getCount() {
            // This count must match the cases in getItem and getPageTitle. Raising it without
            // adding a case would give a null page.
            return 2;
        }
    }

}
