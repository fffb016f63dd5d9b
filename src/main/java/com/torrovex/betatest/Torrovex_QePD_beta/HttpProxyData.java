package com.torrovex.betatest.Torrovex_QePD_beta;

import android.content.Context;

import com.trilead.ssh2.ProxyData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The socket that SSH runs over in HTTP proxy mode (through proxyHost:proxyPort) and in direct mode
 * (proxyHost:proxyPort is the SSH server): the payload, when there is one, is written first, else, when
 * not direct, an HTTP CONNECT request; when not direct, the proxy's reply head is read first.
 */
public class HttpProxyData implements ProxyData {

    private final String proxyHost;
    private final int proxyPort;
    private final String payload;
    private final boolean direct;

    public HttpProxyData(String proxyHost, int proxyPort, String user, String password,
                         String payload, boolean direct, Context context) {
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
        this.payload = payload;
        this.direct = direct;
    }

    @Override
    public Socket openConnection(String hostname, int port, int connectTimeout) throws IOException {
        Socket sock = new Socket();
        sock.connect(new InetSocketAddress(proxyHost, proxyPort), connectTimeout);
        String request = payload != null && !payload.isEmpty() ? payload
                : direct ? "" : "CONNECT " + hostname + ":" + port + " HTTP/1.1\r\nHost: " + hostname + ":" + port + "\r\n\r\n";
        OutputStream out = sock.getOutputStream();
        out.write(request.getBytes(StandardCharsets.UTF_8));
        out.flush();
        if (direct) return sock;
        // the proxy's reply head, up to its blank line
        InputStream in = sock.getInputStream();
        int lineLength = 0;
        for (int c; (c = in.read()) != -1; ) {
            if (c == '\n') {
                if (lineLength == 0) return sock;
                lineLength = 0;
            } else if (c != '\r') {
                lineLength++;
            }
        }
        sock.close();
        throw new IOException("The proxy closed the connection");
    }
}
