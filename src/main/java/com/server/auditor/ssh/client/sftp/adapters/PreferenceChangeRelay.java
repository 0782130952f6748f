/*
 * Relays shared-preference change events to the file-list adapter's onPreferenceChanged. This
 * gives the adapter one fixed listener instance that it can later unregister.
 */
package com.server.auditor.ssh.client.sftp.adapters;

import android.content.SharedPreferences;

public final class PreferenceChangeRelay implements SharedPreferences.OnSharedPreferenceChangeListener {

	private final SftpItemAdapter listener;

	public PreferenceChangeRelay(SftpItemAdapter adapter) {
		listener = adapter;
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		listener.onPreferenceChanged(preferences, key);
	}
}
