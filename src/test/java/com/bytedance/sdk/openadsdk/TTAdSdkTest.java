/*
 * Checks under Robolectric that TTAdSdk.init copies every TTAdConfig setting onto the manager it
 * returns, that the first config wins on a repeated init, and that a null context or a null config
 * is refused with a fixed message.
 */
package com.bytedance.sdk.openadsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.j;
import com.bytedance.sdk.openadsdk.g.c;
import com.bytedance.sdk.openadsdk.utils.s;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TTAdSdkTest {

    @Test
    public void initAppliesTheFirstConfigToTheManager() {
        Context context = RuntimeEnvironment.getApplication();
        TTAdConfig config = new TTAdConfig();
        config.setAppId("5001");
        config.setAppName("yunbu");
        config.setPaid(true);
        config.setKeywords("puzzle");
        config.setData("{\"a\":1}");
        config.setTitleBarTheme(1);
        config.setAllowShowNotify(true);
        config.setAllowShowPageWhenScreenLock(true);
        // Two network types go in, and the manager must hold them as the int array {4, 5}.
        config.setDirectDownloadNetworkType(4, 5);
        config.setUseTextureView(true);
        TTDownloadEventLogger logger = new TTDownloadEventLogger() { };
        config.setTTDownloadEventLogger(logger);
        String[] taskReset = {"com.galvaza.yunbu.UnityPlayerActivity"};
        config.setNeedClearTaskReset(taskReset);
        TTSecAbs secAbs = new TTSecAbs() { };
        config.setTTSecAbs(secAbs);
        HttpStack stack = new HttpStack() { };
        config.setHttpStack(stack);
        config.setAsyncInit(true);
        config.setDebug(true);

        TTAdManager manager = TTAdSdk.init(context, config);

        // getAdManager must hand back the very object that init returned.
        assertSame(manager, TTAdSdk.getAdManager());
        assertEquals("5001", manager.appId);
        assertEquals("yunbu", manager.name);
        assertTrue(manager.paid);
        assertEquals("puzzle", manager.keywords);
        assertEquals("{\"a\":1}", manager.data);
        assertEquals(1, manager.titleBarTheme);
        assertTrue(manager.allowShowNotify);
        assertTrue(manager.allowShowPageWhenScreenLock);
        assertArrayEquals(new int[] {4, 5}, manager.directDownloadNetworkType);
        assertTrue(manager.useTextureView);
        assertSame(logger, manager.downloadEventLogger);
        // assertSame demands the array that was passed in, so copying it anywhere between
        // setNeedClearTaskReset and the manager would fail this check.
        assertSame(taskReset, manager.needClearTaskReset);
        assertSame(secAbs, manager.secAbs);
        // The HTTP stack, the async flag and the debug flag are also checked on static fields
        // outside the manager.
        assertSame(stack, c.stack);
        assertTrue(j.a);
        assertTrue(manager.debugMode);
        assertTrue(s.debugLogging);

        // A second init with another app id returns the existing manager and leaves appId at 5001,
        // so only the first config takes effect.
        TTAdConfig second = new TTAdConfig();
        second.setAppId("6002");
        assertSame(manager, TTAdSdk.init(context, second));
        assertEquals("5001", manager.appId);
    }

    @Test
    public void initRefusesANullContextOrConfig() {
        // Each null argument is checked on its own: a null context with a valid config and a valid
        // context with a null config both throw IllegalArgumentException.
        assertEquals("Context is null, please check.", assertThrows(IllegalArgumentException.class,
                () -> TTAdSdk.init(null, new TTAdConfig())).getMessage());
        assertEquals("TTAdConfig is null, please check.", assertThrows(IllegalArgumentException.class,
                () -> TTAdSdk.init(RuntimeEnvironment.getApplication(), null)).getMessage());
    }
}
