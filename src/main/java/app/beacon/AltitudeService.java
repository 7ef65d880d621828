/*
 * Checks the quality of each GPS fix against a short history of recent fixes and publishes a
 * verdict. onEvent copies every fix into the strategy's history, trims it to the newest
 * MAX_HISTORY, and asks the strategy whether the window is usable. A window code of -4 starts an
 * AltitudeRequest that posts the position to altitudeUrl on a worker thread and hands the JSON
 * reply to AltitudeResponseHandler. Once the window is usable, the altitude check and the
 * speed-jump check are combined into lastVerdict. All history access in onEvent is serialized on
 * the qualityStrategy monitor.
 */
package app.beacon;

import android.location.Location;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * GPS quality check of the evaluator's fixes. Every GPS fix (event 1) goes into the quality
 * strategy's history; once the reference altitude of the area is known (AltitudeRequest fills
 * it from the server) each new fix is checked with the strategy's window, altitude and
 * speed-jump rules, and the verdict is recorded as "gq" and kept in lastVerdict (2 good, 1 gross
 * altitude miss, -1 rejected; negative window codes when not enough data).
 */
public final class AltitudeService {
    public static final int EVENT_GPS_LOCATION = 1;
    /**
     * Cap on stored fixes: adding the 17th fix drops the oldest, so the strategy only ever sees
     * the newest 16.
     */
    private static final int MAX_HISTORY = 16;

    final String tag = "GpsQulityStrategy";
    final GpsQualityStrategy qualityStrategy = new GpsQualityStrategy();
    private final String altitudeUrl;
    /**
     * Written only inside onEvent and read from other threads, which is why it is volatile; it
     * stays 0 until the first GPS fix arrives.
     */
    public volatile int lastVerdict = 0;

    /**
     * altitudeUrl is the area-altitude endpoint of the location backend; null or empty disables
     * the reference lookup.
     */
    public AltitudeService(String altitudeUrl) {
        this.altitudeUrl = altitudeUrl;
    }

    public void onEvent(int event, Object obj) {
        // Events other than 1, and payloads that are not Location objects, are ignored without
        // changing lastVerdict.
        if (event != EVENT_GPS_LOCATION || !(obj instanceof Location)) {
            return;
        }
        Location location = (Location) obj;
        synchronized (qualityStrategy) {
            // The fix is copied, so later changes the caller makes to its Location object do not
            // alter the stored history.
            qualityStrategy.history.add(new Location(location));
            while (qualityStrategy.history.size() > MAX_HISTORY) {
                qualityStrategy.history.remove(0);
            }
            int window = qualityStrategy.validateWindow();
            // Each fix that returns -4 starts a separate lookup. With a null or empty URL no
            // lookup is made and the verdict simply stays -4.
            if (window == -4 && altitudeUrl != null && !altitudeUrl.isEmpty()) {
                new AltitudeRequest(this, location.getLatitude(), location.getLongitude()).send();
            }
            // Any negative window code becomes the verdict unchanged, and the altitude and speed
            // checks are skipped, so nothing is recorded under "gq".
            if (window < 0) {
                lastVerdict = window;
                return;
            }
            int altitude = qualityStrategy.checkAltitude();
            int speed = qualityStrategy.checkSpeedJump();
            // A good altitude result (2) is downgraded to -1 when the speed check is negative; any
            // other altitude result passes through unchanged. For example, altitude 2 with speed
            // -1 gives -1, and altitude 1 with speed -1 gives 1.
            lastVerdict = altitude == 2 && speed < 0 ? -1 : altitude;
            ErrorFormatter.record("gq", String.format(Locale.ENGLISH, "verdict,%d,%d,%d", altitude, speed, lastVerdict));
        }
    }

    /**
     * One lookup of the area altitude around a position; the JSON reply ({"err", "height",
     * "std"}) goes to AltitudeResponseHandler on a worker thread.
     */
    public static final class AltitudeRequest {
        final AltitudeService service;
        private final double latitude;
        private final double longitude;

        AltitudeRequest(AltitudeService service, double latitude, double longitude) {
            this.service = service;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /**
         * The connection, its I/O and the callback all run on the "th_area_alt" thread, so send
         * returns at once and the callback is invoked on that thread, never on the caller's.
         */
        void send() {
            final CharsetUtil.ResponseCallback callback = new AltitudeResponseHandler(this);
            ThreadUtil.execute("th_area_alt", new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection conn = null;
                    try {
                        conn = (HttpURLConnection) new URL(service.altitudeUrl).openConnection();
                        // Connect and read are each limited to 10 s; a timeout surfaces as an
                        // exception and ends in onFailure.
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(10000);
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/json");
                        OutputStream out = conn.getOutputStream();
                        // Locale.ENGLISH keeps '.' as the decimal separator, so the body stays
                        // valid JSON on any device locale; 7 decimals give e.g.
                        // {"lat":39.9042000,"lng":116.4074000}.
                        out.write(String.format(Locale.ENGLISH, "{\"lat\":%.7f,\"lng\":%.7f}", latitude, longitude).getBytes("UTF-8"));
                        out.close();
                        // Any status other than 200 is reported as "http <code>" and the body is
                        // not read.
                        if (conn.getResponseCode() != 200) {
                            callback.onFailure("http " + conn.getResponseCode());
                            return;
                        }
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int n;
                        // Reads until read returns 0 or -1 and gathers the whole reply in memory
                        // before decoding.
                        while ((n = in.read(buffer)) > 0) {
                            body.write(buffer, 0, n);
                        }
                        in.close();
                        // The reply is decoded with the charset that CharsetUtil.parseCharset
                        // derives from the Content-Type header.
                        callback.onSuccess(new String(body.toByteArray(), CharsetUtil.parseCharset(conn.getContentType())));
                    } catch (Throwable t) {
                        // Catches everything, including bad URLs and decoding errors.
                        // String.valueOf turns a null message into the text "null".
                        callback.onFailure(String.valueOf(t.getMessage()));
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
            });
        }
    }
}
