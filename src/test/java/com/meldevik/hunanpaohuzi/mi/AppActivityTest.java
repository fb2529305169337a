/*
 * Robolectric tests that drive AppActivity through the static HelperAndroid entry points Lua uses,
 * and read back what reached Lua as log lines tagged Lua. lua(), start() and nextStarted() are
 * shared with AdTest and StoreTest. Both lua() and nextStarted() idle the main looper first, so
 * work posted there is seen. The tests cover start-up state, deep links, stored flags, launching
 * other apps, clipboard, statistics, back handling, progress dialogs, location and SMS codes.
 */
package com.meldevik.hunanpaohuzi.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.gartetor.org.Helper;
import com.gartetor.org.HelperAndroid;
import com.gartetor.org.utils.ProgressUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /** Runs what is queued on the main looper, then gives every call that reached Lua so far. */
    static List<String> lua() {
        shadowOf(Looper.getMainLooper()).idle();
        // The log is not cleared here, so indexes count from the start of the test. StoreTest
        // clears it itself when it needs a fresh list.
        return ShadowLog.getLogsForTag("Lua").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    static AppActivity start() {
        // setup() takes the activity through create, start, resume and visible, as a launch would.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        // Gives null if nothing was started since the last call.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void startUpJoinsHelpersAndGivesDeviceInfo() {
        AppActivity activity = start();
        // Creation keeps the screen on and registers the activity as HelperAndroid.m_Activity.
        assertTrue(shadowOf(activity.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        assertEquals(activity, HelperAndroid.m_Activity);
        HelperAndroid.jniGetDevice("x", 0);
        // Checks the device id and five fixed settings in this exact order.
        assertEquals(Arrays.asList("setDeviceId(" + AppActivity.getDeviceUUID() + ")", "setChannel(15242)", "setVersion(3.7)",
                "setLoginMode(8)", "setMoregame(1)", "setGameName(闪闪跑得快)"), lua());
    }

    @Test
    public void deepLinkJumpsToTheRoomOnce() {
        // The parameter value of the launching URI is what jumpGameRoom later receives.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("paohuzi://open?parameter=R42"))).setup();
        HelperAndroid.jniGetJumpGameRoom();
        // A second call adds nothing, so each link is handed over once.
        HelperAndroid.jniGetJumpGameRoom();
        assertEquals(Arrays.asList("jumpGameRoom(R42)"), lua());

        // A new link delivered while stopped replaces the old one. After restart, R7 arrives as
        // the second Lua call of the test.
        controller.pause().stop().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("paohuzi://open?parameter=R7")));
        controller.restart();
        HelperAndroid.jniGetJumpGameRoom();
        assertEquals("jumpGameRoom(R7)", lua().get(1));
    }

    @Test
    public void protocolAndSplashFlagsAreStored() {
        AppActivity activity = start();
        HelperAndroid.setProtocolMark("1");
        HelperAndroid.setSplashADState("0");
        // Idles before reading so any posted preference writes are done.
        shadowOf(Looper.getMainLooper()).idle();
        // Each flag is saved as a string in its own preferences file.
        assertEquals("1", activity.getSharedPreferences("protocol", Context.MODE_PRIVATE).getString("PROTOCOL_MARK", null));
        assertEquals("0", activity.getSharedPreferences("splashState", Context.MODE_PRIVATE).getString("SPLASH_SWITCH", null));
    }

    @Test
    public void qqAndWeChatOpenOrToastWhenMissing() {
        start();
        HelperAndroid.jniSetFeedBack("u", "l");
        // Without a number the feedback call opens the chat link with a built-in one, while
        // jniSetFeedBackQQ uses the number given.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=100000000", nextStarted().getDataString());
        HelperAndroid.jniSetFeedBackQQ("u", "l", "12345");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345", nextStarted().getDataString());
        HelperAndroid.jnitoWX();
        assertEquals("com.tencent.mm", nextStarted().getComponent().getPackageName());

        // checkActivities(true) makes starting an activity with no matching handler fail, as on a
        // phone without these apps. The code then shows a toast instead.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        HelperAndroid.jniSetFeedBackQQ("u", "l", "12345");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请检查是否安装QQ", ShadowToast.getTextOfLatestToast());
        HelperAndroid.jnitoWX();
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copiesTextAndImage() throws Exception {
        AppActivity activity = start();
        HelperAndroid.jniCopyText("room 42");
        // clipboardManager is a static field of AppActivity, read directly.
        assertEquals("room 42", AppActivity.clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());

        File png = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 4×4 PNG in the cache dir is the source image.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HelperAndroid.jniCopyImage(png.getPath());
        // The copy is written as a JPEG under external storage, and a media-scan broadcast names
        // that file.
        File jpeg = new File(Environment.getExternalStorageDirectory(), "dearxy/hnphzxmshare.jpg");
        assertTrue(jpeg.length() > 0);
        Intent scan = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(jpeg), scan.getData());
    }

    @Test
    public void statisticsCountOnlyListedIdsAndTestCallsReachLua() {
        AppActivity activity = start();
        HelperAndroid.setJavaButtonStatistics("50");
        // Only the first id is logged; 7 is not in the counted list and leaves no log line.
        HelperAndroid.setJavaButtonStatistics("7");
        assertEquals(1, ShadowLog.getLogsForTag("HelperAndroid").size());
        assertEquals("value=50", ShadowLog.getLogsForTag("HelperAndroid").get(0).msg);
        HelperAndroid.jnionGoldBank("g", "1", "100", "2");
        assertEquals("I am Android", HelperAndroid.test1("a", 1));
        Helper.setLuaCallback(activity);
        // jnionGoldBank and the setLuaCallback call together give two luaFuncT(success) lines,
        // while test1 returns its fixed string.
        assertEquals(Arrays.asList("luaFuncT(success)", "luaFuncT(success)"), lua());
    }

    @Test
    public void backKeyGoesBackInTheEmbeddedPageThenRemovesIt() {
        AppActivity activity = start();
        // With no embedded page, back does not finish the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        WebView webView = new WebView(activity);
        LinearLayout container = new LinearLayout(activity);
        container.addView(webView);
        // Sets up a page the way the activity holds one: a WebView inside a container added to the
        // top view, with both references handed to the activity.
        activity.getTopView().addView(container);
        activity.setWebView(webView);
        activity.setWebViewContainer(container);
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        // While history remains, back only goes back a page.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        shadowOf(webView).setCanGoBack(false);
        // With no history left, back drops the WebView reference and removes its container from
        // the top view.
        activity.onBackPressed();
        assertNull(activity.getWebView());
        assertEquals(0, activity.getTopView().getChildCount());
    }

    @Test
    public void progressDialogsShowChangeAndClose() {
        AppActivity activity = start();
        // show takes resource ids for title and message and returns the dialog it shows.
        ProgressDialog dialog = ProgressUtil.show(activity, R.string.app_name, R.string.dialog_downloading_msg);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.dialog_downloading_msg), shadowOf(dialog).getMessage().toString());
        ProgressUtil.setText(dialog, null, "50%");
        assertEquals("50%", shadowOf(dialog).getMessage().toString());
        ProgressUtil.dismiss(dialog);
        assertFalse(dialog.isShowing());
        // dismiss and setText accept a null dialog without throwing.
        ProgressUtil.dismiss(null);
        ProgressUtil.setText(null, "t", "m");
    }

    @Test
    public void locationFollowsTheLocationManager() {
        // locationStr is static and would carry over from an earlier test, so it is reset first.
        AppActivity.locationStr = null;
        start();
        // Without location permission the answer stays at -1|-1.
        assertEquals("-1|-1", HelperAndroid.androidGetLocation());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getAllProviders()) {
            // Every provider gets the same last known fix, so whichever one the activity reads
            // gives 28.2|112.9 as latitude|longitude.
            shadowOf(manager).setLastKnownLocation(provider, location(provider, 28.2, 112.9));
        }
        // A new activity reads the permission and fix when it is created.
        start();
        assertEquals("28.2|112.9", HelperAndroid.androidGetLocation());
        for (String provider : manager.getAllProviders()) {
            // Simulated updates reach the activity's listener, which replaces the stored string
            // once the looper runs.
            shadowOf(manager).simulateLocation(location(provider, 27.5, 111.5));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("27.5|111.5", HelperAndroid.androidGetLocation());
    }

    private static Location location(String provider, double lat, double lng) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    @Test
    public void smsCodeFromTheSenderReachesLua() {
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
        AppActivity activity = start();
        // A change on the inbox makes the activity query it and send the code from the matching
        // message to Lua.
        activity.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        assertEquals(Arrays.asList("setPhoneCheckCode(123456)"), lua());
    }

    /** An SMS inbox holding one unread message from the code's sender. */
    public static class SmsProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The row comes back only for that sender with the second selection argument 0. Any
            // other query gets an empty cursor.
            if ("1060000000000".equals(selectionArgs[0]) && "0".equals(selectionArgs[1])) {
                // The four values have to line up with the four columns the activity asks for.
                cursor.addRow(new Object[]{1, "1060000000000", 0, "【游戏】您的验证码123456，5分钟内有效"});
            }
            return cursor;
        }

        public boolean onCreate() {
            return true;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
