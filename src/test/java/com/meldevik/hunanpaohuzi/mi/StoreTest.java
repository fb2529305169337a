/*
 * Robolectric tests of login, pay and exit through HelperAndroid. withStoreAnswering replaces the
 * store SDK's singleton, through reflection on its static instance field, with one that answers
 * login and pay at once with a chosen code. It then runs the calls, returns what reached Lua, and
 * puts the earlier object back in a finally block so later tests see the usual one.
 */
package com.meldevik.hunanpaohuzi.mi;

import static com.meldevik.hunanpaohuzi.mi.AppActivityTest.lua;
import static com.meldevik.hunanpaohuzi.mi.AppActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Process;

import com.gartetor.org.HelperAndroid;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /** Runs the calls with the store SDK answering code to login and pay, then puts the stand-in back; gives what reached Lua. */
    private static List<String> withStoreAnswering(int code, Runnable calls) throws Exception {
        Field instance = MiCommplatform.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Kept so the finally block can restore it.
        Object standIn = instance.get(null);
        instance.set(null, new MiCommplatform() {
            @Override
            public void miLogin(Activity activity, OnLoginProcessListener listener) {
                // Answers at once with uid 42 and a null session id, so SDKLogin sends no token
                // call.
                listener.finishLoginProcess(code, new MiAccountInfo("42", null));
            }

            @Override
            public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
                // Pay gets the same code as login.
                listener.finishPayProcess(code);
            }
        });
        try {
            // Clearing the log first means the returned list holds only the Lua lines of these
            // calls.
            ShadowLog.clear();
            calls.run();
            return lua();
        } finally {
            // Restored even when the calls throw.
            instance.set(null, standIn);
        }
    }

    @Test
    public void loginHandsTheAccountToLua() throws Exception {
        start();
        // Runs against the usual SDK object, which logs in with success.
        HelperAndroid.setJniSdkLogin("0", 7);
        List<String> calls = lua();
        assertTrue(calls.contains("setSDKLoginOver(1)"));
        // The uid and token are checked only for shape, not value.
        assertTrue(calls.stream().anyMatch(c -> c.matches("setOpenId\\(\\d+\\)")));
        assertTrue(calls.stream().anyMatch(c -> c.matches("setAccessToken\\(.+\\)")));

        // -18004 gives login state 3, and another code, here -1, gives 2.
        assertEquals(Arrays.asList("setSDKLoginOver(3)"), withStoreAnswering(-18004, () -> HelperAndroid.setJniSdkLogin("0", 7)));
        assertEquals(Arrays.asList("setSDKLoginOver(2)"), withStoreAnswering(-1, () -> HelperAndroid.setJniSdkLogin("0", 7)));
    }

    @Test
    public void payIsUnpaidByTheStandInPaidWhenTheStoreSaysSoAndSilentWhenCancelled() throws Exception {
        start();
        HelperAndroid.jniDoPay("o1", "o1", "c1", "u1", "6", "1");
        // With the usual SDK object, pay reports result 4.
        assertEquals(Arrays.asList("setPayResult(4)"), lua());
        // A cancelled pay sends nothing to Lua, while code 0 sends setPayResult(0).
        assertEquals(0, withStoreAnswering(-18004, () -> HelperAndroid.jniDoPay("o2", "o2", "c1", "u1", "6", "1")).size());
        assertEquals(Arrays.asList("setPayResult(0)"), withStoreAnswering(0, () -> HelperAndroid.jniDoPay("o3", "o3", "c1", "u1", "6", "1")));
    }

    @Test
    public void exitEndsTheProcess() {
        start();
        // lua() is called only to idle the looper, so the posted exit runs before the kill is
        // checked.
        HelperAndroid.systemKeyBack();
        lua();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
