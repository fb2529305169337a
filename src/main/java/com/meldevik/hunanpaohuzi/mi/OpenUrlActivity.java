package com.meldevik.hunanpaohuzi.mi;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * A game page: the address in "openurl", in the screen orientation given in "orientation".
 */
public class OpenUrlActivity extends ComWebActivity {
    @Override
    protected String urlExtra() {
        return "openurl";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(getIntent().getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        super.onCreate(savedInstanceState);
    }
}
