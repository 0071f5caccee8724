/*
 * Stand-in for the Zeus game center's recommended games, a server that can't be had here. It holds
 * no games unless a test's own call sets them.
 */
package com.zeus.gamecenter;

import android.content.Context;
import android.util.SparseArray;

import com.zeus.gamecenter.data.recommend.LoadRecommendDataCallback;
import com.zeus.gamecenter.data.recommend.RecommendGame;

import java.util.ArrayList;
import java.util.List;

public class ZeusGameService {

    private static ZeusGameService instance;

    private final SparseArray<List<RecommendGame>> gamesByType = new SparseArray<>();

    public static ZeusGameService getInstance(Context context) {
        if (instance == null) {
            instance = new ZeusGameService();
        }
        return instance;
    }

    public void loadRecommendGameDatas(int type, LoadRecommendDataCallback callback) {
        callback.onSuccess(new ArrayList<>(gamesByType.get(type, new ArrayList<>())));
    }

    /** Test switch: the games held for a type. */
    public void setRecommendGames(int type, List<RecommendGame> games) {
        gamesByType.put(type, games);
    }
}
