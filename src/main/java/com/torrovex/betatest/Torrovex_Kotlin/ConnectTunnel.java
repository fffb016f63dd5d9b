/*
 * Turns an HTTP CONNECT request arriving on a client socket into an outgoing TLS connection.
 * connect drives the steps. readConnectTarget parses the request headers, a plain socket is opened
 * to the requested host and port, then createSslSocket opens and handshakes a TLS socket to the
 * host and port from the active profile, with the profile's payload as the SNI name. Only after
 * that does the client get a 200 reply and the TLS socket is returned; any failure is logged and
 * yields null.
 */
package com.torrovex.betatest.Torrovex_Kotlin;

import android.util.Log;

import dalraria.Incredible.mugen.sshsslopenvpn.MainApplication;

import com.torrovex.betatest.Torrovex_pBoz_beta.TunnelProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.SocketChannel;
import java.security.Security;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public class ConnectTunnel {
    private Socket clientSocket;
    public  Socket tunnelSocket;
    private TunnelProfile config;

    static {
        try {
            // Position 1 makes Conscrypt the most preferred security provider; if the library is
            // absent at run time, the NoClassDefFoundError is printed and the platform providers
            // keep their order.
            Security.insertProviderAt(Conscrypt.newProvider(), 1);
        } catch (final NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    public ConnectTunnel(final Socket clientSocket) {
        this.clientSocket = clientSocket;
        config = new MainApplication().getProfile();
    }

    /**
     * Reads header lines up to the blank line that ends them and returns the second
     * space-separated token of the first CONNECT line, e.g. "CONNECT example.com:443 HTTP/1.1"
     * gives "example.com:443". Returns null if the stream ends first or no CONNECT line came.
     */
    private String readConnectTarget() throws IOException {
        InputStreamReader isr = new InputStreamReader(clientSocket.getInputStream());
        BufferedReader br = new BufferedReader(isr);
        String  connectTarget = null;
        while (true) {
            String line = br.readLine();
            if (line == null) {
                return null;
            }
            if (line.startsWith("CONNECT")) {
                if (connectTarget == null) {
                    // A CONNECT line without a space makes this index throw; connect catches the
                    // exception and returns null.
                    connectTarget = line.split(" ")[1];
                }
            }
            if (line.length() == 0) {
                return connectTarget;
            }
        }
    }

    private SSLSocket createSslSocket(final String connectHost, final String host, final int port) throws IOException{
        SSLSocket sslSocket = null;
        try {
            final Torrovex_qMvG8_EclipseStudio sslFactory = new Torrovex_qMvG8_EclipseStudio();

            sslSocket = (SSLSocket) sslFactory.createSocket(connectHost, port);

            // SNI support
            try {
                // Reflection sets the SNI name on any socket class that offers setHostname without
                // compiling against it; if the method is missing, the handshake goes on without
                // SNI.
                sslSocket.getClass().getMethod("setHostname", String.class).invoke(sslSocket, host);
            } catch (Throwable e) {
                // ignore any error, we just can't set the hostname...
            }

            sslSocket.addHandshakeCompletedListener(new HandshakeListener(connectHost, port, sslSocket));
            log("Start SSL handshake");
            sslSocket.startHandshake();
            return sslSocket;
        } catch (Exception e) {
            // Every failure, handshake errors included, closes the socket and is rethrown as an
            // IOException carrying only the message text.
            if (sslSocket != null) sslSocket.close();
            throw new IOException("Could not do SSL handshake: " + e);
        }
    }

    private void sendConnectionEstablished(final Socket clientSocket) throws IOException {
        // The status line plus an empty line ends the response headers, so the client can start
        // sending tunnel data.
        clientSocket.getOutputStream().write(
                "HTTP/1.1 200 OK\r\n\r\n".getBytes()
        );
        clientSocket.getOutputStream().flush();
    }

    public Socket connect() {
        try {
            final String connectTarget = readConnectTarget();

            if (connectTarget == null || !connectTarget.contains(":")) {
                log("Invalid request: " + connectTarget);
                return null;
            }

            // "example.com:443" splits into host "example.com" and port 443; a non-numeric port
            // throws NumberFormatException, which the catch below logs.
            final String dnsHost = connectTarget.split(":")[0];

            final int dnsHostPort = Integer.parseInt(connectTarget.split(":")[1]);

            // Opened through a channel, the socket starts unconnected.
            tunnelSocket = SocketChannel.open().socket();

            // The plain socket is closed once the TLS one is made, or its setup fails.
            try (Socket upstream = tunnelSocket) {
                upstream.connect(new InetSocketAddress(dnsHost, dnsHostPort));

                if (upstream.isConnected()) {
                    // The TLS target is the profile's host and port, not the CONNECT target, and
                    // the profile payload is sent as the SNI name.
                    tunnelSocket = createSslSocket(config.getHost(), config.getPayload(), Integer.parseInt(config.getPort()));
                }
            }

            // The 200 reply reaches the client only once the tunnel is up.
            sendConnectionEstablished(clientSocket);
            return tunnelSocket;
        } catch (final Exception e) {
            log("Tunnel failed: " + e);
        }
        return null;
    }

    void log(String message) {
        // Every message goes to logcat at info level under the tag "SSL".
        Log.i("SSL",message);
    }

    /**
     * Only logs the negotiated cipher suite and protocol once the handshake completes.
     */
    class HandshakeListener implements HandshakeCompletedListener {
        private final String host;
        private final SSLSocket socket;

        HandshakeListener(String host, int port, SSLSocket socket) {
            this.host = host;
            this.socket = socket;
        }

        @Override
        public void handshakeCompleted(HandshakeCompletedEvent event) {
            // The markup in this message is logged as-is.
            log("<b><font color=#49C53C>SSL Handshake: " + event.getSession().getCipherSuite() + "</font></b>");
            log("SSL Handshake: protocol " + event.getSession().getProtocol());
            log("SSL Handshake: finished");
        }
    }
}
