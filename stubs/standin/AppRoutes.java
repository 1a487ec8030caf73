/*
 * Stand-in for the app's backend (see StandInServer): the app REST routes (fetch/FetchAPI) and the
 * IP lookup (fetch/IPLookupAPI) that the app's code calls. Accounts, enrolment and candidates,
 * invitations and chats, purchases (never valid here) and the rest, in the formats the app's models
 * read; what the real backend tells a user over chat goes out as socket/models headlines through
 * server.chat.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import standin.StandInServer.Call;
import standin.StandInServer.Reply;
import standin.Store.User;

final class AppRoutes {
    /** The quotas the app config reports and the invites keep to. */
    static final int SUPER_FREE_MAX = 1, NORMAL_CONCURRENT_MAX = 1, SUPER_CONCURRENT_MAX = 1,
            PAST_ACCEPT_MAX = 1, CONVERSATION_MAX = 5, PHOTO_MAX_PROGRESS = 10;
    static final String SWEAR_WORDS = "fuck|shit|bitch|cunt";

    static final class Otp {
        final int id;
        final String identifier, code;
        final long made = System.currentTimeMillis();

        Otp(int id, String identifier, String code) {
            this.id = id;
            this.identifier = identifier;
            this.code = code;
        }
    }

    static final class Invitation {
        final long id, from, to, created = System.currentTimeMillis();
        final int type;
        final String fromMessage;
        volatile int state;
        final Set<Long> deletedBy = ConcurrentHashMap.newKeySet();

        Invitation(long id, long from, long to, int type, String fromMessage) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.type = type;
            this.fromMessage = fromMessage;
        }

        boolean expired() {
            return System.currentTimeMillis() > created + (type == 1 ? 30_000 : 15_000);
        }
    }

    static final class Conversation {
        final int id, type;
        final long invitor, chosen, invitorCid, chosenCid, created = System.currentTimeMillis();
        final String invitorMessage, chosenMessage;
        volatile boolean closed, instantFairswap;
        volatile int progress;
        final Set<Long> left = ConcurrentHashMap.newKeySet();
        final Set<Long> viewed = ConcurrentHashMap.newKeySet();
        final Map<Long, Integer> photos = new ConcurrentHashMap<>();
        final List<String> messages = new CopyOnWriteArrayList<>();

        Conversation(int id, int type, User invitor, User chosen) {
            this.id = id;
            this.type = type;
            this.invitor = invitor.uid;
            this.chosen = chosen.uid;
            this.invitorCid = invitor.cid;
            this.chosenCid = chosen.cid;
            this.invitorMessage = invitor.message;
            this.chosenMessage = chosen.message;
        }

        long other(long uid) {
            return uid == invitor ? chosen : invitor;
        }
    }

    private final StandInServer server;
    private final Store store;
    private final long started = System.currentTimeMillis();
    private final AtomicInteger ids = new AtomicInteger(1);
    private final Map<Integer, Otp> otps = new ConcurrentHashMap<>();
    private final Map<String, Otp> emailOtps = new ConcurrentHashMap<>();
    private final Set<String> whitelistedDomains = ConcurrentHashMap.newKeySet();
    private final Map<Long, Invitation> invitations = new ConcurrentHashMap<>();
    private final Map<Integer, Conversation> conversations = new ConcurrentHashMap<>();
    private final Map<Integer, byte[]> photoFiles = new ConcurrentHashMap<>();
    private final Map<Integer, Integer> photoConversation = new ConcurrentHashMap<>();
    private final Map<String, Long> tagIds = new ConcurrentHashMap<>();
    /** Per user: flags against it (category, time), normal past invites accepted, super-invite events. */
    private final Map<Long, List<long[]>> flags = new ConcurrentHashMap<>();
    private final Map<Long, List<Long>> pastAccepts = new ConcurrentHashMap<>();
    private final Map<Long, List<JsonObject>> superInviteEvents = new ConcurrentHashMap<>();
    private final Map<Long, String> wallets = new ConcurrentHashMap<>();
    /** Per user: the candidate ids of its last page and the single ones drawn since. */
    private final Map<Long, Set<Long>> shown = new ConcurrentHashMap<>();

    private AppRoutes(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void add(StandInServer server) {
        new AppRoutes(server).routes();
    }

    private void routes() {
        StandInServer s = server;
        // accounts
        s.route("GET", "/api/auth/sms/get_nonce/", c -> Reply.ok(store.randomHex(16)));
        s.route("POST", "/api/auth/sms/request_otp/", this::requestOtp);
        s.route("POST", "/api/auth/sms/verify_otp/", this::verifyOtp);
        // Any non-empty authorization code signs in, and the code itself becomes the account
        // identifier. A Google authorization code only names an account once the backend exchanges
        // it with Google, and this stub never does that.
        s.route("POST", "/api/auth/google/verify/", c -> signedIn(c, "G", c.json(), "authorization_code"));
        // The Facebook token is likewise used as the identifier as it stands, and it is never
        // checked with Facebook.
        s.route("POST", "/api/auth/facebook/verify/", c -> signedIn(c, "F", c.json(), "facebook_token"));
        s.route("POST", "/api/auth/email/request_otp/", this::requestEmailOtp);
        s.route("POST", "/api/auth/email/verify_otp/", this::verifyEmailOtp);
        s.route("POST", "/api/auth/email/request_whitelist/", c -> {
            whitelistedDomains.add(domain(string(c.json(), "email")));
            return Reply.empty();
        });
        s.route("GET", "/api/auth/retrieve_registration_info/", c -> Reply.ok(registration(c.user())));
        s.route("POST", "/api/auth/logout/", c -> {
            store.signOut(c.user());
            return Reply.empty();
        });
        s.route("PUT", "/api/profile/gender/", c -> {
            c.user().gender = c.json().get("gender").getAsInt();
            return Reply.empty();
        });
        s.route("PUT", "/api/profile/birth_year/", c -> {
            c.user().birthYear = c.json().get("birth_year").getAsInt();
            return Reply.empty();
        });
        s.route("PUT", "/api/profile/update/", this::updateProfile);
        s.route("GET", "/api/profile/footprint/", this::footprint);
        s.route("PUT", "/api/profile/suspend_account/", c -> {
            c.user().suspended = true;
            c.user().enrolled = 0;
            return Reply.empty();
        });
        s.route("POST", "/api/profile/migrate/request/", this::requestMigration);
        s.route("POST", "/api/profile/migrate/verify/", this::verifyMigration);
        s.route("GET", "/json/", c -> Reply.ok(obj("query", "127.0.0.1", // the stand-in listens on loopback only
                "countryCode", System.getProperty("standin.country", "HK"))));
        // enrolment and candidates
        s.route("POST", "/api/distributor/enroll", this::enroll);
        s.route("GET", "/api/distributor/config/", c -> Reply.ok(config(c.user())));
        s.route("GET", "/api/distributor/v3_random_batch", c -> Reply.ok(page(c.user(), null,
                longs(c.params("exclude[]")), c.intParam("count", 40))));
        s.route("GET", "/api/distributor/v3_random_single", c -> {
            JsonArray one = single(c.user(), c.params("tags[]"), longs(c.params("existed[]")));
            return one.size() == 0 ? Reply.error(404, "no_available_candidate") : Reply.ok(one.get(0));
        });
        s.route("GET", "/api/tagging/candidates", c -> {
            User user = c.user();
            for (String tag : c.params("tags[]")) {
                user.searchedTags.remove(tag);
                user.searchedTags.add(0, tag);
            }
            return Reply.ok(page(user, c.params("tags[]"), longs(c.params("exclude[]")), c.intParam("count", 40)));
        });
        s.route("GET", "/api/tagging/search/", this::tagSearch);
        s.route("DELETE", "/api/tagging/history/", c -> {
            c.user().searchedTags.remove(string(c.json(), "tag"));
            return Reply.empty();
        });
        s.route("POST", "/api/ignore/add/", c -> block(c, c.json(), false));
        s.route("PUT", "/api/ignore/clear/", c -> {
            c.user().blocked.clear();
            return Reply.empty();
        });
        s.route("GET", "/api/flag/category/", c -> Reply.ok(flagCategories()));
        s.route("POST", "/api/flag/candidate/", c -> block(c, c.json(), true));
        s.route("GET", "/api/flag/inappropriate_words/", c -> Reply.ok(obj("regex", SWEAR_WORDS,
                "latest_timestamp", started / 1000, "should_update", Long.parseLong(c.param("timestamp") == null ? "0" : c.param("timestamp")) < started / 1000)));
        // invitations and chats
        s.route("PUT", "/api/distributor/invite", this::invite);
        s.route("POST", "/api/distributor/v110reply", this::reply);
        s.route("GET", "/api/distributor/invitation", this::pastInvitations);
        s.route("PUT", "/api/distributor/delete_invitation/", c -> {
            long uid = c.user().uid;
            for (JsonElement id : c.json().getAsJsonArray("invitation_id")) {
                Invitation invitation = invitations.get(id.getAsLong());
                if (invitation != null && invitation.to == uid) {
                    invitation.deletedBy.add(uid);
                }
            }
            return Reply.empty();
        });
        s.route("GET", "/api/conversation/", this::conversationList);
        s.route("PUT", "/api/conversation/v110leave", c -> endConversations(c, true));
        s.route("PUT", "/api/conversation/v110close", c -> endConversations(c, false));
        s.route("PUT", "/api/conversation/update_config", c -> {
            JsonObject body = c.json();
            member(c.user(), body.get("conversation_id").getAsInt()).instantFairswap = body.get("instant_fairswap").getAsBoolean();
            return Reply.empty();
        });
        s.route("POST", "/api/conversation/send_message", this::resend);
        s.route("POST", "/api/photo/upload/", this::uploadPhoto);
        s.route("GET", "/api/photo/display/", this::photo);
        s.route("PUT", "/api/photo/view/", c -> photoEvent(c, "photo_viewed"));
        s.route("PUT", "/api/photo/capture/", c -> photoEvent(c, "photo_captured"));
        s.route("POST", "/api/detection/conversation/report/", c -> {
            JsonObject body = c.json();
            Conversation conversation = member(c.user(), body.get("conversation_id").getAsInt());
            server.log("report: user " + c.user().uid + " reports conversation " + conversation.id + ": " + string(body, "message"));
            return Reply.empty();
        });
        // purchases and the rest
        s.route("GET", "/api/distributor/super_invite_count", c -> Reply.ok(obj(
                "super_invite_count", superRemaining(c.user()), "maximum_super_invite_count", SUPER_FREE_MAX)));
        s.route("GET", "/api/profile/super_invite_history", this::superInviteHistory);
        s.route("POST", "/api/payment/validate_playstore/", c -> unpaid(c.user(), c.json()));
        s.route("POST", "/api/payment/restore_playstore/", c -> unpaid(c.user(), c.json()));
        s.route("GET", "/api/referral/referral_link/", c -> Reply.ok(obj("referral_link",
                "http://" + c.header("Host") + "/referral?code=" + Long.toString(c.user().uid, 36))));
        s.route("GET", "/api/referral/list/", this::referrals);
        s.route("POST", "/api/nft/bind/", c -> {
            String wallet = string(c.json(), "wallet_address");
            wallets.put(c.user().uid, wallet);
            return Reply.ok(nfts(c, wallet, 20, null));
        });
        s.route("GET", "/api/nft/collection", c -> {
            String wallet = wallets.get(c.user().uid);
            return Reply.ok(nfts(c, wallet, c.intParam("limit", 20), c.param("cursor")));
        });
        s.route("POST", "/api/nft/select/", this::selectNft);
        s.route("POST", "/api/nft/unselect/", c -> {
            c.user().nftAvatar = null;
            return Reply.empty();
        });
        s.route("PUT", "/api/apns/update_token/", c -> {
            // the app unregisters with no token (null, left out of the body)
            String token = string(c.json(), "token");
            c.user().pushToken = token.isEmpty() ? null : token;
            return Reply.empty();
        });
    }

    // ---- accounts

    private Reply requestOtp(Call c) {
        JsonObject body = c.json();
        String phone = string(body, "country_prefix") + " " + string(body, "phone_number");
        if (string(body, "phone_number").isEmpty()) {
            throw Reply.fail(400, "invalid_phone_number");
        }
        Otp otp = new Otp(ids.getAndIncrement(), phone, code());
        otps.put(otp.id, otp);
        boolean voice = "voice".equals(string(body, "request_type"));
        // The code only goes to the server log, so no SMS or voice call is made. The reply still
        // describes a verification with a five-minute timeout.
        server.log("OTP for " + phone + ": " + otp.code + (voice ? " (voice call)" : ""));
        return Reply.ok(obj("id", otp.id, "verification_type", voice ? "tv" : "ts", "timeout_seconds", 300,
                "token", store.randomHex(16), "enable_voice_verification", true));
    }

    private Reply verifyOtp(Call c) {
        JsonObject body = c.json();
        Otp otp = body.has("otp_verification_id") && !body.get("otp_verification_id").isJsonNull()
                ? otps.get(body.get("otp_verification_id").getAsInt()) : null;
        if (otp == null || !otp.code.equals(string(body, "otp"))) {
            throw Reply.fail(400, "invalid_otp");
        }
        if (System.currentTimeMillis() > otp.made + 300_000) {
            throw Reply.fail(400, "timeout_otp");
        }
        otps.remove(otp.id);
        return verification(store.signIn("S", otp.identifier));
    }

    private Reply requestEmailOtp(Call c) {
        String email = string(c.json(), "email").trim().toLowerCase(Locale.ROOT);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw Reply.fail(400, "invalid_email_format");
        }
        if (!domain(email).contains("edu") && !whitelistedDomains.contains(domain(email))) {
            throw Reply.fail(400, "invalid_email_domain");
        }
        Otp otp = new Otp(ids.getAndIncrement(), email, code());
        emailOtps.put(email, otp);
        // No email is sent, because the code is only written to the log.
        server.log("OTP for " + email + ": " + otp.code);
        return Reply.empty();
    }

    private Reply verifyEmailOtp(Call c) {
        JsonObject body = c.json();
        String email = string(body, "email").trim().toLowerCase(Locale.ROOT);
        Otp otp = emailOtps.get(email);
        if (otp == null || !otp.code.equals(string(body, "otp"))) {
            throw Reply.fail(400, "invalid_otp_value");
        }
        emailOtps.remove(email);
        return verification(store.signIn("E", email));
    }

    private Reply signedIn(Call c, String type, JsonObject body, String credential) {
        String identifier = string(body, credential);
        if (identifier.isEmpty()) {
            throw Reply.fail(400, "invalid_token");
        }
        return verification(store.signIn(type, identifier));
    }

    private Reply verification(User user) {
        boolean isNew = user.gender < 0;
        return Reply.ok(obj("candidate_message", user.message, "candidate_id", user.cid,
                "is_gender_selected", user.gender >= 0, "token", user.token, "user_id", user.uid,
                "is_new_registration", isNew, "registration", registration(user), "profile", profile(user),
                // phone sign-in retired on this stand-in when -Dstandin.sms.retired is set: phone users must move
                "force_migration", "S".equals(user.verificationType) && Boolean.getBoolean("standin.sms.retired")));
    }

    private JsonObject registration(User user) {
        return obj("identifier", user.identifier, "original_sms_credential", "S".equals(user.verificationType) ? user.identifier : null,
                "account_migrated", false, "verification_type", user.verificationType);
    }

    private JsonObject profile(User user) {
        JsonObject profile = obj("geo", 0, "preferred_gender", 0, "is_gender_visible", 1, "is_visible", 1,
                "is_premium_badge_visible", 0, "system_language", "en", "is_unavailable_visible", 1,
                "age_profile", obj("is_age_range_enabled", 0, "minimum_age", 18, "maximum_age", 99));
        user.profile.entrySet().forEach(e -> profile.add(e.getKey(), e.getValue()));
        profile.add("tags", tags(user));
        profile.addProperty("is_birth_year_set", user.birthYear > 0);
        if (user.nftAvatar != null) {
            profile.add("nft_profile", user.nftAvatar);
        } else {
            profile.remove("nft_profile");
        }
        return profile;
    }

    private Reply updateProfile(Call c) {
        User user = c.user();
        JsonObject payload = c.json();
        boolean ageBefore = ageEnabled(user.profile), geoBefore = geo(user.profile);
        payload.remove("nft_profile");
        JsonObject profile = user.profile.deepCopy();
        payload.entrySet().forEach(e -> profile.add(e.getKey(), e.getValue()));
        user.profile = profile;
        boolean ageGranted = !ageBefore && ageEnabled(profile) && reward(user, "age");
        boolean geoGranted = !geoBefore && geo(profile) && reward(user, "geo");
        JsonObject answer = quotas(user);
        answer.addProperty("is_age_reward_available", !rewarded(user, "age"));
        answer.addProperty("is_geo_reward_available", !rewarded(user, "geo"));
        answer.addProperty("is_age_reward_granted", ageGranted);
        answer.addProperty("is_geo_reward_granted", geoGranted);
        return Reply.ok(answer);
    }

    private static boolean ageEnabled(JsonObject profile) {
        JsonElement age = profile.get("age_profile");
        return age != null && age.isJsonObject() && age.getAsJsonObject().has("is_age_range_enabled")
                && age.getAsJsonObject().get("is_age_range_enabled").getAsInt() == 1;
    }

    private static boolean geo(JsonObject profile) {
        return profile.has("geo") && profile.get("geo").getAsInt() == 1;
    }

    /** A one-time reward of one super invite; false when already given. */
    private boolean reward(User user, String kind) {
        if (rewarded(user, kind)) {
            return false;
        }
        events(user).add(obj("event_type", "reward", "event_time", apiDate(System.currentTimeMillis()), "amount", 1, "sku", kind));
        return true;
    }

    private boolean rewarded(User user, String kind) {
        return events(user).stream().anyMatch(e -> "reward".equals(string(e, "event_type")) && kind.equals(string(e, "sku")));
    }

    private Reply footprint(Call c) {
        User user = c.user();
        JsonArray recent = new JsonArray();
        List<long[]> against = flags.getOrDefault(user.uid, List.of());
        against.stream().skip(Math.max(0, against.size() - 5))
                .forEach(f -> recent.add(obj("flag_type", f[0], "timestamp", microDate(f[1]))));
        long chosen = invitations.values().stream().filter(i -> i.to == user.uid).count();
        long success = invitations.values().stream().filter(i -> i.from == user.uid && i.state == 1).count();
        long chats = conversations.values().stream().filter(v -> v.invitor == user.uid || v.chosen == user.uid).count();
        return Reply.ok(obj("chosen_count", chosen, "conversation_count", chats, "invite_success_count", success,
                "recent_flags", recent, "system_flag", 0, "user_flag", against.size()));
    }

    private Reply requestMigration(Call c) {
        User user = c.user();
        if (!"S".equals(user.verificationType)) {
            throw Reply.fail(400, "invalid_verification_type");
        }
        Otp otp = new Otp(ids.getAndIncrement(), user.identifier, code());
        otps.put(otp.id, otp);
        // The migration code is also only logged and never sent to the phone.
        server.log("OTP for " + user.identifier + ": " + otp.code + " (migration)");
        return Reply.ok(obj("otp_verification_id", String.valueOf(otp.id), "timeout_seconds", 300));
    }

    private Reply verifyMigration(Call c) {
        User user = c.user();
        JsonObject body = c.json();
        Otp otp = otps.get(Integer.parseInt(string(body, "otp_verification_id").isEmpty() ? "-1" : string(body, "otp_verification_id")));
        if (otp == null || !otp.identifier.equals(user.identifier) || !otp.code.equals(string(body, "otp"))) {
            throw Reply.fail(400, "invalid_otp");
        }
        otps.remove(otp.id);
        String type = string(body, "target_verification_type");
        String target = string(body, "target_authorization_code");
        if (store.find(type, target) != null) {
            throw Reply.fail(400, "existing_account");
        }
        store.migrate(user, type, target);
        server.log("user " + user.uid + " moved from its phone to " + type + ":" + target);
        JsonObject info = registration(user);
        info.addProperty("account_migrated", true);
        return Reply.ok(info);
    }

    // ---- enrolment and candidates

    private Reply enroll(Call c) {
        User user = c.user();
        JsonObject body = c.json();
        user.message = string(body, "message").trim();
        user.enrolled = System.currentTimeMillis();
        user.suspended = false;
        JsonObject result = config(user);
        result.addProperty("cid", user.cid);
        result.add("zlip", obj("username", user.zlipUsername, "user_id", user.uid,
                "status", user.zlipUsername == null ? 0 : 1));
        server.log("user " + user.uid + " enrolled: " + user.message);
        return Reply.ok(result);
    }

    private JsonObject config(User user) {
        JsonObject config = quotas(user);
        int pastAccepted = acceptedToday(user);
        long unread = invitations.values().stream().filter(i -> i.to == user.uid && i.state == 0 && i.expired()
                && !i.deletedBy.contains(user.uid)).count();
        JsonArray distances = new JsonArray();
        for (int d : new int[]{5, 10, 15, 20, 25, 50, 75, 100, 150, 200}) {
            distances.add(d);
        }
        config.add("latest_transaction", new JsonObject());
        config.addProperty("premium_type", 0);
        config.add("distance_list", distances);
        config.addProperty("local_reset_time", dailyReset() == null ? "00:00:00" : dailyReset());
        config.addProperty("should_allow_region_switch", true);
        config.add("detection_scam_accounts", new JsonArray());
        config.addProperty("photo_exchange_max_progress", PHOTO_MAX_PROGRESS);
        config.addProperty("invite:super:reset_weekday", dailyReset() == null ? 0 : -1);
        config.addProperty("invite:normal:concurrent:send:max", NORMAL_CONCURRENT_MAX);
        config.addProperty("past_invite:normal:accept:max", PAST_ACCEPT_MAX);
        config.addProperty("past_invite:normal:accept:remaining", Math.max(0, PAST_ACCEPT_MAX - pastAccepted));
        config.addProperty("past_invite:total:unread", unread);
        config.addProperty("conversation:active:max", CONVERSATION_MAX);
        config.add("regex:detection", obj("regex", "(?i)(whatsapp|telegram|line id|wechat)"));
        config.add("regex:censor", obj("regex", SWEAR_WORDS));
        config.addProperty("gender", Math.max(user.gender, 0));
        config.addProperty("is_hardbanned", false);
        config.addProperty("is_softbanned", flags.getOrDefault(user.uid, List.of()).size() >= 3);
        config.addProperty("is_photo_exchange_enable", true);
        config.addProperty("region", user.region);
        config.addProperty("is_review_popup_enable", false);
        SimpleDateFormat registered = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        registered.setTimeZone(TimeZone.getTimeZone("UTC"));
        config.addProperty("registration_date", registered.format(new Date(user.registered)));
        config.addProperty("reward_ad_daily_quota", 0);
        config.addProperty("is_airdrop_available", false);
        config.add("sms_retirement", obj("phrase_1", 0, "phrase_2", 0));
        config.addProperty("is_age_reward_available", !rewarded(user, "age"));
        config.addProperty("is_geo_reward_available", !rewarded(user, "geo"));
        // the event the profile's banner opens, when -Dstandin.event.url names its page (none otherwise)
        JsonArray events = new JsonArray();
        if (System.getProperty("standin.event.url") != null) {
            events.add(obj("name", "my-friend-ho-lan-jeng", "url", System.getProperty("standin.event.url")));
        }
        config.add("events", events);
        return config;
    }

    /** The super-invite counters: free ones reset each Monday 00:00 (UTC) or daily at dailyReset(), plus rewards; none bought. */
    private JsonObject quotas(User user) {
        int free = superRemaining(user);
        return obj("invite:super:send:free:max", SUPER_FREE_MAX, "invite:super:send:free:remaining", free,
                "invite:super:send:iap:remaining", 0, "invite:super:send:remaining", free,
                "invite:super:concurrent:send:max", SUPER_CONCURRENT_MAX);
    }

    /** -Dstandin.reset.daily=HH:mm:ss (UTC): the free super invites reset daily then, not weekly. */
    private static String dailyReset() {
        return System.getProperty("standin.reset.daily");
    }

    private int superRemaining(User user) {
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        ZonedDateTime reset = dailyReset() == null ? now.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).with(LocalTime.MIDNIGHT)
                : now.with(LocalTime.parse(dailyReset()));
        long lastReset = (reset.isAfter(now) ? reset.minusDays(1) : reset).toInstant().toEpochMilli();
        int rewards = (int) events(user).stream().filter(e -> "reward".equals(string(e, "event_type"))).count();
        long usedSinceReset = user.superInvitesUsed.stream().filter(t -> t[0] >= lastReset).count();
        long usedBefore = user.superInvitesUsed.size() - usedSinceReset;
        int rewardsLeft = (int) Math.max(0, rewards - usedBefore);
        return (int) Math.max(0, SUPER_FREE_MAX + rewardsLeft - usedSinceReset);
    }

    /** Up to count enrolled others drawn at random, without the excluded cids and blocks either way. */
    private JsonArray draw(User user, List<String> tags, Set<Long> excludedCids, int count) {
        List<User> drawn = store.users().stream()
                .filter(o -> o.uid != user.uid && o.enrolled > 0 && !o.suspended && !excludedCids.contains(o.cid)
                        && !user.blocked.contains(o.uid) && !o.blocked.contains(user.uid)
                        && (tags == null || tags.isEmpty() || tags.stream().anyMatch(t -> hasTag(o, t))))
                .collect(Collectors.toList());
        Collections.shuffle(drawn);
        JsonArray candidates = new JsonArray();
        drawn.stream().limit(Math.max(count, 0)).forEach(o -> candidates.add(candidate(o, false)));
        return candidates;
    }

    /**
     * A batch of candidates not yet handed to the user (the app keeps those it has not shown in a pool and shows them
     * later); once everyone has been handed out, the round starts again.
     */
    private JsonArray page(User user, List<String> tags, Set<Long> excludedCids, int count) {
        Set<Long> cids = shown.computeIfAbsent(user.uid, k -> ConcurrentHashMap.newKeySet());
        Set<Long> excluded = new HashSet<>(excludedCids);
        excluded.addAll(cids);
        JsonArray candidates = draw(user, tags, excluded, count);
        if (candidates.size() == 0) {
            cids.clear();
            candidates = draw(user, tags, excludedCids, count);
        }
        candidates.forEach(c -> cids.add(c.getAsJsonObject().get("id").getAsLong()));
        return candidates;
    }

    /** One candidate to fill a slot: none of those handed to the user in this round, nor the existed ones. */
    private JsonArray single(User user, List<String> tags, Set<Long> existed) {
        Set<Long> cids = shown.computeIfAbsent(user.uid, k -> ConcurrentHashMap.newKeySet());
        Set<Long> excluded = new HashSet<>(existed);
        excluded.addAll(cids);
        JsonArray one = draw(user, tags, excluded, 1);
        one.forEach(c -> cids.add(c.getAsJsonObject().get("id").getAsLong()));
        return one;
    }

    private boolean hasTag(User user, String tag) {
        String wanted = tag.replace("#", "").toLowerCase(Locale.ROOT);
        return tagNames(user).stream().anyMatch(t -> t.toLowerCase(Locale.ROOT).equals(wanted))
                || user.message.toLowerCase(Locale.ROOT).contains(wanted);
    }

    /** A candidate as the app's CandidateGsonHandler reads it; in a conversation gender is its number. */
    private JsonObject candidate(User user, boolean inConversation) {
        boolean genderVisible = !user.profile.has("is_gender_visible") || user.profile.get("is_gender_visible").getAsInt() == 1;
        String gender = inConversation ? String.valueOf(Math.max(user.gender, 0))
                : !genderVisible ? "disabled" : user.gender == 1 ? "male" : user.gender == 2 ? "female" : user.gender == 3 ? "others" : "disabled";
        JsonObject candidate = obj("id", user.cid, "user", user.uid, "timestamp", microDate(user.enrolled),
                "message", user.message, "state", 0, "gender", gender, "premium_type", 0, "tags", tags(user),
                "nft_profile", user.nftAvatar);
        if (user.birthYear > 0 && ageEnabled(user.profile)) {
            candidate.addProperty("age_profile", String.valueOf(LocalDate.now().getYear() - user.birthYear));
        }
        return candidate;
    }

    private List<String> tagNames(User user) {
        List<String> names = new ArrayList<>();
        JsonElement tags = user.profile.get("tags");
        if (tags != null && tags.isJsonArray()) {
            tags.getAsJsonArray().forEach(t -> names.add(t.getAsString()));
        }
        return names;
    }

    private JsonArray tags(User user) {
        JsonArray tags = new JsonArray();
        for (String name : tagNames(user)) {
            tags.add(obj("tagID", tagIds.computeIfAbsent(name.toLowerCase(Locale.ROOT), k -> (long) tagIds.size() + 1), "tag", name));
        }
        return tags;
    }

    /**
     * Tags by use: recent/searched are the user's searches, featured and queries count the profiles' tags
     * (featured with filter preferred_gender: of the users of the gender the user's profile prefers).
     */
    private Reply tagSearch(Call c) {
        User user = c.user();
        String type = c.param("type");
        String filter = (c.param("query") == null ? "" : c.param("query")).replace("#", "").toLowerCase(Locale.ROOT);
        int preferred = "preferred_gender".equals(c.param("filter")) && user.profile.has("preferred_gender")
                ? user.profile.get("preferred_gender").getAsInt() : 0;
        Map<String, Integer> counts = new LinkedHashMap<>();
        if ("recent".equals(type) || "searched".equals(type)) {
            user.searchedTags.forEach(t -> counts.put(t, (int) store.users().stream().filter(o -> hasTag(o, t)).count()));
        } else {
            store.users().stream().filter(o -> o.enrolled > 0 && (preferred == 0 || o.gender == preferred))
                    .forEach(o -> tagNames(o).forEach(t -> counts.merge(t, 1, Integer::sum)));
        }
        JsonArray found = new JsonArray();
        counts.entrySet().stream()
                .filter(e -> e.getKey().toLowerCase(Locale.ROOT).contains(filter))
                .sorted(type == null || "featured".equals(type) ? Map.Entry.<String, Integer>comparingByValue().reversed() : (a, b) -> 0)
                .limit(20)
                .forEach(e -> found.add(obj("tag", e.getKey(), "count", e.getValue())));
        return Reply.ok(found);
    }

    /** ignore/add and flag/candidate: block the target's user (and record a flag); refill one if asked. */
    private Reply block(Call c, JsonObject body, boolean flag) {
        User user = c.user();
        User target = store.byCid(body.get("target").getAsLong());
        if (target == null) {
            throw Reply.fail(400, "invalid_inviter_or_chosen_candidate");
        }
        user.blocked.add(target.uid);
        if (flag) {
            int category = body.has("category") && !body.get("category").isJsonNull() ? body.get("category").getAsInt() : 0;
            flags.computeIfAbsent(target.uid, k -> new CopyOnWriteArrayList<>()).add(new long[]{category, System.currentTimeMillis()});
            server.log("flag: user " + user.uid + " flags user " + target.uid + " (category " + category + "): " + string(body, "remarks"));
        }
        if (!body.has("should_random") || !body.get("should_random").getAsBoolean()) {
            return Reply.status(204, null);
        }
        Set<Long> existed = new HashSet<>();
        if (body.has("existed") && body.get("existed").isJsonArray()) {
            body.getAsJsonArray("existed").forEach(e -> existed.add(e.getAsLong()));
        }
        List<String> tags = new ArrayList<>();
        if (body.has("tags") && body.get("tags").isJsonArray()) {
            body.getAsJsonArray("tags").forEach(e -> tags.add(e.getAsString()));
        }
        JsonArray one = single(user, tags, existed);
        return one.size() == 0 ? Reply.status(204, null) : Reply.ok(one.get(0));
    }

    private static JsonArray flagCategories() {
        String[][] names = {{"spam", "Spam or advertising"}, {"harassment", "Harassment"}, {"scam", "Scam"},
                {"underage", "Under age"}, {"other", "Other"}};
        JsonArray categories = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            categories.add(obj("id", i + 1, "name_key", names[i][0], "name_en", names[i][1], "name_tc", names[i][1], "name_sc", names[i][1]));
        }
        return categories;
    }

    // ---- invitations and chats

    private Reply invite(Call c) {
        User user = c.user();
        JsonObject body = c.json();
        User target = store.byCid(body.get("cid").getAsLong());
        int type = body.get("invitation_type").getAsInt();
        if (target == null || target.uid == user.uid || target.enrolled == 0 || user.enrolled == 0
                || target.blocked.contains(user.uid) || user.blocked.contains(target.uid)) {
            throw Reply.fail(400, "invalid_inviter_or_chosen_candidate");
        }
        long pending = invitations.values().stream().filter(i -> i.from == user.uid && i.type == type && i.state == 0 && !i.expired()).count();
        if (pending >= (type == 1 ? SUPER_CONCURRENT_MAX : NORMAL_CONCURRENT_MAX)) {
            throw Reply.fail(400, "exceeded_concurrent_invitation");
        }
        if (type == 1) {
            if (superRemaining(user) <= 0) {
                throw Reply.fail(400, "exceeded_super_invitation_quota");
            }
            user.superInvitesUsed.add(new long[]{System.currentTimeMillis()});
            events(user).add(obj("event_type", "consume", "event_time", apiDate(System.currentTimeMillis()), "amount", 1, "sku", "free"));
        }
        Invitation invitation = new Invitation(ids.getAndIncrement(), user.uid, target.uid, type, user.message);
        invitations.put(invitation.id, invitation);
        JsonObject headline = invitationJson(invitation, user);
        headline.addProperty("type", "receive_invite");
        headline.addProperty("cid", user.cid);
        headline.addProperty("invitation_id", invitation.id);
        headline.addProperty("message", user.message);
        headline.addProperty("timestamp", headlineDate(invitation.created));
        headline.addProperty("invitation_duration", type == 1 ? 30 : 15);
        server.chat.headline(target.uid, headline);
        JsonObject answer = quotas(user);
        answer.addProperty("invitation_id", invitation.id);
        answer.addProperty("super_invite_count", superRemaining(user));
        return Reply.ok(answer);
    }

    /** What an invitation shows of its sender (receive_invite and past invitations share it). */
    private JsonObject invitationJson(Invitation invitation, User from) {
        JsonObject candidate = candidate(from, false);
        JsonObject json = obj("gender", candidate.get("gender"), "tags", candidate.get("tags"),
                "invitation_type", invitation.type, "premium_type", 0, "nft_profile", from.nftAvatar);
        if (candidate.has("age_profile")) {
            json.add("age_profile", candidate.get("age_profile"));
        }
        return json;
    }

    private Reply reply(Call c) {
        User user = c.user();
        JsonObject body = c.json();
        Invitation invitation = invitations.get(body.get("invitation_id").getAsLong());
        int state = body.get("state").getAsInt();
        int replyType = body.has("reply_type") ? body.get("reply_type").getAsInt() : 0;
        if (invitation == null || invitation.to != user.uid || invitation.state != 0
                || (replyType == 0 && invitation.expired()) || (replyType == 1 && !invitation.expired())) {
            throw Reply.fail(400, "invalid_inviter_or_chosen_candidate");
        }
        User inviter = store.byUid(invitation.from);
        if (replyType == 1 && state == 1 && invitation.type == 0) {
            if (acceptedToday(user) >= PAST_ACCEPT_MAX) {
                throw Reply.fail(400, "exceeded_past_invitation_quota");
            }
            pastAccepts.computeIfAbsent(user.uid, k -> new CopyOnWriteArrayList<>()).add(System.currentTimeMillis());
        }
        invitation.state = state == 1 ? 1 : 2;
        JsonObject headline = obj("type", "reply_invite", "receiver", candidate(user, false), "cid", user.cid,
                "invitation_id", invitation.id, "status", invitation.state, "reply_type", replyType,
                "invitation_type", invitation.type);
        JsonObject answer = obj("past_invite:normal:accept:remaining", Math.max(0, PAST_ACCEPT_MAX - acceptedToday(user)));
        if (invitation.state == 1) {
            Conversation conversation = new Conversation(ids.getAndIncrement(), invitation.type, inviter, user);
            conversations.put(conversation.id, conversation);
            headline.add("conversation", conversationJson(conversation));
            answer.add("conversation", conversationJson(conversation));
            server.log("conversation " + conversation.id + " between users " + inviter.uid + " and " + user.uid);
        }
        server.chat.headline(inviter.uid, headline);
        return Reply.ok(answer);
    }

    private int acceptedToday(User user) {
        long today = LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        return (int) pastAccepts.getOrDefault(user.uid, List.of()).stream().filter(t -> t >= today).count();
    }

    /** The invitations the user missed, newest first, in pages (all at once without a limit); 299 once the last one is given. */
    private Reply pastInvitations(Call c) {
        User user = c.user();
        int page = c.intParam("page", 0), limit = c.intParam("limit", Integer.MAX_VALUE);
        List<Invitation> missed = invitations.values().stream()
                .filter(i -> i.to == user.uid && i.state == 0 && i.expired() && !i.deletedBy.contains(user.uid))
                .sorted(Comparator.comparingLong((Invitation i) -> -i.created))
                .collect(Collectors.toList());
        boolean canAccept = acceptedToday(user) < PAST_ACCEPT_MAX;
        JsonArray list = new JsonArray();
        missed.stream().skip((long) page * limit).limit(limit).forEach(i -> {
            User from = store.byUid(i.from);
            JsonObject json = invitationJson(i, from);
            json.addProperty("id", i.id);
            json.addProperty("cid_from_id", from.cid);
            json.addProperty("cid_from_message", i.fromMessage);
            json.addProperty("timestamp", microDate(i.created));
            json.addProperty("should_allow_accept", i.type == 1 || canAccept);
            list.add(json);
        });
        return Reply.status((long) (page + 1) * limit >= missed.size() ? 299 : 200, list);
    }

    private JsonObject conversationJson(Conversation v) {
        User invitor = store.byUid(v.invitor), chosen = store.byUid(v.chosen);
        JsonObject invitorJson = candidate(invitor, true), chosenJson = candidate(chosen, true);
        invitorJson.addProperty("id", v.invitorCid);
        invitorJson.addProperty("message", v.invitorMessage);
        chosenJson.addProperty("id", v.chosenCid);
        chosenJson.addProperty("message", v.chosenMessage);
        return obj("id", v.id, "isClosed", v.closed, "created_at", conversationDate(v.created),
                "cid_invitor", invitorJson, "cid_chosen", chosenJson, "cid_invitor_message", v.invitorMessage,
                "cid_chosen_message", v.chosenMessage, "invitation_type", v.type);
    }

    /** The user's conversations with a checksum of their state; 304 when If-None-Match still holds. */
    private Reply conversationList(Call c) {
        User user = c.user();
        JsonArray result = new JsonArray();
        conversations.values().stream()
                .filter(v -> (v.invitor == user.uid || v.chosen == user.uid) && !v.left.contains(user.uid))
                .sorted(Comparator.comparingInt((Conversation v) -> v.id))
                .forEach(v -> result.add(conversationJson(v)));
        String checksum = sha1(result.toString());
        if (checksum.equals(c.header("If-None-Match"))) {
            return Reply.status(304, null).header("ETag", checksum);
        }
        return Reply.ok(obj("checksum", checksum, "result", result)).header("ETag", checksum);
    }

    private Reply endConversations(Call c, boolean leave) {
        User user = c.user();
        for (JsonElement id : c.json().getAsJsonArray("conversation_id")) {
            Conversation conversation = member(user, id.getAsInt());
            if (leave) {
                conversation.left.add(user.uid);
            }
            conversation.closed = true;
            server.chat.headline(conversation.other(user.uid), obj("type", "close_conversation", "conversation_id", conversation.id));
        }
        return Reply.empty();
    }

    private Conversation member(User user, int conversationId) {
        Conversation conversation = conversations.get(conversationId);
        if (conversation == null || (conversation.invitor != user.uid && conversation.chosen != user.uid)) {
            throw Reply.fail(400, "invalid_conversation");
        }
        return conversation;
    }

    /** Messages the chat could not take: kept with their open conversation and handed on as the sender's; each one moves the photo swap on. */
    private Reply resend(Call c) {
        User user = c.user();
        JsonObject body = c.json();
        Conversation conversation = conversations.get(Integer.parseInt(string(body, "conversation_id")));
        JsonArray success = new JsonArray(), failure = new JsonArray();
        for (JsonElement element : body.getAsJsonArray("message")) {
            JsonObject message = element.getAsJsonObject();
            if (conversation == null || conversation.closed || (conversation.invitor != user.uid && conversation.chosen != user.uid)) {
                failure.add(string(message, "id"));
                continue;
            }
            conversation.messages.add(user.uid + ": " + string(message, "body"));
            server.chat.send(user.uid, conversation.other(user.uid), string(message, "id"), string(message, "body"), String.valueOf(conversation.id));
            server.log("message " + string(message, "id") + " of user " + user.uid + " kept in conversation " + conversation.id);
            success.add(string(message, "id"));
            progress(conversation);
        }
        return Reply.ok(obj("success", success, "failure", failure));
    }

    private void progress(Conversation conversation) {
        if (conversation.progress >= PHOTO_MAX_PROGRESS) {
            return;
        }
        conversation.progress++;
        boolean reached = conversation.progress == PHOTO_MAX_PROGRESS;
        for (long uid : new long[]{conversation.invitor, conversation.chosen}) {
            server.chat.headline(uid, obj("type", reached ? "photo_max_progress_reached" : "photo_progress_updated",
                    "conversation_id", conversation.id, "message", "", "progress", conversation.progress));
        }
    }

    private Reply uploadPhoto(Call c) {
        User user = c.user();
        Map<String, byte[]> parts = multipart(c);
        byte[] photo = parts.get("photo");
        if (photo == null || photo.length == 0 || !parts.containsKey("conversation_id")) {
            throw Reply.fail(400, "invalid_photo");
        }
        Conversation conversation = member(user, Integer.parseInt(new String(parts.get("conversation_id"), StandardCharsets.UTF_8).trim()));
        int photoId = ids.getAndIncrement();
        photoFiles.put(photoId, photo);
        photoConversation.put(photoId, conversation.id);
        conversation.photos.put(user.uid, photoId);
        server.log("photo " + photoId + " (" + photo.length + " bytes) of user " + user.uid + " in conversation " + conversation.id
                + ": /api/photo/display/?photo_id=" + photoId);
        server.chat.headline(conversation.other(user.uid), obj("type", "photo_uploaded", "conversation_id", conversation.id,
                "message", "", "photo_id", photoId));
        if (conversation.photos.size() == 2) {
            for (long uid : new long[]{conversation.invitor, conversation.chosen}) {
                server.chat.headline(uid, obj("type", "photo_exchange_ready", "conversation_id", conversation.id, "message", "",
                        "invitor_photo_id", conversation.photos.get(conversation.invitor),
                        "chosen_photo_id", conversation.photos.get(conversation.chosen)));
            }
        }
        return Reply.ok(obj("photo_id", photoId, "is_face", 1, "is_nudity", 0));
    }

    /** A photo of the user's conversation: its own always, the other's once both are up and the swap is due. */
    private Reply photo(Call c) {
        User user = c.user();
        int photoId = c.intParam("photo_id", -1);
        Integer conversationId = photoConversation.get(photoId);
        if (conversationId == null) {
            throw Reply.fail(404, "photo_not_found");
        }
        Conversation conversation = member(user, conversationId);
        boolean own = Integer.valueOf(photoId).equals(conversation.photos.get(user.uid));
        boolean due = conversation.photos.size() == 2 && (conversation.instantFairswap || conversation.progress >= PHOTO_MAX_PROGRESS);
        if (!own && !due) {
            throw Reply.fail(400, "photo_not_ready");
        }
        return Reply.bytes(photoFiles.get(photoId), "image/jpeg");
    }

    private Reply photoEvent(Call c, String type) {
        User user = c.user();
        Conversation conversation = member(user, c.json().get("conversation_id").getAsInt());
        if ("photo_viewed".equals(type)) {
            conversation.viewed.add(user.uid);
        }
        server.chat.headline(conversation.other(user.uid), obj("type", type, "conversation_id", conversation.id, "message", ""));
        return Reply.empty();
    }

    /** Multipart parts by name (the app's photo upload). */
    private static Map<String, byte[]> multipart(Call c) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String contentType = c.header("Content-Type");
        if (contentType == null || !contentType.contains("boundary=")) {
            return parts;
        }
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String body = new String(c.body, StandardCharsets.ISO_8859_1);
        String mark = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(mark))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    // ---- purchases and the rest

    private Reply unpaid(User user, JsonObject body) {
        server.log("purchase of user " + user.uid + " not valid here (no purchase is): " + body);
        throw Reply.fail(400, "invalid_purchase");
    }

    private List<JsonObject> events(User user) {
        return superInviteEvents.computeIfAbsent(user.uid, k -> new CopyOnWriteArrayList<>());
    }

    private Reply superInviteHistory(Call c) {
        List<JsonObject> events = new ArrayList<>(events(c.user()));
        Collections.reverse(events);
        int limit = c.intParam("limit", 20), page = c.intParam("page", 0);
        JsonArray list = new JsonArray();
        events.stream().skip((long) page * limit).limit(limit).forEach(list::add);
        return Reply.ok(list);
    }

    private Reply referrals(Call c) {
        User user = c.user();
        JsonArray referees = new JsonArray();
        store.users().stream().filter(o -> o.referrer == user.uid).limit(c.intParam("count", 20))
                .forEach(o -> referees.add(obj("referee_info", o.identifier, "reward_granted", o.enrolled > 0)));
        int granted = 0;
        for (JsonElement referee : referees) {
            granted += referee.getAsJsonObject().get("reward_granted").getAsBoolean() ? 1 : 0;
        }
        return Reply.ok(obj("total_reward_granted", granted, "referee_list", referees));
    }

    /** The NFTs of a wallet: three made from its address (no chain is reached), paged by cursor. */
    private static JsonObject nfts(Call c, String wallet, int limit, String cursor) {
        JsonArray data = new JsonArray();
        int from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        int total = wallet == null ? 0 : 3;
        for (int i = from; i < Math.min(total, from + limit); i++) {
            data.add(nft(c, wallet, String.valueOf(i + 1)));
        }
        return obj("total", total, "cursor", from + limit < total ? String.valueOf(from + limit) : "", "data", data);
    }

    private static JsonObject nft(Call c, String wallet, String tokenId) {
        String contract = "0x" + sha1(wallet);
        String url = "http://" + c.header("Host") + "/nft/" + contract + "/" + tokenId + ".png";
        return obj("contract_name", "Collection " + contract.substring(2, 8), "contract_address", contract,
                "is_active", 1, "is_verified", 1, "attributes", new JsonArray(), "description", "Token " + tokenId + " of " + wallet,
                "name", "#" + tokenId, "nft_id", Integer.parseInt(tokenId), "content_url", url, "thumbnail_url", url,
                "token_id", tokenId, "wallet_address", wallet);
    }

    private Reply selectNft(Call c) {
        User user = c.user();
        JsonObject body = c.json();
        String wallet = wallets.get(user.uid);
        String tokenId = string(body, "token_id");
        if (wallet == null || !nft(c, wallet, "1").get("contract_address").getAsString().equals(string(body, "contract_address"))
                || tokenId.isEmpty() || Integer.parseInt(tokenId) < 1 || Integer.parseInt(tokenId) > 3) {
            throw Reply.fail(400, "invalid_nft");
        }
        user.nftAvatar = nft(c, wallet, tokenId);
        return Reply.ok(user.nftAvatar);
    }

    // ---- helpers

    /** A JSON object of name/value pairs; null values are left out (the app's readers take absent, not null). */
    static JsonObject obj(Object... pairs) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof JsonElement) {
                json.add((String) pairs[i], (JsonElement) value);
            } else if (value instanceof String) {
                json.add((String) pairs[i], new JsonPrimitive((String) value));
            } else if (value instanceof Number) {
                json.add((String) pairs[i], new JsonPrimitive((Number) value));
            } else if (value instanceof Boolean) {
                json.add((String) pairs[i], new JsonPrimitive((Boolean) value));
            }
        }
        return json;
    }

    static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Set<Long> longs(List<String> values) {
        Set<Long> longs = new HashSet<>();
        values.forEach(v -> longs.add(Long.parseLong(v)));
        return longs;
    }

    private String code() {
        return String.format("%06d", store.randomInt(1_000_000));
    }

    private static String domain(String email) {
        return email.substring(email.indexOf('@') + 1).toLowerCase(Locale.ROOT);
    }

    private static String format(String pattern, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** Plain Date fields of the REST models (DateUtils.ServerDateApiGsonHandler). */
    static String apiDate(long millis) {
        return format("yyyy-MM-dd'T'HH:mm:ss", millis);
    }

    /** Candidates, past invitations, footprint flags (six fraction digits, read as UTC). */
    static String microDate(long millis) {
        return format("yyyy-MM-dd'T'HH:mm:ss'.000000'", millis);
    }

    static String conversationDate(long millis) {
        return format("yyyy-MM-dd'T'HH:mm:ss'.000000Z'", millis);
    }

    /** Headline dates (DateUtils.ServerDateGsonHandler: fraction and offset). */
    static String headlineDate(long millis) {
        return format("yyyy-MM-dd'T'HH:mm:ss'.000000+0000'", millis);
    }

    static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
