package com.meldevik.hunanpaohuzi.mi;

import static com.meldevik.hunanpaohuzi.mi.AppActivityTest.lua;
import static com.meldevik.hunanpaohuzi.mi.AppActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Process;

import com.gartetor.org.HelperAndroid;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    @Test
    public void loginHandsTheAccountToLua() {
        start();
        HelperAndroid.setJniSdkLogin("0", 7);
        List<String> calls = lua();
        assertTrue(calls.get(0), calls.get(0).matches("setAccessToken\\(.+\\)"));
        assertTrue(calls.contains("setSDKLoginOver(1)"));
        assertTrue(calls.stream().anyMatch(c -> c.matches("setOpenId\\(\\d+\\)")));
    }

    @Test
    public void payIsUnpaidByTheStandInAndPaidWhenTheStoreSaysSo() throws Exception {
        start();
        HelperAndroid.jniDoPay("o1", "o1", "c1", "u1", "6", "1");
        assertEquals(Arrays.asList("setPayResult(4)"), lua());

        Field instance = MiCommplatform.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object unpaid = instance.get(null);
        instance.set(null, new MiCommplatform() {
            @Override
            public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
                listener.finishPayProcess(0);
            }
        });
        try {
            HelperAndroid.jniDoPay("o2", "o2", "c1", "u1", "6", "1");
            assertEquals("setPayResult(0)", lua().get(1));
        } finally {
            instance.set(null, unpaid);
        }
    }

    @Test
    public void exitEndsTheProcess() {
        start();
        HelperAndroid.systemKeyBack();
        lua();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
