/*
 * Exposes a request method that uni-app JavaScript can call to perform one HTTP call with OkHttp
 * and report the outcome through two callbacks. The options object is turned into a HenterRequest,
 * a client is built with that request's timeout, and the request is then built and enqueued from a
 * newly started thread. Each result reaches a callback as a map whose statusCode and body are
 * strings. Codes from 200 to 399 go to the success callback. Other codes, build failures and
 * network failures go to the error callback, and the two failure kinds carry statusCode "1".
 */
package com.rallevel.henterrequest;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import dc.squareup.okhttp3.Call;
import dc.squareup.okhttp3.Callback;
import dc.squareup.okhttp3.MediaType;
import dc.squareup.okhttp3.OkHttpClient;
import dc.squareup.okhttp3.Request;
import dc.squareup.okhttp3.RequestBody;
import dc.squareup.okhttp3.Response;
import dc.squareup.okhttp3.internal.http.HttpMethod;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RequestModule extends UniModule {

    String TAG = "RequestModule";

    @UniJSMethod(uiThread = true)
    public void request(JSONObject options, final UniJSCallback successCb, final UniJSCallback errorCb) {
        Log.e(TAG, "request options " + options);
        // Round-trips the options through a JSON string so that fastjson binds them onto
        // HenterRequest's fields.
        final HenterRequest req = JSONObject.parseObject(JSON.toJSONString(options), HenterRequest.class);
        // Zero or negative timeouts fall back to 60, and the same number of seconds applies
        // separately to connect, write and read, so a timeout of 15 allows 15 seconds for each
        // phase.
        long timeout = req.getTimeout() > 0 ? req.getTimeout() : 60;
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .build();
        RequestBody rb = null;
        // A body is attached for non-empty data on methods that allow one, and an empty one on
        // methods that require one, so GET carries none.
        if ((!req.getData().isEmpty() && HttpMethod.permitsRequestBody(req.getMethod()))
                || HttpMethod.requiresRequestBody(req.getMethod())) {
            // The data string is sent as it is, labelled as UTF-8 JSON, without being
            // re-serialized.
            rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), req.getData());
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final RequestBody finalRb = rb;
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Request request;
                // This try covers only building the request; network errors arrive later in
                // onFailure.
                try {
                    Request.Builder builder = new Request.Builder()
                            .method(req.getMethod(), finalRb)
                            .url(req.getUrl());
                    if (req.getHeaders() != null) {
                        for (Map.Entry<String, String> entry : req.getHeaders().entrySet()) {
                            // header() replaces any earlier value under the same name rather than
                            // adding a second one.
                            builder.header(entry.getKey(), entry.getValue());
                        }
                    }
                    request = builder.build();
                } catch (IllegalArgumentException | NullPointerException e) {
                    // A missing or malformed url or header gets the same answer as no response.
                    if (errorCb != null) {
                        Map map = new HashMap();
                        map.put("statusCode", "1");
                        map.put("body", "");
                        map.put("errCode", "1");
                        map.put("errMsg", e.getMessage());
                        errorCb.invoke(map);
                    }
                    // Stops here so that no call is made after a failed build.
                    return;
                }
                // enqueue runs the call on OkHttp's dispatcher threads, so both callbacks below
                // fire on those threads, not on the thread started here.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (errorCb != null) {
                            Map map = new HashMap();
                            map.put("statusCode", "1");
                            map.put("body", "");
                            map.put("errCode", "1");
                            map.put("errMsg", e.getMessage());
                            errorCb.invoke(map);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String body = "";
                        if (response.body() != null) {
                            // string() reads the whole body into memory, and the body can be read
                            // only once.
                            body = response.body().string();
                        }
                        Map headers = new HashMap();
                        // Only the first value of each header is kept, so a repeated header such
                        // as Set-Cookie loses its later values.
                        for (Map.Entry<String, List<String>> item : response.headers().toMultimap().entrySet()) {
                            headers.put(item.getKey(), item.getValue().get(0));
                        }
                        Log.e(TAG, "request response code:" + response.code() + " body:" + body);
                        Map map = new HashMap();
                        map.put("statusCode", String.valueOf(response.code()));
                        map.put("body", body);
                        map.put("headers", headers);
                        // For example, 304 goes to the success callback and 404 to the error
                        // callback, each with the same map including headers.
                        if (response.code() >= 200 && response.code() < 400) {
                            if (successCb != null) {
                                successCb.invoke(map);
                            }
                        } else {
                            if (errorCb != null) {
                                errorCb.invoke(map);
                            }
                        }
                    }
                });
            }
        };
        // A plain thread keeps request building off the UI thread that the annotation asks this
        // method to run on.
        new Thread(run).start();
    }

}
