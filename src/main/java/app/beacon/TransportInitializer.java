/*
 * setFollowRedirects is static, so constructing one changes redirect handling for every
 * HttpURLConnection the process opens afterwards.
 */
package app.beacon;

import java.net.HttpURLConnection;

/**
 * One-time HTTP setup before the first transport is made: redirects are followed.
 */
public final class TransportInitializer {
    public TransportInitializer() {
        HttpURLConnection.setFollowRedirects(true);
    }
}
