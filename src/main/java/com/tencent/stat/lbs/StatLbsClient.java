/*
 * Runs location requests, user registration and clearing through one process-wide client. The
 * public methods only check input and post numbered messages to a handler on the client's own
 * background thread. The package-private Internal methods do the blocking work and hand events to
 * StatEventManager. GPS and network listeners are registered on the main looper, while waiting
 * code polls the shared volatile lastLocation field. startLocation and stopLocation must be
 * paired, since each listener field also marks whether that provider's updates are active.
 */
package com.tencent.stat.lbs;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tencent.stat.StatConfig;
import com.tencent.stat.common.CommonUtil;
import com.tencent.stat.common.StatLogger;
import com.tencent.stat.event.LbsClearEvent;
import com.tencent.stat.event.LbsRegisterEvent;
import com.tencent.stat.event.LbsRequestEvent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client负责地理位置的请求和上报。调用StatLbsClient.start接口开始地理位置服务，调用StatLbsClient.requestLocation接口获取当前经纬度坐标，调用StatLbsClient.register接口上报自定义用户。
 */
public class StatLbsClient {
	
    public final static String TAG = "MtaSDK";
    public final static int OK = 0;
    
    static StatLogger logger = CommonUtil.getLogger();
    /**
     * Double-checked singleton; volatile so that a thread seeing a non-null reference also sees a
     * fully built client.
     */
    private static volatile StatLbsClient sInstance = null;
    
    private Context context 					= null;
    private LocationManager locationManager 	= null;
    /**
     * Written and read from different threads, hence volatile. Nothing here ever resets it to
     * null, so once a fix exists, later requests reuse it and skip the wait.
     */
    volatile Location lastLocation 				= null;
    private Handler handler 					= null;
    private StatLbsOption locationOption	  	= new StatLbsOption();;
    private RecordStore lbsInfo 				= new RecordStore();
    private LocationListener gpsListener 		= null;
    private LocationListener networkListener	= null;
	
    volatile int status							= OK;
    // 默认Location的timeout，每次获取Location超时后timeout加长10秒，超过180秒后重置为10秒
    private int locationTimeout					= 10000;
	
    /**
     * Keeps the application context so the singleton does not hold an Activity. The dedicated
     * HandlerThread's looper runs queued work one message at a time, so the blocking waits never
     * run on the caller's thread.
     */
    private StatLbsClient(Context ctx) {
        context = ctx.getApplicationContext();
        locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        logger.setDebugEnable(StatConfig.isDebugEnable());
        HandlerThread ht = new HandlerThread(TAG);
        ht.start();
        handler = new LbsHandler(this, ht.getLooper());
    }
    
    
    
    /**
	 * 开始单次地理位置请求（异步）。<br>
	 * 该接口执行过程使用GPS和WIFI等用户有可能感知的工作方式。请在合适的渠道接口，并确保已经获取了用户的同意，否则该接口调用是无意义的，请注意使用。<br>
	 * 每次调用接口，使用配置的运存，电量，流量等资源。
	 * 
	 * @param requestOption
	 */
	public void requestLocation(StatLbsRequestOption requestOption) {
		if (handler != null) {
			logger.d("requestLocation with option:" + requestOption);
			// A request without a callback is dropped with an error log, since both the result and
			// the GPS-disabled error are reported only through the callback.
			if (requestOption != null && requestOption.getCallback() != null) {
				Message msg = handler.obtainMessage();
				msg.what = 2;
				// Message code 2 marks a location request for the handler.
				msg.obj = (StatLbsRequestOption) requestOption;
				handler.sendMessage(msg);
			} else {
				Log.e(TAG, "requestLocation failed. requestOption == null || requestOption.getCallback() == null");
			}
		}
	}
    
    /**
     * 获取最后一次位置坐标。
     */
    public Location getLastLocation() {
        // Returns the cached fix without querying any provider; it is null while no fix has been
        // stored.
        return lastLocation;
    }
    
    
    /**
	 * 设置LBS相关信息。<br>
	 * 
	 * @param appId
	 */
	public void setLbsId(long appId) {
		lbsInfo.setLbsId(appId);
	}
    
   
    
    
    /**
     * 获取当前LBS服务配置的AppId。<br>
     */
    public long getLbsId() {
        return lbsInfo.getLbsId();
    }

