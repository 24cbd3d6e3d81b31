/*
 * Checks how OkhttpUtilsRequestManager turns server replies into callbacks, using a JDK HttpServer
 * on a loopback port. The server answers by path suffix: a success envelope, a business error with
 * an errors object, an error without one, and HTML for any other path. Each request gets a fresh
 * Result callback and then waits on it, draining the Robolectric main looper so anything posted
 * there runs.
 */
package com.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The envelope rules every request rests on: {code, message, data, errors} from a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class OkhttpUtilsRequestManagerTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body;
            // Every reply has status 200, so only the body can decide between success and error.
            if (path.endsWith("/ok")) {
                body = "{\"code\":0,\"message\":\"ok\",\"data\":{\"versionCode\":7}}";
            } else if (path.endsWith("/business")) {
                // Envelope code 1 with an errors object; the test expects the inner code, message
                // and validationError to reach onError.
                body = "{\"code\":1,\"message\":\"fail\",\"errors\":{\"code\":1003,\"message\":\"密码错误\",\"validationError\":\"pwd\"}}";
            } else if (path.endsWith("/bare")) {
                body = "{\"code\":5,\"message\":\"fail\"}";
            } else {
                body = "<html>not json</html>";
            }
            // The length header counts UTF-8 bytes rather than characters, since the non-ASCII
            // message takes more bytes than characters.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, and @Before binds a new one for the next test.
        server.stop(0);
    }

    @Test
    public void envelopeCodesReachTheCallback() throws Exception {
        Result ok = post("/ok");
        assertEquals("success", ok.kind);
        assertEquals(0, ok.code);
        assertEquals(7, ((JSONObject) ok.result).getIntValue("versionCode"));

        // For a business error, the callback gets the inner errors.code (1003) rather than the
        // outer 1, and validationError arrives as the result.
        Result business = post("/business");
        assertEquals("error", business.kind);
        assertEquals(1003, business.code);
        assertEquals("密码错误", business.message);
        assertEquals("pwd", business.result);

        // Without an errors object, the code becomes NETWORK_BASE_JSON_ERROR and the result is
        // null.
        Result bare = post("/bare");
        assertEquals("error", bare.kind);
        assertEquals(NetworkError.NETWORK_BASE_JSON_ERROR, bare.code);
        assertNull(bare.result);
    }

    @Test
    public void aBodyThatIsNotJsonIsAnError() throws Exception {
        // The same HTML body is expected to give UNKNOWN_ERROR through POST but
        // NETWORK_EXCEPTION_ERROR through GET.
        assertEquals(NetworkError.UNKNOWN_ERROR, post("/html").code);
        Result get = new Result();
        OkhttpUtilsRequestManager.getInstance().requestHttpGet(context(), 3, null, null, base + "/html", false, false, get);
        get.await();
        assertEquals("error", get.kind);
        assertEquals(NetworkError.NETWORK_EXCEPTION_ERROR, get.code);
    }

    private Result post(String path) throws Exception {
        Result result = new Result();
        // Function id 1 must come back unchanged in the callback, which the assert below checks.
        OkhttpUtilsRequestManager.getInstance().requestHttpPost(context(), 1, "{\"a\":1}", null, base + path, false, false, result);
        result.await();
        assertEquals(1, result.functionId);
        return result;
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Records the last callback. kind stays null until a callback arrives, which is what await
     * waits for.
     */
    private static class Result implements BaseNetworkCallback {
        String kind;
        int functionId;
        int code;
        String message;
        Object result;

        @Override
        public void onSuccess(int functionId, int retCode, String retMessage, Object result) {
            set("success", functionId, retCode, retMessage, result);
        }

        @Override
        public void onError(int functionId, int errCode, String errMessage, Object result) {
            set("error", functionId, errCode, errMessage, result);
        }

        private void set(String kind, int functionId, int code, String message, Object result) {
            this.kind = kind;
            this.functionId = functionId;
            this.code = code;
            this.message = message;
            this.result = result;
        }

        void await() throws InterruptedException {
            // Waits at most 200 rounds of 20 ms, about 4 seconds. Each round idles the main looper
            // so queued work runs on the test thread, and the loop ends early once kind is set.
            for (int i = 0; i < 200 && kind == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("no callback", kind);
        }
    }
}
