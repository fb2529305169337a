// Stand-in for the ad SDK's worker.
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    void load(String positionId) throws Exception;

    void show() throws Exception;

    void recycle() throws Exception;
}
