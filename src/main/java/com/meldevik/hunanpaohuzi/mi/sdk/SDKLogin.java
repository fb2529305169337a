/*
 * Runs the store SDK's login and turns its result code into Helper calls that reach Lua. Code 0
 * passes the account uid, the session id when present, and a success state. -18004 reports a
 * cancel, and any other code a failure. One instance is kept per process, tied to the Activity
 * given to the first getInstance call.
 */
package com.meldevik.hunanpaohuzi.mi.sdk;

import android.app.Activity;
import android.util.Log;

import com.gartetor.org.Helper;
import com.gartetor.org.common.AppConstants;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * Logs in through the store SDK and hands its answer to Lua.
 */
public class SDKLogin {
    private static SDKLogin instance;
    private final Activity activity;

    private SDKLogin(Activity activity) {
        this.activity = activity;
    }

    /**
     * Later calls ignore their activity argument and return the first instance.
     */
    public static synchronized SDKLogin getInstance(Activity activity) {
        if (instance == null) {
            instance = new SDKLogin(activity);
        }
        return instance;
    }

    public void doSDKLogin() {
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo account) {
                Log.i("sshd", "login code " + code);
                // StoreTest checks the mapping: 0 gives login state 1, -18004 gives 3 and -1 gives
                // 2.
                switch (code) {
                    case 0:
                        Helper.androidToluaSetOpenId(account.getUid());
                        // The session id goes on only when it is non-null, with an empty second
                        // argument. The success state is sent either way.
                        if (account.getSessionId() != null) {
                            Helper.androidToluaSetTokenAppId(account.getSessionId(), "");
                        }
                        Helper.androidToluaSetSDKLoginOver(AppConstants.LOGIN_SUCESS);
                        break;
                    case -18004:
                        // 取消登录
                        Helper.androidToluaSetSDKLoginOver(AppConstants.LOGIN_CANCEL);
                        break;
                    default:
                        Helper.androidToluaSetSDKLoginOver(AppConstants.LOGIN_FAILD);
                        break;
                }
            }
        });
    }
}
