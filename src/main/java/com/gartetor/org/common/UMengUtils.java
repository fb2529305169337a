/*
 * Gives one lazily created shared instance whose methods take event calls: umeng_payCount only
 * logs the amount, and every other method has an empty body.
 */
package com.gartetor.org.common;

import android.app.Activity;
import android.util.Log;

public class UMengUtils {

    public static UMengUtils instance;

    public static UMengUtils getInstance() {
        if (instance == null) {
            instance = new UMengUtils();
        }
        return instance;
    }

    /**
     * 友盟统计  支付相关
     *
     * @param payCount
     * @param payLevel
     */
    public void umeng_payCount(String payCount, int payLevel) {
        // Only payCount goes into the log line; payLevel is not read.
        Log.e("支付宝成功支付!", "price=" + payCount);
    }

    public void umengCount(Activity activity, String eventName) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void initUmengAccoutn(Activity activity) {
    }

}
