// Part of the replacement backend (stubs/com/tencent/easyearn/replacement, not the real server): the exams a
// collector must pass before collecting some task types (POST /mizar/integration/users/checkUserExam, answered
// through PoiCalls). A task type (main type and subtype) may require an exam, forced or suggested; types without
// one need none.
package com.tencent.easyearn.replacement;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class ExamBoard {
    private static final Map<ServerState, ExamBoard> BY_STATE = Collections.synchronizedMap(new WeakHashMap<>());

    /** Whether the exam of a type (mainType/subType) is forced, by type. */
    private final Map<String, Boolean> exams = new HashMap<>();

    private ExamBoard() {
    }

    /** The exams of this server state. */
    public static ExamBoard of(ServerState state) {
        synchronized (BY_STATE) {
            return BY_STATE.computeIfAbsent(state, s -> new ExamBoard());
        }
    }

    /** Sets an exam for a task type; a forced one must be passed before collecting. */
    public synchronized void require(int mainType, int subType, boolean forced) {
        exams.put(mainType + "/" + subType, forced);
    }

    /**
     * The answer of checkUserExam for the task type of the request: userExamStatus 1 (exam
     * needed) with the exam page's link under the server's own address, needPass 1 when forced; else 2.
     */
    synchronized JsonObject answer(JsonObject body, String host) {
        int mainType = body != null && body.has("mainType") ? body.get("mainType").getAsInt() : 0;
        int subType = body != null && body.has("subType") ? body.get("subType").getAsInt() : 0;
        Boolean forced = exams.get(mainType + "/" + subType);
        boolean need = forced != null;
        JsonObject data = new JsonObject();
        data.addProperty("showTimeDesc", "");
        data.addProperty("needPass", need && forced ? 1 : 0);
        data.addProperty("examLinkUrl", need ? "http://" + host + "/exam/page?mainType=" + mainType + "&subType=" + subType : "");
        data.addProperty("userExamStatus", need ? 1 : 2);
        return data;
    }
}
