/*
 * Hosts the Unity player and wires the game to the native helpers. onCreate builds one
 * UnityMessageListener that forwards to UnityPlayer.UnitySendMessage and hands it to the IAP, ad,
 * analytics and permission helpers, so native results reach Unity through that one path.
 * Lifecycle, configuration, permission and activity-result callbacks go to ZeusPlatform.Lifecycle,
 * and to the Unity player where it takes them. A CountTimer made in onCreate is cancelled on pause
 * and while a touch is in progress, and restarted on resume and when a touch ends. The back key is
 * routed to exit, which lets the ad SDK consume it first and otherwise asks the platform to exit
 * the game.
 */
package com.galvaza.yunbu;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.common.android.ad.AdHelper;
import com.common.android.analyticscenter.AnalyHelper;
import com.common.android.analyticscenter.listener.UnityMessageListener;
import com.common.android.ext.InternalInterfaceManager;
import com.common.android.ext.SystemFunction;
import com.common.android.iap.IAPHelper;
import com.common.android.permission.PermissionHelper;
import com.unity3d.player.UnityPlayer;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.sdk.ad.AresAdSdk;

public class UnityPlayerActivity extends Activity {

    protected UnityPlayer mUnityPlayer;

    IAPHelper mIAPHelper = null;
    AdHelper mAdHelper = null;
    AnalyHelper mAnalyHelper = null;

    /**
     * The same listener object is passed to all four helpers, so replacing it here does not change
     * what the helpers already hold.
     */
    private UnityMessageListener unityMessageListener;



    /**
     * Created once per activity instance; resume, pause and touch dispatch start and cancel this
     * same object rather than creating new ones.
     */
    private CountTimer countTimer;
    private void initAdTimer()
    {
        countTimer = new CountTimer(30000, 1000,this);
    }


    private void timeStart() {
        // Posting to the main looper means start runs after onResume returns, not inside it.
        Handler handler = new Handler(getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                countTimer.start();
            }
        });
    }


    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        // requestWindowFeature must come before setContentView, which is why it runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBX_8888);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();


        // Synchronizing on mUnityPlayer makes concurrent helper callbacks send one at a time. A
        // null object or method name is logged and dropped instead of forwarded.
        unityMessageListener = new UnityMessageListener() {
            @Override
            public void sendMessage(String gameObject, String functionName, String message) {
                synchronized (mUnityPlayer) {
                    if (gameObject != null && functionName != null) {
                        Log.i("UnityMessage", gameObject + ": " + functionName + "_" + message);
                        UnityPlayer.UnitySendMessage(gameObject, functionName, message);
                    } else {
                        Log.e("UnityPlayerActivity", "Unity message was sended with errors");
                    }
                }
            }
        };

        setUnityMessageListener(unityMessageListener);

        //初始化
        mIAPHelper = new IAPHelper(this);
        // IAP results that arrive before this line find no message listener and are dropped.
        mIAPHelper.setUnityMessageListener(unityMessageListener);
        ZeusPlatform.getInstance().init(this);

        //广告
        mAdHelper = new AdHelper(this);
        mAdHelper.InitAd();
        mAdHelper.setUnityMessageListener(unityMessageListener);

        // 监听视频奖励状态回调
        mAdHelper.AddCallbackListener();


        mAnalyHelper = new AnalyHelper(this);
        mAnalyHelper.setUnityMessageListener(unityMessageListener);



        SystemFunction.setup(this,0);



        // 初始化权限helper
        PermissionHelper.getInstance().setContext(this);
        InternalInterfaceManager.getInstance(this);
        PermissionHelper.getInstance().setUnityMessageListener(unityMessageListener);

        // Must run in onCreate. onResume, onPause and dispatchTouchEvent all use countTimer
        // and would throw if it were null.
        initAdTimer();
    }

    // Quit Unity
    @Override protected void onDestroy ()
    {
        // Unity is shut down before the framework and the platform see the destroy.
        mUnityPlayer.quit();
        super.onDestroy();
        ZeusPlatform.Lifecycle.onDestroy();
    }

    // Pause Unity
    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
        // Stops the timer while the activity is paused; timeStart in onResume schedules it again.
        countTimer.cancel();

        ZeusPlatform.Lifecycle.onPause();
    }

    // Resume Unity
    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        timeStart();

        ZeusPlatform.Lifecycle.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        ZeusPlatform.Lifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        ZeusPlatform.Lifecycle.onStop();
    }

    @Override 
    public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override 
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level triggers Unity's low-memory handling; milder levels
        // reach only the superclass.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) // 15
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        ZeusPlatform.Lifecycle.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE key events are injected here directly. The others take normal
        // dispatch and reach onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    /**
     * getAction is compared unmasked, so DOWN, MOVE and multi-touch pointer events all cancel the
     * timer. The event still goes through normal dispatch afterwards.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent event)
    {
        // 触摸期间停止计时，抬起或取消后重新计时
        if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL)
            countTimer.cancel();
        else
            countTimer.start();
        return super.dispatchTouchEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Every key release, including back, goes to Unity.
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        Log.i("UnityPlayerActivity", "onKeyDown: " + keyCode);

        // Returning true keeps the back press from reaching Unity or the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK ){
            exit();
            return true;
        }

        return mUnityPlayer.injectEvent(event);
    }

    public void exit() {

        // If the ad SDK reports that it handled the back press, the game keeps running; otherwise
        // the platform's exit flow starts.
        if (AresAdSdk.getInstance().onBackPressed()) return;
        ZeusPlatform.getInstance().exitGame();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();


        Log.i("UnityPlayerActivity", "onBackPressed2");
    }

    /**
     * Touches not consumed by the view hierarchy are injected into Unity.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public void setUnityMessageListener(UnityMessageListener listener) {
        this.unityMessageListener = listener;
    }

    public UnityMessageListener getUnityMessageListener() {
        return unityMessageListener;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Keep the latest intent available through getIntent()
        ZeusPlatform.Lifecycle.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The platform sees the result before the superclass does.
        ZeusPlatform.Lifecycle.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ZeusPlatform.Lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onRestart() {
        super.onRestart();
        ZeusPlatform.Lifecycle.onRestart();
    }

}
