/*
 * Keeps navigation state between status messages and passes it on to registered DrListeners.
 * onStatusData is synchronized and acts only between start and stop. It tracks whether navigation
 * is active, the last navigation type and route, and whether the start has been announced.
 * Listeners get onNaviStart once per navigation, as soon as both the start status and a route
 * exist. After that they get onNaviType and onNaviLine updates, and onNaviStop only if the start
 * was announced. CopyOnWriteArrayList lets listeners be added or removed while events are being
 * delivered.
 */
package app.beacon;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Turns the navigation status the app reports into navigation events for walking DR. The status
 * comes as key/value pairs: "NavState" ("start"/"stop"), "NavStateType" (the navigation type) and
 * "NaviLine_<n>_<m>" (route points "x,y;x,y;..." in Web Mercator metres or "lat,lng;..." in
 * degrees). A start reports the type and the latest route; a new route during navigation is
 * reported as a line update.
 */
public final class DrListenerHub {

    /**
     * Receives navigation events.
     */
    public interface DrListener {
        void onNaviStart(int naviType, ArrayList<GeoPoint2> naviLine);

        void onNaviLine(ArrayList<GeoPoint2> naviLine);

        void onNaviType(int naviType);

        void onNaviStop();
    }

    private static final double EARTH_RADIUS = 6378137.0d;

    private final CopyOnWriteArrayList<DrListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean started = false;
    private volatile boolean navigating = false;
    /** Whether listeners were told of the current navigation's start (it waits for a route). */
    private volatile boolean startReported = false;
    private volatile int naviType = 0;
    private volatile ArrayList<GeoPoint2> naviLine = new ArrayList<>();

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
        // Listeners are not told of a stop here, and the stored route is kept, so a later "start"
        // status reports that route straight away.
        navigating = false;
    }

    public void addListener(DrListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(DrListener listener) {
        listeners.remove(listener);
    }

    /**
     * One navigation status pair from the app.
     */
    public synchronized void onStatusData(String key, String value) {
        if (!started || key == null) {
            return;
        }
        if ("NavState".equals(key)) {
            // A repeated "start" while navigating is ignored, so onNaviStart cannot fire twice for
            // one navigation.
            if ("start".equals(value) && !navigating) {
                navigating = true;
                // The app may send the route after "start" (FusionLocationProvider does): the
                // start is then reported when the first route arrives.
                startReported = !naviLine.isEmpty();
                if (startReported) {
                    ArrayList<GeoPoint2> line = naviLine;
                    for (DrListener l : listeners) {
                        l.onNaviStart(naviType, line);
                    }
                }
            } else if ("stop".equals(value) && navigating) {
                navigating = false;
                // The route is dropped so the next navigation waits for its own route instead of
                // reusing this one.
                naviLine = new ArrayList<>();
                if (startReported) {
                    for (DrListener l : listeners) {
                        l.onNaviStop();
                    }
                }
            }
        } else if ("NavStateType".equals(key)) {
            try {
                // A null value makes trim throw NullPointerException. The RuntimeException catch
                // ignores that message, just as it ignores text that does not parse.
                naviType = Integer.parseInt(value.trim());
            } catch (RuntimeException e) {
                return;
            }
            if (navigating && startReported) {
                for (DrListener l : listeners) {
                    l.onNaviType(naviType);
                }
            }
        } else if (key.startsWith("NaviLine")) {
            ArrayList<GeoPoint2> line = parseLine(value);
            // An empty or unparseable route leaves the previous route in place.
            if (line.isEmpty()) {
                return;
            }
            // The route is stored even when not navigating, so a route sent before "start" is used
            // once the start arrives.
            naviLine = line;
            if (navigating && !startReported) {
                startReported = true;
                for (DrListener l : listeners) {
                    l.onNaviStart(naviType, line);
                }
            } else if (navigating) {
                for (DrListener l : listeners) {
                    l.onNaviLine(line);
                }
            }
        }
    }

    /**
     * Points separated by ';', coordinates by ','. Values beyond the range of degrees are Web
     * Mercator metres (x east, y north) and are converted to latitude/longitude.
     */
    static ArrayList<GeoPoint2> parseLine(String value) {
        ArrayList<GeoPoint2> line = new ArrayList<>();
        if (value == null) {
            return line;
        }
        for (String point : value.split(";")) {
            String[] xy = point.split(",");
            if (xy.length < 2) {
                continue;
            }
            try {
                double a = Double.parseDouble(xy[0].trim());
                double b = Double.parseDouble(xy[1].trim());
                // In degree form the first value is latitude, but in metre form it is x (east).
                // For example, x = 1113194.9 gives lng = toDegrees(1113194.9 / 6378137) ≈ 10.0,
                // and y = 0 gives lat = toDegrees(2 * atan(1) - PI / 2) = 0.
                if (Math.abs(a) > 90.0d || Math.abs(b) > 180.0d) {
                    double lng = Math.toDegrees(a / EARTH_RADIUS);
                    double lat = Math.toDegrees(2.0d * Math.atan(Math.exp(b / EARTH_RADIUS)) - Math.PI / 2.0d);
                    line.add(new GeoPoint2(lat, lng, 0.0d));
                } else {
                    line.add(new GeoPoint2(a, b, 0.0d));
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return line;
    }
}
