/*
 * Applies one JSON service setting to a service already registered in this container. The service
 * is found by name through lookupService, which also creates it if needed, and its fields are then
 * written directly.
 */
package com.tencent.mapsdk.internal;

import android.text.TextUtils;

import com.tencent.map.tools.json.JsonUtils;

import org.json.JSONObject;

final class ServiceConfigParser extends DefaultServiceContainer {

    static final String KEY_NAME = "name";

    static final String KEY_HOST = "host";

    static final String KEY_HOST_TEST = "host_test";

    static final String KEY_HTTPS = "https";

    static final String KEY_STATUS = "status";

    final void applyConfig(JSONObject json) {
        if (null == json) {
            return;
        }
        String name = json.optString(KEY_NAME, null);
        if (!TextUtils.isEmpty(name)) {
            ServiceInfo serviceInfo = (ServiceInfo) lookupService(name);
            if (serviceInfo != null) {
                // Status 0 disables the service, 2 enables it in debug mode, and any other value
                // enables it without debug. A missing status counts as 1, and a missing https flag
                // means secure.
                int status = json.optInt(KEY_STATUS, 1);
                String host = json.optString(KEY_HOST, null);
                String testHost = json.optString(KEY_HOST_TEST, null);
                boolean https = json.optBoolean(KEY_HTTPS, true);

                serviceInfo.enabled = status != 0;
                serviceInfo.secure = https;

                // Empty or missing hosts keep the current values. Example: {name:"x", status:2}
                // gives enabled true, debug true and secure true, and both hosts stay unchanged.
                if (!TextUtils.isEmpty(host)) {
                    serviceInfo.host = host;
                }
                if (!TextUtils.isEmpty(testHost)) {
                    serviceInfo.testHost = testHost;
                }
                serviceInfo.debug = status == 2;
            }
        }
    }

    private void parseConfig(JSONObject json) {
        ConfigResponse response = JsonUtils.parseToModel(json, ConfigResponse.class);
        configData.services = response.services;
        configData.options = response.options;
    }
}
