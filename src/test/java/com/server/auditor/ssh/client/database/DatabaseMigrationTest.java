/*
 * Builds a database file in the old layout by hand, with rows chosen to hit each conversion, then
 * opens it through DatabaseHelper so the migration runs before any test reads it. The tests query
 * the upgraded tables, either raw through a cursor or by building a HostDBModel from a row. They
 * check which values were kept, converted, cleared or moved to a new table.
 */
package com.server.auditor.ssh.client.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.icons.OsIconProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens a database written with the version 1 schema and checks what DatabaseMigrations made of
 * each table.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseMigrationTest {

    /**
     * Columns every old table begins with; status defaults to 1, and the trailing comma lets each
     * table's own columns follow.
     */
    private static final String SYNC = "_id INTEGER PRIMARY KEY AUTOINCREMENT, id_on_server INTEGER, "
            + "updated_at TEXT, status INTEGER DEFAULT 1, is_shared INTEGER DEFAULT 0, ";

    private SQLiteDatabase db;

    @Before
    public void upgradeOldDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old.db"), null);
        old.execSQL("CREATE TABLE hosts (" + SYNC + "address TEXT, title TEXT, group_id INTEGER, "
                + "ssh_config_id INTEGER, telnet_config_id INTEGER, os_name TEXT, interaction_date TEXT, "
                + "use_counter INTEGER, backspace_type INTEGER)");
        old.execSQL("CREATE TABLE ssh_config (" + SYNC + "port INTEGER, color_schema TEXT, charset TEXT, "
                + "font_size INTEGER, identity_id INTEGER, ssh_identity_id INTEGER, start_up_snippet_id INTEGER)");
        old.execSQL("CREATE TABLE group_t (" + SYNC + "title TEXT, parent_group_id INTEGER, "
                + "ssh_config_id INTEGER, telnet_config_id INTEGER)");
        old.execSQL("CREATE TABLE identity (" + SYNC + "title TEXT, username TEXT, password TEXT, "
                + "ssh_key_id INTEGER, biometric_key_id INTEGER, is_visible INTEGER)");
        old.execSQL("CREATE TABLE history (" + SYNC + "created_at TEXT, command TEXT)");
        // Three hosts cover a known OS name, a null one and a longer distribution name; only host
        // 1 points at ssh config 5.
        old.execSQL("INSERT INTO hosts (_id, address, os_name, ssh_config_id) VALUES (1, 'mac', 'Darwin', 5)");
        old.execSQL("INSERT INTO hosts (_id, address, os_name) VALUES (2, 'box', NULL)");
        old.execSQL("INSERT INTO hosts (_id, address, os_name) VALUES (3, 'pi', 'Raspbian GNU/Linux')");
        old.execSQL("INSERT INTO ssh_config (_id, port, font_size, color_schema, identity_id, ssh_identity_id) "
                + "VALUES (5, 0, 0, 'monokai', 8, 9)");
        old.execSQL("INSERT INTO ssh_config (_id, port, font_size, identity_id, ssh_identity_id) "
                + "VALUES (6, 2222, 12, 8, NULL)");
        // Identity rows with ssh_key_id 0, null and 4, all at status 0, to see which ones the
        // migration changes.
        old.execSQL("INSERT INTO identity (_id, ssh_key_id, status) VALUES (1, 0, 0)");
        old.execSQL("INSERT INTO identity (_id, ssh_key_id, status) VALUES (2, NULL, 0)");
        old.execSQL("INSERT INTO identity (_id, ssh_key_id, status) VALUES (3, 4, 0)");
        // Two history rows for host 1, one whose command is not JSON and one for host id 0; only
        // host 1's rows should give it a recent connection date.
        old.execSQL("INSERT INTO history (created_at, command) VALUES ('2026-01-01', '{\"host_id\": 1}')");
        old.execSQL("INSERT INTO history (created_at, command) VALUES ('2026-01-02', '{\"host_id\": 1}')");
        old.execSQL("INSERT INTO history (created_at, command) VALUES ('2026-01-03', 'not json')");
        old.execSQL("INSERT INTO history (created_at, command) VALUES ('2026-01-04', '{\"host_id\": 0}')");
        // Version 1 is set before closing, since the stored version is what makes the helper
        // upgrade the file; closing releases it for the helper to open.
        old.setVersion(1);
        old.close();

        // getWritableDatabase opens old.db through the current helper and so runs the migrations.
        db = new DatabaseHelper(context, "old.db").getWritableDatabase();
    }

    private HostDBModel host(long id) {
        // The id is passed as a bound argument; the result of moveToFirst is not checked, so the
        // id must exist.
        try (Cursor cursor = db.rawQuery("SELECT * FROM hosts WHERE _id = ?", new String[]{String.valueOf(id)})) {
            cursor.moveToFirst();
            return new HostDBModel(cursor);
        }
    }

    @Test
    public void hostsKeepTheirIdsAndGetOsTypesAndRecentConnections() {
        // The OS name is mapped to a type: Darwin to osx, a null name to none, and Raspbian
        // GNU/Linux to raspbian.
        assertEquals(OsIconProvider.HostOsModelType.osx, host(1).getOsModelType());
        assertEquals(OsIconProvider.HostOsModelType.none, host(2).getOsModelType());
        assertEquals(OsIconProvider.HostOsModelType.raspbian, host(3).getOsModelType());
        assertEquals("mac", host(1).getAddress());
        assertNull(host(1).getLocalConfigId());
        // Host 1 takes the later of its two history dates; host 2 has no history and stays null.
        assertEquals("2026-01-02", host(1).getRecentConnectionDate());
        assertNull(host(2).getRecentConnectionDate());
    }

    @Test
    public void zeroSshKeyIdIsClearedAndMarkedChanged() {
        // Only the zero key id is cleared, and that row's status goes from 0 to 1; the null and
        // the real id 4 keep status 0.
        try (Cursor cursor = db.rawQuery("SELECT ssh_key_id, status FROM identity ORDER BY _id", null)) {
            cursor.moveToFirst();
            assertEquals("", cursor.getString(0));
            assertEquals(1, cursor.getInt(1));
            cursor.moveToNext();
            assertEquals(true, cursor.isNull(0));
            assertEquals(0, cursor.getInt(1));
            cursor.moveToNext();
            assertEquals(4, cursor.getInt(0));
            assertEquals(0, cursor.getInt(1));
        }
    }

    @Test
    public void sshConfigZerosBecomeUnsetAndIdentityPrefersSshIdentityAndIsLinkedToTheConfig() {
        // Config 5 had port and font size 0, which become null; of identity_id 8 and
        // ssh_identity_id 9 it keeps 9, and its colour scheme name gains a capital. Config 6, with
        // no ssh_identity_id, keeps 2222, 12 and identity 8.
        try (Cursor cursor = db.rawQuery("SELECT port, font_size, identity_id, color_schema FROM ssh_config "
                + "ORDER BY _id", null)) {
            cursor.moveToFirst();
            assertEquals(true, cursor.isNull(0));
            assertEquals(true, cursor.isNull(1));
            assertEquals(9, cursor.getInt(2));
            assertEquals("Monokai", cursor.getString(3));
            cursor.moveToNext();
            assertEquals(2222, cursor.getInt(0));
            assertEquals(12, cursor.getInt(1));
            assertEquals(8, cursor.getInt(2));
        }
        assertEquals(5L, (long) host(1).getSshConfigId());
        // Each config with an identity gets one row in ssh_config_identity, two here, the first
        // linking config 5 to identity 9.
        try (Cursor cursor = db.rawQuery("SELECT ssh_config_id, identity_id FROM ssh_config_identity ORDER BY ssh_config_id", null)) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(5, cursor.getInt(0));
            assertEquals(9, cursor.getInt(1));
        }
    }
}
