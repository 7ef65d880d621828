/*
 * Blocking post of raw bytes whose reply comes back as a Bundle.
 */
package app.beacon;

import android.os.Bundle;

import java.io.IOException;

/**
 * Sends a request body to a URL and returns the reply.
 */
public interface HttpTransport {
    Bundle post(String url, byte[] body) throws IOException;
}
