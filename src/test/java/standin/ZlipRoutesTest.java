package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rules the zlip routes of the stand-in keep, asked over HTTP as the app asks. */
public class ZlipRoutesTest {
    private static final String HOST = System.getProperty("heymandi.host");
    private final OkHttpClient http = new OkHttpClient();
    private StandInServer server;
    private int status;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(URI.create(HOST).getPort());
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A user with a zlip name; its token. */
    private String user(String name) throws Exception {
        String token = server.store.signIn("S", "+8529" + name).token;
        call(token, "/api/zlip/user/register/", "{\"username\":\"" + name + "\"}");
        return token;
    }

    private JsonElement call(String token, String path, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(path.startsWith("http") ? path : HOST + path).header("TOKEN", token);
        if (json != null) {
            request.post(RequestBody.create(json, MediaType.get("application/json")));
        }
        try (Response response = http.newCall(request.build()).execute()) {
            status = response.code();
            String body = response.body().string();
            return body.isEmpty() || !body.startsWith("{") && !body.startsWith("[") ? null : JsonParser.parseString(body);
        }
    }

    private JsonObject post(String token, String text) throws Exception {
        return call(token, "/api/zlip/post/create/", "{\"body\":\"" + text + "\",\"tags\":[]}").getAsJsonObject();
    }

    private JsonObject reply(String token, long post, JsonObject to, String text) throws Exception {
        return call(token, "/api/zlip/post/comment/", "{\"post_id\":\"" + post + "\",\"body\":\"" + text + "\",\"parent_id\":\""
                + (to == null ? 0 : to.get("comment_id").getAsInt()) + "\"}").getAsJsonObject();
    }

    private static List<String> field(JsonElement list, String name) {
        List<String> out = new ArrayList<>();
        list.getAsJsonArray().forEach(e -> out.add(e.getAsJsonObject().get(name).getAsString()));
        return out;
    }

    @Test
    public void theListIsPagedNewestFirstWithoutHiddenPostsOrBlockedAuthors() throws Exception {
        String amy = user("amy"), bob = user("bob"), cat = user("cat");
        post(amy, "one");
        post(amy, "two");
        long three = post(cat, "three").get("post_id").getAsLong();
        assertEquals(List.of("three", "two"), field(call(bob, "/api/zlip/post/list?page=0&count=2", null), "content"));
        call(bob, "/api/zlip/post/hide/", "{\"post_id\":" + three + ",\"comment_id\":0}");
        call(bob, "/api/zlip/user/block/", "{\"block_user_id\":" + server.store.byToken(amy).uid + "}");
        assertEquals(List.of("Which sound do you like best? #poll"), field(call(bob, "/api/zlip/post/list?page=0&count=20", null), "content"));
        assertEquals(List.of("three", "two", "one"), field(call(cat, "/api/zlip/post/list?page=0&count=3", null), "content"));

        call("unknown", "/api/zlip/post/list?page=0&count=20", null);
        assertEquals(403, status);
    }

