// Stand-in for the host SDK's repackaged OkHttp 3 OkHttpClient: hands on to the served okhttp3.OkHttpClient.
package dc.squareup.okhttp3;

import java.util.concurrent.TimeUnit;

/**
 * Only Builder.build() can make a client in this stub, while OkHttp's OkHttpClient also has a
 * public no-argument constructor with default settings.
 */
public final class OkHttpClient {
    private final okhttp3.OkHttpClient real;

    private OkHttpClient(okhttp3.OkHttpClient real) {
        this.real = real;
    }

    public Call newCall(Request request) {
        return new Call(real.newCall(request.real));
    }

    public static final class Builder {
        private final okhttp3.OkHttpClient.Builder real = new okhttp3.OkHttpClient.Builder();

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            real.connectTimeout(timeout, unit);
            return this;
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            real.writeTimeout(timeout, unit);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            real.readTimeout(timeout, unit);
            return this;
        }

        public OkHttpClient build() {
            return new OkHttpClient(real.build());
        }
    }
}
