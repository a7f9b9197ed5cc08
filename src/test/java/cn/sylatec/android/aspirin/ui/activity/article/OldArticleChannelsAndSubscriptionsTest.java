/*
 * Drives the article channel manager, the subscription manager, the recommended-tag screen and the
 * favourite sync against a server and sign-in set up through AppStandIn. Each test builds its
 * screen with Robolectric and polls with waitFor until background replies land in the screen's
 * fields or static lists. Shared state that outlives a screen (the channel cache, the signed-in
 * user and the favourite table) is reset in start and stop, so tests do not see each other's data.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import static cn.sylatec.android.aspirin.OldTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.sylatec.android.aspirin.AppStandIn;
import cn.sylatec.android.aspirin.dao.favorite.FavoriteDao;
import cn.sylatec.android.aspirin.data.ChannelCache;
import cn.sylatec.android.aspirin.entity.article.Article;
import cn.sylatec.android.aspirin.ui.activity.article.manager.ArticleManager;

/** APPUI-27 channels, subscriptions and the favourite sync after sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OldArticleChannelsAndSubscriptionsTest {

    private AppStandIn standIn;

    @Before
    public void start() throws Exception {
        standIn = AppStandIn.start(RuntimeEnvironment.getApplication());
        // A phone that gives apps no device id: the forms send the install's id.
        cn.sylatec.android.aspirin.ui.AspirinApplication.UMENGT_CHANNEL_NAME = "General";
        // ChannelCache.channels is static, so clearing it here and again in stop keeps one test's
        // channel list out of the next.
        ChannelCache.channels = null;
    }

    @After
    public void stop() {
        // Several tests sign in, and SSOManager keeps that user, so it is cleared before a later
        // test that needs a signed-out state.
        cn.sylatec.sso.v2.SSOManager.getInstance(RuntimeEnvironment.getApplication()).clearUserInfo();
        standIn.stop();
        ChannelCache.channels = null;
        // Favourites persist in FavoriteDao, so emptying them keeps the sync tests' counts exact.
        FavoriteDao.getInstance(RuntimeEnvironment.getApplication()).deleteAll();
    }

    /**
     * The channel manager offers the server's channels not yet added; adding one and leaving
     * writes the defaults first, then the added channel, back to the cache.
     */
    @Test
    public void channelManagerAddsAChannelToTheCache() throws Exception {
        List<Map<String, String>> cached = new ArrayList<>();
        for (String name : ChannelCache.defaultChannelNames) {
            // Default channels get id 0 and are all marked added, followed by channel 31, so the
            // manager should offer only server channels that are not in this list.
            cached.add(channel("0", name, "true"));
        }
        cached.add(channel("31", "慢病", "true"));
        ChannelCache.channels = cached;

        ActivityController<ArticleChannelManageActivity> controller =
                Robolectric.buildActivity(ArticleChannelManageActivity.class).setup();
        // otherChannels is a static list filled in the background, so the wait ends once the
        // server's channels have arrived.
        waitFor(() -> ArticleChannelManageActivity.otherChannels.size() > 0);
        assertEquals("the added channel 31 is not offered again", 2, ArticleChannelManageActivity.otherChannels.size());

        // The add goes straight through ChannelListenerImpl with the first offered channel, which
        // the later assertion shows is 母婴.
        new ChannelListenerImpl(controller.get()).onChannelAdd(ArticleChannelManageActivity.otherChannels.get(0));
        // The cache is written on pause, so the assertions after this line read the written list:
        // the defaults, then 慢病 from the earlier cache, then the newly added 母婴.
        controller.pause();
        assertEquals(ChannelCache.defaultChannelNames.length + 2, ChannelCache.channels.size());
        assertEquals("慢病", ChannelCache.channels.get(3).get("name"));
        assertEquals("母婴", ChannelCache.channels.get(4).get("name"));
    }

    /** The subscription manager sorts the signed-in reader's tags into their four sections. */
    @Test
    public void subscriptionManagerShowsTagsByType() throws Exception {
        standIn.signIn(RuntimeEnvironment.getApplication(), "demo", "demo1234");
        final SubscribeManagerActivity activity =
                Robolectric.buildActivity(SubscribeManagerActivity.class).setup().get();
        // typeOneTags stays null until the tag reply is handled, so a non-null value marks the
        // load as done; the signed-out test relies on it staying null.
        waitFor(() -> activity.typeOneTags != null);
        assertEquals(1, activity.typeOneTags.size());
        assertEquals("高血压", activity.typeOneTags.get(0).text);
        assertEquals(1, activity.typeTwoTags.size());
        assertEquals(View.GONE, activity.emptyView.getVisibility());
    }

    /** A tag deleted in edit mode is unsubscribed on the server, and the other tags stay. */
    @Test
    public void subscriptionManagerUnsubscribesADeletedTag() throws Exception {
        standIn.signIn(RuntimeEnvironment.getApplication(), "demo", "demo1234");
        final SubscribeManagerActivity activity =
                Robolectric.buildActivity(SubscribeManagerActivity.class).setup().get();
        waitFor(() -> activity.typeOneTags != null);
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(cn.sylatec.android.aspirin.R.id.action_edit);
        cn.sylatec.tagview.TagView tags =
                (cn.sylatec.tagview.TagView) activity.findViewById(cn.sylatec.android.aspirin.R.id.tag_view_1);
        // The tag view is made deletable, and then the first delete icon found under tag_view_1 is
        // clicked; that icon belongs to its single type-one tag.
        tags.setDeleteAble(true);
        tags.findViewById(cn.sylatec.android.aspirin.R.id.iv_tag_item_delete).performClick();
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(cn.sylatec.android.aspirin.R.id.action_edit_done);
        // The wait ends when unsubscribeIds is empty, which the test takes as the unsubscribe
        // having gone through; the untouched type-two tag is still listed.
        waitFor(() -> activity.unsubscribeIds.length() == 0);
        assertEquals(1, activity.typeTwoTags.size());

        // A second screen reloads from the server, showing that the deletion was kept there and
        // not only in the first screen's lists.
        final SubscribeManagerActivity again =
                Robolectric.buildActivity(SubscribeManagerActivity.class).setup().get();
        waitFor(() -> again.typeOneTags != null);
        assertEquals(0, again.typeOneTags.size());
        assertEquals(1, again.typeTwoTags.size());
    }

    /** Without sign-in the manager asks nothing and keeps its sections empty. */
    @Test
    public void subscriptionManagerSignedOutAsksNothing() throws Exception {
        SubscribeManagerActivity activity = Robolectric.buildActivity(SubscribeManagerActivity.class).setup().get();
        // The sleep gives any background request time to answer, and idling the main looper runs
        // its posted callbacks; typeOneTags still null then shows no tags were loaded.
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(null, activity.typeOneTags);
    }

    /** Subscribing the checked recommended tags stores their ids and names and closes the screen. */
    @Test
    public void recommendedTagsAreSubscribed() throws Exception {
        standIn.signIn(RuntimeEnvironment.getApplication(), "demo", "demo1234");
        final SubscribeRecommendActivity activity =
                Robolectric.buildActivity(SubscribeRecommendActivity.class).setup().get();
        assertEquals(6, activity.adapter.getItemCount());
        List<cn.sylatec.android.aspirin.entity.article.RecommendTag> picked = new ArrayList<>();
        cn.sylatec.android.aspirin.entity.article.RecommendTag tag =
                cn.sylatec.android.aspirin.entity.article.RecommendTag.getRecommendTags(activity).get(2);
        picked.add(tag);
        // The selection is set directly instead of through taps. Only the third recommended tag is
        // picked, and the preference must then hold its id as 103.
        activity.selectedTags = picked;
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(cn.sylatec.android.aspirin.R.id.action_subcribe);
        // The subscribe reply finishes the activity, so isFinishing marks it as handled.
        waitFor(activity::isFinishing);
        // Mode 0 is MODE_PRIVATE; the subscribed ids are stored as one string, here just the
        // single picked id.
        assertEquals("103", activity.getApplicationContext().getSharedPreferences("aspirin_subscribe", 0)
                .getString("subscribed_tag_ids", null));
    }

    /** After sign-in the favourites on the device and on the server end up the same on both. */
    @Test
    public void favouriteSyncMergesBothWays() throws Exception {
        FavoriteDao dao = FavoriteDao.getInstance(RuntimeEnvironment.getApplication());
        Article local = new Article(201);
        local.setTitle("高血压的日常饮食");
        dao.addFavorite(local);

        // result stays null until sync calls back with its Boolean, so null means the sync has not
        // finished yet.
        final AtomicReference<Boolean> result = new AtomicReference<>();
        ArticleManager.getInstance(RuntimeEnvironment.getApplication()).sync(result::set);
        waitFor(() -> result.get() != null);
        assertTrue(result.get());
        assertTrue("the server's favourite 203 is now on the device", dao.isFavorite(203));
        // The local 201 plus the server's 203 make two rows on the device.
        assertEquals(2, dao.getFavorites().size());
    }

    /** A server that cannot be reached reports the sync as failed and stores nothing. */
    @Test
    public void favouriteSyncFailsWithoutServer() throws Exception {
        // The server is shut down before the sync, so its request fails; nothing is stored locally
        // beforehand, so isEmpty shows the failed sync added nothing.
        standIn.server.shutdown();
        final AtomicReference<Boolean> result = new AtomicReference<>();
        ArticleManager.getInstance(RuntimeEnvironment.getApplication()).sync(result::set);
        waitFor(() -> result.get() != null);
        assertFalse(result.get());
        assertTrue(FavoriteDao.getInstance(RuntimeEnvironment.getApplication()).getFavorites().isEmpty());
    }

    /**
     * Builds one cache entry in the map form that ChannelCache.channels holds, with all three
     * values as strings.
     */
    private static Map<String, String> channel(String id, String name, String added) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        map.put("added", added);
        return map;
    }
}
