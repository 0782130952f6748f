/*
 * Wraps a ProgressDialog that is created lazily on the first show call with a non-null context and
 * reused after that. Title and message changes made after that first show never reach the dialog.
 */
package com.server.auditor.ssh.client.utils.dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;

public class ProgressDialogHelper {
    private String title = "";
    private String message;
    private ProgressDialog progressDialog;
    /**
     * -1 is a sentinel that keeps the window's default dim; any other value is written to the
     * window after each show.
     */
    private float dimAmount = -1f;

    public ProgressDialogHelper(String message){
        this.message = message;
    }

    public ProgressDialogHelper(String title,String message){
        this.title = title;
        this.message = message;
    }

    private void createDialog(Context context){
        progressDialog = new ProgressDialog(context);
        // Together these two flags block the back button and outside taps, so only dismiss closes
        // the dialog.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // An empty or null title or message is skipped, leaving that part of the dialog unset.
        if (!TextUtils.isEmpty(title)){
            progressDialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)){
            progressDialog.setMessage(message);
        }
    }
    public void dismiss(){
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    public boolean isShowing(){
        return progressDialog != null && progressDialog.isShowing();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void show(Context context){
        if (context == null) {
            return;
        }
        if (progressDialog == null) {
            createDialog(context);
        }
        progressDialog.show();
        if (dimAmount != -1f){
            WindowManager.LayoutParams layoutParams = progressDialog.getWindow().getAttributes();
            layoutParams.dimAmount = dimAmount;
            progressDialog.getWindow().setAttributes(layoutParams);
        }
    }
}
