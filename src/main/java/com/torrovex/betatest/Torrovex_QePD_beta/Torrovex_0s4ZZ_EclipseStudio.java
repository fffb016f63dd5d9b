package com.torrovex.betatest.Torrovex_QePD_beta;

import com.trilead.ssh2.ProxyData;

import java.io.IOException;
import java.net.Socket;

// SKELETON: to be written
public class Torrovex_0s4ZZ_EclipseStudio implements ProxyData {

    public Torrovex_0s4ZZ_EclipseStudio(String host, int port, String payload) {
    }

    @Override
    public Socket openConnection(String hostname, int port, int connectTimeout) throws IOException {
        throw new IOException("todo");
    }
}
