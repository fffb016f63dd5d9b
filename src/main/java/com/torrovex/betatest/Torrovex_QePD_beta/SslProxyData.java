package com.torrovex.betatest.Torrovex_QePD_beta;

import com.trilead.ssh2.ProxyData;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * The socket that SSH runs over in TLS/SSL mode: TLS to host:port with sni as server name.
 */
public class SslProxyData implements ProxyData {

    private final String host;
    private final int port;
    private final String sni;

    public SslProxyData(String host, int port, String sni) {
        this.host = host;
        this.port = port;
        this.sni = sni;
    }

    @Override
    public Socket openConnection(String hostname, int port, int connectTimeout) throws IOException {
        return tlsSocket(host, this.port, sni, connectTimeout);
    }

    /**
     * A TLS socket to host:port, handshake done, with sni as server name when there is one. Like the
     * SSH host key, the certificate is accepted as it is.
     */
    static SSLSocket tlsSocket(String host, int port, String sni, int connectTimeout) throws IOException {
        Socket plain = new Socket();
        plain.connect(new InetSocketAddress(host, port), connectTimeout);
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) {}
                public void checkServerTrusted(X509Certificate[] chain, String authType) {}
                public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
            }}, null);
            SSLSocket sock = (SSLSocket) context.getSocketFactory()
                    .createSocket(plain, sni != null && !sni.isEmpty() ? sni : host, port, true);
            sock.startHandshake();
            return sock;
        } catch (GeneralSecurityException e) {
            plain.close();
            throw new IOException(e);
        }
    }
}
