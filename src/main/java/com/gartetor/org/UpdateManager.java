/*
 * Streams the update APK from the configured address into APK_PATH on a background thread and
 * reports back through UpdateCallback. Every callback is posted to a Handler on the main looper,
 * so its methods run on the UI thread while the network and file work stay off it.
 * sendMsgToDownload does no check of its own and only reports that an update exists.
 * downloadPackage does the download and ends with downloadCompleted: true once the whole body is
 * written, or false with the exception's message on any failure.
 */
package com.gartetor.org;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.meldevik.hunanpaohuzi.mi.R;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new APK from the address in R.string.update_apk_url to the file that
 * AppActivity.updateApk installs. The callback is always told on the main thread.
 */
public class UpdateManager {
    public static final String APK_PATH = "/sdcard/com.meldevik.hunanpaohuzi.mi.apk";

    public interface UpdateCallback {
        void checkUpdateCompleted(Boolean hasUpdate, CharSequence updateMsg);

        void downloadProgressChanged(int progress);

        void downloadCanceled();

        void downloadCompleted(Boolean sucess, CharSequence errorMsg);
    }

    private final Context context;
    private final UpdateCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public UpdateManager(Context context, UpdateCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void sendMsgToDownload() {
        // Reports an update as available with no message.
        main.post(() -> callback.checkUpdateCompleted(true, null));
    }

    public void downloadPackage() {
        String address = context.getString(R.string.update_apk_url);
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
                // A non-200 answer becomes an IOException, so it takes the same failure path as
                // network errors.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new java.io.IOException("HTTP " + conn.getResponseCode());
                }
                // This is -1 when the server sends no length, and then progress is never posted.
                long total = conn.getContentLengthLong();
                long done = 0;
                int last = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(APK_PATH)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // With total 200000 and done 8192, this gives 4, since 819200 / 200000 =
                        // 4.096. With no length, percent equals last, so nothing is posted. The
                        // long arithmetic keeps done * 100 from overflowing on large files.
                        int percent = total > 0 ? (int) (done * 100 / total) : last;
                        // Posts only when the whole percent changes, so a download causes at most
                        // 101 progress posts.
                        if (percent != last) {
                            last = percent;
                            main.post(() -> callback.downloadProgressChanged(percent));
                        }
                    }
                }
                // Runs only after both streams are closed, so the file on disk is complete when
                // the callback sees true.
                main.post(() -> callback.downloadCompleted(true, null));
            } catch (Exception e) {
                Log.e("UpdateManager", "download failed", e);
                // String.valueOf turns a null exception message into the text "null".
                main.post(() -> callback.downloadCompleted(false, String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
