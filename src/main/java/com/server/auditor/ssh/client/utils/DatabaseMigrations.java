/*
 * Upgrades stored rows during schema migrations by walking cursors and rewriting rows in
 * ssh_config, hosts, identity and group_t with plain update and insert calls. Most methods take a
 * cursor the caller has already opened over the rows to migrate and leave it open.
 * migrateHostsRecentConnectionTime instead opens and closes its own cursors. Row filters are built
 * by formatting ids straight into the where string with no selection arguments. HostDBModel and
 * SshRemoteConfigDBModel turn rows into ContentValues, so the columns written depend on those
 * models.
 */
package com.server.auditor.ssh.client.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.icons.OsIconProvider;

import org.json.JSONException;
import org.json.JSONObject;

import logging.log.Logger;
import terminal.theme.ColorSchemes;

public class DatabaseMigrations {

    /**
     * Rewrites color_schema for every row to the name ColorSchemes.findSchemeName returns for it,
     * matching each row back by its _id. An empty cursor changes nothing because moveToFirst
     * returns false.
     */
    public static void migrateColorSchemeToLowerCase(Cursor cursor, SQLiteDatabase sqLiteDatabase) {
        Logger.debug("migrateColorSchemeToLowerCase()");

        if (cursor.moveToFirst()) {
            do {
                int indexId = cursor.getColumnIndex("_id");
                int indexColorSchema = cursor.getColumnIndex("color_schema");
                long id = cursor.getLong(indexId);
                String colorSchema = cursor.getString(indexColorSchema);
                ContentValues contentValues = new ContentValues();
                final String newSchemeName = ColorSchemes.findSchemeName(colorSchema);
                contentValues.put("color_schema", newSchemeName);
                // Produces a filter such as "_id = 42" for row 42.
                String where = String.format("%s = %s", "_id", id);
                sqLiteDatabase.update(
                        "ssh_config",
                        contentValues,
                        where,
                        null);
            } while (cursor.moveToNext());
        }
    }

    /**
     * Each cursor row is rebuilt through HostDBModel and inserted into hosts as a new row. The
     * columns it carries are whatever toContentValues emits.
     */
    public static void migrateHostForLocalConfigForeignKey(Cursor cursor, SQLiteDatabase sqLiteDatabase) {
        Logger.debug("migrateHostForAddLocalConfigForeingKeyColumn");

        if (cursor.moveToFirst()) {
            do {
                HostDBModel hostDBModel = new HostDBModel(cursor);
                ContentValues contentValues = hostDBModel.toContentValues();
                sqLiteDatabase.insert("hosts", null, contentValues);
            } while (cursor.moveToNext());
        }
    }

