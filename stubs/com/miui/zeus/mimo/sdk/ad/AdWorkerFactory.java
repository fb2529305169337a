// Stand-in for the ad SDK: no ad network is reached. Its worker's load reports loaded, and show
// presents and then dismisses; the rewarded type reports its reward before it dismisses. Each
// answer comes on the main looper.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {
    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
        Handler main = new Handler(Looper.getMainLooper());
        return new IAdWorker() {
            public void load(String positionId) {
                main.post(() -> listener.onAdLoaded(1));
            }

            public void show() {
                main.post(() -> {
                    listener.onAdPresent();
                    if (type == AdType.AD_REWARDED_VIDEO) {
                        listener.onStimulateSuccess();
                    }
                    listener.onAdDismissed();
                });
            }

            public void recycle() {
            }
        };
    }
}
