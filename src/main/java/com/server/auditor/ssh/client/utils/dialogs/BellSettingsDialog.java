/*
 * Reads the three stored flags once, when the dialog is built, into one array that the checkbox
 * clicks update in place. OK reports that array, and Cancel simply closes. The dialog never writes
 * the choices back to the preferences, so storing them is the listener's job. Each call to
 * createDialog starts again from the stored values.
 */
package com.server.auditor.ssh.client.utils.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;

/**
 * The terminal bell's three switches (bell on, vibration, sound), shown with their stored values;
 * OK hands the chosen ones to the listener.
 */
public class BellSettingsDialog {

    /**
     * Called at most once per OK press, with the values in the order bell, vibration, sound,
     * whether or not any box was toggled.
     */
    public interface BellSettingsListener {
        void onBellSettingsChanged(boolean isBellEnabled, boolean isVibrationEnabled, boolean isSoundEnabled);
    }

    private final Context context;
    /**
     * May stay null, in which case OK only closes the dialog. It is read when OK is pressed, so a
     * listener set after createDialog still gets the result.
     */
    private BellSettingsListener listener;

    public BellSettingsDialog(Context context) {
        this.context = context;
    }

    public void setListener(BellSettingsListener listener) {
        this.listener = listener;
    }

    public AlertDialog createDialog() {
        SharedPreferences preferences = AppSettings.getInstance().getSharedPreferences();
        // A missing key defaults to true, so all three boxes start checked. The index order must
        // match titles below, because the click handler writes checked[which] and OK reads
        // positions 0 to 2.
        final boolean[] checked = {
                preferences.getBoolean("bell_settings", true),
                preferences.getBoolean("bell_vibration", true),
                preferences.getBoolean("bell_sound", true)};
        String[] titles = {
                context.getString(R.string.settings_bell_settings_title),
                context.getString(R.string.settings_bell_vibration),
                context.getString(R.string.settings_bell_sound)};
        return new AlertDialog.Builder(context)
                .setTitle(R.string.settings_bell_settings_title)
                .setMultiChoiceItems(titles, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.onBellSettingsChanged(checked[0], checked[1], checked[2]);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
