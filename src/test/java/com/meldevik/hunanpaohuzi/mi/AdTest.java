/*
 * Robolectric tests of the ad calls Lua makes through HelperAndroid, read back through
 * AppActivityTest's Lua log helpers. With storage permission granted, both ad kinds reach Lua at
 * once. Without it, a CommonDialog asks first, and its positive button requests the permissions. A
 * denial then leads to a second dialog that opens the app's settings page.
 */
package com.meldevik.hunanpaohuzi.mi;

import static com.meldevik.hunanpaohuzi.mi.AppActivityTest.lua;
import static com.meldevik.hunanpaohuzi.mi.AppActivityTest.nextStarted;
import static com.meldevik.hunanpaohuzi.mi.AppActivityTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.gartetor.org.HelperAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    @Test
    public void adsReachLuaWithStoragePermission() {
        // Granted before start so the activity is created with the permission in place.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();
        HelperAndroid.showADByType("3");
        // Type "3" gives a receive and a close carrying the same type. lua() idles the main looper
        // first, so posted calls are counted.
        assertEquals(Arrays.asList("GDTADReceive()", "GDTADCloseReward(3)"), lua());
        HelperAndroid.openSdkAD("2");
        // lua() returns every Lua call of the test so far, so the two new ones sit at positions 2
        // and 3.
        assertEquals(Arrays.asList("RewardAD()", "closeAdNoctice(2)"), lua().subList(2, 4));
    }

    @Test
    public void withoutPermissionDialogsAskThenLeadToSettings() {
        AppActivity activity = start();
        HelperAndroid.openSdkAD("2");
        // Runs the queued work so the permission dialog gets shown.
        lua();
        CommonDialog ask = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.positive).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request carries code 1024 and asks for the phone-state and storage permissions in
        // this order.
        assertEquals(1024, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Nothing reaches Lua while permission is pending.
        assertEquals(0, lua().size());

        // Both permissions are denied, which is the case that leads to the settings dialog.
        activity.onRequestPermissionsResult(1024, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        CommonDialog settings = (CommonDialog) ShadowDialog.getLatestDialog();
        // A new dialog, not the first one shown again.
        assertTrue(settings != ask && settings.isShowing());
        settings.findViewById(R.id.positive).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
    }
}
