/*
 * Builds an SSLContext whose trust store holds one X.509 certificate parsed from a Base64 string
 * kept in a static field. The static setter a(String) has to run before the constructor, because
 * the constructor calls b() to parse that string. It then places the certificate in an empty
 * KeyStore, gives that store to a TrustManagerFactory and initialises the context with the
 * factory's trust managers. Any failure sets the isNeedToGetCert flag to true in the caller's
 * Bundle, and a() hands out the context.
 */
package com.cmic.sso.sdk.b.c;

import android.os.Bundle;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * ssl context 管理
 */
public class a {

    /**
     * pem证书转base64
     */
    private static String d = "";

    private X509Certificate a;

    private Bundle c;

    private SSLContext b;


    /**
     * The Bundle is kept so that b() can write the failure flag into it. b() must run before the
     * key store is built, so that field a already holds the parsed certificate when it is stored.
     */
    public a(Bundle extras) {
        this.c = extras;
        b();
        KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream and a null password creates an empty key store, so the
            // certificate added next is its only entry.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("cert", a);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            b = SSLContext.getInstance("SSL");
            b.init(null, trustManagerFactory.getTrustManagers(), null);
        } catch (KeyStoreException | KeyManagementException | IOException | NoSuchAlgorithmException | CertificateException e) {
            extras.putBoolean("isNeedToGetCert", true);
            e.printStackTrace();
        }
    }

    private void b() {
        if (a != null) {
            return;
        }

        ByteArrayInputStream inputStream = null;
        try {
            inputStream = new ByteArrayInputStream(Base64.decode(d.getBytes(), Base64.DEFAULT));
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            a = (X509Certificate) certificateFactory.generateCertificate(inputStream);
        } catch (Exception e) {
            c.putBoolean("isNeedToGetCert", true);
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when an exception was thrown before the context was created; callers can check
     * the isNeedToGetCert flag in the Bundle.
     */
    public SSLContext a() {
        return b;
    }

    /**
     * 设置证书
     * @param certBase64 证书base64串
     */
    public static void a(String certBase64) {
        // Only instances constructed afterwards pick up the new value, because the certificate is
        // parsed in the constructor.
        d = certBase64;
    }
}
