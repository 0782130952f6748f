/*
 * Stand-in for the app's cloud account service (no such server can be had here): the accounts
 * it keeps in memory, with what the app has sent them. Part of the local account server.
 */
package accountserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** The accounts of the local server; an account starts on the free plan. */
public final class Accounts {

    public static final String PLAN = "Free";

    /** One account: SRP data, the API key that authorises its devices, and what it has synced. */
    public static final class Account {
        public final int id;
        public String email;
        /** Base32-free raw secret of the account's authenticator codes; null while two-factor is off. */
        public byte[] totpSecret;
        public String identifier;
        public String srpSalt;
        public String verifier;
        public final String apiKey = randomText(24);
        public final String dataSalt = randomText(16);
        public final String hmacSalt = randomText(16);
        public final String registeredAt = Clock.now();
        public final List<Map<String, Object>> devices = new ArrayList<>();
        /** What the account has stored through the API, by path (key set, public key). */
        public final Map<String, Object> profile = new LinkedHashMap<>();
        public final AtomicInteger nextObjectId = OBJECT_IDS;
        /** The owner of the team this account is a member of: the owner's shared items sync to it too. */
        public Account teamOwner;
        /** The plan the account is on; team calls are answered on a paid plan only. */
        public String plan = PLAN;
        /** The service's in-app messages for the account, as the app's notifications list reads them. */
        public final List<Map<String, Object>> inAppMessages = new ArrayList<>();
        /** The account's kind as the service names it ("Free", "Trial", "Team owner", "Team member"). */
        public String userType = PLAN;
        /** When the account's current period ends (ISO time); null while it has no end. */
        public String periodUntil;

        Account(int id, String email) {
            this.id = id;
            this.email = email;
        }

        /** The account's period has ended. */
        public boolean expired() {
            return periodUntil != null && java.time.Instant.parse(periodUntil).isBefore(java.time.Instant.now());
        }

        /** The kind as answered now: past the period's end, its expired form ("Trial expired"). */
        public String currentUserType() {
            return expired() ? userType + " expired" : userType;
        }

        /** The screen the app is to show for an ended period ("TRIAL", "TRIAL_TEAM_OWNER" for a trial that owns a team, "TEAM_MEMBER"); null while it runs. */
        public String expiredScreenType() {
            return !expired() ? null : userType.equals("Trial") && teamOwner() == this ? "TRIAL_TEAM_OWNER"
                    : userType.toUpperCase(java.util.Locale.ROOT).replace(' ', '_');
        }

        /** Pro comes with a team plan or trial, the account's own or its team owner's, while the period runs. */
        public boolean proMode() {
            return !(teamOwner != null ? teamOwner : this).plan.equals(PLAN) && !expired();
        }

        /** The owner of the account's team (itself when it owns one); null outside a team. */
        public Account teamOwner() {
            return teamOwner != null ? teamOwner : profile.containsKey("team/") || userType.startsWith("Team") ? this : null;
        }

        /** The name of the account's team, as its owner gave it ("" when none was given). */
        public String teamName() {
            Object team = teamOwner() == null ? null : teamOwner().profile.get("team/");
            return team instanceof com.google.gson.JsonObject && ((com.google.gson.JsonObject) team).has("name")
                    ? ((com.google.gson.JsonObject) team).get("name").getAsString() : "";
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Ids of synced items and devices, unique on the server, as a team's shared items reach its members. */
    private static final AtomicInteger OBJECT_IDS = new AtomicInteger(1);
    private final Map<String, Account> byEmail = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    public synchronized Account create(String email, String identifier, String srpSalt, String verifier) {
        if (byEmail.containsKey(email)) {
            return null;
        }
        Account account = new Account(nextId.getAndIncrement(), email);
        account.identifier = identifier;
        account.srpSalt = srpSalt;
        account.verifier = verifier;
        byEmail.put(email, account);
        return account;
    }

    public Account byEmail(String email) {
        return email == null ? null : byEmail.get(email);
    }

    /** The account a device token (the account's API key) belongs to. */
    public Account byApiKey(String apiKey) {
        for (Account account : byEmail.values()) {
            if (account.apiKey.equals(apiKey)) {
                return account;
            }
        }
        return null;
    }

    /** Moves the account to a new e-mail; false when another account has it. */
    public synchronized boolean changeEmail(Account account, String email) {
        if (email == null || email.isEmpty() || byEmail.putIfAbsent(email, account) != null) {
            return false;
        }
        byEmail.remove(account.email);
        account.email = email;
        return true;
    }

    /** Whether the code is the secret's code now or of the step before (one typed just as the step turned). */
    public static boolean totpMatches(byte[] secret, String code) {
        long now = java.time.Instant.now().getEpochSecond();
        return code.equals(totp(secret, now)) || code.equals(totp(secret, now - 30));
    }

    /** The six-digit time-based code (RFC 6238, HMAC-SHA1, 30 s steps) of the secret at a time. */
    public static String totp(byte[] secret, long epochSeconds) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec(secret, "HmacSHA1"));
            byte[] hash = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(epochSeconds / 30).array());
            int offset = hash[hash.length - 1] & 0xF;
            int value = java.nio.ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7FFFFFFF;
            return String.format("%06d", value % 1_000_000);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    static String randomText(int size) {
        return Base64.getEncoder().encodeToString(randomBytes(size));
    }

    /** Server time in the API's ISO form. */
    static final class Clock {
        static String now() {
            return java.time.Instant.now().toString();
        }
    }
}
