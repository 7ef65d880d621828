/*
 * Maps a task-type display name to the drawable used for its map-filter button. Keys are string
 * resource ids that getIconByTypeName resolves in the given context, so matching uses the
 * localized text.
 */
package com.tencent.easyearn.common.util;

import android.content.Context;

import com.tencent.easyearn.common.R;

import java.util.HashMap;
import java.util.Map;

public class MapFilterUtil {
    /**
     * Keys are string resource ids and values are drawable ids, filled once in the static block; a
     * repeated key keeps only its last value.
     */
    public static final Map<Integer, Integer> mTypeIconMap = new HashMap<>();

    static {
        mTypeIconMap.put(R.string.common_task_location, R.drawable.walk_map_filter_loc_btn);
        mTypeIconMap.put(R.string.common_task_bus, R.drawable.walk_map_filter_bus_btn);
        mTypeIconMap.put(R.string.common_task_quick_check, R.drawable.walk_map_filter_quick_btn);
        mTypeIconMap.put(R.string.common_task_area, R.drawable.walk_map_filter_area_btn);
        mTypeIconMap.put(R.string.common_task_scan_street, R.drawable.walk_map_filter_street_btn);
        mTypeIconMap.put(R.string.common_task_indoor, R.drawable.walk_map_filter_indoor_btn);
        mTypeIconMap.put(R.string.common_task_quick_check, R.drawable.walk_map_filter_quick_btn);
        mTypeIconMap.put(R.string.common_task_quick_add, R.drawable.common_task_quick_check_btn);
        mTypeIconMap.put(R.string.common_task_road_update, R.drawable.common_task_road_update_btn);
        mTypeIconMap.put(R.string.common_task_subway, R.drawable.common_task_subway_btn);
        mTypeIconMap.put(R.string.common_task_indoor_location, R.drawable.common_task_indoor_location_btn);
        mTypeIconMap.put(R.string.common_task_guide_point, R.drawable.common_task_guide_point_btn);
        mTypeIconMap.put(R.string.common_task_low_price, R.drawable.common_task_road_low_price_btn);
    }

    /**
     * Does a linear scan with an exact, case-sensitive equals against each localized string. No
     * match, including a null typeName, falls back to the indoor icon. If two ids share the same
     * text, HashMap order decides which icon wins.
     */
    public static int getIconByTypeName(Context context, String typeName) {
        for (Map.Entry<Integer, Integer> entry : mTypeIconMap.entrySet()) {
            int key = entry.getKey();
            int value = entry.getValue();
            if (context.getString(key).equals(typeName)) {
                return value;
            }
        }

        return R.drawable.walk_map_filter_indoor_btn;
    }
}
