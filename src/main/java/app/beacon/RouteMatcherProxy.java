/*
 * Synchronized facade over native route matching (RmJni), an NpdEngine and an HmmModuleManager.
 * Instance methods lock on the proxy, and the static ones lock on the class. init2 must run before
 * the others: it points the HMM model path at the app's external "hmm" folder, lets the manager
 * handle the model, initializes RmJni, then starts NPD. destroy2 marks NPD destroyed before
 * shutting down RmJni and NPD. posMatchResult holds the last geo location pushed in and serves the
 * cached location stream.
 */
package app.beacon;

import android.content.Context;

import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.geolocation.npd.NpdEngine;
import com.tencent.map.geolocation.routematch.HmmModuleManager;
import com.tencent.map.geolocation.routematch.bean.init.LocationConfig;
import com.tencent.map.geolocation.routematch.impl.PosMatchResultImpl;
import com.tencent.map.geolocation.routematch.jni.RmJni;

public final class RouteMatcherProxy {

	private static final String TAG = "TencentRouteMatcherProxy";

	public final byte[] lock = new byte[1];
	public PosMatchResultImpl posMatchResult;
	private final NpdEngine npdEngine;
	private final HmmModuleManager hmmModuleManager;

	public RouteMatcherProxy() {
		posMatchResult = new PosMatchResultImpl();
		npdEngine = new NpdEngine();
		hmmModuleManager = new HmmModuleManager();
	}

	/**
	 * Throws IllegalArgumentException for a null context. locationConfig must be non-null because
	 * its res config is changed before RmJni.init receives it.
	 */
	public final synchronized long[] init2(final Context context, LocationConfig locationConfig) {
		long[] rslt = null;
		if (context == null) {
			throw new IllegalArgumentException("context should not be null!");
		}

		AppContext.init(context);
		Logger2.log(4, TAG, "init()", null);

		locationConfig.getResConfig().setHmmModelPath(FileUtil2.resolve(
				context.getApplicationContext().getExternalFilesDir(null), "hmm").getAbsolutePath());
		hmmModuleManager.handleHmmModule( context, locationConfig);

		rslt = RmJni.init(locationConfig);
		npdEngine.init();
		// Clears the destroy flag that destroy2 sets, so the proxy can be initialized again after
		// a destroy.
		npdEngine.setNpdDestroy(false);
		return rslt;
	}

	public final synchronized void setNaviType2(final int naviType) {
		Logger2.log(4, TAG, "setNaviType(), " + naviType, null);
		RmJni.setNaviType(naviType);
	}

	public final synchronized void setRouteMode2(int routeType) {
		Logger2.log(4, TAG, "setRouteMode(), " + routeType, null);
		RmJni.setRouteMode(routeType);
	}

	public final synchronized void updateAppStatus2(int status) {
		Logger2.log(4, TAG, "updateAppStatus(), " + status, null);
		RmJni.updateAppStatus(status);
	}

	/**
	 * Static synchronized methods lock on the class, so this call is not serialized with the
	 * instance methods.
	 */
	public static synchronized void setDebuggable2(boolean b, int level) {
		Logger2.log(4, TAG, "setDebuggable(), " + b + "," + level, null);
		RmJni.setDebuggable(b, level);
	}

	public static String getVersion2() {
		Logger2.log(4, TAG, "getVersion()", null);
		return RmJni.getVersion();
	}

	public final synchronized void setLogSwitch2(boolean b, int level) {
		Logger2.log(4, TAG, "setLogSwitch(), " + b + "," + level, null);
		RmJni.setLogSwitch(b, level);
	}

	public final synchronized void setTencentGeoLocation2(TencentGeoLocation tencentGeoLocation) {
		// A null location is ignored, and posMatchResult keeps the previous value.
		if (tencentGeoLocation != null) {
			if (Logger2.isEnabled()) {
				Logger2.log(4, TAG, "setTencentGeoLocation(): " + tencentGeoLocation.toString(), null);
			}
			this.posMatchResult.setLastTencentGeoLocation(tencentGeoLocation);
		}
	}

	public final synchronized String getCachedLocationStream2() {
		if (Logger2.isEnabled()) {
			Logger2.log(4, TAG, "getCachedLocationStream()", null);
		}
		return this.posMatchResult.getCachedLocationStream();
	}

	public final synchronized long getNPDHandler2() {
		if (Logger2.isEnabled()) {
			Logger2.log(4, TAG, "getNPDHandler()", null);
		}
		return RmJni.getNPDHandler();
	}

	public final synchronized void destroy2() {
		Logger2.log(4, TAG, "destroy()", null);
		// The destroy flag is set before either native teardown runs, and NPD is shut down after
		// RmJni.
		npdEngine.setNpdDestroy(true);
		RmJni.destroy();
		npdEngine.destroy();
	}

}
