/*
 * Stand-in backend: the zlip REST routes (fetch/ZlipFetchAPI, under /api/), for the app's zlip
 * backend. Posts, replies, votes, poll votes, listening time, hides, mutes, blocks, follows,
 * reports and notifications are kept in memory and every answer is computed from them. A zlip user
 * is a Store.User with a zlip user name (Store.User.zlipUsername, set by zlip/user/register/);
 * reading needs only a token the stand-in issued (else the 403 invalid_user that turns zlip off in
 * the app), writing a post or a reply or voting in a poll needs a zlip user name.
 *
 * Voize and poll posts: no path of the app uploads audio or makes a poll (ZlipCreationBody carries
 * text and tags only), yet the voize pool, the voize player, the listening-time report and the
 * poll vote need such posts. So at start the stand-in's own account (uid 1, "standin", which has no
 * token) posts three voizes, each with a tone made by ZlipVoize and served by this server, and one
 * poll; everything else comes from requests.
 *
 * Rules kept here: pages are 0-based (page * count); lists are newest first; a post lasts 24 hours
 * (expire_at), after which it leaves the feed and the voize list and takes no votes or replies; a
 * reply's depth is its parent's plus one, at most 3 (a reply to a depth-3 reply stays under the same
 * depth-2 reply and names whom it answers); comment_count counts every reply below; details sort by "score" (up minus down votes)
 * or "timestamp" (newest); hidden items and everything by users the reader blocked are left out;
 * mute toggles one item (post_id and comment_id, as the app sends it, also offered on one's own
 * post), which then carries user_mute 1 and stays listed; a reply or a vote on my post or reply makes
 * a notification for me unless I muted it or its post, and reading the notifications clears the badge.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import standin.StandInServer.Call;
import standin.StandInServer.Reply;

final class ZlipRoutes {
    static final long STANDIN_UID = 1;
    static final String STANDIN_NAME = "standin";
    static final long LIFETIME_MILLIS = 24 * 3_600_000L;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final String[][] FLAG_CATEGORIES = {
            {"1", "垃圾訊息", "垃圾信息", "Spam"},
            {"2", "騷擾", "骚扰", "Harassment"},
            {"3", "色情內容", "色情内容", "Sexual content"},
            {"4", "暴力", "暴力", "Violence"},
            {"5", "其他", "其他", "Other"}};

    /** A post (commentId 0, depth 0) or a reply. */
    static final class Entry {
        final long postId;
        final int commentId;
        final String uuid = UUID.randomUUID().toString();
        final long author;
        final String content;
        final Date createdAt = new Date();
        final Date expireAt;
        final List<String> tags;
        final Entry post;
        /** The reply above in the tree (null under the post). */
        final Entry parent;
        /** The reply answered, when it is not the parent (a reply to a depth-3 reply). */
        final Entry replyTo;
        final int depth;
        final Map<Long, Integer> votes = new ConcurrentHashMap<>();
        final List<Entry> children = new CopyOnWriteArrayList<>();
        final AtomicInteger views = new AtomicInteger();
        final AtomicLong playedSeconds = new AtomicLong();
        ZlipVoize voize;
        String theme;
        List<String> pollOptions;
        final Map<Long, Integer> pollVotes = new ConcurrentHashMap<>();

        Entry(long postId, int commentId, long author, String content, List<String> tags, Entry post, Entry answered) {
            this.postId = postId;
            this.commentId = commentId;
            this.author = author;
            this.content = content;
            this.tags = tags;
            this.post = post == null ? this : post;
            this.expireAt = post == null ? new Date(createdAt.getTime() + LIFETIME_MILLIS) : post.expireAt;
            this.parent = answered != null && answered.depth == 3 ? answered.parent : answered;
            this.replyTo = answered;
            this.depth = post == null ? 0 : parent == null ? 1 : parent.depth + 1;
        }

        int count(int direction) {
            return (int) votes.values().stream().filter(v -> v == direction).count();
        }

        int replies() {
            return children.stream().mapToInt(c -> 1 + c.replies()).sum();
        }

        boolean expired() {
            return expireAt.before(new Date());
        }
    }

    /** What one reader has told the backend. */
    static final class Reader {
        final Set<String> hidden = ConcurrentHashMap.newKeySet();
        /** post_id:comment_id of the items muted. */
        final Set<String> muted = ConcurrentHashMap.newKeySet();
        final Set<Long> blocked = ConcurrentHashMap.newKeySet();
        final Set<Long> follows = ConcurrentHashMap.newKeySet();
        final List<JsonObject> notifications = new CopyOnWriteArrayList<>();
        final AtomicInteger unread = new AtomicInteger();
    }

    private final StandInServer server;
    private final List<Entry> posts = new CopyOnWriteArrayList<>();
    private final Map<Integer, Entry> comments = new ConcurrentHashMap<>();
    private final Map<Integer, ZlipVoize> voizes = new ConcurrentHashMap<>();
    private final Map<Long, Reader> readers = new ConcurrentHashMap<>();
    private final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    private final AtomicLong nextPost = new AtomicLong(1);
    private final AtomicInteger nextComment = new AtomicInteger(1);
    /** http://host:port of the request being answered. */
    private final ThreadLocal<String> origin = new ThreadLocal<>();

    private ZlipRoutes(StandInServer server) {
        this.server = server;
    }

    static void add(StandInServer server) {
        new ZlipRoutes(server).routes();
    }

    /** Adds a route whose answers build voize URLs on the origin the request came to. */
    private void on(String method, String path, StandInServer.Route route) {
        server.route(method, path, c -> {
            origin.set("http://" + c.header("Host"));
            return route.handle(c);
        });
    }

    private void routes() {
        on("GET", "/api/zlip/post/list", c -> Reply.ok(page(c, "count", feed(c, e -> e.voize == null), "list")));
        on("GET", "/api/zlip/post/voize/list", c -> Reply.ok(page(c, "count", feed(c, e -> e.voize != null), "voize")));
        on("POST", "/api/zlip/post/create", this::create);
        on("GET", "/api/zlip/post/details", this::details);
        on("POST", "/api/zlip/post/comment", this::reply);
        on("POST", "/api/zlip/post/vote", this::vote);
        on("POST", "/api/post/vote_poll", this::votePoll);
        on("POST", "/api/zlip/post/hide", c -> {
            Entry e = entry(c.json(), "post_id", "comment_id");
            reader(c.user().uid).hidden.add(e.postId + ":" + e.commentId);
            return Reply.empty();
        });
        on("POST", "/api/zlip/post/mute", c -> {
            Entry e = entry(c.json(), "post_id", "comment_id");
            Set<String> muted = reader(c.user().uid).muted;
            if (!muted.remove(e.postId + ":" + e.commentId)) {
                muted.add(e.postId + ":" + e.commentId);
            }
            return Reply.empty();
        });
        on("POST", "/api/zlip/user/block", c -> {
            long other = otherUser(c, "block_user_id");
            reader(c.user().uid).blocked.add(other);
            reader(c.user().uid).follows.remove(other);
            return Reply.empty();
        });
        on("POST", "/api/zlip/user/follow", c -> {
            long other = otherUser(c, "follow_user_id");
            Set<Long> follows = reader(c.user().uid).follows;
            if (!follows.remove(other)) {
                follows.add(other);
            }
            return Reply.empty();
        });
        on("GET", "/api/zlip/post/flag", c -> {
            c.user();
            JsonArray categories = new JsonArray();
            for (String[] f : FLAG_CATEGORIES) {
                categories.add(object("id", Integer.parseInt(f[0]), "name_zh_hant", f[1], "name_zh_hans", f[2], "name_en_us", f[3]));
            }
            return Reply.ok(categories);
        });
        on("POST", "/api/zlip/post/flag", this::flag);
        on("GET", "/api/zlip/post/share", c -> {
            c.user();
            Entry e = post(c.param("post_id"));
            return Reply.ok(object("url", origin.get() + "/zlip/share?post=" + e.uuid));
        });
        on("POST", "/api/zlip/post/voize/play", c -> {
            c.user();
            JsonObject body = c.json();
            Entry e = post(string(body, "post_id"));
            long seconds = body.has("duration") ? body.get("duration").getAsLong() : -1;
            if (e.voize == null || seconds < 0) {
                throw Reply.fail(400, "invalid_play");
            }
            e.playedSeconds.addAndGet(Math.min(seconds, e.voize.seconds));
            return Reply.empty();
        });
        on("GET", "/api/zlip/post/voize/refresh_url", c -> {
            c.user();
            ZlipVoize v = voizes.get(c.intParam("audio_id", -1));
            if (v == null) {
                throw Reply.fail(404, "audio_not_found");
            }
            return Reply.ok(object("audio_id", v.id, "processed_url", v.url(origin.get())));
        });
        on("GET", "/api/zlip/notification/badge", c -> Reply.ok(object("badge_count", reader(c.user().uid).unread.get())));
        on("GET", "/api/zlip/notification/user", c -> {
            Reader r = reader(c.user().uid);
            r.unread.set(0);
            List<JsonObject> newest = new ArrayList<>(r.notifications);
            Collections.reverse(newest);
            return Reply.ok(slice(newest.stream().map(n -> (JsonElement) n).collect(Collectors.toList()), c, "limit"));
        });
        on("GET", "/api/zlip/tag/search", this::searchTag);
        on("GET", "/api/zlip/user/validate_username", c -> {
            checkName(c.user(), c.param("username"));
            return Reply.empty();
        });
        on("POST", "/api/zlip/user/register", c -> {
            Store.User user = c.user();
            String name = string(c.json(), "username");
            synchronized (this) {
                checkName(user, name);
                user.zlipUsername = name;
            }
            server.log("zlip: user " + user.uid + " is " + name);
            return Reply.ok(object("username", name, "user_id", user.uid, "status", 0));
        });
        on("GET", "/api/zlip/profile/statistic", this::statistic);
        on("GET", "/api/zlip/profile/post", c -> Reply.ok(page(c, "limit", profile(c, e -> e.voize == null), "profile")));
        on("GET", "/api/zlip/profile/voize", c -> Reply.ok(page(c, "count", profile(c, e -> e.voize != null), "profile")));
        on("GET", "/api/zlip/profile/reply", this::profileReplies);
        seed();
    }

    // ---------------------------------------------------------------- posts and replies

    private Reply create(Call c) {
        Store.User user = author(c);
        JsonObject body = c.json();
        String text = string(body, "body");
        if (text.trim().isEmpty()) {
            throw Reply.fail(400, "empty_body");
        }
        List<String> tags = new ArrayList<>();
        if (body.has("tags") && body.get("tags").isJsonArray()) {
            body.getAsJsonArray("tags").forEach(t -> tags.add(t.getAsString()));
        }
        Entry post = new Entry(nextPost.getAndIncrement(), 0, user.uid, text, tags, null, null);
        posts.add(post);
        return Reply.ok(json(post, user.uid, "create"));
    }

    private Reply reply(Call c) {
        Store.User user = author(c);
        JsonObject body = c.json();
        Entry post = post(string(body, "post_id"));
        String text = string(body, "body");
        int parentId = body.has("parent_id") ? Integer.parseInt(string(body, "parent_id")) : 0;
        Entry answered = parentId == 0 ? null : comments.get(parentId);
        if (text.trim().isEmpty() || parentId != 0 && (answered == null || answered.post != post)) {
            throw Reply.fail(400, "invalid_reply");
        }
        if (post.expired()) {
            throw Reply.fail(400, "post_expired");
        }
        Entry reply = new Entry(post.postId, nextComment.getAndIncrement(), user.uid, text, List.of(), post, answered);
        comments.put(reply.commentId, reply);
        (reply.parent == null ? post.children : reply.parent.children).add(reply);
        Entry to = answered == null ? post : answered;
        text = text.replace("&", "&amp;").replace("<", "&lt;");
        notify(to, user.uid, reply.commentId, "replied to your " + (to == post ? "zlip" : "reply")
                + ": " + text, "回覆了你的" + (to == post ? " zlip" : "留言") + "：" + text, "回复了你的" + (to == post ? " zlip" : "留言") + "：" + text);
        return Reply.ok(json(reply, user.uid, "details"));
    }

    private Reply vote(Call c) {
        Store.User user = c.user();
        JsonObject body = c.json();
        Entry post = post(string(body, "post_id"));
        int commentId = body.has("comment_id") ? Integer.parseInt(string(body, "comment_id")) : 0;
        Entry e = commentId == 0 ? post : comments.get(commentId);
        JsonElement direction = body.get("direction");
        if (e == null || e.post != post || direction == null || direction.isJsonNull() || Math.abs(direction.getAsInt()) > 1) {
            throw Reply.fail(400, "invalid_vote");
        }
        if (post.expired()) {
            throw Reply.fail(400, "post_expired");
        }
        int dir = direction.getAsInt();
        Integer before = dir == 0 ? e.votes.remove(user.uid) : e.votes.put(user.uid, dir);
        if (dir != 0 && (before == null || before != dir)) {
            String what = e == post ? "zlip" : "reply";
            notify(e, user.uid, e.commentId, (dir > 0 ? "upvoted" : "downvoted") + " your " + what,
                    (dir > 0 ? "讚好了你的" : "踩了你的") + (e == post ? " zlip" : "留言"), (dir > 0 ? "赞了你的" : "踩了你的") + (e == post ? " zlip" : "留言"));
        }
        return Reply.empty();
    }

    private Reply votePoll(Call c) {
        Store.User user = author(c);
        JsonObject body = c.json();
        Entry post = post(string(body, "post_id"));
        JsonArray ids = body.has("option_ids") && body.get("option_ids").isJsonArray() ? body.getAsJsonArray("option_ids") : new JsonArray();
        int option = ids.size() == 1 ? optionIndex(post, ids.get(0).getAsString()) : -1;
        if (post.pollOptions == null || option < 0) {
            throw Reply.fail(400, "invalid_poll_vote");
        }
        if (post.expired()) {
            throw Reply.fail(400, "post_expired");
        }
        post.pollVotes.put(user.uid, option);
        return Reply.empty();
    }

    private Reply details(Call c) {
        long viewer = c.user().uid;
        Entry post = post(c.param("post_id"));
        int commentId = c.intParam("comment_id", 0);
        int page = c.intParam("page", 0);
        int limit = c.intParam("limit", 20);
        Comparator<Entry> order = "timestamp".equals(c.param("order_by"))
                ? Comparator.comparing((Entry e) -> e.createdAt).reversed()
                : Comparator.comparingInt((Entry e) -> e.count(1) - e.count(-1)).reversed().thenComparing(e -> e.createdAt, Comparator.reverseOrder());
        Predicate<Entry> shown = e -> visible(viewer, e);
        List<JsonElement> out = new ArrayList<>();
        if (commentId != 0) {
            Entry comment = comments.get(commentId);
            if (comment == null || comment.post != post) {
                throw Reply.fail(404, "comment_not_found");
            }
            if (c.intParam("complete_tree", 0) == 1) {
                Entry top = comment;
                while (top.parent != null) {
                    top = top.parent;
                }
                out.add(json(post, viewer, "details"));
                tree(top, viewer, order, shown, out);
                return Reply.ok(out);
            }
            for (Entry child : slice(sorted(comment.children, order, shown), page * limit + c.intParam("offset", 0), limit)) {
                tree(child, viewer, order, shown, out);
            }
            return Reply.ok(out);
        }
        if (page == 0) {
            out.add(json(post, viewer, "details"));
        }
        for (Entry reply : slice(sorted(post.children, order, shown), page * limit + c.intParam("offset", 0), limit)) {
            tree(reply, viewer, order, shown, out);
        }
        return Reply.ok(out);
    }

    private void tree(Entry e, long viewer, Comparator<Entry> order, Predicate<Entry> shown, List<JsonElement> out) {
        out.add(json(e, viewer, "details"));
        for (Entry child : sorted(e.children, order, shown)) {
            tree(child, viewer, order, shown, out);
        }
    }

    private Reply flag(Call c) {
        Store.User user = c.user();
        JsonObject body = c.json();
        Entry e = entry(body, "post_id", "comment_id");
        int category = body.has("category") ? body.get("category").getAsInt() : 0;
        if (Stream.of(FLAG_CATEGORIES).noneMatch(f -> f[0].equals(String.valueOf(category)))) {
            throw Reply.fail(400, "invalid_category");
        }
        reports.add(object("reporter", user.uid, "post_id", e.postId, "comment_id", e.commentId, "category", category,
                "remarks", body.has("remarks") && !body.get("remarks").isJsonNull() ? body.get("remarks").getAsString() : ""));
        server.log("zlip: user " + user.uid + " reported " + e.postId + "/" + e.commentId + " (category " + category + ")");
        return Reply.empty();
    }

    private Reply searchTag(Call c) {
        c.user();
        String query = c.param("query") == null ? "" : c.param("query").replaceFirst("^#", "").toLowerCase(Locale.ROOT);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Entry post : posts) {
            for (String tag : post.tags) {
                if (tag.toLowerCase(Locale.ROOT).startsWith(query)) {
                    counts.merge(tag, 1, Integer::sum);
                }
            }
        }
        JsonArray out = new JsonArray();
        counts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .limit(c.intParam("count", 20)).forEach(t -> out.add(object("tag", t.getKey(), "count", t.getValue())));
        return Reply.ok(out);
    }

    // ---------------------------------------------------------------- profiles

    private Reply statistic(Call c) {
        long viewer = c.user().uid;
        long uid = profileUser(c);
        List<Entry> own = posts.stream().filter(p -> p.author == uid).collect(Collectors.toList());
        return Reply.ok(object("exposure", own.stream().mapToLong(p -> p.views.get()).sum(), "post_count", own.size(),
                "user_id", uid, "username", name(uid), "avatar", avatar(uid), "user_follow", reader(viewer).follows.contains(uid) ? 1 : 0,
                "view_duration", own.stream().mapToLong(p -> p.playedSeconds.get()).sum()));
    }

    private List<Entry> profile(Call c, Predicate<Entry> kind) {
        long viewer = c.user().uid;
        long uid = profileUser(c);
        return newest(posts.stream().filter(p -> p.author == uid && kind.test(p) && visible(viewer, p)));
    }

    /** The replies of a user, grouped under what each answers (a post or a reply), newest first. */
    private Reply profileReplies(Call c) {
        long viewer = c.user().uid;
        long uid = profileUser(c);
        Map<Entry, List<Entry>> groups = new LinkedHashMap<>();
        for (Entry reply : newest(comments.values().stream().filter(e -> e.author == uid && visible(viewer, e)))) {
            groups.computeIfAbsent(reply.replyTo == null ? reply.post : reply.replyTo, k -> new ArrayList<>()).add(reply);
        }
        List<JsonElement> out = new ArrayList<>();
        for (Map.Entry<Entry, List<Entry>> group : groups.entrySet()) {
            JsonObject item = json(group.getKey(), viewer, "profile");
            item.addProperty("type", group.getKey().commentId == 0 ? "post" : "comment");
            item.addProperty("post_expire_at", DATE.format(group.getKey().expireAt.toInstant()));
            JsonArray child = new JsonArray();
            for (Entry reply : group.getValue()) {
                JsonObject r = json(reply, viewer, "profile");
                r.addProperty("type", "comment");
                r.addProperty("post_expire_at", DATE.format(reply.expireAt.toInstant()));
                child.add(r);
            }
            item.add("child", child);
            out.add(item);
        }
        return Reply.ok(slice(out, c, "limit"));
    }

    private long profileUser(Call c) {
        String param = c.param("user_id");
        long uid = param == null ? c.user().uid : Long.parseLong(param);
        if (name(uid) == null) {
            throw Reply.fail(404, "zlip_user_not_found");
        }
        return uid;
    }

    // ---------------------------------------------------------------- users and rules

    /** The rules of a zlip user name: 3 to 20 letters, digits, "_" or ".", not taken by another user. */
    private void checkName(Store.User user, String name) {
        boolean taken = name != null && (STANDIN_NAME.equalsIgnoreCase(name) || server.store.users().stream()
                .anyMatch(u -> u != user && name.equalsIgnoreCase(u.zlipUsername)));
        if (name == null || !name.matches("[A-Za-z0-9_.]{3,20}") || taken) {
            // The one error ZlipUsernameEditFragment takes as "not available".
            throw Reply.fail(400, "duplicate username");
        }
    }

    private Store.User author(Call c) {
        Store.User user = c.user();
        if (user.zlipUsername == null) {
            throw Reply.fail(400, "zlip_user_not_registered");
        }
        return user;
    }

    private long otherUser(Call c, String key) {
        long self = c.user().uid;
        JsonObject body = c.json();
        long other = body.has(key) ? body.get(key).getAsLong() : -1;
        if (other == self || name(other) == null) {
            throw Reply.fail(400, "invalid_user_id");
        }
        return other;
    }

    private String name(long uid) {
        if (uid == STANDIN_UID) {
            return STANDIN_NAME;
        }
        Store.User user = server.store.byUid(uid);
        return user == null ? null : user.zlipUsername;
    }

    private static String avatar(long uid) {
        return "avatar" + uid % 6;
    }

    private Reader reader(long uid) {
        return readers.computeIfAbsent(uid, k -> new Reader());
    }

    private boolean visible(long viewer, Entry e) {
        Reader r = reader(viewer);
        return !r.blocked.contains(e.author) && !r.hidden.contains(e.postId + ":" + e.commentId)
                && (e.commentId == 0 || !r.hidden.contains(e.postId + ":0"));
    }

    private List<Entry> feed(Call c, Predicate<Entry> kind) {
        long viewer = c.user().uid;
        return newest(posts.stream().filter(p -> kind.test(p) && !p.expired() && visible(viewer, p)));
    }

    /** Tells the author of an item that someone replied to it or voted on it, unless they muted it or its post. */
    private void notify(Entry item, long from, int commentId, String en, String zhHant, String zhHans) {
        Reader r = reader(item.author);
        if (item.author == from || item.author == STANDIN_UID || r.blocked.contains(from)
                || r.muted.contains(item.postId + ":" + item.commentId) || r.muted.contains(item.postId + ":0")) {
            return;
        }
        String who = "<b>" + name(from) + "</b> ";
        r.notifications.add(object("post_id", item.postId, "user_id", from, "comment_id", commentId, "format_en", who + en,
                "format_zh_hant", who + zhHant, "format_zh_hans", who + zhHans, "created_at", DATE.format(Instant.now()), "avatar", avatar(from)));
        r.unread.incrementAndGet();
    }

    // ---------------------------------------------------------------- answers

    private JsonObject json(Entry e, long viewer, String source) {
        Reader r = reader(viewer);
        JsonObject o = object("post_id", e.postId, "comment_id", e.commentId, "parent_comment_id", e.parent == null ? 0 : e.parent.commentId,
                "depth", e.depth, "content", e.content, "username", name(e.author), "uuid", e.uuid, "avatar", avatar(e.author),
                "user_id", e.author, "created_at", DATE.format(e.createdAt.toInstant()), "updated_at", DATE.format(e.createdAt.toInstant()),
                "expire_at", DATE.format(e.expireAt.toInstant()), "up_vote", e.count(1), "down_vote", e.count(-1),
                "comment_count", e.replies(), "exposure", e.views.get(), "status", 0,
                "reply_to_comment_id", String.valueOf(e.replyTo == null ? -1 : e.replyTo.commentId),
                "reply_to_comment_username", e.replyTo == null ? null : name(e.replyTo.author),
                "user_vote", e.votes.getOrDefault(viewer, 0), "user_follow", r.follows.contains(e.author) ? 1 : 0,
                "user_mute", r.muted.contains(e.postId + ":" + e.commentId) ? 1 : 0, "theme", e.theme, "source_type", source);
        JsonArray tags = new JsonArray();
        e.tags.forEach(t -> tags.add(object("name", t)));
        o.add("tags", tags);
        if (e.voize != null) {
            JsonArray audio = new JsonArray();
            audio.add(object("id", e.voize.id, "uuid", e.voize.uuid, "waveform", e.voize.waveform,
                    "processed_url", e.voize.url(origin.get()), "duration", e.voize.seconds));
            o.add("attachments", object("audio", audio));
        }
        if (e.pollOptions != null) {
            JsonArray options = new JsonArray();
            for (int i = 0; i < e.pollOptions.size(); i++) {
                int index = i;
                options.add(object("option_id", i + 1, "option_uuid", e.uuid + "-" + (i + 1), "text", e.pollOptions.get(i),
                        "votes", e.pollVotes.values().stream().filter(v -> v == index).count()));
            }
            JsonArray voted = new JsonArray();
            Integer mine = e.pollVotes.get(viewer);
            if (mine != null) {
                voted.add(String.valueOf(mine + 1));
            }
            o.add("poll", object("voted_options", voted, "poll_options", options, "voted_users", e.pollVotes.size()));
        }
        return o;
    }

    private static int optionIndex(Entry post, String idOrUuid) {
        for (int i = 0; post.pollOptions != null && i < post.pollOptions.size(); i++) {
            if (idOrUuid.equals(String.valueOf(i + 1)) || idOrUuid.equals(post.uuid + "-" + (i + 1))) {
                return i;
            }
        }
        return -1;
    }

    private List<JsonElement> page(Call c, String sizeKey, List<Entry> entries, String source) {
        long viewer = c.user().uid;
        return slice(entries.stream().map(e -> (JsonElement) json(e, viewer, source)).collect(Collectors.toList()), c, sizeKey);
    }

    private static <T> List<T> slice(List<T> list, Call c, String sizeKey) {
        int size = c.intParam(sizeKey, 20);
        return slice(list, c.intParam("page", 0) * size, size);
    }

    private static <T> List<T> slice(List<T> list, int from, int size) {
        return from >= list.size() || size <= 0 ? List.of() : list.subList(Math.max(0, from), Math.min(list.size(), from + size));
    }

    private static List<Entry> sorted(List<Entry> entries, Comparator<Entry> order, Predicate<Entry> shown) {
        return entries.stream().filter(shown).sorted(order).collect(Collectors.toList());
    }

    private static List<Entry> newest(Stream<Entry> entries) {
        return entries.sorted(Comparator.comparing((Entry e) -> e.createdAt).thenComparingInt(e -> e.commentId)
                .thenComparingLong(e -> e.postId).reversed()).collect(Collectors.toList());
    }

    /** The post that post_id names by id or uuid; 404 when there is none. */
    private Entry post(String idOrUuid) {
        for (Entry p : posts) {
            if (String.valueOf(p.postId).equals(idOrUuid) || p.uuid.equals(idOrUuid)) {
                return p;
            }
        }
        throw Reply.fail(404, "post_not_found");
    }

    private Entry entry(JsonObject body, String postKey, String commentKey) {
        Entry post = post(string(body, postKey));
        int commentId = body.has(commentKey) ? body.get(commentKey).getAsInt() : 0;
        Entry e = commentId == 0 ? post : comments.get(commentId);
        if (e == null || e.post != post) {
            throw Reply.fail(404, "comment_not_found");
        }
        return e;
    }

    private static String string(JsonObject body, String key) {
        JsonElement value = body.get(key);
        if (value == null || value.isJsonNull()) {
            throw Reply.fail(400, "missing_" + key);
        }
        return value.getAsString();
    }

    static JsonObject object(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], StandInServer.GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    // ---------------------------------------------------------------- the stand-in's own posts

    private void seed() {
        double[] hertz = {440, 523.25, 659.25};
        String[] texts = {"A first voize from the stand-in #voize", "Second voize, a higher tone #voize", "Third voize #music"};
        for (int i = 0; i < 3; i++) {
            ZlipVoize v = new ZlipVoize(i + 1, UUID.randomUUID().toString(), hertz[i], 3 + i);
            voizes.put(v.id, v);
            server.route("GET", v.path(), c -> v.keyWorks(c.param("key")) ? Reply.bytes(v.wav, "audio/wav") : Reply.error(403, "expired_url"));
            Entry post = new Entry(nextPost.getAndIncrement(), 0, STANDIN_UID, texts[i], List.of(texts[i].substring(texts[i].indexOf('#') + 1)), null, null);
            post.voize = v;
            post.theme = "theme" + (i + 1);
            posts.add(post);
        }
        Entry poll = new Entry(nextPost.getAndIncrement(), 0, STANDIN_UID, "Which sound do you like best? #poll", List.of("poll"), null, null);
        poll.pollOptions = List.of("The low one", "The middle one", "The high one");
        posts.add(poll);
        on("GET", "/zlip/share", c -> {
            Entry e = post(c.param("post"));
            return Reply.bytes(("<html><body><p>" + name(e.author) + "</p><p>" + e.content.replace("<", "&lt;")
                    + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
        server.log("zlip: 3 voize posts and a poll by the stand-in's account " + STANDIN_UID);
    }
}
