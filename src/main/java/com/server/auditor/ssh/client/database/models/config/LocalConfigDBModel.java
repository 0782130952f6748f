/*
 * Maps local shell settings to and from a database row. The shell arguments are kept as an array
 * in memory and as one space-joined string in the column; the Cursor constructor splits that
 * string and toContentValues joins it again.
 */
package com.server.auditor.ssh.client.database.models.config;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.server.auditor.ssh.client.database.models.SyncableModel;

/**
 * A row of local_config: the settings of a local shell host. It stays on the device.
 */
public class LocalConfigDBModel extends SyncableModel {

    private String colorScheme;
    private String charset;
    private Long startupSnippetId;
    private String localShellPath;
    private String[] localShellArgc;

    public LocalConfigDBModel(String colorScheme, String charset, Long startupSnippetId,
                              String localShellPath, String[] localShellArgc) {
        this.colorScheme = colorScheme;
        this.charset = charset;
        this.startupSnippetId = startupSnippetId;
        this.localShellPath = localShellPath;
        this.localShellArgc = localShellArgc;
    }

    public LocalConfigDBModel(Cursor cursor) {
        super(cursor);
        // The column is named color_schema while the field is colorScheme; the reader and the
        // writer both use that column name.
        colorScheme = getString(cursor, "color_schema");
        charset = getString(cursor, "charset");
        startupSnippetId = getLongOrNull(cursor, "start_up_snippet_id");
        localShellPath = getString(cursor, "local_shell_path");
        String args = getString(cursor, "local_shell_args");
        // An empty or NULL column gives a null array instead of one empty argument; "-l -i"
        // becomes ["-l", "-i"].
        localShellArgc = TextUtils.isEmpty(args) ? null : args.split(" ");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put("color_schema", colorScheme);
        contentValues.put("charset", charset);
        contentValues.put("start_up_snippet_id", startupSnippetId);
        contentValues.put("local_shell_path", localShellPath);
        // A null array is stored as NULL, and an empty array is stored as "", which reads back as
        // null.
        contentValues.put("local_shell_args", localShellArgc == null ? null : TextUtils.join(" ", localShellArgc));
        return contentValues;
    }

    /**
     * Returns the same value as getIdInDatabase.
     */
    public long getId() {
        return idInDatabase;
    }

    public String getColorScheme() {
        return colorScheme;
    }

    public String getCharset() {
        return charset;
    }

    public Long getStartupSnippetId() {
        return startupSnippetId;
    }

    public String getLocalShellPath() {
        return localShellPath;
    }

    public String[] getLocalShellArgc() {
        return localShellArgc;
    }
}
