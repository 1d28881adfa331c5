/*
 * Starts a local HTTP server for each test that echoes back what it receives, drives
 * RequestModule.request as the host would, and asserts which callback fired and what the map
 * holds: statusCode, body, headers, errCode and errMsg. startServer must run first because it sets
 * base, which every options string uses. The request helper records the fired callback's name in
 * the shared callback field, so a test checks that field after each call and before its next
 * request.
 */
package com.rallevel.henterrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

@RunWith(RobolectricTestRunner.class)
public class RequestModuleTest {

    private HttpServer server;
    private String base;
    private String callback;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        // A pool is needed so a handler parked on /slow does not hold up other exchanges on the
        // server's dispatcher thread.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        // base has no trailing slash; each test appends a path that starts with "/".
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server without waiting for open exchanges, such as a /slow
        // handler that is still parked.
        server.stop(0);
    }

    /** Answers with the status the path names (/status/404), 3 s late on /slow, echoing method, type, X-Test, body. */
    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/slow")) {
            // Three seconds is longer than the one-second timeout but well under the 60-second
            // fallback, so one server covers both timeout cases.
            LockSupport.parkNanos(TimeUnit.SECONDS.toNanos(3));
        }
        // Headers that are absent come back as null from getFirst and print as "null". For
        // example, a GET with no body echoes "GET null null ".
        byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                + " " + exchange.getRequestHeaders().getFirst("X-Test") + " "
                + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                .getBytes(StandardCharsets.UTF_8);
        // One header sent twice lets the tests check which value the module keeps in its headers
        // map; the tests expect "first".
        exchange.getResponseHeaders().add("X-Twice", "first");
        exchange.getResponseHeaders().add("X-Twice", "second");
        // "/status/" is 8 characters long, so /status/404 answers 404. The echoed body always
        // holds at least the method and three spaces, so its length is never 0, which this API
        // would treat as chunked.
        exchange.sendResponseHeaders(path.startsWith("/status/") ? Integer.parseInt(path.substring(8)) : 200,
                body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** Calls the module as the host does; sets callback to "success" or "error" and returns the map it got. */
    private Map<?, ?> request(String options) throws InterruptedException {
        // Each entry pairs the name of the callback that fired with the data it was given.
        BlockingQueue<Object[]> results = new LinkedBlockingQueue<>();
        new RequestModule().request(JSON.parseObject(options),
                data -> results.add(new Object[] {"success", data}),
                data -> results.add(new Object[] {"error", data}));
        // Waits at most 30 seconds; a null result fails the assertNotNull that follows.
        Object[] result = results.poll(30, TimeUnit.SECONDS);
        assertNotNull("no callback fired", result);
        callback = (String) result[0];
        return (Map<?, ?>) result[1];
    }

    @Test
    public void requestSendsJsonWithHeadersAndHandsTheResponseToSuccess() throws InterruptedException {
        // The options use single quotes, which fastjson accepts. The echo shows that object data
        // is sent as JSON text with a JSON content type, that statusCode comes back as a string,
        // and that header names are lowercased.
        Map<?, ?> map = request("{'url':'" + base + "/','method':'POST','data':{'a':1},'headers':{'X-Test':'yes'}}");
        assertEquals("success", callback);
        assertEquals("200", map.get("statusCode"));
        assertEquals("POST application/json; charset=utf-8 yes {\"a\":1}", map.get("body"));
        assertEquals("first", ((Map<?, ?>) map.get("headers")).get("x-twice"));
    }

    @Test
    public void bodyIsSentForNonEmptyDataWherePermittedAndEmptyWhereRequired() throws InterruptedException {
        // GET sends no body even when data is given, and DELETE sends none without data. DELETE
        // with data sends it, and POST with no data still sends an empty body with the JSON
        // content type.
        assertEquals("GET null null ", request("{'url':'" + base + "/','data':'abc'}").get("body"));
        assertEquals("DELETE null null ", request("{'url':'" + base + "/','method':'DELETE'}").get("body"));
        assertEquals("DELETE application/json; charset=utf-8 null abc",
                request("{'url':'" + base + "/','method':'DELETE','data':'abc'}").get("body"));
        assertEquals("POST application/json; charset=utf-8 null ",
                request("{'url':'" + base + "/','method':'POST'}").get("body"));
    }

    @Test
    public void statusBelow400GoesToSuccessAndAnyOtherToErrorWithTheSameMap() throws InterruptedException {
        // 399 is the highest status that goes to success. At 400 the error callback gets a map
        // with the same keys and the echoed body.
        assertEquals("399", request("{'url':'" + base + "/status/399'}").get("statusCode"));
        assertEquals("success", callback);

        Map<?, ?> map = request("{'url':'" + base + "/status/400','method':'PUT','data':'x'}");
        assertEquals("error", callback);
        assertEquals("400", map.get("statusCode"));
        assertEquals("PUT application/json; charset=utf-8 null x", map.get("body"));
        assertEquals("first", ((Map<?, ?>) map.get("headers")).get("x-twice"));
    }

    @Test
    public void noResponseOrABadUrlGivesErrorWithCodeOne() throws Exception {
        int port;
        // Binding port 0 and closing the socket yields a port that nothing listens on, so the
        // connection is refused.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Map<?, ?> map = request("{'url':'http://127.0.0.1:" + port + "/'}");
        assertEquals("error", callback);
        // With no response, statusCode and errCode are both "1", the body is empty and errMsg is
        // filled in.
        assertEquals("1", map.get("statusCode"));
        assertEquals("1", map.get("errCode"));
        assertEquals("", map.get("body"));
        assertNotNull(map.get("errMsg"));

        // An unparsable URL also reaches the error callback with code 1 rather than throwing out
        // of request.
        assertEquals("1", request("{'url':'notaurl'}").get("errCode"));
        assertEquals("error", callback);
    }

    @Test
    public void timeoutIsInSecondsAndFallsBackTo60WhenNotPositive() throws InterruptedException {
        // A one-second timeout against the three-second reply ends in error. A timeout of -1 falls
        // back to the default, so the same reply arrives in time and goes to success.
        assertEquals("1", request("{'url':'" + base + "/slow','timeout':1}").get("statusCode"));
        assertEquals("error", callback);

        request("{'url':'" + base + "/slow','timeout':-1}");
        assertEquals("success", callback);
    }
}
