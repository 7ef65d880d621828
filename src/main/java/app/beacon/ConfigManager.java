/*
 * Answers configuration lookups by key. getString checks the stored preferences first and falls
 * back to DEFAULTS, and every typed getter parses that string. Since each call reads the
 * preferences afresh, a value written there takes effect on the next lookup with no reload step.
 * Keys known to neither source read as an empty string.
 */
package app.beacon;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Engine switches and parameters. Values come from the "tx_loc_config" preferences (written by
 * the SDK side from its cloud configuration) and fall back to the built-in defaults below.
 */
public final class ConfigManager {
    static final String PREFS_NAME = "tx_loc_config";
    private static final ConfigManager instance = new ConfigManager();
    /**
     * Filled once in the static block; getString returns these only when the preferences hold no
     * entry for the key.
     */
    private static final Map<String, String> DEFAULTS = new HashMap<>();

    static {
        // walking / cycling DR along a navigation route
        DEFAULTS.put("enable_walk_cycle_simple_dr", "true");
        DEFAULTS.put("use_walk_cycle_simple_dr", "true");
        DEFAULTS.put("enable_wb_navi_dr", "false");
        DEFAULTS.put("use_wb_navi_dr", "false");
        DEFAULTS.put("use_wb_long_time_dr", "false");
        // indoor PDR and vehicle DR
        DEFAULTS.put("start_pdr", "true");
        DEFAULTS.put("set_vdr_allow_start", "false");
        DEFAULTS.put("set_vdr_allow_auto_evaluator", "false");
        DEFAULTS.put("set_vdr_max_dr_time", "120000");
        DEFAULTS.put("upload_loc_core_offline_log", "false");
        DEFAULTS.put("upload_loc_core_log", "false");
        // native location core
        DEFAULTS.put("set_ndr_allow_start", "false");
        DEFAULTS.put("set_ndr_use_gps_from_nlp", "false");
        DEFAULTS.put("set_ndr_allow_component_switch", "false");
        DEFAULTS.put("set_ndr_deny_navi_start", "");
        DEFAULTS.put("set_ndr_deny_navi_start_2", "");
        DEFAULTS.put("set_ndr_force_upload_core_log", "false");
        DEFAULTS.put("enable_vehicle_activity", "false");
        DEFAULTS.put("enable_vehicle_speed_estimate", "false");
        // collection, AR and VPS
        DEFAULTS.put("f_coll_item", "0");
        DEFAULTS.put("f_coll_up_gps_for_navi", "false");
        DEFAULTS.put("f_coll_up_net", "");
        DEFAULTS.put("https", "true");
        DEFAULTS.put("ar_detect_interval", "1000");
        DEFAULTS.put("set_ar_max_num_file_1day", "0");
        DEFAULTS.put("set_vps_allow_upload", "false");
        DEFAULTS.put("set_vps_upload_traffic_limit_1month", "0");
        DEFAULTS.put("set_vps_write_open", "false");
        DEFAULTS.put("set_vps_write_elements", "");
    }

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    public String getString(String key) {
        String fallback = DEFAULTS.get(key);
        try {
            Context context = AppContext.get();
            // Before AppContext is initialised, or if reading fails, only the built-in defaults
            // are seen.
            if (context != null) {
                SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                // getAll() returns values of any stored type, so a boolean true or an int 1 saved
                // there comes back as "true" or "1".
                Object value = prefs.getAll().get(key);
                if (value != null) {
                    return String.valueOf(value);
                }
            }
        } catch (Throwable ignored) {
        }
        return fallback == null ? "" : fallback;
    }

    public boolean getBoolean(String key) {
        String v = getString(key);
        // Only "true" in any letter case, or "1", counts as true; "yes", "0" and "" all give
        // false.
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    public boolean getBool(String key) {
        return getBoolean(key);
    }

    public boolean isEnabled(String key) {
        return getBoolean(key);
    }

    public long getLong(String key) {
        try {
            // Surrounding spaces are trimmed first. An empty or non-numeric value gives 0, so
            // set_ndr_deny_navi_start, with its empty default, reads as 0.
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public int getInt(String key) {
        // Values outside int range wrap when narrowed, so 4294967297 reads as 1.
        return (int) getLong(key);
    }
}
