// Stand-in for the Tencent map SDK's NetFlowEventModel (a renderer's usage record): one request's traffic. Written from its callers.
package com.tencent.mapsdk.shell.events;

public class NetFlowEventModel {
    public String url;
    public String bizType;
    /** Kilobytes. */
    public double uploadFlow;
    public double downloadFlow;
    public long uploadTime;
    public long downloadTime;
    public int errorCode;
}
