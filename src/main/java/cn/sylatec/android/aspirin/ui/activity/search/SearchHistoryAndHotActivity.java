/*
 * Shows the search start page: a row of past searches read synchronously, a row of hot words
 * fetched through a callback, and a suggestion list handed to the base class through
 * initSearchTip. Once the window is ready, a loading panel is shown and both rows are filled with
 * clickable chips built by createView. Tapping a chip goes through onSearchClick, which updates
 * the search count and then, through ForceLogin, either opens SearchActivity with the word or
 * waits for the login outcome. The history row is rebuilt on every resume.
 */
package cn.sylatec.android.aspirin.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.forcelogin.ForceLogin;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.model.api.ApiImpl;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.widget.FlowLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SearchHistoryAndHotActivity extends SearchBaseActivity {

    private static final String TAG = SearchHistoryAndHotActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;
    @Bind(R.id.fl_history)
    FlowLayout flHistory;
    @Bind(R.id.ll_history)
    LinearLayout llHistory;
    @Bind(R.id.fl_hotword)
    FlowLayout flHotword;
    @Bind(R.id.ll_hotword)
    LinearLayout llHotword;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.load_icon)
    ImageView loadIcon;
    @Bind(R.id.ll_load)
    LinearLayout llLoad;
    @Bind(R.id.tip_list)
    RecyclerView mTipList;
    @Bind(R.id.tip_layout)
    LinearLayout mTipLayout;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up each @Bind id
        // in the inflated tree and fails on a missing one.
        setContentView(R.layout.activity_search_test1);
        ButterKnife.bind(this);
        initToolBar(toolbar);
        mToolbarView.setType(1);
        // Assigned here in onCreate, so it is set before onResume, which uses it through
        // initHistoryView.
        mBaseApi = ApiImpl.getInstance(mContext, TAG);
        initSearchTip(mTipList, mTipLayout);
        // Plays the drawable as an animated GIF in the loading icon; the request is tied to this
        // activity's lifecycle.
        Glide.with(this).asGif().load(R.drawable.loading).into(loadIcon);
    }

    public static Intent getCallingIntent(Context context) {
        Intent intent = new Intent(context, SearchHistoryAndHotActivity.class);
        return intent;
    }

    @Override public void onWindowInitialized() {
        super.onWindowInitialized();
        // The panel is hidden by whichever loader reaches a hide: the history loader only when it
        // found entries, the hot-word callback on both success and failure.
        llLoad.setVisibility(View.VISIBLE);
        initHistoryView();
        initHotWordView();

    }

    @Override protected void onResume() {
        super.onResume();
        initHistoryView();
        // Page timing ends in onPause under the same page name, so both calls must keep matching
        // strings.
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_search_history");
    }

    @Override protected void onPause() {
        super.onPause();
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_search_history");
    }

    private void initHotWordView() {
        flHotword.setShowLine(3);
        mBaseApi.selectHotWord(new ResponseListener<ArrayList<String>>() {
            @Override public void success(ArrayList<String> response) {
                // A null or empty list leaves the hot-word block at its layout visibility; only a
                // non-empty list shows it and adds one chip per word, as type 0.
                if (response != null && response.size() > 0) {
                    llHotword.setVisibility(View.VISIBLE);
                    for (String text : response) {
                        flHotword.addView(createView(text, 0));
                    }
                }
                // Hidden whatever the list size, so an empty reply still ends the loading state.
                llLoad.setVisibility(View.GONE);
            }

            @Override public void fail(String message) {
                llHotword.setVisibility(View.GONE);
                llLoad.setVisibility(View.GONE);

            }
        });
    }

    private void initHistoryView() {
        flHistory.setShowLine(3);
        final ArrayList<String> mHistoryList = mBaseApi.selectSearchHistory();
        // Clearing first keeps the repeated calls from onResume and onWindowInitialized from
        // stacking duplicate chips.
        flHistory.removeAllViews();
        if (mHistoryList != null && mHistoryList.size() > 0) {
            llHistory.setVisibility(View.VISIBLE);
            for (String text : mHistoryList) {
                flHistory.addView(createView(text, 1));
            }
            // Set only when entries exist; a click deletes all stored history and hides the whole
            // block without removing its chips, which the next rebuild clears.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    DxyAnalyticsUtil
                            .EventAnalytics(mContext, "app_p_v5_search_history",
                                    "app_e_v5_delete_HistoryKeyWord");
                    UmengAnalyticsUtil
                            .EventAnalytics(mContext,
                                    UmengAnalyticsUtil.EVENT_V5_DELETE_HISTORYKEYWORD);
                    mBaseApi.deleteAllHistory();
                    llHistory.setVisibility(View.GONE);
                }
            });
            llLoad.setVisibility(View.GONE);
        }
    }

    // type 0 is a hot word, any other value a history entry
    private View createView(final String text, final int type) {
        // With a null parent the item root's own layout params are dropped, and addView gives it
        // the container's default params instead.
        View childView = LayoutInflater.from(mContext).inflate(R.layout.view_search_history_item, null);
        final TextView textView = (TextView) childView.findViewById(R.id.text);
        textView.setText(text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (type == 0) {
                    DxyAnalyticsUtil
                            .EventAnalytics(mContext, "app_p_v5_search_history",
                                    "app_e_v5_search_HotKeyWord");
                    UmengAnalyticsUtil
                            .EventAnalytics(mContext,
                                    UmengAnalyticsUtil.EVENT_V5_SEARCH_HOTKEYWORD);
                } else {
                    DxyAnalyticsUtil
                            .EventAnalytics(mContext, "app_p_v5_search_history",
                                    "app_e_v5_search_HistoryKeyword");
                    UmengAnalyticsUtil
                            .EventAnalytics(mContext,
                                    UmengAnalyticsUtil.EVENT_V5_SEARCH_HISTORYKEYWORD);
                }
                onSearchClick(text);
            }
        });
        return childView;
    }

    @Override public void onBackClick(View view) {
        DxyAnalyticsUtil
                .EventAnalytics(mContext, "app_p_v5_search_history",
                        "app_e_v5_search_cancel");
        UmengAnalyticsUtil
                .EventAnalytics(mContext,
                        UmengAnalyticsUtil.EVENT_V5_SEARCH_CANCEL);
        finish();
    }

    @Override public void onSearchClick(final String text) {
        // Null or empty text does nothing: no event, no count update, no navigation.
        if (!TextUtils.isEmpty(text)) {
            DxyAnalyticsUtil
                    .EventAnalytics(mContext, "app_p_v5_search_history",
                            "app_e_v5_search_KeyWord");
            // Runs before the login check, so checkResult below sees the count after this call.
            AppConfig.setSearchCount(mContext, 1);
            // 9 is passed to ForceLogin unchanged; the listener supplies the condition and the
            // handler for each outcome.
            ForceLogin.ForceLogin(SearchHistoryAndHotActivity.this,
                    9, new ForceLogin.CallbackListener() {
                        @Override
                        public void next() {
                            launchActivity(SearchActivity.getCallingIntent(mContext, text));
                        }

                        // A failed login leaves the user on this page with no search started.
                        @Override public void loginFail() {
                        }

                        // login is demanded from guests after more than 3 searches
                        @Override
                        public boolean checkResult() {
                            // Example: a guest with count 4 gets true; a guest with count 3, or
                            // any logged-in user, gets false.
                            return !SSOUtil.isLogin(mContext) && AppConfig.getSearchCount(mContext) > 3;
                        }

                        @Override
                        public void loginSuccess() {
                            next();
                        }

                        @Override
                        public void loginCancel(boolean isJump) {
                            // With isJump false the tap is dropped and no search opens.
                            if (isJump){
                                next();
                            }
                        }
                    });

        }
    }

}
