/*
 * Exercises IAPHelper against ZeusPlatform and the Robolectric environment. Purchases, redemption
 * codes and undelivered orders each end in an OnPurchaseSuccess message with a product_id JSON
 * payload for the object named Shop, and the result callbacks map to Unity methods carrying their
 * JSON. The remaining helpers are checked for launcher lookup, clipboard and switches. Platform
 * answers such as paid status and switches are shared, so teardown clears them.
 */
package com.common.android.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.galvaza.yunbu.Logs;
import com.galvaza.yunbu.UnityPlayerActivity;
import com.zeus.core.api.ZeusPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IAPHelperTest {

    private UnityPlayerActivity activity;
    private IAPHelper iap;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        iap = IAPHelper.getInstance();
        iap.setGameObjName("Shop");
    }

    @After
    public void unpaid() {
        ZeusPlatform.getInstance().setPayAnswersPaid(false);
        ZeusPlatform.getInstance().setSwitchState("vip", false);
    }

    @Test
    public void purchasePaysWithItsValuesAndReportsOnlyWhenPaid() {
        // The payload argument is absent from the logged pay line, while price, name and
        // description appear in it.
        iap.onPurchase_Native("gems", "payload", 6, "Gem pack", "60 gems");
        assertEquals(List.of("pay productId=gems price=6 name=Gem pack desc=60 gems"), Logs.of("ZeusPlatform"));
        // An unpaid answer sends nothing to Unity.
        assertEquals(Collections.emptyList(), Logs.sentToUnity());

        ZeusPlatform.getInstance().setPayAnswersPaid(true);
        iap.onPurchase_Native("gems", "payload", 6, "Gem pack", "60 gems");
        assertEquals(List.of("Shop.OnPurchaseSuccess({\"product_id\":\"gems\"})"), Logs.sentToUnity());
    }

    @Test
    public void redemptionCodeWorksOnceAndOtherCodesFail() {
        ZeusPlatform.getInstance().addCdKey("GIFT-1", "coins");

        // The key's product, coins, is reported, not the code itself.
        iap.useRedemptionCode("GIFT-1");
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Shop.OnPurchaseSuccess({\"product_id\":\"coins\"})"), Logs.sentToUnity());

        // A spent code, an unknown code and an empty code all show the same failure toast, whose
        // tail reads "unknown code" in each case.
        for (String code : new String[] {"GIFT-1", "NOPE", ""}) {
            iap.useRedemptionCode(code);
            assertEquals("兑换失败，unknown code", ShadowToast.getTextOfLatestToast());
        }
        // Only the first redemption produced a message.
        assertEquals(1, Logs.sentToUnity().size());
    }

    @Test
    public void orderCheckDeliversEachPaidOrderInOrder() {
        // With nothing pending, the check sends nothing.
        iap.checkIAP();
        assertEquals(Collections.emptyList(), Logs.sentToUnity());

        ZeusPlatform.getInstance().addUndeliveredOrder("gems");
        ZeusPlatform.getInstance().addUndeliveredOrder("noads");
        // Two checks deliver each order once, in the order the orders were added; the second check
        // finds nothing new.
        iap.checkIAP();
        iap.checkIAP();
        assertEquals(List.of("Shop.OnPurchaseSuccess({\"product_id\":\"gems\"})",
                "Shop.OnPurchaseSuccess({\"product_id\":\"noads\"})"), Logs.sentToUnity());
    }

    @Test
    public void resultMessagesSendTheirJson() {
        List<String> ids = Arrays.asList("a", "b");
        // OnNoRestore drops its product id and sends an empty payload.
        iap.OnNoRestore("a");
        iap.OnPurchaseFailed("a");
        iap.OnQuerySuccess(ids);
        iap.OnRestoreFailed("a");
        // OnRestoreQuerrySuccess reaches Unity as OnRestoreQuerySuccess, spelled with one r.
        iap.OnRestoreQuerrySuccess(ids);
        iap.OnRestoreSuccess("a");
        // Null and empty id lists send no message from either query callback.
        iap.OnQuerySuccess(null);
        iap.OnQuerySuccess(Collections.emptyList());
        iap.OnRestoreQuerrySuccess(null);
        iap.OnRestoreQuerrySuccess(Collections.emptyList());

        assertEquals(List.of("Shop.OnNoRestore()",
                "Shop.OnPurchaseFailed({\"product_id\":\"a\"})",
                "Shop.OnQuerySuccess({\"product_ids\":[\"a\",\"b\"]})",
                "Shop.OnRestoreFailed({\"product_id\":\"a\"})",
                "Shop.OnRestoreQuerySuccess({\"product_ids\":[\"a\",\"b\"]})",
                "Shop.OnRestoreSuccess({\"product_id\":\"a\"})"), Logs.sentToUnity());
    }

    @Test
    public void weChatOpensOnlyWhereItsLauncherExists() {
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // Robolectric now fails to start activities it cannot resolve, and while the component is
        // absent goWechatApi answers false.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(iap.goWechatApi());

        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // A MAIN/LAUNCHER filter makes the component resolvable; the helper then starts exactly
        // that component with the launcher category.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(weChat);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(weChat, launcher);
        assertTrue(iap.goWechatApi());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(weChat, started.getComponent());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void clipboardAndSwitches() {
        // The copied text becomes the first item of the primary clip.
        iap.copyToClip("invite-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // switchState mirrors the platform switch of the same name.
        assertFalse(iap.switchState("vip"));
        ZeusPlatform.getInstance().setSwitchState("vip", true);
        assertTrue(iap.switchState("vip"));
    }
}
