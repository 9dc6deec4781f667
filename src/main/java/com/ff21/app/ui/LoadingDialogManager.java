/*
 * Single shared holder for one modal loading dialog. getInstance creates the holder on first use,
 * show builds and displays a new untitled, transparent, non-cancelable dialog with a progress bar,
 * and hide dismisses it.
 */
package com.ff21.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.ff21.app.R;

public class LoadingDialogManager {

    public static LoadingDialogManager instance;

    private Dialog dialog;

    public static LoadingDialogManager getInstance() {
        if (instance == null) {
            instance = new LoadingDialogManager();
        }
        return instance;
    }

    /**
     * Each call replaces the stored dialog, so hide reaches only the latest one; show and hide
     * should alternate.
     */
    public void show(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(2131492938);
        dialog.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void hide() {

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
