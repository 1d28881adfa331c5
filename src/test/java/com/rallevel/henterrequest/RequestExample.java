/*
 * Runs one request through RequestModule, using options parsed as JSON from the "options" system
 * property, and prints which callback fired with its data. If neither fires within two minutes, it
 * prints a notice instead. The request method is not assumed to finish before it returns, so the
 * test thread waits on a queue that either callback fills.
 */
package com.rallevel.henterrequest;

import com.alibaba.fastjson.JSON;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The start: does the host's part for one request. Run it with
 * mvn -q test -Dtest=RequestExample -Doptions='{"url":"http://127.0.0.1:8000/"}'
 */
@RunWith(RobolectricTestRunner.class)
public class RequestExample {

    @Test
    public void run() throws InterruptedException {
        // A thread-safe queue lets a callback fired on another thread hand its result to the
        // waiting test thread.
        final BlockingQueue<String> results = new LinkedBlockingQueue<>();
        UniJSCallback successCb = data -> results.add("success " + data);
        UniJSCallback errorCb = data -> results.add("error " + data);
        new RequestModule().request(JSON.parseObject(System.getProperty("options")), successCb, errorCb);
        // poll gives null when the two minutes pass with nothing queued, which the next line
        // reports.
        String result = results.poll(2, TimeUnit.MINUTES);
        System.out.println(result == null ? "no callback within two minutes" : result);
    }
}
