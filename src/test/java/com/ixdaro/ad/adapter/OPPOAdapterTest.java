/*
 * Robolectric tests that drive OPPOAdapter only through AdManager, as the game does, and check
 * views, flags and callback order. Each test registers a new adapter before building AppActivity,
 * so the activity's start initialises that adapter and begins its splash ad; most tests first idle
 * five seconds so that the splash has ended. Time moves only when the main looper is idled, which
 * is how delayed loads, retries and ad closes are reached.
 */
package com.ixdaro.ad.adapter;

import static org.robolectric.util.ReflectionHelpers.getField;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;
import com.ixdaro.ad.AdManager;
import com.zendano.bricksball.nearme.gamecenter.AppActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Banner, interstitial, rewarded video and native ads: the game's ad calls through AdManager, answered by the ad SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OPPOAdapterTest
{
    /** Records each callback as "start", "click" or "finish" with its JSON. */
    static class Recorder implements AdManager.AdCallBack
    {
        /**
         * Only onFinish records its JSON, so entries such as finish{} or finish{"Status":true}
         * check the payload text as well.
         */
        final List<String> events = new ArrayList<>();

        public void onStart(JSONObject obj) { events.add("start"); }

        public void onFinish(JSONObject obj) { events.add("finish" + obj); }

        public void onClick(JSONObject obj) { events.add("click"); }
    }

    private final AdManager ads = AdManager.ins();
    private final Recorder recorder = new Recorder();
    private OPPOAdapter adapter;
    private ActivityController<AppActivity> controller;
    private ViewGroup content;

    @Before
    public void startApp()
    {
        // A fresh adapter for each test, as a new process would register.
        adapter = new OPPOAdapter();
        // Registration must come before the activity is built, because building AppActivity
        // initialises whichever adapter is registered, as LaunchTest checks.
        ads.addAdapter(adapter);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        content = controller.get().findViewById(android.R.id.content);
    }

    @After
    public void endApp()
    {
        // Destroying the activity releases the ads, so the next test starts with the SDK
        // uninitialised.
        controller.destroy();
    }

    private static void idle(long millis)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The full-screen ad that the stand-in shows over the activity. */
    private View screen()
    {
        // The last child of the content view is taken to be the ad just shown over the game.
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void bannerShowsAtTheBottomAndHideRemovesIt()
    {
        idle(5000);
        ads.showBanner(recorder);
        // idle(0) runs only the tasks already due, such as the posted banner load and show.
        idle(0);
        FrameLayout banner = (FrameLayout)getField(adapter, "mBannerView");
        assertSame(content, banner.getParent());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams)banner.getLayoutParams()).gravity);
        banner.getChildAt(0).performClick();
        ads.hideBanner();
        assertEquals(List.of("start", "click", "finish{}"), recorder.events);
        assertNull(banner.getParent());
        // By the next idle the adapter has loaded another banner, and the detached view stays
        // gone.
        idle(0);
        assertTrue(adapter.isBannerReady);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void bannerAskedForDuringTheSplashAdShowsWhenItEnds()
    {
        idle(0);
        ads.showBanner(recorder);
        idle(100);
        assertTrue(recorder.events.isEmpty());
        // When the splash ad ends, the held request is carried out, so start fires without
        // showBanner being called again.
        idle(5000);
        assertEquals(List.of("start"), recorder.events);
        assertSame(content, ((View)getField(adapter, "mBannerView")).getParent());
    }

    @Test
    public void splashAdShowsWithNoDescriptionInTheManifest()
    {
        idle(5000);
        // The entry is removed after start-up, so only this reload sees it missing; the text shown
        // then is the default.
        shadowOf(controller.get().getPackageManager()).getInternalMutablePackageInfo(controller.get().getPackageName()).applicationInfo.metaData.remove("oppo.app.desc");
        ads.loadSplashAds();
        idle(0);
        assertEquals("Splash ad", ((TextView)screen()).getText().toString());
    }

    @Test
    public void interstitialShowsAndTheNextLoadsAfterItsClose()
    {
        idle(5000);
        // Right after the splash no interstitial is ready, so this first call only loads one and
        // reports nothing.
        ads.showInter(recorder);
        idle(0);
        assertTrue(adapter.isInterReady);
        assertTrue(recorder.events.isEmpty());
        ads.showInter(recorder);
        idle(0);
        screen().performClick();
        idle(5000);
        assertEquals(List.of("start", "click", "finish{}"), recorder.events);
        assertTrue(adapter.isInterReady);
    }

    @Test
    public void failedInterstitialLoadsAreRetriedAFewTimesUntilOneLoads()
    {
        idle(5000);
        // Exiting the SDK makes every load fail, so each retry fails too.
        MobAdManager.getInstance().exit(controller.get());
        ads.showInter(recorder);
        // Sixty seconds is far more than three retries at five-second steps need, so the count
        // stops at three and nothing is left queued.
        idle(60_000);
        assertEquals(3, (int) getField(adapter, "mTryLoadInterCount"));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        assertFalse(adapter.isInterReady);
        // Once the SDK is initialised again, asking again loads at once and the retry count
        // returns to 0.
        MobAdManager.getInstance().init(controller.get(), "30000001", null);
        ads.showInter(recorder);
        idle(0);
        assertTrue(adapter.isInterReady);
        assertEquals(0, (int) getField(adapter, "mTryLoadInterCount"));
    }

    @Test
    public void fullVideoPlayReportsStatusTrueOnceAndTheNextLoads()
    {
        idle(5000);
        // The first query after the splash returns false and starts a load, which completes on the
        // next idle.
        assertFalse(ads.isVideoReady());
        idle(0);
        assertTrue(ads.isVideoReady());
        ads.showVideo(recorder);
        idle(0);
        screen().performClick();
        idle(5000);
        // Status true marks a video played to its end, and it is reported only once, on close.
        assertEquals(List.of("start", "click", "finish{\"Status\":true}"), recorder.events);
        assertTrue(ads.isVideoReady());
    }

    @Test
    public void videoWithAPlayErrorReportsStatusFalseOnCloseAndAShowAfterAFailedLoadLoadsAgain()
    {
        idle(5000);
        ads.isVideoReady();
        idle(0);
        ads.showVideo(recorder);
        idle(0);
        // Exiting the SDK while the video plays causes the play error; the close then reports
        // Status false and no click.
        MobAdManager.getInstance().exit(controller.get());
        idle(5000);
        assertEquals(List.of("start", "finish{\"Status\":false}"), recorder.events);
        MobAdManager.getInstance().init(controller.get(), "30000001", null);
        // The reload after that close failed with the SDK down, so this showVideo finds nothing
        // ready and loads instead.
        ads.showVideo(recorder);
        idle(0);
        assertTrue(adapter.isVideoReady);
    }

    @Test
    public void nativeAdFillsTheContainerHideDestroysItAndTheNextLoadsAnew()
    {
        idle(5000);
        FrameLayout container = new FrameLayout(controller.get());
        content.addView(container);
        ads.showNative(container, recorder);
        idle(0);
        assertEquals(1, container.getChildCount());
        View first = container.getChildAt(0);
        first.performClick();
        // Hiding destroys the native ad: the container is emptied, hidden and detached from its
        // parent.
        ads.hideNative();
        assertEquals(List.of("start", "click", "finish{}"), recorder.events);
        assertEquals(View.GONE, container.getVisibility());
        assertNull(container.getParent());
        assertEquals(0, container.getChildCount());

        // Showing again into the detached container makes it visible and fills it with a new ad
        // view.
        ads.showNative(container, recorder);
        idle(0);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertNotSame(first, container.getChildAt(0));
        // A second show with no idle in between still leaves one child, so repeated shows do not
        // stack views.
        ads.showNative(container, recorder);
        assertEquals(1, container.getChildCount());
    }
}
