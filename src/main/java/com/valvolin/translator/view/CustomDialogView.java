package com.valvolin.translator.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * Loading dialog: a spinner shown while a request or a download runs; it cannot be dismissed by
 * tapping outside.
 */
public class CustomDialogView extends Dialog {

    public CustomDialogView(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(getContext()));
        setCanceledOnTouchOutside(false);
    }
}
