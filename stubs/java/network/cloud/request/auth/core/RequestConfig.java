// Stand-in for a request-signing SDK's RequestConfig: the request to sign (key, secret, url, method) and, once signed, its OkHttp builder.
package network.cloud.request.auth.core;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public class RequestConfig {
    private String hotSup;
    private String hotWup;
    private String url;
    private String method;
    final Map<String, String> signedHeaders = new LinkedHashMap<>();

    /** The key id. */
    public void setHotSup(String hotSup) {
        this.hotSup = hotSup;
    }

    /** The secret the signature is keyed with. */
    public void setHotWup(String hotWup) {
        this.hotWup = hotWup;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    String getHotSup() {
        return hotSup;
    }

    String getHotWup() {
        return hotWup;
    }

    String getUrl() {
        return url;
    }

    String getMethod() {
        return method;
    }

    /** A builder for this url and method (no body) carrying the headers RequestSigner added. */
    public Request.Builder newRequestBuilder() {
        Request.Builder builder = new Request.Builder().url(url).method(method, null);
        for (Map.Entry<String, String> header : signedHeaders.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }
}
