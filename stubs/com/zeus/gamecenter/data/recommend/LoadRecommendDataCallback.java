/* Stand-in for the Zeus game center's load callback. */
package com.zeus.gamecenter.data.recommend;

import java.util.List;

public interface LoadRecommendDataCallback {
    void onFaild(int code, String message);

    void onSuccess(List<RecommendGame> recommendGameList);
}
