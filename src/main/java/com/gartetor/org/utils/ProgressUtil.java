/*
 * Static helpers that create, update and close ProgressDialog instances. Each show overload builds
 * a cancelable dialog, sets its title and message from strings or resource IDs, shows it and
 * returns it, or returns null if any step throws. The caller keeps the returned dialog and passes
 * it back to setText or dismiss, and both of those do nothing when given null. No dialog is stored
 * here, so closing it is the caller's job.
 */
package com.gartetor.org.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressUtil {
    /**
     * 显示圆盘提示框
     *
     * @param mContext
     * @param title
     * @param message
     * @return
     */
    public static ProgressDialog show(Context mContext, String title,
                                      String message) {
        // Any exception while building or showing the dialog is printed and turned into a null
        // return, so callers must expect null.
        try {
            ProgressDialog mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setTitle(title);
            mProgressDialog.setMessage(message);
            // setCancelable(true) lets the back button cancel the dialog; with no listener set, it
            // simply closes.
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
            return mProgressDialog;
        } catch (Exception mException) {
            mException.printStackTrace();
            return null;
        }

    }

    /**
     * 显示圆盘提示框
     *
     * @param mContext
     * @param title
     * @param message
     * @return
     */
    public static ProgressDialog show(Context mContext, int title, int message) {
        try {
            ProgressDialog mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setTitle(title);
            // The title is passed on as a resource ID, while the message is resolved with getText
            // first; an unknown ID throws Resources.NotFoundException, which the catch turns into
            // null.
            mProgressDialog.setMessage(mContext.getText(message));
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
            return mProgressDialog;
        } catch (Exception mException) {
            mException.printStackTrace();
            return null;
        }

    }

    /**
     * 设置文本
     *
     * @param mProgressDialog
     * @param title
     * @param message
     */
    public static void setText(ProgressDialog mProgressDialog, String title,
                               String message) {
        if (mProgressDialog == null) {
            return;
        }
        // A null title or message leaves that part unchanged, so either one can be updated alone;
        // an empty string does replace it.
        if (title != null) {
            mProgressDialog.setTitle(title);
        }
        if (message != null) {
            mProgressDialog.setMessage(message);
        }

    }

    /**
     * 关闭提示框
     *
     * @param mProgressDialog
     */
    public static void dismiss(ProgressDialog mProgressDialog) {
        if (mProgressDialog == null) {
            return;
        }
        // Dismiss runs only while the dialog is showing and still has a window, so repeated calls
        // do nothing; an exception from dismiss is printed and not rethrown.
        if (mProgressDialog.isShowing() && mProgressDialog.getWindow() != null) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception mException) {
                mException.printStackTrace();
            }
        }
    }

    /**
     * 显示圆盘提示框
     *
     * @param mContext
     * @param title
     * @param message
     * @return
     */
    public static ProgressDialog show(Context mContext, int title, int message,
                                      DialogInterface.OnCancelListener mCancelListener) {
        try {
            ProgressDialog mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setTitle(title);
            mProgressDialog.setMessage(mContext.getText(message));
            mProgressDialog.setCancelable(true);
            // This listener runs when the dialog is cancelled, by the back button for example, but
            // not when code calls dismiss().
            mProgressDialog.setOnCancelListener(mCancelListener);
            mProgressDialog.show();
            return mProgressDialog;
        } catch (Exception mException) {
            mException.printStackTrace();
            return null;
        }

    }

    /**
     * Works like the three-argument setText but also replaces the cancel listener when one is
     * given; passing null keeps the current listener instead of clearing it.
     */
    public static void setText(ProgressDialog mProgressDialog, String title,
                               String message, DialogInterface.OnCancelListener mCancelListener) {
        if (mProgressDialog == null) {
            return;
        }
        if (mCancelListener != null) {
            mProgressDialog.setOnCancelListener(mCancelListener);
        }
        if (title != null) {
            mProgressDialog.setTitle(title);
        }
        if (message != null) {
            mProgressDialog.setMessage(message);
        }
    }
}
