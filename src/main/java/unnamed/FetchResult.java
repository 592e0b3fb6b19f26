package unnamed;

/** An upstream fetch of HlsProxyServer: the status code, the body (null when it failed) and its type. */
public final class FetchResult {
    public final int code;
    public final byte[] body;
    public final String mimeType;

    public FetchResult(int code, byte[] body, String mimeType) {
        this.code = code;
        this.body = body;
        this.mimeType = mimeType;
    }
}
