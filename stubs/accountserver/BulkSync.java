/*
 * Part of the local stand-in for the app's cloud account service: the bulk sync endpoint. It keeps
 * each account's synced items by kind (as the app's bulk request and answer name them), with their
 * remote ids and change times, applies what a device posts and answers what changed since the
 * device's last sync.
 */
package accountserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BulkSync {

    /** An account's items by kind and remote id, and the items deleted, each with the time of its change. */
    private static final class Store {
        final Map<String, Map<Integer, JsonObject>> items = new LinkedHashMap<>();
        final Map<String, Long> changed = new HashMap<>();
        final List<Object[]> deleted = new ArrayList<>();
    }

    /** The answer's delete set names the kinds whose name there differs from their list's. */
    private static final Map<String, String> DELETED_KINDS = Map.of("chainHosts", "hostChains",
            "certificateSet", "certificates", "multiKeySet", "multiKeys",
            "sshConfigIdentitySet", "sshConfigIdentities", "sharedSshConfigIdentitySet", "sharedSshConfigIdentities",
            "telnetConfigIdentitySet", "telnetConfigIdentities",
            "sharedTelnetConfigIdentitySet", "sharedTelnetConfigIdentities");

    private BulkSync() {
    }

    /**
     * Applies one bulk request of a device: deleted items go, the others are stored under their remote
     * id (a new one for an item the server does not have), and references given as "kind/local id"
     * are resolved to the remote ids of the items sent along. A jump chain is known by its ssh
     * config's id; tag links are given as the app's tag link form (tag, host, local_id). The answer
     * holds every item changed since the request's lastSync (the device's own, with their local ids)
     * and the ids deleted; tag links and chains name their ends by plain ids, as the app reads them.
     */
    static JsonObject apply(Accounts.Account account, JsonObject request) {
        Store store = (Store) account.profile.computeIfAbsent("sync/bulk/", key -> new Store());
        Instant now = Instant.now();
        Map<String, Integer> sentIds = new HashMap<>();
        Map<String, Long> localIds = new HashMap<>();
        for (Map.Entry<String, JsonElement> kind : request.entrySet()) {
            if (!kind.getValue().isJsonArray()) {
                continue;
            }
            Map<Integer, JsonObject> items = store.items.computeIfAbsent(kind.getKey(), key -> new LinkedHashMap<>());
            for (JsonElement element : kind.getValue().getAsJsonArray()) {
                JsonObject item = tagLinkAsItem(element.getAsJsonObject());
                Integer id = item.has("id") && !item.get("id").isJsonNull() ? item.get("id").getAsInt() : null;
                if (item.get("deleted").getAsBoolean()) {
                    if (id != null && items.remove(id) != null) {
                        store.deleted.add(new Object[]{kind.getKey(), id, now.toEpochMilli()});
                    }
                    continue;
                }
                if (kind.getKey().equals("chainHosts")) {
                    id = resolve(item.getAsJsonObject("references").get("sshConfigId"), sentIds);
                } else if (id == null || !items.containsKey(id)) {
                    id = account.nextObjectId.getAndIncrement();
                }
                sentIds.put(kind.getKey() + "/" + item.get("localId").getAsLong(), id);
                localIds.put(kind.getKey() + "/" + id, item.get("localId").getAsLong());
            }
        }
        for (Map.Entry<String, JsonElement> kind : request.entrySet()) {
            if (!kind.getValue().isJsonArray()) {
                continue;
            }
            boolean plainIds = kind.getKey().equals("tagHosts") || kind.getKey().equals("chainHosts");
            for (JsonElement element : kind.getValue().getAsJsonArray()) {
                JsonObject item = tagLinkAsItem(element.getAsJsonObject());
                Integer id = sentIds.get(kind.getKey() + "/" + item.get("localId").getAsLong());
                if (item.get("deleted").getAsBoolean() || id == null) {
                    continue;
                }
                JsonObject stored = new JsonObject();
                stored.addProperty("id", id);
                stored.addProperty("updatedAt", now.toString());
                stored.add("shared", item.get("shared"));
                stored.add("content", item.get("content"));
                for (Map.Entry<String, JsonElement> reference : item.getAsJsonObject("references").entrySet()) {
                    JsonElement target = reference.getValue();
                    if (target.isJsonArray()) {
                        JsonArray targetIds = new JsonArray();
                        target.getAsJsonArray().forEach(each -> targetIds.add(resolve(each, sentIds)));
                        stored.add(reference.getKey(), targetIds);
                        continue;
                    }
                    Integer targetId = resolve(target, sentIds);
                    JsonObject withId = new JsonObject();
                    withId.addProperty("id", targetId);
                    stored.add(reference.getKey(), targetId == null ? JsonNull.INSTANCE
                            : plainIds ? new JsonPrimitive(targetId) : withId);
                }
                store.items.get(kind.getKey()).put(id, stored);
                store.changed.put(kind.getKey() + "/" + id, now.toEpochMilli());
            }
        }
        JsonObject answer = answer(store, since(request), localIds, now);
        Store team = account.teamOwner == null ? null : (Store) account.teamOwner.profile.get("sync/bulk/");
        if (team != null) {
            // A team member also gets the items its team's owner shares; one changed to unshared
            // goes to it as deleted (a member holds no other of the owner's items).
            JsonObject deleteSet = answer.getAsJsonObject("deleteSet");
            for (Map.Entry<String, JsonElement> kind : answer(team, since(request), new HashMap<>(), now).entrySet()) {
                if (kind.getValue().isJsonArray()) {
                    for (JsonElement item : kind.getValue().getAsJsonArray()) {
                        JsonElement shared = item.getAsJsonObject().get("shared");
                        boolean isShared = shared != null && !shared.isJsonNull() && shared.getAsBoolean();
                        JsonObject into = isShared ? answer : deleteSet;
                        String list = isShared ? kind.getKey() : DELETED_KINDS.getOrDefault(kind.getKey(), kind.getKey());
                        if (!into.has(list)) {
                            into.add(list, new JsonArray());
                        }
                        into.getAsJsonArray(list).add(isShared ? item : item.getAsJsonObject().get("id"));
                    }
                }
            }
        }
        return answer;
    }

    /** The set names a refusal gives for the kinds of a bulk request. */
    private static final Map<String, String> SET_NAMES = Map.ofEntries(Map.entry("groups", "group_set"),
            Map.entry("hosts", "host_set"), Map.entry("knownHosts", "knownhost_set"), Map.entry("snippets", "snippet_set"),
            Map.entry("pfRules", "pfrule_set"), Map.entry("proxies", "proxycommand_set"), Map.entry("sshConfigs", "sshconfig_set"),
            Map.entry("sshIdentities", "identity_set"), Map.entry("sshKeys", "sshkeycrypt_set"), Map.entry("tags", "tag_set"),
            Map.entry("telnetConfigs", "telnetconfig_set"), Map.entry("packages", "package_set"));

    /**
     * Why a bulk request is refused (the body of a 400), or null when it may be applied: a team
     * member creates no shared data, so an item it sends as shared that its team's owner does not
     * share is refused, with its ids and kind.
     */
    static JsonObject refusal(Accounts.Account account, JsonObject request) {
        if (account.teamOwner == null) {
            return null;
        }
        Store team = (Store) account.teamOwner.profile.get("sync/bulk/");
        for (Map.Entry<String, JsonElement> kind : request.entrySet()) {
            if (!kind.getValue().isJsonArray()) {
                continue;
            }
            for (JsonElement element : kind.getValue().getAsJsonArray()) {
                JsonObject item = tagLinkAsItem(element.getAsJsonObject());
                JsonElement id = item.get("id");
                boolean owners = team != null && id != null && !id.isJsonNull()
                        && team.items.getOrDefault(kind.getKey(), Map.of()).containsKey(id.getAsInt());
                if (item.get("shared").getAsBoolean() && !item.get("deleted").getAsBoolean() && !owners) {
                    JsonObject refused = new JsonObject();
                    refused.add("localId", item.get("localId"));
                    refused.add("remoteId", id);
                    refused.addProperty("objectType", SET_NAMES.get(kind.getKey()));
                    refused.addProperty("errorMessage", "User does not have permission to create shared data.");
                    return refused;
                }
            }
        }
        return null;
    }

    private static JsonObject answer(Store store, long since, Map<String, Long> localIds, Instant now) {
        JsonObject answer = new JsonObject();
        answer.addProperty("lastSync", now.toString());
        for (Map.Entry<String, Map<Integer, JsonObject>> kind : store.items.entrySet()) {
            JsonArray items = new JsonArray();
            for (JsonObject item : kind.getValue().values()) {
                String key = kind.getKey() + "/" + item.get("id").getAsInt();
                if (store.changed.get(key) >= since) {
                    JsonObject copy = item.deepCopy();
                    if (localIds.containsKey(key)) {
                        copy.addProperty("localId", localIds.get(key));
                    }
                    items.add(copy);
                }
            }
            answer.add(kind.getKey(), items);
        }
        JsonObject deleteSet = new JsonObject();
        for (Object[] deletion : store.deleted) {
            if ((long) deletion[2] >= since) {
                String kind = DELETED_KINDS.getOrDefault((String) deletion[0], (String) deletion[0]);
                if (!deleteSet.has(kind)) {
                    deleteSet.add(kind, new JsonArray());
                }
                deleteSet.getAsJsonArray(kind).add((Integer) deletion[1]);
            }
        }
        answer.add("deleteSet", deleteSet);
        return answer;
    }

    /** The device's last sync ("yyyy-MM-dd HH:mm:ss", the server's UTC time it was given), or the start of time. */
    private static long since(JsonObject request) {
        JsonElement lastSync = request.get("lastSync");
        if (lastSync == null || lastSync.isJsonNull() || lastSync.getAsString().isEmpty()) {
            return 0;
        }
        return LocalDateTime.parse(lastSync.getAsString().replace(' ', 'T')).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    /** A reference's remote id: given as a number, or as "kind/local id" of an item sent along. */
    private static Integer resolve(JsonElement target, Map<String, Integer> sentIds) {
        return target == null || target.isJsonNull() ? null
                : target.getAsJsonPrimitive().isNumber() ? Integer.valueOf(target.getAsInt())
                : sentIds.get(target.getAsString());
    }

    /**
     * A tag link in the app's form ({"tag", "host": remote id or "tag_set/local id", "local_id",
     * "updated_at", "is_shared"}) as a request item; any other item as it is.
     */
    private static JsonObject tagLinkAsItem(JsonObject link) {
        if (!link.has("local_id")) {
            return link;
        }
        JsonObject item = new JsonObject();
        item.add("localId", link.get("local_id"));
        item.addProperty("deleted", false);
        item.add("shared", link.get("is_shared"));
        item.add("content", JsonNull.INSTANCE);
        JsonObject references = new JsonObject();
        references.add("tagId", setPathAsKind(link.get("tag"), "tag_set", "tags"));
        references.add("hostId", setPathAsKind(link.get("host"), "host_set", "hosts"));
        item.add("references", references);
        return item;
    }

    private static JsonElement setPathAsKind(JsonElement end, String set, String kind) {
        return end.getAsJsonPrimitive().isString() ? new JsonPrimitive(end.getAsString().replace(set + "/", kind + "/")) : end;
    }
}
