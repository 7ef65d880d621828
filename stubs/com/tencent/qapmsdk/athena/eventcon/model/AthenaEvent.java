// Stand-in for the Tencent QAPM SDK's AthenaEvent: a bread-crumb event with value, label, state, group, numbers and tags. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.athena.eventcon.model;

import com.tencent.qapmsdk.athena.eventcon.entity.Event;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AthenaEvent extends Event {
    private int value;
    private String label;
    private String state;
    private String group;
    private Map<String, Long> values = new HashMap<String, Long>();
    private Map<String, String> tags = new HashMap<String, String>();

    public AthenaEvent(String type) {
        super(type);
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setValues(Map<String, Long> values) {
        this.values = values;
    }

    public void setTags(Map<String, String> tags) {
        this.tags = tags;
    }

    @Override
    public JSONObject toJson() {
        JSONObject o = super.toJson();
        try {
            o.put("value", value);
            o.put("label", label);
            o.put("state", state);
            o.put("group", group);
            o.put("values", new JSONObject(values));
            o.put("tags", new JSONObject(tags));
        } catch (JSONException ignored) {
            // keys and values are plain
        }
        return o;
    }
}
