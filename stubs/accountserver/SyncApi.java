/*
 * Part of the local stand-in for the app's cloud account service: the REST API that the app's
 * SyncRestInterface calls, over the JDK's HTTP server, answering from the server's accounts.
 */
package accountserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.server.auditor.ssh.client.synchronization.api.models.user.AccountResponse;
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthorizedFeaturesResponse;
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse;
import com.server.auditor.ssh.client.synchronization.api.models.user.CurrentPeriodReponse;
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamResponse;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

final class SyncApi {

    private final Accounts accounts;
    private final HttpServer server;
    private final Gson gson = new Gson();

    SyncApi(Accounts accounts, String host) throws IOException {
        this.accounts = accounts;
        server = HttpServer.create(new InetSocketAddress(host, 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/api/v1/", "");
            if (path.equals("account/reset-password/")) {
                // Nothing is mailed from here: the request is taken for an e-mail that has an account.
                boolean known = accounts.byEmail(body(exchange).get("email").getAsString()) != null;
                reply(exchange, known ? 204 : 400, known ? null : error("No account with this e-mail"));
                return;
            } else if (path.startsWith("sso/")) {
                reply(exchange, 403, error("Single sign-on is not available"));
                return;
            }
            Accounts.Account account = accounts.byApiKey(deviceToken(exchange));
            if (account == null) {
                reply(exchange, 401, error("Invalid device token"));
                return;
            }
            route(exchange, account);
        } finally {
            exchange.close();
        }
    }

    /** Answers one request of the account; paths as the app's SyncRestInterface names them. */
    private void route(HttpExchange exchange, Accounts.Account account) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceFirst("^/api/v1/", "");
        synchronized (account) {
            if (method.equals("GET") && path.equals("account/bulk/")) {
                reply(exchange, 200, gson.toJsonTree(bulkAccount(account)));
            } else if (method.equals("POST") && path.equals("sync/bulk/")) {
                JsonObject request = body(exchange);
                JsonObject refused = BulkSync.refusal(account, request);
                reply(exchange, refused == null ? 200 : 400, refused == null ? BulkSync.apply(account, request) : refused);
            } else if (method.equals("GET") && path.equals("account/in-app-messages/")) {
                reply(exchange, 200, gson.toJsonTree(inAppMessages(account)));
            } else if (method.equals("POST") && path.equals("account/logout/")) {
                account.devices.clear();
                reply(exchange, 204, null);
            } else if (method.equals("GET") && path.equals("account/devices/")) {
                reply(exchange, 200, gson.toJsonTree(account.devices));
            } else if (method.equals("POST") && path.matches("account/devices/\\d+/logout/")) {
                int id = Integer.parseInt(path.split("/")[2]);
                boolean removed = account.devices.removeIf(device -> Integer.valueOf(id).equals(device.get("id")));
                reply(exchange, removed ? 204 : 404, removed ? null : error("No such device"));
            } else if (method.equals("GET") && path.matches("account/(centrifugo|productboard)/token/")) {
                JsonObject token = new JsonObject();
                token.addProperty("token", Accounts.randomText(24));
                reply(exchange, 200, token);
            } else if (method.equals("DELETE") && path.equals("history/")) {
                reply(exchange, 204, null);
            } else if (method.equals("GET") && path.equals("account/srp/salt/")) {
                JsonObject salt = new JsonObject();
                salt.addProperty("salt", account.srpSalt);
                salt.addProperty("identifier", account.identifier);
                reply(exchange, 200, salt);
            } else if (method.equals("POST") && path.equals("account/srp/migrate/")) {
                JsonObject migration = body(exchange);
                account.verifier = migration.get("verifier").getAsString();
                account.srpSalt = migration.get("salt").getAsString();
                account.profile.put(path, migration);
                reply(exchange, 204, null);
            } else if (method.equals("POST") && path.equals("account/key-set/") && account.profile.containsKey(path)) {
                // An account keeps its first key set; another device that made its own pair fetches that one instead.
                reply(exchange, 400, error("The account already has a key set"));
            } else if (path.equals("account/key-set/") || path.equals("account/public-key/") || path.equals("team/survey/")) {
                keep(exchange, account, path);
            } else if (method.equals("POST") && path.equals("account/verification-code/")) {
                JsonObject sent = new JsonObject();
                sent.addProperty("message", "A verification code was sent to " + account.email + ", valid for 600 seconds");
                reply(exchange, 200, sent);
            } else if (method.equals("POST") && path.equals("account/security-token/")) {
                // An account without the new crypto proves its password again by the password's SHA-256; the
                // account here keeps only its SRP verifier, which that hash can't be checked against.
                JsonObject request = body(exchange);
                boolean hash = request.has("hash") && request.get("hash").getAsString().matches("[0-9a-fA-F]{64}");
                JsonObject token = new JsonObject();
                token.addProperty("token", Accounts.randomText(24));
                if (hash) {
                    AccountServer.SECURITY_TOKENS.put(token.get("token").getAsString(), account.id);
                }
                reply(exchange, hash ? 200 : 400, hash ? token : error("Invalid password hash"));
            } else if (method.equals("POST") && path.equals("account/change-password/")) {
                changePassword(exchange, account, body(exchange));
            } else if (method.equals("POST") && path.matches("account/2fa/(totp|enable|disable)/")) {
                twoFactor(exchange, account, path.split("/")[2], body(exchange));
            } else if (method.equals("POST") && path.equals("account/change-username/")) {
                changeUsername(exchange, account, body(exchange));
            } else if (method.equals("GET") && path.matches("(account/devices|team/members)/stale/")) {
                JsonObject page = new JsonObject();
                page.add("objects", new com.google.gson.JsonArray());
                page.add("meta", new JsonObject());
                reply(exchange, 200, page);
            } else if (method.equals("POST") && path.matches("account/promo/.*")) {
                // The mail with the link is not sent from here: the request is kept.
                account.profile.put(path, true);
                reply(exchange, 204, null);
            } else if (!account.plan.equals(Accounts.PLAN) && method.equals("POST") && path.equals("team/invitations/")) {
                JsonObject invite = body(exchange);
                account.profile.put(path + invite.get("email").getAsString(), invite);
                reply(exchange, 201, invite);
            } else if (!account.plan.equals(Accounts.PLAN) && method.equals("POST") && path.equals("team/invitation-link/")) {
                JsonObject link = new JsonObject();
                link.addProperty("link", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/invite/" + Accounts.randomText(16));
                reply(exchange, 200, link);
            } else if (!account.plan.equals(Accounts.PLAN) && method.equals("PATCH") && path.equals("team/")) {
                JsonObject team = body(exchange);
                team.addProperty("id", account.id);
                team.addProperty("owner", account.email);
                team.addProperty("owner_id", account.id);
                team.addProperty("is_owner", true);
                team.addProperty("members_count", 1);
                team.addProperty("slots_count", 1);
                account.profile.put(path, team);
                reply(exchange, 200, team);
            } else if (!account.plan.equals(Accounts.PLAN) && method.equals("POST") && path.equals("team/encryption-key/")
                    && account.profile.containsKey(path) && account.profile.containsKey("team/kex/")) {
                // The owner grants the member whose public keys it asked for last: the team key sealed for that member.
                JsonObject granted = body(exchange);
                granted.add("encrypted_with", keySet(account));
                Accounts.Account member = (Accounts.Account) account.profile.remove("team/kex/");
                synchronized (member) {
                    member.profile.put(path, granted);
                }
                reply(exchange, 201, granted);
            } else if ((account.teamOwner != null || !account.plan.equals(Accounts.PLAN)) && path.equals("team/encryption-key/")) {
                keep(exchange, account, path);
            } else if (!account.plan.equals(Accounts.PLAN) && method.equals("GET") && path.matches("team/members/\\d+/public-keys/")) {
                memberPublicKeys(exchange, account, Integer.parseInt(path.split("/")[2]));
            } else if (!account.plan.equals(Accounts.PLAN) && method.equals("GET") && path.equals("team/public-keys/")) {
                reply(exchange, 200, teamPublicKeys(account));
            } else if ((account.teamOwner != null || !account.plan.equals(Accounts.PLAN)) && method.equals("GET") && path.matches("team/(members|invitations)/")) {
                // A member is answered its owner's team.
                reply(exchange, 200, teamResults(account.teamOwner != null ? account.teamOwner : account, path));
            } else if ((account.teamOwner != null || !account.plan.equals(Accounts.PLAN)) && method.equals("GET") && path.equals("team/members-and-invites/")) {
                // A member is answered its owner's team.
                reply(exchange, 200, teamMembers(account.teamOwner != null ? account.teamOwner : account));
            } else if (!account.plan.equals(Accounts.PLAN) && method.equals("GET") && path.equals("team/public-keys/by-devices/")) {
                reply(exchange, 200, publicKeysByDevices(account));
            } else if (account.plan.equals(Accounts.PLAN) && method.equals("POST") && path.equals("team/trial/")) {
                // A free account starts a 14-day team trial: a trial account owning the new team, each member named invited.
                JsonObject request = body(exchange);
                JsonObject team = new JsonObject();
                team.addProperty("id", account.id);
                team.addProperty("owner", account.email);
                team.addProperty("owner_id", account.id);
                team.addProperty("is_owner", true);
                team.addProperty("members_count", 1);
                team.addProperty("slots_count", 1);
                team.add("name", request.get("name"));
                account.plan = "Team Trial";
                account.userType = "Trial";
                account.periodUntil = java.time.Instant.now().plus(java.time.Duration.ofDays(14)).toString();
                account.profile.put("team/", team);
                if (request.has("members")) {
                    request.getAsJsonArray("members").forEach(member -> account.profile.put("team/invitations/"
                            + member.getAsJsonObject().get("email").getAsString(), member));
                }
                JsonObject created = new JsonObject();
                created.add("team", team);
                reply(exchange, 201, created);
            } else if (method.equals("POST") && path.equals("team/trial/extend/") && account.userType.equals("Trial")
                    && !account.profile.containsKey(path)) {
                // A team trial is extended once, for 7 days from the request: its period ends then.
                account.periodUntil = java.time.Instant.now().plus(java.time.Duration.ofDays(7)).toString();
                JsonObject extended = new JsonObject();
                extended.addProperty("valid_until", account.periodUntil);
                extended.addProperty("extended_times", 1);
                account.profile.put(path, extended);
                reply(exchange, 200, extended);
            } else if (method.equals("POST") && path.equals("team/trial/extend/")) {
                // A trial extended before (or no trial): the refusal names its error.
                JsonObject refusal = new JsonObject();
                refusal.addProperty("error", "The trial can't be extended again");
                reply(exchange, 400, refusal);
            } else if (path.startsWith("team/") || path.matches("account/(trial/extend|checkout)/")) {
                // The free plan has no team, no trial to extend and nothing to buy here.
                reply(exchange, 403, error("Not available on the " + account.plan + " plan"));
            } else {
                reply(exchange, 404, error("Not found"));
            }
        }
    }

    /**
     * Two-factor set-up under a security token of the account: "totp" makes a new authenticator
     * secret (base32) and keeps it aside, "enable" takes the secret with its current code, "disable"
     * ends two-factor with the current code. Enabling or disabling uses the token up; a wrong code leaves it.
     */
    private void twoFactor(HttpExchange exchange, Accounts.Account account, String step, JsonObject request) throws IOException {
        String token = request.has("security_token") ? request.get("security_token").getAsString() : "";
        String otp = request.has("otp_token") ? request.get("otp_token").getAsString() : "";
        Integer owner = AccountServer.SECURITY_TOKENS.get(token);
        byte[] secret = step.equals("enable") ? (byte[]) account.profile.get("2fa/totp") : account.totpSecret;
        if (!Integer.valueOf(account.id).equals(owner)) {
            reply(exchange, 401, error("Security token expired"));
        } else if (step.equals("totp")) {
            byte[] newSecret = Accounts.randomText(20).getBytes(StandardCharsets.US_ASCII);
            account.profile.put("2fa/totp", newSecret);
            JsonObject totp = new JsonObject();
            totp.addProperty("secret", com.google.common.io.BaseEncoding.base32().omitPadding().encode(newSecret));
            totp.addProperty("issuer", "Account service");
            totp.addProperty("email", account.email);
            reply(exchange, 200, totp);
        } else if (secret == null || !Accounts.totpMatches(secret, otp)) {
            reply(exchange, 400, error("Invalid two-factor authentication code"));
        } else {
            AccountServer.SECURITY_TOKENS.remove(token);
            account.totpSecret = step.equals("enable") ? secret : null;
            account.profile.remove("2fa/totp");
            reply(exchange, 204, null);
        }
    }

    /** A new e-mail needs a security token of the account and, with two-factor on, the current code. */
    private void changeUsername(HttpExchange exchange, Accounts.Account account, JsonObject request) throws IOException {
        String token = request.has("security_token") ? request.get("security_token").getAsString() : "";
        String otp = request.has("otp_token") ? request.get("otp_token").getAsString() : null;
        if (!Integer.valueOf(account.id).equals(AccountServer.SECURITY_TOKENS.remove(token))) {
            reply(exchange, 400, error("Invalid security token"));
        } else if (account.totpSecret != null && otp == null) {
            reply(exchange, 403, error("Two-factor authentication code is required"));
        } else if (account.totpSecret != null && !Accounts.totpMatches(account.totpSecret, otp)) {
            reply(exchange, 403, error("Invalid two-factor authentication code"));
        } else if (!accounts.changeEmail(account, request.get("username").getAsString())) {
            reply(exchange, 400, error("This e-mail is already in use"));
        } else {
            reply(exchange, 204, null);
        }
    }

    /** A new password: its SRP verifier and salt replace the old ones; the private key under it replaces the stored one. */
    private void changePassword(HttpExchange exchange, Accounts.Account account, JsonObject request) throws IOException {
        String token = request.has("security_token") ? request.get("security_token").getAsString() : "";
        String otp = request.has("otp_token") ? request.get("otp_token").getAsString() : null;
        if (!Integer.valueOf(account.id).equals(AccountServer.SECURITY_TOKENS.remove(token))) {
            reply(exchange, 400, error("Invalid security token"));
        } else if (account.totpSecret != null && otp == null) {
            reply(exchange, 403, error("Two-factor authentication code is required"));
        } else if (account.totpSecret != null && !Accounts.totpMatches(account.totpSecret, otp)) {
            reply(exchange, 403, error("Invalid two-factor authentication code"));
        } else {
            account.verifier = request.get("verifier").getAsString();
            account.srpSalt = request.get("salt").getAsString();
            Object keySet = account.profile.get("account/key-set/");
            String privateKey = request.has("encrypted_private_key") ? request.get("encrypted_private_key").getAsString() : "";
            if (keySet instanceof JsonObject && !privateKey.isEmpty()) {
                ((JsonObject) keySet).addProperty("encrypted_private_key", privateKey);
            }
            JsonObject spec = new JsonObject();
            spec.addProperty("salt", account.dataSalt);
            spec.addProperty("hmac_salt", account.hmacSalt);
            JsonObject answer = new JsonObject();
            answer.addProperty("token", account.apiKey);
            answer.add("crypto_spec", spec);
            reply(exchange, 200, answer);
        }
    }

    /** Stores a posted object under its path, or answers the stored one (404 before any). */
    private void keep(HttpExchange exchange, Accounts.Account account, String path) throws IOException {
        if (exchange.getRequestMethod().equals("POST")) {
            JsonObject posted = body(exchange);
            account.profile.put(path, posted);
            reply(exchange, 200, posted);
        } else if (account.profile.containsKey(path)) {
            reply(exchange, 200, (JsonObject) account.profile.get(path));
        } else {
            reply(exchange, 404, error("Not found"));
        }
    }

    /** The team's members: the owner, whom it invited and who accepted. */
    private static java.util.List<String> teamEmails(Accounts.Account owner) {
        java.util.List<String> emails = new java.util.ArrayList<>();
        emails.add(owner.email);
        owner.profile.keySet().stream().filter(key -> key.matches("team/(invitations|members)/.+"))
                .forEach(key -> emails.add(key.substring(key.indexOf('/', "team/".length()) + 1)));
        return emails;
    }

    /** The team's members (the owner and whom it invited), each with the public key they stored and whether they hold the team key. */
    private JsonObject teamPublicKeys(Accounts.Account owner) {
        com.google.gson.JsonArray keys = new com.google.gson.JsonArray();
        for (String email : teamEmails(owner)) {
            Accounts.Account member = accounts.byEmail(email);
            Object stored = member == null ? null : member.profile.get("account/public-key/");
            JsonObject key = new JsonObject();
            key.addProperty("user", email);
            key.add("public_key", stored instanceof JsonObject ? ((JsonObject) stored).get("public_key") : null);
            key.addProperty("has_team_key", member != null && member.profile.containsKey("team/encryption-key/"));
            keys.add(key);
        }
        return page(keys);
    }

    /** A list answer: its objects and their count. */
    private static JsonObject page(com.google.gson.JsonArray objects) {
        JsonObject meta = new JsonObject();
        meta.addProperty("total_count", objects.size());
        JsonObject page = new JsonObject();
        page.add("objects", objects);
        page.add("meta", meta);
        return page;
    }

    /** The members who accepted the owner's invitation and have an account here. */
    private java.util.List<Accounts.Account> acceptedMembers(Accounts.Account owner) {
        return teamEmails(owner).stream().filter(email -> owner.profile.containsKey("team/members/" + email))
                .map(accounts::byEmail).filter(java.util.Objects::nonNull).collect(java.util.stream.Collectors.toList());
    }

    /** The account's own messages, and to a team owner one "kex" message for each accepted member whose keys wait for the team key. */
    private java.util.List<java.util.Map<String, Object>> inAppMessages(Accounts.Account account) {
        java.util.List<java.util.Map<String, Object>> messages = new java.util.ArrayList<>(account.inAppMessages);
        for (Accounts.Account member : acceptedMembers(account)) {
            if (member.profile.containsKey("account/key-set/") && !member.profile.containsKey("team/encryption-key/")) {
                java.util.Map<String, Object> message = new java.util.LinkedHashMap<>();
                message.put("id", 1_000_000 + member.id);
                message.put("forceToDoAction", true);
                message.put("createdAt", member.registeredAt);
                message.put("title", "Grant access");
                message.put("body", member.email + " waits for access to the team's data.");
                message.put("action", "app-message://kex");
                message.put("attributes", java.util.Map.of("messageId", member.id, "username", member.email));
                messages.add(message);
            }
        }
        return messages;
    }

    /** An accepted member's public key, from the key set it stored; the owner's grant that follows is for this member. */
    private void memberPublicKeys(HttpExchange exchange, Accounts.Account owner, int id) throws IOException {
        Accounts.Account member = acceptedMembers(owner).stream().filter(found -> found.id == id).findFirst().orElse(null);
        if (member == null || !member.profile.containsKey("account/key-set/")) {
            reply(exchange, 404, error("No public key of this member"));
            return;
        }
        owner.profile.put("team/kex/", member);
        JsonObject key = new JsonObject();
        key.addProperty("user", member.email);
        key.add("public_key", keySet(member).get("public_key"));
        key.addProperty("has_team_key", member.profile.containsKey("team/encryption-key/"));
        com.google.gson.JsonArray keys = new com.google.gson.JsonArray();
        keys.add(key);
        reply(exchange, 200, page(keys));
    }

    /** The public key of the account's stored key set, in the form a sealed team key names it ("encrypted_with"). */
    private static JsonObject keySet(Accounts.Account account) {
        JsonObject key = new JsonObject();
        key.add("public_key", ((JsonObject) account.profile.get("account/key-set/")).get("public_key"));
        return key;
    }

    /** The owner's invitations under [path] ("team/invitations/": still open; "team/members/": accepted, with access), each with its e-mail and role. */
    private static JsonObject teamResults(Accounts.Account owner, String path) {
        com.google.gson.JsonArray results = new com.google.gson.JsonArray();
        owner.profile.forEach((key, invitation) -> {
            if (key.startsWith(path) && invitation instanceof JsonObject) {
                JsonObject item = new JsonObject();
                item.addProperty("email", key.substring(path.length()));
                item.add("role", ((JsonObject) invitation).has("role") ? ((JsonObject) invitation).get("role") : new com.google.gson.JsonPrimitive(""));
                item.addProperty("isAccessGranted", path.equals("team/members/"));
                results.add(item);
            }
        });
        JsonObject page = new JsonObject();
        page.add("results", results);
        return page;
    }

    /** The team's owner and who accepted as its members, then each e-mail invited. */
    private JsonObject teamMembers(Accounts.Account owner) {
        com.google.gson.JsonArray members = new com.google.gson.JsonArray();
        teamPublicKeys(owner).getAsJsonArray("objects").forEach(key -> {
            String email = key.getAsJsonObject().get("user").getAsString();
            boolean joined = members.size() == 0 || owner.profile.containsKey("team/members/" + email);
            JsonObject member = new JsonObject();
            member.addProperty("id", members.size() + 1);
            member.addProperty("user_id", joined ? accounts.byEmail(email).id : 0);
            member.addProperty("type", joined ? "member" : "invite");
            member.addProperty("email", email);
            members.add(member);
        });
        JsonObject page = new JsonObject();
        page.add("objects", members);
        page.add("meta", new JsonObject());
        return page;
    }

    /**
     * The team's members that have an account, their devices, and the public key each member stored,
     * as the key of the device it signed in on last (sent at that sign-in); its other devices wait for theirs.
     * Device ids are the account's own, so the member's id is put before them to keep them apart.
     */
    private JsonObject publicKeysByDevices(Accounts.Account owner) {
        com.google.gson.JsonArray users = new com.google.gson.JsonArray();
        com.google.gson.JsonArray devices = new com.google.gson.JsonArray();
        com.google.gson.JsonArray keys = new com.google.gson.JsonArray();
        for (String email : teamEmails(owner)) {
            Accounts.Account member = accounts.byEmail(email);
            if (member == null) {
                continue;
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", member.id);
            user.addProperty("email", member.email);
            users.add(user);
            java.util.Map<String, Object> last = null;
            for (java.util.Map<String, Object> signedIn : member.devices) {
                JsonObject device = new JsonObject();
                device.addProperty("id", member.id * 100000L + (Integer) signedIn.get("id"));
                device.addProperty("name", (String) signedIn.get("name"));
                device.addProperty("user_id", member.id);
                devices.add(device);
                last = signedIn;
            }
            Object stored = member.profile.get("account/public-key/");
            if (last != null && stored instanceof JsonObject) {
                JsonObject key = new JsonObject();
                key.addProperty("user_id", member.id);
                key.addProperty("device_id", member.id * 100000L + (Integer) last.get("id"));
                key.add("public_key", ((JsonObject) stored).get("public_key"));
                key.addProperty("generated_at", java.time.Instant.parse((String) last.get("last_login"))
                        .truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
                keys.add(key);
            }
        }
        JsonObject byDevices = new JsonObject();
        byDevices.add("users", users);
        byDevices.add("devices", devices);
        byDevices.add("public_key", keys);
        return byDevices;
    }

    /** The account as it stands: its kind, period, expired state and team; sharing with a team is promoted to all but another's members. */
    static BulkAccountResponse bulkAccount(Accounts.Account account) {
        String now = Accounts.Clock.now();
        Accounts.Account owner = account.teamOwner();
        AuthorizedFeaturesResponse features = new AuthorizedFeaturesResponse(false, false, account.teamOwner == null, false, false, false);
        return new BulkAccountResponse(null, null, null, null, new AccountResponse(account.id, account.id, account.email,
                true, false, account.proMode(), account.totpSecret != null, owner != null, null, features, null, null, null, null, now, null,
                account.currentUserType(), new CurrentPeriodReponse(account.registeredAt, account.periodUntil),
                account.expiredScreenType(), account.registeredAt, now, account.plan, false, null),
                owner == null ? null : new TeamResponse(owner.id, owner.email, null, owner.id, owner == account, members(owner), seats(owner),
                        account.teamName(), false, null, null));
    }

    /** The team's members: its owner and who accepted the owner's invitation. */
    static int members(Accounts.Account owner) {
        return 1 + (int) owner.profile.keySet().stream().filter(key -> key.startsWith("team/members/")).count();
    }

    /** The team's seats, as its owner's team holds them ("slots_count", 1 when none was set). */
    static int seats(Accounts.Account owner) {
        Object team = owner.profile.get("team/");
        return team instanceof JsonObject && ((JsonObject) team).has("slots_count") ? ((JsonObject) team).get("slots_count").getAsInt() : 1;
    }

    private static String deviceToken(HttpExchange exchange) {
        String value = exchange.getRequestHeaders().getFirst("Authorization");
        return value != null && value.startsWith("DeviceToken ") ? value.substring(12) : "";
    }

    JsonObject body(HttpExchange exchange) {
        JsonElement element = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonElement.class);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("detail", message);
        return error;
    }

    private void reply(HttpExchange exchange, int status, JsonElement body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
