/*
 * Exercises HttpUtil's GET and POST calls and the DataRequest wrapper against the test server. The
 * shared listener stores either the body or the ApiException, together with whether the callback
 * ran on the main looper. Each test issues one request, polls until either field is set, then
 * checks which one arrived and on which thread. The same user endpoint answers with a user record
 * when a token is sent and with a 401 error when none is.
 */
package com.norrenia.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.core.network.datarequest.DataReuqestType;
import com.norrenia.stubserver.StubServer;
import com.norrenia.test.TestServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    private StubServer server;
    /**
     * Written only by the listener's callbacks; each test reads them after its wait sees response
     * or error set.
     */
    private String response;
    private ApiException error;
    private boolean onMainThread;

    private final IHttpResponseListener listener = new IHttpResponseListener() {
        @Override
        public void onComplete(Object tag, String body) {
            // True only when the callback runs on the main thread, whose looper is the main
            // looper.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            response = body;
        }

        @Override
        public void onError(Object tag, ApiException e) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            error = e;
        }
    };

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @Test
    public void getSendsTheTokenAndAnswersOnTheMainThread() throws Exception {
        HttpUtil.doGet(server.baseUrl() + "/public/users/current", "token-lisi", listener);
        // Polls for either outcome, because the request completes asynchronously.
        TestServer.await(() -> response != null || error != null);
        assertNull(error);
        assertTrue(onMainThread);
        assertEquals("李四", new JSONObject(response).getString("nickname"));
    }

    @Test
    public void serverErrorIsAnApiExceptionOnTheMainThread() {
        // With no token the server answers with an error, which is expected to reach the listener
        // as an ApiException carrying status 401 and the server's message.
        HttpUtil.doGet(server.baseUrl() + "/public/users/current", null, listener);
        TestServer.await(() -> response != null || error != null);
        assertNull(response);
        assertTrue(onMainThread);
        assertEquals(401, error.getCode());
        assertEquals("login required", error.getMessage());
    }

    @Test
    public void postSendsTheJsonBody() throws Exception {
        HttpParameters params = new HttpParameters();
        // The JSON parameters become the request body; the type field in the response shows that
        // the body reached the server.
        params.setJsonParams(new JSONObject().put("type", "open_app"));
        HttpUtil.doPost(server.baseUrl() + "/public/tasks", params, "token-zhangsan", listener);
        TestServer.await(() -> response != null || error != null);
        assertNull(error);
        assertEquals("open_app", new JSONObject(response).getString("type"));
    }

    @Test
    public void dataRequestDeliversTheJsonToBeanResult() {
        // One-element arrays let the anonymous callback write results that the test reads
        // afterwards, since inner classes and lambdas may capture only effectively final locals.
        String[] nickname = new String[1];
        boolean[] main = new boolean[1];
        new DataRequest<String>(RuntimeEnvironment.getApplication()) {
            @Override
            public String jsonToBean(JSONObject json) {
                // jsonToBean turns the parsed response object into the delivered value; optString
                // yields an empty string when nickname is absent.
                return json.optString("nickname");
            }
        }.getData(new DataRequest.HttpParamsBuilder()
                .setUrl(server.baseUrl() + "/public/users/current")
                .setToken("token-zhangsan")
                .setRequestType(DataReuqestType.GET)
                .build(), false).setCallback(new DataRequest.DataCallback<String>() {
            @Override
            public void onSuccess(boolean isAppend, String data) {
                main[0] = Looper.myLooper() == Looper.getMainLooper();
                nickname[0] = data;
            }

            @Override
            public void onFail(ApiException e) {
                // A failure also writes a value, so the wait ends and the equality check fails
                // with the error text shown.
                nickname[0] = "failed: " + e.getMessage();
            }
        });
        // Waits until either callback has written the slot.
        TestServer.await(() -> nickname[0] != null);
        assertEquals("张三", nickname[0]);
        assertTrue(main[0]);
    }
}
