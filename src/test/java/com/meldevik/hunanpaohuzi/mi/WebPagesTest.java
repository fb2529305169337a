/*
 * Checks the two in-app web pages. HelperAndroid.jniOpenGame and openProtocolWeb must each start
 * an activity whose intent carries the page, and building that activity must load its URL. The
 * back key walks the WebView's history before it closes the page.
 */
package com.meldevik.hunanpaohuzi.mi;

import static com.meldevik.hunanpaohuzi.mi.AppActivityTest.nextStarted;
import static com.meldevik.hunanpaohuzi.mi.AppActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.gartetor.org.HelperAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    @Test
    public void gamePageOpensInItsOrientationAndBackKeyWalksItsHistory() {
        start();
        // With "1" as the second argument, the page must ask for portrait orientation.
        HelperAndroid.jniOpenGame("http://127.0.0.1:9/a.html", "1");
        Intent intent = nextStarted();
        assertEquals(OpenUrlActivity.class.getName(), intent.getComponent().getClassName());
        OpenUrlActivity page = Robolectric.buildActivity(OpenUrlActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1:9/a.html", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());

        // While the WebView can go back, the back key steps back once and keeps the page open;
        // once it can't, the key finishes the activity.
        shadowOf(page.webView).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(page.webView).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void protocolPagesShowPrivacyOrAgreement() {
        start();
        HelperAndroid.openProtocolWeb("1");
        Intent privacy = nextStarted();
        HelperAndroid.openProtocolWeb("2");
        Intent agreement = nextStarted();
        // Arguments "1" and "2" must each give a url extra carrying its own percent-encoded page
        // name, and ComWebActivity loads that url unchanged.
        assertTrue(privacy.getStringExtra("url").contains("%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96"));
        assertTrue(agreement.getStringExtra("url").contains("%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE"));
        ComWebActivity page = Robolectric.buildActivity(ComWebActivity.class, agreement).setup().get();
        assertEquals(agreement.getStringExtra("url"), shadowOf(page.webView).getLastLoadedUrl());
    }
}
