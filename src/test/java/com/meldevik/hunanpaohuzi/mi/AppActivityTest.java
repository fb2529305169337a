package com.meldevik.hunanpaohuzi.mi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gartetor.org.HelperAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    static List<String> lua() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("Lua").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void startUpAndDeviceInfo() {
        Robolectric.buildActivity(AppActivity.class).setup();
        HelperAndroid.jniGetDevice("x", 0);
        assertEquals(6, lua().size());
    }
}
