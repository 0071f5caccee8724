/*
 * Launches UnityPlayerActivity under Robolectric and checks its wiring. The Unity player view
 * fills the content area, and one UnityMessageListener is handed to the IAP, ad and analytics
 * helpers. Input and lifecycle calls are forwarded to the player in order, the back key finishes
 * the activity, and an idle timer shows an interstitial after a touch-free stretch. Each launch
 * idles the main looper once so that startup tasks have run before a test starts.
 */
package com.galvaza.yunbu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.common.android.ad.AdHelper;
import com.common.android.analyticscenter.AnalyHelper;
import com.common.android.iap.IAPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsTheUnityPlayerAndTheHelpers() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertSame(activity.getUnityMessageListener(), IAPHelper.getInstance().getUnityMessageListener());
        assertSame(activity.getUnityMessageListener(), AdHelper.getInstance().getUnityMessageListener());
        assertSame(activity.getUnityMessageListener(), AnalyHelper.getInstance().getUnityMessageListener());
        // Startup leaves exactly one player entry, resume, and the index-based input checks rely
        // on that.
        assertEquals(List.of("resume"), Logs.of("UnityPlayer"));

        // Destroy reaches the player as quit and the lifecycle log as onDestroy.
        controller.pause().stop().destroy();
        assertTrue(Logs.of("UnityPlayer").contains("quit"));
        assertTrue(Logs.of("Lifecycle").contains("onDestroy"));
    }

    @Test
    public void bridgeSendsNamedMessagesAndDropsUnnamedOnes() {
        IAPHelper.getInstance().OnPurchaseSuccess("gems");
        // With no object name, the message is dropped and the activity logs a fixed error line
        // instead.
        assertEquals(Collections.emptyList(), Logs.sentToUnity());
        assertEquals(List.of("Unity message was sended with errors"), Logs.of("UnityPlayerActivity"));

        IAPHelper.getInstance().setGameObjName("Shop");
        IAPHelper.getInstance().OnPurchaseSuccess("gems");
        assertEquals(List.of("Shop.OnPurchaseSuccess({\"product_id\":\"gems\"})"), Logs.sentToUnity());
    }

    @Test
    public void inputReachesThePlayer() {
        long now = SystemClock.uptimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.dispatchGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));

        List<String> logged = Logs.of("UnityPlayer");
        // Entry 0 is the startup resume, so the four injected events sit at 1 to 4 in dispatch
        // order; KEYCODE_A prints as 29.
        assertTrue(logged.get(1).startsWith("injectEvent KeyEvent { action=ACTION_DOWN, keyCode=29,"));
        assertTrue(logged.get(2).startsWith("injectEvent KeyEvent { action=ACTION_UP, keyCode=29,"));
        assertTrue(logged.get(3).startsWith("injectEvent MotionEvent { action=ACTION_DOWN"));
        assertTrue(logged.get(4).startsWith("injectEvent MotionEvent { action=ACTION_HOVER_MOVE"));
    }

    @Test
    public void lifecycleReachesThePlayerAndThePlatform() {
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;

        // Two trims and one low-memory call give only two lowMemory entries, so one of the three
        // calls is not forwarded.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onLowMemory();
        // Landscape prints as 2 in both logs.
        activity.onConfigurationChanged(landscape);
        controller.windowFocusChanged(true).pause().stop().restart().resume()
                .newIntent(new Intent("again"));
        activity.onActivityResult(7, 0, null);
        activity.onRequestPermissionsResult(8, new String[0], new int[0]);

        // The player sees focus, pause and resume, but not stop, restart or start, which appear
        // only in the Lifecycle log.
        assertEquals(List.of("resume", "lowMemory", "lowMemory", "configurationChanged 2",
                "windowFocusChanged true", "pause", "resume"), Logs.of("UnityPlayer"));
        // Creation is not in the Lifecycle log, which starts at the onStart from setup, and focus
        // changes are absent from it.
        assertEquals(List.of("onStart", "onResume", "onConfigurationChanged 2", "onPause", "onStop",
                "onRestart", "onStart", "onResume", "onNewIntent Intent { act=again }",
                "onActivityResult 7 0", "onRequestPermissionsResult 8"), Logs.of("Lifecycle"));
        // onNewIntent replaces the activity's intent, so getIntent returns the new one.
        assertEquals("again", activity.getIntent().getAction());
    }

    @Test
    public void backKeyExitsTheGameWhenTheAdSdkDeclinesIt() {
        // One BACK down finishes the activity without adding any player entry.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(activity.isFinishing());
        assertEquals(List.of("resume"), Logs.of("UnityPlayer"));
    }

    @Test
    public void idleTimerShowsAnInterstitialAfterThirtySecondsWithoutTouch() {
        // Naming the object lets the idle interstitial's ready callback reach Unity as a message.
        AdHelper.getInstance().setGameObjName("Ads");
        long now = SystemClock.uptimeMillis();

        // A touch-down at 29 s followed by forty held seconds produces no ad, so a held touch
        // keeps the timer from firing.
        idle(Duration.ofSeconds(29));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(Duration.ofSeconds(40));
        assertEquals(Collections.emptyList(), Logs.sentToUnity());

        // Releasing starts a new countdown: nothing at 29 s, and the ad by 31 s, with eventType
        // idle_interstitial from CountTimer.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(Duration.ofSeconds(29));
        assertEquals(Collections.emptyList(), Logs.sentToUnity());
        idle(Duration.ofSeconds(2));
        assertEquals(List.of("Ads.OnAdIntersitialReady()"), Logs.sentToUnity());
        assertTrue(Logs.of("ChannelCallbackHelper").contains(
                "INTERSTITIAL SHOW_AD code=0 eventType=idle_interstitial isReward=false GDT_AD: interstitial ad show."));

        // After a pause and resume, 20 s is short of the countdown, and a second pause keeps the
        // next 40 s silent, so pausing stops the countdown and the count stays at one message.
        controller.pause().resume();
        idle(Duration.ofSeconds(20));
        controller.pause();
        idle(Duration.ofSeconds(40));
        assertEquals(1, Logs.sentToUnity().size());
    }

    /**
     * Advances the main looper clock by the duration and runs the tasks due by then.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
