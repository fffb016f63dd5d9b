/*
 * Opens the socket that the trilead SSH client runs over when a payload goes before SSH inside
 * TLS. openConnection gets a TLS socket with its handshake done from SslProxyData.tlsSocket,
 * writes the payload bytes to it, and returns it, so whatever the SSH client sends next follows
 * the payload on the same stream.
 */
package com.torrovex.betatest.Torrovex_QePD_beta;

import com.trilead.ssh2.ProxyData;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The socket that SSH runs over in PAYLOAD/SSL mode: TLS to host:port, the payload written first inside it.
 */
public class PayloadSslProxyData implements ProxyData {

    private final String host;
    private final int port;
    private final String payload;

    public PayloadSslProxyData(String host, int port, String payload) {
        this.host = host;
        this.port = port;
        this.payload = payload;
    }

    @Override
    public Socket openConnection(String hostname, int port, int connectTimeout) throws IOException {
        // this.port is used, not the port parameter: the host and port the SSH client asks for are
        // ignored, and the connection always goes to the configured host:port. A null sni makes
        // tlsSocket use host as the server name.
        Socket sock = SslProxyData.tlsSocket(host, this.port, null, connectTimeout);
        // A null or empty payload writes nothing and leaves a bare TLS socket.
        if (payload != null && !payload.isEmpty()) {
            OutputStream out = sock.getOutputStream();
            out.write(payload.getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
        return sock;
    }
}