    @Test
    public void detailsSortTheCompleteTreeThreeDeep() throws Exception {
        String amy = user("amy"), bob = user("bob"), cat = user("cat");
        long post = post(amy, "p").get("post_id").getAsLong();
        JsonObject r1 = reply(bob, post, null, "r1"), r2 = reply(cat, post, null, "r2");
        JsonObject r2a = reply(bob, post, r2, "r2a");
        JsonObject deep = reply(cat, post, r2a, "deep");
        JsonObject deeper = reply(amy, post, deep, "deeper");
        assertEquals(3, deeper.get("depth").getAsInt());
        assertEquals(r2a.get("comment_id"), deeper.get("parent_comment_id"));
        assertEquals("cat", deeper.get("reply_to_comment_username").getAsString());
        call(amy, "/api/zlip/post/vote/", "{\"post_id\":\"" + post + "\",\"comment_id\":\"" + r1.get("comment_id") + "\",\"direction\":1}");

        String details = "/api/zlip/post/details/?post_id=" + post + "&comment_id=0&limit=20&page=0&order_by=";
        JsonElement byScore = call(bob, details + "score", null);
        assertEquals(List.of("p", "r1", "r2", "r2a", "deeper", "deep"), field(byScore, "content"));
        assertEquals(List.of("5", "0", "3", "2"), field(byScore, "comment_count").subList(0, 4));
        assertEquals(List.of("p", "r2", "r2a", "deeper", "deep", "r1"), field(call(bob, details + "timestamp", null), "content"));
        assertEquals(List.of("p", "r2", "r2a", "deeper", "deep"), field(call(bob, "/api/zlip/post/details/?post_id=" + post
                + "&comment_id=" + deep.get("comment_id") + "&limit=20&page=0&complete_tree=1&order_by=score", null), "content"));
        assertEquals(List.of("r1"), field(call(bob, details.replace("limit=20", "limit=1") + "score", null), "content").subList(1, 2));
    }

    @Test
    public void votesMoveTheCountsAndNotifyTheAuthorUnlessMuted() throws Exception {
        String amy = user("amy"), bob = user("bob");
        long post = post(amy, "p").get("post_id").getAsLong();
        String vote = "{\"post_id\":\"" + post + "\",\"comment_id\":\"0\",\"direction\":";
        String list = "/api/zlip/post/list?page=0&count=1";
        call(bob, "/api/zlip/post/vote/", vote + "1}");
        assertEquals(List.of("1"), field(call(bob, list, null), "user_vote"));
        call(bob, "/api/zlip/post/vote/", vote + "-1}");
        JsonObject seen = call(bob, list, null).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("0 1 -1", seen.get("up_vote") + " " + seen.get("down_vote") + " " + seen.get("user_vote"));
        call(bob, "/api/zlip/post/vote/", vote + "0}");
        assertEquals(List.of("0"), field(call(bob, list, null), "down_vote"));
        call(bob, "/api/zlip/post/vote/", vote + "null}");
        assertEquals(400, status);

        reply(bob, post, null, "hi");
        assertEquals(3, call(amy, "/api/zlip/notification/badge/", null).getAsJsonObject().get("badge_count").getAsInt());
        call(amy, "/api/zlip/post/mute/", "{\"post_id\":" + post + ",\"comment_id\":0}");
        assertEquals(List.of("1"), field(call(amy, list, null), "user_mute"));
        reply(bob, post, null, "muted");
        assertEquals(List.of("<b>bob</b> replied to your zlip: hi", "<b>bob</b> downvoted your zlip", "<b>bob</b> upvoted your zlip"),
                field(call(amy, "/api/zlip/notification/user?page=0&limit=20", null), "format_en"));
        assertEquals(0, call(amy, "/api/zlip/notification/badge/", null).getAsJsonObject().get("badge_count").getAsInt());
    }

    @Test
    public void userNamesMustBeFreeAndWellFormed() throws Exception {
        String amy = user("amy");
        String token = server.store.signIn("S", "+85290000000").token;
        for (String name : new String[] {"AMY", "ab", "a b c"}) {
            assertEquals("duplicate username", call(token, "/api/zlip/user/validate_username?username=" + name, null)
                    .getAsJsonObject().get("message").getAsString());
        }
        call(token, "/api/zlip/post/create/", "{\"body\":\"x\",\"tags\":[]}");
        assertEquals(400, status);
        call(token, "/api/zlip/user/validate_username?username=amy_2", null);
        assertEquals(200, status);
        assertEquals("amy", call(amy, "/api/zlip/profile/statistic", null).getAsJsonObject().get("username").getAsString());
    }

