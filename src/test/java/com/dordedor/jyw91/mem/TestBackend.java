package com.dordedor.jyw91.mem;

import java.io.IOException;
import java.net.URI;

import mem.server.BackendServer;

/** The backend stand-in, started in-process on the port that the setting mem.server names. */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer get() throws IOException {
        if (server == null) {
            server = BackendServer.start(URI.create(System.getProperty("mem.server")).getPort());
        }
        return server;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
