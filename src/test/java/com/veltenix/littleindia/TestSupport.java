package com.veltenix.littleindia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.net.InetAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * What the tests share: one server on this machine that the app's address setting points at (AppText
 * reads the setting once), the main looper run until a condition holds, and the snackbar shown.
 */
public final class TestSupport {
    private static final String SETTING = "littleindia.base_url";

    private TestSupport() {}

    /** Answers each request with the body that bodyFor gives for its path, or 404 for null. */
    public interface Answers {
        String bodyFor(RecordedRequest request);
    }

    private static MockWebServer server;
    /**
     * Written by each serve call and read on the server's own thread, so it is volatile to let
     * that thread see the newest answers.
     */
    private static volatile Dispatcher dispatcher;

    /** Points the app at this machine's server, which from now on answers as given. */
    public static void serve(final Answers answers) throws IOException {
        serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = answers.bodyFor(request);
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
    }

    public static void serve(Dispatcher given) throws IOException {
        dispatcher = given;
        // The server starts only once, because the app reads the address setting once; later calls
        // only swap the dispatcher.
        if (server == null) {
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                    return dispatcher.dispatch(request);
                }
            });
            // Port 0 lets the system pick a free port.
            server.start(InetAddress.getByName("127.0.0.1"), 0);
            System.setProperty(SETTING, server.url("/api/user/").toString());
        }
    }

    /** Runs the main looper, its clock going on, until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of 10 ms of looper time make the ten seconds; the sleep gives other threads,
        // such as the server's, real time to answer.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** The text of the newest snackbar that the activity shows, or null. */
    public static String snackbarText(Activity activity) {
        // Runs posted work first, so a snackbar that was just queued is attached.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Children are walked from last to first, since the newest view is added last.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            TextView text = content.getChildAt(i).findViewById(com.google.android.material.R.id.snackbar_text);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return null;
    }
}
