package unnamed;

import java.net.URL;

/** Replaces a URI="..." attribute with the same URI sent through the proxy's /seg path. */
public final class UrlReplacer extends UI implements BooleanCallback {
    public final URL baseUrl;
    public final String basePath;

    public UrlReplacer(URL baseUrl, String basePath) {
        super(1);
        this.baseUrl = baseUrl;
        this.basePath = basePath;
    }

    @Override
    public Object invoke(Object match) {
        String uri = ((RegexMatch) match).groups().get(1);
        return "URI=\"" + HlsProxyServer.proxiedSegmentUrl(this.baseUrl, this.basePath, uri) + "\"";
    }
}
