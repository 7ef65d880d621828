/*
 * Holds static switches, the engine version and HttpSender; the singleton carries no state.
 * HttpSender posts raw bytes and turns a 2xx reply into a Bundle. Any other status raises an
 * IOException.
 */
package app.beacon;

import android.content.Context;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Build-time switches of the positioning engine and its HTTP transport.
 */
public final class PdrConfig {
    public static final boolean debugMode = false;
    public static volatile boolean nativeLogEnabled = false;
    public static volatile boolean allowLog = false;

    private static final String VERSION = "1.0.0";
    private static final PdrConfig instance = new PdrConfig();

    private PdrConfig() {
    }

    public static PdrConfig getInstance() {
        return instance;
    }

    public static String getVersion() {
        return VERSION;
    }

    /**
     * Posts a request body and returns the reply: "status" (HTTP code) and "data_bytes" (body).
     * The channel id goes with every request as a header.
     */
    public static final class HttpSender implements HttpTransport {
        private static final int TIMEOUT_MS = 15000;

        private final Context context;
        private final String channelId;

        public HttpSender(Context context, String channelId) {
            this.context = context;
            // A null channel id becomes empty, so the header is sent with every request.
            this.channelId = channelId == null ? "" : channelId;
        }

        @Override
        public Bundle post(String url, byte[] body) throws IOException {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Connecting and each read have their own 15 s limit. Going past either one raises
                // an IOException.
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                conn.setRequestProperty("channelId", channelId);
                OutputStream out = conn.getOutputStream();
                // A null body posts zero bytes.
                out.write(body == null ? new byte[0] : body);
                out.close();
                // Blocks until the reply status arrives.
                int status = conn.getResponseCode();
                Bundle result = new Bundle();
                result.putInt("status", status);
                if (status >= 200 && status < 300) {
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    int n;
                    // read returns -1 at the end of the stream, which ends the copy.
                    while ((n = in.read(chunk)) > 0) {
                        buffer.write(chunk, 0, n);
                    }
                    in.close();
                    result.putByteArray("data_bytes", buffer.toByteArray());
                    return result;
                }
                // Callers never receive a Bundle with a failure status; they get this exception
                // carrying the code instead.
                throw new IOException("http status " + status);
            } finally {
                // disconnect runs on both the return and the throw paths.
                conn.disconnect();
            }
        }
    }
}
