package com.zallerio.basecode;

import com.zallerio.basecode.server.NewsServer;

import org.junit.After;
import org.junit.Before;

/** A test against the stand-in news server: a fresh one for each test, closed after it. */
public abstract class WithNewsServer {
    protected NewsServer server;

    // Started inside each test, once Robolectric has set up its TLS provider (see the build recipe).
    @Before
    public void startServer() throws Exception {
        server = new NewsServer();
    }

    @After
    public void stopServer() {
        server.close();
    }
}
