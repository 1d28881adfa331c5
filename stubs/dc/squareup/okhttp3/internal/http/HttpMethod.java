// Stand-in for the host SDK's repackaged OkHttp 3 HttpMethod: hands on to the served okhttp3's.
package dc.squareup.okhttp3.internal.http;

public final class HttpMethod {
    private HttpMethod() {
    }

    public static boolean permitsRequestBody(String method) {
        return okhttp3.internal.http.HttpMethod.permitsRequestBody(method);
    }

    public static boolean requiresRequestBody(String method) {
        return okhttp3.internal.http.HttpMethod.requiresRequestBody(method);
    }
}
