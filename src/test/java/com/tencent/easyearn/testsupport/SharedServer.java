/*
 * Keeps one lazily created server in a static field for as long as the class is loaded; get() is
 * synchronized, so two first callers can't both create and start one.
 */
package com.tencent.easyearn.testsupport;

import com.tencent.easyearn.replacement.ReplacementServer;

import java.io.IOException;

/**
 * One replacement server per Robolectric sandbox: the app's network clients are singletons that read
 * the server address once, so every test of a sandbox talks to the same server (each with its own
 * accounts). get() also points the address setting and SecretLib's key at it.
 */
public final class SharedServer {
    private static ReplacementServer server;

    private SharedServer() {
    }

    public static synchronized ReplacementServer get() throws IOException {
        if (server == null) {
            server = new ReplacementServer(0);
            server.start();
        }
        // These are set on every call, not only the first, so both point at this server even if
        // something changed them after the first call.
        System.setProperty(ReplacementServer.SERVER_PROPERTY, server.url());
        ShadowSecretLib.publicKey = server.tokenPublicKey();
        return server;
    }
}
