/*
 * Delegates host name checks to the platform's default HTTPS verifier, which it captures once when
 * constructed and then applies to every connection it is asked about.
 */
package tw.org.taltalix.yongan.Http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class NullHostNameVerifier implements HostnameVerifier{
    private HostnameVerifier mDefaultHostnameVerifier;

    public  NullHostNameVerifier(){
        this.mDefaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    }

    @Override
    public boolean verify(String hostname, SSLSession sslSession) {
        return mDefaultHostnameVerifier.verify(hostname,sslSession);
    }
}
