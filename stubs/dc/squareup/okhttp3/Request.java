// Stand-in for the host SDK's repackaged OkHttp 3 Request: hands on to the served okhttp3.Request.
package dc.squareup.okhttp3;

/**
 * Unlike OkHttp's Request, this stub has no url(), method(), headers() or body() getters.
 */
public final class Request {
    final okhttp3.Request real;

    private Request(okhttp3.Request real) {
        this.real = real;
    }

    public static class Builder {
        private final okhttp3.Request.Builder real = new okhttp3.Request.Builder();

        public Builder url(String url) {
            real.url(url);
            return this;
        }

        public Builder header(String name, String value) {
            real.header(name, value);
            return this;
        }

        public Builder method(String method, RequestBody body) {
            real.method(method, body == null ? null : body.real);
            return this;
        }

        public Request build() {
            return new Request(real.build());
        }
    }
}