    /**
     * 设置LBS配置信息中的Key。<br>
     * 
     * @param key
     */
    public void setLbsKey(String key) {
        lbsInfo.setLbsKey(key);
    }
    
    /**
     * 获取当前LBS配置信息中的Key。
     */
    public String getLbsKey() {
        return lbsInfo.getLbsKey();
    }

    /**
     * 检测手机GPS开关是否打开。
     */
    public boolean isGpsOpened() {
        // True when either provider is on, so a device with only network location counts as open.
        return isGpsProviderEnabled() || isNetworkProviderEnabled();
    }
    
    
    void clearLocationInternal(StatLbsClearOption clearOption) {
        // A null option is replaced by defaults so the event manager always receives an option.
        if (clearOption == null) clearOption = new StatLbsClearOption();
        
        LbsClearEvent e = new LbsClearEvent(context);
        StatEventManager.getInstance(context).sendEvent(e, clearOption);
    }
    
    void requestLocationInternal(StatLbsRequestOption option)
    {       
        // On first use, seeds the cache from the best enabled low-power provider. If no provider
        // qualifies, the cache stays null.
        if (lastLocation == null && getBestProvider() != null)
            lastLocation = locationManager.getLastKnownLocation(getBestProvider());
        
        logger.d("request lastLocation:" + lastLocation);
        
        // waitForGps
        switch (option.getGpsLevel()) {
            case 1:
                waitForLocation(locationTimeout);
                break;
            case 2:
                if (!waitForLocation(locationTimeout)) {
                    option.getCallback().onReceive(10000, "GPS is disable.");
                    return;
                }
                break;
            default:
                break;
        }
        
        LbsRequestEvent e = new LbsRequestEvent(context, lastLocation, option);
        StatEventManager.getInstance(context).sendEvent(e, option);
    }
    
    final void registerInternal(StatUser user, StatLbsRegisterOption option) {
        if (lastLocation == null && getBestProvider() != null)
        lastLocation = locationManager.getLastKnownLocation(getBestProvider());
        
        if (option == null) option = new StatLbsRegisterOption();
        // The user is saved before the event is sent, and the event carries the cached location
        // without waiting for a new fix.
        UserStore.saveUser(context, user);
        
        LbsRegisterEvent e = new LbsRegisterEvent(context, user, lastLocation);
        StatEventManager.getInstance(context).sendEvent(e, option);
    }
    
