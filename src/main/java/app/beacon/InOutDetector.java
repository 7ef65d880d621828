/*
 * Decides every second whether the device is indoors or outdoors from cached signal readings.
 * Callers push readings through onSourceData, which posts them to a handler on a dedicated thread,
 * while light-sensor readings are written straight into the cache. The same handler recomputes on
 * a one-second cycle that start() begins and stop() ends. Each run scores 22 feature/parameter
 * rows, lets the speed, light, Wi-Fi connection or vehicle rules override the model, and otherwise
 * falls back to a single model chosen by which sources are present. Decisions go into lastResult
 * and a short history, and getLastResult hands out copies of the latest one.
 */
package app.beacon;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

public class InOutDetector {
    private static final String TAG = InOutDetector.class.getSimpleName();

    /**
     * Worker message codes: MSG_SRC_ARRIVE carries the signal id in arg1 and its value in obj, and
     * MSG_TIMED_CALCULATE runs calculate() once and re-posts itself.
     */
    static final int MSG_SRC_ARRIVE = 7001; // 数据到达
    static final int MSG_TIMED_CALCULATE = 7002; // 定时计算

    /** 判定来源及判定时间来源 */
    private SourceCache sources = new SourceCache(); // 数据源
    /**
     * Each assignment installs a new event whose fields are already filled, so readers never see a
     * half-built decision through this reference.
     */
    private InOutEvent lastResult = new InOutEvent(); // 判定结果
    /**
     * addHistory keeps this at no more than six entries, and clear() empties it on start and stop.
     */
    private volatile ConcurrentLinkedQueue<InOutEvent> history = new ConcurrentLinkedQueue<>(); // 判定结果历史记录

