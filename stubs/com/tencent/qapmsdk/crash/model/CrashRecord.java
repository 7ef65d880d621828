// Stand-in for the Tencent QAPM SDK's CrashRecord: what one crash or ANR report holds. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.crash.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CrashRecord {
    public int type;
    public String crashId = java.util.UUID.randomUUID().toString();
    public String processName = "";
    public String processState = "foreground";
    public String threadId;
    public boolean outOfMemory;
    public String hprofPath;
    public String anrCpuMsg;
    public String customField1;
    public String customField2;
    public JSONArray resourceInfo;
    public List<String> extraFiles;
    public final List<String> logcatLines = new ArrayList<String>();
    public final List<ThrowableInfo> throwables = new ArrayList<ThrowableInfo>();
    public List<ThreadInfo> threadInfos = new ArrayList<ThreadInfo>();
    private final List<String> attachments = new ArrayList<String>();

    public void attachHprof(String path) {
        if (path != null) {
            attachments.add(path);
        }
    }

    public static class ThreadInfo {
        public String id;
        public String name;
        public String state;
        public List<String> stack = new ArrayList<String>();
    }

    public static class ThrowableInfo {
        public String type;
        public String message;
        public final ThreadInfo threadInfo = new ThreadInfo();
    }
}
