/*
 * Builds and submits performance statistics events through chained setters on a
 * PerfStatisticsItem. startStatistics creates the item; markStart and markEnd time it through a
 * static map shared by all items, keyed by event name plus an id. This lets the start and end be
 * marked on different item instances. submit sends through OtherService only when statistics are
 * switched on in PoiConstants, the event is not itself a statistics or log upload, and an optional
 * sampling check passes.
 */
package com.tencent.easyearn.poi.model.statistics;

import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.poi.config.PoiConstants;
import com.tencent.easyearn.poi.entity.Tuple;
import com.tencent.easyearn.poi.service.OtherService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 性能统计
 */
public class PerfStatistics {

    public static PerfStatisticsItem startStatistics(String eventName) {
        return new PerfStatisticsItem().setName(eventName);
    }

    public static class PerfStatisticsItem {
        /**
         * Static so that a start recorded by one item can be closed by another; an entry stays
         * until a matching markEnd removes it.
         */
        private static HashMap<String, Long> startTimes = new HashMap<>();
        private ArrayList<Long> elapsedTimes = new ArrayList<>();
        private String eventName;
        private boolean sampled = false;
        private int sampleRate;
        private String network;
        private List<Tuple<String, Object>> params = new ArrayList<>();

        private Long durationMs;

        private PerfStatisticsItem setName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        /**
         * Joins values with "|" and drops the trailing separator, so [12, 30] gives "12|30" and an
         * empty list gives "".
         */
        private String elapsedString() {
            StringBuilder sb = new StringBuilder();
            for (Long  x : elapsedTimes) {
                sb.append(x + "|");
            }
            String ret = sb.toString();
            if (ret.length() > 0) {
                ret = ret.substring(0, ret.length() - 1);
            }
            return ret;
        }

        /**
         * Produces key:value pairs joined by "|", for example "TaskId:42|Count:5", using each
         * value's string form.
         */
        private String paramString() {
            StringBuilder sb = new StringBuilder();
            for (Tuple<String, Object> x : params) {
                sb.append(x.getFirst() + ":" + x.getSecond() + "|");
            }
            String ret = sb.toString();
            if (ret.length() > 0) {
                ret = ret.substring(0, ret.length() - 1);
            }
            return ret;
        }

        /**
         * Matches Server events whose funcName parameter is perfStatisticsSubmit or submitLog,
         * case-insensitively, so the calls that carry statistics and logs are not themselves
         * reported.
         */
        private boolean isServerSubmit() {
            if (eventName.equalsIgnoreCase("Server")) {
                for (Tuple<String, Object> param : params) {
                    if (param.getFirst().equalsIgnoreCase("funcName")) {
                        if (param.getSecond().toString().equalsIgnoreCase("perfStatisticsSubmit")
                                || param.getSecond().toString().equalsIgnoreCase("submitLog")) {

                            return true;
                        }
                    }
                }
            }
            return false;
        }

        public PerfStatisticsItem enableSampling() {
            sampled = true;
            // With a rate of 5, submit draws nextInt(5) in 0 to 4 and sends only on 1, roughly one
            // event in five.
            sampleRate = 5; //hardcode sampling rate
            return this;
        }

        public PerfStatisticsItem setDuration(Long duration) {
            durationMs = duration;
            return this;
        }

        public PerfStatisticsItem markStart(String id) {
            // A second markStart with the same name and id overwrites the earlier time, e.g. key
            // "User_Download42".
            startTimes.put(eventName + id, System.currentTimeMillis());
            return this;
        }

        public PerfStatisticsItem addParam(String key, Object value) {
            params.add(new Tuple<String, Object>(key, value));
            return this;
        }

        public PerfStatisticsItem setNetwork() {
            network = NetworkUtil.getCurrentNetMode();
            return this;
        }

        /**
         * Without a matching start, durationMs keeps its previous value, which is null unless
         * setDuration was called, and submit then sends the string "null".
         */
        public PerfStatisticsItem markEnd(String id) {
            if (startTimes.containsKey(eventName + id)) {
                Long elapsed = System.currentTimeMillis() - startTimes.get(eventName + id);
                durationMs = elapsed;
                startTimes.remove(eventName + id);
            }
            return this;
        }

        public void submit() {
            if (PoiConstants.commonRule.getIsStatisticsOpen() && !isServerSubmit()) {
                // The short-circuit on !sampled keeps nextInt from being called with the default
                // rate of 0 on unsampled items.
                if (!sampled || new Random().nextInt(sampleRate) == 1) {
                    String paramString = paramString();
                    String elapsedString = elapsedString();
                    OtherService.getInstance().submitPerfStatistics(eventName, sampled, "" + durationMs, elapsedString, network, paramString);
                }
            }
        }
    }
}
