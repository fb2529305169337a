/*
 * Loads an interstitial ad through the ad SDK and reports its lifecycle to Lua scripts. One shared
 * instance is made on first use. `init` stores the activity and a content tag, then replaces the
 * ad worker and starts a load. On load the ad is shown at once and Lua's GDTADReceive is called.
 * On dismissal the worker is recycled and GDTADCloseReward receives the stored content tag.
 */
package com.meldevik.hunanpaohuzi.mi;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class InterstitialAD implements MimoAdListener {
    /**
     * Shared instance, made by the first getInstance call and reused afterwards.
     */
    private static InterstitialAD INSTANCE = null;
    private static final String POSITION_ID  = "YOUR_POSITION_ID";
    private Activity act = null;
    /**
     * Tag from the latest init call, handed back to Lua when the ad is dismissed.
     */
    private String contentType="";
    private IAdWorker mAdWorker;


    public static InterstitialAD getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new InterstitialAD();
        }
        return INSTANCE;
    }

    public void init(Activity activity,String _content) {
        Log.i("sshd" , " =====插屏广告位");
        act = activity;
        contentType = _content;
        try {
            // Every init recycles the previous worker and builds a new one attached to the window's
            // decor view; any failure here is only logged.
            if (mAdWorker != null) {
                mAdWorker.recycle();
            }
            mAdWorker = AdWorkerFactory.getAdWorker(act, (ViewGroup) act.getWindow().getDecorView(), this, AdType.AD_INTERSTITIAL);
            mAdWorker.load(POSITION_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAdDismissed() {
        try {
            mAdWorker.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("InterstitialAD", "onAdDismissed");
        // Lua runs on the GL thread, so the call is posted there instead of being made directly
        // from this callback.
        AppActivity.getCurActivity().runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("GDTADCloseReward", contentType);
            }
        });
    }

    @Override
    public void onAdLoaded(int i) {
        Log.d("InterstitialAD", "onAdLoaded");
        try {
            // Loading leads straight to showing; there is no separate show step.
            mAdWorker.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppActivity.getCurActivity().runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("GDTADReceive", "");
            }
        });
    }

    @Override
    public void onAdPresent() {
        Log.d("InterstitialAD", "onAdPresent");
    }

    @Override
    public void onAdClick() {
        Log.d("InterstitialAD", "onAdClick");
    }

    @Override
    public void onStimulateSuccess() {

    }

    /**
     * On failure the worker is only recycled; no Lua function is called, so scripts get neither a
     * receive nor a close event.
     */
    @Override
    public void onAdFailed(String s) {
        Log.d("InterstitialAD", "onAdFailed  msg:" + s);
        try {
            mAdWorker.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
