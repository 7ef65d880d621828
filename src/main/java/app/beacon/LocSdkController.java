/*
 * Runs a native location engine through LocSdkJni and caches the latest data it publishes on the
 * DataBus. onStart clears the cache, registers a DataBus listener and posts message 1001, which
 * pushes options and starts the engine. onStop posts 1002 to shut it down, then unregisters and
 * clears. Listener callbacks are handed to this task's handler as message 1003, so cache writes
 * happen on the looper thread under the shared lock, and the getters read under that same lock.
 */
package app.beacon;

import android.hardware.Sensor;
import android.os.Looper;
import android.os.Message;

import com.tencent.map.geolocation.databus.DataBus;
import com.tencent.map.geolocation.databus.base.BaseBusData;
import com.tencent.map.geolocation.databus.base.DataListener;
import com.tencent.tencentmap.lbssdk.service.LocSdkJni;

public final class LocSdkController extends BaseLooperTask
{
    private static final LocSdkController instance = new LocSdkController();

    public static LocSdkController getInstance()
    {
        return instance;
    }

    private DataListener dataListener;
    /**
     * Holds the last type-8 bus data whose location type is 12. A type-12 fix with time 0 clears
     * it to null, and other location types leave it as it was.
     */
    private volatile LocationBusData locData = null;
    /**
     * Replaced by every type-12 bus item, with no time check.
     */
    private volatile MotionData cellData = null;

    private LocSdkController()
    {
        // Created once so the same instance is registered in onStart and unregistered in onStop.
        this.dataListener = new DataListener()
        {
            @Override
            public void updateInner(final BaseBusData data)
            {
                if (data != null)
                {
                    // Null data is dropped, and the rest is processed on the looper thread rather
                    // than the caller's thread.
                    FileUtil2.sendMessage(LocSdkController.this.getHandler(), 1003, 0, 0, data);
                }
            }
        };
    }

    @Override
    public int onStart(Looper looper)
    {
        // Clearing before registering keeps values from an earlier run from being read after a
        // restart.
        reset();
        DataBus.getDataBus().registerDataListener(this.dataListener);

        postMessage(1001, 0L);

        return 0;
    }

    @Override
    public void onStop()
    {
        postMessage(1002, 0L);
        DataBus.getDataBus().unregisterDataListener(this.dataListener);
        reset();
    }

    private void reset()
    {
        synchronized (this.lock)
        {
            locData = null;
            cellData = null;
        }
    }

    @Override
    public void handleMessage(Message msg) throws Exception
    {
        synchronized (this.lock)
        {
            switch (msg.what)
            {
                case 1001:
                    ConfigManager config = ConfigManager.getInstance();
                    // Every option must be set before startupLocation; booleans go over as "1" or
                    // "0" strings.
                    LocSdkJni.setLocationOption("set_allow_log", "" + (PdrConfig.allowLog ? 1 : 0));
                    LocSdkJni.setLocationOption("set_has_gyro", "" + (FileUtil2.hasSensor(Sensor.TYPE_GYROSCOPE) ? 1 : 0));
                    LocSdkJni.setLocationOption("set_ndr_allow_start", "" + (config.getBoolean("set_ndr_allow_start") ? 1 : 0));
                    LocSdkJni.setLocationOption("set_ndr_use_gps_from_nlp", "" + (config.getBoolean("set_ndr_use_gps_from_nlp") ? 1 : 0));
                    LocSdkJni.setLocationOption("set_ndr_allow_component_switch", "" + (config.getBoolean("set_ndr_allow_component_switch") ? 1 : 0));
                    LocSdkJni.setLocationOption("set_ndr_deny_navi_start", config.getString("set_ndr_deny_navi_start"));
                    LocSdkJni.setLocationOption("set_ndr_deny_navi_start_2", config.getString("set_ndr_deny_navi_start_2"));
                    LocSdkJni.setLocationOption("set_vdr_allow_start", "" + (config.getBoolean("set_vdr_allow_start") ? 1 : 0));
                    LocSdkJni.setLocationOption("enable_vehicle_activity", "" + (config.getBoolean("enable_vehicle_activity") ? 1 : 0));
                    LocSdkJni.setLocationOption("enable_vehicle_speed_estimate", "" + (config.getBoolean("enable_vehicle_speed_estimate") ? 1 : 0));
                    LocSdkJni.setLocationOption("vehicle_speed_estimate_model_path", SpeedModelUpdater.getModelPath());
                    LocSdkJni.startupLocation();
                    break;
                case 1002:
                    LocSdkJni.shutdownLocation();
                    break;
                case 1003:
                    BaseBusData data = (BaseBusData) msg.obj;
                    int type = data.getType();
                    if (type == 8)
                    {
                        // This local shadows the field. Nulling it at 105 and then assigning it at
                        // 107 is how a time-0 fix clears the cached field.
                        LocationBusData locData = (LocationBusData) data;
                        LocationData locationData = locData.locationData;
                        if (locationData.type == 12)
                        {
                            if (locationData.time == 0)
                            {
                                locData = null;
                            }
                            this.locData = locData;
                        }
                        // Logged for every type-8 item, whether or not it was cached.
                        if (Logger2.isEnabled())
                        {
                            Logger2.log(3, "TxDataBusPro", "update loc sdk:" + locationData.describe(), null);
                        }
                    }
                    else if (type == 12)
                    {
                        this.cellData = (MotionData) data;
                    }
                    break;
            }
        }
    }

    public LocationBusData getLocData()
    {
        synchronized (this.lock)
        {
            return this.locData;
        }
    }

    public MotionData getCellData()
    {
        synchronized (this.lock)
        {
            return this.cellData;
        }
    }

    public boolean isLocFresh()
    {
        synchronized (this.lock)
        {
            if (this.locData != null)
            {
                if (this.locData.locationData.type == 12)
                {
                    // Example: at now = 10000 with time 8500 the gap is 1500, so fresh. With time
                    // 7900 the gap is 2100, so stale. A time later than now gives a negative gap
                    // and also counts as fresh.
                    return System.currentTimeMillis() - this.locData.locationData.time <= 2000L;
                }
            }
            return false;
        }
    }

    @Override
    public String getName()
    {
        return "TxDataBusPro";
    }
}