    /**
     * Seeds recent_connection_date on hosts from the latest history. Up to 100 history rows are
     * read in descending _id order. Each row's JSON command names a host_id, and that host's date
     * is set to the row's created_at.
     */
    public static void migrateHostsRecentConnectionTime(SQLiteDatabase sqLiteDatabase) {
        Logger.debug("migrateHostsForInitRecentConnectionTimeColumn");
        Cursor historyCursor = sqLiteDatabase.query("history", null, null, null, null, null,
                String.format("%s DESC", "_id"),
                100 + "");

        // The total host count serves as a countdown, so the history walk can stop once no host is
        // left without a date.
        Cursor dbHosts = sqLiteDatabase.rawQuery("select count(*) from hosts", null);
        dbHosts.moveToFirst();
        int hostsTotalCount = dbHosts.getInt(0);
        dbHosts.close();

        if (historyCursor.moveToFirst()) {
            do {
                try {
                    int indexCreatedAt = historyCursor.getColumnIndex("created_at");
                    int indexCommand = historyCursor.getColumnIndex("command");
                    String createdAtTime = historyCursor.getString(indexCreatedAt);
                    String commandString = historyCursor.getString(indexCommand);
                    // A command without host_id, or text that is not JSON, throws JSONException.
                    // The exception is printed and the loop moves on to the next history row.
                    long hostId = new JSONObject(commandString).getLong("host_id");

                    if (hostId != 0) {
                        ContentValues values = new ContentValues();
                        values.put("recent_connection_date", createdAtTime);

                        // Only hosts whose date is still null or 0 are updated, so the highest-_id
                        // entry for a host wins. For example, if history rows 90 and 80 both name
                        // host 5, row 90 sets its date and row 80 then updates 0 rows.
                        String where = String.format("%s = %s and ifnull(%s,0) = 0 ",
                                "_id",
                                hostId,
                                "recent_connection_date");
                        // update returns how many rows changed, which is 0 or 1 for a single _id.
                        // The counter therefore drops only when a host gets its first date, and
                        // the loop condition ends the walk once it reaches 0.
                        hostsTotalCount -= sqLiteDatabase.update("hosts", values, where, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } while (historyCursor.moveToNext() && hostsTotalCount > 0);
        }
        historyCursor.close();
    }

    /**
     * Rows whose ssh_key_id is exactly 0 get ssh_key_id set to an empty string and status set to
     * 1. The model's key id is set only from a non-null column, so rows with a null key are never
     * matched.
     */
    public static void migrateIdentitiesRemoveZeroSshKeyId(Cursor cursor, SQLiteDatabase sqLiteDatabase) {
        Logger.debug("migrateIdentitiesForRemoveZeroSshKeyId");
        if (cursor.moveToFirst()) {
            do {
                IdentityDBModel identityDBModel = new IdentityDBModel();

                int indexIdInDatabase = cursor.getColumnIndex("_id");
                int indexSshKeyId = cursor.getColumnIndex("ssh_key_id");

                identityDBModel.setIdInDatabase(cursor.getLong(indexIdInDatabase));

                if (!cursor.isNull(indexSshKeyId)) {
                    identityDBModel.setSshKeyId(cursor.getLong(indexSshKeyId));
                }

                // The null check must come first, because comparing a null Long with 0 unboxes it
                // and would throw NullPointerException.
                if (identityDBModel.getSshKeyId() != null &&
                        identityDBModel.getSshKeyId() == 0) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("status", 1);
                    contentValues.put("ssh_key_id", "");
                    String where = String.format("%s = %s", "_id", identityDBModel.getIdInDatabase());
                    sqLiteDatabase.update("identity", contentValues, where, null);
                }
            } while (cursor.moveToNext());
        }
    }

    /**
     * Derives each host's OS model type from its OS name via getOsModelType, or uses none when
     * there is no name. It then sets status to 1 and rewrites the whole row by _id from
     * toContentValues.
     */
    public static void migrateHostOsModel(Cursor cursor, SQLiteDatabase sqLiteDatabase) {
        Logger.debug("Host's OS model migration");

        if (cursor.moveToFirst()) {
            do {
                HostDBModel hostDBModel = new HostDBModel(cursor);

                if (hostDBModel.getOsName() != null) {
                    hostDBModel.setOsModelType(hostDBModel.getOsName().getOsModelType());
                } else {
                    hostDBModel.setOsModelType(OsIconProvider.HostOsModelType.none);
                }

                hostDBModel.setStatus(1);

                ContentValues contentValues = hostDBModel.toContentValues();
                String where = String.format("%s = %s", "_id", hostDBModel.getIdInDatabase());

                sqLiteDatabase.update("hosts", contentValues, where, null);

            } while (cursor.moveToNext());
        }
    }

    /**
     * For every existing ssh_config row, copies selected fields into a fresh
     * SshRemoteConfigDBModel and inserts it as a new ssh_config row. It then repoints hosts and
     * groups that referenced the old _id to the new row's id. The old row is not removed here.
     */
    public static void migrateSshConfigDefaults(Cursor cursor, SQLiteDatabase sqLiteDatabase) {
        Logger.debug("migrateSshConfigForImproveDefaultValues");

        if (cursor.moveToFirst()) {
            do {
                int indexIdInDatabase = cursor.getColumnIndex("_id");
                int indexIdOnServer = cursor.getColumnIndex("id_on_server");
                int indexLastUpdate = cursor.getColumnIndex("updated_at");

                SshRemoteConfigDBModel sshRemoteConfigDBModel = new SshRemoteConfigDBModel();

                // The local id, server id and update time are copied as they are.
                sshRemoteConfigDBModel.setIdInDatabase(cursor.getLong(indexIdInDatabase));
                sshRemoteConfigDBModel.setIdOnServer(cursor.getLong(indexIdOnServer));
                sshRemoteConfigDBModel.setUpdatedAtTime(cursor.getString(indexLastUpdate));

                // ssh_identity_id takes precedence. identity_id is read only when that column is
                // null, and when both are null no identity is set on the model.
                int indexSshIdentity = cursor.getColumnIndex("ssh_identity_id");
                int indexIdentity = cursor.getColumnIndex("identity_id");
                int indexStartupSnippet = cursor.getColumnIndex("start_up_snippet_id");

                // sshRemoteConfigDBModel has compatibility with both schema field
                if (!cursor.isNull(indexSshIdentity)) {
                    sshRemoteConfigDBModel.setIdentityId(cursor.getLong(indexSshIdentity));
                } else {
                    if (!cursor.isNull(indexIdentity)) {
                        sshRemoteConfigDBModel.setIdentityId(cursor.getLong(indexIdentity));
                    }
                }

                if (!cursor.isNull(indexStartupSnippet)) {
                    sshRemoteConfigDBModel.setStartupSnippetId(cursor.getLong(indexStartupSnippet));
                }

                // A zero font size or port is treated as absent. For example, a stored port of 0
                // skips setPort and leaves whatever value the model already holds.
                int indexFontSize = cursor.getColumnIndex("font_size");
                if (!cursor.isNull(indexFontSize)) {
                    int fontSizeFromDb = cursor.getInt(indexFontSize);
                    if (fontSizeFromDb != 0) {
                        sshRemoteConfigDBModel.setFontSize(fontSizeFromDb);
                    }
                }

                int indexPort = cursor.getColumnIndex("port");
                if (!cursor.isNull(indexPort)) {
                    int portValue = cursor.getInt(indexPort);
                    if (portValue != 0) {
                        sshRemoteConfigDBModel.setPort(portValue);
                    }
                }

                int indexColorScheme = cursor.getColumnIndex("color_schema");
                int indexCharset = cursor.getColumnIndex("charset");

                sshRemoteConfigDBModel.setColorScheme(cursor.getString(indexColorScheme));
                sshRemoteConfigDBModel.setCharset(cursor.getString(indexCharset));

                ContentValues newConfig = sshRemoteConfigDBModel.toContentValues();
                // newConfigId is the row id SQLite assigns, or -1 if the insert fails. The host
                // and group updates below write this value into ssh_config_id.
                long newConfigId = sqLiteDatabase.insert("ssh_config", null, newConfig);

                // Point hosts and groups of the old config to the new SshRemoteConfig row
                Cursor foundHosts = sqLiteDatabase.query("hosts",
                        null,
                        String.format("%s = %s", "ssh_config_id", sshRemoteConfigDBModel.getIdInDatabase()),
                        null, null, null, null, null);

                // Each host that pointed at the old config id gets one update by its own _id,
                // which sets ssh_config_id to newConfigId.
                if (foundHosts.moveToFirst()) {
                    do {
                        int indexHostId = foundHosts.getColumnIndex("_id");
                        int hostId = foundHosts.getInt(indexHostId);

                        ContentValues contentValues = new ContentValues();
                        contentValues.put("ssh_config_id", newConfigId);

                        String where = String.format("%s = %s", "_id", hostId);
                        sqLiteDatabase.update("hosts", contentValues, where, null);
                    } while (foundHosts.moveToNext());
                }
                foundHosts.close();

                // Groups are repointed in group_t the same way as hosts, matched on the old config
                // id and updated one by one by _id.
                Cursor foundGroups = sqLiteDatabase.query("group_t",
                        null,
                        String.format("%s = %s", "ssh_config_id", sshRemoteConfigDBModel.getIdInDatabase()),
                        null, null, null, null, null);

                if (foundGroups.moveToFirst()) {
                    do {
                        int indexGroupId = foundGroups.getColumnIndex("_id");
                        int groupId = foundGroups.getInt(indexGroupId);

                        ContentValues contentValues = new ContentValues();
                        contentValues.put("ssh_config_id", newConfigId);

                        String where = String.format("%s = %s", "_id", groupId);
                        sqLiteDatabase.update("group_t", contentValues, where, null);
                    } while (foundGroups.moveToNext());
                }
                foundGroups.close();
            } while (cursor.moveToNext());
        }
    }
}
