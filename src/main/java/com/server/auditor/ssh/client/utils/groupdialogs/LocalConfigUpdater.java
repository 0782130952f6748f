/*
 * Converts LocalProperties into a LocalConfigDBModel and adds, edits or removes that row through
 * the app's local config adapter, with all three keyed by the local row id.
 */
package com.server.auditor.ssh.client.utils.groupdialogs;

import android.text.TextUtils;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.config.LocalConfigDBModel;
import com.server.auditor.ssh.client.models.properties.LocalProperties;

/**
 * Writes the settings of a local shell host into its local_config row.
 */
public class LocalConfigUpdater {

    public static Long addLocalConfig(LocalProperties properties) {
        // Null properties write nothing and give a null id.
        if (properties == null) {
            return null;
        }
        return App.getInstance().getLocalConfigDBAdapter().add(toDBModel(properties));
    }

    public static Long updateLocalConfig(Long localConfigId, LocalProperties properties) {
        LocalConfigDBModel model = toDBModel(properties);
        // The id is set on the model as well as passed to editByLocalId, so the edited row keeps
        // its id, and the id passed in is returned unchanged.
        model.setIdInDatabase(localConfigId);
        App.getInstance().getLocalConfigDBAdapter().editByLocalId(localConfigId, model);
        return localConfigId;
    }

    public static void deleteLocalConfig(Long localConfigId) {
        App.getInstance().getLocalConfigDBAdapter().removeItemByLocalId(localConfigId);
    }

    private static LocalConfigDBModel toDBModel(LocalProperties properties) {
        // Arguments are trimmed and split at each single space, so "-l -i" gives ["-l", "-i"],
        // while blank arguments give null rather than an empty array.
        String args = properties.getShellArgs().trim();
        return new LocalConfigDBModel(properties.getColorScheme(), properties.getCharset(),
                properties.getStartupSnippet() == null ? null : properties.getStartupSnippet().getId(),
                properties.getLocalShellPath(), TextUtils.isEmpty(args) ? null : args.split(" "));
    }
}
