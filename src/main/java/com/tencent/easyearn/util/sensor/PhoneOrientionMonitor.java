/*
 * Listens to the accelerometer and magnetometer and feeds each reading into an
 * OrientationCaculater. It buffers the resulting angles in a SensorDataHandler and passes the
 * azimuth to an optional RollCallBack. Callers check init for sensor availability, set the
 * callback, then pair registerEventListener with unRegisterEventListener. Pitch and roll from the
 * latest calculation classify the phone pose, which picks a picture rotation for the back or front
 * camera. getOptimizeValue returns a smoothed triple built from the buffered samples.
 */
package com.tencent.easyearn.util.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tencent.easyearn.common.util.LogUtils;

/**
 * Description : 手机姿态检测
 */

public class PhoneOrientionMonitor {

    private SensorManager sensorManager;
    private OrientationCaculater caculater = new OrientationCaculater();
    private SensorDataHandler dataHandler;
    private RollCallBack callBack;

    /**
     * Pose codes returned by getPhoneOriention; SCREEN_UNKNOW also covers a pitch outside ±45°.
     */
    public static class PhoneOrientation {

        public static final int SCREEN_HORIZONTAL_UP = 1;
        public static final int SCREEN_HORIZONTAL_DOWN = 2;
        public static final int SCREEN_PORTRAIT_UP = 3;
        public static final int SCREEN_PORTRAIT_DOWN = 4;
        public static final int SCREEN_UNKNOW = -1;
    }

    public PhoneOrientionMonitor(Context context) {
        this.dataHandler = new SensorDataHandler(context);
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * True only if both sensors exist; registerEventListener does not check this itself.
     */
    public boolean init() {
        return sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
            && sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null;
    }

    public void setCallBack(RollCallBack callBack) {
        this.callBack = callBack;
    }

    public void registerEventListener() {
        try {
            // The accelerometer is registered at game rate and the magnetometer at the slower UI
            // rate.
            sensorManager.registerListener(mSensorEventListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener(mSensorEventListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                SensorManager.SENSOR_DELAY_UI);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unRegisterEventListener() {
        try{
            // Removes this listener from every sensor it was registered for.
            sensorManager.unregisterListener(mSensorEventListener);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // An event from either sensor updates that input and triggers a full recalculation;
            // other sensor types are ignored.
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    caculater.setAccelerometerValues(event.values);
                    sensorChanged();
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    caculater.setMagneticFieldValues(event.values);
                    sensorChanged();
                    break;
                default:
                    //Do nothing
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    public float[] getOptimizeValue() {
        return dataHandler.getOptimizeValue();
    }

    //加速度计或磁力计数据变化时，重新计算方向角度并回调
    private void sensorChanged() {
        // The triple added to the buffer is the calculator's current array; if the rotation matrix
        // could not be built, the previous triple is added again.
        caculater.calculateOrientation();
        float[] angles = caculater.getCurrentAngles();
        dataHandler.add(angles);
        LogUtils.d("Angle", "orientation: "+angles[0]+"  "+angles[1]+"  "+angles[2]);
        if (callBack != null) {
            // onRoll receives the azimuth, angles[0], which lies in [0, 360).
            callBack.onRoll(angles[0]);
        }
    }

    public int getPhoneOriention() {
        int phoneOriention = PhoneOrientation.SCREEN_UNKNOW;
        try {
            // Index 1 is pitch and index 2 is roll in the remapped frame; a pose counts only when
            // pitch lies strictly between -45 and 45.
            float yAngle = caculater.getCurrentAngles()[1];
            float zAngle = caculater.getCurrentAngles()[2];
            if (yAngle > -45 && yAngle < 45) {
                // The roll bands cover the full circle: (-45, 45) portrait up, [45, 135]
                // horizontal down, above 135 or at most -135 portrait down, (-135, -45] horizontal
                // up; e.g. pitch 10 and roll 90 give SCREEN_HORIZONTAL_DOWN.
                if (zAngle > -45 && zAngle < 45) {
                    phoneOriention = PhoneOrientation.SCREEN_PORTRAIT_UP;
                } else if (zAngle >= 45 && zAngle <= 135) {
                    phoneOriention = PhoneOrientation.SCREEN_HORIZONTAL_DOWN;
                } else if (zAngle > 135 || zAngle <= -135) {
                    phoneOriention = PhoneOrientation.SCREEN_PORTRAIT_DOWN;
                } else if (zAngle > -135 && zAngle <= -45) {
                    phoneOriention = PhoneOrientation.SCREEN_HORIZONTAL_UP;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            phoneOriention = PhoneOrientation.SCREEN_UNKNOW;
        }
        return phoneOriention;
    }

    public int getPicRotateAngle() {
        return getPicRotateAngle(false);
    }

    /**
     * Maps the pose to a rotation in degrees, with separate tables for the front and back camera;
     * an unknown pose gives 0. For example, portrait up yields 0 for the back camera and 90 for
     * the front.
     */
    public int getPicRotateAngle(boolean front) {
        int angle = 0;
        int pOrientation = getPhoneOriention();
        if (front) {
            if (pOrientation == PhoneOrientation.SCREEN_HORIZONTAL_DOWN) {
                angle = 180;
            } else if (pOrientation == PhoneOrientation.SCREEN_HORIZONTAL_UP) {
                angle = 0;
            } else if (pOrientation == PhoneOrientation.SCREEN_PORTRAIT_UP) {
                angle = 90;
            } else if (pOrientation == PhoneOrientation.SCREEN_PORTRAIT_DOWN) {
                angle = -90;
            }
        } else {
            if (pOrientation == PhoneOrientation.SCREEN_HORIZONTAL_DOWN) {
                angle = 90;
            } else if (pOrientation == PhoneOrientation.SCREEN_HORIZONTAL_UP) {
                angle = -90;
            } else if (pOrientation == PhoneOrientation.SCREEN_PORTRAIT_DOWN) {
                angle = 180;
            } else if (pOrientation == PhoneOrientation.SCREEN_PORTRAIT_UP) {
                angle = 0;
            }
        }
        return angle;
    }

    public interface RollCallBack {

        void onRoll(float yAngle);
    }
}
