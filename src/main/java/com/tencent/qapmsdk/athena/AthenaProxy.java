/*
 * Turns breadcrumb data into recorded events and forwards configuration calls to the event
 * controller. buildEvent and generateCustomEvent copy only the fields that carry a value into a
 * new AthenaEvent, hand it to the RecordManager singleton and return the event's id. The bucket,
 * channel, flush and flag methods each pass straight through to the EventConManager singleton.
 * initAthena is the step that initialises RecordManager with the application context, a client
 * status and a trace id callback.
 */
package com.tencent.qapmsdk.athena;

import android.text.TextUtils;

import com.tencent.qapmsdk.athena.eventcon.core.EventConManager;
import com.tencent.qapmsdk.athena.eventcon.enums.ConfigKey;
import com.tencent.qapmsdk.athena.eventcon.model.AthenaEvent;
import com.tencent.qapmsdk.athena.trackrecord.core.IClientStatus;
import com.tencent.qapmsdk.athena.trackrecord.core.ITraceIdCallback;
import com.tencent.qapmsdk.athena.trackrecord.core.RecordManager;
import com.tencent.qapmsdk.base.breadcrumbreflect.AthenaInfo;
import com.tencent.qapmsdk.base.meta.BaseInfo;
import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.common.util.AndroidVersion;

import java.util.HashMap;
import java.util.Map;

public class AthenaProxy {

    /**
     * A null athenaInfo yields an event carrying only its type, recorded as non-real-time;
     * otherwise the info's real-time flag is passed to RecordManager as the immediate flag.
     */
    String buildEvent(String type, AthenaInfo athenaInfo) {
        boolean isImmediate = false;
        AthenaEvent event = new AthenaEvent(type);

        if (athenaInfo != null) {
            isImmediate = athenaInfo.isRealTime();
            // A zero value or time and an empty label or state count as absent and leave the
            // event's own defaults untouched.
            if (athenaInfo.getValue() != 0) {
                event.setValue(athenaInfo.getValue());
            }
            if (!TextUtils.isEmpty(athenaInfo.getLabel())) {
                event.setLabel(athenaInfo.getLabel());
            }
            if (athenaInfo.getTime() != 0L) {
                event.setTime(athenaInfo.getTime());
            }
            if (!TextUtils.isEmpty(athenaInfo.getState())) {
                event.setState(athenaInfo.getState());
            }
            Map<String, Long> numericParameters = athenaInfo.getValues();
            if (numericParameters != null) {
                event.setValues(numericParameters);
            }
            Map<String, String> stringParameters = athenaInfo.getTags();
            if (stringParameters != null) {
                event.setTags(stringParameters);
            }
        }
        RecordManager.getInstance().record(event, isImmediate);
        return event.getEventId();
    }

    /**
     * Returns null without recording when name is null; otherwise the type is prefixed, so name
     * "login" gives type "CUSTOM_login", and what always becomes the event value.
     */
    String generateCustomEvent(String name, String subName, String categoryName, int what, Map<String, String> templateStrings, Map<String, Long> templateNumberic) {
        if (name == null)
            return null;
        String type = "CUSTOM_" + name;
        AthenaEvent event = new AthenaEvent(type);
        event.setValue(what);

        if (!TextUtils.isEmpty(subName)){
            event.setLabel(subName);
        }
        if (!TextUtils.isEmpty(categoryName)){
            event.setGroup(categoryName);
        }
        // Null or empty maps are skipped, so the event keeps whatever tags and values it starts
        // with.
        if (templateStrings != null && !templateStrings.isEmpty()) {
            event.setTags(templateStrings);
        }
        if (templateNumberic != null && !templateNumberic.isEmpty()) {
            event.setValues(templateNumberic);
        }
        // Custom events are always recorded with the immediate flag off.
        RecordManager.getInstance().record(event, false);
        return event.getEventId();
    }

    void addBucket(String buckName) {
        EventConManager.getInstance().addBucket(buckName);
    }

    void removeBucket(String buckName) {
        EventConManager.getInstance().removeBucket(buckName);
    }

    void removeAllBuckets() {
        EventConManager.getInstance().removeAllBuckets();
    }

    void setChannelInstall(String channelInstall) {
        EventConManager.getInstance().setConfig(ConfigKey.APP_CHANNEL_INSTALL, channelInstall);
    }

    void setChannelOpen(String channelOpen) {
        EventConManager.getInstance().setConfig(ConfigKey.APP_CHANNEL_OPEN, channelOpen);
    }

    void flushMemory() {
        EventConManager.getInstance().flush();
    }

    /**
     * Bits are appended lowest first and the builder is reversed afterwards, so flag 6 appends
     * "0","1","1" and is sent as "110"; a zero or negative flag never enters the loop and sends an
     * empty value.
     */
    void setFlag(long flag) {
        // 将标志位转为二进制字符串
        StringBuilder sb = new StringBuilder(64);
        long tag = flag;

        while (tag > 0) {
            if ((tag & 0x01) > 0) {
                sb.append("1");
            } else {
                sb.append("0");
            }
            // The unsigned shift drops the bit just written, and the loop ends once no set bits
            // remain.
            tag = tag >>> 1;
        }

        Map<String, String> flagMap = new HashMap<>();
        flagMap.put("name", "apm_plugin");
        flagMap.put("value", sb.reverse().toString());
        EventConManager.getInstance().setConfig(ConfigKey.FLAG, flagMap);
    }

    public void initAthena() {
        // Below API 19 the method returns before RecordManager is initialised.
        if (!AndroidVersion.operatingSystemVerGteAPI_19()) {
            return;
        }
        Logger.INSTANCE.d("QAPM_breadcrumb_AthenaProxy", "Init Athena");
        try {
            // Reports a user type of 0, no user id, and both collection and upload enabled.
            IClientStatus clientStatus = new IClientStatus() {

                @Override public int getUserType() {
                    return 0;
                }

                @Override public String getUserId() {
                    return null;
                }

                @Override public boolean isEnabled() {
                    return true;
                }

                @Override public boolean isUploadEnabled() {
                    return true;
                }

            };
            // The trace id callback ignores every id it receives.
            RecordManager.getInstance().init(BaseInfo.app, clientStatus, new ITraceIdCallback() {
                @Override
                public void onTraceId(String traceId) {
                }
            });
        } catch (Exception e) {
            // Any exception from initialisation is logged as a warning and swallowed, so the
            // caller carries on.
            Logger.INSTANCE.w("QAPM_breadcrumb_AthenaProxy", "no import athena jar");
        }
    }
}
