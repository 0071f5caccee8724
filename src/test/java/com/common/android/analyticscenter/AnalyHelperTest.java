/*
 * Checks that AnalyHelper passes analytics values through unchanged, and that rate-us opens the
 * store page for the app's own package but messages Unity only once an object name is set.
 */
package com.common.android.analyticscenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galvaza.yunbu.Logs;
import com.galvaza.yunbu.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyHelperTest {

    private UnityPlayerActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @Test
    public void analyticsEventsKeepTheirValues() {
        AnalyHelper.getInstance().payProp(12.5, "sword", 3, 4.5);
        AnalyHelper.getInstance().startLevel("level-7");

        // The values appear in argument order, written as Java's default number text.
        assertEquals(List.of("pay 12.5 sword 3 4.5", "startLevel level-7"), Logs.of("UMengAnalytics"));
    }

    @Test
    public void rateUsOpensTheStorePageAndTellsTheNamedObject() {
        AnalyHelper.getInstance().rateus();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        // Without a name the page still opens, but no message goes out.
        assertEquals(Collections.emptyList(), Logs.sentToUnity());

        AnalyHelper.getInstance().setGameObjectName("Menu");
        // Once an object is named, the same call sends OnRateusSucced to that object.
        AnalyHelper.getInstance().rateus();
        assertEquals(List.of("Menu.OnRateusSucced()"), Logs.sentToUnity());
    }
}
