/*
 * Loads a rewarded video ad over the activity's decor view and shows it as soon as the ad SDK
 * reports it loaded. One shared instance is the SDK's listener, and mAdWorker holds the current
 * worker. Each init recycles any earlier worker first. The reward and the close are forwarded to
 * Lua through Helper, while a failed load only recycles the worker.
 */
package com.meldevik.hunanpaohuzi.mi;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.gartetor.org.Helper;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * 激励视频: shown as soon as it loads; its reward and its close go to Lua.
 */
public class InterstitialVideo implements MimoAdListener {
    private static InterstitialVideo INSTANCE = null;
    private static final String POSITION_ID = "YOUR_VIDEO_POSITION_ID";
    private IAdWorker mAdWorker;

    public static InterstitialVideo getInstance() {
        // Creates the single instance on first call, with no locking.
        if (INSTANCE == null) {
            INSTANCE = new InterstitialVideo();
        }
        return INSTANCE;
    }

    public void init(Activity activity) {
        Log.i("sshd", " =====激励视频广告位");
        // Recycles the earlier worker before a new one replaces it.
        if (mAdWorker != null) {
            recycle();
        }
        try {
            // SDK exceptions are only printed, so no ad is shown and nothing reaches Lua.
            mAdWorker = AdWorkerFactory.getAdWorker(activity, (ViewGroup) activity.getWindow().getDecorView(), this, AdType.AD_REWARDED_VIDEO);
            mAdWorker.load(POSITION_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void recycle() {
        try {
            mAdWorker.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded(int i) {
        try {
            // Shows the ad as soon as it loads; there is no separate show call.
            mAdWorker.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStimulateSuccess() {
        // Runs when the reward is earned, before the ad is closed.
        Helper.androidToluasetRewardAD();
    }

    @Override
    public void onAdDismissed() {
        recycle();
        // Recycles first, then tells Lua; AdTest sees this as closeAdNoctice(2).
        Helper.androidToluaADClose("2");
    }

    @Override
    public void onAdFailed(String s) {
        Log.d("InterstitialVideo", "onAdFailed  msg:" + s);
        // A failed load sends nothing to Lua; only the worker is released.
        recycle();
    }

    @Override
    public void onAdPresent() {
        Log.d("InterstitialVideo", "onAdPresent");
    }

    @Override
    public void onAdClick() {
        Log.d("InterstitialVideo", "onAdClick");
    }
}
