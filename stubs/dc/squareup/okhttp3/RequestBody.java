// Stand-in for the host SDK's repackaged OkHttp 3 RequestBody: hands on to the served okhttp3.RequestBody.
package dc.squareup.okhttp3;

public final class RequestBody {
    final okhttp3.RequestBody real;

    private RequestBody(okhttp3.RequestBody real) {
        this.real = real;
    }

    public static RequestBody create(MediaType contentType, String content) {
        return new RequestBody(okhttp3.RequestBody.create(contentType == null ? null : contentType.real, content));
    }
}
