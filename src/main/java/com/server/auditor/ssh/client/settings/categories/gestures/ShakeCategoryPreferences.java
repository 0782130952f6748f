package com.server.auditor.ssh.client.settings.categories.gestures;

import android.content.Context;

import androidx.preference.PreferenceCategory;

import com.server.auditor.ssh.client.settings.BasePreferenceController;

/**
 * The shake gestures category of the settings screen. It holds no preferences of its own yet, so
 * it stays hidden.
 */
public class ShakeCategoryPreferences extends BasePreferenceController {

    public ShakeCategoryPreferences(Context context, PreferenceCategory category) {
        super(context, category);
    }

    @Override
    protected void initPreferences() {
        category.setVisible(category.getPreferenceCount() > 0);
    }
}