    /**
     * Null before start() and after stop(); onSourceData checks this to drop readings while the
     * detector is not running.
     */
    private EventHandler worker;
    /**
     * Light readings skip the worker queue and are stored directly with the current time.
     * values[0] is the illuminance in lux, stored as a Float that the light rule in calculate
     * compares with 5000.
     */
    private SensorHelper.SensorListener sensorListener = new SensorHelper.SensorListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            sources.put(SignalNameTable.LIGHT, sensorEvent.values[0]);
        }
    };
    private Context appContext;

    private static volatile InOutDetector instance = null;

    /**
     * Double-checked locking: the volatile field makes the fully constructed instance visible to
     * other threads. Only the context from the first call is kept, and later contexts are ignored.
     */
    public static InOutDetector getInstance(Context context) {
        if (instance == null) {
            synchronized (InOutDetector.class) {
                if (instance == null) {
                    instance = new InOutDetector(context);
                }
            }
        }

        return instance;
    }

    private InOutDetector(Context context) {
        if (context != null) {
            // Keeps the application context so the singleton holds no shorter-lived context; a
            // null argument leaves appContext null.
            this.appContext = context.getApplicationContext();
        }
    }

    /**
     * Returns a copy so callers cannot change the detector's state. A result older than 3000 ms
     * comes back as a default unknown event (result -1, conf -1, resultSrc "un"). For example, a
     * result stamped 2.5 s ago is cloned and one stamped 3.2 s ago is not. If cloning throws, the
     * copy constructor is used instead.
     */
    public InOutEvent getLastResult() {
        try {
            return (System.currentTimeMillis() - lastResult.time) <= 3000 ? (InOutEvent) lastResult.clone() : new InOutEvent();
        } catch (CloneNotSupportedException e) {
            Logger2.log(TAG, "", e);
            return new InOutEvent(lastResult);
        }
    }

    public int start() {
        Logger2.log(4, TAG, "startup", null);
        // Clearing first removes cached sources and results from an earlier run, so they cannot
        // feed the first calculation.
        clear();

        // 开始工作线程
        HandlerThread thread = ThreadUtil.startThread("in_out_thread");
        // The handler is bound to the new thread's looper, so every cache write from onSourceData
        // and every calculation runs there in order.
        worker = new EventHandler(thread.getLooper());
        // Posts the first calculation with no delay; handleMessage then re-posts it every 1000 ms.
        FileUtil2.sendDelayed(worker,
                MSG_TIMED_CALCULATE, 0); // 开始定时计算

        // If registration fails, the error is logged and start still returns 0, so detection
        // continues without light readings.
        try {
            // 光线传感器
            SensorHelper.register(Sensor.TYPE_LIGHT, 25000, sensorListener);
        } catch (Exception e) {
            Logger2.log(TAG, "", e);
        }

        return 0;
    }

    public void stop() {
        if (worker != null) {
            // Pending messages are cancelled before the reference is nulled, so no calculation is
            // left queued and onSourceData stops posting.
            FileUtil2.cancel(worker);
            worker = null;
        }

        // 撤销传感器
        SensorHelper.unregister(Sensor.TYPE_LIGHT, sensorListener);

        ThreadUtil.stopThread("in_out_thread");
        // After clearing, getLastResult returns an unknown event until the next start.
        clear();
        Logger2.log(4, TAG, "shutdown", null);
    }

    private void clear() {
        sources.entries.clear();
        lastResult = new InOutEvent();
        history.clear();
    }

    /**
     * The value is posted instead of stored here, so it is cached on the worker thread and stamped
     * with its handling time. It is dropped while the detector is stopped.
     */
    public void onSourceData(int signal, Object value) {
        if (worker != null) {
            Message msg = worker.obtainMessage();
            msg.what = MSG_SRC_ARRIVE;
            msg.arg1 = signal;
            msg.obj = value;
            FileUtil2.sendDelayed(worker, msg, 0); // 待处理
        }
    }

    private boolean hasSource(int sig) {
        return getSource(sig) != null;
    }

    /**
     * Returns null when the entry is missing or fails SourceEntry.isValid (too old, too few items
     * or wrong type), so hasSource means present and currently usable.
     */
    private Object getSource(int sig) {
        SourceEntry entry = sources.get(sig);
        return entry == null ? null : entry.value;
    }

    private void updateResult(InOutEvent event, double conf, String src) {
        // Maps confidence to a decision: outside [0,1] gives -1 (unknown), above 0.5 gives 1
        // (outdoor), and otherwise 0 (indoor). For example, 0.5 gives 0, 0.51 gives 1, and -1 or
        // Double.MAX_VALUE gives -1.
        event.result = (conf < 0 || conf > 1) ? -1 : (conf > 0.5 ? 1 : 0);
        event.conf = conf;
        event.resultSrc = src;
        event.time = System.currentTimeMillis();
        lastResult = event;
        addHistory(event);
    }

    private void addHistory(InOutEvent event) {
        // Drops the oldest entry once there are more than five. At size 6, poll leaves 5 and add
        // brings it back to 6.
        if (history.size() > 5) {
            history.poll();
        }
        history.add(event);
    }

    /**
     * 共用一个后台消息队列，所有数据的存储、评分等均同步处理；
     * 需在{@link #start()}中启动，并在{@link #stop()}中销毁；
     */
    final class EventHandler extends Handler {

        EventHandler(Looper loop) {
            super(loop);
        }

        @Override
        public void handleMessage(Message msg) {
            // Catching here keeps a failing message from ending the worker loop; the timed message
            // has already been re-posted by then.
            try {
                switch (msg.what) {
                    case MSG_SRC_ARRIVE: {
                        // 更新来源数据
                        int sig = msg.arg1;
                        Object val = msg.obj;
                        // Overwrites any earlier value for the same signal with a new timestamp;
                        // SourceCache rejects ids that SignalNameTable does not name.
                        sources.put(sig, val);
                        if (sig != SignalNameTable.LIGHT) {
                            Logger2.log(4, TAG, "IO_src:" + SignalNameTable.nameOf(sig), null);
                        }
                        break;
                    }
                    case MSG_TIMED_CALCULATE: {
                        // Re-posting before calculate() keeps the one-second cycle alive even when
                        // the calculation throws.
                        sendEmptyMessageDelayed(MSG_TIMED_CALCULATE,
                                1000);
                        // 结果计算
                        calculate();
                        Logger2.log(4, TAG, "MSG_TIMED_CALCULATE " + lastResult.result
                                + ", " + lastResult.conf + ", " + lastResult.resultSrc, null);
                        break;
                    }
                }
            } catch (Exception e) {
                Logger2.log(TAG, "handle msg error", e);
            }
        }

        private void calculate() {
            // 收集来源数据及特征
            ArrayList recentRssi = (ArrayList) getSource(SignalNameTable.WIFI_RSSIS);
            // Each source is null when absent or no longer valid, and those nulls are passed on to
            // extractFeatures.
            ArrayList recentWifis = (ArrayList) getSource(SignalNameTable.WIFI_SCANS);
            GpsStatus gnssStatus = (GpsStatus) getSource(SignalNameTable.GNSS_STATUS);
            Collection cellInfos = (Collection) getSource(SignalNameTable.CELL_INFOS);
            GnssStatus gnssStatus24 = null;
            // GnssStatus exists only from API 24, so older devices never read GNSS_MEASUREMENTS
            // and pass null for it.
            if (Build.VERSION.SDK_INT >= 24) {
                gnssStatus24 = (GnssStatus) getSource(SignalNameTable.GNSS_MEASUREMENTS);
            }
            NavPoint navPoint = (NavPoint) getSource(SignalNameTable.INOUT_AREA);
            Integer area = (navPoint == null ? null : navPoint.getType());
            Location loc = (Location) getSource(SignalNameTable.GPS);

            double[] features = SignalFeatureExtractor.extractFeatures(cellInfos, gnssStatus24, gnssStatus, recentRssi, recentWifis,
                    area, loc);

            // Slots 0–21 receive model scores, 22 and 23 stay 0, and 24 is set to 1 only when
            // enough models are valid.
            double[] allProbs = new double[25]; // 最后一项为最终评分

            // Row i holds the parameters for feature row i. Each pair has the same length, ranging
            // from 3 to 10 values.
            double[][] modelParams = new double[][]{
                    {-9.17207697252, 0.636685487737, 4.67151737515, -3.4163739772},
                    {-8.28499433305, 0.437547053737, 4.9551474744, 5.48380211155, 0.571805551082},
                    {-10.8820075579, 0.190566752167, 3.57610301472, 0.486164782966, -3.08111621919},
                    {-8.97748658899, -0.000815278986647, 4.08452776612, 5.17970822687, 0.455014193476, 0.575793426578},

                    {23.770676448, 0.0924863409986, -3.70386534974},
                    {-7.75345227083, 0.243770833981, -4.67884819274, 4.76246898644, -2.54669734382},
                    {-0.721056501388, 0.241969597297, -4.85802774201, 3.83006178781, -2.66192727849},

                    {15.3531328816, 0.0851027342191, 0.0402955261533, -3.77802353101},
                    {-9.90021646075, 0.252272473134, -5.17071821746, 3.08010097006, 0.0585785535793, -2.68022605019},
                    {-3.71496466963, 0.26738418509, -5.72971733889, 2.20143585378, 0.0682075762409, -2.8381830223},

                    {-3.21772340775, 0.372448630111, 2.65218761799, 23.346710229, 0.0908584124778, -5.59769263222},
                    {-2.71881005596, 0.389543207023, 3.55810084943, -7.96943387098, 0.243611867487, -4.75602550917, 4.7328527671, -5.04915710444},
                    {-3.90455706863, 0.817927320561, 3.7048990082, -0.640182034354, 0.243834431495, -5.00565964901, 3.77722752894, -5.46010255198},
                    {-1.78736679283, 0.209787623389, 3.53116494676, 4.45486536783, 22.902738828, 0.0872156787669, -2.62956000373},
                    {-1.52568916133, 0.290092566535, 4.0465869741, 4.58243854677, -7.80884355523, 0.241907157765, -4.59058653311, 4.49616133773, -1.87257856088},
                    {-2.54823099734, 0.669338944964, 4.13419497773, 4.82901729177, -1.06355405688, 0.242078341171, -4.79820732728, 3.64352061656, -2.03782259501},

                    {-1.10442958221, 0.168678200298, 2.29342355969, 0.288005238084, 21.6386891902, 0.115435944973, -6.05634486898},
                    {-1.74551239604, 0.213979296648, 2.79675092629, 0.375819566997, -3.23728003874, 0.262923127862, -5.13163670848, 3.77723745582, -5.07971503352},
                    {-3.13051621645, 0.347400229548, 2.90639590066, 0.366058709238, 3.6190915444, 0.286515431041, -6.24260016919, 2.89981207919, -5.08517193926},

                    {-0.54676125194, 0.034706736218, 3.13616043588, 4.13704296797, 0.188230322999, 21.6836134357, 0.107222328785, -3.15080050586},
                    {-0.600886182336, 0.135923557898, 3.38549789117, 4.35518791278, 0.309602439102, -3.13636610913, 0.257379256577, -4.93642878761, 3.6449031973, -2.06386407472},
                    {-1.80321394332, 0.287061895687, 3.38501166698, 3.95911174303, 0.300180386329, 3.18158269101, 0.278286014972, -5.94236577552, 2.86037067771, -2.30418869134},
            };
            // Every row ends with a constant 1. Rows 0–3 use features 10–12 with 13 and/or 14.
            // Rows 4–6 use the groups {0,1}, {2–5} and {6–9}. Rows 7–9 add feature 15 to those
            // groups, and rows 10–21 join features 10–12 (plus 13, 14 or both) with each group.
            double[][] featureArrays = {{features[10], features[11], features[12], 1},
                    {features[10], features[11], features[12], features[13], 1},
                    {features[10], features[11], features[12], features[14], 1},
                    {features[10], features[11], features[12], features[13], features[14], 1},
                    {features[0], features[1], 1},
                    {features[2], features[3], features[4], features[5], 1},
                    {features[6], features[7], features[8], features[9], 1},
                    {features[0], features[1], features[15], 1},
                    {features[2], features[3], features[4], features[5], features[15], 1},
                    {features[6], features[7], features[8], features[9], features[15], 1},
                    {features[10], features[11], features[12], features[0], features[1], 1},
                    {features[10], features[11], features[12], features[2], features[3], features[4], features[5], 1},
                    {features[10], features[11], features[12], features[6], features[7], features[8], features[9], 1},
                    {features[10], features[11], features[12], features[13],
                            features[0], features[1], 1},
                    {features[10], features[11], features[12], features[13], features[2], features[3], features[4], features[5], 1},
                    {features[10], features[11], features[12], features[13], features[6], features[7], features[8], features[9], 1},
                    {features[10], features[11], features[12], features[14], features[0], features[1], 1},
                    {features[10], features[11], features[12], features[14], features[2], features[3], features[4], features[5], 1},
                    {features[10], features[11], features[12], features[14], features[6], features[7], features[8], features[9], 1},
                    {features[10], features[11], features[12], features[13], features[14],
                            features[0], features[1], 1},
                    {features[10], features[11], features[12], features[13], features[14],
                            features[2], features[3], features[4], features[5], 1},
                    {features[10], features[11], features[12], features[13], features[14],
                            features[6], features[7], features[8], features[9], 1},
            };

            int invalidCount = 0; // 无效模型数
            // allProbs.length - 3 gives 22 iterations, one per model row. A score of
            // Double.MAX_VALUE from FileUtil2.score marks that model as invalid.
            for (int i = 0; i < allProbs.length - 3; i++) {
                allProbs[i] = FileUtil2.score(featureArrays[i], modelParams[i]);
                if (allProbs[i] == Double.MAX_VALUE) {
                    invalidCount++;
                }
            }
            if (Logger2.isDebug()) {
                Logger2.log(4, "InOutMathUtils", "allProbs:" + Arrays.toString(allProbs), null);
            }
            // With 22 models, at most 12 invalid means at least 10 valid. For example, with 13
            // invalid the scores are not normalized and index 24 stays 0.
            if (invalidCount <= 12) { // 至少要有10个有效模型参数，最后一项为最终评分
                FileUtil2.normalize(allProbs);
                allProbs[24] = 1; // 最终评分
            }

            // 最终概率
            double resultProb = FileUtil2.maxValue(allProbs);

            // 如果计算为无效，则设置为-1
            if (resultProb == Double.MAX_VALUE) {
                // FileUtil2.maxValue yields Double.MAX_VALUE when no usable score exists. The -1
                // set here sends calculate to the per-source fallback and reads as unknown in
                // updateResult.
                resultProb = -1;
            }

            // Three decimals for logging: 0.73456 becomes "0.735", and -1 becomes "-1.000".
            DecimalFormat format = new DecimalFormat("0.000");

            InOutEvent detInfo = new InOutEvent();
            // gnss概率
            if (allProbs[5] == Double.MAX_VALUE) {
                // gnssProb reports model 5 (features 2–5). The same slot feeds the GNSS fallback,
                // so an invalid score there leads to conf -1 and result -1.
                allProbs[5] = -1;
            }
            detInfo.gnssProb = allProbs[5];
            String gpsProb = format.format(allProbs[5]);

            // 特殊模式(一般为可靠可信模式)
            boolean special = false;

            // 速度大于一定值，判定在外
            SourceEntry gpsEntry = sources.get(SignalNameTable.GPS);
            // The override rules run in the order speed, light, wlan, vehicle, and the first match
            // sets special. gpsEntry is non-null only for a fix that passed SourceEntry's checks
            // (under 3 s old, quality score below 3). getSpeed is in metres per second, so
            // anything above 3.5 counts as outdoor. Overrides set result directly, with conf
            // carrying resultProb, which may be -1.
            if (gpsEntry != null && ((Location) gpsEntry.value).getSpeed() > 3.5) {
                detInfo.result = 1;
                detInfo.conf = resultProb;
                detInfo.resultSrc = "speed";
                detInfo.time = System.currentTimeMillis();
                lastResult = detInfo;
                addHistory(detInfo);
                Logger2.log(4, TAG, "IO:speed," + lastResult.result + ","
                                + format.format(lastResult.conf) + "," + gpsProb,
                        null);
                special = true;
            }

            // 光强超过设定阈值，判定在外
            if (!special) {
                SourceEntry lightEntry = sources.get(SignalNameTable.LIGHT);
                // The reading must be under 3 s old; above 5000 lux counts as outdoor.
                if (lightEntry != null && ((float) lightEntry.value) > 5000) {
                    detInfo.result = 1;
                    detInfo.conf = resultProb;
                    detInfo.resultSrc = "light";
                    detInfo.time = System.currentTimeMillis();
                    lastResult = detInfo;
                    addHistory(detInfo);
                    Logger2.log(4, TAG, "IO:light," + lastResult.result + "," +
                            format.format(lastResult.conf) + "," + gpsProb, null);
                    special = true;
                }
            }

            // 已连接wifi，直接判定在内
            if (!special && WlanUtil.isConnected(appContext)) {
                // An active Wi-Fi connection counts as indoor whatever the model scores are.
                detInfo.result = 0;
                detInfo.conf = resultProb;
                detInfo.resultSrc = "wlan";
                detInfo.time = System.currentTimeMillis();
                lastResult = detInfo;
                addHistory(detInfo);
                Logger2.log(4, TAG, "IO:wlan," + lastResult.result + "," +
                        format.format(lastResult.conf) + "," + gpsProb, null);
                special = true;
            }

            // 车辆行驶，判定在外
            if (!special && gpsEntry != null && navPoint != null
                    && navPoint.getType() == 3
                    && navPoint.getProb() > 0.9) {
                // Reached only with a valid GPS fix and a valid area entry of type 3 whose
                // probability exceeds 0.9.
                detInfo.result = 1;
                detInfo.conf = resultProb;
                detInfo.resultSrc = "vehicle";
                detInfo.time = System.currentTimeMillis();
                lastResult = detInfo;
                addHistory(detInfo);
                Logger2.log(4, TAG, "IO:vehicle," + lastResult.result + "," +
                        format.format(lastResult.conf) + "," + gpsProb, null);
                special = true;
            }

            if (!special) {
                // resultProb is -1 here only when no combined score was usable.
                if (resultProb != -1) {
                    // 最终评分可用，根据评分判定
                    updateResult(detInfo, resultProb, "model");
                    StringBuilder sbProbs = new StringBuilder();
                    sbProbs.append('[');
                    for (double allProb : allProbs) {
                        sbProbs.append(format.format(allProb)).append(',');
                    }
                    // Removes the trailing comma; the array always has 25 entries, so there is one
                    // to remove.
                    sbProbs.deleteCharAt(sbProbs.length() - 1).append(']');
                    Logger2.log(4, TAG, "IO:model," + lastResult.result + "," +
                            format.format(lastResult.conf) + "," + sbProbs.toString(), null);
                } else {
                    // 根据信号源特点，优先级顺序为gnss > cell > gps > wi&cell&area > wi&cell > wi&area > wi > un
                    if (hasSource(SignalNameTable.GNSS_MEASUREMENTS)) {
                        // Each branch uses the model whose feature row matches the available
                        // sources: 5 for GNSS_MEASUREMENTS, 4 for CELL_INFOS, 6 for GNSS_STATUS,
                        // then 3, 1, 2 and 0 for the Wi-Fi combinations. A chosen score of
                        // Double.MAX_VALUE falls outside [0,1] and becomes result -1.
                        updateResult(detInfo, allProbs[5], SignalNameTable.nameOf(
                                SignalNameTable.GNSS_MEASUREMENTS));
                    } else if (hasSource(SignalNameTable.CELL_INFOS)) {
                        updateResult(detInfo, allProbs[4], SignalNameTable.nameOf(
                                SignalNameTable.CELL_INFOS));
                    } else if (hasSource(SignalNameTable.GNSS_STATUS)) {
                        updateResult(detInfo, allProbs[6], SignalNameTable.nameOf(
                                SignalNameTable.GNSS_STATUS));
                    } else if (hasSource(SignalNameTable.WIFI_SCANS) && hasSource(SignalNameTable.WIFI_RSSIS)
                            && hasSource(SignalNameTable.INOUT_AREA)) {
                        updateResult(detInfo, allProbs[3], "W&C&A");
                    } else if (hasSource(SignalNameTable.WIFI_SCANS) && hasSource(SignalNameTable.WIFI_RSSIS)) {
                        updateResult(detInfo, allProbs[1], "Wf&C");
                    } else if (hasSource(SignalNameTable.WIFI_RSSIS) && hasSource(SignalNameTable.INOUT_AREA)) {
                        updateResult(detInfo, allProbs[2], "Wf&Ar");
                    } else if (hasSource(SignalNameTable.WIFI_RSSIS)) {
                        updateResult(detInfo, allProbs[0], "Wf");
                    } else {
                        updateResult(detInfo, -1, "un");
                    }
                    Logger2.log(4, TAG, "IO:" + lastResult.resultSrc + "," +
                            lastResult.result + "," + format.format(lastResult.conf), null);
                }
            }
        }
    }
}