    @Test
    public void voizeAudioIsServedUnderAKeyThatCanBeRenewed() throws Exception {
        String amy = user("amy");
        JsonObject voize = call(amy, "/api/zlip/post/voize/list/?page=0&count=20", null).getAsJsonArray().get(2).getAsJsonObject();
        JsonObject audio = voize.getAsJsonObject("attachments").getAsJsonArray("audio").get(0).getAsJsonObject();
        String url = audio.get("processed_url").getAsString();
        try (Response wav = http.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(44 + 8000 * 2 * audio.get("duration").getAsInt(), wav.body().bytes().length);
        }
        call(amy, url.replaceAll("key=.*", "key=old"), null);
        assertEquals(403, status);
        String renewed = call(amy, "/api/zlip/post/voize/refresh_url?audio_id=" + audio.get("id"), null)
                .getAsJsonObject().get("processed_url").getAsString();
        assertTrue(!renewed.equals(url));
        call(amy, renewed, null);
        assertEquals(200, status);

        call(amy, "/api/zlip/post/voize/play/", "{\"post_id\":" + voize.get("post_id") + ",\"duration\":2,\"source_type\":\"voize\"}");
        JsonObject author = call(amy, "/api/zlip/profile/statistic?user_id=" + voize.get("user_id"), null).getAsJsonObject();
        assertEquals(2, author.get("view_duration").getAsInt());
    }

    @Test
    public void aPollTakesOneVotePerUserAndReportsAndShareLinksNameThePost() throws Exception {
        String amy = user("amy"), bob = user("bob");
        JsonObject poll = call(amy, "/api/zlip/post/list?page=0&count=1", null).getAsJsonArray().get(0).getAsJsonObject();
        String uuid = poll.get("uuid").getAsString();
        call(amy, "/api/post/vote_poll/", "{\"post_id\":\"" + uuid + "\",\"option_ids\":[\"1\"]}");
        call(amy, "/api/post/vote_poll/", "{\"post_id\":\"" + uuid + "\",\"option_ids\":[\"" + uuid + "-2\"]}");
        call(bob, "/api/post/vote_poll/", "{\"post_id\":\"" + uuid + "\",\"option_ids\":[\"2\"]}");
        call(bob, "/api/post/vote_poll/", "{\"post_id\":\"" + uuid + "\",\"option_ids\":[\"9\"]}");
        assertEquals(400, status);
        JsonObject votes = call(amy, "/api/zlip/post/list?page=0&count=1", null).getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("poll");
        assertEquals(List.of("0", "2", "0"), field(votes.get("poll_options"), "votes"));
        assertEquals("[\"2\"] 2", votes.get("voted_options") + " " + votes.get("voted_users"));

        assertEquals(5, call(bob, "/api/zlip/post/flag/", null).getAsJsonArray().size());
        String flag = "{\"post_id\":" + poll.get("post_id") + ",\"comment_id\":0,\"remarks\":\"\",\"category\":";
        call(bob, "/api/zlip/post/flag/", flag + "9}");
        assertEquals(400, status);
        call(bob, "/api/zlip/post/flag/", flag + "1}");
        assertEquals(200, status);
        String url = call(bob, "/api/zlip/post/share/?post_id=" + poll.get("post_id"), null).getAsJsonObject().get("url").getAsString();
        try (Response page = http.newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(page.body().string().contains("Which sound do you like best?"));
        }
    }

    @Test
    public void tagSearchCountsTheTagsOfPostsByPrefix() throws Exception {
        String amy = user("amy");
        call(amy, "/api/zlip/post/create/", "{\"body\":\"#beach #beachball\",\"tags\":[\"beach\",\"beachball\"]}");
        call(amy, "/api/zlip/post/create/", "{\"body\":\"#Beach\",\"tags\":[\"beach\"]}");
        JsonElement found = call(amy, "/api/zlip/tag/search?query=%23BEA&count=20", null);
        assertEquals(List.of("beach", "beachball"), field(found, "tag"));
        assertEquals(List.of("2", "1"), field(found, "count"));
    }
}
