package com.server.auditor.ssh.client.synchronization.api.models;

import android.content.SharedPreferences;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.TermiusApplication;

import terminal.theme.ColorSchemes;

/**
 * The settings that travel with the sync, taken from the stored settings when it is made: the
 * terminal's font, font size and colour scheme, and whether keys and identities sync.
 */
public class SASettings {
    @SerializedName("font")
    private final String font;
    @SerializedName("font_size")
    private final String fontSize;
    @SerializedName("color_scheme")
    private final String colorScheme;
    @SerializedName("synchronize_key")
    private final boolean syncKeysAndIdentities;

    public SASettings() {
        SharedPreferences preferences = AppSettings.getInstance().getSharedPreferences();
        font = preferences.getString("fontTerminal", null);
        fontSize = preferences.getString("fontSize", "8");
        colorScheme = preferences.getString("color_scheme_settings", ColorSchemes.getDefaultSchemeName());
        syncKeysAndIdentities = preferences.getBoolean(
                TermiusApplication.getTermiusAppContext().getString(R.string.settings_key_sync_identities), true);
    }
}
