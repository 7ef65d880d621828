/*
 * Chooses a navigation heading from three SensorDirection sources (fused, GPS and sensor) and
 * publishes it to callbacks. A NavHandler runs two self-rescheduling loops. Every 500 ms, message
 * 5001 picks a source by pose, motion and config flags, tracks whether calibration is needed, and
 * hands the shared result to each callback. Every 40 ms, message 5002 blends the best available
 * heading with the compass heading in directionFilter to produce fusedHeading, which 5001 reads
 * later. Motion is judged from modeSource or from recentLocations, read under locationLock.
 */
package app.beacon;

import android.hardware.SensorManager;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NavHeadingProvider {


  public LinkedList<Location> recentLocations = new LinkedList<>();


  /**
   * Zero-length array used only as the monitor that guards recentLocations.
   */
  public final byte[] locationLock = new byte[0];

  /**
   * Hysteresis counter for needsCalibration. It must reach 8 to set the flag and 6 to clear it,
   * and it returns to 0 on each change.
   */
  private int calibrationCounter = 0;

  NavHandler handler;

  NavPoint modeSource;
  OrientationTracker magnetometerState;
  public SensorDirection sensorHeading = new SensorDirection();
  SmoothingFilter directionFilter;
  SensorDirection compassHeading = new SensorDirection();
  public SensorDirection gpsHeading = new SensorDirection();
  public NaviDirection result = new NaviDirection();
  private static final String TAG = NavHeadingProvider.class.getSimpleName();
  /**
   * Navigation type of a route update that does not say its type.
   */
  static final int UNKNOWN = 0;
  HandlerThread handlerThread;
  private boolean needsCalibration = false;
  private SensorDirection fusedHeading = new SensorDirection();
  /**
   * 8081 selects the magnetic-pose branches, and reset restores 8082.
   */
  int poseMode = 8082;

  List<DirectionCallback> callbacks=new CopyOnWriteArrayList();

  interface DirectionCallback {

    void onDirection(NaviDirection data);
  }
  /**
   * Replaces every heading object with a new instance, so a reference to an old result or heading
   * taken before reset does not see later updates. The magnetometer tracker is stopped, its range
   * is set back to 40-60, and valid becomes false.
   */
  final void reset() {
    OrientationTracker tracker = this.magnetometerState;
    ThreadUtil.releaseHandlerThread("Mag_conf_thread");
    SensorHelper.unregisterAll(tracker.magneticListener);
    SensorHelper.unregisterAll(tracker.gravityListener);
    tracker.magneticValues = new float[3];
    tracker.gravityValues = new float[3];
    tracker.maxMagnitude = 60.0D;
    tracker.minMagnitude = 40.0D;
    tracker.magneticMagnitude = 0.0D;
    tracker.inclination = 0.0D;
    tracker.valid = false;
    tracker.started = false;
    tracker.lastUpdateMillis = 0L;
    synchronized (locationLock) {
      recentLocations.clear();
    }
    this.directionFilter = null;
    poseMode = 8082;
    modeSource = null;
    calibrationCounter = 0;
    needsCalibration = false;
    sensorHeading = new SensorDirection();
    compassHeading = new SensorDirection();
    fusedHeading = new SensorDirection();
    gpsHeading = new SensorDirection();
    result = new NaviDirection();
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
    if (handlerThread != null) {
      ThreadUtil.releaseHandlerThread("navi_direction_thread");
    }
  }

  final void removeCallback(NavHeadingProvider.DirectionCallback callback) {
    this.callbacks.remove(callback);
  }


  /**
   * Grades the shared OrientationTracker. It returns -998 when the tracker is not started, -999
   * when it is not valid, and -10 for a magnitude above 95 or a max-min spread above 40. It
   * returns -5 for the milder bounds below, and 1 otherwise. For example, magnitude 80 with spread
   * 10 and inclination -60 gives -5, because 80 exceeds 70.
   */
  public final static int checkNaviState() {
    OrientationTracker tracker = OrientationTracker.getInstance();
    if (!tracker.started) {
      return -998;
    } else if (!tracker.valid) {
      return -999;
    } else {
      if (tracker.magneticMagnitude > 95.0D ||
          tracker.maxMagnitude - tracker.minMagnitude > 40.0D) {
        return -10;
      }

      // Any one condition is enough: magnitude outside 20-70, spread over 20, or inclination
      // outside -90 to 0.
      if (tracker.magneticMagnitude < 20.0D ||
          tracker.magneticMagnitude > 70.0D ||
          tracker.maxMagnitude - tracker.minMagnitude > 20.0D
              || tracker.inclination > 0.0D
          || tracker.inclination < -90.0D) {
        return -5;
      }

      return 1;
    }
  }


  final class NavHandler extends Handler {

    private NavHeadingProvider owner;

    NavHandler(Looper looper) {
      super(looper);
      owner = NavHeadingProvider.this;
    }

    @Override
    public final void handleMessage(Message msg) {

      try {
        // Rescheduling before the work keeps one 500 ms loop alive even when the body throws,
        // since the exception is caught below.
        if (msg.what == 5001) {

          this.removeMessages(5001);
          this.sendEmptyMessageDelayed(5001, 500L);
          boolean moving = isMoving();
          SensorDirection gpsHeading = owner.gpsHeading;
          SensorDirection sensorHeading = owner.sensorHeading;
          SensorDirection provider = owner.fusedHeading;

          if (Logger2.isEnabled()) Logger2.log(Log.INFO, TAG, "pose:" + owner.poseMode + ",mov:" + moving + ",gps:" + gpsHeading.isValid(), null);

          boolean gpsEnabled = ConfigManager.getInstance().getBoolean("enable_nav_gps_direction");
          boolean fusedEnabled = ConfigManager.getInstance().getBoolean("enable_nav_fused_direction");

          int resultCode;
          // Fused comes first, in magnetic pose when enabled. GPS comes next while moving, when
          // enabled, and then sensor. If none of these applies, GPS is still used whenever it is
          // valid, even when not moving or disabled. resultCode 1 skips calibration tracking and
          // callbacks.
          if (isMagneticPose() && provider.isValid() && fusedEnabled) {
            owner.result.setNaviValues(provider.degree, provider.accuracy, "fused");
            resultCode = 0;
          } else if (moving && gpsHeading.isValid() && gpsEnabled) {
            owner.result.setNaviValues(gpsHeading.degree, gpsHeading.accuracy, "gps");
            resultCode = 0;
          } else if (sensorHeading.isValid()) {
            owner.result.setNaviValues(sensorHeading.degree, sensorHeading.accuracy, "sensor");
            resultCode = 0;
          } else if (!gpsHeading.isValid()) {
            Logger2.log(Log.INFO, TAG, "invalid navi direction calculate", null);
            resultCode = 1;
          } else {
            owner.result.setNaviValues(gpsHeading.degree, gpsHeading.accuracy, "gps");
            resultCode = 0;
          }
          if (resultCode == 0) {
            // For example, eight ticks in a row with sensor accuracy below high, or with sensor
            // and GPS headings more than 90 degrees apart, set needsCalibration after 4 seconds.
            // Good ticks count back down toward 0.
            if (!owner.needsCalibration) {
              if (owner.sensorHeading.accuracy == SensorManager.SENSOR_STATUS_ACCURACY_HIGH &&
                  !this.needsRecalibration()) {
                if (owner.calibrationCounter > 0)
                  owner.calibrationCounter--;

              } else {
                ++owner.calibrationCounter;
              }

              if (owner.calibrationCounter >= 8) {
                owner.needsCalibration = true;
                owner.calibrationCounter = 0;
                Logger2.log(Log.INFO, TAG, "navi direction need calibrate", null);
              }
            } else {
              // While the flag is set the counter runs the other way: good ticks count up and bad
              // ones count down. Six net good ticks clear the flag.
              if (owner.sensorHeading.accuracy == SensorManager.SENSOR_STATUS_ACCURACY_HIGH &&
                  !this.needsRecalibration()) {
                ++owner.calibrationCounter;
              } else if (owner.calibrationCounter > 0) {
                --owner.calibrationCounter;
              }

              if (owner.calibrationCounter >= 6) {
                owner.needsCalibration = false;
                owner.calibrationCounter = 0;
                Logger2.log(Log.INFO, TAG, "navi direction don't need calibrate", null);
              }
            }

            NaviDirection direction = owner.result;
            int state = checkNaviState();
            // Accuracy is forced to -1 in two cases: when magnetometer grading is enabled and the
            // state is not 1, or when calibration is needed while standing still.
            if ((ConfigManager.getInstance().getBoolean("set_enable_mag_conf") && state != 1) || (owner.needsCalibration && !isMoving())) {
              direction.accuracy = -1;
            }

            // Every callback receives the same shared result object.
            if (owner.callbacks.size() > 0) {
              Iterator iterator = owner.callbacks.iterator();

              while (iterator.hasNext()) {
                NavHeadingProvider.DirectionCallback callback = (NavHeadingProvider.DirectionCallback) iterator.next();
                callback.onDirection(owner.result);
              }
            }
          }
        } else if (msg.what == 5002) {
          this.removeMessages(5002);
          this.sendEmptyMessageDelayed(5002, 40L);
          SensorDirection gps = owner.gpsHeading;
          SensorDirection sensor = owner.sensorHeading;
          // Picks GPS while moving, else sensor, else GPS. If no source is valid, chosen stays
          // this fresh SensorDirection.
          SensorDirection chosen = new SensorDirection();
          if (isMoving() && gps.isValid()) {
            chosen = gps;
          } else if (sensor.isValid()) {
            chosen = sensor;
          } else if (gps.isValid()) {
            chosen = gps;
          }

          if (chosen.isValid()) {
            this.applyHeading(chosen);
          } else {
            // With no valid source the filter is cleared, so the next valid heading re-seeds it
            // instead of being blended with an old angle.
            SmoothingFilter filter = owner.directionFilter;
            filter.angle = 0.0D;
            filter.lastInput = 0.0D;
            filter.initialized = false;
            owner.fusedHeading.reset();
          }
        }

        return;
      } catch (Exception e) {
        Logger2.error(TAG, "handle message error. ", e);
      }
    }

    /**
     * Blends the given heading into the fused heading filter.
     */
    private void applyHeading(SensorDirection pmHeading) {
      // pmHeading is the heading chosen by 5002, and compassHeading is the compass reading; both
      // are converted to radians.
      double pmRadian = Math.toRadians(pmHeading.degree);
      double sysHeading = Math.toRadians(owner.compassHeading.degree);
      if (this.isMagneticPose()) {
        owner.directionFilter.update(pmRadian, sysHeading);
      } else {
        // Outside magnetic pose this works as a complementary filter. The previous angle is first
        // turned by the compass change since the last tick, and then 90 percent of it is mixed
        // with 10 percent of the new heading.
        SmoothingFilter filter = owner.directionFilter;
        if (!filter.initialized) {
          filter.angle = pmRadian;
          filter.lastInput = sysHeading;
          filter.initialized = true;
        } else {
          // Mixing sines and cosines avoids wrap errors. With angle 350°, an unchanged compass and
          // a new heading of 10°, atan2(-0.139, 0.985) is about -8°, which is 352°, whereas a
          // plain weighted mean would give 316°. 0.09999999999999998 is 1 - 0.9 in double
          // arithmetic.
          double sinSum = 0.9 * Math.sin(filter.angle + sysHeading - filter.lastInput) + 0.09999999999999998 * Math.sin(pmRadian);
          double cosSum = 0.9 * Math.cos(filter.angle + sysHeading - filter.lastInput) + 0.09999999999999998 * Math.cos(pmRadian);
          filter.angle = Math.atan2(sinSum, cosSum);
          filter.lastInput = sysHeading;
        }
      }

      //radian to degree
      double degrees;
      // Adds 360 until the value is non-negative, so -8 becomes 352.
      for (degrees = Math.toDegrees(owner.directionFilter.angle); degrees < 0.0; degrees += 360) {
      }

      // Accuracy 3 equals SensorManager.SENSOR_STATUS_ACCURACY_HIGH.
      owner.fusedHeading.setValues(degrees, 3);
    }

    /**
     * Decides from the mode source and the recent locations whether the user is moving.
     *
     * @return true indicates moving, otherwise stopping
     */
    private boolean isMoving() {
      NavPoint source = owner.modeSource;
      // Mode 1 with confidence of at least 0.9 means not moving. Any other nonzero mode needs a
      // slow GPS fix, and with no source or mode 0 a fast fix is required.
      if (source != null && source.getMode() != 0) {
        return (source.getMode() != 1 || source.getConfidence() < 0.9D)
            && this.hasSlowGpsFix();
      } else {
        return this.hasFastGpsFix();
      }
    }

    private boolean hasFastGpsFix() {
      LinkedList<Location> locations = owner.recentLocations;
      // Needs at least three stored locations, with at least two of them under 5 seconds old and
      // passing one speed test. The tests are: above 3 m/s; above 1.5 m/s with accuracy within 6
      // m; or above 1 m/s within 4 m. For example, a fix at 2 m/s with 5 m accuracy passes.
      if (locations.size() < 3) {
        return false;
      } else {
        int count = 0;
        synchronized (owner.locationLock) {
          Iterator iterator = locations.iterator();

          while (iterator.hasNext()) {
            Location location = (Location) iterator.next();
            if (System.currentTimeMillis() - location.getTime() < 5000L &&
                (location.getSpeed() > 3.0F
                    || location.getSpeed() > 1.5D && location.getAccuracy() <= 6.0F
                    || location.getSpeed() > 1.0F && location.getAccuracy() <= 4.0F)) {
              ++count;
            }
          }

          return count >= 2;
        }
      }
    }

    private boolean hasSlowGpsFix() {
      LinkedList<Location> locations = owner.recentLocations;
      // Looser test: above 3 m/s, or above 0.8 m/s with accuracy within 6 m. It still needs two
      // fresh fixes among at least three stored locations.
      if (locations.size() < 3) {
        return false;
      } else {
        int count = 0;
        synchronized (owner.locationLock) {
          Iterator iterator = locations.iterator();

          while (iterator.hasNext()) {
            Location location = (Location) iterator.next();
            if (System.currentTimeMillis() - location.getTime() < 5000L &&
                (location.getSpeed() > 3.0F
                    || location.getSpeed() > 0.8D && location.getAccuracy() <= 6.0F)) {
              ++count;
            }
          }

          return count >= 2;
        }
      }
    }

    private boolean isMagneticPose() {
      return owner.poseMode == 8081;
    }

    private boolean needsRecalibration() {
      // True only in magnetic pose while moving, when the sensor and GPS headings are both valid
      // and Logger2.angleDiff puts them more than 90 degrees apart.
      return this.isMagneticPose() && owner.sensorHeading.isValid() && this.isMoving() && owner.gpsHeading.isValid()
          && Math.abs(Logger2.angleDiff(owner.sensorHeading.degree, owner.gpsHeading.degree)) > 90.0;
    }

  }

}
