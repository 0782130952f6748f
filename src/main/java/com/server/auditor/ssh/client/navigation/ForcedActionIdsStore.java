/*
 * Keeps a persistent list of integer action ids in the key-value store under a single key,
 * serialized as JSON through a ForcedActionIdsContainer. Each public call reads and parses the
 * stored value afresh. addActionId appends an id that is not yet present and then writes the whole
 * list back.
 */
package com.server.auditor.ssh.client.navigation;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.app.KeyValueRepository;

import java.util.ArrayList;

public final class ForcedActionIdsStore {
    private final Gson jsonConverter;
    private final KeyValueRepository keyValueRepository;

    public ForcedActionIdsStore(KeyValueRepository keyValueRepository, Gson jsonConverter) {
        this.keyValueRepository = keyValueRepository;
        this.jsonConverter = jsonConverter;
    }

    private final ArrayList<Integer> loadForcedActionIds() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        // Any exception thrown while reading or parsing, such as for malformed JSON, is caught
        // below and yields an empty list instead.
        try {
            Gson gson = this.jsonConverter;
            String string = this.keyValueRepository.getString("key_notifications_forced_action_ids", "");
            return ((ForcedActionIdsContainer) gson.fromJson(string == null ? "" : string, ForcedActionIdsContainer.class)).getActionIds();
        } catch (Exception e) {
            return arrayList;
        }
    }

    private final void saveForcedActionIds(ArrayList<Integer> arrayList) {
        SharedPreferences.Editor edit = this.keyValueRepository.edit();
        edit.putString("key_notifications_forced_action_ids", this.jsonConverter.toJson(new ForcedActionIdsContainer(arrayList)));
        // apply writes the change to the in-memory preferences at once and to disk in the
        // background, without reporting errors.
        edit.apply();
    }

    public final boolean containsActionId(int actionId) {
        return loadForcedActionIds().contains(Integer.valueOf(actionId));
    }

    /**
     * Skips ids that are already stored, so an id added through this method appears only once in
     * the saved list.
     */
    public final void addActionId(int actionId) {
        if (!containsActionId(actionId)) {
            ArrayList<Integer> loadForcedActionIds = loadForcedActionIds();
            loadForcedActionIds.add(Integer.valueOf(actionId));
            saveForcedActionIds(loadForcedActionIds);
        }
    }
}
