/*
 * Builds and shows a two-button confirmation dialog from string resource ids and keeps its builder
 * in a static field.
 */
package com.gartetor.org.trinet.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;

public class DialogHelper {
    /**
     * The builder of the dialog shown last.
     */
    public static AlertDialog.Builder builder;

    public static void Confirm(Context context, int title, int message, int positive, OnClickListener positiveListener,
                               int negative, OnClickListener negativeListener) {
        // Each call replaces builder, so it holds only the most recent dialog's builder. Title,
        // message and labels are resource ids, not text.
        builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener);
        builder.show();
    }
}
