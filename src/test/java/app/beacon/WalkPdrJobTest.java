/*
 * Checks under Robolectric that navigation-direction callbacks appear only between startWalkPDR
 * and finishWalkPDR. The test registers five sensor types, starts location and records every
 * onNaviDirectionChange value in headings. It drives time only through feed, which sends one
 * sample per sensor every 40 ms for a flat phone at a given azimuth. It feeds a quiet second,
 * starts walking PDR, waits for a heading near 90 and then near 180 degrees, and finishes. It then
 * waits until WbNaviDr's locator and engine report stopped, drains late callbacks and expects 1.5
 * s of silence.
 */
package app.beacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.map.fusionlocation.TencentLocationAdapter;
import com.tencent.map.geolocation.TencentNaviDirectionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Walking PDR as the street-recording screen asks for it: EasyEarnLocationManager.startWalkPDR
 * (the fusion location's "NavState"/"NaviLine"/"NavStateType" status) reaches the engine's
 * walking DR (WbNaviDr), whose navigation heading then follows the phone until finishWalkPDR.
 * The DR positions themselves come from the native walking engine (wbn), which is not here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class, com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class WalkPdrJobTest {
    private SensorManager sensors;

    @Test
    public void walkingPdrHeadingFollowsThePhoneUntilFinished() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD,
                Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_GRAVITY}) {
            // No pressure or linear-acceleration sensor is added; feed sends to whatever
            // getSensorList returns, so only these five get samples.
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        EasyEarnLocationManager location = EasyEarnLocationManager.getInstance();
        location.start();
        final List<Double> headings = new CopyOnWriteArrayList<>();
        // Only onNaviDirectionChange is recorded; sensor-direction and GPS-bearing callbacks are
        // ignored.
        TencentLocationAdapter.getInstance(app).addNaviDirectionListener(new TencentNaviDirectionListener() {
            @Override
            public void onSensorDirectionChange(double direction, int accuracy) {
            }

            @Override
            public void onGpsBearingChange(double bearing, int accuracy) {
            }

            @Override
            public void onNaviDirectionChange(double direction, int accuracy, String provider) {
                headings.add(direction);
            }
        });
        // One second at azimuth 90, 25 rounds of samples, before walking PDR is started.
        feed(90.0d, 1000L);
        assertTrue("no navigation heading before walking PDR", headings.isEmpty());

        location.startWalkPDR(); // the recording screen's onStart
        feedUntil(90.0d, () -> !headings.isEmpty());
        assertEquals(90.0d, headings.get(0), 5.0d); // phone's top pointing east
        // angle wraps the difference, so headings just below 180 and just past it across the wrap
        // both count as within 5 degrees.
        feedUntil(180.0d, () -> Math.abs(angle(last(headings) - 180.0d)) < 5.0d); // turned south

        location.finishWalkPDR(); // the recording screen's onStop
        final WbNaviDr dr = WbNaviDr.getInstance(app);
        feedUntil(180.0d, () -> !dr.locator.started && !dr.engine.started);
        // 500 ms gives 13 rounds (t = 0 to 480 ms) before the list is cleared, so a callback
        // produced before the stop is not counted as one after it.
        feed(180.0d, 500L); // a heading already on its way
        headings.clear();
        feed(90.0d, 1500L);
        assertTrue("navigation heading after walking PDR", headings.isEmpty());
        location.stop();
    }

    private static double last(List<Double> headings) {
        return headings.get(headings.size() - 1);
    }

    private static double angle(double degrees) {
        // Maps any difference into [-180, 180): a heading of -179, the same direction as 181,
        // gives -359, which maps to ((-359 + 540) % 360) - 180 = 1.
        return ((degrees % 360.0d) + 540.0d) % 360.0d - 180.0d;
    }

    private void feedUntil(double azimuth, BooleanSupplier condition) throws InterruptedException {
        // Each pass sends one 40 ms round of samples and rechecks; after 60 s of real time the
        // assertion reports the timeout.
        long deadline = System.currentTimeMillis() + 60_000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            feed(azimuth, 40L);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * The phone lies flat, its top pointing at the given azimuth (degrees clockwise from north):
     * samples every 40 ms on the test clock and the real one.
     */
    private void feed(double azimuth, long millis) throws InterruptedException {
        double a = Math.toRadians(azimuth);
        // Rotation-vector quaternion for a turn of azimuth degrees clockwise about the vertical:
        // at 90 degrees z = -0.707 and w = 0.707.
        float[] rotation = {0f, 0f, (float) -Math.sin(a / 2.0d), (float) Math.cos(a / 2.0d)};
        // A horizontal field of 22 µT plus -40 µT on z: at 90 degrees x = -22 and y = 0.
        float[] magnetic = {(float) (-22.0d * Math.sin(a)), (float) (22.0d * Math.cos(a)), -40f};
        // One round every 40 ms: 1000 ms gives 25 rounds, and 500 ms gives 13, since t runs 0, 40,
        // ..., 480.
        for (long t = 0; t < millis; t += 40L) {
            for (Sensor sensor : sensors.getSensorList(Sensor.TYPE_ALL)) {
                int type = sensor.getType();
                float[] values = type == Sensor.TYPE_ROTATION_VECTOR ? rotation
                        : type == Sensor.TYPE_MAGNETIC_FIELD ? magnetic
                        : type == Sensor.TYPE_GYROSCOPE ? new float[]{0f, 0f, 0f} : new float[]{0f, 0f, 9.81f};
                try {
                    shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                            .setValues(values).setTimestamp(SystemClock.elapsedRealtimeNanos()).build(), sensor);
                } catch (java.util.ConcurrentModificationException e) {
                    // Robolectric's listener map is not thread-safe and the engine registers from its own thread:
                    // this sample is lost, the next one comes 40 ms later
                }
            }
            // The looper's clock and the real one both advance 40 ms per round, so the samples'
            // SystemClock timestamps step by 40 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40L));
            Thread.sleep(40L);
        }
    }
}
