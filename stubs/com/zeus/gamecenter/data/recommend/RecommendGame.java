/* Stand-in for one game that the Zeus game center recommends. */
package com.zeus.gamecenter.data.recommend;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class RecommendGame {

    private final String packageName;
    private final String iconPath;

    public RecommendGame(String packageName, String iconPath) {
        this.packageName = packageName;
        this.iconPath = iconPath;
    }

    public String getIconPath() {
        return iconPath;
    }

    /** Reports that the game was shown. */
    public void onGameShow() {
        Log.i("RecommendGame", "onGameShow " + packageName);
    }

    /** Opens the game's store page. */
    public void onGameClick(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
