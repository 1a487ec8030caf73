/*
 * Builds the app's Retrofit API through Fetch with a token, with AppServer answering, and checks
 * two things. A tag search is sent with its query and TOKEN header and parsed into suggestions.
 * Candidates whose fields are null or empty objects are read with -1 defaults.
 */
package com.vr.heymandi.fetch;

import static org.junit.Assert.assertEquals;

import com.vr.heymandi.AppServer;
import com.vr.heymandi.controller.candidate.Candidate;
import com.vr.heymandi.fetch.models.TagSuggestion;
import com.vr.heymandi.utils.ServerRegion;

import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class FetchTest {

    @Test
    public void tagSearchGoesToTheHostSettingWithTheTokenAndIsParsed() throws Exception {
        try (AppServer server = new AppServer().answer("GET /api/tagging/search/", "[{\"tag\":\"hiking\",\"count\":12}]")) {
            // The token passed to refreshAuthenticationToken comes back as the TOKEN header of the
            // recorded request.
            FetchAPI api = new Fetch(ServerRegion.NA.name()).refreshAuthenticationToken("token-1", RuntimeEnvironment.getApplication())
                    .getRetrofit().create(FetchAPI.class);
            // blockingFirst waits for the response, so the request has been recorded by the time
            // take looks for it.
            Response<List<TagSuggestion>> response = api.searchTag("hik").blockingFirst();

            assertEquals("hiking", response.body().get(0).getTag());
            assertEquals(12, response.body().get(0).getCount());
            RecordedRequest request = server.take("GET /api/tagging/search/");
            assertEquals("/api/tagging/search/?query=hik", request.getPath());
            assertEquals("token-1", request.getHeader("TOKEN"));
        }
    }

    @Test
    public void aCandidateWithNullOrShapelessFieldsIsReadWithItsDefaults() throws Exception {
        // The first candidate has a null id, user and timestamp. The second has an empty user
        // object and a timestamp with six fractional digits.
        try (AppServer server = new AppServer().answer("GET /api/distributor/v3_random_batch",
                "[{\"id\":null,\"user\":null,\"timestamp\":null,\"message\":\"a\"},"
                        + "{\"id\":7,\"user\":{},\"timestamp\":\"2026-12-18T10:00:00.123456\",\"message\":\"b\"}]")) {
            FetchAPI api = new Fetch(ServerRegion.NA.name()).refreshAuthenticationToken("token-1", RuntimeEnvironment.getApplication())
                    .getRetrofit().create(FetchAPI.class);
            List<Candidate> candidates = api.random(Collections.emptyList()).blockingFirst().body();

            // A null id reads as -1, and a null or empty user gives uid -1.
            assertEquals(-1L, (long) candidates.get(0).getId());
            assertEquals(-1L, candidates.get(0).getUser().getUid());
            assertEquals("a", candidates.get(0).getMessage());
            assertEquals(-1L, candidates.get(1).getUser().getUid());
            // Only the first three of the six fractional digits survive as milliseconds, so the
            // time ends in 123.
            assertEquals(1797588000123L, candidates.get(1).getTimestamp().getTime());
        }
    }
}
