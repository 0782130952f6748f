/*
 * Two static helpers for stored AWS credentials. One deletes four fixed entries from the app's
 * key-value storage. The other shows a confirmation dialog whose Forget button runs the caller's
 * listener. The dialog clears nothing itself, so that listener decides what a confirmation does,
 * for example calling clearStoredCredentials.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.keystorage.KeyValueStorage;

public class AwsCredentialsHelper {
    public static void clearStoredCredentials() {
        AppSettings appSettings = AppSettings.getInstance();
        KeyValueStorage keyValueStorage = appSettings.getKeyValueStorage();
        // Removes each of four entries by a fixed key. These keys must match the ones used when
        // the values were written, or the entries stay behind.
        keyValueStorage.remove("6150B9DD15CA7CE6C1BE16FFDD83");
        keyValueStorage.remove("617F64535997E3A43AE129A5C868");
        keyValueStorage.remove("6177735F73335F6275636B65745F6E616D65");
        keyValueStorage.remove("6177735F73335F726567696F6E5F6E616D65");
    }

    public static void showForgetCredentialsDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.aws_forget_credentials_title).setMessage(R.string.aws_forget_credentials_message);
        // Cancel only dismisses the dialog and never calls the caller's listener.
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        }).setPositiveButton("Forget", onClickListener).show();
    }
}
