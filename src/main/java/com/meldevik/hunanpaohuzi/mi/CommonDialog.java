package com.meldevik.hunanpaohuzi.mi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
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
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        findViewById(R.id.positive).setOnClickListener(v -> onClickBottomListener.onPositiveClick());
        findViewById(R.id.negtive).setOnClickListener(v -> onClickBottomListener.onNegtiveClick());
    }

    public CommonDialog setTitle(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
        return this;
    }

    public CommonDialog setMessage(String message) {
        ((TextView) findViewById(R.id.message)).setText(message);
        return this;
    }

    public CommonDialog setPositive(String text) {
        ((Button) findViewById(R.id.positive)).setText(text);
        return this;
    }

    public CommonDialog setNegtive(String text) {
        ((Button) findViewById(R.id.negtive)).setText(text);
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public void showDialog(Activity activity, boolean cancelable) {
        setCancelable(cancelable);
        if (!activity.isFinishing()) {
            show();
        }
    }
}
