// Stand-in for the host SDK's repackaged OkHttp 3 Response: hands on to the served okhttp3.Response,
// whose body and headers it returns as they are.
package dc.squareup.okhttp3;

import okhttp3.Headers;
import okhttp3.ResponseBody;

public final class Response {
    private final okhttp3.Response real;

    Response(okhttp3.Response real) {
        this.real = real;
    }

    public int code() {
        return real.code();
    }

    public ResponseBody body() {
        return real.body();
    }

    public Headers headers() {
        return real.headers();
    }
}
