/*
 * Stand-in for the aFileChooser library's chooser screen. It asks the system for a document
 * (ACTION_GET_CONTENT), copies the picked document into the app's cache and hands the copy to the
 * subclass; a document larger than MAX_FILE_SIZE is refused.
 */
package com.ipaulpro.afilechooser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileChooserActivity extends FragmentActivity {
    public static final long MAX_FILE_SIZE = 1024 * 1024;
    private static final int REQUEST_PICK_FILE = 6384;

    /** The user left the system picker without choosing. */
    protected abstract void onPickCancelled();

    /** The picked document could not be read. */
    protected abstract void onFileError(Exception e);

    /** The picked document, copied to a local file; the second value is the document's name. */
    protected abstract void onFileSelected(File file, String displayName);

    /** No installed app can pick a document. */
    protected abstract void onNoFilePicker();

    /** The picked document is larger than MAX_FILE_SIZE. */
    protected abstract void onFileTooLarge(String fileName);

    /** Opens the system picker. */
    protected void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK_FILE);
        } catch (ActivityNotFoundException e) {
            onNoFilePicker();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_FILE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            onPickCancelled();
            return;
        }
        Uri uri = data.getData();
        String name = displayName(uri);
        File copy = new File(getCacheDir(), "picked-" + System.currentTimeMillis());
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            long total = 0;
            for (int n; (n = in.read(buffer)) > 0; ) {
                total += n;
                if (total > MAX_FILE_SIZE) {
                    out.close();
                    copy.delete();
                    onFileTooLarge(name);
                    return;
                }
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            onFileError(e);
            return;
        }
        onFileSelected(copy, name);
    }

    private String displayName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // fall back to the last path segment
        }
        return uri.getLastPathSegment();
    }
}
