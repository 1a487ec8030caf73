/*
 * Stand-in backend's state (see StandInServer): the users it has made, found by token, uid or the
 * identity they signed in with. Other state lives beside the routes that keep it.
 */
package standin;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {

    /** One account: ids, token and what the app has told the backend. */
    public static final class User {
        public final long uid;
        /** The user's candidate id (made at sign-in; the app keeps it across enrolments). */
        public volatile long cid;
        public final String token;
        /** "S" phone, "E" school e-mail, "F" Facebook, "G" Google (changed by a migration). */
        public volatile String verificationType;
        public volatile String identifier;
        /** -1 until chosen. */
        public volatile int gender = -1;
        /** The zlip user name, null until registered. */
        public volatile String zlipUsername;
        /** The enrolment topic; enrolled is 0 until the user enrols (then its time in ms). */
        public volatile String message = "";
        public volatile long enrolled;
        /** The profile as the app last sent it (UserProfileApiPayload), region, birth year. */
        public volatile JsonObject profile = new JsonObject();
        public volatile int region = 1;
        public volatile int birthYear;
        public volatile boolean suspended;
        public volatile String pushToken;
        public volatile JsonObject nftAvatar;
        public final long registered = System.currentTimeMillis();
        /** The uids this user blocked, the tags it searched, super invites used this week. */
        public final Set<Long> blocked = ConcurrentHashMap.newKeySet();
        public final List<String> searchedTags = new CopyOnWriteArrayList<>();
        public final List<long[]> superInvitesUsed = new CopyOnWriteArrayList<>();
        /** Who referred this user (uid, 0 for none). */
        public volatile long referrer;

        User(long uid, String token, String verificationType, String identifier) {
            this.uid = uid;
            this.token = token;
            this.verificationType = verificationType;
            this.identifier = identifier;
        }
    }

    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();
    /** 1 is the server's own chat account. */
    private final AtomicLong nextUid = new AtomicLong(100);
    private final AtomicLong nextCid = new AtomicLong(1000);
    private final Map<String, User> byToken = new ConcurrentHashMap<>();
    private final Map<Long, User> byUid = new ConcurrentHashMap<>();
    private final Map<String, User> byIdentity = new ConcurrentHashMap<>();

    Store(StandInServer server) {
        this.server = server;
    }

    /** The user who signed in as verificationType + identifier, made (with its chat account) when new. */
    public synchronized User signIn(String verificationType, String identifier) {
        String key = verificationType + ":" + identifier;
        User user = byIdentity.get(key);
        if (user == null) {
            user = new User(nextUid.getAndIncrement(), randomHex(20), verificationType, identifier);
            byIdentity.put(key, user);
            byToken.put(user.token, user);
            byUid.put(user.uid, user);
            user.cid = newCid();
            server.log("new user " + user.uid + " (" + key + ")");
            server.chat.createAccount(user.uid);
        }
        byToken.putIfAbsent(user.token, user);
        return user;
    }

    /** Log out: the token names no user until the user signs in again. */
    public void signOut(User user) {
        byToken.remove(user.token);
        server.log("user " + user.uid + " logged out");
    }

    /** The user who signed in as verificationType + identifier, or null. */
    public User find(String verificationType, String identifier) {
        return byIdentity.get(verificationType + ":" + identifier);
    }

    /** Moves a user to another sign-in (the phone one's retirement). */
    public synchronized void migrate(User user, String verificationType, String identifier) {
        byIdentity.remove(user.verificationType + ":" + user.identifier);
        user.verificationType = verificationType;
        user.identifier = identifier;
        byIdentity.put(verificationType + ":" + identifier, user);
    }

    public User byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    public User byUid(long uid) {
        return byUid.get(uid);
    }

    /** The user whose candidate id this is, or null. */
    public User byCid(long cid) {
        for (User user : byUid.values()) {
            if (user.cid == cid) {
                return user;
            }
        }
        return null;
    }

    public List<User> users() {
        return new ArrayList<>(byUid.values());
    }

    public long newCid() {
        return nextCid.getAndIncrement();
    }

    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) {
            hex.append(String.format("%02x", x));
        }
        return hex.toString();
    }

    public int randomInt(int bound) {
        return random.nextInt(bound);
    }
}
