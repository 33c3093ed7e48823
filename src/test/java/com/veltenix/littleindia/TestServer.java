package com.veltenix.littleindia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A server on this machine that the app's address setting points at. AppText reads the setting
 * once, so every test after the first starts its server on the same port.
 */
public final class TestServer {
    private static final String SETTING = "littleindia.base_url";

    private TestServer() {}

    /** Answers each request with the body that bodyFor gives for its path, or 404 for null. */
    public interface Answers {
        String bodyFor(RecordedRequest request);
    }

    public static MockWebServer start(final Answers answers) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = answers.bodyFor(request);
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        String url = System.getProperty(SETTING);
        server.start(InetAddress.getByName("127.0.0.1"), url == null ? 0 : URI.create(url).getPort());
        System.setProperty(SETTING, server.url("/api/user/").toString());
        return server;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
