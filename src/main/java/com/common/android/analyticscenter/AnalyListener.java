/*
 * Callback for a successful rate-us step; AnalyHelperTest expects it to reach Unity as
 * Menu.OnRateusSucced().
 */
package com.common.android.analyticscenter;

public interface AnalyListener {
    void OnRateusSucced();
}
