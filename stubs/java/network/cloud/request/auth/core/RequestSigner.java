// Stand-in for a request-signing SDK's RequestSigner: adds an HMAC-SHA256 Authorization header keyed with the config's secret.
package network.cloud.request.auth.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class RequestSigner {
    /**
     * Signs "METHOD\nURL\nTIMESTAMP" and adds the headers X-Sign-Timestamp and
     * Authorization: HMAC-SHA256 Access=key, Signature=base64(hmac). An empty secret throws.
     */
    public static RequestConfig sign(RequestConfig config) throws GeneralSecurityException {
        String secret = config.getHotWup();
        if (secret == null || secret.isEmpty()) {
            throw new GeneralSecurityException("empty signing secret");
        }
        String timestamp = String.valueOf(System.currentTimeMillis());
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] signature = mac.doFinal((config.getMethod() + "\n" + config.getUrl() + "\n" + timestamp)
                .getBytes(StandardCharsets.UTF_8));
        config.signedHeaders.put("X-Sign-Timestamp", timestamp);
        config.signedHeaders.put("Authorization", "HMAC-SHA256 Access=" + config.getHotSup()
                + ", Signature=" + Base64.encodeToString(signature, Base64.NO_WRAP));
        return config;
    }
}
