/*
 * Exercises the request layer directly. ParserFactory gives the parser for a request type,
 * ServerTask posts the URL and form of a ServerConnectorDTO with it, and the parser reports back
 * through an HttpTaskListener. Each listener call is logged as a string in events and each server
 * request in requests. Both are copy-on-write lists, because the server and task threads add to
 * them while the test thread reads. The last test checks the Retrofit client's cache: with no
 * active network, a menu call is answered from the cache without sending a request.
 */
package com.veltenix.littleindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.veltenix.littleindia.Model.FoodDetail;
import com.veltenix.littleindia.Retrofit.LittleApiService;
import com.veltenix.littleindia.Retrofit.RetrofitApiClient;
import com.veltenix.littleindia.Utils.AppText;
import com.veltenix.littleindia.controllers.AddCartHelper;
import com.veltenix.littleindia.controllers.core.FailureReason;
import com.veltenix.littleindia.controllers.core.HttpTaskListener;
import com.veltenix.littleindia.controllers.core.ParserFactory;
import com.veltenix.littleindia.controllers.core.ParserFamily;
import com.veltenix.littleindia.controllers.core.ServerConnectorDTO;
import com.veltenix.littleindia.controllers.core.ServerTask;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class RequestFrameworkTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * Answers every request with the same body and records it, so a test can check the path,
     * headers and form that were sent.
     */
    private void serve(String body) throws Exception {
        TestSupport.serve(request -> {
            requests.add(request);
            return body;
        });
    }

    /** Posts one add-cart line through ServerTask with the parser that ParserFactory gives. */
    private void postAddCart(String url) {
        // Task id 7 comes back in every callback, so the events read "started 7" and so on.
        ParserFamily parser = ParserFactory.create(context, ParserFactory.ParserType.ADDCART);
        parser.setTaskId(7);
        parser.setParserCallBack(new HttpTaskListener() {
            @Override
            public void onTaskStarted(int taskId) {
                events.add("started " + taskId);
            }

            @Override
            public void onTaskCancelled(int taskId) {
                events.add("cancelled " + taskId);
            }

            @Override
            public void onApiResponseFailed(int taskId, FailureReason reason, String failureMessage, String errorCode) {
                events.add("failed " + taskId + " " + reason);
            }

            @Override
            public void onApiResponseObtained(int taskId, Object responseObject) {
                events.add("obtained " + taskId + " " + responseObject);
            }
        });
        // A LinkedHashMap keeps insertion order, which the check on the encoded body depends on.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("id", "15");
        params.put("name", "CHICKEN DRUM STICK");
        params.put("price", "5.2");
        params.put("qty", "1");
        ServerConnectorDTO connectorDTO = new ServerConnectorDTO();
        connectorDTO.setUrlToConnect(url);
        connectorDTO.setDataListNameValuePair(params);
        // Tests wait on the events list for the outcome rather than on this call.
        new ServerTask(parser, connectorDTO).execute(ServerTask.RequestMethod.POST);
    }

    @Test
    public void addCartPostsTheFormAndHandsTheAnswerToTheCallback() throws Exception {
        serve("[{\"id\": \"15\", \"name\": \"CHICKEN DRUM STICK\", \"price\": 5.2, \"qty\": 1, \"rowid\": \"9bf3\", \"subtotal\": 5.2}]");
        // ADDCART gives an AddCartHelper, while NEWS gives null.
        assertTrue(ParserFactory.create(context, ParserFactory.ParserType.ADDCART) instanceof AddCartHelper);
        assertNull(ParserFactory.create(context, ParserFactory.ParserType.NEWS));

        postAddCart(AppText.BASE_URL + AppText.ADD_CART_URL);
        // Two events are expected: the start, then either the result or the failure.
        TestSupport.waitFor(() -> events.size() == 2);
        assertEquals("started 7", events.get(0));
        // The callback's object prints as an empty list, while the raw server text goes to a toast
        // prefixed with "RESPONSE : ".
        assertEquals("obtained 7 []", events.get(1));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("RESPONSE : [{\"id\": \"15\""));
        RecordedRequest request = requests.get(0);
        assertEquals("/api/user/addcart", request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        // Form encoding turns the spaces in the name into plus signs and joins the fields with &
        // in map order.
        assertEquals("id=15&name=CHICKEN+DRUM+STICK&price=5.2&qty=1", request.getBody().readUtf8());
    }

    @Test
    public void anUnreachableServerEndsInCouldNotConnect() throws Exception {
        // Starting and then stopping a server gives a local URL that nothing listens on, so the
        // connection is refused.
        MockWebServer stopped = new MockWebServer();
        stopped.start();
        String url = stopped.url("/api/user/addcart").toString();
        stopped.shutdown();

        postAddCart(url);
        TestSupport.waitFor(() -> events.size() == 2);
        assertEquals("failed 7 " + FailureReason.COULD_NOT_CONNECT_SERVER, events.get(1));
    }

    @Test
    public void anAnswerThatIsNotAnArrayIsBadJson() throws Exception {
        // A JSON object where the add-cart parser expects an array ends in BAD_JSON.
        serve("{\"status\": false}");
        postAddCart(AppText.BASE_URL + AppText.ADD_CART_URL);
        TestSupport.waitFor(() -> events.size() == 2);
        assertEquals("failed 7 " + FailureReason.BAD_JSON, events.get(1));
    }

    @Test
    public void withoutANetworkTheMenuComesFromTheCache() throws Exception {
        TestSupport.serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // max-age=0 makes the answer stale at once, so only a request that accepts stale
                // entries can use the cached copy.
                return new MockResponse().setHeader("Cache-Control", "max-age=0").setBody(MenuAndCartTest.MENU);
            }
        });
        LittleApiService api = new RetrofitApiClient(context).getAdapter().create(LittleApiService.class);
        api.getFoodDetailResponse().execute();
        // While online, the client adds no Cache-Control request header of its own.
        assertNull(requests.get(0).getHeader("Cache-Control"));

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the client treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Response<List<FoodDetail>> offline = api.getFoodDetailResponse().execute();
        assertEquals(1, requests.size());
        assertEquals("Starters", offline.body().get(0).getTitle());
        // The offline request asks for the cached copy only and accepts one up to 2419200 seconds
        // stale, which is 28 days. The request count staying at 1 shows that nothing reached the
        // server.
        assertEquals("public, only-if-cached, max-stale=2419200", offline.raw().request().header("Cache-Control"));
    }
}
