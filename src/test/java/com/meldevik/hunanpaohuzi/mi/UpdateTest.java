package com.meldevik.hunanpaohuzi.mi;

import static com.meldevik.hunanpaohuzi.mi.AppActivityTest.nextStarted;
import static com.meldevik.hunanpaohuzi.mi.AppActivityTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.gartetor.org.HelperAndroid;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Where the downloaded APK must land; both tests compare its bytes with what the server sent.
     */
    private static final File APK = new File("/sdcard/com.meldevik.hunanpaohuzi.mi.apk");

    /**
     * Only the port and path of the resource URL are used, with the host fixed at 127.0.0.1. Each
     * request gets status 200, the exact body length and the bytes, then the exchange is closed.
     */
    private static HttpServer serve(byte[] apk, AppActivity activity) throws Exception {
        URI address = URI.create(activity.getString(R.string.update_apk_url));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", address.getPort()), 0);
        server.createContext(address.getPath(), exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        return server;
    }

    /**
     * Tries up to 250 times with 20 ms sleeps, about 5 seconds, and returns null on timeout.
     */
    private static Intent waitForInstall() throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            Intent intent = nextStarted();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * Uses the same budget as waitForInstall, but idles the main looper each round so work posted
     * to it, such as showing the dialog, gets to run. Returns the latest alert dialog, or null if
     * none came.
     */
    private static AlertDialog waitForRetryDialog() throws InterruptedException {
        for (int i = 0; i < 250 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void downloadsTheApkAndAsksToInstallIt() throws Exception {
        AppActivity activity = start();
        byte[] apk = new byte[300_000];
        // A fixed seed gives the same 300,000 bytes on every run.
        new Random(1).nextBytes(apk);
        HttpServer server = serve(apk, activity);
        try {
            // Removes a file from an earlier run, so the byte comparison can only pass on this
            // download.
            APK.delete();
            HelperAndroid.gotoDownloadAPK();
            // Runs what was posted to the main looper so the progress dialog exists before it is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            Intent install = waitForInstall();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The install intent must point at the APK through a content URI of the app's file
            // provider.
            assertEquals("content", install.getData().getScheme());
            assertEquals("com.meldevik.hunanpaohuzi.mi.fileprovider", install.getData().getAuthority());
            assertArrayEquals(apk, Files.readAllBytes(APK.toPath()));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failedDownloadOffersARetryThatDownloadsAgain() throws Exception {
        AppActivity activity = start();
        // No server is up yet, so this download fails and the retry dialog must show the failure
        // message and its two buttons.
        HelperAndroid.gotoDownloadAPK();
        AlertDialog retry = waitForRetryDialog();
        assertEquals(activity.getString(R.string.dialog_downfailed_msg), shadowOf(retry).getMessage().toString());
        assertEquals(activity.getString(R.string.dialog_downfailed_btndown), retry.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getString(R.string.dialog_downfailed_btnnext), retry.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        byte[] apk = "a small apk".getBytes();
        // The server starts only now, so the retry clicked below is the download that succeeds.
        HttpServer server = serve(apk, activity);
        try {
            retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals("content", waitForInstall().getData().getScheme());
            assertArrayEquals(apk, Files.readAllBytes(APK.toPath()));
        } finally {
            server.stop(0);
        }
    }
}
