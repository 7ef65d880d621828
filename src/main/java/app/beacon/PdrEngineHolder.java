/*
 * Lazily creates and holds one process-wide PdrEngine, initializing AppContext first. The context
 * matters only on the first call; later calls return the existing instance and ignore it.
 */
package app.beacon;

import android.content.Context;

public class PdrEngineHolder {

	private volatile static PdrEngineHolder instance;

	public PdrEngine engine;

	private PdrEngineHolder(Context context) {
		AppContext.init(context);
		this.engine = new PdrEngine(context);
	}

	public void setPdrListener(WbNaviDr.NaviListener pdrListener) {
		this.engine.pdrListener = pdrListener;
	}

	public static PdrEngineHolder getInstance(Context context) {
		if (PdrEngineHolder.instance == null) synchronized (PdrEngineHolder.class) {
			if (PdrEngineHolder.instance == null) {
				// A null context fails only on the first creation; once an instance exists, null
				// is accepted.
				if (context == null) throw new NullPointerException("context is null");
				PdrEngineHolder.instance = new PdrEngineHolder(context);
			}
		}
		return PdrEngineHolder.instance;
	}


}
