package com.vr.heymandi;

import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app's REST servers for one test, on this machine where the heymandi.host setting points:
 * answers the requests a test names by method and path prefix, 404 to the rest (the app's own
 * start asks for more than a test needs).
 */
public class AppServer implements AutoCloseable {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();

    public AppServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                for (Map.Entry<String, String> answer : bodies.entrySet()) {
                    if (key(request).startsWith(answer.getKey())) {
                        return new MockResponse().setBody(answer.getValue());
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(URI.create(System.getProperty("heymandi.host")).getPort());
    }

    public AppServer answer(String methodAndPath, String body) {
        bodies.put(methodAndPath, body);
        return this;
    }

    /** The next request the app made to methodAndPath (a prefix such as "PUT /api/profile/"). */
    public RecordedRequest take(String methodAndPath) throws InterruptedException {
        for (RecordedRequest request; (request = server.takeRequest(5, TimeUnit.SECONDS)) != null; ) {
            if (key(request).startsWith(methodAndPath)) {
                return request;
            }
        }
        throw new AssertionError("the app made no request " + methodAndPath);
    }

    private static String key(RecordedRequest request) {
        return request.getMethod() + " " + request.getPath();
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }
}
