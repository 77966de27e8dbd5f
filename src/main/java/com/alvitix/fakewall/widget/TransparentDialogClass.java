/*
 * Builds a translucent loading dialog that shows the given text and cannot be cancelled, storing
 * it in a shared static field that overwrites any earlier dialog.
 */
package com.alvitix.fakewall.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alvitix.fakewall.R;

public class TransparentDialogClass {

    /**
     * Stays null until initialize runs.
     */
    public static Dialog TransparentDialog = null;

    public static void initialize(Activity context, String loadText) {
        TransparentDialog = new Dialog(context, R.style.Theme_Dialog_Translucent);

        //set content custom layout
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView loadingTextView = view.findViewById(R.id.tv_loadingtext);
        loadingTextView.setText(loadText);
        TransparentDialog.setContentView(view);
        // The back key cannot cancel it, so code must dismiss it.
        TransparentDialog.setCancelable(false);
    }

}
