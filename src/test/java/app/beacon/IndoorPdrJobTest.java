/*
 * Drives the app's location stack under Robolectric with synthetic sensor samples and injected
 * network fixes, then checks what comes back. The first test builds the sensors and a two-floor
 * building on the shared server, signs in and starts the main screen. From then on it advances
 * time only through feed and feedUntil, which call tick: each tick sends one sample per sensor
 * and, while wifiFloor is set, a network fix on every 25th call at the position walked so far.
 * building, wifiFloor, pressure, walked and ticks are the state the test changes between phases
 * and tick reads. The second test runs AltitudeService against a local HTTP server and
 * MockLocationDetector against a real fix and a mocked one.
 */
package app.beacon;

import static com.tencent.easyearn.testsupport.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.sun.net.httpserver.HttpServer;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.indoorbase.entity.dto.PoiPictureDTO;
import com.tencent.easyearn.indoorv2.model.IndoorTaskModel;
import com.tencent.easyearn.replacement.IndoorCalls;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.ui.MainScreenSupport;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.internal.BeaconLocationEngine;
import com.tencent.map.geolocation.internal.LocationEngineHook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The positioning engine's jobs as the app reaches them: indoor PDR and floor, started by the main
 * screen's location start (FixApplication, then MainEntry) and fed by the phone's sensors and
 * network fixes; the GPS quality and mock checks on a fix sequence.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class IndoorPdrJobTest {
    private static final int STEPS = 10;
    private static final double STEPS_PER_SECOND = 1.8d;
    private static final double HEADING_DEG = 60.0d;
    // The expected walk length is STEPS times this value, and tick advances the Wi-Fi position by
    // the same length per step, so the assertion and the fixes agree.
    private static final double STEP_LENGTH_M = ThresholdConfig.getHighThreshold();
    // Metres per degree of latitude; longitude deltas use it scaled by the cosine of the latitude.
    private static final double METERS_PER_DEGREE = 111195.0d;
    // One tick per 40 ms, so a fix on every 25th tick puts the Wi-Fi fixes one second apart.
    private static final long TICK_MS = 40L;
    /** A ground floor some 40 m above sea level (a zero barometric height reads as "no reading yet"). */
    private static final float GROUND_HPA = 1008.5f;
    private static final double SEED_LAT = 39.984120d;
    private static final double SEED_LNG = 116.307480d;

    private final List<Sensor> sensors = new ArrayList<>();
    private ShadowSensorManager sensorShadow;
    private float pressure = GROUND_HPA;
    private LocationManager lm;
    /** The building (an indoor task's region id) and floor the Wi-Fi fixes name (no fixes before), metres walked. */
    private String building;
    private String wifiFloor;
    private double walked;
    // Counts ticks only while wifiFloor is set and is never reset, so the one-second fix rhythm
    // carries on across feed calls.
    private long ticks;

    @Test
    public void indoorWalkMovesAlongTheHeadingAndTheFloorFollowsThePressure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        sensorShadow = shadowOf(sm);
        // All seven sensor types are registered before the location start below, so they are
        // present when the engine looks them up.
        for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD,
                Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_GRAVITY, Sensor.TYPE_LINEAR_ACCELERATION,
                Sensor.TYPE_PRESSURE}) {
            Sensor sensor = ShadowSensor.newInstance(type);
            sensorShadow.addSensor(sensor);
            sensors.add(sensor);
        }
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        // The building is an indoor task of two floors on the server (the map names it by its region
        // id), drawn where the phone's WGS-84 fixes lie on the map's GCJ-02 coordinates.
        double[] gcj = new double[2];
        // The converter writes latitude then longitude into gcj, and addBuilding takes longitude
        // first, hence gcj[1], gcj[0]; the last argument lies 24 h, that is 86,400,000 ms, after
        // now.
        CoordinateConverter.wgs84ToGcj(new double[]{SEED_LAT, SEED_LNG}, gcj);
        building = IndoorCalls.of(SharedServer.get().state()).addBuilding("B100", 24, 4.0, Arrays.asList("F1", "F2"),
                Collections.emptyList(), gcj[1], gcj[0], System.currentTimeMillis() + 24L * 3600 * 1000).id;
        MainScreenSupport.signedIn(SharedServer.get().state(), "indoor-walker");
        MainScreenSupport.start(); // starts location, indoor location with it
        final List<TencentLocation> pdrFixes = new CopyOnWriteArrayList<>();
        // Only fixes whose extras carry a "steps" entry are kept, so pdrFixes holds the PDR fixes
        // in arrival order.
        EasyEarnLocationManager.getInstance().registerListener(new LocationListener() {
            @Override
            public void onLocationChange(TencentLocation fix) {
                if (fix != null && fix.getExtra().containsKey("steps")) {
                    pdrFixes.add(fix);
                }
            }

            @Override
            public void onLocationGetError(int code) {
            }

            @Override
            public void onLocationStateChange(int state) {
            }
        });

        assertTrue("the SDK runs the tree's engine", LocationEngineHook.getEngine() instanceof BeaconLocationEngine);
        // Indoors the phone gets a Wi-Fi fix every second (10 m, with building and floor): the
        // first that reaches the indoor engine comes back with "steps".
        wifiFloor = "F1";
        // Amplitude 0 keeps the phone at rest while the first fixes arrive; because ticks is still
        // 0 when wifiFloor is set, the very next tick sends a fix.
        feedUntil(() -> !pdrFixes.isEmpty(), 0.0d);
        // The fusion runs once the building's indoor-road data is on the phone (the server's
        // floors and walkable grids) and a fix is applied.
        feedUntil(() -> "fusion_nlp".equals(last(pdrFixes).getExtra().getString("fusion_provider")), 0.0d);
        // One more second at rest, 25 ticks and so one more fix, before the start fix is taken.
        feed(1.0d, 0.0d);
        TencentLocation start = last(pdrFixes);

        // STEPS steps, phone flat, heading 60 degrees; a step is counted when the next one begins,
        // so the walk ends with the rise of one more.
        feed((STEPS + 0.25d) / STEPS_PER_SECOND, 3.0d);
        // 2.5 s at rest, 63 ticks, lets the last step be counted and further fixes arrive before
        // the end fix is read.
        feed(2.5d, 0.0d);
        TencentLocation end = last(pdrFixes);

        // The steps extra is a running count, so only the difference between the two fixes gives
        // the walk's steps.
        double steps = end.getExtra().getDouble("steps") - start.getExtra().getDouble("steps");
        double north = (end.getLatitude() - start.getLatitude()) * METERS_PER_DEGREE;
        double east = (end.getLongitude() - start.getLongitude()) * METERS_PER_DEGREE
                * Math.cos(Math.toRadians(start.getLatitude()));
        double heading = Math.toRadians(HEADING_DEG);
        // Projects the north and east displacement onto the heading and its perpendicular: 1 m
        // walked at 60 degrees gives north 0.5 and east 0.866, so along = 0.25 + 0.75 = 1 and
        // across = 0.433 − 0.433 = 0.
        double along = north * Math.cos(heading) + east * Math.sin(heading);
        double across = east * Math.cos(heading) - north * Math.sin(heading);
        assertTrue("steps " + steps, Math.abs(steps - STEPS) <= 1.0d);
        // The position is the mean of the particle filter over the building's walkable grid: its
        // particles step about 0.7 m and keep the heading the PDR's direction and the Wi-Fi fixes
        // favour, so it ends within about 1.5 m of the walked line's end.
        assertEquals("along " + along, STEPS * STEP_LENGTH_M, along, 1.5d);
        assertEquals("across " + across, 0.0d, across, 1.5d);
        assertEquals(HEADING_DEG, end.getExtra().getDouble("pdr_direction"), 10.0d);
        assertEquals("F1", end.getExtra().getString("floor_id"));

        // The floor follows the particle filter's FloorFilter: each Wi-Fi fix weighs the floors by
        // their height against the fix's floor (scale 8 m) and, with the barometer, by the
        // barometric height change since the last fix (scale 4 m). With the storeys 3.5 m apart a
        // fix naming F2 at an unchanged pressure scales F2's odds by about 0.65, so Wi-Fi alone
        // never moves the floor; a storey's pressure drop between fixes moves it to F2, and Wi-Fi
        // naming the floor the phone is on (F2) keeps it there, while one still naming F1 would
        // pull it back. So: Wi-Fi wrongly naming F2 first, then the lift up one storey with the
        // Wi-Fi of the upper floor.
        wifiFloor = "F2";
        feed(4.0d, 0.0d);
        // Four seconds bring four F2 fixes at the ground pressure, and the floor must stay F1.
        assertEquals("F1", last(pdrFixes).getExtra().getString("floor_id"));
        // Up one storey (3.5 m): the pressure drops by about 0.42 hPa.
        while (SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, pressure)
                - SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, GROUND_HPA) < 3.5f) {
            pressure -= 0.001f;
        }
        feedUntil(() -> "F2".equals(last(pdrFixes).getExtra().getString("floor_id")), 0.0d);

        // A photo taken now records the building and floor of the indoor fix.
        feedUntil(() -> "F2".equals(EasyEarnLocationManager.getInstance().getCurrentLocation().getIndoorBuildingFloor()), 0.0d);
        PoiPictureDTO picture = IndoorTaskModel.instance().createPoiPicture(
                app.getCacheDir() + "/indoor.jpg", new float[]{0f, 0f, 0f});
        assertEquals(building + "|F2", picture.floor);
    }

    @Test
    public void speedJumpIsFlaggedAndMockFixIsDetected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 gives a free port, read back below through getAddress; the handler answers every
        // request with the same JSON body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/area_alt", exchange -> {
            byte[] body = "{\"err\":0,\"height\":52.0,\"std\":3.0}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            AltitudeService service = new AltitudeService(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/area_alt");
            // Starting 20 s back keeps every fix time before now: the last dense fix is t0 + 10 s
            // and the last sparse one t0 + 13.5 s.
            long t0 = System.currentTimeMillis() - 20000L;
            // Walking north at 1.5 m/s, one GPS fix a second.
            for (int i = 0; i < 10; i++) {
                // A distance of i × 1.5 m at one fix per second matches the claimed speed of 1.5
                // m/s.
                service.onEvent(AltitudeService.EVENT_GPS_LOCATION, gpsFix(t0 + i * 1000L, i * 1.5d, 1.5f));
                if (i == 5) { // six fixes: the area's altitude is asked for
                    // Blocks until qualityStrategy.lastUpdate is set, so the remaining fixes are
                    // judged with that update in place.
                    waitUntil(() -> service.qualityStrategy.lastUpdate != 0L);
                }
            }
            assertEquals(2, service.lastVerdict);
            // One second later the fix is 300 m further on, still claiming 1.5 m/s.
            service.onEvent(AltitudeService.EVENT_GPS_LOCATION, gpsFix(t0 + 10000L, 10 * 1.5d + 300.0d, 1.5f));
            // A 300 m move in one second against a claimed 1.5 m/s turns the verdict from 2 to -1.
            assertEquals(-1, service.lastVerdict);

            // One GPS fix every 1.5 s: the 5 s up to the third-newest fix hold four fixes, enough
            // to judge the newest.
            AltitudeService sparse = new AltitudeService(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/area_alt");
            for (int i = 0; i < 10; i++) {
                sparse.onEvent(AltitudeService.EVENT_GPS_LOCATION, gpsFix(t0 + i * 1500L, i * 2.25d, 1.5f));
                if (i == 5) {
                    waitUntil(() -> sparse.qualityStrategy.lastUpdate != 0L);
                }
            }
            assertEquals(2, sparse.lastVerdict);
        } finally {
            server.stop(0);
        }

        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DeviceContext device = new DeviceContext(app);
        GpsProvider gps = new GpsProvider(device);
        // GpsProvider is started on the main looper, fed one NMEA sentence, idled so the delivery
        // runs, and stopped; nothing below asserts on it.
        gps.start(new Handler(Looper.getMainLooper()), null, false);
        shadowOf(lm).simulateNmeaMessage("$GPGGA,120000.00,3959.0472,N,11618.4488,E,1,09,0.9,52.0,M,,,,*00",
                System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idle();
        gps.stop();

        MockLocationDetector detector = new MockLocationDetector(device);
        Location real = gpsFix(System.currentTimeMillis(), 0.0d, 1.5f);
        assertEquals(0, detector.detectMock(real));
        // The copy keeps every field of the real fix, so the mock flag set next is the only
        // difference the detector sees.
        Location mock = new Location(real);
        mock.setMock(true);
        assertEquals(1, detector.detectMock(mock));
    }

    // ---- helpers ----

    private static Location gpsFix(long time, double metersNorth, float speed) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // Moves the fix north from the seed point: 300 m adds 300 / 111195 ≈ 0.002698 degrees of
        // latitude.
        fix.setLatitude(39.984120d + metersNorth / METERS_PER_DEGREE);
        fix.setLongitude(116.307480d);
        fix.setAltitude(52.0d);
        fix.setAccuracy(5f);
        fix.setSpeed(speed);
        fix.setBearing(0.5f);
        fix.setTime(time);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + 1L);
        return fix;
    }

    private static TencentLocation last(List<TencentLocation> fixes) {
        return fixes.get(fixes.size() - 1);
    }

    /** Sensor samples every 40 ms for the given time; amplitude 0 is standing still. */
    private void feed(double seconds, double amplitude) throws InterruptedException {
        // Rounds to whole ticks, so 2.5 s gives 62.5, rounded to 63; t restarts at 0 on each call,
        // so the bounce phase starts again.
        long ticks = Math.round(seconds * 1000.0d / TICK_MS);
        for (long i = 0; i < ticks; i++) {
            tick(i * TICK_MS / 1000.0d, amplitude);
        }
    }

    private void feedUntil(BooleanSupplier condition, double amplitude) throws InterruptedException {
        // The condition is checked before every tick, and the loop gives up after 60 s of real
        // time; the assertion then reports a timeout.
        for (long i = 0, end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); i++) {
            tick(i * TICK_MS / 1000.0d, amplitude);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * One sample of each sensor: phone flat, top pointing HEADING_DEG east of north; walking
     * bounces the vertical acceleration at STEPS_PER_SECOND. Once a second a Wi-Fi fix where the
     * phone is. Then 40 ms pass on the test clock and the real one.
     */
    private void tick(double t, double amplitude) throws InterruptedException {
        if (amplitude > 0.0d) {
            // Each walking tick adds STEP_LENGTH_M × 1.8 × 0.04, so 25 ticks (one second) add 1.8
            // step lengths.
            walked += STEP_LENGTH_M * STEPS_PER_SECOND * TICK_MS / 1000.0d;
        }
        // ticks++ runs only when wifiFloor is set, because && stops at a null floor; the first
        // tick with a floor sends a fix, and every 25th one after it does too.
        if (wifiFloor != null && ticks++ % 25 == 0) {
            double h = Math.toRadians(HEADING_DEG);
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(SEED_LAT + walked * Math.cos(h) / METERS_PER_DEGREE);
            // The walked distance is split along the heading into north and east metres, and the
            // east part is divided by cos(latitude) to become degrees of longitude.
            fix.setLongitude(SEED_LNG + walked * Math.sin(h) / METERS_PER_DEGREE / Math.cos(Math.toRadians(SEED_LAT)));
            fix.setAccuracy(10f);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            Bundle extras = new Bundle();
            extras.putString("buildid", building);
            extras.putString("floor", wifiFloor);
            fix.setExtras(extras);
            shadowOf(lm).simulateLocation(fix);
        }
        // A sine at the step rate; amplitude 3 swings the vertical acceleration between about 6.81
        // and 12.81 m/s².
        float bounce = (float) (amplitude * Math.sin(2.0d * Math.PI * STEPS_PER_SECOND * t));
        double h = Math.toRadians(HEADING_DEG);
        // The phone lies flat, so gravity is entirely on z and the bounce is added to it; linear
        // acceleration carries the bounce alone.
        send(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f + bounce);
        send(Sensor.TYPE_LINEAR_ACCELERATION, 0f, 0f, bounce);
        send(Sensor.TYPE_GRAVITY, 0f, 0f, 9.81f);
        send(Sensor.TYPE_GYROSCOPE, 0f, 0f, 0f);
        // North lies HEADING_DEG to the left of the phone's top.
        send(Sensor.TYPE_MAGNETIC_FIELD, (float) (-22.0d * Math.sin(h)), (float) (22.0d * Math.cos(h)), -40f);
        // Turned clockwise about the vertical by HEADING_DEG.
        send(Sensor.TYPE_ROTATION_VECTOR, 0f, 0f, (float) -Math.sin(h / 2.0d), (float) Math.cos(h / 2.0d));
        send(Sensor.TYPE_PRESSURE, pressure);
        // Advances the main looper's clock, and with it SystemClock, by 40 ms, then sleeps 40 ms
        // so work on other threads sees the same step of time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TICK_MS));
        Thread.sleep(TICK_MS);
    }

    private void send(int type, float... values) {
        for (Sensor sensor : sensors) {
            if (sensor.getType() == type) {
                sensorShadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                        .setSensor(sensor)
                        .setValues(values)
                        .setTimestamp(SystemClock.elapsedRealtimeNanos())
                        .build(), sensor);
            }
        }
    }
}
