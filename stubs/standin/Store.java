/*
 * Stand-in backend's state (see StandInServer): the users it has made, found by token, uid or the
 * identity they signed in with. Other state lives beside the routes that keep it.
 */
package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {

    /** One account: ids, token and what the app has told the backend. */
    public static final class User {
        public final long uid;
        /** The user's candidate id (a new one at each enrolment). */
        public volatile long cid;
        public final String token;
        /** "S" phone, "E" school e-mail, "F" Facebook, "G" Google. */
        public final String verificationType;
        public final String identifier;
        /** -1 until chosen. */
        public volatile int gender = -1;
        /** The zlip user name, null until registered. */
        public volatile String zlipUsername;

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
            server.log("new user " + user.uid + " (" + key + ")");
            server.chat.createAccount(user.uid);
        }
        return user;
    }

    public User byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    public User byUid(long uid) {
        return byUid.get(uid);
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
