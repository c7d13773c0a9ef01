// Stand-in for the Huawei secure SDK's SecureSSLSocketFactory: the JDK's default TLS with the trust manager of f.
package com.huawei.secure.android.common.b;

import android.content.Context;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class d_2 {
    public static SSLSocketFactory b(Context context) throws IOException, IllegalAccessException,
            NoSuchAlgorithmException, KeyManagementException, KeyStoreException, CertificateException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[] {new f(context)}, null);
        return sslContext.getSocketFactory();
    }
}