    private boolean waitForLocation(int timeout)
    {    
        boolean bRet = false;
        // With no provider enabled and no cached fix, this returns false at once, without
        // registering listeners or changing the timeout.
        if (isGpsOpened() || null != lastLocation) {
            // Integer division truncates the poll count: the default 10000 gives 50 polls, and
            // 25000 would give 125. A cached fix ends the loop before any sleep, so the call then
            // returns true right after starting and stopping the listeners.
            int waitTime   = 200;
            
            // 默认timeout下为50次，50 * 200 == 10000
            int waitTimes = timeout / waitTime;
            
            // requestLocationUpdates
            startLocation();
            // 等待直到获取到位置或超时
            for (int i=0; i< waitTimes && lastLocation == null; i++) {
                try {
                    Thread.sleep(waitTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Listeners are removed after every wait, whether it succeeded or timed out, so
            // providers stay active only during a request.
            stopLocation();
        
            if (lastLocation != null) {
                bRet = true;
                
            } else {
                // Starting from 10000, seventeen failed waits bring the timeout to 180000; the
                // next failure makes it 190000, which resets it to 10000.
                locationTimeout += 10000;
                if (locationTimeout > 180000) {
                    locationTimeout = 10000;
                }
            }
        }
        
        return bRet;
    }
    
    /**
     * Searches only enabled providers (the true flag) for one with low accuracy, low power and no
     * cost; returns null when none matches.
     */
    private String getBestProvider() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_LOW);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        return locationManager.getBestProvider(criteria, true);
    }
    
    /**
     * Builds each user with id 0 and the element's string form. On malformed input it returns
     * whatever was added before the exception, often an empty list, but never null.
     */
    public static ArrayList<StatUser> decode(String json) {
        ArrayList<StatUser> usr = new ArrayList<StatUser>(3);
        try {
            JSONArray jaUser = new JSONArray(json);
            
            for (int i = 0; i< jaUser.length(); i++) {
                StatUser user = new StatUser(0, jaUser.get(i).toString());
                usr.add(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return usr;
    }
    
    private void startGpsLocation() {
        // A null listener means GPS updates are off, so repeated starts register only once. The
        // field is set before the request, so stopGpsLocation still calls removeUpdates even if
        // the request threw. Updates arrive on the main looper rather than the handler thread,
        // which may be sleeping in waitForLocation.
        if (gpsListener == null) {
            try {
                logger.d("startGpsLocation locationOption:" + locationOption);
                LocationListener ll = new LbsLocationListener(this, LocationManager.GPS_PROVIDER);
                gpsListener = ll;
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, locationOption.getMinTime(), locationOption.getMinDistance(), ll, Looper.getMainLooper());
            } catch (Throwable  e) {
                logger.e(e);
            }
        }
    }
    
    private void startNetworkLocation() {
        if (networkListener == null) {
            try {
                logger.d("startNetworkLocation locationOption:" + locationOption);
                LocationListener ll = new LbsLocationListener(this, LocationManager.NETWORK_PROVIDER);
                networkListener = ll;
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, locationOption.getMinTime(), locationOption.getMinDistance(), ll, Looper.getMainLooper());
                
            } catch (Throwable e) {
                logger.e(e);
            }
        }
    }

    final void startLocation() {
        startGpsLocation();
        startNetworkLocation();
    }
    
    /**
     * Only the first caller's context is used; contexts passed later are ignored.
     */
    public static StatLbsClient getInstance(Context ctx) {
        if (null == sInstance) {
            synchronized (StatLbsClient.class) {
                if (null == sInstance) 
                    sInstance = new StatLbsClient(ctx);
            }
        }
        return sInstance;
    }
    
    private void stopGpsLocation() {
        if (gpsListener != null) {
            logger.d("stopGpsLocation");
            locationManager.removeUpdates(gpsListener);
            gpsListener = null;
        }
    }
    
    private void stopNetworkLocation() {
        if (networkListener != null) {
            logger.d("stopNetworkLocation");
            locationManager.removeUpdates(networkListener);
            networkListener = null;
        }
    }

    /**
     * Each stop does nothing for a provider whose listener is already null.
     */
    final void stopLocation() {
        stopGpsLocation();
        stopNetworkLocation();
    }
    
    public void start() {
        if (handler != null) {
            logger.d("start()");
            // Codes 3 and 4 are queued behind any pending messages, so they take effect in order
            // after earlier requests.
            handler.sendEmptyMessage(3);
        }
    }
    
    public void stop() {
        if (handler != null) {
            logger.d("stop()");
            handler.sendEmptyMessage(4);
        }
    }
    
    public void clearLocation(StatLbsClearOption option) {
        if (handler != null) {
            logger.d("clearLocation()");
            Message msg = handler.obtainMessage();
            msg.what = 0;
            // A null option is passed on unchecked; clearLocationInternal substitutes defaults for
            // null.
            msg.obj  = (StatLbsClearOption) option;
            msg.sendToTarget();
        }
    }
    
    boolean isGpsProviderEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
    
    boolean isNetworkProviderEnabled() {
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
    
    public Context getContext() {
        return context;
    }
    
    public void register(StatUser user, StatLbsRegisterOption option) {
        if (handler != null) {
            // A null user is ignored without a log. The user and option travel together as code 1
            // in a JSONObject; with a null option, put removes the key, so "option" is absent.
            if (user == null) {
                return;
            }
            logger.d("register()");
            
            Message msg     = handler.obtainMessage();
            msg.what        = 1;
            try {
                JSONObject data = new JSONObject();
                data.put("user", user);
                data.put("option", option);
                msg.obj = data;
                handler.sendMessage(msg);
            } catch (JSONException e) {
                logger.e(e);
            }
        }
        
    }

}
