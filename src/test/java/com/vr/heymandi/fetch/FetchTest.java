package com.vr.heymandi.fetch;

import static org.junit.Assert.assertEquals;

import com.vr.heymandi.AppServer;
import com.vr.heymandi.fetch.models.TagSuggestion;
import com.vr.heymandi.utils.ServerRegion;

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
            FetchAPI api = new Fetch(ServerRegion.NA.name()).refreshAuthenticationToken("token-1", RuntimeEnvironment.getApplication())
                    .getRetrofit().create(FetchAPI.class);
            Response<List<TagSuggestion>> response = api.searchTag("hik").blockingFirst();

            assertEquals("hiking", response.body().get(0).getTag());
            assertEquals(12, response.body().get(0).getCount());
            RecordedRequest request = server.take("GET /api/tagging/search/");
            assertEquals("/api/tagging/search/?query=hik", request.getPath());
            assertEquals("token-1", request.getHeader("TOKEN"));
        }
    }
}
