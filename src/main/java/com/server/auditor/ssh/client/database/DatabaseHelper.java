/*
 * Creates and upgrades the app's SQLite schema from one table list. Each entry of TABLES becomes a
 * CREATE TABLE IF NOT EXISTS statement with the shared sync columns placed before its own columns.
 * The view patches run once the tables exist. onCreate and onUpgrade both go through
 * createMissingTables, and tables that already exist are skipped. That lets the upgrade rename the
 * two tables it rebuilds, call it to make fresh ones, copy rows across through migrate, and drop
 * the renamed copies last. clearAllTables walks the same list, so a table added to TABLES is
 * emptied there too.
 */
package com.server.auditor.ssh.client.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.patches.AbsPatch;
import com.server.auditor.ssh.client.database.patches.views.ProxyApiViewPatch;
import com.server.auditor.ssh.client.utils.DatabaseMigrations;

/**
 * Opens the app's SQLite database and creates its tables. Every synced table has the columns of
 * SyncableModel (_id, id_on_server, updated_at, status, is_shared) before its own.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "ssh_client.db";
    /**
     * Version 1 is the older schema: hosts without local configs, recent connection dates and OS
     * model types, and ssh configs whose zero port and font size meant "unset".
     */
    public static final int DATABASE_VERSION = 2;

    /**
     * Put in front of every table's own columns. AUTOINCREMENT keeps SQLite from reusing an _id
     * after its row is removed. A new row starts with status 1, the value markTableAsUpdateFailed
     * gives rows the next sync must send again; 0 means in sync and 2 means deleted.
     */
    private static final String SYNCABLE_COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "id_on_server INTEGER, updated_at TEXT, status INTEGER DEFAULT 1, is_shared INTEGER DEFAULT 0";

    /**
     * Each entry pairs a table name with its own columns. For example, {"tag", "title TEXT"}
     * yields CREATE TABLE IF NOT EXISTS tag (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_on_server
     * INTEGER, updated_at TEXT, status INTEGER DEFAULT 1, is_shared INTEGER DEFAULT 0, title
     * TEXT).
     */
    private static final String[][] TABLES = {
            {"hosts", "address TEXT, title TEXT, group_id INTEGER, ssh_config_id INTEGER, telnet_config_id INTEGER, "
                    + "local_config_id INTEGER, os_name TEXT, os_model_type TEXT, recent_connection_date TEXT, interaction_date TEXT, "
                    + "use_counter INTEGER DEFAULT 0, backspace_type INTEGER DEFAULT 0"},
            {"group_t", "title TEXT, parent_group_id INTEGER, ssh_config_id INTEGER, telnet_config_id INTEGER"},
            {"ssh_config", "port INTEGER, color_schema TEXT, charset TEXT, font_size INTEGER, identity_id INTEGER, "
                    + "start_up_snippet_id INTEGER, proxy_id INTEGER, use_mosh INTEGER DEFAULT 0, mosh_server_command TEXT, "
                    + "environment_variables TEXT, agent_forwarding INTEGER DEFAULT 0"},
            {"telnet_config", "port INTEGER, color_schema TEXT, charset TEXT, identity_id INTEGER"},
            {"local_config", "color_schema TEXT, charset TEXT, start_up_snippet_id INTEGER, local_shell_path TEXT, "
                    + "local_shell_args TEXT"},
            {"identity", "title TEXT, username TEXT, password TEXT, ssh_key_id INTEGER, biometric_key_id INTEGER, "
                    + "is_visible INTEGER DEFAULT 0"},
            {"ssh_key", "label TEXT, passphrase TEXT, private_key TEXT, public_key TEXT, biometric_alias TEXT, key_type TEXT, "
                    + "date_time TEXT"},
            {"ssh_certificate", "material TEXT, ssh_key_id INTEGER"},
            {"ssh_config_identity", "ssh_config_id INTEGER, identity_id INTEGER"},
            {"telnet_config_identity", "telnet_config_id INTEGER, identity_id INTEGER"},
            {"shared_ssh_config_identity", "ssh_config_id INTEGER, identity_id INTEGER"},
            {"shared_telnet_config_identity", "telnet_config_id INTEGER, identity_id INTEGER"},
            {"tag", "title TEXT"},
            {"tag_host", "tag_id INTEGER, host_id INTEGER"},
            {"snippet", "title TEXT, expression TEXT, package_id INTEGER, close_after_run INTEGER"},
            {"snippet_package", "label TEXT"},
            {"snippet_host", "snippet_id INTEGER, host_id INTEGER"},
            {"proxy", "type TEXT, host TEXT, port INTEGER, identity_id INTEGER"},
            {"chain_hosts", "ssh_config_id INTEGER, chaining_hosts TEXT"},
            {"known_hosts", "hostname TEXT, public_key TEXT"},
            {"pf_rule", "host_id INTEGER, label TEXT, type TEXT, bound_address TEXT, host TEXT, local_port INTEGER, "
                    + "remote_port INTEGER"},
            {"history", "created_at TEXT, command TEXT"},
            {"history_cache", "created_at TEXT, command TEXT"},
            {"completion", "command TEXT, use_counter INTEGER DEFAULT 0, updated INTEGER"},
            {"shortcuts_train", "shortcuts TEXT, sort_order REAL"},
            {"multi_key", "username TEXT"},
    };

    /**
     * Applied after every table in TABLES has been created, both on a new file and on upgrade.
     */
    private static final AbsPatch[] VIEWS = {new ProxyApiViewPatch()};

    /**
     * Kept so it can be handed to each view patch.
     */
    private final Context context;

    public DatabaseHelper(Context context) {
        this(context, DATABASE_NAME);
    }

    public DatabaseHelper(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the file has no schema yet.
        createMissingTables(db);
    }

    private void createMissingTables(SQLiteDatabase db) {
        for (String[] table : TABLES) {
            // IF NOT EXISTS lets repeated calls pass over tables already there; names and columns
            // come only from the constant list.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table[0] + " (" + SYNCABLE_COLUMNS + ", " + table[1] + ")");
        }
        for (AbsPatch patch : VIEWS) {
            patch.apply(db, context);
        }
    }

    /**
     * Removes every row of every table; the tables stay.
     */
    public void clearAllTables() {
        // Only tables in TABLES are emptied; views are left alone. Deleting rows keeps SQLite's
        // AUTOINCREMENT counters, so later ids carry on from the last ones used.
        SQLiteDatabase db = getWritableDatabase();
        for (String[] table : TABLES) {
            db.delete(table[0], null, null);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs for any file older than version 2. Renaming first lets createMissingTables build
        // new hosts and ssh_config tables while skipping every other table. Each migrate step
        // reads the table it names, so the old copies must still be present and are dropped only
        // after the last read. SQLiteOpenHelper runs the upgrade in a transaction, so a throw
        // rolls it all back.
        if (oldVersion < 2) {
            // Hosts and ssh configs are rebuilt with the current columns and their rows copied.
            db.execSQL("ALTER TABLE hosts RENAME TO hosts_old");
            db.execSQL("ALTER TABLE ssh_config RENAME TO ssh_config_old");
            createMissingTables(db);
            migrate(db, "hosts_old", DatabaseMigrations::migrateHostForLocalConfigForeignKey);
            migrate(db, "hosts", DatabaseMigrations::migrateHostOsModel);
            DatabaseMigrations.migrateHostsRecentConnectionTime(db);
            migrate(db, "identity", DatabaseMigrations::migrateIdentitiesRemoveZeroSshKeyId);
            migrate(db, "ssh_config_old", DatabaseMigrations::migrateSshConfigDefaults);
            migrate(db, "ssh_config", DatabaseMigrations::migrateColorSchemeToLowerCase);
            // The identity a config names is linked to it, where hosts and groups read their identity.
            db.execSQL("INSERT INTO ssh_config_identity (ssh_config_id, identity_id) "
                    + "SELECT _id, identity_id FROM ssh_config WHERE identity_id IS NOT NULL");
            db.execSQL("DROP TABLE hosts_old");
            db.execSQL("DROP TABLE ssh_config_old");
        }
    }

    /**
     * One upgrade step: it gets a cursor over every row and column of a table, plus the database
     * to write into.
     */
    private interface Migration {
        void apply(Cursor cursor, SQLiteDatabase db);
    }

    private static void migrate(SQLiteDatabase db, String table, Migration migration) {
        // try-with-resources closes the cursor even when the step throws; the exception still
        // propagates out of onUpgrade.
        try (Cursor cursor = db.query(table, null, null, null, null, null, null)) {
            migration.apply(cursor, db);
        }
    }
}
