package com.rallevel.henterrequest;

import java.util.Map;

/**
 * The options of one request, bound from script code's JSON by RequestModule.
 */
public class HenterRequest {

    private String url;
    // An omitted method or data works as a GET with no body.
    private String method = "GET";
    private String data = "";
    private Map<String, String> headers;
    // Seconds; zero or negative means the module's default.
    private long timeout;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

}
