/*
 * Mutable holder pairing a manual-prefer event with a match result; callers fill both public
 * fields directly, since there is no constructor.
 */
package com.tencent.easyearn.newlyroute.collect.process.msg;

import com.tencent.easyearn.newlyroute.match.processors.MatchResult;
import com.tencent.easyearn.newlyroute.persistence.entity.ManualPreferEvent;

public class ManualPreferResult {
    public ManualPreferEvent manualMatchEvent;
    public MatchResult modifiedMatchResult;
}
