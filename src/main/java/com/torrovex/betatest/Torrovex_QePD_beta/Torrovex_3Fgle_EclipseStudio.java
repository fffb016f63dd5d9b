package com.torrovex.betatest.Torrovex_QePD_beta;

import com.trilead.ssh2.ProxyData;

import java.io.IOException;
import java.net.Socket;

// SKELETON: to be written
public class Torrovex_3Fgle_EclipseStudio implements ProxyData {

    public Torrovex_3Fgle_EclipseStudio(String host, int port, String sni) {
    }

    @Override
    public Socket openConnection(String hostname, int port, int connectTimeout) throws IOException {
        throw new IOException("todo");
    }
}
