/*
 * Process-wide holder for the error-report selection: a set of link IDs plus a reason string,
 * created when the nested Holder class first loads.
 */
package com.tencent.easyearn.newlyroute.ui.record.errorreport;

import java.util.HashSet;
import java.util.Set;

/**
 * 供错误报告使用的单例，存储着一个或两个link信息
 */
public class ErrorLinks {
    // 选中关联的link，包括主动选择和系统自动扩充进去的反向link
    public Set<String> selected = new HashSet<>();
    public String errorReason = "";
    public static class Holder {
        public static ErrorLinks instance = new ErrorLinks();
    }

    public static ErrorLinks instance() {
        return Holder.instance;
    }

    /**
     * Only the selection is cleared; errorReason keeps its value.
     */
    public void reset() {
        this.selected.clear();
    }

    public String getFirstLinkID() {
        if (selected == null || selected.size() == 0) {
            return null;
        }

        // HashSet order is unspecified, so with two IDs either one may come back as the first; an
        // empty set gives null.
        String[] strings = new String[selected.size()];
        selected.toArray(strings);
        return strings[0];
    }
}
