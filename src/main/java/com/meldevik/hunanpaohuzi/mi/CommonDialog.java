/*
 * A titleless dialog built from R.layout.dialog_common. Its setters fill the title, message and
 * button labels and return the dialog for chaining. The two buttons forward clicks to the
 * OnClickBottomListener, which must be set before either is clicked. showDialog applies cancelable
 * and shows the dialog only while the host activity is not finishing.
 */
package com.meldevik.hunanpaohuzi.mi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

/**
 * A dialog with a title, a message and two buttons that call its listener.
 */
public class CommonDialog extends Dialog {
    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    private OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        // The lambdas read the field at click time, so setOnClickBottomListener may come after the
        // constructor, as long as it comes before any click.
        findViewById(R.id.positive).setOnClickListener(v -> onClickBottomListener.onPositiveClick());
        findViewById(R.id.negtive).setOnClickListener(v -> onClickBottomListener.onNegtiveClick());
    }

    /**
     * Shared by the four setters, which differ only in the view id they fill.
     */
    private CommonDialog text(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
        return this;
    }

    public CommonDialog setTitle(String title) {
        return text(R.id.title, title);
    }

    public CommonDialog setMessage(String message) {
        return text(R.id.message, message);
    }

    public CommonDialog setPositive(String text) {
        return text(R.id.positive, text);
    }

    public CommonDialog setNegtive(String text) {
        return text(R.id.negtive, text);
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public void showDialog(Activity activity, boolean cancelable) {
        setCancelable(cancelable);
        // A finishing activity gets no dialog, but cancelable is still applied.
        if (!activity.isFinishing()) {
            show();
        }
    }
}
