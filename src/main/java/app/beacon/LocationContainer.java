/*
 * Sets up and tears down the collection and logging parts that surround one location request.
 * configure stores the request, key, mode and flags and initialises CloudControl; onStart then
 * reads those values, so configure must come first. onStart starts the core-log engine unless in
 * daemon mode, creates a "th_loc_calculate" thread that LocSdkController and the motion session
 * share, and may start a CoreCollector depending on "f_coll_item". It then starts AR detection and
 * registers for sensor-state changes, and onStop undoes these in roughly reverse order. The on*
 * callbacks feed cell, Wi-Fi, GPS and network fixes into the collector and motion session under
 * the shared lock.
 */
package app.beacon;

import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class LocationContainer extends BaseLooperTask implements BuildInfo.SensorListener
{
    private TencentLocationRequest request;
    private int workMode;
    private String appKey = "";
    private int flags = 0;

    /**
     * Obtained in onStart, closed and nulled in onStop.
     */
    private ErrorFormatter engine = null;
    /**
     * Stays null unless "f_coll_item" is 1 or 2; every callback skips it while null.
     */
    private CoreCollector coreCollector = null;
    private ArChecker arDetector;
    private MotionProcessor locationSession;

    public LocationContainer()
    {
        DeviceIdUtil deviceId = DeviceContext.get(AppContext.get()).deviceId;
        // The tag joins the qimei and the device key with "-".
        ErrorFormatter.setTag(deviceId.getQimei() + "-" + deviceId.getDeviceKey());
        locationSession = MotionProcessor.getInstance();
    }

    public final void configure(final TencentLocationRequest request,
                                final String appKey, final int workMode, final int flags)
    {
        synchronized (lock)
        {
            this.request = request;
            this.workMode = workMode;
            this.appKey = appKey;
            this.flags = flags;

            // init must run with the key before getInstance is used.
            CloudControl.init(this.appKey);
            CloudControl cloudControl = CloudControl.getInstance();
            String https = ConfigManager.getInstance().getString("https");
            try
            {
                // parseBoolean gives false for any text other than "true" in any case, null
                // included.
                cloudControl.useHttps = Boolean.parseBoolean(https);
            }
            catch (Throwable e)
            {
                Logger2.error("TxCC",
                        "set setting data[SET_CC_USE_HTTPS," + https + "] error.", e);
            }
        }
    }

    @Override
    public int onStart(Looper looper)
    {
        this.engine = ErrorFormatter.getInstance();
        // In daemon mode the log-upload setup is skipped entirely.
        if (this.engine != null && this.workMode != LocationManagerImpl.RunState.STATE_DAEMON)
        {
            boolean uploadLog = ConfigManager.getInstance().getBoolean("upload_loc_core_log");
            this.engine.setUploadLog(uploadLog);
            if (uploadLog)
            {
                ErrorFormatter.setQq(this.request.getQQ());
                this.engine.start();
                Logger2.info("LOC",
                        "request{interval:" + this.request.getInterval()
                                + ",level:" + this.request.getRequestLevel()
                                + ",cache:" + this.request.isAllowCache()
                                + ",gps:" + this.request.isAllowGPS()
                                + ",direct:" + this.request.isAllowDirection()
                                + ",pdr:" + this.request.isAllowEnhancedFeatures() + "}");
            }
        }
        // Applied in every mode. onGpsStatus later lowers this to 3000 ms, and onNetLocation can
        // set it to 0.
        ErrorFormatter.getInstance().setTimeout(5 * 1000);

        // LocSdkController here and the motion session at 278 share this looper, so their messages
        // run one after another on a single thread.
        HandlerThread thread = ThreadUtil.start("th_loc_calculate");
        LocSdkController.getInstance().startLooper(thread.getLooper());

        int collItem = ConfigManager.getInstance().getInt("f_coll_item");
        // Value 2 collects in every mode and 1 only outside daemon mode. With 1 in daemon mode the
        // collector is created but not configured or started, yet the callbacks still feed it.
        if ((collItem == 1 || collItem == 2)
                && this.coreCollector == null)
        {
            this.coreCollector = new CoreCollector(AppContext.get());
        }

        if (this.coreCollector != null)
        {
            boolean daemon = (this.workMode == LocationManagerImpl.RunState.STATE_DAEMON);
            Logger2.finfo("TxContainerPro", "fc,set:" +
                    collItem + ",daemon:" + daemon + ",version:" + CoreCollector.getVersion());
            if (collItem == 2 || (collItem == 1 && !daemon))
            {
                this.coreCollector.setAppInfo(buildAppInfo());
                this.coreCollector.setUploadTrackInfo(true);
                boolean upDirect = ConfigManager.getInstance().getBoolean("f_coll_up_gps_for_navi");
                this.coreCollector.setUploadGpsForNavi(upDirect);
                String https = ConfigManager.getInstance().getString("f_coll_up_net");
                this.coreCollector.setUploadNet(https);
                this.coreCollector.setWriteMac(true);
                String useHttps = ConfigManager.getInstance().getString("https");
                this.coreCollector.setUploadUseHttps(useHttps);

                SdkConf2 sdkConf2 = new SdkConf2();
                sdkConf2.setKey(this.appKey);
                this.coreCollector.setSdkConf(sdkConf2);
                // The collector runs on this task's own looper, not on th_loc_calculate.
                this.coreCollector.startup(looper);
            }
        }

        startArDetect();
        this.locationSession.startLooper(thread.getLooper());

        // Registered last so onChanged can find the detector that startArDetect created.
        BuildInfo.register(this);
        return 0;
    }

    @Override
    public void onStop()
    {
        // Unregistered first so no sensor change reaches the detector during teardown.
        BuildInfo.unregister(this);

        this.locationSession.release();

        stopArDetect();

        if (this.coreCollector != null)
        {
            this.coreCollector.shutdown();
            this.coreCollector = null;
        }

        // The controller is released before the thread its looper runs on is stopped.
        LocSdkController.getInstance().release();
        ThreadUtil.stop("th_loc_calculate");

        if (this.engine != null)
        {
            this.engine.close();
            this.engine = null;
        }
        // Upload is started only by startVpsUpload; this call does nothing when it is not running.
        stopVpsUpload();

        CloudControl.getInstance().release();
    }

    @Override
    public void handleMessage(Message msg) throws Exception
    {
        //empty
    }

    public final void onCellInfo(CellInfo cellInfo)
    {
        synchronized (this.lock)
        {
            if (this.coreCollector != null)
            {
                // The serving cell also becomes the first entry of the neighbour list; the radio
                // type is passed as its enum ordinal.
                CellRecord serving = new CellRecord(cellInfo.cellId,
                        cellInfo.lac, cellInfo.mcc, cellInfo.signal, cellInfo.mnc, cellInfo.radioType.ordinal());
                List<CellRecord> neighbors = new ArrayList<>();
                neighbors.add(serving);
                for (CellInfo item : cellInfo.getNeighbors())
                {
                    neighbors.add(new CellRecord(item.cellId,
                            item.lac, item.mcc, item.signal, item.mnc, item.radioType.ordinal()));
                }
                this.coreCollector.setCells(serving, neighbors);
            }
        }
    }

    public final void onWifiScan(List<ScanResult> scanResults)
    {
        synchronized (this.lock)
        {
            if (this.coreCollector != null)
            {
                this.coreCollector.setWifiResults(scanResults);
            }
        }
    }

    public final void onLocation(Location rawLocation)
    {
        synchronized (this.lock)
        {
            if (this.coreCollector != null)
            {
                this.coreCollector.setGpsLocation(rawLocation);
            }
            this.locationSession.onLocation(rawLocation);
        }
    }

    public final void onNetLocation(LocationFix result, int source)
    {
        synchronized (this.lock)
        {
            // A latitude within 1e-10 of zero counts as no fix: nothing is reported, collected or
            // flushed.
            if (FileUtil2.nearlyEqual(result.getLatitude(), 0.0, 1.0E-10))
            {
                return;
            }

            //强制上传log
            if (ConfigManager.getInstance().getBoolean("set_ndr_force_upload_core_log"))
            {
                // With forced upload on and a native fix no older than 2 s, the log timeout drops
                // to 0.
                if (LocSdkController.getInstance().isLocFresh())
                {
                    ErrorFormatter.getInstance().setTimeout(0);
                }
            }

            LocationReporter.report(source, result.getTime(),
                    result.getLatitude(), result.getLongitude(), result.getAccuracy());

            if (this.coreCollector != null)
            {
                this.coreCollector.setNetLoc(result.getLatitude(),
                        result.getLongitude(), result.getAccuracy());
            }

            // Cloud data is flushed only while in the active state.
            if (this.workMode == LocationManagerImpl.RunState.STATE_ACTIVE)
            {
                CloudControl.getInstance().flush();
            }
        }
    }

    public final void onGpsStatus()
    {
        synchronized (this.lock)
        {
            ErrorFormatter.getInstance().setTimeout(3 * 1000);

            MllcOffProcessor offProcessor = ErrorFormatter.getInstance().getMllcOffProcessor();
            if (offProcessor != null && offProcessor.isRunning())
            {
                // Message 1005 is delayed by 5000 ms, and only while the processor is running.
                offProcessor.postMessage(1005, 5 * 1000L);
            }

            StatsManager.flush();
        }
    }

    public final void startArDetect()
    {
        if (this.arDetector == null)
        {
            this.arDetector = ArChecker.create(AppContext.get());
        }
        ConfigManager config = ConfigManager.getInstance();
        long interval = config.getLong("ar_detect_interval");
        String maxNumOneDay1 = config.getString("set_ar_max_num_file_1day");
        // The interval goes over as a decimal string. The setConfig result and the per-day file
        // limit are only logged.
        boolean ret1 = this.arDetector.setConfig("set_ar_detect_cycle", String.valueOf(interval));
        // A result of 0 means success, as the log line shows.
        int ret = this.arDetector.check();
        if (Logger2.isEnabled())
        {
            Logger2.finfo("TxContainerPro",
                    "startup ar:" + ret + ",[" + +interval + "ms]," + (ret == 0 ? "success" : "fail")
                            + ",maxFile1Day=" + maxNumOneDay1 + ",AR version:" + ArChecker.getVersion());
            Logger2.finfo("TxContainerPro", String.format(Locale.ENGLISH, "set interval[%b]", ret1));
        }
        Logger2.info("LOC", "ar:[" + ret + "," + interval + "," + ArChecker.getVersion() + "]");
    }

    public final void stopArDetect()
    {
        if (this.arDetector != null && this.arDetector.isRunning())
        {
            this.arDetector.stop();
        }
    }

    /**
     * Synchronised on this object, not on lock, so it is not serialised with the callbacks.
     */
    public final synchronized void startVpsUpload()
    {
        if (!FeatureFlags.vpsEnabled)
        {
            return;
        }
        if (VpsUploader.getInstance().isRunning())
        {
            return;
        }
        try
        {
            String qimei = DeviceIdUtil.fetchQimei();
            // Underscores and colons are removed. Example: "ab_cd:ef" becomes "abcdef", six
            // characters, so the fallback id is used instead.
            String qimei2 = qimei.replaceAll("_", "").replaceAll(":", "");
            Logger2.log(3, "TxContainerPro", "qimei:" + qimei + ", uniqueId:" + qimei2, null);
            if (qimei2 == null || qimei2.length() <= 12)
            {
                qimei2 = DeviceInfo.getFallbackId();
            }

            VpsUploader.VpsUploadOption option = new VpsUploader.VpsUploadOption();
            option.channelId = this.appKey;
            option.uniqueId = qimei2;
            option.logDir = AppContext.get().getExternalFilesDir("data") + "/vps_log/";
            ConfigManager config = ConfigManager.getInstance();
            option.allowUpload = config.getBoolean("set_vps_allow_upload");
            long limit1Month = config.getLong("set_vps_upload_traffic_limit_1month");
            // A negative monthly limit is clamped to 0.
            if (limit1Month <= 0)
            {
                limit1Month = 0;
            }
            option.trafficLimitMonth = limit1Month;
            // The daily limit is the monthly limit over 15, truncated: 100 gives 6.
            option.trafficLimitDay = (long)((double)limit1Month / 15.0d);
            option.vpsWriteOpen = config.getBoolean("set_vps_write_open");
            option.vpsWriteElements = config.getString("set_vps_write_elements");
            VpsUploader.getInstance().uploadOption = option;

            HandlerThread thread = ThreadUtil.start("th_loc_extra");
            VpsUploader.getInstance().startLooper(thread.getLooper());
        }
        catch (Throwable e)
        {
            Logger2.error("TxContainerPro", "startupVpsDataUploadProvider error.", e);
        }
    }

    public final synchronized void stopVpsUpload()
    {
        if (VpsUploader.getInstance().isRunning())
        {
            VpsUploader.getInstance().release();
            ThreadUtil.stop("th_loc_extra");
        }
    }



    /**
     * If reading the device ids fails, "unknown" is returned for all three fields.
     */
    private static AppInfo buildAppInfo()
    {
        try
        {
            AppInfo appInfo;
            DeviceIdUtil deviceId = DeviceContext.get(AppContext.get()).deviceId;
            String packageName = deviceId.getPackageName();
            String qimei = deviceId.getQimei();
            appInfo = new AppInfo(packageName, qimei, deviceId.getChannel());
            return appInfo;
        }
        catch (Throwable e)
        {
            Logger2.error("TxContainerPro", "getAppInfo error.", e);
            return new AppInfo("unknown", "unknown", "unknown");
        }
    }

    @Override
    public void onChanged(int type, Object newValue)
    {
        if (this.arDetector != null)
        {
            // Acts on type 3, or on type 1 when the new value is the Integer 2. The checker is on
            // only when accelerometer and magnetometer states are both 1.
            if (type == 3 || (type == 1 &&
                    ((Integer) newValue).intValue() == 2))
            {
                boolean available = BuildInfo.accelState == 1
                        && BuildInfo.magState == 1;
                Logger2.info("LOG", "setArAvailableChecker:" + available);
                this.arDetector.setConfig("set_ar_open_available_checker",
                        Boolean.toString(available));
            }
        }
    }

    @Override
    public String getName()
    {
        return "TxContainerPro";
    }
}
