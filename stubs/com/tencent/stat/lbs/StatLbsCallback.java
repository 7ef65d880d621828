// Part of the stand-in for the Tencent MTA statistics SDK: the callback type of StatLbsRequestOption,
// told a result code and its text (the tree's own StatLbsClient calls onReceive(code, message)).
package com.tencent.stat.lbs;

public interface StatLbsCallback {
    void onReceive(int code, String message);
}
