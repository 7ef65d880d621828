// Stand-in for the Tencent QAPM SDK's ElementTag: tags and properties put on UI elements for tracking. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.athena.trackrecord.ui.element;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ElementTag {
    private static final Map<Object, Map<String, Object>> TAGS = new WeakHashMap<Object, Map<String, Object>>();

    public static synchronized void setTag(Object element, String eventName) {
        setProperty(element, "event_name", eventName);
    }

    public static synchronized void setProperty(Object element, String key, Object value) {
        if (element == null) {
            return;
        }
        Map<String, Object> props = TAGS.get(element);
        if (props == null) {
            props = new HashMap<String, Object>();
            TAGS.put(element, props);
        }
        props.put(key, value);
    }
}
