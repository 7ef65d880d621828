/*
 * Turns raw Android motion sensor events into a compass azimuth and a gyroscope-based heading, and
 * delivers both to registered listeners. One shared instance stores the latest event of each
 * sensor type as it arrives. start registers the sensors and, when a rotation vector or
 * orientation sensor is present, starts a loop on a dedicated sensor thread. Every 40 ms that loop
 * builds a rotation matrix, derives azimuth and accuracy, and updates the gyro heading. Ordinary
 * listeners are notified through a second handler on the caller's looper, while gyro listeners are
 * called directly on the sensor thread. stop clears state, unregisters the sensors and drops both
 * handlers.
 */
package app.beacon;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tencent.map.geolocation.TencentDirectionListener;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class DirectionSensor {
  private static final String TAG;
  /**
   * Volatile so that the double-checked locking in getInstance publishes a fully constructed
   * object to other threads.
   */
  private static volatile DirectionSensor instance;
  /**
   * Set only when a rotation vector or orientation sensor is reported present. While it is false,
   * getAzimuth and getAccuracy return NaN and -1, and stop does nothing.
   */
  private boolean started;
  /**
   * Latest azimuth in degrees within [0, 360) and its accuracy, both written on the sensor thread.
   * reset stores NaN and -999.
   */
  private int accuracy;
  private double azimuth;
  /**
   * Heading derived from the gyroscope and its accuracy. They are pushed to gyroListeners on each
   * tick that has both a gyro event and a gravity event.
   */
  private int gyroAccuracy;
  private double gyroAzimuth;
  private SensorHandler sensorHandler;
  private DirectionNotifier notifier;
  /**
   * Newest event of each sensor type, replaced by the sensor listener. SensorHandler copies each
   * one into a local once per tick. They are volatile so the computing thread sees writes made by
   * the listener.
   */
  private volatile SensorEvent rotationVectorEvent;
  private volatile SensorEvent orientationEvent;
  private volatile SensorEvent gravityEvent;
  private volatile SensorEvent gyroEvent;
  private volatile SensorEvent magneticEvent;

  /**
   * Output array for SensorManager.getOrientation. Index 0 holds the azimuth in radians, which
   * updateOrientationDirection converts to degrees.
   */
  public final float[] orientationAngles = new float[3];

  /**
   * True when the current azimuth came from the orientation sensor fallback rather than from a
   * rotation matrix.
   */
  public boolean orientationOnly = false;

  /**
   * Rewritten on every tick from the gravity test in updateOrientationDirection.
   */
  private boolean flat = false;

  static {
    TAG=DirectionSensor.class.getSimpleName();
  }

  /**
   * Copy-on-write lists give every iteration a snapshot, so adding or removing a listener during a
   * notification does not throw. add and remove also lock the list.
   */
  private final List<TencentDirectionListener> listeners=new CopyOnWriteArrayList();
  final List<TencentDirectionListener> gyroListeners=new CopyOnWriteArrayList();

  private SensorHelper.SensorListener sensorListener;


  private DirectionSensor() {
    reset();
    // Only stores the newest event per type. All math runs in the 40 ms loop, which reads whatever
    // event is current at that moment.
    SensorHelper.SensorListener anonymous = new SensorHelper.SensorListener(){
      @Override
      public final void onSensorChanged(SensorEvent event) {
        try {
          // Sensor types outside these five fall through the switch and are ignored.
          int type = event.sensor.getType();
          switch (type) {
            case Sensor.TYPE_MAGNETIC_FIELD: {
              magneticEvent = event;
              break;
            }
            case Sensor.TYPE_GYROSCOPE: {
              gyroEvent = event;
              break;
            }
            case Sensor.TYPE_ROTATION_VECTOR: {
              rotationVectorEvent = event;
              break;
            }
            case Sensor.TYPE_GRAVITY: {
              gravityEvent = event;
              break;
            }
            case Sensor.TYPE_ORIENTATION: {
              orientationEvent = event;
              break;
            }
          }
        } catch (Throwable t) {
          ErrorFormatter.log(TAG, "sensor listener", t);
        }
      }
    };
    this.sensorListener = anonymous;
  }

  public static DirectionSensor getInstance() {
    // The unsynchronized test skips the lock once the instance exists. The second test inside the
    // lock stops two threads that both saw null from each creating an instance.
    if (instance == null) {
      synchronized (DirectionSensor.class) {
        if (instance == null) {
          instance = new DirectionSensor();
        }
      }
    }
    return instance;
  }

  /**
   * The given handler supplies the looper for ordinary listener notifications. A call while
   * started does nothing. If neither a rotation vector nor an orientation sensor exists, started
   * stays false, so a later call repeats the whole setup.
   */
  public final void start(Handler handler) {
    if (!started) {
      HandlerThread handlerThread = ThreadUtil.getHandlerThread("tx_sensor_thread");
      sensorHandler = new SensorHandler(handlerThread.getLooper());
      notifier = new DirectionNotifier(handler.getLooper());
      boolean rotRegistered = false;
      boolean orieRegistered = false;
      boolean gyroRegistered = false;
      boolean magRegistered = false;
      boolean gravRegistered = false;

      try {
        // Each register result is kept for the log line below. An exception skips the remaining
        // registrations and leaves their flags false.
        rotRegistered = SensorHelper.register(Sensor.TYPE_ROTATION_VECTOR, 25000, sensorListener);
        orieRegistered = SensorHelper.register(Sensor.TYPE_ORIENTATION, 25000, sensorListener);
        gyroRegistered = SensorHelper.register(Sensor.TYPE_GYROSCOPE, 25000, sensorListener);
        magRegistered = SensorHelper.register(Sensor.TYPE_MAGNETIC_FIELD, 25000, sensorListener);
        gravRegistered = SensorHelper.register(Sensor.TYPE_GRAVITY, 25000, sensorListener);

      } catch (Throwable t) {
        ErrorFormatter.log(TAG, "Orientation_Direction", t);
      }


      boolean rot = false;
      boolean orie = false;
      boolean gyro = false;
      boolean mag = false;
      boolean grav = false;
      try {
        // Presence is checked separately from registration. Only the presence of a rotation vector
        // or orientation sensor decides whether the loop starts.
        rot = FileUtil2.hasSensor(Sensor.TYPE_ROTATION_VECTOR);
        orie = FileUtil2.hasSensor(Sensor.TYPE_ORIENTATION);
        gyro = FileUtil2.hasSensor(Sensor.TYPE_GYROSCOPE);
        mag = FileUtil2.hasSensor(Sensor.TYPE_MAGNETIC_FIELD);
        grav = FileUtil2.hasSensor(Sensor.TYPE_GRAVITY);

      } catch (Throwable t) {
        ErrorFormatter.log(TAG, "has_sensor", t);
      }
      if (rot || orie) {
        // Message 4001 starts the self-rescheduling calculation loop on the sensor thread.
        this.sensorHandler.sendEmptyMessage(4001);
        this.started = true;
      }

      Object[] args = new Object[]{rot, orie, gyro, mag, grav,
          rotRegistered, orieRegistered, gyroRegistered, magRegistered, gravRegistered};
      // With %.1b each boolean is cut to one character, giving a line such as
      // has:t,t,t,t,t|rg:t,t,f,t,t.
      String message = String.format(Locale.ENGLISH, "has:%.1b,%.1b,%.1b,%.1b,%.1b|rg:%.1b,%.1b,%.1b,%.1b,%.1b", args);
      Logger2.logEvent("Sen", message);
    }
  }


  public final void stop() {
    // Queued messages are removed before 4002 is sent, so no pending 4001 tick runs after the
    // reset message on the sensor thread.
    if (this.started) {
      this.started = false;
      this.reset();
      if (this.sensorHandler != null) {
        this.sensorHandler.removeCallbacksAndMessages(null);
        this.sensorHandler.sendEmptyMessage(4002);
        this.sensorHandler = null;
      }

      try {
        SensorHelper.unregister(Sensor.TYPE_ROTATION_VECTOR, this.sensorListener);
        SensorHelper.unregister(Sensor.TYPE_ORIENTATION, this.sensorListener);
        SensorHelper.unregister(Sensor.TYPE_GYROSCOPE, this.sensorListener);
        SensorHelper.unregister(Sensor.TYPE_MAGNETIC_FIELD, this.sensorListener);
        SensorHelper.unregister(Sensor.TYPE_GRAVITY, this.sensorListener);
      } catch (Throwable t) {
        ErrorFormatter.log(TAG, "Orientation_Direction", t);
      }

      if (this.notifier != null) {
        this.notifier.removeCallbacksAndMessages(null);
        this.notifier = null;
      }

      // The thread is released by the same name that start used to obtain it.
      ThreadUtil.releaseHandlerThread("tx_sensor_thread");
    }
  }

  public final void addListener(TencentDirectionListener listener) {
    synchronized (this.listeners) {
      if (listener != null) {
        this.listeners.add(listener);
      }
    }
  }


  /**
   * Passing null removes every listener.
   */
  public final void removeListener(TencentDirectionListener listener) {
    synchronized (this.listeners) {
      if (listener != null) {
        this.listeners.remove(listener);
      } else {
        this.listeners.clear();
      }
    }
  }

  public final void addGyroListener(TencentDirectionListener listener) {
    synchronized (this.gyroListeners) {
      if (listener != null) {
        this.gyroListeners.add(listener);
      }
    }
  }

  /**
   * NaN while stopped. After start it also stays NaN until the first computed value, because reset
   * stores NaN.
   */
  public final double getAzimuth() {
    return this.started ? this.azimuth : Double.NaN;
  }

  public final int getAccuracy() {
    return this.started ? this.accuracy : -1;
  }

  /**
   * 0.0/0.0 evaluates to NaN, and -999 marks that no accuracy exists yet. The cached events are
   * cleared, so a restart never uses readings from before stop.
   */
  private void reset() {
    this.gyroAzimuth = 0.0/0.0;
    this.gyroAccuracy = -999;
    this.rotationVectorEvent = null;
    this.orientationEvent = null;
    this.gravityEvent = null;
    this.gyroEvent = null;
    this.magneticEvent = null;
    this.azimuth = 0.0/0.0;
    this.accuracy = -999;
  }

  /**
   * Runs the calculation loop on the sensor thread. It keeps matrices and smoothing state across
   * ticks, so results depend on one instance processing every tick in order.
   */
  final class SensorHandler extends Handler {
    /**
     * Smoothed squares of the gravity components. A value of 0 means the component is not yet
     * seeded.
     */
    private double smoothedX2 = 0.0D;
    private double smoothedY2 = 0.0D;
    private double smoothedZ2 = 0.0D;

    private boolean hasRotation=false;
    private float[] rotationMatrix;
    private float[] geomagRotation;
    private float[] remappedMatrix;
    /**
     * Fixed magnetic vector paired with gravity when no rotation matrix can be built for the gyro
     * path.
     */
    private float[] defaultGeomagnetic;
    private final Matrix2 rotationMatrixFilter;
    private final Matrix2 accelVector;
    private final Matrix2 resultVector;
    private DistanceIntegrator gyroFilter;
    private DirectionSensor owner;

    public SensorHandler(Looper looper) {
      super(looper);
      rotationMatrix = new float[16];
      geomagRotation = new float[16];
      remappedMatrix = new float[16];
      defaultGeomagnetic = new float[]{0.5F, 0.5F, 0.5F};
      rotationMatrixFilter = new Matrix2(3, 3);
      accelVector = new Matrix2(3, 1);
      resultVector = new Matrix2(3, 1);
      gyroFilter = new DistanceIntegrator();
      owner = DirectionSensor.this;
    }

    @Override
    public final void handleMessage(Message msg) {
      int msgType = msg.what;
      if (msgType == 4001) {
        // Dropping any pending 4001 and rescheduling before doing the work keeps exactly one loop
        // alive. It also keeps the loop running when the calculation below throws.
        this.removeMessages(4001);
        this.sendEmptyMessageDelayed(4001, 40L);

        try {
          // This must run first, because updateOrientationDirection and updateGyroDirection both
          // read this tick's rotationMatrix and hasRotation.
          this.hasRotation = this.buildRotationMatrix();
          boolean updated = this.updateOrientationDirection();
          // Fallback when no matrix-based azimuth was produced. The orientation event's values[0]
          // is already in degrees, so for example -30 becomes 330.
          if (!updated) {
            SensorEvent event = owner.orientationEvent;
            if (event != null) {
              double degrees = event.values[0];
              if (degrees < 0.0D) {
                degrees += 360.0D;
              }
              owner.azimuth = degrees;
              owner.accuracy = event.accuracy;
              owner.orientationOnly = true;
              notifyListeners();
            }

          }

        } catch (Throwable t) {
          ErrorFormatter.log(TAG, "calculate direction error", t);
        }

        try {
          // Kept in its own try, so a gyro failure never blocks azimuth updates and an azimuth
          // failure never blocks the gyro heading.
          updateGyroDirection();
        } catch (Throwable t) {
          ErrorFormatter.log(TAG, "calculate gyro error", t);
        }

      } else if (msgType == 4002) {
        // Message 4002 clears the owner's state on the sensor thread.
        owner.reset();
      }

    }

    /**
     * Returns true only when a rotation matrix exists and getOrientation succeeds. A false result
     * makes handleMessage try the orientation-sensor fallback.
     */
    private boolean updateOrientationDirection() {
      boolean isFlat = false;
      SensorEvent gravity = owner.gravityEvent;
      if (gravity != null) {
        float[] values = gravity.values;
        double axe = values[0] * values[0];
        double aye = values[1] * values[1];
        double aze = values[2] * values[2];
        // exponential smoothing of the squared gravity components
        smoothedX2 = smoothedX2 != 0.0D ? axe * 0.1D + smoothedX2 * 0.9D : axe;
        // Each update keeps 90 percent of the old value; for example, old 20 and new 30 give 21. A
        // value of exactly 0 counts as unseeded and takes the raw sample.
        smoothedY2 = smoothedY2 != 0.0D ? aye * 0.1D + smoothedY2 * 0.9D : aye;
        smoothedZ2 = smoothedZ2 != 0.0D ? aze * 0.1D + smoothedZ2 * 0.9D : aze;
        // True when gravity lies almost entirely along the y axis or the x axis. For example,
        // gravity (0, 9.8, 0) gives x² + z² = 0, which is below 25.
        isFlat = smoothedX2 + smoothedZ2 < 25.0D || smoothedY2 + smoothedZ2 < 25.0D;
      }

      owner.flat = isFlat;
      if (isFlat) {
        try {
          // Arguments 1 and 3 are SensorManager.AXIS_X and AXIS_Z, which remap the device axes for
          // a device held upright. remappedMatrix is read only while isFlat holds.
          SensorManager.remapCoordinateSystem(this.rotationMatrix, 1, 3, this.remappedMatrix);
        } catch (Throwable t) {
          ErrorFormatter.log(TAG, "remap error ", t);
        }
      }

      SensorEvent rotationEvent = owner.rotationVectorEvent;
      SensorEvent magneticEvent = owner.magneticEvent;
      if (hasRotation) {
        try {
          float[] matrix = isFlat ? this.remappedMatrix : this.rotationMatrix;
          SensorManager.getOrientation(matrix, owner.orientationAngles);
          // getOrientation yields the azimuth in radians within [-π, π]. For example, -π/2 gives
          // -90, which becomes 270 degrees.
          double degrees = owner.orientationAngles[0] * 180.0D / Math.PI;
          if (degrees < 0.0D) {
            degrees += 360.0D;
          }

          this.owner.azimuth = degrees;
          // Accuracy is taken from the rotation vector event, else from the magnetic event, else
          // it is 1.
          this.owner.accuracy = rotationEvent != null ? rotationEvent.accuracy : (magneticEvent != null ? magneticEvent.accuracy : 1);
          this.owner.orientationOnly = false;
          this.notifyListeners();
        } catch (Exception e) {
          ErrorFormatter.log(TAG, "sensorevent", e);
          return false;
        }

        return true;
      } else {
        return false;
      }
    }

    /**
     * Prefers the rotation vector. If that is absent or throws, it falls back to gravity plus the
     * magnetic field. Returns false when neither source is available, leaving rotationMatrix as it
     * was.
     */
    private boolean buildRotationMatrix() {
      SensorEvent rotationEvent = this.owner.rotationVectorEvent;
      SensorEvent gravity = owner.gravityEvent;
      SensorEvent magnetic = owner.magneticEvent;
      boolean built = false;
      if (rotationEvent != null) {
        try {
          SensorManager.getRotationMatrixFromVector(this.rotationMatrix, rotationEvent.values);
          built = true;
        } catch (Throwable t) {
          ErrorFormatter.log(TAG, "sensorevent", t);
        }
      }

      if (!built && gravity != null && magnetic != null) {
        try {
          SensorManager.getRotationMatrix(this.rotationMatrix, (float[]) null, gravity.values, magnetic.values);
          built = true;
        } catch (Throwable t) {
          ErrorFormatter.log(TAG, "sensorevent 2", t);
        }
      }

      return built;
    }

    /**
     * Sends only a signal. DirectionNotifier reads azimuth and accuracy when it handles the
     * message, so listeners get the values current at delivery, not at sending.
     */
    private void notifyListeners() {
      DirectionNotifier directionNotifier = owner.notifier;
      if (directionNotifier != null) {
        directionNotifier.sendEmptyMessage(6001);
      }

    }


    /**
     * Needs both a gyro event and a gravity event. Without either, gyroAzimuth and the gyro
     * listeners are left untouched.
     */
    private void updateGyroDirection() {
      SensorEvent gyro = this.owner.gyroEvent;
      SensorEvent gravity = this.owner.gravityEvent;
      if (gyro != null) {
        if (gravity != null) {
          double cornerValue;
          if (this.hasRotation) {
            // Copies the upper-left 3x3 block of the row-major 4x4 rotation matrix, taken from
            // indices 0-2, 4-6 and 8-10.
            this.rotationMatrixFilter.set(0, 0, (double) this.rotationMatrix[0]);
            this.rotationMatrixFilter.set(0, 1, (double) this.rotationMatrix[1]);
            this.rotationMatrixFilter.set(0, 2, (double) this.rotationMatrix[2]);
            this.rotationMatrixFilter.set(1, 0, (double) this.rotationMatrix[4]);
            this.rotationMatrixFilter.set(1, 1, (double) this.rotationMatrix[5]);
            this.rotationMatrixFilter.set(1, 2, (double) this.rotationMatrix[6]);
            this.rotationMatrixFilter.set(2, 0, (double) this.rotationMatrix[8]);
            this.rotationMatrixFilter.set(2, 1, (double) this.rotationMatrix[9]);
            cornerValue = (double) this.rotationMatrix[10];
            this.rotationMatrixFilter.set(2, 2, cornerValue);
          } else {
            // Without a rotation matrix, one is built from gravity and the fixed magnetic vector.
            // Its third row, read below, is the normalized gravity vector.
            SensorManager.getRotationMatrix(this.geomagRotation, (float[]) null, gravity.values, this.defaultGeomagnetic);
            this.rotationMatrixFilter.set(0, 0, (double) this.geomagRotation[0]);
            this.rotationMatrixFilter.set(0, 1, (double) this.geomagRotation[1]);
            this.rotationMatrixFilter.set(0, 2, (double) this.geomagRotation[2]);
            this.rotationMatrixFilter.set(1, 0, (double) this.geomagRotation[4]);
            this.rotationMatrixFilter.set(1, 1, (double) this.geomagRotation[5]);
            this.rotationMatrixFilter.set(1, 2, (double) this.geomagRotation[6]);
            this.rotationMatrixFilter.set(2, 0, (double) this.geomagRotation[8]);
            this.rotationMatrixFilter.set(2, 1, (double) this.geomagRotation[9]);
            cornerValue = (double) this.geomagRotation[10];
            this.rotationMatrixFilter.set(2, 2, cornerValue);
          }

          // The device-frame gyroscope rates go into a 3x1 column for the product with the
          // rotation block.
          this.accelVector.set(0, 0, (double) gyro.values[0]);
          this.accelVector.set(1, 0, (double) gyro.values[1]);
          this.accelVector.set(2, 0, (double) gyro.values[2]);
          FileUtil2.multiply(this.resultVector, this.rotationMatrixFilter, this.accelVector);
          // The third entry of resultVector is fed to gyroFilter with the current wall-clock time.
          // gyroAzimuth becomes getDistance negated and converted from radians to degrees.
          double zRate = this.resultVector.get(2, 0);
          this.gyroFilter.addSample((float) zRate, System.currentTimeMillis());
          this.owner.gyroAzimuth = Math.toDegrees(-this.gyroFilter.getDistance());
          this.owner.gyroAccuracy = gyro.accuracy;
          // Gyro listeners run on the sensor thread while this lock is held, so addGyroListener
          // waits until the notification ends.
          synchronized (this.owner.gyroListeners) {
            List listenerList = this.owner.gyroListeners;
            if (listenerList != null && listenerList.size() > 0) {
              Iterator iterator = listenerList.iterator();
              while (true) {
                if (!iterator.hasNext()) {
                  break;
                }

                TencentDirectionListener listener = (TencentDirectionListener) iterator.next();
                listener.onDirectionChange(this.owner.gyroAzimuth, owner.gyroAccuracy);
              }
            }
          }


        }
      }
    }
  }

  /**
   * Handles 6001 signals on the looper given to start, calling every ordinary listener with the
   * owner's current azimuth and accuracy.
   */
  final class DirectionNotifier extends Handler {

    private DirectionSensor owner;

    DirectionNotifier(Looper looper) {
      super(looper);
      owner = DirectionSensor.this;
    }

    @Override
    public final void handleMessage(Message msg) {
      if (msg.what == 6001) {
        synchronized (owner.listeners) {
          List<TencentDirectionListener> listenerList = this.owner.listeners;
          if (listenerList != null && listenerList.size() > 0) {
            Iterator iterator = listenerList.iterator();
            while (iterator.hasNext()) {
              TencentDirectionListener listener = (TencentDirectionListener) iterator.next();
              listener.onDirectionChange(owner.azimuth, owner.accuracy);
            }
          }
        }

      }
    }
  }
}
