// Stand-in for the host SDK's repackaged OkHttp 3 MediaType: hands on to the served okhttp3.MediaType.
package dc.squareup.okhttp3;

public final class MediaType {
    final okhttp3.MediaType real;

    private MediaType(okhttp3.MediaType real) {
        this.real = real;
    }

    public static MediaType parse(String string) {
        okhttp3.MediaType real = okhttp3.MediaType.parse(string);
        return real == null ? null : new MediaType(real);
    }
}
