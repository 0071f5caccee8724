/* Stand-in for the Zeus game center's constants. */
package com.zeus.gamecenter.data.constant;

public class Constants {
    public static final int RECOMMEND_TYPE_MAIN = 1;
    public static final int RECOMMEND_TYPE_GALLERY = 2;
}
