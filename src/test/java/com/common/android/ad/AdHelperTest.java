/*
 * Drives AdHelper on a Robolectric UnityPlayerActivity and checks what reaches the game and the ad
 * layer. Events fed through ChannelCallbackHelper become Unity messages for the named object, show
 * and reload cycles appear in the channel's event log, and recommended-game lookups answer from
 * lists put into ZeusGameService before launch. Timed steps run by idling the main looper, so
 * delays such as the reload after a close are measured in simulated milliseconds. AdHelper and
 * ZeusPlatform are shared instances, so setup names the object and teardown turns the switches
 * back off.
 */
package com.common.android.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;

import com.galvaza.yunbu.Logs;
import com.galvaza.yunbu.UnityPlayerActivity;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.gamecenter.ZeusGameService;
import com.zeus.gamecenter.data.constant.Constants;
import com.zeus.gamecenter.data.recommend.RecommendGame;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    private UnityPlayerActivity activity;
    private AdHelper ads;

    /**
     * Two games per list give the lookup tests an in-range index 1 and an out-of-range index 2.
     */
    @Before
    public void launch() {
        ZeusGameService games = ZeusGameService.getInstance(RuntimeEnvironment.getApplication());
        games.setRecommendGames(Constants.RECOMMEND_TYPE_MAIN,
                List.of(new RecommendGame("com.a", "a.png"), new RecommendGame("com.b", "b.png")));
        games.setRecommendGames(Constants.RECOMMEND_TYPE_GALLERY,
                List.of(new RecommendGame("com.c", "c.png"), new RecommendGame("com.d", "d.png")));
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ads = AdHelper.getInstance();
        ads.setGameObjName("Ads");
    }

    /**
     * Both switches live on the shared platform instance, so each is reset after every test,
     * whether or not that test turned it on.
     */
    @After
    public void reset() {
        ZeusPlatform.getInstance().setSwitchState(PluginTools.AD_GUIDE_SWITCH, false);
        ZeusPlatform.getInstance().setSwitchState("removead", false);
    }

    @Test
    public void adEventsBecomeGameMessagesOnceAnObjectIsNamed() {
        // With no object name, neither the reward event nor Test() produces a message.
        ads.setGameObjName(null);
        emit(AdType.VIDEO, AdCallbackType.ON_REWARD);
        ads.Test();
        assertEquals(Collections.emptyList(), Logs.sentToUnity());

        // The second setter name also sets the target object, which turns messages back on.
        ads.setGameObjectName("Ads");
        // Fifteen events, three types by five callbacks. The expected list shows ready, reward and
        // close for VIDEO and then INTERSTITIAL in emit order, VIDEO's SHOW_AD and
        // ON_REWARD_FAILED adding nothing, and one further video reward at the end.
        for (AdType type : new AdType[] {AdType.VIDEO, AdType.INTERSTITIAL, AdType.INTERSTITIAL_VIDEO}) {
            for (AdCallbackType event : new AdCallbackType[] {AdCallbackType.READY_AD, AdCallbackType.ON_REWARD,
                    AdCallbackType.CLOSE_AD, AdCallbackType.SHOW_AD, AdCallbackType.ON_REWARD_FAILED}) {
                emit(type, event);
            }
        }
        ads.Test();
        assertEquals(List.of("Ads.OnAdVideoReady()", "Ads.OnAdVideoReward()", "Ads.OnAdVideoClose()",
                "Ads.OnAdIntersitialReady()", "Ads.OnAdIntersitialReward()", "Ads.OnAdIntersitialClose()",
                "Ads.OnAdVideoReward()"), Logs.sentToUnity());
        // INTERSTITIAL_VIDEO's SHOW_AD is checked through the TrivialDrive log line, which is
        // built from the type, the callback and the eventType that emit passes.
        assertTrue(Logs.of("TrivialDrive").contains(
                "onAdCallback: adType=INTERSTITIAL_VIDEO,adCallbackType=SHOW_AD,eventType=event"));
    }

    @Test
    public void interstitialIsRequestedShownAndCachedAfterClose() {
        // One show call yields request, ready and show in that order without any time passing.
        ads.showInterstitial("inter-1");
        idle(Duration.ZERO);
        assertEquals(List.of("INTERSTITIAL REQUEST_AD code=0 eventType=inter-1 isReward=false",
                "INTERSTITIAL READY_AD code=0 eventType=inter-1 isReward=false",
                "INTERSTITIAL SHOW_AD code=0 eventType=inter-1 isReward=false"), adEvents());
        // In the analytics log the eventType is null on request and ready and is filled with the
        // position only on show, while posId carries inter-1 throughout.
        assertEquals(List.of("GDT_AD REQUEST_AD INTERSTITIAL eventType=null isReward=false posId=inter-1",
                "GDT_AD READY_AD INTERSTITIAL eventType=null isReward=false posId=inter-1",
                "GDT_AD SHOW_AD INTERSTITIAL eventType=inter-1 isReward=false posId=inter-1"),
                Logs.of("ChannelAdAnalytics"));

        // Passing false ends the shown ad; the close reaches Unity and a reload follows.
        UnifiedInterstitialAD.viewerOnLastShown(false);
        // At 1900 ms after the close the position is still not ready (0), and at 2100 ms it is
        // (1), so the reload lands between those marks.
        idle(Duration.ofMillis(1900));
        assertEquals(0, ads.hasRewardAd("inter-1"));
        idle(Duration.ofMillis(200));
        assertEquals(1, ads.hasRewardAd("inter-1"));
        assertEquals(List.of("Ads.OnAdIntersitialReady()", "Ads.OnAdIntersitialClose()",
                "Ads.OnAdIntersitialReady()"), Logs.sentToUnity());

        // An empty position id fails: the channel message carries code 5004, and the event carries
        // code 1302 with an empty eventType.
        ads.showInterstitial("");
        idle(Duration.ZERO);
        assertTrue(last(Logs.of("ChannelCallbackHelper")).endsWith("code=5004,msg=no ad for this position"));
        assertEquals("INTERSTITIAL ERROR_AD code=1302 eventType= isReward=false", last(adEvents()));
    }

    @Test
    public void interstitialVideoRunsFullScreen() {
        // A close plus two seconds covers a full reload, so the event list ends with a second
        // request and ready, all tagged video-1.
        ads.showInterstitialVideoAd("video-1");
        idle(Duration.ZERO);
        UnifiedInterstitialAD.viewerOnLastShown(false);
        idle(Duration.ofSeconds(2));

        String video = "INTERSTITIAL_VIDEO %s code=0 eventType=video-1 isReward=false";
        assertEquals(List.of(String.format(video, "REQUEST_AD"), String.format(video, "READY_AD"),
                String.format(video, "SHOW_AD"), String.format(video, "CLOSE_AD"),
                String.format(video, "REQUEST_AD"), String.format(video, "READY_AD")), adEvents());
        assertTrue(last(Logs.of("ChannelCallbackHelper")).endsWith("interstitial full screen vedio ad ready."));
        // onVideoStart is logged once, because the reloaded ad becomes ready but is never shown.
        assertEquals(1, Logs.of("com.zeus.sdk.ad.YSDKInterstitialVideoAd").stream()
                .filter(line -> line.endsWith("onVideoStart")).count());
    }

    @Test
    public void rewardIsGivenOnClickOnceAndFailsOnceWithoutClick() {
        // With the guide switch on, each reward show raises the fixed guide toast before the ad.
        ZeusPlatform.getInstance().setSwitchState(PluginTools.AD_GUIDE_SWITCH, true);
        // The first hasRewardAd call answers 0 and starts a load; once the looper idles, the same
        // id answers 1.
        assertEquals(0, ads.hasRewardAd("reward-1"));
        idle(Duration.ZERO);
        assertEquals(1, ads.hasRewardAd("reward-1"));

        ads.showRewardAd("reward-1");
        idle(Duration.ZERO);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("点击广告才能获得奖励！", ShadowToast.getTextOfLatestToast());
        // Two clicked callbacks and then a close send the reward message once, not twice.
        UnifiedInterstitialAD.viewerOnLastShown(true);
        UnifiedInterstitialAD.viewerOnLastShown(true);
        UnifiedInterstitialAD.viewerOnLastShown(false);
        idle(Duration.ofSeconds(2));
        assertEquals(List.of("Ads.OnAdIntersitialReady()", "Ads.OnAdIntersitialReward()",
                "Ads.OnAdIntersitialClose()", "Ads.OnAdIntersitialReady()"), Logs.sentToUnity());

        // Second round without a click: the toast is raised again, which makes the count 2.
        ads.showRewardAd("reward-1");
        idle(Duration.ZERO);
        assertEquals(2, ShadowToast.shownToastCount());
        UnifiedInterstitialAD.viewerOnLastShown(false);
        String failed = "INTERSTITIAL ON_REWARD_FAILED code=0 eventType=reward-1 isReward=true";
        // The failure event is absent at 499 ms but present exactly once by 3.5 s, and no second
        // reward message appears.
        idle(Duration.ofMillis(499));
        assertFalse(adEvents().contains(failed));
        idle(Duration.ofSeconds(3));
        assertEquals(1, Collections.frequency(adEvents(), failed));
        assertEquals(1, Collections.frequency(Logs.sentToUnity(), "Ads.OnAdIntersitialReward()"));
    }

    @Test
    public void closedAdsLoadNothing() {
        // A reward check and a video show start loads; closing both ad types before the looper
        // runs leaves only the video's request in the log, and the reward position never becomes
        // ready.
        ads.hasRewardAd("closed-1");
        ads.showInterstitialVideoAd("closed-2");
        ads.closeAd(AdType.INTERSTITIAL);
        ads.closeAd(AdType.INTERSTITIAL_VIDEO);
        idle(Duration.ofSeconds(3));

        assertEquals(List.of("INTERSTITIAL_VIDEO REQUEST_AD code=0 eventType=closed-2 isReward=false"), adEvents());
        assertEquals(0, ads.hasRewardAd("closed-1"));
    }

    @Test
    public void bannerNativeAndIconAdsReachTheAdSdk() {
        // Position strings match case-insensitively to TOP, BOTTOM, LEFT and RIGHT, and the
        // unknown "middle" falls back to TOP, as the expected gravity list shows.
        for (String pos : new String[] {"top", "BOTTOM", "Left", "right", "middle"}) {
            ads.showBanner(pos, "banner");
        }
        ads.setNativeAdSize(300, 200);
        // The four ints arrive unchanged as position 1,2 and size 3x4.
        ads.showNativeAd2("native", 1, 2, 3, 4);
        ads.showNativeAd3("native", null);
        ads.hideNativeAd();
        ads.showNativeIconAd("icon", 5, 6, 7, 8, null);
        ads.hideNativeIconAd();

        assertEquals(List.of("showBannerAd gravity=" + Gravity.TOP + " posId=banner",
                "showBannerAd gravity=" + Gravity.BOTTOM + " posId=banner",
                "showBannerAd gravity=" + Gravity.LEFT + " posId=banner",
                "showBannerAd gravity=" + Gravity.RIGHT + " posId=banner",
                "showBannerAd gravity=" + Gravity.TOP + " posId=banner",
                "setNativeAdSize 300x200",
                "showNativeAd posId=native at 1,2 size 3x4",
                "showNativeAd posId=native listener=null",
                "hideNativeAd",
                "showNativeIconAd posId=icon at 5,6 size 7x8",
                "hideNativeIconAd"), Logs.of("AresAdSdk"));
        // With a null listener, the icon ad's show callback is still logged, with an empty suffix.
        assertTrue(Logs.of("TrivialDrive").contains("showNativeIconAd.onAdShow: "));

        AresAdSdk sdk = AresAdSdk.getInstance();
        // These getters delegate to AresAdSdk, so each must equal the SDK's own answer; adRemoved
        // instead follows the "removead" switch.
        assertEquals(sdk.hasNativeAd(activity, "native"), ads.hasNativeAd("native"));
        assertEquals(sdk.getPayAmount(), ads.getPayAmount(), 0f);
        assertEquals(sdk.getNoAdAmount(), ads.getNoAdAmount(), 0f);
        assertEquals(sdk.isIncludeAd(), ads.includeAd());
        assertEquals(sdk.showAdTip(), ads.showAdTip());
        assertFalse(ads.adRemoved());
        ZeusPlatform.getInstance().setSwitchState("removead", true);
        assertTrue(ads.adRemoved());
    }

    @Test
    public void recommendedGamesAnswerFromTheLoadedLists() {
        // Out-of-range indexes return an empty string rather than throwing, and the gallery join
        // puts a comma after every path, including the last one.
        assertEquals(2, ads.GetMainIconNum());
        assertEquals("b.png", ads.GetMainGameADIconPath(1));
        assertEquals("", ads.GetMainGameADIconPath(2));
        assertEquals("c.png", ads.GetGalleryIconPath(0));
        assertEquals("", ads.GetGalleryIconPath(2));
        assertEquals("c.png,d.png,", ads.GetAllGalleryIconPath());

        // ShowGameAD reads the main list and ShowGalleryGame the gallery list, and each logs the
        // chosen package.
        ads.ShowGameAD(0);
        ads.ShowGalleryGame(1);
        assertEquals(List.of("onGameShow com.a", "onGameShow com.d"), Logs.of("RecommendGame"));
        // A click opens the market details URI of the indexed package.
        ads.MainGameADClick(1);
        assertEquals("market://details?id=com.b", shadowOf(activity).getNextStartedActivity().getDataString());
        ads.GalleryGameADClick(0);
        assertEquals("market://details?id=com.c", shadowOf(activity).getNextStartedActivity().getDataString());

        // A helper built directly with the constructor answers empty and zero even though the
        // service holds lists, so the constructor does not read them.
        AdHelper unloaded = new AdHelper(activity);
        assertEquals("", unloaded.GetAllGalleryIconPath());
        assertEquals("", unloaded.GetMainGameADIconPath(0));
        assertEquals("", unloaded.GetGalleryIconPath(0));
        assertEquals(0, unloaded.GetMainIconNum());
    }

    @Test
    public void channelNameIsThePlatforms() {
        assertEquals(ZeusPlatform.getInstance().getChannelName(), ads.GetChannelName());
    }

    /**
     * Feeds one callback into the channel helper as GDT_AD with code 0, an empty message,
     * eventType "event" and reward flag false.
     */
    private static void emit(AdType type, AdCallbackType event) {
        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.GDT_AD, event, 0, "", type, "event", false);
    }

    /** The channel's ad events, without their channel and message. */
    private static List<String> adEvents() {
        // Keeps the text before " GDT_AD: ", so "INTERSTITIAL SHOW_AD code=0
        // eventType=idle_interstitial isReward=false GDT_AD: interstitial ad show." is cut after
        // isReward=false; a line without the marker gives indexOf -1, and substring then throws.
        List<String> events = new ArrayList<>();
        for (String line : Logs.of("ChannelCallbackHelper")) {
            events.add(line.substring(0, line.indexOf(" GDT_AD: ")));
        }
        return events;
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list.
     */
    private static String last(List<String> items) {
        return items.get(items.size() - 1);
    }

    /**
     * Advances the main looper's clock by the duration and runs every task due by then;
     * Duration.ZERO runs only what is already due.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
