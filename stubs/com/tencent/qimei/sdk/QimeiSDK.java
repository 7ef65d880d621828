// Stand-in for the Tencent QIMEI device-id SDK's QimeiSDK. Written from its callers: getInstance(appKey),
// getStrategy() (switches chained by the caller), init(context), getQimei() and getQimei(listener).
// There is no id server: init makes an id for this install (random, kept in the app's
// SharedPreferences) and hands it to listeners that asked before.
package com.tencent.qimei.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class QimeiSDK {
    private static final Map<String, QimeiSDK> INSTANCES = new HashMap<String, QimeiSDK>();

    private final String appKey;
    private final Strategy strategy = new Strategy();
    private final List<IAsyncQimeiListener> waiting = new ArrayList<IAsyncQimeiListener>();
    private Qimei qimei;

    private QimeiSDK(String appKey) {
        this.appKey = appKey;
    }

    public static synchronized QimeiSDK getInstance(String appKey) {
        QimeiSDK sdk = INSTANCES.get(appKey);
        if (sdk == null) {
            sdk = new QimeiSDK(appKey);
            INSTANCES.put(appKey, sdk);
        }
        return sdk;
    }

    public Strategy getStrategy() {
        return strategy;
    }

    /** The ids for this install, made on first use. */
    static Qimei deviceQimei(Context context) {
        SharedPreferences p = context.getSharedPreferences("qimei_stand_in", Context.MODE_PRIVATE);
        String q36 = p.getString("q36", null);
        if (q36 == null) {
            // Unlike the real SDK, whose two ids come from its server, the 36-character id here is
            // a random UUID's 32 hex digits with their first 4 repeated at the end, and the
            // 16-character id is just its first 16 characters, so the short id is always a prefix
            // of the long one.
            q36 = UUID.randomUUID().toString().replace("-", "");
            q36 = q36 + q36.substring(0, 4);
            p.edit().putString("q36", q36).apply();
        }
        return new Qimei(q36.substring(0, 16), q36);
    }

    public boolean init(Context context) {
        List<IAsyncQimeiListener> toTell;
        synchronized (this) {
            qimei = deviceQimei(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            toTell = new ArrayList<IAsyncQimeiListener>(waiting);
            waiting.clear();
        }
        for (IAsyncQimeiListener l : toTell) {
            l.onQimeiDispatch(qimei);
        }
        return true;
    }

    /** The ids, or null before init. */
    public synchronized Qimei getQimei() {
        return qimei;
    }

    /** Tells the listener now when the ids are known, else after init. */
    public void getQimei(IAsyncQimeiListener listener) {
        Qimei q;
        synchronized (this) {
            q = qimei;
            if (q == null) {
                waiting.add(listener);
                return;
            }
        }
        listener.onQimeiDispatch(q);
    }

    /** Which device facts the ids may be made from; kept, not used. */
    public static class Strategy {
        private boolean imei;
        private boolean imsi;
        private boolean androidId;
        private boolean mac;
        private boolean oaid;

        public Strategy enableIMEI(boolean enable) {
            imei = enable;
            return this;
        }

        public Strategy enableIMSI(boolean enable) {
            imsi = enable;
            return this;
        }

        public Strategy enableAndroidId(boolean enable) {
            androidId = enable;
            return this;
        }

        public Strategy enableMAC(boolean enable) {
            mac = enable;
            return this;
        }

        public Strategy enableOAID(boolean enable) {
            oaid = enable;
            return this;
        }
    }
}
