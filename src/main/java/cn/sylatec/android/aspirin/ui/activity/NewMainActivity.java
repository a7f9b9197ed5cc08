/*
 * Hosts the app's main screen: a start-side navigation drawer beside a three-page ViewPager. It is
 * also the entry point that routes incoming deep links and push payloads to detail screens.
 * onCreate wires the views first, then handles intent extras, then starts services and sync, then
 * shows the tip dialog. Deep links and push extras are reduced to a content type plus an id and
 * funnelled through openContent, while non-numeric links go through openRoute. Account-only
 * features show a confirm dialog when logged out, and onActivityResult performs each follow-up by
 * request code. syncUserData is shared by startup, onResume and those results, and a persisted
 * synced flag guards it.
 */
package cn.sylatec.android.aspirin.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.config.AppPreferences;
import cn.sylatec.android.data.cache.CacheManager;
import cn.sylatec.android.aspirin.dao.diseasecollection.DiseaseCollectionDao;
import cn.sylatec.android.aspirin.entity.drug.DrugItem;
import cn.sylatec.android.aspirin.ui.activity.article.ArticleDetailActivity;
import cn.sylatec.android.aspirin.ui.activity.article.ArticleSpecialTopicListActivity;
import cn.sylatec.android.aspirin.ui.activity.article.AuthorArticleListActivity;
import cn.sylatec.android.aspirin.ui.activity.article.SubscribeManagerActivity;
import cn.sylatec.android.aspirin.ui.activity.article.manager.ArticleCallback;
import cn.sylatec.android.aspirin.ui.activity.article.manager.ArticleManager;
import cn.sylatec.android.aspirin.ui.activity.disease.DiseaseMultipleActivity;
import cn.sylatec.android.aspirin.ui.activity.drug.DrugMultipleActivity;
import cn.sylatec.android.aspirin.ui.activity.drugadvisory.DrugAdvisoryActivity;
import cn.sylatec.android.aspirin.ui.activity.familyhealth.OftenDrugActivity;
import cn.sylatec.android.aspirin.ui.activity.vaccine.VaccineListActivity;
import cn.sylatec.android.aspirin.ui.activity.familyhealth.manager.FamilyHealthManager;
import cn.sylatec.android.aspirin.ui.activity.other.AboutActivity;
import cn.sylatec.android.aspirin.ui.activity.other.HelpActivity;
import cn.sylatec.android.aspirin.ui.activity.other.SettingActivity;
import cn.sylatec.android.aspirin.ui.activity.other.ShareAppActivity;
import cn.sylatec.android.aspirin.ui.activity.scanbarcode.LoadingTask;
import cn.sylatec.android.aspirin.ui.activity.search.manager.SearchDataManager;
import cn.sylatec.android.aspirin.ui.adapter.MainPagerAdapter;
import cn.sylatec.android.aspirin.ui.event.user.UserLoginEvent;
import cn.sylatec.android.aspirin.ui.fragment.ArticleFragment;
import cn.sylatec.android.aspirin.ui.fragment.FamilyHealthFragment;
import cn.sylatec.android.aspirin.ui.fragment.HomeFragment;
import cn.sylatec.android.aspirin.ui.fragment.NavigationListener;
import cn.sylatec.android.aspirin.ui.fragment.NewNavigationCallback;
import cn.sylatec.android.aspirin.ui.fragment.NewNavigationFragment;
import cn.sylatec.android.aspirin.util.JsonUtils;
import cn.sylatec.android.aspirin.util.Logger;
import cn.sylatec.android.aspirin.util.PreferenceUtils;
import cn.sylatec.sso.v2.SsoAccount;
import cn.sylatec.sso.doctor.activity.SSODoctorActivity;
import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.avos.avoscloud.AVAnalytics;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class NewMainActivity extends BaseActivity implements NavigationListener, NewNavigationCallback {

    static final String TAG = NewMainActivity.class.getSimpleName();

    private DrawerLayout drawerLayout;
    private ViewPager viewPager;

    /**
     * Looked up in findViews, not created here. syncUserData calls updateUserInfo on it, so it
     * must be set before initServices runs.
     */
    NewNavigationFragment navigationFragment;

    // 主页view pager 的fragments
    private HomeFragment homeFragment;
    private ArticleFragment articleFragment;
    private FamilyHealthFragment familyHealthFragment;
    /**
     * Built at field initialisation with this activity, but attached to the pager only in
     * setupViewPager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new MainPageChangeListener(this);

    /**
     * Maps a content type to its detail screen and passes the id under the extra key that screen
     * reads: "id" for drugs, diseases and news, and "specialId" or "authorId" for the other two.
     * An unknown or empty type opens nothing. The first three branches start their activity with
     * FLAG_ACTIVITY_NEW_TASK; special and author do not.
     */
    private void openContent(String contentType, int id, int pushOrDeepLink) {

        if ("drugs".equals(contentType)) {
            Intent intent = new Intent(this, DrugMultipleActivity.class);
            intent.putExtra("id", id);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchActivity(intent);
            // Only the drug screen gets a custom enter animation.
            overridePendingTransition(R.anim.back_out_rtl, -1);

        } else if ("diseases".equals(contentType) || "deseases".equals(contentType)) {

            Intent intent = new Intent(this, DiseaseMultipleActivity.class);
            intent.putExtra("id", id);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchActivity(intent);

        } else if ("news".equals(contentType)) {

            Intent intent = new Intent(this, ArticleDetailActivity.class);
            intent.putExtra("id", id);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchActivity(intent);
        } else if ("special".equals(contentType)) {
            Intent intent = new Intent(this, ArticleSpecialTopicListActivity.class);
            intent.putExtra("specialId", id);
            launchActivity(intent);
        } else if ("author".equals(contentType)) {
            Intent intent = new Intent(this, AuthorArticleListActivity.class);
            intent.putExtra("authorId", id);
            launchActivity(intent);
        }

    }

    /**
     * Handles non-numeric links as handleDeepLink passes them: route is the content type, and
     * param is the last path segment or host. Both must be non-empty, so even the "standingdurgs"
     * route, which ignores param, is dropped when param is empty.
     */
    private void openRoute(String route, String param) {

        Logger.debug(TAG, route + param);

        if (TextUtils.isEmpty(route) || TextUtils.isEmpty(param)) {
            return;
        }

        if ("advisory".equals(route)) {
            if ("drug".equals(param)) {
                // Account-only: without a login, a confirm dialog is shown and nothing is launched
                // from here.
                if (SsoAccount.getInstance(context).isLoggedIn()) {
                    launchActivity(new Intent(this, DrugAdvisoryActivity.class));
                } else {
                    new MaterialDialog.Builder(this)
                            .content(R.string.dialog_md_login_tip)
                            .positiveText(R.string.dialog_md_confirm)
                            .negativeText(R.string.dialog_md_cancel)
                            .positiveColorRes(R.color.gray77)
                            .negativeColorRes(R.color.gray77)
                            .callback(new DrugAdvisoryLoginCallback(this))
                            .show();
                }
            } else if ("vaccines".equals(param)) {
                if (SsoAccount.getInstance(context).isLoggedIn()) {
                    launchActivity(new Intent(this, VaccineListActivity.class));
                } else {
                    new MaterialDialog.Builder(this)
                            .content(R.string.dialog_md_login_vaccines_tip)
                            .positiveText(R.string.dialog_md_confirm)
                            .negativeText(R.string.dialog_md_cancel)
                            .positiveColorRes(R.color.gray77)
                            .negativeColorRes(R.color.gray77)
                            .callback(new VaccineAdvisoryLoginCallback(this))
                            .show();
                }
            }
        } else if ("standingdurgs".equals(route)) {
            // The "standingdurgs" route and the "aspirin" route with param "standingdurgs" reach
            // the same screen and log the same event to both analytics services.
            AVAnalytics.onEvent(context, "event_standingdrug_come_from_app");
            MobclickAgent.onEvent(context, "event_standingdrug_come_from_app");

            launchActivity(new Intent(this, OftenDrugActivity.class));

        } else if ("aspirin".equals(route)) {
            if ("standingdurgs".equals(param)) {
                AVAnalytics.onEvent(context, "event_standingdrug_come_from_app");
                MobclickAgent.onEvent(context, "event_standingdrug_come_from_app");

                launchActivity(new Intent(this, OftenDrugActivity.class));
            }
        }
    }

    /**
     * Positions follow the order built in setupViewPager: 0 home, 1 articles, 2 family health.
     * setCurrentItem is skipped when that page is already showing.
     */
    private void selectTab(int position) {
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
    }


    private void showTipDialog() {
        // PreferenceUtils.get returns an Object, defaulting to false here, so the dialog shows on
        // each launch until key_is_tip is stored as true. The touch listener is handed the dialog
        // instance itself.
        if (!((Boolean) PreferenceUtils.get(context, "key_is_tip", false))) {
            final Dialog tipDialog = new Dialog(NewMainActivity.this, R.style.LoadingDialogTheme);

            tipDialog.setContentView(R.layout.tip_startreader_dialog);

            LinearLayout linearLayout = (LinearLayout) tipDialog.getWindow().findViewById(R.id.tip_startreader_dialog_ll);
            linearLayout.setOnTouchListener(new TipDialogTouchListener(this, tipDialog));
            tipDialog.show();
        }
    }

    private void findViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.activity_new_main_drawer_layout);
        viewPager = (ViewPager) findViewById(R.id.activity_new_main_view_pager);

        // The drawer fragment is declared in the layout, so it is looked up rather than created.
        // setupViewPager runs last because it needs viewPager assigned above.
        navigationFragment = (NewNavigationFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

        setupViewPager();
    }

    private void processIntentExtras() {
        // Deep-link data is read only when the launching intent carries export=true. A push bundle
        // under jPushBundle is handled independently, so one intent can trigger both.
        if (getIntent().getBooleanExtra("export", false)) {
            handleDeepLink(getIntent());
        }
        if (getIntent().getExtras() != null && getIntent().getBundleExtra("jPushBundle") != null) {
            handlePushBundle(getIntent().getBundleExtra("jPushBundle"));
        }
    }

    /**
     * Does nothing when logged out. The persisted synced flag is set before the family-health and
     * article syncs start, so later calls from onResume or login results skip them until the flag
     * is cleared elsewhere. The user-info refresh and the UserLoginEvent post still happen on
     * every logged-in call.
     */
    private void syncUserData() {
        if (SsoAccount.getInstance(context).isLoggedIn()) {

            if (!AppPreferences.getInstance(context).isDataSynced()) {
                // TODO: 在这边调用同步数据
                FamilyHealthManager.synced = false;
                AppPreferences.getInstance(context).setDataSynced(true);
                FamilyHealthManager.getInstance(context).sync();
                // The article sync gets a null callback, so nothing here waits on its outcome.
                ArticleManager.getInstance(context).sync((ArticleCallback) null);
            }

            navigationFragment.updateUserInfo();

            de.greenrobot.event.EventBus.getDefault().post(new UserLoginEvent());
        }
    }

    /**
     * Runs once from onCreate after findViews, because syncUserData inside it touches
     * navigationFragment. Update checks are allowed on any network, not only Wi-Fi.
     */
    private void initServices() {

        UmengUpdateAgent.setDefault();
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);

        syncUserData();

        new LoadingTask(context).load(new LoadingTaskCallback(this));

        FeedbackAgent agent = new FeedbackAgent(context);
        agent.getDefaultConversation().sync(new FeedbackSyncListener(this));

        // The flag is cleared before the cache is, so one request causes at most one wipe, and
        // there is no retry if clear() throws.
        if (AppPreferences.getInstance(context).shouldClearCache()) {
            AppPreferences.getInstance(context).setShouldClearCache(false);
            CacheManager.getInstance(context).clear();
        }

        SearchDataManager.getInstance(context).init();

        // 修正药品名称
        DrugItem item = DiseaseCollectionDao.getInstance(context).findById(140901);
        // Rewrites the stored name only while it still equals the exact old text. On later
        // launches the check fails and nothing is saved again.
        if (item != null && !TextUtils.isEmpty(item.name) && item.name.equals("生理海水鼻腔护理喷雾器")) {
            item.name = "生理性海水鼻腔护理喷雾器";
            DiseaseCollectionDao.getInstance(context).save(item, 1);
        }


        // Logs an analytics event on each start while push delivery is not stopped.
        if (!JPushInterface.isPushStopped(context)) {
            AVAnalytics.onEvent(context, "event_push_status_on");
            MobclickAgent.onEvent(context, "event_push_status_on");
        }
    }

    /**
     * labels and fragments are parallel lists. Their order fixes the page indices that selectTab
     * and onActivityResult use, and the fragment fields kept here are what onActivityResult later
     * calls into.
     */
    private void setupViewPager() {

        List<String> labels = new ArrayList<String>();
        labels.add("首页");
        labels.add("科普文章");
        labels.add("家人健康");

        List<Fragment> fragments = new ArrayList<Fragment>();

        familyHealthFragment = new FamilyHealthFragment();
        articleFragment = new ArticleFragment();
        homeFragment = new HomeFragment();

        fragments.add(homeFragment);
        fragments.add(articleFragment);
        fragments.add(familyHealthFragment);

        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), fragments, labels);

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }


    private void toggleDrawer() {
        // isDrawerVisible also counts a partly open drawer, so a tap during the slide closes it
        // instead of reopening it.
        if (drawerLayout.isDrawerVisible(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    private void closeDrawer() {
        if (drawerLayout.isDrawerVisible(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    /**
     * Scans every bundle key. For a logged-in user, a pushType of "advisory" or "vaccines" opens
     * the matching screen. The JPushInterface.EXTRA_EXTRA value is parsed as a JSON object whose
     * keys name content types and whose values are ids: {"drug": 12} opens the drug screen with id
     * 12, and "baike" opens a news article and logs a push-open event.
     */
    public void handlePushBundle(Bundle extras) {
        if (extras != null) {
            for (String key : extras.keySet()) {
                // For logged-out users pushType is ignored, with no login prompt.
                if (ssoAccount.isLoggedIn()
                        && key.equals("pushType")) {
                    if ("advisory".equals(extras.getString(key))) {
                        launchActivity(new Intent(this, DrugAdvisoryActivity.class));
                    }
                    if ("vaccines".equals(extras.getString(key))) {
                        launchActivity(new Intent(this, VaccineListActivity.class));
                    }
                }

                if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                    try {
                        // A malformed extras string lands in the catch below, which only prints
                        // the trace; later bundle keys are still scanned.
                        JSONObject extraJson = new JSONObject(extras.getString(key));
                        Iterator<String> keys = extraJson.keys();
                        while (keys.hasNext()) {
                            String pkey = keys.next();

                            if (pkey.equals("launch")) {
                                // return leaves the whole method, so once "launch" is reached no
                                // further JSON or bundle keys are handled. Screens opened by keys
                                // visited earlier stay open.
                                return;
                            }

                            if (pkey.equals("disease")) {
                                openContent("diseases", JsonUtils.getInt(extraJson, pkey), 1);
                                continue;
                            }

                            if (pkey.equals("drug")) {
                                openContent("drugs", JsonUtils.getInt(extraJson, pkey), 1);
                                continue;
                            }

                            if (pkey.equals("baike")) {
                                AVAnalytics.onEvent(context, "event_app_opened_with_push");
                                MobclickAgent.onEvent(context, "event_app_opened_with_push");

                                openContent("news", JsonUtils.getInt(extraJson, pkey), 1);
                            }

                        }
                    } catch (JSONException json) {
                        json.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The drawer is closed before acting on any id. Ids 1 and 2 switch pager pages, and 4 to 10
     * open screens or dialogs. Id 7, like any other unlisted id, only closes the drawer.
     */
    @Override
    public void onNavigationSelected(int id) {
        closeDrawer();
        switch (id) {
            case 1:
                selectTab(0);
                break;
            case 2:
                selectTab(1);
                break;
            case 3:
                selectTab(3);
                break;
            case 4:
                // 我的订阅
                if (SsoAccount.getInstance(context).isLoggedIn()) {
                    launchActivity(new Intent(this, SubscribeManagerActivity.class));
                } else {
                    new MaterialDialog.Builder(this)
                            .content(R.string.dialog_md_login_subscribe_tip)
                            .positiveText(R.string.dialog_md_confirm)
                            .negativeText(R.string.dialog_md_cancel)
                            .positiveColorRes(R.color.gray77)
                            .negativeColorRes(R.color.gray77)
                            .callback(new SubscribeLoginCallback(this))
                            .show();
                }
                break;
            case 5:
                // 分享
                launchActivity(new Intent(context, ShareAppActivity.class));
                break;
            case 6:
                // 关于
                launchActivity(new Intent(context, AboutActivity.class));
                break;
            case 8:
                // 设置
                launchActivity(new Intent(context, SettingActivity.class));
                break;
            case 9:
                // 帮助
                launchActivity(new Intent(context, HelpActivity.class));
                break;
            case 10:
                // 登录
                if (!ssoAccount.isLoggedIn()) {
                    // Login starts for result with request code 1. onActivityResult answers that
                    // code by syncing user data when the result is 20000.
                    AVAnalytics.onEvent(context, "event_login_in");
                    MobclickAgent.onEvent(context, "event_login_in");

                    launchActivityForResult(new Intent(context, SSODoctorActivity.class), 1);
                } else {
                    // When already logged in, the same entry offers logout through a confirm
                    // dialog instead.
                    new MaterialDialog.Builder(this)
                            .content(R.string.dialog_md_logout_tip)
                            .positiveText(R.string.dialog_md_logout_tip_content_paragraph)
                            .negativeText(R.string.dialog_md_cancel)
                            .positiveColorRes(R.color.gray77)
                            .negativeColorRes(R.color.gray77)
                            .callback(new LogoutCallback(this))
                            .show();
                }
                break;

            default:
                break;
        }
    }

    public void handleDeepLink(Intent intent) {
        Uri uri = intent.getData();

        if (uri == null) {
            return;
        }

        String scheme = uri.getScheme();
        String contentType = "";

        if (scheme.equals("dxy-aspirin")) {
            contentType = uri.getHost();
        } else if (scheme.equals("http")) {

            List<String> paths = uri.getPathSegments();
            Logger.debug(TAG, paths.toArray().toString());
            Logger.debug(TAG, paths.size() + "-->size");
            if (paths.size() < 2) {
                return;
            }
            contentType = paths.get(paths.size() - 2);
        }

        String id = uri.getLastPathSegment();

        if (TextUtils.isEmpty(id)) {
            id = uri.getHost();
        }

        if (TextUtils.isEmpty(id)) {
            return;
        }

        if (TextUtils.isDigitsOnly(id)) {

            int contentId = Integer.valueOf(id);

            if ("drugs".equals(contentType)) {
                Map<String, String> mapValue = new HashMap<>();
                mapValue.put("drugId", String.valueOf(contentId));
                AVAnalytics.onEvent(context, "event_drugs_come_from_app", contentId);
                MobclickAgent.onEvent(context, "event_drugs_come_from_app", mapValue);
            } else if ("news".equals(contentType)) {
                Map<String, String> mapValue = new HashMap<>();
                mapValue.put("newsId", String.valueOf(contentId));
                AVAnalytics.onEvent(context, "event_news_come_from_app", contentId);
                MobclickAgent.onEvent(context, "event_news_come_from_app", mapValue);
            } else if ("special".equals(contentType)) {
                Map<String, String> mapValue = new HashMap<>();
                mapValue.put("specialId", String.valueOf(contentId));
                AVAnalytics.onEvent(context, "event_special_come_from_app", contentId);
                MobclickAgent.onEvent(context, "event_special_come_from_app", mapValue);
            } else if ("author".equals(contentType)) {
                Map<String, String> mapValue = new HashMap<>();
                mapValue.put("authorId", String.valueOf(contentId));
                AVAnalytics.onEvent(context, "event_authorHome_come_from_app", contentId);
                MobclickAgent.onEvent(context, "event_authorHome_come_from_app", mapValue);
            }

            openContent(contentType, Integer.valueOf(contentId), 2);

        } else {
            if ("advisory".equals(contentType)) {
                if ("drug".equals(id)) {
                    AVAnalytics.onEvent(context, "event_advisoryDrugs_come_from_app");
                    MobclickAgent.onEvent(context, "event_advisoryDrugs_come_from_app");
                } else if ("vaccines".equals(id)) {
                    AVAnalytics.onEvent(context, "event_advisoryVaccines_come_from_app");
                    MobclickAgent.onEvent(context, "event_advisoryVaccines_come_from_app");
                }
            }
            openRoute(contentType, id);
        }
    }

    /** The drawer's start selection (NewNavigationFragment) opens that item's page, as tapping it does. */
    @Override
    public void switchTo(int position) {
        // The position is passed on as a navigation id, so the drawer closes and the same id table
        // applies.
        onNavigationSelected(position);
    }

    @Override
    public void onRefreshRequested() {
        // Posting to the pager's queue defers RefreshRunnable until the current main-thread
        // message finishes.
        viewPager.post(new RefreshRunnable(this));
    }

    /**
     * Only result code 20000 causes any work, and each request code syncs user data before its
     * follow-up. Code 1 only syncs. Code 5 also logs an event and opens drug advisory, 4 opens the
     * vaccine list, and 2 opens subscriptions. Code 3 switches to the articles page and calls
     * showTab(1) on its fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(TAG, "登录回调" + requestCode + "---" + resultCode);
        if (requestCode == 1) {
            if (resultCode == 20000) {
                syncUserData();
            }
        } else if (requestCode == 5) {
            if (resultCode == 20000) {
                AVAnalytics.onEvent(context, "event_drug_counseling_home");
                MobclickAgent.onEvent(context, "event_drug_counseling_home");

                syncUserData();
                launchActivity(new Intent(context, DrugAdvisoryActivity.class));
            }
        } else if (requestCode == 4) {
            if (resultCode == 20000) {
                syncUserData();
                launchActivity(new Intent(this, VaccineListActivity.class));
            }
        } else if (requestCode == 2) {
            if (resultCode == 20000) {
                syncUserData();
                launchActivity(new Intent(NewMainActivity.this, SubscribeManagerActivity.class));
            }
        } else if (requestCode == 3) {
            // 文章收藏
            if (resultCode == 20000) {
                syncUserData();
                selectTab(1);
                articleFragment.showTab(1);
            }
        }
    }

    /**
     * Order matters: findViews assigns the pager, drawer and navigation fragment that initServices
     * relies on through syncUserData. showTipDialog runs last, after everything else is set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);

        findViews();
        processIntentExtras();
        initServices();
        showTipDialog();
    }

    /**
     * The home button toggles the drawer. Any other item, or a null item, goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean selected = false;
        if (item != null) {
            final int itemId = item.getItemId();
            if (itemId == android.R.id.home) {
                toggleDrawer();
                selected = true;
            }
        }
        if (!selected) {
            selected = super.onOptionsItemSelected(item);
        }
        return selected;
    }

    /**
     * Re-syncs on every resume while logged in. On a fresh start this follows the sync already
     * done in initServices, and the persisted flag keeps the data sync from repeating.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ssoAccount.isLoggedIn()) {
            syncUserData();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void supportInvalidateOptionsMenu() {
        // 延后到 ViewPager 的消息队列中刷新菜单
        viewPager.post(new InvalidateMenuRunnable(this));
    }
}
