package com.torrovex.betatest.Torrovex_EVm6_beta;

import dalraria.Incredible.mugen.sshsslopenvpn.MainApplication;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;

/**
 * HostShare's HTTP proxy: it listens on every interface at the tunnel preferences' "port" (8080
 * when none is stored) and serves each client on its own thread. CONNECT host:port is answered
 * with 200 and relayed both ways; a request with an absolute URL is sent to that host with the
 * path form, one request per connection.
 */
public class HttpProxyServer {

    private static final HttpProxyServer instance = new HttpProxyServer();

    private ServerSocket server;
    private int port;

    public static HttpProxyServer getInstance() {
        return instance;
    }

    /** Starts listening; false when the port can't be read or bound. */
    public synchronized boolean start() {
        try {
            port = Integer.parseInt(MainApplication.getTunnelPrefs().getString("port", "8080"));
            server = new ServerSocket(port);
        } catch (Exception e) {
            return false;
        }
        final ServerSocket listening = server;
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    final Socket client = listening.accept();
                    startDaemon(() -> serve(client));
                }
            } catch (IOException e) {
                // closed by stop
            }
        });
        accept.setDaemon(true);
        accept.start();
        return true;
    }

    /** Stops listening. Connections already being served run on until either end closes. */
    public synchronized boolean stop() {
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException e) {
        }
        server = null;
        return true;
    }

    public synchronized boolean isRunning() {
        return server != null;
    }

    public int getPort() {
        return port;
    }

    private static void startDaemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    private static void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            // method, target, version
            String[] request = readLine(in).split(" ");
            String header;
            if (request[0].equalsIgnoreCase("CONNECT")) {
                while (!readLine(in).isEmpty()) {
                }
                int colon = request[1].lastIndexOf(':');
                try (Socket remote = new Socket(request[1].substring(0, colon), Integer.parseInt(request[1].substring(colon + 1)))) {
                    c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
                    relay(c, remote);
                }
                return;
            }
            URI uri = new URI(request[1]);
            String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
            if (uri.getRawQuery() != null) {
                path += "?" + uri.getRawQuery();
            }
            StringBuilder head = new StringBuilder(request[0] + " " + path + " " + request[2] + "\r\n");
            // The connection headers are replaced so that the server closes after one answer.
            while (!(header = readLine(in)).isEmpty()) {
                String name = header.toLowerCase();
                if (!name.startsWith("connection:") && !name.startsWith("proxy-connection:")) {
                    head.append(header).append("\r\n");
                }
            }
            head.append("Connection: close\r\n\r\n");
            try (Socket remote = new Socket(uri.getHost(), uri.getPort() < 0 ? 80 : uri.getPort())) {
                remote.getOutputStream().write(head.toString().getBytes("ISO-8859-1"));
                relay(c, remote);
            }
        } catch (Exception e) {
            // a bad request or an unreachable host just closes the client
        }
    }

    /** Copies client to remote on another thread and remote to client here, until remote ends. */
    private static void relay(final Socket client, final Socket remote) {
        startDaemon(() -> copy(client, remote));
        copy(remote, client);
    }

    private static void copy(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
        }
    }

    /** One line without its CR LF, read byte by byte so that nothing after it is consumed. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != '\n') {
            if (b < 0) {
                throw new EOFException();
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("ISO-8859-1");
    }
}
